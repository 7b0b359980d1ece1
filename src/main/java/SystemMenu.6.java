import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {
	
//	选中箭头
	Image arrow;
//	系统界面中用于装饰的图片
	Image setup;
	
	public int ImageWid = 193;
	
	int image1Height = 0;  //第一行高度
	int image2Height = 0;  //第二行高度
	MenuView menuview;
	int []layout;
	byte shake;  //抖动
	int screenSizeW;
	int screenSizeH;
	
	
	/****************任务信息相关*****************************/
	Animate music;
	Image flag;		//用于在右上角显示旗
	TaskListView taskListV;
	MTaskListView mainListV;
	public static byte taskState;  //任务状态
	static byte taskIndex;			//0表示主线任务 1为支线任务
	
	static byte taskInIndex;
	
	String taskType[] = {"主线任务","支线任务"};
	int taskLookId = -1;//任务的id号，用来查看单个任务
	/*****************任务信息相关***********************/
	
	/*******************物品信息相关************************/
	Image goodsPc1;
	Image goodsPc;
	//item size
	public static short goodsShowRow = 7;
	public static short goodsShowLine = 5;
	//显示menu
	static int goodsShowMenu[] = {13,14,12};
	static String goodsShowlist[] ;
	
	
	//物品显示
	public static byte goodsState;
	static byte goodsSureIndex;
	static byte goodsIndex;	//道具 素材 其他 分类index
	static byte goodsFyIndex; 		//翻页index
	static byte goodsSideIndex;	//目标物品的index
	//物品
	static short[][][] itemArr3 = null; 
	
	String GoodsType[] = {"道具","素材","其他"};
	
	//确定数字
	static short sureNumber;
	/******************物品信息相关************************/
	
	ListView systemMenu;

	StringDetail detail;	
	Image taskNameArr;
	Image taskNameArr1;
	Image D08;	//等级图标
	Image D09;	//头像
	Image D11;	//音量左右箭头
	//操作
	public static byte opState;
	//设置
	public static byte setupState;
	Image common_number;
	static byte saveIndex;
	static Animate[] saveRoleAv;
	
	static byte memoryApp;
	
	static String menuHintInfo;
	Image ok_no;
	ColorfulText colorText;
	
	
	/**
	 * setupState: 0 list, 1/2/5 save slots, 3 volume, 4 return confirm, 6 upload confirm over the
	 * list.
	 */
	private void drawSysSetup(Graphics g) {
		int[] layout = menuview.getPosition();
		int listX = layout[0];
		// Content starts below the menu header; layout[0] is the left edge and layout[2] the
		// width.
		int listY = layout[1]+layout[3];	
		if(setupState == 0) {
			//绘制系统列表
			if(systemMenu != null) {
				systemMenu.paint(g);
			}
		}else {
			// States 1, 2 and 5 share the save slot list; state 5 draws its alert over it.
			if(setupState == 1 || setupState == 2 || setupState == 5) {
				if(setupState == 1 || memoryApp == 1) {
					if(setup != null) {
						 Tools.drawClipImg(
									g, setup,
									setup.getWidth(), setup.getHeight()/2, 0,
									listX+layout[2]/2, listY+(image1Height>>1),
									Graphics.HCENTER| Graphics.VCENTER, 0);
					}else {
						Tools.drawFontWithShadow(g, "选择记录", 
								listX+layout[2]/2, listY+(image1Height>>1)-Tools.FONT_ROW_SPACE/2,
							 0xD9FDFC, 0x2D74C1, Graphics.HCENTER | Graphics.TOP);;
					}
				}else if(setupState == 2 || memoryApp == 2) {
					if(setup != null) {
						 Tools.drawClipImg(
									g, setup, 
									setup.getWidth(), setup.getHeight()/2, 0,
									listX+layout[2]/2, listY+(image1Height>>1), 
									Graphics.HCENTER| Graphics.VCENTER, 0);
					}else {
						Tools.drawFontWithShadow(g, "选择记录", 
								listX+layout[2]/2, listY+(image1Height>>1)-Tools.FONT_ROW_SPACE/2,
							 0xD9FDFC, 0x2D74C1, Graphics.HCENTER | Graphics.TOP);;
					}
				}
				//绘制内容
				listY += image1Height;
				int inside = image2Height/2;
				for(int i=0; i<Config.rmsCount; i++) {
					// 初始化界面
					listX = layout[0];
					final String saveInfo = "记录 " + (i + 1);
					if(memoryApp == 0) {
						if (arrow != null && opState == 9) {//箭头
						
							g.drawRegion(
									arrow, 0, 0, 15, 15, 0,
									listX + 5 + shake,
									listY + (inside / 4) + saveIndex * 81,
									Graphics.HCENTER | Graphics.VCENTER);
						}
					}
					// Without found records every slot only shows " 空 ".
					if(GameData.foundRmsInfo ) {
						// A slot is drawn only when its flag is 1 and its animation exists.
						if(GameData.flag[i] == 1 && saveRoleAv != null && saveRoleAv[i] != null) {
							//绘制人物
							saveRoleAv[i].xPosition = (short) (listX + layout[2]/4);
							// Slot i sits inside*i below the first, with inside being half of
							// image2Height.
							saveRoleAv[i].yPosition = (short) (listY - Tools.FONT_ROW_SPACE + inside + inside * i);							
							// The selected slot plays action 0, the others action 4.
							if(i == saveIndex) {
								saveRoleAv[i].setAct((short)0);
							}else {
								saveRoleAv[i].setAct((short) 4);
							}
							saveRoleAv[i].paint(g);				
							saveRoleAv[i].nextFrame(true);
							listX = layout[0] -15 + layout[2]/2;
							//名字
							Tools.drawFontWithShadow(g, GameData.names[i], 
									layout[0]-10+layout[2], listY+inside*i, 0x35E7EB, 0x023B44, Graphics.RIGHT | Graphics.TOP);;
							
							//头像	
							if(D09 != null) {
								Tools.drawClipImg(
										g, D09,
										D09.getWidth(), D09.getHeight()>>1, GameData.roleId[i]-1,
										listX+(D09.getWidth()>>1), inside * i + (listY + Tools.FONT_ROW_SPACE*2),
										Graphics.HCENTER | Graphics.VCENTER, 0);
							}
							//等级
							Tools.drawNumberImage(g, GameData.levels[i], listX + (layout[2] / 2 - 40), (inside * i + (listY + Tools.FONT_ROW_SPACE*2)) ,common_number, 6, 7, Graphics.HCENTER | Graphics.VCENTER);
							g.drawImage(D08, listX + layout[2] / 2 -15, inside * i + (listY + Tools.FONT_ROW_SPACE*2), Graphics.HCENTER | Graphics.VCENTER);
							drawTime(g, listX, inside * i + listY+Tools.FONT_ROW_SPACE*3,
									GameData.years[i], GameData.months[i], GameData.days[i],
									GameData.hours[i], GameData.minutes[i]);
						}
					}else {
						g.setColor(0xffffff);
						g.drawString(" 空 ", screenSizeW/2, inside * i + listY, Graphics.HCENTER | Graphics.TOP);
						
					}
				}
				
				if(setupState == 5) {
					MyTools.drawShowAlert(g, menuHintInfo, null, ok_no, screenSizeW, screenSizeH);
				}
			}else if(setupState == 3) {
				listY = listY + (image1Height>>2);
				if(setup != null) {
					 Tools.drawClipImg(
								g, setup,
								setup.getWidth(), setup.getHeight()/2, 1,
								screenSizeW / 2, layout[1]+layout[3]+(image1Height>>1),
								Graphics.HCENTER| Graphics.VCENTER, 0);
				}else {
					Tools.drawFontWithShadow2(g, "游戏音量", 
							screenSizeW / 2, layout[1]+layout[3]+(image1Height>>1)-Tools.FONT_ROW_SPACE/2,
						 0xD9FDFC, 0x2D74C1, Graphics.HCENTER | Graphics.TOP);;
				}				
				// Ten bars on a 12 px pitch, each 9 px wide, span 9*12+9 = 117 = 10*9+27 px; this
				// centres that span. On a 240 px screen x1 is 61.
				int  x1  = (screenSizeW - 10*9-27)/2;
				int  y1  = screenSizeH/2+20;
				// Number of lit bars. A volume of 70 lights 7; the loop caps at 10 bars.
				int musicVolume = Config.musicVolumn/10;  //音量大小
				g.setColor(0xc5c5c5);
				if(music != null) {
					music.setPosition(screenSizeW>>1, (screenSizeH>>1) - 20);
					music.paint(g);
					// The note animation advances only every third thread step.
					if(SceneCanvas.self.threadStep % 3 == 0)
						music.nextFrame(true);  //飘动速度
					for(int i=0; i<10; i++) {
						if(i < musicVolume) {
							g.setColor(0xfffcdc);
							g.fillRect(i*12+x1, y1 , 9, 5);
							g.setColor(0xFFF04E);
							g.fillRect(i*12+1+x1, y1+1 , 8, 4);	
						}else {
							g.setColor(0xe6e6e6);
							g.fillRect(i*12+x1, y1 , 9, 5);
							g.setColor(0xc5c5c5);
							g.fillRect(i*12+x1 + 1, y1 + 1, 8, 4);	
						}
					}		
				}else {
					// Without the music animation the bars rise like steps. Bar i is 5+4*i tall
					// and its top moves up 4*i, so every bottom stays at y1+5.
					for(int i=0; i<10; i++) {
						if(i < musicVolume) {
							g.setColor(0xfffcdc);
							g.fillRect(i*12+x1, y1-i*4 , 9, 5+i*4);
							g.setColor(0xFFF04E);
							g.fillRect(i*12+1+x1, y1+1-i*4 , 8, 4+i*4);	
						}else {
							g.setColor(0xe6e6e6);
							g.fillRect(i*12+x1, y1-i*4 , 9, 5+i*4);
							g.setColor(0xc5c5c5);
							g.fillRect(i*12+x1 + 1, y1 + 1-i*4, 8, 4+i*4);	
						}
					}
				}
				// A volume from 1 to 9 gives zero lit bars, so it shows "关" like muted play.
				if(Config.playMusic && musicVolume != 0) {
					Tools.drawNumberImage(g, Config.musicVolumn, screenSizeW/2, Tools.FONT_ROW_SPACE/2+ (y1+5+4), common_number, 6, 7, Graphics.HCENTER | Graphics.VCENTER);
				}else {
					g.setColor(0xffffff);
					g.drawString("关", screenSizeW/2, y1+5+4, Graphics.HCENTER | Graphics.TOP);
				}
				// D11 holds two frames side by side: frame 0 is the left arrow and frame 1 the
				// right. shake pushes them apart.
				Tools.drawClipImg(g, D11, D11.getWidth()/2, D11.getHeight(), 0, 
							screenSizeW/2-Tools.FONT_ROW_SPACE-shake, Tools.FONT_ROW_SPACE/2+(y1+5+2),
						Graphics.TOP | Graphics.LEFT, 0);
				Tools.drawClipImg(g, D11, D11.getWidth()/2, D11.getHeight(), 1, 
							screenSizeW/2+Tools.FONT_ROW_SPACE+shake, Tools.FONT_ROW_SPACE/2+(y1+5+2), 
						Graphics.TOP | Graphics.RIGHT, 0);
			}else if(setupState == 4) {
				MyTools.drawShowAlert(g, "确定返回到主单菜界面？", null, ok_no, screenSizeW, screenSizeH);
			}else if(setupState == 6){
				if(systemMenu != null) {
					systemMenu.paint(g);
				}
				MyTools.drawShowAlert(g, "当前积分: "+GameData.jiFeng+"，是否上传？", null, ok_no, screenSizeW, screenSizeH);
			}
		}
	}

	
	/**
	 * Date line built from 6x7 glyphs in common_number. The glyph at column 0 pads values under 10
	 * with a leading zero, and glyphs at columns 60 and 78 are drawn as separators.
	 */
	private void drawTime(Graphics g,int x,int y, int year , int mon , int day, int hour, int min) {

		if(common_number != null) {
			Tools.drawNumberImage(g, year, x, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			g.drawRegion(common_number, 60, 0, 6, 7, 0, x+26, y, Graphics.LEFT | Graphics.TOP);
			
			
			if(mon < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x+30, y, Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, mon, x + 36, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}else {
				Tools.drawNumberImage(g, mon, x + 30, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}
			
			g.drawRegion(common_number, 60, 0, 6, 7, 0, x+42, y, Graphics.LEFT | Graphics.TOP);
			
			if(day < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x+48, y, Graphics.LEFT | Graphics.TOP);
				// Day is placed 5 px after its padding zero, not 6 as with the month.
				Tools.drawNumberImage(g, day, x+53, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}else {
				Tools.drawNumberImage(g, day, x+48, y, common_number, 6, 7, Graphics.LEFT | Graphics.TOP);
			}
			
			// Hour and minute are right-aligned at x+72 and x+90. A one-digit value fills the last
			// 6 px, so the padding zero sits 12 px left of the right edge.
			Tools.drawNumberImage(g, hour, x+72, y, common_number, 6, 7, Graphics.RIGHT | Graphics.TOP);
			if(hour < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 60, y, Graphics.LEFT | Graphics.TOP);
			}
			g.drawRegion(common_number, 78, 0, 6, 7, 0, x+72, y, Graphics.LEFT | Graphics.TOP);
			Tools.drawNumberImage(g, min, x + 90, y, common_number, 6, 7, Graphics.RIGHT | Graphics.TOP);
			if(min < 10) {
				g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 78, y, Graphics.LEFT | Graphics.TOP);
			}
		}
		
	}
	
	/***********************绘制任务相关信息******************************/
	private void drawTaskInfo(Graphics g) {
		// Reads the layout field, not menuview.getPosition(), so the field must already be set.
		int listX = layout[0];
		int listY = layout[1]+layout[3];
		if(taskState == 1 || taskState == 2
			|| taskState == 0 || taskState == 4 
			|| taskState == 5) {
			// Two tabs, each ImageWid/2 wide, centred at ImageWid/4 + i*ImageWid/2. With ImageWid
			// 193 that gives 48 and 144 from listX.
			for(int i=0;i < 2;i++){

				if(taskNameArr1 != null) {
					if(taskIndex == i) {
						if (arrow != null && opState == 7 && taskState== 0) {//箭头
							g.drawRegion(
									arrow, 0, 0, 15, 15, 0,
									listX + 10 + shake + ImageWid*i/2, listY + (image1Height>>1),
									Graphics.HCENTER | Graphics.VCENTER);
						}
						Tools.drawClipImg(
								g, taskNameArr,
								taskNameArr.getWidth(), taskNameArr.getHeight()>>1, i,
								ImageWid/4+listX+ImageWid*i/2, listY+(image1Height>>1),
								Graphics.HCENTER | Graphics.VCENTER, 0);
					}else {
						Tools.drawClipImg(
								g, taskNameArr1,
								taskNameArr1.getWidth(), taskNameArr1.getHeight()>>1, i,
								ImageWid/4+listX+ImageWid*i/2, listY+(image1Height>>1), 
								Graphics.HCENTER | Graphics.VCENTER, 0);
					}
					
				}else {
					if(taskIndex == i) {
						if (arrow != null && opState == 7 && taskState== 0) {//箭头
							g.drawRegion(
									arrow, 0, 0, 15, 15, 0,
									listX + 10 + shake + ImageWid*i/2, listY + (image1Height>>1),
									Graphics.HCENTER | Graphics.VCENTER);
						}
						Tools.drawFontWithShadow(g, taskType[i],
								-4+ImageWid/4+listX+ImageWid*i/2,
								listY+(image1Height - Tools.FONT_ROW_SPACE >>1),
								 0xF3F1DC, 0x5C1B53, Graphics.HCENTER | Graphics.TOP);
					}else {
						Tools.drawFontWithShadow(g, taskType[i],
								-4+ImageWid/4+listX+ImageWid*i/2,
								listY+(image1Height - Tools.FONT_ROW_SPACE >>1),
								0x8DFFFB, 0x245283, Graphics.HCENTER | Graphics.TOP);;
					}
				}
				
			}
			listY = listY + image1Height;
			// Tab 0 shows the header and mainListV, tab 1 shows taskListV. An empty or absent list
			// shows the empty message.
			if(taskIndex == 0) {
				//进行绘制
				Tools.drawFontWithShadow2(g, "任务名称", 
						Config.screenSize[0] >>1, listY+2,
					 0xFEFF9D, 0xA54E23, Graphics.TOP | Graphics.HCENTER);
				if(mainListV != null && mainListV.getListSize() > 0) {
					mainListV.paint(g);
				}else {
					g.setColor(0xffffff);
					g.drawString("任务列表为空", 
							Config.screenSize[0] >>1, 
							Config.screenSize[1] >>1,
							Graphics.HCENTER | Graphics.TOP);
				}
			}else {
				if(taskListV != null && taskListV.getListSize() > 0) {
					taskListV.paint(g);
				}else {
					g.setColor(0xffffff);
					g.drawString("任务列表为空", 
							Config.screenSize[0] >>1, 
							Config.screenSize[1] >>1,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
			//	是否删除确定
			if(taskState == 4) {
				// Width of two characters plus 10 px padding.
				short insideW = (short) (Tools.myFont.stringWidth("佳佳")+10);
				short insideH = (short) (10 + 24);
				short insideY = (short)((screenSizeH-insideH)/2 - Tools.FONT_ROW_SPACE*2);
				drawFlickFram( g, new int[]{15,16}, 
						taskInIndex, 
						screenSizeW/2, insideY, insideW, insideH + 10, 0x67464D);
			}else if(taskState == 5) {//确认菜单
				MyTools.drawShowAlert(g, "确定删除当前所选任务？", null,
						ok_no, screenSizeW, screenSizeH);
			}
			
		}else if(taskState == 3) {
			if(!Config.model.equals("N5800")) {
				// On N5800 the task type is not drawn. Otherwise listX moves by the returned
				// width, so the name follows it.
				listX += TaskListView.drawTaskType(g,common_number, 
								GameData.teamTask[taskLookId].taskType, listX + 15, listY+6);
			}
			g.setColor(0x8DFFFD);
			g.drawString(GameData.teamTask[taskLookId].taskName,
					listX + 15, listY + 6, Graphics.LEFT | Graphics.TOP);			
			//右上角是否完成指示
			if(GameData.teamTask[taskLookId].isFinish) {
				Tools.drawClipImg(
								g, flag,
								flag.getWidth()/2, flag.getHeight(), 0,
								layout[0] + layout[2] - 15, listY+image1Height/2,
								Graphics.HCENTER | Graphics.VCENTER, 0);
			}else {
				Tools.drawClipImg(
							g, flag, 
							flag.getWidth()/2, flag.getHeight(), 1,
							layout[0] + layout[2] - 15, listY+image1Height/2, 
							Graphics.HCENTER | Graphics.VCENTER, 0);
			}
			if(detail != null) {
				detail.paint(g);
			}			
		}
	}
	
	/*********************物品相关******************************/
	/**
	 * 绘制物品
	 * 包括三种分类
	 */
	private void drawGoodsInfo(Graphics g) {
		int listX = layout[0] + 5+ layout[2]/6;
		int listY = layout[1]+layout[3] + (image1Height >>1);
		int allShowX = layout[0]+8;
		int allShowY = layout[1]+layout[3]+(image1Height)+4;
		int distWay = 5; //卷滚轴的距离
		// The info line sits below the grid. With 5 rows at 25 px that is 125 px under allShowY.
		int countShowY = allShowY + goodsShowLine*25; 		//计数显示位置
		//分为道具 素材 其他
		for(int i=0; i<3; i++) {
			// Selected tab uses goodsPc1 and the others goodsPc. Both are strips of three frames
			// stacked vertically, and x is taken from goodsPc's width, so goodsPc must be loaded
			// too.
			if(goodsPc1 != null) {
				if(i == goodsIndex) {
					g.drawRegion(
							goodsPc1, 
							0, (goodsPc1.getHeight()/3) * i , 
							goodsPc1.getWidth() , goodsPc1.getHeight()/3, 
							0, 
							listX+ layout[2]/4*i + goodsPc.getWidth()/2, 
							listY , 
							Graphics.HCENTER | Graphics.VCENTER);
					if (arrow != null && opState == 6&& goodsState == 0) {//箭头
						g.drawRegion(
								arrow, 0, 0, 15, 15, 0,
								layout[2]/4*i + listX -5 + shake,  listY,
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}else {
					g.drawRegion(
							goodsPc, 
							0, (goodsPc.getHeight()/3) * i , 
							goodsPc.getWidth() , goodsPc.getHeight()/3, 
							0, 
							listX + layout[2]/4*i + goodsPc.getWidth()/2, 
							listY , 
							Graphics.HCENTER | Graphics.VCENTER);
				}
				
			}else {
				if(i == goodsIndex) {
					Tools.drawFontWithShadow(g, GoodsType[i],
							listX+12+layout[2]/4*i, listY-Tools.FONT_ROW_SPACE/2, 
							0xF3F1DC, 0x5C1B53, Graphics.HCENTER | Graphics.TOP);
					if (arrow != null && opState == 6 && goodsState == 0) {//箭头
						g.drawRegion(
								arrow, 0, 0, 15, 15, 0,
								layout[2]/4*i + listX -5 + shake,  listY,
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}else {
					Tools.drawFontWithShadow(g, GoodsType[i],
							listX+12+layout[2]/4*i, listY-Tools.FONT_ROW_SPACE/2, 
							0x8DFFFB, 0x245283, Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
		// Empty cells on a 25 px pitch. 7 by 5 gives 35 cells per page.
		for(int i = 0;i <goodsShowLine;i++){
			for(int j = 0;j <goodsShowRow;j++){
				drawOutLine(g,allShowX+25*j,allShowY+25*i,0xeddfec,0x6a425d);
			}
		}
		// The scroll bar counts goodsMaxNum/goodsShowRow rows with goodsShowLine visible.
		MyTools.drawRollArrow(g, null, null, 
				allShowX+25*goodsShowRow, allShowY, 
				25*goodsShowLine-distWay, 
				MyConfig.goodsMaxNum/goodsShowRow, goodsShowLine, 
				goodsFyIndex);
		//循环填充数字和物品
		if(itemArr3 != null && itemArr3[goodsIndex] != null) {
			for(int i = 0;i <goodsShowLine;i++){
				for(int j = 0;j <goodsShowRow && 
						goodsFyIndex*goodsShowRow+j+goodsShowRow*i < itemArr3[goodsIndex].length 
						;j++){
					// Item index is the first visible row (goodsFyIndex) times goodsShowRow, plus
					// the row offset and the column. For example goodsFyIndex=2, i=1, j=3 with 7
					// per row gives 14+7+3=24. The inner loop stops once the index reaches the
					// category length, so a partly filled last row draws only its items.
					int site = GameData.getItemSite(itemArr3[goodsIndex][goodsFyIndex*goodsShowRow+j+goodsShowRow*i][0]);
					if(GameData.itemImg[site] != null)
						g.drawImage(GameData.itemImg[site],allShowX+11+25*j, allShowY+11+25*i,3);
					Tools.drawNumberImage(g, itemArr3[goodsIndex][goodsFyIndex*goodsShowRow+j+goodsShowRow*i][1],
							allShowX+11+25*j, allShowY+20+25*i, common_number, 6, 7, Graphics.HCENTER | Graphics.BOTTOM);	
				}
			}
		}else {
			Tools.drawFontWithShadow(g, "没有相关物品", Config.screenSize[0]>>1,
					countShowY - 4+Tools.myFont.getHeight()/2, 
					0xD0F8F7, 0x1241AD, Graphics.HCENTER | Graphics.TOP);
		}		
		//绘制选中的物品
		if(goodsState != 0 ) {
			if(goodsState == 1 || goodsState == 2||
					goodsState == 4|| goodsState == 3) {
				// Guards the read of the selected item against a missing category or an index past
				// its end.
				if(itemArr3 != null && itemArr3[goodsIndex] != null && goodsSideIndex < itemArr3[goodsIndex].length) {
					// One ColorfulText is reused and cleared each frame so the note text does not
					// pile up.
					if(colorText != null) {
						colorText.clear();
					}else {
						colorText = new ColorfulText();
					}
					int site = GameData.getItemSite(itemArr3[goodsIndex][goodsSideIndex][0]);
					//绘制名称
					Tools.drawFontWithShadow(g, GameData.itemLib[site], allShowX, countShowY-4, 
								0xD0F8F7, 0x1241AD, Graphics.LEFT | Graphics.TOP);
					//绘制介绍
					
					colorText.addText(GameData.itemNote[site], layout[2]-14-Tools.myFont.stringWidth(GameData.itemLib[site]), 
													null, 0xCFF9F8);
					colorText.setPos(Tools.myFont.stringWidth(GameData.itemLib[site])+allShowX, countShowY-7,
										layout[2]-14-Tools.myFont.stringWidth(GameData.itemLib[site]), 
										Tools.myFont.getHeight()*2,2);
					colorText.drawColorTextNew(g,colorText,1,true,false);
				}
				//绘制箭头
				if(goodsState == 1) {	//需要一个item的序号
					short offx = (short) (goodsSideIndex%goodsShowRow);
					// Row relative to the top visible row. For example goodsSideIndex=24 with
					// goodsFyIndex=2 and 7 per row gives offx=3, offy=1, so the selection must lie
					// on a visible page.
					short offy = (short) (goodsSideIndex/goodsShowRow-goodsFyIndex);
					if(arrow != null) {
						g.drawRegion(
								arrow, 0, 0, 15, 15, 0,
								offx*25+allShowX + shake,  offy*25+allShowY + 11,
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}else if(goodsState == 2) {
					//绘制menu
					int MENU_SPCEING = 16;
					short insideW = (short) (Tools.myFont.stringWidth("田田")+10);
					// Height is 16 px per menu entry plus 4 px between entries. goodsShowlist must
					// be set; with 3 entries it is 48+8 = 56.
					short insideH = (short) (goodsShowMenu.length * MENU_SPCEING + (goodsShowlist.length-1)*4);
					short insideY = (short)((screenSizeH-insideH)/2 - Tools.FONT_ROW_SPACE*2);
					drawFlickFram( g, goodsShowMenu, 
							goodsSureIndex, 
							screenSizeW/2, insideY, insideW, insideH, 0x67464D);
				}else if(goodsState == 4) {
					drawThrowAndSell(g, false, itemArr3[goodsIndex][goodsSideIndex][1],0, sureNumber);
				}else if(goodsState == 3){
					drawThrowAndSell(g, true, itemArr3[goodsIndex][goodsSideIndex][1],
							GameData.itemSellPrice[GameData.getItemSite(itemArr3[goodsIndex][goodsSideIndex][0])],
							sureNumber);
				}
			}	
		}
	}
}
