import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {

    int[] layout;

	public static int count = 1;
	private boolean showAlert;
	int screenSizeW;
	int screenSizeH;
    ColorfulText colorText;
    byte shake;
    public static MySprite roles;
	public static byte skillState; // 0：技能列表，1：技能详情
	static Animate roleShowAv;
	Image D09;
	Image D13;
	Image D21;
	Image star;
	Image common_number;
	Image arrowTjType;// 图集类型选择的小箭头
    TjComposListView tjcomposeList; //合成列表
    Animate tjChoose;

    public static PetData[] pets;
    static String[][] petstdata;
    static String[] tjAllShowList;
    static byte[] tjAttrib;
    static int tjIndex;
    static byte[] tjStar;
    public static byte tjState;

	public CheckupView checkupElemList;
	public CheckupView checkupList;
	public CheckupView checkupNewList;
	public ListView skillViewList;

	Image number05;
	Image shulian;// 熟练
    Image tjitem;
	public int menuIdx = 0;// 选中第几个图标
	public int ImageWid = 193;
	int image1Height = 0;
	int image2Height = 0;
	public int hechengId = 0;
	String[] tjChoice = {"最新", "元素", "全部"};
	public boolean isHecheng = false;
	public boolean begin = false;
	int cout = 0;

	private void drawTjInfo(Graphics g) {
		int x = layout[0];
		int y = layout[1] + layout[3];//取出背景布局的中间部分
		int h = Tools.FONT_ROW_SPACE + 8;
		g.setColor(0x222627);
		if (tjState == 1||tjState == 0){
				g.fillRect(x + 4, y + h - 1, layout[2] - 8, 3);
				g.fillRect(x + 4, image2Height + y - h - 1, layout[2] - 8, 3);
				g.setColor(0xD8E3E5);
				g.fillRect(x + 4, Tools.FONT_ROW_SPACE + y + 8, layout[2] - 8, 1);
				g.fillRect(x + 4, image2Height + y - h, layout[2] - 8, 1);
				int count = 0;
				if (checkupNewList != null) {
					count = checkupNewList.getListSize();
				}
				if (tjitem != null) {
					Tools.drawClipImg(g, tjitem, tjitem.getWidth(),
							tjitem.getHeight() >> 1, 0, x + 10, y
							+ (h >> 1), Graphics.VCENTER
							| Graphics.LEFT, 0);
					Tools.drawClipImg(g, tjitem, tjitem.getWidth(),
							tjitem.getHeight() >> 1, 1, x + (layout[2]>>1), y
							+ (h >> 1), Graphics.VCENTER
							| Graphics.HCENTER, 0);
					Tools.drawNumberImage(g, count, x - 6 + 14+ (layout[2]*3/4), y+(h >> 1),
							common_number, 6, 7, 10);
					// The 11th 6x7 cell of common_number sits between the found count and the
					// total of 140, matching the "count/140" text fallback below.
					g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, x+14+ (layout[2]*3/4), y+(h >> 1), 6);
					int listCount =140;
					Tools.drawNumberImage(g, listCount, (layout[2]*3/4) + (x+6+14), y+(h >> 1),
							common_number, 6, 7, 6);
				} else {
					Tools.drawFontWithShadow(g, "发现数：", x + (layout[2] >> 2),
							y + 4, 0xFFEB4C, 0x884A17, Graphics.TOP
							| Graphics.HCENTER);
					Tools.drawFontWithShadow(g, " " + count + "/140", x + (layout[2] >> 1),
							y + 4, 0xFDFFE9, 0x73241D,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (D21 != null){
					for (int i =0;i<3;i++){
						// D21 holds three frames stacked vertically, one per filter tab, 50px
						// apart. The tjChoose cursor uses the same 50px step per menuIdx.
						Tools.drawClipImg(g, D21, D21.getWidth(),
								D21.getHeight()/3, i, i*50+(layout[2] / 4 + x),
								image2Height + y - h / 2, Graphics.VCENTER
								| Graphics.HCENTER, 0);
					}
					if (tjChoose!=null){
						MyTools.playOneAni(g, tjChoose, layout[2] / 4 + x+(menuIdx*50), image2Height+ y - h / 2, true, 0);
					}
				}else{
					for (int i =0; i< 3;i++){
						Tools.drawFontWithShadow(g, tjChoice[i], x - 4
								+(layout[2] / 4 +i*48), image2Height + y
								- (h + Tools.FONT_ROW_SPACE) / 2 , 	
								0xFFEB4C, 0x884A17, Graphics.TOP | Graphics.HCENTER);
					}
					g.setColor(0x00ff00);
					g.drawRect(layout[2] / 4 + x - Tools.FONT_W - 6+(menuIdx*48),
							image2Height + y - (h + Tools.FONT_ROW_SPACE) / 2,
							(Tools.FONT_W << 1) + 4, Tools.FONT_ROW_SPACE + 2);
				}
				// The type arrow is shown only in tjState 0. State 1 draws the same list page
				// without it.
				if (tjState == 0){
					if (arrowTjType!=null){
						g.drawRegion(arrowTjType, 0, 0, 15, 15, 0, (x + (layout[2] / 4)+(menuIdx*50))+shake-20, image2Height + y - h / 2-5, Graphics.TOP | Graphics.HCENTER);
					}else{
						System.out.println("arrowTjType是空的");
					}
				}
					y += h;
					// menuIdx picks both the highlighted tab and the list: 0 newest, 1 element, 2
					// all.
					if (menuIdx == 0) {
						if (checkupNewList != null) {
							checkupNewList.paint(g);
						} else {
							
							g.setColor(0xffffff);
							g.drawString("您还示开启图集", layout[2] / 2 + x, y, Graphics.TOP
									| Graphics.HCENTER);
						}
					}else if(menuIdx == 1){
						if (checkupElemList != null) {
							checkupElemList.paint(g);
						}
					}
					else if (menuIdx == 2) {
						if (checkupList != null) {
							checkupList.paint(g);
						}
					}
		}else{
			int w = layout[2];
			drawSpriteAtt(g, tjAttrib);
			h = 16;
			// The role animation is clipped to the left half of the panel and to image1Height. The
			// clip must be reset to the full screen before the name and details are drawn.
			g.setClip(x, y, layout[2]>>1, image1Height);
			int y1 = y + image1Height;
			if (roleShowAv!=null){
				MyTools.playOneAni(g, roleShowAv, x+(layout[2]>>2), y1, true, 0);
			}
			g.setClip(0, 0, Config.screenSize[0], Config.screenSize[1]);
			Tools.drawFontWithShadow2(g, tjAllShowList[tjIndex],
					x + 8, y1, 0x90FEFB, 0x083EAB, Graphics.BOTTOM
					| Graphics.LEFT);
			if (tjState == 2){
				y1 += 4;
				int x1 = x + 8;
				
				// Only the first entry of this comma-separated column is looked up as an item.
				byte[] jiyin = Tools.splitStrToByteArr(petstdata[tjIndex][18], ",");
				// The item library is loaded lazily, because getItemSite and itemLib are read
				// right after.
				if (GameData.itemLib==null){
					 GameData.readItemData();
				}
				int index =  GameData.getItemSite(jiyin[0]);
				int zi = Tools.myFont.stringWidth("特征基因")+3;
				Tools.drawFontWithShadow2(g, "特征基因", x1, y1, 0xFEEC4C, 0x8B4919, Graphics.LEFT
						| Graphics.TOP);
				g.setColor(0xffffff);
				g.drawString(GameData.itemLib[index], x1+zi, y1, Graphics.LEFT
						| Graphics.TOP);
				// The ColorfulText is reused across paints and cleared before the note is added
				// again.
				if (colorText != null) {
					colorText.clear();
				} else {
					colorText = new ColorfulText();
				}
				colorText.addText(GameData.itemNote[index], layout[2]-10, null, 0xD0FAF8);//添加文本
				colorText.setPos(x1+4, y1 +  Tools.FONT_ROW_SPACE, layout[2] -10,
						Tools.FONT_ROW_SPACE, 1);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
				if (tjStar != null) {
					int starOffset = 0;
					starOffset += 30;
					// The star block is placed from the bottom of the panel, not from y1, so its
					// position does not depend on how long the note text runs.
					y1 = layout[1] + 2 + layout[3] + image1Height + image2Height - (24*2);
					if (D13 == null) {
						D13 = Pool.getImageFromPool("/pic/D13.gf");
					}
					// D13 frames 0, 1 and 5 form the left column and frames 3 and 4 the right.
					// They pair with tjStar[0], [1], [4] and [2], [3] in that order.
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 0, x1, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					y1-=3;
					drawTjStar(g, star, x1 + 30, y1 + 8, tjStar[0], 3);
					
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 3, x1 + w / 2, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30 + w / 2, y1 + 8, tjStar[2], 3);
					
					y1 += h;

					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 1, x1, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30, y1 + 8, tjStar[1], 3);
					
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 4, x1 + w / 2, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30 + w / 2, y1 + 8, tjStar[3], 3);
					
					y1 += h;
					
					Tools.drawClipImg(g, D13, D13.getWidth(),
							D13.getHeight() / 10, 5, x1, y1, Graphics.TOP
							| Graphics.LEFT, 0);
					drawTjStar(g, star, x1 + 30, y1 + 8, tjStar[4], 3);
				}
			}else if (tjState == 3){
				int listY = h + 10;
				int maxCount = image2Height/(Tools.FONT_ROW_SPACE+3);
				if (tjcomposeList!=null){
					tjcomposeList.paint(g);
				}
				
				w = screenSizeW * 3 / 4;
				int x1 = (screenSizeW >> 1) - (w >> 1);
				y1 = screenSizeH >> 1;
				y1 -= Tools.FONT_ROW_SPACE << 1;
				h = (Tools.FONT_ROW_SPACE << 1) + 10;
				// The bar grows 5 per paint, so a full run takes 20 paints. Its fill width is
				// (w-4)*cout/100. The paint after cout reaches 100 takes the else branch and
				// finishes the compose.
				if(begin&&!isHecheng&&cout<100){
					g.setColor(0x151513);
					g.fillRoundRect(x1 - 1, y1 - 1, w + 3, h + 3, 8, 8);
					g.setColor(0xF4F3E1);
					g.drawRoundRect(x1, y1, w, h, 8, 8);
					g.setColor(0x67464D);
					g.fillRect(x1 + 2, y1 + 2, w - 3, h - 3);
					x1 += 2;
					w -= 8;
					cout += 5;
					g.setColor(0x8D549F);
					g.drawRect(x1 + 1, h / 2 + y1, w - 2, 5);
					g.setColor(0xF5C4FF);
					g.fillRect(x1 + 2, y1 + 1 + h / 2, (w - 4) * cout / 100, 4);

					String str = "合成中";
					g.setColor(0xffffff);
					g.drawString(str, screenSizeW >> 1, y1 + h, Graphics.BOTTOM
							| Graphics.HCENTER);
				}else if(cout >=100){
					isHecheng = true;
				}
				// Finishing runs inside paint. begin, isHecheng and cout are reset together so the
				// next compose starts again from an empty bar, and tjState 2 shows the detail
				// page.
				if(isHecheng){
					finishHeCheng();
					tjState = 2;//切换状态
					isHecheng = false;
					begin  = false;
					cout = 0;
				}
			}
		}
	}
	public void finishHeCheng(){
		// With hechengId at 0 or below nothing is added, but the caller still switches to tjState
		// 2.
		if(hechengId > 0){
			initHecheng();//刷新图集
			setLeftButton(2);
			// The pet is added before pets is rebuilt, so the refreshed UI list includes it.
			GameData.addteamPet(hechengId, -1);
			pets = MyTools.getUiPets();
			showAlert("恭喜您增加一只新宠",10);
		}
	}
	
	private void drawSkillRole(Graphics g) {
		int x = layout[0]+ (ImageWid >> 1)-2;
		int h = image1Height / 3;
		int y = layout[1] + layout[3] + (h >> 1) ;
		int[][] para = new int[3][2];

		// Three value pairs from statusData are drawn by drawRoleAtt as three attribute rows, each
		// image1Height/3 tall.
		para[0][0] = roles.statusData[3];
		para[0][1] = roles.statusData[10];
		para[1][0] = roles.statusData[5];
		para[1][1] = roles.statusData[11];
		para[2][0] = roles.statusData[1];
		para[2][1] = roles.statusData[2];
		drawRoleAtt(g, x -10, y, h, para);// 画立绘的属性
		// 画立绘
		x = layout[0] + 4;
		y=layout[1] + layout[3]+4;
		int w1 = (ImageWid >>1)-22;
		int h1 = image1Height - D09.getHeight() / 2 - 12;
		drawHeroAv(g, x, y,w1, h1);
		if (skillState==0){
		
			y += image1Height;
			if (skillViewList!=null && skillViewList.getListSize()>0){
				skillViewList.paint(g);
			}
			x += ImageWid/2;
			y = y + image2Height - 5;
			if (shulian!=null){
				g.drawImage(shulian, x, y, Graphics.HCENTER|Graphics.BOTTOM);
				x+=shulian.getWidth()+10;
			}
			
			Tools.drawNumberImage(g,roles.skill[skillViewList.getIndex()].skillExp,
					x,y,
					common_number, 6, 7,
					Graphics.RIGHT | Graphics.BOTTOM);
			
			g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, x, y,
					Graphics.LEFT | Graphics.BOTTOM);
			int tempExp = 0;
			// These skill ids, and id 39 below, always show 0 upgrade experience.
			if (!Tools.intArrContain(new short[]{7,29,30,31,32,35,36,37,38}, skillViewList.getID(skillViewList.getIndex()))) {
				tempExp = roles.skill[skillViewList.getIndex()].upExp;
			}
			if (skillViewList.getID(skillViewList.getIndex())==39){
				tempExp = 0;
			}
			Tools.drawNumberImage(
					g,tempExp,
					x + 6,
					y,
					common_number, 6, 7,
					Graphics.LEFT | Graphics.BOTTOM);
								
		}else if (skillState==1){
			if (colorText!=null){
				colorText.clear();
			}else{
				colorText=new ColorfulText();
			}
			int skillSide =  GameData.getSkillSite(skillViewList.getID(skillViewList.getIndex()));
			if (Skill.skillImgArr==null){
				Skill.initSkillImg();
			}
			x +=2;
			g.drawImage(Skill.skillImgArr[skillSide],x, layout[1]+layout[3]+image1Height+2, Graphics.TOP|Graphics.LEFT);
			x+=Skill.skillImgArr[skillSide].getWidth();
			Tools.drawFontWithShadow(g, 
					Skill.skillLib[skillSide],
					x,
					layout[1]+layout[3]+image1Height+4, 0xFCFFE7, 0x5C1D4A, Graphics.TOP
							| Graphics.LEFT);
			if (number05==null){
				number05=Pool.getImageByBytesFromPool("/pic/number05.gf",2);
			}
			int sy=layout[1]+layout[3]+image1Height;
			x+=Tools.myFont.stringWidth(Skill.skillLib[skillSide]);
			Tools.drawFontWithShadow2(g, "" + (int) roles.skill[skillViewList.getIndex()]
					.level, x + 3,
					sy + 4, 0xFC8AAC, 0x872526, Graphics.TOP
							| Graphics.LEFT);
			
			// The width of one full-width glyph is used as the gap after the level number.
			x+=Tools.myFont.stringWidth("田");
			Tools.drawFontWithShadow2(g, "  级", x,
					sy + 4, 0xFFFEE9, 0x5C1D4C, Graphics.TOP
							| Graphics.LEFT);
	
			colorText.addText(Skill.skillNote[skillSide], ImageWid - 20, null,0xffffff);
			colorText.setPos(layout[0]+5, layout[1]+layout[3]+image1Height+Tools.myFont.getHeight(), ImageWid - 20,
					image2Height -  Tools.myFont.getHeight()-6, (image2Height -  Tools.myFont.getHeight()-6) / Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1,true, false);
		}
	}
	
	
	/**
	 * num counts half stars: num/2 full stars from the left half of the image, then a half star
	 * from the right half when num is odd. Each star is spaced half the image width apart, so
	 * num=5 with a 20px-wide image draws full stars at x and x+10 and a half star at x+20.
	 */
	private void drawTjStar(Graphics g, Image image, int x, int y, int num,
			int anchor) {
		int totleStar = num/2;
		for (int i = 0; totleStar>0 && i < totleStar; i++) {
			g.drawRegion(image, 0, 0, image.getWidth() / 2,
					image.getHeight(), 0, x + image.getWidth() * i / 2, y,
					anchor);// 画出完整的星
		}
		
		if(num%2 !=0){
			g.drawRegion(image, image.getWidth() / 2, 0, image.getWidth() / 2,
					image.getHeight(), 0, x + image.getWidth() * totleStar / 2, y,
					anchor);// 奇数时补画半颗星
		}
	}
}
