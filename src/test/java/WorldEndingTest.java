import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 12 and 15 in one running game from the title's 开始游戏: the bandit boss's scripted battle
 * started from the map, then the elder's ending and the way back to the title. Uses the walking
 * helpers of WorldTest and WorldFieldTest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldEndingTest {

	static Game g() {
		return WorldTest.g();
	}

	@Test
	public void t01_job12_scriptedBossBattleFromTheMap() {
		WorldFieldTest.toField();
		WorldFieldTest.go(Emu.RIGHT, 160);
		WorldFieldTest.go(Emu.UP, 0); // into the bandit's camp
		Emu.waitFor("bandit talks", () -> g().gameState == 2);
		assertEquals(6, g().chatrole.id);
		WorldTest.fireUntil("battle", () -> g().gameState == 5);
		assertTrue(g().fightScreen.bossBattle);
		assertArrayEquals(new short[] { 4 }, g().fightScreen.enemys);
		WorldFieldTest.winBattle();
		WorldTest.fireUntil("bandit gone", WorldTest::idle);
		assertTrue(Tools.intArrContain(GameData.finishedEvent, 201));
		assertTrue(Tools.intArrContain(GameData.killedBossRoleId, 6));
		assertNull(g().getSpriteFromSceneById(6));
	}

	@Test
	public void t02_job15_endingAfterTheBandit() {
		// home by the field's exit (job 10 walks it in WorldTest): village entry 2
		Game.nextRolePos = 2;
		g().gotoScene(1);
		Emu.waitFor("village", () -> GameData.sceneNum == 1 && WorldTest.idle());
		WorldFieldTest.go(Emu.LEFT, 320);
		WorldFieldTest.go(Emu.UP, 0); // to the elder
		int money = GameData.money;
		Emu.key(Emu.FIRE);
		assertEquals(3, g().chatBoard.chatSprite.id);
		assertTrue(g().chatBoard.chatArr[0].startsWith("$3.你们打败了山贼头目"));
		WorldTest.fireUntil("ending", () -> g().state == 3);
		assertEquals(2, g().endingNum);
		assertEquals(money + 200, GameData.money); // the elder closes the main task 讨伐山贼 with its prize
		assertEquals("山贼头目被打败了，", g().drawchap.storyArr[0]);
		Emu.key(Emu.FIRE); // keys wait for the story to roll by
		assertEquals(3, g().state);
		Emu.waitFor("story over", () -> g().drawchap.storyArr == null);
		Emu.key(Emu.FIRE);
		Emu.waitFor("title", () -> SceneCanvas.state == SceneCanvas.STATE_COVER);
	}
}
