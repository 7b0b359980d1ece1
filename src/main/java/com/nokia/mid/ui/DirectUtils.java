/*
 * Offers Nokia-style drawing and image calls on top of the device layer, keeping one
 * DirectGraphics wrapper per Graphics.
 */
package com.nokia.mid.ui;

import android.util.Log;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core.DeviceManager;
import org.meteoroid.plugin.device.util.AndroidDirectGraphics;

public class DirectUtils {
	/**
	 * Entries are never removed, so repeated calls with the same Graphics return the same wrapper.
	 */
	private final static HashMap<Graphics, DirectGraphics> gmaps = new HashMap<Graphics, DirectGraphics>();

	public static DirectGraphics getDirectGraphics(Graphics g) {
		DirectGraphics dg;
		if (gmaps.containsKey(g)) {
			dg = gmaps.get(g);
		} else {
			dg = new AndroidDirectGraphics(g);
			gmaps.put(g, dg);
			Log.d("DirectUtils", "Create a new Nokia DirectUtils.");
		}
		return dg;
	}

	/**
	 * Hands the work to the current DeviceManager.device, as the blank-image factory below does
	 * too.
	 */
	public static Image createImage(byte imageData[], int imageOffset,
			int imageLength) {
		return DeviceManager.device.createImage(imageData, imageOffset,
				imageLength);
	}

	public static Image createImage(int width, int height, int ARGBcolor) {
		return DeviceManager.device.createImage(width, height, true, ARGBcolor);
	}

}
