/*
 * Caches loaded images, file bytes and Av animations in one static table shared by the whole
 * program. Each getter builds a key with a type prefix and returns the cached object if there is
 * one. Otherwise it loads the object through Tools or Av and stores it with a group number.
 * clear(group) drops every key of that group, so the next request loads it again. A file that
 * cannot be read yields null and is not stored, so each later call tries again.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 资源池：缓存图片、文件字节和动画(Av)。每项属于一个组，clear(组)释放该组。
 * 默认组：图片 0，动画 1；调用者也可指定组(界面图片用 1、2)。
 */
public final class Pool {

	/** 缓存的对象，键带类型前缀 */
	private static Hashtable objects = new Hashtable();
	/** 每个键所属的组 */
	private static Hashtable groups = new Hashtable();

	private static final int GROUP_IMAGE = 0;
	private static final int GROUP_AV = 1;

	private static void put(String key, Object obj, int group) {
		objects.put(key, obj);
		// objects and groups always receive the same key together, which clear relies on to find
		// what to drop.
		groups.put(key, new Integer(group));
	}

	/**
	 * 释放某组的全部资源
	 * @param group 0图片，1动画，或取用时指定的组
	 */
	public static void clear(int group) {
		Enumeration e = groups.keys();
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			if (((Integer) groups.get(key)).intValue() == group) {
				groups.remove(key);
				objects.remove(key);
			}
		}
	}

	public static Image getImageFromPool(String path) {
		return getImageFromPool(path, GROUP_IMAGE);
	}

	/**
	 * 取图片(.png或.gf)，不存在时返回null
	 */
	public static Image getImageFromPool(String path, int group) {
		String key = "i:" + path;
		// The i: prefix keeps an image apart from the bytes of the same path, which use b:, in one
		// table.
		Image img = (Image) objects.get(key);
		if (img == null) {
			img = Tools.getImageByPath(path);
			if (img != null) {
				put(key, img, group);
			}
		}
		return img;
	}

	/**
	 * 用池中缓存的文件字节新建一张图片
	 */
	public static Image getImageByBytesFromPool(String path, int group) {
		byte[] data = getFileBytesFromPool(path, (byte) group);
		if (data == null) {
			return null;
		}
		// Only the bytes are cached; every call decodes a new Image from them.
		return Image.createImage(data, 0, data.length);
	}

	/**
	 * 取文件的全部字节，不存在时返回null
	 */
	public static byte[] getFileBytesFromPool(String path, byte group) {
		String key = "b:" + path;
		byte[] data = (byte[]) objects.get(key);
		if (data == null) {
			data = Tools.getBytesFromFileEx(path);
			if (data != null) {
				put(key, data, group);
			}
		}
		return data;
	}

	public static Av getAvFromPool(String filepath, boolean hMirror) {
		return getAvFromPool(filepath, null, null, null, null, null, -1, hMirror, false, 0);
	}

	public static Av getAvFromPool(String filepath, boolean hMirror, int imageType) {
		return getAvFromPool(filepath, null, null, null, null, null, -1, hMirror, false, imageType);
	}

	public static Av getAvFromPool(String filepath, String bitmapPath, boolean hMirror) {
		return getAvFromPool(filepath, bitmapPath, null, null, null, null, -1, hMirror, false, 0);
	}

	public static Av getAvFromPool(String filepath, String bitmapPath, boolean hMirror, int imageType) {
		return getAvFromPool(filepath, bitmapPath, null, null, null, null, -1, hMirror, false, imageType);
	}

	/**
	 * 取动画，没有时读文件并载入图片
	 * @param filepath .av文件
	 * @param bitmapPath 图片目录，null时为.av所在目录
	 * @param startString 图片名中要替换的文字
	 * @param endString 替换成的文字
	 * @param oldColor 要换掉的颜色
	 * @param newColor 换成的颜色
	 * @param group 所属的组，-1为动画组(1)
	 * @param hMirror 水平镜像(绘制时再翻转，图片本身不变)
	 * @param reload true时不用池中已有的，重新读取
	 * @param imageType 图片类型(本机上图片都按同一方式载入)
	 * @return 文件不存在时返回null
	 */
	public static Av getAvFromPool(String filepath, String bitmapPath, String[] startString, String[] endString,
			int[] oldColor, int[] newColor, int group, boolean hMirror, boolean reload, int imageType) {
		StringBuffer sb = new StringBuffer("a:");
		// Example: filepath /av/a.av, bitmapPath null and one pair x>y give the key
		// a:/av/a.av|null|x>y.
		sb.append(filepath).append('|').append(bitmapPath);
		for (int i = 0; startString != null && i < startString.length; i++) {
			// endString needs at least as many entries as startString, and newColor at least as
			// many as oldColor.
			sb.append('|').append(startString[i]).append('>').append(endString[i]);
		}
		for (int i = 0; oldColor != null && newColor != null && i < oldColor.length; i++) {
			sb.append('|').append(oldColor[i]).append('>').append(newColor[i]);
		}
		String key = sb.toString();
		// reload skips the cached entry; the fresh Av then replaces it under the same key.
		Av av = reload ? null : (Av) objects.get(key);
		if (av == null) {
			av = new Av();
			// A failed read returns before caching, so nothing stale stays under the key.
			if (!av.readFile(filepath)) {
				return null;
			}
			av.loadImages(bitmapPath, startString, endString, oldColor, newColor, hMirror, imageType);
			put(key, av, group < 0 ? GROUP_AV : group);
		}
		return av;
	}
}
