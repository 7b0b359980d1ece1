/*
 * Static helpers shared by the whole program for resources, text parsing, arrays and drawing. Text
 * is read as bytes from the class path, decoded as UTF-8 with any leading BOM removed and, when
 * asked, cached by path. Property getters scan that text line by line for key=. Section getters
 * cut the text between two markers into nonblank lines and split those into columns, and the
 * numeric converters turn the pieces into typed arrays. The array helpers never change their
 * input: each returns a new array, or null when nothing is left.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 工具类：数据文件读取与解析、数组操作、字符串切分、图片读取与常用绘制。
 * Data files are UTF-8 text with CRLF line ends. Property lines are key=value; tables are rows
 * between a start and an end marker (plain substrings), one row a line.
 */
public final class Tools {

	/** 游戏字体 */
	public static Font myFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	/** 一行文字的高度 */
	public static short FONT_ROW_SPACE = (short) myFont.getHeight();
	/** 一个汉字的宽度 */
	public static int FONT_W = myFont.charWidth('\u56fd');

	/** 已读文本的缓存 */
	private static Hashtable textCache = new Hashtable();

	// ---------------------------------------------------------------- 文件读取

	/**
	 * 读取类路径上的资源的全部字节，不存在时返回null
	 */
	public static byte[] getBytesFromFileEx(String path) {
		// A null path gives null without asking the class loader.
		if (path == null) {
			return null;
		}
		// Class.getResourceAsStream takes paths starting with / from the root of the class path.
		InputStream is = Tools.class.getResourceAsStream(path);
		if (is == null) {
			System.out.println("file not found: " + path);
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Reads 1 KB chunks until read stops returning data, so the whole resource ends up in
			// one array.
			while ((n = is.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			// A read error returns null just as a missing file does, so callers cannot tell the
			// two apart.
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Runs on both the success and error paths; a failing close is ignored.
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 读取图片文件(.png/.gf)的字节
	 */
	public static byte[] getImgBytesFromFile(String path) {
		// Returns the raw bytes with no format check.
		return getBytesFromFileEx(path);
	}

	/**
	 * 读取图片(.gf即PNG)，不存在时返回null
	 */
	public static Image getImageByPath(String path) {
		byte[] data = getBytesFromFileEx(path);
		if (data == null) {
			return null;
		}
		// Image.createImage throws IllegalArgumentException when the bytes do not decode as an
		// image.
		return Image.createImage(data, 0, data.length);
	}

	public static String readUTFFile(String path) {
		return readUTFFile(path, true);
	}

	/**
	 * 读取UTF-8文本文件
	 * @param path 资源路径
	 * @param cache false时不缓存
	 * @return 文件内容，不存在时为null
	 */
	public static String readUTFFile(String path, boolean cache) {
		if (path == null) {
			return null;
		}
		// The cache is checked even when cache is false, so text stored by an earlier call is
		// still returned; false only stops this call from storing.
		String text = (String) textCache.get(path);
		if (text == null) {
			byte[] data = getBytesFromFileEx(path);
			if (data == null) {
				return null;
			}
			try {
				text = new String(data, "UTF-8");
			} catch (IOException e) {
				// UnsupportedEncodingException is an IOException, so a missing UTF-8 decoder falls
				// back to the platform default.
				text = new String(data);
			}
			// 去掉BOM
			if (text.length() > 0 && text.charAt(0) == '\ufeff') {
				text = text.substring(1);
			}
			// Missing files have already returned by this point, so null is never stored.
			if (cache) {
				textCache.put(path, text);
			}
		}
		return text;
	}

	// ---------------------------------------------------------------- 属性 key=value

	/**
	 * 读取 key=value 行的值。键须整个相同(addMenu 不匹配 addMenuLink)，行首空白忽略，去掉CR。
	 * @return 值，无此键或text为null时返回null
	 */
	public static String getStrProperty(String text, String key) {
		if (text == null || key == null) {
			return null;
		}
		String tag = key + "=";
		int start = 0;
		int len = text.length();
		while (start < len) {
			int end = text.indexOf('\n', start);
			if (end == -1) {
				end = len;
			}
			int p = start;
			// Only spaces and tabs at the start of a line are skipped, so a key later in the line
			// is not found.
			while (p < end && (text.charAt(p) == ' ' || text.charAt(p) == '\t')) {
				p++;
			}
			// The first matching line wins. Example: in a=1\r\n  b=2\r\n, key b skips two spaces,
			// finds b= and returns 2.
			if (text.startsWith(tag, p)) {
				String value = text.substring(p + tag.length(), end);
				if (value.endsWith("\r")) {
					// Only the CR is removed; other spaces stay, so k= 5 gives " 5 ", which the
					// numeric getters later trim.
					value = value.substring(0, value.length() - 1);
				}
				return value;
			}
			start = end + 1;
		}
		return null;
	}

	public static boolean getBooleanProperty(String text, String key) {
		// Only true after trimming counts; TRUE, 1 or a missing key give false.
		return str2boolean(getStrProperty(text, key));
	}

	public static byte getByteProperty(String text, String key) {
		return str2byte(getStrProperty(text, key));
	}

	public static short getShortProperty(String text, String key) {
		// A missing key gives 0, since str2int treats null as 0.
		return str2short(getStrProperty(text, key));
	}

	public static int getIntProperty(String text, String key) {
		return str2int(getStrProperty(text, key));
	}

	/** 逗号分隔的数组，无此键时返回null */
	public static short[] getShortArrProperty(String text, String key) {
		// Example: size=20,15 gives {20,15}; empty parts are dropped, so 1,,2 gives {1,2}.
		return splitStrToShortArr(getStrProperty(text, key), ",");
	}

	public static int[] getIntArrProperty(String text, String key) {
		return splitStrToIntArr(getStrProperty(text, key), ",");
	}

	public static byte[] getByteArrProperty(String text, String key) {
		return splitStrToByteArr(getStrProperty(text, key), ",");
	}

	public static String[] getStrArrProperty(String text, String key) {
		return splitStr(getStrProperty(text, key), ",");
	}

	// ---------------------------------------------------------------- 段落与表格

	/**
	 * 取开始标志与结束标志之间的文字(标志为普通子串，结束标志在开始标志之后查找)
	 * @return 找不到任一标志或text为null时返回null
	 */
	public static String getSubString(String text, String startTag, String endTag) {
		if (text == null) {
			return null;
		}
		// The first occurrence anywhere in the text counts, even inside a longer word.
		int start = text.indexOf(startTag);
		if (start == -1) {
			return null;
		}
		start += startTag.length();
		// Example: getSubString("a]x[1]b", "[", "]") gives 1, since the earlier ] lies before the
		// start tag.
		int end = text.indexOf(endTag, start);
		if (end == -1) {
			return null;
		}
		return text.substring(start, end);
	}

	/**
	 * 段落中的非空行(去掉CR)；lineTag不为null时只取以它开头的行并去掉它
	 */
	private static String[] getLines(String text, String startTag, String endTag, String lineTag) {
		// Null when either marker is missing.
		String block = getSubString(text, startTag, endTag);
		if (block == null) {
			return null;
		}
		String[] lines = null;
		int start = 0;
		int len = block.length();
		while (start < len) {
			int end = block.indexOf('\n', start);
			if (end == -1) {
				end = len;
			}
			String line = block.substring(start, end);
			// CRLF files leave a CR before each \n, which is removed here so columns and values
			// don't end in it.
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			// Blank and whitespace-only lines are dropped, so they never count as table rows.
			if (line.trim().length() > 0) {
				if (lineTag == null) {
					lines = addToStrArr(lines, line);
				} else if (line.startsWith(lineTag)) {
					lines = addToStrArr(lines, line.substring(lineTag.length()));
				}
			}
			start = end + 1;
		}
		// Null when the section has no nonblank lines.
		return lines;
	}

	/**
	 * 表格：段落中每行按分隔符切成一列列(保留空列)
	 * @return 无此段或无行时返回null
	 */
	public static String[][] getStrLineArrEx2(String text, String startTag, String endTag, String lineTag, String sep) {
		String[] lines = getLines(text, startTag, endTag, lineTag);
		if (lines == null) {
			return null;
		}
		String[][] rows = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			// Rows keep their own lengths; nothing pads them to a common width.
			rows[i] = splitKeepEmpty(lines[i], sep);
		}
		return rows;
	}

	/** 脚本段落：每行一条命令，参数以 | 分隔，如 "有道具|5|对话|..." */
	public static String[][] getStrLineArrEx2(String text, String startTag, String endTag, String lineTag) {
		// Example: a|b||c gives four columns, the third empty.
		return getStrLineArrEx2(text, startTag, endTag, lineTag, "|");
	}

	/**
	 * 段落中每行去掉标志(含)之前的文字；行中无标志时整行保留
	 */
	public static String[] getStrLineArrEx(String text, String startTag, String endTag, String tag) {
		String[] lines = getLines(text, startTag, endTag, null);
		for (int i = 0; lines != null && i < lines.length; i++) {
			int p = lines[i].indexOf(tag);
			// Cuts at the first occurrence: k:a:b with tag : gives a:b.
			if (p != -1) {
				lines[i] = lines[i].substring(p + tag.length());
			}
		}
		return lines;
	}

	/**
	 * 段落中每行取标志之后的部分，按逗号切成short数组，如 "3=1,5" 得 {1,5}
	 */
	public static short[][] getShortLineArrEx2(String text, String startTag, String endTag, String tag) {
		String[] lines = getStrLineArrEx(text, startTag, endTag, tag);
		if (lines == null) {
			return null;
		}
		short[][] rows = new short[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			// A line holding only commas gives a null row.
			rows[i] = splitStrToShortArr(lines[i], ",");
		}
		return rows;
	}

	public static byte[][] getByteLineArrEx2(String text, String startTag, String endTag, String tag) {
		String[] lines = getStrLineArrEx(text, startTag, endTag, tag);
		if (lines == null) {
			return null;
		}
		byte[][] rows = new byte[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			rows[i] = splitStrToByteArr(lines[i], ",");
		}
		return rows;
	}

	// ---------------------------------------------------------------- 字符串切分与转换

	/** 按分隔符切分，保留空的部分 */
	private static String[] splitKeepEmpty(String s, String sep) {
		Vector vc = new Vector();
		int start = 0;
		int p;
		// Example: 1,,3 with separator , gives 1, an empty part and 3; a trailing separator adds
		// one more empty part.
		while ((p = s.indexOf(sep, start)) != -1) {
			vc.addElement(s.substring(start, p));
			start = p + sep.length();
		}
		// The last part is always added, so an empty s gives one empty element, never null.
		vc.addElement(s.substring(start));
		String[] arr = new String[vc.size()];
		vc.copyInto(arr);
		return arr;
	}

	/**
	 * 按分隔符切分，空的部分不要
	 * @return s为null、为空或全是分隔符时返回null
	 */
	public static String[] splitStr(String s, String sep) {
		if (s == null || s.length() == 0) {
			return null;
		}
		String[] parts = splitKeepEmpty(s, sep);
		String[] arr = null;
		for (int i = 0; i < parts.length; i++) {
			// An all-separator string such as ,,, keeps nothing and returns null.
			if (parts[i].length() > 0) {
				arr = addToStrArr(arr, parts[i]);
			}
		}
		return arr;
	}

	/**
	 * 先按分隔符切分，再把每段按像素宽度折行
	 */
	public static String[] splitStr(String s, String sep, int width) {
		String[] parts = splitStr(s, sep);
		String[] arr = null;
		for (int i = 0; parts != null && i < parts.length; i++) {
			// Each part wraps on its own, so a part never shares a row with the next one.
			String[] rows = splitStringByWidth(parts[i], width);
			for (int j = 0; rows != null && j < rows.length; j++) {
				arr = addToStrArr(arr, rows[j]);
			}
		}
		return arr;
	}

	/**
	 * 按myFont的像素宽度折行，一行至少一个字
	 * @return s为null时返回null
	 */
	public static String[] splitStringByWidth(String s, int width) {
		if (s == null) {
			return null;
		}
		String[] arr = null;
		int start = 0;
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			// Widths come from myFont, so the rows match text drawn with that font.
			int cw = myFont.charWidth(s.charAt(i));
			// i > start keeps at least one character on every row, even when a single character is
			// wider than width.
			if (w + cw > width && i > start) {
				arr = addToStrArr(arr, s.substring(start, i));
				start = i;
				w = 0;
			}
			w += cw;
		}
		// The rest is always added, so an empty s gives one empty row.
		arr = addToStrArr(arr, s.substring(start));
		return arr;
	}

	public static short[] splitStrToShortArr(String s, String sep) {
		String[] parts = splitStr(s, sep);
		if (parts == null) {
			return null;
		}
		short[] arr = new short[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Text that is not a number throws NumberFormatException from str2int.
			arr[i] = str2short(parts[i]);
		}
		return arr;
	}

	public static byte[] splitStrToByteArr(String s, String sep) {
		String[] parts = splitStr(s, sep);
		if (parts == null) {
			return null;
		}
		byte[] arr = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			arr[i] = str2byte(parts[i]);
		}
		return arr;
	}

	public static int[] splitStrToIntArr(String s, String sep) {
		String[] parts = splitStr(s, sep);
		if (parts == null) {
			return null;
		}
		int[] arr = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			arr[i] = str2int(parts[i]);
		}
		return arr;
	}

