/*
 * Builds and draws a framed menu panel. Its pages cover the lead role, pets, skills, equipment,
 * goods, tasks, a pet illustrated book with synthesis, save and sound settings, a role chooser,
 * and the skill and goods shops. Static state bytes route everything: opState picks the page
 * (MenuIndex does so while opState is 1), and bytes such as petState, equipState or tjState pick a
 * sub-view. The constructor, init, changeState and changeIndex load data, build list views and
 * split the panel into two bands with creatRGBImage. paint, run each frame, draws the frame, the
 * page's view and any timed alert, and most data fields stay static until clearAll or release
 * drops them.
 */
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
/**
 * The PayListener callbacks at the end reuse the pet list: a result of 0 from chargeResult renames
 * the selected pet, while saveBuyInfo has an empty body.
 */
public class SystemMenu implements PayListener {
    //变身面板
    public ListView skillViewList;
    //宠物动画
    //角色的技能视图
    public ListView petSkillViewList;
    //宠物列表
    public PetListView roleList;
    //已获得角色图鉴
    //图鉴中的宠物列表
    public CheckupView petFaceList;
    // 状态图标
    private String alertStr;
    public CheckupView checkTypeList;
    //宠物的技能视图
    //图鉴横列表
    public CheckupView checkupElemList;
    //购买技能的视图
    public CheckupView checkupList;
    //角色图鉴
    public CheckupView checkupNewList;
    /**
     * 技能状态 0:技能列表,1:技能详情
     */
    public static byte Pet_skillState = 0;
    /**
     * Inlay progress read by drawEquipInfo: it is 0 while a gem inlay is pending. It becomes 1
     * once the one-second wait has passed and the gem was applied, and while it stays 1 the
     * success alert stays on screen.
     */
    public static byte equitAddState = 0;
    // 学习技能界面
	// 0：技能选择，1：对象选择，2：二次确认窗口
    //学习技能的状态
    public static byte studySkillState = 0;
    //购买装备的状态
    public static byte bookEquipState = 0;
    /**
     * Gem list cursor for the inlay view. dimandIndex is the absolute row of the selected gem,
     * dimandPageIndx the first visible row and dimandShowNum the visible row count, set to 3
     * whenever the equipment page opens. With 5 gems and page index 2, rows 2 to 4 are drawn.
     */
    public static int dimandIndex = 0;
    public static int dimandPageIndx = 0;
    public static int dimandShowNum = 0;
    /**
     * Item id of the gem chosen for inlay, with 0 meaning none: drawEquipInfo then skips the gem
     * slot picture, and a finished inlay sets it back to 0.
     */
    public static int dimandCh = 0;
    /**
     * Quantity shown in the shop purchase dialog; drawBuyEquip passes it as the chosen count
     * against a display cap of 99 and multiplies the unit price by it for the total.
     */
    public static int count = 1;
    public boolean isTJ = false;
    public boolean isRoleInfo = false;
    /**
     * Values of skillState: 0 draws the role's skill list with its experience line, 1 the detail
     * of the selected skill (see drawSkillRole).
     */
    public static final byte SKILL_CHOOSE = ((byte) 0);
    public static final byte SKILL_LOOK = ((byte) 1);
    /**
     * Values of taskState. drawTaskInfo draws the tab row and a list for 0, 1, 2, 4 and 5, adding
     * the delete popup for 4 and the delete confirmation for 5, and draws the single task detail
     * for 3.
     */
    public static final byte TASK_CHOOSE = ((byte) 0);
    public static final byte TASK_LORD = ((byte) 1);
    public static final byte TASK_BRANCH = ((byte) 2);
    public static final byte TASK_LOOK = ((byte) 3);
    public static final byte TASK_DELORSEE = ((byte) 4);
    public static final byte TASK_DELSURE = ((byte) 5);
    public static final byte TASK_DETAIL = ((byte) 6);
    /**
     * Values of goodsState. drawGoodsInfo shows the slot cursor for 1, the three-entry action
     * popup for 2, a quantity dialog with total price for 3 and one without price for 4.
     */
    public static final byte GOODS_CHOOSE = ((byte) 0);
    public static final byte GOODS_CHOOSE_ITEM = ((byte) 1);
    public static final byte GOODS_FLICK = ((byte) 2);
    public static final byte GOODS_SELL = ((byte) 3);
    public static final byte GOODS_ISSURE = ((byte) 4);
    /**
     * Values of equipState: 0 worn slots, 1 bag grid cursor, 2 action popup over the bag grid, 3
     * the gem inlay view, which changeState gives a 60/140 band split.
     */
    public static final byte EQUIP_CHOOSE = ((byte) 0);
    public static final byte EQUIP_CHANGE = ((byte) 1);
    public static final byte EQUIP_INSIDE = ((byte) 2);
    public static final byte EQUIP_ADD = ((byte) 3);
    public static final byte ADDS_NORMAL = ((byte) 0);
    public static final byte ADDS_FINISHI = ((byte) 1);
    /**
     * Values of studySkillState used by drawStudySkill: 0 picks a skill from the shop list, 1
     * picks who learns it, 2 overlays the confirmation box on that chooser.
     */
    public static final byte STUDYSK_NORMAL = ((byte) 0);
    public static final byte STUDYSK_CHOOSE = ((byte) 1);
    public static final byte STUDYSK_YESorNO = ((byte) 2);
    /**
     * Values of bookEquipState: drawBuyEquip draws the list for both, and 1 adds the quantity and
     * total price dialog.
     */
    public static final byte bookEquitNormal = ((byte) 0);
    public static final byte bookEquitBuy = ((byte) 1);
    /**
     * Values of petState as drawPetsInfo reads them: 0 list, 1 action popup, 2 single pet detail,
     * 3 abandon confirmation, 4 message alert, 5 pet skills, 7 implant view, 8 extract
     * confirmation. drawPetsInfo has no branch for 6.
     */
    public static final byte PET_CHOOSE = ((byte) 0);
    public static final byte PET_INSIDE = ((byte) 1);
    public static final byte PET_ONEINFO = ((byte) 2);
    public static final byte PET_ISSURE = ((byte) 3);
    public static final byte PET_SHOWMSN = ((byte) 4);
    public static final byte PET_SHOWSKILL = ((byte) 5);
    public static final byte PET_CHANGENAME = ((byte) 6);
    public static final byte PET_XIANGQIAN = ((byte) 7);
    public static final byte PET_ABSTRACT = ((byte) 8);
    /**
     * Values of Pet_skillState: 0 skill list with experience, 1 selected skill detail, as
     * drawPetSkill tests them.
     */
    public static final byte PET_SKILLCHOOSE = ((byte) 0);
    public static final byte PET_SKILLSHOW = ((byte) 1);
    /**
     * Values of shopState. readShopData turns them into the itemShop, equipShop and skillShop
     * section keys, and init and drawBuyEquip pick item or equipment tables by the same value.
     */
    public static final byte SHOP_ITEM = ((byte) 0);
    public static final byte SHOP_EQUIP = ((byte) 1);
    public static final byte SHOP_BOOK = ((byte) 2);
    /**
     * Values the zhiru field takes: 0 choosing the left or right implant slot, 1 choosing the
     * material from the grid, 2 the success alert once an implant animation has reached its last
     * frame.
     */
    public static final byte ZHIRU_NOMARL = ((byte) 0);
    public static final byte ZHIRU_CHOOSE = ((byte) 1);
    public static final byte ZHIRU_FINISH = ((byte) 2);
    /**
     * Values of tjState: 0 book tab choice, 1 browsing a list, 2 one pet's entry with gene and
     * stars, 3 the synthesis list with its progress bar, which drops back to 2 when finished.
     */
    public static final byte TJ_TYPECHOOSE = ((byte) 0);
    public static final byte TJ_CHOOSE = ((byte) 1);
    public static final byte TJ_LOOK = ((byte) 2);
    public static final byte TJ_HECHENG = ((byte) 3);
    public static final byte TJ_FINISH = ((byte) 4);
    /**
     * Values of setupState handled by drawSysSetup: 0 the settings list, 1 save records, 2 load
     * records, 3 volume, 4 return confirmation, 5 an alert over the records, 6 the score upload
     * confirmation over the list.
     */
    public static final byte SETUP_SHOW = ((byte) 0);
    public static final byte SETUP_SAVEGAME = ((byte) 1);
    public static final byte SETUP_READGAME = ((byte) 2);
    public static final byte SETUP_MUSIC = ((byte) 3);
    public static final byte SETUP_BACKGAME = ((byte) 4);
    public static final byte SETUP_SHOWMES = ((byte) 5);
    public static final byte SETUP_UPLOAD = ((byte) 6);
    /**
     * The per-page sub-states below are static, so a sub-view chosen in one SystemMenu stays
     * selected in the next until changeState or changeIndex resets it.
     */
    public static byte taskState;
    public static byte skillState;
    //物品显示
    public static byte goodsState;
    public static byte equipState;
    public static byte shopState;
    //设置
    public static byte setupState;
    // 当前所处状态，2：加点界面
    public static byte petState;
    public static byte tjState;
    //音量左右箭头
	//操作
    public static byte opState;
    // 当前页首项索引
    public static int pageIndex;
    // 每页可画个数
    public static int countInPage;
    //任务状态
    static byte taskIndex;
    /**
     * Role chooser cursor for drawChooseRole: useIndex is the absolute selected row and useFyIndex
     * the first visible row, where row 0 is the lead role and row n is pets[n - 1].
     */
    static byte useIndex;
    static byte useFyIndex;
    /**
     * Selected goods tab, 0 to 2, used directly as the first index into itemArr3, whose three
     * lists classifyItem fills in tab order.
     */
    static byte goodsIndex;
    //道具 素材 其他 分类index
    static byte goodsFyIndex;
    /**
     * Highlighted row of the goods action popup, an index into goodsShowMenu.
     */
    static byte goodsSureIndex;
    //翻页index
    // 物品选择时
    static byte goodsSideIndex;
    /**
     * Selected equipment entry: 0 to 5 are worn slots (left column 0 to 2, right column 3 to 5),
     * and 6 and up point at suit piece equipIndex - 6 in taozArr.
     */
    static byte equipIndex;
    /**
     * Highlighted row of the equipment action popup, an index into equitShowMenu.
     */
    static byte equipSideIndex;
    //所有宠物信息
    static byte petsInsideIndex;
    /**
     * Selected save record; drawSysSetup plays that record's role animation with act 0 and the
     * others with act 4, and moves the arrow by it.
     */
    static byte saveIndex;
    /**
     * First visible row of the bag grid; grid cell (i, j) shows entry equipFyIndex * equipShowRow
     * + i * equipShowRow + j.
     */
    static byte equipFyIndex;
    /**
     * Absolute index of the chosen bag entry for the selected slot, used with the same value in
     * both GameData.equipIndexInBag and GameData.realEquipInBag.
     */
    static short equipChangIndex;
    static byte taskSecondIndex;
    //0表示主线任务 1为支线任务
    static byte taskInIndex;
    /**
     * Text of the alert that drawSysSetup draws over the save records in setupState 5.
     */
    static String menuHintInfo;
    /**
     * Pending inlay flag: while it is true and equitAddState is 0, drawEquipInfo waits until 1000
     * ms after startTime, then consumes the gem and applies it.
     */
    static boolean isForg;
    //成套的套装个数
    static short[] taozArr;
    /**
     * Time in milliseconds from System.currentTimeMillis that the inlay wait is measured from.
     */
    static long startTime;
    // 学习类别（1、2：角色，4：宠物）
    public static int studyType;
    /****************任务信息相关*****************************/
    Animate music;
    public static Equip chooseEquip;
    /**
     * Shop list built by init for opState 15; idArr holds the item or equipment id of each row so
     * drawBuyEquip can look up its description and price.
     */
    public static ListView equipList;
    /**
     * Absolute selected pet row in the skill learner chooser; its arrow sits at visible row
     * chooseIndex - pageIndex.
     */
    public static int chooseIndex;
    // 人物动画
    //宠物界面状态:0宠物列表,1菜单,2宠物详情,3抛弃确认,4提示信息,5宠物技能,7植入,8提炼确认
    // 当前跟随宠物
    public static PetData[] pets;
    /**
     * Page ids held in opState. paint draws page n for opState n, and for opState 1, the menu bar
     * itself, it draws the preview chosen by MenuIndex with the same numbering.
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
    // 技能列表
    //购买装备或道具的列表
    public static ListView skillList;
    /**
     * Task detail text box that changeState builds for taskState 3 from the task's note and
     * prizes.
     */
    StringDetail detail;

    // 宠物当前所选中选项
    // 当前游戏角色
    public static MySprite roles;
	/**
	 * Message drawn by the alert in petState 4.
	 */
	public static String showMessage;
	String[] pro = { "男主角", "女主角", "法师", "宠物" };

	//技能view
	// 光标抖动增量
	byte shake;
	/**
	 * One sparkle animation per suit cell; drawSuitInfo plays equipStar[i] over cell i when the
	 * item worn in slot i belongs to the suit.
	 */
	static Animate[] equipStar;
	/**
	 * Role animation per save record; drawSysSetup draws a record's role only when the array and
	 * its entry exist.
	 */
	static Animate[] saveRoleAv;
	public static Equip[] equipArrNeedUpdate;
	//宠物列表
	Animate petShowAv;
	// ui动画
	// 0：技能列表，1：技能详情
	static Animate roleShowAv;
	/**
	 * Role figure drawn beside the worn slots in drawEquipRoles; initEquipInfo loads it from the
	 * role id.
	 */
	Animate equipRoleShowAv;
	/**
	 * Timed alert set by showAlert: showTime counts down by one on each paint until drawShowAlert
	 * clears the alert.
	 */
	private boolean showAlert;
	private int showTime;
	/**
	 * Slot label sheet cut into six equal columns, one per worn slot; drawEquipInfo picks column
	 * equipIndex above the bag grid.
	 */
	Image partInfo;
	/**
	 * Shared wrapped-text box: each draw method clears it (or creates it), adds its text and draws
	 * it within the same paint, so no text carries over between frames.
	 */
	ColorfulText colorText;
	static final int outlineH = 20;
	//确定数字
	static short sureNumber;
	//元素角色图鉴
	public PetListView petList;

	/**
	 * Number of worn items whose ids are in taozArr, counted when the equipment page opens. Suit
	 * bonus lines light up at 2, 4 and 6.
	 */
	static int taoTolte;

	//用于在右上角显示旗
	TaskListView taskListV;
	/**
	 * Main-line task list: initTaskInfo fills it with active tasks of type 1 (flag 0) and finished
	 * ones from GameData.taskedShortArr (flag 1).
	 */
	MTaskListView mainListV;
	// 熟练
	Image tjitem;

	//商店出售的物品ID
	public static short[] shopStore;

	// 每一行图片，0 为未选中，1 为选中
	Image[] imgmenu = new Image[2];
	/**
	 * Labels for popup menus, indexed by the values in goodsShowMenu, equitShowMenu and
	 * petShowMenu. drawFlickFram draws them only when an imgmenu sheet is missing; each sheet
	 * holds 17 rows in the same order.
	 */
	String[] strmenu = { "属性", "技能", "出战", "休息", "抛弃", "改名", "植入", "提炼", "穿上", "卸下", "替换", "镶嵌",
			"丢弃", "使用", "出售", "查看", "放弃" };

	//头像
	Image D11;
	/**
	 * Status icon sheet split into four quarters; each positive status value draws one quarter
	 * followed by its number.
	 */
	Image D02;
	// 出售价格图标
	Image D08;
	//等级图标
	Image D09;
	// 提示用户信息
	Image D05;
	// 用于装备上的角色展示
	// 属性类型图标
	Image D13;
	/**
	 * Suit title sheet with one half-height row per role, drawn by drawSuitInfo at row roles.id -
	 * 1.
	 */
	Image taoz;
	// 系统菜单下半部分背景
	Image money;

	Image goodsPc;
	//任务的id号，用来查看单个任务
	/*****************任务信息相关***********************/
	
	/*******************物品信息相关************************/
	Image goodsPc1;

	Image expImg;
	//0：道具 1：装备 2：技能

	//地图、系统、人物信息界面需要的图片
	Image image1;
	// 系统菜单上半部分背景
	Image image2;
	// 系统菜单中间部分背景
	Image image3;
	Image shulian;
	// 数字图片
	Image number02;
	// 加点符号
	//画数字等资源
	Image number03;
	Image number04;
	Image number05;
	// 选中菜单箭头
	// 字体图片
	Image common_number;
	Image tzjy;
	/**
	 * Soft key sheet in three rows; drawBackGround draws row id for one key and row 1 for the
	 * other.
	 */
	Image D06;
	// 宠物数据
	Image D07;
	Image D10;
	Image D20;
	Image D23;
	/**
	 * Heights of the top and bottom bands, set by creatRGBImage two pixels below the requested
	 * sizes. The bottom band starts at layout[1] + layout[3] + image1Height.
	 */
	int image1Height = 0;
	//第一行高度
	int image2Height = 0;
	/**
	 * Height reserved for the bottom bar; loadPicRes sets it to 28 while image3 is 30 tall.
	 */
	int image3Height = 0;
	//显示menu
	static int[] goodsShowMenu = { 13, 14, 12 };
	/**
	 * Equipment popup entries as strmenu indexes.
	 */
	static int[] equitShowMenu = { 10, 9, 12, 11 };
	
	/**
	 * Bag grid size for equipment and implant materials: 6 columns by 2 rows of 26-pixel cells.
	 * These static values are reset by the constructor.
	 */
	static short equipShowRow = 6;
	static short equipShowLine = 2;
	
	//item size
	public static short goodsShowRow = 7;
	/**
	 * Goods grid size: 7 columns by 5 rows of 25-pixel cells, also reset by the constructor.
	 */
	public static short goodsShowLine = 5;
	
	static short skillAllNum;
	static byte skillShowNum = 3;

	// 主人物对象
	//动画
	static Animate UIav;
	/**
     * 左右两侧植入位置的动画
     */
	Animate zhiruAv1, zhiruAv2;// 植入动画特效

	/**
	 * Dark panel, 190 by 90 pixels, drawn behind the implant material grid.
	 */
	Image zhiruImg;

	// 当前加点项及各项加点数
	int addIndex = 0;
	/**
	 * Pending points for attribute rows 1 to 4 of drawHeroInfo; addIndex picks the one being
	 * edited in opState 2.
	 */
	int[] addPoint = new int[4];
	/**
	 * Extra gains drawn in opState 2: indexes 0 and 1 sit beside the first two bars, and 2 to 4
	 * beside the three single-value rows.
	 */
	int[] tempPoint = new int[5];

	/**
	 * Rows per page computed by drawChooseRole from the bottom band height.
	 */
	static byte useShowNum;

	/**
	 * D06 row drawn for one of the soft keys. setLeftButton sets it, and changeState and
	 * changeIndex put it back to 0 when it is not 0.
	 */
	int id = 0;

	/**
	 * Synthesis recipe of the viewed pet as [item id, required count] pairs read by readTJLook;
	 * initHecheng shows each pair with the owned count.
	 */
	public short[][] hecheng;
	/**
	 * petstdata row of the pet shown in the book detail; readTJLook sets it to the pet id minus 1.
	 */
	static int tjIndex;
	/**
	 * Book names in petstdata order, with a placeholder for pets not yet caught, indexed by
	 * tjIndex.
	 */
	static String[] tjAllShowList;
	/**
	 * Rows that fit in the book list, from initReadTJ: with image2Height 108 and FONT_ROW_SPACE
	 * 14, (108 - 22 * 3) / 18 gives 2.
	 */
	static byte tjShowNum;
	/**
	 * Arrow image for the book tab row, loaded when tjState 0 is entered; drawTjInfo prints a
	 * message instead of drawing it when it is missing.
	 */
	Image arrowTjType;
	//	选中箭头
	// 当前选中光标图片
	Image arrow;
	/**
	 * Task tab sheets with one half-height row per tab: taskNameArr draws the selected tab and
	 * taskNameArr1 the other.
	 */
	Image taskNameArr;
	Image taskNameArr1;
	// 菜单布局
	//第二行高度
	//单双列表左上x和y，单列宽，列表高

	//系统菜单
	MenuView menuview;
	// 宠物属性列表
	// 界面布局数据(x、y、width、height)
	int[] layout;
	/**
	 * Total content height, 200, that creatRGBImage splits between the two bands; for example (90,
	 * MENUWID - 90) gives bands of 88 and 108 pixels.
	 */
	public int MENUWID = 0;
	/**
	 * Synthesis progress from 0 to 100, raised by 5 per paint, so the bar fills in 20 frames.
	 */
	int cout = 0;
	//套装编号
	static String[] taskShowlist;
	static String[] equipShowlist;
	static String[] goodsShowlist;
	/**
	 * Popup item lists whose lengths add spacing to the pet, equipment and goods action popups.
	 */
	public static String[] petShowlist;
	/**
	 * Index into GameData.teamTask of the task whose detail is shown; it must be set before
	 * changeState enters taskState 3.
	 */
	int taskLookId = -1;
	/**
	 * Settings labels, built once by initSystemSetup: five entries when music is allowed, four
	 * otherwise.
	 */
	static String[] setupMenu;
	/**
	 * Book detail data from readTJLook: tjStar holds five star ratings and tjAttrib four element
	 * values, with 'a' read as 10.
	 */
	static byte[] tjStar;
	static byte[] tjAttrib;
	//菜单索引
	static String[][] petstdata;

	/**
	 * Fallback tab labels used when the tab sheets are missing.
	 */
	String[] taskType = { "主线任务", "支线任务" };
	String[] GoodsType = { "道具", "素材", "其他" };
	/**
	 * Pet action popup entries as strmenu indexes.
	 */
	public static int[] petShowMenu = new int[] { 0, 1, 2, 4, 5, 6, 7 };

	int offwid = 0;
	int offsetx = 0;
	int offX;
	int offY;

	int[] color = { 0xfe3838, 0xb9c8fe, 0xf39b0c, 0x93eada };
	//目标物品的index
	//物品
	static short[][][] itemArr3 = null;
	/******************物品信息相关************************/
	ListView systemMenu;
	Image arrow1;
	Image arrow2;
	/**
	 * First visible row of the implant material grid; petAddIdx is the absolute selected entry in
	 * zhiruItem.
	 */
	int petAddFyIdex = 0;
	//改变界面所用的页数索引
	int petAddIdx = 0;

	/**
	 * Pet id granted by finishHeCheng; a value of 0 or less grants nothing.
	 */
	public int hechengId = 0;

	public static byte fusionEquipShow;
	//	系统界面中用于装饰的图片
	Image setup;
	/**
	 * Save screen mode read by drawSysSetup: 0 shows the record arrow, 1 and 2 choose the heading
	 * branch.
	 */
	static byte memoryApp;
	/**
	 * Sheet with two halves, frame 0 shown beside finished tasks and frame 1 beside unfinished
	 * ones.
	 */
	Image flag;
	/**
	 * Gems available for inlay as [item id, count] rows; when it is null, drawEquipInfo prints
	 * that no gem is available.
	 */
	public static short[][] dimand;
	/**
	 * Fusion requirements of a shop equipment entry, one row of short values per requirement,
	 * filled by updataFusionData.
	 */
	public static short[][] fusionNeed;
	public static byte fusionShowNum;
	/**
	 * Whether the left or right implant animation advances on each paint; drawPetsInfo clears each
	 * flag when its animation reaches the last frame.
	 */
	public boolean leftPlay = false;
	public boolean rightPlay = false;
	//索引
	int positionIdx = 0;
	//改变界面所用到的 位置
	byte[][] zhiruItem = null;
	/**
	 * Selected book tab: 0 newly caught pets, 1 by element, 2 all pets. Tab cells and the tjChoose
	 * animation sit 50 pixels apart.
	 */
	public int menuIdx = 0;
	public int bgBarHeight = 180;
	//角色列表
	public int MenuIndex = 2;
	// 选中第几个图标
	public int ImageWid = 193;
	/**
     * 0:选择植入位置,1:选择植入材料,2:植入成功
     */
	public byte zhiru = 0;
	/**
	 * Gene slots drawn in the pet detail (slot 0 the gene, slots 1 and 2 the implants) and the
	 * selected slot.
	 */
	int ztjxCount = 1;
	int ztjyIndx = 0;
	/**
	 * Set when synthesis starts; with isHecheng false and cout under 100, the progress dialog is
	 * drawn.
	 */
	public boolean begin = false;
	//抖动
	int screenSizeW, screenSizeH;

	// 图集类型选择的小箭头
	TjComposListView tjcomposeList;

	/**
	 * Equipment preview cached by drawBuyEquip; it is rebuilt only when the selected shop id
	 * differs from its id.
	 */
	Equip equiptemp;

	/**
	 * Resets the static grid sizes, builds the eight-entry menu bar centred on a 193 by 255 box,
	 * splits content 90/110, then loads images and animations. On a 240 by 320 screen the box
	 * starts at (23, 32). loadAllAv reads roles.face, so the lead role must be set before
	 * construction.
	 */
	public SystemMenu() {
		opState = OP_CHOOSEMENU;
        equipShowRow = 6;
        equipShowLine = 2;
        goodsShowRow = 7;
        goodsShowLine = 5;

		int wid = 193, h = 255;
		image1Wid = 191;
		if (menuview == null) {
			menuview = new MenuView();
			for(int i = 0;i<8;i++)
				menuview.insert(i, i);			
			menuview.measure((Config.screenSize[0] - wid) / 2, (Config.screenSize[1] - h) / 2, wid, 28, 27);
			// layout is the bar's position array (x, y, width, height); pages place their content
			// from layout[1] + layout[3], the bar's bottom edge.
			layout = menuview.getPosition();
		}

		MENUWID = 200;
		creatRGBImage(90, MENUWID - 90);
		loadPicRes();
		loadAllAv();

		// Screen size is cached for the draw methods.
		screenSizeW = Config.screenSize[0];
		screenSizeH = Config.screenSize[1];
	}

