/*
 * Manages a static registry of on-screen touch buttons. cmdVC holds TouchCmd entries, each pairing
 * an action code with a rectangle {x, y, width, height}. changeTouchCmd and addSevenTouch add or
 * remove entries and check first that the action is absent. paint draws each registered entry and
 * loads its image from Pool on first use. checkTouchedCmd maps a touch point to an entry. All
 * state is static and shared; clearAllTouchCmd drops both the list and the OK/RETURN image.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Touch {
	/**
	 * Action codes stored in TouchCmd.act and matched by isHaveButton, clearButton and paint.
	 */
	public static  final byte CMD_NONE =0;
	public static  final byte CMD_OK = 1;
	public static  final byte CMD_RETURN = 2;
	public static  final byte CMD_OK_and_RETURN = 3;
	public static  final byte CMD_SEVEN  = 4;
	public static  final byte CMD_NINE  = 5;
	
	public static Image ok_and_return;
	static Image sevenPs;
	static Image ninePs;
	public static byte showIconIndex;
	public static Vector cmdVC;
		
	/**
	 * Type 0 drops every button. Type 1 leaves OK without RETURN, type 2 leaves RETURN without OK,
	 * and type 3 makes sure both exist. Any other value changes nothing.
	 */
	public static void changeTouchCmd(int type){
		if(type == 0)
			clearAllTouchCmd();
		else if(type == 1){
			Touch.clearButton(Touch.CMD_RETURN);
			if(!isHaveButton(Touch.CMD_OK))
				Touch.addLeftButton();
		}else if(type == 2){
			Touch.clearButton(Touch.CMD_OK);
			if(!isHaveButton(Touch.CMD_RETURN))
				Touch.addRightButton();
		}else if(type == 3){
			if(!isHaveButton(Touch.CMD_OK))
				Touch.addLeftButton();
			if(!isHaveButton(Touch.CMD_RETURN))
				Touch.addRightButton();
		}
	}	
	
	/**
	 * CMD_RETURN adds only NINE and CMD_OK adds only SEVEN; any other value adds both. A button
	 * already present is not added again.
	 */
	public static void addSevenTouch(byte type){
		if(type != CMD_RETURN){
			if(!isHaveButton(Touch.CMD_SEVEN))
				Touch.addSevenButton();
		}
		if(type != CMD_OK){
			if(!isHaveButton(Touch.CMD_NINE))
				Touch.addNineButton();
		}
	}
	
	public static void paint(Graphics g){
		for(int i=0; cmdVC != null && i<cmdVC.size(); i++){
			TouchCmd returnTouchCmd = (TouchCmd)cmdVC.elementAt(i);
			// showIconIndex holds the action of the entry being painted; after the loop it keeps
			// the last entry's action.
			Touch.showIconIndex = returnTouchCmd.act;
			if(showIconIndex == CMD_OK){
				// A null image is only loaded here, so OK first shows on the next paint. E2/V8
				// anchor it at the bottom-right (0x28 is RIGHT|BOTTOM) and other models at the
				// bottom-left (0x24 is LEFT|BOTTOM), matching addLeftButton's touch area.
				if(ok_and_return != null)
					if(Config.model.equals("E2") || Config.model.equals("V8"))
						Tools.drawClipImg(g, Touch.ok_and_return, Touch.ok_and_return.getWidth()/2,Touch.ok_and_return.getHeight(), 0, 
								SceneCanvas.self.width-1,SceneCanvas.self.height-1, 0x28, 0);
					else
						Tools.drawClipImg(g, Touch.ok_and_return, Touch.ok_and_return.getWidth()/2,Touch.ok_and_return.getHeight(), 0, 
								1, SceneCanvas.self.height-1, 0x24, 0);
				else
					ok_and_return = Pool.getImageFromPool("/pic/D23.gf", 1);
			}
			if(showIconIndex == CMD_RETURN){
				// In STATE_PLAY, RETURN is neither drawn nor loaded while gameState is 1, 2 or 3, yet
				// its touch area stays registered.
				if(SceneCanvas.state != SceneCanvas.STATE_PLAY){
					if(ok_and_return != null)
						if(Config.model.equals("E2") || Config.model.equals("E398") ||Config.model.equals("L6") ||Config.model.equals("L7") ||Config.model.equals("K1") ||Config.model.equals("V8"))
							Tools.drawClipImg(g, Touch.ok_and_return, Touch.ok_and_return.getWidth()/2,Touch.ok_and_return.getHeight(), 1, 
									1, SceneCanvas.self.height-1, 0x24, 0);
						else
							Tools.drawClipImg(g, Touch.ok_and_return, Touch.ok_and_return.getWidth()/2,Touch.ok_and_return.getHeight(), 1, 
									SceneCanvas.self.width-1,SceneCanvas.self.height-1, 0x28, 0);
					else
						ok_and_return = Pool.getImageFromPool("/pic/D23.gf", 1);
				}else{				
					if(!(SceneCanvas.self.game.gameState == 1 || SceneCanvas.self.game.gameState == 2 || SceneCanvas.self.game.gameState == 3)){
						if(ok_and_return != null)
							if(Config.model.equals("E2") || Config.model.equals("E398") ||Config.model.equals("L6") ||Config.model.equals("L7") ||Config.model.equals("K1") ||Config.model.equals("V8"))
								Tools.drawClipImg(g, Touch.ok_and_return, Touch.ok_and_return.getWidth()/2,Touch.ok_and_return.getHeight(), 1, 
										1, SceneCanvas.self.height-1, 0x24, 0);
							else
								Tools.drawClipImg(g, Touch.ok_and_return, Touch.ok_and_return.getWidth()/2,Touch.ok_and_return.getHeight(), 1, 
										SceneCanvas.self.width-1,SceneCanvas.self.height-1, 0x28, 0);
						else
							ok_and_return = Pool.getImageFromPool("/pic/D23.gf", 1);						
					}
				}
			}				
			if(showIconIndex == CMD_SEVEN){
				// SEVEN is drawn only in play while gameState is 1, and only if sevenPs is already
				// set; unlike NINE below, nothing here loads it.
				if(SceneCanvas.state == SceneCanvas.STATE_PLAY && SceneCanvas.self.game.gameState == 1 && sevenPs != null){
					g.drawImage(sevenPs, Config.screenSize[0]/2-52, Config.screenSize[1]-20,Graphics.LEFT|Graphics.TOP);
				}
			}
			if(showIconIndex == CMD_NINE){
				if(SceneCanvas.state == SceneCanvas.STATE_PLAY && SceneCanvas.self.game.gameState == 1){
					if(ninePs != null){
						g.drawImage(ninePs, Config.screenSize[0]/2, Config.screenSize[1]-20,Graphics.HCENTER|Graphics.TOP);
					}else
						ninePs = Pool.getImageFromPool("/pic/9.gf");					
				}							
			}
		}		
	}
	
	public static void addSevenButton(){ 
		TouchCmd touchCmd = new TouchCmd();
		touchCmd.act = Touch.CMD_SEVEN;
		// Both bottom buttons are 26x26. On a 240-wide screen SEVEN covers x 68..94 and NINE
		// covers x 107..133, so NINE is centred on the middle of the screen.
		touchCmd.touchArea = new short[]{(short)(Config.screenSize[0]/2-52),(short)(SceneCanvas.self.height-26),26,26};
		addTouchCmd(touchCmd);
	}
	
	public static void addNineButton(){ 
		TouchCmd touchCmd = new TouchCmd();
		touchCmd.act = Touch.CMD_NINE;
		touchCmd.touchArea = new short[]{(short)(Config.screenSize[0]/2-13),(short)(SceneCanvas.self.height-26),26,26};
		addTouchCmd(touchCmd);
	}
	public static void addLeftButton(){ 
		TouchCmd touchCmd = new TouchCmd();
		touchCmd.act = CMD_OK;	
		// On E2/V8 OK takes the bottom-right corner and RETURN the bottom-left; other models swap
		// them. On a 320-high screen either box starts at y 294.
		if(Config.model.equals("E2")|| Config.model.equals("V8"))
			touchCmd.touchArea = new short[]{(short)(SceneCanvas.self.width-26),(short)(SceneCanvas.self.height-26),26,26};			
		else
			touchCmd.touchArea = new short[]{0,(short)(SceneCanvas.self.height-26),26,26};
		Touch.addTouchCmd(touchCmd);
	}

	public static void addRightButton(){
		TouchCmd touchCmd = new TouchCmd();
		touchCmd.act = CMD_RETURN;
		if(Config.model.equals("E2") || Config.model.equals("V8"))
			touchCmd.touchArea = new short[]{0,(short)(SceneCanvas.self.height-26),26,26};
		else{						
			touchCmd.touchArea = new short[]{(short)(SceneCanvas.self.width-26),(short)(SceneCanvas.self.height-26),26,26};
		}
		addTouchCmd(touchCmd);
	}
	
	public static boolean isHaveButton(byte cmd){
		for(int i=0; cmdVC != null && i<cmdVC.size(); i++){
			TouchCmd returnTouchCmd = (TouchCmd)cmdVC.elementAt(i);
			if(returnTouchCmd.act == cmd){
				return true;
			}
		}
		return false;
	}
	public static void clearButton(byte cmd){
		// Only the last matching entry is removed; earlier duplicates of the same action stay
		// registered.
		int tId = -1;
		for(int i=0; cmdVC != null && i<cmdVC.size(); i++){
			TouchCmd returnTouchCmd = (TouchCmd)cmdVC.elementAt(i);
			if(returnTouchCmd.act == cmd){
				tId = i;
			}
		}
		if(tId >= 0){
			cmdVC.removeElementAt(tId);
		}
	}
	public static void addTouchCmd(TouchCmd touchCmd) {
		if (touchCmd != null) {
			if (cmdVC == null) {
				// Created lazily with capacity 1, growing by one element at a time.
				cmdVC = new Vector(1, 1);

			}
			cmdVC.addElement(touchCmd);
		}
	}
	/**
	 * The point is tested as a zero-size box. When areas overlap, the later entry wins because the
	 * loop keeps overwriting; the result is null if nothing matches or cmdVC is null.
	 */
	public static TouchCmd checkTouchedCmd(int x, int y) {
		TouchCmd returnTouchCmd = null;
		for(int i=0; cmdVC != null && i<cmdVC.size(); i++){
			short[] temp = ((TouchCmd) cmdVC.elementAt(i)).touchArea;
			if(Tools.checkBoxInter(temp[0], temp[1], temp[2], temp[3],x, y,0,0)){
				returnTouchCmd = (TouchCmd)cmdVC.elementAt(i);
			}
		}
		return returnTouchCmd;
	}
	
	public static void clearAllTouchCmd(){
		// Clearing the image as well makes the next paint reload it, so that paint draws no
		// OK/RETURN icon.
		cmdVC = null;
		ok_and_return = null;
	}
	

}
