import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 13 and 12 in one running game from the title's 开始游戏: the stone circle's portal in the field,
 * the maze with its boss and prize and the portal back, then a random encounter in the field and none
 * while the field's exit fades. Uses the walking helpers of WorldTest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldFieldTest {

	static Game g() {
		return WorldTest.g();
	}

	static MySprite hero() {
		return WorldTest.hero();
	}

	/**
	 * Plays a battle by attacking with fire. The enemies are first left with 1 HP so that the
	 * outcome and length do not hang on the battle's dice (these tests are about the world around it).
	 */
	static void winBattle() {
		Emu.waitFor("battle loaded", () -> g().fightScreen == null || g().fightScreen.stage != 28);
		for (int i = 10; g().fightScreen != null && i < 20; i++) {
			Fighter f = g().fightScreen._fighter[i];
			if (f != null) {
				f.statusData[3] = f.hpLast = 1;
			}
		}
		long end = System.currentTimeMillis() + 40000;
		while (g().fightScreen != null && System.currentTimeMillis() < end) {
			Emu.key(Emu.FIRE);
		}
		assertNull(g().fightScreen);
		assertFalse(g().fadeeffect.inFading()); // a lost battle fades back to the village
	}

	/** Walks like WorldTest.go, winning any random encounter met on the way. */
	static void go(int key, int target) {
		WorldTest.go(key, target);
		Emu.frames(3); // a step taken as the key is let go may still meet a monster
		while (g().gameState == 5 && !g().fightScreen.bossBattle) {
			winBattle();
			WorldTest.go(key, target);
			Emu.frames(3);
		}
	}

	static void toField() {
		WorldTest.newGame();
		Emu.waitFor("chapter", () -> g().showChap);
		Emu.key(Emu.RSK);
		WorldTest.fireUntil("opening over", WorldTest::idle);
		SceneCanvas.self.keyPressed(Emu.RIGHT);
		Emu.waitFor("field", () -> GameData.sceneNum == 2 && WorldTest.idle());
		SceneCanvas.self.keyReleased(Emu.RIGHT);
	}

	@Test
	public void t01_job13_mazeBossPrizeAndPortal() {
		toField();
		go(Emu.RIGHT, 128);
		go(Emu.DOWN, 1000); // at the stone circle
		Emu.key(Emu.FIRE);
		assertEquals("石阵发出了光芒，传送阵开启了！", g().msg[0]);
		Emu.key(Emu.FIRE);
		Emu.waitFor("portal", () -> g().fubenAv != null && WorldTest.idle());
		assertEquals(176, g().fubenX);
		SceneCanvas.self.keyPressed(Emu.RIGHT);
		Emu.waitFor("into the portal", () -> g().fadeeffect.inFading());
		SceneCanvas.self.keyReleased(Emu.RIGHT);
		Emu.waitFor("maze", () -> GameData.sceneNum == 67 && WorldTest.idle());
		short[] start = Tools.splitStrToShortArr(GameData.posSave[0], ",");
		assertEquals(start[0], hero().xPosition);
		assertEquals(start[1], hero().yPosition);
		MySprite boss = g().getSpriteFromSceneById(5);
		assertEquals(320, boss.xPosition);
		if (hero().xPosition < 320) {
			go(Emu.UP, 360);
			go(Emu.RIGHT, 320);
		} else {
			go(Emu.DOWN, 440);
			go(Emu.LEFT, 320);
		}
		go(Emu.UP, 0); // up through the gap to the boss
		Emu.waitFor("boss talks", () -> g().gameState == 2);
		WorldTest.fireUntil("battle", () -> g().gameState == 5);
		assertTrue(g().fubenBattle);
		assertArrayEquals(new short[] { 5 }, g().fightScreen.enemys);
		winBattle();
		assertEquals(8, g().gameState); // the prize
		assertArrayEquals(new int[] { 1, 25, 1, 100 }, g().rateArr);
		assertFalse(boss.visible);
		int stones = GameData.getItemCount(25), lv = hero().statusData[0], exp = hero().statusData[1];
		Emu.key(Emu.LSK);
		assertEquals(stones + 1, GameData.getItemCount(25));
		assertEquals(lv, hero().statusData[0]); // an item prize gives no experience
		assertEquals(exp, hero().statusData[1]);
		assertEquals(320, g().fubenX); // the portal out
		assertEquals(240, g().fubenY);
		SceneCanvas.self.keyPressed(Emu.DOWN);
		Emu.waitFor("into the portal", () -> g().fadeeffect.inFading());
		SceneCanvas.self.keyReleased(Emu.DOWN);
		Emu.waitFor("field", () -> GameData.sceneNum == 2 && WorldTest.idle());
		assertEquals(56, hero().xPosition);
		assertNull(g().fubenAv);
	}

	/** With a pet set to fight: the step that meets the monster leaves no exception in the log. */
	@Test
	public void t02_job12_randomEncounterInTheField() {
		GameData.addteamPet(1, -1);
		GameData.myPet[0].canBattle = true; // 出战
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			for (int i = 0; i < 12 && g().gameState != 5; i++) {
				WorldTest.go(i % 2 == 0 ? Emu.RIGHT : Emu.LEFT, i % 2 == 0 ? 400 : 80);
			}
			Emu.frames(3);
		} finally {
			System.setErr(err);
		}
		assertEquals("", log.toString());
		assertEquals(5, g().gameState);
		assertEquals(3, g().fightScreen.roles.length); // hero, companion and the pet
		assertFalse(g().fightScreen.bossBattle);
		assertNull(g().fightScreen.assignEnemyLv);
		winBattle();
		assertEquals(1, g().gameState);
		assertEquals(2, GameData.sceneNum);
		assertEquals(2, GameData.teamRoles.length); // the companion is still in the team
	}

	@Test
	public void t03_job10_noEncounterWhileTheSceneFades() {
		go(Emu.LEFT, 80);
		hero().enemyCounter = 100; // no monster before the exit
		SceneCanvas.self.keyPressed(Emu.LEFT); // held into the west exit and through the fade
		Emu.waitFor("fade out", () -> g().fadeeffect.inFading());
		hero().enemyCounter = 0; // a monster due on the next step
		Emu.waitFor("village", () -> GameData.sceneNum == 1);
		SceneCanvas.self.keyReleased(Emu.LEFT);
		Emu.waitFor("village idle", WorldTest::idle);
		assertNull(g().fightScreen);
		SceneCanvas.self.keyPressed(Emu.RIGHT); // the village's east exit still leads out
		Emu.waitFor("field", () -> GameData.sceneNum == 2 && WorldTest.idle());
		SceneCanvas.self.keyReleased(Emu.RIGHT);
		Emu.key(Emu.LSK);
		assertEquals(4, g().gameState); // the menu opens
	}
}
