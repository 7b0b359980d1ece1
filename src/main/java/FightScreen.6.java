import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Battle screen drawing: the loading bar, the entry slide, the background with its crit flash, and
 * the command menus picked by commandStage.
 */
public class FightScreen  implements GameObject, FightConst {

	/**
	 * Pixels the entry slice has slid in so far; static, so every instance shares it, and it is
	 * reset to 0 when the slide ends.
	 */
	public static  int y = 0;
	public static  int battleWidth = 240;
	public static  int battleHeight = 320;

	Image battleBack;
	public short roleX[];
	public short roleY[];
	public ListView skillList;
	public ListView skillDetailList;
	public ListView petLists,goodsList;
	Image D03;
	Image slice,common_number,number01,number03;
	public PetData petroles[];
	Image image1;
	Image image2;
	Image image3;
	Image D46;
	Animate wolf;
	Image D06;
	Image D02;
	Image arrow;
	byte chatView;
	int chooseid;
	String[] enemyChat;
	public int stage;
	public int commandStage;
	Image D05;
	Animate petAni;
	Image D13;
	public Fighter _fighter[] = new Fighter[20];
	public int roleIndex = 0;
	Loading loading;
	public int process;
	boolean isLoaded = false;
	private int loadingPercent;
	/**
	 * Menu box geometry: [0] left x, [1] top y, [2] width; the bands start at layout[1] +
	 * layout[3].
	 */
	public int[] layout;
	public int shock;
	int itemChoose,choosePetIndex,inCritcount;
	boolean inCrit,isShow;
	int image1Height;
	int image2Height;
	int image3Height;
	int image1Wid;
	ColorfulText colorText;
    
