/**
 * Builds fighters: the no-argument form returns a bare Fighter, and the other sets ids, type and
 * position, loads the animation, then applies stats through init.
 */
public class FighterFactory {
	public static Fighter createFighter() {
		Fighter fighter = new Fighter();
		return fighter;
	}

	public static Fighter createFighter(int id, int suffix, String name,
			int[] property, int depend, int type, Point postion, String path) {
		Fighter fighter = new Fighter();
		fighter.setDependId(depend);
		fighter.setRoleId(suffix, name, id);
		fighter.setType(type);
		fighter.setPosition(postion);
		fighter.loadAni(path);
		fighter.init(property);
		return fighter;
	}
}
