import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * 战斗主界面
 */
public class FightScreen implements GameObject, FightConst {

	public static final byte STATE_WIN_NORMAL = 0;// 0表示一般战斗结束,
	public static final byte STATE_WIN_ROLEEXP = 1;// 1表示经验类战斗结束
	public static final byte STATE_WIN_RISELV = 2;// 2表示等级提升后的按键选择状态

	int Subscript;
	public final static byte callBattle = 3;
	public final static byte endBattle = 4;
	public final static byte initBattle = 2;

	public final static byte startBattle = 1;

	public static byte[][] headNum;

	Image D02;
	Image D03;
	Image D05;
	Image D06;
	Image D09;
	Image D13;
	Animate D25;
	Image D29;
	Image D32;
	Image D46;

	public static int MOVE_OFFSET = 15;

	public static int ADD_SPEED = 2;

	public static int y = 0;

	Image _imgBloodTrou;
	Image _imgNum;
	/**
	 * Slots 0 to 9 hold our side and slots 10 to 19 hold enemies; enemy i of the enemy arrays sits
	 * in slot i + 10.
	 */
	public Fighter _fighter[] = new Fighter[20];// 存储参与战斗的人(我方和敌方的自定义数据)
	public int winorend = 0;

	public static short winIndex;
	Image arrow;

	Image battleBack;
	Image battleBack1;
	Image battleNumber1;
	Image battlelist;
	Image battlelist1;

	public short[] assignEnemyLv;// 指定敌人的等级

	public boolean bossBattle;
	Image bufferImg1;
	Image bufferImg2;
	public short[][] canUsedItems;
	boolean changePetCt;
	ChatMenu chatBoard;
	byte chatView;
	int chooseid;

	ColorfulText colorText;

	public int commandStage;
	Image common_number;
	String[] enemyChat;
	private short[][] enemyEquip;
	private short[][] enemyEquipRnd;
	private short[] enemyId;

	private short[][] enemyItem;
	private short[][] enemyItemRnd;
	private String[] enemyName;
	public short[] enemyVisible;
	public short[] enemys;
	static byte itemIndex;
	Animate fengyin2;

	private String fileTeam;

	public ListView goodsList;
	Image grain1;
	Image grain2;
	Animate hejiAv;
	Image image1;
	Image image2;
	Image image3;
	String[][] infoArray;
	public boolean isJonitAttack;
	int[] jonitAttack;
	public int[] layout;
	Loading loading;
	public String[] loseInfo;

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
	public PetData petroles[];
	short[][] queue;
	public ListView skillDetailList;
	public short[] roleX;
	public short[] roleY;
	Animate roleav;
	public MySprite roles[];

	public int shock;
	Image slice;
	Animate spyAv;
	public int stage;
	Animate stand;
	Animate stand1;

	Image star;
	String[][] starData;
	public String[][] statusData;
	byte teachIndex;
	public int[] textColor;
	byte[] tjStar;
	Image tzjy;
	Image up_down;
	public String[] winExp;
	public String[] winInfo;
	public byte winopstate;
	Animate wolf;

	int itemChooseid = 0;
	boolean isLoaded = false;
	int myId = 0;
	Image[] roleInfo = new Image[3];
	int[][] src = { { -17, -65 }, { 28, -40 }, { 31, -1 }, { 1, 27 }, { -45, 24 }, { -68, -10 }, { -59, -49 } };
	int[][] des = { { 8, -57 }, { 32, -17 }, { 15, 21 }, { -24, 31 }, { -56, 12 }, { -62, -25 }, { -43, -60 } };
	int[][] src1 = { { -17, -65 }, { 30, -15 }, { -17, 32 }, { -60, -17 } };
	int[][] des1 = { { 25, -30 }, { 30, 15 }, { -45, 15 }, { -45, -30 } };
	String[] menuName1 = { "攻击", "防御", "技能", "物品", "宠物",
			"秒杀", "逃跑", "攻击", "防御", "技能", "退却" };
	int index = 0;
	boolean isLeftTurn = false;
	boolean isRightTurn = false;
	public int MENUWID = 194;
	public int roleIndex = 0;
	public int currentId = 0;

