import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FightScreen implements GameObject, FightConst {
	
	//战斗视口
	public static int battleWidth = 240;
	public static int battleHeight = 320;
    
    //战斗者
	public Fighter[] _fighter = new Fighter[20];
	int spyID;
	
	Animate D25;

	Animate spyAv;

	//是否进入boss战
	public boolean bossBattle;
	
	public String[] loseInfo;
	public byte loseInfoIndex;
	
	public String[] winExp;

	public String[] winInfo;
	/**
	 * Static, so the scroll position is shared by every FightScreen.
	 */
	public static short winIndex;
	byte chatView;
	public int stage;
	public int commandStage;
	public int[] layout;
	
	/**
	 * Offsets from the screen centre for the seven slots of role 0's command wheel. Slot 0 holds
	 * the selected command. des gives the in-between positions drawn for one frame while the wheel
	 * turns.
	 */
	int[][] src = new int[][] { { -17, -65 }, { 28, -40 }, { 31, -1 }, { 1, 27 }, { -45, 24 }, { -68, -10 }, { -59, -49 } };
	int[][] des = new int[][] { {  8, -57 }, { 32, -17 }, { 15,  21}, {  -24, 31}, { -56, 12 }, { -62, -25 }, { -43, -60 } };
	
	int[][] src1 = new int[][] { { -17, -65 }, { 30, -15 }, { -17, 32 }, { -60, -17 } };
	int[][] des1 = new int[][] { { 25, -30 }, { 30, 15}, {  -45, 15}, { -45, -30 } };
	
	String[] menuName1 = new String[] { "攻击", "防御", "技能", "物品", "宠物", "秒杀", "逃跑", "攻击", "防御", "技能", "退却"};
	Image menu;
	Image menu1;
	Image menuName;
	int index = 0;
	boolean isLeftTurn = false;
	boolean isRightTurn = false;
	public int MENUWID = 194;
	Image arrow;
	public int roleIndex = 0;
	Image number01;
	
	Image bufferImg1;
	Image bufferImg2;
	
	public Vector vecRise;
	public int riseIndex;
	ChatMenu chatBoard;
	String[] enemyChat;
	
	public MySprite[] roles;
	int fontCor;
	int fontOverCor;
	
	public byte winopstate;

	private void drawChooseMenu(Graphics g) {
		drawNoteBG(g);
		
		if(_fighter[roleIndex] != null){
			
			if(_fighter[roleIndex].statusData[3] > 0){
				String showStr = _fighter[roleIndex].name + "开始攻击";
				// The name line is centred when it fits the viewport width. Otherwise it goes
				// through drawDisplayText.
				if(Tools.myFont.stringWidth(showStr) <= battleWidth){
					Tools.drawFontWithShadow(g , showStr 
							, battleWidth/2
							, Tools.FONT_ROW_SPACE + 6
							, 0xf3f1da
							, 0x5b1d50
							, Graphics.HCENTER | Graphics.BOTTOM);
				}else{
					MyTools.drawDisplayText(g, showStr , 8, 2);
				}
				
				int tpX = 2;
				int tpY = Tools.FONT_ROW_SPACE + 11;
				// Counts the badges already drawn, so each one lands 20 px further right. With
				// silence shown, the next badge starts at x = 22.
				int recoadIndex = 0;
				if(_fighter[roleIndex].SILENT_APP > 0){
					 g.drawImage(bufferImg1,2, tpY, Graphics.TOP | Graphics.LEFT);
					Tools.drawNumberImage(g, _fighter[roleIndex].SILENT_APP, tpX + 4, tpY + 4, number01, 6, 7, Graphics.TOP | Graphics.LEFT);
					recoadIndex ++;
				}
				if(_fighter[roleIndex].ZHANYI_APP[0] > 0){
					 g.drawImage(bufferImg2,recoadIndex * 20 + tpX, tpY, Graphics.TOP | Graphics.LEFT);
					Tools.drawNumberImage(g, _fighter[roleIndex].ZHANYI_APP[0], tpX + 4 + recoadIndex * 21, tpY + 4, number01, 6, 7, Graphics.TOP | Graphics.LEFT);
					recoadIndex ++;
				}
				if(_fighter[roleIndex].ECOURAGE_APP[0] > 0){
					 g.drawImage(bufferImg2,recoadIndex * 20 + tpX, tpY, Graphics.TOP | Graphics.LEFT);
					Tools.drawNumberImage(g, _fighter[roleIndex].ECOURAGE_APP[0], tpX + 4 + recoadIndex * 21, tpY + 4, number01, 6, 7, Graphics.TOP | Graphics.LEFT);
					recoadIndex ++;
				}
			}else{
				Tools.drawFontWithShadow(g , 
							_fighter[roleIndex].name + "死亡"
							, battleWidth/2
							, Tools.FONT_ROW_SPACE + 6
							, fontCor
							, fontOverCor
							, Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
		
		D25.paint(g, battleWidth/2, battleHeight/2);
		
		if(roleIndex == 0){
			// The icon frame is (index + i) % 7, so slot 0 always shows the selected command. Each
			// strip holds 11 frames side by side. Slot 0 is cut from menu and the others from
			// menu1.
			for(int i=0; i<7;i++){
				if(!isLeftTurn && !isRightTurn){
					if(i != 0){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%7, src[i][0] + battleWidth /2, src[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}else{
						Tools.drawClipImg(g, menu , menu.getWidth()/(11), menu.getHeight(), (index + i)%7, src[i][0] + battleWidth /2, src[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					// The name strip is split into 11 rows, and the row drawn is the selected
					// command.
					Tools.drawClipImg(g, menuName , menuName.getWidth(), menuName.getHeight()/11, index, (battleWidth/2) + 14, battleHeight/2 - 63, Graphics.TOP | Graphics.LEFT , 0);
				}else{
					if(isRightTurn){
						// A right turn draws each slot with the next command's icon at the
						// in-between position, so the ring appears to move one step.
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (i + 1+ index)%7, des[i][0] + battleWidth /2, des[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					if(isLeftTurn){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%7, des[i][0] + battleWidth /2, des[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
				}
			}
			// The turn flags last for a single paint. The next paint shows the wheel at rest
			// again.
			if(isRightTurn){
				isRightTurn = false;
			}
			if(isLeftTurn){
				isLeftTurn = false;
			}
		}else{
			// Other roles get a four-slot wheel. Frames wrap at 11 instead of 7.
			for(int i=0; i<4;i++){
				if(!isLeftTurn && !isRightTurn){
					if(i != 0){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%11, src1[i][0] + battleWidth /2, src1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}else{
						Tools.drawClipImg(g, menu , menu.getWidth()/(11), menu.getHeight(), (index + i)%11, src1[i][0] + battleWidth /2, src1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					Tools.drawClipImg(g, menuName , menuName.getWidth(), menuName.getHeight()/11, index, (battleWidth/2) + 14, battleHeight/2 - 63, Graphics.TOP | Graphics.LEFT , 0);
				}else{
					if(isRightTurn){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (i + 1+ index)%11, des1[i][0] + battleWidth /2, des1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
					if(isLeftTurn){
						Tools.drawClipImg(g, menu1 , menu1.getWidth()/(11), menu1.getHeight(), (index + i)%11, des1[i][0] + battleWidth /2, des1[i][1] + battleHeight/2, Graphics.TOP | Graphics.LEFT , 0);
					}
				}
				if(isRightTurn){
					isRightTurn = false;
				}
				if(isLeftTurn){
					isLeftTurn = false;
				}
			}
		}
	}
	
	//带光标的边框菜单
	private void drawFlickFram(Graphics g,int[] showList,int index,int x,int y,int w,int h, int inColor){
		//线框
		g.setColor(0x151513);
		// The dark fill is 1 px wider than the outline on each side. The inner fill is inset 2 px
		// so the light outline stays visible. Rows are 17 px apart.
		g.fillRoundRect((battleWidth-w)/2 - 1, y-1, w+3, h+3, 8, 8);
		
		g.setColor(0xf4f3e1);
		g.drawRoundRect((battleWidth-w)/2, y, w, h, 8, 8);
		
		g.setColor(inColor);
		g.fillRect((battleWidth-w)/2 + 2, y + 2, w - 3, h - 3);
		
		for(int i=0; i<showList.length; i++){
			if(i == index){
				Tools.drawFontWithShadow(g, menuName1[showList[i]], x+3, y+1+i*17, 0xb88981, 0xffffff, Graphics.TOP|Graphics.HCENTER);
				
				if(arrow != null){
					g.drawRegion(arrow, 0,0, 15, 15, 0, (battleWidth-w)/2, y+5+i*17 + 6, Graphics.VCENTER | Graphics.HCENTER);
				}
			}else{
				Tools.drawFontWithShadow(g, menuName1[showList[i]], x+3, y+1+i*17, 0x8dfffb, 0x245283, Graphics.TOP|Graphics.HCENTER);
			}
		}
	}
	
	@Override
	public boolean processKeyEvent(int keyCode) {
		
		if(stage == 25){
			if((keyCode == 8 || keyCode == Key.LEFT_SOFT) && (keyCode == 8 || keyCode == Key.LEFT_SOFT)){
				synchronized (SceneCanvas.self) {
					SceneCanvas.self.game.eventManager.battleResult = 0;
					// Defeat text advances one line per confirm. Only after the last line, or when
					// there is none, is team data saved and the scene left.
					if(loseInfo != null && loseInfoIndex < loseInfo.length-1){
						loseInfoIndex ++ ;
					}else{
						//更新战斗数据
						GameData.updateBattlePetData(roles);
						//将离队的宠物，从我方队伍中剔除
						GameData.removeBattleTeamPet(roles);
						
						if (!bossBattle) {
							SceneCanvas.self.game.endBattle();
							//处理失败复活
							GameData.dealBattleLose();
							// comeback[0] is the revive scene and comeback[1] the position.
							// Without it, the default revive point is used.
							if (GameData.comeback != null) {
								Game.nextRolePos = GameData.comeback[1];
								SceneCanvas.self.game.gotoScene(GameData.comeback[0]);
							} else {
								Game.nextRolePos = GameData.liveBackPos; 
								SceneCanvas.self.game.gotoScene(GameData.liveBackScene);
							}
						} else {
							SceneCanvas.self.game.endBattle();
							// A boss defeat has no revive. A dungeon boss returns to fubenPos[0].
							if(SceneCanvas.self.game.fubenBattle){//副本boss战
								SceneCanvas.self.game.fubenBattle = false;
								SceneCanvas.self.game.gotoScene(Tools.str2int(GameData.fubenPos[0]));
							}else if (Config.unloadBeforeBattle) {
								SceneCanvas.self.game.startLoadScene();
							} else {
								SceneCanvas.self.game.playBackMusic();
							}
						}
						// The script resumes on both the normal and the boss path.
						SceneCanvas.self.game.eventManager.nextScript(0);
					}
				}
			}
		}else if(stage == 5){
			if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
				spyID = 0; spyAv = null;	
				stage = 3;
			}
		}else if(stage == 24){
			
			// Victory steps through winopstate 0 for the result text, 1 for experience, and 2 for
			// the rise list, then the pet evolution check.
			if(winopstate == 0){
				if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
					SceneCanvas.self.game.eventManager.battleResult = 2;
					if(winInfo != null){
						// Seven result lines show at once, and winIndex is the top line. With 10
						// lines, the fourth confirm moves past 3 and continues.
						if (winInfo.length <= 7) { 
							if (winExp == null) {
								judgIsPetEvolut(roles);
							} else {
								winopstate = 1;
							}
						} else {
							winIndex++;
							if (winIndex > winInfo.length - 7) {
								if (winExp == null) {
									judgIsPetEvolut(roles);
								} else {
									winopstate = 1;
								}
							}
						}
					}else{
						if (winExp == null) {
							judgIsPetEvolut(roles);
						} else {
							winopstate = 1;
						}
					}
				}else if(keyCode == 1){
					if(winInfo != null && winIndex > 0){
						winIndex --;
					}
				}else if(keyCode == 6){
					// Up and down keep winIndex within 0..length-7.
					if(winInfo != null && winInfo.length > 7 && winIndex < winInfo.length-7 ){
						winIndex ++;
					}
				}
			}else if(winopstate == 2){
				if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
					if(riseIndex < vecRise.size()-1){
						riseIndex++;
					}else{
						riseIndex = 0;
						// After the last rise entry, the list is emptied and the index reset so
						// the next battle starts clean.
						vecRise.removeAllElements();
						judgIsPetEvolut(roles);
					}
				}
			}else if(winopstate == 1){
				if(keyCode == 8 || keyCode == Key.LEFT_SOFT){
					// The rise list is shown only when it has entries.
					if(vecRise.size() >0){
						winopstate = 2;
					}else{
						judgIsPetEvolut(roles);
					}
				}
			}
		}else if(stage == 0){
			processChooseCommandKeyEnevt(keyCode);
			
		}else if(stage == 4){
			if(chatBoard != null ){
				if(chatBoard.isEnd()){
					// An unfinished message scrolls. A finished one advances. After the last
					// message the virtual keys return, and chatView 1 starts command choice.
					if(chatBoard.msgPoint >= chatBoard.chatArr.length-1){
						VKey.show_cancel = true;
						VKey.show_ok = true;
						VKey.showFour_Direction = true;
						if(chatView == 1){
							gotoNextBattle();
							enemyChat = null;
						}else if(chatView == 4){
							return true;
						}
					}else{
						chatBoard.nextMsg();
					}
				}else{
					chatBoard.scrollDown();
				}
				
			}
			
		}else{
			if(keyCode == 8  || keyCode == Key.LEFT_SOFT){
				if(stage == 1 ){
					stage = 2;
				}
			}
		}
		return false;
		
	}
	
	public boolean isHejiFinish(byte[] heji){
		
		if(heji!= null){
			for(int i = 0 ;i< heji.length;i++){
				// heji holds _fighter slots. A null or empty array counts as finished, and absent
				// fighters are ignored.
				if(_fighter[heji[i]] != null && _fighter[heji[i]]._stateOper != 16){
					return false;					
				}
			}
		}
		return true;
	}
	
	public void pointerPressed(int x, int y) {
		int x1 = layout[0];
		// Soft-key hit strips are 30 px tall, just below the layout area, 30 px wide at each end.
		int y1 =layout[1] + layout[3] + MENUWID;
		int w = layout[2];
		int h = 30;
		if(stage==0 ){
			if(commandStage == 1 || commandStage == 21 || commandStage == 41 || commandStage == 51){
				// On the listed models, the bottom-right 30x30 corner acts as the right soft key.
				if(SystemMenuController.isPoint(x, y,battleWidth -30, battleHeight-30,  30, 30)){
					if(Config.model.equals("E6") || Config.model.equals("E680")||Config.model.equals("W958C") 
							||Config.model.equals("S1") || Config.model.equals("N95") || Config.model.equals("N5800")){
						processKeyEvent(Key.RIGHT_SOFT);
					}
				}
			}else if(commandStage == 2 || commandStage == 3 || commandStage == 4 || commandStage == 5){
				// These models swap the left and right strips.
				if(Config.model.equals("E2") || Config.model.equals("V8")){//左右软键对换
					
				if(SystemMenuController.isPoint(x, y,x1, y1,  30, h)){
					processKeyEvent(Key.RIGHT_SOFT);
				}else if(SystemMenuController.isPoint(x, y,x1+w -30, y1,  30, h)){
					processKeyEvent(Key.LEFT_SOFT);
				}
				}else{
					if(SystemMenuController.isPoint(x, y,x1,y1, 30, h)){
						processKeyEvent(Key.LEFT_SOFT);
					}else if(SystemMenuController.isPoint(x, y,x1+w -30, y1, 30, h)){
						processKeyEvent(Key.RIGHT_SOFT);
					}
				}
			}
			
		}
	}
	
	//重置所有战斗者的合击状态、动作和位置
	private void setAllFighter(){
		for(int i=0; i<_fighter.length; i++){
			if(_fighter[i] != null){
				_fighter[i].isHeJi = false;
				_fighter[i]._ani.setAct(0);//初始帧
				_fighter[i].setPosition(_fighter[i].position);
			}
			
		}
	}
	
	public void gotoNextBattle(){
		stage = 0;
		commandStage = 0;
	}
}
