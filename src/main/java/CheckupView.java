/*
 * Shows a paged list of id/name entries as a two-column menu, with a selection arrow and a "page /
 * count" footer. measure fixes how many rows fit on a page, and setPage derives pageCount from
 * that and the item count, so items should be inserted and measure called before setPage.
 * mSelectedIndx is the row within the current page; getSelectIndex turns it into a list index for
 * the item getters, and page changes reset it to the top row.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CheckupView extends BaseGraphics {

	Image arrow;
	Image common_number;
	public int pageCount;
	public int pageIndex = 1;
	int shake;
	
	public CheckupView() {
		shake = 0;
		mListItems = new Vector<>();
	}

	public void measure(int x, int y, int width, int height) {
		mx = x;
		my = y;
		this.width = width;
		this.height = height;
		// Rows per page come from integer division: a height of 100 with 18 px items gives 5.
		mNumVisible = height / mItemHeight;
		mWidth = 0;
		mWidth += width - mLeftPadding * 2;
		mSelectedIndx = 0;
	}

	public void setPage() {
		if (mListItems.size() > 0) {
			// Ceiling division: 7 items with 3 rows per page gives 3 pages. An empty list leaves
			// pageCount unchanged.
			if (mListItems.size() % mNumVisible == 0) {
				pageCount = mListItems.size() / mNumVisible;
			} else {
				pageCount = mListItems.size() / mNumVisible + 1;
			}
		}
	}

	public int getSelectIndex() {
		// Page 2 with 3 rows per page and row 1 selected gives list index 4.
		return mSelectedIndx + (pageIndex - 1) * mNumVisible;
	}

	public int getSlectItemID() {
		CheckupItem item = (CheckupItem) mListItems
				.elementAt(getSelectIndex());
		return item.getId();
	}

	public String getSelectItemName() {
		CheckupItem item = (CheckupItem) mListItems
				.elementAt(getSelectIndex());
		return item.getName();
	}

	public void selectNextPage() {
		if (pageIndex < pageCount) {
			pageIndex++;
			mSelectedIndx = 0;
		}
	}

	public void selectPrePage() {
		if (pageIndex > 1) {
			pageIndex--;
			mSelectedIndx = 0;
		}
	}

	public void selectNext() {
		// Selection stops at the page's last row or at the list's last item; it never crosses to
		// another page.
		if (mSelectedIndx < mNumVisible - 1
				&& mSelectedIndx + (pageIndex - 1) * mNumVisible < mListItems
						.size() - 1) {
			mSelectedIndx++;
		}
	}

	public void selectPrev() {
		if (mSelectedIndx > 0) {
			mSelectedIndx--;
		}
	}

	public void insertItem(int id, String name) {
		mListItems.addElement(new CheckupItem(id, name));
		if (mSelectedIndx < 0) {
			mSelectedIndx = 0;
		}
	}

	public void setArroeImage(Image arrow, Image common_number) {
		this.arrow = arrow;
		this.common_number = common_number;
	}

	public void paint(Graphics g) {
		shake = SceneCanvas.self.threadStep % 12 == 0 ? 3 : 0;
		int y = my + mTopPadding;
		int x = mx;
		int i = (pageIndex - 1) * mNumVisible;
		int endIndx = pageIndex * mNumVisible;
		if (endIndx > mListItems.size()) {
			endIndx = mListItems.size();
		}
		if (arrow != null) {
			g.drawRegion(arrow, 0, 0, 15, 15, 0, shake + x + 5, y
					+ mSelectedIndx * (mItemHeight), 17);
		}
		for (int rowIndex = 0; rowIndex < mNumVisible; rowIndex++) {
			if ((pageIndex - 1) * mNumVisible + rowIndex < mListItems.size()) {
				CheckupItem item = (CheckupItem) mListItems.elementAt((pageIndex - 1) * mNumVisible + rowIndex);
				String str = "#  ";
				String name = String.valueOf(item.getId());
				// Ids are padded to three digits: 7 becomes "007" and 42 becomes "042".
				if (name.length() == 1) {
					name = "00" + name;
				} else if (name.length() == 2) {
					name = "0" + name;
				}
				if (rowIndex == mSelectedIndx) {
					Tools.drawFontWithShadow(g, str + name, (x + Tools.FONT_W),
							y, 0xff0000, 0xffffff, 20);
					Tools.drawFontWithShadow(g, item.getName(), x + width * 3
							/ 4, y, 0xff0000, 0xffffff, 17);
				} else {
					Tools.drawFontWithShadow(g, str + name, x + Tools.FONT_W,
							y, 0xf3f1da, 0x5b1d50, 20);
					Tools.drawFontWithShadow(g, item.getName(), x + width * 3
							/ 4, y, 0xf3f1da, 0x5b1d50, 17);
				}
				y += mItemHeight;
			}
		}
		// The common_number cell at x offset 60 sits centred under the list, with the page number
		// right-aligned 6 px to its left and the page count left-aligned 6 px to its right.
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x + width / 2, my
				+ mNumVisible * mItemHeight + 8, Graphics.BOTTOM
				| Graphics.HCENTER);
		Tools.drawNumberImage(g, pageIndex, width / 2 + x - 6, my +mNumVisible * mItemHeight + 8, common_number, 6, 7, Graphics.BOTTOM
				| Graphics.RIGHT);
		Tools.drawNumberImage(g, pageCount, width / 2 + x + 6, my +mNumVisible * mItemHeight + 8, common_number, 6, 7, Graphics.BOTTOM
				| Graphics.LEFT);
	}

	public void release() {
		mListItems.removeAllElements();
	}

}