	/**
	 * One row for each of the 20 fighter slots.
	 */
	public int[][] downOrderCollect = new int[20][5];
	public int menuIndex = 0;
	public int process = 0;
	private int loadingPercent = 0;// 进度条
	short enemyX[] = null;
	short enemyY[] = null;
	byte enemyCount = 0;
	short bfSkill[] = { 7, 29, 30, 31, 32, 35, 36, 37, 38 };
	int itemChoose = 0;
	Animate roleShow = null;
	boolean outLv = false;
	public Vector vecRise = new Vector();
	public int riseIndex = 0;
	int fontCor = 0x00ffffff;
	int fontOverCor = 0x00087ea6;
	boolean drawBack = true;// 需要画背景
	int drawBloodIndex = 0;
	int hejiIdx = 0;
	int spyID = 0;
	boolean lostBloodEnd = false;
	short[][] grainArr = null;
	int[] color = { 15629412, 6868447 };
	int choosePetIndex = 0;
	boolean isShow = false;
	int[] color1 = { 16660536, 12175614, 15964940, 9693914 };
	int image1Height = 0;
	int image2Height = 0;
	int image3Height = 0;
	int image1Wid = 0;
	int inCritcount = 0;
	int petIndex = 0;
	boolean isfinish = false;
	boolean inCrit = false;
	int infoIndx1 = 0;
	int infoIndx2 = 0;


	public ListView skillList;
	
	public static int battleWidth = 240;
	public static int battleHeight = 320;

	
	public FightScreen() {
		Game.inGame = false;
	}

	/**
	 * Runs init on its own thread. isLoaded turns true only after init returns and after the
	 * optional extra sleep, so isLoaded and loadingPercent are the only progress signals.
	 */
	class Loading implements Runnable {
		Thread innerThread = null;

		public Loading() {
			innerThread = new Thread(this);
			innerThread.start();
		}

		public void run() {
			init();
			if (Config.moreSleep) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			isLoaded = true;
		}
	}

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
		
		// Centres the menu box, e.g. (240 - 193) / 2 = 23 and (320 - 255) / 2 = 32.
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
		// menu1 is a brightened copy made from the raw file bytes, separate from the pooled menu
		// image.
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
				// Only the first enemy's id selects the chat, e.g. enemys[0] = 5 reads between
				// "enemy5:" and "enemy5End"; this needs enemys to be set for boss battles outside
				// teach mode.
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
				// The second argument is the span max - min + 1, e.g. sceneEnemyCount {1, 3}
				// passes (1, 3). When both enemys and sceneEnemyCount are null, enemyCount keeps
				// its previous value.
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
		// The layout key depends on the count, e.g. "amount3"; each byte is an index into the x
		// and y lists. If the key is missing, enemyX and enemyY are left as they were.
		byte pos[] = Tools
				.getByteArrProperty(enemyPos, "amount" + enemyCount);
		for (int i = 0; pos != null && i < pos.length; i++) {
			enemyX = Tools.addToShortArr(enemyX, statusPosX[pos[i]]);
			enemyY = Tools.addToShortArr(enemyY, statusPosY[pos[i]]);
		}

		loadingPercent = 50;

		// These arrays must be sized by enemyCount before initEnemyData fills them.
		enemyName = new String[enemyCount];

		enemyItem = new short[enemyCount][];
		enemyItemRnd = new short[enemyCount][];
		enemyEquip = new short[enemyCount][];
		enemyEquipRnd = new short[enemyCount][];
		enemyId = new short[enemyCount];

		loadingPercent = 60;

		// headNum is static, so the skill data is read only once for all battles.
		if (headNum == null) {
			readSkillData();
		}
		loadingPercent = 70;

		initSlefData();

		loadingPercent = 80;

		initEnemyData();

		loadingPercent = 90;

		// Usable items and the queue are built only after both sides' fighter data is set.
		updateCanUsedItems();
		
		initQueue();
		

