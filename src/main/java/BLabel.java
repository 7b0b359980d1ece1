/*
 * Shows non-selectable, multi-line white text, split to the content width when the label is added
 * to a Browser.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 标签组件
 */
public class BLabel extends BComponent {

    private String[] content;
    
    private String con; //需要显示的文字
    private String splitStr;
    
    public BLabel(String con, String splitStr) {
        super(false);
        this.con = con;
        this.splitStr = splitStr;
    }
    
    public void paint(Graphics g) {
       
        g.setColor(0xffffff);
        // Nothing is drawn before setBrowser has filled content.
        for (int i = 0; content != null && i < content.length; ++i) {
            g.drawString(content[i], x, y + Tools.FONT_ROW_SPACE * i, Graphics.LEFT | Graphics.TOP);
        }
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
        
        x = browser.getContentX();
        y = (short)(browser.getContentY() + browser.getCurContentH());
        w = (short)(browser.getWidth() - browser.getContentX() * 2);
        
        // The text is split only once. con and splitStr are cleared afterwards, so a later
        // setBrowser has no source text.
        content = Tools.splitStr(con, splitStr, w);
        // Height is line count times row height, so 3 lines of 16 px give 48.
        h = (short)(content.length * Tools.FONT_ROW_SPACE);
        
        con = null;
        splitStr = null;
    }

}
