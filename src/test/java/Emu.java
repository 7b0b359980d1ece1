import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet Main inside MicroEmulator, headless, once per test JVM
 * (each test class runs in its own JVM), and sends key codes to the game's canvas.
 */
public final class Emu {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;

	private Emu() {
	}

	/** Starts the game and waits until its canvas exists. */
	public static void start() {
		if (SceneCanvas.self == null) {
			Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "480", "320", "Main" });
		}
		waitFor("canvas", () -> SceneCanvas.self != null);
	}

	/** Presses and releases a key, then lets a few frames pass. */
	public static void key(int keyCode) {
		SceneCanvas.self.keyPressed(keyCode);
		SceneCanvas.self.keyReleased(keyCode);
		frames(3);
	}

	public static void keys(int... codes) {
		for (int c : codes) {
			key(c);
		}
	}

	/** Holds a key down for n frames (walking). */
	public static void hold(int keyCode, int n) {
		SceneCanvas.self.keyPressed(keyCode);
		frames(n);
		SceneCanvas.self.keyReleased(keyCode);
		frames(2);
	}

	/** Waits for n painted frames of the game loop. */
	public static void frames(int n) {
		int seen = 0, last = SceneCanvas.self.threadStep;
		long end = System.currentTimeMillis() + 5000L + n * 100L;
		while (seen < n && System.currentTimeMillis() < end) {
			sleep(5);
			int now = SceneCanvas.self.threadStep;
			if (now != last) {
				seen++;
				last = now;
			}
		}
	}

	public interface Cond {
		boolean ok();
	}

	/** Waits up to 20 s for a condition, failing the test when it never holds. */
	public static void waitFor(String what, Cond c) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			try {
				if (c.ok()) {
					return;
				}
			} catch (RuntimeException e) {
				// not ready yet
			}
			sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Answers the music prompt (no music), skips the logos and waits for the title menu. */
	public static void toTitleMenu() {
		start();
		waitFor("music prompt", () -> SceneCanvas.state == SceneCanvas.STATE_SOUND || SceneCanvas.state == SceneCanvas.STATE_LOGO);
		if (SceneCanvas.state == SceneCanvas.STATE_SOUND) {
			key(RSK);
		}
		waitFor("title", () -> SceneCanvas.state == SceneCanvas.STATE_COVER && SceneCanvas.self.cover.state != Cover.STATE_LOADING);
		if (SceneCanvas.self.cover.state == Cover.STATE_STARTMOV) {
			key(FIRE);
		}
		waitFor("title menu", () -> SceneCanvas.self.cover.state == Cover.STATE_MENU);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static final int GAME_FIRE = Canvas.FIRE;
}
