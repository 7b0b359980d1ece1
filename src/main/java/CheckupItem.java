/**
 * 图鉴列表项：编号和名字
 */
public class CheckupItem {
	int id;
	String name;

	/**
	 * Stores the given id and name unchanged, without checking either value.
	 */
	public CheckupItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