	public boolean isHecheng = false;

	// 背景宽度
	// 创建条块背景
	int image1Wid = 0;

	/**
	 * Rebuilds the two translucent band images for a split. need is fixed to true, so each band
	 * stores its height minus 2. A first height of 0, or a second of 0 or less, leaves that band
	 * null and drawSystemMenuBg skips it: (0, 198) gives no top band and a 196-pixel bottom band.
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
	 * Fetches each image through Pool only while its field is null, so a second call keeps the
	 * earlier images. money and ok_no reuse the D10 and D23 paths. image3Height is set to 28 on
	 * every call.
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
		// common_number is the 6 by 7 pixel glyph strip for most numbers; drawTime pads with the
		// glyph at offset 0, and methods cut separator glyphs at offsets 60, 66, 72 and 78.
		if (common_number == null) {
			common_number = Pool.getImageFromPool("/pic/number01.gf", 2);
		}

		// image3 is the bottom bar behind the soft keys and money, created only once.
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
	 * Creates the shared UI animations on first use and, on every call, a new role animation
	 * derived from roles.face.
	 */
	public void loadAllAv() {
		if (UIav == null) {
			UIav = new Animate();
			UIav.readFile("/pic/D01.av");
		}
		if (equipStar == null) {
			// Six copies of the same sparkle so each suit cell animates on its own frame count.
			equipStar = new Animate[6];
			for (int i = 0; i < equipStar.length; i++) {
				equipStar[i] = new Animate();
				equipStar[i].readFile("/pic/equipstar/tbss.av");
			}
		}

		// 资源不存在时不使用音乐动画
		InputStream is = Main.self.getClass().getResourceAsStream("/pic/D41.av");
		// music is read before the resource check. If the stream for /pic/D41.av is null the
		// animation is dropped, and drawSysSetup then draws stepped volume bars instead.
		if (music == null) {
			music = new Animate();
			music.readFile("/pic/D41.av");
		}
		if (is == null) {
			music = null;
		} else {
			try {
				is.close();
			} catch (java.io.IOException e) {
			}
		}

		// 人物信息中用到的动画特效
		roleShowAv = new Animate();
		// The portrait path has its extension replaced by 's.av', so a face value 'x.y' gives
		// 'xs.av'. A face without a dot makes indexOf return -1, and substring then throws.
		int idIndex = roles.face.indexOf(".");
		String av = roles.face.substring(0, idIndex) + "s.av";
		roleShowAv.readFile(av);

		if (tjChoose == null) {
			tjChoose = new Animate();
			tjChoose.readFile("/pic/D24.av");
		}

		// 植入动画，第二个为水平镜像
		if (zhiruAv1 == null) {
			// zhiruAv2 plays the same file with hMirror set, so the two implant effects face each
			// other.
			zhiruAv1 = new Animate();
			zhiruAv1.readFile("/pic/uiav/D28.av");
			zhiruAv2 = new Animate();
			zhiruAv2.hMirror = true;
			zhiruAv2.readFile("/pic/uiav/D28.av");
		}
	}

	Image D21;
	//合成列表
	Animate tjChoose;

	Image star;

	String[] tjChoice = { "最新", "元素", "全部" };

	Image ok_no;

    /**
     * Switches opState to state and prepares the page for sub-state nextstate: band split, lists
     * and data. paint only draws what this and init left behind, so page changes that need fresh
     * lists go through here.
     */
    public void changeState(byte state, byte nextstate) {

        opState = state;
        if (id != 0)
            setLeftButton(0);

        // The menu bar's arrows are shown on every page except the bar itself.
        if (opState == 1) {
            menuview.setIsEnableArrow(false);
        } else {
            menuview.setIsEnableArrow(true);
        }
        if (opState == 1) {
            readRoleInfo();
        } else if (opState == 3) {
            petState = nextstate;
            // Every pet sub-state starts from the 88/108 split; sub-states 7 and 5 may replace it.
            creatRGBImage(90, MENUWID - 90);
            if (petState == 0) {
                // Returning to the list rebuilds petList from pets, then gives it the arrow.
                initPetInfo();
                if (petList != null) {
                    petList.setImageArrow(arrow);
                }
            } else if (petState == 7) {
                if (zhiru == 0) {
                    // The implant view uses one tall band (MENUWID gives a 198-pixel top band and
                    // no bottom band) while a slot is being chosen.
                    creatRGBImage(MENUWID, 0);
                }
            } else if (petState == 1) {
                petList.setImageArrow(null);
            } else if (petState == 5) {
                creatRGBImage(90, MENUWID - 90);
                // Pet skill list in the bottom band, built from the pet selected in petList. idArr
                // keeps each row's skill id so drawPetSkill can read experience and detail by list
                // index.
                petSkillViewList = new ListView(layout[0], layout[1]
                        + layout[3] + image1Height + 2, layout[2], image2Height
                        - 14);
                int[][] color = { { 0x00ff0000, 0x00ffffff },
                        { 0x00fcffe7, 0x005c1d4a } };
                StringList stl = new StringList((byte) 1, color);
                ImageList imgl = new ImageList(true);
                // Skill tables are loaded only when missing.
                if (Skill.skillLib == null) {
                    Skill.readSkillData();
                }
                if (pets[petList.getPotion()].petStSkill != null) {
                    petSkillViewList.idArr = new int[pets[petList.getPotion()].petStSkill.length];
                    for (int i = 0; i < pets[petList.getPotion()].petStSkill.length; i++) {
                        // getSkillSite turns a skill id into the row of the skill tables, used for
                        // both the name and the icon file.
                        int skillSite = GameData.getSkillSite(pets[petList
                                .getPotion()].petStSkill[i].id);
                        stl
                                .insert(Skill.skillLib[skillSite]
                                        + "  "
                                        + pets[petList.getPotion()].petStSkill[i].level
                                        + " 级");
                        // Icons come from /icon/ named by skillImgArrStr and are fetched through
                        // Pool.
                        Image temp = Pool
                                .getImageFromPool("/icon/"
                                        + Skill.skillImgArrStr[skillSite]
                                        + ".gf");
                        petSkillViewList.idArr[i] = pets[petList.getPotion()].petStSkill[i].id;
                        imgl.insert(temp);
                    }
                    imgl.setHeight(Tools.FONT_ROW_SPACE + 3);
                    stl.setHeight(Tools.FONT_ROW_SPACE + 3);
                    imgl.measure(layout[0] + 10, layout[1] + layout[3]
                            + image1Height + 2, 40, image2Height - 22);
                    stl.measure(layout[0] + 20, layout[1] + layout[3]
                            + image1Height + 2, layout[2], image2Height - 22);
                    petSkillViewList.pushView(imgl);
                    petSkillViewList.pushView(stl);
                    if (arrow != null) {
                        petSkillViewList.setImageArr(arrow, layout[0]);
                    }
                }
            }
        } else if (opState == 2) {
            creatRGBImage(90, MENUWID - 90);
        } else if (opState == 5) {//装备身上的底层界面数据

            // Equipment tables and images are reloaded on each entry to the page.
            dimandShowNum = 3;
            Equip.readEquipData();
            Equip.initEquipImg();

            equipState = 0;
            // Suit piece ids per role: role 1 has its own set, roles 2 and 3 share one, and any
            // other id keeps the previous taozArr.
            if (roles.id == 1) {
                taozArr = new short[] { 14, 26, 38, 44, 51, 58 };
            } else if (roles.id == 2) {
                taozArr = new short[] { 7, 20, 32, 45, 52, 59 };
            } else if (roles.id == 3) {
                taozArr = new short[] { 7, 20, 32, 45, 52, 59 };
            }
            taoTolte = 0;

            // Counts worn items that are suit pieces; for role 1, wearing ids 14 and 26 gives
            // taoTolte 2, which lights the first bonus line.
            for (int i = 0; i < roles.myEquip.length; i++) {
                if (Tools.intArrContain(taozArr, roles.myEquip[i])) {
                    taoTolte++;
                }
            }

            equipState = nextstate;
            // The inlay view gets a 58-pixel top band and a 138-pixel bottom band for the gem
            // list.
            if (equipState == 3) {
                creatRGBImage(60, MENUWID - 60);
            } else {
                creatRGBImage(90, MENUWID - 90);
            }
        } else if (opState == 4) {
            creatRGBImage(90, MENUWID - 90);
            skillState = 0;
            // skillViewList must already exist (init calls initSkillInfo); here it gets the arrow
            // image that initSkillInfo left null.
            skillViewList.setImageArr(arrow, layout[0]);
        } else if (opState == 7) {
            taskState = nextstate;
            // Task pages get a 28-pixel tab band and a 168-pixel list band.
            creatRGBImage(30, MENUWID - 30);
            // Sub-state 0 rebuilds both task lists; 1 and 2 only give the arrow to the main or
            // branch list.
            if (taskState == 0) {
                initTaskInfo();
            } else if (taskState == 2) {
                taskListV.setImage(arrow);
            } else if (taskState == 1) {
                mainListV.setImage(arrow);
            } else if (taskState == 3) {

                // Detail text fills the bottom band under the tab band.
                detail = new StringDetail(layout[0], layout[1] + layout[3]
                        + image1Height, layout[2], image2Height);
                int[] icolor = { 0x00fbff9e, 0x00a14e26, 0x00fee94e,
                        0x008c4a1a };
                detail.setColor(icolor);
                // taskNote and taskPrizes fill the two sections under their headings.
                detail.setContent("任务说明", GameData.teamTask[taskLookId].taskNote,
                        "任务奖励",
                        GameData.teamTask[taskLookId].taskPrizes);
            }
        } else if (opState == 6) {
            // Goods tables are reloaded and itemArr3 rebuilt on each entry, so the grid reflects
            // the current bag.
            GameData.readItemData();
            GameData.initItemImg();
            classifyItem();

            // Only entering sub-state 0 resets the tab, page and slot cursors, so returning from a
            // popup or dialog keeps the selected item.
            if (nextstate == 0) {
                goodsIndex = 0;
                goodsFyIndex = 0;
                goodsSideIndex = 0; // 侧边索引变化 
            }
            // Quantity dialogs start at 1.
            sureNumber = 1;
            goodsState = nextstate;

            creatRGBImage(30, MENUWID - 30);
            if (goodsPc == null) {
                goodsPc = Pool.getImageFromPool("/pic/goodsPc.gf");
            }
            if (goodsPc1 == null) {
                goodsPc1 = Pool.getImageFromPool("/pic/goodsPc1.gf");
            }
        } else if (opState == 9) {
            // The settings list uses the whole content height as one band.
            creatRGBImage(0, MENUWID - 2);
            D11 = Pool
                    .getImageFromPool("/pic/D11.gf");
            // initSystemSetup builds systemMenu only on its first call; the arrow goes at the
            // list's left edge, half of the screen width minus the list's 120 pixels.
            initSystemSetup();
            systemMenu.setImageArr(arrow, (Config.screenSize[0] - 120) / 2);
            setupState = 0;

            if (D11 == null) {
                D11 = Pool
                        .getImageFromPool("/pic/D11.gf");
            }
            // setupState is cleared and then set to nextstate, which picks the split: no top band
            // for the list, 28/168 for save, load and volume.
            setupState = nextstate;
            if (setupState == 0) {
                creatRGBImage(0, MENUWID - 2);
            } else if (setupState == 1) {
                creatRGBImage(30, MENUWID - 30);

            } else if (setupState == 2) {
                creatRGBImage(30, MENUWID - 30);
            } else if (setupState == 3) {
                // The sound animation shows act 0 when music is off and the volume is 0 or less,
                // and act 1 otherwise.
                if (!Config.playMusic && Config.musicVolumn <= 0) {
                    if (music != null) {
                        music.setAct(0);
                    }
                } else {
                    if (music != null) {
                        music.setAct(1);
                    }
                }
                creatRGBImage(30, MENUWID - 30);
            }
        } else if (opState == 8) {//进入图鉴系统
            tjState = nextstate;

            if (tjState == 0) {
                arrowTjType = Pool.getImageFromPool(
                        "/pic/arrow.gf", 2);
            }

            // Browsing the book: full-height list band, left key row 2, and the arrow for each of
            // the three lists that exists.
            if (tjState == 1) {

                creatRGBImage(0, MENUWID - 2);

                setLeftButton(2);
                if (checkupList != null) {
                    checkupList.setArroeImage(arrow, common_number);
                }
                if (checkupNewList != null) {
                    checkupNewList.setArroeImage(arrow, common_number);
                }
                if (checkupElemList != null) {
                    checkupElemList.setArroeImage(arrow, common_number);
                }

            } else if (tjState == 2) {

                setLeftButton(2);
                creatRGBImage(90, MENUWID - 90);

            } else if (tjState == 3) {
                // Synthesis needs item data for the recipe rows, so the data is loaded before
                // initHecheng builds them.
                setLeftButton(0);
                GameData.readItemData();
                GameData.initItemImg();
                initHecheng();
            }

        } else if (opState == 13) {
            creatRGBImage(0, MENUWID - 2);
        } else if (opState == 12) {//宠物图鉴
            creatRGBImage(90, MENUWID - 90);
            // Form change page: a list of caught pets, sized to the top band, plus the animation
            // of its selected entry.
            petFaceList = new CheckupView();
            // petstdata is loaded on first use from the petdata section up to 'end', split on
            // tabs.
            if (petstdata == null) {
                petstdata = Tools
                        .getStrLineArrEx2(Tools
                                .readUTFFile("/bin/petdata.bin"),
                                "petdata", "end", null, "\t");
            }
            // Pet ids 1 to petstdata.length map to petstdata rows 0 onwards. Only ids present in
            // GameData.allPetArray are listed.
            for (int i = 0; i < petstdata.length; i++) {
                int arrayShr = i + 1;
                String nameStr = petstdata[arrayShr - 1][0];

                if (Tools.intArrContain(GameData.allPetArray, i + 1)) {
                    petFaceList.insertItem((i + 1), nameStr);
                }
            }
            petFaceList.measure(layout[0] + 8, layout[1] + layout[3],
                    layout[2], image1Height);

            petFaceList.setArroeImage(arrow, common_number);
            petFaceList.setPage();
            
            roleShowAv = new Animate();
            roleShowAv = MyTools.getOnePetAv(petFaceList.getSlectItemID(),true);
        }
    }

    /**
     * Rebuilds the synthesis list from hecheng. Each row shows the item's image and name (item id
     * minus 1 indexes itemImg and itemLib), the owned count from GameData.getItemCount and the
     * required count. A null hecheng gives an empty list.
     */
    public void initHecheng() {
        tjcomposeList = null;
        tjcomposeList = new TjComposListView();

        if (hecheng != null) {
            for (int i = 0; i < hecheng.length; i++) {
                tjcomposeList
                        .insert(GameData.itemImg[hecheng[i][0] - 1],
                                GameData.itemLib[hecheng[i][0] - 1],
                                GameData.getItemCount(hecheng[i][0]),
                                hecheng[i][1]);

            }
        }
        tjcomposeList.measure(layout[0], layout[1] + layout[3]
                + image1Height + 10, layout[2], image2Height);
        tjcomposeList.setImage(arrow);
    }

    /**
     * Rebuilds petList with one entry per pet in pets order, passing petStData[0] as the shown
     * value, and sizes it to the top band. It then loads the animation of the pet at the list's
     * current position; with pets null the list stays empty and petShowAv is unchanged.
     */
    public void initPetInfo() {
        if (petList != null) {
            petList = null;
        }
        petList = new PetListView();
        petList.setImageArrow(null);
        petList.measure(layout[0], layout[1] + layout[3], layout[2],
                image1Height);
        if (pets != null) {
            for (int i = 0; i < pets.length; i++) {
                petList.setItem(pets[i].id, i, pets[i].canBattle,
                        pets[i].petName, pets[i].petStData[0]);
            }

            petShowAv = new Animate();
            petShowAv = MyTools.getOnePetAv(pets[petList.getPotion()].id,true);
        }
    }

    /**
     * Loads equipment tables and images and the role figure, resets the slot cursor and sub-state,
     * and recounts worn suit pieces as changeState does for opState 5.
     */
    public void initEquipInfo() {//初始化装备界面数据
        System.out.println("roles id = " + roles.id);
        System.out.println("初始化装备界面 ");
        dimandShowNum = 3;
        Equip.readEquipData();
        Equip.initEquipImg();

        equipRoleShowAv = new Animate();
        // The figure file follows the role id: role 2 reads /ft/chr2.av.
        equipRoleShowAv.readFile("/ft/chr" + roles.id + ".av");
        equipIndex = 0;
        equipState = 0;
        if (roles.id == 1) {
            taozArr = new short[] { 14, 26, 38, 44, 51, 58 };
        } else if (roles.id == 2) {
            taozArr = new short[] { 7, 20, 32, 45, 52, 59 };
        } else if (roles.id == 3) {
            taozArr = new short[] { 7, 20, 32, 45, 52, 59 };
        }
        taoTolte = 0;
        for (int i = 0; i < roles.myEquip.length; i++) {
            if (Tools.intArrContain(taozArr, roles.myEquip[i])) {
                taoTolte++;
            }
        }

    }

    /**
     * Reloads skill data and images and rebuilds the role skill list, with the icon column at x +
     * 10 and the text column at x + 20, 92 pixels below the bar. When roles.skill is null it
     * returns after creating an empty list, leaving skillAllNum unchanged.
     */
    public void initSkillInfo() {
        Skill.readSkillData();
        Skill.initSkillImg();
        if (skillViewList != null) {
            skillViewList = null;
        }
        skillViewList = new ListView(layout[0], layout[1] + layout[3]
                + 94, layout[2], image2Height - 22);
        int[][] color = { { 0x00ff0000, 0x00ffffff },
                { 0x00fcffe7, 0x005c1d4a } };
        StringList stl = new StringList((byte) 1, color);
        ImageList imgl = new ImageList(true);

        if (roles.skill == null) {
            return;
        }
        skillViewList.idArr = new int[roles.skill.length];
        for (int i = 0; i < roles.skill.length; i++) {
            int skillSite = GameData.getSkillSite(roles.skill[i].id);
            skillViewList.idArr[i] = roles.skill[i].id;
            stl.insert(Skill.skillLib[skillSite] + " "
                    + roles.skill[i].level + "级");
            imgl.insert(Skill.skillImgArr[skillSite]);
        }
        imgl.setHeight(Tools.FONT_ROW_SPACE + 3);
        stl.setHeight(Tools.FONT_ROW_SPACE + 3);
        imgl.measure(layout[0] + 10,
                layout[1] + layout[3] + 90 + 2, 40,
                image2Height - 22);
        stl.measure(layout[0] + 20, layout[1]
                + layout[3] + 90 + 2, layout[2], image2Height - 22);
        skillViewList.pushView(imgl);
        skillViewList.pushView(stl);
        if (arrow != null) {
            // The arrow image stays null here; changeState(4) sets it when the skill page is
            // entered.
            skillViewList.setImageArr(null, layout[0]);
        }
        skillAllNum = (short) (roles.skill.length);

    }

    /**
     * Releases and rebuilds both task lists from GameData.teamTask. Type 1 goes to the main list
     * with flag 0, and types 2 and 3 go to the branch list by array index with their finished
     * flag; finished main tasks from taskedShortArr are then appended with flag 1. taskShowlist
     * only grows here.
     */
    public void initTaskInfo() {
        if (taskListV != null) {

            taskListV.release();
            taskListV = null;
        }

        if (mainListV != null) {
            mainListV.release();
            mainListV = null;
        }
        mainListV = new MTaskListView();
        mainListV.setImage(null);
        taskListV = new TaskListView();
        taskListV.setImage(null);

        for (int i = 0; GameData.teamTask != null && i < GameData.teamTask.length; i++) {
            taskShowlist = Tools.addToStrArr(taskShowlist,
                    GameData.teamTask[i].taskName);
            if (GameData.teamTask[i].taskType == 1) {
                mainListV.insert(GameData.teamTask[i].id, 0,
                        GameData.teamTask[i].taskName);
            } else if (GameData.teamTask[i].taskType == 2
                    || GameData.teamTask[i].taskType == 3) {
                // Branch entries keep the teamTask array index, while main entries keep the task
                // id.
                taskListV.insert(i, GameData.teamTask[i].taskType,
                        GameData.teamTask[i].taskName, GameData.teamTask[i].isFinish);
            }
        }
        if (GameData.taskedShortArr != null
                && GameData.taskedShortArr.length > 0) {
            for (int i = 0; i < GameData.taskedShortArr.length; i++) {
                TaskManage task = GameData.getTaskManageById(
                        GameData.taskedShortArr[i], -1);

                // The task returned for -1 is used directly, so every id in taskedShortArr must
                // resolve to a task.
                if (task.taskType == 1) {
                    mainListV.insert(task.id, 1, task.taskName);
                }
            }
        }

        // The branch list starts 30 pixels and the main list 50 pixels below the bar, leaving room
        // for the tab row and the main list's heading.
        taskListV.measure(layout[0], layout[1] + layout[3] + 30,
                layout[2], MENUWID - 30);
        mainListV.measure(layout[0], layout[1] + layout[3] + 50,
                layout[2], MENUWID - 60);
    }

    /**
     * Reads item tables and images, then rebuilds itemArr3 from the team's items.
     */
    public void initGood() {
        GameData.readItemData();
        GameData.initItemImg();
        classifyItem();
    }

    /**
     * Creates the centred settings list once. Its height is one FONT_ROW_SPACE + 5 row per entry:
     * with FONT_ROW_SPACE 14 and five entries, 95 pixels, centred inside the two bands.
     */
    public void initSystemSetup() {
        if (systemMenu == null) {
            if (Config.allowMusic) {
                if (setupMenu == null) {
                    setupMenu = new String[] { "超爽服务", "储存进度", "读取进度",
                            "音乐设置", "退出游戏" };
                }
            } else {
                if (setupMenu == null) {
                    setupMenu = new String[] { "超爽服务", "储存进度", "读取进度",
                    "退出游戏" };
                }
            }
            int w = 120;
            int h = setupMenu.length * (Tools.FONT_ROW_SPACE + 5);
            systemMenu = new ListView(
                    (Config.screenSize[0] - w) / 2,
                    layout[1] + layout[3]
                            + (image1Height + image2Height - h) / 2, w, h);

            int[][] color = { { 0x00d0f8f8, 0x001542a9 },
                    { 0x00cff9f8, 0x00cff9f8 } };
            StringList stl = new StringList((byte) 1, color);
            for (int i = 0; i < setupMenu.length; i++) {
                stl.insert(setupMenu[i]);
            }
            stl.measure((Config.screenSize[0] - w) / 2,
                    layout[1] + layout[3]
                            + (image1Height + image2Height - h) / 2, w, h);
            stl.setHeight(Tools.FONT_ROW_SPACE + 5);
            systemMenu
                    .setImageArr(null,
                            ((Config.screenSize[0] - w) / 2) - 10);
            systemMenu.pushView(stl);
        }
    }

    /**
     * Follows the menu bar cursor: records MenuIndex, resets the previewed page's sub-state to 0,
     * sets its band split and reloads the role animation where the page shows it. It builds no
     * list, so previews draw what init prepared.
     */
    public void changeIndex(byte index) {
        MenuIndex = index;
        byte nextstate = 0;
        if (id != 0)
            setLeftButton(0);
        // Role, skill and team pages reload the role animation from roles.face, as loadAllAv does.
        if (index == 1) {
            creatRGBImage(90, MENUWID - 90);
            roleShowAv = null;
            roleShowAv = new Animate();
            int idIndex = roles.face.indexOf(".");
            String av = roles.face.substring(0, idIndex) + "s.av";
            roleShowAv.readFile(av);
        } else if (index == 3) {//显示宠物信息
            petState = nextstate;
            creatRGBImage(90, MENUWID - 90);
            initPetInfo();
        } else if (index == 2) {
            creatRGBImage(90, MENUWID - 90);
            roleShowAv = null;
            roleShowAv = new Animate();
            int idIndex = roles.face.indexOf(".");
            String av = roles.face.substring(0, idIndex) + "s.av";
            roleShowAv.readFile(av);

        } else if (index == 5) {
            // The equipment preview loads the role figure into roleShowAv, not into
            // equipRoleShowAv.
            roleShowAv = new Animate();
            roleShowAv.readFile("/ft/chr" + roles.id + ".av");
            equipState = nextstate;
            if (equipState == 3) {
                creatRGBImage(60, MENUWID - 60);
            } else {
                creatRGBImage(90, MENUWID - 90);
            }

        } else if (index == 4) {
            creatRGBImage(90, MENUWID - 90);
            roleShowAv = null;
            roleShowAv = new Animate();
            int idIndex = roles.face.indexOf(".");
            String av = roles.face.substring(0, idIndex) + "s.av";
            roleShowAv.readFile(av);

        } else if (index == 7) {
            creatRGBImage(30, MENUWID - 30);
            taskState = nextstate;

        } else if (index == 6) {

            creatRGBImage(30, MENUWID - 30);

            // The goods preview resets all goods cursors and the quantity, as entering goods
            // sub-state 0 does.
            goodsIndex = 0;
            goodsFyIndex = 0;
            goodsSideIndex = 0; // 侧边索引变化 
            sureNumber = 1;
            goodsState = 0;

        } else if (index == 9) {
            creatRGBImage(0, MENUWID - 2);
            setupState = nextstate;
            if (setupState == 0) {
                creatRGBImage(0, MENUWID - 2);
            }

        } else if (index == 8) {
            tjState = nextstate;

            creatRGBImage(0, MENUWID - 2);

        } else if (index == 13) {
            creatRGBImage(0, MENUWID - 2);
        }

    }

    /**
     * Called by changeState for opState 1; the body is empty.
     */
    public void readRoleInfo() {
    }

