/*
 * Runs one turn-based battle, keeping the party in _fighter slots 0 to 9 and the enemies in slots
 * 10 to 19. start() runs init() on a Loading thread while paint shows a progress bar until
 * isLoaded is set and process reaches 100. Key and touch handlers store one command row per party
 * slot in downOrderCollect; stage 2 then lets update() add MonsterAi orders and resolve the
 * speed-sorted queue through updateFight, which lowers hpLast while paint animates and commits the
 * damage. When the queue runs out, newTurn ticks status effects and reopens command entry, until
 * win() or battleLose() shows the result panel.
 */
import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
/**
 * 战斗主界面
 */
public class FightScreen implements GameObject, FightConst {

	/**
	 * These are the values of winopstate on the victory panel, which win() and processKeyEvent
	 * write as the literals 0, 1 and 2. State 0 pages through the loot in winInfo, 1 shows the
	 * experience lines from winExp, and 2 steps through the level-up snapshots in vecRise before
	 * judgIsPetEvolut closes the battle.
	 */
	public static final byte STATE_WIN_NORMAL = 0;// 0表示一般战斗结束,
	public static final byte STATE_WIN_ROLEEXP = 1;// 1表示经验类战斗结束
	public static final byte STATE_WIN_RISELV = 2;// 操作者ID
// 2表示等级提升后的按键选择状态

	int Subscript;
	public final static byte callBattle = 3;
	public final static byte endBattle = 4;
	public final static byte initBattle = 2;

	public final static byte startBattle = 1;

	/**
	 * Rows parsed from the headNum section of /bin/skill.bin by readSkillData. Column 1 of row
	 * drawBloodIndex is used as both the x and the y offset of every floating damage number. The
	 * row count sets how long one popup lasts: drawBloodIndex moves one row every third
	 * threadStep, so with 8 rows a popup lasts about 21 ticks. The field is static, so it is
	 * parsed once per run; init and initSlefData reload it only while it is null.
	 */
	public static byte[][] headNum;

	/**
	 * Images fetched from /pic through Pool. D03 and D06 stay null until loadMenuBgPic runs, and
	 * drawMenu draws them without a null check, so every path that shows a list panel calls
	 * loadMenuBgPic first. D46, loaded there too, is checked for null before it is drawn.
	 */
	Image D02;
	Image D03;
	Image D05;
	Image D06;
	Image D09;
	Image D13;
	/**
	 * Animation painted at the centre of the battle view under the ring menu each time
	 * drawChooseMenu runs; init() loads it from /pic/D25.av.
	 */
	Animate D25;
	Image D29;
	Image D32;
	Image D46;

	public static int MOVE_OFFSET = 15;

	public static int ADD_SPEED = 2;

	/**
	 * Upward slide offset for the entry animation in drawEnterFightCarton. It grows by 5 per frame
	 * until it reaches the height of slice and is then reset to 0. It is static, so every
	 * FightScreen object shares the value.
	 */
	public static int y = 0;

	Image _imgBloodTrou;
	Image _imgNum;
	/**
     * Twenty slots. The range calls treat 0 to 9 as the player's side and 10 to 19 as the enemy
     * side.
     */
	//战斗者
	/**
	 * Slots 0 to 9 and 10 to 19 are handled as the two sides when HP is settled.
	 */
	// 战斗人物
	public Fighter _fighter[] = new Fighter[20];// 存储参与战斗的人(我方和敌方的自定义数据)
	/**
	 * Set to 3 when the ring-menu entry at index 5 opens the Sms board. Set to 1 when the hero
	 * falls while Sms.sreamControl is on.
	 */
	public int winorend = 0;

	/**
	 * First row of winInfo shown on the victory panel. Seven rows are visible, so for a list of n
	 * rows the key handler keeps it between 0 and n - 7 while scrolling. Pressing fire past n - 7
	 * moves on to the experience screen.
	 */
	public static short winIndex;
	Image arrow;

	Image battleBack;
	Image battleBack1;
	Image battleNumber1;
	Image battlelist;
	Image battlelist1;

	/**
	 * Levels for fixed enemies, indexed like enemys. initEnemyData uses assignEnemyLv[i] for enemy
	 * i when both arrays are set, and level 1 when this one is null. Random scene enemies ignore
	 * it.
	 */
	public short[] assignEnemyLv;//是否进入boss战
// 指定敌人的等级

	public boolean bossBattle;
	Image bufferImg1;
	Image bufferImg2;
	//item
	public short[][] canUsedItems;
	/**
	 * Set after a pet is swapped in during command entry and cleared at the next newTurn. While it
	 * is set, the right soft key in dealKeyEvent can step back only to slots above 0, so the
	 * hero's stored command stays as it is.
	 */
	boolean changePetCt;
	/**
	 * Chat box created on first use by doBattleChat. While stage is 4, paint draws it and
	 * processKeyEvent scrolls it or moves to the next message.
	 */
	ChatMenu chatBoard;
	/**
	 * Decides what happens when the chat box passes its last message: 1 calls gotoNextBattle and
	 * drops enemyChat, 4 makes processKeyEvent return true. The loading bar and the entry slide
	 * both set 1 before starting the opening chat, and newTurn sets 1 for tutorial chats.
	 */
	byte chatView;
	// 下标标志，为0代表前半部，为1代表后半部
	int chooseid;

	/**
	 * Reused text renderer for item notes and skill panels. drawGoods and drawCommandStage clear
	 * it before each use and create it when it is null.
	 */
	ColorfulText colorText;

	// 用来判断是否为全菜单操作
	public int commandStage;
	/**
	 * Digit strip drawn in 6 by 7 pixel cells, used for the pet element counts and for the
	 * current/maximum pairs of drawNumber.
	 */
	Image common_number;
	String[] enemyChat;
	/**
	 * Per-enemy equipment drop ids and drop rates out of 1000, filled from petdata columns 16 and
	 * 17. A column holding -1 leaves the entry null. Index i matches _fighter[i + 10].
	 */
	private short[][] enemyEquip;
	private short[][] enemyEquipRnd;
	//只记录敌人名字其他信息都放在_fighter里
	private short[] enemyId;

	/**
	 * Per-enemy item drop ids and drop rates in percent, from petdata columns 14 and 15. Index i
	 * matches _fighter[i + 10]. A missing rate entry makes win() drop that item every time.
	 */
	private short[][] enemyItem;
	private short[][] enemyItemRnd;
	private String[] enemyName;
	/**
	 * Read only in boss battles: an enemy whose entry is 0 gets visible set to false in
	 * initEnemyData. MonsterAi then gives it no order, and drawHeadNum leaves its HP out of the
	 * total that decides victory.
	 */
	public short[] enemyVisible;
	/**
	 * Enemy ids for a fixed encounter, one per enemy. When this is null, init picks enemyCount at
	 * random from GameData.sceneEnemyCount and initEnemyData draws each enemy from
	 * GameData.sceneEnemys. When it is set, its length is the enemy count, and enemys[0] also
	 * picks the boss chat section.
	 */
	public short[] enemys;
	/**
	 * Static selection index for the item list; updateCanUsedItems leaves it at 0 in every case.
	 */
	static byte itemIndex;
	Animate fengyin2;

	/**
	 * Text of /bin/team.bin, read on first need by initSlefData or initEnemyData. It is searched
	 * for the attackDefault, attack1 and attack2 sections, which give each fighter's hit effect
	 * and its frames.
	 */
	private String fileTeam;

	/**
	 * Item list for commandStage 4, rebuilt each time the item entry of the ring menu is chosen.
	 * toFightStage later reads its current index to decide which item every pending item order
	 * uses.
	 */
	public ListView goodsList;
	Image grain1;
	Image grain2;
	Animate hejiAv;
	Image image1;
	Image image2;
	Image image3;
	/**
	 * Skill level-up messages built by dealSkillUp, one inner array of two lines per skill that
	 * rose; null when nothing rose.
	 */
	String[][] infoArray;
	public boolean isJonitAttack;
	int[] jonitAttack;
	/**
	 * Menu panel rectangle as x, y, width and header height. The list views, drawMenu and
	 * pointerPressed all measure from it, so the four entries must stay in this order.
	 */
	public int[] layout;
	Loading loading;
	/**
	 * Lines shown one at a time on the defeat panel. It is null in boss battles, and the panel
	 * then shows only its title.
	 */
	public String[] loseInfo;

	/**
	 * Index of the loseInfo line on screen. Each fire press moves on until the last line, and the
	 * press after that leaves the battle.
	 */
	public byte loseInfoIndex;
	Image menu;
	Image menu1;

	Image menuName;
	Image number01;
	Image number03;
	Image number04;

	Image ok_and_return;
	Animate petAni;
	public ListView petLists;
	/**
	 * Pets that can be sent in, as returned by GameData.getBattlePet. It is fetched again after
	 * every swap or withdrawal so it matches GameData, and petLists builds its ids from it in the
	 * same order.
	 */
	public PetData petroles[];
	/**
	 * Turn order for the round: one row per living fighter, holding its slot and its tempMove,
	 * sorted by MyTools.sort on the speed column. initQueue rebuilds it at each new turn and after
	 * party changes, and updateFight walks it with Subscript.
	 */
	short[][] queue;
	public ListView skillDetailList;
	/**
	 * Party stand positions from the pos block of /bin/battlepos.bin. Slots 0 and 1 take each
	 * other's entries, so the hero stands at roleX[1] and the slot-1 companion at roleX[0]. The
	 * pet-stand cursor and roleShow follow the same swap.
	 */
	public short[] roleX;
	public short[] roleY;
	Animate roleav;
	// 人物角色
	public MySprite roles[];

	/**
	 * Bob offset for the selection arrows. update flips it between 0 and 3 every third threadStep,
	 * and the cursor drawing adds it to the arrow's y.
	 */
	public int shock;
	Image slice;
	Animate spyAv;
	// 战斗流程
	public int stage;
	Animate stand;
	Animate stand1;

	Image star;
	String[][] starData;
	public String[][] statusData;
	// 收集每个成功的人以及攻击目标　0：操作者id  1：行动方式  2：目标id
	byte teachIndex;
	/**
	 * Colour for each line of the result text. win() appends one 0 for the heading and one for
	 * each line it adds, and nothing resets the array between wins on the same object.
	 */
	public int[] textColor;
	/**
	 * Five star values for the target of the spy skill 39. updateFight appends the first number of
	 * petdata columns 4, 6, 8, 10 and 12 from the target's row, and drawSpy shows them as
	 * half-star counts.
	 */
	byte[] tjStar;
	Image tzjy;
	Image up_down;
	/**
	 * Experience lines from win(), one for each party member who gained experience. It is null
	 * when nobody did, and the experience screen is then skipped.
	 */
	public String[] winExp;
	public String[] winInfo;
	public byte winopstate;
	Animate wolf;

	int itemChooseid = 0;
	// 战场初始化完毕
	boolean isLoaded = false;
	/**
	 * Slot of the hero. update and updateFight use it to tell whether the battle is over, so slot
	 * 0 must always hold the hero.
	 */
	int myId = 0;
	//存储战斗的人物
	Image[] roleInfo = new Image[3];
	/**
	 * Offsets from the battle-view centre for the seven ring-menu icons of the hero. src gives the
	 * resting places. des gives the places drawn for one frame after a turn key, while isLeftTurn
	 * or isRightTurn is set.
	 */
	int[][] src = { { -17, -65 }, { 28, -40 }, { 31, -1 }, { 1, 27 }, { -45, 24 }, { -68, -10 }, { -59, -49 } };
	int[][] des = { { 8, -57 }, { 32, -17 }, { 15, 21 }, { -24, 31 }, { -56, 12 }, { -62, -25 }, { -43, -60 } };
	/**
	 * The same offsets for the four-icon ring shown to companions.
	 */
	int[][] src1 = { { -17, -65 }, { 30, -15 }, { -17, 32 }, { -60, -17 } };
	int[][] des1 = { { 25, -30 }, { 30, 15 }, { -45, 15 }, { -45, -30 } };
	/**
	 * Labels looked up by menu entry in drawFlickFram; entries 7 to 10 repeat the companion
	 * commands.
	 */
	String[] menuName1 = { "攻击", "防御", "技能", "物品", "宠物",
			"秒杀", "逃跑", "攻击", "防御", "技能", "退却" };
	// 英雄ID
	int index = 0;
	/**
	 * One-frame flags set by a right or left key in dealKeyEvent. drawChooseMenu draws the turn
	 * frame at the des positions and then clears them. dealKeyEvent ignores the opposite key while
	 * the other flag is still set.
	 */
	boolean isLeftTurn = false;
	boolean isRightTurn = false;
	// 战斗指令
	public int MENUWID = 194;
	// 战斗阶段
	public int roleIndex = 0;
	/**
	 * Slot of the fighter acting in the resolution phase. toFightStage sets it to queue[0][0] and
	 * updateFight moves it along the queue. paint reads its _stateOper to choose which animation
	 * and damage popup to show.
	 */
	public int currentId = 0;

	/**
	 * One command row per slot: [0] the slot itself, [1] the order (1 attack, 2 defend, 4 skill, 6
	 * item, -1 none), [2] the target slot, [3] the skill id, and [4] the chosen skill level
	 * counted from 1. clearCommand refills it with -1 at the start of each round, and updateFight
	 * clears [1] and [2] once a fighter has acted.
	 */
	public int[][] downOrderCollect = new int[20][5];
	public int menuIndex = 0;
	/**
	 * Percentage shown by the loading bar. It trails loadingPercent by 5 per frame, so the bar
	 * moves steadily even when init jumps ahead.
	 */
	public int process = 0;
	/**
	 * Target percentage that init raises step by step from the loading thread. drawProcessBar sets
	 * it and process back to 0 once loading is done.
	 */
	private int loadingPercent = 0;// 进度条
	/**
	 * Screen positions of the enemies, appended in the order of the amount list for the enemy
	 * count. initEnemyData reads entry i for enemy i.
	 */
	short enemyX[] = null;
	short enemyY[] = null;
	/**
	 * Number of enemies built by initEnemyData; it also sizes the per-enemy name and drop arrays.
	 */
	byte enemyCount = 0;
	/**
	 * Skill ids that are never offered in the battle skill list. Some of them work through flags
	 * or stat bonuses set when fighters are built: 7 sets hasFanjiSkill, 35 on the hero adds 5
	 * percent to party stats, 36 sets halfHurt, 37 sets jsBaoJi, and 29 to 32 raise attack in
	 * attachedAtk.
	 */
	short bfSkill[] = { 7, 29, 30, 31, 32, 35, 36, 37, 38 };
	/**
	 * Position, in the list of living party slots, of the item target in commandStage 41; it wraps
	 * at both ends.
	 */
	int itemChoose = 0;
	/**
	 * Animation played at a party stand before a pet swap (commandStage 51) or a withdrawal
	 * (commandStage 66). drawRoleShow applies the change when the animation reaches its last
	 * frame.
	 */
	Animate roleShow = null;
	boolean outLv = false;
	/**
	 * Copies of party sprites made just before they level up in win(). Each copy holds the old
	 * statusData, so the level-up screen can print old and new values side by side.
	 */
	public Vector vecRise = new Vector();
	/**
	 * Entry of vecRise shown on the level-up screen. Each fire press moves on; after the last
	 * entry it resets to 0 and the list is emptied.
	 */
	public int riseIndex = 0;
	int fontCor = 0x00ffffff;
	int fontOverCor = 0x00087ea6;
	// 是否画背景
	boolean drawBack = true;// 损血完成
/**
     * Current row in headNum for the damage-number popup.
     */
// 需要画背景
	int drawBloodIndex = 0;
	/**
	 * Position in the current fighter's heji list during stage 8. The partner at this index plays
	 * its combined-attack act, and the index advances when that partner reaches _stateOper 16.
	 */
	int hejiIdx = 0;
	/**
	 * Slot of the fighter hit by the spy skill 39. drawSpy reads its name and data, and it is
	 * reset to 0 when the spy panel is closed.
	 */
	int spyID = 0;
	// 更换宠物
	boolean lostBloodEnd = false;
	/**
	 * Particle rows of x, y and kind, created on first use by drawGrainEffect. Kind 1 or 2 picks
	 * grain1 or grain2, and kind 0 draws nothing.
	 */
	short[][] grainArr = null;
	int[] color = { 15629412, 6868447 };
	/**
	 * Pet stand chosen in commandStage 51, toggled between 0 and 2. It indexes roleX directly,
	 * where entry 0 is the slot-1 stand, and changeBattleRole maps 0 to party slot 1 and 2 to slot
	 * 2.
	 */
	int choosePetIndex = 0;
	/**
	 * True while roleShow plays for a swap or withdrawal; the stand arrow is hidden meanwhile.
	 * drawRoleShow clears it after the change is made.
	 */
	boolean isShow = false;
	int[] color1 = { 16660536, 12175614, 15964940, 9693914 };
	/**
	 * Inner heights of the two translucent strips made by creatRGBImage, two pixels less than
	 * requested. The list views, notes and drawMenu lay out their rows from them.
	 */
	int image1Height = 0;
	int image2Height = 0;
	int image3Height = 0;
	int image1Wid = 0;
	/**
	 * Count of red flashes drawn by drawBackGround while inCrit is set. After 10 it resets and
	 * inCrit is cleared.
	 */
	int inCritcount = 0;
	/**
	 * Index in petroles of the pet picked in commandStage 5. changeBattleRole uses it and then
	 * resets it to 0.
	 */
	int petIndex = 0;
	boolean isfinish = false;
	/**
	 * Screen-level critical flag read by drawBackGround to flash red. drawAttAckEffect clears it,
	 * together with the attacker's own inCrit, once a critical popup has run.
	 */
	boolean inCrit = false;
	int infoIndx1 = 0;
	int infoIndx2 = 0;


	/**
	 * Skill list for commandStage 2, rebuilt by initSkillList. Its ids are row indexes into the
	 * Skill tables, found through GameData.getSkillSite.
	 */
	public ListView skillList;
	
	//战斗视口
	// 战斗画面显示的宽度
	public static int battleWidth = 240;
	// 战斗画面显示的高度
	public static int battleHeight = 320;

	
	/**
	 * Only clears Game.inGame. Fighters and images are built later by init() on the Loading
	 * thread. So roles, and enemys, assignEnemyLv, enemyVisible and bossBattle when they are used,
	 * must be set before start() is called.
	 */
	public FightScreen() {
		Game.inGame = false;
	}

	/**
	 * Runs init() on its own thread as soon as it is constructed, so loading does not block
	 * painting. drawProcessBar drops the reference once the bar is full.
	 */
	class Loading implements Runnable {
		Thread innerThread = null;

		public Loading() {
			innerThread = new Thread(this);
			innerThread.start();
		}

		/**
		 * isLoaded is set only after init() has returned, plus a 200 ms pause when
		 * Config.moreSleep is on. paint leaves the loading bar only when this flag is set and
		 * process has reached 100.
		 */
		public void run() {
			init();
			if (Config.moreSleep) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// paint reads this flag from the painting thread to leave the loading screen.
			isLoaded = true;
		}
	}

	/**
	 * Builds everything the battle needs and reports progress through loadingPercent. The order
	 * matters. Skill tables and headNum come before initSlefData. The party is built before the
	 * enemies, because random enemy levels follow _fighter[0]'s level. initQueue runs last, once
	 * both sides exist. It always returns true.
	 */
	public boolean init() {
		VKey.show_cancel = true;
		VKey.show_ok = true;
		VKey.showFour_Direction = true;
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		int wid = 193;
		int h = 255;
		
		image1Wid = 191;
		
		// With the 240 by 320 battle view this gives {23, 32, 193, 28}: (240 - 193) / 2 = 23 and
		// (320 - 255) / 2 = 32.
		layout = new int[] { ( battleWidth - wid) / 2,
				( battleHeight - h) / 2, wid, 28 };
		
		MENUWID = 200;

		creatRGBImage(90, MENUWID - 90);
		chooseid = 10;

		wolf = new Animate();
		wolf.readFile("/av/long1.av");

		if (roleShow == null) {
			roleShow = new Animate();
			roleShow.readFile("/ft/tanshe.av");
		}
		if (grain1 == null) {
			grain1 = Pool.getImageFromPool("/pic/grain1.gf");
		}
		if (grain2 == null) {
			grain2 = Pool.getImageFromPool("/pic/grain2.gf");
		}
		if (star == null) {
			star = Pool.getImageFromPool("/pic/star.gf", 2);
		}

		if (bufferImg1 == null) {
			bufferImg1 = Pool.getImageFromPool("/icon/12.gf");
		}
		if (bufferImg2 == null) {
			bufferImg2 = Pool.getImageFromPool("/icon/10.gf");
		}

		if (Skill.skillLib == null) {
			Skill.readSkillData();
		}
		if (GameData.skillData == null) {
			String content = Tools.readUTFFile("/bin/skill.bin");
			GameData.skillData = Tools.getStrLineArrEx2(content, "skill:",
					"skillend", null, "\t");
		}

		loadingPercent = 10;

		battleBack = Pool.getImageFromPool("/ftmap/"
				+ GameData.fightBGType + ".jpg");

		slice = Pool.getImageFromPool("/pic/E020q03.gf");

		common_number = Pool.getImageFromPool("/pic/number01.gf", 2);
		
		D25 = new Animate();
		D25.readFile("/pic/D25.av");

		menu = Pool.getImageFromPool("/pic/D26.gf");
		byte[] imgtemp = ColorTools.changeBright(Tools.getImgBytesFromFile("/pic/D26.gf"), 50);
		menu1 = Image.createImage(imgtemp,0,imgtemp.length);

		menuName = Pool.getImageFromPool("/pic/D27.gf");

		roleInfo[0] = Pool.getImageFromPool("/pic/D28.gf");
		roleInfo[1] = Pool.getImageFromPool("/pic/D32.gf");
		roleInfo[2] = Pool.getImageFromPool("/pic/D33.gf");

		D09 = Pool.getImageFromPool("/pic/D09.gf");

		loadingPercent = 20;
		number01 = Pool.getImageFromPool("/pic/number01.gf", 2);

		number03 = Pool.getImageFromPool("/pic/number03.gf", 2);

		number04 = Pool.getImageFromPool("/pic/number04.gf", 2);

		battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");
		if (tzjy == null) {
			tzjy = Pool.getImageFromPool("/pic/tzjy.gf");
		}
		D02 = Pool.getImageFromPool("/pic/D02.gf", 2);
		D05 = Pool.getImageFromPool("/pic/D05.gf");

		D13 = Pool.getImageFromPool("/pic/D13.gf");
		D29 = Pool.getImageFromPool("/pic/D29.gf");
		up_down = Pool.getImageFromPool("/pic/up_down.gf");// 箭头
		arrow = Pool.getImageFromPool("/pic/arrow.gf", 2);

		battlelist = Pool.getImageFromPool("/pic/battlelist.gf");
		battlelist1 = Pool.getImageFromPool("/pic/battlelist1.gf");

		loadingPercent = 30;

		clearCommand();
		
		String battlePosFile = Tools.readUTFFile("/bin/battlepos.bin");
		String teamPos = Tools.getSubString(battlePosFile, "team:", "teamEnd");
		String enemyPos = Tools
				.getSubString(battlePosFile, "enemy:", "enemyEnd");
		String inBattleChat = Tools.readUTFFile("/bin/enemy.bin");

		if (bossBattle) {
			if (SceneCanvas.self.game.teachMode) {
				String chatContent = Tools.getSubString(inBattleChat,
						"teachMode:", "teachModeEnd");
				if (chatContent != null) {
					teachIndex = 1;
					String chatFile = Tools.getSubString(chatContent,
							"teach1:", "teach1End");
					enemyChat = Tools.splitStr(chatFile, "\r\n");
				}
			} else {
				String chatContent = Tools.getSubString(inBattleChat, "enemy"
						+ enemys[0] + ":", "enemy" + enemys[0] + "End");
				if (chatContent != null) {
					String chatFile = Tools.getSubString(chatContent, "start:",
							"startEnd");
					enemyChat = Tools.splitStr(chatFile, "\r\n");
				}
			}
		}

		roleX = new short[3];
		roleY = new short[3];
		String posRole = Tools.getSubString(teamPos, "pos:", "posEnd");// 位置
		this.roleX = Tools.getShortArrProperty(posRole, "x");
		this.roleY = Tools.getShortArrProperty(posRole, "y");

		loadingPercent = 40;

		if (enemys == null) {// 随机获得敌人
			if (GameData.sceneEnemyCount != null) {
				enemyCount = (byte) MyTools.getRandInt(
						GameData.sceneEnemyCount[0],
						GameData.sceneEnemyCount[1]
								- GameData.sceneEnemyCount[0] + 1);
			}
		} else {// 指定敌人
			enemyCount = (byte) enemys.length;
		}
		int statusPosX[] = Tools.getIntArrProperty(enemyPos, "x");
		int statusPosY[] = Tools.getIntArrProperty(enemyPos, "y");
		byte pos[] = Tools
				.getByteArrProperty(enemyPos, "amount" + enemyCount);
		for (int i = 0; pos != null && i < pos.length; i++) {
			enemyX = Tools.addToShortArr(enemyX, statusPosX[pos[i]]);
			enemyY = Tools.addToShortArr(enemyY, statusPosY[pos[i]]);
		}

		loadingPercent = 50;

		enemyName = new String[enemyCount];

		enemyItem = new short[enemyCount][];
		enemyItemRnd = new short[enemyCount][];
		enemyEquip = new short[enemyCount][];
		enemyEquipRnd = new short[enemyCount][];
		enemyId = new short[enemyCount];

		loadingPercent = 60;

		if (headNum == null) {
			readSkillData();
		}
		loadingPercent = 70;

		initSlefData();

		loadingPercent = 80;

		initEnemyData();

		loadingPercent = 90;

		updateCanUsedItems();
		petroles = GameData.getBattlePet();
		
		initQueue();
		

		chooseid = getFighterIsable(10, 20);

		loadingPercent = 100;
		return true;
	}
	
	/**设置战斗背景音*/
	public void playBattleMusic(int type){
		SceneCanvas.self.game.stopBackMusic();
		String tmpMusic = null;
		if(type==0){
			tmpMusic = GameData.BATTLE_MUSIC;//战斗音乐
		}else if(type==1){
			tmpMusic = GameData.BATTLE_WIN;//战斗胜利
		}else if(type==2){
			tmpMusic = GameData.BATTLE_LOSE;//战斗失败
		}
		if(Config.playMusic && tmpMusic!=null && !tmpMusic.equals("")){
			if (Main.music == null) {
					Main.music = new Music();
			}
			Main.music.setSound("/music/"+tmpMusic+".mid");
			Main.music.setVolume(Config.musicVolumn);
			Main.music.playSound();
		}
	}
	
	/**直接结束战斗并结算胜利*/
	public void battleWin(){
		initAllFightState();
		GameData.jiFeng += 2;
		win();
	}
	
	/**变更敌人为全部死亡*/
	public void setAllEnemyDead(){
		for(int i=10;i<_fighter.length;i++){
			if(_fighter[i]!=null && !_fighter[i]._isDead){
				_fighter[i].hpLast = 0;
				_fighter[i]._isDead = true;
				_fighter[i]._ani.visible = false;
				_fighter[i]._stateOper = 128;
			}
		}
	}
	

