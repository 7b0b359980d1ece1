package org.meteoroid.plugin.device.util;

import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the J2ME-on-Android layer's DirectGraphics: does the Nokia calls on the MIDP
 * Graphics it wraps. MIDP draws opaque colours only, so the alpha byte of a colour is dropped.
 */
public class AndroidDirectGraphics implements DirectGraphics {
	private final Graphics g;

	public AndroidDirectGraphics(Graphics g) {
		this.g = g;
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		boolean flipH = (manipulation & FLIP_HORIZONTAL) != 0;
		boolean flipV = (manipulation & FLIP_VERTICAL) != 0;
		// A vertical flip is a horizontal one plus half a turn. Flips come first, then the
		// counter-clockwise turn, which Sprite counts clockwise.
		int ccw = ((manipulation & 0x1ff) + (flipV ? 180 : 0)) % 360;
		int transform;
		if (flipH != flipV) {
			transform = ccw == 90 ? Sprite.TRANS_MIRROR_ROT270 : ccw == 180 ? Sprite.TRANS_MIRROR_ROT180
					: ccw == 270 ? Sprite.TRANS_MIRROR_ROT90 : Sprite.TRANS_MIRROR;
		} else {
			transform = ccw == 90 ? Sprite.TRANS_ROT270 : ccw == 180 ? Sprite.TRANS_ROT180
					: ccw == 270 ? Sprite.TRANS_ROT90 : Sprite.TRANS_NONE;
		}
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}

	public void setARGBColor(int argbColor) {
		g.setColor(argbColor & 0xffffff);
	}

	public void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		setARGBColor(argbColor);
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x2, y2, x3, y3);
		g.drawLine(x3, y3, x1, y1);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		setARGBColor(argbColor);
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
	}
}
