/*
 * Draws the visible window of a string list, either as white text or, in SPECIAL mode, by parsing
 * each item as an int and drawing it with digit images cut from numImg. paint uses the list state
 * inherited from BaseGraphics (mListItems, mTopIndx, mNumVisible, mItemHeight, the position and
 * the padding). insert appends an item and selects the first one if nothing was selected.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 带数字数据List框。<br>
 */
public class NumList extends BaseGraphics {

    /**
     * 该List显示一般内容
     */
    public final static byte NORMAL = 0;

    /**
     * 该List显示特定内容，现采用显示图片数字的形式
     */
    public final static byte SPECIAL = 1;

    /**
     * 该List采取方式 （一般或特定）
     */
    byte type = NORMAL;

    /**
     * 当type等于SPECIAL时，该参数代表显示图片数字的图片
     */
    public Image numImg;

    /**
     * 当type等于SPECIAL时，该参数代表显示图片数字的图片的个数
     */
    public int imgNum;

    /**
     * When true, each NORMAL row also draws "x  " right-anchored at the text's x, so it ends where
     * the item text begins.
     */
    boolean flag;

    public NumList() {
        mListItems = null;
        mListItems = new Vector();
    }

    /**
     * 构造函数
     *
     * @param type byte    SPECIAL, NORMAL
     * @param num int 图片中数字的个数
     * @param img Image
     */
    public NumList(byte type, int num, Image img) {
        // Each glyph is numImg.getWidth() / imgNum pixels wide in paint; a 100-pixel image with 10
        // digits gives 10-pixel glyphs, and imgNum 0 throws ArithmeticException there.
        this.numImg = img;
        this.imgNum = num;
        this.type = type;
        mListItems = null;
        mListItems = new Vector();
    }

    public void setIsDrawX(boolean flag) {
        this.flag = flag;
    }

    /**
     *　添加项 ，如无选中项则，自动选中第一项
     *
     * @param num String
     */
    public void insert(String num) {
        mListItems.addElement(num);
        // Selection is forced to the first item only when it is negative; an existing selection is
        // kept.
        if (mSelectedIndx < 0) {
            mSelectedIndx = 0;
        }
    }

    /**
     * 回调实现的绘制控件方法
     *
     * @param g Graphics
     */
    public void paint(Graphics g) {
        int y = my + mTopPadding;
        int x = mx + mLeftPadding;
        // The last visible index is capped at the item count: with mTopIndx 3, mNumVisible 5 and 6
        // items, rows 3 to 5 are drawn.
        int endIndx = mTopIndx + mNumVisible;
        if (endIndx > mListItems.size()) {
            endIndx = mListItems.size();
        }
        for (int i = mTopIndx; i < endIndx; i++) {
            //当显示一般类型的 List框
            if (type == NORMAL) {
                g.setColor(0xffffff);
                if (flag) {
                    g.drawString("x  ", x, y + 2, Graphics.RIGHT
                                 | Graphics.TOP);
                }
                g.drawString( (String) mListItems.elementAt(i), x, y + 2,
                             Graphics.LEFT | Graphics.TOP);
            }
            //当显示数字的类型
            else if (type == SPECIAL) {
                String temp = (String) mListItems.elementAt(i);
                // In SPECIAL mode every item must be a decimal integer string; otherwise parseInt
                // throws NumberFormatException during paint.
                int num = Integer.parseInt(temp);
                Tools.drawNumberImage(g, num,
                                      x, mItemHeight / 2 + (y - 2), numImg,
                                      numImg.getWidth() / imgNum,
                                      numImg.getHeight(), 3);
            }
            // Each row moves down by mItemHeight, so rows stack directly below the top padding.
            y += mItemHeight;
        }
    }

    public void release() {

    }
}
