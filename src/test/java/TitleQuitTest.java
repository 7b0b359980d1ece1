import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 2: the title's 退出游戏 ends the MIDlet. */
public class TitleQuitTest {
	@Test
	public void quitEndsTheMidlet() {
		Emu.toTitleMenu();
		Emu.key(Emu.UP); // wraps to the last entry, 退出游戏
		assertEquals("退出游戏", SceneCanvas.self.cover.usedMenu[SceneCanvas.self.cover.menuIndex]);
		Emu.key(Emu.FIRE);
		Emu.waitFor("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != Main.self);
	}
}
