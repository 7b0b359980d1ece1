/*
 * Drives the paid-purchase screens and the payment library end to end against a billing server
 * started for the class, then checks the building blocks those flows use: the screen's
 * direct-drawing helpers, CBC chaining and the lenient JSON reader. Tests run in name order and
 * share one running game, so each starts where the one before it left the hero. One example is
 * `e30b`, which expects the village that the lost battle in `e30` leads back to. The payment tests
 * record results into a two-slot array through `listener` and read the screen through `Emu` and
 * `hostKey`.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.meteoroid.core.MeteoroidActivity;
import org.microemu.MIDletBridge;

import com.dallanex.huafubao.cls.BlockCipher;
import com.dallanex.huafubao.cls.CbcBlockCipher;
import com.dallanex.huafubao.cls.CipherParameters;
import com.dallanex.huafubao.cls.InputLengthException;
import com.dallanex.huafubao.cls.IvParameters;
import com.dallanex.huafubao.cls.JsonException;
import com.dallanex.huafubao.cls.JsonObject;
import com.dallanex.huafubao.cls.JsonSyntaxException;
import com.dallanex.huafubao.cls.KeyParameter;
import com.juzi.main.AppConnect;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

/**
 * Jobs 30-33: purchases and the payment library, every payment refused by the stand-ins; then the
 * rules they rest on (refusals in battle, a paid purchase kept in RMS, CBC, JSON errors).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaymentTest {
	/**
	 * Started once in `newGame` and stopped in `stopBilling`, so every test talks to the same
	 * server.
	 */
	static billing.BillingServer server;

	/**
	 * The game object of the single running canvas, read fresh on each call so a newly loaded game
	 * is seen.
	 */
	static Game game() {
		return SceneCanvas.self.game;
	}

	/**
	 * Null once a battle is over, which is what `e30`'s wait loop checks for.
	 */
	static FightScreen fs() {
		return game().fightScreen;
	}

	/** The billing stand-in on a free port, then a new game up to the point where the hero walks. */
	@BeforeClass
	public static void newGame() throws Exception {
		// Port 0 lets the server pick any free port, and the host it reports is set as a system
		// property before the game starts, so the game sees it from its first request.
		server = billing.BillingServer.start(0);
		System.setProperty("billing.host", server.getHost());
		BattleTest.newGame();
	}

	@AfterClass
	public static void stopBilling() {
		server.stop();
	}

	/** Test code alone may make the points stand-in pay: it sets the balance it keeps. */
	static void setPoints(int points) throws Exception {
		// Reflection writes the instance field directly on the object `getInstance` returns. `b30`
		// sets 50 this way and later expects the balance read back as "0" after the purchase.
		Field f = AppConnect.class.getDeclaredField("points");
		f.setAccessible(true);
		f.setInt(AppConnect.getInstance(MeteoroidActivity.self), points);
	}

	/** A battle as the 战斗 script step starts it, up to the command wheel. */
	static void battleAtTheWheel() {
		BattleTest.calm();
		// The battle flag and the battle start are set while holding the canvas's monitor, so code
		// synchronized on the canvas cannot run between the two steps.
		synchronized (SceneCanvas.self) {
			game().commonBattle = true;
			game().doBattle(new String[] { "战斗", "2", "1", "1" }, 1);
		}
		Emu.waitFor("command wheel", () -> {
			// Fire is pressed only while the battle is at stage 4, moving it on until it waits at
			// stage 0 with the command wheel at its first step.
			if (fs().stage == 4) {
				Emu.key(Emu.FIRE);
			}
			return fs().stage == 0 && fs().commandStage == 0;
		});
	}

	/**
	 * Slot 0 gets the code and message joined by a space, so code 1 with a null message reads "1
	 * null". Slot 1 gets the saved purchase info. A slot still null means that callback never
	 * came.
	 */
	static PayListener listener(final String[] result) {
		return new PayListener() {
			public void chargeResult(int r, String msg) {
				result[0] = r + " " + msg;
			}

			public void saveBuyInfo(String info) {
				result[1] = info;
			}
		};
	}

	@Test
	public void a30_boardFromTheMapRefusesThePurchaseAndOpensTheOfferWall() {
		BattleTest.calm();
		int money = GameData.money;
		Emu.key(Emu.RSK);
		assertEquals(7, game().gameState);
		assertEquals(Sms.SBUY_CHOOSE, Sms.curSmsBuy);
		Emu.key(Emu.FIRE); // 超爽服务
		assertEquals(Sms.SBUY_SELECT, Sms.curSmsBuy);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5 }, Sms.g_iSmsType);
		Emu.keys(Emu.DOWN, Emu.FIRE); // 四倍经验
		assertEquals(Sms.SBUY_SMSPAY, Sms.curSmsBuy);
		assertEquals("0", JuZhiPayCenter.gold);
		Emu.key(Emu.LSK); // 确定: the points service refuses
		assertEquals(Sms.SBUY_SELECT, Sms.curSmsBuy);
		assertEquals(0, Sms.dbExpNum);
		assertEquals(money, GameData.money);

		// Standard output is captured only around the key presses that open the offer wall. It is
		// restored in `finally`, so a failing key sequence cannot leave the rest of the run
		// writing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		try {
			Emu.keys(Emu.RSK, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.FIRE); // 获取金币
		} finally {
			System.setOut(out);
		}
		assertTrue(seen.toString().contains("AppConnect"));
		Emu.key(Emu.RSK);
		assertEquals(1, game().gameState);
		assertNull(game().sms);
	}

	@Test
	public void b30_aPaidPurchaseIsSavedToRmsLoadedBackAndNotSoldTwice() throws Exception {
		BattleTest.calm();
		// A balance of 50 makes the points service accept this purchase, unlike the refusal in
		// `a30`.
		setPoints(50);
		int money = GameData.money;
		Emu.keys(Emu.RSK, Emu.FIRE, Emu.DOWN, Emu.FIRE, Emu.LSK);
		assertEquals("0", AppConnect.getInstance(MeteoroidActivity.self).getPoints(MeteoroidActivity.self));
		Emu.key(Emu.RSK); // leaves the pay center's success page
		assertEquals(Sms.SBUY_SENDOK, Sms.curSmsBuy);
		assertEquals(4, Sms.dbExpNum);
		assertEquals(money + 1000, GameData.money);
		// Clearing the count in memory first proves that the 4 seen after `loadForever` comes from
		// storage, not from the value the purchase left behind.
		Sms.dbExpNum = 0;
		assertTrue(GameData.loadForever(GameData.smssave));
		assertEquals(4, Sms.dbExpNum);

		Emu.keys(Emu.RSK, Emu.FIRE); // 四倍经验 again: already bought
		assertEquals(Sms.SBUY_SELECT, Sms.curSmsBuy);
		// The right soft key is pressed repeatedly, because it only closes the board once the
		// "already bought" alert has gone.
		Emu.waitFor("board closed", () -> {
			Emu.key(Emu.RSK); // passes once the alert is gone
			return game().gameState == 1;
		});
	}

	@Test
	public void d30_aRefusedInstantWinInBattleStartsANewTurn() {
		battleAtTheWheel();
		// Right steps through the command wheel until entry 5 is selected, whatever entry it
		// started on.
		while (fs().index != 5) {
			Emu.key(Emu.RIGHT);
		}
		Emu.key(Emu.FIRE);
		assertEquals(7, game().gameState);
		assertEquals(3, fs().winorend);
		Emu.key(Emu.LSK);
		assertEquals(5, game().gameState);
		assertNull(game().sms);
		assertEquals(0, fs().stage);
		assertEquals(0, fs().index);
		// Fighter slot 10 is where `WorldFieldTest` begins its enemy slots, so a refused instant
		// win leaves that fighter alive.
		assertFalse(fs()._fighter[10]._isDead);
	}

	@Test
	public void e30_aRefusedReviveInBattleLeadsToTheLoss() {
		// What FightScreen does when the hero falls after 开启后续剧情 was bought: the revive offer.
		synchronized (SceneCanvas.self) {
			Sms.showSmsBoard("/bin/smsmenu.bin");
			game().sms.smsBuy(Sms.STID_BT_RELIVE);
			fs().winorend = 1;
		}
		assertEquals(Sms.SBUY_SMSPAY, Sms.curSmsBuy);
		Emu.key(Emu.LSK);
		assertEquals(5, game().gameState);
		assertEquals(25, fs().stage);
		// Fire is pressed until the battle screen is gone. After that the hero is back on the map,
		// and `calm` settles the game for the next test.
		Emu.waitFor("back on the map", () -> {
			if (fs() != null) {
				Emu.key(Emu.FIRE);
			}
			return fs() == null;
		});
		BattleTest.calm();
	}

	/**
	 * Sorts after `e30_` because '_' (95) comes before 'b' (98), so it runs right after the lost
	 * battle and expects its village scene.
	 */
	@Test
	public void e30b_theEldersStoryPurchaseAfterTheBanditIsRefusedAndTheEndingRolls() {
		assertEquals(1, GameData.sceneNum); // the lost battle's revive scene: the village
		GameData.addFinishedEvent(201); // the bandit beaten
		GameData.teamRoles[GameData.firstRoleIndex].setPosition(320, 168); // below the elder
		Emu.waitFor("next to the elder", () -> game().inChatArea && game().chatSprite.id == 3);
		Emu.key(Emu.FIRE);
		// Fire is pressed through the elder's talk (game state 2) until the purchase picture
		// (state 10) shows.
		Emu.waitFor("order picture", () -> {
			if (game().gameState == 2) {
				Emu.key(Emu.FIRE);
			}
			return game().gameState == 10;
		});
		Emu.key(Emu.FIRE);
		assertEquals(Sms.SBUY_SMSPAY, Sms.curSmsBuy);
		Emu.key(Emu.LSK);
		assertFalse(Sms.sreamControl);
		assertNull(game().sms);
		Emu.waitFor("the ending", () -> game().state == 3);
		assertEquals(2, game().endingNum);
	}

	@Test
	public void f31_anSmsChargeGoesThroughTheSmsApiAndIsRefused() {
		String[] result = new String[2];
		SmsSender.charge(SmsConfig.getSendCommand(1), SmsConfig.smsPhoneNum, listener(result));
		Emu.waitFor("charge result", () -> result[0] != null);
		assertEquals("1 null", result[0]);
	}

	@Test
	public void g32_ldysSmsPayRunsThroughNetPayAndHuafubaoToARefusal() throws Exception {
		// This flow runs on its own screens rather than the game canvas, so keys go through
		// `hostKey` to whatever the display currently shows.
		Display display = Display.getDisplay(Main.self);
		Browser browser = new Browser(Main.self);
		LdysService service = new LdysService(browser);
		display.setCurrent(browser);
		String[] result = new String[2];
		service.smsPay(2, "01", null, "金钱8888", listener(result));
		Emu.waitFor("tariff screen", () -> display.getCurrent().getClass().getName().endsWith(".InfoCanvas"));
		hostKey(Emu.LSK); // 确认: the confirmation SMS
		Emu.waitFor("error page", () -> isErrorPage(display.getCurrent()));
		hostKey(Emu.RSK);
		Emu.waitFor("browser", () -> display.getCurrent() == browser);
		// No result may arrive while the error page is being dismissed. The refusal is reported
		// only after the browser is left with the back key.
		assertNull(result[0]);
		Emu.waitFor("the refusal", () -> {
			hostKey(Emu.RSK); // 返回, once the host shows the browser
			return result[0] != null;
		});
		assertEquals("1 购买失败", result[0]);
		assertNull(result[1]);
		// Puts the game canvas back on the display so later tests drive the game again.
		display.setCurrent(SceneCanvas.self);
	}

	/** Huafubao's message page in its error state. */
	static boolean isErrorPage(Displayable d) {
		try {
			// `getField` finds public fields only. A screen without a public `failed` field throws
			// here and is counted as no error page by the catch below.
			Field failed = d.getClass().getField("failed");
			failed.setAccessible(true);
			return d.getClass().getName().endsWith(".PaymentFailureCanvas") && failed.getBoolean(d);
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	/** A key on whatever screen the host shows. */
	static void hostKey(int code) {
		// Press and release are both sent, as a real key would send them, to the screen the host
		// shows.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
	}

	/** A 4-byte block cipher for the tests: XOR with the key, then rotate left by one byte. */
	static final class ToyCipher implements BlockCipher {
		byte[] key;
		boolean encrypt;

		public int getBlockSize() {
			return 4;
		}

		public void init(boolean forEncryption, CipherParameters params) {
			encrypt = forEncryption;
			key = ((KeyParameter) params).getBytes();
		}

		/**
		 * Encryption XORs each byte with its key byte and rotates the result left. With input
		 * a,b,c,d the output is b^0x22, c^0x33, d^0x44, a^0x11. Decryption XORs byte i with
		 * key[i+1] and writes it one place to the right, undoing both steps. The block goes
		 * through a temporary array, so `in` and `out` may be the same array.
		 */
		public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
			byte[] b = new byte[4];
			for (int i = 0; i < 4; i++) {
				int j = (i + 1) % 4;
				if (encrypt) {
					b[i] = (byte) (in[inOff + j] ^ key[j]);
				} else {
					b[j] = (byte) (in[inOff + i] ^ key[j]);
				}
			}
			System.arraycopy(b, 0, out, outOff, 4);
			return 4;
		}

		public void reset() {
		}
	}

	static final byte[] KEY = { 0x11, 0x22, 0x33, 0x44 };
	static final byte[] IV = { 1, 2, 3, 4 };

	@Test
	public void h33_directUtilsDrawsThroughTheHostAndCbcChainsTheCipherItIsGiven() throws Exception {
		Image target = Image.createImage(2, 1);
		Graphics g = target.getGraphics();
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		assertSame(dg, DirectUtils.getDirectGraphics(g));
		// The source is two pixels, red then blue. Drawn flipped horizontally, the target must
		// read blue at x=0 and red at x=1. Masking with 0xffffff ignores alpha.
		Image src = Image.createRGBImage(new int[] { 0xffff0000, 0xff0000ff }, 2, 1, false);
		dg.drawImage(src, 0, 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		int[] px = new int[2];
		target.getRGB(px, 0, 2, 0, 0, 2, 1);
		assertEquals(0x0000ff, px[0] & 0xffffff);
		assertEquals(0xff0000, px[1] & 0xffffff);
		Image solid = DirectUtils.createImage(3, 2, 0xff00ff00);
		// Reads the one pixel at (2,1), the bottom-right corner of the 3 by 2 image, to check that
		// the fill reaches the far edge.
		solid.getRGB(px, 0, 1, 2, 1, 1, 1);
		assertEquals(0x00ff00, px[0] & 0xffffff);
		InputStream in = getClass().getResourceAsStream("/ui/topbar_logo.gf");
		byte[] png = new byte[8192];
		int n = 0;
		// Reads until end of stream or until the 8192-byte buffer is full. A full buffer asks for
		// 0 bytes, `read` returns 0 and the loop stops.
		for (int r; (r = in.read(png, n, png.length - n)) > 0;) {
			n += r;
		}
		in.close();
		Image decoded = DirectUtils.createImage(png, 0, n);
		assertEquals(72, decoded.getWidth());

		byte[] plain = { 10, 20, 30, 40, 10, 20, 30, 40 };
		ToyCipher e = new ToyCipher();
		e.init(true, new KeyParameter(KEY));
		byte[] want = new byte[8];
		byte[] x = new byte[4];
		// Builds the expected CBC output by hand. Each plain block is XORed with the IV for block
		// 0 and with the previous output block after that, then encrypted by a separate cipher
		// under the same key.
		for (int b = 0; b < 2; b++) {
			for (int i = 0; i < 4; i++) {
				x[i] = (byte) (plain[b * 4 + i] ^ (b == 0 ? IV[i] : want[i]));
			}
			e.processBlock(x, 0, want, b * 4);
		}
		CbcBlockCipher cbc = new CbcBlockCipher(new ToyCipher());
		cbc.init(true, new IvParameters(new KeyParameter(KEY), IV));
		byte[] got = new byte[8];
		cbc.processBlock(plain, 0, got, 0);
		cbc.processBlock(plain, 4, got, 4);
		assertArrayEquals(want, got);
	}

	@Test
	public void i33_cbcDecryptsInPlaceRestartsOnInitAndRejectsBadInput() {
		byte[] plain = { 1, 1, 1, 1, 1, 1, 1, 1, 9, 8, 7, 6 };
		CbcBlockCipher cbc = new CbcBlockCipher(new ToyCipher());
		cbc.init(true, new IvParameters(new KeyParameter(KEY), IV));
		byte[] data = new byte[12];
		for (int off = 0; off < 12; off += 4) {
			cbc.processBlock(plain, off, data, off);
		}
		// The first two plain blocks are equal, so different ciphertext shows that each block is
		// chained to the one before it.
		assertFalse("equal blocks chain apart", data[0] == data[4] && data[1] == data[5] && data[2] == data[6] && data[3] == data[7]);
		byte[] again = new byte[4];
		// After a new `init` the first block must encrypt exactly as before, so `init` restarts
		// the chain from the IV.
		cbc.init(true, new IvParameters(new KeyParameter(KEY), IV));
		cbc.processBlock(plain, 0, again, 0);
		assertEquals(data[0], again[0]);
		assertEquals(data[3], again[3]);

		cbc.init(false, new IvParameters(new KeyParameter(KEY), IV));
		for (int off = 0; off < 12; off += 4) {
			// Input and output are the same array, so decryption must read each cipher block
			// before that block is overwritten.
			cbc.processBlock(data, off, data, off);
		}
		assertArrayEquals(plain, data);

		try {
			// Offset 10 in a 12-byte array leaves 2 bytes, less than the 4-byte block.
			cbc.processBlock(data, 10, data, 0);
			fail("less than a block left");
		} catch (InputLengthException expected) {
		}
		try {
			// A 3-byte IV does not match the 4-byte block size.
			cbc.init(true, new IvParameters(new KeyParameter(KEY), new byte[3]));
			fail("IV of the wrong length");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void j32_jsonParsesServerRepliesAndReportsSyntaxErrors() throws JsonException {
		// The text mixes single-quoted keys, trailing commas, escapes and nested values. The
		// reader accepts it, returns every value as a string and writes the nested object back
		// without the trailing comma.
		JsonObject o = new JsonObject(" {\"retCode\":\"0000\", 'n' : 12, \"s\":\"a\\\"b\\u4e2d\", \"o\":{\"x\":[1,2,]}, \"t\":true,} ");
		assertEquals("0000", o.getString("retCode"));
		assertEquals("12", o.getString("n"));
		assertEquals("a\"b中", o.getString("s"));
		assertEquals("{\"x\":[1,2]}", o.getString("o"));
		assertEquals("true", o.getString("t"));
		assertEquals("a\"b中", new JsonObject(o.toString()).getString("s"));
		try {
			o.getString("retMsg");
			fail("missing key");
		} catch (JsonException expected) {
		}
		// Each entry breaks one rule: empty input, a top-level array, a missing colon, a missing
		// comma, an unclosed object, an unclosed string, a missing value, an unknown escape and a
		// lone minus.
		String[] bad = { "", "[1]", "{\"a\" 1}", "{\"a\":1 \"b\":2}", "{\"a\":1", "{\"a\":\"x}", "{\"a\":}",
				"{\"a\":\"\\q\"}", "{\"a\":-}" };
		for (String text : bad) {
			try {
				new JsonObject(text);
				fail(text);
			} catch (JsonSyntaxException expected) {
			}
		}
	}
}
