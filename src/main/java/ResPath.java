/**
 * 资源文件地址
 */
public final class ResPath {

	/** 游戏文件地址 **/
	public static final String FILE_TASK = "/bin/task.bin";// 任务
	/**
	 * Each path here is a compile-time constant, so its text is copied into every class that uses
	 * it when that class is built; after changing a path, rebuild those classes as well.
	 */
	public static final String FILE_ITEM = "/bin/item.bin";// 物品
	public static final String FILE_TREASUREBOX = "/bin/box.bin";// 宝箱物品
	public static final String FILE_ENEMY = "/bin/enemy.bin";// 敌人
	public static final String FILE_STORY = "/bin/story.bin";// 剧情脚本
	public static final String FILE_ROLE = "/bin/role.bin";// 角色
	public static final String FILE_COLORTABLE = "/bin/colorTable.bin";// 场景颜色表
	public static final String FILE_SCENECHANGE = "/bin/sceneChange.bin";// 场景传送
	public static final String FILE_TEAM = "/bin/team.bin";// 队伍
	public static final String FILE_BATTLEPOS = "/bin/battlepos.bin";// 战斗显示起始位置
	public static final String FILE_SHOP = "/bin/shop.bin";// 商店
	public static final String FILE_MAZEMAP = "/bin/mazefile.bin";// 天阵迷宫地图
	public static final String FILE_SCENEMINE = "/bin/mine.bin";// 人物的行会资料
	public static final String FILE_LEVELUP = "/bin/upgrade.bin";// 角色等级升级表
	public static final String FILE_NAMEINBIGMAP = "/bin/flag.bin";// 大地图上地点位置
	public static final String FILE_SMSITEM = "/bin/smsmenu.bin";// 计费物品
	/**
	 * The only entry in the data group that is a text file; all the others end in .bin.
	 */
	public static final String FILE_CONFIG = "/bin/config.txt";// 配置
	public static final String FILE_KEYSET = "/bin/keyset.bin";// 按键设置
	public static final String FILE_SCENE = "/bin/sn.bin";// 场景
	public static final String FILE_SWITCH = "/bin/switch.bin";// 开关
	/**
	 * Skill.readSkillData opens the same path from its own string literal, not from this constant,
	 * so a change here does not reach that loader.
	 */
	public static final String FILE_SKILL = "/bin/skill.bin";// 技能
	public static final String FILE_DOOR = "/bin/door.bin";// 门
	/**
	 * The name starts RILE_ rather than FILE_, so a search for the FILE_ prefix will not find it.
	 */
	public static final String RILE_MERGE = "/bin/mergeData.bin";// 合并数据
	public static final String FILE_ROCK ="/bin/rock.bin";//显示岩浆和地刺
	public static final String FILE_EQUIP ="/bin/equip.bin";//装备信息
	public static final String FILE_ABOUTUS ="/bin/about.bin";//关于我们

	/**
	 * TICK, D23 and ok_no all name the same picture file, so changing one of them does not change
	 * the others.
	 */
	public static final String TICK = "/pic/D23.gf";
	/**
	 * Names the same file as D04.
	 */
	public static final String lrArr = "/pic/D04.gf";
	/**
	 * Names the same file as D10.
	 */
	public static final String money = "/pic/D10.gf";
	public static final String partInfo = "/pic/partInfo.gf";
	public static final String D46 = "/pic/D46.gf";
	/**
	 * Names the same file as D09.
	 */
	public static final String name = "/pic/D09.gf";
	public static final String setup = "/pic/setup.gf";
	public static final String D02 = "/pic/D02.gf";
	public static final String D03 = "/pic/D03.gf";
	public static final String D04 = "/pic/D04.gf";
	public static final String D05 = "/pic/D05.gf";
	public static final String D06 = "/pic/D06.gf";
	public static final String D07 = "/pic/D07.gf";
	public static final String D08 = "/pic/D08.gf";
	public static final String D09 = "/pic/D09.gf";
	public static final String D10 = "/pic/D10.gf";
	public static final String D11 = "/pic/D11.gf";
	public static final String D12 = "/pic/D12.gf";
	public static final String D13 = "/pic/D13.gf";

