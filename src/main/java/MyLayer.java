/*
 * Abstract base for an object drawn into a scene. It holds the pixel size, position, direction,
 * type codes and visibility and collision flags, while subclasses supply the drawing, block and
 * maximum-size methods. Its Sortable sort value is yPosition, and setarea builds the collision
 * area around a point.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 画入场景的影片剪辑MC
 */
public abstract class MyLayer implements Sortable {
	
	public abstract short[] getBlock(int dir);

	/**
	 * 该影片剪辑的像素宽度
	 */
	public short width;

	/**
	 * 该影片剪辑的像素高度
	 */
	public short height;

	/**
	 * 该影片剪辑的X坐标
	 */
	public short xPosition;

	/**
	 * 该影片剪辑的Y坐标
	 */
	public short yPosition;

	/**
	 * Set alongside xPosition by setPosition, which keeps both coordinate pairs equal.
	 */
	public short RexPosition;

	public short ReyPosition;

	public byte currentDirect;

	/**
	 * 判断该影片剪辑是否已经删除的标志
	 */
	public boolean deleted;

	/**
	 * 层类型
	 */
	public byte layerType;

	/**
	 * Codes stored in layerType to tell kinds of scene objects apart.
	 */
	public static final byte LAYERTYPE_ROLE = 1;

	public static final byte LAYERTYPE_TREASURE = 2;

	public static final byte LAYERTYPE_ROCK = 3;

	public static final byte LAYERTYPE_SWITCH = 4;

	public static final byte LAYERTYPE_DOOR = 5;

	public static final byte LAYERTYPE_CANDLE = 6;

	public static final byte LAYERTYPE_MOVFLOOR = 7;

	public static final byte LAYERTYPE_THROW = 8;

	public static final byte LAYERTYPE_ANI = 9;

	public static final byte LAYERTYPE_RAIN = 10;

	public static final byte LAYERTYPE_WALL = 11;

	public static final byte LAYERTYPE_TREASUREBOX = 12;

	public static final byte LAYERTYPE_BATTLEBOX = 13;

	/**
	 * 该影片剪辑是否可见
	 */
	public boolean visible = true;

	/**
	 * 该影片剪辑是否拥有碰撞检测功能
	 */
	public boolean checkCollison = true;

	/**
	 * 该影片剪辑的名称
	 */
	public String name;

	/**
	 * 该影片剪辑的编号
	 */
	public short id;

	public short chatHeight;

	/**
	 * 该影片剪辑的范围信息
	 */
	public short[] EnemyArea;

	/**
	 * 该影片剪辑的图片路径
	 */
	public String imgPath;

	/**
	 * 该影片剪辑类型：图片或动画
	 */
	public byte type;

	public boolean fixtoscreen;

	/**
	 * 影片剪辑的转向
	 */
	public static final byte TRANS_NONE = 0x0;

	/**
	 * Transform codes 0 to 7 for the clip's orientation.
	 */
	public static final byte TRANS_MIRROR_ROT180 = 0x1;

	public static final byte TRANS_MIRROR = 0x2;

	public static final byte TRANS_ROT180 = 0x3;

	public static final byte TRANS_MIRROR_ROT270 = 0x4;

	public static final byte TRANS_ROT90 = 0x5;

	public static final byte TRANS_ROT270 = 0x6;

	public static final byte TRANS_MIRROR_ROT90 = 0x7;

	/**
	 * 该影片剪辑的方向：上/下/左/右
	 */
	public static final byte DIR_UP = 1;

	/**
	 * Direction codes; DOWN is 0 and UP is 1.
	 */
	public static final byte DIR_DOWN = 0;

	public static final byte DIR_LEFT = 2;

	public static final byte DIR_RIGHT = 3;

	/**
	 * 人物身体是否已经攻击过了
	 */
	short noBodyAttackTimer;

	/**
	 * 人物武器是否已经攻击过了
	 */
	short noWeaponAttackTimer;

	/**
	 * 0图片 1动画
	 */
	public static final byte TYPE_IMG = 0;

	public static final byte TYPE_ANI = 1;

	public abstract void paintBlock(Graphics g);

	public abstract void paint(Graphics g);

	public abstract short[] getMaxSize();

	public Image roleImg;

	public Animate ani;

	boolean inSky;

	public void setarea(int x, int y) { 
		// Builds a 70 by 70 square centred on the point: x 100, y 200 gives {65, 165, 70, 70}.
		EnemyArea = new short[] { (short) (x - 35), (short) (y - 35), 70, 70 };
	}

	public void setPosition(int x, int y) {
		// Coordinates are narrowed to short, so values outside -32768 to 32767 wrap around.
		xPosition = (short) x;
		yPosition = (short) y;
		RexPosition = (short) x;
		ReyPosition = (short) y;
	}

	/**
	 * The constructor without arguments leaves width and height at 0.
	 */
	public MyLayer(int width, int height) {
		this.width = (short) width;
		this.height = (short) height;
	}

	public MyLayer() {

	}

	/** 按脚下y坐标排序 */
	public short getSortValue() {
		return yPosition;
	}
}
