/*
 * On first start, reads the configuration and the purchased-service data, builds the SceneCanvas,
 * then shows the sound prompt or the logos. A later startApp only restarts the canvas loop.
 * Screens are switched by setting the static SceneCanvas.state together with the canvas's logo,
 * cover and game fields. playMusic creates one shared static Music player when needed, and
 * stopMusic drops it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * 游戏入口 MIDlet: 读取配置后创建 SceneCanvas，先询问是否开启音乐，再显示 LOGO 和封面。
 */
public class Main extends MIDlet {
	public static Main self;
	// 背景音乐播放器 (FightScreen 也会创建它)
	public static Music music;

	public SceneCanvas sceneCanvas;

	public Main() {
		self = this;
	}

	protected void startApp() throws MIDletStateChangeException {
		// 暂停后恢复时画布已存在；画布仍是当前画面时不再 setCurrent，否则迟到的 hideNotify 会让主循环一直暂停
		if (sceneCanvas != null) {
			if (sceneCanvas.disp.getCurrent() != sceneCanvas) {
				sceneCanvas.start();
			}
			return;
		}
		Config.readPhoneConfig();
		MyConfig.readMyConfig();
		Key.readKeyConfig();
		SmsConfig.readConfig("/bin/sms.txt");
		// 读取已购买的服务
		GameData.loadForever(GameData.smssave);
		VKey.init();
		sceneCanvas = new SceneCanvas(Display.getDisplay(this));
		sceneCanvas.start();
		if (Config.allowMusic) {
			SceneCanvas.state = SceneCanvas.STATE_SOUND;
		} else {
			showLogo();
		}
	}

	/**
	 * 系统暂停: 停止音乐，显示 "O键继续" 的等待画面
	 */
	protected void pauseApp() {
		pauseMusic();
		// Other states, such as the sound prompt, keep their screen while paused.
		if (SceneCanvas.state == SceneCanvas.STATE_LOGO || SceneCanvas.state == SceneCanvas.STATE_COVER
				|| SceneCanvas.state == SceneCanvas.STATE_PLAY) {
			SceneCanvas.state = SceneCanvas.STATE_SLEEP;
		}
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		stopThread();
		notifyDestroyed();
	}

	public void showLogo() {
		Cover oldCover = sceneCanvas.cover;
		Logo logo = new Logo();
		// 没有 LOGO 图片时构造函数已直接切换到封面
		if (sceneCanvas.cover == oldCover) {
			sceneCanvas.logo = logo;
			SceneCanvas.state = SceneCanvas.STATE_LOGO;
		}
	}

	public void showCover() {
		sceneCanvas.logo = null;
		sceneCanvas.cover = new Cover();
		sceneCanvas.cover.start();
		SceneCanvas.state = SceneCanvas.STATE_COVER;
	}

	public void newGame() {
		stopMusic();
		sceneCanvas.game = new Game();
		SceneCanvas.state = SceneCanvas.STATE_PLAY;
		sceneCanvas.cover = null;
	}

	/**
	 * 停止主循环和音乐
	 */
	public void stopThread() {
		stopMusic();
		if (sceneCanvas != null) {
			sceneCanvas.stop();
		}
	}

	/**
	 * 播放音乐，path 为完整路径，loop 为循环次数 (-1 无限)
	 */
	public void playMusic(String path, int loop, int vol) {
		if (!Config.playMusic || path == null) {
			return;
		}
		if (music == null) {
			music = new Music();
		}
		music.setSound(path);
		music.setLoopCount(loop);
		music.setVolume(vol);
		// At volume 0 the player is set up but stays silent until updateMusicVolume finds a
		// positive volume.
		if (vol > 0) {
			music.playSound();
		}
	}

	/**
	 * 继续播放暂停的音乐
	 */
	public void playMusic() {
		if (music != null && Config.playMusic && Config.musicVolumn > 0) {
			music.playSound();
		}
	}

	public void pauseMusic() {
		if (music != null) {
			music.stopSound();
		}
	}

	public void stopMusic() {
		if (music != null) {
			music.stopSound();
			music.close();
			// Cleared so that the next playMusic builds a new player.
			music = null;
		}
	}

	/**
	 * 音量改变后: 音量为 0 时停止，否则按设置继续播放
	 */
	public void updateMusicVolume() {
		if (music == null) {
			return;
		}
		music.setVolume(Config.musicVolumn);
		if (Config.musicVolumn > 0 && Config.playMusic) {
			music.playSound();
		} else {
			music.stopSound();
		}
	}
}
