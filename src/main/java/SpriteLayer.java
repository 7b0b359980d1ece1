/*
 * Holds the scene's sprites in two arrays, ground and flying, each grown or shrunk by copying.
 * Drawing follows array order, so ground depth comes from the last sortSprite, and fly sprites are
 * drawn after all ground ones. Removal only sets deleted, which paint, checkBlock and getRole
 * already skip, until clearDeleted rebuilds the ground array. checkBlock tests only ground
 * sprites.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 场景精灵层：地面精灵（人物layerType 1、宝箱layerType 12）按Sortable值（脚下y坐标）排序绘制，
 * 飞行精灵另放一层，画在地面精灵之上，不参与地面碰撞。
 * sprites 可含 null 槽位；removeSprite 只做删除标记，clearDeleted 才真正移出。
 */
public class SpriteLayer {

	/** 地面精灵 */
	public MyLayer[] sprites;

	/** 飞行精灵 */
	MyLayer[] flySprites;

	public void addSprite(MyLayer layer) {
		if (layer == null) {
			return;
		}
		// Cleared first, so adding a sprite that is still marked for removal keeps it, whether or
		// not it is already in the array.
		layer.deleted = false;
		if (indexOf(sprites, layer) >= 0) {
			return;
		}
		sprites = add(sprites, layer);
	}

	/** 标记删除，clearDeleted 后移出 */
	public void removeSprite(MyLayer layer) {
		if (layer != null) {
			layer.deleted = true;
		}
	}

	/** 按 getSortValue 从小到大排序（插入排序，null 排到最后） */
	public void sortSprite() {
		for (int i = 1; sprites != null && i < sprites.length; i++) {
			MyLayer tmp = sprites[i];
			int j = i - 1;
			// Stable: equal sort values keep their order, and null slots move to the end.
			while (j >= 0 && greater(sprites[j], tmp)) {
				sprites[j + 1] = sprites[j];
				j--;
			}
			sprites[j + 1] = tmp;
		}
	}

	private static boolean greater(MyLayer a, MyLayer b) {
		if (a == null) {
			return b != null;
		}
		return b != null && a.getSortValue() > b.getSortValue();
	}

	/** 移出所有标记删除的精灵和空槽位 */
	public void clearDeleted() {
		int n = 0;
		for (int i = 0; sprites != null && i < sprites.length; i++) {
			if (sprites[i] != null && !sprites[i].deleted) {
				n++;
			}
		}
		// With nothing to drop the same array is kept; dropping every sprite leaves a zero-length
		// array, not null.
		if (sprites == null || n == sprites.length) {
			return;
		}
		MyLayer[] tmp = new MyLayer[n];
		n = 0;
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] != null && !sprites[i].deleted) {
				tmp[n++] = sprites[i];
			}
		}
		sprites = tmp;
	}

	/** 清空两层 */
	public void clear() {
		sprites = null;
		flySprites = null;
	}

	/**
	 * 区域是否碰到地面精灵（self 除外）的 blockType 框
	 */
	public boolean checkBlock(short[] boxes, MyLayer self, int blockType) {
		return checkBlock(boxes, self == null ? null : new MyLayer[] { self }, blockType);
	}

	/**
	 * 区域是否碰到地面精灵（ignore 中的除外）的 blockType 框。boxes 为每4个一组的 x,y,w,h
	 */
	public boolean checkBlock(short[] boxes, MyLayer[] ignore, int blockType) {
		for (int i = 0; boxes != null && sprites != null && i < sprites.length; i++) {
			MyLayer l = sprites[i];
			if (l == null || l.deleted || !l.visible || !l.checkCollison || indexOf(ignore, l) >= 0) {
				continue;
			}
			short[] b = l.getBlock(blockType);
			for (int j = 0; b != null && j + 3 < b.length; j += 4) {
				for (int k = 0; k + 3 < boxes.length; k += 4) {
					// Edges that only touch don't count: {0,0,10,10} against {10,0,5,5} fails 10 <
					// 10, unlike the inclusive Tools.checkBoxInter.
					if (boxes[k] < b[j] + b[j + 2] && b[j] < boxes[k] + boxes[k + 2]
							&& boxes[k + 1] < b[j + 1] + b[j + 3] && b[j + 1] < boxes[k + 1] + boxes[k + 3]) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 以世界坐标绘制：世界点 (wx,wy) 画在屏幕 (x - windowX + wx, y - windowY + wy)
	 */
	public void paint(Graphics g, int x, int y) {
		int dx = x - SceneCanvas.self.game.windowX;
		int dy = y - SceneCanvas.self.game.windowY;
		// Translating once lets each sprite paint in world coordinates; the reverse translate
		// restores the caller's origin.
		g.translate(dx, dy);
		paintLayers(g, sprites);
		paintLayers(g, flySprites);
		g.translate(-dx, -dy);
	}

	private static void paintLayers(Graphics g, MyLayer[] layers) {
		for (int i = 0; layers != null && i < layers.length; i++) {
			if (layers[i] != null && !layers[i].deleted && layers[i].visible) {
				layers[i].paint(g);
			}
		}
	}

	/** 起飞：从地面层移到飞行层 */
	public void moveGroundToFlyLayer(MyLayer layer) {
		int i = indexOf(sprites, layer);
		if (i >= 0) {
			// Nulling the slot lets clearDeleted compact the array, which also drops any other
			// sprites marked deleted.
			sprites[i] = null;
			clearDeleted();
		}
		if (indexOf(flySprites, layer) < 0) {
			// A sprite that is not on the ground layer still joins the fly layer.
			flySprites = add(flySprites, layer);
		}
	}

	/** 降落：从飞行层移回地面层 */
	public void moveFlyToGroundLayer(MyLayer layer) {
		removeFlySprite(layer);
		// removeFlySprite has already added it back; the identity check in addSprite stops a
		// second copy.
		addSprite(layer);
	}

	/** 移出飞行层（调用者之后按地面精灵使用它，所以放回地面层） */
	public void removeFlySprite(MyLayer layer) {
		int i = indexOf(flySprites, layer);
		if (i < 0) {
			return;
		}
		MyLayer[] tmp = new MyLayer[flySprites.length - 1];
		System.arraycopy(flySprites, 0, tmp, 0, i);
		System.arraycopy(flySprites, i + 1, tmp, i, tmp.length - i);
		// An empty fly layer goes back to null rather than a zero-length array.
		flySprites = tmp.length > 0 ? tmp : null;
		addSprite(layer);
	}

	/** 地面层与飞行层中 layerType 1、编号为 id 的人物 */
	public MySprite getRole(int id) {
		for (int n = 0; n < 2; n++) {
			MyLayer[] layers = n == 0 ? sprites : flySprites;
			for (int i = 0; layers != null && i < layers.length; i++) {
				// Ground sprites are searched before fly ones; any layerType 1 match is cast to
				// MySprite.
				if (layers[i] != null && !layers[i].deleted && layers[i].layerType == 1 && layers[i].id == id) {
					return (MySprite) layers[i];
				}
			}
		}
		return null;
	}

	private static int indexOf(MyLayer[] layers, MyLayer layer) {
		for (int i = 0; layers != null && i < layers.length; i++) {
			if (layers[i] == layer) {
				return i;
			}
		}
		return -1;
	}

	private static MyLayer[] add(MyLayer[] layers, MyLayer layer) {
		MyLayer[] tmp = new MyLayer[layers == null ? 1 : layers.length + 1];
		if (layers != null) {
			System.arraycopy(layers, 0, tmp, 0, layers.length);
		}
		tmp[tmp.length - 1] = layer;
		return tmp;
	}
}
