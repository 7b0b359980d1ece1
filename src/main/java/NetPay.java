/*
 * Builds binary requests for a remote pay, account and score server and sends each one over HTTP
 * POST on its own thread, reporting the outcome through the abstract callBack. Each public request
 * method writes a two-byte action code and then its fields with DataOutputStream into a fresh
 * NetSender, and calls sendData, which starts the sender thread and a Watcher thread. The sender
 * tries the direct address first and then the proxy address, and parses the reply as a short
 * action, a result byte and a UTF string. NetSender.claim lets the sender and the Watcher together
 * deliver at most one callBack per request, and the Watcher reports a timeout while allowWatch
 * stays true past 60 seconds. The server addresses are static, so every constructor call resets
 * them for all instances.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * 该类使用方法如下：
 * 1、将NetPay引用\设置监听对象,然后调用对象上的具体方法
 * 2、在具体接收数据方法中给出具体实现
 * 
 */
public abstract class NetPay {
	
	/** 没网络连接权限 */
	public final static byte RESULT_ACCESSDENIED = 1;
	
	/** 联网失败 */
	public final static byte RESULT_NETFAILURE = 2;
	
	/** 其它异常 */
	public final static byte RESULT_OTHERERROR = 3;
	
	/** 接受成功 */
	public final static byte RESULT_SUCCESS = 0;
	
	
	
	/** 动作-[联网测试]-测试联网类型 */
	public final static short ACT_CHECK_CMNET = 1;
	
	/** 动作-[联网测试]-测试联网类型 */
	public final static short ACT_CHECK_CMWAP = 2;
	
	/** 动作-登录 */
	public final static short ACT_LOGIN = 3;
	
	/** 动作-注册用户 */
	public final static short ACT_REGISTER = 4;
	
	/** 动作-生成充值订单 */
	public final static short ACT_PAY = 5;
	
	/** 动作-查询游戏币 */
	public final static short ACT_QUERY_MONEY = 6;
	
	/** 动作-同步游戏成绩 */
	public final static short ACT_UPLOAD_SCORE = 7;
	
	/** 动作-查询指定游戏的排名 */
	public final static short ACT_QUERY_RANKING = 8;
	
	/** 动作-查询成绩 */
	public final static short ACT_QUERY_SCORE = 9;
	
	/** 动作-获取短信网关指令*/
	public static final short ACT_QUERY_SMSCMD = 10;
	
	/** 动作-获取短信网关活动*/
	public final static short ACT_QUERY_SMS_ACTIVITY = 11;
	
	/** 动作-获取短信网关指令*/
	public static final short ACT_QUERY_SMSCMD2 = 12;
	
	/** 动作-同步游戏成绩*/
	public static final short ACT_UPLOAD_SCORE_EX = 14;
	
	public static final short ACT_UPDATE_USERDATA = 15;
	
	/** 动作-下载文件短信指令*/
	public static final short ACT_DOWNLOAD_FILE = 16;
	
	/** 动作-获取联动优势订单号*/
	public static final short ACT_GET_LDYS_ORDERNO = 17;
	
	/** 动作-获取短信网关指令3*/
	public static final short ACT_QUERY_SMSCMD3 = 13;
	/**
	 * Host of the default direct address; when the proxy is used it is also sent as the
	 * X-Online-Host header.
	 */
	private static String serverIP;
	
	/**
	 * When null, openLink refuses the proxy retry by throwing, so a failed direct attempt ends in
	 * RESULT_NETFAILURE.
	 */
	private static String proxyAddress;
	private static String address;
	
	/**
	 * Used instead of proxyAddress, and in the same way, only for ACT_GET_LDYS_ORDERNO requests.
	 */
	private static String ldysOrderServerProxyAddress;
	private static String ldysOrderServerAddress;
	
	/**
	 * Only getLDYSOrderNo, the three queryGameSmsCmd methods and downloadFileByPhone assign this
	 * field; the other request methods use a local NetSender of the same name.
	 */
	NetSender netSender;
	
	public NetPay() {
		serverIP = "wap.payserver.example";
		proxyAddress = "http://10.0.0.172:80/payServer.do";
		address = "http://" + serverIP + "/payServer.do";
		ldysOrderServerProxyAddress = "http://10.0.0.172:82/billing/payServer.do";
		ldysOrderServerAddress = "http://www.payserver.example:82/billing/payServer.do";
		// 系统属性 billing.host（如 127.0.0.1:8099）把计费服务指向该地址，且不再经代理重试
		String host = System.getProperty("billing.host");
		if (host != null) {
			address = "http://" + host + "/payServer.do";
			ldysOrderServerAddress = "http://" + host + "/billing/payServer.do";
			// Nulling both proxy addresses makes the second attempt in run throw at once instead
			// of trying a proxy.
			proxyAddress = null;
			ldysOrderServerProxyAddress = null;
		}
	}
	
