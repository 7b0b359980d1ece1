/**
 * 菜单项：MenuView 的一个图标
 */
public class MenuItem {
	int ziID;	//文字标签索引
	int id;		//图标帧索引

	public MenuItem(int ziID, int id) {
		this.ziID = ziID;
		this.id = id;
	}

	/**
	 * Reuses the item for another label and icon frame instead of creating one.
	 */
	public void set(int ziID, int id) {
		this.ziID = ziID;
		this.id = id;
	}

	public int getZiID() {
		return ziID;
	}

	public int getID() {
		return id;
	}
}
