import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 2's 退出游戏 and job 5's piracy screen, each ending the MIDlet. */
public class TitleExitTest {
	@Test
	public void failedCopyRightCheckShowsThePiracyScreenAndAnyKeyExits() {
		Emu.toTitleMenu();
		SmsConfig.isKemu = true;
		Config.crack = new String[] { "NoSuchCrack", "Main" };
		assertFalse(CopyRight.check());
		Emu.key(Emu.FIRE); // 开始游戏
		assertEquals(SceneCanvas.STATE_DAOBAN, SceneCanvas.state);
		assertNull(SceneCanvas.self.game);
		Emu.key(Emu.LEFT);
		Emu.waitFor("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != Main.self);
	}
}
