import java.io.InputStream;
import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {
    public ListView skillViewList;
    public ListView petSkillViewList;
    public PetListView roleList;
    public CheckupView petFaceList;
    private String alertStr;
    public CheckupView checkTypeList;
    public CheckupView checkupElemList;
    public CheckupView checkupList;
    public CheckupView checkupNewList;
    /**
     * These are static, so their values carry over from one SystemMenu to the next; the
     * constructor resets none of them.
     */
    public static byte Pet_skillState = 0;
    public static byte equitAddState = 0;
    public static byte studySkillState = 0;
    public static byte bookEquipState = 0;
    public static int dimandIndex = 0;
    public static int dimandPageIndx = 0;
    public static int dimandShowNum = 0;
    public static int dimandCh = 0;
    public static int count = 1;
    public boolean isTJ = false;
    public boolean isRoleInfo = false;
    /**
     * Each group of state constants numbers from 0, and the values overlap across groups. Compare
     * a state field only with its own group, for example taskState with the TASK_ values.
     */
    public static final byte SKILL_CHOOSE = ((byte) 0);
    public static final byte SKILL_LOOK = ((byte) 1);
    public static final byte TASK_CHOOSE = ((byte) 0);
    public static final byte TASK_LORD = ((byte) 1);
    public static final byte TASK_BRANCH = ((byte) 2);
    public static final byte TASK_LOOK = ((byte) 3);
    public static final byte TASK_DELORSEE = ((byte) 4);
    public static final byte TASK_DELSURE = ((byte) 5);
    public static final byte TASK_DETAIL = ((byte) 6);
    public static final byte GOODS_CHOOSE = ((byte) 0);
    public static final byte GOODS_CHOOSE_ITEM = ((byte) 1);
    public static final byte GOODS_FLICK = ((byte) 2);
    public static final byte GOODS_SELL = ((byte) 3);
    public static final byte GOODS_ISSURE = ((byte) 4);
    public static final byte EQUIP_CHOOSE = ((byte) 0);
    public static final byte EQUIP_CHANGE = ((byte) 1);
    public static final byte EQUIP_INSIDE = ((byte) 2);
    public static final byte EQUIP_ADD = ((byte) 3);
    public static final byte ADDS_NORMAL = ((byte) 0);
    public static final byte ADDS_FINISHI = ((byte) 1);
    public static final byte STUDYSK_NORMAL = ((byte) 0);
    public static final byte STUDYSK_CHOOSE = ((byte) 1);
    public static final byte STUDYSK_YESorNO = ((byte) 2);
    public static final byte bookEquitNormal = ((byte) 0);
    public static final byte bookEquitBuy = ((byte) 1);
    public static final byte PET_CHOOSE = ((byte) 0);
    public static final byte PET_INSIDE = ((byte) 1);
    public static final byte PET_ONEINFO = ((byte) 2);
    public static final byte PET_ISSURE = ((byte) 3);
    public static final byte PET_SHOWMSN = ((byte) 4);
    public static final byte PET_SHOWSKILL = ((byte) 5);
    public static final byte PET_CHANGENAME = ((byte) 6);
    public static final byte PET_XIANGQIAN = ((byte) 7);
    public static final byte PET_ABSTRACT = ((byte) 8);
    public static final byte PET_SKILLCHOOSE = ((byte) 0);
    public static final byte PET_SKILLSHOW = ((byte) 1);
    public static final byte SHOP_ITEM = ((byte) 0);
    public static final byte SHOP_EQUIP = ((byte) 1);
    public static final byte SHOP_BOOK = ((byte) 2);
    public static final byte ZHIRU_NOMARL = ((byte) 0);
    public static final byte ZHIRU_CHOOSE = ((byte) 1);
    public static final byte ZHIRU_FINISH = ((byte) 2);
    public static final byte TJ_TYPECHOOSE = ((byte) 0);
    public static final byte TJ_CHOOSE = ((byte) 1);
    public static final byte TJ_LOOK = ((byte) 2);
    public static final byte TJ_HECHENG = ((byte) 3);
    public static final byte TJ_FINISH = ((byte) 4);
    public static final byte SETUP_SHOW = ((byte) 0);
    public static final byte SETUP_SAVEGAME = ((byte) 1);
    public static final byte SETUP_READGAME = ((byte) 2);
    public static final byte SETUP_MUSIC = ((byte) 3);
    public static final byte SETUP_BACKGAME = ((byte) 4);
    public static final byte SETUP_SHOWMES = ((byte) 5);
    public static final byte SETUP_UPLOAD = ((byte) 6);
    public static byte taskState;
    public static byte skillState;
    public static byte goodsState;
    public static byte equipState;
    public static byte shopState;
    public static byte setupState;
    public static byte petState;
    public static byte tjState;
    public static byte opState;
    public static int pageIndex;
    public static int countInPage;
    static byte taskIndex;
    static byte useIndex;
    static byte useFyIndex;
    static byte goodsIndex;
    static byte goodsFyIndex;
    static byte goodsSureIndex;
    static byte goodsSideIndex;
    static byte equipIndex;
    static byte equipSideIndex;
    static byte petsInsideIndex;
    static byte saveIndex;
    static byte equipFyIndex;
    static short equipChangIndex;
    static byte taskSecondIndex;
    static byte taskInIndex;
    static String menuHintInfo;
    static boolean isForg;
    static short[] taozArr;
    static long startTime;
    public static int studyType;
    Animate music;
    public static Equip chooseEquip;
    public static ListView equipList;
    public static int chooseIndex;
    public static PetData[] pets;
    /**
     * The OP_ values start at 1; the constructor sets opState to OP_CHOOSEMENU.
     */
    public static final byte OP_CHOOSEMENU = ((byte) 1);
    public static final byte OP_ROLEINFO = ((byte) 2);
    public static final byte OP_PETSINFO = ((byte) 3);
    public static final byte OP_SKILLIINFO = ((byte) 4);
    public static final byte OP_EQUIPINFO = ((byte) 5);
    public static final byte OP_GOODSINFO = ((byte) 6);
    public static final byte OP_TASKINFO = ((byte) 7);
    public static final byte OP_TJINFO = ((byte) 8);
    public static final byte OP_SYSTEMINFO = ((byte) 9);
    public static final byte OP_PERSONINFO = ((byte) 10);
    public static final byte OP_SHOPINFO = ((byte) 11);
    public static final byte OP_CHANGFACE = ((byte) 12);
    public static final byte OP_USEITEM = (byte) 13;
    public static final byte OP_STUDYSKILL = (byte) 14;
    public static final byte OP_TRADE = (byte) 15;
    public static ListView skillList;
    StringDetail detail;

    public static MySprite roles;
	public static String showMessage;
	String[] pro = { "男主角", "女主角", "法师", "宠物" };

	byte shake;
	static Animate[] equipStar;
	static Animate[] saveRoleAv;
	public static Equip[] equipArrNeedUpdate;
	Animate petShowAv;
	static Animate roleShowAv;
	Animate equipRoleShowAv;
	private boolean showAlert;
	private int showTime;
	Image partInfo;
	ColorfulText colorText;
	static final int outlineH = 20;
	static short sureNumber;
	public PetListView petList;

	static int taoTolte;

	TaskListView taskListV;
	MTaskListView mainListV;
	Image tjitem;

	public static short[] shopStore;

	Image[] imgmenu = new Image[2];
	String[] strmenu = { "属性", "技能", "出战", "休息", "抛弃", "改名", "植入", "提炼", "穿上", "卸下", "替换", "镶嵌",
			"丢弃", "使用", "出售", "查看", "放弃" };

	Image D11;
	Image D02;
	Image D08;
	Image D09;
	Image D05;
	Image D13;
	Image taoz;
	Image money;

	Image goodsPc;
	Image goodsPc1;

	Image expImg;
	Image image1;
	Image image2;
	Image image3;
	Image shulian;
	Image number02;
	Image number03;
	Image number04;
	Image number05;
	Image common_number;
	Image tzjy;
	Image D06;
	Image D07;
	Image D10;
	Image D20;
	Image D23;
	int image1Height = 0;
	int image2Height = 0;
	int image3Height = 0;
	static int[] goodsShowMenu = { 13, 14, 12 };
	static int[] equitShowMenu = { 10, 9, 12, 11 };
	
	static short equipShowRow = 6;
	static short equipShowLine = 2;
	
	public static short goodsShowRow = 7;
	public static short goodsShowLine = 5;
	
	static short skillAllNum;
	static byte skillShowNum = 3;

	static Animate UIav;
	Animate zhiruAv1, zhiruAv2;// 植入动画特效

	Image zhiruImg;

	int addIndex = 0;
	int[] addPoint = new int[4];
	int[] tempPoint = new int[5];

	static byte useShowNum;

	int id = 0;

	public short[][] hecheng;
	static int tjIndex;
	static String[] tjAllShowList;
	static byte tjShowNum;
	Image arrowTjType;
	Image arrow;
	Image taskNameArr;
	Image taskNameArr1;
	MenuView menuview;
	int[] layout;
	public int MENUWID = 0;
	int cout = 0;
	static String[] taskShowlist;
	static String[] equipShowlist;
	static String[] goodsShowlist;
	public static String[] petShowlist;
	int taskLookId = -1;
	static String[] setupMenu;
	static byte[] tjStar;
	static byte[] tjAttrib;
	static String[][] petstdata;

	String[] taskType = { "主线任务", "支线任务" };
	String[] GoodsType = { "道具", "素材", "其他" };
	public static int[] petShowMenu = new int[] { 0, 1, 2, 4, 5, 6, 7 };

	int offwid = 0;
	int offsetx = 0;
	int offX;
	int offY;

	int[] color = { 0xfe3838, 0xb9c8fe, 0xf39b0c, 0x93eada };
	static short[][][] itemArr3 = null;
	ListView systemMenu;
	Image arrow1;
	Image arrow2;
	int petAddFyIdex = 0;
	int petAddIdx = 0;

	public int hechengId = 0;

	public static byte fusionEquipShow;
	Image setup;
	static byte memoryApp;
	Image flag;
	public static short[][] dimand;
	public static short[][] fusionNeed;
	public static byte fusionShowNum;
	public boolean leftPlay = false;
	public boolean rightPlay = false;
	int positionIdx = 0;
	byte[][] zhiruItem = null;
	public int menuIdx = 0;
	public int bgBarHeight = 180;
	public int MenuIndex = 2;
	public int ImageWid = 193;
	public byte zhiru = 0;
	int ztjxCount = 1;
	int ztjyIndx = 0;
	public boolean begin = false;
	int screenSizeW, screenSizeH;

	TjComposListView tjcomposeList;

	Equip equiptemp;

	public SystemMenu() {
		opState = OP_CHOOSEMENU;
        // These grid sizes are static and shared by every instance, so each new menu resets them
        // to 6 by 2 and 7 by 5.
        equipShowRow = 6;
        equipShowLine = 2;
        goodsShowRow = 7;
        goodsShowLine = 5;

		int wid = 193, h = 255;
		// The initializer of image1Wid runs before this body, so 191 is the value that stays, even
		// though the field is declared further down.
		image1Wid = 191;
		// menuview has no initializer, so it is always null at this point and the eight-entry menu
		// is always built.
		if (menuview == null) {
			menuview = new MenuView();
			for(int i = 0;i<8;i++)
				menuview.insert(i, i);			
			// Centers a 193 by 255 box on the screen; on a 240 by 320 screen it starts at (23,
			// 32).
			menuview.measure((Config.screenSize[0] - wid) / 2, (Config.screenSize[1] - h) / 2, wid, 28, 27);
			layout = menuview.getPosition();
		}

		MENUWID = 200;
		// MENUWID must be set before this call, which then gets heights 90 and 110.
		creatRGBImage(90, MENUWID - 90);
		loadPicRes();
		loadAllAv();

		screenSizeW = Config.screenSize[0];
		screenSizeH = Config.screenSize[1];
	}

	public boolean isHecheng = false;

	// 创建条块背景
	int image1Wid = 0;

	/**
	 * Rebuilds the two bar backgrounds, both 193 wide. The images and heights are cleared first,
	 * so a zero first height or a non-positive second height leaves that bar null with height 0.
	 * The stored height is 2 less than the image, so 90 gives 88.
	 */
	public void creatRGBImage(int h1, int h2) {
		boolean need = true;
		image1 = null;
		image2 = null;
		image1Height = 0;
		image2Height = 0;
		if (h1 != 0) {
			if (need) {
				image1Height = h1 - 2;
				image1 = MyTools.getImageRGB(193, h1, 0x2D2A25, 85);
			} else {
				image1Height = h1;
			}
		}
		if (h2 > 0) {
			if (need) {
				image2Height = h2 - 2;
				image2 = MyTools.getImageRGB(193, h2, 0x0A0A0A, 85);
			} else {
				image2Height = h2;
			}
		}

	}

	/**
	 * Each entry loads only while its field is null, so calling this again fetches only what is
	 * missing. money and ok_no read the same files as D10 and D23.
	 */
	public void loadPicRes() {
		if (D20 == null) {
			D20 = Pool.getImageFromPool("/pic/D20.gf");
		}
		if (D21 == null) {
			D21 = Pool.getImageFromPool("/pic/D21.gf");
		}
		if (zhiruImg == null) {
			zhiruImg = MyTools.getImageRGB(190, 90, 0x0A0A0A, 85);
		}
		if (D23 == null) {
			D23 = Pool.getImageFromPool("/pic/D23.gf");
		}

		if (D02 == null) {
			D02 = Pool.getImageFromPool("/pic/D02.gf", 2);
		}
		if (tjitem == null) {
			tjitem = Pool.getImageFromPool("/pic/tjitem.gf");
		}
		if (D11 == null) {
			D11 = Pool.getImageFromPool("/pic/D11.gf");
		}
		if (partInfo == null) {
			partInfo = Pool.getImageFromPool("/pic/partInfo.gf");
		}
		if (goodsPc == null) {
			goodsPc = Pool.getImageFromPool("/pic/goodsPc.gf");
		}
		if (goodsPc1 == null) {
			goodsPc1 = Pool.getImageFromPool("/pic/goodsPc1.gf");
		}
		if (star == null) {
			star = Pool.getImageFromPool("/pic/star.gf", 2);
		}
		if (flag == null) {
			flag = Pool.getImageFromPool("/pic/D15.gf");
		}
		if (taskNameArr == null) {
			taskNameArr = Pool.getImageFromPool("/pic/taskNameArr.gf");
		}
		if (D05 == null) {
			D05 = Pool.getImageFromPool("/pic/D05.gf");
		}
		if (D10 == null) {
			D10 = Pool.getImageFromPool("/pic/D10.gf");
		}
		if (D06 == null) {
			D06 = Pool.getImageFromPool("/pic/D06.gf");
		}
		if (imgmenu[1] == null) {
			imgmenu[1] = Pool.getImageFromPool("/pic/imgmenu2.gf");
		}
		if (imgmenu[0] == null) {
			imgmenu[0] = Pool.getImageFromPool("/pic/imgmenu1.gf");
		}
		if (taskNameArr1 == null) {
			taskNameArr1 = Pool.getImageFromPool("/pic/taskNameArr1.gf");
		}
		if (number04 == null) {
			number04 = Pool.getImageFromPool("/pic/number04.gf", 2);
		}
		if (number03 == null) {
			number03 = Pool.getImageFromPool("/pic/number03.gf", 2);
		}
		if (number02 == null) {
			number02 = Pool.getImageFromPool("/pic/number02.gf", 2);
		}

		if (D08 == null) {
			D08 = Pool.getImageFromPool("/pic/D08.gf");
		}
		if (D09 == null) {
			D09 = Pool.getImageFromPool("/pic/D09.gf");
		}
		if (D11 == null) {
			D11 = Pool.getImageFromPool("/pic/D11.gf");
		}
		if (shulian == null) {
			shulian = Pool.getImageFromPool("/pic/shulian.gf");
		}
		if (D07 == null) {
			D07 = Pool.getImageFromPool("/pic/D07.gf");
		}
		if (D13 == null) {
			D13 = Pool.getImageFromPool("/pic/D13.gf");
		}
		if (taoz == null) {
			taoz = Pool.getImageFromPool("/pic/taoz.gf");
		}
		if (arrow == null) {
			arrow = Pool.getImageFromPool("/pic/arrow.gf", 2);
		}
		if (tzjy == null) {
			tzjy = Pool.getImageFromPool("/pic/tzjy.gf");
		}
		if (money == null) {
			money = Pool.getImageFromPool("/pic/D10.gf");
		}
		if (ok_no == null) {
			ok_no = Pool.getImageFromPool("/pic/D23.gf");
		}
		if (common_number == null) {
			common_number = Pool.getImageFromPool("/pic/number01.gf", 2);
		}

		// As with the bars in creatRGBImage, the stored height is 2 less than the 30-pixel image.
		if (image3 == null) {
			image3 = MyTools.getImageRGB(193, 30, 0x2D2A25, 85);
		}
		image3Height = 28;
		if (setup == null) {
			setup = Pool.getImageFromPool("/pic/setup.gf");
		}
		if (number05 == null) {
			number05 = Pool.getImageFromPool("/pic/number05.gf", 2);
		}

	}

	/**
	 * Like loadPicRes, most entries load only once. roleShowAv is rebuilt on every call, so it
	 * follows the current roles.face.
	 */
	public void loadAllAv() {
		if (UIav == null) {
			UIav = new Animate();
			UIav.readFile("/pic/D01.av");
		}
		if (equipStar == null) {
			// Six separate Animate objects read the same file, so each slot has its own instance.
			equipStar = new Animate[6];
			for (int i = 0; i < equipStar.length; i++) {
				equipStar[i] = new Animate();
				equipStar[i].readFile("/pic/equipstar/tbss.av");
			}
		}

		// 资源不存在时不使用音乐动画
		InputStream is = Main.self.getClass().getResourceAsStream("/pic/D41.av");
		// The stream only tests whether the resource exists. The animation is still read first and
		// then dropped when the resource is missing, so music is null whenever D41.av is absent.
		if (music == null) {
			music = new Animate();
			music.readFile("/pic/D41.av");
		}
		if (is == null) {
			music = null;
		}

		// 人物信息中用到的动画特效
		roleShowAv = new Animate();
		// The static roles must be set before this object is built, and its face must contain a
		// dot; without one, indexOf returns -1 and substring throws. Only the text before the
		// first dot is kept, so "/a/b.png" becomes "/a/bs.av".
		int idIndex = roles.face.indexOf(".");
		String av = roles.face.substring(0, idIndex) + "s.av";
		roleShowAv.readFile(av);

		if (tjChoose == null) {
			tjChoose = new Animate();
			tjChoose.readFile("/pic/D24.av");
		}

		// 植入动画，第二个为水平镜像
		if (zhiruAv1 == null) {
			zhiruAv1 = new Animate();
			zhiruAv1.readFile("/pic/uiav/D28.av");
			zhiruAv2 = new Animate();
			zhiruAv2.hMirror = true;
			zhiruAv2.readFile("/pic/uiav/D28.av");
		}
	}

	Image D21;
	Animate tjChoose;

	Image star;

	String[] tjChoice = { "最新", "元素", "全部" };

	Image ok_no;

}
