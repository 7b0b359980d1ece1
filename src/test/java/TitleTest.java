/*
 * Drives the title screen in name order on one running game: the start-up through the music prompt
 * and logo, then each menu entry. It then checks pausing and resuming from the host, the key
 * mapping and the on-screen pad, and finally loading a chosen save. Each test leaves the cursor on
 * the title menu for the next one, except the last, which ends on the map. `pick` moves the cursor
 * through `cover()` to a labelled entry and picks it.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Jobs 1-4: start, title menu entries, pause and resume, keys and the on-screen keypad. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest {
	/**
	 * Read fresh on each call, since the cover object belongs to the canvas's current state.
	 */
	static Cover cover() {
		return SceneCanvas.self.cover;
	}

	/** Moves the title cursor to the entry with this label and picks it. */
	static void pick(String label) {
		// Down is pressed until the entry under the cursor has this label.
		MenuTest.press(() -> cover().usedMenu[cover().menuIndex].equals(label), () -> Emu.DOWN);
		Emu.key(Emu.FIRE);
	}

	@Test
	public void a_startGoesThroughMusicPromptAndLogoToTheMenu() {
		Emu.start();
		Emu.waitFor("music prompt", () -> SceneCanvas.state == SceneCanvas.STATE_SOUND);
		// The left soft key at the prompt turns music on and moves straight to the logo.
		Emu.key(Emu.LSK);
		assertTrue(Config.playMusic);
		assertEquals(SceneCanvas.STATE_LOGO, SceneCanvas.state);
		Emu.waitFor("title", () -> SceneCanvas.state == SceneCanvas.STATE_COVER);
		Emu.waitFor("intro or menu", () -> cover().state == Cover.STATE_STARTMOV || cover().state == Cover.STATE_MENU);
		Emu.key(Emu.FIRE);
		Emu.waitFor("menu", () -> cover().state == Cover.STATE_MENU);
		assertEquals(MyConfig.TitlesMusic, Main.music.musicURL);
	}

	@Test
	public void b_settingsChangeTheVolumeAndTurnMusicOff() {
		pick("游戏设置");
		assertEquals(Cover.STATE_SETUP, cover().state);
		int before = Config.musicVolumn;
		Emu.key(Emu.LEFT);
		assertEquals(before - 10, Config.musicVolumn);
		// Ten more presses must stop at 0, so the volume never goes below 0. Right from 0 then
		// gives 10.
		for (int i = 0; i < 10; i++) {
			Emu.key(Emu.LEFT);
		}
		assertEquals(0, Config.musicVolumn);
		Emu.key(Emu.RIGHT);
		assertEquals(10, Config.musicVolumn);
		Emu.key(Emu.RSK);
		assertEquals(Cover.STATE_MENU, cover().state);
	}

	@Test
	public void c_helpScrollsAndAboutShowsTheConfiguredText() {
		pick("游戏帮助");
		assertEquals(Cover.STATE_HELP, cover().state);
		int end;
		// Down is pressed until the offset stops falling, so `end` holds the lowest offset, the
		// one at the end of the help text.
		do {
			end = cover().helpContentYOffset;
			Emu.key(Emu.DOWN);
		} while (cover().helpContentYOffset < end);
		assertTrue("help scrolls down", end < 0);
		// scrolled to the end, the last line (drawn from the 208 px panel's top + 5) ends inside the panel
		assertTrue(5 + Tools.myFont.getHeight() * cover().helpContentArr.length + end <= 208);
		Emu.key(Emu.UP);
		// One press up moves the text back by exactly one row step.
		assertEquals(end + Tools.FONT_ROW_SPACE, cover().helpContentYOffset);
		Emu.key(Emu.RSK);
		pick("关于我们");
		assertEquals(Cover.STATE_ABOUTUS, cover().state);
		assertTrue(cover().aboutusArr[0].length() > 0);
		Emu.key(Emu.FIRE);
		assertEquals(Cover.STATE_MENU, cover().state);
	}

	@Test
	public void d_addMenuAsksBeforeOpeningItsLink() {
		pick(SmsConfig.addMenu);
		assertEquals(Cover.STATE_INQQ, cover().state);
		Emu.key(Emu.FIRE);
		Emu.key(Emu.RSK);
		assertEquals(Cover.STATE_MENU, cover().state);
	}

	@Test
	public void e_continueWithoutSavesShowsAnEmptyList() {
		pick("继续游戏");
		assertEquals(Cover.STATE_LOADRMS, cover().state);
		assertFalse(cover().foundsave);
		Emu.key(Emu.FIRE);
		assertEquals(SceneCanvas.STATE_COVER, SceneCanvas.state);
		Emu.key(Emu.RSK);
		assertEquals(Cover.STATE_MENU, cover().state);
	}

	@Test
	public void f_pauseAndResumeByTheHostShowTheSleepScreenAndFireResumes() throws Exception {
		// what the window does when minimised and restored
		MIDletAccess host = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
		host.pauseApp();
		assertEquals(SceneCanvas.STATE_SLEEP, SceneCanvas.state);
		host.startApp();
		Emu.key(Emu.LSK);
		assertEquals(SceneCanvas.STATE_SLEEP, SceneCanvas.state);
		Emu.key(Emu.FIRE);
		assertEquals(SceneCanvas.STATE_COVER, SceneCanvas.state);
		int step = SceneCanvas.self.threadStep;
		// `threadStep` wraps at 127, so the difference is taken modulo 127 to survive the wrap.
		// For example, going from 120 to 3 gives (3 - 120 + 127) % 127 = 10 frames.
		Emu.waitFor("the title painted again", () -> (SceneCanvas.self.threadStep - step + 127) % 127 >= 10);
	}

	@Test
	public void g_digitKeysAndTheOnScreenPadMoveTheCursor() {
		assertEquals(javax.microedition.lcdui.Canvas.DOWN, Key.getGameKey('8'));
		assertEquals(javax.microedition.lcdui.Canvas.FIRE, Key.getGameKey('5'));
		assertEquals(Key.LEFT_SOFT, Key.getGameKey(Emu.LSK));
		int index = cover().menuIndex;
		Emu.key('8');
		// The cursor wraps, so from the last entry '8' goes back to entry 0.
		assertEquals((index + 1) % cover().usedMenu.length, cover().menuIndex);
		// the pad's down arrow sits 100 px below its centre (80, H-80)
		SceneCanvas.self.pointerPressed(80, VKey.fullScreenHeight - 80 + 40);
		SceneCanvas.self.pointerReleased(80, VKey.fullScreenHeight - 80 + 40);
		assertEquals((index + 2) % cover().usedMenu.length, cover().menuIndex);
	}

	@Test
	public void h_continueMarksTheSlotThatFireLoads() {
		MenuTest.toMap();
		MenuSaveShopTest.system("储存进度");
		for (int slot = 1; slot < 3; slot++) {
			// The money is set to the loop's slot number before each save, so the amount loaded at
			// the end shows which save fire read: 2 means the second one.
			GameData.money = slot;
			MenuSaveShopTest.toSlot(slot);
			Emu.key(Emu.FIRE);
		}
		Emu.key(Emu.RSK);
		MenuTest.close();
		MenuSaveShopTest.system("退出游戏");
		Emu.key(Emu.FIRE);
		Emu.waitFor("title", () -> SceneCanvas.state == SceneCanvas.STATE_COVER && cover().state == Cover.STATE_MENU);
		// saves in slots 2 and 3 only: the moving figure (drawn with the arrow) is on the slot fire loads
		pick("继续游戏");
		// Action 0 marks the animated figure drawn next to the cursor.
		assertEquals(0, cover().saveRoleAv[1].getActID());
		Emu.key(Emu.DOWN);
		assertEquals(0, cover().saveRoleAv[2].getActID());
		Emu.key(Emu.FIRE);
		MenuTest.waitMap();
		assertEquals(2, GameData.money);
	}
}
