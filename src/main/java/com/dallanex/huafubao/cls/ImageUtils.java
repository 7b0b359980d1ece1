package com.dallanex.huafubao.cls;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers shared by the payment screens.
 */
public final class ImageUtils {
	/** The font that drawWrappedText measures and draws with; each payment screen sets it. */
	public static Font font;

	private ImageUtils() {
	}

	/**
	 * A copy of src stretched or shrunk to width x height, nearest pixel, transparency kept.
	 */
	public static Image resize(Image src, int width, int height) {
		int sw = src.getWidth();
		int sh = src.getHeight();
		if (sw == width && sh == height) {
			return src;
		}
		int[] line = new int[sw];
		int[] rgb = new int[width * height];
		for (int y = 0; y < height; y++) {
			src.getRGB(line, 0, sw, 0, y * sh / height, sw, 1);
			for (int x = 0; x < width; x++) {
				rgb[y * width + x] = line[x * sw / width];
			}
		}
		return Image.createRGBImage(rgb, width, height, true);
	}

	/**
	 * Draws text from (x, y) down, one line every lineHeight pixels, breaking at each '\n' and
	 * wherever a line would grow wider than width.
	 */
	public static void drawWrappedText(Graphics g, String text, int width, int x, int y, int lineHeight) {
		Font f = font != null ? font : g.getFont();
		g.setFont(f);
		int start = 0;
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				g.drawString(text.substring(start, i), x, y, Graphics.LEFT | Graphics.TOP);
				y += lineHeight;
				start = i + 1;
				w = 0;
				continue;
			}
			int cw = f.charWidth(c);
			if (w + cw > width && i > start) {
				g.drawString(text.substring(start, i), x, y, Graphics.LEFT | Graphics.TOP);
				y += lineHeight;
				start = i;
				w = 0;
			}
			w += cw;
		}
		if (start < text.length()) {
			g.drawString(text.substring(start), x, y, Graphics.LEFT | Graphics.TOP);
		}
	}
}
