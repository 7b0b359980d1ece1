/*
 * Draws a scrolling list of pet rows kept in the inherited mListItems Vector, each with name,
 * level and an optional fight mark. setItem fills or appends rows and moves the selection to row 0
 * once rows exist. paint shows the rows from mTopIndx onward, and getPotion maps the selected row
 * back to the array position the caller stored.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 宠物(或角色)列表：名字、等级和出战标志
 */
public class PetListView extends BaseGraphics {
	Image arrow;
	/**
	 * 抖动的距离
	 */
	int shake;

	/** 一行的数据 */
	static class PetItem {
		int id;				//宠物ID
		int index;			//在宠物数组里的位置
		boolean canBattle;	//是否出战
		String name;
		int level;
	}

	public PetListView() {
		mListItems = null;
		mListItems = new Vector();
	}

	/**
	 * 设置箭头，null 表示没有焦点
	 */
	public void setImageArrow(Image img) {
		arrow = img;
	}

	/**
	 * Row index gets the given values; an index at or past the end appends a row.
	 */
	public void setItem(int id, int index, boolean canBattle, String name, int level) {
		PetItem item = new PetItem();
		item.id = id;
		item.index = index;
		item.canBattle = canBattle;
		item.name = name;
		item.level = level;
		// Example: with 2 rows, setItem with index 5 appends the item as row 2, yet the item still
		// keeps 5 as its stored index.
		if (index >= 0 && index < mListItems.size()) {
			mListItems.setElementAt(item, index);
		} else {
			mListItems.addElement(item);
		}
		if (mSelectedIndx < 0) {
			mSelectedIndx = 0;
		}
	}

	/**
	 * 选中行保存的数组位置
	 */
	public int getPotion() {
		// With no rows Vector.elementAt throws, so call this only after setItem has added rows.
		return ((PetItem) mListItems.elementAt(mSelectedIndx)).index;
	}

	public void paint(Graphics g) {
		// The arrow shifts 3 pixels right on one step in twelve, which gives the focus mark a
		// short jolt.
		if (SceneCanvas.self.threadStep % 12 == 0)
			shake = 3;
		else
			shake = 0;
		int y = my + mTopPadding;
		// Example: mTopIndx 4, mNumVisible 5 and 7 rows draw rows 4 to 6.
		int endIndex = mTopIndx + mNumVisible;
		if (endIndex > mListItems.size())
			endIndex = mListItems.size();
		// Scroll arrows appear only when there are more rows than visible rows.
		if (mListItems.size() > mNumVisible)
			MyTools.drawRollArrow(g, null, null, mx + mWidth - 5, my, height,
					mListItems.size(), mNumVisible, mTopIndx);
		for (int i = mTopIndx; i < endIndex; i++) {
			PetItem ele = (PetItem) mListItems.elementAt(i);
			int x = mx + mLeftPadding + 12;
			if (i == mSelectedIndx) {
				if (arrow != null)
					g.drawRegion(arrow, 0, 0, Math.min(15, arrow.getWidth()),
							Math.min(15, arrow.getHeight()), 0, mx + shake,
							y + 2 + (Tools.FONT_ROW_SPACE >> 1),
							Graphics.HCENTER | Graphics.VCENTER);
				Tools.drawFontWithShadow(g, ele.name, x, y + 2, 0xff0000,
						0xffffff, Graphics.LEFT | Graphics.TOP);
				Tools.drawFontWithShadow(g, ele.level + "级", mx + width / 2, y + 2,
						0xff0000, 0xffffff, Graphics.LEFT | Graphics.TOP);
			} else {
				Tools.drawFontWithShadow(g, ele.name, x, y + 2, 0xF3F1DA,
						0x5B1D50, Graphics.LEFT | Graphics.TOP);
				Tools.drawFontWithShadow(g, ele.level + "级", mx + width / 2, y + 2,
						0xF3F1DA, 0x5B1D50, Graphics.LEFT | Graphics.TOP);
			}
			// Pets that fight are marked at the right end of the row.
			if (ele.canBattle) {
				Tools.drawFontWithShadow(g, "出战", mx + width - 14, y + 2,
						0xFEEC4C, 0x8C4817, Graphics.RIGHT | Graphics.TOP);
			}
			y += mItemHeight;
		}
	}

	public void release() {
		mListItems.removeAllElements();
	}
}
