/*
 * Runs a phone-bill payment flow on a Browser screen. smsPay stores the charge details and enters
 * the network state, which shows a waiting label and asks MyNetPay for an order number. When that
 * request's callback succeeds, hfbPay hands the order to the imported payment SDK, whose onResult
 * moves to a success or failure screen and restores the Displayable that was shown before. Each
 * state change clears the browser and redraws one label with a return soft key, and compBack turns
 * that key press into chargeResult on the PayListener: 0 only in the success state, 1 in the
 * others.
 */
import com.dallanex.huafubao.Huafubao;
import com.dallanex.huafubao.ResultListener;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class LdysService implements ResultListener{
	/**
	 * Current step of the flow; setState writes it and compBack reads it to decide which result to
	 * report.
	 */
	private byte state;
	private final static byte STATE_NONE=0;
	private final static byte STATE_NET=1;
	private final static byte STATE_NET_FAIL=2;
	private final static byte STATE_PAY=3;
	private final static byte STATE_PAY_SUCCESS=4;
	private final static byte STATE_PAY_FAIL=5;
	private Browser browser;
	private PayListener theListener;
	private String cid,sid,gid,pid;
	private String chargeCode;
	private String subChargeCode;
	private String payInfo;
	
	int price;
	MyNetPay myNetPay;
	/**
	 * Registers itself with the browser and reads cid, sid, gid and pid from the application
	 * properties; a null or empty cid, gid or pid falls back to a default, while sid is kept as
	 * read, possibly null.
	 */
	public LdysService(Browser browser){
		this.browser=browser;
		browser.setService(this);
		cid=browser.getMIDlet().getAppProperty("cid");
		sid=browser.getMIDlet().getAppProperty("sid");
		gid=browser.getMIDlet().getAppProperty("gid");
		pid=browser.getMIDlet().getAppProperty("pid");
		if((cid==null)||(cid.equals(""))){
			cid="18";
		}
		if((gid==null)||(gid.equals(""))){
			gid="100";
		}
		if((pid==null)||(pid.equals(""))){
			pid="01";
		}
	}
	public void smsPay(int price,String chargeCode,String subChargeCode,String payInfo,PayListener listener){
		this.price=price;
		this.chargeCode=chargeCode;
		// A null sub-code becomes "00" so the order request always gets a value.
		if(subChargeCode!=null){
			this.subChargeCode=subChargeCode;
		}else{
			this.subChargeCode="00";
		}
	
		this.payInfo=payInfo;
		theListener=listener;
		// Must come after the fields are set: setState starts the network request at once with
		// them.
		setState(STATE_NET);
	}

	private void setState(byte state) {
		this.state=state;
		// Clearing first means each state shows only its own label.
		browser.clear();
		
		if(state==STATE_NET){
			browser.setOkReturnStr("", "返回");
			BLabel infoLabel = new BLabel("联网获取付费信息中，请稍候", "\n");
			browser.add(infoLabel);
			// A new MyNetPay is made for each attempt, and its callBack reaches back into this
			// object through hfbPay or setState.
			myNetPay=new MyNetPay();
			myNetPay.getLDYSOrderNo(price,gid, cid, pid,chargeCode, subChargeCode, sid);
		}else if(state==STATE_NET_FAIL){
			browser.setOkReturnStr("", "返回");
			BLabel infoLabel = new BLabel("联网获取付费信息失败，请确定你的联网设置是否正确，按返回重试。", "\n");
			browser.add(infoLabel);
		}else if(state==STATE_PAY_SUCCESS){
			browser.setOkReturnStr("", "返回");
			BLabel infoLabel = new BLabel("恭喜你付费成功！按返回继续游戏。", "\n");
			browser.add(infoLabel);
		}else if(state==STATE_PAY_FAIL){
			browser.setOkReturnStr("", "返回");
			BLabel infoLabel = new BLabel("付费失败，可按返回重试。", "\n");
			browser.add(infoLabel);
		}
	}

	Displayable preCanvas;
	/**
	 * Saves the current screen before the SDK takes over the display, so onResult can put it back.
	 */
	private void hfbPay(String orderNo,String date) {
		preCanvas=Display.getDisplay(browser.getMIDlet()).getCurrent();
		Huafubao hfb = new Huafubao(Display.getDisplay(browser.getMIDlet()), this);

        Hashtable hTable = new Hashtable();
        hTable.put("merId","MER_ID_PLACEHOLDER");
       
        // Price may be given in whole units or in hundredths: 2 and 200 both give goodsId "020"
        // with amount "200", and 4 and 400 give "040" with "400".
        if(price==200||price==2){
        	hTable.put("goodsId", "020");
        	//2.00元
        	hTable.put("amount", "200");
        }else if (price==400||price==4){
        	hTable.put("goodsId", "040");
        	//4.00元
        	hTable.put("amount", "400");
        }
     
        hTable.put("orderId", orderNo);
        hTable.put("merDate", date);
        hTable.put("merPriv", "商户私有信息");
        hTable.put("expand", "商户扩展信息");
        hfb.setRequest(hTable);
        
	}
	
	/**
	 * Only the return soft key reports a result; other components are ignored, as is any press in
	 * a state without a branch here.
	 */
	public void compBack(BComponent comp) {
		if(state==STATE_NET){
			if(comp.equals(browser.getReturnSoft())){
				theListener.chargeResult(1, "购买失败");
			}
		}else if(state==STATE_NET_FAIL){
			if(comp.equals(browser.getReturnSoft())){
				theListener.chargeResult(1, "购买失败");
			}
		}else if(state==STATE_PAY_SUCCESS){
			if(comp.equals(browser.getReturnSoft())){
				theListener.chargeResult(0, "购买成功");
			}
		}else if(state==STATE_PAY_FAIL){
			if(comp.equals(browser.getReturnSoft())){
				theListener.chargeResult(1, "购买失败");
			}
		}
		
	}

	class MyNetPay extends NetPay{

		
		public	void callBack(int act, int result, String strData) {
			// 17: order number request
			if(act==17){
				if(result==0){
					// strData is read as property text, and its orderno and date values become the
					// SDK request's orderId and merDate.
					String orderno=Tools.getStrProperty(strData, "orderno");
					String date=Tools.getStrProperty(strData, "date");
					hfbPay(orderno,date);
				}else{
					setState(STATE_NET_FAIL);
				}
			}else{
				setState(STATE_NET_FAIL);
			}
		}
		
	}

	/**
	 * On success, saveBuyInfo records chargeCode right away, while chargeResult only follows once
	 * the return key is pressed on the success screen.
	 */
	public void onResult(int resultCode, String resultInfo) {
		switch (resultCode) {
		case 100: // 购买成功
			theListener.saveBuyInfo(chargeCode);
			setState(STATE_PAY_SUCCESS);
			break;
		case 101: // /购买失败
			setState(STATE_PAY_FAIL);
			break;
		default:
			setState(STATE_PAY_FAIL);
			break;
		}
		// preCanvas is null if hfbPay never ran, and then the display is left as it is.
		if(preCanvas!=null){
			Display.getDisplay(browser.getMIDlet()).setCurrent(preCanvas);
		}
	}
	
}
