/**
 * 游戏对象(战斗画面)的生命周期：开始、每帧更新、按键、释放
 */
public interface GameObject {

	/**
	 * Paired with release; update and key events come between the two calls.
	 */
	void start();

	void update();

	/**
	 * @return 按键是否被处理
	 */
	boolean processKeyEvent(int keyCode);

	void release();
}
