/**
 * 战斗资源工具类
 */
public class FightResource
{

	// 保持为全局变量
	private static final FightResource _res = new FightResource();

	/**
	 * One shared instance is created when the class loads and is returned on every call.
	 */
	public static FightResource getInstance()
	{
		return _res;
	}

	// 返回方向：2 向左，3 向右
	public int getDir(int initX, int initY, int desX, int desY)
	{
		int dir;
		// It returns 2 only when the start lies to the right of the destination; equal x gives 3.
		if (initX - desX > 0)
		{
			dir = 2;
		} else
		{
			dir = 3;
		}
		return dir;
	}

	// 沿斜率 ratio/100000 的直线移动一步
	public Point getNextPoint(int startX, int startY, int ratio, int dir, int flag)
	{
		// ratio is the slope times 100000, so 50000 means 0.5. The intercept b is found here so
		// that y can be recomputed on the same line after x moves.
		int b = startY - ratio * startX / 100000;
		Point point = new Point();
		if (dir == 2)
		{ // 靠近自己方
			startX -= FightScreen.MOVE_OFFSET;
		} else if (dir == 3)
		{ // 靠近对方
			startX += FightScreen.MOVE_OFFSET;
		}
		int y = ratio * startX / 100000 + b;
		point.x = startX;
		point.y = y;
		return point;
	}

	public Point getNextPoint2(int startX, int startY, int offsetX, int offsetY, int dir)
	{
		Point point = new Point();
		if (dir == 2)
		{ // 靠近自己方
			// Offsets are scaled by 100000; dividing first truncates any fraction below one pixel.
			startX -= offsetX / 100000;
		} else if (dir == 3)
		{ // 靠近对方
			startX += offsetX / 100000;
		}
		int y = startY + offsetY / 100000;
		point.x = startX;
		point.y = y;
		return point;
	}

	public int getRatio(int startX, int startY, int desX, int desY)
	{
		// startX must differ from desX, or the division fails.
		return (startY - desY) * 100000 / (startX - desX);
	}

	public int[] getOffset(int startX, int startY, int desX, int desY, int leng)
	{
		int[] temp = new int[2];
		int x = Math.abs(desX - startX);
		// The per-step offset is scaled by 100000; dx 200 with leng 10 gives 2000000, which is
		// 20px per step.
		temp[0] = x * 100000 / leng;
		temp[0] = (temp[0] > 0) ? temp[0] : -temp[0];
		temp[1] = (desY - startY) * 100000 / leng;
		return temp;
	}

}
