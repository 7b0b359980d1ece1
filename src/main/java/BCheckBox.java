/*
 * Draws a selectable check box row: a square box sized from the font row height, an optional tick
 * drawn pixel by pixel, and the title to the box's right. Fill and text colours swap when the row
 * is selected.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 多选框
 */
public class BCheckBox extends BComponent {

    
    /**
     * 勾字坐标数组
     */
    private static final byte[] hookPosArr = {0, 6, 1, 5, 2, 6, 2, 7, 3, 8, 4, 6,
        4, 7, 5, 4, 5, 5, 6, 2, 6, 3, 7, 0, 7, 1
    };
    
    /**
     * 字号
     */
    private static final byte FONT_SIZE = 8;

    
    private String title;
    private boolean choose;
    
    public BCheckBox(String title) {
        super(true);
        this.title = title;
    }
    
    public void paint(Graphics g) {
       
        // Unselected rows draw white marks on a dark box. Selection switches to dark marks on
        // orange.
        int fontColor = 0xffffff, bkColor = 0x3e3830;
        if (state) {
            g.setColor(0x000000);
            g.fillRect(x, y, w, h);
            g.setColor(0xffbd43);
            g.fillRect(x + 1, y + 1, w - 2, h - 2);
            fontColor = 0x3e3830;
            bkColor = 0xffbd43;
        }
        
        // The box side is the row height cast to byte. The outer square is inset 2 px and the
        // inner one 3 px, which leaves a one-pixel frame.
        byte boxSize = (byte)Tools.FONT_ROW_SPACE;
        g.setColor(fontColor);
        g.fillRect(x + 2, y + 2, boxSize - 4, boxSize - 4);
        g.setColor(bkColor);
        g.fillRect(x + 3, y + 3, boxSize - 6, boxSize - 6);
        
        if (choose) {
            // FONT_SIZE centres the tick in the box: a row height of 16 puts it 4 px from the
            // top-left corner.
            drawHook(g, x + (boxSize - FONT_SIZE) / 2, y + (boxSize - FONT_SIZE) / 2, fontColor);
        }
        g.setColor(fontColor);
        g.drawString(title, x + boxSize + 2, y, Graphics.LEFT | Graphics.TOP);
        
    }

    /**
     * 画勾
     * @param g
     * @param offX
     * @param offY
     * @param color
     */
    private void drawHook(Graphics g, int offX, int offY, int color) {
        g.setColor(color);
        // hookPosArr holds x,y pairs, and each drawLine with equal end points sets a single pixel,
        // 13 in all.
        for (int i = 0; i < hookPosArr.length - 1; i += 2) {
            g.drawLine(hookPosArr[i] + offX, hookPosArr[i + 1] + offY, hookPosArr[i] + offX, hookPosArr[i + 1] + offY);
        }
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
        
        x = browser.getContentX();
        // Stacks below the browser's current content, one row high.
        y = (short)(browser.getContentY() + browser.getCurContentH());
        w = (short)(browser.getWidth() - browser.getContentX() * 2);
        h = Tools.FONT_ROW_SPACE;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
    
}
