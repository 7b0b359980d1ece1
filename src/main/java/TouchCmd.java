/**
 * Defines one touch button: act holds a Touch action code and touchArea holds {x, y, width,
 * height}.
 */
public class TouchCmd {
	public byte act;
	public short[] touchArea;
}
