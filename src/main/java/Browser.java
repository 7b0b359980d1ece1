/*
 * Stacks components in the order they are added, keeps one selected index, and routes keys and
 * taps either to a text field or to the registered service. add stacks a component and selects the
 * first choosable one, and select moves the highlight by switching the state of the old and new
 * component. UP and DOWN step only over choosable components, while FIRE, the left soft key or a
 * tap activate one. setOkReturnStr creates the soft keys and clear drops them again, so paint and
 * the input handlers check them for null.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 浏览器：全屏画布，把 B* 组件自上而下排成一页，底栏是左右两个软键。
 * 上下键在可选组件间移动选中；确定键或左软键作用于选中的组件（输入框打开输入界面，其余交给
 * LdysService.compBack），没有选中时左软键本身交给 compBack；右软键总是交给 compBack。
 */
public class Browser extends Canvas {
	/** 底栏高度 */
	private static final int BAR_H = 30;
	/** 内容的左右边距 */
	private static final short CONTENT_X = 4;
	/** 内容的上边距 */
	private static final int CONTENT_Y = 4;

	private MIDlet midlet;
	/** 组件回调对象，由 LdysService 注册 */
	private LdysService service;
	/** 内容组件，按加入的顺序自上而下 */
	private Vector comps = new Vector();
	/** 已排入内容的总高度 */
	private int curContentH;
	/** 选中的组件在 comps 中的下标，-1 为无 */
	private int selIndex = -1;
	private BSoft okSoft;
	private BSoft returnSoft;

	public Browser(MIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	public MIDlet getMIDlet() {
		return midlet;
	}

	public void setService(LdysService service) {
		this.service = service;
	}

	public short getContentX() {
		return CONTENT_X;
	}

	public int getContentY() {
		return CONTENT_Y;
	}

	public int getCurContentH() {
		return curContentH;
	}

	public int getBarH() {
		return BAR_H;
	}

	/** 清空页面：组件与软键都去掉 */
	public void clear() {
		comps.removeAllElements();
		curContentH = 0;
		selIndex = -1;
		okSoft = null;
		returnSoft = null;
		repaint();
	}

	/** 设置左软键（确定）与右软键（返回）的文字 */
	public void setOkReturnStr(String ok, String ret) {
		// Each soft key gets a reference to this browser, as add gives each component.
		okSoft = new BSoft(ok, BSoft.LEFT_SOFT);
		okSoft.setBrowser(this);
		returnSoft = new BSoft(ret, BSoft.RIGHT_SOFT);
		returnSoft.setBrowser(this);
		repaint();
	}

	public BSoft getReturnSoft() {
		return returnSoft;
	}

	/** 把组件排在已有内容的下方；第一个可选组件被选中 */
	public void add(BComponent comp) {
		comp.setBrowser(this);
		comps.addElement(comp);
		// curContentH only grows with each added component's height and is reset only by clear.
		curContentH += comp.getH();
		if (selIndex < 0 && comp.isCanChoose()) {
			select(comps.size() - 1);
		}
		repaint();
	}

	private void select(int index) {
		// The old selection is switched off before the new one is switched on, so at most one
		// component is in the selected state.
		if (selIndex >= 0) {
			((BComponent) comps.elementAt(selIndex)).setState(false);
		}
		selIndex = index;
		((BComponent) comps.elementAt(index)).setState(true);
	}

	/** 从选中处向 step 方向找下一个可选组件，没有则不动 */
	private void moveSelect(int step) {
		// With no selection (-1), DOWN scans from index 0 while UP finds nothing; at either end
		// the selection stays where it is.
		for (int i = selIndex + step; i >= 0 && i < comps.size(); i += step) {
			if (((BComponent) comps.elementAt(i)).isCanChoose()) {
				select(i);
				return;
			}
		}
	}

	/** 输入框打开输入界面，其余组件交给 compBack */
	private void activate(BComponent comp) {
		// Text fields are handled here; every other component, soft keys included, goes to
		// service.compBack, and nothing happens while no service is registered.
		if (comp instanceof BTextField) {
			((BTextField) comp).input();
		} else if (comp != null && service != null) {
			service.compBack(comp);
		}
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setFont(Tools.myFont);
		g.setClip(0, 0, w, h);
		g.setColor(0x3E3830);
		g.fillRect(0, 0, w, h);
		for (int i = 0; i < comps.size(); i++) {
			((BComponent) comps.elementAt(i)).paint(g);
		}
		g.setColor(0xEFEBE7);
		g.fillRect(0, h - BAR_H, w, BAR_H);
		if (okSoft != null) {
			okSoft.paint(g);
		}
		if (returnSoft != null) {
			returnSoft.paint(g);
		}
	}

	protected void keyPressed(int keyCode) {
		int action = Key.getGameKey(keyCode);
		if (action == Canvas.UP) {
			moveSelect(-1);
		} else if (action == Canvas.DOWN) {
			moveSelect(1);
		} else if (action == Canvas.FIRE || action == Key.LEFT_SOFT) {
			// While a component is selected, the left soft key acts on it just like FIRE; only
			// without a selection does it act as the OK soft key.
			if (selIndex >= 0) {
				activate((BComponent) comps.elementAt(selIndex));
			} else if (action == Key.LEFT_SOFT) {
				activate(okSoft);
			}
		} else if (action == Key.RIGHT_SOFT) {
			activate(returnSoft);
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		// A tap on a soft key is replayed as that key's first key code, so it follows keyPressed's
		// rules, and with a selection the left soft key activates the selected component.
		if (okSoft != null && okSoft.checkPointer(x, y)) {
			keyPressed(Key.KEY_LEFT_SOFT[0]);
		} else if (returnSoft != null && returnSoft.checkPointer(x, y)) {
			keyPressed(Key.KEY_RIGHT_SOFT[0]);
		} else {
			// Only choosable components react to taps; the first hit in list order is selected and
			// activated at once.
			for (int i = 0; i < comps.size(); i++) {
				BComponent comp = (BComponent) comps.elementAt(i);
				if (comp.isCanChoose() && comp.checkPointer(x, y)) {
					select(i);
					activate(comp);
					break;
				}
			}
			repaint();
		}
	}
}
