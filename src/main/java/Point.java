/**
 * 坐标点
 */
public class Point {

	public int x;
	public int y;

	/**
	 * Both coordinates start at 0; callers assign x and y directly.
	 */
	public Point() {
	}
}
