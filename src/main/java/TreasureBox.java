/*
 * Represents a chest on the map. paint shows it through an Animate whose action follows state,
 * closed or open, and advances that Animate one frame every third tick. The size and block boxes
 * are kept relative to the chest's position; getBlock and the collision box add xPosition and
 * yPosition to give world coordinates.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TreasureBox extends MyLayer {

	public static final byte STATE_CLOSE = 0;
	public static final byte STATE_OPEN = 1;

	Image[] boxes;

	public byte state;

	public short id;
	public byte type;
	public short money;
	public short[][] items;
	public short[][] equips;

	public byte opend = 0;

	public short[] block;

	private short[] size;
	private byte direction;
	public short[] collisionBox;
	/**
	 * With width 18 and height 17, integer division gives size {-9, -17, 18, 17} and block {-9,
	 * -8, 18, 8}. This constructor leaves boxAv unset.
	 */
	public TreasureBox() {
		width = 18;
		height = 17;
		size =  new short[] { (short) (-width / 2), (short) -height, (short) width,
				(short) height };

		block = new short[] { (short) (-width / 2),	(short) (-height / 2), (short) width,
				(short) (height / 2) };

	}
	public void setState(int s) {
		state = (byte) s;
	}

	private Animate boxAv;
	public TreasureBox(Animate boxAv) {
		this.boxAv = boxAv;

		// This constructor uses fixed boxes instead of ones derived from width and height.
		size = new short[] { -9, -19, 18, 19 };

		block = new short[] { -12, -12, 24, 12 };

	}
	public void setDirection(int d){
		direction = (byte)d;
	}
	
	public short[] getAbsoluteCollisionBox() {
		// The box is anchored at the bottom centre, e.g. position (100, 200) with 18x17 gives {91,
		// 183, 18, 17}.
		short[] box = new short[] { (short) (xPosition - width / 2),
				(short) (yPosition - height), width, height };
		return box;
	}

	public void paint(Graphics g) {
		if (visible) {
			boxAv.setAct(state);
			boxAv.xPosition = xPosition;
			boxAv.yPosition = yPosition;
			boxAv.paint(g);
			// The animation advances only on every third tick, whatever the paint rate is.
			if (SceneCanvas.self.threadStep % 3 == 0)
				boxAv.nextFrame(true);
		}
	}

	public void paintBlock(Graphics g) {
		g.drawRect(xPosition + block[0],
				yPosition + block[1], block[2], block[3]);
	}

	public short[] getBlock(int action) {
		// action is not used; the same box is returned for any value.
		short[] block1 = new short[] { (short) (xPosition + block[0]),
				(short) (yPosition + block[1]), block[2], block[3] };
		return block1;
	}
	public short[] getMaxSize(){
		return size;
	}
}
