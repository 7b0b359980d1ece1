import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 主线任务列表：任务名和状态(0 进行中, 1 已提交)
 */
public class MTaskListView extends BaseGraphics {
	Image arrow;
	/**
	 * 抖动的距离
	 */
	int shake;
	/**
	 * 任务状态的小标志
	 */
	Image flag;

	public MTaskListView() {
		mListItems = null;
		mListItems = new Vector();
		if (flag == null) {
			flag = Pool.getImageFromPool("/pic/D15.gf");
		}
	}

	public void setImage(Image img) {
		arrow = img;
	}

	public String getItemName() {
		return ((TaskItem) mListItems.elementAt(mSelectedIndx)).getTaskName();
	}

	/**
	 * 选中任务的状态：0 进行中, 1 已提交
	 */
	public int getItemType() {
		return ((TaskItem) mListItems.elementAt(mSelectedIndx)).getTaskType();
	}

	/**
	 * The status is kept as the item's type; status 1 also marks it finished.
	 */
	public void insert(int id, int status, String name) {
		mListItems.addElement(new TaskItem(id, status, name, status == 1));
		if (mSelectedIndx < 0) {
			mSelectedIndx = 0;
		}
	}

	public void paint(Graphics g) {
		// The arrow moves 3 pixels on one frame in twelve.
		if (SceneCanvas.self.threadStep % 12 == 0)
			shake = 3;
		else
			shake = 0;
		int y = my + mTopPadding;
		int endIndex = (mTopIndx + mNumVisible);
		if (endIndex > mListItems.size())
			endIndex = mListItems.size();
		// Scroll arrows appear only when there are more tasks than visible rows.
		if (mListItems.size() > mNumVisible)
			MyTools.drawRollArrow(g, null, null,
					mx + mWidth - 10 , my + 2 * mTopPadding, height-2 * mTopPadding * 2,
					mListItems.size(), mNumVisible, mTopIndx);
		for (int i = mTopIndx; i < endIndex; i++) {
			int x = mx + mLeftPadding + 12;
			TaskItem ele = (TaskItem) mListItems.elementAt(i);
			if (i == mSelectedIndx) {
				if (arrow != null)
					g.drawRegion(arrow, 0, 0, Math.min(15, arrow.getWidth()),
							Math.min(15, arrow.getHeight()), 0, mx + shake,
							y + 4 + 4 * mTopPadding,
							Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(0x8CFFF8);
			} else
				g.setColor(0xFFFFFF);
			g.drawString(ele.getTaskName(), x, y, Graphics.LEFT
					| Graphics.TOP);
			// flag holds two equal-width frames: 0 handed in, 1 open.
			if (flag != null) {
				Tools.drawClipImg(g, flag, flag.getWidth() / 2, flag
						.getHeight(), ele.getIsFinish() ? 0 : 1, mx + width - 18, y,
						Graphics.TOP | Graphics.HCENTER, 0);
			}
			y += mItemHeight;
		}
	}

	/** 释放内存 */
	public void release() {
		mListItems.removeAllElements();
		mListItems = null;
	}
}