	/** 登录
	 * 执行该方法并结束该游戏退出次方法中；回调方法中传数据客户登录信息
	 * 调用成功后异步执行callback()方法
	 * @param username 用户名
	 * @param password 密码
	 */
	public void login(String username, String password){
		// Request layout: short 3, then the username and password as writeUTF strings, each a
		// two-byte length followed by modified UTF-8 bytes.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_LOGIN;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			// The action code always comes first so the server can tell requests apart; ACT_LOGIN
			// goes out as the bytes 0x00 0x03.
			dos.writeShort(netSender.act);
			dos.writeUTF(username);
			dos.writeUTF(password);
		}catch(IOException e){
			// An IOException here is only printed, and whatever bytes baos already holds are still
			// sent.
			e.printStackTrace();
		}
		// sendBytes must be set before sendData, because sendData starts the network thread only
		// when it is non-null.
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/** 注册
	 * 执行该方法并结束该游戏退出次方法中；回调方法中传数据注册结果
	 * 调用成功后异步执行callback()方法
	 * @param username 用户名
	 * @param password 密码
	 * @param phone 手机号码
	 * @param nickname 用户昵称
	 */
	public void register(String username, String password, String phone, String nickname){
		// Request layout: short 4, username, password, phone, nickname; the last two go through
		// Tools.strNull.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_REGISTER;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(username);
			dos.writeUTF(password);
			dos.writeUTF(Tools.strNull(phone));
			dos.writeUTF(Tools.strNull(nickname));
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/** 充值
	 * 执行该方法并结束该游戏退出次方法中；回调方法中传数据充值结果
	 * 调用成功后异步执行callback()方法
	 * @param username 用户名
	 * @param password 密码
	 * @param chargeCode 充值代码
	 * @param coin 数量
	 */
	public void pay(String username,
						String password, 
			String gameCode, 
			String cid, 
			String pid, 
			String chargeCode,
			String subChargeCode,
			int coin){
		// Sends action 5; the fields go on the wire in a different order from the parameters (see
		// below).
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_PAY;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(username);
			dos.writeUTF(password);
			dos.writeUTF(gameCode);
			dos.writeUTF(chargeCode);
			// Wire order after the password: gameCode, chargeCode, coin as a four-byte int, then
			// cid, pid and subChargeCode, which differs from the parameter order.
			dos.writeInt(coin);
			dos.writeUTF(Tools.strNull(cid));
			dos.writeUTF(Tools.strNull(pid));
			dos.writeUTF(Tools.strNull(subChargeCode));
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**　获取联动优势订单号
	 * @param money 
	 * @param gameId
	 * @param cid
	 * @param pid
	 * @param chargeCode
	 * @param subChargeCode
	 * @param subcid
	 */
	public void getLDYSOrderNo(int money, String gameId, String cid, String pid, String chargeCode, String subChargeCode, String subcid){
		// Request layout: short 17, money as a four-byte int, then gameId, cid and pid as they
		// are, and the three codes through Tools.strNull. run sends this action to the ldys
		// addresses instead of the default ones.
		netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_GET_LDYS_ORDERNO;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeInt(money);
			dos.writeUTF(gameId);
			dos.writeUTF(cid);
			dos.writeUTF(pid);
			dos.writeUTF(Tools.strNull(chargeCode));
			dos.writeUTF(Tools.strNull(subChargeCode));
			dos.writeUTF(Tools.strNull(subcid));
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/** 查询游戏币
	 * 执行该方法并结束该游戏退出次方法中；回调方法中传查询结果
	 * 调用成功后异步执行callback()方法
	 * @param username 用户名
	 * @param password 密码
	 */
	public void queryMoney(String username, String password){
		// Request layout: short 6, username, password.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_QUERY_MONEY;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(username);
			dos.writeUTF(password);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/** 查询排名
	 * 执行该方法并结束该游戏退出次方法中；回调方法中传数据排名
	 * 调用成功后异步执行callback()方法
	 * @param gameCode 游戏代码
	 * @param scoreType 排名类型
	 * @param username 用户名
	 * @param page 起始页数
	 * @param rowsPerPage 页行数
	 */
	public void queryRanking(String gameCode, int scoreType, String username, int page, int rowsPerPage){
		// Request layout: short 8, gameCode, scoreType as one byte, username, page and rowsPerPage
		// as two bytes each.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_QUERY_RANKING;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(gameCode);
			// writeByte keeps only the low 8 bits and writeShort the low 16, so page 70000 arrives
			// as 70000 - 65536 = 4464.
			dos.writeByte(scoreType);
			dos.writeUTF(username);
			dos.writeShort(page);
			dos.writeShort(rowsPerPage);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/** 获取成绩
	 * 执行该方法并结束该游戏退出次方法中；回调方法中传数据成绩
	 * 调用成功后异步执行callback()方法
	 * @param username
	 * @param password
	 * @param gameCode
	 * @param scoreType
	 */
	public void queryScore(String gameCode, 
			String username,
			String password,
			int scoreType){
		// Unlike uploadScore, gameCode comes first here, then username, password and a one-byte
		// scoreType.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_QUERY_SCORE;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeShort(netSender.act);
			dos.writeUTF(gameCode);
			dos.writeUTF(username);
			dos.writeUTF(password);
			dos.writeByte(scoreType);
		} catch (IOException e) {
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * 查询短信网关活动
	 * @param gatecode
	 * @param phonenumber
	 */
	public void querySmsActivity(String gatecode, String phonenumber){
		// Request layout: short 11, gatecode, phonenumber.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_QUERY_SMS_ACTIVITY;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(gatecode);
			dos.writeUTF(phonenumber);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * 查询短信指令
	 * @param gameCode 游戏代码
	 * @param channelCode 渠道代码
	 * @param price 价格
	 */
	public void queryGameSmsCmd(String gameCode, String channelCode, int price){
		// queryGameSmsCmd2 and queryGameSmsCmd3 build the same layout and differ only in the
		// action code (10, 12 or 13): gameCode, channelCode, then price as two bytes, so 200 is
		// sent as 0x00C8.
		netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_QUERY_SMSCMD;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(gameCode);
			dos.writeUTF(channelCode);
			dos.writeShort(price);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * 查询短信指令
	 * @param gameCode 游戏代码
	 * @param channelCode 渠道代码
	 * @param price 价格
	 */
	public void queryGameSmsCmd2(String gameCode, String channelCode, int price){
		netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_QUERY_SMSCMD2;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(gameCode);
			dos.writeUTF(channelCode);
			dos.writeShort(price);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * 查询短信指令
	 * @param gameCode 游戏代码
	 * @param channelCode 渠道代码
	 * @param price 价格
	 */
	public void queryGameSmsCmd3(String gameCode, String channelCode, int price){
		netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_QUERY_SMSCMD3;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(gameCode);
			dos.writeUTF(channelCode);
			dos.writeShort(price);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * 同步游戏成绩
	 * @param username 用户名
	 * @param password 密码
	 * @param gameCode 游戏代码
	 * @param scoreType 成绩类型
	 * @param score 成绩
	 */
	public void uploadScore(String username,
							 String password,
							 String gameCode,
							 int scoreType,
							 int score){
		// Request layout: short 7, username, password, gameCode, one-byte scoreType, four-byte
		// score.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_UPLOAD_SCORE;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(username);
			dos.writeUTF(password);
			dos.writeUTF(gameCode);
			dos.writeByte(scoreType);
			dos.writeInt(score);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * Same leading fields as uploadScore under action 14, followed by cid and detail as UTF
	 * strings and ver as a four-byte int.
	 */
	public void uploadScoreEx(String username,
			 String password,
			 String gameCode,
			 int scoreType,
			 int score,
			 String cid, String detail, int ver){
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_UPLOAD_SCORE_EX;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(username);
			dos.writeUTF(password);
			dos.writeUTF(gameCode);
			dos.writeByte(scoreType);
			dos.writeInt(score);
			dos.writeUTF(Tools.strNull(cid));
			dos.writeUTF(Tools.strNull(detail));
			dos.writeInt(ver);
		}catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * 修改个人信息
	 * @param username
	 * @param pwd
	 * @param phonenumber
	 * @param nickname
	 */
	public void updateUserData(String username, String pwd, 
			String phonenumber, String nickname){
		// Request layout: short 15, username, pwd, then phonenumber and nickname through
		// Tools.strNull.
		NetSender netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_UPDATE_USERDATA;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeShort(netSender.act);
			dos.writeUTF(username);
			dos.writeUTF(pwd);
			dos.writeUTF(Tools.strNull(phonenumber));
			dos.writeUTF(Tools.strNull(nickname));
		} catch(IOException e){
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/**
	 * 通过短息下载文件
	 * @param cid 渠道代码
	 * @param gameCode 游戏代码
	 * @param phone
	 * @param filename
	 * @param ver
	 */
	public void downloadFileByPhone(String cid, String gameCode, 
			String phone, String filename, int ver){
		netSender = new NetSender();
		netSender.listener = this;
		netSender.act = ACT_DOWNLOAD_FILE;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeShort(netSender.act);
			dos.writeUTF(cid);
			dos.writeUTF(gameCode);
			dos.writeUTF(phone);
			dos.writeUTF(filename);
			// ver is written as one byte, so 300 reaches the server as 300 - 256 = 44.
			dos.writeByte(ver);
		} catch (IOException e) {
			e.printStackTrace();
		}
		netSender.sendBytes = baos.toByteArray();
		netSender.sendData();
	}
	
	/** 业务结果通知
	 * 当执行方法发生网络动作后，回调此方法
	 * @param act 动作
	 * @param result 结果
	 * @param data 数据
	 */
	public abstract void callBack(int act, int result, String data);				// 网络活动回调
	
	/**
	 * One instance per request. Its own thread runs the HTTP exchange while a Watcher thread polls
	 * allowWatch and may close httpCon, so the two threads share these fields.
	 */
	class NetSender implements Runnable{
		/**
		 * Receives the single result through callBack; every request method sets it to the NetPay
		 * that built the request.
		 */
		public NetPay listener;
		/**
		 * Chooses the endpoint pair in run and labels the failure and timeout callbacks.
		 */
		public int act;
		byte[] sendBytes;		
		/**
		 * Kept in a field so that the Watcher can close it when the request times out.
		 */
		private HttpConnection httpCon;
		// 本次请求的超时监控标志
		volatile boolean allowWatch;
		/**
		 * Read and written only inside the synchronized claim.
		 */
		private boolean reported;
		public NetSender(){
		}
		
		/** 保证每次请求只回调一次结果 */
		synchronized boolean claim(){
			// The first caller, whether the sender thread or the Watcher, gets true and may call
			// callBack; every later caller gets false and must skip it.
			if(reported) return false;
			reported = true;
			return true;
		}
		
		/**
		 * 打开连接
		 * @param useProxy true、使用代理与伪ip；false、不使用代理与伪ip
		 * @param address 直连地址
		 * @param proxyAddress 代理地址
		 * @param serverIP 使用代理时的X-Online-Host
		 * @return
		 * @throws Exception
		 */
		private HttpConnection openLink(boolean useProxy, String address, String proxyAddress, String serverIP) throws Exception{
			// A missing proxy address is turned into an IOException so run treats it like any
			// other failure to connect.
			if (useProxy && proxyAddress == null) {
				throw new IOException("no proxy");
			}
			// Opens the direct address when useProxy is false and the proxy address otherwise; the
			// third argument asks for timeout exceptions.
			httpCon = (HttpConnection) Connector.open((useProxy == false ? address : proxyAddress),
					Connector.READ_WRITE, true);
			httpCon.setRequestMethod(HttpConnection.POST);
			httpCon.setRequestProperty("Connection", "close");
			httpCon.setRequestProperty("Pragma", "no-cache");
			httpCon.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
			httpCon.setRequestProperty("Content-Language", "zh-cn");
			httpCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpCon.setRequestProperty("Accept", "text/plain");
			if(useProxy){
				httpCon.setRequestProperty("X-Online-Host", serverIP);
			}
			return httpCon;
		}
		
		public void run() {
			try{				
				Thread.sleep(500);
				boolean linksuccess = false;
				OutputStream os;
				// 先直连，失败后再经代理重试
				try{
					// Only the order-number action uses the ldys addresses; every other action
					// uses the default pair.
					if (act == ACT_GET_LDYS_ORDERNO) {									// 获取联动优势
						httpCon = openLink(false, ldysOrderServerAddress, ldysOrderServerProxyAddress, serverIP);
					}else {
						httpCon = openLink(false, address, proxyAddress, serverIP);
					}
					os = httpCon.openOutputStream();
					os.write(sendBytes);
					os.close();
					linksuccess = true;
				} catch(Exception e){
					try {
						// The failed connection is closed and set to null so the proxy attempt
						// starts fresh and the finally block has nothing stale to close.
						if(httpCon != null) httpCon.close();
					}catch(Exception ce){
					}
					httpCon = null;
				}
				// The proxy attempt runs only when the direct write did not complete.
				if(linksuccess == false){
					try{
						if (act == ACT_GET_LDYS_ORDERNO) {									// 获取联动优势
							httpCon = openLink(true, ldysOrderServerAddress, ldysOrderServerProxyAddress, serverIP);
						}else {
							httpCon = openLink(true, address, proxyAddress, serverIP);
						}
						os = httpCon.openOutputStream();
						os.write(sendBytes);
						os.close();
					} catch(Exception e){
						e.printStackTrace();
						// Clears allowWatch before reporting so the Watcher stops polling; claim
						// keeps a Watcher timeout from being followed by a second callback.
						allowWatch = false;
						if(claim()) listener.callBack(act, RESULT_NETFAILURE, "联网失败");
						return;
					}
				}
				// allowWatch is cleared only after this call returns, so the 60-second watch
				// covers connecting, sending and waiting for the status, but not reading the body.
				int responseCode = httpCon.getResponseCode();
				
				allowWatch = false;
				if (responseCode == HttpConnection.HTTP_OK) {
					InputStream is = httpCon.openInputStream();
					try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buff = new byte[256];
						int readLen;
						while((readLen = is.read(buff)) != -1){
							baos.write(buff, 0, readLen);
						}
						buff = baos.toByteArray();
						DataInputStream dis = new DataInputStream(
										new ByteArrayInputStream(buff));
						// The reply is a short action, a result byte and a UTF string. This local
						// act is the action the server sent back, and it is the one passed to
						// callBack. Result 1 maps to RESULT_SUCCESS and any other value, such as
						// 0, maps to RESULT_OTHERERROR. A body too short for these fields throws
						// EOFException, which the IOException handler reports as
						// RESULT_NETFAILURE.
						short act = dis.readShort();
						byte result = dis.readByte();
						String strData = dis.readUTF();
						if(claim()) listener.callBack(act, result==1 ? RESULT_SUCCESS : RESULT_OTHERERROR, strData);
					} finally {
						is.close();
					}
				}else{
					System.out.println("联网失败 responseCode=" + responseCode);
					if(claim()) listener.callBack(act, RESULT_NETFAILURE, "联网失败 responseCode=" 
							+ responseCode);
				}
			}
	        catch (IOException e)
	        {
	            e.printStackTrace();
	            if(claim()) listener.callBack(act, RESULT_NETFAILURE, "联网IO异常");
	        }
	        catch(SecurityException e){
	            // A SecurityException, such as one thrown from Connector.open when network
	            // permission is refused, is reported as RESULT_ACCESSDENIED; any remaining
	            // Exception, including an interrupt during the sleep, becomes RESULT_OTHERERROR.
	            e.printStackTrace();
	            if(claim()) listener.callBack(act, RESULT_ACCESSDENIED, "用户拒绝联网");
	        }
	        catch (Exception e) 
	        {
	            e.printStackTrace();
	            if(claim()) listener.callBack(act, RESULT_OTHERERROR, "其他异常");
	        }finally{
	        	allowWatch = false;
	        	try {
	        		if(httpCon != null) httpCon.close();
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
		}
		
		public void sendData(){
			// Set before either thread starts so the Watcher's loop condition is true on its first
			// check.
			allowWatch = true;
			if(sendBytes != null){
				new Thread(this).start();
			}
			// The Watcher is started even when sendBytes is null and no request thread runs.
			Watcher watcher = new Watcher();
			watcher.sender = this;
			new Thread(watcher).start();
		}
	}
	
	/**
	 * Polls its sender every 2 seconds. Because the first check happens at about 0 ms, the timeout
	 * fires at the first check after more than 60000 ms, so between about 60 and 62 seconds after
	 * the Watcher starts.
	 */
	class Watcher implements Runnable{
		long startTime;
		long overtime = 60000;
		// 被监控的请求
		NetSender sender;
		public void run() {
			// The time is measured from the moment this thread starts, not from the call to
			// sendData.
			startTime = System.currentTimeMillis();
			while(sender.allowWatch){
				System.out.println("监控是否超时" + (System.currentTimeMillis() - startTime));
				if(System.currentTimeMillis() - startTime > overtime){
					// Clears the flag so the loop exits after the next sleep, claims the single
					// callback, and closes the connection that run may still be using.
					sender.allowWatch = false;
					if(sender.claim()) {
						sender.listener.callBack(sender.act, RESULT_NETFAILURE, "连接超时");
					}
					try {
						if(sender.httpCon != null) sender.httpCon.close();
					}catch(Exception ce){
					}
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
