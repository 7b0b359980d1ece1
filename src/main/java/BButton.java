/*
 * Draws a selectable one-row button and places it under the content already laid out in a Browser.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 按钮组件
 */
public class BButton extends BComponent {

    private String title; 
    
    
    public BButton(String title) {
        super(true);
        // A null title becomes empty, so drawString always gets text.
        this.title = title == null ? "" : title;
    }
    
    public void paint(Graphics g) {
        
        g.setColor(0xa9a9a9);
        g.fillRect(x + 1, y + 1, w - 2, h - 2);
        
        // When selected, a black rectangle and an orange one inset by a pixel cover the grey fill,
        // leaving a one-pixel black border.
        if (state) {
            g.setColor(0x000000);
            g.fillRect(x, y, w, h);
            g.setColor(0xffbd43);
            g.fillRect(x + 1, y + 1, w - 2, h - 2); 
        }
        
        g.setColor(0x3e3830);
        g.drawString(title, x + w / 2, y, Graphics.HCENTER | Graphics.TOP);
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
        
        x = browser.getContentX();
        // Stacks below the browser's current content height. The width leaves the content X margin
        // on both sides.
        y = (short)(browser.getContentY() + browser.getCurContentH());
        w = (short)(browser.getWidth() - browser.getContentX() * 2);
        h = Tools.FONT_ROW_SPACE;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
