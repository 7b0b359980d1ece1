/*
 * Scrolling task list whose rows are TaskItem objects kept in the BaseGraphics fields. insert adds
 * rows and selects the first one, and paint draws the visible rows from mTopIndx, each with a
 * bracketed type label, the task name and a finished or unfinished flag. A scroll bar appears when
 * there are more rows than fit. The selected row gets the arrow image, pushed 3 pixels right on
 * every twelfth canvas thread step, and a cyan name colour.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * 任务列表
 */
public class TaskListView extends BaseGraphics {
	Image arrow;
	/**
	 * 抖动的距离
	 */
	int shake;
	Vector vec = new Vector();
	Image common_number;
	/**
	 * 任务状态的小标志
	 */
	Image flag;

	public TaskListView() {
		mListItems = null;
		mListItems = new Vector();
		if (common_number == null) {
			common_number = Pool.getImageFromPool("/pic/number01.gf", 2);
		}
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

	public int getItemId() {
		return ((TaskItem) mListItems.elementAt(mSelectedIndx)).getTaskId();
	}

	public void insert(int id, int type, String name, boolean isFinish) {
		mListItems.addElement(new TaskItem(id, type, name, isFinish));
		if (mSelectedIndx < 0) {
			mSelectedIndx = 0;
		}

	}

	public void paint(Graphics g) {
		// For example, step 24 gives a shake of 3 and step 25 gives 0, which makes the arrow jump
		// briefly.
		if (SceneCanvas.self.threadStep % 12 == 0)
			shake = 3;
		else
			shake = 0;
		int y = my + mTopPadding;
		int endIndex = (mTopIndx + mNumVisible);
		if (endIndex > mListItems.size())
			endIndex = mListItems.size();
		if (mListItems.size() > mNumVisible)
			MyTools.drawRollArrow(g, null, null,
					mx + mWidth - 10 , my + 2 * mTopPadding, height-2 * mTopPadding * 2,
					mListItems.size(), mNumVisible, mTopIndx);
		for (int i = mTopIndx; i < endIndex; i++) {
			int x = mx + mLeftPadding;
			TaskItem ele = (TaskItem) mListItems.elementAt(i);
			if (common_number != null) {
				// x moves on by the label width that drawTaskType returns, so the name starts
				// after the label.
				x += this.drawTaskType(g, common_number, ele.getTaskType(), x,
						y);
			}
			if (i == mSelectedIndx) {
				if (arrow != null)
					g.drawRegion(arrow, 0, 0, 15, 15, 0, mx
							+ shake, y+ 4 + 4 * mTopPadding,
							Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(0x8CFFF8);
			} else
				g.setColor(0xFFFFFF);
			g.drawString(ele.getTaskName(), x, y, Graphics.LEFT
					| Graphics.TOP);
			if (ele.getIsFinish()) {
				// Half the flag width is passed, with 0 for finished tasks here and 1 for the
				// other rows below, placed 18 pixels in from the right edge.
				Tools.drawClipImg(g, flag, flag.getWidth() / 2, flag
						.getHeight(), 0, mx + width - 18, y, Graphics.TOP
						| Graphics.HCENTER, 0);
			} else {
				Tools.drawClipImg(g, flag, flag.getWidth() / 2, flag
						.getHeight(), 1, mx + width - 18, y, Graphics.TOP
						| Graphics.HCENTER, 0);
			}
			y += mItemHeight;
		}
	}

	/**
	 * Type 3 is labelled "公会" and every other type "普通"; the returned width is fixed at 2 * FONT_W
	 * + 20 whatever the label, for example 44 when FONT_W is 12.
	 */
	public static int drawTaskType(Graphics g, Image common_number, int type,
			int x, int y) {
		Tools.drawFontWithShadow2(g, "[", x, y, 0xF3F1DC, 0x73251E, Graphics.TOP
				| Graphics.HCENTER);
		Tools.drawFontWithShadow2(g, "]", x + (Tools.FONT_W + 4) * 2, y,
				0xF3F1DC, 0x73251E, Graphics.TOP | Graphics.HCENTER);
		if (type == 3) {
			Tools.drawFontWithShadow2(g, "公会", Tools.FONT_W + (x + 4), y,
					0x92FEFF, 0x63FAA, Graphics.TOP | Graphics.HCENTER);
		} else {
			Tools.drawFontWithShadow2(g, "普通", Tools.FONT_W + (x + 4), y,
					0x52FE5C, 0x94716, Graphics.TOP | Graphics.HCENTER);
		}

		return (Tools.FONT_W * 2 + 20);

	}

	/** 释放内存 */
	public void release() {
		mListItems.removeAllElements();
		mListItems = null;
	}
}
