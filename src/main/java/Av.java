/*
 * Reads a text animation description into per-frame arrays of image pieces and boxes, plus
 * per-action frame lists, then draws or measures frames relative to a foot point. readFile must
 * run first: it fills filepath, imgNames, parts, boxes and acts. loadImages then resolves the
 * image names against a directory and fills images, which partW, partH, frameBounds and paint
 * read. Frames are addressed either by action and position within the action (through frameId) or
 * directly by frame number. Both readFile and loadImages clear the cached maxSize, so the union
 * box is recomputed after the data or the image sizes change.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 动画数据(Av)：图片、帧、动作和碰撞框，Animate 通过它播放。
 *
 * .av 文件格式 (UTF-8 文本, CRLF 换行, 与其它数据文件同样的 key=value 与 TAB 表格写法):
 *
 *   img=body.png,weapon.gf
 *   frame:
 *   0,-16,-48	-	-10,-6,20,6	-16,-48,32,48	-
 *   0,-16,-48,32,0,32,48|1,4,-30	-	-10,-6,20,6	-	-
 *   frameEnd
 *   act0=0,1
 *   act1=1
 *
 * - img=  图片名，逗号分隔，依次为图片 0,1,2...。名字以 '/' 开头时为类路径上的绝对路径，否则
 *   相对于 bitmapPath(调用者给出时)或 .av 文件所在的目录(如 /av/chr1.av 中的 a.png 即
 *   /av/a.png)。.gf 即改了扩展名的 PNG。
 * - frame: 与 frameEnd 之间每个非空行是一帧，帧号从 0 起按行序计。一行 5 列，以 TAB 分隔:
 *   列0  图片块，多块以 '|' 分隔，先写的在下层。一块是 "i,dx,dy"(整张图片 i)或
 *        "i,dx,dy,sx,sy,w,h"(图片 i 中从 (sx,sy) 起 w×h 的区域)。(dx,dy) 是块左上角相对于
 *        脚底点(精灵坐标)的偏移，向上为负，例如 32×48 的人物站在脚底点上为 "0,-16,-48"。
 *   列1  类型 0 整体框；列2 类型 1 脚底/碰撞框；列3 类型 2 对话框(其高度即头顶高度)；
 *   列4  类型 3 其它框。每个框 "x,y,w,h"(相对脚底点)，多个框以 '|' 分隔，没有写 "-"。
 *        整体框写 "-" 时取本帧图片块的外接矩形。
 * - actN= 第 N 个动作依次播放的帧号(逗号分隔)，N 从 0 连续编号，遇到第一个缺少的 N 为止。
 *   人物 8 个动作(0-3 下上左右行走, 4-7 下上左右站立)或 4 个；宝箱 0 关 1 开；战斗精灵 0-5。
 * - 其它行不读，可作注释(frame: 段内除外)。图片缺失时该块不画。
 * 镜像在绘制时做: 水平镜像时块与框的 x 变为 -(x+w)。
 */
public class Av {

	/** .av 文件路径 */
	public String filepath;

	/** 图片名 */
	private String[] imgNames;
	/** 载入后的图片 */
	private Image[] images;
	/** 每帧的图片块，每 7 个一组: 图片, dx, dy, sx, sy, w, h (w&lt;0 为整张图片) */
	private short[][] parts;
	/** 每帧 4 种类型的框，每 4 个一组 */
	private short[][][] boxes;
	/** 每个动作的帧号 */
	private short[][] acts;
	/**
	 * Cached union of all frame bounds, built by getMaxSize; null means it has not been computed
	 * yet.
	 */
	private short[] maxSize;

