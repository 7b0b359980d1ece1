package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectGraphics interface (drawing extras over a MIDP Graphics),
 * cut down to image flips and rotations, ARGB colour and triangles.
 */
public interface DirectGraphics {
	/** Mirror left to right. */
	int FLIP_HORIZONTAL = 0x2000;
	/** Mirror top to bottom. */
	int FLIP_VERTICAL = 0x4000;
	/** Rotations are counter-clockwise. */
	int ROTATE_90 = 90;
	int ROTATE_180 = 180;
	int ROTATE_270 = 270;

	/** Draws img flipped and then rotated as manipulation says, anchored like Graphics.drawImage. */
	void drawImage(Image img, int x, int y, int anchor, int manipulation);

	void setARGBColor(int argbColor);

	void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);

	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
