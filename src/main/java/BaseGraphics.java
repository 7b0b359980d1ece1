import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 载体
 */
public abstract class BaseGraphics {

    /**
     * 画布的容器
     */
    protected int mx, my;
    protected int width, height;

    /**
     * Until a subclass assigns this, it is null. getListSize then returns 0, but the selection
     * methods need it set.
     */
    Vector mListItems;        //载体容纳的组建

    protected int mWidth = 0;
    protected int mSelectedIndx;
    protected int mLeftPadding = 4;
    protected int mTopIndx = 0;
    protected int mNumVisible = 0;
    /**
     * The default item height is one text row plus 4 px.
     */
    protected int mItemHeight = Tools.FONT_ROW_SPACE + 4;
    protected int mTopPadding = 2;
    
    public int getListSize(){
        return mListItems != null ? mListItems.size() : 0;    
    }
    
    public Vector getVec(){
        return mListItems;    
    }
    
    /**
         * 设置选中项
         * @param elementNum 选中项的索引
         */
    public void setSelectedItem(int elementNum) {
        // Only the upper bound is checked here.
        if (elementNum >= mListItems.size()) {
            throw new IndexOutOfBoundsException();
        }
        mSelectedIndx = elementNum;
    }

    /**
         * 设置选中项状态
         * @param elementNum 选中项索引
         * @param selected true为选中，否则为未选中
         */
    public void setSelectedIndex(int elementNum, boolean selected) {
        if (elementNum >= mListItems.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (selected) {
            mSelectedIndx = elementNum;
        } else {
            // -1 means nothing is selected.
            mSelectedIndx = -1;
        }
    }

    /**
         * 最后一个项目
         */
    public void selectLast() {
        // On an empty list the selection is left unchanged.
        if (mListItems.size() > 0) {
            mSelectedIndx = mListItems.size() - 1;
        }
    }

    /**
         * 选中下一项
         */
    public void selectNext() {
        if (mSelectedIndx < mListItems.size() - 1) {
            mSelectedIndx++;
            // Scrolls down one row once the selection passes the last visible row. mNumVisible
            // comes from measure.
            if (mSelectedIndx >= mTopIndx + mNumVisible) {
                mTopIndx++;
            }
        }
    }

    /**
         * 选中上一项
         */
    public void selectPrev() {

        if (mSelectedIndx > 0) {
            mSelectedIndx--;
            // Scrolls up so that the selection becomes the top row.
            if (mSelectedIndx < mTopIndx) {
                mTopIndx = mSelectedIndx;
            }
        }
    }

    public void setTopIndex(int i) {
        mTopIndx = i;
    }

    /**
     * 获取x坐标
     * @return  返回容器最左边的位置参数
     */
    public int getPosX(){
        return mx;
    }
    
    /**
     * 获取y坐标
     * @return  返回容器最上边的位置参数
     */
    
    public int getPosY(){
        return my;
    }
    
    /**
     * 获取容器最下边的坐标
     * @return
     */
    public int getEndY() {
        return my + height;
    }

    /**
         * 设置容器坐标
         * @param x x坐标
         * @param y y坐标
         */
    public void setPos(int x, int y){
        mx = x;
        my = y;
    }

    /**
         * 改变容器位置
         * @param x  右移量
         * @param y   下移量
         * 说明：x，y为负值 表示相反方向移动
         */
    public void translate(int x, int y) {
        mx += x;
        my += y;
    }
    
    /**
     * 获取容器位置和大小的数组
     * @return temp[] 参数数组
     */
    public int[] getPosition() {
        
        // A new array is returned on each call.
        int[] temp = { mx, my, width, height };
        return temp;
    }

    /**
         * 设置填充宽度
         * @param leftPadding 左右填充参数
         * @param topPadding  顶部填充参数
         */
    public void setPadding(int leftPadding, int topPadding) {
        mLeftPadding = leftPadding;
        mTopPadding = topPadding;
    }

    /**
     * 设置宽度和项高度
     * @param width     宽度
     * @param height    项高度
     */
    public void setSize(int width, int height) {
        // height here is the item height, not the container height. mNumVisible is only recomputed
        // by measure.
        mWidth = width;

        mItemHeight = height;
    }

    /**
     * 设置宽度
     * @param width  宽度
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * 获取选中项的索引
     * @return
     */
    public int getSelectedIndex() {
        return mSelectedIndx;
    }

    /**
     * 获取top项item的索引
     * @return
     */
    public int getTopIndex() {
        return mTopIndx;
    }

    /**
     * 设置项高度
     * @param height
     */
    public void setHeight(int height) {
        mItemHeight = height;
    }
    
    /**
     * 设置测量
     * @param x            起始x坐标
     * @param y            起始y坐标
     * @param width        测量宽度
     * @param height       测量高度
     */
    public void measure(int x, int y, int width, int height) {
        mx = x;
        my = y;
        this.width = width;
        this.height = height;
        // mItemHeight must be above 0. For example, a height of 100 with items of 20 gives 5
        // visible rows.
        mNumVisible = height / mItemHeight;
        mWidth = 0;

        // Padding is taken from both sides, so set it before measure. For example, 240 - 4 * 2 =
        // 232.
        mWidth += (width) - mLeftPadding * 2;
    }

    /**
     * 绘制
     * @param g
     */
    public abstract void paint(Graphics g);
    
    /**
     * 释放资源
     */
    public abstract void release();
}
