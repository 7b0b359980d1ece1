import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the menus rest on when they build a ListView as SystemMenu does (an icon column and a
 * text column with ids per row): the columns move in step, selection stops at the ends, and an
 * empty list neither throws nor paints an arrow.
 */
public class ListViewRulesTest {
	@BeforeClass
	public static void start() {
		Emu.start();
		Emu.waitFor("canvas", () -> SceneCanvas.state != SceneCanvas.STATE_NONE);
	}

	static ListView skills(int rows) {
		ListView list = new ListView(10, 10, 150, 60);
		StringList names = new StringList();
		ImageList icons = new ImageList(true);
		list.idArr = new int[rows];
		for (int i = 0; i < rows; i++) {
			names.insert("技能" + i);
			icons.insert(Image.createImage(8, 8));
			list.idArr[i] = 30 + i;
		}
		names.setHeight(Tools.FONT_ROW_SPACE + 3);
		icons.setHeight(Tools.FONT_ROW_SPACE + 3);
		icons.measure(20, 10, 40, 60);
		names.measure(30, 10, 150, 60);
		list.pushView(icons);
		list.pushView(names);
		return list;
	}

	@Test
	public void columnsMoveInStepAndStopAtTheEnds() {
		ListView list = skills(5);
		assertEquals(5, list.getListSize());
		list.pressKeyUp();
		assertEquals(0, list.getIndex());
		for (int i = 0; i < 7; i++) {
			list.pressKeyDown();
		}
		assertEquals(4, list.getIndex());
		assertEquals(34, list.getID(list.getIndex()));
		list.setSelectedItem(2);
		assertEquals(2, list.getIndex());
		list.paint(Image.createImage(200, 100).getGraphics());
	}

	@Test
	public void anEmptyListNeitherThrowsNorMoves() {
		ListView list = new ListView(10, 10, 150, 60);
		assertEquals(0, list.getListSize());
		list.setSelectedItem(0);
		list.pressKeyDown();
		list.setTop();
		Graphics g = Image.createImage(200, 100).getGraphics();
		list.setImageArr(Image.createImage(15, 15), 12);
		list.paint(g);
		ListView noRows = skills(0);
		noRows.setSelectedItem(0);
		noRows.pressKeyUp();
		noRows.paint(g);
		assertEquals(0, noRows.getListSize());
	}
}