	/**战斗胜利*/
	public void win() {
		Vector vc = new Vector();
		Vector vc1 = new Vector();
		int exp = 0;
		int i;
		for (i = 0; i < _fighter.length; i++) {
			if (_fighter[i] != null) {
				_fighter[i].statusData[3] = _fighter[i].hpLast;
				_fighter[i].statusData[5] = _fighter[i].mpLast;
			}
		}
		for (i = 10; _fighter != null && i < _fighter.length; i++) {
			if (_fighter[i] != null && _fighter[i].ENEMY_HAVECATCH == 0) {
				exp += _fighter[i].statusData[1];
			}
		}
		if (SceneCanvas.self.game.eventManager.mustLose) {
			exp = 0;
		}
		textColor = Tools.addToIntArr(textColor, 0x0);
		if (exp > 0 && Sms.dbExpNum > 1) {
			vc.addElement(Sms.dbExpNum + "倍经验状态");
			textColor = Tools.addToIntArr(textColor, 0x0);
		}
		// 读取装备和物品数据
		if (Equip.equipLib == null) {
			Equip.readEquipData();
		}
		GameData.readItemData();

		changeDataToRoles();
		modiFySkillData();

		if (exp > 0) {
			int tempExp = 0;
			for (i = 0; i < roles.length; i++) {
				if (roles[i] != null) {
					tempExp = 0;
					int j;
					for (j = 10; _fighter != null && j < _fighter.length; j++) {
						if (_fighter[j] != null) {
							tempExp += _fighter[j].statusData[1];
						}
					}
					if (Sms.dbExpNum > 1) {
						tempExp *= Sms.dbExpNum;
					}
					if (i == 0) {
						vc1.addElement(roles[i].name + "经验+" + tempExp);
						textColor = Tools.addToIntArr(textColor, 0x0);

						MySprite temp = new MySprite();
						temp.name = roles[i].name;
						temp.statusData = new int[roles[i].statusData.length];
						for (j = 0; j < roles[i].statusData.length; j++) {
							temp.statusData[j] = roles[i].statusData[j];
						}
						roles[i].statusData[1] += tempExp;
						while (roles[i].statusData[1] >= roles[i].statusData[2]) {
							if(!this.vecRise.contains(temp)){
								this.vecRise.addElement(temp);
							}
							roles[i].statusData[0]++;
							roles[i].statusData[15] = roles[i].statusData[2];
							int lv = roles[i].statusData[0] + 1;
							roles[i].statusData[2] = lv * lv * lv / 2 + lv * lv;
							roles[i].statusData[1] = 0;
							roles[i].statusData[16] += 10;
							GameData.updateSprite(roles[i]);
							Print.printArray(roles[i].statusData, "屬性值2:: ");
							roles[i].statusData[3] = roles[i].statusData[10];
							roles[i].statusData[5] = roles[i].statusData[11];
						}
					} else {
						if (roles[i].statusData[3] > 0) {
							vc1.addElement(roles[i].name + "经验 +" + tempExp);
							roles[i].statusData[1] += tempExp;
							while (roles[i].statusData[1] >= roles[i].statusData[2]) {
								MySprite temp = new MySprite();
								temp.name = roles[i].name;
								temp.statusData = new int[roles[i].statusData.length];
								for (j = 0; j < roles[i].statusData.length; j++) {
									temp.statusData[j] = roles[i].statusData[j];
								}
								if(!this.vecRise.contains(temp)){
									this.vecRise.addElement(temp);
								}
								roles[i].statusData[0]++;
								roles[i].statusData[15] = roles[i].statusData[2];
								int lv = roles[i].statusData[0] + 1;
								roles[i].statusData[2] = lv * lv * lv / 2 + lv * lv;
								roles[i].statusData[1] = 0;
								if (roles[i].onlyId == 0) {// 同伴与主角一样得到点数
									roles[i].statusData[16] += 10;
									GameData.updateSprite(roles[i]);
								} else {
									GameData.battlePetUpgrade(roles[i]);
								}
								roles[i].statusData[3] = roles[i].statusData[10];
								roles[i].statusData[5] = roles[i].statusData[11];
								textColor = Tools.addToIntArr(textColor, 0x0);
							}
						}
					}
				}
			}
		}

		int ranNum = MyTools.getRandInt(0, 100);
		if (ranNum < 15) {
			vc.addElement("优质肉 X 1");
			textColor = Tools.addToIntArr(textColor, 0x0);
			GameData.addItem(17, 1);
		} else if (ranNum < 30) {
			vc.addElement("普通肉 X 1");
			textColor = Tools.addToIntArr(textColor, 0x0);
			GameData.addItem(16, 1);
		} else if (ranNum < 45) {
			vc.addElement("劣质肉 X 1");
			textColor = Tools.addToIntArr(textColor, 0x0);
			GameData.addItem(15, 1);
		}

		// 计算物品和装备
		boolean haveSameItem = false;
		int gl = 0;
		int rnd = 0;
		boolean addEquip = false;
		boolean addItem = false;
		boolean haveSameEquip = false;
		for (i = 0; enemyItem != null && i < enemyItem.length; i++) {// 物品
			for (int j = 0; enemyItem[i] != null && j < enemyItem[i].length; j++) {
				if (_fighter[i + 10] != null
						&& _fighter[i + 10].ENEMY_HAVECATCH == 0) {
					addItem = true;
					if (enemyItemRnd[i] != null && j < enemyItemRnd[i].length) {
						gl = enemyItemRnd[i][j];// 掉落率
						if (Sms.bigGood) {
							gl *= 2;
						}
						rnd = MyTools.getRandNum(0, 100);
						if (rnd <= gl) {
							addItem = true;
						} else {
							addItem = false;
						}
					}
					if (addItem && enemyItem[i][j] <= GameData.itemLib.length) {
						haveSameItem = false;
						for (int k = 0; k < vc.size(); k++) {
							if (((String) vc.elementAt(k)).equals(GameData.itemLib[enemyItem[i][j] - 1]
											+ " X 1")) {
								haveSameItem = true;
							}
						}
						if (!haveSameItem) {
							vc.addElement(GameData.itemLib[enemyItem[i][j] - 1]
									+ " X 1");
							textColor = Tools.addToIntArr(textColor, 0x0);
							
						}
						GameData.addItem(enemyItem[i][j], 1);						
					}
				}
			}
		}
		for (i = 0; enemyEquip != null && i < enemyEquip.length; i++) {// 装备
			for (int j = 0; enemyEquip[i] != null && j < enemyEquip[i].length; j++) {
				if (_fighter[i + 10].ENEMY_HAVECATCH == 0) {
					addEquip = true;
					if (enemyEquipRnd[i] != null
							&& j < enemyEquipRnd[i].length) {
						gl = enemyEquipRnd[i][j];// 掉落率
						if (Sms.bigGood) {
							gl *= 2;
						}
						rnd = MyTools.getRandNum(1, 1000);
						if (rnd <= gl) {
							addEquip = true;
						} else {
							addEquip = false;
						}
					}
					if (addEquip) {
						Equip.readEquipData();
						if (enemyEquip[i][j] <= Equip.equipLib.length) {
							haveSameEquip = false;
							for (int k = 0; k < vc.size(); k++) {
								if (((String) vc.elementAt(k)).equals("获得"
												+ Equip.equipLib[enemyEquip[i][j] - 1])) {
									haveSameEquip = true;
								}
							}
							if (!haveSameEquip) {
								vc.addElement("获得"+ Equip.equipLib[enemyEquip[i][j] - 1]);
								textColor = Tools.addToIntArr(textColor, 0x0);
							}
							GameData.addEquipToBag(enemyEquip[i][j], -1);
						}
						break;
					}
				}
			}
		}
		if (vc.size() > 0) {
			winInfo = new String[vc.size()];
			vc.copyInto(winInfo);
		}
		if (vc1.size() > 0) {
			winExp = new String[vc1.size()];
			vc1.copyInto(winExp);
		}
		loadMenuBgPic();
		creatRGBImage(142, MENUWID - 142);
		stage = 24;
		winIndex = 0;
		if (winInfo == null) {
			winopstate = 1;
		} else {
			winopstate = 0;
		}
		this.setAllFighter();
	} 

	public void readSkillData(){
		String contents = Tools.readUTFFile("/bin/skill.bin");
		
		if (GameData.skillData == null) {
			GameData.skillData = Tools.getStrLineArrEx2(contents, "skill:", "skillend", null, "\t");
		}
		if (Skill.skillLib == null) {
			Skill.readSkillData();
		}
		headNum = Tools.getByteLineArrEx2(contents, "headNum:", "headNumEnd", "=");
	}
	private void updateCanUsedItems(){
		boolean debug=Config.debug;
		GameData.readItemData();
		
		//可用的道具
		Vector vc = new Vector();
		for(int i =0;GameData.teamItems!= null && i < GameData.teamItems.length;i++){
			int tmpRecoad = GameData.getItemSite(GameData.teamItems[i][0]);
			if(GameData.battleItem[tmpRecoad]==1){
				vc.addElement(GameData.teamItems[i]);
			}
		}
		if(vc.size() > 0){
			canUsedItems = new short[vc.size()][];
			vc.copyInto(canUsedItems);
		}
		else{
			canUsedItems = null;
		}
		 if(canUsedItems!=null){
          	 itemIndex= 0;
             if(itemIndex>canUsedItems.length-1)
          	 itemIndex=(byte)(canUsedItems.length-1);
    	 }
    	 else{
    		 itemIndex=0;
    	 }
	}
	private void doBattleChat(String[] chatArr) {
		VKey.show_cancel=false;
		VKey.show_ok=true;
			VKey.showFour_Direction = false;
			
			if (chatBoard == null) {
				chatBoard = new ChatMenu();
			}
			// 处理Chat格式
			Vector vc = new Vector();
			String[] chatContent = (String[]) null;

			for (int j = 0; j < chatArr.length; j++) {
				if( chatArr[j].indexOf("&")!=-1){
					chatArr[j] = MyTools.replace(chatArr[j], "&", GameData.roleNames[0]);
				}
				vc.addElement(chatArr[j]);
			}

			if (vc.size() > 0) {
				chatContent = new String[vc.size()];
				vc.copyInto(chatContent);
			}
			int idIndex = chatContent[0].indexOf(".");
			int idIndex1 = chatContent[0].indexOf("$");
			Tools.str2short(chatContent[0].substring(idIndex1 + 1,idIndex));
			
			chatBoard.chatArr = chatContent;
			chatBoard.msgPoint = 0;
			chatBoard.init();
			chatBoard.visible = true;
			stage = 4;
	}

	private void initSlefData() {
		if(headNum==null){
			readSkillData();
		}
		if(GameData.spriteData==null){
			String playerInfo = Tools.readUTFFile("/bin/team.bin");
			GameData.spriteData = Tools.getStrLineArrEx2(playerInfo, "role:", "roleEnd", null, "\t");
		}
		if(fileTeam==null)
			fileTeam = Tools.readUTFFile("/bin/team.bin");
		for (int i = 0; i < roles.length; i++) {
			_fighter[i] = FighterFactory.createFighter();
			_fighter[i].name = roles[i].name;
			_fighter[i].Arrayid = i;
			_fighter[i].id = ((MySprite) roles[i]).id;
			_fighter[i].onlyId = roles[i].onlyId;
			if (i == 0) {
				byte number = 0;
				for(int j=0;j<GameData.spriteData.length;j++){
					if(Tools.str2int(GameData.spriteData[j][1])==((MySprite) roles[i]).id){
						number =(byte)( j+1);
						break;
					}
				}
				roles[i].battleAniStr = GameData.spriteData[number-1][2];
				if (roles[i].battleAniStr.toLowerCase().endsWith(".av")) {
					_fighter[i].battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");
					_fighter[i].battleNumber2 = Pool.getImageFromPool("/pic/battleNumber2.gf");
					_fighter[i]._ani = new Animate();
					_fighter[i]._ani.readFile(roles[i].battleAniStr, 1);
					if (_fighter[i]._ani.getFrameLength(2) > 1) {
						_fighter[i].setType(0);
					} else {
						_fighter[i].setType(1);
					}
					_fighter[i].battleWidth=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[2];
					_fighter[i].battleHeight=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[3];
					_fighter[i].defense = new Animate();
					_fighter[i].defense.readFile("/ft/defense.av", 1);

					// 得到用于特殊攻击动作的av
					if (_fighter[i].id == 1) {
						roleav = new Animate();
						roleav.readFile("/face/1f.av"); 
						_fighter[i].skillName = new Animate();
						_fighter[i].skillName.readFile("/face/zdtx1.av", 1);
						String need = Tools.getSubString(fileTeam, "attack1:","attack1End");
						String actEffect = Tools.getStrProperty(need, "actEffect");
						String frame = Tools.getStrProperty(need, "frame");
						_fighter[i].fram = Tools.splitStrToByteArr(frame, ",");
						_fighter[i]._aniEffectSpecial = new Animate();
						_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
					} else if (_fighter[i].id == 2) {
						roleav = new Animate();
						roleav.readFile("/face/2f.av");
						_fighter[i].skillName = new Animate();
						_fighter[i].skillName.readFile("/face/zdtx2.av", 1);
						_fighter[i].skillName.setFrame(0);
						String need = Tools.getSubString(fileTeam, "attack2:","attack2End");
						String actEffect = Tools.getStrProperty(need, "actEffect");
						String frame = Tools.getStrProperty(need, "frame");
						_fighter[i].fram = Tools.splitStrToByteArr(frame, ",");
						_fighter[i]._aniEffectSpecial = new Animate();
						_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
					} else {
						String need = Tools.getSubString(fileTeam,"attackDefault:", "attackDefaultEnd");
						String actEffect = Tools.getStrProperty(need, "actEffect");
						String frame = Tools.getStrProperty(need,"frame");
						_fighter[i].fram = Tools.splitStrToByteArr(frame,",");
						_fighter[i]._aniEffectSpecial = new Animate();
						_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
					}
				} else {
					_fighter[i].type = 0;
					_fighter[i].roleImg = Pool.getImageFromPool(roles[i].battleAniStr);
				}
			} else {

				_fighter[i]._ani = new Animate();
				_fighter[i]._ani = MyTools.getOnePetAv(((MySprite) roles[i]).id, true);
				if (_fighter[i]._ani.getFrameLength(2) > 1) {
					_fighter[i].setType(0);
				} else {
					_fighter[i].setType(1);
				}
				_fighter[i].battleWidth=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[2];
				_fighter[i].battleHeight=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[3];
				_fighter[i].defense = new Animate();
				_fighter[i].defense.readFile("/ft/defense.av", 1);
				_fighter[i].battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");
				String need = Tools.getSubString(fileTeam,"attackDefault:", "attackDefaultEnd");
				String actEffect = Tools.getStrProperty(need, "actEffect");
				String frame = Tools.getStrProperty(need, "frame");
				_fighter[i].fram = Tools.splitStrToByteArr(frame, ",");
				_fighter[i]._aniEffectSpecial = new Animate();
				_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
			}
			_fighter[i].du = new Animate();
			_fighter[i].du.readFile("/ft/zhongdu.av", 1);
			_fighter[i].hl = new Animate();
			_fighter[i].hl.readFile("/ft/zhunluan.av", 1);
			_fighter[i].xuan = new Animate();
			_fighter[i].xuan.readFile("/ft/zhongyun.av", 1);
			if (i == 0) {
				_fighter[i].position.x = roleX[1];
				_fighter[i].position.y = roleY[1];
			} else if (i == 1) {
				_fighter[i].position.x = roleX[0];
				_fighter[i].position.y = roleY[0];
			} else {
				_fighter[i].position.x = roleX[i];
				_fighter[i].position.y = roleY[i];
			}
			_fighter[i].curPosition.x = _fighter[i].position.x;
			_fighter[i].curPosition.y = _fighter[i].position.y;

			_fighter[i].visible = true;
			// 把技能列队
			Vector vc = new Vector();
			Vector vc_ = new Vector();
			_fighter[i].battleRealSkill=null;
			_fighter[i].tmpBattleSkill=null;
			if(roles[i].mySkill != null && roles[i].mySkill.length > 0){
				_fighter[i].mySkill = new short[roles[i].mySkill.length];
			}
			for (int j = 0; roles[i].mySkill != null && j < roles[i].mySkill.length; j++) {
				_fighter[i].mySkill[j] = roles[i].mySkill[j];
				if (!Tools.intArrContain(bfSkill,roles[i].mySkill[j])) { // 出主动战斗技能外其他全进列队
					vc.addElement(new Short(roles[i].mySkill[j]));
					vc_.addElement(roles[i].skill[j]);
				}
				if (roles[i].mySkill[j] == 7) {
					_fighter[i].hasFanjiSkill = true;
				}
				if (roles[i].mySkill[j] == 37) { // 致命一击
					_fighter[i].jsBaoJi = true;
				}
				if (roles[i].mySkill[j] == 36) { // 狂抗
					_fighter[i].halfHurt = true;
				}
			}
			if (vc.size() > 0) {
				_fighter[i].tmpBattleSkill = new short[vc.size()];
				_fighter[i].battleRealSkill = new Skill[vc_.size()];
				Short[] tmp = new Short[vc.size()];
				vc.copyInto(tmp);
				for (int j = 0; j < _fighter[i].tmpBattleSkill.length; j++) {
					_fighter[i].tmpBattleSkill[j] = tmp[j];
					_fighter[i].battleRealSkill[j] = (Skill) vc_.elementAt(j);
				}
			} 
			_fighter[i].tempStutas = new byte[4];
			_fighter[i].roleStutas = new byte[4];
			for (int j = 0; j < roles[i].roleStutas.length; j++) {
				_fighter[i].tempStutas[j] = roles[i].roleStutas[j];
				_fighter[i].roleStutas[j] = roles[i].roleStutas[j];
			}

			// 物攻 物防 速度 均+ 5%
			byte tmpJc = 0;
			if (_fighter[0].mySkill != null && Tools.intArrContain(_fighter[0].mySkill, 35)) {
				tmpJc = 5;
			}
			for(int m=0;m<roles[i].statusData.length;m++)
				_fighter[i].statusData[m]=roles[i].statusData[m];
			_fighter[i].tempAtk = roles[i].statusData[12] * (tmpJc + 100) / 100;
			_fighter[i].tempDef = roles[i].statusData[13] * (tmpJc + 100) / 100;
			_fighter[i].tempMove = roles[i].statusData[14] * (tmpJc + 100) / 100;
			if (GameData.DoubleCt > 0) {
				_fighter[i].tempAtk = _fighter[i].tempAtk * GameData.DoubleCt;
				_fighter[i].tempDef = _fighter[i].tempDef * GameData.DoubleCt;
				_fighter[i].tempMove = _fighter[i].tempMove * GameData.DoubleCt;
			}
			// 若有迷雾瞬移则速度增加 20%
			if (_fighter[i].tmpBattleSkill != null && Tools.intArrContain(_fighter[i].tmpBattleSkill, 38)) {
				_fighter[i].tempMove += roles[i].statusData[14] * 20 / 100;
			}
			Print.printArray(_fighter[i].tempStutas, "地水火風 ");
			_fighter[i].tempAtk += attachedAtk(_fighter[i], 0);
			//增加开局的装备的暴击率
			for(int j=0;j<6;j++){
				if(roles[i].equip!=null&&roles[i].equip[j]!=null){
					_fighter[i].bjz += (short)(roles[i].equip[j].special_CRIT+roles[i].equip[j].xqAddCritRate);
				}
			}
			_fighter[i].hpLast = _fighter[i].statusData[3];
			_fighter[i].mpLast = _fighter[i].statusData[5];
		}

	}

	private void initEnemyData() {
		if(fileTeam==null)
			fileTeam = Tools.readUTFFile("/bin/team.bin");
		for (int i = 0; i < enemyCount; i++) {
			short enemyNum;
			if (enemys == null) {
				// 随机一个敌人
				int rnd = MyTools.getRandNum(0, GameData.sceneEnemys.length-1);
				enemyNum = GameData.sceneEnemys[rnd];
			} else {
				enemyNum = enemys[i];
			}

			String enemyFile = Tools.readUTFFile("/bin/petdata.bin");
			if(statusData==null)
			statusData = Tools.getStrLineArrEx2(enemyFile, "petdata", "end", null, "\t");
			if(starData==null)
			starData = Tools.getStrLineArrEx2(enemyFile, "stardata", "end", null, "\t");

			enemyName[i] = statusData[enemyNum - 1][0];
			_fighter[i + 10] = FighterFactory.createFighter();
			_fighter[i + 10].battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");
			_fighter[i + 10].battleNumber2 = Pool.getImageFromPool("/pic/battleNumber2.gf");
			_fighter[i + 10]._ani = MyTools.getOnePetAv(enemyNum, false);
			if (_fighter[i + 10]._ani.getFrameLength(2) > 1) {
				_fighter[i + 10].setType(0);
			} else {
				_fighter[i + 10].setType(1);
			} 
			short[] battBox = _fighter[i + 10]._ani.getBlockByActFrame(0, 0, 0);
			_fighter[i + 10].battleWidth = battBox[2];
			_fighter[i + 10].battleHeight = battBox[3];
			_fighter[i + 10].name = enemyName[i];
			_fighter[i + 10].id = enemyNum;
			// 防御效果
			_fighter[i + 10].defense = new Animate();
			_fighter[i + 10].defense.readFile("/ft/defense.av", 1);
			// 各种状态
			_fighter[i + 10].du = new Animate();
			_fighter[i + 10].du.readFile("/ft/zhongdu.av", 1);
			_fighter[i + 10].hl = new Animate();
			_fighter[i + 10].hl.readFile("/ft/zhunluan.av", 1);
			_fighter[i + 10].xuan = new Animate();
			_fighter[i + 10].xuan.readFile("/ft/zhongyun.av", 1); 
			String need = Tools.getSubString(fileTeam, "attackDefault:","attackDefaultEnd");
			String actEffect = Tools.getStrProperty(need, "actEffect");
			String frame = Tools.getStrProperty(need, "frame");
			_fighter[i + 10].fram = Tools.splitStrToByteArr(frame, ",");
			_fighter[i + 10]._aniEffectSpecial = new Animate();
			_fighter[i + 10]._aniEffectSpecial.readFile(actEffect, 1);

			// 各种状态
			int colorIndex = enemyNum - 1;
			_fighter[i + 10].statusData = new int[MySprite.statusLen];
			if (enemys == null) {
				MyTools.getRandInt(1, 1000);
				if (GameData.SceneEnemyLvRange == null) {
					_fighter[i + 10].statusData[0] = MyTools.getRandNum(_fighter[0].statusData[0] - 3,
							_fighter[0].statusData[0] + 3);
				} else {
					int[] tmp = Tools.splitStrToIntArr(GameData.SceneEnemyLvRange, ",");
					int tmpRand = tmp[1] - tmp[0];
					if (tmpRand <= 0) {
						tmpRand = 1;
					}
					_fighter[i + 10].statusData[0] = MyTools.getRandInt(tmp[0], tmpRand);
				}
			} else {
				if (assignEnemyLv != null) {
					_fighter[i + 10].statusData[0] = assignEnemyLv[i];
				} else { 
					_fighter[i + 10].statusData[0] =(short) 1;
				}
			}
			int tempId = enemyNum - 1;
			int tmpData[] = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,3,(int)_fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_HPUP =(int) (tmpData[0]);
			_fighter[i + 10].statusData[3] = (int) (tmpData[1]);
			tmpData=null;

			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,5,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_MPUP =(int) (tmpData[0]);
			_fighter[i + 10].statusData[5] = (int) (tmpData[1]);
			tmpData=null;

			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,7,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_ATKUP =(int)( tmpData[0]);
			_fighter[i + 10].statusData[12] = (int) (tmpData[1]);
			tmpData=null;

			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,9,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_DEFUP = (int) (tmpData[0]);
			_fighter[i + 10].statusData[13] = (int)( tmpData[1]);
			tmpData=null;
			
			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,11,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_MOVEUP = (int)( tmpData[0]);
			_fighter[i + 10].statusData[14] = (int) (tmpData[1]);

			_fighter[i + 10].statusData[11] = (int)_fighter[i + 10].statusData[5];
			_fighter[i + 10].statusData[10] = (int)_fighter[i + 10].statusData[3];
			_fighter[i + 10].hpLast = _fighter[i + 10].statusData[3];
			_fighter[i + 10].mpLast = _fighter[i + 10].statusData[5];
			int tmpInt = Tools.str2int(statusData[colorIndex][1]);
			_fighter[i + 10].ENEMY_STAR = tmpInt;
			_fighter[i + 10].statusData[1] = _fighter[i + 10].ENEMY_STAR * _fighter[i + 10].ENEMY_STAR* _fighter[i + 10].statusData[0]; 
			_fighter[i + 10].ENEMY_HAVECATCH = 0;
			if ((statusData[colorIndex][14]).equals("-1")) {
				enemyItem[i] = null;
			} else {
				enemyItem[i] = Tools.splitStrToShortArr(statusData[colorIndex][14], ",");
			}
			if ((statusData[colorIndex][15]).equals("-1")) {
				enemyItemRnd[i] = null;
			} else {
				enemyItemRnd[i] = Tools.splitStrToShortArr(statusData[colorIndex][15], ",");
			}
			if ((statusData[colorIndex][16]).equals("-1")) {
				enemyEquip[i] = null;
			} else {
				enemyEquip[i] = Tools.splitStrToShortArr(statusData[colorIndex][16], ",");
			}
			if ((statusData[colorIndex][17]).equals("-1")) {
				enemyEquipRnd[i] = null;
			} else {
				enemyEquipRnd[i] = Tools.splitStrToShortArr(statusData[colorIndex][17], ",");
			}

			if ((statusData[colorIndex][13]).equals("-1")) {
				_fighter[i + 10].mySkill = null;
			} else {
				String[] tmpSkillStr = Tools.splitStr(statusData[colorIndex][13], "|");
				for (int j = 0; j < tmpSkillStr.length; j++) {
					short[] tmpSht = Tools.splitStrToShortArr(tmpSkillStr[j],
							",");
					_fighter[i + 10].mySkill = Tools.addToShortArr(
							_fighter[i + 10].mySkill, tmpSht[0]);
					if (!Tools.intArrContain(bfSkill, tmpSht[0])) {// 除主动战斗技能外其他全进列队
						_fighter[i + 10].tmpBattleSkill = Tools
								.addToShortArr(
										_fighter[i + 10].tmpBattleSkill,
										tmpSht[0]);
						_fighter[i + 10].battlePetSkillLv = Tools
								.addToShortArr(
										_fighter[i + 10].battlePetSkillLv,
										tmpSht[1]);
					}
					if (tmpSht[0] == 7) {
						_fighter[i + 10].hasFanjiSkill = true;
					}
				}
			}

			if (statusData[colorIndex][2] != null) {// 地水火风
				for (int j = 0; j < 4; j++) {
					String atr = statusData[colorIndex][2].substring(j, j + 1);
					if (atr.equals("a")) {
						_fighter[i + 10].roleStutas = Tools
								.addToByteArr(
										_fighter[i + 10].roleStutas,
										(byte) 10);
					} else {
						_fighter[i + 10].roleStutas = Tools
								.addToByteArr(_fighter[i + 10].roleStutas,
										(byte) Tools.str2int(atr));
					}
				}
			}
			
			_fighter[i + 10].tempStutas = new byte[4];
			for (int j = 0; j < _fighter[i + 10].roleStutas.length; j++) {
				_fighter[i + 10].tempStutas[j] = _fighter[i + 10].roleStutas[j];
			}
			_fighter[i + 10].tempAtk = _fighter[i + 10].statusData[12]
					+ attachedAtk(_fighter[i + 10], 0);
			_fighter[i + 10].tempDef = _fighter[i + 10].statusData[13];
			_fighter[i + 10].tempMove = _fighter[i + 10].statusData[14];

			_fighter[i + 10].position.x = enemyX[i];
			_fighter[i + 10].position.y = enemyY[i];
			_fighter[i + 10].curPosition.x = enemyX[i];
			_fighter[i + 10].curPosition.y = enemyY[i];
			 _fighter[i + 10].id = enemyNum;
			_fighter[i + 10].Arrayid = i + 10;
			enemyId[i] = enemyNum;
			if(bossBattle && enemyVisible!=null){
				if(enemyVisible[i]==0){
					_fighter[i + 10].visible=false;
				}
			}
		}

	}
    