	/**
	 * 字符串转int，可带0x前缀(颜色)；null或空串为0
	 */
	public static int str2int(String s) {
		if (s == null) {
			return 0;
		}
		s = s.trim();
		if (s.length() == 0) {
			return 0;
		}
		if (s.startsWith("0x") || s.startsWith("0X")) {
			// Parsed as a long and then cast, so all eight hex digits fit: 0xff0000 gives 16711680
			// and 0xFF000000 gives a negative int.
			return (int) Long.parseLong(s.substring(2), 16);
		}
		// Non-numeric text throws NumberFormatException; only the 0x form accepts hex.
		return Integer.parseInt(s);
	}

	public static short str2short(String s) {
		// Keeps the low 16 bits: 40000 becomes -25536.
		return (short) str2int(s);
	}

	public static byte str2byte(String s) {
		// Keeps the low 8 bits: 200 becomes -56.
		return (byte) str2int(s);
	}

	public static boolean str2boolean(String s) {
		return s != null && s.trim().equals("true");
	}

	/** null变为空串 */
	public static String strNull(String s) {
		return s == null ? "" : s;
	}

	// ---------------------------------------------------------------- 数组

	public static short[] addToShortArr(short[] arr, int v) {
		int n = arr == null ? 0 : arr.length;
		// Each call allocates a new array one longer, so building n elements this way copies O(n²)
		// values.
		short[] tmp = new short[n + 1];
		if (arr != null) {
			System.arraycopy(arr, 0, tmp, 0, n);
		}
		tmp[n] = (short) v;
		return tmp;
	}

