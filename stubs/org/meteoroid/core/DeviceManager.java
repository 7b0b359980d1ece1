package org.meteoroid.core;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the device manager of the J2ME-on-Android layer: device creates MIDP images, which
 * is all that DirectUtils asks of it.
 */
public final class DeviceManager {
	public static final Device device = new Device();

	private DeviceManager() {
	}

	public static final class Device {
		Device() {
		}

		/** Decodes an image held in data from offset for length bytes. */
		public Image createImage(byte[] data, int offset, int length) {
			return Image.createImage(data, offset, length);
		}

		/** An image of width x height filled with one ARGB colour. */
		public Image createImage(int width, int height, boolean processAlpha, int argb) {
			int[] rgb = new int[width * height];
			for (int i = 0; i < rgb.length; i++) {
				rgb[i] = argb;
			}
			return Image.createRGBImage(rgb, width, height, processAlpha);
		}
	}
}
