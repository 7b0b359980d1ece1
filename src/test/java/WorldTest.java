import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 6-11 and 14 in the village, played in story order from the title's 开始游戏 in one running game:
 * new game and opening with the companion joining, walking, talking, the shrine event, the hunter's
 * task, the box, fly and mount refused, the exit to the field and back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {

	static Game g() {
		return SceneCanvas.self.game;
	}

	static MySprite hero() {
		return GameData.teamRoles[GameData.firstRoleIndex];
	}

	static boolean idle() {
		return g().gameState == 1 && !g().eventManager.inEventAutoPlay && !g().fadeeffect.inFading();
	}

	/** Holds a direction until the hero is within 4 px of target on that axis, stops moving or the map leaves gameState 1. */
	static void go(int key, int target) {
		boolean h = key == Emu.LEFT || key == Emu.RIGHT;
		int stuck = 0;
		long end = System.currentTimeMillis() + 20000;
		while (stuck < 6 && System.currentTimeMillis() < end && g().gameState == 1) {
			int p = h ? hero().xPosition : hero().yPosition;
			if (Math.abs(target - p) < 4) {
				break;
			}
			SceneCanvas.self.keyPressed(key); // again, in case an alert swallowed it
			Emu.frames(1);
			int q = h ? hero().xPosition : hero().yPosition;
			stuck = q == p ? stuck + 1 : 0;
		}
		SceneCanvas.self.keyReleased(key);
		Emu.frames(2);
	}

	/** Presses fire until the condition holds. */
	static void fireUntil(String what, Emu.Cond c) {
		for (int i = 0; i < 80 && !c.ok(); i++) {
			Emu.key(Emu.FIRE);
		}
		assertTrue(what, c.ok());
	}

	static void touch(int x, int y, int frames) {
		SceneCanvas.self.pointerPressed(x, y);
		Emu.frames(frames);
		SceneCanvas.self.pointerReleased(x, y);
		Emu.frames(2);
	}

	static void newGame() {
		Emu.toTitleMenu();
		Emu.key(Emu.FIRE); // 开始游戏
		Emu.waitFor("village", () -> g() != null && g().isLoaded && GameData.sceneNum == 1);
	}

	@Test
	public void t01_job06_newGameShowsVillageTeamAndOpeningStory() {
		newGame();
		assertEquals(1, GameData.teamRoles.length);
		assertEquals(1, hero().id);
		assertEquals(320, hero().xPosition);
		assertEquals(240, hero().yPosition);
		assertNotNull(g().getSpriteFromSceneById(3));
		Emu.waitFor("chapter title", () -> g().showChap);
		assertEquals("第一章　山村", g().drawchap.storyArr[0]);
		assertEquals("云天的旅程从这里开始", g().drawchap.storyArr[1]);
		int attack = hero().statusData[MySprite.STATUS_ATTACK];
		// keys do not walk while the story plays
		Emu.hold(Emu.DOWN, 5);
		assertEquals(240, hero().yPosition);
		Emu.key(Emu.RSK); // closes the chapter title
		assertFalse(g().showChap);
		Emu.waitFor("elder talks", () -> g().gameState == 2 && g().chatBoard != null);
		assertEquals("$3.云天，你终于醒了。", g().chatBoard.chatArr[0]);
		fireUntil("the elder's sword", () -> g().gameState == 3);
		assertEquals(attack + 15, hero().statusData[MySprite.STATUS_ATTACK]);
		fireUntil("companion comes", () -> g().gameState == 2 && g().chatBoard.chatArr[0].startsWith("$2."));
		assertTrue(Math.abs(292 - g().getSpriteFromSceneById(2).xPosition) <= 3); // she walked up to the hero
		fireUntil("joined", () -> g().gameState == 3);
		assertEquals("青儿加入了队伍。", g().msg[0]);
		assertEquals(2, GameData.teamRoles.length);
		assertEquals(2, GameData.teamRoles[1].id);
		fireUntil("opening over", WorldTest::idle);
		assertTrue(Tools.intArrContain(GameData.finishedEvent, 101));
		assertEquals(320, GameData.teamRoles[1].xPosition); // placed behind the hero, who faces up
		assertTrue(GameData.teamRoles[1].yPosition > 240);
	}

	@Test
	public void t02_job07_walkingCollisionCameraKeypadAndWanderer() {
		MySprite villager = g().getSpriteFromSceneById(8);
		int x0 = villager.xPosition, y0 = villager.yPosition;
		go(Emu.DOWN, 1000); // down the road to the south wall
		assertEquals(464, hero().yPosition);
		assertEquals(320, hero().xPosition);
		assertEquals(80, g().windowX);
		assertEquals(160, g().windowY); // camera held inside the 640x480 map
		touch(80, 190, 10); // the on-screen pad's up arrow
		assertTrue(hero().yPosition < 464);
		assertEquals(MySprite.DIR_UP, hero().currentDirect);
		go(Emu.UP, 0); // stopped by the elder standing at (320,160)
		assertEquals(168, hero().yPosition);
		assertEquals(8, g().windowY);
		Emu.waitFor("villager wanders", () -> villager.xPosition != x0 || villager.yPosition != y0);
		assertTrue(villager.xPosition >= 408 && villager.xPosition <= 488); // inside his pen
		assertTrue(villager.yPosition >= 326 && villager.yPosition <= 416);
	}

	@Test
	public void t03_job08_talkPagedLinesChoiceAndBranch() {
		assertEquals(MySprite.DIR_UP, hero().currentDirect);
		Emu.key(Emu.FIRE);
		assertEquals(2, g().gameState);
		assertEquals(3, g().chatBoard.chatSprite.id);
		assertEquals(2, g().chatBoard.chatArr.length);
		fireUntil("second page", () -> g().chatBoard != null && g().chatBoard.msgPoint == 1);
		fireUntil("choice", () -> g().chatBoard != null && g().chatBoard.state == ChatMenu.STATE_CHOOSE);
		assertArrayEquals(new String[] { "听听往事", "告辞" }, g().chatBoard.chooseStr);
		Emu.key(Emu.DOWN);
		Emu.key(Emu.UP);
		Emu.key(Emu.FIRE);
		assertEquals("听听往事", g().chatChooseStr);
		Emu.waitFor("branch", () -> g().gameState == 2 && g().chatBoard != null && g().chatBoard.state == ChatMenu.STATE_CHAT);
		assertTrue(g().chatBoard.chatArr[0].startsWith("$3.很久以前"));
		fireUntil("talk over", WorldTest::idle);
	}

	@Test
	public void t04_job09_shrineEventEffectsAndFollowers() {
		go(Emu.DOWN, 240);
		SceneCanvas.self.keyPressed(Emu.LEFT);
		Emu.waitFor("shrine event", () -> g().gameState == 3);
		SceneCanvas.self.keyReleased(Emu.LEFT);
		assertEquals("祠堂里传来奇怪的声音……", g().msg[0]);
		boolean flash = false, shake = false, black = false, rain = false, letterbox = false;
		long end = System.currentTimeMillis() + 30000;
		int x0 = hero().xPosition, lastKey = 0;
		while (g().eventManager.inEventAutoPlay && System.currentTimeMillis() < end) {
			flash |= g().Screenflick;
			shake |= g().cityShock;
			black |= g().blackScreen;
			rain |= g().rain != null;
			letterbox |= g().screenLa;
			if ((g().gameState == 2 || g().gameState == 3) && SceneCanvas.self.threadStep != lastKey) {
				lastKey = SceneCanvas.self.threadStep;
				Emu.key(Emu.FIRE);
			}
			Emu.sleep(3);
		}
		assertTrue(flash && shake && black && rain && letterbox);
		assertNull(g().rain);
		assertTrue(Tools.intArrContain(GameData.finishedEvent, 102));
		assertEquals(x0 + 15, hero().xPosition); // the script walked the hero
		// the companion follows on the leader's trail
		go(Emu.RIGHT, hero().xPosition + 40);
		MySprite q = GameData.teamRoles[1];
		short[] c = hero().followCoord[GameData.teamArrSpace];
		assertEquals(c[0], q.xPosition);
		assertEquals(c[1], q.yPosition);
		assertTrue(q.xPosition < hero().xPosition);
	}

	@Test
	public void t05_job09_taskOffered() {
		go(Emu.RIGHT, 480);
		go(Emu.UP, 0); // up to the hunter
		Emu.key(Emu.FIRE);
		assertEquals(5, g().chatBoard.chatSprite.id);
		fireUntil("task offer", () -> g().gameState == 9);
		assertEquals(1, g().gameTaskId);
		Emu.key(Emu.LSK);
		Emu.key(Emu.LSK); // accept
		assertEquals(1, g().gameState);
		assertTrue(Tools.intArrContain(GameData.taskShortArr, 1));
		Emu.waitFor("event over", WorldTest::idle);
		Emu.frames(20);
		assertFalse(hunterTask().isFinish);
	}

	@Test
	public void t06_job11_treasureBoxOpensAndGivesItsReward() {
		int money = GameData.money;
		go(Emu.DOWN, 240);
		go(Emu.LEFT, 160);
		go(Emu.DOWN, 1000); // stopped by the box
		assertEquals(MySprite.DIR_DOWN, hero().currentDirect);
		assertTrue(g().inTreasureBoxArea);
		Emu.key(Emu.FIRE);
		assertEquals(3, g().gameState);
		assertArrayEquals(new String[] { "获得金币100", "获得兽骨", "获得回复剂" }, g().msg);
		assertEquals(money + 100, GameData.money);
		assertTrue(Tools.intArrContain(GameData.openedTreasureBox, 1));
		assertEquals(TreasureBox.STATE_OPEN, g().treasureBox.state);
		Emu.key(Emu.FIRE);
		assertEquals(1, g().gameState);
		// the hunter's task is done as soon as the bone is in the bag, which takes the bone
		Emu.waitFor("task done", () -> hunterTask().isFinish);
		assertEquals(0, GameData.getItemCount(14));
	}

	@Test
	public void t07_job09_taskCompletedWithRewardAndLevelUp() {
		int money = GameData.money;
		assertEquals(1, hero().statusData[0]);
		Emu.frames(12); // the task alert holds keys for a moment
		go(Emu.UP, 240);
		go(Emu.RIGHT, 480);
		go(Emu.UP, 0);
		Emu.key(Emu.FIRE);
		assertEquals(5, g().chatBoard.chatSprite.id);
		fireUntil("reward", WorldTest::idle);
		assertEquals(money + 100, GameData.money);
		assertEquals(2, hero().statusData[0]);
		assertFalse(Tools.intArrContain(GameData.taskShortArr, 1));
		assertTrue(Tools.intArrContain(GameData.finishedEvent, 501));
		// talking again offers nothing more
		Emu.key(Emu.FIRE);
		Emu.waitFor("idle", WorldTest::idle);
		assertEquals(1, g().gameState);
	}

	@Test
	public void t08_job14_flyAndMountRefusedWhenNotBought() {
		assertFalse(Sms.bBuyFly);
		Emu.key('9');
		assertEquals(3, g().gameState);
		assertEquals("变身飞行未开启！", g().msg[0]);
		assertFalse(VKey.showFour_Direction || VKey.show_cancel); // the keypad leaves the message readable
		Emu.key(Emu.FIRE);
		assertTrue(VKey.showFour_Direction && VKey.show_cancel);
		Emu.key('7');
		assertEquals("骑宠功能未开启！", g().msg[0]);
		Emu.key(Emu.FIRE);
		assertEquals(1, g().gameState);
		// the on-screen 9 button below the map
		touch(Config.screenSize[0] / 2, SceneCanvas.self.getHeight() - 13, 1);
		assertEquals(3, g().gameState);
		assertEquals("变身飞行未开启！", g().msg[0]);
		Emu.key(Emu.FIRE);
		assertFalse(hero().inSky);
		assertFalse(hero().moreQuick);
	}

	@Test
	public void t09_job10_exitToFieldAndBackWithFades() {
		go(Emu.DOWN, 240);
		SceneCanvas.self.keyPressed(Emu.RIGHT);
		Emu.waitFor("fade out", () -> g().fadeeffect.inFading());
		SceneCanvas.self.keyReleased(Emu.RIGHT);
		Emu.waitFor("field", () -> GameData.sceneNum == 2 && idle());
		assertEquals("/map/field.bin", g().lastSceneFilepath);
		assertEquals(56, hero().xPosition);
		assertEquals(232, hero().yPosition);
		assertEquals(MySprite.DIR_RIGHT, hero().currentDirect);
		assertTrue(GameData.teamRoles[1].xPosition < 56); // the companion behind
		assertNotNull(g().getSpriteFromSceneById(6));
		assertNull(g().getSpriteFromSceneById(3));
		go(Emu.LEFT, 0);
		Emu.waitFor("village", () -> GameData.sceneNum == 1 && idle());
		assertEquals(584, hero().xPosition);
		assertEquals(232, hero().yPosition);
	}

	@Test
	public void t10_job11_boxStillOpenOnTheNextVisit() {
		int money = GameData.money;
		TreasureBox box = null;
		for (int i = 0; i < g().spriteLayer.sprites.length; i++) {
			if (g().spriteLayer.sprites[i] instanceof TreasureBox) {
				box = (TreasureBox) g().spriteLayer.sprites[i];
			}
		}
		assertEquals(TreasureBox.STATE_OPEN, box.state);
		go(Emu.LEFT, 160);
		go(Emu.DOWN, 1000);
		Emu.key(Emu.FIRE);
		assertArrayEquals(new String[] { "宝箱己打开" }, g().msg);
		assertEquals(money, GameData.money);
		Emu.key(Emu.FIRE);
	}

	@Test
	public void t11_rule_mapKeysWaitWhileAMessageIsUp() {
		Emu.key('7');
		assertEquals(3, g().gameState);
		int y = hero().yPosition;
		Emu.hold(Emu.UP, 6);
		assertEquals(y, hero().yPosition); // the message takes the keys
		Emu.key(Emu.FIRE);
		Emu.hold(Emu.UP, 6);
		assertTrue(hero().yPosition < y);
	}

	@Test
	public void t12_rule_systemMenuTakesTheKeys() {
		Emu.key(Emu.LSK);
		assertEquals(4, g().gameState);
		int x = hero().xPosition;
		Emu.hold(Emu.RIGHT, 6);
		assertEquals(x, hero().xPosition);
		assertEquals(4, g().gameState);
	}

	/** The hunter's side task (id 1) among the team's tasks. */
	static TaskManage hunterTask() {
		for (int i = 0; i < GameData.teamTask.length; i++) {
			if (GameData.teamTask[i].id == 1) {
				return GameData.teamTask[i];
			}
		}
		return null;
	}
}