	/** 把数组b接在数组a后面 */
	public static short[] addToShortArr(short[] a, short[] b) {
		if (a == null) {
			// When one side is null, the other argument is returned itself, not a copy.
			return b;
		}
		if (b == null) {
			return a;
		}
		short[] tmp = new short[a.length + b.length];
		System.arraycopy(a, 0, tmp, 0, a.length);
		System.arraycopy(b, 0, tmp, a.length, b.length);
		return tmp;
	}

	public static int[] addToIntArr(int[] arr, int v) {
		int n = arr == null ? 0 : arr.length;
		int[] tmp = new int[n + 1];
		if (arr != null) {
			System.arraycopy(arr, 0, tmp, 0, n);
		}
		tmp[n] = v;
		return tmp;
	}

	/**
	 * v is cast to byte, so values outside -128..127 wrap.
	 */
	public static byte[] addToByteArr(byte[] arr, int v) {
		int n = arr == null ? 0 : arr.length;
		byte[] tmp = new byte[n + 1];
		if (arr != null) {
			System.arraycopy(arr, 0, tmp, 0, n);
		}
		tmp[n] = (byte) v;
		return tmp;
	}

	public static String[] addToStrArr(String[] arr, String v) {
		int n = arr == null ? 0 : arr.length;
		String[] tmp = new String[n + 1];
		if (arr != null) {
			System.arraycopy(arr, 0, tmp, 0, n);
		}
		tmp[n] = v;
		return tmp;
	}

