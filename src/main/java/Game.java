/*
 * Runs one scene. loadScene reads the scene data, entries, NPCs and treasure boxes into
 * spriteLayer and hands the scene's events to eventManager. run is then called each frame, runs
 * events and dispatches on gameState to update and paint the map, dialogue, messages, menus,
 * battle and the other panels. Key and touch input go to the handler that matches gameState.
 * Script commands call public methods such as doChat, doBattle, showRain or dopalyav; the timed
 * effects count down in paintMap and call eventManager.nextScript(5) when done, which lets a
 * script wait for an effect.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 场景主循环：按 gameState 分发按键、触屏和每帧绘制，驱动事件脚本、场景载入、行走、NPC、
 * 对话、战斗、商店与各种画面效果。
 *
 * 场景文件 /bin/s&lt;GameData.jlNum&gt;.bin 除事件外还有本场景的入口、NPC 和宝箱（⇥ 为 TAB）：
 * <pre>
 * pos:                       入口：第 k 行是入口 k（从 1 数），Game.nextRolePos 选用
 * 1=x,y,dir                  主角脚下世界坐标与朝向（0下 1上 2左 3右）
 * posEnd
 * npc:                       NPC：编号(role.bin)⇥x⇥y⇥朝向⇥是否走动(0/1)⇥出现的阶段(逗号列表，-1为全部)
 * 5⇥120⇥96⇥0⇥1⇥-1
 * npcEnd
 * box:                       宝箱：编号⇥x⇥y⇥类型(0直接开，1需钥匙19)⇥金钱⇥道具(id,数量|..或-1)⇥装备(id|..或-1)⇥动画(.av，动作0关1开)
 * 1⇥200⇥64⇥0⇥100⇥3,2⇥-1⇥/pic/box.av
 * boxEnd
 * </pre>
 * 迷宫场景的入口取 GameData.posSave（由 “换场景2” 返回时取第2个）。
 */
public class Game {

	// ---------------------------------------------------------------- 状态
	/** 0、1 载入中，2 可操作，3 结局 */
	public byte state;
	/** 0载入 1地图 2对话 3提示信息 4系统菜单 5战斗 7短信面板 8副本奖励 9任务 10订购图片 */
	public byte gameState;
	/**
	 * Both flags must be true for the leader to walk in updateMap; map touch commands also need
	 * keyMask.
	 */
	public boolean keyMask = true;
	public boolean keyCt = true;

	public EventManager eventManager;
	public FadeEffect fadeeffect;
	public ChatMenu chatBoard;
	public MySprite chatrole;
	public MySprite chatSprite;
	public boolean inChatArea;
	public TreasureBox treasureBox;
	public boolean inTreasureBoxArea;
	public String chatChooseStr;
	public boolean showChap;
	public DrawChap drawchap;
	public int chapQuick;
	public SystemMenu systemBoard;
	public FightScreen fightScreen;
	public Sms sms;

	/** 提示信息（gameState 3），按宽度切行后放在 curBuyOkInfotext，一屏 showMsnCow 行 */
	public String[] msg;
	public int curNote;
	/**
	 * Number of message lines shown in one box.
	 */
	public int showMsnCow = 3;
	public InfoText curBuyOkInfotext;

	public int[] rateArr;
	public String petName;
	public String[] jliArr;
	public boolean roleUp;
	public short gameTaskId;
	public byte taskState;
	public boolean teachMode;
	public boolean commonBattle;
	public boolean fubenBattle;
	public boolean isUp;

	// 画面效果
	public boolean Screenflick;
	/**
	 * Countdown for Screenflick: frames with an odd value are painted white, so the screen flashes
	 * every other frame.
	 */
	public int battleCounter;
	public boolean cityShock;
	public boolean blackScreen;
	public boolean openBlackScreen;
	public boolean screenLa;
	public short maxLaNum;
	public boolean reScreen;
	public boolean sleeping;
	public int sleepCounter;
	/**
	 * Rain drops as {x,y} screen pixels, moved each frame by paintEffects.
	 */
	public short[][] rain;
	public boolean rainCt;
	public byte endingNum;
	public boolean isRegain;
	public boolean bianXing;
	public int bianType;

	public SceneMap map;
	public SpriteLayer spriteLayer;
	/**
	 * Vertical shake offset for the whole map, taken from SceneCanvas.self.shock while cityShock
	 * is on.
	 */
	public int mapYOffset;
	/** 镜头左上角的世界坐标 */
	public int windowX, windowY;
	/**
	 * Drawn at the world point fubenX,fubenY between the back map layers and the sprites.
	 */
	public Animate fubenAv;
	public short fubenX, fubenY;
	public boolean inBattleLoading;
	public boolean isLoaded;
	/** 已读入的地图文件，null 时下次载入场景重读地图 */
	public String lastSceneFilepath;

	/**
	 * Map size in pixels, which updateCamera uses for clamping and centering.
	 */
	public static short groundWidth, groundHeight;
	/** 地图小于屏幕时居中的偏移 */
	public static int sceneXOffset, sceneYOffset;
	/**
	 * Entry number used by gotoScene; 1 is the first line of the pos: section.
	 */
	public static short nextRolePos = 1;
	public static boolean inGame;
	public static boolean isNewGame;

	/** 文字切行后的提示信息 */
	public static class InfoText {
		public String[] textSplitArr;
		String[] source;
	}

	/**
	 * True while a direction is held, so the team's animations are reset once when the leader
	 * stops.
	 */
	private boolean walking;
	/**
	 * Height of the black bars for screenLa and reScreen, changed by 2 per frame.
	 */
	private int laNum;
	/**
	 * Height of the closing black bars for blackScreen, changed by 8 per frame.
	 */
	private int blackH;
	private boolean rainWait;
	/**
	 * focusing moves the camera to focusX,focusY; focusWait makes the arrival continue the script.
	 */
	private boolean focusing, focusWait;
	private int focusX, focusY;
	private Animate closeAv;
	private int closeX, closeY;
	/**
	 * Sprite being flashed out by bossFlash; flashCounter is the number of frames left.
	 */
	private MySprite flashSprite;
	private int flashCounter;
	private String[] taskMsg;
	/**
	 * Frames left for taskMsg, counted down in paintMap.
	 */
	private int taskMsgTime;
	/**
	 * Cached task for paintTaskOffer, replaced when gameTaskId changes.
	 */
	private TaskManage offerTask;
	private Random random = new Random();

