/*
 * Holds the state of one payment session and moves it through its screens. The constructor builds
 * the images, order and billing records before the four canvases, because they draw from these at
 * once. setRequest posts the caller's order as JSON on an HttpRequestThread of type 1, and
 * qryResult posts a type 2 query; both replies go to the ServerResponseHandler. SMS outcomes from
 * InfoCanvas and PayCanvas go to the SmsResponseHandler, which moves on to PayCanvas, qryResult or
 * the success screen.
 */
package com.dallanex.huafubao;

import com.dallanex.huafubao.cls.BillingInfo;
import com.dallanex.huafubao.cls.HttpRequestThread;
import com.dallanex.huafubao.cls.JsonObject;
import com.dallanex.huafubao.cls.JsonException;
import com.dallanex.huafubao.cls.OrderInfo;
import com.dallanex.huafubao.cls.ResponseListener;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Payment flow: requests an order, shows the tariff and payment screens,
 * sends the confirmation and payment SMS and reports the result.
 */
public class Huafubao extends GameCanvas {
	public static final String SIGN_STRING = "sign";
	public static final String VER_STRING = "version";
	public static final String GOODSID_STRING = "goodsId";
	public static final String AMOUNT_STRING = "amount";
	public static final String MERDATE_STRING = "merDate";
	public static final String MERID_STRING = "merId";
	public static final String MERPRIV_STRING = "merPriv";
	public static final String EXPAND_STRING = "expand";
	public static final String ORDERID_STRING = "orderId";

	// result codes passed to ResultListener
	/** Payment successful. */
	public static final int SUCC_CODE = 100;
	/** Payment failed. */
	public static final int FAIL_CODE = 101;

	InfoCanvas infoCanvas;
	/**
	 * Set to true by SmsResponseHandler when the payment SMS is sent and no result query was
	 * requested.
	 */
	boolean isSucc = false;
	boolean isOrder = false;
	boolean isQryAgain = false;
	int qryCount = 0;
	Image imgQuit;
	Image imgBack;
	Image imgConfirm;
	Image imgTitle;
	/**
	 * Receives the outcome of the confirmation and payment SMS sent from InfoCanvas and PayCanvas.
	 */
	ResponseListener handlerSMS = new SmsResponseHandler(this);
	/**
	 * Receives the replies to the type 1 order request and the type 2 result query.
	 */
	ResponseListener handler = new ServerResponseHandler(this);
	OrderInfo orderInfo;
	BillingInfo billing;
	Display display;
	PayCanvas payCanvas;
	PaymentSuccessCanvas resultCanvas;
	/**
	 * showTip uses this canvas for progress text (failed false) as well as for errors (failed
	 * true).
	 */
	PaymentFailureCanvas waitCanvas;
	ResultListener resultListener;

	/**
	 * Constructor
	 * 
	 * @param dis
	 *            display on which the payment screens are shown
	 * @param rListener
	 *            notified of the payment result
	 */
	public Huafubao(Display dis, ResultListener rListener) {
		super(false);
		// Images come first and the order and billing records next, because the canvas
		// constructors below draw their page at once and read both.
		loadImage();
		orderInfo = new OrderInfo();
		billing = new BillingInfo();
		display = dis;
		resultListener = rListener;
		infoCanvas = new InfoCanvas(this);
		payCanvas = new PayCanvas(this);
		resultCanvas = new PaymentSuccessCanvas(this);
		waitCanvas = new PaymentFailureCanvas(this);
	}

	/**
	 * Bounds are exclusive on every side: for x 0 and width 40, only px 1 to 39 hits, so a tap on
	 * the edge pixel misses.
	 */
	boolean isPointInRect(int px, int py, int x, int y, int width, int height) {
		if (px > x && px < x + width && py > y && py < y + height)
			return true;
		return false;
	}

