/*
 * Provides a virtual gamepad for touch screens. init reads the screen size, loads the pad images
 * and computes each touch rectangle from centre offsets; negative offsets are measured from the
 * right or bottom edge. drawVKpad paints the game frame and then the pad, swapping the direction
 * image for the one that is pressed. The pointer handlers turn touches into key codes passed to
 * SceneCanvas.keyPressedEx, and release clears pressedKey. init has to run before drawing or touch
 * handling, because the images and rectangles are set there.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VKey {
	private static Image img_up,img_down,img_left,img_right,img_Four_Direction;
	private static Image img_ok,img_cancel;
	
	private static short[] key_up_TouchArea,key_down_TouchArea,key_left_TouchArea,key_right_TouchArea,key_ok_TouchArea,key_cancel_TouchArea;
	/**
	 * Defaults used when Config.screenSize is missing or a dimension is not positive.
	 */
	static short fullScreenWidth = 480;
	static short fullScreenHeight = 270;
	/**
	 * 音量的最大值
	 */
	public static byte maxVolume = 100;
	/**
	 * 摇杆中心坐标X
	 */
	private static short x_Four_Direction = 80;
	/**
	 * 摇杆中心坐标Y
	 */
	private static short y_Four_Direction = -80;
	/**
	 * Centres of OK and CANCEL relative to the right and bottom edges; on 480x270 OK sits at (425,
	 * 190) and CANCEL at (350, 220).
	 */
	private static short x_ok = -55;
	private static short y_ok = -80;
	private static short x_cancel = -130;
	private static short y_cancel = -50;
	/**
	 * drawVKpad and pointerPressed check these flags; pointerDragged does not check
	 * showFour_Direction.
	 */
	static boolean showFour_Direction = true;
	static boolean show_ok = true;
	static boolean show_cancel = true;
	public static void init(){
		if(Config.screenSize != null){
			if(Config.screenSize[0] > 0){
				fullScreenWidth = Config.screenSize[0] ;
			}
			if(Config.screenSize[1] > 0){
				fullScreenHeight = Config.screenSize[1] ;
			}
		}
		//======初始化虚拟按键图片
		img_Four_Direction = Tools.getImageByPath("/virtualkey/arbutton00a50.png");
		img_up = Tools.getImageByPath("/virtualkey/arbutton01a50.png");
		img_down = Tools.getImageByPath("/virtualkey/arbutton02a50.png");
		img_left = Tools.getImageByPath("/virtualkey/arbutton03a50.png");
		img_right = Tools.getImageByPath("/virtualkey/arbutton04a50.png");
		img_ok = Tools.getImageByPath("/virtualkey/ok.png");
		img_cancel = Tools.getImageByPath("/virtualkey/cancel.png");
		//======初始化虚拟按键触摸区域
		short[] area_w_h = {60,50};
		short space = 20;
		//上按键区域
		key_up_TouchArea = new short[]{(short)(x_Four_Direction - area_w_h[1]/2),(short)(fullScreenHeight + y_Four_Direction - space - area_w_h[0]),area_w_h[1],area_w_h[0]};
		//下按键区域
		key_down_TouchArea = new short[]{(short)(x_Four_Direction - area_w_h[1]/2),(short)(fullScreenHeight + y_Four_Direction + space),area_w_h[1],area_w_h[0]};
		//左按键区域
		key_left_TouchArea = new short[]{(short)(x_Four_Direction - space - area_w_h[0]),(short)(fullScreenHeight + y_Four_Direction - area_w_h[1]/2),area_w_h[0],area_w_h[1]};
		//右按键区域
		key_right_TouchArea = new short[]{(short)(x_Four_Direction + space),(short)(fullScreenHeight + y_Four_Direction - area_w_h[1]/2),area_w_h[0],area_w_h[1]};
		//OK键的触屏区域
		key_ok_TouchArea = new short[]{(short)(fullScreenWidth + x_ok - img_ok.getWidth()/2),(short)(fullScreenHeight + y_ok - img_ok.getWidth()/2),(short)img_ok.getWidth(),(short)img_ok.getWidth()};
		//CANCEL键的触屏区域
		key_cancel_TouchArea = new short[]{(short)(fullScreenWidth + x_cancel - img_cancel.getWidth()/2),(short)(fullScreenHeight + y_cancel - img_cancel.getWidth()/2),(short)img_cancel.getWidth(),(short)img_cancel.getWidth()};
	}
	public static void drawVKpad(Graphics g,Image gameScreenImg){
		if(gameScreenImg != null){
			g.drawImage(gameScreenImg,0,0,Graphics.TOP|Graphics.LEFT);
			//摇杆
			if(showFour_Direction){
				//绘制上下左右的箭头
				if(Tools.intArrContain(SceneCanvas.self.pressedKey,1)){
					g.drawImage(img_up,x_Four_Direction,fullScreenHeight + y_Four_Direction, Graphics.HCENTER | Graphics.VCENTER);
				}else if(Tools.intArrContain(SceneCanvas.self.pressedKey,6)){
					g.drawImage(img_down,x_Four_Direction,fullScreenHeight + y_Four_Direction, Graphics.HCENTER | Graphics.VCENTER);
				}else if(Tools.intArrContain(SceneCanvas.self.pressedKey,2)){
					g.drawImage(img_left,x_Four_Direction,fullScreenHeight + y_Four_Direction, Graphics.HCENTER | Graphics.VCENTER);
				}else if(Tools.intArrContain(SceneCanvas.self.pressedKey,5)){
					g.drawImage(img_right,x_Four_Direction,fullScreenHeight + y_Four_Direction, Graphics.HCENTER | Graphics.VCENTER);
				}else{
					g.drawImage(img_Four_Direction,x_Four_Direction,fullScreenHeight + y_Four_Direction, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			//OK键
			if(show_ok){
				g.drawImage(img_ok,fullScreenWidth + x_ok, fullScreenHeight + y_ok, Graphics.HCENTER | Graphics.VCENTER);
				if(Tools.intArrContain(SceneCanvas.self.pressedKey,8)){
					g.drawImage(img_ok,fullScreenWidth + x_ok, fullScreenHeight + y_ok, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			//CANCEL键
			if(show_cancel){
				g.drawImage(img_cancel,fullScreenWidth + x_cancel, fullScreenHeight + y_cancel, Graphics.HCENTER | Graphics.VCENTER);
				if(Tools.intArrContain(SceneCanvas.self.pressedKey,Key.RIGHT_SOFT)){
					g.drawImage(img_cancel,fullScreenWidth + x_cancel, fullScreenHeight + y_cancel, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			// In debug builds every touch rectangle is outlined in red.
			if(Config.debug){
				g.setColor(0xff0000);
				g.drawRect(key_ok_TouchArea[0],key_ok_TouchArea[1],key_ok_TouchArea[2],key_ok_TouchArea[3]);
				g.drawRect(key_cancel_TouchArea[0],key_cancel_TouchArea[1],key_cancel_TouchArea[2],key_cancel_TouchArea[3]);
				
				g.drawRect(key_up_TouchArea[0],key_up_TouchArea[1],key_up_TouchArea[2],key_up_TouchArea[3]);
				g.drawRect(key_down_TouchArea[0],key_down_TouchArea[1],key_down_TouchArea[2],key_down_TouchArea[3]);
				g.drawRect(key_left_TouchArea[0],key_left_TouchArea[1],key_left_TouchArea[2],key_left_TouchArea[3]);
				g.drawRect(key_right_TouchArea[0],key_right_TouchArea[1],key_right_TouchArea[2],key_right_TouchArea[3]);
			}
		}
	}
	
	static boolean isFindPath;
	public static void pointerPressed(int x,int y){
		// isFindPath stays true only if the touch hit no visible button.
		isFindPath = true;
		short[] touchArea = new short[4];
		touchArea[0] = (short)x;
		touchArea[1] = (short)y;
		
		if(showFour_Direction){
			// The tests are independent, so one touch can press several keys. With the default
			// layout, (57, 167) lies in both the up and left boxes and sends 1 and then 2.
			if(Tools.checkBoxInter(key_up_TouchArea, touchArea)){
				SceneCanvas.self.keyPressedEx(1);
				isFindPath = false;
			}
			if(Tools.checkBoxInter(key_down_TouchArea, touchArea)){
				SceneCanvas.self.keyPressedEx(6);
				isFindPath = false;
			}
			if(Tools.checkBoxInter(key_left_TouchArea, touchArea)){
				SceneCanvas.self.keyPressedEx(2);
				isFindPath = false;
			}
			if(Tools.checkBoxInter(key_right_TouchArea, touchArea)){
				SceneCanvas.self.keyPressedEx(5);
				isFindPath = false;
			}
		}
		if(show_ok && Tools.checkBoxInter(key_ok_TouchArea, touchArea)){
			SceneCanvas.self.keyPressedEx(8);
			isFindPath = false;
		}
		if(show_cancel && Tools.checkBoxInter(key_cancel_TouchArea, touchArea)){
			SceneCanvas.self.keyPressedEx(Key.RIGHT_SOFT);
			isFindPath = false;
		}
	}
	
	public static void pointerDragged(int x,int y){
		short[] touchArea = new short[4];
		touchArea[0] = (short)x;
		touchArea[1] = (short)y;
		// Only the first box that matches, in the order up, down, left, right, takes effect.
		// pressedKey is cleared before the new direction is pressed, so a drag swaps the held
		// direction instead of adding one. Dragging outside every box leaves the last key held
		// until release.
		if(Tools.checkBoxInter(key_up_TouchArea, touchArea)){
			if(!Tools.intArrContain(SceneCanvas.self.pressedKey,1)){
				SceneCanvas.self.pressedKey = null;
				SceneCanvas.self.keyPressedEx(1);
			}
		}else if(Tools.checkBoxInter(key_down_TouchArea, touchArea)){
			if(!Tools.intArrContain(SceneCanvas.self.pressedKey,6)){
				SceneCanvas.self.pressedKey = null;
				SceneCanvas.self.keyPressedEx(6);
			}
		}else if(Tools.checkBoxInter(key_left_TouchArea, touchArea)){
			if(!Tools.intArrContain(SceneCanvas.self.pressedKey,2)){
				SceneCanvas.self.pressedKey = null;
				SceneCanvas.self.keyPressedEx(2);
			}
		}else if(Tools.checkBoxInter(key_right_TouchArea, touchArea)){
			if(!Tools.intArrContain(SceneCanvas.self.pressedKey,5)){
				SceneCanvas.self.pressedKey = null;
				SceneCanvas.self.keyPressedEx(5);
			}
		}
	}
	
	public static void pointerReleased(int x,int y){
		// Release clears every held key, wherever the pointer lifts.
		SceneCanvas.self.pressedKey = null;
	}
}
