/*
 * Shows a one-field text entry form for a name and hands the entered text to a PayListener. init
 * builds a new Form and TextField on every call, registers itself as their command listener and
 * switches SceneCanvas.self to the form. commandAction then checks the text, reports it through
 * chargeResult and switches back to the canvas.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class AdvancedScreen implements CommandListener{
	
	Form textForm = null;
	TextField text = null;
	
	Command cencle;
	Command enter;
	Alert alert;
	PayListener theListener;
	/**
	 * Sets the static VKey flags before building the form. l is kept for commandAction, and max
	 * and constraints go straight to the TextField.
	 */
	public void init(String titile, String note, String initialInputValue, int constraints, int max, PayListener l){
		
		VKey.showFour_Direction = true;
		VKey.show_cancel = true;
		VKey.show_ok = true;
		this.theListener = l;
		
		textForm = null;
		text = null;
		
		textForm = new Form(titile);
		text = new TextField(note,"",max,constraints);
		textForm.append(text);
		enter = new Command("确定",Command.OK,1);
		textForm.addCommand(enter);
		textForm.addCommand(new Command("返回",Command.BACK,1));
		textForm.setCommandListener(this);
		SceneCanvas.self.setCurrent(textForm);
	}

	public void commandAction(Command cmd, Displayable dis) {
		// Commands are matched by label rather than by reference because the back command is never
		// stored in a field.
		if(cmd.getLabel().equals("确定")){
			
			if(text.getString() == null || text.getString().equals("")){
				showAlert("请输入名字");
				return;
			}
			// size() counts characters, so names of up to four characters pass.
			if(text.size() > 4){
				showAlert("名字设置太长");
				return;
			}
			theListener.chargeResult(0, text.getString());
			
			SceneCanvas.self.setCurrent(SceneCanvas.self);
			
		}else if(cmd.getLabel().equals("返回")){
			SceneCanvas.self.setCurrent(SceneCanvas.self);
		}
		
	}
	/**
	 * 弹出alert
	 * @param content
	 */
	private void showAlert(String content){
		alert = new Alert("提示",content,null,AlertType.CONFIRMATION);
		alert.setTimeout(2000);
		Display.getDisplay(Main.self).setCurrent(alert);
		
	}
}
