/*
 * Base class for Browser components. Subclasses set x, y, w and h in setBrowser and draw in paint,
 * while the selected flag and hit-testing live here.
 */
import javax.microedition.lcdui.Graphics;

public abstract class BComponent {
    
    protected boolean canChoose;    //是否可选状态
    
    protected short x;      //左上坐标 x
    protected short y;      //左上坐标 y
    
    protected short w;      //宽
    protected short h;      //高
    
    protected boolean state;    //是否选中
    
    protected Browser browser;  //浏览器
    
    public BComponent(boolean canChoose) {
        // canChoose is fixed here. Buttons, check boxes and text fields pass true; labels and soft
        // keys pass false.
        this.canChoose = canChoose;
    }
    
    public boolean checkPointer(int px, int py) {
        
        // Tests the pointer as a 1×1 box against the component's bounds, so the result only means
        // something after setBrowser has placed the component.
        return Tools.checkBoxInter(x, y, w, h, px, py, 1, 1);
    }

    public short getX() {
        return x;
    }
    
    public short getY() {
        return y;
    }
    
    public short getW() {
        return w;
    }
    
    public short getH() {
        return h;
    }
    
    public boolean isCanChoose() {
        return canChoose;
    }
    
    public boolean getState() {
        
        return state;
    }
    
    /**
     * 显示方法
     * @param g
     */
    public abstract void paint(Graphics g);
    
    public void setState(boolean state) {
        this.state = state;
    } 
    
    public abstract void setBrowser(Browser browser);
    
}