    /**
     * Loads the book detail for pet id index (1-based, petstdata row index - 1): animation,
     * synthesis recipe, element values and star ratings. It then clears the pet's isLook flag and
     * records tjIndex.
     */
    public void readTJLook(int index) {

        tjAttrib = null;
        tjStar = null;
        //$ 宠物图鉴读取动画数据

        roleShowAv = new Animate();
        roleShowAv = MyTools.getOnePetAv(index,false);

        //$ 宠物图鉴读取合成数据

        short temp2[][] = new short[Tools.splitStr(
                petstdata[index - 1][19], "|").length][2];
        // Column 19 holds recipe pairs separated by '|' with ',' inside a pair, so '3,2|7,1'
        // becomes {{3, 2}, {7, 1}}. The column is split again on each pass of the loop.
        for (int i = 0; i < Tools.splitStr(petstdata[index - 1][19], "|").length; i++) {
            short[] tmpSht = Tools.splitStrToShortArr(Tools.splitStr(
                    petstdata[index - 1][19], "|")[i], ",");
            temp2[i][0] = tmpSht[0];
            temp2[i][1] = tmpSht[1];
        }
        hecheng = temp2;
        // Logs the recipe.
        Print.printArray(hecheng, "合成" + index);

        //$ 宠物图鉴读取属性数据

        if (petstdata[index - 1][2] != null) {
            // Column 2 holds four single-character element values where 'a' stands for 10, so
            // '5a37' gives 5, 10, 3, 7.
            for (int i = 0; i < 4; i++) {
                String atr = petstdata[index - 1][2].substring(i, i + 1);
                if (atr.equals("a")) {
                    tjAttrib = Tools.addToByteArr(tjAttrib, 10);
                } else {
                    tjAttrib = Tools.addToByteArr(tjAttrib, Tools
                            .str2int(atr));
                }
            }

        }

        // Columns 4, 6, 8, 10 and 12 each start with a star rating before the first '|'; only that
        // first value is kept.
        for (int i = 0; i < 5; i++) {
            byte[] tmpRes = null;
            tmpRes = Tools
                    .splitStrToByteArr(petstdata[index - 1][i * 2 + 4],
                            "|");
            tjStar = Tools.addToByteArr(tjStar, tmpRes[0]);
        }

        if(GameData.isLook[index-1]){
            GameData.isLook[index-1] = false;
        }
        tjIndex = index - 1;
    }

	

	/**
	 * Builds the three book lists from every petstdata row. checkupList holds every pet, with a
	 * placeholder name when not caught, and checkupNewList only caught pets (null if none).
	 * checkupElemList holds pets whose element value exceeds 5, grouped by element columns 0 to 3,
	 * so a pet strong in two elements appears twice. All three start without an arrow.
	 */
	public void initReadTJ()
	{
		// Rows left in the bottom band after three header rows of FONT_ROW_SPACE + 8, at
		// FONT_ROW_SPACE + 4 per row.
		tjShowNum = (byte) ((image2Height - (Tools.FONT_ROW_SPACE + 8) * 3) / (Tools.FONT_ROW_SPACE + 4));
		tjIndex = 0;

		if (petstdata == null)
		{
			String petFile = Tools.readUTFFile("/bin/petdata.bin");
			petstdata = Tools.getStrLineArrEx2(petFile, "petdata", "end", null, "\t");
		}

		
		checkupList = new CheckupView();
		short[] earth = null;
		short[] water = null;
		short[] fire = null;
		short[] wind = null;
		tjAllShowList = null;
		checkupNewList = null;
		checkupElemList = null;

		for (int i = 0; i < petstdata.length; i++)
		{
			int idx = i;
			String nameStr;
			nameStr = petstdata[idx][0];
			short[] attr = null;
			for (int j = 0; j < 4; j++)
			{
				String atr = petstdata[idx][2].substring(j, j + 1);
				if (atr.equals("a"))
				{
					attr = Tools.addToShortArr(attr, 10);
				}
				else
				{
					attr = Tools.addToShortArr(attr, Tools.str2int(atr));
				}
			}

			// Example: element string '6a21' gives 6, 10, 2, 1, so the pet joins the first two
			// element groups.
			if (attr[0] > 5)
			{
				earth = Tools.addToShortArr(earth, i);
			}
			if (attr[1] > 5)
			{
				water = Tools.addToShortArr(water, i);
			}
			if (attr[2] > 5)
			{
				fire = Tools.addToShortArr(fire, i);
			}
			if (attr[3] > 5)
			{
				wind = Tools.addToShortArr(wind, i);
			}

			// List ids are the petstdata row + 1, which is the pet id GameData.allPetArray holds.
			if (Tools.intArrContain(GameData.allPetArray, i + 1)) //已经捕捉过精灵时,提示精灵信息
			{
				if (checkupNewList == null)
				{
					checkupNewList = new CheckupView();
				}
				checkupNewList.insertItem(i + 1, nameStr);
				tjAllShowList = Tools.addToStrArr(tjAllShowList, nameStr);
				checkupList.insertItem(i + 1, nameStr);
			}
			else
			{
				tjAllShowList = Tools.addToStrArr(tjAllShowList, "？？？");
				checkupList.insertItem(i + 1, "？？？");
			}
		}

		if (checkupElemList == null)
		{
			checkupElemList = new CheckupView();
		}
		short[] temp = null;
		// Concatenates the four groups in column order, so the element list shows them one after
		// another.
		temp = Tools.addToShortArr(Tools.addToShortArr(Tools.addToShortArr(Tools.addToShortArr(temp, earth), water), fire), wind);
		earth = null;
		water = null;
		fire = null;
		wind = null;
		for (int i = 0; i < temp.length; i++)
		{
			int idx = temp[i];
			String nameStr;
			nameStr = petstdata[idx][0];
			if (Tools.intArrContain(GameData.allPetArray, temp[i] + 1)) //已经捕捉过精灵时,提示精灵信息
			{
				checkupElemList.insertItem(temp[i] + 1, nameStr);
			}
			else
			{
				checkupElemList.insertItem(temp[i] + 1, "？？？");
			}
		}

		if (checkupNewList != null)
		{
			// List height is MENUWID minus a tab row and a bottom row: with FONT_ROW_SPACE 14, 200
			// - 44 = 156.
			checkupNewList.measure(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 8, layout[2], MENUWID - (Tools.FONT_ROW_SPACE + 8) * 2);
			checkupNewList.setArroeImage(null, common_number);
			checkupNewList.setPage();
		}
		checkupList.measure(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 8, layout[2], MENUWID - (Tools.FONT_ROW_SPACE + 8) * 2);
		checkupList.setArroeImage(null, common_number);
		checkupList.setPage();

		checkupElemList.measure(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 8, layout[2], MENUWID - (Tools.FONT_ROW_SPACE + 8) * 2);
		checkupElemList.setArroeImage(null, common_number);
		checkupElemList.setPage();
	}

	//商店信息
	public void readShopData(int shopNum)
	{
		// Reads shop.bin and appends the ids listed under the section for shopNum and the current
		// shopState: shopState 1 with shopNum 3 reads the key 'equipShop3:'. It also refreshes
		// roles and pets. shopStore is appended to, not replaced, so it must be cleared (clearAll
		// does this) before another shop is loaded.
		String content = Tools.readUTFFile("/bin/shop.bin");
		roles = GameData.teamRoles[GameData.firstRoleIndex];
		pets = null;
		pets = MyTools.getUiPets();
		short[] tmpShr = null;
		if (shopState == 0)
		{
			tmpShr = MyTools.getShortArrEx(content, "itemShop" + shopNum + ":", "end", ",", "lib");
		}
		else if (shopState == 1)
		{
			tmpShr = MyTools.getShortArrEx(content, "equipShop" + shopNum + ":", "end", ",", "lib");
		}
		else if (shopState == 2)
		{
			tmpShr = MyTools.getShortArrEx(content, "skillShop" + shopNum + ":", "end", ",", "lib");
		}

		if (tmpShr != null)
		{
			for (int i = 0; i < tmpShr.length; i++)
			{
				shopStore = Tools.addToShortArr(shopStore, tmpShr[i]);
			}
		}
		tmpShr = null;
	}

	//清空一些数据
	public void clearAll()
	{
		// Drops shared data and list views so they are rebuilt on next use. petstdata is reloaded
		// lazily by the methods that read it, and loadAllAv recreates UIav and equipStar only when
		// they are null.
		UIav = null;
		equipStar = null;
		petstdata = null;
		taozArr = null;
		saveRoleAv = null;
		roleShowAv = null;
		itemArr3 = null;
		shopStore = null;
		setupMenu = null;
		equipShowlist = null;
		petShowlist = null;
		taskShowlist = null;

		if (tjAllShowList != null)
		{
			tjAllShowList = null;
		}

		if (goodsShowlist != null)
		{
			goodsShowlist = null;
		}

		if (skillViewList != null)
		{
			skillViewList = null;
		}

		if (petSkillViewList != null)
		{
			petSkillViewList = null;
		}

		if (checkupNewList != null)
		{
			checkupNewList = null;
		}

		if (checkupElemList != null)
		{
			checkupElemList = null;
		}

		if (petFaceList != null)
		{
			petFaceList = null;
		}

		if (petList != null)
		{
			petList = null;
		}
		if (roleList != null)
		{
			roleList = null;
		}
	}

	//清空箭头
	public void clearArrow()
	{
		// Hides the cursor on each list that exists and moves its selection back to the first row;
		// petList is reset only when it has entries.
		if (roleList != null)
		{
			roleList.setImageArrow(null);
			roleList.setSelectedItem(0);
		}
		if (petList != null)
		{
			petList.setImageArrow(null);
			if (petList.getListSize() > 0)
				petList.setSelectedItem(0);
		}
		if (skillViewList != null)
		{
			skillViewList.setImageArr(null, layout[0]);
			skillViewList.setSelectedItem(0);
		}
		if (systemMenu != null)
		{
			systemMenu.setImageArr(null, systemMenu.mx);
		}

		if (checkupList != null)
		{
			checkupList.setArroeImage(null, common_number);
			checkupList.setSelectedItem(0);
		}
		if (checkupNewList != null)
		{
			checkupNewList.setArroeImage(null, common_number);
			checkupNewList.setSelectedItem(0);
		}

		if (checkupElemList != null)
		{
			checkupElemList.setArroeImage(null, common_number);
			checkupElemList.setSelectedItem(0);
		}
	}

	//初始化学习技能的角色或宠物列表
	public void initSkill()
	{

		// studyType 4 builds petList from pets. Any other value builds roleList from
		// GameData.teamRoles, passing each member's statusData[0] and a battle flag of false.
		if (studyType == 4) //宠物学习
		{
			if (petList != null)
			{
				petList = null;
			}
			petList = new PetListView();
			petList.setImageArrow(null);
			petList.measure(layout[0], layout[1] + layout[3], layout[2], image1Height);
			if (pets != null)
			{
				for (int i = 0; i < pets.length; i++)
				{
					petList.setItem(pets[i].id, i, pets[i].canBattle, pets[i].petName, pets[i].petStData[0]);
				}
			}
		}
		else
		//角色学习
		{
			if (roleList != null)
			{
				roleList = null;
			}
			roleList = new PetListView();

			roleList.setImageArrow(null);
			roleList.measure(layout[0], layout[1] + layout[3], layout[2], image1Height);
			if (GameData.teamRoles != null)
			{
				for (int i = 0; i < GameData.teamRoles.length; i++)
				{
					roleList.setItem(((MySprite) GameData.teamRoles[i]).id, i, false,
							GameData.teamRoles[i].name, GameData.teamRoles[i].statusData[0]);
				}
			}
		}
	}


    //资源回收
	public void release()
	{
		// Frees the band images and shared data; creatRGBImage and loadPicRes recreate the bands
		// and image3, and petstdata is reloaded where it is read.
		image1 = null;
		image2 = null;
		image3 = null;
		petstdata = null;
		
		UIav = null;
		itemArr3 = null;

	}


	
	/**
	 * Loads pet data and builds the shop list for opState 14 (skills) or 15 (items or equipment).
	 * It then initialises every page: pets, equipment, skills, tasks, goods, settings and the
	 * book. The shop states need shopStore filled by readShopData first, since its length sizes
	 * idArr.
	 */
	public void init()
	{

		if (petstdata == null)
		{
			petstdata = Tools.getStrLineArrEx2(Tools.readUTFFile("/bin/petdata.bin"), "petdata", "end", null, "\t");
		}
		//购买技能状态下
		if (opState == 14)
		{
			menuview.setIsEnable(true);

			// Shop pages use a 158-pixel list band and a 38-pixel description band.
			creatRGBImage(160, MENUWID - 160);

			//如果技能数据已经读取,就不要再读取
			if (Skill.skillLib == null)
			{
				Skill.readSkillData();
			}
			//如果已经读取了图片资源,就不要再读取
			if (Skill.skillImgArr == null)
			{
				Skill.initSkillImg();
			}

			// pets is refreshed from MyTools.getUiPets so the learner chooser sees the current
			// pets.
			pets = null;
			pets = MyTools.getUiPets();

			studySkillState = 0;

			//可选的技能
			skillList = new ListView(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 6, layout[2],
									 image1Height - Tools.FONT_ROW_SPACE);

			int[][] color =
					{
					{
					0xff0000, 0xffffff
				}
				,
					{
					0xFCFFE7, 0x5C1D4A
				}};

			StringList strl = new StringList((byte) 1, color);
			ImageList imgl = new ImageList(true);
			NumList nml = new NumList((byte) 1, 10, number03);
			// Each row keeps the shop's skill id, and name, icon and price come from the skill
			// tables at getSkillSite of that id. Columns: icon at x + 10, name at x + 35, price
			// from three quarters of the width.
			skillList.idArr = new int[shopStore.length];//保存技能ID
			Print.printArray(shopStore, "技能便利店");
			for (int i = 0; i < shopStore.length; i++)
			{
				imgl.insert(Skill.skillImgArr[GameData.getSkillSite(shopStore[i])]);
				strl.insert(Skill.skillLib[GameData.getSkillSite(shopStore[i])]);
				nml.insert(String.valueOf(Skill.skillPrice[GameData.getSkillSite(shopStore[i])]));
				skillList.idArr[i] = shopStore[i];
			}

			imgl.setHeight(Tools.FONT_ROW_SPACE + 8);
			strl.setHeight(Tools.FONT_ROW_SPACE + 8);
			nml.setHeight(Tools.FONT_ROW_SPACE + 8);

			imgl.measure(layout[0] + 10, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
						 image1Height - Tools.FONT_ROW_SPACE);
			strl.measure(layout[0] + 35, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 2,
						 image1Height - Tools.FONT_ROW_SPACE);
			nml.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 4,
						image1Height - Tools.FONT_ROW_SPACE);

			skillList.pushView(imgl);
			skillList.pushView(strl);
			skillList.pushView(nml);
			skillList.setImageArr(arrow, layout[0]);

		}
		//购买装备或者道具状态下
		else if (opState == 15)
		{
			menuview.setIsEnable(true);

			creatRGBImage(160, MENUWID - 160);

			// The item shop reads item tables and shopState 1 reads equipment tables; shopState 2
			// builds no list here.
			if (shopState == 0) //道具
			{
				//如果数据已经读取,就不要再读取
				if (GameData.itemLib == null)
				{
					GameData.readItemData();
				}
				//如果已经读取了图片资源,就不要再读取
				if (GameData.itemImg == null)
				{
					GameData.initItemImg();
				}

				//可选的道具
				equipList = new ListView(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
										 image1Height - Tools.FONT_ROW_SPACE);

				int[][] color =
						{
						{
						0xFCFFE7, 0x5C1D4A
					}
					,
						{
						0xFCFFE7, 0x50124A
					}};

				StringList strl = new StringList((byte) 1, color);

				ImageList imgl = new ImageList(true);
				NumList nml = new NumList((byte) 1, 10, number03);

				equipList.idArr = new int[shopStore.length];//保存道具ID
				for (int i = 0; i < shopStore.length; i++)
				{
					imgl.insert(GameData.itemImg[GameData.getItemSite(shopStore[i])]);
					strl.insert(GameData.itemLib[GameData.getItemSite(shopStore[i])]);
					nml.insert(String.valueOf(GameData.itemBuyPrice[GameData.getItemSite(shopStore[i])]));
					equipList.idArr[i] = shopStore[i];
				}

				imgl.setHeight(Tools.FONT_ROW_SPACE + 8);
				strl.setHeight(Tools.FONT_ROW_SPACE + 8);
				nml.setHeight(Tools.FONT_ROW_SPACE + 8);

				imgl.measure(layout[0] + 10, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
							 image1Height - Tools.FONT_ROW_SPACE);
				strl.measure(layout[0] + 35, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 2,
							 image1Height - Tools.FONT_ROW_SPACE);
				nml.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4,
							layout[2] / 4, image1Height- Tools.FONT_ROW_SPACE);

				equipList.pushView(imgl);
				equipList.pushView(strl);
				equipList.pushView(nml);
				equipList.setImageArr(arrow, layout[0]);
			}
			else if (shopState == 1)//装备
			{

				//如果数据已经读取,就不要再读取
				if (Equip.equipLib == null)
				{
					Equip.readEquipData();
				}
				//如果已经读取了图片资源,就不要再读取
				if (Equip.equipImg == null)
				{
					Equip.initEquipImg();
				}

				//可选的装备
				equipList = new ListView(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 2, layout[2],
										 image1Height - Tools.FONT_ROW_SPACE);

				int[][] color =
						{
						{
						0xFCFFE7, 0x5C1D4A
					}
					,
						{
						0xFCFFE7, 0x50124A
					}};

				StringList strl = new StringList((byte) 1, color);

				ImageList imgl = new ImageList(true);
				NumList nml = new NumList((byte) 1, 10, number03);

				equipList.idArr = new int[shopStore.length];//保存装备ID
				for (int i = 0; i < shopStore.length; i++)
				{
					imgl.insert(Equip.equipImg[GameData.getEquipSite(shopStore[i])]);
					strl.insert(Equip.equipLib[GameData.getEquipSite(shopStore[i])]);
					nml.insert(String.valueOf(Equip.equipBuyPrice[GameData.getEquipSite(shopStore[i])]));
					equipList.idArr[i] = shopStore[i];
				}

				imgl.setHeight(Tools.FONT_ROW_SPACE + 8);
				strl.setHeight(Tools.FONT_ROW_SPACE + 8);
				nml.setHeight(Tools.FONT_ROW_SPACE + 8);

				imgl.measure(layout[0] + 10, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
							 image1Height - Tools.FONT_ROW_SPACE);
				strl.measure(layout[0] + 35, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 2,
							 image1Height - Tools.FONT_ROW_SPACE);
				nml.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4,
							layout[2] / 4, image1Height - Tools.FONT_ROW_SPACE);

