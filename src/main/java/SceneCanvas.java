/*
 * Runs the game's display loop on its own thread and routes all key and touch input. Each frame,
 * start() launches run(), which calls repaint() and serviceRepaints() and then sleeps to about 33
 * ms per frame. paint() draws the screen for the static state into the off-screen gameScreenImg,
 * through the shared Graphics g. It hands that screen to the logo, cover or game object, or draws
 * it itself, and lastly passes the buffer to VKey.drawVKpad for the real screen. Key handling and
 * painting both lock on the canvas, so state and the screen objects cannot change partway through
 * a frame. pressedKey keeps the set of game actions that are held down.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

/** 
 * 游戏画布
 */
public class SceneCanvas extends Canvas implements Runnable {
	// 引用，方便使用
	public static SceneCanvas self;

	// 游戏显示的实际屏幕大小
	short gameScreenWidth = 570;
	short gameScreenHeight = 320;

	public Display disp;

	// 便于使用
	public static final byte STATE_NONE = 0; //未启动
	public static final byte STATE_SOUND = 1; //音效设置
	public static final byte STATE_LOGO = 2; //LOGO
	public static final byte STATE_COVER = 3; //主菜单
	public static final byte STATE_PLAY = 4; //游戏中
	public static final byte STATE_STORY = 5; //开场故事(无)
	public static final byte STATE_DAOBAN = 6; //非手机运行
	public static final byte STATE_SLEEP = 7; //暂停，等待按键继续
	/**
	 * Static, so it is shared by every part of the program; both input dispatch and paint() switch
	 * on it.
	 */
	public static byte state = STATE_NONE;

	/** 逻辑 **/
	long fps;

	// 时间
	long t1;
	long t2;
	long t3;

	// 线程
	Thread thread = null;
	boolean threadRunning; //线程运行
	/**
	 * Counts frames from 0 up to 126 and then wraps to 0; paint() uses it to toggle shock on every
	 * third step.
	 */
	public short threadStep; //步数

	/**
	 * The target length of one frame; at 33 ms the loop runs at about 30 frames per second.
	 */
	short delay; //ms
	private boolean isRun; //是否运行
	public boolean isPause; //是否暂停

	//绘图数据
	short width; //宽度
	short height; //高度
	Image gameScreenImg; //实际游戏画面，绘制好才显示
	Graphics g; //绘图层


	/**
	 * Seeded with the clock only when it is first created, so building a second canvas keeps the
	 * existing sequence.
	 */
	static Random ran; //随机数

	//游戏
	/**按键**/
	public int[] pressedKey; //键盘
	/**抖动**/
	byte shock; //屏幕抖动
	

	// 构造函数
	protected SceneCanvas(Display disp) {
		this.disp = disp;
		// Called before the size is read, so width and height hold the full-screen canvas size.
		setFullScreenMode(true);
		self = this;
		delay = 33;
		isRun = false;
		isPause = false;
		if (ran == null) {
			ran = new Random();
			ran.setSeed(System.currentTimeMillis()); //重置随机数种子
		}
		// Uses super.getWidth() because this class overrides getWidth() to return the cached
		// field, which would still be 0 at this point.
		width = (short) super.getWidth();
		height = (short) super.getHeight();

		// The buffer is sized from VKey's full-screen size, not from width and height; every state
		// draws into it through g.
		gameScreenImg=Image.createImage(VKey.fullScreenWidth,VKey.fullScreenHeight);
		g = gameScreenImg.getGraphics();
	}

	/**
	 * 设置当前屏幕
	 * @param displayer
	 */
	public void setCurrent(Displayable displayer){
		disp.setCurrent(displayer);
	}
	
	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public void start() {
		isRun = true;
		// Only one loop thread runs at a time. A repeated call while it runs only sets isRun again
		// and re-shows the canvas.
		if (thread == null && !threadRunning) {
			thread = new Thread(this);
			thread.start();
			threadRunning = true;
		}
		disp.setCurrent(this);
	}

	/**
	 * The loop ends only after its current frame; run() then clears thread and threadRunning, so
	 * start() can begin a new loop later.
	 */
	public void stop() {
		isRun = false;
	}

	protected void hideNotify() {
		// Stays running when hidden only while game.sms exists and Sms.curSmsBuy is SBUY_SMSPAY; in
		// every other case the game and music pause.
		if (self.game == null || self.game.sms == null || Sms.curSmsBuy != Sms.SBUY_SMSPAY) {
			isPause = true;
			// hideNotify pauses music here, and showNotify at the next show starts it again.
			Main.self.pauseMusic();
		}

	}

