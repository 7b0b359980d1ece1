/**
 * Holds per-device settings in static fields that readPhoneConfig fills from a UTF text file,
 * /bin/config.txt unless another path is given, pulling each value by key with the Tools property
 * getters. Most keys overwrite their field outright, but useCarmarkCache, fillMapBackColor,
 * outline, alphaFill and useSms keep their initial values unless the key yields a non-empty
 * string. Some results are then adjusted: playMusic always ends equal to allowMusic whatever the
 * file says, a zero rmsCount becomes 3, and a null model becomes one space. Any of the four cache
 * flags sets isClearPool to false, and this method never sets it back to true.
 */
public final class Config {
	public static byte musicVolumn = 80;		// 音量

	public static byte pansShowType = 3;

	public static short[] logoTime;
	public static int[] logoBgColor;
	public static String[] logos;

	@SuppressWarnings("unused")
	public static boolean debug, alowDebug, playMusic, touchScreen, allowMusic,
			notUseMusicClose, cacheTxt, cacheMap,
			cacheAv, cacheMusic, useImgColorTable,
			useStart, moreSleep,needCopyRight, useEnemyFlash;

	@SuppressWarnings("unused")
	public static byte cutMapImg, cutAvImg, cutImg, rmsCount,
			cacheTxtGroup, cacheMapGroup, cacheAvGroup, cacheMusicGroup;

	public static short[] screenSize; // 屏幕高宽尺寸



	public static boolean unloadBeforeBattle;

	public static String model, modelNo;@SuppressWarnings("unused")
	public static String[] rmsName, crack;

	public static boolean isClearPool = true;

	public static boolean freeScroll = false;
	public static byte freeScrollSpeed = 8;

	public static boolean allowUseFrameSkip = false;

	//各手机差异设置
	public static boolean useGlassMirror = true;		//放大镜
	public static boolean useWaterMirror = true;		//流水效果
	public static boolean useAlphaMirror = true;		//透明效果图
	public static boolean useNetUpdateSms = true;		//网络升级
	public static boolean useEldatoNetPay = false;		//网络支付
	public static boolean useCarmarkCache = true;		//加速后边树木的绘制
	@SuppressWarnings("unused")
	public static boolean fillMapBackColor;//其它
	public static boolean outline = true, alphaFill = true, useSms = true;


	/**
	 * 设置系统配置
	 */
	public static void readPhoneConfig() {
		readPhoneConfig("/bin/config.txt");
	}

	public static void readPhoneConfig(String configTxt) {
		String configStr = Tools.readUTFFile(configTxt, false);

		cutMapImg 			= Tools.getByteProperty(configStr, "cutMapImg");
		cutAvImg  			= Tools.getByteProperty(configStr, "cutAvImg");
		cutImg    			= Tools.getByteProperty(configStr, "cutImg");
		allowMusic			= Tools.getBooleanProperty(configStr, "allowMusic");
		playMusic 			= Tools.getBooleanProperty(configStr, "playMusic");
		notUseMusicClose 	= Tools.getBooleanProperty(configStr, "notUseMusicClose");
		touchScreen 		= Tools.getBooleanProperty(configStr, "touchScreen");
		alowDebug 			= Tools.getBooleanProperty(configStr, "alowDebug");
		debug 				= Tools.getBooleanProperty(configStr, "debug");

		model = Tools.getStrProperty(configStr, "model");
		allowUseFrameSkip = Tools.getBooleanProperty(configStr, "allowUseFrameSkip");
		useGlassMirror = Tools.getBooleanProperty(configStr, "useGlassMirror");
		useWaterMirror = Tools.getBooleanProperty(configStr, "useWaterMirror");
		useAlphaMirror = Tools.getBooleanProperty(configStr, "useAlphaMirror");
		useEldatoNetPay = Tools.getBooleanProperty(configStr, "useEldatoNetPay");
		String canUseCarmarkCache = Tools.getStrProperty(configStr, "useCarmarkCache");
		if(canUseCarmarkCache!=null&&!canUseCarmarkCache.equals("")){
			useCarmarkCache = Tools.str2boolean(canUseCarmarkCache);
		}


		//其它
		String fillMapBackColorCache = Tools.getStrProperty(configStr, "fillMapBackColor");
		if(fillMapBackColorCache!=null&&!fillMapBackColorCache.equals("")){
			fillMapBackColor = Tools.str2boolean(fillMapBackColorCache);
		}

		String outlineCache = Tools.getStrProperty(configStr, "outline");
		if(outlineCache!=null&&!outlineCache.equals("")){
			outline = Tools.str2boolean(outlineCache);
		}
		String alphaFillCache = Tools.getStrProperty(configStr, "alphaFill");
		if(alphaFillCache!=null&&!alphaFillCache.equals("")){
			alphaFill = Tools.str2boolean(alphaFillCache);
		}
		String useSmsCache = Tools.getStrProperty(configStr, "useSms");
		if(useSmsCache!=null&&!useSmsCache.equals("")){
			useSms = Tools.str2boolean(useSmsCache);
		}





		if (Config.model == null) {
			model = " ";
		}
		modelNo = Tools.getStrProperty(configStr, "modelNo");
		screenSize = Tools.getShortArrProperty(configStr, "screenSize"); // 屏幕
		// 高宽尺寸
		rmsCount = Tools.getByteProperty(configStr, "rmsCount");
		rmsName = Tools.getStrArrProperty(configStr, "rmsName");
		if (rmsCount == 0) {
			rmsCount = 3;
		}
		crack = Tools.getStrArrProperty(configStr, "crack");

		if (Config.allowMusic) {
			Config.playMusic = true;
		} else {
			Config.playMusic = false;
		}

		cacheTxt = Tools.getBooleanProperty(configStr, "cacheTxt");
		cacheTxtGroup = Tools.getByteProperty(configStr, "cacheTxtGroup");
		cacheMap = Tools.getBooleanProperty(configStr, "cacheMap");
		cacheMapGroup = Tools.getByteProperty(configStr, "cacheMapGroup");
		cacheAv = Tools.getBooleanProperty(configStr, "cacheAv");
		cacheAvGroup = Tools.getByteProperty(configStr, "cacheAvGroup");
		cacheMusic = Tools.getBooleanProperty(configStr, "cacheMusic");
		cacheMusicGroup = Tools.getByteProperty(configStr, "cacheMusicGroup");
		needCopyRight = Tools.getBooleanProperty(configStr, "needCopyRight");
		useImgColorTable  = Tools.getBooleanProperty(configStr, "useImgColorTable");


		if (cacheTxt || cacheMap || cacheAv || cacheMusic) {
			isClearPool = false;
		}
		useStart  = Tools.getBooleanProperty(configStr, "useStart");
		useEnemyFlash  = Tools.getBooleanProperty(configStr, "useEnemyFlash");
		unloadBeforeBattle   = Tools.getBooleanProperty(configStr, "unloadBeforeBattle");
		moreSleep  = Tools.getBooleanProperty(configStr, "moreSleep");

		pansShowType = Tools.getByteProperty(configStr, "pansShowType");

		logos =  Tools.getStrArrProperty(configStr, "logo");
		logoTime =  Tools.getShortArrProperty(configStr, "logoTime");
		logoBgColor =  Tools.getIntArrProperty(configStr, "logoBgColor");
	}
}
