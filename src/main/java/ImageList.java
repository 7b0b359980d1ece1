/*
 * Keeps a column of images in the list state it inherits and draws the visible window of it, one
 * image per row, with an optional two-rectangle frame whose colours mark the selected row.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 图片列表：一列图标，和 StringList 一样按行绘制 */
public class ImageList extends BaseGraphics {
	/**
	 * 图标是否带边框(选中行用亮色)
	 */
	boolean isFrame;

	public ImageList(boolean isFrame) {
		mListItems = null;
		mListItems = new Vector();
		this.isFrame = isFrame;
	}

	/**
	 * A null image keeps its row but draws nothing.
	 */
	public void insert(Image img) {
		mListItems.addElement(img);
		// The first inserted image makes row 0 the selection.
		if (mSelectedIndx < 0) {
			mSelectedIndx = 0;
		}
	}

	public void paint(Graphics g) {
		int y = my + mTopPadding;
		int x = mx + mLeftPadding;
		// With top 3, 5 visible rows and 6 items, only rows 3 to 5 are drawn.
		int endIndx = mTopIndx + mNumVisible;
		if (endIndx > mListItems.size()) {
			endIndx = mListItems.size();
		}
		for (int i = mTopIndx; i < endIndx; i++) {
			Image temp = (Image) mListItems.elementAt(i);
			if (temp != null) {
				// The icon is left-aligned and centred on the text line of StringList.
				int cy = y + 2 + (Tools.FONT_ROW_SPACE >> 1);
				g.drawImage(temp, x, cy, Graphics.LEFT | Graphics.VCENTER);
				if (isFrame) {
					int iw = temp.getWidth();
					int ih = temp.getHeight();
					g.setColor(i == mSelectedIndx ? 0xC3F5FC : 0xEDDFF0);
					// The inner frame sits one pixel outside the image and the outer one a pixel
					// further out.
					g.drawRect(x - 1, cy - (ih >> 1) - 1, iw + 1, ih + 1);
					g.setColor(i == mSelectedIndx ? 0x084184 : 0x69415B);
					g.drawRect(x - 2, cy - (ih >> 1) - 2, iw + 3, ih + 3);
				}
			}
			// This runs even for a null image, so the rows after it keep their positions.
			y += mItemHeight;
		}
	}

	public void release() {
		mListItems.removeAllElements();
	}
}
