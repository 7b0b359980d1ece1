/*
 * Shows the configured logo images one after another and then hands over to the cover. next
 * advances the index and starts the timer; paint draws the current logo and calls next when its
 * time is up; a key press or a tap calls next at once.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * LOGO 画面: 依次显示 Config.logos 中的图片，背景色为 logoBgColor，每张停留 logoTime 毫秒，之后进入封面。
 */
public class Logo {
	private int index;
	private Image img;
	private long startTime;

	public Logo() {
		// Starting at -1 makes the constructor's next show logo 0, or go straight to the cover
		// when there are no logos.
		index = -1;
		next();
	}

	/**
	 * 切换到下一张 LOGO，全部显示完后进入封面
	 */
	private void next() {
		index++;
		img = null;
		if (Config.logos == null || index >= Config.logos.length) {
			Main.self.showCover();
			return;
		}
		img = Tools.getImageByPath(Config.logos[index]);
		startTime = System.currentTimeMillis();
	}

	public void paint(Graphics g) {
		if (Config.logos == null || index >= Config.logos.length) {
			return;
		}
		int w = Config.screenSize[0];
		int h = Config.screenSize[1];
		// The background is black when no colour is set for this logo.
		g.setColor(Config.logoBgColor != null && index < Config.logoBgColor.length ? Config.logoBgColor[index] : 0);
		g.fillRect(0, 0, w, h);
		if (img != null) {
			g.drawImage(img, w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
		// A logo with no configured time is dropped on its first frame.
		if (Config.logoTime == null || index >= Config.logoTime.length
				|| System.currentTimeMillis() - startTime >= Config.logoTime[index]) {
			next();
		}
	}

	/**
	 * 任意键跳过当前 LOGO
	 */
	public void keyPressed(int gameAction) {
		next();
	}

	public void pointerPressed(int x, int y) {
		next();
	}
}