    @Override
    public void start(){
        loading = new Loading();
    }
    
    
    private void attachedAtk(Fighter mainRole, Fighter petSprite){
        if (mainRole.mySkill == null) {
            return;
        }
        int temp = -1;
        for (int i = 0; i < mainRole.mySkill.length; i++) {
            if (mainRole.mySkill[i] == 35) {
                if (temp == -1) {
                    return;
                }
                petSprite.roleStutas[7] += petSprite.roleStutas[7] * (mainRole.skill[temp].level + 2) / 100;
                petSprite.roleStutas[8] += petSprite.roleStutas[8] * (mainRole.skill[temp].level + 2) / 100;
                petSprite.roleStutas[9] += petSprite.roleStutas[9] * (mainRole.skill[temp].level + 2) / 100;
                return;
            }
        }
    }
    
    
    private boolean judgeCanDodge (Fighter role, Fighter beiRole, int minZ){
        boolean results = false;
        
        int oneMove = 0;
        int towMove = 0;
        
        //装备附加的敏捷
        for (int i = 0; role.equip != null && i < role.equip.length; i++) {
            if (role.equip[i] == null) {
                continue;
            }
            if (role.equip[i].special_Move > 0) {
                oneMove += role.equip[i].special_Move;
            }
            if (role.equip[i].xqAddMove > 0) {
                oneMove += role.equip[i].xqAddMove;
            }
        }
        
        for (int i = 0; beiRole.equip != null && i < beiRole.equip.length; i++) {
            if (beiRole.equip[i] == null) {
                continue;
            }
            if (beiRole.equip[i].special_Move > 0) {
                towMove += beiRole.equip[i].special_Move;
            }
            if (beiRole.equip[i].xqAddMove > 0) {
                towMove += beiRole.equip[i].xqAddMove;
            }
        }
        
        int ranNum = MyTools.getRandInt(1, 100);
        
        oneMove += role.tempMove;
        towMove += beiRole.tempMove;
        
        int dodgeBf = oneMove * 100 / (oneMove + towMove) + oneMove;
        
        dodgeBf = dodgeBf + minZ + 20;
        
        if (dodgeBf < 20) {
            dodgeBf = 20;
        } 
        
        if (ranNum <= dodgeBf) {
            results = true;
        }
        
        
        return results;
    }
    
    //物理攻击
    public void dropAttact(int currid, int aimID) {
        dropBlood(_fighter[currid], _fighter[aimID], _fighter[currid].tempAtk, _fighter[aimID].tempDef, 0, false);
    }
    
    public void drawAttactHeji(byte[] temp, int currid, int aimID, boolean minz){
        //闪避率
        if (!judgeCanDodge(_fighter[currid], _fighter[aimID], 0) && !minz) {
            _fighter[aimID].dodgeSuccess = true;
            return;
        }
        
        int sum = 0;
        int reduceHP = 0;
        for (int i = 0; i < temp.length; i++) {
            int oneNum = getTowStutasDiff(_fighter[temp[i]].tempStutas, _fighter[aimID].tempStutas) + 200;
            int offset = MyTools.getRandNum(0, 5);
            int atkNum = _fighter[temp[i]].tempAtk;
            reduceHP = atkNum * oneNum / 100 - _fighter[aimID].tempDef + offset;
            sum += reduceHP;
        }
        
        if (_fighter[aimID].defStatus) {
            sum /= 5;
        }
        
        if (sum < 10) {
            sum = 10;
        }
        
        _fighter[aimID].hpLast -= sum * 110 / 100;
    }
    
    
    private void dropBlood (Fighter mRole, Fighter bRole, int totleAtk, int beiDef, int mzl, boolean minZ){
        //闪避率
        if (!judgeCanDodge(mRole, bRole, mzl) && !minZ) {
            bRole.dodgeSuccess = true;
            return;
        }
        
        int oneNum = getTowStutasDiff(mRole.tempStutas, bRole.tempStutas) + 200;
        int offset = MyTools.getRandNum(0, 5);
        int atkNum = totleAtk;
        
        if (mRole.inCrit) {
            atkNum *= 2;
        }
        
        int reduceHP = atkNum * oneNum / 100 - beiDef + offset;
        
        
        
        int randam = MyTools.getRandNum(0, 100);
        //反击术
        if ((bRole.canBeatBack == true) && (randam < 15)) {
            reduceHP /= 2;
        }
        
        if (bRole.defStatus) {
            reduceHP /= 5;
        }
        
        if (bRole.halfHurt) {
            reduceHP /= 2;
        }
        
        if (reduceHP < 10) {
            reduceHP = 10;
        }
        
        bRole.hpLast -= reduceHP;
    }
    
    private int getTowStutasDiff (byte[] stutas, byte[] otherStutas){ 
        int diffNum = 0;
        for (int i =0; i < 4; i++) {
            if (stutas[i] > 0) {
                if (i == 0) {
                    if (otherStutas[i + 1] > 0) {
                        diffNum += stutas[i] * otherStutas[i + 1];
                    }
                    
                    if (otherStutas[3] > 0) {
                        diffNum -= stutas[i] * otherStutas[3];
                    }
                } else if (i == 1) {
                    if (otherStutas[i + 1] > 0) {
                        diffNum += stutas[i] * otherStutas[i + 1];
                    }
                    
                    if (otherStutas[i - 1] > 0) {
                        diffNum -= stutas[i] * otherStutas[i - 1];
                    }
                } else if (i == 2) {
                    if (otherStutas[i + 1] > 0) {
                        diffNum += stutas[i] * otherStutas[i + 1];
                    }
                    
                    if (otherStutas[i - 1] > 0) {
                        diffNum -= stutas[i] * otherStutas[i - 1];
                    }
                } else if (i == 3) {
                    if (otherStutas[0] > 0) {
                        diffNum += stutas[i] * otherStutas[0];
                    }
                    
                    if (otherStutas[i - 1] > 0) {
                        diffNum -= stutas[i] * otherStutas[i - 1];
                    }
                }
            }
        }
        
        return diffNum;
    }
    
    // extra attack from skills 29-32, scaled by the matching status value
    private int attachedAtk(Fighter sprite, int type){
        int tmpRecordAtk = 0;
        if(sprite.mySkill == null){
            return tmpRecordAtk;
        } else {
            for (int j = 0; j < sprite.mySkill.length; j++) {
                if(sprite.mySkill[j] == 29){
                    if(sprite.tempStutas[0] > 0){
                        tmpRecordAtk += sprite.tempStutas[0]*sprite.statusData[12]/10;
                    }
                }
                
                if(sprite.mySkill[j] == 30){
                    if(sprite.tempStutas[3] > 0){
                        tmpRecordAtk += sprite.tempStutas[3]*sprite.statusData[12]/10;
                    }
                }
                if(sprite.mySkill[j] == 31){
                    if(sprite.tempStutas[2] > 0){
                        tmpRecordAtk += sprite.tempStutas[2]*sprite.statusData[12]/10;
                    }
                }
                
                if(sprite.mySkill[j] == 32){
                    if(sprite.tempStutas[1] > 0){
                        tmpRecordAtk += sprite.tempStutas[1]*sprite.statusData[12]/10;
                    }
                }
            }
            return tmpRecordAtk;
        }
    }
    
    //一方存活人数 
    public int getLiveFighterCount(int start, int end) {
        int count = 0;
        for (int i = start; i < end; i++) {
            if (_fighter[i] != null && !_fighter[i]._isDead) {
                count++;
            }
        }
        return count;
    }
    
    //一方存活的人 
    public byte[] getLiveFighterArr(int start, int end) {
        byte[] temp = null;
        for (int i = start; i < end; i++) {
            if (_fighter[i] != null && !_fighter[i]._isDead) {
                temp = Tools.addToByteArr(temp, i);
            }
        }
        return temp;
    }
    
    
    private void initQueue(){
        int [] dims = {getLiveFighterCount(0, _fighter.length), 2};
        queue = (short[][])Array.newInstance(short.class, dims);
        int j = 0;
        for (int i = 0; i < _fighter.length; i++) {
            if (_fighter[i] != null && !_fighter[i]._isDead) {
                queue[j][0] = (short)i;
                queue[j][1] = (short)_fighter[i].tempMove;
                j++;
            }
        }
        MyTools.sort(queue, 1, 0);
        Print.printArray(queue, "敏捷隊列::");
    }
    
    public void initialAllState(Fighter sprite){
        sprite.DRUG_APP = new byte[2];
        sprite.DRUG_APP[0] = 0;
        sprite.DRUG_APP[1] = 0;
        
        sprite.FAINT_APP = 0;
        
        sprite.MESS_APP = 0;
        
        sprite.SILENT_APP = 0;
        
        sprite.BEISHUI_APP = new byte[2];
        sprite.ZHANYI_APP = new byte[2];
        sprite.ECOURAGE_APP = new byte[2];
        
        for (int j = 1; j < downOrderCollect[sprite.Arrayid].length; j++) {
            downOrderCollect[sprite.Arrayid][j] = -1;
        }
        
    }
    
    //清空所有状态
    public void initAllFightState(){
        for (int i = 0; i < _fighter.length; i++) {
            if (_fighter[i] == null) {
                continue;
            }
            initialAllState(_fighter[i]);
        }
    }
    
    private void initAllStateEffect(){
        for (int i = 0; i < _fighter.length; i++) {
            if (_fighter[i] == null) {
                continue;
            }
            
            if (_fighter[i].dodgeSuccess == true) {
                _fighter[i].dodgeSuccess = false;
            }
            
            if (judgeExistState(_fighter[i]) == false) {    
                _fighter[i].buffer = false;
            }
            
            if (_fighter[i]._stateOper == 3) {
                _fighter[i]._ani.visible = true;
                _fighter[i]._stateOper = 0;
            }
            
            if (_fighter[i].defStatus) {
                _fighter[i].defStatus = false;
            }
            
            if (_fighter[i].statusData[3] > 0) {
                if (_fighter[i].ZHANYI_APP[0] > 0) {
                    _fighter[i].ZHANYI_APP[0]--;
                    if (_fighter[i].ZHANYI_APP[0] == 0) {
                        _fighter[i].tempAtk -= _fighter[i].statusData[12] * _fighter[i].ZHANYI_APP[1] / 100;
                        _fighter[i].ZHANYI_APP = new byte[2];
                    }
                    
                    if (_fighter[i].tempAtk < 0) {
                        _fighter[i].tempAtk = 0;
                    }
                }
                
                if (_fighter[i].DRUG_APP[0] > 0) {
                    int lostBlood = _fighter[i].statusData[10] * _fighter[i].DRUG_APP[1] / 100;
                    if (lostBlood <= 0) {
                        lostBlood = 1;
                    }
                    _fighter[i].hpLast -= lostBlood;
                    _fighter[i].DRUG_APP[0]--;
                    if (_fighter[i].DRUG_APP[0] == 0) {
                        _fighter[i].DRUG_APP = new byte[2];
                    }
                }
                
                if (_fighter[i].FAINT_APP > 0) {
                    _fighter[i].FAINT_APP--;
                }
                
                if (_fighter[i].MESS_APP > 0) {
                    _fighter[i].MESS_APP--;
                }
                
                if (_fighter[i].BEISHUI_APP[0] > 0) {
                    _fighter[i].BEISHUI_APP[0]--;
                    if (_fighter[i].BEISHUI_APP[0] == 0) {
                        _fighter[i].tempDef += _fighter[i].statusData[13] * _fighter[i].BEISHUI_APP[1] / 100;
                        _fighter[i].BEISHUI_APP = new byte[2];
                    }
                }
                
                if (_fighter[i].ECOURAGE_APP[0] > 0) {
                    _fighter[i].ECOURAGE_APP[0]--;
                    if (_fighter[i].ECOURAGE_APP[0] == 0) {
                        _fighter[i].ECOURAGE_APP = new byte[2];
                    } else {
                        _fighter[i].tempAtk += _fighter[i].statusData[12] * _fighter[i].ECOURAGE_APP[1] / 100;    
                        _fighter[i].tempDef += _fighter[i].statusData[13] * _fighter[i].ECOURAGE_APP[1] / 100;
                    }
                }
                
                if (_fighter[i].SILENT_APP > 0) {
                    _fighter[i].SILENT_APP--;
                }
            } else if (_fighter[i].statusData[3] <= 0) {
                _fighter[i]._stateOper = 128;
                _fighter[i]._isDead = true;
                _fighter[i]._ani.visible = false;
            }
        }
    }
    
    private void clearCommand(){
        for (int i = 0; i < downOrderCollect.length; i++) {
            downOrderCollect[i][0] = i;
            for (int j = 1; j < downOrderCollect[i].length; j++) {
                downOrderCollect[i][j] = -1;
            }
        }
    }
    
    private void insertItemInOrderCollect(int[] order){
        int [] dims = {downOrderCollect.length + 1, 5};
        int[][] temp = (int[][]) Array.newInstance(int.class, dims);
        
        for (int i = 0; i < downOrderCollect.length; i++) {
            temp[i] = downOrderCollect[i];
        }
        temp[temp.length - 1] = order;
        downOrderCollect = temp;
    }

