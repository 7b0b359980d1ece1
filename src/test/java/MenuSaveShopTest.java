/*
 * Drives the save, settings, shop and equipment screens with emulated keys on one game started
 * once for the class. State carries from test to test: money, bag, levels and saved slots. Under
 * name order the a-tests run first, then j28, j29, r1 and r2. Navigation goes through MenuTest
 * helpers such as open, row, press and waitMap. Those helpers wait for or press keys until a menu
 * state field holds the expected value.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 28 (saves and settings) and 29 (shops), then the rules they rest on: a save and load round
 * trip, the shop's money and bag checks, the equipment level check.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuSaveShopTest {
	static final int DOWN = Emu.DOWN, LEFT = Emu.LEFT, RIGHT = Emu.RIGHT, FIRE = Emu.FIRE, LSK = Emu.LSK,
			RSK = Emu.RSK;

	@BeforeClass
	public static void newGame() {
		Emu.toTitleMenu();
		MenuTest.toMap();
	}

	static Game g() {
		return SceneCanvas.self.game;
	}

	static SystemMenu sm() {
		return g().systemBoard;
	}

	static MySprite hero() {
		return GameData.teamRoles[GameData.firstRoleIndex];
	}

	/** Opens the system page (row 7) and picks entry label of its list. */
	static void system(String label) {
		// The system page is row 7 of the menu icon row, and opState 9 confirms it opened. DOWN is
		// pressed until the selected setup entry equals label, failing after 30 presses.
		MenuTest.open();
		MenuTest.row(7);
		assertEquals(9, SystemMenu.opState);
		MenuTest.press(() -> SystemMenu.setupMenu[sm().systemMenu.getIndex()].equals(label), () -> DOWN);
		Emu.key(FIRE);
	}

	static void toSlot(int i) {
		// Stops on the first slot at or past i, so an overshoot also ends the loop.
		MenuTest.press(() -> SystemMenu.saveIndex >= i, () -> DOWN);
	}

	static void waitMap() {
		MenuTest.waitMap();
	}

	@Test
	public void j28SaveLoadMusicAndExit() {
		system("储存进度");
		// setupState 1 is the slot list. Saving each slot sets that slot's flag to 1, and the load
		// and continue steps below expect a third slot.
		assertEquals(1, SystemMenu.setupState);
		for (int slot = 0; slot < Config.rmsCount; slot++) {
			toSlot(slot);
			Emu.key(FIRE);
			assertEquals(1, GameData.flag[slot]);
		}
		Emu.key(RSK);
		assertEquals(0, SystemMenu.setupState);
		// 音乐设置: right raises the volume by 10, left lowers it
		MenuTest.press(() -> SystemMenu.setupMenu[sm().systemMenu.getIndex()].equals("音乐设置"), () -> DOWN);
		Emu.key(FIRE);
		assertEquals(3, SystemMenu.setupState);
		// The volume is fixed at 50 so each step can be checked exactly: RIGHT gives 60 and turns
		// music on, LEFT gives 50 again.
		Config.musicVolumn = 50;
		Emu.key(RIGHT);
		assertEquals(60, Config.musicVolumn);
		assertTrue(Config.playMusic);
		Emu.key(LEFT);
		assertEquals(50, Config.musicVolumn);
		Emu.key(RSK);
		MenuTest.close();
		// load the third slot from the menu
		int money = GameData.money;
		// Money is raised by one after saving, so getting the old sum back shows that the load
		// really replaced the state.
		GameData.money = money + 1;
		system("读取进度");
		toSlot(2);
		Emu.key(FIRE);
		// setupState 5 asks for confirmation, and the second FIRE loads the slot.
		assertEquals(5, SystemMenu.setupState);
		Emu.key(FIRE);
		waitMap();
		assertEquals(money, GameData.money);
		// exit to the title, then continue the third slot from there
		system("退出游戏");
		assertEquals(4, SystemMenu.setupState);
		Emu.key(FIRE);
		Emu.waitFor("title", () -> SceneCanvas.state == SceneCanvas.STATE_COVER
				&& SceneCanvas.self.cover.state == Cover.STATE_MENU);
		// On the title menu, 继续游戏 leads to the same slot list, and index 2 must be labelled 进度三.
		MenuTest.press(() -> "继续游戏".equals(SceneCanvas.self.cover.usedMenu[SceneCanvas.self.cover.menuIndex]), () -> DOWN);
		Emu.key(FIRE);
		MenuTest.press(() -> SceneCanvas.self.cover.loadIndex >= 2, () -> DOWN);
		assertEquals("进度三", SceneCanvas.self.cover.loadNenu[SceneCanvas.self.cover.loadIndex]);
		Emu.key(FIRE);
		waitMap();
		assertEquals(money, GameData.money);
	}

	/** The shop keeper's script step 买道具|1 opens item shop 1. */
	static void itemShop() {
		// Opens the shop the same way the script step would, then waits until the game is in the
		// menu state 4 with the shop page 15.
		g().enterShop("买道具", 1, 1);
		Emu.waitFor("shop", () -> g().gameState == 4 && SystemMenu.opState == 15);
	}

	static void shopTo(ListView list, int id) {
		// Finds the list row whose id matches. The key is then chosen by direction: DOWN while
		// above the row, UP while below it.
		int at = 0;
		while (list.idArr[at] != id) {
			at++;
		}
		int row = at;
		MenuTest.press(() -> list.getIndex() == row, () -> list.getIndex() < row ? DOWN : Emu.UP);
	}

	/** Walks up to the shop keeper (role 4, at 160,160 in the village), talks and picks label. */
	static void shopKeeper(String label) {
		// The hero is placed below the keeper. UP is held two frames at a time, at most 20 times,
		// until the talk area is reached.
		hero().setPosition(160, 230);
		for (int i = 0; i < 20 && !g().inChatArea; i++) {
			Emu.hold(Emu.UP, 2);
		}
		// The condition presses FIRE on every poll that is not yet at the choice step, so it
		// advances the talk until the choices show.
		Emu.waitFor("choice", () -> {
			if (g().chatBoard != null && g().chatBoard.visible && g().chatBoard.state == ChatMenu.STATE_CHOOSE) {
				return true;
			}
			Emu.key(FIRE);
			return false;
		});
		MenuTest.press(() -> g().chatBoard.chooseStr[g().chatBoard.chooseIndex].equals(label), () -> DOWN);
		Emu.key(FIRE);
		Emu.waitFor("shop", () -> g().gameState == 4);
	}

	@Test
	public void j29ShopsBuyAndLearn() {
		// Fixed money makes the price arithmetic exact.
		GameData.money = 5000;
		shopKeeper("买道具");
		assertEquals(15, SystemMenu.opState);
		shopTo(SystemMenu.equipList, 2);
		Emu.key(FIRE);
		// bookEquipState 1 is the count step, and RIGHT raises the count to 2. With a price of 40,
		// for example, money ends at 5000 - 80 = 4920.
		assertEquals(1, SystemMenu.bookEquipState);
		Emu.key(RIGHT);
		int n = GameData.getItemCount(2);
		Emu.key(FIRE);
		assertEquals(n + 2, GameData.getItemCount(2));
		assertEquals(5000 - 2 * GameData.itemBuyPrice[GameData.getItemSite(2)], GameData.money);
		Emu.key(RSK);
		waitMap();
		int money = GameData.money;
		shopKeeper("买装备");
		shopTo(SystemMenu.equipList, 28);
		Emu.key(FIRE);
		Emu.key(FIRE);
		// A bought equipment piece is appended to the end of its slot's bag list, which is slot 2
		// here.
		assertEquals(28, GameData.equipIndexInBag[2][GameData.equipIndexInBag[2].length - 1]);
		assertEquals(money - Equip.equipBuyPrice[GameData.getEquipSite(28)], GameData.money);
		Emu.key(RSK);
		waitMap();
		// the hero learns 回春术 (role 1 from level 3)
		MenuTest.levelTo(hero(), 3);
		money = GameData.money;
		shopKeeper("学技能");
		// opState 14 is the skill shop. Its steps go from state 1 to state 2, and the third FIRE
		// learns the skill and takes the price.
		assertEquals(14, SystemMenu.opState);
		shopTo(SystemMenu.skillList, 13);
		Emu.key(FIRE);
		assertEquals(1, SystemMenu.studySkillState);
		Emu.key(FIRE);
		assertEquals(2, SystemMenu.studySkillState);
		Emu.key(FIRE);
		assertTrue(GameData.haveSkill(hero(), 13));
		assertEquals(money - Skill.skillPrice[GameData.getSkillSite(13)], GameData.money);
		Emu.key(RSK);
		// Two right soft keys back out of the shop to the map.
		Emu.key(RSK);
		waitMap();
	}

	@Test
	public void r1SaveAndLoadKeepTheGame() {
		// Sets up many kinds of state before saving: a renamed pet able to fight with one implant,
		// items, equipment, a sum of money, a task and a raised status value.
		GameData.addteamPet(3, -1);
		PetData pet = GameData.myPet[GameData.myPet.length - 1];
		pet.petName = "阿三";
		pet.canBattle = true;
		pet.zhiru[1][0] = 1;
		pet.zhiru[1][1] = 20;
		GameData.addItem(24, 7);
		GameData.addEquipToBag(29, 1);
		GameData.money = 4321;
		GameData.addTask((short) 1);
		hero().statusData[17] = 3;
		// The worn equipment is copied before saving and compared with the array after loading.
		short[] worn = (short[]) hero().myEquip.clone();
		short[][] items = GameData.teamItems;
		int pets = GameData.myPet.length, scene = GameData.sceneNum, team = GameData.teamRoles.length;
		MenuTest.open();
		MenuTest.row(7);
		// The slot is chosen by setting saveIndex and calling the save directly, without keys.
		// Slot 1 is the one the title lists as 进度二.
		SystemMenu.saveIndex = 1;
		SystemMenuController.doSaveGame();
		MenuTest.close();
		GameData.clearAllData();
		g().continueGame("进度二");
		waitMap();
		assertEquals(4321, GameData.money);
		assertEquals(scene, GameData.sceneNum);
		assertEquals(2, GameData.teamTask.length); // the opening's main task and the hunter's
		assertEquals(2, GameData.teamTask[0].id);
		assertEquals(1, GameData.teamTask[1].id);
		assertEquals(3, hero().statusData[17]);
		assertArrayEquals(worn, hero().myEquip);
		assertEquals(items.length, GameData.teamItems.length);
		for (int i = 0; i < items.length; i++) {
			assertArrayEquals(items[i], GameData.teamItems[i]);
		}
		assertEquals(29, GameData.equipIndexInBag[2][GameData.equipIndexInBag[2].length - 1]);
		assertEquals(team, GameData.teamRoles.length);
		assertEquals(pets, GameData.myPet.length);
		PetData back = GameData.myPet[pets - 1];
		assertEquals(3, back.id);
		assertEquals("阿三", back.petName);
		assertTrue(back.canBattle);
		assertEquals(20, back.zhiru[1][1]);
		assertArrayEquals(pet.petStData, back.petStData);
	}

	@Test
	public void r2ShopRefusesWithoutMoneyOrRoom() {
		int price = GameData.itemBuyPrice[GameData.getItemSite(4)];
		// One short of the price, so two FIREs buy nothing and the money stays.
		GameData.money = price - 1;
		itemShop();
		shopTo(SystemMenu.equipList, 4);
		int n = GameData.getItemCount(4);
		Emu.key(FIRE);
		Emu.key(FIRE);
		assertEquals(n, GameData.getItemCount(4));
		assertEquals(price - 1, GameData.money);
		// a bag whose recovery cells are exactly full takes no new stack and no money
		GameData.money = 10 * price;
		short max = MyConfig.goodsMaxNum;
		// The cap is set to the current number for item 4, and finally restores it so later tests
		// see the real limit.
		MyConfig.goodsMaxNum = (short) GameData.getOneTypeNumber(4);
		try {
			Emu.key(RSK);
			Emu.key(FIRE);
			Emu.key(FIRE);
			assertEquals(0, GameData.getItemCount(4));
			assertEquals(10 * price, GameData.money);
			// a held stack still grows
			Emu.key(RSK);
			// Item 1 is already held, so its stack grows even with the cap reached.
			shopTo(SystemMenu.equipList, 1);
			int held = GameData.getItemCount(1);
			Emu.key(FIRE);
			Emu.key(FIRE);
			assertEquals(held + 1, GameData.getItemCount(1));
		} finally {
			MyConfig.goodsMaxNum = max;
		}
		Emu.key(RSK);
	}

	/** From the map, the 超爽服务 board's entry i (1 道具商店, 2 装备商店) opens shop 8. */
	static void boardShop(int i) {
		// From the map, the right soft key opens the board. Entry i is reached with i DOWN
		// presses, and FIRE opens shop page 15.
		Emu.key(RSK);
		MenuTest.keys(DOWN, i);
		Emu.key(FIRE);
		assertEquals(15, SystemMenu.opState);
	}

	static void buyOne(int id) {
		shopTo(SystemMenu.equipList, id);
		// The first FIRE picks the row and the second confirms one piece.
		Emu.key(FIRE);
		Emu.key(FIRE);
	}

	@Test
	public void a0BoardEquipShopSellsTheHerosSetWornAtLevelTwo() {
		MySprite hero = hero();
		MenuTest.levelTo(hero, 2); // what the hunter's reward brings
		GameData.money = 1000;
		// This runs first in name order, so it starts right after the opening story.
		boardShop(2);
		buyOne(14);
		buyOne(26);
		Emu.key(RSK);
		waitMap();
		MenuTest.open();
		MenuTest.row(3);
		// The newest bag entry in slot 0 is the piece just bought.
		MenuTest.equipOption(0, GameData.equipIndexInBag[0].length - 1, 0);
		assertEquals(14, hero.myEquip[0]);
		Emu.key(RSK);
		int def = hero.statusData[13];
		MenuTest.equipOption(1, GameData.equipIndexInBag[1].length - 1, 0);
		assertEquals(26, hero.myEquip[1]);
		// taoTolte counts the worn pieces of the set, and two pieces bring the defence bonus.
		assertEquals(2, SystemMenu.taoTolte);
		assertTrue(hero.statusData[13] - def > 300); // 防御+300 (二件)
		MenuTest.close();
	}

	@Test
	public void a1EquipmentNeedsTheLevel() {
		// the socketed sword 5 needs level 3
		MySprite hero = hero();
		MenuTest.levelTo(hero, 2);
		GameData.addEquipToBag(5, 1);
		MenuTest.open();
		MenuTest.row(3);
		int at = GameData.equipIndexInBag[0].length - 1;
		MenuTest.equipOption(0, at, 0);
		assertNotEquals(5, hero.myEquip[0]);
		MenuTest.levelTo(hero, 3);
		// With level 3 reached, the same choice made again with two FIREs is now accepted.
		Emu.key(FIRE);
		Emu.key(FIRE);
		assertEquals(5, hero.myEquip[0]);
		MenuTest.close();
	}
}
