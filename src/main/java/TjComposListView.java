/*
 * Keeps a list of entries, each with an image, a name and two counts, and paints the window of
 * them that starts at mTopIndx and holds up to mNumVisible rows. insert appends entries. paint
 * draws each visible row with a framed image, the two counts and the name, and shows a scroll
 * indicator when the list is longer than the window. The selected row gets different frame and
 * text colours plus a pointer arrow that jitters.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TjComposListView extends BaseGraphics {
	Image arrow;
	int shake;
	Vector vec = new Vector();
	Image common_number;
	public TjComposListView() {
		mListItems=null;
		
		mListItems = new Vector();
		if(common_number == null){
			common_number = Pool.getImageFromPool("/pic/number01.gf", 2);
		}
	}
	public void setImage(Image arr){
		arrow = arr; 
	}
	
	public void insert(Image front, String name,int alrHave, int max){
		mListItems.addElement(new TjCompostItem(front, name,alrHave,max));
		// Only the first insert moves the selection, to index 0; later inserts leave it where it
		// is.
		if (mSelectedIndx < 0){
			mSelectedIndx = 0;
		}
	}
	public void paint(Graphics g) {
		// On one tick in every twelve the pointer arrow is drawn 3 px further right, which makes
		// it twitch.
		if(SceneCanvas.self.threadStep%12 == 0)
			shake = 3;
		else
			shake = 0;
		int numItem;
		int sy = my + mTopPadding;
		numItem = mTopIndx +mNumVisible;
		// The end index is clamped to the list size, e.g. mTopIndx 4, mNumVisible 5 and 7 items
		// give numItem 7, so rows 4 to 6 are drawn.
		if (numItem > mListItems.size()){
			numItem = mListItems. size();
		}
		if(mListItems.size() > mNumVisible){
			MyTools.drawRollArrow(g, null, null, mx + mWidth - 5, my, height - 10 - (mTopPadding << 2), mListItems.size(), mNumVisible, mTopIndx);
		}
		int ix =0;
			for (int i = mTopIndx; i < numItem; i++){
				ix = mx +mLeftPadding;
				TjCompostItem item = (TjCompostItem)mListItems.elementAt(i);
				if(common_number != null){
					drawNumber(g, item.sum, item.count, ix+15+width*3/4, sy);
				}
				Image temp = item.img;
				if(temp != null){
					g.drawImage(temp, ix+5+(temp.getWidth()>>1), sy, Graphics.HCENTER|Graphics.VCENTER);
					// Both branches draw two nested outlines, 1 px and 2 px outside the image;
					// only the colours mark the selection.
					if (i == mSelectedIndx){
						g.setColor(0xC3F5FC);
						g.drawRect(ix+5-1, sy-(temp.getHeight()+2)/2, temp.getWidth()+2, temp.getHeight()+2);
						g.setColor(0x084184);
						g.drawRect(ix+5-2, sy-1-(temp.getHeight()+2)/2, temp.getWidth()+4, temp.getHeight()+4);
					}else {
						g.setColor(0xEDDFF0);
						g.drawRect(ix+5-1, sy-(temp.getHeight()+2)/2, temp.getWidth()+2, temp.getHeight()+2);
						g.setColor(0x69415B);
						g.drawRect(ix+5-2, sy-1-(temp.getHeight()+2)/2, temp.getWidth()+4, temp.getHeight()+4);
					}
				}
				if(i == mSelectedIndx){
					if(arrow != null){
						g.drawRegion(arrow, 0, 0, 15, 15, 0, mx + shake, sy+4, Graphics.HCENTER|Graphics.VCENTER);
					}
					Tools.drawFontWithShadow(g, item.name, ix+(width>>1), sy - 8, 0xff0000, 0xffffff, Graphics.HCENTER|Graphics.TOP);
				}else {
					Tools.drawFontWithShadow(g, item.name, ix+(width>>1), sy - 8, 0xF3F1DA, 0x5B1D50, Graphics.HCENTER|Graphics.TOP);
				}				
				sy += mItemHeight;
			}
	}
	private void drawNumber(Graphics g,int sum, int count, int x, int y){
		// Draws the 6x7 glyph at source x 60, centred on x (17 is HCENTER|TOP). sum is drawn 3 px
		// to its left with 24 (RIGHT|TOP) and count 3 px to its right with 20 (LEFT|TOP).
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x , y , 17);
		Tools.drawNumberImage(g, sum, x-3, y, common_number, 6, 7, 24);
		Tools.drawNumberImage(g, count, x+3, y, common_number, 6, 7, 20);
	}
	public void release() {		
	}
}
