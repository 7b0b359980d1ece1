/*
 * Turns marked-up text into wrapped lines plus a matching table with one color per character, then
 * draws the lines as runs of one color each. add strips the color tags while recording each
 * character's color, then splits on the separator, on newlines and on pixel width. addRow appends
 * each finished line to newStr and its colors to colors together, so the two stay index-aligned.
 * Drawing reads the area from setPos and the tables of the ColorfulText passed in; a stored color
 * of -1 stands for the caller's default.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 彩色文字：按宽度折行的多色文字。
 * 文字中 "<0xRRGGBB>" 之后的字用该颜色，"</>" 恢复默认颜色；'%'(或换行)另起一行。
 * newStr 是折好的各行(不含颜色标记)，每行每个字的颜色另存。
 */
public class ColorfulText {

	/** 折好的各行文字 */
	public String[] newStr;
	/** 每行每个字的颜色，-1 为绘制时给的默认颜色 */
	private int[][] colors;

	/**
	 * Display area and visible row count from setPos, read by drawColorTextNew from the instance
	 * it is given.
	 */
	private int x, y, w, h, rows;

	/**
	 * 清空文字(位置不变)
	 */
	public void clear() {
		newStr = null;
		colors = null;
	}

	/**
	 * 添加一段文字，从新的一行开始
	 * @param text 文字
	 * @param width 折行宽度
	 * @param font 字体，null为Tools.myFont
	 * @param color 默认颜色
	 */
	public void addText(String text, int width, Font font, int color) {
		add(text, "%", width, font, color);
	}

	/**
	 * 把一段文字按分隔符与宽度切成行，放入newStr(原有的清掉)
	 */
	public void slipColorText(String text, String sep, int width) {
		clear();
		// The color stays -1 throughout, so each character later draws in the color given to
		// drawColorStr unless a tag sets one.
		add(text, sep, width, null, -1);
	}