		// Picks the starting target from the enemy slot range 10 to 20.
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
		if(tmpMusic!=null && !tmpMusic.equals("")){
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
		// Only enemy slots are changed; enemies already dead are left as they are.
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
		// HP and MP left at the end of the battle are copied into statusData[3] and [5] before
		// changeDataToRoles runs.
		for (i = 0; i < _fighter.length; i++) {
			if (_fighter[i] != null) {
				_fighter[i].statusData[3] = _fighter[i].hpLast;
				_fighter[i].statusData[5] = _fighter[i].mpLast;
			}
		}
		for (i = 10; _fighter != null && i < _fighter.length; i++) {
			// Only enemies with ENEMY_HAVECATCH == 0 count toward exp; exp only decides whether
			// any experience is given at all.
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
					// tempExp adds statusData[1] of every non-null enemy slot and is then scaled
					// by Sms.dbExpNum when that is above 1.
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

						// For the first role the pre-level snapshot is taken once, before the
						// level-up loop.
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
							int lv = _fighter[i].statusData[0] + 1;
							roles[i].statusData[2] = lv * lv * lv / 2 + lv * lv;
							roles[i].statusData[1] = 0;
							roles[i].statusData[16] += 10;
							GameData.updateSprite(roles[i]);
							Print.printArray(roles[i].statusData, "屬性值2:: ");
							roles[i].statusData[3] = roles[i].statusData[10];
							roles[i].statusData[5] = roles[i].statusData[11];
						}
					} else {
						// Roles other than the first gain experience only while statusData[3] is
						// above 0.
						if (roles[i].statusData[3] > 0) {
							vc1.addElement(roles[i].name + "经验 +" + tempExp);
							roles[i].statusData[1] += tempExp;
							// This while loop runs at most once while the threshold in
							// statusData[2] is positive, because statusData[1] is reset to 0
							// inside it, so one battle gives at most one level and any surplus
							// experience is dropped.
							while (roles[i].statusData[1] >= roles[i].statusData[2]) {
								// The snapshot is taken before the level-up, so vecRise holds the
								// stats as they were before rising.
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
								// The next threshold is lv^3/2 + lv^2 with lv one above the new
								// level, e.g. new level 4 gives lv 5 and 125/2 + 25 = 62 + 25 =
								// 87.
								int lv = roles[i].statusData[0] + 1;
								roles[i].statusData[2] = lv * lv * lv / 2 + lv * lv;
								roles[i].statusData[1] = 0;
								GameData.battlePetUpgrade(roles[i]);
								roles[i].statusData[3] = roles[i].statusData[10];
								roles[i].statusData[5] = roles[i].statusData[11];
								textColor = Tools.addToIntArr(textColor, 0x0);
							}
						}
					}
				}
			}
		}

		// Three bands of 15 each: 0 to 14 gives item 17, 15 to 29 gives item 16, 30 to 44 gives
		// item 15, and anything higher gives nothing, e.g. 20 gives item 16.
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
					// An item with no rate entry always drops; with a rate it drops only when the
					// draw is at or below it.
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
							// Item ids are 1-based: id n shows itemLib[n - 1].
							if (((String) vc.elementAt(k)).equals(GameData.itemLib[enemyItem[i][j] - 1]
											+ "")) {
								haveSameItem = true;
							}
						}
						if (!haveSameItem) {
							vc.addElement(GameData.itemLib[enemyItem[i][j] - 1]
									+ " X 1");
							textColor = Tools.addToIntArr(textColor, 0x0);
							
						}
						// The item goes into the bag on every successful drop, even when its line
						// is not added to vc.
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
						// Equipment rates use a 1 to 1000 scale, while item rates are compared
						// with a 0 to 100 draw; with Sms.bigGood a rate of 50 is doubled to 100.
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
						// This break stops at the first equipment that passes its roll, so each
						// enemy gives at most one equipment entry, even when its id is out of
						// range.
						break;
					}
				}
			}
		}
		// When vc or vc1 is empty, winInfo or winExp keeps whatever it held before.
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
		// winopstate 1 means there are no reward lines to show, 0 means winInfo is shown first.
		if (winInfo == null) {
			winopstate = 1;
		} else {
			winopstate = 0;
		}
		this.setAllFighter();
	}
	
}