	/**
	 * 读取 .av 文件
	 * @return 文件不存在时为false
	 */
	public boolean readFile(String path) {
		// A null text returns false before any field is touched, so the data from an earlier read
		// stays in place.
		String text = Tools.readUTFFile(path, false);
		if (text == null) {
			return false;
		}
		filepath = path;
		imgNames = Tools.getStrArrProperty(text, "img");
		// Each row is one line between frame: and frameEnd split on TAB, and its row index becomes
		// the frame number; a null result gives zero frames.
		String[][] rows = Tools.getStrLineArrEx2(text, "frame:", "frameEnd", null, "\t");
		int n = rows == null ? 0 : rows.length;
		parts = new short[n][];
		boxes = new short[n][4][];
		for (int i = 0; i < n; i++) {
			// Every piece takes a fixed slot of 7 shorts, so piece j starts at j*7 in the frame's
			// array.
			String[] p = Tools.splitStr(rows[i][0], "|");
			short[] tmp = new short[(p == null ? 0 : p.length) * 7];
			for (int j = 0; p != null && j < p.length; j++) {
				short[] v = Tools.splitStrToShortArr(p[j], ",");
				tmp[j * 7] = v[0];
				tmp[j * 7 + 1] = v[1];
				tmp[j * 7 + 2] = v[2];
				// A 7-value piece copies sx,sy,w,h; any shorter piece leaves sx,sy at 0 and sets w
				// to -1, which partW, partH and paint read as the whole image, e.g. "0,-16,-48"
				// becomes {0,-16,-48,0,0,-1,0}.
				if (v.length >= 7) {
					System.arraycopy(v, 3, tmp, j * 7 + 3, 4);
				} else {
					tmp[j * 7 + 5] = -1;
				}
			}
			parts[i] = tmp;
			// Columns 1..4 map to box types 0..3; a row with fewer columns leaves the later types
			// null, the same as writing "-".
			for (int t = 0; t < 4 && t + 1 < rows[i].length; t++) {
				String cell = rows[i][t + 1].trim();
				if (!cell.equals("-")) {
					// Several boxes joined by '|' are flattened into one array of x,y,w,h groups,
					// e.g. "1,2,3,4|5,6,7,8" becomes 8 shorts.
					boxes[i][t] = Tools.splitStrToShortArr(MyTools.replace(cell, "|", ","), ",");
				}
			}
		}
		acts = null;
		String act;
		// Reads act0, act1, ... until the first missing key and grows acts by one slot each time,
		// so act0 followed by act2 keeps only act0.
		for (int i = 0; (act = Tools.getStrProperty(text, "act" + i)) != null; i++) {
			short[] f = Tools.splitStrToShortArr(act, ",");
			short[][] tmp = new short[(acts == null ? 0 : acts.length) + 1][];
			if (acts != null) {
				System.arraycopy(acts, 0, tmp, 0, acts.length);
			}
			// An act whose value parses to null becomes an empty frame list, so getFrameLength
			// returns 0 for it.
			tmp[tmp.length - 1] = f == null ? new short[0] : f;
			acts = tmp;
		}
		maxSize = null;
		return true;
	}

	/**
	 * 载入图片
	 * @param bitmapPath 图片目录，null时为.av所在目录
	 * @param startString 图片名中要替换的文字
	 * @param endString 替换成的文字
	 * @param oldColor 要换掉的颜色(0xRRGGBB)
	 * @param newColor 换成的颜色
	 * @param hMirror 水平镜像(绘制时翻转，图片不变)
	 * @param imageType 图片类型(本机上图片都按同一方式载入)
	 */
	public void loadImages(String bitmapPath, String[] startString, String[] endString, int[] oldColor,
			int[] newColor, boolean hMirror, int imageType) {
		// The directory is bitmapPath with a trailing '/' added, or the part of filepath up to and
		// including its last '/', e.g. /av/chr1.av gives /av/; a path without '/' gives an empty
		// prefix.
		String dir = bitmapPath;
		if (dir == null) {
			dir = filepath.substring(0, filepath.lastIndexOf('/') + 1);
		} else if (!dir.endsWith("/")) {
			dir += "/";
		}
		int n = imgNames == null ? 0 : imgNames.length;
		images = new Image[n];
		for (int i = 0; i < n; i++) {
			String name = imgNames[i].trim();
			// The replacements run in array order, so each one sees the result of the earlier
			// ones; pairs with a null side are skipped.
			for (int k = 0; startString != null && endString != null && k < startString.length; k++) {
				if (startString[k] != null && endString[k] != null) {
					name = MyTools.replace(name, startString[k], endString[k]);
				}
			}
			// Names starting with '/' are used as they are; a null image from Pool leaves the slot
			// null, and paint then skips every piece that uses it.
			Image img = Pool.getImageFromPool(name.startsWith("/") ? name : dir + name);
			if (img != null && oldColor != null && newColor != null) {
				img = changeColor(img, oldColor, newColor);
			}
			images[i] = img;
		}
		// Whole-image pieces take their size from the loaded images, so frame bounds can change
		// after loading.
		maxSize = null;
	}