	private void add(String text, String sep, int width, Font font, int color) {
		if (text == null) {
			return;
		}
		if (font == null) {
			font = Tools.myFont;
		}
		// 去掉颜色标记，记下每个字的颜色
		StringBuffer plain = new StringBuffer();
		// cols is indexed by position in the stripped text, which is never longer than the input.
		int[] cols = new int[text.length()];
		int cur = color;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				if (text.startsWith("</>", i)) {
					cur = color;
					// i += 2 plus the loop's ++ skips all three characters of "</>".
					i += 2;
					continue;
				}
				int end = text.indexOf('>', i);
				// A color tag must be exactly "<0x", six hex digits and '>' at i+9; any other '<'
				// is kept as text, e.g. "<0xFF0000>ab" gives "ab" with both letters 0xFF0000.
				if (text.startsWith("<0x", i) && end == i + 9) {
					cur = Integer.parseInt(text.substring(i + 3, end), 16);
					i = end;
					continue;
				}
			}
			cols[plain.length()] = cur;
			plain.append(c);
		}
		String s = plain.toString();
		// 分行与折行
		int start = 0;
		int lineW = 0;
		for (int i = 0; i <= s.length(); i++) {
			// i == length acts as a final break so the last line is added; empty text still yields
			// one empty row, and a trailing separator adds an empty row.
			boolean brk = i == s.length() || s.startsWith(sep, i) || s.charAt(i) == '\n';
			if (brk) {
				addRow(s, cols, start, i);
				if (i < s.length()) {
					// Skips the rest of a multi-character separator; a newline is a single
					// character and needs no skip.
					i += s.charAt(i) == '\n' ? 0 : sep.length() - 1;
				}
				start = i + 1;
				lineW = 0;
				continue;
			}
			char c = s.charAt(i);
			// '\r' takes no width here and is removed later in addRow.
			if (c == '\r') {
				continue;
			}
			int cw = font.charWidth(c);
			// Wraps before the character that would overflow, but never leaves a line empty, so a
			// character wider than width still goes on a line of its own.
			if (lineW + cw > width && i > start) {
				addRow(s, cols, start, i);
				start = i;
				lineW = 0;
			}
			lineW += cw;
		}
	}

	private void addRow(String s, int[] cols, int start, int end) {
		StringBuffer sb = new StringBuffer();
		// Copies the characters and their colors without '\r', then trims the color array to the
		// number kept.
		int[] c = new int[end - start];
		for (int i = start; i < end; i++) {
			if (s.charAt(i) != '\r') {
				c[sb.length()] = cols[i];
				sb.append(s.charAt(i));
			}
		}
		int[] rowCols = new int[sb.length()];
		System.arraycopy(c, 0, rowCols, 0, rowCols.length);
		newStr = Tools.addToStrArr(newStr, sb.toString());
		int n = colors == null ? 0 : colors.length;
		int[][] tmp = new int[n + 1][];
		if (colors != null) {
			System.arraycopy(colors, 0, tmp, 0, n);
		}
		tmp[n] = rowCols;
		colors = tmp;
	}

	/**
	 * 设置显示区域
	 * @param rows 可显示的行数
	 */
	public void setPos(int x, int y, int w, int h, int rows) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.rows = rows;
	}

	/**
	 * 在setPos给出的区域里绘制ct的文字；行数超出区域时可自动上下滚动
	 * @param speed 滚动时每秒移动的行数
	 * @param scroll 超出时是否滚动
	 * @param center 是否居中(否则左对齐)
	 */
	public void drawColorTextNew(Graphics g, ColorfulText ct, int speed, boolean scroll, boolean center) {
		if (ct == null || ct.newStr == null) {
			return;
		}
		int show = ct.rows > 0 ? ct.rows : 1;
		int top = 0;
		int over = ct.newStr.length - show;
		if (scroll && over > 0) {
			// The scroll position comes from the clock rather than stored state: seconds × speed
			// mod (over+1); 5 lines with 3 shown and speed 1 give over 2, so top cycles 0,1,2 once
			// per second.
			top = (int) (System.currentTimeMillis() / 1000 * speed % (over + 1));
		}
		for (int i = top; i < ct.newStr.length && i < top + show; i++) {
			int dx = ct.x;
			if (center) {
				// Centering measures with the Graphics' current font, while wrapping used the font
				// given to addText.
				dx = ct.x + (ct.w - g.getFont().stringWidth(ct.newStr[i])) / 2;
			}
			ct.drawColorStr(g, ct.newStr[i], i, dx, ct.y + (i - top) * Tools.FONT_ROW_SPACE, 0xFFFFFF);
		}
	}

	/**
	 * 绘制第row行的文字s(可以是该行的前一部分)
	 * @param color 没有指定颜色的字所用的颜色
	 */
	public void drawColorStr(Graphics g, String s, int row, int x, int y, int color) {
		drawColorStr(g, s, row, s == null ? 0 : s.length(), x, y, color);
	}

	/**
	 * 绘制第row行文字s的前len个字
	 */
	public void drawColorStr(Graphics g, String s, int row, int len, int x, int y, int color) {
		if (s == null) {
			return;
		}
		if (len > s.length()) {
			len = s.length();
		}
		// Without colors for this row, every character draws in color.
		int[] c = colors != null && row >= 0 && row < colors.length ? colors[row] : null;
		Font font = g.getFont();
		int start = 0;
		while (start < len) {
			// Consecutive characters with the same resolved color are drawn in one drawSubstring
			// call, and x advances by that run's width.
			int col = c != null && start < c.length && c[start] != -1 ? c[start] : color;
			int end = start + 1;
			while (end < len && (c != null && end < c.length && c[end] != -1 ? c[end] : color) == col) {
				end++;
			}
			g.setColor(col);
			g.drawSubstring(s, start, end - start, x, y, Graphics.TOP | Graphics.LEFT);
			x += font.substringWidth(s, start, end - start);
			start = end;
		}
	}
}
