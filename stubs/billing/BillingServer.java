package billing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import com.dallanex.huafubao.cls.JsonException;
import com.dallanex.huafubao.cls.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the carrier billing servers behind NetPay and Huafubao's HttpRequestThread. It is not
 * a billing service: it runs on 127.0.0.1 and no payment is ever completed through it.
 * <ul>
 * <li>/payServer.do and /billing/payServer.do: NetPay's binary protocol (DataOutputStream: short
 * act, then the act's fields; reply short act, byte result with 1 = ok, UTF data). Act 17 (order
 * number) is answered with a new order number and date ("orderno=..\ndate=.."); every other act,
 * payments included, is refused with result 0.</li>
 * <li>/hfb/order: the JSON order request. An order that names goods and an amount gets retCode
 * 0000 and the two SMS it must be paid by; the SMS never arrive, so it stays unpaid.</li>
 * <li>/hfb/query: the JSON result query. A known order answers orderState 0 (not paid), an unknown
 * one retCode 1001.</li>
 * </ul>
 * Point the game at it with the system property billing.host=127.0.0.1:PORT. Start it with
 * {@code java -cp target/classes billing.BillingServer [port]} (default 8099), or from a test with
 * {@link #start(int)} (port 0 picks a free port) and {@link #stop()}.
 */
public final class BillingServer {
	/** Number the SMS are addressed to, as the payment screens name it. */
	private static final String SMS_NUMBER = "10658008";
	private static final String SERVICE_TEL = "4000000000";

	private final HttpServer server;
	private final Set<String> orders = new HashSet<String>();
	private int orderSeq;

	private BillingServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/payServer.do", this::netPay);
		server.createContext("/billing/payServer.do", this::netPay);
		server.createContext("/hfb/order", ex -> json(ex, true));
		server.createContext("/hfb/query", ex -> json(ex, false));
	}

	public static BillingServer start(int port) throws IOException {
		BillingServer s = new BillingServer(port);
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The value for the billing.host system property. */
	public String getHost() {
		return "127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		BillingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("billing stand-in on " + s.getHost() + " (run the game with -Dbilling.host=" + s.getHost() + ")");
	}

	private void netPay(HttpExchange ex) throws IOException {
		short act = 0;
		byte result = 0;
		String data;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(readBody(ex)));
			act = in.readShort();
			if (act == 17) {
				int price = in.readInt();
				String gid = in.readUTF();
				in.readUTF(); // cid
				in.readUTF(); // pid
				String chargeCode = in.readUTF();
				in.readUTF(); // subChargeCode
				in.readUTF(); // sid
				if (price <= 0 || gid.length() == 0) {
					data = "msg=价格或游戏编号有误";
				} else {
					result = 1;
					String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
					String orderNo = newOrderNo(date);
					data = "orderno=" + orderNo + "\ndate=" + date;
					System.out.println("billing: order " + orderNo + " for " + price + " (" + chargeCode + ")");
				}
			} else {
				data = "msg=不受理的请求 act=" + act;
			}
		} catch (IOException e) {
			data = "msg=请求格式有误";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		out.writeShort(act);
		out.writeByte(result);
		out.writeUTF(data);
		reply(ex, baos.toByteArray(), "application/octet-stream");
	}

	private void json(HttpExchange ex, boolean order) throws IOException {
		JsonObject rep = new JsonObject();
		try {
			JsonObject req = new JsonObject(new String(readBody(ex), "UTF-8"));
			String orderId = opt(req, "orderId");
			if (order) {
				String goodsId = opt(req, "goodsId");
				String amount = opt(req, "amount");
				if (orderId == null || goodsId == null || amount == null || opt(req, "merId") == null) {
					rep.put("retCode", "1000").put("retMsg", "订单参数不全");
				} else {
					orders.add(orderId);
					rep.put("retCode", "0000").put("retMsg", "下单成功");
					rep.put("merName", opt(req, "merId")).put("goodsName", "商品" + goodsId);
					rep.put("amount", amount).put("cusPhone", SERVICE_TEL);
					rep.put("mo1Called", SMS_NUMBER).put("mo1Msg", "QR" + orderId);
					rep.put("mo2Called", SMS_NUMBER).put("mo2Msg", "ZF" + orderId);
				}
			} else if (orderId == null || !orders.contains(orderId)) {
				rep.put("retCode", "1001").put("retMsg", "订单不存在").put("orderState", "0");
			} else {
				rep.put("retCode", "0000").put("retMsg", "订单未支付").put("orderState", "0");
			}
		} catch (JsonException e) {
			try {
				rep.put("retCode", "1002").put("retMsg", "请求格式有误");
			} catch (JsonException never) {
			}
		}
		reply(ex, rep.toString().getBytes("UTF-8"), "application/json; charset=UTF-8");
	}

	private synchronized String newOrderNo(String date) {
		return date + String.format("%06d", ++orderSeq);
	}

	private static String opt(JsonObject o, String key) {
		try {
			return o.getString(key);
		} catch (JsonException e) {
			return null;
		}
	}

	private static byte[] readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buff = new byte[512];
		int n;
		while ((n = in.read(buff)) != -1) {
			baos.write(buff, 0, n);
		}
		return baos.toByteArray();
	}

	private static void reply(HttpExchange ex, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
