/*
 * Loads an icon path and link from a key=value file, draws the icon and opens the link when a tap
 * lands on it. A static flag lets only the first load call read a file, so later calls reuse that
 * icon and link whatever file they name.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * 封面右上角的"精品推荐"图标。配置文件 (如 /tuijian/tuijian.txt) 为 key=value:
 * icon=图标图片路径, link=点击图标后打开的地址。没有配置或图标时不显示。
 */
public class GameTuiJian {
	private static Image icon;
	private static String link;
	private static boolean loaded;

	private static void load(String file) {
		if (loaded) {
			return;
		}
		loaded = true;
		String txt = Tools.readUTFFile(file);
		String iconPath = Tools.getStrProperty(txt, "icon");
		if (iconPath != null) {
			icon = Tools.getImageByPath(iconPath);
		}
		link = Tools.getStrProperty(txt, "link");
	}

	/**
	 * 以 (x, y) 为中心绘制推荐图标
	 */
	public static void drawTuiJianIcon(Graphics g, MIDlet midlet, int x, int y, int scrW, int scrH) {
		load("/tuijian/tuijian.txt");
		if (icon != null) {
			g.setClip(0, 0, scrW, scrH);
			g.drawImage(icon, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * 点中图标时打开推荐地址
	 */
	public static void pointerPressedGotoGameTuiJian(int x, int y, MIDlet midlet, int scrW, int scrH, String file) {
		load(file);
		if (icon == null || link == null) {
			return;
		}
		int cx = scrW - 30;
		int cy = 30;
		// The hit box is the icon's size centred at (scrW-30, 30); on a 240-wide screen a 40x40
		// icon is hit for x 190 to 230 and y 10 to 50.
		if (Math.abs(x - cx) <= icon.getWidth() / 2 && Math.abs(y - cy) <= icon.getHeight() / 2) {
			try {
				midlet.platformRequest(link);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