	public static final String D15 = "/pic/D15.gf";
	public static final String D19 = "/pic/D19.gf";
	public static final String D20 = "/pic/D20.gf";
	public static final String D21 = "/pic/D21.gf";
	public static final String D23 = "/pic/D23.gf";

	// battle
	public static final String b20 = "/pic/b20.gf";
	public static final String b21 = "/pic/b21.gf";
	public static final String finsh = "/pic/finsh.gf";
	/**
	 * gth and ywh come from the /icon folder, which is also where Skill.initSkillImg loads skill
	 * icons; all the pictures around them are under /pic.
	 */
	public static final String gth = "/icon/jz2.gf";
	public static final String ywh = "/icon/bk.gf";
	public static final String star = "/pic/star.gf";
	public static final String miss = "/pic/miss.gf";

	public static final String arrowhead = "/pic/arrowhead.gf";

	// setup
	public static final String ok_no = "/pic/D23.gf";

	public static final String topbj = "/pic/topbj.gf";

	public static final String xttb = "/pic/xttb.gf";
	public static final String tzjy = "/pic/tzjy.gf";

	public static final String jiao1 = "/pic/jiao1.gf";
	public static final String jiao2 = "/pic/jiao2.gf";

	// transfermap
	public static final String warRide = "/pic/warRide.gf";
	/**
	 * Shares the transfer-map group with warRide and pic9; pic9's file name is only a number.
	 */
	public static final String jt2 = "/pic/jt2.gf";// 向上的箭头
	public static final String pic9 = "/pic/9.gf";

	// 任务量显示
	public static final String btpc = "/pic/btpc.gf";
	/**
	 * goodsPc and goodsPc1 are a pair of separate files, as are imgmenu1/imgmenu2,
	 * battlelist/battlelist1, arrow/arrow1 and taskNameArr/taskNameArr1.
	 */
	public static final String goodsPc = "/pic/goodsPc.gf";
	public static final String goodsPc1 = "/pic/goodsPc1.gf";
	public static final String taoz = "/pic/taoz.gf";
	public static final String shulian = "/pic/shulian.gf";
	public static final String grain1 = "/pic/grain1.gf";
	public static final String grain2 = "/pic/grain2.gf";
	public static final String fusion = "/pic/fusion.gf";
	public static final String imgmenu1 = "/pic/imgmenu1.gf";
	public static final String imgmenu2 = "/pic/imgmenu2.gf";
	public static final String battlelist = "/pic/battlelist.gf";
	public static final String battlelist1 = "/pic/battlelist1.gf";
	public static final String hech = "/pic/hech.gf";
	public static final String battleNumber1 = "/pic/battleNumber1.gf";
	public static final String battleNumber2 = "/pic/battleNumber2.gf";
	public static final String outline = "/pic/outline.gf";
	public static final String tbbj = "/pic/tbbj.gf";
	public static final String txbj = "/pic/txbj.gf";
	/**
	 * Five numbered digit-picture files, number01 to number05, each in its own file.
	 */
	public static final String number01 = "/pic/number01.gf";
	public static final String number02 = "/pic/number02.gf";
	public static final String number03 = "/pic/number03.gf";
	public static final String number04 = "/pic/number04.gf";
	public static final String number05 = "/pic/number05.gf";
	public static final String tjitem = "/pic/tjitem.gf";
	public static final String arrow = "/pic/arrow.gf";
	public static final String arrow1 = "/pic/arrow1.gf";
	public static final String taskNameArr = "/pic/taskNameArr.gf";
	public static final String taskNameArr1 = "/pic/taskNameArr1.gf";
	
	/**
	 * The two treasure-box constants are the only ones that name .av files in the /av folder; all
	 * other pictures are .gf files.
	 */
	public static final String TREASURE_BOX_TYPE1 = "/av/box.av";
	public static final String TREASURE_BOX_TYPE2 = "/av/box1.av";
	

}