	public Game() {
		eventManager = new EventManager();
		fadeeffect = new FadeEffect();
		drawchap = new DrawChap();
		map = new SceneMap();
		spriteLayer = new SpriteLayer();
		GameData.readGlobalData();
	}

	public static boolean haveSkill(int skillId) {
		return GameData.haveSkill(GameData.teamRoles[GameData.firstRoleIndex], skillId);
	}

	/**
	 * The team member at firstRoleIndex, or null before teamRoles exists; several callers use the
	 * result without a null check, so they need the team to be loaded.
	 */
	private static MySprite leader() {
		return GameData.teamRoles == null ? null : GameData.teamRoles[GameData.firstRoleIndex];
	}

	// ---------------------------------------------------------------- 新游戏、继续、场景载入

	private void newGame() {
		// Starts at the first entry of the default scene and fades in.
		GameData.readNewGameData();
		nextRolePos = 1;
		loadScene(GameData.defaultScene, 1);
		fadeeffect.setFadeIn();
	}

	/** 读取存档 label（进度一/二/三）并回到存档时的场景和位置 */
	public void continueGame(String label) {
		isNewGame = false;
		gameState = 0;
		resetScreen();
		// A fresh EventManager keeps scripts from the previous session out of the loaded game.
		eventManager = new EventManager();
		GameData.continueGame(label);
		MySprite leader = leader();
		RoleData rd = GameData.getRoleDataById(GameData.heroId);
		// The leader is placed at the saved position, and loadScene gets pos -1 so that position
		// is kept unless posSave supplies an entry.
		if (rd != null) {
			leader.setPosition(rd.xPosition, rd.yPosition);
		}
		loadScene(GameData.sceneNum, -1);
		fadeeffect.setFadeIn();
	}

	private void resetScreen() {
		fightScreen = null;
		systemBoard = null;
		sms = null;
		chatBoard = null;
		msg = null;
		showChap = false;
		// Ends every running effect and panel and unlocks input.
		Screenflick = cityShock = blackScreen = openBlackScreen = screenLa = reScreen = false;
		sleeping = isRegain = bianXing = focusing = focusWait = false;
		rain = null;
		rainCt = false;
		laNum = blackH = 0;
		closeAv = null;
		flashSprite = null;
		keyMask = keyCt = true;
	}

	/** 淡出结束时由 FadeEffect 调用：载入 toSceneNum 场景的 toScenePos 入口并淡入 */
	public void start() {
		// The target scene and entry were stored by setSceneAfterFadeOut in gotoScene.
		loadScene(fadeeffect.toSceneNum, fadeeffect.toScenePos);
		fadeeffect.setFadeIn();
	}

	/** 淡出后换到场景 sceneNum 的入口 nextRolePos */
	public void gotoScene(int sceneNum) {
		// Uses the current static nextRolePos, so a caller sets it before calling.
		fadeeffect.setSceneAfterFadeOut(sceneNum, nextRolePos);
		fadeeffect.setFadeOut();
	}

	/** 重新取得当前场景的资源和音乐，gameState 不变 */
	public void startLoadScene() {
		rebuildSceneRes();
		playBackMusic();
	}

	public void clearResource() {
		map.releaseImages();
	}

	public void rebuildSceneRes() {
		map.loadImages();
	}

	/**
	 * 载入场景：数据、地图、队伍、NPC、宝箱、副本首领、事件、音乐。pos 为入口号，小于0时主角留在原位
	 */
	private void loadScene(int sceneNum, int pos) {
		if (fightScreen != null) {
			endBattle(); // 淡出时开始、未显示的战斗不带进新场景
		}
		// gameState 0 makes run paint the loading screen.
		gameState = 0;
		isLoaded = false;
		GameData.sceneNum = (short) sceneNum;
		GameData.readSceneData(sceneNum);
		String mapPath = "/map/" + GameData.sceneFile;
		// The map is reloaded only when its path changes; setting lastSceneFilepath to null forces
		// a reload.
		if (lastSceneFilepath == null || !lastSceneFilepath.equals(mapPath)) {
			map.load(mapPath);
			lastSceneFilepath = mapPath;
		}
		spriteLayer.clear();
		fubenAv = null;
		chatSprite = null;
		inChatArea = false;
		treasureBox = null;
		inTreasureBoxArea = false;
		focusing = false;
		// The scene file is named by GameData.jlNum, not by sceneNum.
		String sceneFile = "/bin/s" + GameData.jlNum + ".bin";
		String text = Tools.readUTFFile(sceneFile);

		// 队伍
		MySprite leader = leader();
		short[] entry = null;
		if (GameData.sceneType != 1 && GameData.posSave != null) {
			entry = Tools.splitStrToShortArr(GameData.posSave[isUp && GameData.posSave.length > 1 ? 1 : 0], ",");
		} else if (pos >= 0) {
			short[][] entries = Tools.getShortLineArrEx2(text, "pos:", "posEnd", "=");
			if (entries != null && entries.length > 0) {
				entry = entries[Math.max(0, Math.min(pos - 1, entries.length - 1))];
			}
		}
		// isUp applies to one scene load only.
		isUp = false;
		if (entry != null && entry.length > 1) {
			leader.setPosition(entry[0], entry[1]);
			// A missing direction defaults to 0 (down).
			leader.changeDirect(entry.length > 2 ? entry[2] : 0);
		}
		// The follow coordinates are reset at the new spot before the team's stop positions are
		// recomputed.
		leader.initFollowCoord();
		GameData.updateTeamStopPosition();
		for (int i = 0; i < GameData.teamRoles.length; i++) {
			GameData.teamRoles[i].changeAniAct();
			spriteLayer.addSprite(GameData.teamRoles[i]);
		}
		// A flying leader moves to the fly layer after every team member has been added to the
		// ground layer.
		if (leader.inSky) {
			spriteLayer.moveGroundToFlyLayer(leader);
		}

		// NPC
		String[][] npcs = Tools.getStrLineArrEx2(text, "npc:", "npcEnd", null, "\t");
		for (int i = 0; npcs != null && i < npcs.length; i++) {
			// NPC rows need at least 5 columns; team members and killed bosses are skipped.
			if (npcs[i].length < 5) {
				continue;
			}
			int id = Tools.str2int(npcs[i][0]);
			if (isTeamId(id) || Tools.intArrContain(GameData.killedBossRoleId, id)) {
				continue;
			}
			// Phase column: -1 means every phase; otherwise the NPC appears only when
			// GameData.phase is in the list, so "2,3" shows it in phases 2 and 3. A row without
			// the sixth column appears in every phase.
			if (npcs[i].length > 5 && !npcs[i][5].trim().equals("-1")
					&& !Tools.intArrContain(Tools.splitStrToIntArr(npcs[i][5].trim(), ","), GameData.phase)) {
				continue;
			}
			MySprite npc = GameData.getSpriteById(id);
			npc.setPosition(Tools.str2int(npcs[i][1]), Tools.str2int(npcs[i][2]));
			npc.changeDirect(Tools.str2int(npcs[i][3]));
			npc.changeAniAct();
			// canMove is set from column 4 before startAutoMove.
			npc.canMove = Tools.str2int(npcs[i][4]) == 1;
			npc.startAutoMove();
			spriteLayer.addSprite(npc);
		}

		// 宝箱
		String[][] boxes = Tools.getStrLineArrEx2(text, "box:", "boxEnd", null, "\t");
		for (int i = 0; boxes != null && i < boxes.length; i++) {
			// Box rows need all 8 columns, the animation path included.
			if (boxes[i].length < 8) {
				continue;
			}
			Animate av = new Animate();
			av.readFile(boxes[i][7].trim());
			TreasureBox tb = new TreasureBox(av);
			tb.layerType = MyLayer.LAYERTYPE_TREASUREBOX;
			tb.id = Tools.str2short(boxes[i][0]);
			tb.setPosition(Tools.str2int(boxes[i][1]), Tools.str2int(boxes[i][2]));
			tb.type = Tools.str2byte(boxes[i][3]);
			tb.money = Tools.str2short(boxes[i][4]);
			tb.items = readPairs(boxes[i][5]);
			tb.equips = readPairs(boxes[i][6]);
			// Boxes already listed in openedTreasureBox load in the open state.
			if (Tools.intArrContain(GameData.openedTreasureBox, tb.id)) {
				tb.setState(TreasureBox.STATE_OPEN);
				tb.opend = 1;
			}
			spriteLayer.addSprite(tb);
		}

		// 副本首领（与 EventManager 的副本战事件同在 67 号场景）
		if (GameData.fubenBoss != null && GameData.sceneNum == 67 && GameData.bossPos != null) {
			// The boss uses the id of the first fubenBoss entry for both its animation and its
			// sprite id, at bossPos.
			MySprite boss = new MySprite(MyTools.getOnePetAv(GameData.fubenBoss[0][0], false));
			boss.id = GameData.fubenBoss[0][0];
			boss.layerType = MyLayer.LAYERTYPE_ROLE;
			boss.setPosition(GameData.bossPos[0], GameData.bossPos[1]);
			spriteLayer.addSprite(boss);
		}

		// Events are read after every sprite exists; then the sprites are sorted and the camera is
		// placed before gameState becomes 1.
		eventManager.readFile(sceneFile, GameData.phase);
		spriteLayer.sortSprite();
		updateCamera();
		playBackMusic();
		state = 2;
		isLoaded = true;
		gameState = 1;
	}

