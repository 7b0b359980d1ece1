/*
 * Vertical list of strings drawn centred, using the scrolling fields inherited from BaseGraphics
 * (mListItems, mTopIndx, mNumVisible, mSelectedIndx). NORMAL mode colours the selected row with
 * norColor[0] and the other rows with norColor[1]. SPECIAL mode draws the selected row shadowed
 * with Color[0] and the other rows with Color[1], drawing them plainly when that pair's two
 * colours match.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** 字符串列表 */
public class StringList extends BaseGraphics{
	public static final byte NORMAL = 0; // 普通
	public static final byte SPECIAL = 1; // 特殊
	byte type = NORMAL;
	/**
	 * 普通文字颜色
	 */
	public int[] norColor = new int[2];
	/** 特殊模式时文字颜色 */
	public int[][] Color = new int[2][2];

	public StringList() {
		mListItems = null;
		mListItems = new Vector();
		norColor[0] = 0xff0000;
		norColor[1] = 0;
	}

	public StringList(byte type, int[] Color) {
		mListItems = null;
		mListItems = new Vector();
		this.type = type;
		// With this constructor Color keeps its default zero-filled arrays, so the NORMAL colours
		// are the ones that matter.
		norColor = Color;
	}

	public StringList(byte type, int[][] inCOlor) {
		Color = inCOlor;
		mListItems = null;
		mListItems = new Vector();
		this.type = type;
	}

	public String getString() {
		return (String) mListItems.elementAt(getSelectedIndex());
	}
	/**
	 * 得到INDEX处对应的项目
	 */
	public String getString(int index)
	{
		return (String) mListItems.elementAt(index);
	}

	public void insert(String str) {
		mListItems.addElement(str);
		// The first insert selects row 0 when no row is selected yet.
		if (mSelectedIndx < 0) {
			mSelectedIndx = 0;
		}
	}

	public void paint(Graphics g) {

		int y = my + mTopPadding+2;
		int x = mx + mLeftPadding;
		// Clamped to the list size so a partly filled last page does not read past the vector.
		int endIndx = mTopIndx + mNumVisible;
		if (endIndx > mListItems.size()) {
			endIndx = mListItems.size();
		}
		for (int i = mTopIndx; i < endIndx; i++) {
			if(type==NORMAL){
				if (i == mSelectedIndx) {
					g.setColor(norColor[0]);
				} else {
					g.setColor(norColor[1]);
				}
				g.drawString((String) mListItems.elementAt(i), mWidth / 2 + x, y,
						Graphics.TOP | Graphics.HCENTER);
			}else
			if(type==SPECIAL)
			{				
				if(i==mSelectedIndx)
				{
					Tools.drawFontWithShadow2(g, (String) mListItems.elementAt(i),x+mWidth/2, y,  Color[0][0],
							Color[0][1],
							Graphics.TOP | Graphics.HCENTER);					
				}
				else
				{
					if(Color[1][0]==Color[1][1])
					{
						g.setColor(Color[1][0]);
						g.drawString((String) mListItems.elementAt(i), mWidth / 2 + x, y,
								Graphics.TOP | Graphics.HCENTER);	
					}else
					{
						Tools.drawFontWithShadow2(g, (String) mListItems.elementAt(i), x+mWidth/2, y, Color[1][0],
								Color[1][1], Graphics.TOP | Graphics.HCENTER);
					}
				}
			}
			y += mItemHeight;
		}
	}

	/**
	 * After this, insert, getString and paint have no vector to work on.
	 */
	public void release() {
		mListItems.removeAllElements();
		mListItems = null;
	}
	
}