    /**
     * 绘制操作.
     * 
     */
    public void paint(Graphics g) {

        if (stage == 28) {
            VKey.show_cancel = false;
            VKey.show_ok = false;
            VKey.showFour_Direction = false;
        } else {
            VKey.show_cancel = true;
            VKey.show_ok = true;
            VKey.showFour_Direction = true;
        }
        if (stage != 28) {
            g.translate(-(SceneCanvas.self.width - battleWidth) / 2,
                    -(SceneCanvas.self.height - battleHeight) / 2);
            if (drawBack) {
                drawBackGround(g);
            } else {
                g.setColor(0x000);
                g.fillRect(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
            }
            g.translate((SceneCanvas.self.width - battleWidth) / 2,
                    (SceneCanvas.self.height - battleHeight) / 2);
        }
        if (stage == 28) {
            g.translate(-(SceneCanvas.self.width - battleWidth) / 2,
                    -(SceneCanvas.self.height - battleHeight) / 2);
            drawProcessBar(g);
            g.translate((SceneCanvas.self.width - battleWidth) / 2,
                    (SceneCanvas.self.height - battleHeight) / 2);
        } else if (stage == 27 && slice != null) {
            drawEnterFightCarton(g);
        } else {
            int i;
            // 画队员
            for (i = 10; i < 20; i++) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    _fighter[i].paint(g);
                }
            }
            for (i = 9; i >= 0; i--) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    if (i == 0) {
                        if (_fighter[1] != null) {
                            _fighter[1].paint(g);
                        } else {
                            _fighter[0].paint(g);
                        }
                    } else if (i == 1) {
                        _fighter[0].paint(g);
                    } else {
                        _fighter[i].paint(g);
                    }
                }
            }
            // 如果当前战斗人物在放技能则显示技能名
            if (_fighter[currentId]._stateOper == 5) {
                if (_fighter[currentId].skillName != null) {
                    if (!_fighter[currentId].skillNameOver) {
                        _fighter[currentId].skillName.setPosition(battleWidth >> 1,
                                battleHeight >> 1);
                        _fighter[currentId].skillName.paint(g);
                        // 画技能名字
                        if (_fighter[currentId].skillName.getFrame() >= 5
                                && _fighter[currentId].skillName.getFrame() <= 15) {
                            int offsetx = _fighter[currentId].skillName.getBlockByActFrame(0, 0, 0)[2];
                            int offsety = _fighter[currentId].skillName.getBlockByActFrame(0, 0, 0)[3];
                            Tools.drawFontWithShadow(g, Skill.skillLib[_fighter[currentId].skillId - 1], (battleWidth >> 1) - (offsetx / 2),
                                    (battleHeight >> 1) - offsety, 0xd0f8f7, 0x1241ad,
                                    Graphics.TOP | Graphics.HCENTER);
                        }
                        // 判断技能图片播完
                        if (_fighter[currentId].skillName.getFrame() >= _fighter[currentId].skillName.getFrameLength(0) - 1) {
                            _fighter[currentId].skillNameOver = true;
                            _fighter[currentId].skillName.setFrame(0);
                            // 变为出招动作
                            _fighter[currentId].setAniAct(4, 0);
                        } else if (SceneCanvas.self.threadStep % 3 == 0) {
                            // 下一帧技能图片
                            _fighter[currentId].skillName.nextFrame(true);
                        }
                    }
                } else if (_fighter[currentId].skillId != 0) {
                    drawNoteBG(g);
                    Tools.drawFontWithShadow(g, Skill.skillLib[_fighter[currentId].skillId - 1],
                            battleWidth >> 1, Tools.FONT_ROW_SPACE + 6, 0xd0f8f7,
                            0x1241ad, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            if (_fighter[currentId] != null && _fighter[currentId]._stateOper == 10) {
                // 显示战斗中效果
                if (_fighter[currentId].rolePlayEnd && _fighter[currentId].skilltarget != null
                        && !_fighter[currentId].skillEffectsEnd) {
                    drawEffect(g, _fighter[currentId].skilltarget);
                }
                // 等中招的图片完全循环播放后再显示血的变化情况
                if (_fighter[currentId].skillEffectsEnd
                        && !_fighter[currentId].lostBloodEnd) {
                    int yOff = headNum[drawBloodIndex][1];
                    int xOff = headNum[drawBloodIndex][1];
                    for (int j = 0; j < _fighter[currentId].skilltarget.length; j++) {
                        if (getFighter(_fighter[currentId].skilltarget[j]) != null) {
                            if (getFighter(_fighter[currentId].skilltarget[j]).hpLast != getFighter(_fighter[currentId].skilltarget[j]).statusData[3]) {

                                MyTools.newDrawNumberImage(g, getFighter(_fighter[currentId].skilltarget[j]).hpLast
                                        - getFighter(_fighter[currentId].skilltarget[j]).statusData[3],
                                        getFighter(_fighter[currentId].skilltarget[j]).position.x - xOff,
                                        getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                - getFighter(_fighter[currentId].skilltarget[j]).battleHeight
                                                + yOff, battleNumber1, 13, 13, Graphics.BOTTOM
                                                | Graphics.HCENTER, 0);
                                if (drawBloodIndex % 2 == 0) {
                                    getFighter(_fighter[currentId].skilltarget[j]).curPosition.x = getFighter(_fighter[currentId].skilltarget[j]).position.x
                                            - 2 * 2;
                                } else {
                                    getFighter(_fighter[currentId].skilltarget[j]).curPosition.x = getFighter(_fighter[currentId].skilltarget[j]).position.x
                                            + 2 * 2;
                                }
                            }
                            // 如果死亡则画面闪烁
                            if (getFighter(_fighter[currentId].skilltarget[j]).hpLast <= 0) {
                                if (SceneCanvas.self.threadStep % 2 == 0) {
                                    getFighter(_fighter[currentId].skilltarget[j])._ani.visible = !getFighter(_fighter[currentId].skilltarget[j])._ani.visible;
                                }
                            }
                            if (getFighter(_fighter[currentId].skilltarget[j]).dodgeSuccess) {
                                if (getFighter(_fighter[currentId].skilltarget[j]).miss != null) {
                                    g.drawRegion(
                                            getFighter(_fighter[currentId].skilltarget[j]).miss,
                                            0,
                                            0,
                                            43,
                                            19,
                                            0,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.x,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                    - getFighter(_fighter[currentId].skilltarget[j]).battleHeight,
                                            Graphics.BOTTOM | Graphics.HCENTER);
                                } else {
                                    g.setColor(0x20ddf3);
                                    g.drawString("闪避",
                                            getFighter(_fighter[currentId].skilltarget[j]).position.x,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                    - getFighter(_fighter[currentId].skilltarget[j]).battleHeight,
                                            Graphics.BOTTOM | Graphics.HCENTER);
                                }
                            }
                        }
                    }
                    if (_fighter[currentId].hpLast != _fighter[currentId].statusData[3]) {
                        MyTools.newDrawNumberImage(g, _fighter[currentId].hpLast - _fighter[currentId].statusData[3],
                                _fighter[currentId].position.x - xOff, _fighter[currentId].position.y
                                        - _fighter[currentId].battleHeight + yOff, battleNumber1, 13, 13, Graphics.BOTTOM | Graphics.HCENTER, 0);
                    }
                    if (drawBloodIndex < headNum.length - 1) {
                        if (SceneCanvas.self.threadStep % 3 == 0) {
                            drawBloodIndex++;
                        }
                    } else {
                        drawBloodIndex = 0;
                        _fighter[currentId].lostBloodEnd = true;
                        SceneCanvas.self.game.fightScreen.resetFighterStatu();
                        if (_fighter[currentId].skilltarget != null) {
                            for (i = 0; i < _fighter[currentId].skilltarget.length; i++) {
                                if (_fighter[_fighter[currentId].skilltarget[i]] != null) {
                                    if (judgeExistState(_fighter[_fighter[currentId].skilltarget[i]])) {
                                        _fighter[_fighter[currentId].skilltarget[i]].buffer = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (_fighter[currentId] != null && _fighter[currentId]._stateOper == 17) {
                if (_fighter[currentId].rolePlayEnd) {
                    // 显示战斗中效果
                    if (_fighter[currentId].skilltarget != null
                            && !_fighter[currentId].skillEffectsEnd) {
                        drawEffect(g, _fighter[currentId].skilltarget);
                    }
                    // 等中招的图片完全循环播放后再显示血的变化情况
                    if (_fighter[currentId].skillEffectsEnd) {

                        int yOff = headNum[drawBloodIndex][1];
                        int xOff = headNum[drawBloodIndex][1];

                        for (int j = 0; j < _fighter[currentId].skilltarget.length; j++) {
                            if (getFighter(_fighter[currentId].skilltarget[j]) != null) {
                                if (getFighter(_fighter[currentId].skilltarget[j]).hpLast != getFighter(_fighter[currentId].skilltarget[j]).statusData[3]) {
                                    MyTools.newDrawNumberImage(g, getFighter(_fighter[currentId].skilltarget[j]).hpLast
                                            - getFighter(_fighter[currentId].skilltarget[j]).statusData[3],
                                            getFighter(_fighter[currentId].skilltarget[j]).position.x - xOff,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                    - getFighter(_fighter[currentId].skilltarget[j]).battleHeight
                                                    + yOff, battleNumber1, 13, 13, Graphics.BOTTOM
                                                    | Graphics.HCENTER, 0);
                                }
                            }
                        }
                        if (drawBloodIndex < headNum.length - 1) {
                            if (SceneCanvas.self.threadStep % 3 == 0) {
                                drawBloodIndex++;
                            }
                        } else {
                            if (!drawBack) {
                                drawBack = true;
                            }

                            drawBloodIndex = 0;

                            _fighter[currentId].rolePlayEnd = false;

                            _fighter[currentId].skillEffectsEnd = false;
                            _fighter[currentId]._stateOper = 0;
                            _fighter[currentId].setAniAct(0, 0);
                            SceneCanvas.self.game.fightScreen.resetFighterStatu();
                        }
                    }
                }
            }
            // 画攻击效果
            drawAttAckEffect(g);

            // 当前人物处于合击状态时显示合击字样
            if (_fighter[currentId] != null && _fighter[currentId].isHeJi) {
                drawNoteBG(g);
                Tools.drawFontWithShadow(g, "合击", battleWidth >> 1,
                        Tools.FONT_ROW_SPACE + 6, 0xd0f8f7, 0x1241ad,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
            // 画带状态的存活人物
            for (i = 10; i < 20; i++) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    if (_fighter[i].statusData[3] > 0) {
                        if (_fighter[i].buffer) {
                            drawSpriteFour(g, _fighter[i], 0);
                        }
                    }
                }
            }
            for (i = 9; i > -1; i--) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    if (_fighter[i].statusData[3] > 0) {
                        if (_fighter[i].buffer) {
                            drawSpriteFour(g, _fighter[i], 0);
                        }
                    }
                }
            }

            if (stage != 0) {
                Touch.changeTouchCmd(0);
            }
            if (stage == 0) {// 人物状态
                drawHeadNum(g);
                if (_fighter[roleIndex] != null) {
                    drawRoleInfo(g, _fighter[roleIndex]);
                }
                drawCommandStage(g);
                drawRoleShow(g);
                if ((Config.model.equals("E6") || Config.model.equals("E680") || Config.model.equals("W958C")
                        || Config.model.equals("S1") || Config.model.equals("N95") || Config.model
                            .equals("N5800"))) {
                    if (commandStage == 1 || commandStage == 21
                            || commandStage == 41 || commandStage == 51) {
                        if (ok_and_return != null) {
                            Tools.drawClipImg(g, ok_and_return, ok_and_return.getWidth() / 2,
                                    ok_and_return.getHeight(), 1, SceneCanvas.self.width - 15,
                                    SceneCanvas.self.height - 15, 3, 0);
                        } else {
                            ok_and_return = Pool.getImageFromPool("/pic/D23.gf", 1);
                        }
                    }
                }
            } else if (stage == 5) {
                drawSpy(g);
            } else if (stage == 6) {
                for (i = 0; i < 20; i++) {
                    if (_fighter[i] != null && _fighter[i]._stateOper == 9) {
                        if (_fighter[i].rolePlayEnd) {
                            int yOff = headNum[drawBloodIndex][1];
                            int xOff = headNum[drawBloodIndex][1];
                            if (getFighter(_fighter[i].attId) != null) {
                                if (getFighter(_fighter[i].attId).hpLast != getFighter(_fighter[i].attId).statusData[3]) {
                                    MyTools.newDrawNumberImage(g, getFighter(_fighter[i].attId).hpLast
                                            - getFighter(_fighter[i].attId).statusData[3],
                                            getFighter(_fighter[i].attId).position.x - xOff,
                                            getFighter(_fighter[i].attId).position.y
                                                    - getFighter(_fighter[i].attId).battleHeight
                                                    + yOff, battleNumber1, 13, 13, Graphics.BOTTOM
                                                    | Graphics.HCENTER, 0);
                                }
                                if (getFighter(_fighter[i].attId).mpLast != getFighter(_fighter[i].attId).statusData[5]) {
                                    MyTools.newDrawNumberImage(g, getFighter(_fighter[i].attId).mpLast
                                            - getFighter(_fighter[i].attId).statusData[5],
                                            getFighter(_fighter[i].attId).position.x - xOff,
                                            getFighter(_fighter[i].attId).position.y
                                                    - getFighter(_fighter[i].attId).battleHeight
                                                    + yOff - 15, battleNumber1, 13, 13, Graphics.BOTTOM
                                                    | Graphics.HCENTER, 1);
                                }
                            }
                            if (drawBloodIndex < headNum.length - 1) {
                                if (SceneCanvas.self.threadStep % 3 == 0) {
                                    drawBloodIndex++;
                                }
                            } else {
                                drawBloodIndex = 0;
                                SceneCanvas.self.game.fightScreen.resetFighterStatu();
                                _fighter[i].rolePlayEnd = false;
                                _fighter[i].setAniAct(0, 0);
                                _fighter[i]._stateOper = 0;
                            }
                        }
                    }
                }
            } else if (stage == 4) {
                g.translate(-(SceneCanvas.self.width - 240) / 2, -(SceneCanvas.self.height - 320) / 2);

                chatBoard.paint(g);

                g.translate((SceneCanvas.self.width - 240) / 2, (SceneCanvas.self.height - 320) / 2);

            } else if (stage == 25) {// 战斗失败
                int drawH = (battleHeight - (Tools.FONT_ROW_SPACE + 1) * 9) / 2;
                int lineY = drawH + (Tools.FONT_ROW_SPACE + 1) * 6 - 10;

                int w = 190;
                int taskX = (battleWidth - w) / 2;

                int textX = taskX + 8;
                MyTools.drawBtRect(g, taskX, drawH, battleWidth - taskX * 2, (Tools.FONT_ROW_SPACE + 1)
                        * 9, 0x141b25, 0xf0eab0, 0x50, true);
                // 画分隔线
                g.setColor(0xfef5e4);
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE + 5,
                        battleWidth - (taskX + 10) * 2, 1);
                g.setColor(0x2e3235);
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE
                        + 6, battleWidth - (taskX + 10) * 2, 1);

                // 画标题
                Tools.drawFontWithShadow(g, "战斗失败", battleWidth >> 1, drawH + 4, 0xfeec4c, 0x8c4817,
                        Graphics.TOP | Graphics.HCENTER);
                g.setColor(fontCor);

                if (loseInfo != null && loseInfoIndex < loseInfo.length) {
                    Tools.drawFontWithShadow(g, loseInfo[loseInfoIndex], battleWidth / 2,
                            drawH + Tools.FONT_ROW_SPACE * 3, fontCor, fontOverCor,
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    boolean debug = Config.debug;
                }

            } else if (stage == 24) {// 战斗胜利
                int drawH = (battleHeight - (Tools.FONT_ROW_SPACE + 1) * 9) / 2;
                int lineY = drawH + (Tools.FONT_ROW_SPACE + 1) * 6 - 10;

                int w = battleWidth - 16;

                int taskX = (battleWidth - w) / 2;

                int textX = taskX + 8;
                MyTools.drawBtRect(g, taskX, drawH, battleWidth - taskX * 2, (Tools.FONT_ROW_SPACE + 1)
                        * 9, 0x141b25, 0xf0eab0, 0x50, true);
                // 画分隔线
                g.setColor(0xfef5e4);
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE + 5,
                        battleWidth - (taskX + 10) * 2, 1);
                g.setColor(0x2e3235);
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE
                        + 6, battleWidth - (taskX + 10) * 2, 1);

                // 画标题
                Tools.drawFontWithShadow(g, "战斗胜利", battleWidth >> 1, drawH + 4, 0xfeec4c, 0x8c4817,
                        Graphics.TOP | Graphics.HCENTER);

                drawH += Tools.FONT_ROW_SPACE * 3 / 2;

                g.setColor(0xffffff);
                // 画战利品

                int starty = drawH;
                if (winopstate == 0x00) {

                    if (winInfo != null) {
                        Tools.drawFontWithShadow(g, "获得物品", battleWidth / 2, starty + 15,
                                0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);
                        if (winInfo.length > 7) {
                            MyTools.drawRollArrow(g, null, null, battleWidth - 25,
                                    starty + (Tools.FONT_ROW_SPACE + 1) + 5,
                                    (Tools.FONT_ROW_SPACE + 1) * 3, winInfo.length, 3,
                                    winIndex);
                        }

                        for (short row = 0; row < 7; row++) {
                            if (winIndex + row < winInfo.length) {
                                g.setColor(0xffffff);
                                g.drawString(winInfo[winIndex + row], battleWidth / 2, starty + 12
                                        + (Tools.FONT_ROW_SPACE + 1) * (row + 1),
                                        Graphics.TOP | Graphics.HCENTER);

                            }
                        }
                    }
                } else if (winopstate == 0x02) {
                    MySprite temp = (MySprite) vecRise.elementAt(riseIndex);
                    int index = 0;
                    for (int r = 0; r < roles.length; r++) {
                        if (roles[r] != null) {
                            if (temp.name.equals(roles[r].name)) {
                                index = r;
                                break;
                            }
                        }
                    }
                    Tools.drawFontWithShadow(g, temp.name + "升到 " + roles[index].statusData[0] + "级",
                            battleWidth / 2, starty + 15, 0x8cfffc, 0x235280, Graphics.TOP
                                    | Graphics.HCENTER);
                    // Team roles (onlyId 0) get 10 free points to assign. Pets show the old and
                    // new values of stats 10 to 14 instead. The type codes passed are 0, 1, 3, 4
                    // and 5.
                    if (roles[index].onlyId == 0) {
                        Tools.drawFontWithShadow(g, "增加点数10点", battleWidth / 2, starty + 20
                                + Tools.FONT_ROW_SPACE,
                                0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);
                        Tools.drawFontWithShadow(g, "请合理分配", battleWidth / 2, starty + 20
                                + Tools.FONT_ROW_SPACE * 2,
                                0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        int ather = 10;
                        starty += Tools.FONT_ROW_SPACE + 15;
                        int offsety = 10;
                        drawRoleInfoUp(g, 0, temp.statusData[10], roles[index].statusData[10], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1));

                        drawRoleInfoUp(g, 1, temp.statusData[11], roles[index].statusData[11], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 2);
                        drawRoleInfoUp(g, 3, temp.statusData[12], roles[index].statusData[12], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 3);
                        drawRoleInfoUp(g, 4, temp.statusData[13], roles[index].statusData[13], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 4);
                        drawRoleInfoUp(g, 5, temp.statusData[14], roles[index].statusData[14], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 5);
                    }
                } else if (winopstate == 0x01) {
                    Tools.drawFontWithShadow(g, "获得经验", battleWidth / 2, starty + 15,
                            0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);

                    for (short row = 0; row < 3; row++) {
                        if (winExp != null && row < winExp.length) {
                            g.setColor(0xffffff);
                            g.drawString(winExp[row], battleWidth / 2, starty + 12
                                    + (Tools.FONT_ROW_SPACE + 1) * (row + 1),
                                    Graphics.TOP | Graphics.HCENTER);

                        }
                    }
                }
            }
            // 合击过程中判断合击动画播完没
            else if (stage == 8 && _fighter[currentId]._stateOper == 16) {
                if (isHejiFinish(_fighter[currentId].heji)
                        && hejiIdx >= _fighter[currentId].heji.length) {
                    _fighter[currentId].rolePlayEnd = true;
                    // 英雄准备逃离，其他类型直接隐藏
                    if (_fighter[currentId].getType() == 0) {
                        _fighter[currentId].prepareEscape();
                    } else {
                        _fighter[currentId]._ani.visible = false;
                    }
                    _fighter[currentId].setAniAct(2, 0);
                    _fighter[currentId]._isWalkForwardDone = false;
                    _fighter[currentId]._stateOper = 2;
                    // 设置合击队员状态
                    for (int h = 0; h < _fighter[currentId].heji.length; h++) {
                        getFighter(_fighter[currentId].heji[h]).rolePlayEnd = true;
                        if (getFighter(_fighter[currentId].heji[h]).getType() == 0) {
                            getFighter(_fighter[currentId].heji[h]).prepareEscape();
                        } else {
                            getFighter(_fighter[currentId].heji[h])._ani.visible = false;
                        }
                        getFighter(_fighter[currentId].heji[h])._isWalkForwardDone = false;
                        getFighter(_fighter[currentId].heji[h]).isHeJi = false;
                        getFighter(_fighter[currentId].heji[h])._stateOper = 15;
                        getFighter(_fighter[currentId].heji[h]).setAniAct(2, 0);
                    }
                    _fighter[currentId].isHeJi = false;
                    stage = 3;
                    hejiIdx = 0;
                    _fighter[currentId].heji = null;
                } else {
                    // 合击队员处于准备状态且回到初始动作时播放合击动作
                    if (getFighter(_fighter[currentId].heji[hejiIdx])._stateOper == 13) {
                        if (getFighter(_fighter[currentId].heji[hejiIdx])._ani.getActID() == 0) {
                            getFighter(_fighter[currentId].heji[hejiIdx]).setAniAct(
                                    3, 0);
                        }
                    } else if (getFighter(_fighter[currentId].heji[hejiIdx])._stateOper == 16) {
                        if (hejiIdx < _fighter[currentId].heji.length) {
                            hejiIdx++;
                        }
                    }
                }
            }
            if (MyConfig.goodorbad != 1) {
                if (drawBack) {
                    drawGrainEffect(g);
                }
            }
        }

    }

	private void drawSpy(Graphics g) {
		int drawH = (battleHeight - (Tools.FONT_ROW_SPACE + 1) * 9) / 2;
		int y = drawH + (Tools.FONT_ROW_SPACE + 1) * 6 - 10;
		int h = 16;
		int w = 160;
		int taskX = (battleWidth - w) / 2;
		int x = taskX + 8;
		MyTools.drawBtRect(g, taskX, drawH, w, (Tools.FONT_ROW_SPACE + 2) * 9,
				0x141B25, 15788720, 80, true);
		g.setColor(0xFEF5E4);
		g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2
				+ Tools.FONT_ROW_SPACE + 5, battleWidth - (taskX + 10) * 2, 1);
		g.setColor(0x2E3235);
		g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2
				+ Tools.FONT_ROW_SPACE + 6, battleWidth - (taskX + 10) * 2, 1);
		g.setColor(0xff0000);
		Tools.drawFontWithShadow(g, "加入图鉴成功", (battleWidth >> 1), drawH + 4,
				0xFEEC4C, 0x8C4817, 17);

		MyTools.playOneAni(g, spyAv, taskX + 80, drawH - 10
				+ (Tools.FONT_ROW_SPACE + 1) * 5, true, 0);
		Tools.drawFontWithShadow(g, _fighter[spyID].name,
				battleWidth / 2, y, 0x8CFFFC, 0x235280, 33);
		byte[] jiyin = Tools.splitStrToByteArr(
				statusData[_fighter[spyID].id - 1][18], ",");
		Tools.drawFontWithShadow2(g, "特征基因", x - 6, y, 0xFEEC4C, 0x8B4919, 20);
		if (GameData.itemLib == null) {
			GameData.readItemData();
		}
		int index = GameData.getItemSite(jiyin[0]);
		int zi = Tools.myFont.stringWidth("特征基因");
		g.setColor(0xffffff);
		g.drawString(GameData.itemLib[index], x - 6 + zi, y, 20);
		if (tjStar != null) {
			int temp = 30;
			if (D13 == null) {
				D13 = Pool.getImageFromPool("/pic/D13.gf");
			}
			int y1 = y + (Tools.FONT_ROW_SPACE + 1);
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 0, x, y1, 20, 0);
			y1 = y1 - 3;
			drawTjStar(g, star, x + temp, y1 + 8, tjStar[0], 3);
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 3, x + 80, y1, 20, 0);
			drawTjStar(g, star, x + temp + 80, y1 + 8, tjStar[2], 3);
			y1 = y1 + h;
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 1, x, y1, 20, 0);
			drawTjStar(g, star, x + temp, y1 + 8, tjStar[1], 3);
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 4, x + 80, y1, 20, 0);
			drawTjStar(g, star, x + temp + 80, y1 + 8, tjStar[3], 3);
			y1 = y1 + h;
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 5, x, y1, 20, 0);
			drawTjStar(g, star, x + temp, y1 + 8, tjStar[4], 3);
			drawStatue(g, x + 80, y1 - 2 + 8, _fighter[spyID].roleStutas);
		}
	}

	private void drawTjStar(Graphics g, Image image, int x, int y, int num,
			int anchor) {
		int totleStar = num / 2;
		int i = 0;
		for (; totleStar > 0 && i < totleStar; i++) {
			g.drawRegion(image, 0, 0, image.getWidth() / 2, image.getHeight(),
					0, x + image.getWidth() * i / 2, y, anchor);
		}
		if (num % 2 != 0) {
			g.drawRegion(image, image.getWidth() / 2, 0,
					image.getWidth() / 2, image.getHeight(), 0, x
							+ image.getWidth() * totleStar / 2, y, anchor);
		}
	}
	private void drawRoleInfoUp(Graphics g, int index, int oldData, int nowData,
			int x, int y) {
		Tools.drawClipImg(g, D13, D13.getWidth(), D13
				.getHeight() / 10, index, battleWidth / 2 - 50 - 15, y, 24, 0);
		Tools.drawNumberImage(g, oldData, battleWidth / 2 - 15, y + 5,
				number03, 6, 8, 24);
		g.drawRegion(up_down, 0, 0, 7, 7, 0, battleWidth / 2, y + 5, 17);
		Tools.drawNumberImage(g, nowData, battleWidth / 2 + 15, y + 5,
				number03, 6, 8, 20);
	}
	private void drawRoleShow(Graphics g) {
		if (isShow) {
			if (roleShow != null) {
				if(commandStage==66){
					if(roleIndex==1){
						roleShow.xPosition=roleX[0];
						roleShow.yPosition=roleY[0];
					}else{
						roleShow.xPosition=roleX[roleIndex];
						roleShow.yPosition=roleY[roleIndex];
					}
				}else{
					roleShow.xPosition=roleX[choosePetIndex];
					roleShow.yPosition=roleY[choosePetIndex];
				}
				MyTools.playOneAni(g, roleShow, roleShow.xPosition,
						roleShow.yPosition, true, 0);
				if (roleShow.getFrame() >= roleShow.getFrameLength() - 1) {
					if(commandStage==66){
						changeDataToRoles();
						if(roles[roleIndex]!=null){
							for(int i=0;GameData.myPet!=null&&i<GameData.myPet.length;i++){
								if(GameData.myPet[i].onlyId==roles[roleIndex].onlyId){
								GameData.myPet[i].canBattle=false;
								if(roles[roleIndex].statusData[3]>0){
									GameData.myPet[i].alreadyBattle=false;
								}else{
									GameData.myPet[i].alreadyBattle=true;
								}
								break;
								}
							}
						}
						GameData.updateBattlePetData(roles);
						petroles = GameData.getBattlePet();
						roles[roleIndex]=null;
						_fighter[roleIndex]=null;
						initQueue();
						jumpRole();
					}else{
						changeBattleRole();
					}
					isShow = false;
				}
			} else{
				isShow = false;
			}
		}
	}
	//绘制掉血提示方法
		private void drawHeadNum(Graphics g) {
			if (lostBloodEnd || headNum == null) {
				return;
			}
			int yOff = headNum[drawBloodIndex][1];
			int xOff = headNum[drawBloodIndex][1];
			for (int j = 0; j < _fighter.length; j++) {
				if (_fighter[j] != null && _fighter[j].hpLast < _fighter[j].statusData[3]) {
					MyTools.newDrawNumberImage(g, (_fighter[j].hpLast -_fighter[j].statusData[3]),
							_fighter[j].position.x - xOff, _fighter[j].position.y
									- _fighter[j].battleHeight + yOff,
									battleNumber1, 13, 13, 33, 0);
					g.setColor(0xff0000);
				}
			}
			
				if (drawBloodIndex < headNum.length - 1) {
					if (SceneCanvas.self.threadStep % 3 == 0) {
						drawBloodIndex++;
					}
				} else {
					lostBloodEnd = true;
					drawBloodIndex = 0;
					int enemyTotalHP = 0;
					int i = 10;
					for (; i < _fighter.length; i++) {
						if (_fighter[i] != null) {
							_fighter[i].statusData[3] = _fighter[i].hpLast;
							if (_fighter[i].statusData[3] <= 0) {
								if (_fighter[i]._ani != null
										&& _fighter[i]._ani.visible) {
									_fighter[i].statusData[3] = 0;
									_fighter[i].hpLast = 0;
								}
							}
							if (_fighter[i].visible) {
								enemyTotalHP += _fighter[i].statusData[3];
							}
						}
					}
					if (enemyTotalHP <= 0) {
						battleWin();
						return;
					}
					for (i = 0; i < 10; i++) {
						if (_fighter[i] != null) {
							if (_fighter[i].hpLast <= 0) {
								_fighter[i].statusData[3] = 0;
								_fighter[i].hpLast = 0;
								_fighter[i]._ani.visible = false;
								_fighter[i]._isDead = true;
								_fighter[i]._stateOper = 128;
							}
							if (_fighter[i].mpLast < 0) {
								_fighter[i].statusData[5] = 0;
								_fighter[i].mpLast = 0;
							}
						}
					}
					if (_fighter[0].statusData[3] <= 0) {
						battleLose();
					}
				}
			
		}
		private void drawSpriteFour(Graphics g, Fighter sprite, int type) {
			int offX = sprite.curPosition.x;
			int offY = sprite.curPosition.y - sprite.battleHeight / 2;
			if (sprite.DRUG_APP[0] > 0) {
				MyTools.playOneAni(g, sprite.du, offX, offY, true, 0);
			} else if (sprite.MESS_APP > 0) {
				MyTools.playOneAni(g, sprite.hl, offX, offY, true, 0);
			} else if (sprite.FAINT_APP > 0) {
				MyTools.playOneAni(g, sprite.xuan, offX, offY, true, 0);
			}
		}
		//攻击效果显示
		private void drawAttAckEffect(Graphics g) {
			for (int i = 0; i < _fighter.length; i++) {
				if (_fighter[i] != null) {
					if (_fighter[i]._aniEffectSpecial != null&&_fighter[i].isOver) {
						_fighter[i]._aniEffectSpecial.setPosition(getFighter(
								_fighter[i].attId).position.x, getFighter(_fighter[i].attId).position.y);
						_fighter[i]._aniEffectSpecial.paint(g);
						if (SceneCanvas.self.threadStep % 3 == 0) {
							_fighter[i]._aniEffectSpecial.nextFrame(true);
						}
						if (_fighter[i]._aniEffectSpecial.getFrame() >= _fighter[i]._aniEffectSpecial
								.getFrameLength(0) - 1) {
							_fighter[i]._aniEffectSpecial.setFrame(0);
							_fighter[i].isOver=false;
						}
					}
					if (_fighter[i]._stateOper == 2) {
						int yOff = headNum[drawBloodIndex][1];
						int xOff = headNum[drawBloodIndex][1];
						if (getFighter(_fighter[i].attId) != null) {
							if(getFighter(_fighter[i].attId).hpLast != 
								getFighter(_fighter[i].attId).statusData[3]){
								if (getFighter(_fighter[i].attId).hpLast <= 0) {
									if (SceneCanvas.self.threadStep % 2 == 0) {
										getFighter(_fighter[i].attId)._ani.visible = !getFighter(_fighter[i].attId)._ani.visible;
									}
								}
								MyTools.newDrawNumberImage(g,(getFighter(_fighter[i].attId).hpLast
										- getFighter(_fighter[i].attId).statusData[3]),
										getFighter(_fighter[i].attId).position.x
										- xOff,
										getFighter(_fighter[i].attId).position.y- getFighter(_fighter[i].attId).battleHeight 
												+ yOff,
										battleNumber1, 13, 13, 33, 0);
								if (SceneCanvas.self.threadStep % 2 == 0) {
									getFighter(_fighter[i].attId).curPosition.x = getFighter(_fighter[i].attId).position.x - 4;
								} else {
									getFighter(_fighter[i].attId).curPosition.x = getFighter(_fighter[i].attId).position.x + 4;
								}
							}
							if(getFighter(_fighter[i].attId).dodgeSuccess){
								if(getFighter(_fighter[i].attId).miss!=null){
									g.drawRegion(getFighter(_fighter[i].attId).miss, 0, 0,43,19,0,
											getFighter(_fighter[i].attId).position.x,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}else{
								g.setColor(0x20DDF3);
								g.drawString("闪避", getFighter(_fighter[i].attId).position.x
											,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}
							}
							if(_fighter[i].inCrit){
								if(getFighter(_fighter[i].attId).miss!=null){
									g.drawRegion(getFighter(_fighter[i].attId).miss, 0, getFighter(_fighter[i].attId).miss.getHeight()>>1,43,
											getFighter(_fighter[i].attId).miss.getHeight()>>1,0,
											getFighter(_fighter[i].attId).position.x,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}else{
								g.setColor(0x20DDF3);
								g.drawString("暴击", getFighter(_fighter[i].attId).position.x
											,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}
							}
						}
						if (drawBloodIndex < headNum.length - 1) {
							if (SceneCanvas.self.threadStep % 3 == 0) {
								drawBloodIndex++;
							}
							continue;
						}
						drawBloodIndex = 0;
						if(_fighter[i].inCrit){
							_fighter[i].inCrit=false;
							inCrit=false;
						}
						_fighter[i].lostBloodEnd = true;
						_fighter[i]._stateOper = 15;
						if (_fighter[i].getType() == 1) {
							_fighter[i]._ani.visible = false;
							_fighter[i].setAniAct(2, 0);
						} else {
							_fighter[i].setAniAct(2, 0);
						}
						if (getFighter(_fighter[i].attId) != null) {
							getFighter(_fighter[i].attId).statusData[3] = getFighter(_fighter[i].attId).hpLast;
							if (getFighter(_fighter[i].attId).statusData[3] <= 0) {
								getFighter(_fighter[i].attId).statusData[3] = 0;
								getFighter(_fighter[i].attId).hpLast = 0;
								getFighter(_fighter[i].attId)._isDead = true;
								getFighter(_fighter[i].attId)._stateOper = 128;
								getFighter(_fighter[i].attId)._ani.visible=false;
							}
						}
					}
				}
			}
		}
	public void drawEffect(Graphics g, byte[] tmpArr) {
		if (_fighter[currentId].effectArr == null) {
			_fighter[currentId].skillEffectsEnd = true;
		} else {
			if (!_fighter[currentId].skillEffectsEnd) {
				if (tmpArr.length != _fighter[currentId].effectArr.length) {
					System.out.println("new的时候有问题");
				}
			}
			for (int i = 0; i < tmpArr.length; i++) {
				_fighter[currentId].effectArr[i].paint(g);
				if (_fighter[currentId].effectArr[i].getFrame() >= _fighter[currentId].effectArr[i]
						.getFrameLength(0) - 1) {
					_fighter[currentId].skillEffectsEnd = true;
					_fighter[currentId].effectArr[i].setFrame(0);
					getFighter(tmpArr[i])._ani.visible = true;
				} else {
					if (SceneCanvas.self.threadStep % 3 == 0) {
						_fighter[currentId].effectArr[i].nextFrame(true);
					}
				}
			}
		}
	}
	private void drawGrainEffect(Graphics g) {
		int grainNum = 5;
		if (battleWidth > 240) {
			grainNum = 10;
		}
		if (grainArr == null) {
			grainArr = new short[grainNum][3];
			for (int i = 0; i < grainArr.length; i++) {
				grainArr[i][0] = (short) MyTools.getRandNum(5, battleWidth - 10);
				grainArr[i][1] = (short) MyTools.getRandNum(battleHeight >> 2, battleHeight - 20);
				grainArr[i][2] = (short) MyTools.getRandNum(0, 2);
			}
		}
		for (int i = 0; grainArr != null && i < grainArr.length; i++) {
			if (grainArr[i][2] == 1) {
				g.drawImage(grain1, grainArr[i][0], grainArr[i][1],
						Graphics.VCENTER | Graphics.HCENTER);
			} else if (grainArr[i][2] == 2) {
				g.drawImage(grain2, grainArr[i][0], grainArr[i][1],
						Graphics.VCENTER | Graphics.HCENTER);
			}
			// 粒子上移，越过顶部后重新随机生成
			grainArr[i][1]--;
			if (grainArr[i][1] < 5) {
				grainArr[i][0] = (short) MyTools.getRandNum(5, battleWidth - 10);
				grainArr[i][1] = (short) MyTools.getRandNum(battleHeight / 4, battleHeight * 2 / 3 - 10);
				grainArr[i][2] = (short) MyTools.getRandNum(0, 2);
			}
		}
	}
	private void drawRoleInfo(Graphics g, Fighter _fighter) {
		int[][] para=new int[3][];
		para[0]=new int[]{_fighter.statusData[3], _fighter.statusData[10] };
		para[1]=new int[]{_fighter.statusData[5], _fighter.statusData[11] };
		para[2]=new int[]{_fighter.statusData[1], _fighter.statusData[2] };
		g.drawImage(roleInfo[0], 0, battleHeight, Graphics.LEFT | Graphics.BOTTOM);
		int x = 0;
		if (_fighter.Arrayid == 0) {
			if (roleav == null) {
				x = x + 30;
			} else {
				roleav.setPosition(0, battleHeight - 5);
				roleav.paint(g);
				if (D09 != null) {
					Tools.drawClipImg(g, D09, D09.getWidth(),
							D09.getHeight() >> 1, _fighter.id - 1, x, battleHeight - 5,
							Graphics.LEFT | Graphics.BOTTOM, 0);
				} else {
					Tools.drawFontWithShadow2(g, _fighter.name,
							x, battleHeight - 5, 0x90FEFB, 0x083EAB,
							Graphics.LEFT | Graphics.BOTTOM);
				}
				short[] battBox = roleav.getBlockByActFrame(0, 0, 0);
				if (battBox != null) {
					x += battBox[2];
				} else {
					x += 80;
				}
			}
		} else {
			g.drawImage(D29, x, battleHeight - Tools.FONT_ROW_SPACE,
					Graphics.LEFT | Graphics.BOTTOM);
			Tools.drawFontWithShadow2(g, _fighter.name,
					5, battleHeight - 5, 0x90FEFB, 0x083EAB,
					Graphics.LEFT | Graphics.BOTTOM);
			x += 80;
		}
		int y = battleHeight - 6 - 39;

		for (int i = 0; i < 3; i++) {
			Tools.drawClipImg(g, roleInfo[1], roleInfo[1].getWidth(),
					roleInfo[1].getHeight() / 3, i, x + i * 2, y + i * 13,
					Graphics.TOP | Graphics.LEFT, 0);
			Tools.drawClipImg(g, roleInfo[2], para[i][0] * roleInfo[2].getWidth()
					/ para[i][1], roleInfo[2].getHeight() / 3, i, roleInfo[1].getWidth()
					+ x + 2 + i * 2, y + 3 + i * 13, Graphics.TOP | Graphics.LEFT, 0);
			drawRect(g, roleInfo[1].getWidth() + x + 2 + i * 2, y + 3 + i
					* 13, roleInfo[2].getWidth() - 2, 0xFFF2F2, 0x635554, roleInfo[2].getHeight()
					/ 3);
			Tools.drawNumberImage(g, para[i][0], x + 10 + roleInfo[1].getWidth()
					+ 2 + i * 2, y + i * 13, number01, number01.getWidth() / 14,
					number01.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		if (D02 != null) {
			drawAtt(g, x + 18 + roleInfo[1].getWidth() + roleInfo[2].getWidth(),
					y + 10, _fighter.roleStutas);
		} else {
			System.out.println("地水火風圖片爲空");
		}
	}
	private void drawAtt(Graphics g, int x, int y, byte[] btBatAttrib) {
		int wid = 16;
		int h = 16;
		if (btBatAttrib == null) {
			return;
		}
		if (btBatAttrib[0] > 0) {
			g.drawRegion(D02, D02.getWidth() / 2, D02
					.getHeight() / 2, D02.getWidth() / 2, D02
					.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[0], x
					+ D02.getWidth() / 4, y + D02.getHeight()
					/ 4, number03, 6, 8, 3);
			x += wid;
			y += h;
		}
		if (btBatAttrib[1] > 0) {
			g.drawRegion(D02, D02.getWidth() / 2, 0, D02
					.getWidth() / 2, D02.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[1], x
					+ D02.getWidth() / 4, y + D02.getHeight()
					/ 4, number03, 6, 8, 3);
			x += wid;
			y += h;
		}
		if (btBatAttrib[2] > 0) {
			g.drawRegion(D02, 0, 0, D02.getWidth() / 2, D02
					.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[2], x
					+ D02.getWidth() / 4, y + D02.getHeight() / 4,
					number03, 6, 8, 3);
			x += wid;
			y += h;
		}
		if (btBatAttrib[3] > 0) {
			g.drawRegion(D02, 0, D02.getHeight() / 2, D02
					.getWidth() / 2, D02.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[3], x
					+ D02.getWidth() / 4, y + D02.getHeight() / 4,
					number03, 6, 8, 3);
		}
	}
    
	private void drawRect(Graphics g,int x,int y,int wid,int inColor,int outColor,int heigh){
		g.setColor(inColor);
		g.drawRect(x, y, wid, heigh - 2);
		g.setColor(outColor);
		g.drawRoundRect(x-1, y-1, wid + 2, heigh, 4, 4);
	}
	private void drawCommandStage(Graphics g){
		if( commandStage == 0)
			drawChooseMenu(g);
		else if( commandStage == 1 || commandStage == 21){
			drawChooseAtkAim(g, chooseid);
		}else if(commandStage == 51){
			if(!isShow)
			g.drawRegion(arrow, 15, 0, 15,15, 0, roleX[choosePetIndex], roleY[choosePetIndex] -20 + shock, 33);
		}else if(commandStage == 66){
			drawNoteBG(g);
			if(!isShow)
				g.drawRegion(arrow, 15, 0, 15,15, 0, _fighter[roleIndex].position.x, _fighter[roleIndex].position.y - _fighter[roleIndex].battleHeight + shock, 33);
		}
		else if( commandStage == 41){
			byte temp[] = getLiveFighterArr(0, 10);
			drawChooseAtkAim(g, temp[itemChoose]);
		}else if(commandStage == 2){
			drawSkillNormal(g);
		}else if(commandStage == 4){
			drawMenu(g);
			drawGoods(g);
		}else if(commandStage == 3 ) {
			drawMenu(g);
			if (skillDetailList != null) {
				skillDetailList.paint(g);
				if (colorText != null) {
					colorText.clear();
				} else {
					colorText = new ColorfulText();
				}
				g.setColor(0xCFF9F8);
				g.drawString("此等级需气力 : "
						+ Skill.skillMP[skillList.getID(skillList.getIndex())][skillDetailList.getIndex()], 
						battleWidth >> 1,
						(layout[1] + layout[3] + image1Height
								+ ((image2Height - Tools.FONT_ROW_SPACE) >> 1)),17);
			}
		}else if(commandStage == 5){
			if(petLists != null){
					drawMenu(g);
					petLists.paint(g);
				    MyTools.playOneAni(g, petAni,layout[0] + (layout[2] >> 2), layout[1] + layout[3] +image1Height + image2Height - 10, true, 0);
				int petstus_begin_y = layout[1] + layout[3] +image1Height;
				int heigh = image2Height / 4;
				int petStatus_Attrib_X = layout[0] + layout[2] / 2;
				int filter = (layout[2])/8;
				if(petroles[petLists.getIndex()].btBatAttrib != null && D02 != null){
					if(petroles[petLists.getIndex()].btBatAttrib[0] > 0){
						g.drawRegion(D02, D02.getWidth() / 2, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER |Graphics.LEFT );
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[0], petStatus_Attrib_X + D02.getWidth() / 2, petstus_begin_y + heigh / 2 , common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT);
						petStatus_Attrib_X +=filter;
					}
					if(petroles[petLists.getIndex()].btBatAttrib[1] > 0){
						g.drawRegion(D02, D02.getWidth() / 2, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER |Graphics.LEFT );
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[1], petStatus_Attrib_X +D02.getWidth() / 2, petstus_begin_y + heigh / 2, common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT );
						petStatus_Attrib_X +=filter;
					}
					if(petroles[petLists.getIndex()].btBatAttrib[2] > 0){
						g.drawRegion(D02, 0, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER |Graphics.LEFT );
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[2], petStatus_Attrib_X + D02.getWidth() / 2, petstus_begin_y + heigh / 2, common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT );
						petStatus_Attrib_X +=filter;
					}
					if(petroles[petLists.getIndex()].btBatAttrib[3] > 0){
						g.drawRegion(D02, 0, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER | Graphics.LEFT);
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[3], petStatus_Attrib_X + D02.getWidth() / 2, petstus_begin_y+ heigh / 2, common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT );
					}
					
				}
				petStatus_Attrib_X = (layout[0] + layout[2] / 2)-4;
				petstus_begin_y += heigh+10;
				int tempArr[][]={{petroles[petLists.getIndex()].petStData[1],petroles[petLists.getIndex()].petStData[2]},{petroles[petLists.getIndex()].petStData[4],petroles[petLists.getIndex()].petStData[5]},{petroles[petLists.getIndex()].petStData[13],petroles[petLists.getIndex()].petStData[14]}};
				drawRoleAtt(g,petStatus_Attrib_X,petstus_begin_y, heigh, tempArr);
			}
		}
	}
	private void drawRoleAtt(Graphics g,int x,int y,int heigh,int para[][]){ 
		for (int i = 0; i < 3; i++) {
			drawRoleAttByItem(g, x, y + heigh*i, i, para);
		}
	}
	private void drawRoleAttByItem(Graphics g,int x,int y,int index,int para[][]){
		Tools.drawClipImg(g, D05,(D05.getWidth() * para[index][0] / para[index][1]), D05.getHeight() >> 2, index, x, y, 20, 0);
		drawRect(g, x, y, D05.getWidth(), 0x472C11, 0xF3F6EB, D05.getHeight() >> 2);
		drawNumber(g, para[index][0], para[index][1], x + D13.getWidth() * 5/ 2, y - 4 );
		Tools.drawClipImg(g,D13,D13.getWidth(),D13.getHeight()/10,index,x,y - 8,20,0);
	}
	
	private void drawNumber(Graphics g,int para1,int para2,int x,int y){
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x, y, 17);
		Tools.drawNumberImage(g, para1, x - 6, y, common_number, 6, 7, 24);
		Tools.drawNumberImage(g, para2, x + 6, y, common_number, 6, 7, 20);
	}
	private void drawGoods(Graphics g) {
		if(goodsList != null){
			goodsList.paint(g);

			if(colorText != null){
				colorText.clear();
			}else{
				colorText = new ColorfulText();
			}
			colorText.addText(GameData.itemNote[goodsList.getID(goodsList.getIndex())], image1Wid - 10, null, 0xCFF9F8);
			
			colorText.setPos(layout[0] + 5, layout[1] + layout[3] + image1Height, image1Wid - 10,  image2Height, image2Height / Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
		}

	}
	public void creatRGBImage(int h1,int h2){
		boolean need = true;
		image1 = null;
		image2 = null;
		image1Height=image2Height=0;
		if(h1 != 0){
			if(need){
				image1Height = h1 - 2;
				image1 = MyTools.getImageRGB(193, h1, 0x2D2A25, 85);
			}
			else image1Height = h1;
		}
		if(h2 > 0){
			if(need){
				image2Height = h2 - 2;
				image2 = MyTools.getImageRGB(193, h2, 0x0A0A0A, 85);
			}
			else image2Height = h2;
		}
	}
	
	private void drawMenuBg(Graphics g,int temp[]){
		int start_x = temp[0] + 1;
		int start_y = temp[1] + temp[3];
		if(image1 != null){
			g.drawImage(image1, start_x, temp[1] + temp[3], 20 );
			start_y  = start_y + image1Height;
		}
		if(image2 != null){
			g.drawImage(image2, start_x, start_y, 20);
			start_y  = start_y + image2Height;
		}
		g.drawImage(image3, start_x, start_y, 20);
	}
	
	private void drawMenu(Graphics g) {
		g.drawImage(D03, layout[0], layout[1], 20);

		if(D46 != null){
			g.drawImage(D46, layout[0] + layout[2]/2, layout[1] + D03.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		
		drawMenuBg(g,layout);
		int temp[] = layout;
		int start_x = temp[0] + 3 ;
		int start_y = temp[1] + temp[3];
		
		if(image1 != null){
			start_y = start_y + image1Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, start_y - 1, image1Wid - 2, 2);
			g.setColor(0xD6E4E4);
			g.fillRect(temp[0] + 3, start_y, image1Wid - 4, 1);
		}
		if(image2 != null){
			start_y = start_y + image2Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, start_y - 1, image1Wid - 2, 2);
			g.setColor(0xD6E4E4);
			g.fillRect(temp[0] + 3, start_y, image1Wid - 4, 1);
		}

		start_y = start_y + image3Height;
		g.setColor(0x2E3235);
		g.drawRoundRect(temp[0] + 1, temp[1], image1Wid, start_y - temp[1], 4, 4);
		g.setColor(0xBCC6C5);
		g.drawRoundRect(temp[0] + 2, temp[1], image1Wid - 2, start_y - temp[1] - 1, 4, 4);
		
		// the E2 and V8 models draw the two side arrows in swapped frames
		for (int i = 0; i < 2 ; i++) {
			if(Config.model.equals("E2") || Config.model.equals("V8"))
				Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, 1-i, (start_x + 6 + (D06.getWidth() >> 1)) +(image1Wid - D06.getWidth() - 14)*i    , start_y - (image3Height >> 1), Graphics.HCENTER| Graphics.VCENTER, 0);
			else Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, i,( start_x + 6 + (D06.getWidth() >> 1)) +(image1Wid - D06.getWidth() - 14)*i    , start_y - (image3Height >> 1), Graphics.HCENTER| Graphics.VCENTER, 0);
		}
	}
	private void drawSkillNormal(Graphics g){
		drawMenu(g );
		if(skillList != null){
			skillList.paint(g); 
			String note = Skill.skillNote[skillList.getID(skillList.getIndex())];
			String vector[] = Tools.splitStringByWidth(note, layout[2] - 10);
			int start_x = layout[0] + 5;
			int start_y = layout[1] + layout[3];
			int viewWid = layout[2] - 10 - 4;
			MyTools.scrollNote_UpAndDown(g, vector,start_x, start_y + image1Height,  viewWid, 10, image2Height / Tools.FONT_ROW_SPACE,0xCFF9F8,null,false);
		}
	}
	private void drawStatue(Graphics g, int petStatus_Attrib_X,
			int petstus_begin_y, byte[] btBatAttrib) {
		int filter = 20;
		if(D02 != null){
			if(btBatAttrib[0] > 0){
				g.drawRegion(D02, D02.getWidth() / 2, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y, Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[0], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
				petStatus_Attrib_X +=filter;
			}
			if(btBatAttrib[1] > 0){
				g.drawRegion(D02, D02.getWidth() / 2, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y , Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[1], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
				petStatus_Attrib_X +=filter;
			}
			if(btBatAttrib[2] > 0){
				g.drawRegion(D02, 0, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y , Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[2], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
				petStatus_Attrib_X +=filter;
			}
			if(btBatAttrib[3] > 0){
				g.drawRegion(D02, 0, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y , Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[3], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
			}

		}

	}
	private void drawChooseAtkAim(Graphics g,int i) {
		drawNoteBG(g);
		if(_fighter[i] != null){
			int petStatus_Attrib_X = 8;
			int petstus_begin_y = Tools.FONT_ROW_SPACE - 2;
			if(D02 != null ){
				drawStatue(g, petStatus_Attrib_X, petstus_begin_y, _fighter[i].roleStutas);
			}
			
			petstus_begin_y += 8;
			String minerStr = "";
				int isKe = getTowStutasDiff(_fighter[roleIndex].tempStutas, _fighter[i].tempStutas);
			if( isKe >= 10){
				minerStr = "[克]";
			}else if(isKe <= -10){
				minerStr = "[被克]";
			}
			Tools.drawFontWithShadow(g, minerStr + _fighter[i].name+_fighter[i].statusData[0]+"级", (battleWidth >> 1), petstus_begin_y, 0xF3F1DA, 0x5B1D50, Graphics.HCENTER | Graphics.BOTTOM);
			
			int hp_mp_begin_x = battleWidth-40;
			int hp_mp_begin_y = 5;
			g.setColor(0xFFF2F2);
			g.drawRect(hp_mp_begin_x, 9, 37, 5);
			g.setColor(0xEE7167);
			g.fillRect(hp_mp_begin_x + 1, 10, _fighter[i].statusData[3] * 36 / _fighter[i].statusData[10],  4);
			Tools.drawNumberImage(g, _fighter[i].statusData[3], hp_mp_begin_x + 10, 11, number01,(number01.getWidth()/14), number01.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
			hp_mp_begin_y += 16;
			g.setColor(0xFFF2F2);
			g.drawRect(hp_mp_begin_x, hp_mp_begin_y, 37 , 5);
			g.setColor(0x67AAEC);
			g.fillRect(hp_mp_begin_x + 1, hp_mp_begin_y + 1, _fighter[i].statusData[5] * 36 / _fighter[i].statusData[11], 4);
			Tools.drawNumberImage(g, _fighter[i].statusData[5], hp_mp_begin_x + 10, hp_mp_begin_y + 2 , number01, (number01.getWidth()/14), number01.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
			g.drawRegion(arrow, 15, 0,15, 15, 0, _fighter[i].curPosition.x, (_fighter[i].curPosition.y  - 50 + shock),Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
	private void drawEnterFightCarton(Graphics g){
		if(y < slice.getHeight()){
			y += 5;
			g.setClip((battleWidth - slice.getWidth()) >> 1, (battleHeight - slice.getHeight()) >> 1, slice.getWidth(), slice.getHeight());
			g.drawImage(slice, (battleWidth - slice.getWidth()) >> 1, ((battleHeight + slice.getHeight()) >> 1) - y, 20);
		}else {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			y = 0;
			if(enemyChat != null){
				chatView = 1;
				doBattleChat(enemyChat);
			}else{
				VKey.show_cancel = true;
				VKey.show_ok = true;
				VKey.showFour_Direction = true;
				this.stage = 0;
				commandStage = 0;
				}
			
		}
		}
	public void drawProcessBar(Graphics g) {
		g.setColor(0);
		g.setClip(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
		g.fillRect(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
		if(wolf != null){
			g.setColor(0xFFFF99);
			if(GameData.loadTips != null){
				String returnNoteStr[] = Tools.splitStringByWidth(GameData.loadTips[GameData.tipRand], SceneCanvas.self.width - 50);
				for (int i = 0; i < returnNoteStr.length; i++) {
					g.drawString(returnNoteStr[i], SceneCanvas.self.width/2, SceneCanvas.self.height/3 + Tools.FONT_ROW_SPACE * i, 17);
				}
			}
			wolf.xPosition = (short)(((SceneCanvas.self.width - 15 * 2)) * process / 100 + 15);
			wolf.yPosition = (short)(SceneCanvas.self.height - 15);
			wolf.setAct(3);
			wolf.paint(g);
			wolf.nextFrame(true);
		}
		if (process < loadingPercent) {
				process += 5;
				if(process > loadingPercent)process = loadingPercent;
		}
		
		if (isLoaded && process >= 100) {
			VKey.show_cancel = true;
			VKey.show_ok = true;
			VKey.showFour_Direction = true;

			if(enemyChat != null){
				chatView = 1;
				doBattleChat(enemyChat);
			}else {
				this.stage = 0;
				VKey.show_cancel = true;
				VKey.show_ok = true;
				VKey.showFour_Direction = true;
				commandStage = 0;
				playBattleMusic(0);
			}
			
	
			loading = null;
			
			wolf = null;
			if(!Config.model.equals("N73") && !Config.model.equals("N7610") && !Config.model.equals("N5800") && !Config.model.equals("E62") && !Config.model.equals("W958C")){
				MyTools.releasePool();
			}
			loadingPercent = 0;
			process = 0;
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
	}
	
	public void drawBackGround(Graphics g) {
		if(battleBack != null)
		g.drawImage(battleBack, 0, 0, 20);
		if(inCrit){
			if(inCritcount < 10){
				if(SceneCanvas.self.threadStep % 3== 0){
					inCritcount ++;
					g.setColor(0xff0000);
					g.fillRect(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
				}
			}else{
				inCritcount = 0;
				inCrit = false;
			}
		}
		
	}

	
	public void drawNoteBG(Graphics g){
		g.translate(-(((SceneCanvas.self.width - battleWidth) / 2)), -(((SceneCanvas.self.height - battleHeight) / 2)));
		MyTools.drawBtRect(g, 0, 0, Config.screenSize[0], Tools.FONT_ROW_SPACE +10, 0x141B25, 0xF0EAB0, 80, false);
		g.translate( (SceneCanvas.self.width - battleWidth) / 2, (SceneCanvas.self.height - battleHeight) / 2);
	}

	private void drawChooseMenu(Graphics g) {
		drawNoteBG(g);
		
		if(_fighter[roleIndex] != null){
			
			if(_fighter[roleIndex].statusData[3] > 0){
				String showStr = _fighter[roleIndex].name + "开始攻击";
				if(Tools.myFont.stringWidth(showStr) <= battleWidth){
					Tools.drawFontWithShadow(g , showStr 
							, battleWidth/2
							, Tools.FONT_ROW_SPACE + 6
							, 0xf3f1da
							, 0x5b1d50
							, Graphics.HCENTER | Graphics.BOTTOM);
				}else{
					MyTools.drawDisplayText(g, showStr , 8, 2);
				}
				
				int tpX = 2;
				int tpY = Tools.FONT_ROW_SPACE + 11;
				int recoadIndex = 0;
				if(_fighter[roleIndex].SILENT_APP > 0){
					 g.drawImage(bufferImg1,2, tpY, Graphics.TOP | Graphics.LEFT);
					Tools.drawNumberImage(g, _fighter[roleIndex].SILENT_APP, tpX + 4, tpY + 4, number01, 6, 7, Graphics.TOP | Graphics.LEFT);
					recoadIndex ++;
				}
				if(_fighter[roleIndex].ZHANYI_APP[0] > 0){
					 g.drawImage(bufferImg2,recoadIndex * 20 + tpX, tpY, Graphics.TOP | Graphics.LEFT);
					Tools.drawNumberImage(g, _fighter[roleIndex].ZHANYI_APP[0], tpX + 4 + recoadIndex * 21, tpY + 4, number01, 6, 7, Graphics.TOP | Graphics.LEFT);
					recoadIndex ++;
				}
				if(_fighter[roleIndex].ECOURAGE_APP[0] > 0){
					 g.drawImage(bufferImg2,recoadIndex * 20 + tpX, tpY, Graphics.TOP | Graphics.LEFT);
					Tools.drawNumberImage(g, _fighter[roleIndex].ECOURAGE_APP[0], tpX + 4 + recoadIndex * 21, tpY + 4, number01, 6, 7, Graphics.TOP | Graphics.LEFT);
					recoadIndex ++;
				}
			}else{
				Tools.drawFontWithShadow(g , 
							_fighter[roleIndex].name + "死亡"
							, battleWidth/2
							, Tools.FONT_ROW_SPACE + 6
							, fontCor
							, fontOverCor
							, Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
		
		D25.paint(g, battleWidth/2, battleHeight/2);
		
		if(roleIndex == 0){
			for(int i=0; i<7;i++){
				if(!isLeftTurn && !isRightTurn){
					if(i != 0){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%7, src[i][0] + battleWidth /2, src[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}else{
						Tools.drawClipImg(g, menu , menu.getWidth()/(11), menu.getHeight(), (index + i)%7, src[i][0] + battleWidth /2, src[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					Tools.drawClipImg(g, menuName , menuName.getWidth(), menuName.getHeight()/11, index, (battleWidth/2) + 14, battleHeight/2 - 63, Graphics.TOP | Graphics.LEFT , 0);
				}else{
					if(isRightTurn){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (i + 1+ index)%7, des[i][0] + battleWidth /2, des[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					if(isLeftTurn){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%7, des[i][0] + battleWidth /2, des[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
				}
			}
			if(isRightTurn){
				isRightTurn = false;
			}
			if(isLeftTurn){
				isLeftTurn = false;
			}
		}else{
			for(int i=0; i<4;i++){
				if(!isLeftTurn && !isRightTurn){
					if(i != 0){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%11, src1[i][0] + battleWidth /2, src1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}else{
						Tools.drawClipImg(g, menu , menu.getWidth()/(11), menu.getHeight(), (index + i)%11, src1[i][0] + battleWidth /2, src1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					Tools.drawClipImg(g, menuName , menuName.getWidth(), menuName.getHeight()/11, index, (battleWidth/2) + 14, battleHeight/2 - 63, Graphics.TOP | Graphics.LEFT , 0);
				}else{
					if(isRightTurn){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (i + 1+ index)%11, des1[i][0] + battleWidth /2, des1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					if(isLeftTurn){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%11, des1[i][0] + battleWidth /2, des1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
				}
			}
			if(isRightTurn){
				isRightTurn = false;
			}
			if(isLeftTurn){
				isLeftTurn = false;
			}
		}
	}
	
	//带光标的边框菜单
	private void drawFlickFram(Graphics g,int[] showList,int index,int x,int y,int w,int h, int inColor){
		//线框
		g.setColor(0x151513);
		g.fillRoundRect((battleWidth-w)/2 - 1, y-1, w+3, h+3, 8, 8);
		
		g.setColor(0xf4f3e1);
		g.drawRoundRect((battleWidth-w)/2, y, w, h, 8, 8);
		
		g.setColor(inColor);
		g.fillRect((battleWidth-w)/2 + 2, y + 2, w - 3, h - 3);
		
		for(int i=0; i<showList.length; i++){
			if(i == index){
				Tools.drawFontWithShadow(g, menuName1[showList[i]], x+3, y+1+i*17, 0xb88981, 0xffffff, Graphics.TOP|Graphics.HCENTER);
				
				if(arrow != null){
					g.drawRegion(arrow, 0,0, 15, 15, 0, (battleWidth-w)/2, y+5+i*17 + 6, Graphics.VCENTER | Graphics.HCENTER);
				}
			}else{
				Tools.drawFontWithShadow(g, menuName1[showList[i]], x+3, y+1+i*17, 0x8dfffb, 0x245283, Graphics.TOP|Graphics.HCENTER);
			}
		}
	}
	
	@Override
	public boolean processKeyEvent(int keyCode) {
		
		if(stage == 25){
			if((keyCode == 8 || keyCode == Key.LEFT_SOFT) && (keyCode == 8 || keyCode == Key.LEFT_SOFT)){
				synchronized (SceneCanvas.self) {
					SceneCanvas.self.game.eventManager.battleResult = 0;
					if(loseInfo != null && loseInfoIndex < loseInfo.length-1){
						loseInfoIndex ++ ;
					}else{
						//更新战斗数据
						GameData.updateBattlePetData(roles);
						//将离队的宠物，从我方队伍中剔除
						GameData.removeBattleTeamPet(roles);
						
						if (!bossBattle) {
							SceneCanvas.self.game.endBattle();
							//处理失败复活
							GameData.dealBattleLose();
							if (GameData.comeback != null) {
								Game.nextRolePos = GameData.comeback[1];
								SceneCanvas.self.game.gotoScene(GameData.comeback[0]);
							} else {
								Game.nextRolePos = GameData.liveBackPos; 
								SceneCanvas.self.game.gotoScene(GameData.liveBackScene);
							}
						} else {
							SceneCanvas.self.game.endBattle();
							if(SceneCanvas.self.game.fubenBattle){//副本boss战
								SceneCanvas.self.game.fubenBattle = false;
								SceneCanvas.self.game.gotoScene(Tools.str2int(GameData.fubenPos[0]));
							}else if (Config.unloadBeforeBattle) {
								SceneCanvas.self.game.startLoadScene();
							} else {
								SceneCanvas.self.game.playBackMusic();
							}
						}
						SceneCanvas.self.game.eventManager.nextScript(0);
					}
				}
			}
		}else if(stage == 5){
			if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
				spyID = 0; spyAv = null;	
				stage = 3;
			}
		}else if(stage == 24){
			
			if(winopstate == 0){
				if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
					SceneCanvas.self.game.eventManager.battleResult = 2;
					if(winInfo != null){
						if (winInfo.length <= 7) { 
							if (winExp == null) {
								judgIsPetEvolut(roles);
							} else {
								winopstate = 1;
							}
						} else {
							winIndex++;
							if (winIndex > winInfo.length - 7) {
								if (winExp == null) {
									judgIsPetEvolut(roles);
								} else {
									winopstate = 1;
								}
							}
						}
					}else{
						if (winExp == null) {
							judgIsPetEvolut(roles);
						} else {
							winopstate = 1;
						}
					}
				}else if(keyCode == 1){
					if(winInfo != null && winIndex > 0){
						winIndex --;
					}
				}else if(keyCode == 6){
					if(winInfo != null && winInfo.length > 7 && winIndex < winInfo.length-7 ){
						winIndex ++;
					}
				}
			}else if(winopstate == 2){
				if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
					if(riseIndex < vecRise.size()-1){
						riseIndex++;
					}else{
						riseIndex = 0;
						vecRise.removeAllElements();
						judgIsPetEvolut(roles);
					}
				}
			}else if(winopstate == 1){
				if(keyCode == 8 || keyCode == Key.LEFT_SOFT){
					if(vecRise.size() >0){
						winopstate = 2;
					}else{
						judgIsPetEvolut(roles);
					}
				}
			}
		}else if(stage == 0){
			processChooseCommandKeyEnevt(keyCode);
			
		}else if(stage == 4){
			if(chatBoard != null ){
				if(chatBoard.isEnd()){
					if(chatBoard.msgPoint >= chatBoard.chatArr.length-1){
						VKey.show_cancel = true;
						VKey.show_ok = true;
						VKey.showFour_Direction = true;
						if(chatView == 1){
							gotoNextBattle();
							enemyChat = null;
						}else if(chatView == 4){
							return true;
						}
					}else{
						chatBoard.nextMsg();
					}
				}else{
					chatBoard.scrollDown();
				}
				
			}
			
		}else{
			if(keyCode == 8  || keyCode == Key.LEFT_SOFT){
				if(stage == 1 ){
					stage = 2;
				}
			}
		}
		return false;
		
	}
	
	public boolean isHejiFinish(byte[] heji){
		
		if(heji!= null){
			for(int i = 0 ;i< heji.length;i++){
				if(_fighter[heji[i]] != null && _fighter[heji[i]]._stateOper != 16){
					return false;					
				}
			}
		}
		return true;
	}
	
	public void pointerPressed(int x, int y) {
		int x1 = layout[0];
		int y1 =layout[1] + layout[3] + MENUWID;
		int w = layout[2];
		int h = 30;
		if(stage==0 ){
			if(commandStage == 1 || commandStage == 21 || commandStage == 41 || commandStage == 51){
				if(SystemMenuController.isPoint(x, y,battleWidth -30, battleHeight-30,  30, 30)){
					if(Config.model.equals("E6") || Config.model.equals("E680")||Config.model.equals("W958C") 
							||Config.model.equals("S1") || Config.model.equals("N95") || Config.model.equals("N5800")){
						processKeyEvent(Key.RIGHT_SOFT);
					}
				}
			}else if(commandStage == 2 || commandStage == 3 || commandStage == 4 || commandStage == 5){
				if(Config.model.equals("E2") || Config.model.equals("V8")){//左右软键对换
					
				if(SystemMenuController.isPoint(x, y,x1, y1,  30, h)){
					processKeyEvent(Key.RIGHT_SOFT);
				}else if(SystemMenuController.isPoint(x, y,x1+w -30, y1,  30, h)){
					processKeyEvent(Key.LEFT_SOFT);
				}
				}else{
					if(SystemMenuController.isPoint(x, y,x1,y1, 30, h)){
						processKeyEvent(Key.LEFT_SOFT);
					}else if(SystemMenuController.isPoint(x, y,x1+w -30, y1, 30, h)){
						processKeyEvent(Key.RIGHT_SOFT);
					}
				}
			}
			
		}
	}
	
	//重置所有战斗者的合击状态、动作和位置
	private void setAllFighter(){
		for(int i=0; i<_fighter.length; i++){
			if(_fighter[i] != null){
				_fighter[i].isHeJi = false;
				_fighter[i]._ani.setAct(0);//初始帧
				_fighter[i].setPosition(_fighter[i].position);
			}
			
		}
	}
	
	public void gotoNextBattle(){
		stage = 0;
		commandStage = 0;
	}

    private void processChooseCommandKeyEnevt(int keyPress) {
        MyTools.scrollNote_UpAndDown_renew();
        if (commandStage == 0) {
            dealKeyEvent(keyPress);
        } else if (commandStage == 1) {
            if (keyPress == 1) {
                chooseid = getPreFighterIsable(chooseid - 1, 9);
            } else if (keyPress == 6) {
                byte[] ttmp = getLiveFighterArr(10, 20);
                if (chooseid < ttmp[ttmp.length - 1]) {
                    chooseid = getFighterIsable(chooseid + 1, 20);
                } else {
                    chooseid = getFighterIsable(10, 20);
                }
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                jumpRole();
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 21) {
            int skillNum = GameData.getSkillSite(downOrderCollect[roleIndex][3]);
            if (keyPress == 1) {
                if (Skill.skillType[skillNum] == 1) {
                    if (chooseid > 0) {
                        chooseid--;
                    } else {
                        byte[] tttmp = getLiveFighterArr(0, 10);
                        chooseid = tttmp[tttmp.length - 1];
                    }
                } else if (Skill.skillType[skillNum] == 2) {
                    chooseid = getPreFighterIsable(chooseid - 1, 9);
                }
            } else if (keyPress == 6) {
                if (Skill.skillType[skillNum] == 1) {
                    int ttct = getLiveFighterCount(0, 10);
                    if (chooseid < ttct - 1) {
                        chooseid = getFighterIsable(chooseid + 1, 10);
                    } else {
                        chooseid = getFighterIsable(0, 10);
                    }
                } else if (Skill.skillType[skillNum] == 2) {
                    byte[] tttmp = getLiveFighterArr(10, 20);
                    if (chooseid < tttmp[tttmp.length - 1]) {
                        chooseid = getFighterIsable(chooseid + 1, 20);
                    } else {
                        chooseid = getFighterIsable(10, 20);
                    }
                }
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                jumpRole();
            } else if (keyPress == Key.RIGHT_SOFT) {
                chooseid = getFighterIsable(10, 20);
                commandStage = 0;
            }
        } else if (this.commandStage == 41) {
            if (keyPress == 1) {
                if (this.itemChoose > 0) {
                    this.itemChoose--;
                } else {
                    byte[] tmp = getLiveFighterArr(0, 10);
                    this.itemChoose = tmp.length - 1;
                }
            } else if (keyPress == 6) {
                int ct = getLiveFighterCount(0, 10);
                if (itemChoose < ct - 1) {
                    this.itemChoose++;
                } else {
                    this.itemChoose = 0;
                }
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                byte[] tttmp = getLiveFighterArr(0, 10);
                chooseid = tttmp[itemChoose];
                jumpRole();
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 2) {
            if (keyPress == 1) {
                skillList.pressKeyUp();
            } else if (keyPress == 6) {
                skillList.pressKeyDown();
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                if (SceneCanvas.self.game.teachMode && teachIndex == 1
                        && _fighter[roleIndex].battleRealSkill[skillList.getIndex()].id != 39) {
                    SceneCanvas.self.showAlert("请选择侦查技能!", 8);
                } else {
                    skillDetailList = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
                    int[][] color = {{16711680, 16777215}, {16580583, 6036810}};
                    StringList strl = new StringList((byte) 1, color);
                    for (int i = 0; i < _fighter[roleIndex].battleRealSkill[skillList.getIndex()].level; i++) {
                        int skillSite = GameData.getSkillSite(_fighter[roleIndex].battleRealSkill[skillList.getIndex()].id);
                        strl.insert(Skill.skillLib[skillSite] + "    " + (i + 1) + "   级");
                    }
                    strl.setHeight(Tools.FONT_ROW_SPACE + 10);
                    strl.measure(layout[0], layout[1] + layout[3], layout[2], image1Height);
                    skillDetailList.pushView(strl);
                    skillDetailList.setImageArr(arrow, layout[0] + 15);
                    commandStage = 3;
                    downOrderCollect[roleIndex][3] = _fighter[roleIndex].battleRealSkill[skillList.getIndex()].id;
                    return;
                }
            } else if (keyPress == Key.RIGHT_SOFT) {
                chooseid = getFighterIsable(10, 20);
                commandStage = 0;
            }
        } else if (commandStage == 4) {
            if (keyPress == 1) {
                goodsList.pressKeyUp();
            } else if (keyPress == 6) {
                goodsList.pressKeyDown();
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                if (canUsedItems[goodsList.getIndex()][1] > 0) {
                    if (SceneCanvas.self.game.teachMode && roleIndex == 0) {
                        if (teachIndex == 3 && canUsedItems[goodsList.getIndex()][0] != 29) {
                            SceneCanvas.self.showAlert("请选择使用封印卡", 8);
                            return;
                        }
                    }
                    if (SceneCanvas.self.game.eventManager.mustLose || SceneCanvas.self.game.fubenBattle
                            || SceneCanvas.self.game.commonBattle) {
                        if (Tools.intArrContain(new short[]{29, 30, 31},
                                canUsedItems[goodsList.getIndex()][0])) {
                            SceneCanvas.self.showAlert("当前战斗不能使用", 8);
                            return;
                        }
                    }
                }
                this.itemChoose = 0;
                this.commandStage = 41;
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 5) {
            if (keyPress == 1) {
                petLists.pressKeyUp();
                petAni = null;
                petAni = MyTools.getOnePetAv(petroles[petLists.getIndex()].id, true);
            } else if (keyPress == 6) {
                petLists.pressKeyDown();
                petAni = null;
                petAni = MyTools.getOnePetAv(petroles[petLists.getIndex()].id, true);
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                choosePetIndex = 0;
                petIndex = petLists.getIndex();
                commandStage = 51;
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 51) {
            if (keyPress == 1 || keyPress == 6) {
                if (getLiveFighterCount(0, 10) > 1) {
                    if (choosePetIndex == 2) {
                        choosePetIndex = 0;
                    } else if (choosePetIndex == 0) {
                        choosePetIndex = 2;
                    }
                }
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 5;
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                isShow = true;
                if (roleShow != null) {
                    roleShow.setFrame(0);
                }
            }
        } else if (commandStage == 3) {
            if (keyPress == 1) {
                skillDetailList.pressKeyUp();
            } else if (keyPress == 6) {
                skillDetailList.pressKeyDown();
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                if (Skill.skillLib == null) {
                    Skill.readSkillData();
                }
                int skillNum = GameData.getSkillSite(downOrderCollect[roleIndex][3]);
                if (Skill.skillMP[skillNum][skillDetailList.getIndex()] > _fighter[roleIndex].statusData[5]) {
                    SceneCanvas.self.showAlert("气力值太低无法使用技能", 15);
                } else {
                    downOrderCollect[roleIndex][4] = skillDetailList.getIndex() + 1;
                    if (Skill.skillRange[skillNum] == 1) {
                        if (Skill.skillType[skillNum] == 0) {
                            chooseid = downOrderCollect[roleIndex][0];
                            jumpRole();
                        } else if (Skill.skillType[skillNum] == 1) {
                            commandStage = 21;
                            chooseid = 0;
                        } else if (Skill.skillType[skillNum] == 2) {
                            chooseid = getFighterIsable(10, 20);
                            commandStage = 21;
                        }
                    } else {
                        jumpRole();
                    }
                }
            } else if (keyPress == Key.RIGHT_SOFT) {
                chooseid = getFighterIsable(10, 20);
                commandStage = 2;
            }
        }
    }

    public void changeBattleRole() {
        changeDataToRoles();
        if (choosePetIndex == 0) {
            if (roles.length >= 2) {
                if (petroles[petIndex].petStData[1] > 0) {
                    boolean haveExist = false;
                    if (roles[1] != null && roles[1].onlyId > 0) {
                        // The outgoing pet is matched to GameData.myPet by onlyId. It loses
                        // canBattle and, if statusData[3] is 0 or less, gets alreadyBattle. No
                        // match means no swap. A team role (onlyId 0) steps aside as from an
                        // empty slot.
                        for (int i = 0; i < GameData.myPet.length; i++) {
                            if (GameData.myPet[i].onlyId == roles[1].onlyId) {
                                GameData.myPet[i].canBattle = false;
                                if (roles[1].statusData[3] <= 0) {
                                    GameData.myPet[i].alreadyBattle = true;
                                }
                                haveExist = true;
                                break;
                            }
                        }
                    } else {
                        haveExist = true;
                    }
                    if (haveExist) {
                        GameData.updateBattlePetData(roles);
                        petroles[petIndex].canBattle = true;
                        roles[1] = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                        updatePetData(1);
                        initQueue();
                        petroles = null;
                        petroles = GameData.getBattlePet();
                        changePetCt = true;
                    } else {
                        System.out.println("队列中的宠物在宠物数组中没有找到");
                    }
                }
            } else {
                MySprite sprite = new MySprite();
                sprite = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                if (roles == null) {
                    roles = new MySprite[1];
                } else {
                    MySprite[] temp = new MySprite[roles.length + 1];
                    System.arraycopy(roles, 0, temp, 0, roles.length);
                    roles = temp;
                }
                roles[roles.length - 1] = sprite;
                updatePetData(1);
                initQueue();
                petroles[petIndex].canBattle = true;
                changePetCt = true;
                petroles = null;
                petroles = GameData.getBattlePet();
            }
        } else if (choosePetIndex == 2) {
            if (roles.length >= 3) {
                if (petroles[petIndex].petStData[1] > 0) {
                    boolean haveExist = false;
                    if (roles[2] != null) {
                        for (int i = 0; i < GameData.myPet.length; i++) {
                            if (GameData.myPet[i].onlyId == roles[2].onlyId) {
                                GameData.myPet[i].canBattle = false;
                                if (roles[2].statusData[3] <= 0) {
                                    GameData.myPet[i].alreadyBattle = true;
                                }
                                haveExist = true;
                                break;
                            }
                        }
                    } else {
                        haveExist = true;
                    }
                    if (haveExist) {
                        GameData.updateBattlePetData(roles);
                        petroles[petIndex].canBattle = true;
                        roles[2] = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                        updatePetData(2);
                        initQueue();
                        petroles = null;
                        petroles = GameData.getBattlePet();
                        changePetCt = true;
                    }
                }
            } else {
                MySprite sprite = new MySprite();
                sprite = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                if (roles == null) {
                    roles = new MySprite[1];
                } else {
                    MySprite[] temp = new MySprite[roles.length + 1];
                    System.arraycopy(roles, 0, temp, 0, roles.length);
                    roles = temp;
                }
                roles[roles.length - 1] = sprite;
                updatePetData(2);
                initQueue();
                petroles[petIndex].canBattle = true;
                changePetCt = true;
                petroles = null;
                petroles = GameData.getBattlePet();
            }
        }
        petIndex = 0;
        jumpRole();
    }

    public void updatePetData(int index) {
        _fighter[index] = FighterFactory.createFighter();
        _fighter[index].name = roles[index].name;
        _fighter[index].Arrayid = index;
        _fighter[index].id = ((MySprite) roles[index]).id;
        _fighter[index]._ani = new Animate();
        _fighter[index]._ani = MyTools.getOnePetAv(((MySprite) roles[index]).id, true);
        if (_fighter[index]._ani.getFrameLength(2) > 1) {
            _fighter[index].setType(0);
        } else {
            _fighter[index].setType(1);
        }
        _fighter[index].battleWidth = _fighter[index]._ani.getBlockByActFrame(0, 0, 0)[2];
        _fighter[index].battleHeight = _fighter[index]._ani.getBlockByActFrame(0, 0, 0)[3];
        String need = Tools.getSubString(fileTeam, "attackDefault:", "attackDefaultEnd");
        String actEffect = Tools.getStrProperty(need, "actEffect");
        String frame = Tools.getStrProperty(need, "frame");
        _fighter[index].fram = Tools.splitStrToByteArr(frame, ",");
        _fighter[index]._aniEffectSpecial = new Animate();
        _fighter[index]._aniEffectSpecial.readFile(actEffect, 1);
        _fighter[index].defense = new Animate();
        _fighter[index].defense.readFile("/ft/defense.av", 1);
        _fighter[index].du = new Animate();
        _fighter[index].du.readFile("/ft/zhongdu.av", 1);
        _fighter[index].hl = new Animate();
        _fighter[index].hl.readFile("/ft/zhunluan.av", 1);
        _fighter[index].xuan = new Animate();
        _fighter[index].xuan.readFile("/ft/zhongyun.av", 1);
        int j;
        for (j = 0; j < 6; j++) {
            if (roles[index].equip != null && roles[index].equip[j] != null) {
                _fighter[index].bjz += roles[index].equip[j].special_CRIT + roles[index].equip[j].xqAddCritRate;
            }
        }
        // slot 1 takes the position of the first role slot
        if (index == 1) {
            _fighter[index].position.x = roleX[0];
            _fighter[index].position.y = roleY[0];
        } else {
            _fighter[index].position.x = roleX[index];
            _fighter[index].position.y = roleY[index];
        }
        _fighter[index].curPosition.x = _fighter[index].position.x;
        _fighter[index].curPosition.y = _fighter[index].position.y;
        _fighter[index].visible = true;
        Vector vc = new Vector();
        Vector vc_ = new Vector();
        _fighter[index].battleRealSkill = null;
        _fighter[index].tmpBattleSkill = null;
        for (j = 0; roles[index].mySkill != null && j < roles[index].mySkill.length; j++) {
            if (!Tools.intArrContain(bfSkill, roles[index].mySkill[j])) {
                vc.addElement(new Short(roles[index].mySkill[j]));
                vc_.addElement(roles[index].skill[j]);
            }
            if (roles[index].mySkill[j] == 7) {
                _fighter[index].hasFanjiSkill = true;
            }
        }
        if (vc.size() > 0) {
            _fighter[index].tmpBattleSkill = new short[vc.size()];
            _fighter[index].battleRealSkill = new Skill[vc_.size()];
            Short[] tmp = new Short[vc.size()];
            vc.copyInto(tmp);
            for (j = 0; j < _fighter[index].tmpBattleSkill.length; j++) {
                _fighter[index].tmpBattleSkill[j] = tmp[j];
                _fighter[index].battleRealSkill[j] = (Skill) vc_.elementAt(j);
            }
        }
        _fighter[index].tempStutas = new byte[4];
        _fighter[index].roleStutas = new byte[4];
        for (j = 0; j < roles[index].roleStutas.length; j++) {
            _fighter[index].tempStutas[j] = roles[index].roleStutas[j];
            _fighter[index].roleStutas[j] = roles[index].roleStutas[j];
        }
        // skill 46 on the lead fighter raises the pet's stats by 5 percent
        byte tmpJc = 0;
        if (_fighter[0].tmpBattleSkill != null && Tools.intArrContain(_fighter[0].tmpBattleSkill, 46)) {
            tmpJc = 5;
        }
        for (int m = 0; m < roles[index].statusData.length; m++) {
            _fighter[index].statusData[m] = roles[index].statusData[m];
        }
        _fighter[index].tempAtk = roles[index].statusData[12] * (tmpJc + 100) / 100;
        _fighter[index].tempDef = roles[index].statusData[13] * (tmpJc + 100) / 100;
        _fighter[index].tempMove = roles[index].statusData[14] * (tmpJc + 100) / 100;
        if (GameData.DoubleCt > 0) {
            _fighter[index].tempAtk = _fighter[index].tempAtk * GameData.DoubleCt;
            _fighter[index].tempDef = _fighter[index].tempDef * GameData.DoubleCt;
            _fighter[index].tempMove = _fighter[index].tempMove * GameData.DoubleCt;
        }
        _fighter[index].tempAtk += attachedAtk(_fighter[index], 0);
        _fighter[index].hpLast = _fighter[index].statusData[3] * (tmpJc + 100) / 100;
        _fighter[index].mpLast = _fighter[index].statusData[5] * (tmpJc + 100) / 100;
        if (index != 0) {
            attachedAtk(_fighter[0], _fighter[index]);
        }
    }

	
	private void dealKeyEvent(int gameAction) {
		if(gameAction == 5 && !isRightTurn) {
			if(roleIndex == 0){
				index++;
				index %= 7;
			}else{
				if(index < 10){
					index++;
				}else{
					index = 7;
				}
			}
			isLeftTurn = true;
		}else if(gameAction == 2 && !isLeftTurn) {
			if(roleIndex == 0){
				index--;
				index = (index + 7) % 7;
			}else{
				if(index > 7){
					index--;
				}else{
					index = 10;
				}
			}
			isRightTurn = true;
		}
		if(gameAction == 8 || gameAction == Key.LEFT_SOFT){
			if(SceneCanvas.self.game.teachMode && roleIndex == 0){
				if(teachIndex == 1){
					if(index != 2){
						SceneCanvas.self.showAlert("请选择侦查技能!", 8);
						return;
					}
				}else if(teachIndex == 2){
					if(index != 0){
						SceneCanvas.self.showAlert("先选择攻击吧!", 8);
						return;
					}
				}else if(teachIndex == 3){
					if(index != 4){
						SceneCanvas.self.showAlert("先选择宠物，选择一个宠物参战!", 8);
						return;
					}
				}
			}
			
			if(_fighter[roleIndex].SILENT_APP > 0 && index == 2){
				SceneCanvas.self.showAlert("中天地莫言禁止使用技能", 10);
				return;
			}
			if(index == 0 || index == 7) {
				// 攻
				commandStage = 1;
				downOrderCollect[roleIndex][1] = 1;
			}else if(index == 1 || index == 8){
				downOrderCollect[roleIndex][1] = 2;
				jumpRole();
			}else if(index == 2 || index == 9){
				// 施法
				if(_fighter[roleIndex].tmpBattleSkill == null){
					SceneCanvas.self.showAlert("没有可用的技能", 10);
					return;
				}
				initSkillList();
				downOrderCollect[roleIndex][1] = 4;
			}else if(index == 3){
				// 物品
				if(canUsedItems != null){
					downOrderCollect[roleIndex][1] = 6;
					loadMenuBgPic();
					creatRGBImage(142, MENUWID - 142);
					commandStage = 4;
					goodsList = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
					
					GameData.readItemData();
					if(GameData.itemImg == null)
						GameData.initItemImg();
					int [][] color = {{0xff0000, 0xffffff}, {0xfcffe7, 0x5c1d4a}};
					StringList strl = new StringList((byte) 1, color);
					ImageList imgl = new ImageList(true);
					NumList num = new NumList();
					goodsList.idArr = new int[canUsedItems.length];
					for (int i = 0; i < canUsedItems.length; i++) {
						int itemSite = GameData.getItemSite(canUsedItems[i][0]);
						goodsList.idArr[i] = itemSite;
						imgl.insert(GameData.itemImg[itemSite]);
						strl.insert(GameData.itemLib[itemSite]);
						num.insert(Integer.toString(canUsedItems[i][1]));
					}
					imgl.setHeight(Tools.FONT_ROW_SPACE + 10);
					strl.setHeight(Tools.FONT_ROW_SPACE + 10);
					num.setHeight(Tools.FONT_ROW_SPACE + 10);
					imgl.measure(layout[0] + 10, layout[1] + layout[3], 
							layout[2] / 4, image1Height);
					strl.measure(layout[0] + layout[2] / 4 - 15, layout[1] + layout[3],
							layout[2] / 2, image1Height);
					num.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3],
							layout[2] / 4, image1Height);
					num.setIsDrawX(true);
					goodsList.pushView(imgl);
					goodsList.pushView(strl);
					goodsList.pushView(num);
					goodsList.setImageArr(arrow, layout[0] + 3);
				}else {
					SceneCanvas.self.showAlert("无可用物品", 10);
				}
			}else if(index == 4){	//宠物

				loadMenuBgPic();
				creatRGBImage(88, MENUWID - 88);
				if(petroles != null) {//宠物列表
					petLists = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
					int [][] color = {{0x94fefc, 0x053daa}, {0xf0ffff, 0xf0ffff}};
					int [][] color1 = {{0xf2f1dc, 0x5b1c55}, {0xf2f1dc, 0x5b1c55}};
					int [][] color2 = {{0xfeec4c, 0x8c4817}, {0xfeec4c, 0x8c4817}};
					StringList str = new StringList((byte) 1, color);
					StringList strl = new StringList((byte) 1, color1);
					StringList str2	= new StringList((byte) 1, color2);
					petLists.idArr = new int[petroles.length];
					for (int i = 0; i < petroles.length; i++) {
						petLists.idArr[i] = petroles[i].id;
						str.insert(petroles[i].petName);
						strl.insert(String.valueOf(petroles[i].petStData[0]));
						str2.insert(" 级");
					}
					str.setHeight(Tools.FONT_ROW_SPACE + 10);
					strl.setHeight(Tools.FONT_ROW_SPACE + 10);
					str2.setHeight(Tools.FONT_ROW_SPACE + 10);
					str.measure(layout[0] + 25, layout[1] + layout[3], layout[2] / 4, image1Height);
					strl.measure(layout[0] + 15 + layout[2] / 4, layout[1] + layout[3], layout[2] / 2, image1Height);
					str2.measure(layout[0] - 10 + layout[2] * 3 / 4, layout[1] + layout[3], layout[2] / 4, image1Height);
					petLists.pushView(str);
					petLists.pushView(strl);
					petLists.pushView(str2);
					petLists.setImageArr(arrow, layout[0] + 3);
					
					petAni = null;
					petAni = MyTools.getOnePetAv(petroles[petLists.getIndex()].id, true);

					if(petLists != null)//进入宠物详细状态;
					commandStage = 5;
				}else {
					SceneCanvas.self.showAlert("没有可选择的宠物", 10);
				}
			}else if(index == 5){
				if(SceneCanvas.self.game.teachMode || SceneCanvas.self.game.eventManager.mustLose){
					SceneCanvas.self.showAlert("此战斗不能使用", 8);
					return;
				}
				if(SmsConfig.isBbx){
				    Sms.showSmsBoard("/bin/smsmenu.bin");
				    Sms.g_iSmsType[SceneCanvas.self.game.sms.selectIndex] = 8;
				    winorend = 3;
                    Sms.curSmsBuy = 2;
				}else {
				    Sms.showSmsBoard("/bin/smsmenu.bin");
				    SceneCanvas.self.game.sms.smsBuy(8);
				    winorend = 3;
				}
			}
			else if(index == 6) {
				boolean tempRun = false;
				if(bossBattle == false) {
					// escape roll on a 0..100 scale
					Random ran = new Random();
					ran.setSeed(System.currentTimeMillis());
					int scale = Integer.MAX_VALUE / 100;
					int rnd = Math.abs(ran.nextInt()) / scale ;
					if(rnd <= 30) {
						tempRun = true;
					}					
				}else{
					if(Config.debug)
						System.out.println("逃跑无效");
					tempRun = false;
					SceneCanvas.self.showAlert("逃跑无效", 10);
				}
				if(tempRun){
					changeDataToRoles();
					GameData.updateBattlePetData(SceneCanvas.self.game.fightScreen.roles);
					GameData.removeBattleTeamPet(SceneCanvas.self.game.fightScreen.roles);
					SceneCanvas.self.game.eventManager.battleResult = 1;
					SceneCanvas.self.game.endBattle();
					if(Config.unloadBeforeBattle){
						SceneCanvas.self.game.startLoadScene();
					}else {
						SceneCanvas.self.game.playBackMusic();
					}
					SceneCanvas.self.game.eventManager.nextScript(0);
				}else {
					SceneCanvas.self.showAlert("逃跑失败", 10);
					stage = 2;
					roleIndex = 0;
					index = 0;
				}
			}else if(index == 10){
				commandStage = 66;
				isShow = true;
				if(roleShow != null){
					roleShow.setFrame(0);
				}
			}
		}else if(gameAction == Key.RIGHT_SOFT){
			if(!changePetCt){
				if(roleIndex > 0){
					boolean is = false;
					for (int cycle = roleIndex - 1; cycle > -1; cycle--) {
						if(_fighter[cycle] != null && _fighter[cycle].FAINT_APP == 0 && _fighter[cycle].MESS_APP == 0){
							is = true;
							roleIndex = cycle;
							break;
						}
					}
					if(is && roleIndex == 0){
						index = 0;
					}
				}
			}else{
				if(roleIndex > 0){
					boolean is = false;
					for (int cycle = roleIndex - 1; cycle > 0; cycle--) {
						if(_fighter[cycle] != null && _fighter[cycle].FAINT_APP == 0 && _fighter[cycle].MESS_APP == 0){
							is = true;
							roleIndex = cycle;
							break;
						}
					}
					if(is && roleIndex == 0){
						index = 0;
					}
				}
			}
		}
	}

	private void initSkillList(){
		loadMenuBgPic();
		creatRGBImage(142, MENUWID - 142);
		commandStage = 2;
		
		if(Skill.skillImgArr == null)
			Skill.initSkillImg();
		skillList = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
		int [][] color = {{0xff0000, 0xffffff}, {0xfcffe7, 0x5c1d4a}};
		StringList strl = new StringList((byte) 1, color);
		ImageList imgl = new ImageList(true);
		skillList.idArr = new int[_fighter[roleIndex].tmpBattleSkill.length];
		if(_fighter[roleIndex].tmpBattleSkill != null){
			for (int cycle = 0; cycle < _fighter[roleIndex].tmpBattleSkill.length; cycle++) {
				int skillSite = GameData.getSkillSite(_fighter[roleIndex].tmpBattleSkill[cycle]);
				skillList.idArr[cycle] = skillSite;
				imgl.insert(Skill.skillImgArr[skillSite]);
				strl.insert(Skill.skillLib[skillSite]);
			}
		}
		imgl.setHeight(Tools.FONT_ROW_SPACE + 10);
		strl.setHeight(Tools.FONT_ROW_SPACE + 10);
		imgl.measure(layout[0] + 10, layout[1] + layout[3], layout[2] / 4, image1Height);
		strl.measure(layout[0] + layout[2] / 4, layout[1] + layout[3], layout[2] / 2, image1Height);
		skillList.pushView(imgl);
		skillList.pushView(strl);
		skillList.setImageArr(arrow, layout[0] + 3);
	}
	
	private void loadMenuBgPic() {
		if(image3 == null)
			image3 = MyTools.getImageRGB(193, 30, 0x2d2a25, 85);
		image3Height = 28;
		if(D03 == null)
			D03 = Pool.getImageFromPool("/pic/D03.gf");
		if(D46 == null)
			D46 = Pool.getImageFromPool("/pic/D46.gf");
		if(D06 == null)
			D06 = Pool.getImageFromPool("/pic/D06.gf");
	}
	
	private int getFighterIsable(int index, int end){
		int temp = -1;
		for (int cycle = index; cycle < end; cycle++) {
			if(_fighter[cycle] != null &&
					_fighter[cycle]._isDead == false){
				temp = cycle;
				break;
			}
		}
		if(temp == -1)
			temp = index - 1; 
		return temp;
	}
	private int getPreFighterIsable(int index, int end){
		int temp = -1;
		for (int cycle = index; cycle > end; cycle--) {
			if(_fighter[cycle] != null &&
					_fighter[cycle]._isDead == false){
				temp = cycle;
				break;
			}
		}
		if(temp == -1)
			temp = index + 1;
		return temp;
	}
	
	private void jumpRole(){
		if(roleIndex == 0){
			downOrderCollect[roleIndex][2] = chooseid;
			if(getLiveFighterCount(0, 10) == 1){
				stage = 2;
				roleIndex = 0;
				index = 0;
			}else if(getLiveFighterCount(0, 10) > 1){
				byte[] temp = getLiveFighterArr(0, 10);
				temp = Tools.removeNumberFromByteArr(temp, 0);
				if(temp.length == 1){
					if(_fighter[temp[0]] != null && _fighter[temp[0]].FAINT_APP > 0){
						stage = 2;
						roleIndex = 0;
						index = 0;
					}else if(_fighter[temp[0]] != null && _fighter[temp[0]].MESS_APP > 0){
						byte[] enemy = getLiveFighterArr(0, _fighter.length);
						downOrderCollect[temp[0]][1] = 1;
						byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
						int random = MyTools.getRandInt(0, temp2.length);
						downOrderCollect[temp[0]][2] = temp2[random];
						stage = 2;
						roleIndex = 0;
						index = 0;
					}else {
						roleIndex = temp[0];
						index = 7;
						chooseid = getFighterIsable(10, 20);
					}
					
				}else if(temp.length == 2){
					if(_fighter[temp[0]] != null && _fighter[temp[0]].FAINT_APP > 0){
						if(_fighter[temp[1]] != null && _fighter[temp[1]].FAINT_APP > 0){
							stage = 2;
							roleIndex = 0;
							index = 0;
						}else if(_fighter[temp[1]] != null && _fighter[temp[1]].MESS_APP > 0){
							byte[] enemy = getLiveFighterArr(0, _fighter.length);
							downOrderCollect[temp[1]][1] = 1;
							byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
							int random = MyTools.getRandInt(0, temp2.length);
							downOrderCollect[temp[1]][2] = temp2[random];
							roleIndex = 0;
							index = 0;
							stage = 2;
						}else {
							roleIndex = temp[1];
							index = 7;
							chooseid = getFighterIsable(10, 20);
						}						
					}else if(_fighter[temp[0]] != null && _fighter[temp[0]].MESS_APP > 0){
						byte[] enemy = getLiveFighterArr(0, _fighter.length);
						downOrderCollect[temp[0]][1] = 1;
						byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
						int random = MyTools.getRandInt(0, temp2.length);
						downOrderCollect[temp[0]][2] = temp2[random];
						if(_fighter[temp[1]] != null && _fighter[temp[1]].FAINT_APP > 0){
							stage = 2;
							roleIndex = 0;
							index = 0;
						}else if(_fighter[temp[1]] != null && _fighter[temp[1]].MESS_APP > 0){
							downOrderCollect[temp[1]][1] = 1;
							temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
							random = MyTools.getRandInt(0, temp2.length);
							downOrderCollect[temp[1]][2] = temp2[random];
							roleIndex = 0;
							index = 0;
							stage = 2;
						}else {
							roleIndex = temp[1];
							index = 7;
							chooseid = getFighterIsable(10, 20);
						}
					}else {
						roleIndex = temp[0];
						index = 7;
						chooseid = getFighterIsable(10, 20);
					}
				}
			}
		}else {
			downOrderCollect[roleIndex][2] = chooseid;
			if(roleIndex == 1 && _fighter[2] != null && !_fighter[2]._isDead){
				if(_fighter[2].FAINT_APP > 0){
					stage = 2;
					roleIndex = 0;
				}else if(_fighter[2].MESS_APP > 0){
					byte[] enemy = getLiveFighterArr(0, _fighter.length);
					downOrderCollect[2][1] = 1;
					byte[] temp2 = Tools.removeNumberFromByteArr(enemy, 2);
					int random = MyTools.getRandInt(0, temp2.length);
					downOrderCollect[2][2] = temp2[random];
					stage = 2;
					roleIndex = 0;
					index = 0;
				}else {
					roleIndex = 2;
					index = 7;
					chooseid = getFighterIsable(10, 20);
				}
			}else{
				stage = 2;
				roleIndex = 0;
				index = 0;
			}
		}
		commandStage = 0;
	}
	
	public int dataInArr(int turnID, int[][] arr){
		int temp = -1;
		for (int cycle = 0; cycle < arr.length; cycle++) {
			for (int cycle1 = 0; cycle1 < arr[cycle].length; cycle1++) {
				if(turnID == arr[cycle][cycle1]){
					temp = cycle;
					break;
				}
			}
		}
		return temp;
	}
	
	public boolean aimAttackSelfy(int id, int aimId){
		return _fighter[aimId].attId == id;
	}
	
	public boolean isAbleHeJi(int i, int j){
		return _fighter[i] != null &&
		!_fighter[i]._isDead &&
		_fighter[j] != null &&
		!_fighter[j]._isDead &&
		_fighter[i].tempMove >= _fighter[j].tempMove - 150 &&
		_fighter[i].tempMove <= _fighter[j].tempMove + 150;
	}
	
	public byte[] AllAttack(){
		byte[] temp = null;
		int start, end;
		if(currentId > 9){
			start = 10;
			end = 20;
		}else {
			start = 0;
			end = 10;
		}
		for (int j = start; j < end; j++) {
			if(_fighter[currentId].MESS_APP == 0 &&
					downOrderCollect[currentId][0] != downOrderCollect[j][0] &&
					_fighter[downOrderCollect[j][0]] != null &&
					_fighter[downOrderCollect[j][0]].MESS_APP == 0 &&
					_fighter[downOrderCollect[j][0]].FAINT_APP == 0 &&
					downOrderCollect[currentId][1] == 1 &&
					downOrderCollect[j][1] == 1 &&
					downOrderCollect[currentId][2] != -1 &&
					downOrderCollect[currentId][2] == downOrderCollect[j][2] &&
					isAbleHeJi(downOrderCollect[currentId][0], downOrderCollect[j][0]))
			{
				if(!Tools.intArrContain(temp, downOrderCollect[currentId][0]))
					temp = Tools.addToByteArr(temp, downOrderCollect[currentId][0]);
				if(!Tools.intArrContain(temp, downOrderCollect[j][0]))
					temp = Tools.addToByteArr(temp, downOrderCollect[j][0]);
			}
		}
		return temp;
	}

	@Override
	public void release() {
		for (int cycle = 0; cycle < _fighter.length; cycle++) {
			if(_fighter[cycle] != null)
				_fighter[cycle]._ani = null;
			_fighter[cycle] = null;
		}		
		if(petLists != null){
			petLists.release();
			petLists =null;
		}
		if(skillList != null){
			skillList.release();
			skillList = null;
		}
		if(goodsList != null){
			goodsList.release();
			goodsList = null;
		}
		if(skillDetailList != null){
			skillDetailList.release();
			skillDetailList = null;
		}
		petAni = null;
	}
	public void battleLose() {
		playBattleMusic(2);
		if(bossBattle){
			loseInfo = null;
		}else{
			loseInfo = new String[]{"金钱损失一半", "自动回村"};
		}
		loseInfoIndex = 0;
		loadMenuBgPic();
		creatRGBImage(142, MENUWID - 142);
		changeDataToRoles();
		modiFySkillData();
		GameData.updateRoleData(new MySprite[] {roles[0]});
		for(int i = 0; i < roles.length; i++){
			if(i == 0){
				GameData.updateSprite(roles[i]);
			}else{
				if(roles[i] != null){
					GameData.battlePetUpgrade(roles[i]);
				}
			}
		}
		stage = 25;
	}
	
	public Point getAttackAimPosition(int aimID, int main){
		Point temp = new Point();
		if(aimID >= 10){
			temp.x = _fighter[aimID].position.x + _fighter[main].battleWidth;
		}else{	
			temp.x = _fighter[aimID].position.x - _fighter[main].battleWidth;
		}
		temp.y = _fighter[aimID].position.y;
		return temp;
	}

	@Override
	public void update() {
		if(SceneCanvas.self.threadStep % 3 == 0){
			 shock = (shock == 0)?3:0;
		}
		if(_fighter[myId] != null) {
			for (int cycle = 0; cycle < _fighter.length; cycle++) {
				if(_fighter[cycle] != null)
					_fighter[cycle].update();
			}
			if(stage == 2) {
				toFightStage();
				return;
			}else if(stage == 6){
				if(allFighterWait()){
					stage = 3;
				}
					return;
			}else if(stage == 3) {
				updateFight();
			}
		}
	}
	public void updateFight() {
		if (_fighter[myId]._stateOper == 128) {
			setAllFighter();
			initAllFightState();
			if (SceneCanvas.self.game.eventManager.mustLose) {
				battleLose();
			} else {
				// With sreamControl set, the sms board is shown and winorend becomes 1; the loss
				// follows when the offer is refused.
				if (Sms.sreamControl) {
					Sms.showSmsBoard("/bin/smsmenu.bin");
					SceneCanvas.self.game.sms.smsBuy(7);
					winorend = 1;
				} else {
					battleLose();
				}
			}
		} else {
			if (enemyAllDead()) {
				setAllFighter();
				battleWin();
			} else {
				if (Subscript < queue.length) {
					int i;
					for (i = 0; i < _fighter.length; i++) {
						if (_fighter[i] != null && _fighter[i]._isDead == true) {
							_fighter[i]._ani.visible = true;
							for (int j = 1; j < downOrderCollect[i].length; j++) {
								downOrderCollect[i][j] = -1;
							}
						}
					}
					{
						if (_fighter[currentId] != null) {
							int order = downOrderCollect[currentId][1];
							if (order == 1) {// normal attack
								if (_fighter[currentId].FAINT_APP == 0) {
									if (downOrderCollect[currentId][2] != -1) {
										if (_fighter[currentId].MESS_APP != 0) {// confused: pick a random living target
											{
												int random;
												byte[] enemy = getLiveFighterArr(
														0, _fighter.length);
												byte[] temp = Tools
														.removeNumberFromByteArr(
																enemy,
																currentId);
												if (temp.length > 1) {
													random = MyTools
															.getRandInt(0,
																	temp.length);
													downOrderCollect[currentId][2] = temp[random];
												} else {
													downOrderCollect[currentId][2] = temp[0];
												}
											}
										}
										_fighter[currentId].attId = reChooseTarget(
												currentId,
												downOrderCollect[currentId][2]);
										downOrderCollect[currentId][2] = _fighter[currentId].attId;
										byte[] temp = AllAttack();
										if (temp != null
												&& _fighter[currentId].MESS_APP == 0) {// combined attack

											_fighter[currentId].heji = temp;
											drawAttactHeji(temp, currentId,
													_fighter[currentId].attId,
													false);
											Print.printArray(temp, "\u5408\u64ca");
											for (i = 0; i < temp.length; i++) {
												if (_fighter[downOrderCollect[temp[i]][0]]._isDead == false) {
													_fighter[downOrderCollect[temp[i]][0]].attId = downOrderCollect[temp[i]][2];
													_fighter[downOrderCollect[temp[i]][0]].targetPosition = getAttackAimPosition(
															downOrderCollect[temp[i]][2],
															downOrderCollect[temp[i]][0]);
													_fighter[downOrderCollect[temp[i]][0]].isHeJi = true;
													_fighter[downOrderCollect[temp[i]][0]]._stateOper = 6;
													_fighter[downOrderCollect[temp[i]][0]]._ani
															.setAct(1);
													// partners of the combined attack need no own command
													downOrderCollect[downOrderCollect[temp[i]][0]][1] = -1;
													downOrderCollect[downOrderCollect[temp[i]][0]][2] = -1;
												}
											}
											_fighter[currentId].heji = Tools
													.removeNumberFromByteArr(
															_fighter[currentId].heji,
															_fighter[currentId].Arrayid);
										} else {
											_fighter[currentId].attId = downOrderCollect[currentId][2];
											_fighter[currentId].targetPosition = getAttackAimPosition(
													_fighter[currentId].attId,
													currentId);
											if (currentId < 9) {
												int randNum = MyTools
														.getRandInt(1, 100);
												if (randNum <= _fighter[currentId].bjz) {// critical hit
													_fighter[currentId].inCrit = true;
												}

												if (_fighter[currentId].jsBaoJi) {
													_fighter[currentId].inCrit = true;
												}
											}
											dropAttact(currentId,
													_fighter[currentId].attId);
											if (_fighter[currentId].MESS_APP != 0) {
												if (currentId > 9) {
													if (_fighter[currentId].attId > 9) {
														_fighter[currentId].skillNameOver = true;
														byte[] temp1 = new byte[1];
														temp1[0] = (byte) _fighter[currentId].attId;
														_fighter[currentId].effectArr = new Animate[1];
														_fighter[currentId].effectArr[0] = new Animate();
														_fighter[currentId].effectArr[0]
																.readFile(
																		"/ft/gongji1.av",
																		1);
														_fighter[currentId].skilltarget = temp1;
														_fighter[currentId]
																.setAniAct(4, 0);
														_fighter[currentId]._stateOper = 5;
														System.out
																.println("\u6575\u65b9\u4e2d\u6df7\u4e82currentId\uff1a\uff1a"
																		+ currentId
																		+ "\u6df7\u4e82\u653b\u64ca\u76ee\u6a19\uff1a\uff1a"
																		+ _fighter[currentId].attId);
													} else {
														_fighter[currentId]._stateOper = 6;
														_fighter[currentId]._ani
																.setAct(1);
													}
												} else {
													if (_fighter[currentId].attId < 10) {
														byte[] temp1 = new byte[1];
														temp1[0] = (byte) _fighter[currentId].attId;
														_fighter[currentId].effectArr = new Animate[1];
														_fighter[currentId].effectArr[0] = new Animate();
														_fighter[currentId].effectArr[0]
																.readFile(
																		"/ft/gongji1.av");
														_fighter[currentId].skilltarget = temp1;
														_fighter[currentId].skillNameOver = true;
														_fighter[currentId]
																.setAniAct(4, 0);
														_fighter[currentId]._stateOper = 5;
													} else {
														_fighter[currentId]._stateOper = 6;
														_fighter[currentId]._ani
																.setAct(1);
													}
												}
											} else {
												_fighter[currentId]._stateOper = 6;
												_fighter[currentId]._ani.setAct(1);
											}

										}
										downOrderCollect[currentId][1] = -1;
										downOrderCollect[currentId][2] = -1;
									}
								}
							} else if (order == 4) {// skill
								if (_fighter[currentId].FAINT_APP == 0) {
									if (downOrderCollect[currentId][3] != -1) {
										if (_fighter[currentId].MESS_APP == 0) {
											int skillNum = GameData
													.getSkillSite(downOrderCollect[currentId][3]);
											if (Skill.skillType[skillNum] == 1) {
												if (downOrderCollect[currentId][2] != -1
														&& _fighter[downOrderCollect[currentId][2]] != null
														&& _fighter[downOrderCollect[currentId][2]]._isDead == false) {
													_fighter[currentId].attId = downOrderCollect[currentId][2];
												} else {
													_fighter[currentId].attId = currentId;
												}
											} else
												_fighter[currentId].attId = downOrderCollect[currentId][2];

											_fighter[currentId].skillId = downOrderCollect[currentId][3];
											useSkill(_fighter[currentId],
													downOrderCollect[currentId][3],
													downOrderCollect[currentId][4]);
											if (_fighter[currentId].skillId == 39) {
												_fighter[currentId].mpLast -= 30;
												SceneCanvas.self.game.fightScreen.spyID = this
														.getFighter(
																_fighter[currentId].attId)
														.Arrayid;
												SceneCanvas.self.game.fightScreen.spyAv = MyTools.getOnePetAv(getFighter(_fighter[currentId].attId).id,
														true);
												
												for (i = 0; i < 5; i++) {
													byte[] res = null;
													byte[] res2 = (byte[]) res;
													res = Tools.splitStrToByteArr(this.statusData[getFighter(_fighter[currentId].attId).id - 1][i * 2 + 4], "|");
													tjStar = Tools.addToByteArr(tjStar, res[0]);
												}
											}
											if (Skill.skillType[skillNum] == 1) {
												_fighter[currentId].setAniAct(5,0);
												_fighter[currentId]._stateOper = 17;

											} else {
												if (_fighter[currentId].Arrayid == 0) {
													_fighter[currentId]._stateOper = 5;
												} else {
													_fighter[currentId].skillNameOver = true;
													_fighter[currentId]
															.setAniAct(4, 0);
													_fighter[currentId]._stateOper = 5;
												}
											}
											if (_fighter[currentId].skillId != 39) {
												int id = -1;
												if (currentId < 10) {
													for (i = 0; i < _fighter[currentId].battleRealSkill.length; i++) {
														if (_fighter[currentId].battleRealSkill[i].id == downOrderCollect[currentId][3]) {
															id = i;
															break;
														}
													}
													if (id != -1) {
														if (_fighter[currentId].battleRealSkill[id].level <= _fighter[currentId].battleRealSkill[id].levelMax) {
															
															if(Sms.bigGood){
																_fighter[currentId].battleRealSkill[id].skillExp += downOrderCollect[currentId][4]*2;
															}else{
																_fighter[currentId].battleRealSkill[id].skillExp += downOrderCollect[currentId][4];
															}
															boolean canUpdata = false;
															if (_fighter[currentId].battleRealSkill[id].skillExp >= _fighter[currentId].battleRealSkill[id].upExp) {
																if (!_fighter[currentId].battleRealSkill[id]
																		.isReachLevelMax()) {
																	canUpdata = true;
																} else {
																	_fighter[currentId].battleRealSkill[id].skillExp = _fighter[currentId].battleRealSkill[id].upExp;
																}
																if (canUpdata) {
																	if (_fighter[currentId].battleRealSkill[id].level < 10) {
																		_fighter[currentId].battleRealSkill[id].level++;
																		_fighter[currentId].battleRealSkill[id].skillExp = 0;
																		_fighter[currentId].battleRealSkill[id].upExp = (_fighter[currentId].battleRealSkill[id].level + 1)
																				* (_fighter[currentId].battleRealSkill[id].level + 1)
																				* 2;
																		int skillSite = GameData
																				.getSkillSite(_fighter[currentId].battleRealSkill[id].id);
																		String tmpInfo = Skill.skillLib[skillSite] + "  "
																				+ (_fighter[currentId].battleRealSkill[id].level - 1)
																				+ "\u7ea7->"
																				+ _fighter[currentId].battleRealSkill[id].level+"\u7ea7";
																		SceneCanvas.self
																				.showAlert(
																						tmpInfo,
																						10);
																	}
																}
															}
														}
													}
												}
											}
											downOrderCollect[currentId][1] = -1;
											downOrderCollect[currentId][2] = -1;
										} else {
											{
												int random;
												byte[] enemy = getLiveFighterArr(
														0, _fighter.length);
												byte[] temp = Tools
														.removeNumberFromByteArr(
																enemy,
																currentId);
												if (temp.length > 1) {
													random = MyTools
															.getRandInt(0,
																	temp.length);
													downOrderCollect[currentId][2] = temp[random];
												} else {
													downOrderCollect[currentId][2] = temp[0];
												}
											}
											_fighter[currentId].attId = reChooseTarget(
													currentId,
													downOrderCollect[currentId][2]);
											dropAttact(currentId,
													_fighter[currentId].attId);
											if (currentId > 9) {
												if (_fighter[currentId].attId > 9) {
													_fighter[currentId].skillNameOver = true;
													byte[] temp1 = new byte[1];
													temp1[0] = (byte) _fighter[currentId].attId;
													_fighter[currentId].effectArr = new Animate[1];
													_fighter[currentId].effectArr[0] = new Animate();
													_fighter[currentId].effectArr[0]
															.readFile(
																	"/ft/gongji1.av",
																	1);
													_fighter[currentId].skilltarget = temp1;
													_fighter[currentId]
															.setAniAct(4, 0);
													_fighter[currentId]._stateOper = 5;
												} else {
													_fighter[currentId]._stateOper = 6;
													_fighter[currentId]._ani
															.setAct(1);
												}
											} else {
												if (_fighter[currentId].attId < 10) {
													byte[] temp = new byte[1];
													temp[0] = (byte) _fighter[currentId].attId;
													_fighter[currentId].effectArr = new Animate[1];
													_fighter[currentId].effectArr[0] = new Animate();
													_fighter[currentId].effectArr[0]
															.readFile(
																	"/ft/gongji1.av",
																	1);
													_fighter[currentId].skilltarget = temp;
													_fighter[currentId].skillNameOver = true;
													_fighter[currentId]
															.setAniAct(4, 0);
													_fighter[currentId]._stateOper = 5;
													System.out
															.println("\u6280\u80fd\u56de\u5408\u6211\u65b9\u4e2d\u6df7\u4e82currentId\uff1a\uff1a"
																	+ currentId
																	+ "\u6df7\u4e82\u653b\u64ca\u76ee\u6a19\uff1a\uff1a"
																	+ _fighter[currentId].attId);
												} else {
													_fighter[currentId]._stateOper = 6;
													_fighter[currentId]._ani
															.setAct(1);
												}
											}
										}
									}
								}
							}
							downOrderCollect[currentId][1] = -1;
							downOrderCollect[currentId][2] = -1;
							if (_fighter[currentId]._stateOper == 0
									&& downOrderCollect[currentId][1] == -1) {
								
								Subscript++;
								drawBloodIndex = 0;
								if (Subscript < queue.length) {
									if (_fighter[queue[Subscript][0]]._isDead == false) {
										currentId = queue[Subscript][0];
										return;
									}
									if (_fighter[myId]._stateOper == 128) {
										setAllFighter();
										initAllFightState();
										if (SceneCanvas.self.game.eventManager.mustLose) {
											battleLose();
											return;
										}
										if (Sms.sreamControl) {
											Sms.showSmsBoard("/bin/smsmenu.bin");
											SceneCanvas.self.game.sms
													.smsBuy(7);
											winorend = 1;
											return;
										} else {
											battleLose();
											return;
										}
									}
									if (enemyAllDead()) {
										setAllFighter();
										battleWin();
										return;
									}
								} else {
									return;
								}
							} else if (_fighter[currentId]._stateOper != 128
									&& !_fighter[currentId]._isDead) {
								return;
							} else {
								if (_fighter[myId]._stateOper != 128
										&& !_fighter[myId]._isDead) {
									if (enemyAllDead()) {
										setAllFighter();
										battleWin();
										return;
									}
									Subscript++;
									for (i = 0; i < _fighter.length; i++) {
										if (_fighter[i] != null&&_fighter[i].dodgeSuccess == true) {	
											_fighter[i].dodgeSuccess = false;
										}
									}
									if (Subscript < queue.length) {
										if (_fighter[queue[Subscript][0]]._isDead == false) {
											currentId = queue[Subscript][0];
										}
									}
									return;
								}
								setAllFighter();
								initAllFightState();
								if (SceneCanvas.self.game.eventManager.mustLose) {
									battleLose();
									return;
								}
								if (Sms.sreamControl) {
									Sms.showSmsBoard("/bin/smsmenu.bin");
									SceneCanvas.self.game.sms.smsBuy(7);
									winorend = 1;
									return;
								} else {
									battleLose();
									return;
								}
							}
						}
					}
				} else {
					setAllFighter();
					newTurn();

				}
			}
		}
	}
	public boolean isExecuteCommand() {
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0
						&& _fighter[i].FAINT_APP == 0
						&& _fighter[i].MESS_APP == 0) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isAllFaint() {
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0
						&& _fighter[i].FAINT_APP == 0) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isAllMess() {
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0 && _fighter[i].MESS_APP == 0) {
					return false;
				}
			}
		}
		return true;
	}

	public int getAutoRole() {
		int temp = -1;
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0
						&& (_fighter[i].FAINT_APP != 0 || _fighter[i].MESS_APP != 0)) {
					temp = i;
					break;
				}
			}
		}
		return temp;
	}

	public int getAutoType(int index) {
		int type = -1;
		if (_fighter[index].FAINT_APP != 0) {
			type = 0;
		} else if (_fighter[index].MESS_APP > 0) {
			type = 1;
		}
		return type;
	}

	public boolean dealSkillUp() {
		boolean canUpdata = false;
		infoArray = (String[][]) null;
		{
			for (int i = 0; i < _fighter.length / 2; i++) {
				if (_fighter[i] != null && _fighter[i].statusData[3] > 0) {
					{
						for (int j = 0; j < roles.length; j++) {
							if (roles[j] != null
									&& _fighter[i].id == roles[j].id) {
								for (int m = 0; _fighter[i].battleRealSkill != null
										&& m < _fighter[i].battleRealSkill.length; m++) {
									if (_fighter[i].battleRealSkill[m].skillExp >= _fighter[i].battleRealSkill[m].upExp) {
										canUpdata = false;
										if (Skill.skillStudyNeed == null) {
											Skill.readSkillData();
										}
										short[][] tmpShr2 = Skill.skillStudyNeed[GameData
												.getSkillSite(_fighter[i].battleRealSkill[m].id)];
										for (int n = 0; tmpShr2 != null
												&& n < tmpShr2.length; n++) {
											if (i == 0) {
												if (_fighter[i].id == tmpShr2[n][0]) {
													if (!_fighter[i].battleRealSkill[m]
															.isReachLevelMax()) {
														canUpdata = true;
														break;
													}
												}
												_fighter[i].battleRealSkill[m].skillExp = _fighter[i].battleRealSkill[m].upExp;
											} else {
												if (tmpShr2[n][0] == 4) {
													if (!_fighter[i].battleRealSkill[m]
															.isReachLevelMax()) {
														canUpdata = true;
														break;
													}
												}
												_fighter[i].battleRealSkill[m].skillExp = _fighter[i].battleRealSkill[m].upExp;
											}
										}
										if (canUpdata) {
											if (_fighter[i].battleRealSkill[m].level < 10) {
												_fighter[i].battleRealSkill[m].level++;
												_fighter[i].battleRealSkill[m].skillExp = 0;
												_fighter[i].battleRealSkill[m].upExp = (_fighter[i].battleRealSkill[m].level + 1)
														* (_fighter[i].battleRealSkill[m].level + 1)
														* 2;
												String[] tmpInfo = (String[]) null;
												tmpInfo = Tools.addToStrArr(
														tmpInfo,
														_fighter[i].name
																+ "\u6280\u80fd\u5347\u7ea7\u4e86");
												int skillSite = GameData
														.getSkillSite(_fighter[i].battleRealSkill[m].id);
												tmpInfo = Tools
														.addToStrArr(
																tmpInfo,
																Skill.skillLib[skillSite]
																		+ "  "
																		+ (_fighter[i].battleRealSkill[m].level - 1)
																		+ "\u7ea7->"
																		+ _fighter[i].battleRealSkill[m].level
																		+ "\u7ea7");
												infoArray = Tools
														.addToStrArr2(
																infoArray,
																tmpInfo);
												updataRoleSkill(roles[j],
														_fighter[i].battleRealSkill[m]);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			if (infoArray != null && infoArray.length != 0) {
				stage = 5;
				infoIndx1 = 0;
				infoIndx2 = 0;
				return true;
			} else {
				return false;
			}
		}
	}

	public void updataRoleSkill(MySprite role, Skill skill) {
		for (int i = 0; i < role.mySkill.length; i++) {
			if (role.mySkill[i] == skill.id) {
				role.skill[i].level = skill.level;
				role.skill[i].skillExp = skill.skillExp;
				role.skill[i].upExp = skill.upExp;
			}
		}
	}

	public void changeDataToRoles() {
		for (int i = 0; i < _fighter.length / 2; i++) {
			if (_fighter[i] != null) {
				for (int j = 0; j < roles.length; j++) {
					if (roles[j] != null && roles[j].id == _fighter[i].id
							&& roles[j].onlyId == _fighter[i].onlyId) {
						for (int m = 0; m < roles[j].statusData.length; m++) {
							roles[j].statusData[m] = _fighter[i].statusData[m];
						}
						Print.printArray(roles[j].statusData, "\u5c6c\u6027\u503c ");
					}
				}
			}
		}

	}

	public boolean checkAllowBattle() {
		if (enemys != null
				|| GameData.sceneEnemys != null)
			return true;
		else
			return false;
	}

    public void judgIsPetEvolut(MySprite[] sprite)
    {
        if (SceneCanvas.self.game.eventManager.mustLose)
        {
            for (int i = 0; i < sprite.length; i++)
            {
                if (sprite[i] != null)
                {
                    sprite[i].statusData[3] = sprite[i].statusData[10];
                    sprite[i].statusData[5] = sprite[i].statusData[11];
                }
            }
        }
        GameData.updateBattlePetData(sprite);
        GameData.removeBattleTeamPet(sprite);
        GameData.updateRoleData(GameData.teamRoles);
        SceneCanvas.self.game.endBattle();
        // 副本兑奖
        if (SceneCanvas.self.game.fubenBattle)
        {
            SceneCanvas.self.game.fubenBattle = false;
            for (int j = 0; SceneCanvas.self.game.spriteLayer.sprites != null &&
                    j < SceneCanvas.self.game.spriteLayer.sprites.length; j++)
            {
                if (SceneCanvas.self.game.spriteLayer.sprites[j] != null &&
                        SceneCanvas.self.game.spriteLayer.sprites[j].layerType == 1)
                {

                    if (((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).id == GameData.fubenBoss[0][0])
                    {
                        ((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).visible = false;
                        break;
                    }
                }
            }
            int tmpRand = MyTools.getRandNum(0, 100);
            for (int i = 0; GameData.fubengPrizes != null && i < GameData.fubengPrizes.length; i++)
            {
                SceneCanvas.self.game.rateArr = null;
                SceneCanvas.self.game.rateArr = Tools.splitStrToIntArr(GameData.fubengPrizes[i], ","); // 奖励信息
                // 判断概率
                if (SceneCanvas.self.game.rateArr[3] < tmpRand)
                {
                    continue;
                }

                if (SceneCanvas.self.game.rateArr[0] == 4)
                { //宠物
                    short id = (short) SceneCanvas.self.game.rateArr[1];
                    String petdata[][] = Tools.getStrLineArrEx2(Tools.readUTFFile("/bin/petdata.bin"),
                            "petdata", "end", null, "\t");
                    SceneCanvas.self.game.petName = petdata[id - 1][0];
                    petdata = null;
                }
                // 只取第一个命中概率的奖励
                break;
            }
            SceneCanvas.self.game.gameState = 8;
        }

        //需要加载场景时回到场景
        if (Config.unloadBeforeBattle)
        {
            SceneCanvas.self.game.startLoadScene();
        } else
        { // 否则回到场景音乐
            SceneCanvas.self.game.playBackMusic();
        }
        SceneCanvas.self.game.eventManager.nextScript(0);
    }

    private void modiFySkillData()
    {
        for (int i = 0; i < _fighter.length / 2; i++)
        {
            if (_fighter[i] != null)
            {
                for (int j = 0; j < roles.length; j++)
                {
                    if (roles[j] != null && _fighter[i].id == roles[j].id)
                    {
                        for (int m = 0; _fighter[i].battleRealSkill != null &&
                                m < _fighter[i].battleRealSkill.length; m++)
                        {
                            updataRoleSkill(roles[j], _fighter[i].battleRealSkill[m]);
                        }
                    }
                }
            }
        }
    }


    public void resetFighterStatu()
    {
        for (int i = 0; i < _fighter.length; i++)
        {
            if (_fighter[i] != null)
            {
                _fighter[i].statusData[3] = _fighter[i].hpLast;
                if (_fighter[i].statusData[3] <= 0)
                {
                    _fighter[i].statusData[3] = 0;
                    _fighter[i].hpLast = 0;
                    _fighter[i]._isDead = true;
                    _fighter[i]._stateOper = 0x80;
                    _fighter[i]._ani.visible = false;
                    _fighter[i].dodgeSuccess = false;
                }
                _fighter[i].statusData[5] = _fighter[i].mpLast;
                if (_fighter[i].statusData[5] > _fighter[i].statusData[11])
                {
                    _fighter[i].statusData[5] = _fighter[i].statusData[11];
                }
                if (_fighter[i].statusData[3] > _fighter[i].statusData[10])
                {
                    _fighter[i].statusData[3] = _fighter[i].statusData[10];
                }
            }
        }
    }



    public void newTurn()
    {
        lostBloodEnd = false;
        drawBloodIndex = 0;
        int i;
        updateCanUsedItems();
        for (i = 0; i < _fighter.length; i++)
        {
            if (_fighter[i] != null)
            {
                _fighter[i].statusData[3] = _fighter[i].hpLast;
                _fighter[i].statusData[5] = _fighter[i].mpLast;
                _fighter[i].skilltarget = null;
                _fighter[i].rolePlayEnd = false;
                _fighter[i].skillNameOver = false;
                _fighter[i].skillEffectsEnd = false;
                _fighter[i].lostBloodEnd = false;
                _fighter[i].heji = null;
                _fighter[i].isHeJi = false;
                _fighter[i].skillId = 0;
                _fighter[i].inCrit = false;
                _fighter[i].effectArr = null;
                hejiIdx = 0;
            }
        }
        if (enemyAllDead())
        {
            win();

            loadMenuBgPic();
            creatRGBImage(142, MENUWID - 142);
            setAllFighter();
        } else if (_fighter[myId]._isDead || // 英雄死亡
                _fighter[myId]._stateOper == 0x80)
        {
            setAllFighter();
            initAllFightState();
            battleLose();
        } else
        {
            byte[] temp;
            byte[] enemy;

            initAllStateEffect();
            teachIndex++;

            if (SceneCanvas.self.game.teachMode && teachIndex < 4)
            {
                String temp1;
                enemyChat = null;
                temp1 = Tools.getSubString(Tools.readUTFFile("/bin/enemy.bin"),
                        "teachMode:", "teachModeEnd");
                enemyChat = Tools.splitStr(Tools.getSubString(temp1, "teach" + teachIndex + ":", "teach" + teachIndex + "End"), "\r\n");
                if (enemyChat != null)
                {
                    chatView = 1;
                    doBattleChat(enemyChat);
                }
                clearCommand();
                initQueue();
                chooseid = getFighterIsable(10, 20);
                Subscript = 0;
            } else
            {
                clearCommand();
                initQueue();
                if (changePetCt)
                {
                    changePetCt = false;
                }
                chooseid = getFighterIsable(10, 20);
                Subscript = 0;
                if (isAllFaint())
                { // 如果全部晕倒则自动播放
                    stage = 2;
                } else
                {
                    if (isAllMess())
                    { // 如果全部迷乱则自动攻击
                        temp = getLiveFighterArr(0, 10);
                        enemy = getLiveFighterArr(0, _fighter.length);
                        for (i = 0; i < temp.length; i++)
                        {
                            downOrderCollect[temp[i]][1] = 1;
                            byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[i]);
                            if (temp2.length > 1)
                            {
                                int random = MyTools.getRandInt(0, temp2.length);
                                downOrderCollect[temp[i]][2] = temp2[random];
                            } else
                            {
                                downOrderCollect[temp[i]][2] = temp2[0];
                            }
                        }
                        stage = 2;
                    } else
                    {
                        if (_fighter[0].FAINT_APP == 0 && _fighter[0].MESS_APP == 0)
                        { // 主角没有晕乱状态
                            roleIndex = 0;
                            stage = 0;
                            commandStage = 0;
                            index = 0;
                        } else
                        {
                            // 主角只有手下再做选择
                            temp = Tools.removeNumberFromByteArr(getLiveFighterArr(0, 10), 0);
                            if (getAutoType(0) == 0)
                            {
                                if (temp.length == 1)
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else if (getAutoType(temp[0]) == 1)
                                    {
                                        enemy = getLiveFighterArr(0, _fighter.length);
                                        downOrderCollect[temp[0]][1] = 1;
                                        byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
                                        int random = MyTools.getRandInt(0, temp2.length);
                                        downOrderCollect[temp[0]][2] = temp2[random];
                                        stage = 2;
                                    }
                                } else
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else
                                    {
                                        if (getAutoType(temp[0]) == 0 && getAutoType(temp[1]) == 1)
                                        {
                                            enemy = getLiveFighterArr(0, _fighter.length);
                                            downOrderCollect[temp[1]][1] = 1;
                                            byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
                                            int random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[1]][2] = temp2[random];
                                            stage = 2;
                                        } else if (getAutoType(temp[0]) == 1 &&
                                                getAutoType(temp[1]) == 0)
                                        { // 手下下令
                                            enemy = getLiveFighterArr(0, _fighter.length);
                                            downOrderCollect[temp[0]][1] = 1;
                                            byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
                                            int random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[0]][2] = temp2[random];
                                        } else if (getAutoType(temp[0]) == 1 &&
                                                getAutoType(temp[1]) == 1)
                                        { // 手下都选择攻
                                            enemy = getLiveFighterArr(0, _fighter.length);
                                            for (i = 0; i < temp.length; i++)
                                            {
                                                downOrderCollect[temp[i]][1] = 1;
                                                byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[i]);
                                                if (temp2.length > 1)
                                                {
                                                    int random = MyTools.getRandInt(0, temp2.length);
                                                    downOrderCollect[temp[i]][2] = temp2[random];
                                                } else
                                                {
                                                    downOrderCollect[temp[i]][2] = temp2[0];
                                                }
                                            }
                                        }
                                        stage = 2;
                                    }
                                }
                            } else if (getAutoType(0) == 1)
                            {
                                // 主角攻击
                                enemy = getLiveFighterArr(0, _fighter.length);
                                downOrderCollect[0][1] = 1;
                                byte[] temp2 = Tools.removeNumberFromByteArr(enemy, 0);
                                int random = MyTools.getRandInt(0, temp2.length);
                                downOrderCollect[0][2] = temp2[random];
                                if (temp.length == 1)
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else if (getAutoType(temp[0]) == 0)
                                    {
                                        // 手下自动了
                                        stage = 2;
                                    }
                                } else
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else
                                    {
                                        if (getAutoType(temp[0]) == 0 && getAutoType(temp[1]) == 1)
                                        {
                                            downOrderCollect[temp[1]][1] = 1;
                                            temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
                                            random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[1]][2] = temp2[random];
                                            stage = 2;
                                        } else if (getAutoType(temp[0]) == 1 && getAutoType(temp[1]) == 0)
                                        { // 手下下令
                                            downOrderCollect[temp[0]][1] = 1;
                                            temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
                                            random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[0]][2] = temp2[random];
                                        }
                                        stage = 2;
                                    }
                                }

                            }

                        }
                    }
                }
            }
        }

    }

    private int reChooseTarget(int surrentID, int targetID)
    { // 被选择者ID
        int temp[];
        int aim;
        if (_fighter[targetID]._isDead)
        {
            if (targetID > 9)
            { // 自动选中对方
                int count = getLiveFighterCount(10, _fighter.length);
                temp = new int[count];
                int j = 0;
                for (int i = 10; i < _fighter.length; i++)
                {
                    if (_fighter[i] != null && !_fighter[i]._isDead)
                    {
                        temp[j] = i;
                        j++;
                    }
                }
                Print.printArray(temp, "重選對手陣列");
                if (temp != null)
                {
                    if (temp.length > 1)
                    {
                        aim = MyTools.getRandInt(0, temp.length);
                        targetID = temp[aim];
                    } else
                    {
                        targetID = temp[0];
                    }
                }
            } else
            {
                int count = getLiveFighterCount(0, 10);
                temp = new int[count];
                int j = 0;
                for (int i = 0; i < 10; i++)
                {
                    if (_fighter[i] != null && !_fighter[i]._isDead)
                    {
                        temp[j] = i;
                        j++;
                    }
                }
                if (temp != null)
                {
                    if (temp.length > 1)
                    {
                        aim = MyTools.getRandInt(0, temp.length);
                        targetID = temp[aim];
                    } else
                    {
                        targetID = temp[0];
                    }
                }
            }
        }
        return targetID;

    }

    private boolean enemyAllDead()
    {
        for (int i = 10; i < _fighter.length; i++)
        {
            if (_fighter[i] != null && _fighter[i]._stateOper != 0x80)
            {
                return false;
            }
        }
        return true;
    }

    private boolean allFighterStand()
    {
        for (int i = 0; i < _fighter.length; i++)
        {
            if (_fighter[i] != null && _fighter[i].curPosition != _fighter[i].position)
            {
                return false;
            }
        }
        return true;
    }

    private boolean allFighterWait()
    {
        for (int i = 0; i < _fighter.length; i++)
        {
            if (_fighter[i] != null)
            {
                if (_fighter[i]._isDead || _fighter[i]._stateOper == 0)
                {
                    continue;
                } else
                {
                    return false;
                }

            }
        }
        return true;

    }

    private boolean judgeExistState(Fighter sprite)
    {
        if ((sprite.DRUG_APP != null && sprite.DRUG_APP[0] > 0) ||
                sprite.FAINT_APP > 0 || sprite.MESS_APP > 0)
        {
            return true;
        }
        return false;
    }

	public void useSkill(Fighter mainRole, int skillId, int skillLv) {
		Fighter[] beiRole = null;
		if (skillLv <= 0) {
			skillLv = 1;
		}
		if (Skill.skillLib == null) {
			Skill.readSkillData();
		}
		int skillNum = GameData.getSkillSite(skillId);
		if (Skill.skillRange[skillNum] == 1) {
			beiRole = new Fighter[1];
			mainRole.attId = reChooseTarget(mainRole.Arrayid, mainRole.attId);
			beiRole[0] = _fighter[mainRole.attId];
		} else {
			if (drawBack) {
				drawBack = false;
			}
			if (Skill.skillType[skillNum] == 1) {
				// 己方
				int temp = 0;
				if (mainRole.Arrayid < 10) {
					beiRole = new Fighter[this.getLiveFighterCount(0, 10)];
					for (int j = 0; j < 10; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				} else {
					beiRole = new Fighter[this.getLiveFighterCount(10, 20)];
					for (int j = 10; j < 20; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				}
			} else if (Skill.skillType[skillNum] == 2) {
				// 敌方
				int temp = 0;
				if (mainRole.Arrayid < 10) {
					beiRole = new Fighter[this.getLiveFighterCount(10, 20)];
					for (int j = 10; j < 20; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				} else {
					beiRole = new Fighter[this.getLiveFighterCount(0, 10)];
					for (int j = 0; j < 10; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				}
			}
		}
		// skilltarget
		byte[] skilltarget = null;
		for (int i = 0; i < beiRole.length; i++) {
			skilltarget = Tools.addToByteArr(skilltarget, beiRole[i].Arrayid);
		}
		mainRole.skilltarget = skilltarget;
		String actEffect = "/ft/" + GameData.skillData[skillNum][3];
		mainRole.effectArr = null;
		if (skilltarget != null && skilltarget.length != 0) {
			for (int i = 0; i < skilltarget.length; i++) {
				if (mainRole.effectArr == null) {
					mainRole.effectArr = new Animate[skilltarget.length];
				}
				mainRole.effectArr[i] = new Animate();
				mainRole.effectArr[i].readFile(actEffect);
				int toX = 0, toY = 0;
				Fighter f9 = getFighter(skilltarget[i]);
				toX = f9.position.x;
				toY = f9.position.y;
				mainRole.effectArr[i].xPosition = (short) (toX);
				mainRole.effectArr[i].yPosition = (short) (toY);
			}
		}
		short totalMP = Skill.skillMP[skillNum][skillLv - 1];
		mainRole.mpLast -= totalMP;
		if (mainRole.mpLast < 0) {
			mainRole.mpLast = 0;
		}
		
		if (skillId == 1) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess && !judgeExistState(beiRole[0])) {
				beiRole[0].FAINT_APP = (byte) MyTools.getRandNum(skillLv / 4 + 2, skillLv / 4 + 3);
			}
		} else if (skillId == 2) {
			beiRole[0].ZHANYI_APP[0] = 3;
			beiRole[0].ZHANYI_APP[1] = (byte) (skillLv * 5 + 25);
			beiRole[0].tempAtk = beiRole[0].statusData[12] * (beiRole[0].ZHANYI_APP[1] + 100) / 100;
		} else if (skillId == 3) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					dropBlood(mainRole, beiRole[i], mainRole.tempAtk * (62 + 8 * skillLv) / 100,
							beiRole[i].tempDef, 0, false);
				}
			}
		} else if (skillId == 4) {
			mainRole.DUOCHONG = (byte) ((skillLv - 1) / 4 + 2);
			if (Config.alowDebug) {
				System.out.println("mainRole.DUOCHONG " + mainRole.DUOCHONG);
			}
			dropAttact(mainRole.Arrayid, beiRole[0].Arrayid);

		} else if (skillId == 5) {
			int tmpMz = -20;

			dropBlood(mainRole, beiRole[0], mainRole.tempAtk * (110 + 10 * skillLv) / 100,
					beiRole[0].tempDef, tmpMz, false);
		} else if (skillId == 6) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, 0, 0, true);
			mainRole.BEISHUI_APP[0] = 1;
			mainRole.BEISHUI_APP[1] = (byte) (54 - 8 * skillLv / 2);
			mainRole.tempDef -= mainRole.tempDef * mainRole.BEISHUI_APP[1] / 100;
		} else if (skillId == 8) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk * (10 * skillLv + 140) / 100,
					beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess) {
				if (MyTools.getRandNum(0, 100) < 15) {
					beiRole[0].hpLast = 0;
				}
			}

		} else if (skillId == 9) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0) && !judgeExistState(beiRole[i])) {
						beiRole[i].DRUG_APP[0] = (byte) (skillLv / 2 + 2);
						beiRole[i].DRUG_APP[1] = (byte) (4 + skillLv);
					} else
						beiRole[i].dodgeSuccess = true;
				}
			}
		} else if (skillId == 34) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess && !judgeExistState(beiRole[0])) {
				beiRole[0].MESS_APP = (byte) (skillLv / 2 + 2);
			}

		} else if (skillId == 10) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0) && !judgeExistState(beiRole[i])) {
						beiRole[i].MESS_APP = (byte) (skillLv / 2 + 2);
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 11) {
			if (beiRole[0].hpLast > 0) {
				if (judgeCanDodge(mainRole, beiRole[0], 0) && !judgeExistState(beiRole[0])) {
					beiRole[0].FAINT_APP = (byte) MyTools.getRandNum(skillLv / 4 + 2, skillLv / 4 + 3);
				} else {
					beiRole[0].dodgeSuccess = true;
				}
			}
		} else if (skillId == 12) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0) && !judgeExistState(beiRole[i])) {
						beiRole[i].FAINT_APP = (byte) MyTools.getRandNum(skillLv / 4 + 2, skillLv / 4 + 3);
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 13) {
			beiRole[0].hpLast += beiRole[0].statusData[10] * (10 + 5 * skillLv) / 100 + mainRole.tempAtk
					* (20 + 2 * skillLv) / 100;
			if (beiRole[0].hpLast > beiRole[0].statusData[10]) {
				beiRole[0].hpLast = beiRole[0].statusData[10];
			}
		} else if (skillId == 14) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					beiRole[i].hpLast += beiRole[i].statusData[10] * (10 + 5 * skillLv) / 100 + mainRole.tempAtk
							* (20 + 2 * skillLv) / 100;
				}
				if (beiRole[i].hpLast > beiRole[i].statusData[10]) {
					beiRole[i].hpLast = beiRole[i].statusData[10];
				}
			}
		} else if (skillId == 15) {
			for (int i = 0; i < beiRole.length; i++) {
				beiRole[i].DRUG_APP = new byte[2];
				beiRole[i].FAINT_APP = 0;
				beiRole[i].MESS_APP = 0;
				beiRole[i].SILENT_APP = 0;
			}
		} else if (skillId == 16) {
			// 封印
			if (skillLv < 6) {
				int random = MyTools.getRandNum(1, 5);
				for (int i = 0; i < beiRole.length; i++) {
					if (beiRole[i] != null && beiRole[i].hpLast > 0 && beiRole[i].SILENT_APP == 0) {
						beiRole[i].SILENT_APP = (byte) random;
					}
				}
				byte[] main = null;
				if (mainRole.Arrayid < 10) {
					main = this.getLiveFighterArr(0, 10);
				} else {
					main = this.getLiveFighterArr(10, 20);
				}
				for (int i = 0; i < main.length; i++) {
					if (_fighter[main[i]] != null && _fighter[main[i]].hpLast > 0
							&& _fighter[main[i]].SILENT_APP == 0) {
						_fighter[main[i]].SILENT_APP = (byte) random;
					}
				}
			} else {
				int random = MyTools.getRandNum(6, 10);
				for (int i = 0; i < beiRole.length; i++) {
					if (beiRole[i].hpLast > 0 && beiRole[i].SILENT_APP == 0) {
						beiRole[i].SILENT_APP = (byte) random;
					}
				}
			}
		} else if (skillId == 17) {
			// 提升攻 防
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0 && beiRole[i].ECOURAGE_APP[0] == 0) {
					if (skillLv < 6) {
						beiRole[i].ECOURAGE_APP[0] = 3;
					} else {
						beiRole[i].ECOURAGE_APP[0] = 5;
					}
					beiRole[i].ECOURAGE_APP[1] = (byte) (12 + 3 * skillLv);
					beiRole[i].tempAtk += beiRole[i].statusData[12] * beiRole[i].ECOURAGE_APP[1] / 100;
					beiRole[i].tempDef += beiRole[i].statusData[13] * beiRole[i].ECOURAGE_APP[1] / 100;
				}
			}
		} else if (skillId == 18) {
			if (beiRole[0].hpLast > 0) {
				if (judgeCanDodge(mainRole, beiRole[0], 0)) {
					int offset = MyTools.getRandNum(0, 5);
					int atkNum = mainRole.tempAtk * (125 + 5 * skillLv) / 100;
					int reduceHP = atkNum - beiRole[0].tempDef + offset;
					if (reduceHP < 10)
						reduceHP = 10;
					beiRole[0].hpLast -= reduceHP;
				} else {
					beiRole[0].dodgeSuccess = true;
				}
			}
		} else if (skillId == 19) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int atkNum = mainRole.tempAtk * (145 + 5 * skillLv) / 100;
						int reduceHP = atkNum - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 20) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[3] = 10;
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}

		} else if (skillId == 21) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[3] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 22) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[0] = 10;
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}
		} else if (skillId == 23) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[0] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 24) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[2] = 10;
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (145 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}
		} else if (skillId == 25) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[2] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 26) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[1] = 10;
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}
		} else if (skillId == 27) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[1] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (145 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 28) {
			int tmpBlood = beiRole[0].hpLast;
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess) {
				int tmpRed = (tmpBlood - beiRole[0].hpLast) * (48 + 2 * skillLv) / 100;
				if (tmpRed < 10) {
					tmpRed = 10;
				}
				mainRole.hpLast += tmpRed;
				if (mainRole.hpLast > mainRole.statusData[10]) {
					mainRole.hpLast = mainRole.statusData[10];
				}
			}
		} else if (skillId == 33) {
			int[][] tmpInt = new int[5][];
			tmpInt[0] = new int[] { 2, 3, 5 };
			tmpInt[1] = new int[] { 2, 3, 7 };
			tmpInt[2] = new int[] { 3, 4, 8 };
			tmpInt[3] = new int[] { 4, 5, 10 };
			tmpInt[4] = new int[] { 4, 5, 12 };
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess) {
				if (!judgeExistState(beiRole[0])) {
					beiRole[0].DRUG_APP[0] = (byte) MyTools.getRandNum(tmpInt[skillLv - 1][0], tmpInt[skillLv - 1][1]);
					beiRole[0].DRUG_APP[1] = (byte) tmpInt[skillLv - 1][2];
				}
			}
		}
		for (int i = 0; i < _fighter.length; i++) {
			if (_fighter[i] != null && _fighter[i].defStatus) {
				if (_fighter[i].hpLast < _fighter[i].statusData[3]) {
					int skillRand = (_fighter[i].statusData[3] - _fighter[i].hpLast) / 5;
					if (skillRand != 0) {
						_fighter[i].hpLast = _fighter[i].statusData[3] - skillRand;
					}
				}
			}
		}
	}

	private void toFightStage() {
		MonsterAi();
		if (ifBuffer()) {
			for (int i = 0; i < downOrderCollect.length; i++) {
				int order = downOrderCollect[i][1];
				if (order == 2) {
					downOrderCollect[i][1] = -1;
					_fighter[downOrderCollect[i][0]].defStatus = true;
					_fighter[downOrderCollect[i][0]]._stateOper = 3;
				} else if (order == 6) {
					downOrderCollect[i][1] = -1;
					if (_fighter[downOrderCollect[i][2]] == null) {
						if (i > 9) {
							if (_fighter[i].attId > 9) {
								_fighter[i].attId = i;
							}
						} else if (i < 9) {
							_fighter[i].attId = i;
						}
					} else {
						_fighter[i].attId = downOrderCollect[i][2];
					}
					_fighter[i].changeState(9);
					_fighter[i].setAniAct(5, 0);
					GameData.useItem(_fighter[_fighter[i].attId], canUsedItems[goodsList.getIndex()][0]);
				}
			}
			stage = 6;
		} else {
			stage = 3;
		}
		currentId = queue[0][0];
	}

	private boolean ifBuffer() {
		boolean z = true;
		for (int i = 0; i < downOrderCollect.length; i++) {
			int order = downOrderCollect[i][1];
			if (order == 2 || order == 6) {
				return z;
			}
		}
		z = false;
		return z;
	}

	public boolean canHit(int currentId, int selPosId, int order) {
		boolean z = true;
		if (order == 1) {
			int id = getFighterSubscript(selPosId, true);
			if (id != -1 && _fighter[id]._stateOper != 128) {
				if (_fighter[currentId].id < 2 && _fighter[id].type == 1 || _fighter[currentId].id < 2
						|| _fighter[id].type == 1 || _fighter[id].type != 2) {
				}
			} else {
				z = false;
			}
		}
		return z;
	}

	private int getEnemySkillLv(Fighter fighter, int nowMP, int tmpRecoad,
			int id) {
		int temp = -1;
		for (int i = 0; i < fighter.battlePetSkillLv[id]; i++) {
			// 将每一个技能等级所需的魔法值与所剩魔法值比较得出可以使用的技能等级
			if (Skill.skillMP[tmpRecoad][i] <= nowMP) {
				temp = i;
			}
		}
		return temp;
	}

	private void MonsterAi() {
		for (int i = 10; i < downOrderCollect.length; i++) {
			// Skipped monsters get no new order, so their row keeps its earlier values. A hidden
			// one could not play out an order, since Fighter.update needs visible.
			if (_fighter[i] == null || _fighter[i]._stateOper == 128
					|| _fighter[i].FAINT_APP != 0 || !_fighter[i].visible) {
				continue;
			}
			downOrderCollect[i][0] = i;
			// 如果魔物为混乱状态
			if (_fighter[i].MESS_APP != 0) {
				byte temp[] = getLiveFighterArr(0, 20);
				// 将自己在混乱后得对象中移除，以防打自己
				temp = Tools.removeNumberFromByteArr(temp, i);
				downOrderCollect[i][1] = 1; // 攻击
				if (temp.length > 1) {
					int aim = MyTools.getRandInt(0, temp.length);
					downOrderCollect[i][2] = temp[aim];
				} else
					downOrderCollect[i][2] = temp[0];
			} else {
				// 魔物不处于混乱状态
				if (_fighter[i].SILENT_APP > 0) {
					// 如果魔物处于哑巴状态不能使用技能
					byte temp[] = getLiveFighterArr(0, 10);
					downOrderCollect[i][1] = 1; // 攻击
					if (temp.length > 1) {
						int aim = MyTools.getRandInt(0, temp.length);
						downOrderCollect[i][2] = temp[aim];
					} else
						downOrderCollect[i][2] = temp[0];
				} else {
					// Rolls run 0 to 99, so every roll gives an order. Above half HP, rolls below
					// 50 attack and the rest use a skill; defendNum stays 0, so defend is never
					// chosen. At half HP or less, a roll of 0 attacks, rolls below 70 use a skill
					// and the rest defend.
					int limitNumA, MaxNumA, defendNum = 0;
					int tmpRand = MyTools.getRandNum(0, 99);
					// 如果AI血量高于最大血量的一半
					if (_fighter[i].hpLast > _fighter[i].statusData[10] / 2) {
						limitNumA = 50;
						MaxNumA = 100;
					} else {
						limitNumA = 1;
						MaxNumA = 70;
						defendNum = 100;
					}
					// 默认为攻击
					if (tmpRand < limitNumA) {
						byte temp[] = getLiveFighterArr(0, 10);
						// 攻击
						downOrderCollect[i][1] = 1;
						if (temp.length > 1) {
							int aim = MyTools.getRandInt(0,
									temp.length);
							downOrderCollect[i][2] = temp[aim];
						} else {
							downOrderCollect[i][2] = temp[0];
						}
					} 
					else if (tmpRand < MaxNumA) {
						// 魔物技能
						if (_fighter[i].tmpBattleSkill != null) {
							// 随机怪物拥有的技能
							int skillNum = MyTools.getRandInt(0,
									_fighter[i].tmpBattleSkill.length);
							// 保存现在使用的技能扩展ID
							downOrderCollect[i][3] = _fighter[i].tmpBattleSkill[skillNum];

							// 当前技能id
							int enemyChoosedSkillNum = _fighter[i].tmpBattleSkill[skillNum];
							
							// 获得当前技能的数据偏移量
							int tmpRecoad = GameData.getSkillSite(enemyChoosedSkillNum);
							// 判断当前技能可使用等级
							int lvRecoad = getEnemySkillLv(_fighter[i], _fighter[i].mpLast, tmpRecoad, skillNum);
							// 如果魔法值足够
							if (lvRecoad != -1) {
								lvRecoad++;
								// 指令 技能
								downOrderCollect[i][1] = 4;
								downOrderCollect[i][4] = lvRecoad;
								// 判断对象
								if (Skill.skillType[tmpRecoad] == 0) {
									// 己方
									downOrderCollect[i][2] = i;
								} else if (Skill.skillType[tmpRecoad] == 1) {
									// 1单独敌方
									if (Skill.skillRange[tmpRecoad] == 1) {
										byte temp[] = getLiveFighterArr(10, 20);
										if (temp != null) {
											if (temp.length > 1) {
												int aim = MyTools
														.getRandInt(0,
																temp.length);
												downOrderCollect[i][2] = temp[aim];
											} else {
												downOrderCollect[i][2] = temp[0];
											}
										}
									}
								} else if (Skill.skillType[tmpRecoad] == 2) {
									// 2单攻己方 打自己队友
									if (Skill.skillRange[tmpRecoad] == 1) {
										byte temp[] = getLiveFighterArr(0, 10);
										if (temp != null) {
											if (temp.length > 1) {
												int aim = MyTools
														.getRandInt(0,
																temp.length);
												downOrderCollect[i][2] = temp[aim];
											} else {
												downOrderCollect[i][2] = temp[0];
											}
										}
									}
								}
							}
							else {
								// 魔法值不够使用普通攻击
								byte temp[] = getLiveFighterArr(0, 10);
								downOrderCollect[i][1] = 1; // 攻击
								if (temp.length > 1) {
									int aim = MyTools.getRandInt(0,
											temp.length);
									downOrderCollect[i][2] = temp[aim];
								} else
									downOrderCollect[i][2] = temp[0];
							}
						} else {
							// 没有技能使用攻击
							byte temp[] = getLiveFighterArr(0, 10);
							// 指令 攻击
							downOrderCollect[i][1] = 1;
							if (temp.length > 1) {
								int aim = MyTools.getRandInt(0, temp.length);
								downOrderCollect[i][2] = temp[aim];
								
							} else {
								downOrderCollect[i][2] = temp[0];
							}
						}
					} else if (tmpRand < defendNum) {
						// 指令 防御
						downOrderCollect[i][1] = 2;
					}
				}
			}
		}
	}

	public int getSkill() {
		return -1;
	}

	public Fighter getFighter(int id) {
		return _fighter[id];
	}

	public int getFighterSubscript(int pId, boolean isPos) {
		int id = 0;
		for (int i = 0; i < _fighter.length; i++) {
			if (_fighter[i] != null && _fighter[i].Arrayid == pId) {
				id = i;
				break;
			} else {
				id = -1;
			}
		}
		return id;
	}
	
}
