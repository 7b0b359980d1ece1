/*
 * Draws a horizontal icon menu. Items are pairs of a label-frame index (ziID) and an icon-frame
 * index (id) kept in a Vector, and at most mNumVisible of them are drawn from mTopIndx onward,
 * each mWidth pixels apart. selectNext and selectPrev move mSelectedIndx with wrap-around and
 * scroll mTopIndx so the selection stays in the visible window. paint draws the bar, twitching
 * side arrows, and the selected item's label and raised icon; when isEnable is set it draws only a
 * centred prompt.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuView  extends BaseGraphics{
	/**
	 * When true, paint skips the items and arrows and shows only the centred prompt.
	 */
	boolean isEnable=false;
	boolean isEnableArrow=false;
	/**
	 * Horizontal offset for the side arrows: paint sets it to 3 on each twelfth thread step and to
	 * 0 otherwise, so the arrows twitch outward.
	 */
	int shake=0;

	public MenuView() {
		mListItems=new Vector();
		statebar=Pool.getImageFromPool("/pic/D03.gf");
		D46=Pool.getImageFromPool("/pic/D46.gf");
		xttb=Pool.getImageFromPool("/pic/xttb.gf");
		zi=Pool.getImageFromPool("/pic/D12.gf");
		tbbj=Pool.getImageFromPool("/pic/tbbj.gf");
	}

	public void setIsEnable(boolean b) {
		isEnable=b;
	}

	public void setIsEnableArrow(boolean b) {
		isEnableArrow=b;
	}

	public void release() {
	}

	/**
	 * widthKey and heightKey set the bar size, and heightKey also becomes the item height; itemwid
	 * is the horizontal step between icons. The visible count is fixed at 5 whatever the
	 * arguments.
	 */
	public void measure(int x, int y, int widthKey, int heightKey, int itemwid) {
		mx = x;
		my = y;
		width = widthKey;
		height = heightKey;
		mItemHeight=heightKey;
		mWidth=itemwid;
		mNumVisible=5;
	}

	public void insert(int ziID, int id) {
		mListItems.addElement(new MenuItem(ziID, id));
		// The first inserted item becomes selected, because clearAll leaves the index at -1.
		if (mSelectedIndx < 0) {
			mSelectedIndx = 0;
		}
	}

	public void clearAll() {
		mListItems.removeAllElements();
		mTopIndx = 0;
		mSelectedIndx = -1;
	}

	public void setSelectedItem(int index) {
		if (index >= mListItems.size())
			throw new IndexOutOfBoundsException();
		mSelectedIndx = index;
	}
	
	public void setSelectedItem() {
		
	}
	public void setSelectedIndex(int elementNum, boolean selected) {
		if (elementNum >= mListItems.size())
			throw new IndexOutOfBoundsException();
		if (selected) {
			mSelectedIndx = elementNum;
		} else {
			// Deselecting stores -1, which makes getSelectedId return -1.
			mSelectedIndx = -1;
		}
	}

	public void selectLast() {
		if (mListItems.size() > 0) {
			mSelectedIndx = mListItems.size() - 1;
		}
	}

	public void selectNext() {
		if (mSelectedIndx < mListItems.size() - 1) {
			mSelectedIndx++;
			// Scrolls by one when the selection passes the last visible slot: with top 0 and five
			// visible, moving to index 5 makes top 1.
			if (mSelectedIndx >= mTopIndx + mNumVisible) {
				mTopIndx++;
			}
		} else {
			// Past the last item the selection wraps to the first and the window returns to the
			// start.
			mTopIndx=0;
			mSelectedIndx = 0;
		}
		
	}

	public void selectPrev() {
		if (mSelectedIndx >0) {
			mSelectedIndx--;
			if (mSelectedIndx < mTopIndx) {
				mTopIndx = mSelectedIndx;
			}
		} else {
			// Wrapping from the first item selects the last one and shows the final window: with 8
			// items and 5 visible, top becomes 3; with 3 items it would be -2 and is clamped to 0.
			mSelectedIndx = mListItems.size() - 1;
			mTopIndx = mListItems.size() - mNumVisible;
			if (mTopIndx < 0) {
				mTopIndx = 0;
			}
		}
		
		
	}

	public void set(int index, int ziId, int id) {
		if (index >= mListItems.size())
			throw new IndexOutOfBoundsException();
		MenuItem item = (MenuItem) mListItems.elementAt(index);
		item.set(ziId, id);
	}

	public int getZiID(int elementNum) {
		MenuItem item = getElement(elementNum);
		return item.getZiID();
	}

	public int getId(int elementNum) {
		MenuItem item = getElement(elementNum);
		return item.getID();
	}

	public MenuItem getElement(int elementNum) throws IndexOutOfBoundsException {
		if (elementNum >= mListItems.size())
			throw new IndexOutOfBoundsException();
		return (MenuItem) mListItems.elementAt(elementNum);
	}

	/**
	 * Returns the selected item's label-frame index, not its icon id, or -1 when no valid item is
	 * selected.
	 */
	public int getSelectedId() {
		if (mSelectedIndx >= 0 && mSelectedIndx < mListItems.size()) {
			MenuItem item = (MenuItem) mListItems.elementAt(mSelectedIndx);
			return item.getZiID();
		} else {
			return -1;
		}
	}
	/**
	 * Arrow strip, cut into a left and a right half-width frame when painted.
	 */
	Image D04=Pool.getImageFromPool("/pic/D04.gf");
	Image statebar;
	Image D46;
	Image xttb;
	Image zi;
	Image tbbj;
