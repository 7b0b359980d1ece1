import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.IntSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 21-27: the system menu opened from the map's left soft key, driven by keys. One game runs
 * for the whole class; the tests build on each other in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	static final int UP = Emu.UP, DOWN = Emu.DOWN, LEFT = Emu.LEFT, RIGHT = Emu.RIGHT, FIRE = Emu.FIRE, LSK = Emu.LSK,
			RSK = Emu.RSK;

	@BeforeClass
	public static void newGame() {
		Emu.toTitleMenu();
		toMap();
	}

	static Game g() {
		return SceneCanvas.self.game;
	}

	static SystemMenu sm() {
		return g().systemBoard;
	}

	/** From the title: 开始游戏, then through the opening story until the map takes keys. */
	static void toMap() {
		press(() -> "开始游戏".equals(SceneCanvas.self.cover.usedMenu[SceneCanvas.self.cover.menuIndex]), () -> DOWN);
		Emu.key(FIRE);
		waitMap();
	}

	/** Plays any running story (chapter titles, talk, messages) until the map takes keys. */
	static void waitMap() {
		for (int settled = 0; settled < 2; settled++) {
			Emu.waitFor("map", () -> {
				Game g = g();
				if (g == null || g.state != 2) {
					return false;
				}
				if (g.showChap) {
					Emu.key(RSK);
				} else if (g.gameState == 2 || g.gameState == 3 || g.gameState == 9) {
					Emu.key(FIRE);
				}
				return g.gameState == 1 && g.keyMask && g.keyCt && !g.eventManager.inEventAutoPlay;
			});
			Emu.frames(20);
		}
	}

	/** The map's left soft key opens the menu on its first row. */
	static void open() {
		Emu.key(LSK);
		Emu.waitFor("menu", () -> g().gameState == 4 && SystemMenu.opState == 1);
	}

	/** Moves the icon row to row i and opens it. */
	static void row(int i) {
		press(() -> sm().menuview.getSelectedIndex() == i, () -> RIGHT);
		Emu.key(FIRE);
	}

	static void close() {
		for (int i = 0; i < 10 && g().gameState == 4; i++) {
			Emu.key(RSK);
		}
		assertEquals(1, g().gameState);
	}

	/** Presses key (chosen anew each time) until done holds, at most 30 times. */
	static void press(Emu.Cond done, IntSupplier key) {
		for (int i = 0; i < 30 && !done.ok(); i++) {
			Emu.key(key.getAsInt());
		}
		assertTrue(done.ok());
	}

	static void keys(int key, int n) {
		for (int i = 0; i < n; i++) {
			Emu.key(key);
		}
	}

	@Test
	public void j21StatusPointsAddedAndUndone() {
		open();
		MySprite hero = SystemMenu.roles;
		int free = hero.statusData[16], str = hero.statusData[17];
		row(0);
		assertEquals(2, SystemMenu.opState);
		keys(RIGHT, 2);
		Emu.key(LEFT);
		assertEquals(free - 1, hero.statusData[16]);
		Emu.key(FIRE);
		assertEquals(str + 1, hero.statusData[17]);
		Emu.key(DOWN);
		Emu.key(RIGHT);
		assertEquals(free - 2, hero.statusData[16]);
		Emu.key(RSK); // backing out gives the pending point back
		assertEquals(free - 1, hero.statusData[16]);
		assertEquals(1, SystemMenu.opState);
		close();
	}

	/** In the pet list, moves to pet i and opens option opt of its menu. */
	static void petOption(int i, int opt) {
		press(() -> sm().petList.getPotion() == i, () -> sm().petList.getPotion() < i ? DOWN : UP);
		Emu.key(FIRE);
		assertEquals(1, SystemMenu.petState);
		keys(DOWN, opt);
		Emu.key(FIRE);
	}

	/** Answers the AdvancedScreen form with the given name and its 确定 command. */
	static void answerForm(String name) throws Exception {
		Emu.waitFor("form", () -> Display.getDisplay(Main.self).getCurrent() instanceof Form);
		Form f = (Form) Display.getDisplay(Main.self).getCurrent();
		((TextField) f.get(0)).setString(name);
		Method gl = Displayable.class.getDeclaredMethod("getCommandListener");
		Method gc = Displayable.class.getDeclaredMethod("getCommands");
		gl.setAccessible(true);
		gc.setAccessible(true);
		Vector cmds = (Vector) gc.invoke(f);
		for (int i = 0; i < cmds.size(); i++) {
			Command c = (Command) cmds.elementAt(i);
			if (c.getLabel().equals("确定")) {
				((CommandListener) gl.invoke(f)).commandAction(c, f);
			}
		}
		Emu.waitFor("canvas back", () -> Display.getDisplay(Main.self).getCurrent() == SceneCanvas.self);
	}

	@Test
	public void j22Pets() throws Exception {
		GameData.addteamPet(1, -1);
		GameData.addteamPet(2, -1);
		GameData.addteamPet(3, -1);
		open();
		row(1);
		assertEquals(3, SystemMenu.opState);
		PetData[] p = SystemMenu.pets;
		assertEquals(3, p.length);
		for (int i = 0; i < 3; i++) {
			p[i].canBattle = false;
		}
		petOption(0, 0); // 属性
		assertEquals(2, SystemMenu.petState);
		Emu.key(RSK);
		keys(DOWN, 1); // 技能
		Emu.key(FIRE);
		assertEquals(5, SystemMenu.petState);
		Emu.key(FIRE);
		Emu.key(FIRE);
		assertEquals(0, SystemMenu.petState);
		petOption(0, 2); // 出战
		petOption(1, 2);
		assertTrue(p[0].canBattle && p[1].canBattle);
		petOption(2, 2); // a third is refused
		assertFalse(p[2].canBattle);
		Emu.key(RSK);
		petOption(0, 2); // 休息
		assertFalse(p[0].canBattle);
		petOption(0, 4); // 改名
		answerForm("小白");
		assertEquals("小白", p[0].petName);
		// 植入: slot 0, the implant item 20 (攻击+5 防御+5), then apply with the left soft key
		int atk = p[0].petStData[7], implants = GameData.getItemCount(20);
		assertTrue(implants > 0);
		petOption(0, 5);
		assertEquals(7, SystemMenu.petState);
		Emu.key(FIRE);
		Emu.key(FIRE);
		Emu.key(RSK);
		Emu.key(LSK);
		Emu.waitFor("implanted", () -> sm().zhiru == 2);
		assertEquals(1, p[0].zhiru[0][0]);
		assertEquals(atk + 5, p[0].petStData[7]);
		assertEquals(implants - 1, GameData.getItemCount(20));
		Emu.key(FIRE);
		Emu.key(RSK);
		// 提炼: the pet goes and its gene item (灵狐: 21) comes
		int genes = GameData.getItemCount(21);
		petOption(0, 6);
		assertEquals(8, SystemMenu.petState);
		Emu.key(FIRE);
		assertEquals(genes + 1, GameData.getItemCount(21));
		assertEquals(2, SystemMenu.pets.length);
		// 抛弃
		petOption(1, 3);
		Emu.key(FIRE);
		assertEquals(1, SystemMenu.pets.length);
		assertEquals(1, GameData.myPet.length);
		close();
	}

	@Test
	public void j23SkillsListAndDetail() {
		open();
		row(2);
		assertEquals(4, SystemMenu.opState);
		assertTrue(SystemMenu.roles.skill.length > 1);
		Emu.key(DOWN);
		assertEquals(1, sm().skillViewList.getIndex());
		Emu.key(FIRE);
		assertEquals(1, SystemMenu.skillState);
		Emu.key(FIRE);
		assertEquals(0, SystemMenu.skillState);
		Emu.key(RSK);
		assertEquals(1, SystemMenu.opState);
		close();
	}

	/** In the equipment screen: slot, then bag item, then option opt of its menu. */
	static void equipOption(int slot, int item, int opt) {
		press(() -> SystemMenu.equipIndex == slot, () -> SystemMenu.equipIndex < slot ? DOWN : UP);
		Emu.key(FIRE);
		assertEquals(1, SystemMenu.equipState);
		press(() -> SystemMenu.equipChangIndex == item, () -> SystemMenu.equipChangIndex < item ? RIGHT : LEFT);
		Emu.key(FIRE);
		assertEquals(2, SystemMenu.equipState);
		keys(DOWN, opt);
		Emu.key(FIRE);
	}

	static void levelTo(MySprite hero, int lv) {
		while (hero.statusData[0] < lv) {
			hero.statusData[1] = hero.statusData[2];
			g().checkRoleUp(hero);
		}
	}

	@Test
	public void j24Equipment() {
		MySprite hero = GameData.teamRoles[GameData.firstRoleIndex];
		GameData.addEquipToBag(3, 1); // 短刀, for role 2 only
		open();
		row(3);
		assertEquals(5, SystemMenu.opState);
		// the necklace slot is empty: 装备, then 卸下, then 丢弃
		equipOption(4, 0, 0);
		assertEquals(46, hero.myEquip[4]);
		Emu.key(FIRE);
		Emu.key(FIRE); // 卸下
		assertEquals(0, hero.myEquip[4]);
		assertEquals(46, GameData.equipIndexInBag[4][0]);
		Emu.key(FIRE);
		keys(DOWN, 2);
		Emu.key(FIRE); // 丢弃
		assertTrue(GameData.equipIndexInBag[4] == null || GameData.equipIndexInBag[4].length == 0);
		Emu.key(RSK);
		// inlay the red gem into the socketed sword 5 in the bag; the blue gem's row stays chosen
		GameData.addItem(19, 1);
		Equip sword = GameData.realEquipInBag[0][0];
		assertEquals(5, sword.id);
		int atk = sword.getWeaponAttack();
		equipOption(0, 0, 3);
		assertEquals(3, SystemMenu.equipState);
		Emu.key(FIRE);
		assertEquals(18, SystemMenu.dimandCh);
		assertEquals(0, SystemMenu.dimandIndex);
		Emu.key(LSK);
		Emu.waitFor("inlaid", () -> SystemMenu.equitAddState == 1);
		assertEquals(1, sword.yxqcs);
		assertEquals(atk + 5, sword.getWeaponAttack());
		assertEquals(0, GameData.getItemCount(18));
		Emu.key(LSK);
		assertEquals(1, SystemMenu.equipState);
		Emu.key(RSK);
		// 替换: refused for another class, taken for the hero's
		levelTo(hero, 3);
		equipOption(0, 1, 0);
		assertEquals(1, hero.myEquip[0]);
		Emu.key(RSK);
		equipOption(0, 0, 0);
		assertEquals(5, hero.myEquip[0]);
		Emu.key(RSK);
		// two pieces of the hero's set give the set bonus
		GameData.addEquipToBag(14, 1);
		GameData.addEquipToBag(26, 1);
		equipOption(0, GameData.equipIndexInBag[0].length - 1, 0);
		assertEquals(14, hero.myEquip[0]);
		assertEquals(1, SystemMenu.taoTolte);
		Emu.key(RSK);
		int def = hero.statusData[13];
		equipOption(1, GameData.equipIndexInBag[1].length - 1, 0);
		assertEquals(26, hero.myEquip[1]);
		assertEquals(2, SystemMenu.taoTolte);
		assertTrue(hero.statusData[13] - def > 300);
		close();
	}

	/** In the goods grid of the open tab: moves to the cell holding item id. */
	static void goodsTo(int id) {
		short[][] cells = SystemMenu.itemArr3[SystemMenu.goodsIndex];
		int at = -1;
		for (int i = 0; i < cells.length; i++) {
			if (cells[i][0] == id) {
				at = i;
			}
		}
		assertTrue(at >= 0);
		int cell = at;
		press(() -> SystemMenu.goodsSideIndex == cell, () -> SystemMenu.goodsSideIndex < cell ? RIGHT : LEFT);
	}

	static void goodsOption(int id, int opt) {
		assertEquals(1, SystemMenu.goodsState);
		goodsTo(id);
		Emu.key(FIRE);
		assertEquals(2, SystemMenu.goodsState);
		keys(DOWN, opt);
		Emu.key(FIRE);
	}

	@Test
	public void j25Goods() {
		MySprite hero = GameData.teamRoles[GameData.firstRoleIndex];
		hero.statusData[3] = 10;
		open();
		PetData pet = SystemMenu.pets[0];
		pet.petStData[1] = 1;
		row(4);
		assertEquals(6, SystemMenu.opState);
		Emu.key(FIRE);
		// 回复剂 on the hero, then on the pet
		int n = GameData.getItemCount(1);
		goodsOption(1, 0);
		assertEquals(13, SystemMenu.opState);
		Emu.key(FIRE);
		assertEquals(6, SystemMenu.opState);
		assertEquals(1, SystemMenu.goodsState);
		assertTrue(hero.statusData[3] > 10);
		goodsOption(1, 0);
		Emu.key(DOWN);
		Emu.key(FIRE);
		assertTrue(pet.petStData[1] > 1);
		assertEquals(n - 2, GameData.getItemCount(1));
		// 易形丹 (52) changes the pet's look to another caught pet
		int id = pet.id;
		goodsOption(52, 0);
		Emu.key(DOWN);
		Emu.key(FIRE);
		assertEquals(12, SystemMenu.opState);
		press(() -> sm().petFaceList.getSlectItemID() != id, () -> DOWN);
		Emu.key(FIRE);
		assertNotEquals(id, pet.id);
		assertEquals(0, GameData.getItemCount(52));
		// sell two 气力药水, discard the 万能可乐
		int money = GameData.money, mp = GameData.getItemCount(3);
		goodsOption(3, 1);
		assertEquals(3, SystemMenu.goodsState);
		Emu.key(RIGHT);
		Emu.key(FIRE);
		assertEquals(money + 2 * GameData.itemSellPrice[GameData.getItemSite(3)], GameData.money);
		assertEquals(mp - 2, GameData.getItemCount(3));
		goodsOption(6, 2);
		assertEquals(4, SystemMenu.goodsState);
		Emu.key(FIRE);
		assertEquals(0, GameData.getItemCount(6));
		close();
	}

	@Test
	public void j27CompendiumAndCompose() {
		GameData.addItem(22, 2);
		MenuSaveShopTest.boardShop(1); // the 兽骨 from the 超爽服务 board's item shop
		MenuSaveShopTest.buyOne(14);
		assertEquals(1, GameData.getItemCount(14));
		Emu.key(RSK);
		waitMap();
		open();
		int pets = SystemMenu.pets.length;
		row(6);
		assertEquals(8, SystemMenu.opState);
		Emu.key(FIRE);
		assertEquals(1, SystemMenu.tjState);
		Emu.key(FIRE); // the newest entry: 灵狐
		assertEquals(2, SystemMenu.tjState);
		assertEquals(1, sm().hechengId);
		Emu.key(LSK);
		assertEquals(3, SystemMenu.tjState);
		Emu.key(LSK);
		Emu.waitFor("composed", () -> SystemMenu.pets.length == pets + 1);
		assertEquals(1, SystemMenu.pets[pets].id);
		assertEquals(0, GameData.getItemCount(22));
		assertEquals(0, GameData.getItemCount(14));
		close();
	}

	/** From the task tabs (taskState 0): opens tab (0 main, 1 side) and its first task's detail. */
	static void taskDetail(int tab) {
		assertEquals(0, SystemMenu.taskState);
		press(() -> SystemMenu.taskIndex == tab, () -> RIGHT);
		Emu.key(FIRE);
		assertEquals(tab + 1, SystemMenu.taskState);
		Emu.key(FIRE);
		if (SystemMenu.taskState == 4) { // a repeatable side task asks 查看 or 放弃
			Emu.key(FIRE);
		}
		assertEquals(3, SystemMenu.taskState);
	}

	@Test
	public void j26Tasks() {
		// the opening gave the main task 讨伐山贼 (2); the hunter offers the repeatable side task 1
		GameData.addTask((short) 1);
		open();
		row(5);
		assertEquals(7, SystemMenu.opState);
		taskDetail(0);
		assertEquals(2, GameData.teamTask[sm().taskLookId].id);
		Emu.key(DOWN);
		Emu.key(FIRE);
		assertEquals(1, SystemMenu.taskState);
		Emu.key(RSK);
		// the side task can be abandoned
		press(() -> SystemMenu.taskIndex == 1, () -> RIGHT);
		Emu.key(FIRE);
		assertEquals(2, SystemMenu.taskState);
		Emu.key(FIRE);
		assertEquals(4, SystemMenu.taskState);
		Emu.key(DOWN);
		Emu.key(FIRE);
		assertEquals(5, SystemMenu.taskState);
		Emu.key(FIRE);
		assertFalse(Tools.intArrContain(GameData.taskShortArr, 1));
		assertEquals(1, GameData.teamTask.length);
		assertEquals(0, SystemMenu.taskState);
		close();
	}
}
