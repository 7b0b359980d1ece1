/*
 * Reads a tile map from a text resource into grids of tile numbers and answers drawing and
 * collision queries from them. load clears the old map, parses the size and layers through Tools,
 * sets the game's ground size and loads the tile atlas. The paint methods draw only the cells
 * inside the screen, offset by the game window, and checkBlock turns world boxes into the cells
 * they cover. tileSize, cols and rows are shared by all of these, and every table has rows × cols
 * entries.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 场景地图：图块背景层、可选前景层和阻挡层。
 *
 * 文件：sn.bin 第2列（迷宫场景为 mazefile.bin 的 maze 行第1列中选出的一项，即 GameData.sceneFile）
 * 是地图文件名，读取路径为 "/map/" + 名字，例如 town.bin 读 /map/town.bin。
 *
 * 格式：UTF-8 文本，CRLF 行尾；属性行为 key=value，表格行的列以 TAB 分隔（下文 ⇥ 表示 TAB）。
 * <pre>
 * tileSize=16                  图块边长（像素），图块为正方形
 * size=20,15                   地图宽,高（图块数）
 * tiles=/map/pics/town.png     图块图集（.png 或 .gf），图块按 tileSize 切分，
 *                              从左到右、从上到下编号，左上角为 0
 * back:                        背景层：共“高”行，每行“宽”个图块编号，-1 为不画
 * 0⇥0⇥1⇥2⇥...
 * backEnd
 * front:                       前景层（可省略）：格式同 back，画在精灵之上
 * -1⇥-1⇥7⇥...
 * frontEnd
 * block:                       阻挡层：行列同 back，0 可走，1 阻挡
 * 0⇥1⇥1⇥0⇥...
 * blockEnd
 * </pre>
 * 缺少的行或列按 -1（不画）或 0（可走）处理。地面大小：Game.groundWidth = 宽 × tileSize，
 * Game.groundHeight = 高 × tileSize（像素），世界坐标原点为地图左上角。
 */
public class SceneMap {

	/** 已读入的地图文件路径 */
	String filepath;
	short tileSize = 16;
	short cols, rows;
	String tilesPath;
	Image tiles;
	short[][] back;
	short[][] front;
	short[][] block;

	/**
	 * 读入地图文件并更新 Game.groundWidth / groundHeight；文件不存在时返回 false
	 */
	public boolean load(String path) {
		String text = Tools.readUTFFile(path, false);
		filepath = path;
		// Cleared before reading, so a missing file leaves no layers or atlas from the previous
		// map.
		back = front = block = null;
		tiles = null;
		if (text == null) {
			cols = rows = 0;
			Game.groundWidth = Game.groundHeight = 0;
			return false;
		}
		// A missing tileSize line reads as 0, which falls back to 16.
		tileSize = Tools.getShortProperty(text, "tileSize");
		if (tileSize <= 0) {
			tileSize = 16;
		}
		short[] size = Tools.getShortArrProperty(text, "size");
		// Both values are needed: size=20 alone gives a 0 × 0 map.
		cols = size != null && size.length > 1 ? size[0] : 0;
		rows = size != null && size.length > 1 ? size[1] : 0;
		tilesPath = Tools.getStrProperty(text, "tiles");
		back = readTable(text, "back:", "backEnd", (short) -1);
		front = readTable(text, "front:", "frontEnd", (short) -1);
		block = readTable(text, "block:", "blockEnd", (short) 0);
		// Example: size=20,15 with tileSize 16 gives a ground of 320 × 240 pixels.
		Game.groundWidth = (short) (cols * tileSize);
		Game.groundHeight = (short) (rows * tileSize);
		loadImages();
		return true;
	}

	private short[][] readTable(String text, String start, String end, short empty) {
		String[][] lines = Tools.getStrLineArrEx2(text, start, end, null, "\t");
		if (lines == null) {
			return null;
		}
		short[][] table = new short[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				table[r][c] = r < lines.length && c < lines[r].length && lines[r][c].trim().length() > 0
						? Tools.str2short(lines[r][c].trim()) : empty;
			}
		}
		return table;
	}

	public void loadImages() {
		if (tiles == null && tilesPath != null) {
			tiles = Tools.getImageByPath(tilesPath);
		}
	}

	public void releaseImages() {
		tiles = null;
	}

	/** 区域（每4个一组的 x,y,w,h，世界坐标）是否压到阻挡图块；null 为不阻挡 */
	public boolean checkBlock(short[] boxes) {
		return checkBlock(boxes, 1);
	}

	/**
	 * 同 checkBlock(short[])；地图只有一个阻挡层，blockType 不区分
	 */
	public boolean checkBlock(short[] boxes, int blockType) {
		for (int k = 0; boxes != null && block != null && k + 3 < boxes.length; k += 4) {
			if (boxes[k + 2] <= 0 || boxes[k + 3] <= 0) {
				continue;
			}
			int c0 = Math.max(0, floorDiv(boxes[k], tileSize));
			// The last covered pixel decides the end cell, so x 10 and w 8 at tileSize 16 cover
			// columns 0 and 1. A box wholly outside the map gives an empty range and never blocks.
			int c1 = Math.min(cols - 1, floorDiv(boxes[k] + boxes[k + 2] - 1, tileSize));
			int r0 = Math.max(0, floorDiv(boxes[k + 1], tileSize));
			int r1 = Math.min(rows - 1, floorDiv(boxes[k + 1] + boxes[k + 3] - 1, tileSize));
			for (int r = r0; r <= r1; r++) {
				for (int c = c0; c <= c1; c++) {
					if (block[r][c] != 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static int floorDiv(int a, int b) {
		// Rounds toward negative infinity, so floorDiv(-1, 16) is -1 where -1 / 16 would be 0; b
		// must be positive.
		return a >= 0 ? a / b : -((-a + b - 1) / b);
	}

	/** 画背景层：世界点 (wx,wy) 画在屏幕 (x - windowX + wx, y - windowY + wy) */
	public void paintBackLayers(Graphics g, int x, int y) {
		paintLayer(g, back, x, y);
	}

	/** 画前景层，坐标同 paintBackLayers */
	public void paintFrontLayers(Graphics g, int x, int y) {
		paintLayer(g, front, x, y);
	}

	private void paintLayer(Graphics g, short[][] layer, int x, int y) {
		if (layer == null || tiles == null) {
			return;
		}
		int ox = x - SceneCanvas.self.game.windowX;
		int oy = y - SceneCanvas.self.game.windowY;
		int sheetCols = tiles.getWidth() / tileSize;
		int sheetRows = tiles.getHeight() / tileSize;
		if (sheetCols <= 0 || sheetRows <= 0) {
			return;
		}
		// Visible range: ox -40 with tileSize 16 and a 240-pixel screen gives columns 2 to 17,
		// clamped to the map.
		int c0 = Math.max(0, floorDiv(-ox, tileSize));
		int c1 = Math.min(cols - 1, floorDiv(Config.screenSize[0] - ox, tileSize));
		int r0 = Math.max(0, floorDiv(-oy, tileSize));
		int r1 = Math.min(rows - 1, floorDiv(Config.screenSize[1] - oy, tileSize));
		for (int r = r0; r <= r1; r++) {
			for (int c = c0; c <= c1; c++) {
				int t = layer[r][c];
				// Negative numbers and numbers beyond the atlas draw nothing.
				if (t >= 0 && t < sheetCols * sheetRows) {
					g.drawRegion(tiles, (t % sheetCols) * tileSize, (t / sheetCols) * tileSize,
							tileSize, tileSize, 0, ox + c * tileSize, oy + r * tileSize,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}
}
