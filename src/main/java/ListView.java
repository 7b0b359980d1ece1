import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 组合列表：几列视图(StringList, ImageList, NumList)同步移动，
 * 第一列决定行数、行高和可见行数。
 */
public class ListView extends BaseGraphics {
	/**
	 * 每行对应的ID，由调用者填写
	 */
	public int[] idArr;
	/**
	 * 各列视图
	 */
	Vector views = new Vector();
	/**
	 * 选中行的箭头，null 表示没有焦点
	 */
	Image arrow;
	int arrowX;
	int shake;

	public ListView(int x, int y, int w, int h) {
		mx = x;
		my = y;
		width = w;
		height = h;
		mWidth = w - mLeftPadding * 2;
	}

	/**
	 * 添加一列
	 */
	public void pushView(BaseGraphics view) {
		views.addElement(view);
	}

	/**
	 * 设置箭头
	 * @param arr 箭头图片，null 则不画
	 * @param arrowX 箭头中心的x坐标
	 */
	public void setImageArr(Image arr, int arrowX) {
		arrow = arr;
		this.arrowX = arrowX;
	}

	private BaseGraphics first() {
		return views.size() > 0 ? (BaseGraphics) views.elementAt(0) : null;
	}

	public int getListSize() {
		BaseGraphics v = first();
		return v != null ? v.getListSize() : 0;
	}

	/**
	 * 选中行的索引，没有列时为0
	 */
	public int getIndex() {
		BaseGraphics v = first();
		return v != null ? v.getSelectedIndex() : 0;
	}

	public int getID(int index) {
		return idArr[index];
	}

	public void pressKeyUp() {
		for (int i = 0; i < views.size(); i++) {
			((BaseGraphics) views.elementAt(i)).selectPrev();
		}
	}

	public void pressKeyDown() {
		for (int i = 0; i < views.size(); i++) {
			((BaseGraphics) views.elementAt(i)).selectNext();
		}
	}

	/**
	 * An index past the end of a column leaves that column unchanged, so an empty list does not
	 * throw.
	 */
	public void setSelectedItem(int index) {
		for (int i = 0; i < views.size(); i++) {
			BaseGraphics v = (BaseGraphics) views.elementAt(i);
			if (index < v.getListSize()) {
				v.setSelectedItem(index);
			}
		}
	}

	/**
	 * 回到第一页
	 */
	public void setTop() {
		for (int i = 0; i < views.size(); i++) {
			((BaseGraphics) views.elementAt(i)).setTopIndex(0);
		}
	}

	public void paint(Graphics g) {
		for (int i = 0; i < views.size(); i++) {
			((BaseGraphics) views.elementAt(i)).paint(g);
		}
		BaseGraphics v = first();
		if (v == null || v.getListSize() == 0) {
			return;
		}
		// Scroll arrows appear only when there are more rows than visible rows.
		if (v.getListSize() > v.mNumVisible) {
			MyTools.drawRollArrow(g, null, null, mx + mWidth - 5, my, height,
					v.getListSize(), v.mNumVisible, v.getTopIndex());
		}
		if (arrow != null) {
			// The arrow moves 3 pixels on one frame in twelve, like the other lists.
			shake = SceneCanvas.self.threadStep % 12 == 0 ? 3 : 0;
			int y = v.my + v.mTopPadding + 2 + (Tools.FONT_ROW_SPACE >> 1)
					+ (v.getSelectedIndex() - v.getTopIndex()) * v.mItemHeight;
			g.drawRegion(arrow, 0, 0, Math.min(15, arrow.getWidth()),
					Math.min(15, arrow.getHeight()), 0, arrowX + shake, y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void release() {
		for (int i = 0; i < views.size(); i++) {
			((BaseGraphics) views.elementAt(i)).release();
		}
		views.removeAllElements();
		arrow = null;
	}
}
