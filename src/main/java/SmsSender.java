import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** 发送短信 */
public final class SmsSender implements Runnable {
	/** 要发的短信指令 */
	private String cmd = null;
	/** 要发往的地址 */
	private String tel_number = null;
	/** 发送的结果监听 */
	private PayListener smsListener;

	 /**
	  * Private, so instances come only from charge.
	  */
	 private SmsSender() {
	}

	/**
	 * 发送
	 * 
	 * @param cmd
	 *            要发的短信指令
	 * @param tel_number
	 *            要发往的手机号码
	 * @param smsListener
	 *            发送情况监听
	 */
	public final static void charge(String cmd, String tel_number, PayListener smsListener) {
		SmsSender send = new SmsSender();
		send.cmd = cmd;
		send.tel_number = tel_number;
		send.smsListener = smsListener;
		new Thread(send).start();
	}

	public void run() {
		try {   
			Thread.sleep(1000);
			// With a null number nothing is sent and the listener is never called.
			if (tel_number != null) {
				System.out.println("发送" + cmd +"到"+tel_number);
				send(cmd, "sms://" + tel_number);
				smsListener.chargeResult(0, null);
			}
		} catch (SecurityException e) { // 捕获SecurityException异常,计费失败
			e.printStackTrace();
			smsListener.chargeResult(2, null);
		} catch (Exception e) {
			e.printStackTrace();
			smsListener.chargeResult(1, null);
		}
	}

	private void send(String cmd, String address) throws Exception {
		MessageConnection conn = (MessageConnection) Connector.open(address);
		TextMessage msg = (TextMessage) conn.newMessage(conn.TEXT_MESSAGE); // 生成文本消息
		msg.setPayloadText(cmd); // 设置要发送的文本信息
		// An exception is thrown here so that run reports code 1.
		if (conn.numberOfSegments(msg) <= 0) {// 消息无法分段发送时放弃
			conn.close();
			throw new Exception();
		}
		conn.send(msg); // 发送文本信息
		conn.close();
	}

}