	/** "id,数量|id,数量" → {{id,数量},..}；-1 或空为 null */
	private static short[][] readPairs(String s) {
		// "3,2|7,1" gives {{3,2},{7,1}}; equipment like "5|9" gives one-element groups {{5},{9}}.
		if (s == null || s.trim().equals("-1") || s.trim().length() == 0) {
			return null;
		}
		String[] parts = Tools.splitStr(s.trim(), "|");
		short[][] r = null;
		for (int i = 0; parts != null && i < parts.length; i++) {
			r = Tools.addToShortArr2(r, Tools.splitStrToShortArr(parts[i], ","));
		}
		return r;
	}

	private static boolean isTeamId(int id) {
		for (int i = 0; GameData.teamRoles != null && i < GameData.teamRoles.length; i++) {
			if (GameData.teamRoles[i].id == id) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- 音乐

	public void playBackMusic() {
		String m = GameData.sceneMusic;
		// An empty or "-1" music name starts nothing, and the current music is not stopped.
		if (m != null && m.length() > 0 && !m.equals("-1")) {
			Main.self.playMusic("/music/" + m + ".mid", -1, Config.musicVolumn);
		}
	}

	public void stopBackMusic() {
		Main.self.stopMusic();
	}

	// ---------------------------------------------------------------- 每帧

	public void run(Graphics g) {
		// state 3 (the ending) bypasses every gameState.
		if (state == 3) {
			paintEnding(g);
			return;
		}
		// A pending new game is loaded from here, after the loading screen has been drawn this
		// frame.
		if (gameState == 0) {
			paintLoading(g);
			if (isNewGame) {
				isNewGame = false;
				newGame();
			}
			return;
		}
		// Events run once per frame before the state's own update in every gameState except 0.
		eventManager.executeEvent();
		switch (gameState) {
		case 1:
			updateMap();
			paintMap(g);
			break;
		case 2:
			updateSprites(false);
			paintMap(g);
			if (chatBoard != null) {
				chatBoard.paint(g);
			}
			break;
		case 3:
			updateSprites(false);
			paintMap(g);
			paintMessage(g);
			break;
		case 4:
			g.setColor(0);
			g.fillRect(0, 0, Config.screenSize[0], Config.screenSize[1]);
			if (systemBoard != null) {
				systemBoard.paint(g);
			}
			break;
		case 5:
			if (fightScreen != null) {
				fightScreen.update();
			}
			if (fightScreen != null) {
				// 战斗区域 battleWidth×battleHeight 居中，FightScreen 在其原点上绘制
				g.translate(battleX(), battleY());
				fightScreen.paint(g);
				g.translate(-battleX(), -battleY());
			}
			break;
		case 7:
			if (sms != null) {
				sms.paint(g);
			}
			break;
		case 8:
			paintMap(g);
			paintPrize(g);
			break;
		case 9:
			paintMap(g);
			paintTaskOffer(g);
			break;
		case 10:
			paintOrder(g);
			break;
		default:
			break;
		}
		// The fade and touch overlays draw on top of every state.
		fadeeffect.paint(g);
		Touch.paint(g);
	}

	/** 地图上的操作：行走、NPC、事件触发、对话与宝箱检测、变身、任务完成检查 */
	private void updateMap() {
		MySprite leader = leader();
		if (state != 2 || leader == null) {
			return;
		}
		Touch.addSevenTouch((byte) 0);
		int dir = heldDirection();
		// Walking needs a held direction, both key flags, no chapter text and no auto-playing
		// event.
		if (dir >= 0 && keyCt && keyMask && !showChap && !eventManager.inEventAutoPlay) {
			leader.changeDirect(dir);
			int ox = leader.xPosition, oy = leader.yPosition;
			leader.move();
			if (gameState == 1 && (ox != leader.xPosition || oy != leader.yPosition)) { // 这一步遇敌后不再更新跟随轨迹
				leader.renewFollowCoord();
			}
			walking = true;
		} else if (walking) {
			walking = false;
			for (int i = 0; i < GameData.teamRoles.length; i++) {
				GameData.teamRoles[i].changeAniAct();
			}
		}
		if (gameState != 1) {
			return; // 遇敌
		}
		// NPCs wander only in gameState 1; dialogue and message states update sprites without
		// wandering.
		updateSprites(true);
		// Auto events test the leader's type-1 block and manual events its chat area; the talkable
		// role and, on the ground only, a touched treasure box are stored for the controller.
		eventManager.checkAutoEvent(leader.getBlock(1));
		eventManager.checkManualEvent(leader.getChatArea());
		chatSprite = leader.getCanChatRole(leader);
		inChatArea = chatSprite != null;
		treasureBox = leader.inSky ? null : leader.getTouchedTreasureBox(leader);
		inTreasureBoxArea = treasureBox != null;
		// Transformation is a one-shot request, cleared before it is carried out.
		if (bianXing) {
			bianXing = false;
			Controller.gotoBiangXing(bianType);
		}
		// Task completion is checked every 16th SceneCanvas step and never during auto-play.
		if (SceneCanvas.self.threadStep % 16 == 0 && !eventManager.inEventAutoPlay) {
			for (int i = 0; GameData.teamTask != null && i < GameData.teamTask.length; i++) {
				if (!GameData.teamTask[i].isFinish) {
					GameData.teamTask[i].checkTaskFinish();
				}
			}
		}
	}

	/** 最后按下且仍按着的方向键 → MySprite 方向，无则 -1 */
	private static int heldDirection() {
		// Scans pressedKey from the end, so the most recently pressed direction wins; codes 1, 6,
		// 2 and 5 map to up, down, left and right, and other codes are skipped.
		int[] keys = SceneCanvas.self.pressedKey;
		for (int i = keys == null ? -1 : keys.length - 1; i >= 0; i--) {
			switch (keys[i]) {
			case 1:
				return MySprite.DIR_UP;
			case 6:
				return MySprite.DIR_DOWN;
			case 2:
				return MySprite.DIR_LEFT;
			case 5:
				return MySprite.DIR_RIGHT;
			}
		}
		return -1;
	}

	/** 指令走动、动作播放，wander 时 NPC 自由走动 */
	private void updateSprites(boolean wander) {
		MySprite leader = leader();
		// Both the ground and the fly layer are scanned, and only live role layers move. A command
		// walk takes priority over wandering, a leader moved by one extends the follow trail as
		// manual walking does, and act animations advance every second step.
		for (int n = 0; n < 2; n++) {
			MyLayer[] layers = n == 0 ? spriteLayer.sprites : spriteLayer.flySprites;
			for (int i = 0; layers != null && i < layers.length; i++) {
				if (layers[i] == null || layers[i].deleted || layers[i].layerType != MyLayer.LAYERTYPE_ROLE) {
					continue;
				}
				MySprite s = (MySprite) layers[i];
				if (s.inCommandWalk) {
					int ox = s.xPosition, oy = s.yPosition;
					s.commandWalk();
					if (s == leader && (ox != s.xPosition || oy != s.yPosition)) {
						leader.renewFollowCoord();
					}
				} else if (wander) {
					s.autoMove();
				}
				if (s.inActPlaying && SceneCanvas.self.threadStep % 2 == 0) {
					s.actPlay();
				}
			}
		}
	}

	/** 镜头跟随主角，或切换焦点时移向焦点 */
	private void updateCamera() {
		int vw = Config.screenSize[0], vh = Config.screenSize[1];
		MySprite leader = leader();
		// Regaining drops the focus point, so the camera eases back to the leader.
		if (isRegain) {
			focusing = false;
		}
		int cx = focusing ? focusX : leader.xPosition;
		int cy = focusing ? focusY : leader.yPosition;
		// The target centres the leader or focus point, clamped to the map; a map smaller than the
		// screen is centred by the offset and the window stays 0. Screen 240 wide with a 640 map
		// gives windowX 0 for leader x 100 and 400 for x 600.
		sceneXOffset = groundWidth < vw ? (vw - groundWidth) / 2 : 0;
		sceneYOffset = groundHeight < vh ? (vh - groundHeight) / 2 : 0;
		int wx = groundWidth < vw ? 0 : Math.max(0, Math.min(groundWidth - vw, cx - vw / 2));
		int wy = groundHeight < vh ? 0 : Math.max(0, Math.min(groundHeight - vh, cy - vh / 2));
		// While focusing or regaining, the window moves at most 8 pixels per axis per call, and
		// arrival continues the waiting script; otherwise it snaps to the target.
		if (focusing || isRegain) {
			windowX = approach(windowX, wx, 8);
			windowY = approach(windowY, wy, 8);
			if (windowX == wx && windowY == wy) {
				if (focusWait) {
					focusWait = false;
					eventManager.nextScript(5);
				}
				if (isRegain) {
					isRegain = false;
					eventManager.nextScript(5);
				}
			}
		} else {
			windowX = wx;
			windowY = wy;
		}
	}

	/**
	 * Steps v toward target by at most step without overshooting: (0,20,8) gives 8, then 16, then
	 * 20.
	 */
	private static int approach(int v, int target, int step) {
		return v < target ? Math.min(target, v + step) : Math.max(target, v - step);
	}

	// ---------------------------------------------------------------- 绘制

	private void paintMap(Graphics g) {
		int w = Config.screenSize[0], h = Config.screenSize[1];
		g.setClip(0, 0, w, h);
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		if (leader() == null) {
			return;
		}
		// The camera is updated on each painted map frame, so it follows the leader in every state
		// that paints the map.
		updateCamera();
		mapYOffset = cityShock ? SceneCanvas.self.shock : 0;
		// Drawing order: back map layers, the dungeon animation, sorted sprites, front map layers,
		// debug event blocks, effects, chapter text, task message.
		int x = sceneXOffset, y = mapYOffset + sceneYOffset;
		map.paintBackLayers(g, x, y);
		if (fubenAv != null) {
			// fubenAv is placed by world coordinates minus the window and advances every second
			// step.
			fubenAv.paint(g, fubenX + x - windowX, fubenY + y - windowY);
			if (SceneCanvas.self.threadStep % 2 == 0) {
				fubenAv.nextFrame(true);
			}
		}
		spriteLayer.sortSprite();
		spriteLayer.paint(g, x, y);
		map.paintFrontLayers(g, x, y);
		if (Config.debug) {
			// Event blocks are drawn in world coordinates by translating to the window origin and
			// back.
			g.translate(x - windowX, y - windowY);
			eventManager.paintEventBlock(g);
			g.translate(windowX - x, windowY - y);
		}
		paintEffects(g);
		if (showChap) {
			drawchap.paint(g);
			// The clip is reset after drawchap so the task message is drawn over the whole screen.
			g.setClip(0, 0, w, h);
		}
		if (taskMsg != null) {
			for (int i = 0; i < taskMsg.length; i++) {
				Tools.drawFontWithShadow(g, taskMsg[i], w / 2, 4 + i * Tools.FONT_ROW_SPACE, 0xffff00, 0,
						Graphics.HCENTER | Graphics.TOP);
			}
			// One count per paintMap call, so 60 lasts 60 map frames.
			if (--taskMsgTime <= 0) {
				taskMsg = null;
			}
		}
	}

	/** 下雨、拉屏、黑屏、闪烁、休息、特写动画、清除首领；每个效果结束时让脚本继续 */
	private void paintEffects(Graphics g) {
		// Each scripted effect advances one step per call and calls nextScript(5) once when it
		// completes.
		int w = Config.screenSize[0], h = Config.screenSize[1];
		if (rain != null) {
			g.setColor(0xb0c8ff);
			for (int i = 0; i < rain.length; i++) {
				// Drops move 12 down and 3 left per frame and respawn just above the top when they
				// leave, spread across w + h/4 pixels.
				g.drawLine(rain[i][0], rain[i][1], rain[i][0] - 3, rain[i][1] + 9);
				rain[i][0] -= 3;
				rain[i][1] += 12;
				if (rain[i][1] > h || rain[i][0] < 0) {
					rain[i][0] = (short) (Math.abs(random.nextInt()) % (w + h / 4));
					rain[i][1] = (short) -(Math.abs(random.nextInt()) % 40);
				}
			}
			// The rain script continues after the first drawn frame while the rain keeps falling.
			if (rainWait) {
				rainWait = false;
				eventManager.nextScript(5);
			}
		}
		// laNum stays at maxLaNum after screenLa ends, so the bars remain until reScreen shrinks
		// them.
		if (screenLa) {
			laNum += 2;
			if (laNum >= maxLaNum) {
				laNum = maxLaNum;
				screenLa = false;
				eventManager.nextScript(5);
			}
		} else if (reScreen) {
			laNum -= 2;
			if (laNum <= 0) {
				laNum = 0;
				reScreen = false;
				eventManager.nextScript(5);
			}
		}
		g.setColor(0);
		if (laNum > 0) {
			g.fillRect(0, 0, w, laNum);
			g.fillRect(0, h - laNum, w, laNum);
		}
		if (blackScreen) {
			blackH += 8;
			// The bars stop at half the height rounded up so they meet: h 320 gives 160 each, and
			// 321 gives 161.
			if (blackH >= (h + 1) / 2) {
				blackH = (h + 1) / 2;
				blackScreen = false;
				eventManager.nextScript(5);
			}
		} else if (openBlackScreen) {
			blackH -= 8;
			if (blackH <= 0) {
				blackH = 0;
				openBlackScreen = false;
				eventManager.nextScript(5);
			}
		}
		if (blackH > 0) {
			g.setColor(0);
			g.fillRect(0, 0, w, blackH);
			g.fillRect(0, h - blackH, w, blackH);
		}
		if (Screenflick) {
			// With a count of 16, 8 of the frames are white.
			if (battleCounter % 2 == 1) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, w, h);
			}
			if (--battleCounter <= 0) {
				Screenflick = false;
				eventManager.nextScript(5);
			}
		}
		if (sleeping) {
			g.setColor(0);
			g.fillRect(0, 0, w, h);
			g.setColor(0xffffff);
			g.drawString("Zzz...", w / 2, h / 2, Graphics.HCENTER | Graphics.BASELINE);
			if (--sleepCounter <= 0) {
				sleeping = false;
				eventManager.nextScript(5);
			}
		}
		if (closeAv != null) {
			closeAv.paint(g, closeX, closeY);
			if (SceneCanvas.self.threadStep % 2 == 0) {
				// The close-up plays through once: after its last frame has been shown it is
				// dropped and the script continues; it advances every second step.
				if (closeAv.getFrame() >= closeAv.getFrameLength() - 1) {
					closeAv = null;
					eventManager.nextScript(5);
				} else {
					closeAv.nextFrame(false);
				}
			}
		}
		if (flashSprite != null) {
			// Visibility toggles each frame; at 0 the sprite is removed and its id added once to
			// killedBossRoleId, so loadScene skips it from then on.
			flashSprite.visible = flashCounter % 2 == 0;
			if (--flashCounter <= 0) {
				spriteLayer.removeSprite(flashSprite);
				spriteLayer.sortSprite();
				spriteLayer.clearDeleted();
				if (!Tools.intArrContain(GameData.killedBossRoleId, flashSprite.id)) {
					GameData.killedBossRoleId = Tools.addToShortArr(GameData.killedBossRoleId, flashSprite.id);
				}
				flashSprite = null;
				eventManager.nextScript(5);
			}
		}
	}

