import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 16-20: battles started the way the world starts them, then the rules they rest on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
	static Game game() {
		return SceneCanvas.self.game;
	}

	static FightScreen fs() {
		return game().fightScreen;
	}

	/** New game from the title; passes the opening story until the hero can walk. */
	@BeforeClass
	public static void newGame() {
		Emu.toTitleMenu();
		Cover c = SceneCanvas.self.cover;
		while (!c.usedMenu[c.menuIndex].equals("开始游戏")) {
			Emu.key(Emu.DOWN);
		}
		Emu.key(Emu.FIRE);
		calm();
	}

	/** Presses fire until no event runs and the map takes keys. */
	static void calm() {
		Emu.waitFor("map", () -> {
			if (game() == null || game().gameState != 1 || game().eventManager.toExecuteEvent) {
				Emu.key(Emu.FIRE);
				return false;
			}
			return true;
		});
	}

	/** Starts a battle as the 战斗 script step does and waits for it to load. */
	static void scriptBattle(String... args) {
		String[] script = new String[args.length + 1];
		script[0] = "战斗";
		System.arraycopy(args, 0, script, 1, args.length);
		game().commonBattle = true;
		game().doBattle(script, 1);
		Emu.waitFor("battle loaded", () -> fs() != null && fs().stage != 28);
	}

	/** Passes an opening chat and waits for the command wheel. */
	static void toWheel() {
		Emu.waitFor("command wheel", () -> {
			if (fs().stage == 4) {
				Emu.key(Emu.FIRE);
			}
			return fs().stage == 0 && fs().commandStage == 0;
		});
	}

	/** Waits until the round is played out: the wheel again, or the result pages. */
	static void playRound() {
		Emu.waitFor("round end", () -> fs() == null || fs().stage == 24 || fs().stage == 25
				|| fs().stage == 5 || (fs().stage == 0 && fs().commandStage == 0));
	}

	/** Waits until no alert shows: SceneCanvas drops the keys pressed under one. */
	static void noAlert() {
		Emu.waitFor("alert gone", () -> {
			try {
				java.lang.reflect.Field f = SceneCanvas.class.getDeclaredField("showAlert");
				f.setAccessible(true);
				return !f.getBoolean(SceneCanvas.self);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Turns the wheel of the acting fighter to entry i and picks it. */
	static void pick(int i) {
		noAlert();
		Emu.waitFor("the wheel", () -> fs().stage == 0 && fs().commandStage == 0);
		for (int n = 0; fs().index != i && n < 12; n++) {
			Emu.key(Emu.RIGHT);
		}
		assertEquals(i, fs().index);
		Emu.key(Emu.FIRE);
	}

	/** Goes to scene n by the world's own scene change and waits until the hero can walk. */
	static void toScene(int n) {
		Game.nextRolePos = 1;
		game().gotoScene(n);
		Emu.waitFor("scene " + n, () -> GameData.sceneNum == n && game().gameState == 1
				&& !game().fadeeffect.inFading());
	}

	/** The auto event of this scene whose script holds the step. */
	static Event eventWith(String step) {
		Event[] all = game().eventManager.events;
		for (int i = 0; all != null && i < all.length; i++) {
			for (int j = 0; all[i].script != null && j < all[i].script.length; j++) {
				if (all[i].script[j][0].equals(step)) {
					return all[i];
				}
			}
		}
		return null;
	}

	/** Steps into the bandit's event in the field and talks until its battle is set up. */
	static void toBossBattle() {
		toScene(2);
		Event e = eventWith("战斗");
		MySprite hero = GameData.teamRoles[GameData.firstRoleIndex];
		hero.setPosition(e.area[0] + e.area[2] / 2, e.area[1] + e.area[3] / 2);
		Emu.waitFor("boss battle", () -> {
			if (game().gameState == 2) {
				Emu.key(Emu.FIRE);
			}
			return fs() != null;
		});
	}

	@Test
	public void a16_bossEventLoadsTheBattleShowsTheOpeningChatThenTheWheel() {
		toBossBattle();
		assertTrue(fs().bossBattle);
		assertEquals(5, game().gameState);
		Emu.waitFor("loaded", () -> fs().stage != 28);
		assertEquals(4, fs().stage);
		assertTrue(fs().chatBoard.chatArr[0].indexOf("站住") > 0);
		assertEquals("山贼", fs()._fighter[10].name);
		toWheel();
		assertEquals(0, fs().roleIndex);
		assertEquals(0, fs().index);
	}

	/** Gives fighter i plenty of HP so a test's rounds cannot end the battle early. */
	static void sturdy(int i) {
		Fighter f = fs()._fighter[i];
		f.statusData[10] = f.statusData[3] = f.hpLast = 3000;
	}

	@Test
	public void b17_skillUsesMpItemHealsDefendGuardsAndBossRefusesEscape() {
		sturdy(0);
		sturdy(10); // the rounds here must not end the battle before c19
		Fighter hero = fs()._fighter[0], boss = fs()._fighter[10];
		int bossHp = boss.hpLast;
		hero.tempMove = 1000; // a sure hit
		boss.tmpBattleSkill = null; // the boss only attacks, so it cannot confuse the hero's order
		pick(2);
		assertEquals(2, fs().commandStage);
		Emu.key(Emu.FIRE);
		assertEquals(3, fs().commandStage);
		Emu.key(Emu.FIRE);
		assertEquals(21, fs().commandStage);
		assertEquals(10, fs().chooseid);
		Emu.key(Emu.FIRE);
		assertEquals(5, fs().downOrderCollect[0][3]);
		playRound();
		assertEquals(40 - 8, hero.mpLast);
		assertTrue(boss.hpLast < bossHp);

		hero.statusData[3] = hero.hpLast = 1000;
		int potions = GameData.getItemCount(1);
		pick(3);
		assertEquals(4, fs().commandStage);
		Emu.key(Emu.FIRE);
		assertEquals(41, fs().commandStage);
		Emu.key(Emu.FIRE);
		playRound();
		assertEquals(potions - 1, GameData.getItemCount(1));
		assertTrue(hero.hpLast > 1000 + 1000 - 200);

		pick(1);
		Emu.waitFor("guarding", () -> hero.defStatus);
		playRound();
		Emu.waitFor("the guard ends with the round", () -> !hero.defStatus && fs().stage == 0 && fs().commandStage == 0);

		pick(6);
		assertNotNull(fs());
		assertEquals(5, game().gameState);
		playRound();
		assertNotNull("a boss battle cannot be fled", fs());
	}

	@Test
	public void c19_winGivesExpDropsAndLevelPagesThenTheScriptGoesOn() {
		Fighter boss = fs()._fighter[10];
		boss.statusData[3] = boss.hpLast = 1;
		int lv = GameData.teamRoles[0].statusData[0];
		int bigPotions = GameData.getItemCount(2);
		pick(0);
		assertEquals(1, fs().commandStage);
		Emu.key(Emu.FIRE);
		playRound();
		assertEquals(24, fs().stage);
		assertTrue(java.util.Arrays.asList(fs().winInfo).contains("大回复剂 X 1"));
		assertEquals(bigPotions + 1, GameData.getItemCount(2));
		assertTrue(fs().winExp[0].startsWith("云天经验+"));
		assertTrue(GameData.teamRoles[0].statusData[0] > lv);
		int next = GameData.teamRoles[0].statusData[0] + 1;
		assertEquals("the next threshold is of the new level", next * next * next / 2 + next * next,
				GameData.teamRoles[0].statusData[2]);
		assertFalse(fs().vecRise.isEmpty());
		boolean sawRise = false;
		while (fs() != null) {
			sawRise |= fs().winopstate == 2;
			Emu.key(Emu.FIRE);
		}
		assertTrue("level-up page shown", sawRise);
		assertEquals(2, game().eventManager.battleResult);
		Emu.waitFor("the script's 战斗胜利 chat", () -> game().gameState == 2
				&& game().chatBoard.chatArr[0].indexOf("好汉饶命") > 0);
		calm();
	}

	/** The companion fights in the slot after the hero: her level-up gives points, and 退 takes her out with no pet owned. */
	@Test
	public void c2_companionLevelsUpWithPointsAndWithdraws() {
		MySprite q = GameData.getSpriteById(2);
		GameData.addTeamRole(q);
		GameData.updateSprite(q);
		q.statusData[3] = q.statusData[10];
		encounter();
		assertNull("music was turned down at the prompt", Main.music);
		assertEquals("青儿", fs()._fighter[1].name);
		fs()._fighter[1].statusData[1] = fs()._fighter[1].statusData[2] - 1;
		int points = q.statusData[16];
		finish();
		assertEquals(2, q.statusData[0]);
		assertEquals(points + 10, q.statusData[16]);

		assertNull(GameData.myPet);
		encounter();
		pick(1);
		Emu.waitFor("companion's turn", () -> fs().roleIndex == 1 && !fs().isShow);
		Emu.key(Emu.LEFT);
		assertEquals(10, fs().index);
		Emu.key(Emu.FIRE);
		Emu.waitFor("companion withdrawn", () -> fs()._fighter[1] == null);
		playRound();
		finish();
		assertEquals(2, GameData.teamRoles[1].id);
	}

	/** Starts a random encounter as a step on the field does; its enemies only attack and last. */
	static void encounter() {
		game().gotoBattle(false);
		Emu.waitFor("battle loaded", () -> fs() != null && fs().stage != 28);
		toWheel();
		sturdy(0);
		for (int i = 10; i < 20; i++) {
			if (fs()._fighter[i] != null) {
				fs()._fighter[i].tmpBattleSkill = null;
				sturdy(i);
			}
		}
	}

	@Test
	public void d17_petComesAndGoesAutoOrdersAndEscapeInACommonBattle() {
		GameData.addteamPet(1, -1);
		encounter();
		assertFalse(fs().bossBattle);
		pick(4);
		assertEquals(5, fs().commandStage);
		Emu.key(Emu.FIRE);
		assertEquals(51, fs().commandStage);
		Emu.key(Emu.FIRE);
		Emu.waitFor("pet in the companion's slot", () -> "灵狐".equals(fs()._fighter[1].name));
		Emu.waitFor("pet's turn", () -> fs().roleIndex == 1 && !fs().isShow);
		assertEquals(7, fs().index);
		Emu.key(Emu.LEFT);
		assertEquals(10, fs().index);
		Emu.key(Emu.FIRE);
		assertEquals(66, fs().commandStage);
		Emu.waitFor("pet recalled", () -> fs()._fighter[1] == null);
		playRound();

		fs()._fighter[0].MESS_APP = 2;
		pick(1);
		Fighter hero = fs()._fighter[0];
		Emu.waitFor("confused hero attacks by itself", () -> hero.MESS_APP == 1
				&& (hero._stateOper == 14 || hero._stateOper == 1));
		playRound();

		for (int n = 0; fs() != null && n < 30; n++) {
			pick(6);
			playRound();
		}
		assertEquals(1, game().eventManager.battleResult);
		assertEquals(1, game().gameState);
		GameData.removeTeamRole(2);
	}

	/** With the companion fallen, up from the first item target wraps to the pet in the slot after hers. */
	@Test
	public void d2_itemTargetWrapsPastAFallenCompanionToThePet() {
		GameData.addTeamRole(GameData.getSpriteById(2));
		GameData.myPet[0].canBattle = true;
		encounter();
		Fighter q = fs()._fighter[1];
		q.statusData[3] = q.hpLast = 0;
		q._isDead = true; // as a round leaves her down
		assertEquals("灵狐", fs()._fighter[2].name);
		pick(3);
		Emu.key(Emu.FIRE);
		assertEquals(41, fs().commandStage);
		Emu.key(Emu.UP);
		Emu.key(Emu.FIRE);
		assertEquals(2, fs().downOrderCollect[0][2]);
		Emu.waitFor("pet's turn", () -> fs().roleIndex == 2 && !fs().isShow);
		Emu.key(Emu.FIRE);
		Emu.key(Emu.FIRE); // the pet attacks
		playRound();
		GameData.myPet[0].canBattle = false;
		finish();
		GameData.removeTeamRole(2);
	}

	@Test
	public void e19_loseOffersAReviveThatIsRefusedThenPaysThePenaltyAndGoesHome() {
		Sms.sreamControl = true; // the flag a bought service leaves; it puts the revive offer up
		try {
			encounter();
			Fighter hero = fs()._fighter[0];
			hero.statusData[3] = hero.hpLast = 1;
			for (int n = 0; n < 10 && game().gameState == 5; n++) {
				pick(1); // guard until a blow lands
				Emu.waitFor("round or offer", () -> game().gameState == 7
						|| (fs().stage == 0 && fs().commandStage == 0));
			}
			assertEquals("revive offer", 7, game().gameState);
			assertNotEquals("the loss waits for the offer", 25, fs().stage);
			Emu.key(Emu.LSK);
			Emu.waitFor("refused, battle lost", () -> game().gameState == 5 && fs().stage == 25);
		} finally {
			Sms.sreamControl = false;
		}
		assertEquals("金钱损失一半", fs().loseInfo[0]);
		int money = GameData.money;
		while (fs() != null) {
			Emu.key(Emu.FIRE);
		}
		assertEquals(0, game().eventManager.battleResult);
		assertEquals(money / 2, GameData.money);
		Emu.waitFor("revive scene", () -> GameData.sceneNum == GameData.liveBackScene
				&& game().gameState == 1);
		assertTrue(GameData.teamRoles[0].statusData[3] > 0);
	}

	@Test
	public void e2_bossLossHalvesMoneyAndRevivesTheHeroAtHome() {
		GameData.recoverEvent(201);
		toBossBattle();
		MySprite hero = GameData.teamRoles[GameData.firstRoleIndex];
		toWheel();
		sturdy(10);
		fs()._fighter[0].statusData[3] = fs()._fighter[0].hpLast = 1;
		int money = GameData.money;
		for (int n = 0; n < 10 && fs().stage != 25; n++) {
			pick(1);
			Emu.waitFor("round or loss", () -> fs().stage == 25 || (fs().stage == 0 && fs().commandStage == 0));
		}
		Emu.waitFor("home", () -> {
			if (game().gameState != 1 || game().eventManager.toExecuteEvent) {
				Emu.key(Emu.FIRE);
				return false;
			}
			return GameData.sceneNum == GameData.liveBackScene;
		});
		assertEquals(0, game().eventManager.battleResult);
		assertEquals(money / 2, GameData.money);
		assertEquals(hero.statusData[10], hero.statusData[3]);
	}

	@Test
	public void f20_spySkillEntersTheEnemyInTheCompendium() {
		toScene(2);
		encounter();
		Fighter hero = fs()._fighter[0];
		hero.statusData[5] = hero.mpLast = 40;
		hero.tempMove = 1000; // a sure hit
		int enemyId = fs()._fighter[fs().chooseid].id;
		assertFalse(Tools.intArrContain(GameData.allPetArray, enemyId));
		pick(2);
		Emu.key(Emu.DOWN);
		assertEquals(39, fs()._fighter[0].battleRealSkill[fs().skillList.getIndex()].id);
		Emu.key(Emu.FIRE);
		Emu.key(Emu.FIRE);
		Emu.key(Emu.FIRE);
		playRound();
		assertEquals("the spy page", 5, fs().stage);
		assertEquals(enemyId, fs()._fighter[fs().spyID].id);
		assertTrue(Tools.intArrContain(GameData.allPetArray, enemyId));
		assertEquals(5, fs().tjStar.length);
		Emu.key(Emu.FIRE);
		assertNotEquals(5, fs().stage);
	}

	@Test
	public void g18_enemiesAnswerHeroAndPetStrikeTogetherAndAGuardedBlowIsCountered() {
		encounter();
		java.util.Random rolls = MyTools.rand;
		fixRolls(0); // lowest rolls: blows land, enemies attack slot 0, a counter is granted
		try {
			pick(4);
			Emu.key(Emu.FIRE);
			Emu.key(Emu.FIRE);
			Emu.waitFor("pet's turn", () -> fs().roleIndex == 1 && !fs().isShow);
			Fighter hero = fs()._fighter[0], pet = fs()._fighter[1];
			assertTrue(hero.hasFanjiSkill);
			pick(7);
			Emu.key(Emu.FIRE);
			playRound();
			pick(0);
			Emu.key(Emu.FIRE);
			pick(7);
			Emu.key(Emu.FIRE);
			boolean together = false, countered = false, enemyActed = false;
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end && !(fs().stage == 0 && fs().commandStage == 0)) {
				together |= hero.heji != null || pet.heji != null;
				for (int i = 10; i < 20; i++) {
					Fighter e = fs()._fighter[i];
					countered |= e != null && e._stateOper == 8;
					enemyActed |= e != null && (e._stateOper == 14 || e._stateOper == 1);
				}
				Emu.sleep(10);
			}
			assertTrue("combined attack", together);
			assertTrue("enemy turn", enemyActed);
			assertTrue("counter", countered);
		} finally {
			MyTools.rand = rolls;
		}
	}

	/** Makes every MyTools roll take the value v modulo its span. */
	static void fixRolls(int v) {
		MyTools.rand = new java.util.Random() {
			public int nextInt() {
				return v;
			}
		};
	}

	/** Ends a running battle as the instant-win service does, through the win pages. */
	static void finish() {
		fs().setAllEnemyDead();
		Emu.waitFor("win pages", () -> fs().stage == 24);
		while (fs() != null) {
			Emu.key(Emu.FIRE);
		}
		calm();
	}

	/** Hero HP lost in one round where the hero guards (1) or attacks (0) and a pet guards. */
	static int heroLoss(int cmd) {
		Fighter hero = fs()._fighter[0];
		int hp = hero.hpLast;
		pick(cmd);
		if (cmd == 0) {
			Emu.key(Emu.FIRE);
		}
		if (fs().stage == 0 && fs().roleIndex > 0) {
			pick(8); // the pet guards
		}
		playRound();
		return hp - hero.hpLast;
	}

	@Test
	public void h_guardCutsABlowToAFifthMissesAndStatusTicksWhileAHiddenEnemyWaits() {
		finish();
		scriptBattle("2", "1", "1", "3", "1", "0");
		toWheel();
		Fighter hero = fs()._fighter[0], wolf = fs()._fighter[10], hidden = fs()._fighter[11];
		assertFalse(hidden.visible);
		sturdy(0);
		sturdy(10);
		hero.tempDef = 0;
		hero.tempStutas = wolf.tempStutas = new byte[4];
		wolf.tempAtk = 200;
		wolf.tempMove = 0;
		wolf.tmpBattleSkill = null;
		java.util.Random rolls = MyTools.rand;
		try {
			fixRolls(0); // no dodge, no random bonus: 200 attack on 0 defence hits for 400
			assertEquals(400 / 5, heroLoss(1));
			assertEquals(400, heroLoss(0));
			fixRolls(99); // the highest hit roll beats the wolf's 20% floor
			assertEquals(0, heroLoss(1));
			fixRolls(0);
			wolf.DRUG_APP = new byte[] { 2, 10 };
			wolf.FAINT_APP = 2;
			int wolfHp = wolf.hpLast;
			assertEquals("a fainted wolf gets no order", 0, heroLoss(1));
			assertEquals("poison takes 10% of max HP", wolfHp - 300, wolf.hpLast);
			assertEquals(1, wolf.DRUG_APP[0]);
			assertEquals(1, wolf.FAINT_APP);
			assertEquals(-1, fs().downOrderCollect[11][1]);
		} finally {
			MyTools.rand = rolls;
		}
		hero.statusData[5] = hero.mpLast = 5;
		pick(2);
		Emu.key(Emu.FIRE);
		noAlert();
		Emu.key(Emu.FIRE);
		assertEquals("破军斩 needs 8 MP", 3, fs().commandStage);
		noAlert();
		Emu.key(Emu.RSK);
	}
}
