/**
 * 付费结果的监听者
 */
public interface PayListener {

	/**
	 * 付费结果
	 * @param result 0成功，1失败或取消，2被拒绝
	 * @param msg 附带的信息(改名时为输入的文字)，可为null
	 */
	void chargeResult(int result, String msg);

	/**
	 * 记下已购买的项目
	 */
	void saveBuyInfo(String info);
}