	protected void showNotify() {
		isPause = false;
		Main.self.playMusic();
		// Key releases made while hidden are never received, so the held-key set is cleared so
		// that no key stays down.
		pressedKey = null;
	}

	protected void keyPressed(int keyCode) {

		int gameAction = Key.getGameKey(keyCode);
		keyPressedEx(gameAction);

	}

	protected void keyPressedEx(int gameAction) {
		// While an alert is on screen, the key is dropped completely; it is not even added to
		// pressedKey.
		if (showAlert) {
			return;
		}
		if (gameAction == Key.RIGHT_SOFT) {
			// For these model strings the two soft keys are swapped: a RIGHT_SOFT press is handled
			// as LEFT_SOFT, and the branch below does the reverse.
			if (Config.model.equals("L6") || Config.model.equals("L7") || Config.model.equals("K1")
					|| Config.model.equals("E398") || Config.model.equals("V8") || Config.model.equals("E2")) {
				gameAction = Key.LEFT_SOFT;
			}
		} else if (gameAction == Key.LEFT_SOFT) {
			if (Config.model.equals("L6") || Config.model.equals("L7") || Config.model.equals("K1")
					|| Config.model.equals("E398") || Config.model.equals("V8") || Config.model.equals("E2")) {
				gameAction = Key.RIGHT_SOFT;
			}
		}
		
		// Locks on the canvas, as paint() does, so a change of state cannot happen in the middle
		// of drawing a frame.
		synchronized (this) { // 增加同步锁
			switch (state) {
			case STATE_SOUND:
				// 左软键"是"，右软键"否"，与 paint 画出的文字对应
				if (gameAction == Key.LEFT_SOFT || gameAction == Key.RIGHT_SOFT) {
					Config.playMusic = gameAction == Key.LEFT_SOFT;
					Main.self.showLogo();
				}
				break;
			case STATE_PLAY:
				if (game != null) {
					game.keyPressed(gameAction);
				}
				break;
			case STATE_COVER:
				if (cover != null) {
					cover.keyPressed(gameAction);
				}
				break;
			case STATE_LOGO:
				if (logo != null) {
					logo.keyPressed(gameAction);
				}
				break;			
			case STATE_DAOBAN:
				// Any key in this state ends the application; with no break, control then falls
				// into default.
				try {
					Main.self.destroyApp(true);
				} catch (MIDletStateChangeException e) {
					e.printStackTrace();
				}
			default:
				break;
			case STATE_SLEEP:
				// Only action 8 wakes the game. It resumes the logo if one exists, otherwise the
				// cover with its music, otherwise play. In battle, stage 24 plays battle music 1,
				// stage 25 plays 2, and any other stage plays 0.
				if (gameAction == 8) {
					if (logo != null) {
						state = STATE_LOGO;
					} else if (cover != null) {
						if (Main.music != null) {
							Main.self.playMusic("/music/ciqinkedai.mid",-1,Config.musicVolumn);
						}
						state = STATE_COVER;
					} else if (game != null) {
						state = STATE_PLAY;
						if(game.fightScreen!=null){
							if (game.fightScreen.stage == 24) {
								game.fightScreen.playBattleMusic(1);
							} else if (game.fightScreen.stage == 25) {
								game.fightScreen.playBattleMusic(2);
							} else {
								game.fightScreen.playBattleMusic(0);
							}
						}else{
							game.playBackMusic();
						}
					}
					pressedKey = null;
				}
				break;
		
			}
		}
		// The action is added to the held set only once, whatever the state did with it;
		// keyReleased removes it.
		if (!Tools.intArrContain(pressedKey, gameAction)) {
			pressedKey = Tools.addToIntArr(pressedKey, gameAction);
		}
		if(Config.alowDebug){
			// Action 42 turns the debug overlay on or off, but only while Config.alowDebug is set.
			if(gameAction == 42){
				Config.debug=Config.debug?false:true;
			}
		}
	}

	protected void keyReleased(int keyCode) {
		int gameAction = Key.getGameKey(keyCode);
		if (Tools.intArrContain(pressedKey, gameAction)) {
			pressedKey = Tools.removeNumberFromIntArr(pressedKey, gameAction);
		}
	}