	/** 画一个带边框的信息框和若干行文字 */
	private static void drawBox(Graphics g, String[] lines, int from, int count, int y) {
		int w = Config.screenSize[0];
		// The box fits count rows plus 12 pixels of padding; lines start at index from and stop at
		// the end of the array.
		int h = count * Tools.FONT_ROW_SPACE + 12;
		MyTools.drawInsideFrame(g, null, 10, y, w - 20, h, false, 0xd7861b, true);
		g.setColor(0);
		for (int i = 0; lines != null && i < count && from + i < lines.length; i++) {
			g.drawString(lines[from + i], 18, y + 6 + i * Tools.FONT_ROW_SPACE, Graphics.LEFT | Graphics.TOP);
		}
	}

	private void paintMessage(Graphics g) {
		if (msg == null) {
			return;
		}
		// Lines are wrapped again only when msg is a new array; curNote picks the first line
		// shown.
		if (curBuyOkInfotext == null || curBuyOkInfotext.source != msg) {
			// 同对话框：提示框显示时隐藏方向键和返回键，免得盖住文字
			VKey.show_cancel = false;
			VKey.show_ok = true;
			VKey.showFour_Direction = false;
			curBuyOkInfotext = new InfoText();
			curBuyOkInfotext.source = msg;
			for (int i = 0; i < msg.length; i++) {
				String[] l = Tools.splitStringByWidth(msg[i], Config.screenSize[0] - 36);
				for (int j = 0; l != null && j < l.length; j++) {
					curBuyOkInfotext.textSplitArr = Tools.addToStrArr(curBuyOkInfotext.textSplitArr, l[j]);
				}
			}
		}
		// The box sits 8 pixels above the bottom and is sized for showMsnCow rows.
		int h = showMsnCow * Tools.FONT_ROW_SPACE + 12;
		drawBox(g, curBuyOkInfotext.textSplitArr, Math.max(0, curNote), showMsnCow, Config.screenSize[1] - h - 8);
	}

