/**
 * Holds SMS billing and splash settings as static fields that readConfig fills from a UTF text
 * file through Tools property lookups, with an optional sub-channel suffix loaded by
 * readSubChannels. getSendCommand builds the text to send: in mode 1 it joins the prefix, game,
 * channel, the MIDlet "pid" property and a charge code chosen from Sms.chargeType; in any other
 * mode it returns the first configured command. readConfig has to run before getSendCommand,
 * because every value it uses is read there.
 */
public class SmsConfig {
	public static String[] smsCommands;
	public static short[] logoTime;
	public static String[] logos;
	public static byte smsCommandUseType;// 文字短信地区

	/** 短信配置信息 */
	public static String addMenu;
	public static String addMenuLink;
	public static String aboutus;
	public static String smsMsg;
	/**
	 * Only the value 1 is tested: it makes getSendCommand build the command, and any other value
	 * makes it use smsCommands[0].
	 */
	static byte mode;
	public static byte channelPrice;
	public static String channelId;
	public static String gameId;
	public static String smsPrefix;
	public static byte needCount;// 定制
	public static boolean freeCode;// 是否免费码计费
	public static boolean isKemu;// 是否科目三计费

	public static boolean isFree;// 是否免费
	public static boolean isBbx;// 是否支持bybox免费计费
	public static String cpId;
	public static String sub;
	/**
	 * 计费金额类型
	 */
	public static String smsPrice;
	public static String smsPhoneNum;
	public static String smsCenterNumber;
	public static int[] logoBgColor;
	/**
	 * 最大点播次数
	 */
	public static byte maxPayTotal = 0;

	public static void readConfig(String cfgFile) {
		String file = Tools.readUTFFile(cfgFile);
		addMenu = Tools.getStrProperty(file, "addMenu");
		addMenuLink = Tools.getStrProperty(file, "addMenuLink");
		logos = Tools.getStrArrProperty(file, "logo");
		logoBgColor = Tools.getIntArrProperty(file, "logoBgColor");
		logoTime = Tools.getShortArrProperty(file, "logoTime");
		SmsConfig.aboutus = Tools.getSubString(file, "aboutus:", "aboutusEnd");
		String ver = Main.self.getAppProperty("MIDlet-Version");
		// The version is appended only when both the aboutus section and the MIDlet-Version
		// attribute exist, so a missing one leaves aboutus unchanged.
		if (ver != null && SmsConfig.aboutus != null)
			SmsConfig.aboutus += "版本号：" + ver;
		smsCommands = Tools.getStrArrProperty(file, "smsCommand");
		smsPhoneNum = Tools.getStrProperty(file, "smsPhoneNum");
		smsPrice = Tools.getStrProperty(file, "smsPrice");
		smsCommandUseType = Tools.getByteProperty(file, "smsCommandUseType");
		smsMsg = Tools.getStrProperty(file, "smsMsg");
		mode = Tools.getByteProperty(file, "mode");
		smsPrefix = Tools.getStrProperty(file, "smsPrefix");
		channelId = Tools.getStrProperty(file, "channelId");
		gameId = Tools.getStrProperty(file, "gameId");
		needCount = Tools.getByteProperty(file, "needCount");
		// This replaces the field's initial 0, which holds only until readConfig runs.
		maxPayTotal = Tools.getByteProperty(file, "maxPayTotal");
		isKemu = Tools.getBooleanProperty(file, "isKemu");
		isFree = Tools.getBooleanProperty(file, "isFree");
		channelPrice = Tools.getByteProperty(file, "channelPrice");
		isBbx = Tools.getBooleanProperty(file, "isBbx");
		cpId = Tools.getStrProperty(file, "cpId");

	}

	public static void readSubChannels(String subfile) {
		sub = Tools.readUTFFile(subfile, false);
	}

	/**
	 * 得到指定计费点发送指令内容
	 */
	public static String getSendCommand(int type) {
		String cmd = null;
		if (mode == 1) {
			cmd = smsPrefix;
			cmd += "D" + gameId + channelId
					+ Main.self.getAppProperty("pid") + "S";
			cmd += Sms.chargeType[type - 1] + "00";
			// sub is only set once readSubChannels has run.
			if (sub != null)
				cmd += sub;

		} else {
			// With no configured commands the result stays null, and only the first command is
			// ever returned.
			if (smsCommands != null)
				cmd = smsCommands[0];
		}
		return cmd;
	}
}