	public void pointerPressed(int x, int y) {
		VKey.pointerPressed(x, y);
		if (state == STATE_SOUND) {
			// The touch targets are 32-px corners along the bottom edge. For L6, L7 and E2 the
			// right corner means yes; on other models it means no. This matches where paint()
			// draws 是 and 否.
			if (Config.model != null
						&& (Config.model.equals("L6") || Config.model
								.equals("L7")||Config.model.equals("E2"))) {
					if (x > self.getWidth() - 32 && y > self.getHeight() - 32) {
						Config.playMusic = true;
						Main.self.showLogo();
					} else if (x < 32 && y > self.getHeight() - 32) {
						Config.playMusic = false;
						Main.self.showLogo();
					}
			} else {
				if (x > self.getWidth() - 32 && y > self.getHeight() - 32) {
					Config.playMusic = false;
					Main.self.showLogo();
				} else if (x < 32 && y > self.getHeight() - 32) {
					Config.playMusic = true;
					Main.self.showLogo();
				}
			}
		} else if (state == STATE_PLAY) {
			if (game != null) {
				game.pointerPressed(x, y);
			}
		} else if (state == STATE_COVER) {
			if (cover != null) {
				cover.pointerPressed(x, y);
			}
		} else if (state == STATE_DAOBAN) {
			try {
				Main.self.destroyApp(true);
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
			} else if (state == STATE_LOGO) {
				if (logo != null) {
					logo.pointerPressed(x, y);
				}
			}

	}

	public void pointerDragged(int x, int y) {
		VKey.pointerDragged(x, y);
		if (state == SceneCanvas.STATE_PLAY) {
			if (game != null) {
				game.pointerDragged(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		VKey.pointerReleased(x, y);
		if (state == SceneCanvas.STATE_PLAY) {
			if (game != null) {
				game.pointerReleased(x, y);
			}
		}
	}

	/**
	 * Works like keyReleased, but takes a game action that is already mapped instead of a raw key
	 * code.
	 */
	protected void keyReleasedEx(int gameAction) {
		if (Tools.intArrContain(pressedKey, gameAction)) {
			pressedKey = Tools.removeNumberFromIntArr(pressedKey, gameAction);
		}
	}

	/**
	 * 主循环，方法
	 */
	public void run() {
		while (isRun) {
			if (!isPause) {
				t1 = System.currentTimeMillis();

				// serviceRepaints() waits for paint() to finish, so the time measured for the
				// frame includes drawing.
				repaint();
				serviceRepaints();

				threadStep += 1;

				if (threadStep >= 127) {
					threadStep = 0;
				}

				t2 = System.currentTimeMillis();
				// These models always sleep a fixed 10 ms, whatever time the frame took.
				if (Config.model != null
						&& (Config.model.equals("L6") || Config.model
								.equals("L7"))) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// For example, a frame that took 13 ms sleeps for 20 ms, which brings it to 33
					// ms. A frame that already took 33 ms or more does not sleep.
					if ((t2 - t1) < delay) {
						try {
							Thread.sleep(delay - (t2 - t1));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				t3 = System.currentTimeMillis();
				// The check stops a divide by zero when the clock has not moved. For example, 33
				// ms gives fps = 1000 / 33 = 30.
				if (t3 > t1) {
					fps = 1000 / (t3 - t1);
				}
			} else {
				try {
					// While paused the loop only checks every 2 s, so after isPause is cleared,
					// drawing can take up to 2 s to start again.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Cleared after the loop ends, so start() can make a new thread.
		thread = null;
		threadRunning = false;
	}

	private String alertStr;
	private boolean showAlert;
	private int showTime;

	/**
	 * 提示信息
	 * @param alertStr
	 * @param showTime
	 */
	public void showAlert(String alertStr, int showTime) {
		// showTime counts frames, not milliseconds, since drawShowAlert lowers it by one on each
		// paint; for example, 60 lasts about 2 s at 33 ms per frame.
		this.alertStr = alertStr;
		this.showTime = showTime;
		this.showAlert = true;
	}

	/**
	 * 绘制提示信息
	 * @param g
	 */
	private void drawShowAlert(Graphics g) {
		g.translate(0, 0);
		if (showAlert) {
			if (showTime > 0) {
				if (alertStr != null && !alertStr.equals("")) {
					// Lines are wrapped 32 px narrower than the screen. The frame starts 12 px in,
					// is rows × FONT_ROW_SPACE + 10 px tall and is centred up and down.
					String tmpStr[] = Tools.splitStringByWidth(alertStr,
							Config.screenSize[0] - 32);
					MyTools.drawInsideFrame(
							g,
							null,
							12,
							Config.screenSize[1] / 2 - tmpStr.length
									* Tools.FONT_ROW_SPACE / 2 - 5,
							Config.screenSize[0] - 24, tmpStr.length
									* Tools.FONT_ROW_SPACE + 10, false,
							0xd7861b, true);
					for (int i = 0; i < tmpStr.length; i++) {
						g.setColor(0);
						g.drawString(tmpStr[i], Config.screenSize[0] / 2,
								Config.screenSize[1] / 2 - tmpStr.length
										* Tools.FONT_ROW_SPACE / 2
										+ Tools.FONT_ROW_SPACE * i,
								Graphics.HCENTER | Graphics.TOP);
					}
				}
				// The count goes down even when the text is empty. The frame after it reaches 0
				// removes the alert, which lets keys through again.
				showTime--;
			} else {
				alertStr = null;
				showAlert = false;
			}
		}
	}

	/**
	 * 处理绘制信息
	 * @param trueG
	 */
	protected void paint(Graphics trueG) {
		// Whenever threadStep is a multiple of 3, shock switches between 0 and 2.
		if (threadStep % 3 == 0) {
			if (shock == 0) {
				shock = (byte) 2;
			} else {
				shock = 0;
			}
		}

		synchronized (this) {
			g.setFont(Tools.myFont);
			switch (state) {

			case STATE_NONE:
				g.setColor(0);
				g.fillRect(0, 0, self.getWidth(), self.getHeight());
				break;

			case STATE_SOUND:
				g.setColor(0);
				g.fillRect(0, 0, self.getWidth(), self.getHeight());

				Tools.drawFontWithShadow(g, "是否开启音乐？", self.getWidth() / 2,
						self.getHeight() / 2, 0xc96d13, 0xffffff, Graphics.HCENTER | Graphics.BOTTOM);
				g.setColor(0xffffff);
				if (Config.model != null
						&& (Config.model.equals("L6") || Config.model
								.equals("L7") || Config.model.equals("E2"))) {
					g.drawString("是", self.getWidth() - 1, self.getHeight() - 1,
							Graphics.RIGHT | Graphics.BOTTOM);
					g.drawString("否", 1, self.getHeight() - 1,
							Graphics.LEFT | Graphics.BOTTOM);
				} else {
					g.drawString("否", self.getWidth() - 1, self.getHeight() - 1,
							Graphics.RIGHT | Graphics.BOTTOM);
					g.drawString("是", 1, self.getHeight() - 1,
							Graphics.LEFT | Graphics.BOTTOM);
				}
				break;

			case STATE_PLAY:
				if (game != null) {
					try {
						// 绘制场景
						game.run(g);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;

			case STATE_COVER:
				if (cover != null) {
					cover.run(g);
				}
				break;

			case STATE_SLEEP:
				g.setColor(0);
				g.fillRect(0, 0, self.getWidth(), self.getHeight());
				g.setColor(0xffffff);

				g.drawString("O键继续", Config.screenSize[0] / 2,
						Config.screenSize[1] / 2, Graphics.HCENTER | Graphics.TOP);
				break;

			case STATE_LOGO:
				if (logo != null) {
					logo.paint(g);
				}
				break;
			case STATE_DAOBAN:
				g.setColor(0xff0000);
				g.drawString("请在手机上运行", Config.screenSize[0] / 2,
						Config.screenSize[1] / 2, Graphics.HCENTER | Graphics.BOTTOM);
				break;
			}
			
			// Drawn after the state's screen, so the alert shows on top of any state.
			drawShowAlert(g);

			// The clip is reset to the whole screen, since the state's drawing may have narrowed
			// it; this keeps the debug text from being cut off.
			g.setClip(0, 0, self.getWidth(), self.getHeight());

			if (Config.debug) {
				g.setColor(0xff0000);
				// Free and total memory are shown in KB, because of the shift right by 10.
				g.drawString(
						"内存:" + (Runtime.getRuntime().freeMemory() >> 10) + "/"
								+ (Runtime.getRuntime().totalMemory() >> 10),
						2, self.getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
				g.drawString("FPS:" + self.fps,
						2,
						self.getHeight() - Tools.FONT_ROW_SPACE - 2,
						Graphics.LEFT | Graphics.BOTTOM);
			}
			// The only use of the real Graphics: the finished buffer is passed to VKey, which puts
			// it on screen.
			VKey.drawVKpad(trueG, gameScreenImg);
		}
	}

	/**
	 * These are set from outside; the input and paint code check each for null before use.
	 */
	Cover cover;
	Logo logo;
	public Game game;

}
