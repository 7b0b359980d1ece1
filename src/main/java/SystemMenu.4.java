import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {

	// 当前游戏角色
	public static MySprite roles;
	// 当前跟随宠物
	public static PetData[] pets;

	// 界面布局数据(x、y、width、height)
	int[] layout;

	// 字体图片
	Image common_number;
	// 属性类型图标
	Image D13;

	// 当前选中光标图片
	Image arrow;
	// 光标抖动增量
	byte shake;
	int screenSizeW;
	int screenSizeH;

	int image1Height = 0;
	int image2Height = 0;

	ColorfulText colorText;

	Image D08;

	// 学习技能界面
	// 0：技能选择，1：对象选择，2：二次确认窗口
	public static byte studySkillState = 0;
	// 技能列表
	public static ListView skillList;
	// 学习类别（1、2：角色，4：宠物）
	public static int studyType;

	public static int chooseIndex;

	/**
	 * Picks what to draw from studySkillState: 0 shows the skill list, 1 the target list, and 2
	 * the target list with the confirm box over it. The box is painted after the list so it stays
	 * on top.
	 */
	private void drawStudySkill(Graphics g) {

		if (studySkillState == 0) {

			// 选择技能
			drawStudySkillNormal(g);

		} else if (studySkillState == 1
				|| studySkillState == 2) {

			// 选择对象
			drawStudySkillChoose(g);

			// 二次确认
			if (studySkillState == 2) {
				// The box is drawn in three layers. A dark shadow starts 2px up and left and is
				// 3px larger, then comes a light border, then a fill inset by 2px.
				g.setColor(0x151513);
				int startX = layout[0] + layout[2] * 1 / 5;
				int startY = layout[1] +layout[3] + screenSizeH/5;
				int drawH = 70;
				int drawW = layout[2] / 2 + 30;
				g.fillRoundRect(startX - 2, startY - 2, drawW + 3, drawH + 3, 8,
						8);
				g.setColor(0xF4F3E1);
				g.drawRoundRect(startX, startY, drawW, drawH, 8, 8);
				g.setColor(0x66474D);
				g.fillRect(startX + 2, startY + 2, drawW - 3, drawH - 3);

				g.setColor(0xD5E4E7);
				// The anchor 1|16 is HCENTER|TOP, so the title is centred on the box.
				g.drawString("确认学习技能", drawW/2+startX, startY, 1|16);

				// The skill slot comes from the ID of the highlighted list entry, the same lookup
				// drawStudySkillNormal uses, so the name matches the skill being described.
				int tempID = GameData.getSkillSite(skillList.getID(skillList
						.getIndex()));
				Tools.drawFontWithShadow(g, Skill.skillLib[tempID], startX
						+ drawW / 2, startY + Tools.FONT_ROW_SPACE+5,
						0xFBEC4B, 0x874918, 17);

				g.setColor(0xD5E4E7);
				// The question mark sits past the right edge of the centred name: box centre +
				// half the name width + 5.
				g.drawString(" ？", drawW/2+startX+5+Tools.myFont.stringWidth(Skill.skillLib[tempID])/2, 
						startY+Tools.FONT_ROW_SPACE+5, 17);

			}
		}
	}

	// 每页可画个数
	public  static  int countInPage;
	// 当前页首项索引
	public  static  int pageIndex;

	/**
	 * Draws the targets for the chosen skill. Types 1 and 2 show only the role and type 4 shows
	 * the pets; any other type shows no rows, only the cursor.
	 */
	private void drawStudySkillChoose(Graphics g) {

		int useShow_h = image2Height;
		int useShow_y = layout[1] + layout[3];
		int orgY = 0;
		int orgX = 0;
		// 1,4代表自己和宠物个数
		int totalNum = 1;
		int useX = layout[0] + 8;
		int useY = 0 + layout[1] + layout[3];
		// 4:表示宠物
		if (studyType == 1 || studyType == 2) {
			totalNum = 1;
		} else if (studyType == 4) {
			if(pets != null){
				totalNum = pets.length;
			}
		}
		int oneHigh = Tools.FONT_ROW_SPACE * 2;
		// Rows that fit in the panel, each two font rows high. With image2Height 100 and
		// FONT_ROW_SPACE 16, oneHigh is 32, which gives 3 rows and 4px left over, so the list
		// moves down 2px.
		byte useShowNum = (byte) ((useShow_h + orgY) / oneHigh);
		// This is rewritten on every paint, and the pet loop below reads it, so it always matches
		// the current panel height.
		countInPage = useShowNum;
		// 剩余高度平分到上下
		if ((useShow_h + orgY) % oneHigh != 0) {
			int oneH = (useShow_h + orgY) % oneHigh;
			useShow_y = useShow_y + oneH / 2 + orgY;
		} else {
			useShow_y = useShow_y + orgY;
		}
		int yy = useShow_y;
		int useNum = useShowNum;
		// Scroll arrows appear only when there are more entries than rows.
		if (totalNum > useShowNum) {
			MyTools.drawRollArrow(g, null, null, layout[0]
					+ layout[2] - 10, useShow_y, oneHigh * useShowNum,
					totalNum, useShowNum, pageIndex);
		}
		// 自己
		if (studyType == 1 || studyType == 2) {
			Tools.drawFontWithShadow2(g, roles.name, layout[0] + 5, yy, 0x90FEFB,
					0x083EAB, Graphics.LEFT | Graphics.TOP);

			Tools.drawNumberImage(g, roles.statusData[0], screenSizeW / 2 + 26
					+ 30, yy + Tools.FONT_ROW_SPACE / 2, common_number, 6, 7,
					Graphics.HCENTER | Graphics.VCENTER);
			// Loaded from the pool on first use and kept in the field after that.
			if (D08 == null) {
				D08 = Pool
						.getImageFromPool("/pic/D08.gf");
			}
			if (D08 != null) {
				g.drawImage(D08, screenSizeW / 2 + 26 + 50, Tools.FONT_ROW_SPACE / 2
						+ yy, Graphics.HCENTER | Graphics.VCENTER);
			}

			if (D13 == null) {
				D13 = Pool.getImageFromPool("/pic/D13.gf");
			}
			// D13 is treated as 10 frames of equal height stacked vertically. Frame 0 goes in the
			// left column and frame 1 in the right.
			Tools.drawClipImg(g, D13, D13.getWidth(),
					D13.getHeight() / 10, 0,
					useX + 10, yy + 6 + Tools.FONT_ROW_SPACE + 4, Graphics.HCENTER
							| Graphics.VCENTER, 0);

			// Cell 10 of the 6x7 number strip goes between two numbers. The left number ends at x
			// = useX+26+2+24 (right-aligned), the glyph starts 2px after it, and the right number
			// starts 2px after the glyph's 6px width.
			g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
					+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4, Graphics.LEFT
					| Graphics.TOP);

			Tools.drawNumberImage(g, roles.statusData[3], useX + 26 + 2 + 24,
					yy + 3 + Tools.FONT_ROW_SPACE + 4, common_number, 6, 7, Graphics.RIGHT
							| Graphics.TOP);
			Tools.drawNumberImage(g, roles.statusData[10], useX + 26 + 2 + 24
					+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4,
					common_number, 6, 7, Graphics.LEFT | Graphics.TOP);

			Tools.drawClipImg(g, D13, D13.getWidth(),
					D13.getHeight() / 10, 1, useX + 6 + layout[2]
							/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4, Graphics.HCENTER
							| Graphics.VCENTER, 0);
			g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, screenSizeW / 2
					+ 26 + 6 + 24
					+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4, Graphics.LEFT
					| Graphics.TOP);
			Tools.drawNumberImage(g, roles.statusData[5], screenSizeW / 2 + 26
					+ 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4, common_number,
					6, 7, Graphics.RIGHT | Graphics.TOP);
			Tools.drawNumberImage(g, roles.statusData[11], screenSizeW / 2 + 26
					+ 2 + 24 + 2 + 6 + 2,
					yy + 3 + Tools.FONT_ROW_SPACE + 4, common_number, 6, 7, Graphics.LEFT
							| Graphics.TOP);
			// 宠物
		} else if (studyType == 4) {

			// Rows start at pageIndex. The loop stops at the end of pets, so the last page can
			// hold fewer rows than countInPage.
			for (int i = 0; i < countInPage; i++) {

				if ((pageIndex + i) >= pets.length) {
					break;
				}
				Tools.drawFontWithShadow2(g, pets[pageIndex + i].petName,
						layout[0] + 5, yy + oneHigh * i, 0x90FEFB,
						0x083EAB, Graphics.LEFT | Graphics.TOP);
				if (D13 == null) {
					D13 = Pool.getImageFromPool("/pic/D13.gf");
				}
				if (D08 == null) {
					D08 = Pool.getImageFromPool("/pic/D08.gf");
				}

				if (D08 != null) {
					g.drawImage(D08, screenSizeW / 2 + 26 + 50, oneHigh
							* i + yy + Tools.FONT_ROW_SPACE / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[0],
						screenSizeW / 2 + 26 + 30, oneHigh * i + yy
								+ Tools.FONT_ROW_SPACE / 2, common_number, 6, 7,
						Graphics.HCENTER | Graphics.VCENTER);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 0, useX
								+ 10, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[1], useX
						+ 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number, 6,
						7, Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[2],
						useX + 26 + 2 + 24 + 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 1, useX + 6 + layout[2]
								/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0,
						screenSizeW / 2 + 26 + 2 + 24
								+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[4],
						screenSizeW / 2 + 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE
								+ 4 + i * oneHigh, common_number, 6, 7,
						Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[pageIndex + i].petStData[5],
						screenSizeW / 2 + 26 + 2 + 24
								+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);

			}
		}
		// The cursor is centred vertically in its row. The row is chooseIndex minus the first
		// index on the page.
		yy = yy + oneHigh / 2;
		if (arrow != null) {
			g.drawRegion(arrow, 0, 0, 15, 15, 0, orgX+layout[0] + 8 + shake, 
					yy+(chooseIndex - pageIndex) *oneHigh, Graphics.HCENTER|Graphics.VCENTER);
		}


	}

	/**
	 * Draws the column headers, the divider, the skill list, and a wrapped text block for the
	 * highlighted skill. The text block holds the note, the level needed for this studyType and
	 * the price.
	 */
	private void drawStudySkillNormal(Graphics g) {
		// One ColorfulText is reused and cleared each frame so text from earlier frames does not
		// pile up.
		if(colorText != null){
			colorText.clear();
		}else{
			colorText = new ColorfulText();
		}
		int startX = layout[0];
		int startY = Tools.FONT_ROW_SPACE + 5;
		int startY1 = layout[1] + layout[3];
		Tools.drawFontWithShadow(g, "名称", startX + 10, startY1 + 2, 0x8CFFFC,
				0x235384, 20);
		Tools.drawFontWithShadow(g, "价格", layout[0] + layout[2] * 3 / 4 + 10,
				startY1 + 2, 0xFFEB4E, 0x8A4C13, 24);

		g.setColor(0x222627);
		// The divider is a 3px dark band with a 1px light line through its middle.
		g.fillRect(startX + 4, startY1 + startY - 1, layout[2] - 8, 3);
		g.setColor(0xD8E3E5);
		g.fillRect(startX + 4, startY1 + startY, layout[2] - 8, 1);

		if (skillList != null && skillList.getListSize() > 0) {
			skillList.paint(g);
			int useY = startY1 + image1Height;
			String temp = "";
			int tempID = GameData.getSkillSite(skillList.getID(skillList
					.getIndex()));
			// 等级
			short[][] tmpShr2 = Skill.skillStudyNeed[tempID];
			int n = tmpShr2.length;
			// Only the first entry whose type matches studyType is used. If none matches, the
			// level part is left out and only the price follows the note.
			for (int i = 0; i < n; i++) {
				if (tmpShr2[i][0] == studyType) {
					temp = temp + "," + "等级:" + tmpShr2[i][1];
					break;
				}
			}
			// 价格
			temp = temp + ";" + "需金币:" + Skill.skillPrice[tempID] + "。";

			colorText.addText(Skill.skillNote[tempID] + temp, layout[2]-10, null, 0xD0FAF8);
			// The visible line count is image2Height / FONT_ROW_SPACE, for example 100 / 16 = 6
			// lines.
			colorText.setPos(startX + 4, useY, layout[2]-10, image2Height,
					image2Height/Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
			
		}
	}

	/**
	 * Draws one combined list where index 0 is the role and the pets follow. So list index k shows
	 * pets[k-1].
	 */
	private void drawChooseRole(Graphics g) {
		int useShow_h = image2Height;
		int useShow_y = layout[1] + layout[3];
		int orgY = 0;
		int orgX = 0;
		// 1,4代表自己和宠物个数
		int totalNum = 1 ;
		int useX = layout[0] + 8;
		int useY = 0 + layout[1] + layout[3];
		// The role plus every pet. With no pets the list holds only the role.
		if (pets != null) {
			totalNum += pets.length;
		}
		int oneHigh = Tools.FONT_ROW_SPACE * 2;
		useShowNum = (byte) ((useShow_h + orgY) / oneHigh);
		// 剩余高度平分到上下
		if ((useShow_h + orgY) % oneHigh != 0) {
			int oneH = (useShow_h + orgY) % oneHigh;
			useShow_y = useShow_y + oneH / 2 + orgY;
		} else {
			useShow_y = useShow_y + orgY;
		}
		int yy = useShow_y;
		int useNum = useShowNum;
		// The loop count is limited to the number of entries, so a short list never indexes past
		// the pets.
		if (totalNum < useShowNum) {
			useNum = totalNum;
		}
		if (totalNum > useShowNum) {
			MyTools.drawRollArrow(g, null, null, layout[0]
					+ layout[2] - 10, useShow_y, oneHigh * useShowNum,
					totalNum, useShowNum, useFyIndex);
		}
		for (int i = 0; i < useNum; i++) {
			// 如果是自己
			if (useFyIndex + i == 0) {
				Tools.drawFontWithShadow2(g, roles.name, layout[0] + 5, yy
						+ oneHigh * i, 0x90FEFB, 0x083EAB, Graphics.LEFT
						| Graphics.TOP);

				Tools.drawNumberImage(g, roles.statusData[0], screenSizeW / 2
						+ 26 + 30, oneHigh * i + yy + Tools.FONT_ROW_SPACE / 2,
						common_number, 6, 7, Graphics.HCENTER | Graphics.VCENTER);
				if (D08 == null) {
					D08 = Pool.getImageFromPool("/pic/D08.gf");
				}
				if (D08 != null) {
					g.drawImage(D08, screenSizeW / 2 + 26 + 50, oneHigh
							* i + yy + Tools.FONT_ROW_SPACE / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}

				if (D13 == null) {
					D13 = Pool.getImageFromPool("/pic/D13.gf");
				}
				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 0, useX
								+ 10, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.HCENTER | Graphics.VCENTER, 0);

				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);

				Tools.drawNumberImage(g, roles.statusData[3], useX + 26 + 2 + 24,
						yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number, 6, 7, Graphics.RIGHT
						| Graphics.TOP);
				Tools.drawNumberImage(g, roles.statusData[10], useX + 26 + 2 + 24
						+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
						* oneHigh, common_number, 6, 7, Graphics.LEFT
						| Graphics.TOP);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 1, useX + 6 + layout[2]
								/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, screenSizeW / 2
						+ 26 + 6 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, roles.statusData[5], screenSizeW / 2 + 26
						+ 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
						* oneHigh, common_number, 6, 7, Graphics.RIGHT
						| Graphics.TOP);
				Tools.drawNumberImage(g, roles.statusData[11], screenSizeW / 2
						+ 26 + 2 + 24 + 2
						+ 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number,
						6, 7, Graphics.LEFT | Graphics.TOP);
				// 如果是宠物
			} else {
				// Pets are shifted by one because index 0 of the combined list is the role.
				Tools.drawFontWithShadow2(g, pets[useFyIndex + i - 1].petName,
						layout[0] + 5, yy + oneHigh * i, 0x90FEFB, 0x083EAB,
						Graphics.LEFT | Graphics.TOP);
				if (D13 == null) {
					D13 = Pool.getImageFromPool("/pic/D13.gf");
				}
				if (D08 == null) {
					D08 = Pool.getImageFromPool("/pic/D08.gf");
				}

				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[0],
						screenSizeW / 2 + 26 + 30, oneHigh * i + yy
								+ Tools.FONT_ROW_SPACE / 2, common_number, 6, 7,
						Graphics.HCENTER | Graphics.VCENTER);
				if (D08 != null) {
					g.drawImage(D08, screenSizeW / 2 + 26 + 50, oneHigh
							* i + yy + Tools.FONT_ROW_SPACE / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 0, useX
								+ 10, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0, useX + 26 + 2 + 24
						+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[1], useX
						+ 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh, common_number, 6,
						7, Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[2],
						useX + 26 + 2 + 24 + 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);

				Tools.drawClipImg(g, D13, D13.getWidth(),
						D13.getHeight() / 10, 1, useX + 6 + layout[2]
								/ 2, yy + 6 + Tools.FONT_ROW_SPACE + 4 + i * oneHigh,
						Graphics.HCENTER | Graphics.VCENTER, 0);
				g.drawRegion(common_number, 10 * 6, 0, 6, 7, 0,
						screenSizeW / 2 + 26 + 2 + 24
								+ 2, yy + 3 + Tools.FONT_ROW_SPACE + 4 + i
								* oneHigh, Graphics.LEFT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[4],
						screenSizeW / 2 + 26 + 2 + 24, yy + 3 + Tools.FONT_ROW_SPACE
								+ 4 + i * oneHigh, common_number, 6, 7,
						Graphics.RIGHT | Graphics.TOP);
				Tools.drawNumberImage(g, pets[useFyIndex + i - 1].petStData[5],
						screenSizeW / 2 + 26 + 2 + 24
								+ 2 + 6 + 2, yy + 3 + Tools.FONT_ROW_SPACE + 4
								+ i * oneHigh, common_number, 6, 7,
						Graphics.LEFT | Graphics.TOP);
			}
		}
		yy = yy + oneHigh / 2;
		if (arrow != null) {
			// The cursor row is useIndex minus the first visible index useFyIndex.
			g.drawRegion(arrow, 0, 0, 15, 15, 0, orgX+layout[0] + 8 + shake, yy +
					(useIndex - useFyIndex) * oneHigh, Graphics.HCENTER|Graphics.VCENTER);
		}
	}

	
	
	static byte useFyIndex;
	static byte useIndex;
	static byte useShowNum;

	
	
	
}
