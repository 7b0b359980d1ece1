/**
 * Data holder for one map event: type, ids, bounds, area mask, chat sprite and script lines.
 */
public final class Event {
	public MySprite chatSprite;

	public byte type;
	
	public short id, x, y, width, height;
 
	public short[] area;//判断点的数组作为掩码

	public boolean loop, auto;// 脚本结束之后是否时循环使用

	public byte eventId; 

	public String name;

	public String[][] script;
}