	/**
	 * 换色：RGB等于oldColor[i]的像素换成newColor[i]，透明度不变
	 */
	private static Image changeColor(Image img, int[] oldColor, int[] newColor) {
		// Only the RGB part of each pixel is compared with the oldColor entries in order, and the
		// first match wins while alpha is kept, e.g. 0x80FF0000 with {0xFF0000}→{0x00FF00} becomes
		// 0x8000FF00; the result is a new image with alpha processing on.
		int w = img.getWidth();
		int h = img.getHeight();
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int p = 0; p < rgb.length; p++) {
			int c = rgb[p] & 0xFFFFFF;
			for (int i = 0; i < oldColor.length && i < newColor.length; i++) {
				if (c == (oldColor[i] & 0xFFFFFF)) {
					rgb[p] = (rgb[p] & 0xFF000000) | (newColor[i] & 0xFFFFFF);
					break;
				}
			}
		}
		return Image.createRGBImage(rgb, w, h, true);
	}

	public int getActLength() {
		return acts == null ? 0 : acts.length;
	}

	public int getFrameLength(int act) {
		return acts == null || act < 0 || act >= acts.length ? 0 : acts[act].length;
	}

	/** 动作中第frame帧的帧号，无效时为-1 */
	private int frameId(int act, int frame) {
		if (frame < 0 || frame >= getFrameLength(act)) {
			return -1;
		}
		int id = acts[act][frame];
		// The stored frame number is range-checked as well, so a bad act entry yields -1 instead
		// of an index outside parts.
		return id >= 0 && id < parts.length ? id : -1;
	}

	/** 一块的宽和高 */
	private int partW(short[] p, int j) {
		// A non-negative stored width marks a sub-region, whose w (and h at j+6 in partH) is used;
		// otherwise the whole image's size is used, or 0 when that image is missing or not loaded.
		if (p[j + 5] >= 0) {
			return p[j + 5];
		}
		Image img = images != null && p[j] >= 0 && p[j] < images.length ? images[p[j]] : null;
		return img == null ? 0 : img.getWidth();
	}

	private int partH(short[] p, int j) {
		if (p[j + 5] >= 0) {
			return p[j + 6];
		}
		Image img = images != null && p[j] >= 0 && p[j] < images.length ? images[p[j]] : null;
		return img == null ? 0 : img.getHeight();
	}

	/** 帧的外接矩形{x,y,w,h}，相对脚底点 */
	private short[] frameBounds(int id) {
		// Takes the minimum left/top and maximum right/bottom over all pieces, seeding all four
		// from the first piece so the foot point is not forced inside; pieces at (-16,-48) and
		// (1,4), both 32×48, give {-16,-48,49,100}. A frame without pieces gives {0,0,0,0}.
		short[] p = parts[id];
		int x0 = 0, y0 = 0, x1 = 0, y1 = 0;
		for (int j = 0; j < p.length; j += 7) {
			int w = partW(p, j);
			int h = partH(p, j);
			if (j == 0 || p[j + 1] < x0) {
				x0 = p[j + 1];
			}
			if (j == 0 || p[j + 2] < y0) {
				y0 = p[j + 2];
			}
			if (j == 0 || p[j + 1] + w > x1) {
				x1 = p[j + 1] + w;
			}
			if (j == 0 || p[j + 2] + h > y1) {
				y1 = p[j + 2] + h;
			}
		}
		return new short[] { (short) x0, (short) y0, (short) (x1 - x0), (short) (y1 - y0) };
	}

	/**
	 * 当前帧的尺寸{x,y,w,h}，相对脚底点；无此帧时为null
	 */
	public short[] getCurrentSize(int act, int frame) {
		int id = frameId(act, frame);
		// Computed fresh on each call; only getMaxSize caches.
		return id < 0 ? null : frameBounds(id);
	}

	/**
	 * 所有帧合起来的尺寸{x,y,w,h}，相对脚底点
	 */
	public short[] getMaxSize() {
		// Uses the same min/max scheme over every frame in parts, whether or not an action uses
		// it; with no frames the result is {0,0,0,0}.
		if (maxSize == null) {
			int x0 = 0, y0 = 0, x1 = 0, y1 = 0;
			for (int i = 0; parts != null && i < parts.length; i++) {
				short[] b = frameBounds(i);
				if (i == 0 || b[0] < x0) {
					x0 = b[0];
				}
				if (i == 0 || b[1] < y0) {
					y0 = b[1];
				}
				if (i == 0 || b[0] + b[2] > x1) {
					x1 = b[0] + b[2];
				}
				if (i == 0 || b[1] + b[3] > y1) {
					y1 = b[1] + b[3];
				}
			}
			maxSize = new short[] { (short) x0, (short) y0, (short) (x1 - x0), (short) (y1 - y0) };
		}
		return maxSize;
	}

	public short[] getRectBox(int act, int frame, int x, int y, int blockType, boolean hMirror) {
		// An invalid act/frame pair becomes -1, for which the other overload returns null.
		return getRectBox(frameId(act, frame), x, y, blockType, hMirror);
	}

	/**
	 * 帧的框，移到(x,y)处
	 * @param frame 帧号(frame: 段中的行序)
	 * @param blockType 0整体，1脚底/碰撞，2对话，3其它
	 * @return 每4个一组{x,y,w,h}；没有时为null
	 */
	public short[] getRectBox(int frame, int x, int y, int blockType, boolean hMirror) {
		if (parts == null || frame < 0 || frame >= parts.length || blockType < 0 || blockType > 3) {
			return null;
		}
		short[] b = boxes[frame][blockType];
		// Type 0 without a written box falls back to the frame's piece bounds, the same rectangle
		// getCurrentSize gives.
		if (b == null && blockType == 0) {
			b = frameBounds(frame);
		}
		if (b == null) {
			return null;
		}
		// Trailing values that do not fill a group of 4 are dropped. Mirroring flips x about the
		// foot point: a box at -16 with w 20 at x=100 lands at 84, or at 96 when mirrored. y is
		// not flipped.
		short[] r = new short[b.length / 4 * 4];
		for (int i = 0; i < r.length; i += 4) {
			r[i] = (short) (x + (hMirror ? -(b[i] + b[i + 2]) : b[i]));
			r[i + 1] = (short) (y + b[i + 1]);
			r[i + 2] = b[i + 2];
			r[i + 3] = b[i + 3];
		}
		return r;
	}

	public void paint(Graphics g, int act, int frame, int x, int y, boolean hMirror) {
		paint(g, act, frame, x, y, hMirror, false);
	}

	/**
	 * 在脚底点(x,y)处绘制一帧
	 */
	public void paint(Graphics g, int act, int frame, int x, int y, boolean hMirror, boolean vMirror) {
		int id = frameId(act, frame);
		if (id < 0 || images == null) {
			return;
		}
		// The two flags map to one Sprite transform: both together equal a 180° turn, and vertical
		// alone is mirror plus 180°.
		int trans = hMirror ? (vMirror ? Sprite.TRANS_ROT180 : Sprite.TRANS_MIRROR)
				: (vMirror ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE);
		short[] p = parts[id];
		for (int j = 0; j < p.length; j += 7) {
			// Pieces whose image index is out of range or not loaded are skipped, and the rest of
			// the frame is still drawn.
			if (p[j] < 0 || p[j] >= images.length || images[p[j]] == null) {
				continue;
			}
			int w = partW(p, j);
			int h = partH(p, j);
			// Whole-image pieces draw from the image origin, sub-region pieces from (sx,sy).
			int sx = p[j + 5] >= 0 ? p[j + 3] : 0;
			int sy = p[j + 5] >= 0 ? p[j + 4] : 0;
			// Offsets are mirrored about the foot point like boxes: dx=-16 with w 32 stays at -16,
			// while dx=0 with w 20 becomes -20.
			int dx = hMirror ? -(p[j + 1] + w) : p[j + 1];
			int dy = vMirror ? -(p[j + 2] + h) : p[j + 2];
			g.drawRegion(images[p[j]], sx, sy, w, h, trans, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
		}
	}
}
