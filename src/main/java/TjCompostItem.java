/*
 * Holds one material row to show: its icon, name, and owned and needed counts.
 */
import javax.microedition.lcdui.Image;

/**
 * 合成材料项：图标、名字、已有数量/需要数量
 */
public class TjCompostItem {
	Image img;
	String name;
	int sum;	//已有数量
	int count;	//需要数量

	public TjCompostItem(Image img, String name, int have, int need) {
		this.img = img;
		this.name = name;
		this.sum = have;
		this.count = need;
	}
}
