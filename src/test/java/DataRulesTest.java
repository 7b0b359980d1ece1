/*
 * Checks the program's data readers against small fixture files under /rules and the shipped /bin
 * data. The readers covered are Config, Key, SmsConfig, the GameData item table and the Animate
 * .av loader. Each test reads a file through the reader and then asserts the static fields or
 * return values it filled. Config and SmsConfig are read a second time afterwards: Config through
 * the no-argument overload, SmsConfig from /bin/sms.txt.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the data files rest on, read through the program's own readers: key=value properties
 * whose keys share prefixes, missing keys and sections, TAB tables, comma arrays, CRLF lines, and
 * the .av animation Animate paints.
 */
public class DataRulesTest {
	@BeforeClass
	public static void start() {
		Emu.start();
		// Emu.start only waits for the canvas object; this also waits until the canvas has entered
		// a state, before any reader runs.
		Emu.waitFor("canvas", () -> SceneCanvas.state != SceneCanvas.STATE_NONE);
	}

	@Test
	public void configPropertiesArraysPrefixesMissingKeysAndCrlf() {
		Config.readPhoneConfig("/rules/config.txt");
		assertEquals("T1", Config.model);
		assertArrayEquals(new short[] { 240, 320 }, Config.screenSize);
		assertArrayEquals(new String[] { "/pic/logo.png", "/pic/logo.png" }, Config.logos);
		assertArrayEquals(new short[] { 100, 200 }, Config.logoTime);
		assertArrayEquals(new int[] { 0xffffff, 0 }, Config.logoBgColor);
		assertTrue(Config.needCopyRight);
		assertFalse(Config.alowDebug);
		assertEquals(3, Config.rmsCount);
		assertTrue("a missing key keeps the default", Config.outline);
		Config.readPhoneConfig();
	}

	@Test
	public void keyFileReplacesOnlyTheKeysItNames() {
		// The reference is kept before reading, so assertSame below shows that a key the file does
		// not name keeps its very array.
		short[] star = Key.KEY_STAR;
		Key.readKeyConfig("/rules/key.txt");
		assertArrayEquals(new short[] { -4, 54 }, Key.KEY_RIGHT);
		assertArrayEquals(new short[] { -7, 22 }, Key.KEY_RIGHT_SOFT);
		assertEquals(javax.microedition.lcdui.Canvas.UP, Key.getGameKey(50));
		assertArrayEquals(new short[] { 35 }, Key.KEY_NUMS[2]);
		assertSame(star, Key.KEY_STAR);
	}

	@Test
	public void smsConfigWithAMissingSectionAndPrefixKeys() {
		SmsConfig.readConfig("/rules/sms.txt");
		assertEquals("更多", SmsConfig.addMenu);
		assertEquals("http://localhost/x", SmsConfig.addMenuLink);
		assertNull("no aboutus: section", SmsConfig.aboutus);
		assertFalse(SmsConfig.isFree);
		// The shipped file has the aboutus section, so reading it after the fixture fills the
		// field again.
		SmsConfig.readConfig("/bin/sms.txt");
		assertTrue(SmsConfig.aboutus.length() > 0);
	}

	@Test
	public void itemTableRowsAreReadByColumn() {
		GameData.readItemData();
		// The fifteenth row, at index 14, carries id 15, and the name column lines up with it row
		// for row.
		assertEquals(15, GameData.itemId[14]);
		assertEquals("劣质肉", GameData.itemLib[14]);
		assertEquals("普通肉", GameData.itemLib[15]);
		assertEquals("优质肉", GameData.itemLib[16]);
		assertEquals(GameData.itemId.length, GameData.itemLib.length);
	}

	@Test
	public void animatePaintsItsFrameAtTheFootAndMirrored() {
		Animate dot = new Animate();
		assertTrue(dot.readFile("/rules/dot.av"));
		dot.xPosition = 20;
		dot.yPosition = 20;
		dot.setAct(0);
		// The fixture's act 0 puts xPosition 20 and yPosition 20 in place before its blocks are
		// read.
		assertArrayEquals(new short[] { 20, 18, 8, 2 }, dot.getBlock(1));
		// Row 17 lies above yPosition 20, so the frame is drawn upward from the foot point.
		// Unmirrored it shows right of x 20 but not left of it, and mirroring moves it to the
		// left.
		assertTrue(red(paint(dot, false), 23, 17));
		assertFalse(red(paint(dot, false), 16, 17));
		assertTrue(red(paint(dot, true), 16, 17));
		assertFalse(new Animate().readFile("/rules/none.av"));
	}

	static int[] paint(Animate a, boolean mirror) {
		// The canvas is filled white first, so any red pixel can only come from the frame.
		Image img = Image.createImage(40, 40);
		Graphics g = img.getGraphics();
		g.setColor(0xffffff);
		g.fillRect(0, 0, 40, 40);
		a.paint(g, mirror);
		int[] rgb = new int[40 * 40];
		img.getRGB(rgb, 0, 40, 0, 0, 40, 40);
		return rgb;
	}

	static boolean red(int[] rgb, int x, int y) {
		int c = rgb[y * 40 + x] & 0xffffff;
		// Alpha is masked off, and red needs a red channel above 0x80 with green and blue zero.
		// For example, 0xff0000 gives 0xff and 0, so it passes; white 0xffffff fails on the low 16
		// bits.
		return (c >> 16) > 0x80 && (c & 0xffff) == 0;
	}
}