//	菜单描述
	String[] zimenu={
						"状态",
						"宠物",
						"技能",
						"装备",
						"包裹",
						"任务",
						"图鉴",
						"系统",};
	
	public void paint(Graphics g) {
		if(SceneCanvas.self.threadStep%12==0){
			shake=3;
		}else{
			shake=0;
		}
		// The drawn range is clamped to the list size, so a short list draws fewer than five
		// items.
		int startIndx = mTopIndx;
		int endIndx = startIndx + mNumVisible;
		if (endIndx > mListItems.size()) {
			endIndx = mListItems.size();
		}
		int x = mx+0;
		int y = my;
		if(statebar!=null){
			g.drawImage(statebar, x, y, 20);
		}else{
			g.setColor(0x5a6869);
			g.fillRect(mx+1, my+1, width-2, 15);
			g.setColor(0x1d2b2d);
			g.fillRect(mx+1, my+15, width-2, 15);
			g.setColor(0x2e3235);
			g.drawRoundRect(mx, my + 1, width, 29, 4, 4);
			g.setColor(0xbcc6c5);
			g.drawRoundRect(mx+1, my + 2, width-2, 28, 4, 4);
		}
		
		if (!isEnable) {
			if(!isEnableArrow){
				// Frame 0 of D04 is the left arrow and frame 1 the right; both are vertically
				// centred on the bar and pushed outward by shake.
				Tools.drawClipImg(g, D04, D04.getWidth() / 2, D04.getHeight(), 0, x+5-shake, my
						+ (height >> 1), 3, 0);
				Tools.drawClipImg(g, D04, D04.getWidth() / 2, D04.getHeight(), 1, x+width-5+shake, my
						+ (height >> 1), 3, 0);
			}
			
			 // Icons start 54 pixels to the right of the bar's left edge.
			 x = x + 54;  
			for (int i = startIndx; i < endIndx; i++) {
				MenuItem item = (MenuItem) mListItems.elementAt(i);
				if (i == mSelectedIndx) {
					
					if(zi!=null){
						// zi holds eight stacked label frames chosen by ziID; without that image,
						// the same index picks a text from zimenu instead.
						Tools.drawClipImg(g, zi, zi.getWidth() , zi.getHeight()/8,  item.getZiID(),  mLeftPadding*2 + mx+5, my+5, 20, 0);
					}else{
						String s=zimenu[item.getZiID()];
						Tools.drawFontWithShadow(g, s,mLeftPadding*2 + mx+15, my+5, 0xf8d95a, 0x031b1f, 20);
					}
					
					// The selected icon is drawn 4 pixels higher and gets the tbbj background
					// below it; other icons sit at the bar's y.
					Tools.drawClipImg(g, xttb, xttb.getWidth() / 8, xttb.getHeight(), 
							item.getID(), x, my-4, 20, 0);
					
					g.drawImage(tbbj, x, my+29, 36);
					
				} else {
					Tools.drawClipImg(g, xttb, xttb.getWidth() / 8, xttb.getHeight(), 
							item.getID(), x, my, 20, 0);
				}
				x = x + mWidth;
			}
		} else {
			
			if(D46!=null){
				g.drawImage(D46, this.mx + this.width/2, this.my + 15,
						3);
			}else{
				Tools.drawFontWithShadow(g, "选择", mx+width/2
						,my+15-Tools.FONT_ROW_SPACE/2, 0xf8d95a,0x031b1f,17);
			}
		}
		
		
	}

}
