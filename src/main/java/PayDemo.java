/*
 * Starts one SMS charge through LdysService the first time the MIDlet starts, using a Browser as
 * the screen the service drives, then shows the result on a form whose single command ends the
 * MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * 示例 MIDlet：调用者如何用 LdysService 计费（游戏本身不调用它）。
 * 显示一个 Browser，用 smsPay 发起 2 元的计费：NetPay 取订单号，Huafubao 下单并显示资费、
 * 确认短信等画面，结果经 PayListener 交回，这里把它显示出来。
 */
public class PayDemo extends MIDlet implements PayListener, CommandListener {
	private Browser browser;

	protected void startApp() {
		// The MIDP runtime calls startApp again after a pause, so an existing browser stops a
		// second charge from starting.
		if (browser != null) {
			return;
		}
		browser = new Browser(this);
		LdysService service = new LdysService(browser);
		Display.getDisplay(this).setCurrent(browser);
		service.smsPay(2, "01", null, "金钱8888", this);
	}

	public void chargeResult(int result, String msg) {
		Form form = new Form("付费结果");
		form.append(result == 0 ? "付费成功" : "付费未完成：" + msg);
		form.addCommand(new Command("退出", Command.EXIT, 1));
		form.setCommandListener(this);
		Display.getDisplay(this).setCurrent(form);
	}

	public void saveBuyInfo(String chargeCode) {
		System.out.println("已购买：" + chargeCode);
	}

	public void commandAction(Command c, Displayable d) {
		// Any command on the result form exits.
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
