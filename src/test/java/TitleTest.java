import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1-4: start, title menu entries, pause and resume, keys and the on-screen keypad. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest {
	static Cover cover() {
		return SceneCanvas.self.cover;
	}

	/** Moves the title cursor to the entry with this label and picks it. */
	static void pick(String label) {
		while (!cover().usedMenu[cover().menuIndex].equals(label)) {
			Emu.key(Emu.DOWN);
		}
		Emu.key(Emu.FIRE);
	}

	@Test
	public void a_startGoesThroughMusicPromptAndLogoToTheMenu() {
		Emu.start();
		Emu.waitFor("music prompt", () -> SceneCanvas.state == SceneCanvas.STATE_SOUND);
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
		Emu.key(Emu.DOWN);
		assertTrue("help scrolls down", cover().helpContentYOffset < 0);
		Emu.key(Emu.UP);
		assertEquals(0, cover().helpContentYOffset);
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
	public void f_pauseShowsTheSleepScreenAndFireResumes() {
		Main.self.pauseApp();
		assertEquals(SceneCanvas.STATE_SLEEP, SceneCanvas.state);
		Emu.key(Emu.LSK);
		assertEquals(SceneCanvas.STATE_SLEEP, SceneCanvas.state);
		Emu.key(Emu.FIRE);
		assertEquals(SceneCanvas.STATE_COVER, SceneCanvas.state);
	}

	@Test
	public void g_digitKeysAndTheOnScreenPadMoveTheCursor() {
		assertEquals(javax.microedition.lcdui.Canvas.DOWN, Key.getGameKey('8'));
		assertEquals(javax.microedition.lcdui.Canvas.FIRE, Key.getGameKey('5'));
		assertEquals(Key.LEFT_SOFT, Key.getGameKey(Emu.LSK));
		int index = cover().menuIndex;
		Emu.key('8');
		assertEquals((index + 1) % cover().usedMenu.length, cover().menuIndex);
		// the pad's down arrow sits 100 px below its centre (80, H-80)
		SceneCanvas.self.pointerPressed(80, VKey.fullScreenHeight - 80 + 40);
		SceneCanvas.self.pointerReleased(80, VKey.fullScreenHeight - 80 + 40);
		assertEquals((index + 2) % cover().usedMenu.length, cover().menuIndex);
	}
}
