/*
 * A one-row input field that shows its string, or one asterisk per character in password mode, and
 * edits the string on a separate Form. input opens a TextFieldForm, which records the current
 * displayable. OK copies the typed text back through setString, and both commands return to the
 * recorded displayable. setBrowser must run before input, since the browser supplies the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public class BTextField extends BComponent {
    
    public static final byte TYPE_ANY = 0;
    public static final byte TYPE_PASSWORD = 1;
    
    private byte showType;  //显示类型
    private String str;       //字符串
    /**
     * Rebuilt by every setString and always begins with one space.
     */
    private String showStr; //最后显示的字符串
    private String title;
    
    public BTextField(byte showType, String str, String title) {
        super(true);
        this.showType = showType;
        // showType is assigned first so that setString already masks the initial text.
        setString(str);
        this.title = title;
    }
    
    public void paint(Graphics g) {
       
        g.setColor(0x000000);
        g.fillRect(x, y, w, h);
        if (state) {
            g.setColor(0xffbd43);
        } else {
            g.setColor(0xffffff);
        }
        g.fillRect(x + 1, y + 1, w - 2, h - 2);
        
        g.setColor(0x3e3830);
        // Prepends another space, so the text is drawn two spaces in.
        g.drawString(" " + showStr, x, y, Graphics.LEFT | Graphics.TOP);
    }
    
    public void setString(String str) {
        
        // A null string is stored as an empty one.
        if (str == null) {
            str = "";
        }
        this.str = str;
        StringBuffer sb = new StringBuffer();
        sb.append(" ");
        // Any other showType leaves showStr as a lone space.
        if (showType == TYPE_ANY) {
            sb.append(str);
        } else if (showType == TYPE_PASSWORD) {
            
            // 每个字符显示一个星号（不计开头的空格）
            while (sb.length() - 1 < str.length()) {
                sb.append("*"); 
            }
        }
        this.showStr = sb.toString();
    }
    
    public String getString() {
        return str;
    }
    
    public void input() {
        Display.getDisplay(browser.getMIDlet()).setCurrent(new TextFieldForm());
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
        
        x = browser.getContentX();
        y = (short)(browser.getContentY() + browser.getCurContentH());
        w = (short)(browser.getWidth() - browser.getContentX() * 2);
        h = Tools.FONT_ROW_SPACE;
    }

    
    class TextFieldForm extends Form implements CommandListener {

        private Command cancelCmd = new Command("返回", Command.BACK, 1);
        private Command okCmd = new Command("确定", Command.ITEM, 1);
        
        private Displayable displayable;
        private TextField input;
        
        public TextFieldForm() {
            super(BTextField.this.title);
            
            // Captured before this form is shown, so commandAction can return to it.
            displayable = Display.getDisplay(browser.getMIDlet()).getCurrent();
            
            // Capacity is at least 20 characters and grows to fit the stored string, since MIDP
            // TextField.setString throws IllegalArgumentException for a longer string.
            input = new TextField("", "", Math.max(20, str.length()), TextField.ANY);
            input.setString(str);
            
            
            this.append(input);
            this.addCommand(cancelCmd);
            this.addCommand(okCmd);
            this.setCommandListener(this);
        }

        public void commandAction(Command cmd, Displayable d) {
            // Commands are compared by reference. Cancel only skips the copy, and both paths
            // restore the saved displayable.
            if (cmd == okCmd) {
                //确定
                setString(input.getString());
            }
            
            Display.getDisplay(browser.getMIDlet()).setCurrent(displayable);
        }
        
    }
    
}