	/** 副本奖励（gameState 8）：rateArr 0种类 1..数值，左软键领取 */
	private void paintPrize(Graphics g) {
		String prize = "";
		if (rateArr != null) {
			if (rateArr[0] == 1) {
				// Item names are read on demand when they are not loaded yet.
				if (GameData.itemLib == null) {
					GameData.readItemData();
				}
				int site = GameData.getItemSite(rateArr[1]);
				prize = (site >= 0 ? GameData.itemLib[site] : "道具") + " x" + rateArr[2];
			} else if (rateArr[0] == 2) {
				Equip.readEquipData();
				int site = GameData.getEquipSite(rateArr[1]);
				prize = site >= 0 ? Equip.equipLib[site] : "装备";
			} else if (rateArr[0] == 3) {
				prize = "金钱 " + rateArr[1];
			} else if (rateArr[0] == 4) {
				prize = "宠物 " + Tools.strNull(petName);
			}
		}
		drawBox(g, new String[] { "副本奖励", prize, "左软键领取  右软键放弃" }, 0, 3, Config.screenSize[1] / 2 - 30);
	}

	/** 任务领取（gameState 9）：taskState 1 看说明，2 确认接受 */
	private void paintTaskOffer(Graphics g) {
		// The task is looked up again only when gameTaskId changes, which also resets the note
		// scroll.
		if (offerTask == null || offerTask.id != gameTaskId) {
			offerTask = GameData.getTaskManageById(gameTaskId, -1);
			MyTools.scrollNote_UpAndDown_renew();
		}
		int w = Config.screenSize[0];
		int top = 20;
		int h = Config.screenSize[1] - 40;
		MyTools.drawInsideFrame(g, null, 10, top, w - 20, h, false, 0xd7861b, true);
		g.setColor(0);
		g.drawString(offerTask.taskName, w / 2, top + 6, Graphics.HCENTER | Graphics.TOP);
		if (taskState == 1) {
			String[] note = Tools.splitStringByWidth(offerTask.taskNote, w - 40);
			if (note != null) {
				// Rows left for the note after the title, the footer and the padding, at least 1.
				int rows = (h - 3 * Tools.FONT_ROW_SPACE - 12) / Tools.FONT_ROW_SPACE;
				MyTools.scrollNote_UpAndDown(g, note, 20, top + 8 + Tools.FONT_ROW_SPACE, w - 40, 30,
						Math.max(1, rows), 0, null, false);
			}
			g.setColor(0);
			g.drawString("左软键继续  右软键离开", w / 2, top + h - 6, Graphics.HCENTER | Graphics.BOTTOM);
		} else {
			g.drawString("是否接受任务？", w / 2, top + h / 2, Graphics.HCENTER | Graphics.BASELINE);
			g.drawString("左软键接受  右软键拒绝", w / 2, top + h - 6, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	/** 订购图片（gameState 10） */
	private void paintOrder(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Config.screenSize[0], Config.screenSize[1]);
		Image img = Pool.getImageFromPool("/pic/order.jpg");
		if (img != null) {
			g.drawImage(img, Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	private void paintLoading(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Config.screenSize[0], Config.screenSize[1]);
		g.setColor(0xffffff);
		// GameData.tipRand picks the tip modulo the number of tips; without tips an empty line is
		// drawn.
		String tip = GameData.loadTips != null && GameData.loadTips.length > 0
				? GameData.loadTips[GameData.tipRand % GameData.loadTips.length] : "";
		g.drawString("载入中...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString(tip, Config.screenSize[0] / 2, Config.screenSize[1] - 8, Graphics.HCENTER | Graphics.BOTTOM);
	}

	private void paintEnding(Graphics g) {
		g.setClip(0, 0, Config.screenSize[0], Config.screenSize[1]);
		g.setColor(0);
		g.fillRect(0, 0, Config.screenSize[0], Config.screenSize[1]);
		if (drawchap.storyArr != null) {
			drawchap.paint(g);
			g.setClip(0, 0, Config.screenSize[0], Config.screenSize[1]);
		} else {
			g.setColor(0xffffff);
			g.drawString("全剧终", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.HCENTER | Graphics.BASELINE);
		}
	}

	/** 结局字幕：story.bin 的 Story&lt;endingNum&gt; 段向上滚动 */
	public void loadGameWinRes() {
		drawchap.ToDrawChap(endingNum, 0, 0, Config.screenSize[1], 1);
	}

	// ---------------------------------------------------------------- 按键、触屏

	public void keyPressed(int key) {
		if (state == 3) {
			// During the ending, keys do nothing until the scrolling story is done (storyArr
			// null); then the game returns to the title and all data is cleared.
			if (drawchap.storyArr == null) {
				// 结局之后回到标题
				state = 0;
				gameState = 0;
				stopBackMusic();
				Main.self.showCover();
				GameData.clearAllData();
				if (Config.playMusic) {
					Main.self.playMusic(MyConfig.TitlesMusic, -1, Config.musicVolumn);
				}
			}
			return;
		}
		// Input goes to the menu, battle or SMS handler by gameState, and every other state goes
		// to Controller.
		if (gameState == 4) {
			SystemMenuController.keyPressed(key);
		} else if (gameState == 5) {
			if (fightScreen != null) {
				fightScreen.processKeyEvent(key);
			}
		} else if (gameState == 7) {
			if (sms != null) {
				sms.keypressed(key);
			}
		} else {
			Controller.keyPressed(key);
		}
	}

	/**
	 * The left edge that centres the battle area, e.g. canvas 240 and battle 176 give 32.
	 */
	private static int battleX() {
		return (SceneCanvas.self.width - FightScreen.battleWidth) / 2;
	}

	private static int battleY() {
		return (SceneCanvas.self.height - FightScreen.battleHeight) / 2;
	}

	public void pointerPressed(int x, int y) {
		if (gameState == 4) {
			SystemMenuController.pointerPressed(x, y);
		} else if (gameState == 5) {
			if (fightScreen != null) {
				// Touch points are moved into the battle area's coordinates, matching the
				// translate in run.
				fightScreen.pointerPressed(x - battleX(), y - battleY());
			}
		} else if (gameState == 7) {
			if (sms != null) {
				sms.pointerPressed(x, y);
			}
		} else if (gameState == 1 && state == 2 && keyMask) {
			// On the map, taps only trigger the seven and nine commands.
			TouchCmd cmd = Touch.checkTouchedCmd(x, y);
			if (cmd != null && cmd.act == Touch.CMD_SEVEN) {
				Controller.pressSevenKey();
			} else if (cmd != null && cmd.act == Touch.CMD_NINE) {
				Controller.pressNineKey();
			}
		}
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	// ---------------------------------------------------------------- 对话

	/** 脚本 “对话”：script[start..] 为对话行 */
	public void doChat(String[] script, int start) {
		if (chatBoard == null) {
			chatBoard = new ChatMenu();
			chatBoard.baseInit();
		}
		// Copies the script lines from start on; a start past the end gives an empty dialogue.
		String[] arr = new String[Math.max(0, script.length - start)];
		System.arraycopy(script, start, arr, 0, arr.length);
		chatBoard.chatArr = arr;
		chatBoard.msgPoint = 0;
		chatBoard.chatSprite = eventManager.eventObj != null ? eventManager.eventObj.chatSprite : null;
		MySprite npc = chatBoard.chatSprite;
		MySprite leader = leader();
		// The NPC keeps its old direction, stops wandering and faces the leader: currentDirect ^ 1
		// swaps 0↔1 (down/up) and 2↔3 (left/right).
		if (npc != null && leader != null && npc != leader) {
			npc.prevDirect = npc.currentDirect;
			npc.stopAutoMove();
			npc.changeDirect(leader.currentDirect ^ 1);
			npc.changeAniAct();
		}
		chatBoard.init();
		chatBoard.visible = true;
		gameState = 2;
	}

	/** 关闭对话框，脚本继续 */
	public void closeChat() {
		if (chatBoard != null) {
			chatBoard.close();
			chatBoard = null;
		}
	}

	/** 场景中编号为 id 的人物；同时把对话框的指向位置设为它脚下的屏幕坐标 */
	public MySprite getIdRole(int id) {
		MySprite r = spriteLayer.getRole(id);
		if (r != null && chatBoard != null) {
			// The foot point in screen coordinates, using the same offsets as paintMap.
			chatBoard.drawX = r.xPosition + sceneXOffset - windowX;
			chatBoard.drawY = r.yPosition + mapYOffset + sceneYOffset - windowY;
		}
		return r;
	}

	public MySprite getSpriteFromSceneById(int id) {
		return spriteLayer.getRole(id);
	}

	/** 脚本走动：dir 小于4 时向 dir 走 a 像素，否则走到 (a,b) 后转向 c */
	public void doWalk(MySprite sprite, int dir, int speed, int a, int b, int c) {
		sprite.speed = (byte) speed;
		if (dir < 4) {
			sprite.walkToFront(a, dir);
		} else {
			sprite.walkTo(a, b, c);
		}
	}

	public void startAllNpcAutoWalk() {
		for (int i = 0; spriteLayer.sprites != null && i < spriteLayer.sprites.length; i++) {
			MyLayer l = spriteLayer.sprites[i];
			// Team members are excluded even though they are role layers.
			if (l != null && l.layerType == MyLayer.LAYERTYPE_ROLE && !isTeamId(l.id)) {
				((MySprite) l).startAutoMove();
			}
		}
	}

	// ---------------------------------------------------------------- 战斗

	/**
	 * 脚本战斗：script[start..] 用 | 连起来后每3个数一组：敌人编号|等级|是否显示(1显示，0隐藏)。
	 * 有指定敌人的为首领战（有开场对话，不能逃跑），否则按场景随机敌人
	 */
	public void doBattle(String[] script, int start) {
		StringBuffer sb = new StringBuffer();
		for (int i = start; i < script.length; i++) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(script[i]);
		}
		// Lines are joined with '|' so groups may span lines: "12|5|1" and "13|5|0" give enemys
		// {12,13}, lv {5,5} and visible {1,0}. An incomplete trailing group is ignored, and with
		// no full group the battle uses random enemies.
		int[] v = Tools.splitStrToIntArr(sb.toString(), "|");
		short[] enemys = null, lv = null, visible = null;
		for (int i = 0; v != null && i + 2 < v.length; i += 3) {
			enemys = Tools.addToShortArr(enemys, v[i]);
			lv = Tools.addToShortArr(lv, v[i + 1]);
			visible = Tools.addToShortArr(visible, v[i + 2]);
		}
		startBattle(enemys, lv, visible, enemys != null);
	}

	/** 踩地遇敌；换场景淡入淡出时不遇敌 */
	public void gotoBattle(boolean bossBattle) {
		if (fadeeffect.inFading()) {
			return;
		}
		startBattle(null, null, null, bossBattle);
	}

	private void startBattle(short[] enemys, short[] lv, short[] visible, boolean boss) {
		FightScreen fs = new FightScreen();
		fs.enemys = enemys;
		// When checkAllowBattle refuses, nothing else changes and no battle starts.
		if (!fs.checkAllowBattle()) {
			return;
		}
		// Map images are released first when Config.unloadBeforeBattle is set.
		if (Config.unloadBeforeBattle) {
			clearResource();
		}
		inBattleLoading = true;
		walking = false;
		fs.roles = GameData.getBattleTeam();
		fs.assignEnemyLv = lv;
		fs.enemyVisible = visible;
		fs.bossBattle = boss;
		fs.stage = 28;
		fightScreen = fs;
		gameState = 5;
		fs.start();
	}

	/** 战斗结束回到地图；fubenBattle 留给调用者读取 */
	public void endBattle() {
		if (fightScreen != null) {
			fightScreen.release();
		}
		fightScreen = null;
		inBattleLoading = false;
		gameState = 1;
		teachMode = false;
		commonBattle = false;
		// Battle flags are cleared so the next battle starts from defaults.
		eventManager.mustLose = false;
		inGame = true;
		for (int i = 0; GameData.teamRoles != null && i < GameData.teamRoles.length; i++) {
			GameData.teamRoles[i].changeAniAct();
		}
	}

	/** 主角经验达到升级线时升一级，经验清零；roleUp 表示是否升了级 */
	public void checkRoleUp(MySprite role) {
		roleUp = false;
		// [1] is experience, [2] the threshold, [0] the level, and [15] receives the old
		// threshold. The next threshold for lv = level + 1 is lv³/2 + lv², so level 4 → lv 5 gives
		// 62 + 25 = 87. Experience becomes 0, which ends the loop after one pass; [3] and [5] are
		// refilled from [10] and [11] as in reliveRoleId.
		while (role.statusData[2] > 0 && role.statusData[1] >= role.statusData[2]) {
			roleUp = true;
			role.statusData[0]++;
			role.statusData[15] = role.statusData[2];
			int lv = role.statusData[0] + 1;
			role.statusData[2] = lv * lv * lv / 2 + lv * lv;
			role.statusData[1] = 0;
			GameData.updateSprite(role);
			role.statusData[3] = role.statusData[10];
			role.statusData[5] = role.statusData[11];
		}
	}

	/** 宠物经验达到升级线时升一级，经验清零 */
	public void checkPetsUp(PetData[] pets) {
		for (int i = 0; pets != null && i < pets.length; i++) {
			PetData p = pets[i];
			// Same scheme for pets: [13] experience, [14] threshold, [0] level, [15] old
			// threshold, with [1] and [4] refilled from [2] and [5].
			while (p != null && p.petStData[14] > 0 && p.petStData[13] >= p.petStData[14]) {
				GameData.uiPetUpgrade(p);
				p.petStData[0]++;
				p.petStData[15] = p.petStData[14];
				int lv = p.petStData[0] + 1;
				p.petStData[14] = lv * lv * lv / 2 + lv * lv;
				p.petStData[13] = 0;
				p.petStData[1] = p.petStData[2];
				p.petStData[4] = p.petStData[5];
			}
		}
	}

	/** 在地图上方显示几秒的提示（不阻断操作）；null 忽略 */
	public void showTaskMsg(String[] lines) {
		if (lines != null) {
			taskMsg = lines;
			// Shown for 60 map frames.
			taskMsgTime = 60;
		}
	}

	/** 复活队伍中编号为 id 的角色（血、蓝补满） */
	public void reliveRoleId(int id) {
		for (int i = 0; GameData.teamRoles != null && i < GameData.teamRoles.length; i++) {
			MySprite r = GameData.teamRoles[i];
			if (r.id == id && r.statusData != null) {
				r.statusData[3] = r.statusData[10];
				r.statusData[5] = r.statusData[11];
			}
		}
		eventManager.nextScript(0);
	}

	/** 清除首领/敌人：人物闪烁后从场景消失，记入 killedBossRoleId 不再出现 */
	public void bossFlash(int id) {
		flashSprite = getSpriteFromSceneById(id);
		flashCounter = 16;
		// A missing sprite continues the script at once; otherwise paintEffects continues it when
		// the flash ends.
		if (flashSprite == null) {
			eventManager.nextScript(0);
		}
	}

	// ---------------------------------------------------------------- 商店与菜单

	/** 买道具/买装备：商店编号 id；技能学习：技能店 id，arg 为学习类别(1、2角色，4宠物) */
	public void enterShop(String type, int id, int arg) {
		byte op, shop;
		// Learning and both buying types open the status board with their own opState/shopState
		// pair.
		if (type.equals("技能学习")) {
			op = 14;
			shop = 2;
			SystemMenu.studyType = arg;
		} else if (type.equals("买道具")) {
			op = 15;
			shop = 0;
		} else if (type.equals("买装备")) {
			op = 15;
			shop = 1;
		} else {
			// 装备合成、镶嵌没有独立的商店画面
			eventManager.nextScript(0);
			return;
		}
		// systemBoard is used right after showStatusBoard, which must leave it set.
		Controller.showStatusBoard();
		SystemMenu.opState = op;
		SystemMenu.shopState = shop;
		systemBoard.readShopData(id);
		systemBoard.init();
	}

	/** 寄/取宠物：没有这样的画面，脚本直接继续 */
	public void enterPetMail(String type) {
		eventManager.nextScript(0);
	}

	public void enterTj() {
		SystemMenu.opState = 8;
	}

	// ---------------------------------------------------------------- 脚本画面效果

	public void showChapters(int num, int x, int y, int h, int way) {
		drawchap.ToDrawChap(num, x, y, h, way);
		showChap = true;
	}

	/** 特写动画：在屏幕 (x,y) 播放 path 的动作 act 一遍 */
	public void dopalyav(String path, int x, int y, int act) {
		closeAv = new Animate();
		// The animation is drawn in screen coordinates, not world coordinates, from frame 0 of
		// act.
		closeAv.readFile(path);
		closeAv.setAct(act);
		closeAv.setFrame(0);
		closeX = x;
		closeY = y;
	}

	/** 切换焦点：镜头移到以世界点 (x,y) 为中心 */
	public void dofreeScroll(int x, int y) {
		// updateCamera eases to the point; focusWait continues the script on arrival, and a later
		// regain returns the camera to the leader.
		focusX = x;
		focusY = y;
		focusing = true;
		focusWait = true;
		isRegain = false;
	}

	public void showRain() {
		int w = Config.screenSize[0], h = Config.screenSize[1];
		// 40 drops scattered over the whole screen height at the start.
		rain = new short[40][2];
		for (int i = 0; i < rain.length; i++) {
			rain[i][0] = (short) (Math.abs(random.nextInt()) % (w + h / 4));
			rain[i][1] = (short) (Math.abs(random.nextInt()) % h);
		}
		rainCt = true;
		// rainWait makes the script continue after the first rain frame.
		rainWait = true;
	}
}