	public static short[][] addToShortArr2(short[][] arr, short[] v) {
		int n = arr == null ? 0 : arr.length;
		short[][] tmp = new short[n + 1][];
		if (arr != null) {
			System.arraycopy(arr, 0, tmp, 0, n);
		}
		tmp[n] = v;
		return tmp;
	}

	public static byte[][] addToByteArr2(byte[][] arr, byte[] v) {
		int n = arr == null ? 0 : arr.length;
		byte[][] tmp = new byte[n + 1][];
		if (arr != null) {
			System.arraycopy(arr, 0, tmp, 0, n);
		}
		tmp[n] = v;
		return tmp;
	}

	public static String[][] addToStrArr2(String[][] arr, String[] v) {
		int n = arr == null ? 0 : arr.length;
		String[][] tmp = new String[n + 1][];
		if (arr != null) {
			System.arraycopy(arr, 0, tmp, 0, n);
		}
		tmp[n] = v;
		return tmp;
	}

	/**
	 * 删除数组中所有等于value的元素
	 * @return 删空时返回null
	 */
	public static int[] removeNumberFromIntArr(int[] arr, int value) {
		int[] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i] != value) {
				// The result grows one element at a time and stays null if every element equals
				// value.
				tmp = addToIntArr(tmp, arr[i]);
			}
		}
		return tmp;
	}

	public static short[] removeNumberFromShortArr(short[] arr, int value) {
		short[] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i] != value) {
				tmp = addToShortArr(tmp, arr[i]);
			}
		}
		return tmp;
	}

	public static byte[] removeNumberFromByteArr(byte[] arr, int value) {
		byte[] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i] != value) {
				tmp = addToByteArr(tmp, arr[i]);
			}
		}
		return tmp;
	}

	/**
	 * 删除下标为index的元素
	 * @return 删空或arr为null时返回null
	 */
	public static int[] removeOneFromIntArr(int[] arr, int index) {
		int[] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			// An index outside the array removes nothing, and the result is then a full copy.
			if (i != index) {
				tmp = addToIntArr(tmp, arr[i]);
			}
		}
		return tmp;
	}

	public static short[] removeOneFromShortArr(short[] arr, int index) {
		short[] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (i != index) {
				tmp = addToShortArr(tmp, arr[i]);
			}
		}
		return tmp;
	}

	public static byte[] removeOneFromByteArr(byte[] arr, int index) {
		byte[] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (i != index) {
				tmp = addToByteArr(tmp, arr[i]);
			}
		}
		return tmp;
	}

	public static String[] removeOneFromStrArr(String[] arr, int index) {
		String[] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (i != index) {
				tmp = addToStrArr(tmp, arr[i]);
			}
		}
		return tmp;
	}

	public static short[][] removeOneFromShortArr2(short[][] arr, int index) {
		short[][] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (i != index) {
				tmp = addToShortArr2(tmp, arr[i]);
			}
		}
		return tmp;
	}

	public static byte[][] removeOneFromByteArr2(byte[][] arr, int index) {
		byte[][] tmp = null;
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (i != index) {
				tmp = addToByteArr2(tmp, arr[i]);
			}
		}
		return tmp;
	}

	/** 数组是否含有v，null数组为false */
	public static boolean intArrContain(int[] arr, int v) {
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i] == v) {
				return true;
			}
		}
		return false;
	}

	public static boolean intArrContain(short[] arr, int v) {
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i] == v) {
				return true;
			}
		}
		return false;
	}

	public static boolean intArrContain(byte[] arr, int v) {
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i] == v) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- 碰撞

	/**
	 * 两个矩形{x,y,w,h}是否相交，边相接也算；0x0的点在边上或内部也算。任一为null时为false
	 */
	public static boolean checkBoxInter(short[] a, short[] b) {
		if (a == null || b == null) {
			return false;
		}
		// Each array needs at least four elements.
		return checkBoxInter(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
	}

	public static boolean checkBoxInter(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
		// Edges are inclusive: {0,0,10,10} and {10,0,5,5} touch at x 10 and count as intersecting.
		return ax <= bx + bw && bx <= ax + aw && ay <= by + bh && by <= ay + ah;
	}

	// ---------------------------------------------------------------- 绘制

	/**
	 * 绘制图片中的第index格(格子从左到右、从上到下编号)
	 */
	public static void drawClipImg(Graphics g, Image img, int cellW, int cellH, int index, int x, int y, int anchor, int transform) {
		if (img == null || cellW <= 0 || cellH <= 0) {
			return;
		}
		int cols = img.getWidth() / cellW;
		if (cols <= 0) {
			// An image narrower than one cell is treated as a single column.
			cols = 1;
		}
		// Example: index 5 with 4 columns takes the cell at (cellW, cellH).
		g.drawRegion(img, (index % cols) * cellW, (index / cols) * cellH, cellW, cellH, transform, x, y, anchor);
	}

	/** 数字的位数(负数不计符号) */
	public static int getNumberLength(int number) {
		int len = 1;
		number = Math.abs(number);
		// Example: -305 gives 3, and 0 gives 1.
		while (number >= 10) {
			number /= 10;
			len++;
		}
		return len;
	}

	/**
	 * 用数字图片绘制整数(负数画其绝对值)，图片为横排的0-9各w宽、h高
	 */
	public static void drawNumberImage(Graphics g, int number, int x, int y, Image img, int w, int h, int anchor) {
		if (img == null) {
			return;
		}
		String s = String.valueOf(Math.abs(number));
		int total = s.length() * w;
		int left = x;
		// Example: 123 with w 8 is 24 pixels wide, so RIGHT starts it at x - 24 and HCENTER at x -
		// 12.
		if ((anchor & Graphics.RIGHT) != 0) {
			left = x - total;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			left = x - total / 2;
		}
		int top = y;
		// BASELINE is placed like BOTTOM.
		if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			top = y - h;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			top = y - h / 2;
		}
		for (int i = 0; i < s.length(); i++) {
			// Digit d is taken from x = d × w of the strip.
			g.drawRegion(img, (s.charAt(i) - '0') * w, 0, w, h, 0, left + i * w, top, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * 描边文字：四周先用shadowColor描一圈，再用color画字
	 */
	public static void drawFontWithShadow(Graphics g, String s, int x, int y, int color, int shadowColor, int anchor) {
		if (s == null) {
			return;
		}
		g.setColor(shadowColor);
		// Four copies shifted one pixel left, right, up and down form the outline under the final
		// draw.
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * 投影文字：右下方一像素画阴影，再画字
	 */
	public static void drawFontWithShadow2(Graphics g, String s, int x, int y, int color, int shadowColor, int anchor) {
		if (s == null) {
			return;
		}
		g.setColor(shadowColor);
		// One shadow copy is drawn one pixel down and right, then the text over it.
		g.drawString(s, x + 1, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}
}