	private void drawRect(Graphics g,int x,int y,int wid,int inColor,int outColor,int heigh){
		g.setColor(inColor);
		g.drawRect(x, y, wid, heigh - 2);
		g.setColor(outColor);
		g.drawRoundRect(x-1, y-1, wid + 2, heigh, 4, 4);
	}
	/**
	 * Dispatches on commandStage. Anchor 33 is BOTTOM | HCENTER, and the arrow region at x 15 is
	 * the second 15-pixel frame of the arrow strip.
	 */
	private void drawCommandStage(Graphics g){
		if( commandStage == 0)
			drawChooseMenu(g);
		else if( commandStage == 1 || commandStage == 21){
			drawChooseAtkAim(g, chooseid);
		}else if(commandStage == 51){
			if(!isShow)
			g.drawRegion(arrow, 15, 0, 15,15, 0, roleX[choosePetIndex], roleY[choosePetIndex] -20 + shock, 33);
		}else if(commandStage == 66){
			drawNoteBG(g);
			if(!isShow)
				g.drawRegion(arrow, 15, 0, 15,15, 0, _fighter[roleIndex].position.x, _fighter[roleIndex].position.y - _fighter[roleIndex].battleHeight + shock, 33);
		}
		else if( commandStage == 41){
			// itemChoose indexes the live-fighter list from slots 0 to 10, not _fighter directly,
			// so it must stay below that list's length.
			byte temp[] = getLiveFighterArr(0, 10);
			drawChooseAtkAim(g, temp[itemChoose]);
		}else if(commandStage == 2){
			drawSkillNormal(g);
		}else if(commandStage == 4){
			drawMenu(g);
			drawGoods(g);
		}else if(commandStage == 3 ) {
			drawMenu(g);
			if (skillDetailList != null) {
				skillDetailList.paint(g);
				if (colorText != null) {
					colorText.clear();
				} else {
					colorText = new ColorfulText();
				}
				g.setColor(0xCFF9F8);
				g.drawString("此等级需气力 : "
						+ Skill.skillMP[skillList.getID(skillList.getIndex())][skillDetailList.getIndex()], 
						battleWidth >> 1,
						(layout[1] + layout[3] + image1Height
								+ ((image2Height - Tools.FONT_ROW_SPACE) >> 1)),17);
			}
		}else if(commandStage == 5){
			if(petLists != null){
					drawMenu(g);
					petLists.paint(g);
				    MyTools.playOneAni(g, petAni,layout[0] + (layout[2] >> 2), layout[1] + layout[3] +image1Height + image2Height - 10, true, 0);
				// Attribute icons sit in the top quarter of the band below image1; each quadrant
				// of D02 is one of the four btBatAttrib entries.
				int petstus_begin_y = layout[1] + layout[3] +image1Height;
				int heigh = image2Height / 4;
				int petStatus_Attrib_X = layout[0] + layout[2] / 2;
				int filter = (layout[2])/8;
				if(petroles[petLists.getIndex()].btBatAttrib != null && D02 != null){
					if(petroles[petLists.getIndex()].btBatAttrib[0] > 0){
						g.drawRegion(D02, D02.getWidth() / 2, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER |Graphics.LEFT );
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[0], petStatus_Attrib_X + D02.getWidth() / 2, petstus_begin_y + heigh / 2 , common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT);
						// The x position moves on only when an icon was drawn, so the shown icons
						// pack to the left with no gaps.
						petStatus_Attrib_X +=filter;
					}
					if(petroles[petLists.getIndex()].btBatAttrib[1] > 0){
						g.drawRegion(D02, D02.getWidth() / 2, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER |Graphics.LEFT );
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[1], petStatus_Attrib_X +D02.getWidth() / 2, petstus_begin_y + heigh / 2, common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT );
						petStatus_Attrib_X +=filter;
					}
					if(petroles[petLists.getIndex()].btBatAttrib[2] > 0){
						g.drawRegion(D02, 0, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER |Graphics.LEFT );
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[2], petStatus_Attrib_X + D02.getWidth() / 2, petstus_begin_y + heigh / 2, common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT );
						petStatus_Attrib_X +=filter;
					}
					if(petroles[petLists.getIndex()].btBatAttrib[3] > 0){
						g.drawRegion(D02, 0, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y + heigh / 2, Graphics.VCENTER | Graphics.LEFT);
						Tools.drawNumberImage(g, petroles[petLists.getIndex()].btBatAttrib[3], petStatus_Attrib_X + D02.getWidth() / 2, petstus_begin_y+ heigh / 2, common_number, 6, 7, Graphics.VCENTER |Graphics.LEFT );
					}
					
				}
				petStatus_Attrib_X = (layout[0] + layout[2] / 2)-4;
				petstus_begin_y += heigh+10;
				// Three pairs from petStData (1 with 2, 4 with 5, 13 with 14), each drawn as a bar
				// filled by first over second.
				int tempArr[][]={{petroles[petLists.getIndex()].petStData[1],petroles[petLists.getIndex()].petStData[2]},{petroles[petLists.getIndex()].petStData[4],petroles[petLists.getIndex()].petStData[5]},{petroles[petLists.getIndex()].petStData[13],petroles[petLists.getIndex()].petStData[14]}};
				drawRoleAtt(g,petStatus_Attrib_X,petstus_begin_y, heigh, tempArr);
			}
		}
	}
	/**
	 * Always draws three rows, so para needs at least three pairs.
	 */
	private void drawRoleAtt(Graphics g,int x,int y,int heigh,int para[][]){ 
		for (int i = 0; i < 3; i++) {
			drawRoleAttByItem(g, x, y + heigh*i, i, para);
		}
	}
	private void drawRoleAttByItem(Graphics g,int x,int y,int index,int para[][]){
		// Fill width is D05 width times value over total; for a 60-pixel D05 and 30 of 120 that
		// gives 15. D05 holds four rows and D13 ten, and index picks the row.
		Tools.drawClipImg(g, D05,(D05.getWidth() * para[index][0] / para[index][1]), D05.getHeight() >> 2, index, x, y, 20, 0);
		drawRect(g, x, y, D05.getWidth(), 0x472C11, 0xF3F6EB, D05.getHeight() >> 2);
		drawNumber(g, para[index][0], para[index][1], x + D13.getWidth() * 5/ 2, y - 4 );
		Tools.drawClipImg(g,D13,D13.getWidth(),D13.getHeight()/10,index,x,y - 8,20,0);
	}
	
	/**
	 * The separator glyph at x 60 is centred on x. para1 is drawn right-aligned (24 = TOP | RIGHT)
	 * to its left and para2 left-aligned (20) to its right.
	 */
	private void drawNumber(Graphics g,int para1,int para2,int x,int y){
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x, y, 17);
		Tools.drawNumberImage(g, para1, x - 6, y, common_number, 6, 7, 24);
		Tools.drawNumberImage(g, para2, x + 6, y, common_number, 6, 7, 20);
	}
	private void drawGoods(Graphics g) {
		if(goodsList != null){
			goodsList.paint(g);

			// One ColorfulText is reused and cleared on each paint, rather than built anew every
			// frame.
			if(colorText != null){
				colorText.clear();
			}else{
				colorText = new ColorfulText();
			}
			colorText.addText(GameData.itemNote[goodsList.getID(goodsList.getIndex())], image1Wid - 10, null, 0xCFF9F8);
			
			colorText.setPos(layout[0] + 5, layout[1] + layout[3] + image1Height, image1Wid - 10,  image2Height, image2Height / Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
		}

	}
	/**
	 * Band images are 193 pixels wide. The stored heights are 2 less than the image heights, so
	 * consecutive bands overlap by 2 pixels. An h1 of 0 or an h2 of 0 or below leaves that band
	 * out with height 0.
	 */
	public void creatRGBImage(int h1,int h2){
		boolean need = true;
		image1 = null;
		image2 = null;
		image1Height=image2Height=0;
		if(h1 != 0){
			if(need){
				image1Height = h1 - 2;
				image1 = MyTools.getImageRGB(193, h1, 0x2D2A25, 85);
			}
			else image1Height = h1;
		}
		if(h2 > 0){
			if(need){
				image2Height = h2 - 2;
				image2 = MyTools.getImageRGB(193, h2, 0x0A0A0A, 85);
			}
			else image2Height = h2;
		}
	}
	
	/**
	 * Stacks image1, image2 and image3 downward from layout[1] + layout[3], skipping the bands
	 * that creatRGBImage left null.
	 */
	private void drawMenuBg(Graphics g,int temp[]){
		int start_x = temp[0] + 1;
		int start_y = temp[1] + temp[3];
		if(image1 != null){
			g.drawImage(image1, start_x, temp[1] + temp[3], 20 );
			start_y  = start_y + image1Height;
		}
		if(image2 != null){
			g.drawImage(image2, start_x, start_y, 20);
			start_y  = start_y + image2Height;
		}
		g.drawImage(image3, start_x, start_y, 20);
	}
	
	private void drawMenu(Graphics g) {
		g.drawImage(D03, layout[0], layout[1], 20);

		if(D46 != null){
			g.drawImage(D46, layout[0] + layout[2]/2, layout[1] + D03.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		
		drawMenuBg(g,layout);
		int temp[] = layout;
		int start_x = temp[0] + 3 ;
		int start_y = temp[1] + temp[3];
		
		// A two-tone separator goes at the bottom of each present band; the y position moves the
		// same way drawMenuBg stacks the images.
		if(image1 != null){
			start_y = start_y + image1Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, start_y - 1, image1Wid - 2, 2);
			g.setColor(0xD6E4E4);
			g.fillRect(temp[0] + 3, start_y, image1Wid - 4, 1);
		}
		if(image2 != null){
			start_y = start_y + image2Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, start_y - 1, image1Wid - 2, 2);
			g.setColor(0xD6E4E4);
			g.fillRect(temp[0] + 3, start_y, image1Wid - 4, 1);
		}

		start_y = start_y + image3Height;
		g.setColor(0x2E3235);
		// The outer frame runs from layout[1] down to the bottom of image3.
		g.drawRoundRect(temp[0] + 1, temp[1], image1Wid, start_y - temp[1], 4, 4);
		g.setColor(0xBCC6C5);
		g.drawRoundRect(temp[0] + 2, temp[1], image1Wid - 2, start_y - temp[1] - 1, 4, 4);
		
		// the E2 and V8 models draw the two side arrows in swapped frames
		for (int i = 0; i < 2 ; i++) {
			if(Config.model.equals("E2") || Config.model.equals("V8"))
				Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, 1-i, (start_x + 6 + (D06.getWidth() >> 1)) +(image1Wid - D06.getWidth() - 14)*i    , start_y - (image3Height >> 1), Graphics.HCENTER| Graphics.VCENTER, 0);
			else Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, i,( start_x + 6 + (D06.getWidth() >> 1)) +(image1Wid - D06.getWidth() - 14)*i    , start_y - (image3Height >> 1), Graphics.HCENTER| Graphics.VCENTER, 0);
		}
	}
	private void drawSkillNormal(Graphics g){
		drawMenu(g );
		if(skillList != null){
			skillList.paint(g); 
			String note = Skill.skillNote[skillList.getID(skillList.getIndex())];
			// The note is wrapped to the box width less 10, and only image2Height / FONT_ROW_SPACE
			// rows are shown, scrolling up and down.
			String vector[] = Tools.splitStringByWidth(note, layout[2] - 10);
			int start_x = layout[0] + 5;
			int start_y = layout[1] + layout[3];
			int viewWid = layout[2] - 10 - 4;
			MyTools.scrollNote_UpAndDown(g, vector,start_x, start_y + image1Height,  viewWid, 10, image2Height / Tools.FONT_ROW_SPACE,0xCFF9F8,null,false);
		}
	}
	private void drawStatue(Graphics g, int petStatus_Attrib_X,
			int petstus_begin_y, byte[] btBatAttrib) {
		// Same quadrant mapping as the pet panel, but with a fixed 20-pixel step and centred
		// anchors.
		int filter = 20;
		if(D02 != null){
			if(btBatAttrib[0] > 0){
				g.drawRegion(D02, D02.getWidth() / 2, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y, Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[0], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
				petStatus_Attrib_X +=filter;
			}
			if(btBatAttrib[1] > 0){
				g.drawRegion(D02, D02.getWidth() / 2, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y , Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[1], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
				petStatus_Attrib_X +=filter;
			}
			if(btBatAttrib[2] > 0){
				g.drawRegion(D02, 0, 0, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y , Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[2], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
				petStatus_Attrib_X +=filter;
			}
			if(btBatAttrib[3] > 0){
				g.drawRegion(D02, 0, D02.getHeight() / 2, D02.getWidth() / 2, D02.getHeight() / 2, 0, petStatus_Attrib_X, petstus_begin_y , Graphics.VCENTER | Graphics.HCENTER);
				Tools.drawNumberImage(g, btBatAttrib[3], petStatus_Attrib_X + D02.getWidth() / 4, petstus_begin_y + D02.getHeight() / 4, number03 ,  6, 8, Graphics.VCENTER | Graphics.HCENTER);
			}

		}

	}
	private void drawChooseAtkAim(Graphics g,int i) {
		drawNoteBG(g);
		if(_fighter[i] != null){
			int petStatus_Attrib_X = 8;
			int petstus_begin_y = Tools.FONT_ROW_SPACE - 2;
			if(D02 != null ){
				drawStatue(g, petStatus_Attrib_X, petstus_begin_y, _fighter[i].roleStutas);
			}
			
			petstus_begin_y += 8;
			String minerStr = "";
				// A difference of 10 or more shows the first tag, -10 or less the second, and
				// anything between shows none.
				int isKe = getTowStutasDiff(_fighter[roleIndex].tempStutas, _fighter[i].tempStutas);
			if( isKe >= 10){
				minerStr = "[克]";
			}else if(isKe <= -10){
				minerStr = "[被克]";
			}
			Tools.drawFontWithShadow(g, minerStr + _fighter[i].name+_fighter[i].statusData[0]+"级", (battleWidth >> 1), petstus_begin_y, 0xF3F1DA, 0x5B1D50, Graphics.HCENTER | Graphics.BOTTOM);
			
			int hp_mp_begin_x = battleWidth-40;
			int hp_mp_begin_y = 5;
			g.setColor(0xFFF2F2);
			g.drawRect(hp_mp_begin_x, 9, 37, 5);
			g.setColor(0xEE7167);
			// Bar fill is 36 times current over max; 50 of 200 gives 9 pixels. The MP bar below
			// uses slots 5 and 11 the same way.
			g.fillRect(hp_mp_begin_x + 1, 10, _fighter[i].statusData[3] * 36 / _fighter[i].statusData[10],  4);
			Tools.drawNumberImage(g, _fighter[i].statusData[3], hp_mp_begin_x + 10, 11, number01,(number01.getWidth()/14), number01.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
			hp_mp_begin_y += 16;
			g.setColor(0xFFF2F2);
			g.drawRect(hp_mp_begin_x, hp_mp_begin_y, 37 , 5);
			g.setColor(0x67AAEC);
			g.fillRect(hp_mp_begin_x + 1, hp_mp_begin_y + 1, _fighter[i].statusData[5] * 36 / _fighter[i].statusData[11], 4);
			Tools.drawNumberImage(g, _fighter[i].statusData[5], hp_mp_begin_x + 10, hp_mp_begin_y + 2 , number01, (number01.getWidth()/14), number01.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
			g.drawRegion(arrow, 15, 0,15, 15, 0, _fighter[i].curPosition.x, (_fighter[i].curPosition.y  - 50 + shock),Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
	private void drawEnterFightCarton(Graphics g){
		// Slides the slice up 5 pixels per frame inside a clip the size of the slice, centred in
		// the 240x320 area.
		if(y < slice.getHeight()){
			y += 5;
			g.setClip((battleWidth - slice.getWidth()) >> 1, (battleHeight - slice.getHeight()) >> 1, slice.getWidth(), slice.getHeight());
			g.drawImage(slice, (battleWidth - slice.getWidth()) >> 1, ((battleHeight + slice.getHeight()) >> 1) - y, 20);
		}else {
			// Holds the finished slice on screen for half a second, then resets y so the next
			// battle starts the slide from 0.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			y = 0;
			if(enemyChat != null){
				chatView = 1;
				doBattleChat(enemyChat);
			}else{
				VKey.show_cancel = true;
				VKey.show_ok = true;
				VKey.showFour_Direction = true;
				this.stage = 0;
				commandStage = 0;
				}
			
		}
		}
	public void drawProcessBar(Graphics g) {
		g.setColor(0);
		g.setClip(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
		g.fillRect(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
		if(wolf != null){
			g.setColor(0xFFFF99);
			if(GameData.loadTips != null){
				String returnNoteStr[] = Tools.splitStringByWidth(GameData.loadTips[GameData.tipRand], SceneCanvas.self.width - 50);
				for (int i = 0; i < returnNoteStr.length; i++) {
					g.drawString(returnNoteStr[i], SceneCanvas.self.width/2, SceneCanvas.self.height/3 + Tools.FONT_ROW_SPACE * i, 17);
				}
			}
			// The wolf runs across the screen with a 15-pixel margin; at width 240 and process 50
			// it stands at 240 - 30 = 210, times 50/100, plus 15, which is 120.
			wolf.xPosition = (short)(((SceneCanvas.self.width - 15 * 2)) * process / 100 + 15);
			wolf.yPosition = (short)(SceneCanvas.self.height - 15);
			wolf.setAct(3);
			wolf.paint(g);
			wolf.nextFrame(true);
		}
		// The shown progress climbs 5 per frame toward loadingPercent and is capped there, so it
		// never passes the real load.
		if (process < loadingPercent) {
				process += 5;
				if(process > loadingPercent)process = loadingPercent;
		}
		
		// Runs once, when loading is done and the bar is full; process and loadingPercent are set
		// back to 0 for the next load.
		if (isLoaded && process >= 100) {
			VKey.show_cancel = true;
			VKey.show_ok = true;
			VKey.showFour_Direction = true;

			if(enemyChat != null){
				chatView = 1;
				doBattleChat(enemyChat);
			}else {
				this.stage = 0;
				VKey.show_cancel = true;
				VKey.show_ok = true;
				VKey.showFour_Direction = true;
				commandStage = 0;
				playBattleMusic(0);
			}
			
	
			loading = null;
			
			wolf = null;
			// The pool is kept on these models and released on all others.
			if(!Config.model.equals("N73") && !Config.model.equals("N7610") && !Config.model.equals("N5800") && !Config.model.equals("E62") && !Config.model.equals("W958C")){
				MyTools.releasePool();
			}
			loadingPercent = 0;
			process = 0;
		}
		// Each loading frame sleeps 100 ms, which sets the pace of the bar.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
	}
	
	public void drawBackGround(Graphics g) {
		if(battleBack != null)
		g.drawImage(battleBack, 0, 0, 20);
		// The crit flash fills the screen red on every third threadStep until ten flashes have
		// shown, then clears itself.
		if(inCrit){
			if(inCritcount < 10){
				if(SceneCanvas.self.threadStep % 3== 0){
					inCritcount ++;
					g.setColor(0xff0000);
					g.fillRect(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
				}
			}else{
				inCritcount = 0;
				inCrit = false;
			}
		}
		
	}

	
	public void drawNoteBG(Graphics g){
		// Shifts the origin back to the screen's top-left corner so the strip spans the whole
		// screen. With a 360x640 screen the shift is -60, -160. The translate below must undo it
		// exactly.
		g.translate(-(((SceneCanvas.self.width - battleWidth) / 2)), -(((SceneCanvas.self.height - battleHeight) / 2)));
		MyTools.drawBtRect(g, 0, 0, Config.screenSize[0], Tools.FONT_ROW_SPACE +10, 0x141B25, 0xF0EAB0, 80, false);
		g.translate( (SceneCanvas.self.width - battleWidth) / 2, (SceneCanvas.self.height - battleHeight) / 2);
	}


}
