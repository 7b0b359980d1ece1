/*
 * Draws a soft-key caption in a bottom corner of the Browser. A fixed 64×32 box at that corner
 * serves for hit-testing.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 软键（即屏幕下方左右两侧的按钮）
 */
public class BSoft extends BComponent {

    public static final byte LEFT_SOFT = 0;
    public static final byte RIGHT_SOFT = 1;
    
    private String title;
    private byte softType;
    
    private short softX;
    private short softY;
    private int anchor;
    
    public BSoft(String title, byte softType) {
        super(false);
        this.title = title;
        this.softType = softType;
    }
    
    public void paint(Graphics g) {
       
        g.setColor(0x000000);
        g.drawString(title, softX, softY, anchor);
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
        
        // Left keys anchor the text bottom-left, 4 px from the left edge. Right keys anchor it
        // bottom-right, 4 px from the right edge.
        if (softType == LEFT_SOFT) {
            x = 0;
            softX = 4;
            anchor = Graphics.BOTTOM | Graphics.LEFT;
        } else if (softType == RIGHT_SOFT) {
            x = (short)(browser.getWidth() - 64);
            softX = (short)(browser.getWidth() - 4);
            anchor = Graphics.BOTTOM | Graphics.RIGHT;
        }
        
        y = (short)(browser.getHeight() - 32);
        w = 64;
        h = 32; 
        
        // Raises the baseline by half the gap between bar height and row height: height 320, bar
        // 30 and row 16 give 313.
        softY = (short)(browser.getHeight() - (browser.getBarH() - Tools.FONT_ROW_SPACE) / 2);
        
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
}