	private void loadImage() {
		try {
			// The images load in order inside one try, so a failure leaves that image and every
			// later one null; a missing umpconfirm.png also leaves imgQuit and imgTitle null.
			imgBack = Image.createImage("/res/umpback.png");
			imgConfirm = Image.createImage("/res/umpconfirm.png");
			imgQuit = Image.createImage("/res/umpquit.png");
			imgTitle = Image.createImage("/res/umptitle.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void showTip(String msg, boolean b) {
		display.setCurrent(waitCanvas);
		waitCanvas.failed = b;
		waitCanvas.showMessage(msg);
	}

	/**
	 * Queries the payment result of the current order.
	 * 
	 * @see #setRequest(Hashtable)
	 * @see #setRequest(Hashtable, boolean)
	 */
	public void qryResult() {
		try {
			showTip("正在查询支付结果....", false);
			JsonObject jsonObject = new JsonObject();
			// Only the merchant id, order id, merchant date, sign and version are sent; goodsId
			// and amount are not part of the query.
			jsonObject.put(Huafubao.MERID_STRING, orderInfo.merId);
			jsonObject.put(Huafubao.ORDERID_STRING, orderInfo.orderId);
			jsonObject.put(Huafubao.MERDATE_STRING, orderInfo.merDate);
			jsonObject.put(Huafubao.SIGN_STRING, orderInfo.sign);
			jsonObject.put(Huafubao.VER_STRING, orderInfo.version);
			String repstr = jsonObject.toString();
			System.out.println("req：" + repstr);
			HttpRequestThread httpRequest = new HttpRequestThread(handler,
					2, repstr);
			httpRequest.timeout = 4;
			httpRequest.start();
		} catch (JsonException e) {
			showTip("解析服务器数据出错！", true);
		}
	}

	/**
	 * Requests an order.
	 * 
	 * @param order
	 *            is a Hashtable. keys
	 *            'merId,goodsId,orderId,merDate,amount,merPriv,expand'
	 */
	public void setRequest(Hashtable order) {
		// Shown before the try so the progress screen appears first; a bad parameter then replaces
		// it with the error tip.
		showTip("正在请求定单...", false);
		try {
			JsonObject jsonObject = new JsonObject();

			// parse the order parameters
			orderInfo.merId = (String) order.get(MERID_STRING);
			// Every value must be a String or the cast throws; a missing key just leaves the field
			// null.
			orderInfo.goodsId = (String) order.get(GOODSID_STRING);
			orderInfo.orderId = (String) order.get(ORDERID_STRING);
			orderInfo.merDate = (String) order.get(MERDATE_STRING);
			orderInfo.amount = (String) order.get(AMOUNT_STRING);
			orderInfo.merPriv = (String) order.get(MERPRIV_STRING);
			orderInfo.expand = (String) order.get(EXPAND_STRING);
			// json parameters
			jsonObject.put(Huafubao.MERID_STRING, orderInfo.merId);
			jsonObject.put(Huafubao.GOODSID_STRING, orderInfo.goodsId);
			jsonObject.put(Huafubao.ORDERID_STRING, orderInfo.orderId);
			jsonObject.put(Huafubao.MERDATE_STRING, orderInfo.merDate);
			jsonObject.put(Huafubao.AMOUNT_STRING, orderInfo.amount);
			jsonObject.put(Huafubao.MERPRIV_STRING, orderInfo.merPriv);
			jsonObject.put(Huafubao.EXPAND_STRING, orderInfo.expand);
			// Sign and version are taken from orderInfo, not from the caller's Hashtable.
			jsonObject.put(Huafubao.SIGN_STRING, orderInfo.sign);
			jsonObject.put(Huafubao.VER_STRING, orderInfo.version);
			jsonObject.put("IMEI", "J2ME");
			String repstr = jsonObject.toString();
			System.out.println("req:" + repstr);
			HttpRequestThread req = new HttpRequestThread(handler,
					1, repstr);
			req.start();
		} catch (Exception e) {
			showTip("参数有误", true);
		}
	}

	/**
	 * 
	 * @param order
	 *            parameters in Hashtable formatter.
	 * @param qryResult
	 *            whether to query the payment result after the payment SMS
	 *            has been sent.
	 */
	public void setRequest(Hashtable order, boolean qryResult) {
		// Set before the request so the SMS handler reads it after the payment SMS; the
		// one-argument overload leaves needQuery unchanged.
		orderInfo.needQuery = qryResult;
		setRequest(order);
	}

}
