import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {
	public static byte opState;// 当前所处状态，2：加点界面
	public static byte petState;// 宠物当前所选中选项
	public static MySprite roles;// 主人物对象
	static Animate UIav;// ui动画
	static Animate roleShowAv;// 人物动画
	public static PetData[] pets;// 宠物数据

	Image D07;
	Image D13;
	Image D02;// 状态图标
	private String alertStr;// 提示用户信息
	Image D05;
	Image D09;
	Image D06;
	Image D11;
	Image arrow;// 选中菜单箭头

	Image common_number;// 数字图片
	Image number02;// 加点符号
	Image number03;
	Image number04;

	Image image1;// 系统菜单上半部分背景
	Image image2;// 系统菜单中间部分背景
	Image image3;// 系统菜单下半部分背景
	Image money;// 出售价格图标
	Image D08;
	Image D10;

	public PetListView petList;// 宠物属性列表
	int[] layout;// 菜单布局
	MenuView menuview;
	byte shake;
	public int ImageWid = 193;
	// 每一行图片，0 为未选中，1 为选中
	Image[] imgmenu = new Image[2];
	int image1Height = 0;
	int image2Height = 0;
	int image3Height = 0;
	// 背景宽度
	int image1Wid = 0;
	// 当前加点项及各项加点数
	int addIndex = 0;
	/**
	 * Pending points for attribute rows 1-4 of drawHeroInfo; addIndex picks the entry being
	 * edited.
	 */
	int[] addPoint = new int[4];
	/**
	 * Preview values for the five attribute rows, drawn only while opState is 2.
	 */
	int[] tempPoint = new int[5];

	int screenSizeW, screenSizeH;
	private int showTime;
	private boolean showAlert;

	private void drawHeroInfo(Graphics g) {
		drawSpriteAtt(g, roles.roleStutas);// 绘制状态列表
		int[][] para = new int[3][2];
		para[0][0] = roles.statusData[3];
		para[0][1] = roles.statusData[10];
		para[1][0] = roles.statusData[5];
		para[1][1] = roles.statusData[11];
		para[2][0] = roles.statusData[1];
		para[2][1] = roles.statusData[2];
		int[] para2 = new int[3];
		para2[0] = roles.statusData[12];
		para2[1] = roles.statusData[13];
		para2[2] = roles.statusData[14];
		int[] temp = new int[5];
		temp[0] = roles.statusData[16];
		temp[1] = roles.statusData[17];
		temp[2] = roles.statusData[18];
		temp[3] = roles.statusData[19];
		temp[4] = roles.statusData[20];
		// 绘制人物动画
		int x1 = layout[0] + 4;
		int y1 = layout[1] + layout[3] + 4;
		int w1 = (ImageWid >> 1) - 12;
		int h1 = image1Height - 26;
		drawHeroAv(g, x1 + 5, y1, w1, h1);
		int x = layout[0] + 8, h = image2Height / 6;
		int y = layout[1] + layout[3] + 90 + (h >> 1) + 3;
		// 绘制人物属性
		drawRoleAtt(g, x, y, h, para);
		drawRoleAtt2(g, x, y - 5 + h * 3, h, D05.getWidth(), para2);
		// 绘制属性加点
		x += (ImageWid >> 1) + 8;
		int h2 = image2Height / 5;
		int i;
		// Row 0 shows temp[0] with the D07 icon. Rows 1-4 show temp[1..4], plus the pending
		// addPoint[i-1] when it is above zero, so addPoint index = row - 1.
		for (i = 0; i < 5; i++) {
			if (i == 0) {
				// Anchor values follow MIDP Graphics: 16|4 and 20 are TOP|LEFT, 24 is TOP|RIGHT,
				// 17 is TOP|HCENTER, 3 is centred, 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT.
				g.drawImage(this.D07, x, y - 8 + h2 * i, 16 | 4);
				Tools.drawNumberImage(g, temp[i], x + D07.getWidth() * 3
						/ 2, y - 5 + h2 * i, this.number03, 6, 8, 16 | 4);
			} else {
				if (addPoint[i - 1] > 0) {
					Tools.drawNumberImage(g, addPoint[i - 1], layout[0] + layout[2] * 3
							/ 4, y + 4 + h2 * i, this.number04, 7, 7, 24);
				}
				Tools.drawClipImg(g, this.D13, D13.getWidth(),
						this.D13.getHeight() / 10, i + 5, x, y - 10
						+ h2 * i, 16 | 4, 0);
				Tools.drawNumberImage(g, temp[i], x, y + 4 + h2 * i,
						this.common_number, 6, 7, 16 | 4);// 绘制属性数字

			}
		}
		// In point-adding mode the marker, the two D11 halves and the pending count sit on row
		// addIndex + 1, matching the addPoint rows above. The halves move in opposite directions
		// with shake, so they pulse apart and together.
		if (opState == 2) {// 加点界面
			int addx = layout[0] + layout[2] * 3 / 4;
			g.drawImage(number02, addx, y + 4 + (addIndex + 1) * h2, 16 | 4);
			Tools.drawClipImg(g, D11, D11.getWidth() / 2,
					D11.getHeight(), 0, addx + 15 + shake, y + 4
					+ (addIndex + 1) * h2, 24, 0);
			Tools.drawNumberImage(g, addPoint[addIndex], addx + 15 + 10, y
					+ 4 + (addIndex + 1) * h2, this.number04, 7, 7, 17);
			Tools.drawClipImg(g, D11, D11.getWidth() / 2,
					D11.getHeight(), 1, addx + 15 + 20 - shake, y
					+ 4 + (addIndex + 1) * h2, 16 | 4, 0);
			x -= layout[2]/4;
			// Six preview rows follow the stat rows drawn by drawRoleAtt (rows 0-2) and
			// drawRoleAtt2 (rows 3-5). Row 2 never shows a preview, so rows 3-5 read
			// tempPoint[i-1] and the five tempPoint entries map onto rows 0, 1, 3, 4 and 5.
			for (i = 0; i < 6; i++) {
				if (i < 3) {
					if (i < 2) {
						if (tempPoint[i] > 0) {
							Tools.drawClipImg(g, this.number04, 7, 7, 10, x + 18, y
									- 8 + i * h, 16 | 4, 0);

							Tools.drawNumberImage(g, tempPoint[i], x + 30, y
									- 8 + i * h, this.number04, 7, 7, 16 | 4);

						}
					}
				} else {
					if (tempPoint[i-1] > 0) {
						Tools.drawClipImg(g, this.number04, 7, 7, 10, x + 10, y
								- 8 + i * h, 16 | 4, 0);

						Tools.drawNumberImage(g, tempPoint[i-1], x + 20, y
								- 8 + i * h, this.number04, 7, 7, 16 | 4);

					}
				}
			}
		}
	}

	// 绘制人物动画
	private void drawHeroAv(Graphics g, int x, int y, int w, int h) {
		// Clip to the portrait box so the animation cannot spill outside it, then restore the
		// full-screen clip before drawing the frame. The animation is anchored at the box's bottom
		// centre.
		g.setClip(x, y, w, h);
		MyTools.playOneAni(g, roleShowAv, (x + 3) + (w >> 1), y + h, true, 0);
		g.setClip(0, 0, screenSizeW, screenSizeH);
		for (int i = 0; i < 2; i++) {
			g.setColor(0x423151);
			g.fillRect(x, y + h, w, 16);
		}// 填充头像背景
		g.setColor(0x9d92a3);
		g.drawRoundRect(x, y, w, h + 16, 4, 4);
		g.setColor(0xd8ced9);
		g.drawRoundRect(x, y, w, h, 4, 4);
		g.setColor(0x232426);
		g.drawRoundRect(x - 1, y - 1, w + 2, h + 16 + 2, 4, 4);
		if (D09 != null) {
			// D09 holds 14-pixel rows, one per role; row id - 1 means id counts from 1. Without
			// D09 the role name is drawn instead.
			Tools.drawClipImg(g, D09, D09.getWidth(), 14, ((MySprite) roles).id - 1, x + 3,
					y + h + D09.getHeight() / 2 + 2, 36, 0);
		} else {
			Tools.drawFontWithShadow(g, roles.name, x + 3, y + h, 0xfffee9,
					0x0f52254e, 20);
		}
		Tools.drawNumberImage(g, roles.statusData[0], x + (w >> 1), y + h + 14,
				this.common_number, 6, 7, 36);
		g.drawImage(D08, x + w, y + h + 14, 40);
	}

	// 绘制状态图标
	private void drawStatue(Graphics g, int x, int y, byte[] btBatAttrib) {
		int wid = 20;
		if (D02 != null) {
			// D02 is a 2x2 grid of icons; each flag uses one quadrant. Because of anchor 3 the
			// icon is centred at (x, y), so adding a quarter of the full image size puts the count
			// on the icon's bottom-right corner. Only icons that are drawn advance x by 20, so
			// shown icons pack left with no gaps.
			if (btBatAttrib[0] > 0) {
				g.drawRegion(D02, D02.getWidth() / 2, D02
						.getHeight() / 2, D02.getWidth() / 2, D02
						.getHeight() / 2, 0, x, y, 3);
				Tools.drawNumberImage(g, btBatAttrib[0], x + D02.getWidth()
						/ 4, y + D02.getHeight() / 4, this.number03,
						6, 8, 3);
				x += wid;
			}
			if (btBatAttrib[1] > 0) {
				g.drawRegion(D02, D02.getWidth() / 2, 0, D02
						.getWidth() / 2, D02.getHeight() / 2, 0, x, y,
						3);
				Tools.drawNumberImage(g, btBatAttrib[1], x + D02.getWidth()
						/ 4, y + D02.getHeight() / 4, this.number03,
						6, 8, 3);
				x += wid;
			}
			if (btBatAttrib[2] > 0) {
				g.drawRegion(D02, 0, 0, D02.getWidth() / 2,
						D02.getHeight() / 2, 0, x, y, 3);
				Tools.drawNumberImage(g, btBatAttrib[2], x + D02.getWidth()
						/ 4, y + D02.getHeight() / 4, this.number03,
						6, 8, 3);
				x += wid;
			}
			if (btBatAttrib[3] > 0) {
				g.drawRegion(D02, 0, D02.getHeight() / 2,
						D02.getWidth() / 2,
						D02.getHeight() / 2, 0, x, y, 3);
				Tools.drawNumberImage(g, btBatAttrib[3],
						x + D02.getWidth() / 4, y
						+ D02.getHeight() / 4,
						this.number03, 6, 8, 3);
			}
		}
	}

	// 绘制状态列表
	private void drawSpriteAtt(Graphics g, byte[] byArr) {
		int widTemp = 90;
		MyTools.playOneAni(g, UIav, (layout[0] + ImageWid - 3)
				- (ImageWid >> 2), layout[1] - 3 + layout[3]
						+ 45, true, 0);// 绘制UI动画
		if (byArr[0] > 0) {
			// common_number is a strip of 6x7 glyphs. The regions at 66 and 72 (glyphs 11 and 12)
			// are placed on either side of each value.
			g.drawRegion(common_number, 66, 0, 6, 7, 0, layout[0]
					+ ImageWid * 2 / 3 - 13, layout[1] + layout[3] + 60 - 2, 3);
			Tools.drawNumberImage(g, byArr[0], layout[0] + (ImageWid * 2 / 3)
					- 4, layout[1] + layout[3] + 60 - 2, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 2 / 3) + 3, layout[1] + layout[3] + 60 - 2, 3);
		}
		if (byArr[1] > 0) {
			g.drawRegion(common_number, 66, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 3 / 4) - 6, layout[1] + layout[3] + 30 - 2,
					3);
			Tools.drawNumberImage(g, byArr[1], layout[0] + (ImageWid * 3 / 4)
					+ 2, layout[1] + layout[3] + 30 - 3, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 3 / 4) + 10, layout[1] + layout[3] + 30 - 2,
					3);
		}

		if (byArr[3] > 0) {
			g.drawRegion(common_number, 66, 0, 6, 7, 0, layout[0]
					+ (ImageWid * 3 / 4) - 6, layout[1] + layout[3] + widTemp
					- 3 - 2, 3);
			Tools
			.drawNumberImage(g, byArr[3], layout[0]
			                               + (ImageWid * 3 / 4) + 2, layout[1] + layout[3]
			                               + widTemp - 5, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, layout[0]
			                               + (ImageWid * 3 / 4) + 10, layout[1] + layout[3]
			                                                              + widTemp - 3 - 2, 3);
		}
		if (byArr[2] > 0) {
			g.drawRegion(common_number, 66, 0, 6, 7, 0, (layout[0] + ImageWid
					- (ImageWid >> 4)) - 8, layout[1] + layout[3] + 60 - 2, 3);
			Tools.drawNumberImage(g, byArr[2], (layout[0] + ImageWid)
					- (ImageWid >> 4), menuview.getPosition()[1] + layout[3]
					                                                      + 60 - 2, this.common_number, 6, 7, 3);
			g.drawRegion(common_number, 72, 0, 6, 7, 0, (layout[0] + ImageWid)
					- (ImageWid >> 4) + 8, layout[1] + layout[3] + 60 - 2, 3);
		}
	}

	// 绘制背景
	private void drawSystemMenuBg(Graphics g, int[] temp) {
		int x = temp[0] + 1, y = (temp[1])
		+ (temp[3]);
		// y grows only when a part exists, so a missing top or middle image pulls the next part
		// up. image3 is always drawn.
		if (image1 != null) {
			g.drawImage(image1, x, temp[1] + temp[3], 16 | 4);
			y += image1Height;
		}// 绘制系统菜单上半部分背景
		if (image2 != null) {
			g.drawImage(image2, x, y, 16 | 4);
			y += image2Height;
		}// 绘制系统菜单中间部分背景
		g.drawImage(image3, x, y, 16 | 4);// 绘制系统菜单下半部分背景
	}

	// 绘制两个数字及其间的分隔符
	private void drawNumber(Graphics g, int value1, int value2, int x, int y) {
		// The glyph at 60 is centred on x. value1 ends 3 pixels to the left and value2 starts 3
		// pixels to the right, so both numbers hug the separator.
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x, y, 17);
		Tools.drawNumberImage(g, value1, x - 3, y, this.common_number, 6, 7, 24);
		Tools.drawNumberImage(g, value2, x + 3, y, this.common_number, 6, 7, 16 | 4);
	}

	private void drawRect(Graphics g, int x, int y, int wid, int inColor,
			int outColor, int heigh) {
		g.setColor(inColor);
		g.drawRect(x - 1, y - 1, wid + 2, heigh + 2);
		g.setColor(outColor);
		g.drawRoundRect(x - 2, y - 2, wid + 3, heigh + 3, 4,
				4);
	}

	int id = 0;

	/**
	 * Picks which D06 row drawBackGround uses for the variable soft-key label.
	 */
	public void setLeftButton(int id) {
		this.id = id;
	}

	// 主要是画出菜单背景图片
	private void drawBackGround(Graphics g) {
		int[] temp = menuview.getPosition();
		drawSystemMenuBg(g, temp);
		int x = temp[0] + 3, y = (temp[1]) + (temp[3]);
		// A two-tone line is drawn at each joint between background parts. It follows the same y
		// stepping as drawSystemMenuBg so the lines fall on the seams.
		if (image1 != null) {
			y += image1Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, y - 1, image1Wid - 2, 2);
			g.setColor(0xd6e4e4);
			g.fillRect(temp[0] + 3, y, image1Wid - 4, 1);
		}
		if (image2 != null) {
			y += image2Height;
			g.setColor(0x232426);
			g.fillRect(temp[0] + 2, y - 1, image1Wid - 2, 2);
			g.setColor(0xd6e4e4);
			g.fillRect(temp[0] + 3, y, image1Wid - 4, 1);
		}
		int h = y + image3Height;
		g.setColor(0x2e3235);
		g.drawRoundRect(temp[0] + 1, temp[1], image1Wid, h - temp[1], 4,
				4);
		g.setColor(0xbcc6c5);
		g.drawRoundRect(temp[0] + 2, temp[1], image1Wid - 2, h - temp[1] - 1, 4, 4);
		y = h;
		// 这两种机型左右按钮位置互换
		if (Config.model.equals("E2") || Config.model.equals("V8")) {
			// D06 has three rows. Row this.id is the variable soft-key label and row 1 is the
			// fixed one, so setLeftButton values must stay within 0-2.
			Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3,
					1, x + 6 + (D06.getWidth() >> 1), y - (image3Height >> 1),
					3, 0);
			Tools
			.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, this.id,
					x + 6 + (D06.getWidth() >> 1) + image1Wid - D06.getWidth() - 14, y
					- (image3Height >> 1), 3, 0);
		} else {
			Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3,
					this.id, x + 6 + (D06.getWidth() >> 1), y - (image3Height >> 1),
					3, 0);
			Tools.drawClipImg(g, D06, D06.getWidth(), D06.getHeight() / 3, 1, x
					+ 6 + (D06.getWidth() >> 1) + image1Wid - D06.getWidth() - 14, y
					- (image3Height >> 1), 3, 0);
		}
		g.drawImage(this.D10, D06.getWidth() * 2 + x, y - (image3Height >> 1), 3);
		Tools.drawNumberImage(g, GameData.money, x + D06.getWidth() * 3, y
				- (image3Height >> 1), this.number03, 6, 8, 3);
		menuview.paint(g);
	}

	// 出售物品和丢弃物品
	private void drawThrowAndSell(Graphics g, boolean isSell, int totle,
			int price, int num) {
		int showW = 140, showH = 56, showY = screenSizeH / 3, showX = (screenSizeW - showW) / 2;
		g.setColor(0x151513);
		g.fillRoundRect(showX - 2, showY - 2, showW + 3, showH + 3, 8, 8);
		g.setColor(0xf4f3e1);
		g.drawRoundRect(showX, showY, showW, showH, 8, 8);
		g.setColor(0x66474d);
		g.fillRect(showX + 2, showY + 2, showW - 3, showH - 3);
		Tools.drawFontWithShadow(g, "数目:", showX + 10, showY + 8, 0x26ded4, 0x064884, 20);
		// D11 is loaded lazily from the pool the first time this dialog is shown.
		if (D11 == null) {
			D11 = Pool.getImageFromPool("/pic/D11.gf");
		}
		if (D11 != null) {
			// 绘制选中模式
			g.drawRegion(D11, 0, 0, D11.getWidth() / 2,
					D11.getHeight(), 0, (showX + 10)
					+ Tools.myFont.stringWidth("数目:") + 10 - shake,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, 3);
			g
			.drawRegion(common_number, 60, 0, 6, 7, 0, 10
					+ (showX + 10) + Tools.myFont.stringWidth("数目:") + 25,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, 3);
			Tools.drawNumberImage(g, num,
					(showX + 10) + Tools.myFont.stringWidth("数目:") + 10+15 - 3,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, this.common_number,
					6, 7, 3);
			Tools.drawNumberImage(g, totle,
					(showX + 10) + Tools.myFont.stringWidth("数目:") + 10 + 25 + 12,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, this.common_number,
					6, 7, 3);
			g.drawRegion(D11, D11.getWidth() / 2, 0,
					D11.getWidth() / 2, D11.getHeight(),
					0, (showX + 10)
					+ Tools.myFont.stringWidth("数目:") + 60 + shake,
					(showY + 8) + Tools.FONT_ROW_SPACE / 2, 3);
		}
		// 绘制出售价格
		if (isSell) {
			if (money != null) {
				g.drawImage(money, showX +16, (showY + 8)+ Tools.FONT_ROW_SPACE+6, 16 | 4);
			}
			// Sell price is unit price times count, for example 25 * 4 = 100.
			int sum =price*num;
			Tools.drawNumberImage(g, sum, screenSizeW / 2, (showY + 8) + Tools.FONT_ROW_SPACE+6+(money.getHeight()/2),
					this.common_number, 6, 7, 3);

		}
	}

	// 绘制选项菜单
	private void drawFlickFram(Graphics g, int[] showList, int index, int x,
			int y, int w, int h, int inColor) {
		g.setColor(0x151513);
		// The box is always centred on the screen width. The x argument only positions the menu
		// rows.
		g.fillRoundRect((screenSizeW - w) / 2 - 1, y - 1, w + 3, h + 3, 8, 8);
		g.setColor(0xf4f3e1);
		g.drawRoundRect((screenSizeW - w) / 2, y, w, h, 8, 8);
		g.setColor(inColor);
		g.fillRect((screenSizeW - w) / 2 + 2, y + 2, w - 3, h - 3);
		for (int i = 0; i < showList.length; i++) {
			if (i == index) {
				if (this.imgmenu[1] != null) {
					// Menu images are vertical strips of 17 equal rows. showList[i] picks the row
					// and each row is 17 pixels below the previous one. Without an image, the
					// strmenu text is drawn in the same colours.
					Tools.drawClipImg(g, imgmenu[1], imgmenu[1].getWidth(),
							imgmenu[1].getHeight() / 17, showList[i], x, y + 5
							+ i * 17, 17, 0);
				} else {
					Tools.drawFontWithShadow(g, strmenu[showList[i]], x + 3, i
							* 17 + (y + 1), 0xb88981, 0xffffff, 17);
				}
				// 绘制选中箭头
				if (arrow != null) {
					Image image = arrow;
					int x1 = (screenSizeW - w) / 2;
					g.drawRegion(image, 0, 0, 15, 15, 0, x1 + shake, i * 17
							+ (y + 5 + 6), 3);
				}
			} else {
				if (this.imgmenu[0] != null) {
					Tools.drawClipImg(g, imgmenu[0], imgmenu[0].getWidth(),
							imgmenu[0].getHeight() / 17, showList[i], x, y + 5
							+ i * 17, 17, 0);
				} else {
					Tools.drawFontWithShadow(g, strmenu[showList[i]], x + 3, i
							* 17 + (y + 1), 0x8dfffb, 0x245283, 17);
				}
			}
		}
	}

	@Override
	public void chargeResult(int result, String info) {
		// A result of 0 renames the selected pet to info. The name is set before initPetInfo so
		// the rebuilt info shows it, and petState 0 returns to the first option.
		if (result == 0) {
			pets[this.petList.getSelectedIndex()].petName = info;
			this.initPetInfo();
			petState = 0;
		}
	}

	@Override
	public void saveBuyInfo(String s) {
	}

	/**
	 * time is counted in calls to drawShowAlert, one per paint.
	 */
	public void showAlert(String alert, int time) {
		alertStr = alert;
		showTime = time;
		showAlert = true;
	}

	private void drawShowAlert(Graphics g) {
		g.translate(0, 0);
		if (showAlert) {
			if (showTime > 0) {
				if (alertStr != null && !alertStr.equals("")) {
					// Lines wrap to screen width minus 32, and the box grows by one row space per
					// line plus 10. The text block is centred vertically on the screen.
					String[] tmpStr = Tools.splitStringByWidth(alertStr,
							screenSizeW - 32);
					int x = 12, y = (screenSizeH / 2)
							- ((tmpStr.length * Tools.FONT_ROW_SPACE) / 2) - 5, w = (screenSizeW - 24), h = (tmpStr.length
									* Tools.FONT_ROW_SPACE + 10);
					g.setColor(0x151513);
					g.fillRoundRect(11, y - 1, w + 3, h + 3, 8, 8);
					g.setColor(0xf4f3e1);
					g.drawRoundRect(x, y, w, h, 8, 8);
					g.setColor(0x67464d);
					g.fillRect(14, y + 2, w - 3, h - 3);
					for (int i = 0; i < tmpStr.length; i++) {
						g.setColor(0xffffff);
						g.drawString(tmpStr[i], (screenSizeW / 2),
								(screenSizeH / 2)
								- ((tmpStr.length * Tools.FONT_ROW_SPACE) / 2)
								+ (Tools.FONT_ROW_SPACE) * i, 17);
					}
				}
				// The count goes down even when the text is empty. Once it reaches zero the alert
				// is cleared on the next call.
				showTime--;
			} else {
				alertStr = null;
				showAlert = false;
			}
		}
	}
}