				equipList.pushView(imgl);
				equipList.pushView(strl);
				equipList.pushView(nml);
				equipList.setImageArr(arrow, layout[0]);
			}
		}

		// These run for every opState, including the shop states.
		initPetInfo();

		initEquipInfo();

		initSkillInfo();

		initTaskInfo();

		initGood();

		initSystemSetup();

		// initReadTJ runs last and rebuilds the three book lists.
		initReadTJ();
	}

	/** 更新所选装备的合成所需数据 */
	public static void updataFusionData(int index)
	{
		// Parses the fusion needs of shop entry index. The equipment's mergeNeed string is '-1'
		// for none; otherwise it holds '|'-separated rows of ','-separated numbers, each added as
		// one row of fusionNeed. fusionNeed is cleared first, so an entry without needs leaves it
		// null.
		fusionNeed = null;
		String[] tmpStr;
		short[] tmpSht;
		if (!Equip.mergeNeed[GameData.getEquipSite(shopStore[index])].equals("-1"))
		{
			tmpStr = Tools.splitStr(Equip.mergeNeed[GameData.getEquipSite(shopStore[index])], "|");
			for (int j = 0; tmpStr != null && j < tmpStr.length; j++)
			{
				tmpSht = null;
				tmpSht = Tools.splitStrToShortArr(tmpStr[j], ",");
				fusionNeed = Tools.addToShortArr2(fusionNeed, tmpSht);
			}
		}
	}

	//paint方法
	public void paint(Graphics g)
	{
		// Every twelfth thread step shifts arrows by 3 pixels for one frame.
		if (SceneCanvas.self.threadStep % 12 == 0)
			shake = 3;
		else
			shake = 0;
		//画背景
		drawBackGround(g);

		// opState 1 is the menu bar: the highlighted entry's page is previewed through MenuIndex.
		if (opState == 1)
		{
			if (MenuIndex == 2) //队伍信息(人物)
			{

				drawHeroInfo(g);
			}
			else if (MenuIndex == 3) //宠物信息(精灵)
			{

				drawPetsInfo(g);
			}
			else if (MenuIndex == 9) //系统菜单
			{

				drawSysSetup(g);
			}

			else if (MenuIndex == 5) //装备信息
			{

				drawEquipInfo(g);
			}
			else if (MenuIndex == 6) //道具
			{

				drawGoodsInfo(g);
			}
			else if (MenuIndex == 7) //任务信息
			{

				drawTaskInfo(g);
			}

			else if (MenuIndex == 4)//等级技能
			{

				drawSkillRole(g);
			}
			else if (MenuIndex == 8)//图鉴
			{

				drawTjInfo(g);
			}

			else if (MenuIndex == 13) //选择角色界面
			{

				drawChooseRole(g);
			}
			else if (MenuIndex == 14) //学习技能界面
			{

				drawStudySkill(g);
			}
			else if (MenuIndex == 15) //购买装备和道具界面
			{

				drawBuyEquip(g);
			}
			else if (MenuIndex == 12) //变身界面
			{
				// Form change preview: the list, the caption and the selected pet's animation,
				// anchored 20 pixels above the bottom of the bottom band.
				petFaceList.paint(g);
				int x = layout[0];
				Tools.drawFontWithShadow(g, "将改变成以下形象", layout[0] + layout[2] / 2 + 10, layout[1] + layout[3] + image1Height, 0x8CFFFC,0x235384, 17);

				int y = layout[1] + layout[3] + image1Height + image2Height - 20;
				int w = layout[2];
				MyTools.playOneAni(g, roleShowAv, x + (w >> 1), y, true, 0);
			}
		}
		else if (opState == 2)
		{

			drawHeroInfo(g);
		}
		else if (opState == 3)
		{

			drawPetsInfo(g);
		}
		else if (opState == 9)
		{

			drawSysSetup(g);
		}
		else if (opState == 5)
		{

			drawEquipInfo(g);
		}
		else if (opState == 6)
		{

			drawGoodsInfo(g);
		}
		else if (opState == 7)
		{

			drawTaskInfo(g);
		}
		else if (opState == 4)
		{

			drawSkillRole(g);
		}
		else if (opState == 8)
		{

			drawTjInfo(g);
		}
		else if (opState == 13)
		{

			drawChooseRole(g);
		}
		else if (opState == 14)
		{

			drawStudySkill(g);
		}
		else if (opState == 15)
		{
			drawBuyEquip(g);
		}

		else if (opState == 12)
		{
			petFaceList.paint(g);
			int x = layout[0];
			int y = layout[1] + layout[3] + image1Height + image2Height - 20;
			int w = layout[2];
			MyTools.playOneAni(g, roleShowAv, x + (w >> 1), y, true, 0);
			Tools.drawFontWithShadow(g, "将改变成以下形象", layout[0] + layout[2] / 2 + 10, layout[1] + layout[3] + image1Height, 0x8CFFFC,0x235384, 17);
		}

		// The timed alert is drawn last, so it lies over any page.
		drawShowAlert(g);
	}



	/**
	 * Draws the shop for both bookEquipState values: headers, divider, list and the description of
	 * the selected row below the top band. Items show their note; equipment shows name, note and
	 * stat text from a cached Equip. In state 1 the quantity dialog shows count against 99 and the
	 * unit price times count.
	 */
	private void drawBuyEquip(Graphics g)
	{

		// 道具栏
		if (bookEquipState == 0 || bookEquipState == 1)
		{

			if (colorText != null)
			{
				colorText.clear();
			}
			else
			{
				colorText = new ColorfulText();
			}
			equipList.paint(g);

			int x = layout[0];
			int h = Tools.FONT_ROW_SPACE + 5;
			int y = layout[1] + layout[3];

			Tools.drawFontWithShadow(g, "名称", x + 10, y + 2,0x8CFFFC,0x235384, 20);
			Tools.drawFontWithShadow(g, "价格", layout[2] * 3 / 4 + x + 10, y + 2, 0xFFEB4E,0x8A4C13, 24);
			g.setColor(0x222627);
			g.fillRect(x + 4, y + h - 1, layout[2] - 8, 3);
			g.setColor(0xD8E3E5);
			g.fillRect(x + 4, y + h, layout[2] - 8, 1);

			y += image1Height;

			int tempID;
			if (shopState == 0)
			{
				// getID(getIndex()) gives the shop id of the selected row, and getItemSite turns
				// it into the row of the item tables.
				tempID = GameData.getItemSite(equipList.getID(equipList.getIndex()));
				colorText.addText(GameData.itemNote[tempID], layout[2] - 10, null, 0xD0FAF8);
				colorText.setPos(x + 4, y - 2, layout[2] - 10, image2Height, image2Height / Tools.FONT_ROW_SPACE);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
			}
			else if (shopState == 1)
			{
				tempID = GameData.getEquipSite(equipList.getID(equipList.getIndex()));
				if (equiptemp == null || equiptemp.id != equipList.getID(equipList.getIndex()))
				{
					equiptemp = new Equip(equipList.getID(equipList.getIndex()), 1);
				}
				colorText.addText(Equip.equipLib[tempID], layout[2] - 10, null, 0xD0FAF8);
				colorText.addText(Equip.equipNote[tempID], layout[2] - 10, null, 0xD0FAF8);
				colorText.addText(Equip.getEquipInfo(equiptemp), layout[2] - 10, null, 0xD0FAF8);
				colorText.setPos(x + 4, y - 2, layout[2] - 10, image2Height, image2Height / Tools.FONT_ROW_SPACE);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
			}

			//购买状态,显示购买页面
			if (bookEquipState == 1)
			{
				// The unit price comes from the equipment buy table for shopState 1 and from the
				// item buy table otherwise.
				int price;
				//装备
				if (shopState == 1)
				{
					int tepSite = GameData.getEquipSite(equipList.getID(equipList.getIndex()));
					price = Equip.equipBuyPrice[tepSite];
				}
				else
				{
					int tepSite = GameData.getItemSite(equipList.getID(equipList.getIndex()));
					price = GameData.itemBuyPrice[tepSite];
				}
				drawThrowAndSell(g, true, 99, price, count);
			}
		}
	}

	private void drawStudySkill(Graphics g) {

		if (studySkillState == 0) {

			// 选择技能
			drawStudySkillNormal(g);

		} else if (studySkillState == 1
				|| studySkillState == 2) {

			// 选择对象
			drawStudySkillChoose(g);

			// 二次确认
			if (studySkillState == 2) {
				// Confirmation box for studySkillState 2, a fifth of the width in and a fifth of
				// the screen height below the bar. The skill name is centred, and a question mark
				// is drawn half the name's width to its right.
				g.setColor(0x151513);
				int startX = layout[0] + layout[2] * 1 / 5;
				int startY = layout[1] +layout[3] + screenSizeH/5;
				int drawH = 70;
				int drawW = layout[2] / 2 + 30;
				g.fillRoundRect(startX - 2, startY - 2, drawW + 3, drawH + 3, 8,
						8);
				g.setColor(0xF4F3E1);
				g.drawRoundRect(startX, startY, drawW, drawH, 8, 8);
				g.setColor(0x66474D);
				g.fillRect(startX + 2, startY + 2, drawW - 3, drawH - 3);

				g.setColor(0xD5E4E7);
				g.drawString("确认学习技能", drawW/2+startX, startY, 1|16);

				int tempID = GameData.getSkillSite(skillList.getID(skillList
						.getIndex()));
				Tools.drawFontWithShadow(g, Skill.skillLib[tempID], startX
						+ drawW / 2, startY + Tools.FONT_ROW_SPACE+5,
						0xFBEC4B, 0x874918, 17);

				g.setColor(0xD5E4E7);
				g.drawString(" ？", drawW/2+startX+5+Tools.myFont.stringWidth(Skill.skillLib[tempID])/2, 
						startY+Tools.FONT_ROW_SPACE+5, 17);

			}
		}
	}

	/**
	 * Draws who can learn the skill: the lead role alone for studyType 1 or 2, or one row per pet
	 * for 4. Each row has a name, the value beside D08 and two value pairs, plus the arrow at
	 * chooseIndex.
	 */
	private void drawStudySkillChoose(Graphics g) {

		int useShow_h = image2Height;
		int useShow_y = layout[1] + layout[3];
		int orgY = 0;
		int orgX = 0;
		// 1,4代表自己和宠物个数
		int totalNum = 1;
		int useX = layout[0] + 8;
		int useY = 0 + layout[1] + layout[3];
		// 4:表示宠物
		if (studyType == 1 || studyType == 2) {
			totalNum = 1;
		} else if (studyType == 4) {
			if(pets != null){
				totalNum = pets.length;
			}
		}
		// Rows are two font lines tall: with image2Height 108 and FONT_ROW_SPACE 14, 28-pixel rows
		// give three rows, and the 24 spare pixels push the list down 12.
		int oneHigh = Tools.FONT_ROW_SPACE * 2;
		byte useShowNum = (byte) ((useShow_h + orgY) / oneHigh);
		// countInPage also bounds the pet loop below.
		countInPage = useShowNum;
		// 剩余高度平分到上下
		if ((useShow_h + orgY) % oneHigh != 0) {
			int oneH = (useShow_h + orgY) % oneHigh;
			useShow_y = useShow_y + oneH / 2 + orgY;
		} else {
			useShow_y = useShow_y + orgY;
		}
		int yy = useShow_y;
		int useNum = useShowNum;
		if (totalNum > useShowNum) {
			// Scroll arrows appear only when there are more learners than rows.
			MyTools.drawRollArrow(g, null, null, layout[0]
					+ layout[2] - 10, useShow_y, oneHigh * useShowNum,
					totalNum, useShowNum, pageIndex);
		}
		// 自己
		if (studyType == 1 || studyType == 2) {
			// Role row: name, statusData[0] beside D08, then icon rows 0 and 1 of D13, each with
			// statusData 3/10 and 5/11 on either side of a separator glyph.
			Tools.drawFontWithShadow2(g, roles.name, layout[0] + 5, yy, 0x90FEFB,
					0x083EAB, Graphics.LEFT | Graphics.TOP);

			Tools.drawNumberImage(g, roles.statusData[0], screenSizeW / 2 + 26
					+ 30, yy + Tools.FONT_ROW_SPACE / 2, common_number, 6, 7,
					Graphics.HCENTER | Graphics.VCENTER);
			// D08 and D13 are fetched on demand when loadPicRes has not set them.
			if (D08 == null) {
				D08 = Pool
						.getImageFromPool("/pic/D08.gf");
			}
			if (D08 != null) {
				g.drawImage(D08, screenSizeW / 2 + 26 + 50, Tools.FONT_ROW_SPACE / 2
						+ yy, Graphics.HCENTER | Graphics.VCENTER);
			}

			if (D13 == null) {
				D13 = Pool.getImageFromPool("/pic/D13.gf");
			}
			Tools.drawClipImg(g, D13, D13.getWidth(),
					D13.getHeight() / 10, 0,
					useX + 10, yy + 6 + Tools.FONT_ROW_SPACE + 4, Graphics.HCENTER
							| Graphics.VCENTER, 0);

			g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
					+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4, Graphics.LEFT
					| Graphics.TOP);

			Tools.drawNumberImage(g, roles.statusData[3], useX + 26 + 2 + 24,
					yy + 3 + Tools.FONT_ROW_SPACE + 4, common_number, 6, 7, Graphics.RIGHT
							| Graphics.TOP);
			Tools.drawNumberImage(g, roles.statusData[10], useX + 26 + 2 + 24
					+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4,
					common_number, 6, 7, Graphics.LEFT | Graphics.TOP);

			Tools.drawClipImg(g, D13, D13.getWidth(),
					D13.getHeight() / 10, 1, useX + 6 + layout[2]
							/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4, Graphics.HCENTER
							| Graphics.VCENTER, 0);
			g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, screenSizeW / 2
					+ 26 + 6 + 24
					+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4, Graphics.LEFT
					| Graphics.TOP);
			Tools.drawNumberImage(g, roles.statusData[5], screenSizeW / 2 + 26
					+ 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4, common_number,
					6, 7, Graphics.RIGHT | Graphics.TOP);
			Tools.drawNumberImage(g, roles.statusData[11], screenSizeW / 2 + 26
					+ 2 + 24 + 2 + 6 + 2,
					yy + 3 + Tools.FONT_ROW_SPACE + 4, common_number, 6, 7, Graphics.LEFT
							| Graphics.TOP);
			// 宠物
		} else if (studyType == 4) {

			// Pet rows show entries from pageIndex onward and stop at the end of pets; values come
			// from petStData 0, 1/2 and 4/5.
			for (int i = 0; i < countInPage; i++) {

				if (pets == null || (pageIndex + i) >= pets.length) {
					break;
				}
				Tools.drawFontWithShadow2(g, pets[pageIndex + i].petName,
						layout[0] + 5, yy + oneHigh * i, 0x90FEFB,
						0x083EAB, Graphics.LEFT | Graphics.TOP);
				if (D13 == null) {
					D13 = Pool.getImageFromPool("/pic/D13.gf");
				}
				if (D08 == null) {
					D08 = Pool.getImageFromPool("/pic/D08.gf");
				}

				if (D08 != null) {
					g.drawImage(D08, screenSizeW / 2 + 26 + 50, oneHigh
							* i + yy + Tools.FONT_ROW_SPACE / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[0],
						screenSizeW / 2 + 26 + 30, oneHigh * i + yy
								+ Tools.FONT_ROW_SPACE / 2, common_number, 6, 7,
						Graphics.HCENTER | Graphics.VCENTER);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 0, useX
								+ 10, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[1], useX
						+ 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number, 6,
						7, Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[2],
						useX + 26 + 2 + 24 + 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 1, useX + 6 + layout[2]
								/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0,
						screenSizeW / 2 + 26 + 2 + 24
								+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[4],
						screenSizeW / 2 + 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE
								+ 4 + i * oneHigh, common_number, 6, 7,
						Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[5],
						screenSizeW / 2 + 26 + 2 + 24
								+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);

			}
		}
		// The arrow sits in the middle of visible row chooseIndex - pageIndex.
		yy = yy + oneHigh / 2;
		if (arrow != null) {
			g.drawRegion(arrow, 0, 0, 15, 15, 0, orgX+layout[0] + 8 + shake, 
					yy+(chooseIndex - pageIndex) *oneHigh, Graphics.HCENTER|Graphics.VCENTER);
		}


	}

	/**
	 * Draws the skill shop: headers and divider, then, when the list has rows, the list and a
	 * description. The description is the skill note followed by the required value for this
	 * studyType, taken from the first matching [learner type, value] row of skillStudyNeed, and
	 * the price.
	 */
	private void drawStudySkillNormal(Graphics g) {
		if(colorText != null){
			colorText.clear();
		}else{
			colorText = new ColorfulText();
		}
		int startX = layout[0];
		int startY = Tools.FONT_ROW_SPACE + 5;
		int startY1 = layout[1] + layout[3];
		Tools.drawFontWithShadow(g, "名称", startX + 10, startY1 + 2, 0x8CFFFC,
				0x235384, 20);
		Tools.drawFontWithShadow(g, "价格", layout[0] + layout[2] * 3 / 4 + 10,
				startY1 + 2, 0xFFEB4E, 0x8A4C13, 24);

		g.setColor(0x222627);
		g.fillRect(startX + 4, startY1 + startY - 1, layout[2] - 8, 3);
		g.setColor(0xD8E3E5);
		g.fillRect(startX + 4, startY1 + startY, layout[2] - 8, 1);

		if (skillList != null && skillList.getListSize() > 0) {
			skillList.paint(g);
			int useY = startY1 + image1Height;
			String temp = "";
			int tempID = GameData.getSkillSite(skillList.getID(skillList
					.getIndex()));
			// 等级
			short[][] tmpShr2 = Skill.skillStudyNeed[tempID];
			// Only the first row whose learner type equals studyType is used; no match leaves the
			// requirement out.
			int n = tmpShr2.length;
			for (int i = 0; i < n; i++) {
				if (tmpShr2[i][0] == studyType) {
					temp = temp + "," + "等级:" + tmpShr2[i][1];
					break;
				}
			}
			// 价格
			temp = temp + ";" + "需金币:" + Skill.skillPrice[tempID] + "。";

			colorText.addText(Skill.skillNote[tempID] + temp, layout[2]-10, null, 0xD0FAF8);
			colorText.setPos(startX + 4, useY, layout[2]-10, image2Height,
					image2Height/Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
			
		}
	}

	/**
	 * Lists the lead role followed by every pet, paged by useFyIndex. Row i shows entry useFyIndex
	 * + i: entry 0 is the role (statusData values) and entry n is pets[n - 1] (petStData values).
	 * The arrow marks useIndex relative to the first visible row.
	 */
	private void drawChooseRole(Graphics g) {
		int useShow_h = image2Height;
		int useShow_y = layout[1] + layout[3];
		int orgY = 0;
		int orgX = 0;
		// 1,4代表自己和宠物个数
		int totalNum = 1 ;
		int useX = layout[0] + 8;
		int useY = 0 + layout[1] + layout[3];
		if (pets != null) {
			totalNum += pets.length;
		}
		int oneHigh = Tools.FONT_ROW_SPACE * 2;
		// Rows per page: image2Height / (2 * FONT_ROW_SPACE), so 108 / 28 gives 3.
		useShowNum = (byte) ((useShow_h + orgY) / oneHigh);
		// 剩余高度平分到上下
		if ((useShow_h + orgY) % oneHigh != 0) {
			int oneH = (useShow_h + orgY) % oneHigh;
			useShow_y = useShow_y + oneH / 2 + orgY;
		} else {
			useShow_y = useShow_y + orgY;
		}
		int yy = useShow_y;
		int useNum = useShowNum;
		// useNum stops the loop at the entry count when there are fewer entries than rows: one
		// role and one pet with three rows draws two rows.
		if (totalNum < useShowNum) {
			useNum = totalNum;
		}
		if (totalNum > useShowNum) {
			MyTools.drawRollArrow(g, null, null, layout[0]
					+ layout[2] - 10, useShow_y, oneHigh * useShowNum,
					totalNum, useShowNum, useFyIndex);
		}
		for (int i = 0; i < useNum; i++) {
			// 如果是自己
			if (useFyIndex + i == 0) {
				Tools.drawFontWithShadow2(g, roles.name, layout[0] + 5, yy
						+ oneHigh * i, 0x90FEFB, 0x083EAB, Graphics.LEFT
						| Graphics.TOP);

				Tools.drawNumberImage(g, roles.statusData[0], screenSizeW / 2
						+ 26 + 30, oneHigh * i + yy + Tools.FONT_ROW_SPACE / 2,
						common_number, 6, 7, Graphics.HCENTER | Graphics.VCENTER);
				if (D08 == null) {
					D08 = Pool.getImageFromPool("/pic/D08.gf");
				}
				if (D08 != null) {
					g.drawImage(D08, screenSizeW / 2 + 26 + 50, oneHigh
							* i + yy + Tools.FONT_ROW_SPACE / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}

				if (D13 == null) {
					D13 = Pool.getImageFromPool("/pic/D13.gf");
				}
				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 0, useX
								+ 10, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.HCENTER | Graphics.VCENTER, 0);

				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);

				Tools.drawNumberImage(g, roles.statusData[3], useX + 26 + 2 + 24,
						yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number, 6, 7, Graphics.RIGHT
						| Graphics.TOP);
				Tools.drawNumberImage(g, roles.statusData[10], useX + 26 + 2 + 24
						+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
						* oneHigh, common_number, 6, 7, Graphics.LEFT
						| Graphics.TOP);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 1, useX + 6 + layout[2]
								/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, screenSizeW / 2
						+ 26 + 6 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, roles.statusData[5], screenSizeW / 2 + 26
						+ 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
						* oneHigh, common_number, 6, 7, Graphics.RIGHT
						| Graphics.TOP);
				Tools.drawNumberImage(g, roles.statusData[11], screenSizeW / 2
						+ 26 + 2 + 24 + 2
						+ 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number,
						6, 7, Graphics.LEFT | Graphics.TOP);
				// 如果是宠物
			} else {
				Tools.drawFontWithShadow2(g, pets[useFyIndex + i - 1].petName,
						layout[0] + 5, yy + oneHigh * i, 0x90FEFB, 0x083EAB,
						Graphics.LEFT | Graphics.TOP);
				if (D13 == null) {
					D13 = Pool.getImageFromPool("/pic/D13.gf");
				}
				if (D08 == null) {
					D08 = Pool.getImageFromPool("/pic/D08.gf");
				}

				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[0],
						screenSizeW / 2 + 26 + 30, oneHigh * i + yy
								+ Tools.FONT_ROW_SPACE / 2, common_number, 6, 7,
						Graphics.HCENTER | Graphics.VCENTER);
				if (D08 != null) {
					g.drawImage(D08, screenSizeW / 2 + 26 + 50, oneHigh
							* i + yy + Tools.FONT_ROW_SPACE / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 0, useX
								+ 10, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[1], useX
						+ 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number, 6,
						7, Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[2],
						useX + 26 + 2 + 24 + 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 1, useX + 6 + layout[2]
								/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0,
						screenSizeW / 2 + 26 + 2 + 24
								+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[4],
						screenSizeW / 2 + 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE
								+ 4 + i * oneHigh, common_number, 6, 7,
						Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[5],
						screenSizeW / 2 + 26 + 2 + 24
								+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);
			}
		}
		yy = yy + oneHigh / 2;
		if (arrow != null) {
			g.drawRegion(arrow, 0, 0, 15, 15, 0, orgX+layout[0] + 8 + shake, yy +
					(useIndex - useFyIndex) * oneHigh, Graphics.HCENTER|Graphics.VCENTER);
		}
	}

	/**
	 * States 0 and 1 draw the book lists: a header with the caught count, the list of the selected
	 * tab and the tab row at the bottom. States 2 and 3 draw one pet's detail with elements,
	 * animation and name, then either its gene and stars (2) or the synthesis list and progress
	 * (3).
	 */
	private void drawTjInfo(Graphics g) {
		int x = layout[0];
		int y = layout[1] + layout[3];//取出背景布局的中间部分
		int h = Tools.FONT_ROW_SPACE + 8;
		g.setColor(0x222627);
		if (tjState == 1||tjState == 0){
				g.fillRect(x + 4, y + h - 1, layout[2] - 8, 3);
				g.fillRect(x + 4, image2Height + y - h - 1, layout[2] - 8, 3);
				g.setColor(0xD8E3E5);
				g.fillRect(x + 4, Tools.FONT_ROW_SPACE + y + 8, layout[2] - 8, 1);
				g.fillRect(x + 4, image2Height + y - h, layout[2] - 8, 1);
				// The caught count is the size of the newly caught list; the total beside it is
				// the fixed 140. Without tjitem the same is drawn as text.
				int count = 0;
				if (checkupNewList != null) {
					count = checkupNewList.getListSize();
				}
				if (tjitem != null) {
					Tools.drawClipImg(g, tjitem, tjitem.getWidth(),
							tjitem.getHeight() >> 1, 0, x + 10, y
							+ (h >> 1), Graphics.VCENTER
							| Graphics.LEFT, 0);
					Tools.drawClipImg(g, tjitem, tjitem.getWidth(),
							tjitem.getHeight() >> 1, 1, x + (layout[2]>>1), y
							+ (h >> 1), Graphics.VCENTER
							| Graphics.HCENTER, 0);
					Tools.drawNumberImage(g, count, x - 6 + 14+ (layout[2]*3/4), y+(h >> 1),
							common_number, 6, 7, 10);
					g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, x+14+ (layout[2]*3/4), y+(h >> 1), 6);
					int listCount =140;
					Tools.drawNumberImage(g, listCount, (layout[2]*3/4) + (x+6+14), y+(h >> 1),
							common_number, 6, 7, 6);
				} else {
					Tools.drawFontWithShadow(g, "发现数：", x + (layout[2] >> 2),
							y + 4, 0xFFEB4C, 0x884A17, Graphics.TOP
							| Graphics.HCENTER);
					Tools.drawFontWithShadow(g, " " + count + "/140", x + (layout[2] >> 1),
							y + 4, 0xFDFFE9, 0x73241D,
							Graphics.TOP | Graphics.HCENTER);
				}
				// Three tab cells 50 pixels apart start a quarter of the width in, and tjChoose
				// plays over the selected one; the text fallback uses 48-pixel steps and a green
				// box.
				if (D21 != null){
					for (int i =0;i<3;i++){
						Tools.drawClipImg(g, D21, D21.getWidth(),
								D21.getHeight()/3, i, i*50+(layout[2] / 4 + x),
								image2Height + y - h / 2, Graphics.VCENTER
								| Graphics.HCENTER, 0);
					}
					if (tjChoose!=null){
						MyTools.playOneAni(g, tjChoose, layout[2] / 4 + x+(menuIdx*50), image2Height+ y - h / 2, true, 0);
					}
				}else{
					for (int i =0; i< 3;i++){
						Tools.drawFontWithShadow(g, tjChoice[i], x - 4
								+(layout[2] / 4 +i*48), image2Height + y
								- (h + Tools.FONT_ROW_SPACE) / 2 , 	
								0xFFEB4C, 0x884A17, Graphics.TOP | Graphics.HCENTER);
					}
					g.setColor(0x00ff00);
					g.drawRect(layout[2] / 4 + x - Tools.FONT_W - 6+(menuIdx*48),
							image2Height + y - (h + Tools.FONT_ROW_SPACE) / 2,
							(Tools.FONT_W << 1) + 4, Tools.FONT_ROW_SPACE + 2);
				}
				// In state 0 the tab arrow sits left of the selected tab; in state 1 the list's
				// own arrow is used.
				if (tjState == 0){
					if (arrowTjType!=null){
						g.drawRegion(arrowTjType, 0, 0, 15, 15, 0, (x + (layout[2] / 4)+(menuIdx*50))+shake-20, image2Height + y - h / 2-5, Graphics.TOP | Graphics.HCENTER);
					}else{
						System.out.println("arrowTjType是空的");
					}
				}
					y += h;
					// menuIdx picks the list drawn; only the newly caught list has a text fallback
					// when it is null.
					if (menuIdx == 0) {
						if (checkupNewList != null) {
							checkupNewList.paint(g);
						} else {
							
							g.setColor(0xffffff);
							g.drawString("您还示开启图集", layout[2] / 2 + x, y, Graphics.TOP
									| Graphics.HCENTER);
						}
					}else if(menuIdx == 1){
						if (checkupElemList != null) {
							checkupElemList.paint(g);
						}
					}
					else if (menuIdx == 2) {
						if (checkupList != null) {
							checkupList.paint(g);
						}
					}
		}else{
			int w = layout[2];
			drawSpriteAtt(g, tjAttrib);
			h = 16;
			// The animation is clipped to the left half of the top band and anchored at its
			// bottom.
			g.setClip(x, y, layout[2]>>1, image1Height);
			int y1 = y + image1Height;
			if (roleShowAv!=null){
				MyTools.playOneAni(g, roleShowAv, x+(layout[2]>>2), y1, true, 0);
			}
			g.setClip(0, 0, Config.screenSize[0], Config.screenSize[1]);
			// The name comes from tjAllShowList, so a pet not yet caught shows the placeholder.
			Tools.drawFontWithShadow2(g, tjAllShowList[tjIndex],
					x + 8, y1, 0x90FEFB, 0x083EAB, Graphics.BOTTOM
					| Graphics.LEFT);
			if (tjState == 2){
				y1 += 4;
				int x1 = x + 8;
				
				// Column 18 lists gene item ids separated by ','; only the first is shown, with
				// its name and a one-row note.
				byte[] jiyin = Tools.splitStrToByteArr(petstdata[tjIndex][18], ",");
				if (GameData.itemLib==null){
					 GameData.readItemData();
				}
				int index =  GameData.getItemSite(jiyin[0]);
				int zi = Tools.myFont.stringWidth("特征基因")+3;
				Tools.drawFontWithShadow2(g, "特征基因", x1, y1, 0xFEEC4C, 0x8B4919, Graphics.LEFT
						| Graphics.TOP);
				g.setColor(0xffffff);
				g.drawString(GameData.itemLib[index], x1+zi, y1, Graphics.LEFT
						| Graphics.TOP);
				if (colorText != null) {
					colorText.clear();
				} else {
					colorText = new ColorfulText();
				}
				colorText.addText(GameData.itemNote[index], layout[2]-10, null, 0xD0FAF8);//添加文本
				colorText.setPos(x1+4, y1 +  Tools.FONT_ROW_SPACE, layout[2] -10,
						Tools.FONT_ROW_SPACE, 1);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
				// Star rows: D13 rows 0 and 3 with tjStar 0 and 2, then rows 1 and 4 with tjStar 1
				// and 3, then row 5 with tjStar 4. Rows are 16 pixels apart, starting about 48
				// pixels above the bottom of the bottom band.
				if (tjStar != null) {
					int starOffset = 0;
					starOffset += 30;
					y1 = layout[1] + 2 + layout[3] + image1Height + image2Height - (24*2);
					if (D13 == null) {
						D13 = Pool.getImageFromPool("/pic/D13.gf");
					}
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 0, x1, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					y1-=3;
					drawTjStar(g, star, x1 + 30, y1 + 8, tjStar[0], 3);
					
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 3, x1 + w / 2, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30 + w / 2, y1 + 8, tjStar[2], 3);
					
					y1 += h;

					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 1, x1, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30, y1 + 8, tjStar[1], 3);
					
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 4, x1 + w / 2, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30 + w / 2, y1 + 8, tjStar[3], 3);
					
					y1 += h;
					
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 5, x1, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30, y1 + 8, tjStar[4], 3);
				}
			}else if (tjState == 3){
				int listY = h + 10;
				int maxCount = image2Height/(Tools.FONT_ROW_SPACE+3);
				if (tjcomposeList!=null){
					tjcomposeList.paint(g);
				}
				
				w = screenSizeW * 3 / 4;
				int x1 = (screenSizeW >> 1) - (w >> 1);
				y1 = screenSizeH >> 1;
				y1 -= Tools.FONT_ROW_SPACE << 1;
				h = (Tools.FONT_ROW_SPACE << 1) + 10;
				// Progress dialog, three quarters of the screen wide and centred, drawn while
				// synthesis runs; cout grows by 5 per paint and the bar is (w - 4) * cout / 100
				// wide.
				if(begin&&!isHecheng&&cout<100){
					g.setColor(0x151513);
					g.fillRoundRect(x1 - 1, y1 - 1, w + 3, h + 3, 8, 8);
					g.setColor(0xF4F3E1);
					g.drawRoundRect(x1, y1, w, h, 8, 8);
					g.setColor(0x67464D);
					g.fillRect(x1 + 2, y1 + 2, w - 3, h - 3);
					x1 += 2;
					w -= 8;
					cout += 5;
					g.setColor(0x8D549F);
					g.drawRect(x1 + 1, h / 2 + y1, w - 2, 5);
					g.setColor(0xF5C4FF);
					g.fillRect(x1 + 2, y1 + 1 + h / 2, (w - 4) * cout / 100, 4);

					String str = "合成中";
					g.setColor(0xffffff);
					g.drawString(str, screenSizeW >> 1, y1 + h, Graphics.BOTTOM
							| Graphics.HCENTER);
				}else if(cout >=100){
					isHecheng = true;
				}
				// When done, the pet is granted, the view returns to the pet detail (state 2) and
				// the flags are cleared so a new synthesis starts from 0.
				if(isHecheng){
					finishHeCheng();
					tjState = 2;//切换状态
					isHecheng = false;
					begin  = false;
					cout = 0;
				}
			}
		}
	}
	/**
	 * Grants the synthesised pet when hechengId is positive. It rebuilds the recipe list so owned
	 * counts refresh, sets the left key to row 2 and adds the pet through GameData.addteamPet. It
	 * then reloads pets and shows a ten-frame alert.
	 */
	public void finishHeCheng(){
		if(hechengId > 0){
			initHecheng();//刷新图集
			setLeftButton(2);
			GameData.addteamPet(hechengId, -1);
			pets = MyTools.getUiPets();
			showAlert("恭喜您增加一只新宠",10);
		}
	}
	
	/**
	 * Draws the role skill page: three bars on the right of the top band and the portrait on the
	 * left. Below them it draws either the skill list and experience line (skillState 0) or the
	 * selected skill's icon, name, level and note (1).
	 */
	private void drawSkillRole(Graphics g) {
		int x = layout[0]+ (ImageWid >> 1)-2;
		int h = image1Height / 3;
		int y = layout[1] + layout[3] + (h >> 1) ;
		int[][] para = new int[3][2];

		// Each bar is a (value, maximum) pair: statusData 3/10, 5/11 and 1/2.
		para[0][0] = roles.statusData[3];
		para[0][1] = roles.statusData[10];
		para[1][0] = roles.statusData[5];
		para[1][1] = roles.statusData[11];
		para[2][0] = roles.statusData[1];
		para[2][1] = roles.statusData[2];
		// Bars start 10 pixels left of the top band's middle.
		drawRoleAtt(g, x -10, y, h, para);// 画立绘的属性
		// 画立绘
		x = layout[0] + 4;
		y=layout[1] + layout[3]+4;
		int w1 = (ImageWid >>1)-22;
		// The portrait height leaves room for the name strip below it.
		int h1 = image1Height - D09.getHeight() / 2 - 12;
		drawHeroAv(g, x, y,w1, h1);
		if (skillState==0){
		
			y += image1Height;
			if (skillViewList!=null && skillViewList.getListSize()>0){
				skillViewList.paint(g);
			}
			x += ImageWid/2;
			y = y + image2Height - 5;
			if (shulian!=null){
				g.drawImage(shulian, x, y, Graphics.HCENTER|Graphics.BOTTOM);
				x+=shulian.getWidth()+10;
			}
			
			if (roles.skill == null) {
				return;
			}
			// The list was built in roles.skill order, so the list index is also the index into
			// roles.skill.
			Tools.drawNumberImage(g,roles.skill[skillViewList.getIndex()].skillExp,
					x,y,
					common_number, 6, 7,
					Graphics.RIGHT | Graphics.BOTTOM);
			
			g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, x, y,
					Graphics.LEFT | Graphics.BOTTOM);
			int tempExp = 0;
			// Skills whose ids are in this list, and id 39, show 0 as the experience needed.
			if (!Tools.intArrContain(new short[]{7,29,30,31,32,35,36,37,38}, skillViewList.getID(skillViewList.getIndex()))) {
				tempExp = roles.skill[skillViewList.getIndex()].upExp;
			}
			if (skillViewList.getID(skillViewList.getIndex())==39){
				tempExp = 0;
			}
			Tools.drawNumberImage(
					g,tempExp,
					x + 6,
					y,
					common_number, 6, 7,
					Graphics.LEFT | Graphics.BOTTOM);
								
		}else if (skillState==1){
			if (colorText!=null){
				colorText.clear();
			}else{
				colorText=new ColorfulText();
			}
			int skillSide =  GameData.getSkillSite(skillViewList.getID(skillViewList.getIndex()));
			if (Skill.skillImgArr==null){
				Skill.initSkillImg();
			}
			x +=2;
			g.drawImage(Skill.skillImgArr[skillSide],x, layout[1]+layout[3]+image1Height+2, Graphics.TOP|Graphics.LEFT);
			x+=Skill.skillImgArr[skillSide].getWidth();
			Tools.drawFontWithShadow(g, 
					Skill.skillLib[skillSide],
					x,
					layout[1]+layout[3]+image1Height+4, 0xFCFFE7, 0x5C1D4A, Graphics.TOP
							| Graphics.LEFT);
			if (number05==null){
				number05=Pool.getImageByBytesFromPool("/pic/number05.gf",2);
			}
			int sy=layout[1]+layout[3]+image1Height;
			x+=Tools.myFont.stringWidth(Skill.skillLib[skillSide]);
			Tools.drawFontWithShadow2(g, "" + (int) roles.skill[skillViewList.getIndex()]
					.level, x + 3,
					sy + 4, 0xFC8AAC, 0x872526, Graphics.TOP
							| Graphics.LEFT);
			
			// The level label follows the number, one CJK character width further right.
			x+=Tools.myFont.stringWidth("田");
			Tools.drawFontWithShadow2(g, "  级", x,
					sy + 4, 0xFFFEE9, 0x5C1D4C, Graphics.TOP
							| Graphics.LEFT);
	
			colorText.addText(Skill.skillNote[skillSide], ImageWid - 20, null,0xffffff);
			colorText.setPos(layout[0]+5, layout[1]+layout[3]+image1Height+Tools.myFont.getHeight(), ImageWid - 20,
					image2Height -  Tools.myFont.getHeight()-6, (image2Height -  Tools.myFont.getHeight()-6) / Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1,true, false);
		}
	}
	
	
	private void drawTjStar(Graphics g, Image image, int x, int y, int num,
			int anchor) {
		// Draws num half-steps: num / 2 full stars from the left half of the image, then a half
		// star from the right half when num is odd. For num 5, full stars go at x and x + one star
		// width and the half star at x + two star widths.
		int totleStar = num/2;
		for (int i = 0; totleStar>0 && i < totleStar; i++) {
			g.drawRegion(image, 0, 0, image.getWidth() / 2,
					image.getHeight(), 0, x + image.getWidth() * i / 2, y,
					anchor);// 画出完整的星
		}
		
		if(num%2 !=0){
			g.drawRegion(image, image.getWidth() / 2, 0, image.getWidth() / 2,
					image.getHeight(), 0, x + image.getWidth() * totleStar / 2, y,
					anchor);// 奇数时补画半颗星
		}
	}
	
	
	/**
	 * Draws the settings page by setupState, using the bar position as a local layout. The save
	 * and load states list Config.rmsCount records with role animation, name, face, value and time
	 * when save info was found, and a placeholder for each record otherwise.
	 */
	private void drawSysSetup(Graphics g) {
		int[] layout = menuview.getPosition();
		int listX = layout[0];
		int listY = layout[1]+layout[3];	
		if(setupState == 0) {
			//绘制系统列表
			if(systemMenu != null) {
				systemMenu.paint(g);
			}
		}else {
			if(setupState == 1 || setupState == 2 || setupState == 5) {
				if(setupState == 1 || memoryApp == 1) {
					if(setup != null) {
						 Tools.drawClipImg(
									g, setup,
									setup.getWidth(), setup.getHeight()/2, 0,
									listX+layout[2]/2, listY+(image1Height>>1),
									Graphics.HCENTER| Graphics.VCENTER, 0);
					}else {
						Tools.drawFontWithShadow(g, "选择记录", 
								listX+layout[2]/2, listY+(image1Height>>1)-Tools.FONT_ROW_SPACE/2,
							 0xD9FDFC, 0x2D74C1, Graphics.HCENTER | Graphics.TOP);;
					}
				}else if(setupState == 2 || memoryApp == 2) {
					if(setup != null) {
						 Tools.drawClipImg(
									g, setup, 
									setup.getWidth(), setup.getHeight()/2, 0,
									listX+layout[2]/2, listY+(image1Height>>1), 
									Graphics.HCENTER| Graphics.VCENTER, 0);
					}else {
						Tools.drawFontWithShadow(g, "选择记录", 
								listX+layout[2]/2, listY+(image1Height>>1)-Tools.FONT_ROW_SPACE/2,
							 0xD9FDFC, 0x2D74C1, Graphics.HCENTER | Graphics.TOP);;
					}
				}
				//绘制内容
				listY += image1Height;
				// Each record takes half of the bottom band, while the arrow steps a fixed 81
				// pixels per record.
				int inside = image2Height/2;
				for(int i=0; i<Config.rmsCount; i++) {
					// 初始化界面
					listX = layout[0];
					final String saveInfo = "记录 " + (i + 1);
					if(memoryApp == 0) {
						if (arrow != null && opState == 9) {//箭头
						
							g.drawRegion(
									arrow, 0, 0, 15, 15, 0,
									listX + 5 + shake,
									listY + (inside / 4) + saveIndex * 81,
									Graphics.HCENTER | Graphics.VCENTER);
						}
					}
					if(GameData.foundRmsInfo ) {
						if(GameData.flag[i] == 1 && saveRoleAv != null && saveRoleAv[i] != null) {
							//绘制人物
							saveRoleAv[i].xPosition = (short) (listX + layout[2]/4);
							saveRoleAv[i].yPosition = (short) (listY - Tools.FONT_ROW_SPACE + inside + inside * i);							
							// The selected record's role plays act 0 and the others act 4, each
							// advancing one frame per paint.
							if(i == saveIndex) {
								saveRoleAv[i].setAct((short)0);
							}else {
								saveRoleAv[i].setAct((short) 4);
							}
							saveRoleAv[i].paint(g);				
							saveRoleAv[i].nextFrame(true);
							listX = layout[0] -15 + layout[2]/2;
							//名字
							Tools.drawFontWithShadow(g, GameData.names[i], 
									layout[0]-10+layout[2], listY+inside*i, 0x35E7EB, 0x023B44, Graphics.RIGHT | Graphics.TOP);;
							
							//头像	
							if(D09 != null) {
								// The D09 row is the record's role id minus 1.
								Tools.drawClipImg(
										g, D09,
										D09.getWidth(), D09.getHeight()>>1, GameData.roleId[i]-1,
										listX+(D09.getWidth()>>1), inside * i + (listY + Tools.FONT_ROW_SPACE*2),
										Graphics.HCENTER | Graphics.VCENTER, 0);
							}
							//等级
							Tools.drawNumberImage(g, GameData.levels[i], listX + (layout[2] / 2 - 40), (inside * i + (listY + Tools.FONT_ROW_SPACE*2)) ,common_number, 6, 7, Graphics.HCENTER | Graphics.VCENTER);
							g.drawImage(D08, listX + layout[2] / 2 -15, inside * i + (listY + Tools.FONT_ROW_SPACE*2), Graphics.HCENTER | Graphics.VCENTER);
							drawTime(g, listX, inside * i + listY+Tools.FONT_ROW_SPACE*3,
									GameData.years[i], GameData.months[i], GameData.days[i],
									GameData.hours[i], GameData.minutes[i]);
						}
					}else {
						g.setColor(0xffffff);
						g.drawString(" 空 ", screenSizeW/2, inside * i + listY, Graphics.HCENTER | Graphics.TOP);
						
					}
				}
				
				if(setupState == 5) {
					MyTools.drawShowAlert(g, menuHintInfo, null, ok_no, screenSizeW, screenSizeH);
				}
			}else if(setupState == 3) {
				listY = listY + (image1Height>>2);
				if(setup != null) {
					 Tools.drawClipImg(
								g, setup,
								setup.getWidth(), setup.getHeight()/2, 1,
								screenSizeW / 2, layout[1]+layout[3]+(image1Height>>1),
								Graphics.HCENTER| Graphics.VCENTER, 0);
				}else {
					Tools.drawFontWithShadow2(g, "游戏音量", 
							screenSizeW / 2, layout[1]+layout[3]+(image1Height>>1)-Tools.FONT_ROW_SPACE/2,
						 0xD9FDFC, 0x2D74C1, Graphics.HCENTER | Graphics.TOP);;
				}				
				// Ten volume bars at a 12-pixel pitch span 117 pixels (nine gaps of 12 plus a
				// 9-pixel bar) and are centred: on a 240-pixel screen x1 is 61.
				int  x1  = (screenSizeW - 10*9-27)/2;
				int  y1  = screenSizeH/2+20;
				// Volume is shown in tenths: 70 lights seven bars.
				int musicVolume = Config.musicVolumn/10;  //音量大小
				g.setColor(0xc5c5c5);
				if(music != null) {
					music.setPosition(screenSizeW>>1, (screenSizeH>>1) - 20);
					music.paint(g);
					// The sound animation advances on every third thread step.
					if(SceneCanvas.self.threadStep % 3 == 0)
						music.nextFrame(true);  //飘动速度
					for(int i=0; i<10; i++) {
						if(i < musicVolume) {
							g.setColor(0xfffcdc);
							g.fillRect(i*12+x1, y1 , 9, 5);
							g.setColor(0xFFF04E);
							g.fillRect(i*12+1+x1, y1+1 , 8, 4);	
						}else {
							g.setColor(0xe6e6e6);
							g.fillRect(i*12+x1, y1 , 9, 5);
							g.setColor(0xc5c5c5);
							g.fillRect(i*12+x1 + 1, y1 + 1, 8, 4);	
						}
					}		
				}else {
					// Without the sound animation the bars rise 4 pixels each, bar i being 5 + 4i
					// pixels tall.
					for(int i=0; i<10; i++) {
						if(i < musicVolume) {
							g.setColor(0xfffcdc);
							g.fillRect(i*12+x1, y1-i*4 , 9, 5+i*4);
							g.setColor(0xFFF04E);
							g.fillRect(i*12+1+x1, y1+1-i*4 , 8, 4+i*4);	
						}else {
							g.setColor(0xe6e6e6);
							g.fillRect(i*12+x1, y1-i*4 , 9, 5+i*4);
							g.setColor(0xc5c5c5);
							g.fillRect(i*12+x1 + 1, y1 + 1-i*4, 8, 4+i*4);	
						}
					}
				}
				// The number is shown only when music plays and at least one bar is lit; otherwise
				// the off label is drawn.
				if(Config.playMusic && musicVolume != 0) {
					Tools.drawNumberImage(g, Config.musicVolumn, screenSizeW/2, Tools.FONT_ROW_SPACE/2+ (y1+5+4), common_number, 6, 7, Graphics.HCENTER | Graphics.VCENTER);
				}else {
					g.setColor(0xffffff);
					g.drawString("关", screenSizeW/2, y1+5+4, Graphics.HCENTER | Graphics.TOP);
				}
				// The left and right D11 halves flank the value and move with shake.
				Tools.drawClipImg(g, D11, D11.getWidth()/2, D11.getHeight(), 0, 
							screenSizeW/2-Tools.FONT_ROW_SPACE-shake, Tools.FONT_ROW_SPACE/2+(y1+5+2),
						Graphics.TOP | Graphics.LEFT, 0);
				Tools.drawClipImg(g, D11, D11.getWidth()/2, D11.getHeight(), 1, 
							screenSizeW/2+Tools.FONT_ROW_SPACE+shake, Tools.FONT_ROW_SPACE/2+(y1+5+2), 
						Graphics.TOP | Graphics.RIGHT, 0);
			}else if(setupState == 4) {
				MyTools.drawShowAlert(g, "确定返回到主单菜界面？", null, ok_no, screenSizeW, screenSizeH);
			}else if(setupState == 6){
				if(systemMenu != null) {
					systemMenu.paint(g);
				}
				MyTools.drawShowAlert(g, "当前积分: "+GameData.jiFeng+"，是否上传？", null, ok_no, screenSizeW, screenSizeH);
			}
		}
	}

	
	/**
	 * Draws a timestamp with 6-pixel glyphs at fixed offsets: year at x, month at x + 30, day at x
	 * + 48, hour ending at x + 72 and minute ending at x + 90, with separator glyphs between.
	 * Month, day, hour and minute under 10 get a drawn leading 0, so 3 appears as 03.
	 */
	private void drawTime(Graphics g,int x,int y, int year , int mon , int day, int hour, int min) {

		if(common_number != null) {
			Tools.drawNumberImage(g, year, x, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			g.drawRegion(common_number, 60, 0, 6, 7, 0, x+26, y, Graphics.LEFT | Graphics.TOP);
			
			
			if(mon < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x+30, y, Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, mon, x + 36, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}else {
				Tools.drawNumberImage(g, mon, x + 30, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}
			
			g.drawRegion(common_number, 60, 0, 6, 7, 0, x+42, y, Graphics.LEFT | Graphics.TOP);
			
			if(day < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x+48, y, Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, day, x+53, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}else {
				Tools.drawNumberImage(g, day, x+48, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}
			
			Tools.drawNumberImage(g, hour, x+72, y, common_number, 6, 7, Graphics.RIGHT | Graphics.TOP);
			if(hour < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 60, y, Graphics.LEFT | Graphics.TOP);
			}
			g.drawRegion(common_number, 78, 0, 6, 7, 0, x+72, y, Graphics.LEFT | Graphics.TOP);
			Tools.drawNumberImage(g, min, x + 90, y, common_number, 6, 7, Graphics.RIGHT | Graphics.TOP);
			if(min < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 78, y, Graphics.LEFT | Graphics.TOP);
			}
		}
		
	}
	
	/***********************绘制任务相关信息******************************/
	private void drawTaskInfo(Graphics g) {
		// Draws the task page. For taskState 0, 1, 2, 4 and 5 it draws two tabs and the list of
		// the selected tab, adding the delete popup or confirmation; for 3 it draws the detail of
		// task taskLookId.
		int listX = layout[0];
		int listY = layout[1]+layout[3];
		if(taskState == 1 || taskState == 2
			|| taskState == 0 || taskState == 4 
			|| taskState == 5) {
			for(int i=0;i < 2;i++){

				if(taskNameArr1 != null) {
					// The selected tab is drawn from taskNameArr and the other from taskNameArr1;
					// the arrow appears only while a tab is being chosen (taskState 0).
					if(taskIndex == i) {
						if (arrow != null && opState == 7 && taskState== 0) {//箭头
							g.drawRegion(
									arrow, 0, 0, 15, 15, 0,
									listX + 10 + shake + ImageWid*i/2, listY + (image1Height>>1),
									Graphics.HCENTER | Graphics.VCENTER);
						}
						Tools.drawClipImg(
								g, taskNameArr,
								taskNameArr.getWidth(), taskNameArr.getHeight()>>1, i,
								ImageWid/4+listX+ImageWid*i/2, listY+(image1Height>>1),
								Graphics.HCENTER | Graphics.VCENTER, 0);
					}else {
						Tools.drawClipImg(
								g, taskNameArr1,
								taskNameArr1.getWidth(), taskNameArr1.getHeight()>>1, i,
								ImageWid/4+listX+ImageWid*i/2, listY+(image1Height>>1), 
								Graphics.HCENTER | Graphics.VCENTER, 0);
					}
					
				}else {
					if(taskIndex == i) {
						if (arrow != null && opState == 7 && taskState== 0) {//箭头
							g.drawRegion(
									arrow, 0, 0, 15, 15, 0,
									listX + 10 + shake + ImageWid*i/2, listY + (image1Height>>1),
									Graphics.HCENTER | Graphics.VCENTER);
						}
						Tools.drawFontWithShadow(g, taskType[i],
								-4+ImageWid/4+listX+ImageWid*i/2,
								listY+(image1Height - Tools.FONT_ROW_SPACE >>1),
								 0xF3F1DC, 0x5C1B53, Graphics.HCENTER | Graphics.TOP);
					}else {
						Tools.drawFontWithShadow(g, taskType[i],
								-4+ImageWid/4+listX+ImageWid*i/2,
								listY+(image1Height - Tools.FONT_ROW_SPACE >>1),
								0x8DFFFB, 0x245283, Graphics.HCENTER | Graphics.TOP);;
					}
				}
				
			}
			listY = listY + image1Height;
			// taskIndex 0 shows the main-line list with its heading, 1 the branch list.
			if(taskIndex == 0) {
				//进行绘制
				Tools.drawFontWithShadow2(g, "任务名称", 
						Config.screenSize[0] >>1, listY+2,
					 0xFEFF9D, 0xA54E23, Graphics.TOP | Graphics.HCENTER);
				if(mainListV != null && mainListV.getListSize() > 0) {
					mainListV.paint(g);
				}else {
					g.setColor(0xffffff);
					g.drawString("任务列表为空", 
							Config.screenSize[0] >>1, 
							Config.screenSize[1] >>1,
							Graphics.HCENTER | Graphics.TOP);
				}
			}else {
				if(taskListV != null && taskListV.getListSize() > 0) {
					taskListV.paint(g);
				}else {
					g.setColor(0xffffff);
					g.drawString("任务列表为空", 
							Config.screenSize[0] >>1, 
							Config.screenSize[1] >>1,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
			//	是否删除确定
			if(taskState == 4) {
				// Delete popup: two entries (strmenu 15 and 16), two CJK characters wide plus 10,
				// above the screen centre.
				short insideW = (short) (Tools.myFont.stringWidth("佳佳")+10);
				short insideH = (short) (10 + 24);
				short insideY = (short)((screenSizeH-insideH)/2 - Tools.FONT_ROW_SPACE*2);
				drawFlickFram( g, new int[]{15,16}, 
						taskInIndex, 
						screenSizeW/2, insideY, insideW, insideH + 10, 0x67464D);
			}else if(taskState == 5) {//确认菜单
				MyTools.drawShowAlert(g, "确定删除当前所选任务？", null,
						ok_no, screenSizeW, screenSizeH);
			}
			
		}else if(taskState == 3) {
			// The type badge is skipped on the N5800 model; otherwise the name moves right by the
			// width the badge returns.
			if(!Config.model.equals("N5800")) {
				listX += TaskListView.drawTaskType(g,common_number, 
								GameData.teamTask[taskLookId].taskType, listX + 15, listY+6);
			}
			g.setColor(0x8DFFFD);
			g.drawString(GameData.teamTask[taskLookId].taskName,
					listX + 15, listY + 6, Graphics.LEFT | Graphics.TOP);			
			//右上角是否完成指示
			if(GameData.teamTask[taskLookId].isFinish) {
				// Frame 0 of flag marks a finished task and frame 1 an unfinished one.
				Tools.drawClipImg(
								g, flag,
								flag.getWidth()/2, flag.getHeight(), 0,
								layout[0] + layout[2] - 15, listY+image1Height/2,
								Graphics.HCENTER | Graphics.VCENTER, 0);
			}else {
				Tools.drawClipImg(
							g, flag, 
							flag.getWidth()/2, flag.getHeight(), 1,
							layout[0] + layout[2] - 15, listY+image1Height/2, 
							Graphics.HCENTER | Graphics.VCENTER, 0);
			}
			if(detail != null) {
				detail.paint(g);
			}			
		}
	}
	
	/*********************物品相关******************************/
	/**
	 * 绘制物品
	 * 包括三种分类
	 */
	private void drawGoodsInfo(Graphics g) {
		// Tabs are a quarter of the width apart, starting a sixth in. The grid starts below the
		// top band, and the name line (countShowY) sits 125 pixels below it for a 5-row grid.
		int listX = layout[0] + 5+ layout[2]/6;
		int listY = layout[1]+layout[3] + (image1Height >>1);
		int allShowX = layout[0]+8;
		int allShowY = layout[1]+layout[3]+(image1Height)+4;
		int distWay = 5; //卷滚轴的距离
		int countShowY = allShowY + goodsShowLine*25; 		//计数显示位置
		//分为道具 素材 其他
		for(int i=0; i<3; i++) {
			// The selected tab comes from goodsPc1 and the others from goodsPc, each sheet holding
			// three rows.
			if(goodsPc1 != null) {
				if(i == goodsIndex) {
					g.drawRegion(
							goodsPc1, 
							0, (goodsPc1.getHeight()/3) * i , 
							goodsPc1.getWidth() , goodsPc1.getHeight()/3, 
							0, 
							listX+ layout[2]/4*i + goodsPc.getWidth()/2, 
							listY , 
							Graphics.HCENTER | Graphics.VCENTER);
					if (arrow != null && opState == 6&& goodsState == 0) {//箭头
						g.drawRegion(
								arrow, 0, 0, 15, 15, 0,
								layout[2]/4*i + listX -5 + shake,  listY,
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}else {
					g.drawRegion(
							goodsPc, 
							0, (goodsPc.getHeight()/3) * i , 
							goodsPc.getWidth() , goodsPc.getHeight()/3, 
							0, 
							listX + layout[2]/4*i + goodsPc.getWidth()/2, 
							listY , 
							Graphics.HCENTER | Graphics.VCENTER);
				}
				
			}else {
				if(i == goodsIndex) {
					Tools.drawFontWithShadow(g, GoodsType[i],
							listX+12+layout[2]/4*i, listY-Tools.FONT_ROW_SPACE/2, 
							0xF3F1DC, 0x5C1B53, Graphics.HCENTER | Graphics.TOP);
					if (arrow != null && opState == 6 && goodsState == 0) {//箭头
						g.drawRegion(
								arrow, 0, 0, 15, 15, 0,
								layout[2]/4*i + listX -5 + shake,  listY,
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}else {
					Tools.drawFontWithShadow(g, GoodsType[i],
							listX+12+layout[2]/4*i, listY-Tools.FONT_ROW_SPACE/2, 
							0x8DFFFB, 0x245283, Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
		for(int i = 0;i <goodsShowLine;i++){
			for(int j = 0;j <goodsShowRow;j++){
				drawOutLine(g,allShowX+25*j,allShowY+25*i,0xeddfec,0x6a425d);
			}
		}
		// The scroll range is goodsMaxNum / 7 rows, with 5 rows visible.
		MyTools.drawRollArrow(g, null, null, 
				allShowX+25*goodsShowRow, allShowY, 
				25*goodsShowLine-distWay, 
				MyConfig.goodsMaxNum/goodsShowRow, goodsShowLine, 
				goodsFyIndex);
		//循环填充数字和物品
		if(itemArr3 != null && itemArr3[goodsIndex] != null) {
			for(int i = 0;i <goodsShowLine;i++){
				for(int j = 0;j <goodsShowRow && 
						goodsFyIndex*goodsShowRow+j+goodsShowRow*i < itemArr3[goodsIndex].length 
						;j++){
					// Cell (i, j) shows entry goodsFyIndex * 7 + i * 7 + j of the tab: with
					// goodsFyIndex 1, row 0 column 2 is entry 9. The loop stops at the tab's entry
					// count.
					int site = GameData.getItemSite(itemArr3[goodsIndex][goodsFyIndex*goodsShowRow+j+goodsShowRow*i][0]);
					if(GameData.itemImg[site] != null)
						g.drawImage(GameData.itemImg[site],allShowX+11+25*j, allShowY+11+25*i,3);
					Tools.drawNumberImage(g, itemArr3[goodsIndex][goodsFyIndex*goodsShowRow+j+goodsShowRow*i][1],
							allShowX+11+25*j, allShowY+20+25*i, common_number, 6, 7, Graphics.HCENTER | Graphics.BOTTOM);	
				}
			}
		}else {
			Tools.drawFontWithShadow(g, "没有相关物品", Config.screenSize[0]>>1,
					countShowY - 4+Tools.myFont.getHeight()/2, 
					0xD0F8F7, 0x1241AD, Graphics.HCENTER | Graphics.TOP);
		}		
		//绘制选中的物品
		if(goodsState != 0 ) {
			// Sub-states 1 to 4 show the selected entry's name with a two-line note beside it.
			if(goodsState == 1 || goodsState == 2||
					goodsState == 4|| goodsState == 3) {
				// Nothing is described when the selected slot lies past the tab's entries.
				if(itemArr3 != null && itemArr3[goodsIndex] != null && goodsSideIndex < itemArr3[goodsIndex].length) {
					if(colorText != null) {
						colorText.clear();
					}else {
						colorText = new ColorfulText();
					}
					int site = GameData.getItemSite(itemArr3[goodsIndex][goodsSideIndex][0]);
					//绘制名称
					Tools.drawFontWithShadow(g, GameData.itemLib[site], allShowX, countShowY-4, 
								0xD0F8F7, 0x1241AD, Graphics.LEFT | Graphics.TOP);
					//绘制介绍
					
					colorText.addText(GameData.itemNote[site], layout[2]-14-Tools.myFont.stringWidth(GameData.itemLib[site]), 
													null, 0xCFF9F8);
					colorText.setPos(Tools.myFont.stringWidth(GameData.itemLib[site])+allShowX, countShowY-7,
										layout[2]-14-Tools.myFont.stringWidth(GameData.itemLib[site]), 
										Tools.myFont.getHeight()*2,2);
					colorText.drawColorTextNew(g,colorText,1,true,false);
				}
				//绘制箭头
				if(goodsState == 1) {	//需要一个item的序号
					// The arrow cell comes from the absolute slot: goodsSideIndex 16 with
					// goodsFyIndex 1 puts it at column 2, visible row 1.
					short offx = (short) (goodsSideIndex%goodsShowRow);
					short offy = (short) (goodsSideIndex/goodsShowRow-goodsFyIndex);
					if(arrow != null) {
						g.drawRegion(
								arrow, 0, 0, 15, 15, 0,
								offx*25+allShowX + shake,  offy*25+allShowY + 11,
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}else if(goodsState == 2) {
					//绘制menu
					int MENU_SPCEING = 16;
					short insideW = (short) (Tools.myFont.stringWidth("田田")+10);
					// Popup height is 16 pixels per entry plus 4 for each goodsShowlist entry
					// after the first.
					short insideH = (short) (goodsShowMenu.length * MENU_SPCEING + (goodsShowlist.length-1)*4);
					short insideY = (short)((screenSizeH-insideH)/2 - Tools.FONT_ROW_SPACE*2);
					drawFlickFram( g, goodsShowMenu, 
							goodsSureIndex, 
							screenSizeW/2, insideY, insideW, insideH, 0x67464D);
				}else if(goodsState == 4) {
					// Sub-state 4 shows the quantity dialog without a price; 3 adds the total sell
					// price, the unit sell price times sureNumber.
					drawThrowAndSell(g, false, itemArr3[goodsIndex][goodsSideIndex][1],0, sureNumber);
				}else if(goodsState == 3){
					drawThrowAndSell(g, true, itemArr3[goodsIndex][goodsSideIndex][1],
							GameData.itemSellPrice[GameData.getItemSite(itemArr3[goodsIndex][goodsSideIndex][0])],
							sureNumber);
				}
			}	
		}
	}

	/**
	 * Draws the suit row below the top band: the role's suit title and a worn count against 6.
	 * Next come six cells holding the suit pieces, with a sparkle where the worn item belongs to
	 * the suit, and a divider at y + heightItem2 + 2.
	 */
	private void drawSuitInfo(Graphics g, int x, int y, int heightItem2) {
		if (taoz != null) {
			Image suitImage = this.taoz;
			int rolesId_2 = this.taoz.getHeight() >> 1;
			g.drawRegion(suitImage, 0, (((MySprite) (roles)).id - 1) * rolesId_2,
					this.taoz.getWidth(), this.taoz.getHeight() >> 1, 0, x + 4,
					y + 5, 20);
		}
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x + 22, taoz.getHeight() / 2 + y + 5, 17);
		Tools.drawNumberImage(g, taoTolte, x + 15, taoz.getHeight() / 2 + y + 5, common_number, 6, 7, 20);
		g.drawRegion(common_number, 66, 0, 6, 7, 0, x + 22 - 6, taoz.getHeight() / 2 + y + 5, 24);
		Tools.drawNumberImage(g, 6, x + 22 + 6, taoz.getHeight() / 2 + y + 5, common_number, 6, 7, 20);
		g.drawRegion(common_number, 72, 0, 6, 7, 0, x + 22 + 6 + 6 + 1, taoz.getHeight() / 2 + y + 5, 20);

		int width = x + (taoz.getWidth() + 8);
		int i;
		// Cells are 22 pixels apart; cell i shows taozArr[i] and sparkles when the item worn in
		// slot i is in taozArr.
		for (i = 0; i < 6; i++) {
			if (taozArr != null) {
				if (Tools.intArrContain(taozArr, roles.myEquip[i])) {
					MyTools.playOneAni(g, equipStar[i],i*22+(width-1), y + 2, true, 0);
				}
				drawOutLine(g, i*22+width, y+3, 16381892, 9524792);
				if(Equip.equipImg[GameData.getEquipSite(taozArr[i])] != null){
					g.drawImage(Equip.equipImg[GameData.getEquipSite(taozArr[i])], width+10+22*i, heightItem2/2+y,3);
				}
			}
		}

		// posX returns to x, so the divider spans image1Wid from the panel's left edge.
		int posX = width - this.taoz.getWidth()-8;
		int posY = y + heightItem2 + 2;
		// 底部分隔线
		g.setColor(2303014);
		g.fillRect(posX + 1, posY - 1, image1Wid - 2, 2);
		g.setColor(14083300);
		g.fillRect(posX + 2, posY, image1Wid - 4, 1);
	}
	
	/**
	 * 画装备栏
	 * 
	 * @param g
	 * @param posX
	 * @param posY
	 * @param widthItem
	 * @param heightItem
	 */
	private void drawEquipRoles(Graphics g, int posX, int posY, int widthItem,
			int heightItem) {
		// Draws the role figure and six worn slots in three rows of two columns. The slot index is
		// column * 3 + row, so the left column holds 0 to 2 and the right 3 to 5. The fourth
		// argument sets row spacing (a third of it) and the fifth column spacing: with 86 the
		// right column starts 56 pixels right of posX.
		if (equipRoleShowAv != null) {
			MyTools.playOneAni(g, equipRoleShowAv, posX + heightItem / 2 - 4,
					posY + widthItem - 10, true, 0);
		}
		int itemHeight = widthItem / 3;
		int itemWidth = heightItem / 3;
		for (int yy = 0; yy < 3; yy++) {
			for (int xx = 0; xx < 2; xx++) {
				drawOutLine(g, xx * 2 * itemWidth + posX, itemHeight * yy + posY,
						15589356,
						6963805);
				// Empty slots keep just the frame.
				if (roles.equip[xx * 3 + yy] != null) {
					int arrayPos = GameData
							.getEquipSite(roles.equip[xx * 3 + yy].id);
					if (Equip.equipImg[arrayPos] != null) {
						g.drawImage(Equip.equipImg[arrayPos], posX - 2+ itemWidth / 2 + xx * 2 * itemWidth,
								posY - 2 + itemHeight / 2 + itemHeight * yy,3);
					}
				}
			}
		}
	}
	/**
	 * 画攻防等的相关属性.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param heightItem
	 */
	private void drawRoleAtt(Graphics g, int x, int y,
			int heightItem) {
		// Lists statusData 10 to 14, one per row with a D13 icon; the first two rows use icon rows
		// 0 and 1 and the rest use icon rows 3 to 5.
		int value[] = { roles.statusData[10], roles.statusData[11],
				roles.statusData[12], roles.statusData[13], roles.statusData[14] };
		for (int j123 = 0; j123 < 5; j123++) {
			if (D13 != null) {
				if(j123<2){
					Tools.drawClipImg(g, D13, D13.getWidth(), D13.getHeight() / 10, j123, x, j123*heightItem+y+heightItem/2,
							3, 0);
				  Tools.drawNumberImage(g, value[j123], x+5+D13.getWidth(),
						  heightItem/2+y+j123*heightItem, common_number, 6, 7,
						  3);
				}else{
					Tools.drawClipImg(g, D13, D13.getWidth(), D13.getHeight() / 10, j123+1, x,heightItem/2+y+j123*heightItem,
							3, 0);
					Tools.drawNumberImage(g, value[j123], x+5+D13.getWidth(),
							heightItem/2+y+j123*heightItem, common_number, 6, 7,
							3);
				}
			}
		}
	}

	/**
	 * 记录所有物品的分类信息: => 回复类 |=> 镶嵌类 |=> 其他类 定义类全局变量： short[][][] itemArr3 =
	 * null; 保存的值为：itemArr3[0] 回复类 itemArr3[1] 镶嵌类 itemArr3[2]其他类
	 */
	public void classifyItem() {
		// Splits GameData.teamItems ([id, count] rows) into three lists by item type: 1 goes to
		// recovery, 2, 5 and 6 to inlay, 3 and 4 to other, and any other type is left out. The
		// result is itemArr3 = {recovery, inlay, other}, matching the goods tabs.
		short[][] regainArr = null;
		short[][] inlayArr = null;
		short[][] otherArr = null;
		short[] tmpArr;
		if (GameData.teamItems != null) {
			// 循环所有物品
			for (int i = 0; i < GameData.teamItems.length; i++) {
				int tmpRecoad = GameData.getItemSite(GameData.teamItems[i][0]);
				tmpArr = null;
				tmpArr = Tools.addToShortArr(tmpArr, GameData.teamItems[i][0]);
				tmpArr = Tools.addToShortArr(tmpArr, GameData.teamItems[i][1]);

				if (GameData.itemType[tmpRecoad] == 1) {
					regainArr = Tools.addToShortArr2(regainArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 2) {
					inlayArr = Tools.addToShortArr2(inlayArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 3) {
					otherArr = Tools.addToShortArr2(otherArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 4) {
					otherArr = Tools.addToShortArr2(otherArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 5) {
					inlayArr = Tools.addToShortArr2(inlayArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 6) {
					inlayArr = Tools.addToShortArr2(inlayArr, tmpArr);
				}
			}
		}
		itemArr3 = null;
		itemArr3 = MyTools.addToShortArr3(itemArr3, regainArr);
		itemArr3 = MyTools.addToShortArr3(itemArr3, inlayArr);
		itemArr3 = MyTools.addToShortArr3(itemArr3, otherArr);
	}

	/**
	 * 画边框.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param inColor
	 * @param outColor
	 */
	public static void drawOutLine(Graphics g, int x, int y, int inColor,
			int outColor) {
		// Draws a 21 by 21 cell: outer frame in outColor, inner frame in inColor, then a dark
		// fill.
		g.setColor(outColor);// z装备界面
		g.drawRect(x, y, 20, 20);

		g.setColor(inColor);
		g.drawRect(x + 1, y + 1, 18, 18);

		g.setColor(0x292823);
		g.fillRect(x + 2, y + 2, 17, 17);
	}

	/**
	 * For every state but the inlay view, draws the worn slots, suit row and role values, works
	 * out the stat change of the chosen item and draws it as gains or losses on the right. State 0
	 * adds worn slot details or suit bonuses; states 1 and 2 add the bag grid and the chosen bag
	 * item. State 3 draws the inlay view and completes a pending inlay.
	 */
	private void drawEquipInfo(Graphics g) {
		if (colorText != null) {
			colorText.clear();
		} else {
			colorText = new ColorfulText();
		}
		int x = layout[0];
		int y = layout[1] + layout[3];
		int h = image1Height / 5;
		if (equipState != 3) {
			drawEquipRoles(g, (x + 6), y + 4, image1Height - 10, (ImageWid / 2) - 10);
			drawSuitInfo(g, x, (y + image1Height), 26);
			drawRoleAtt(g, (x + (ImageWid / 2) + 15), y, h);
			int offAtk = 0, offDef = 0, offMove = 0;
			int offHPMax = 0;
			int offMPMax = 0;
			// In state 0 the change is the selected worn item's own stats, so each shows as a
			// gain.
			if (equipState == 0) {
				if (equipIndex < 6) {
					if (roles.equip[equipIndex] != null) {
						offAtk = roles.equip[equipIndex].getWeaponAttack();
						offMPMax = roles.equip[equipIndex].getWeaponMpMax();
						offDef = roles.equip[equipIndex].getWeaponDefence();
						offMove = roles.equip[equipIndex].getWeaponBodyMove();
						offHPMax = roles.equip[equipIndex].getWeaponHpMax();
					}
				}
				x = layout[0];
				y = layout[1] + layout[3];
				h = image1Height / 5;
				// 显示装备栏
				x = x + 6;
				y = y + 2;
				h = image1Height - 6;
				int wid = (ImageWid / 2) - 10;
				int itemh = (h) / 3;
				int itemw = (wid) / 3;
				// Arrow placement: slots 0 to 2 on the left column, 3 to 5 two cell widths to the
				// right, and suit entries along the suit row at 22-pixel steps.
				if (opState == 5) {
					if (equipIndex < 3) {
						if (arrow != null) {
							g.drawRegion(arrow, 0, 0, 15, 15, 0, x + shake, itemh / 2 + y + itemh * (equipIndex), 3);
						}
					} else if (equipIndex < 6) {
						if (arrow != null) {
							g.drawRegion(arrow, 0, 0, 15, 15, 0, shake + x + itemw * 2,
									itemh / 2 + y + itemh * (equipIndex - 3), 3);
						}
					} else {
						if (arrow != null) {
							g.drawRegion(arrow, 0, 0, 15, 15, 0, shake + x + taoz.getWidth() + (equipIndex - 6) * 22,
									y - 6 + image1Height + 20, 3);
						}
					}
				}
				if (equipIndex < 6) {// 显示装备文字说明栏
					if (roles.equip[equipIndex] != null) {
						int arraySide = GameData.getEquipSite(roles.equip[equipIndex].id);
						Tools.drawFontWithShadow2(g, Equip.equipLib[arraySide], x, image1Height + y + 20 + 6, 13695224,
								1196460, 20);
						colorText.addText(Equip.getEquipInfo(roles.equip[equipIndex]), layout[2] - 10, null, 0xFFFFFF);
						colorText.addText(Equip.equipNote[arraySide], ImageWid - 10, null, 0xFFFFFF);
					} else {
						// Empty slots are named from this local label list by slot 0 to 5.
						String[] partInfo = { "武器", "帽子", "衣服", "鞋子", "项链", "戒指" };
						colorText.addText(partInfo[equipIndex] + "部位", ImageWid - 10, null, 0xFFFFFF);
					}
				} else {
					if (taozArr == null) {
						return;
					}
					String taoStr = null;
					Tools.drawFontWithShadow2(g, Equip.equipLib[GameData.getEquipSite(taozArr[equipIndex - 6])], x,
							(image1Height + y + 20 + 6), 13695224, 1196460, 20);
					int taiColor = 0xFFFFFF;
					// Each bonus line is highlighted once enough pieces are worn, at 2, 4 and 6.
					// Only role ids 1 and 2 get bonus text here.
					if (taoTolte >= 2) {
						taiColor = 15925024;
					}
					if (((MySprite) roles).id == 1) {
						taoStr = "防御+300 (二件)";
					} else if (((MySprite) roles).id == 2) {
						taoStr = "生命+500 (二件)";
					}
					colorText.addText(taoStr, ImageWid - 10, null, taiColor);
					if (taoTolte >= 4) {
						taiColor = 15925024;
					} else {
						taiColor = 0xFFFFFF;
					}
					if (((MySprite) roles).id == 1) {
						taoStr = "气力+400 (四件)";
					} else if (((MySprite) roles).id == 2) {
						taoStr = "敏捷+300 (四件)";
					}
					colorText.addText(taoStr, ImageWid - 10, null, taiColor);
					if (taoTolte >= 6) {
						taiColor = 15925024;
					} else {
						taiColor = 0xFFFFFF;
					}
					if (((MySprite) roles).id == 1) {
						taoStr = "生命+600 (六件)";
					} else if (((MySprite) roles).id == 2) {
						taoStr = "攻击+500 (六件)";
					}
					colorText.addText(taoStr, ImageWid - 10, null, taiColor);
				}
				// The text area starts below the suit row and is 44 pixels shorter than the bottom
				// band.
				y = (image1Height + y + 40) + 4;
				colorText.setPos(x, y, ImageWid - 10, image2Height - 40 - 4,
						(image2Height - 40 - 4) / Tools.FONT_ROW_SPACE);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
			} else if (equipState == 1 || equipState == 2) {
				// Bag item against worn item: the change is bag minus worn. With nothing worn it
				// is the bag item's stats, and with no bag item it is minus the worn stats. A bag
				// weapon with attack 30 over a worn 45 gives -15, drawn as a loss of 15.
				if (GameData.equipIndexInBag[equipIndex] != null
						&& equipChangIndex < GameData.equipIndexInBag[equipIndex].length) {
					if (roles.equip[equipIndex] != null) {
						offAtk = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponAttack()
								- roles.equip[equipIndex].getWeaponAttack();
						offDef = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponDefence()
								- roles.equip[equipIndex].getWeaponDefence();
						offMove = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponBodyMove()
								- roles.equip[equipIndex].getWeaponBodyMove();
						offHPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponHpMax()
								- roles.equip[equipIndex].getWeaponHpMax();
						offMPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponMpMax()
								- roles.equip[equipIndex].getWeaponMpMax();
					} else {

						offAtk = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponAttack();
						offDef = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponDefence();
						offMove = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponBodyMove();
						offHPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponHpMax();
						offMPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponMpMax();
					}

				} else {
					if (roles.equip[equipIndex] != null) {
						offAtk = -roles.equip[equipIndex].getWeaponAttack();
						offDef = -roles.equip[equipIndex].getWeaponDefence();
						offMove = -roles.equip[equipIndex].getWeaponBodyMove();
						offHPMax = -roles.equip[equipIndex].getWeaponHpMax();
						offMPMax = -roles.equip[equipIndex].getWeaponMpMax();

					}
				}
				int equipShowSpace = 26;
				int equipShowX = layout[0] + equipShowSpace;
				y = y + (image1Height + 30);
				// Text below the grid gets what is left of the bottom band after 30 pixels and the
				// grid rows.
				int textH = image2Height - 30 - equipShowLine * (equipShowSpace);
				if (this.partInfo != null) {
					Tools.drawClipImg(g, this.partInfo, this.partInfo.getWidth() / 6, this.partInfo.getHeight(),
							equipIndex, layout[0] + 4, y + 4, 20, 0);
				}
				for (int i = 0; i < equipShowLine; i++) {
					for (int j = 0; j < equipShowRow; j++) {
						drawOutLine(g, equipShowX + j * equipShowSpace, y + i * equipShowSpace, 15589356, 6963805);
						if (GameData.equipIndexInBag[equipIndex] != null
								&& equipFyIndex * equipShowRow + i * equipShowRow + j < GameData.equipIndexInBag[equipIndex].length) {
							int arrayPos = GameData.getEquipSite(GameData.equipIndexInBag[equipIndex][equipFyIndex
									* equipShowRow + i * equipShowRow + j]);
							if (Equip.equipImg[arrayPos] != null) {
								g.drawImage(Equip.equipImg[arrayPos], equipShowX + 11 + equipShowSpace * j,
										y + 11 + i * equipShowSpace, 3);
							}
						}

					}
				}
				if (GameData.realEquipInBag[equipIndex] != null
						&& equipChangIndex < GameData.realEquipInBag[equipIndex].length) {
					int arraySide = GameData.getEquipSite(GameData.realEquipInBag[equipIndex][equipChangIndex].id);

					Tools.drawFontWithShadow(g, Equip.equipLib[arraySide], layout[0] + 4, (y + (equipShowLine)*equipShowSpace) , 13695224, 1130666, 20);
					colorText.addText(Equip.getEquipInfo(GameData.realEquipInBag[equipIndex][equipChangIndex]),
							layout[2] - 12 - Tools.myFont.stringWidth(Equip.equipLib[arraySide]), null, 13761017);
					colorText.addText(Equip.equipNote[arraySide],
							layout[2] - 12 - Tools.myFont.stringWidth(Equip.equipLib[arraySide]), null, 13761017);
					colorText.setPos(layout[0] + 4 + Tools.myFont.stringWidth(Equip.equipLib[arraySide]),
							(y + (equipShowLine)*equipShowSpace),
							layout[2] - 12 - Tools.myFont.stringWidth(Equip.equipLib[arraySide]), textH,
							textH / Tools.FONT_ROW_SPACE);
					colorText.drawColorTextNew(g, colorText, 1, true, false);
				}
				MyTools.drawRollArrow(g, null, null, (equipShowRow - 1) * equipShowSpace + equipShowX + 22 + 5, y,(equipShowLine - 1) * equipShowSpace + 22, MyConfig.goodsMaxNum / equipShowRow,
						(equipShowLine), equipFyIndex);
				if (equipState == 1) {
					short offx = (short) (equipChangIndex % equipShowRow);
					short offy = (short) (equipChangIndex / equipShowRow - equipFyIndex);
					if (arrow != null) {
						g.drawRegion(arrow, 0, 0, 15, 15, 0, offx * equipShowSpace + equipShowX + shake,
								y + 11 + offy * equipShowSpace, 3);
					}
				} else if (equipState == 2) {
					// Equipment popup: 18 pixels per equitShowMenu entry plus 2 per extra
					// equipShowlist entry, centred and shifted down two font rows.
					int w = 18;
					short insideW = (short) (Tools.myFont.stringWidth("佳佳") + 10);
					short insideH = (short) (equitShowMenu.length * w + (equipShowlist.length - 1) * 2);
					short insideY = (short) ((screenSizeH - insideH) / 2 + Tools.FONT_ROW_SPACE * 2);
					drawFlickFram(g, equitShowMenu, equipSideIndex, screenSizeW / 2, insideY, insideW,
							insideH, 6768205);
				}
			}
			// Change column: HP, MP, attack, defence and move, one per fifth of the top band.
			// number04 draws gains and number05 absolute losses, frame 10 of each sheet goes
			// before the number, and a change of zero draws nothing.
			x = layout[0] + (ImageWid * 3) / 4 + 15;
			h = image1Height / 5;
			y = layout[1] + layout[3] + h / 2;
			x += 0;
			if (offHPMax > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offHPMax, x + 14, y, number04, number04.getWidth() / 11,
						number04.getHeight(), 3);
			} else if (offHPMax < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offHPMax), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offMPMax > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offMPMax, x + 14, y, number04, number04.getWidth() / 11,
						number04.getHeight(), 3);
			} else if (offMPMax < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offMPMax), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offAtk > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offAtk, x + 14, y, number04, number04.getWidth() / 11, number04.getHeight(),
						3);
			} else if (offAtk < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offAtk), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offDef > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offDef, x + 14, y, number04, number04.getWidth() / 11, number04.getHeight(),
						3);
			} else if (offDef < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offDef), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offMove > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offMove, x + 14, y, number04, number04.getWidth() / 11,
						number04.getHeight(), 3);
			} else if (offMove < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offMove), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
		} else {
			// 镶嵌信息
			int xqianX = layout[0] + 10;
			// Inlay view: equipment and gem slots at the top, the gem list of up to dimandShowNum
			// rows with the selected gem highlighted and its note added to the text. Scroll arrows
			// appear when more gems exist, and a fixed help line sits at the bottom.
			int xqianY = layout[1] + layout[3] + 5;
			int mx = layout[0];
			int my = image1Height + xqianY + Tools.FONT_ROW_SPACE;
			int mItemHeight = Tools.FONT_ROW_SPACE + 5;
			int listEnd = my + Tools.FONT_ROW_SPACE * (dimandShowNum + 1);
			int xqianShowH = Tools.FONT_ROW_SPACE;
			Tools.drawFontWithShadow(g, "装备 ", xqianX, xqianY, 9240572, 2315140, 20);
			Tools.drawFontWithShadow(g, "宝石 ", xqianX, (xqianY + 5) + 20, 16711585, 10570787, 20);
			drawOutLine(g, layout[0] + layout[2] / 4, xqianY, 15589356, 6963805);
			drawOutLine(g, layout[0] + layout[2] / 4, (xqianY + 5) + 20, 15589356, 6963805);
			// The equipment shown is the chosen bag entry for the selected slot.
			int arrayPos = GameData.getEquipSite(GameData.equipIndexInBag[equipIndex][equipChangIndex]);
			if (Equip.equipImg[arrayPos] != null) {
				g.drawImage(Equip.equipImg[arrayPos], layout[0] + layout[2] / 4 + 10, xqianY + 10, 3);
				Tools.drawFontWithShadow(g, Equip.equipLib[arrayPos], layout[0] + layout[2] / 2, xqianY, 16311264,
						5899082, 20);
			}
			if (dimandCh > 0) {
				g.drawImage(GameData.itemImg[GameData.getItemSite(dimandCh)], layout[0] + layout[2] / 4 + 10,
						(xqianY + 5) + 30, 3);
				Tools.drawFontWithShadow(g, GameData.itemLib[GameData.getItemSite(dimandCh)],
						layout[0] + layout[2] / 2, (xqianY + 5) + 20, 16311264, 5899082, 20);
			}
			// Visible gem rows: at most dimandShowNum, fewer when the list is shorter.
			int mNumVisible = dimandShowNum;
			if (dimand != null) {
				if (dimand.length < dimandShowNum) {
					mNumVisible = dimand.length;
				}
				if (dimand.length > dimandShowNum) {

				}
				int listW = layout[2];
				Tools.drawFontWithShadow(g, "宝石素材", mx + 40, my - Tools.FONT_ROW_SPACE, 16640843, 8997145, 17);
				Tools.drawFontWithShadow(g, "数量", layout[2] - 40 + mx, my - Tools.FONT_ROW_SPACE, 16640843, 8997145,
						17);
				for (int visibleIndex = 0; visibleIndex < mNumVisible; visibleIndex++) {
					drawOutLine(g, mx + 20,
							mItemHeight * visibleIndex + my, 15589356, 6963805);
					if (dimandPageIndx + visibleIndex < dimand.length) {
						int itemSite = GameData.getItemSite(dimand[dimandPageIndx + visibleIndex][0]);
						g.drawImage(GameData.itemImg[itemSite], mx + 30, (my + 10) + mItemHeight * visibleIndex, 3);
						if (dimandPageIndx + visibleIndex == dimandIndex) {
							if (arrow != null) {
								g.drawRegion(arrow, 0, 0, 15, 15, 0, mx + 10 + shake,
										my + 10 + mItemHeight * visibleIndex, 3);
							}
							Tools.drawFontWithShadow(g, GameData.itemLib[itemSite], screenSizeW >> 1,
									my + mItemHeight * visibleIndex, 16773120, 15867651, 17);
							colorText.addText(GameData.itemLib[itemSite], layout[2] - 8, null, 14291704);
							colorText.addText(GameData.itemNote[itemSite], layout[2] - 8, null, 0xffffff);
						} else
							Tools.drawFontWithShadow(g, GameData.itemLib[itemSite], screenSizeW >> 1,
									my + mItemHeight * visibleIndex, 16311264, 5899082, 17);
						Tools.drawFontWithShadow(g, "" + (int) dimand[(dimandPageIndx + visibleIndex)][1],
								layout[2] + mx - 40, (my + 10) + mItemHeight * visibleIndex, 16640843, 8997145, 3);
					}
				}
				if (dimand.length > dimandShowNum) {
					MyTools.drawRollArrow(g, null, null, layout[0] + layout[2] - 20, (my - 10) + (mItemHeight >> 1),
							dimandShowNum * Tools.FONT_ROW_SPACE, dimand.length, dimandShowNum, dimandPageIndx);
				}
			} else {
				g.setColor(0xFFFFFF);
				g.drawString("无可供选择宝石", Config.screenSize[0] >> 1, my + (mItemHeight >> 1), 17);
			}
			String des = "上下方向图标移动选择宝石,触摸O键进行镶嵌,X键取消";
			colorText.addText(des, layout[2], null, 0xFFFFFF);
			colorText.setPos(layout[0] + 4, layout[1] + layout[3] + image1Height + image2Height - 30, layout[2] - 8,
					xqianShowH - 4, 1);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
			// The inlay completes inside paint once a second has passed since startTime. One gem
			// is removed, the equipment receives the gem's itemXuxin value and the gem choice is
			// cleared; the success alert then stays up while equitAddState is 1.
			if (isForg && equitAddState == 0) {
				long tmpTime = System.currentTimeMillis();
				if ((tmpTime - startTime) >= 1000) {
					isForg = false;
					GameData.removeItem(dimandCh, 1);
					Equip.xianQianEquip(GameData.realEquipInBag[equipIndex][equipChangIndex],
							GameData.itemXuxin[GameData.getItemSite(dimandCh)]);
					dimandCh = 0;
					equitAddState = 1;
				}
			}
			if (equitAddState == 1) {
				MyTools.drawShowAlert(g, "恭喜您,装备镶嵌成功", null, this.ok_no, screenSizeW, screenSizeH);
			}
		}
	}

	/** 角色属性显示器 */
	private void drawRoleAtt(Graphics g, int x, int y, int h, int[][] values) {
		// Draws three bars, one per (value, maximum) pair, h pixels apart.
		for (int i = 0; i < 3; i++) {
			drawRoleAttByItem(g, x, y + h * i, i, values);
		}
	}

	private void drawRoleAttByItem(Graphics g, int x, int y, int index, int[][] values) {
		// Bar width scales with value over maximum: 120 of 200 on an 80-pixel bar gives 48 pixels.
		// Each attribute uses its own quarter of D05.
		Tools.drawClipImg(g, D05, D05.getWidth() * values[index][0] / values[index][1],
				D05.getHeight() >> 2, index, x, y, 20, 0);
		drawRect(g, x, y, D05.getWidth(), 4664337, 15988459, D05.getHeight() >> 2);
		// 数值
		drawNumber(g, values[index][0], values[index][1], x + D13.getWidth() * 5 / 2, y - 4);
		// The D13 icon and the value-separator-maximum numbers sit just above the bar.
		Tools.drawClipImg(g, D13, D13.getWidth(), D13.getHeight() / 10, index, x,
				y - 8, 20, 0);
	}

    /**
     * Draws three single values, each on the fourth row of D05 at width w, with D13 icon rows 3 to
     * 5.
     */
    private void drawRoleAtt2(Graphics g, int x, int y, int h, int w, int[] para) {
        for (int i = 0; i < 3; i++) {
            drawRoleAtt2ByItem(g, x, y + i * h, w, h, i, para);
        }

    }

    private void drawRoleAtt2ByItem(Graphics g, int x, int y, int w, int h,
            int index, int[] para) {
        g.drawRegion(D05, 0, (D05.getHeight() >> 2) * 3, w,
                D05.getHeight() >> 2, 0, x, y + 3, 20);

        Tools.drawClipImg(g, D13, D13.getWidth(),
                D13.getHeight() / 10, index + 3, x, y - 8, 20, 0);
        Tools.drawNumberImage(g, para[index], x + D13.getWidth(),y - 4,
                common_number, 6, 7, 20);
    }

    /**
     * Clears implant cursors and choices and rewinds both implant animations; loadAllAv must have
     * created them.
     */
    public void resetPetData() {
        petAddFyIdex = 0;
        petAddIdx = 0;
        positionIdx = 0;
        zhiruItem = null;
        zhiru=0;
        zhiruAv1.setFrame(0);
        zhiruAv2.setFrame(0);
    }

    /**
     * Draws the pet page by petState: the list with the selected pet's animation, status icons and
     * bars (with a popup or alert for 1, 3, 4 and 8). The other states draw the single pet detail
     * (2), the pet skills (5) or the implant view (7). With pets null it only prints that there is
     * no pet.
     */
    private void drawPetsInfo(Graphics g) {
        if (pets == null) {
            g.setColor(0xffffff);
            g.drawString("没有宠物", screenSizeW / 2, screenSizeH / 2 + image2Height / 2, 17);
            return;
        }

        // These states share the list background. States 1, 3, 4 and 8 then draw their menu or
        // confirmation on top.
        if (petState == 0 || petState == 1 || petState == 3 || petState == 4 || petState == 8) {
            if (petList != null) {
                petList.paint(g);

                int image1Y = layout[1] + layout[3] + image1Height;

                // The bottom band is split into quarters: status icons in the first, the three
                // bars from there down.
                int img2Height = image2Height / 4;
                if (petShowAv != null) {
                    g.setClip(layout[0], image1Y, ImageWid/2, image2Height);
                    MyTools.playOneAni(g, petShowAv,
                            layout[0] - 10 + layout[2] / 4, image1Y + image2Height, true, 0);
                    g.setClip(0, 0, screenSizeW, screenSizeH);
                }

                int starX = layout[0] + layout[2] / 2;
                int starW = layout[2] / 8;

                // Each positive status value draws one D02 quarter and its number, then moves the
                // next icon an eighth of the width right.
                if (pets[petList.getPotion()].btBatAttrib != null &&
                        D02 != null) {
                    if (pets[petList.getPotion()].btBatAttrib[0] > 0) {
                        g.drawRegion(D02, D02.getWidth() / 2,
                                D02.getHeight() / 2, D02.getWidth() / 2,
                                D02.getHeight() / 2, 0, starX, image1Y +img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[0],
                                starX +D02.getWidth() / 2,image1Y + img2Height / 2,
                                common_number, 6, 7, 0x6);
                        starX += starW;

                    }
                    if (pets[petList.getPotion()].btBatAttrib[1] > 0) {
                        g.drawRegion(D02, D02.getWidth() / 2, 0,
                                D02.getWidth() / 2, D02.getHeight() / 2,
                                0, starX, image1Y +img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[1],
                                starX +
                                D02.getWidth() / 2,
                                image1Y + img2Height / 2, common_number,
                                6, 7, 0x6);
                        starX += starW;

                    }

                    if (pets[petList.getPotion()].btBatAttrib[2] > 0) {
                        g.drawRegion(D02, 0, 0, D02.getWidth() / 2,
                                D02.getHeight() / 2, 0, starX, image1Y + img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[2],
                                starX + D02.getWidth() / 2,
                                image1Y + img2Height / 2, common_number, 6, 7, 0x6);
                        starX += starW;

                    }

                    if (pets[petList.getPotion()].btBatAttrib[3] > 0) {
                        g.drawRegion(D02, 0, D02.getHeight() / 2,
                                D02.getWidth() / 2, D02.getHeight() / 2,
                                0, starX, image1Y + img2Height / 2, 0x6);
                        Tools.drawNumberImage(g, pets[petList.getPotion()].btBatAttrib[3],
                                starX + D02.getWidth() / 2,
                                image1Y + img2Height / 2, common_number, 6, 7, 0x6);
                    }
                }

                int img2StarX = layout[0] + layout[2] / 2 - 4;
                int img2StarY = image1Y + img2Height + 10;
                // Bars use petStData 1/2, 4/5 and 13/14 as (value, maximum).
                int[][] para = new int[3][2];
                para[0][0] = pets[petList.getPotion()].petStData[1];
                para[0][1] = pets[petList.getPotion()].petStData[2];
                para[1][0] = pets[petList.getPotion()].petStData[4];
                para[1][1] = pets[petList.getPotion()].petStData[5];
                para[2][0] = pets[petList.getPotion()].petStData[13];
                para[2][1] = pets[petList.getPotion()].petStData[14];
                drawRoleAtt(g, img2StarX, img2StarY, img2Height, para);
            }

            if (petState != 0) {
                if (petState == 1) {
                    int menuW = 16;
                    short menuX;
                    short menuY;
                    short w = (short) (Tools.myFont.stringWidth("佳佳") + 10);
                    // Popup height: 16 pixels per petShowMenu entry plus 2 for each petShowlist
                    // entry after the first.
                    short h = (short) (petShowMenu.length * menuW +
                            ((petShowlist.length - 1)<<1));
                    menuY = (short) ((screenSizeH - h) / 2 - (Tools.FONT_ROW_SPACE<<1));
                    menuX = (short) (screenSizeW / 2);
                    drawFlickFram(g, petShowMenu, petsInsideIndex, menuX,
                            menuY + 6, w, h, 0x67464D);
                } else if (petState == 3) {
                    MyTools.drawShowAlert(g,
                            "确定要抛弃宠物： " + pets[petList.getPotion()].petName +
                            "？", null, ok_no, screenSizeW, screenSizeH);
                } else if (petState == 8) {
                    MyTools.drawShowAlert(g, "是否提炼获得该宠物能力基因，提炼后宠物会消失？",
                            null, ok_no, screenSizeW, screenSizeH);
                } else if (petState == 4){
                    MyTools.drawShowAlert(g, showMessage, null, ok_no, screenSizeW, screenSizeH);
                }
            }
        } else if (petState == 2) {
            drawOnePetInfo(g, pets[petList.getPotion()]);
        } else if (petState == 5) {
            drawPetSkill(g, pets[petList.getPotion()], true);
        } else if (petState == 7) {
            int image1X = layout[0] + 7;
            int image1Y = layout[1] + layout[3] + 6;
             Tools.drawFontWithShadow2(g, pets[petList.getPotion()].petName, screenSizeW>>1, image1Y,
                     0x90FEFB, 0x083EAB, Graphics.HCENTER | Graphics.TOP);

            if(petShowAv!=null){
                MyTools.playOneAni(g, petShowAv, screenSizeW>>1, screenSizeH>>1, true, 0);
            }

            // The implant effects sit at the left and right slots, half-way down the panel; each
            // advances only while its play flag is set.
            zhiruAv1.setPosition(image1X + 23,layout[1] + layout[3] + MENUWID / 2);
            zhiruAv1.paint(g);
            if(leftPlay) zhiruAv1.nextFrame(true);
            zhiruAv2.setPosition(layout[2] - 34 + image1X, layout[1] + layout[3] + MENUWID / 2);
            zhiruAv2.paint(g);
            if(rightPlay) zhiruAv2.nextFrame(true);
            if(zhiruAv1.getFrame()>=zhiruAv1.getFrameLength()-1){
                leftPlay=false;
            }
            if(zhiruAv2.getFrame()>=zhiruAv2.getFrameLength()-1){
                rightPlay=false;
            }
            // Either effect reaching its last frame moves the view to the success alert (zhiru 2).
            if(zhiruAv1.getFrame()>=zhiruAv1.getFrameLength()-1 || zhiruAv2.getFrame()>=zhiruAv2.getFrameLength()-1){
                zhiru=2;
            }

            for (int i = 0; i < 2; i++) {
                drawOutLine(g,
                        image1X + (layout[2] - 34) * i,
                        image1Y, 0xEDDFEC, 0x6A425D);
                // Each pet has two implant entries [implanted flag, item id]; a non-zero id draws
                // that item's image in its slot.
                if (pets[petList.getPotion()].zhiru[i][1] != 0) {
                    int arraySide = GameData.getItemSite(pets[petList.getPotion()].zhiru[i][1]);
                    if(arraySide!=-1 && GameData.itemImg[arraySide] != null)
                        g.drawImage(GameData.itemImg[arraySide],
                            image1X + 11 + (layout[2] - 34) *
                                i, image1Y + 11, 0x03);
                }
            }
            if (zhiru == 0) {
                if (arrow != null) {
                    /** 选择的箭头 */
                    g.drawRegion(arrow, 0, 0, 15, 15, 0,
                        image1X + positionIdx * (layout[2] - 34) + shake,
                        image1Y + 11, 0x03);

                    int strStarY = layout[1] + layout[3] + (image1Height * 2 / 3); //提示文字的y坐标
                    int strH = image1Height / 3;

                    if(colorText!=null)colorText.clear();
                    else colorText = new ColorfulText();
                    // The slot description needs an item id in the slot and a petAddIdx inside
                    // zhiruItem; implanted slots get the '[已植入]' tag.
                    if (pets[petList.getPotion()].zhiru[positionIdx][1] != 0) {
                        int arraySide = GameData.getItemSite(
                                pets[petList.getPotion()].zhiru[positionIdx][1]);
                        if (zhiruItem != null && petAddIdx < zhiruItem.length) {
                            String str = GameData.itemLib[arraySide];
                            if (pets[petList.getPotion()].zhiru[positionIdx][0] != 0) {
                                str += "[已植入]";
                            }
                            colorText.addText(str, layout[2] - 12, null, 0x90FEFB);
                            colorText.addText(GameData.itemNote[arraySide], layout[2] - 12, null, 0x90FEFB);
                        }
                    }

                    colorText.addText("O键选择物品,选择好植入的材料,O键进行植入", layout[2] - 12,
                            null, 0x90FEFB);
                    colorText.setPos(layout[0] + 4, strStarY, layout[2] - 12, strH, strH / Tools.FONT_ROW_SPACE);
                    colorText.drawColorTextNew(g, colorText, 1, true, false);
                }
            } else if (zhiru == 1) {
                g.setColor(0x232426);
                g.fillRect(layout[0] + 3, layout[1] + layout[3] + 105,
                        image1Wid - 3, 2);
                g.setColor(0xD6E4E4);
                g.fillRect(layout[0] + 4, layout[1] + layout[3] + 106,
                        image1Wid - 5, 1);

                g.drawImage(zhiruImg, layout[0] + 3, layout[1] + layout[3] + MENUWID / 2,
                        0x14);
                int equipX = layout[0] + 15;
                int equipY = layout[1] + layout[3]+ 115;
                int equipShowSpace = 26;

                // Material grid: 6 by 2 cells of 26 pixels; cell (i, j) shows entry petAddFyIdex *
                // 6 + i * 6 + j with its count beneath.
                for (int i = 0; i < equipShowLine; i++) {
                    for (int j = 0; j < equipShowRow; j++) {
                        drawOutLine(g, equipX + equipShowSpace * j,
                                    equipY + equipShowSpace * i, 0xEDDFEC, 0x6A425D);

                        if (zhiruItem != null &&
                            petAddFyIdex * equipShowRow + j +
                                equipShowRow * i < zhiruItem.length) {
                            int arraySide = GameData.getItemSite(
                                    zhiruItem[
                                    petAddFyIdex * equipShowRow + j +
                                    equipShowRow * i][0]);
                            if(arraySide!=-1 && GameData.itemImg[arraySide] != null)
                                g.drawImage(GameData.itemImg[arraySide],
                                        equipX +11 + equipShowSpace * j,
                                        equipY +11 +
                                        equipShowSpace * i, Graphics.HCENTER | Graphics.VCENTER);

                            Tools.drawNumberImage(g,
                                    zhiruItem[
                                    petAddFyIdex * equipShowRow + j +
                                    equipShowRow * i][1],
                                    equipX +11 + equipShowSpace * j,
                                    equipY + 20 + equipShowSpace *
                                    i, common_number, 6, 7, 0x21);
                        }
                    }
                }

                if(colorText!=null)colorText.clear();
                else colorText = new ColorfulText();
                int itemDesH = zhiruImg.getHeight() - equipShowLine * equipShowSpace;

                if (zhiruItem != null && petAddIdx < zhiruItem.length) {
                    int arraySide = GameData.getItemSite(zhiruItem[petAddIdx][0]);
                    colorText.addText(
                            GameData.itemLib[arraySide],
                            layout[2] - 12, null, 0xD1F9F9);
                    colorText.addText(GameData.itemNote[arraySide], layout[2] - 12,
                                                      null, 0xD1F9F9);
                    colorText.setPos(layout[0] + 4, equipY + equipShowLine * 22, layout[2] - 12, itemDesH, itemDesH / Tools.FONT_ROW_SPACE);
                    colorText.drawColorTextNew(g, colorText, 1, true, false);
                }


                // The arrow cell comes from petAddIdx relative to the page, as in the goods grid.
                short rollArrX = (short) (petAddIdx % equipShowRow);
                short rollArrY = (short) (petAddIdx / equipShowRow - petAddFyIdex);
                if (arrow != null) {
                    /** 选择的箭头 */
                    g.drawRegion(arrow, 0, 0, 15, 15, 0,
                            equipX + rollArrX * equipShowSpace + shake,
                            equipY +11 + rollArrY * equipShowSpace,0x03);
                }

                // The scroll range is a fixed 18 entries, three rows of six.
                MyTools.drawRollArrow(g, null, null,
                                      layout[0]+ layout[2] - 20, equipY,
                                      equipShowSpace * equipShowLine, 18 / equipShowRow,
                                      equipShowLine, petAddFyIdex);

                g.setClip(0, 0, screenSizeW, screenSizeH);
            } else if (zhiru == 2) {
                MyTools.drawShowAlert(g, "恭喜您," + pets[petList.getPotion()].petName + "植入成功!! ", null,
                                      null, screenSizeW,
                                      screenSizeH);
            }
        }
    }

    /**
     * Draws a pet's skill page: clipped animation, name and three bars on top. Below them it draws
     * either the skill list with experience (Pet_skillState 0) or the selected skill's icon, name,
     * level and note (1).
     */
    private void drawPetSkill(Graphics g, PetData pet, boolean drawA) {
        int img1StarX;
        int img1Height = image1Height;

        int startX;
        int startY;
        if (petShowAv != null) {
            g.setClip(layout[0], layout[1]+layout[3], layout[2]/2, image1Height);
            MyTools.playOneAni(g, petShowAv,
                               layout[0]-8 + (layout[2] >> 2),
                               layout[1]+layout[3] + image1Height, true,
                               0);
            g.setClip(0, 0, screenSizeW, screenSizeH);
        }
        img1StarX = layout[0] + layout[2] / 2;

        startY = layout[1]+layout[3];
        Tools.drawFontWithShadow2(g, pet.petName, img1StarX-10, startY+4,0x90FEFB, 0x083EAB, 0x14);
        startY +=img1Height/4;
        int[][] para = new int[3][2];
        para[0][0] = pet.petStData[1];
        para[0][1] = pet.petStData[2];
        para[1][0] = pet.petStData[4];
        para[1][1] = pet.petStData[5];
        para[2][0] = pet.petStData[13];
        para[2][1] = pet.petStData[14];
        drawRoleAtt(g, img1StarX-4, startY+10, img1Height/4, para);

        if(Pet_skillState==0){
            startX = layout[0];
            startY = layout[1]+layout[3] + image1Height;
            if(petSkillViewList!=null)
                petSkillViewList.paint(g);

            startX += ImageWid/2;
            startY += image2Height;
            if(shulian!=null){
                 g.drawImage(shulian, startX,startY, 0x21);
                 startX += shulian.getWidth()+15;
            }
            if (pets[petList.getPotion()].petStSkill == null) {
                return;
            }
            // Experience is read from the pet selected in petList at the skill list's index, so
            // the list must have been built for that pet.
            int skillExp = pets[petList.getPotion()].petStSkill[petSkillViewList.getIndex()].skillExp;

            Tools.drawNumberImage(g,skillExp,startX,startY,common_number,6,7,0x28);
            g.drawRegion(common_number, 60, 0, 6, 7, 0, startX, startY, Graphics.BOTTOM | Graphics.LEFT);

            int upExp = 0;

            // Skills in the same id list as drawSkillRole show 0; unlike there, id 39 is not
            // singled out.
            if(!Tools.intArrContain(new short[]{7, 29, 30, 31, 32,35, 36, 37, 38}, petSkillViewList.getID(petSkillViewList.getIndex())))
                upExp = pets[petList.getPotion()].petStSkill[petSkillViewList.getIndex()].upExp;
            Tools.drawNumberImage(g, upExp, startX+ 6, startY, common_number, 6,7, 0x24);
        }else if(Pet_skillState==1){
            if(colorText!=null) colorText.clear();
            else colorText = new ColorfulText();

            int skillSide = GameData.getSkillSite(petSkillViewList.getID(petSkillViewList.getIndex()));

            if (Skill.skillImgArr == null) {
                Skill.initSkillImg();
            }
            g.drawImage(Skill.skillImgArr[skillSide],
                    layout[0] + 10,layout[1] + layout[3]+ image1Height + 2, 0x14);
            Tools.drawFontWithShadow(g, Skill.skillLib[skillSide],
                                     layout[0] + 15 +
                                     Skill.skillImgArr[skillSide].getWidth(),layout[1] + layout[3]+ image1Height + 2, 0xFCFFE7, 0x5C1D4A, 0x14);
            if(number05 ==null){
                number05 = Pool.getImageByBytesFromPool("/pic/number05.gf", 2);
            }

          Tools.drawFontWithShadow(g, (int) pets[petList.getPotion()].petStSkill[petSkillViewList.getIndex()].level+"",
                                    layout[0] + 30 + layout[2]/2,
                                    layout[1] + layout[3]+ image1Height + 2, 0xFE8AAF, 0x862423, 0x18);
            Tools.drawFontWithShadow(g, "级", layout[0] + 45 + layout[2]/2 ,
                                    layout[1] + layout[3]+ image1Height + 2, 0xFCFFE7, 0x5C1D4A, 0x14);

            colorText.addText(Skill.skillNote[skillSide], image1Wid-10,
                              null, 0xffffff);
            colorText.setPos(layout[0] + 4,layout[1] + layout[3]+ image1Height +Tools.FONT_ROW_SPACE,image1Wid-10,image2Height-Tools.FONT_ROW_SPACE-3,(image2Height-Tools.FONT_ROW_SPACE-3)/Tools.FONT_ROW_SPACE);
            colorText.drawColorTextNew(g, colorText,1, true, false);

        }
    }

    /**
     * Draws one pet's detail: status values, clipped animation, name and level, a row of three
     * gene slots and six value rows (three bars and three single values).
     */
    private void drawOnePetInfo(Graphics g, PetData pet) {
        drawSpriteAtt(g, pet.btBatAttrib);

        int img1StarX = layout[0] + 4;
        int img1Height = image2Height / 5;
        int img1StarY = layout[1] + layout[3]+image1Height;

        if (petShowAv != null) {
            g.setClip(img1StarX, layout[1]+layout[3],layout[2]/2, image1Height);
            MyTools.playOneAni(g, petShowAv,
                               img1StarX-8 + (layout[2]>>2), img1StarY, true,
                               0);
            g.setClip(0, 0, screenSizeW, screenSizeH);
        }

        Tools.drawFontWithShadow2(g, pet.petName, img1StarX + 4,
                               img1StarY, 0x90FEFB, 0x083EAB, 0x24);
        Tools.drawFontWithShadow2(g, pet.petStData[0] + "  级", img1StarX + 12 + Tools.myFont.stringWidth(pet.petName),
                                img1StarY, 0xFDFFEA, 0x5D1E4D, 0x24);

        if(tzjy!=null)g.drawImage(tzjy,img1StarX + 4, img1StarY + img1Height * 3, 20);
        else
        Tools.drawFontWithShadow2(g, "特征基因:",
                img1StarX + 4, img1StarY + img1Height * 3, 0xFEEC4C, 0x8B4919, 0x14);
        if (GameData.itemLib==null) {
            GameData.readItemData();
        }

        if(colorText!=null)colorText.clear();
        else colorText = new ColorfulText();

        // A pet without gene data takes it from petstdata column 18 on first draw, loading
        // petstdata if needed.
        if(pet.gene==null){
            if(petstdata==null){
                String petFile = Tools.readUTFFile("/bin/petdata.bin");
                petstdata =  Tools.getStrLineArrEx2(petFile,"petdata","end", null,"\t");
            }

            pet.gene = Tools.splitStrToByteArr(petstdata[pet.id-1][18],",");
        }

        // The slot pitch is the width of the first item image plus 10.
        int zhiruX = GameData.itemImg[0].getWidth()+10;

        for (int i = 0; i < 3; i++) {
            drawOutLine(g,layout[0] +layout[2] / 2 - 2 +zhiruX * i,
                                       img1StarY -2 + img1Height * 3, 0xEDDFEC, 0x6A425D);
        }

        // Slot 0 shows the first gene item, and slots 1 and 2 the items of the pet's implant
        // entries 0 and 1, drawn when the item site is found.
        for (int j = 0; j < ztjxCount; j++) {
            if(j==0){
                int index = GameData.getItemSite(pet.gene[0]);
                g.setColor(0xFFFFFF);
                g.drawImage(GameData.itemImg[index], layout[0] +layout[2] / 2 + zhiruX * j,
                        img1StarY+2 + img1Height * 3, 0x14);
            }else{
                int arraySide = GameData.getItemSite(pet.zhiru[j-1][1]);
                if (arraySide != -1) {
                    g.drawImage(GameData.itemImg[arraySide],
                            layout[0] +layout[2] / 2 + zhiruX * j,
                            img1StarY+2 + img1Height * 3, 0x14);
                }
            }
        }

        if(arrow!=null)g.drawRegion(arrow, 0, 0,15, 15, 0,
                                        layout[0] +layout[2] / 2 + shake +
                                        ztjyIndx * zhiruX,
                              img1StarY +8 + img1Height * 3, Graphics.HCENTER | Graphics.VCENTER);


            // The description shows the gene's name and note for slot 0, and an implant's note for
            // slot 1 or 2 only when that implant's flag is non-zero.
            if (ztjyIndx == 0) {
                 int index = GameData.getItemSite(pet.gene[0]);
                 g.setColor(0xFFFFFF);
                 colorText.addText(
                        GameData.itemLib[index] + GameData.itemNote[index],
                        layout[2] - 10,
                        null, 0x90FEFB);
            } else if (ztjyIndx == 1) {
                if (pet.zhiru[0][0] != 0) {
                    int arraySide = GameData.getItemSite(pet.zhiru[0][1]);
                    colorText.addText(GameData.itemNote[arraySide],
                                               layout[2] - 10, null, 0x90FEFB);
                }

            } else if (ztjyIndx == 2) {
                if (pet.zhiru[1][0] != 0) {
                    int arraySide = GameData.getItemSite(pet.zhiru[1][1]);
                    colorText.addText(GameData.itemNote[arraySide],
                                               layout[2] - 10, null, 0x90FEFB);
                }
            }
        colorText.setPos(layout[0] + 4, img1StarY + img1Height * 4,
                                  layout[2] - 10,
                                  img1Height * 2, 1);
        colorText.drawColorTextNew(g, colorText, 1, true, false);

        img1StarY += 10;
        int[][] para = new int[3][2];
        para[0][0] = pet.petStData[1];
        para[0][1] = pet.petStData[2];
        para[1][0] = pet.petStData[4];
        para[1][1] = pet.petStData[5];
        para[2][0] = pet.petStData[13];
        para[2][1] = pet.petStData[14];
        // Single values petStData 7, 9 and 11 go in the right column.
        int[] para2 = new int[3];
        para2[0] = pet.petStData[7];
        para2[1] = pet.petStData[9];
        para2[2] = pet.petStData[11];
        drawRoleAtt(g, img1StarX, img1StarY, img1Height, para);
        drawRoleAtt2(g, img1StarX + 2 + layout[2] / 2, img1StarY,
                     img1Height, image1Wid/2-8, para2);
    }

	/**
	 * Draws the role page: status values, portrait, three bars, three single values and five
	 * attribute rows, adding the point editor in opState 2.
	 */
	private void drawHeroInfo(Graphics g) {
		drawSpriteAtt(g, roles.roleStutas);// 绘制状态列表
		int[][] para = new int[3][2];
		para[0][0] = roles.statusData[3];
		para[0][1] = roles.statusData[10];
		para[1][0] = roles.statusData[5];
		para[1][1] = roles.statusData[11];
		para[2][0] = roles.statusData[1];
		para[2][1] = roles.statusData[2];
		int[] para2 = new int[3];
		para2[0] = roles.statusData[12];
		para2[1] = roles.statusData[13];
		para2[2] = roles.statusData[14];
		int[] temp = new int[5];
		temp[0] = roles.statusData[16];
		temp[1] = roles.statusData[17];
		temp[2] = roles.statusData[18];
		temp[3] = roles.statusData[19];
		temp[4] = roles.statusData[20];
		// 绘制人物动画
		int x1 = layout[0] + 4;
		int y1 = layout[1] + layout[3] + 4;
		int w1 = (ImageWid >> 1) - 12;
		int h1 = image1Height - 26;
		drawHeroAv(g, x1 + 5, y1, w1, h1);
		// Rows start below the 90-pixel top band and are a sixth of the bottom band apart.
		int x = layout[0] + 8, h = image2Height / 6;
		int y = layout[1] + layout[3] + 90 + (h >> 1) + 3;
		// 绘制人物属性
		drawRoleAtt(g, x, y, h, para);
		drawRoleAtt2(g, x, y - 5 + h * 3, h, D05.getWidth(), para2);
		// 绘制属性加点
		x += (ImageWid >> 1) + 8;
		// Attribute rows use a fifth of the bottom band each. Row 0 draws statusData 16 with D07,
		// and rows 1 to 4 draw statusData 17 to 20 with D13 rows 6 to 9, each followed by any
		// pending points.
		int h2 = image2Height / 5;
		int i;
		for (i = 0; i < 5; i++) {
			if (i == 0) {
				g.drawImage(this.D07, x, y - 8 + h2 * i, 16 | 4);
				Tools.drawNumberImage(g, temp[i], x + D07.getWidth() * 3
						/ 2, y - 5 + h2 * i, this.number03, 6, 8, 16 | 4);
			} else {
				if (addPoint[i - 1] > 0) {
					Tools.drawNumberImage(g, addPoint[i - 1], layout[0] + layout[2] * 3
							/ 4, y + 4 + h2 * i, this.number04, 7, 7, 24);
				}
				Tools.drawClipImg(g, this.D13, D13.getWidth(),
						this.D13.getHeight() / 10, i + 5, x, y - 10
						+ h2 * i, 16 | 4, 0);
				Tools.drawNumberImage(g, temp[i], x, y + 4 + h2 * i,
						this.common_number, 6, 7, 16 | 4);// 绘制属性数字

			}
		}
		// Point editor: marker and arrows around the pending value of row addIndex + 1.
		if (opState == 2) {// 加点界面
			int addx = layout[0] + layout[2] * 3 / 4;
			g.drawImage(number02, addx, y + 4 + (addIndex + 1) * h2, 16 | 4);
			Tools.drawClipImg(g, D11, D11.getWidth() / 2,
					D11.getHeight(), 0, addx + 15 + shake, y + 4
					+ (addIndex + 1) * h2, 24, 0);
			Tools.drawNumberImage(g, addPoint[addIndex], addx + 15 + 10, y
					+ 4 + (addIndex + 1) * h2, this.number04, 7, 7, 17);
			Tools.drawClipImg(g, D11, D11.getWidth() / 2,
					D11.getHeight(), 1, addx + 15 + 20 - shake, y
					+ 4 + (addIndex + 1) * h2, 16 | 4, 0);
			x -= layout[2]/4;
			// Extra gains: loop rows 0 and 1 show tempPoint 0 and 1 beside the bars, row 2 is
			// skipped, and rows 3 to 5 show tempPoint 2 to 4 beside the single values.
			for (i = 0; i < 6; i++) {
				if (i < 3) {
					if (i < 2) {
						if (tempPoint[i] > 0) {
							Tools.drawClipImg(g, this.number04, 7, 7, 10, x + 18, y
									- 8 + i * h, 16 | 4, 0);

							Tools.drawNumberImage(g, tempPoint[i], x + 30, y
									- 8 + i * h, this.number04, 7, 7, 16 | 4);

						}
					}
				} else {
					if (tempPoint[i-1] > 0) {
						Tools.drawClipImg(g, this.number04, 7, 7, 10, x + 10, y
								- 8 + i * h, 16 | 4, 0);

						Tools.drawNumberImage(g, tempPoint[i-1], x + 20, y
								- 8 + i * h, this.number04, 7, 7, 16 | 4);

					}
				}
			}
		}
	}

	// 绘制人物动画
	private void drawHeroAv(Graphics g, int x, int y, int w, int h) {
		// Clips the animation to the portrait box and anchors it at the box bottom. It then draws
		// a 16-pixel strip, the frames, the role's 14-pixel D09 row (or its name without D09), and
		// statusData[0] with D08.
		g.setClip(x, y, w, h);
		MyTools.playOneAni(g, roleShowAv, (x + 3) + (w >> 1), y + h, true, 0);
		g.setClip(0, 0, screenSizeW, screenSizeH);
		for (int i = 0; i < 2; i++) {
			g.setColor(0x423151);
			g.fillRect(x, y + h, w, 16);
		}// 填充头像背景
		g.setColor(0x9d92a3);
		g.drawRoundRect(x, y, w, h + 16, 4, 4);
		g.setColor(0xd8ced9);
		g.drawRoundRect(x, y, w, h, 4, 4);
		g.setColor(0x232426);
		g.drawRoundRect(x - 1, y - 1, w + 2, h + 16 + 2, 4, 4);
		if (D09 != null) {
			Tools.drawClipImg(g, D09, D09.getWidth(), 14, ((MySprite) roles).id - 1, x + 3,
					y + h + D09.getHeight() / 2 + 2, 36, 0);
		} else {
			Tools.drawFontWithShadow(g, roles.name, x + 3, y + h, 0xfffee9,
					0x0f52254e, 20);
		}
		Tools.drawNumberImage(g, roles.statusData[0], x + (w >> 1), y + h + 14,
				this.common_number, 6, 7, 36);
		g.drawImage(D08, x + w, y + h + 14, 40);
	}

	// 绘制状态图标
	private void drawStatue(Graphics g, int x, int y, byte[] btBatAttrib) {
		// Draws up to four status icons from D02 quarters, each with its value, moving 20 pixels
		// per icon drawn.
		int wid = 20;
		if (D02 != null) {
			if (btBatAttrib[0] > 0) {
				g.drawRegion(D02, D02.getWidth() / 2, D02
						.getHeight() / 2, D02.getWidth() / 2, D02
						.getHeight() / 2, 0, x, y, 3);
				Tools.drawNumberImage(g, btBatAttrib[0], x + D02.getWidth()
						/ 4, y + D02.getHeight() / 4, this.number03,
						6, 8, 3);
				x += wid;
			}
			if (btBatAttrib[1] > 0) {
				g.drawRegion(D02, D02.getWidth() / 2, 0, D02
						.getWidth() / 2, D02.getHeight() / 2, 0, x, y,
						3);
				Tools.drawNumberImage(g, btBatAttrib[1], x + D02.getWidth()
						/ 4, y + D02.getHeight() / 4, this.number03,
						6, 8, 3);
				x += wid;
			}
			if (btBatAttrib[2] > 0) {
				g.drawRegion(D02, 0, 0, D02.getWidth() / 2,
						D02.getHeight() / 2, 0, x, y, 3);
				Tools.drawNumberImage(g, btBatAttrib[2], x + D02.getWidth()
						/ 4, y + D02.getHeight() / 4, this.number03,
						6, 8, 3);
				x += wid;
			}
			if (btBatAttrib[3] > 0) {
				g.drawRegion(D02, 0, D02.getHeight() / 2,
						D02.getWidth() / 2,
						D02.getHeight() / 2, 0, x, y, 3);
				Tools.drawNumberImage(g, btBatAttrib[3],
						x + D02.getWidth() / 4, y
						+ D02.getHeight() / 4,
						this.number03, 6, 8, 3);
			}
		}
	}

	// 绘制状态列表
	private void drawSpriteAtt(Graphics g, byte[] byArr) {
		// Plays UIav at the right of the top band and draws the four values of byArr around it,
		// each between two glyphs; values of 0 or less are skipped.
		int widTemp = 90;
		MyTools.playOneAni(g, UIav, (layout[0] + ImageWid - 3)
				- (ImageWid >> 2), layout[1] - 3 + layout[3]
						+ 45, true, 0);// 绘制UI动画
		if (byArr[0] > 0) {
			g.drawRegion(common_number, 66, 0, 6, 7, 0, layout[0]
					+ ImageWid * 2 / 3 - 13, layout[1] + layout[3] + 60 - 2, 3);
			Tools.drawNumberImage(g, byArr[0], layout[0] + (ImageWid * 2 / 3)
					- 4, layout[1] + layout[3] + 60 - 2, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 2 / 3) + 3, layout[1] + layout[3] + 60 - 2, 3);
		}
		if (byArr[1] > 0) {
			g.drawRegion(common_number, 66, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 3 / 4) - 6, layout[1] + layout[3] + 30 - 2,
					3);
			Tools.drawNumberImage(g, byArr[1], layout[0] + (ImageWid * 3 / 4)
					+ 2, layout[1] + layout[3] + 30 - 3, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 3 / 4) + 10, layout[1] + layout[3] + 30 - 2,
					3);
		}

		if (byArr[3] > 0) {
			g.drawRegion(common_number, 66, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 3 / 4) - 6, layout[1] + layout[3] + widTemp
					- 3 - 2, 3);
			Tools
			.drawNumberImage(g, byArr[3], layout[0]
			                               + (ImageWid * 3 / 4) + 2, layout[1] + layout[3]
			                               + widTemp - 5, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, layout[0]
			                               + (ImageWid * 3 / 4) + 10, layout[1] + layout[3]
			                                                              + widTemp - 3 - 2, 3);
		}
		if (byArr[2] > 0) {
			g.drawRegion(common_number, 66, 0, 6, 7, 0, (layout[0] + ImageWid
					- (ImageWid >> 4)) - 8, layout[1] + layout[3] + 60 - 2, 3);
			Tools.drawNumberImage(g, byArr[2], (layout[0] + ImageWid)
					- (ImageWid >> 4), menuview.getPosition()[1] + layout[3]
					                                                      + 60 - 2, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, (layout[0] + ImageWid)
					- (ImageWid >> 4) + 8, layout[1] + layout[3] + 60 - 2, 3);
		}
	}

	// 绘制背景
	private void drawSystemMenuBg(Graphics g, int[] temp) {
		// Stacks the band images from the bar's bottom edge: top band, bottom band, then the bar
		// image. A missing band takes no space.
		int x = temp[0] + 1, y = (temp[1])
		+ (temp[3]);
		if (image1 != null) {
			g.drawImage(image1, x, temp[1] + temp[3], 16 | 4);
			y += image1Height;
		}// 绘制系统菜单上半部分背景
		if (image2 != null) {
			g.drawImage(image2, x, y, 16 | 4);
			y += image2Height;
		}// 绘制系统菜单中间部分背景
		g.drawImage(image3, x, y, 16 | 4);// 绘制系统菜单下半部分背景
	}

	// 绘制两个数字及其间的分隔符
	private void drawNumber(Graphics g, int value1, int value2, int x, int y) {
		// Draws value1 ending 3 pixels left of x, the separator glyph at x, and value2 starting 3
		// pixels right.
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x, y, 17);
		Tools.drawNumberImage(g, value1, x - 3, y, this.common_number, 6, 7, 24);
		Tools.drawNumberImage(g, value2, x + 3, y, this.common_number, 6, 7, 16 | 4);
	}

	/**
	 * Frames a bar with a square frame 1 pixel outside and a rounded frame 2 pixels outside.
	 */
	private void drawRect(Graphics g, int x, int y, int wid, int inColor,
			int outColor, int heigh) {
		g.setColor(inColor);
		g.drawRect(x - 1, y - 1, wid + 2, heigh + 2);
		g.setColor(outColor);
		g.drawRoundRect(x - 2, y - 2, wid + 3, heigh + 3, 4,
				4);
	}

	/**
	 * Selects the D06 row that drawBackGround draws for the key showing id.
	 */
	public void setLeftButton(int id) {
		this.id = id;
	}

	// 主要是画出菜单背景图片
	private void drawBackGround(Graphics g) {
		// Draws the bands, a divider under each band present and a rounded outline down to the
		// bottom bar. It then adds the two soft keys, the money icon with GameData.money, and the
		// menu bar.
		int[] temp = menuview.getPosition();
		drawSystemMenuBg(g, temp);
		int x = temp[0] + 3, y = (temp[1]) + (temp[3]);
		if (image1 != null) {
			y += image1Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, y - 1, image1Wid - 2, 2);
			g.setColor(0xd6e4e4);
			g.fillRect(temp[0] + 3, y, image1Wid - 4, 1);
		}
		if (image2 != null) {
			y += image2Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, y - 1, image1Wid - 2, 2);
			g.setColor(0xd6e4e4);
			g.fillRect(temp[0] + 3, y, image1Wid - 4, 1);
		}
		int h = y + image3Height;
		g.setColor(0x2e3235);
		g.drawRoundRect(temp[0] + 1, temp[1], image1Wid, h - temp[1], 4,
				4);
		g.setColor(0xbcc6c5);
		g.drawRoundRect(temp[0] + 2, temp[1], image1Wid - 2, h - temp[1] - 1, 4, 4);
		y = h;
		// 这两种机型左右按钮位置互换
		if (Config.model.equals("E2") || Config.model.equals("V8")) {
			// On E2 and V8 the key showing row id moves to the right and row 1 to the left.
			Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3,
					1, x + 6 + (D06.getWidth() >> 1), y - (image3Height >> 1),
					3, 0);
			Tools
			.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, this.id,
					x + 6 + (D06.getWidth() >> 1) + image1Wid - D06.getWidth() - 14, y
					- (image3Height >> 1), 3, 0);
		} else {
			Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3,
					this.id, x + 6 + (D06.getWidth() >> 1), y - (image3Height >> 1),
					3, 0);
			Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, 1, x
					+ 6 + (D06.getWidth() >> 1) + image1Wid - D06.getWidth() - 14, y
					- (image3Height >> 1), 3, 0);
		}
		g.drawImage(this.D10, D06.getWidth() * 2 + x, y - (image3Height >> 1), 3);
		Tools.drawNumberImage(g, GameData.money, x + D06.getWidth() * 3, y
				- (image3Height >> 1), this.number03, 6, 8, 3);
		menuview.paint(g);
	}

	// 出售物品和丢弃物品
	private void drawThrowAndSell(Graphics g, boolean isSell, int totle,
			int price, int num) {
		// Quantity dialog, 140 by 56 pixels, centred and a third of the way down the screen: num
		// and totle between two D11 arrows. For isSell it adds the money icon and price * num
		// below, so price 25 with num 4 shows 100.
		int showW = 140, showH = 56, showY = screenSizeH / 3, showX = (screenSizeW - showW) / 2;
		g.setColor(0x151513);
		g.fillRoundRect(showX - 2, showY - 2, showW + 3, showH + 3, 8, 8);
		g.setColor(0xf4f3e1);
		g.drawRoundRect(showX, showY, showW, showH, 8, 8);
		g.setColor(0x66474d);
		g.fillRect(showX + 2, showY + 2, showW - 3, showH - 3);
		Tools.drawFontWithShadow(g, "数目:", showX + 10, showY + 8, 0x26ded4, 0x064884, 20);
		if (D11 == null) {
			D11 = Pool.getImageFromPool("/pic/D11.gf");
		}
		if (D11 != null) {
			// 绘制选中模式
			g.drawRegion(D11, 0, 0, D11.getWidth() / 2,
					D11.getHeight(), 0, (showX + 10)
					+ Tools.myFont.stringWidth("数目:") + 10 - shake,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, 3);
			g
			.drawRegion(common_number, 60, 0, 6, 7, 0, 10
					+ (showX + 10) + Tools.myFont.stringWidth("数目:") + 25,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, 3);
			Tools.drawNumberImage(g, num,
					(showX + 10) + Tools.myFont.stringWidth("数目:") + 10+15 - 3,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, this.common_number,
					6, 7, 3);
			Tools.drawNumberImage(g, totle,
					(showX + 10) + Tools.myFont.stringWidth("数目:") + 10 + 25 + 12,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, this.common_number,
					6, 7, 3);
			g.drawRegion(D11, D11.getWidth() / 2, 0,
					D11.getWidth() / 2, D11.getHeight(),
					0, (showX + 10)
					+ Tools.myFont.stringWidth("数目:") + 60 + shake,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, 3);
		}
		// 绘制出售价格
		if (isSell) {
			if (money != null) {
				g.drawImage(money, showX +16, (showY + 8)+ Tools.FONT_ROW_SPACE+6, 16 | 4);
			}
			int sum =price*num;
			Tools.drawNumberImage(g, sum, screenSizeW / 2, (showY + 8) + Tools.FONT_ROW_SPACE+6+(money.getHeight()/2),
					this.common_number, 6, 7, 3);

		}
	}

	// 绘制选项菜单
	private void drawFlickFram(Graphics g, int[] showList, int index, int x,
			int y, int w, int h, int inColor) {
		// Draws a popup centred on the screen with one 17-pixel row per showList entry. Row i is
		// the image row or strmenu label showList[i]; the row equal to index uses the selected
		// sheet and gets the arrow.
		g.setColor(0x151513);
		g.fillRoundRect((screenSizeW - w) / 2 - 1, y - 1, w + 3, h + 3, 8, 8);
		g.setColor(0xf4f3e1);
		g.drawRoundRect((screenSizeW - w) / 2, y, w, h, 8, 8);
		g.setColor(inColor);
		g.fillRect((screenSizeW - w) / 2 + 2, y + 2, w - 3, h - 3);
		for (int i = 0; i < showList.length; i++) {
			if (i == index) {
				if (this.imgmenu[1] != null) {
					Tools.drawClipImg(g, imgmenu[1], imgmenu[1].getWidth(),
							imgmenu[1].getHeight() / 17, showList[i], x, y + 5
							+ i * 17, 17, 0);
				} else {
					Tools.drawFontWithShadow(g, strmenu[showList[i]], x + 3, i
							* 17 + (y + 1), 0xb88981, 0xffffff, 17);
				}
				// 绘制选中箭头
				if (arrow != null) {
					Image image = arrow;
					int x1 = (screenSizeW - w) / 2;
					g.drawRegion(image, 0, 0, 15, 15, 0, x1 + shake, i * 17
							+ (y + 5 + 6), 3);
				}
			} else {
				if (this.imgmenu[0] != null) {
					Tools.drawClipImg(g, imgmenu[0], imgmenu[0].getWidth(),
							imgmenu[0].getHeight() / 17, showList[i], x, y + 5
							+ i * 17, 17, 0);
				} else {
					Tools.drawFontWithShadow(g, strmenu[showList[i]], x + 3, i
							* 17 + (y + 1), 0x8dfffb, 0x245283, 17);
				}
			}
		}
	}

	/**
	 * A result of 0 renames the selected pet to info, rebuilds the list and returns to the list
	 * state; other results change nothing.
	 */
	@Override
	public void chargeResult(int result, String info) {
		if (result == 0) {
			pets[this.petList.getSelectedIndex()].petName = info;
			this.initPetInfo();
			petState = 0;
		}
	}

	/**
	 * Has an empty body.
	 */
	@Override
	public void saveBuyInfo(String s) {
	}

	/**
	 * Arms the alert: drawShowAlert shows alert for time paints.
	 */
	public void showAlert(String alert, int time) {
		alertStr = alert;
		showTime = time;
		showAlert = true;
	}

	/**
	 * Draws the armed alert, wrapped to the screen width minus 32, in a box sized to its lines and
	 * centred vertically. showTime drops by one per paint, so showAlert with a time of 10 is drawn
	 * on ten paints and cleared on the eleventh.
	 */
	private void drawShowAlert(Graphics g) {
		g.translate(0, 0);
		if (showAlert) {
			if (showTime > 0) {
				// A null or empty text still counts down without drawing.
				if (alertStr != null && !alertStr.equals("")) {
					String[] tmpStr = Tools.splitStringByWidth(alertStr,
							screenSizeW - 32);
					int x = 12, y = (screenSizeH / 2)
							- ((tmpStr.length * Tools.FONT_ROW_SPACE) / 2) - 5, w = (screenSizeW - 24), h = (tmpStr.length
									* Tools.FONT_ROW_SPACE + 10);
					g.setColor(0x151513);
					g.fillRoundRect(11, y - 1, w + 3, h + 3, 8, 8);
					g.setColor(0xf4f3e1);
					g.drawRoundRect(x, y, w, h, 8, 8);
					g.setColor(0x67464d);
					g.fillRect(14, y + 2, w - 3, h - 3);
					for (int i = 0; i < tmpStr.length; i++) {
						g.setColor(0xffffff);
						g.drawString(tmpStr[i], (screenSizeW / 2),
								(screenSizeH / 2)
								- ((tmpStr.length * Tools.FONT_ROW_SPACE) / 2)
								+ (Tools.FONT_ROW_SPACE) * i, 17);
					}
				}
				showTime--;
			} else {
				alertStr = null;
				showAlert = false;
			}
		}
	}

}
