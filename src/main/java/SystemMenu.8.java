import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {

	public static byte opState;
	public static byte equipState;
	public static MySprite roles;
	public static byte equitAddState = 0;
	public static int dimandIndex = 0;
	public static int dimandPageIndx = 0;
	public static int dimandShowNum = 0;
	public static int dimandCh = 0;
	public static short[][] dimand;
	Image taoz;
	Image number05;
	Image number04;
	public int ImageWid = 193;
	int image1Height = 0;
	int image2Height = 0;
	ColorfulText colorText;
	int[] layout;
	int screenSizeW;
	int screenSizeH;
	byte shake;
	static byte equipIndex;
	static byte equipSideIndex;
	static byte equipFyIndex;
	static short equipChangIndex;
	static boolean isForg;
	static long startTime;
	static int taoTolte;
	static short[] taozArr;
	static short equipShowRow = 6;
	static short equipShowLine = 2;
	static int[] equitShowMenu = { 10, 9, 12, 11 };
	static String[] equipShowlist;

	/**
	 * Draws the equipment screen in one of three modes. equipState 0 shows the worn slots, 1 and 2
	 * show bag items for the chosen slot (2 adds a side menu), and 3 shows gem inlaying.
	 */
	private void drawEquipInfo(Graphics g) {
		// The same ColorfulText is reused every frame. Clearing it stops the text added on earlier
		// frames from piling up.
		if (colorText != null) {
			colorText.clear();
		} else {
			colorText = new ColorfulText();
		}
		int x = layout[0];
		int y = layout[1] + layout[3];
		int h = image1Height / 5;
		if (equipState != 3) {
			drawEquipRoles(g, (x + 6), y + 4, image1Height - 10, (ImageWid / 2) - 10);
			drawSuitInfo(g, x, (y + image1Height), 26);
			drawRoleAtt(g, (x + (ImageWid / 2) + 15), y, h);
			int offAtk = 0, offDef = 0, offMove = 0;
			int offHPMax = 0;
			int offMPMax = 0;
			if (equipState == 0) {
				// Indexes 0 to 5 are the six worn slots. Indexes 6 and above point into taozArr at
				// equipIndex - 6.
				if (equipIndex < 6) {
					if (roles.equip[equipIndex] != null) {
						offAtk = roles.equip[equipIndex].getWeaponAttack();
						offMPMax = roles.equip[equipIndex].getWeaponMpMax();
						offDef = roles.equip[equipIndex].getWeaponDefence();
						offMove = roles.equip[equipIndex].getWeaponBodyMove();
						offHPMax = roles.equip[equipIndex].getWeaponHpMax();
					}
				}
				x = layout[0];
				y = layout[1] + layout[3];
				h = image1Height / 5;
				// 显示装备栏
				x = x + 6;
				y = y + 2;
				h = image1Height - 6;
				int wid = (ImageWid / 2) - 10;
				int itemh = (h) / 3;
				int itemw = (wid) / 3;
				// Slots 0 to 2 are in the left column and 3 to 5 are in the right column at x + 2
				// * itemw. Each row is one third of the panel height.
				if (opState == 5) {
					if (equipIndex < 3) {
						if (arrow != null) {
							g.drawRegion(arrow, 0, 0, 15, 15, 0, x + shake, itemh / 2 + y + itemh * (equipIndex), 3);
						}
					} else if (equipIndex < 6) {
						if (arrow != null) {
							g.drawRegion(arrow, 0, 0, 15, 15, 0, shake + x + itemw * 2,
									itemh / 2 + y + itemh * (equipIndex - 3), 3);
						}
					} else {
						if (arrow != null) {
							g.drawRegion(arrow, 0, 0, 15, 15, 0, shake + x + taoz.getWidth() + (equipIndex - 6) * 22,
									y - 6 + image1Height + 20, 3);
						}
					}
				}
				if (equipIndex < 6) {// 显示装备文字说明栏
					if (roles.equip[equipIndex] != null) {
						int arraySide = GameData.getEquipSite(roles.equip[equipIndex].id);
						Tools.drawFontWithShadow2(g, Equip.equipLib[arraySide], x, image1Height + y + 20 + 6, 13695224,
								1196460, 20);
						colorText.addText(Equip.getEquipInfo(roles.equip[equipIndex]), layout[2] - 10, null, 0xFFFFFF);
						colorText.addText(Equip.equipNote[arraySide], ImageWid - 10, null, 0xFFFFFF);
					} else {
						// The order must match the slot indexes 0 to 5: weapon, hat, clothes,
						// shoes, necklace, ring.
						String[] partInfo = { "武器", "帽子", "衣服", "鞋子", "项链", "戒指" };
						colorText.addText(partInfo[equipIndex] + "部位", ImageWid - 10, null, 0xFFFFFF);
					}
				} else {
					// Returning here also skips the stat offset column below.
					if (taozArr == null) {
						return;
					}
					String taoStr = null;
					Tools.drawFontWithShadow2(g, Equip.equipLib[GameData.getEquipSite(taozArr[equipIndex - 6])], x,
							(image1Height + y + 20 + 6), 13695224, 1196460, 20);
					int taiColor = 0xFFFFFF;
					// Each suit bonus line is highlighted once the set count reaches 2, 4 and then
					// 6 pieces.
					if (taoTolte >= 2) {
						taiColor = 15925024;
					}
					if (((MySprite) roles).id == 1) {
						taoStr = "防御+300 (二件)";
					} else if (((MySprite) roles).id == 2) {
						taoStr = "生命+500 (二件)";
					}
					colorText.addText(taoStr, ImageWid - 10, null, taiColor);
					if (taoTolte >= 4) {
						taiColor = 15925024;
					} else {
						taiColor = 0xFFFFFF;
					}
					if (((MySprite) roles).id == 1) {
						taoStr = "气力+400 (四件)";
					} else if (((MySprite) roles).id == 2) {
						taoStr = "敏捷+300 (四件)";
					}
					colorText.addText(taoStr, ImageWid - 10, null, taiColor);
					if (taoTolte >= 6) {
						taiColor = 15925024;
					} else {
						taiColor = 0xFFFFFF;
					}
					if (((MySprite) roles).id == 1) {
						taoStr = "生命+600 (六件)";
					} else if (((MySprite) roles).id == 2) {
						taoStr = "攻击+500 (六件)";
					}
					colorText.addText(taoStr, ImageWid - 10, null, taiColor);
				}
				y = (image1Height + y + 40) + 4;
				// The number of visible text rows is the panel height minus 44, divided by the row
				// height.
				colorText.setPos(x, y, ImageWid - 10, image2Height - 40 - 4,
						(image2Height - 40 - 4) / Tools.FONT_ROW_SPACE);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
			} else if (equipState == 1 || equipState == 2) {
				// The bound is checked on equipIndexInBag but realEquipInBag is then indexed, so
				// the two arrays must stay parallel for each slot. The offsets are the candidate's
				// stats minus the worn item's, or the full values when the slot is empty.
				if (GameData.equipIndexInBag[equipIndex] != null
						&& equipChangIndex < GameData.equipIndexInBag[equipIndex].length) {
					if (roles.equip[equipIndex] != null) {
						offAtk = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponAttack()
								- roles.equip[equipIndex].getWeaponAttack();
						offDef = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponDefence()
								- roles.equip[equipIndex].getWeaponDefence();
						offMove = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponBodyMove()
								- roles.equip[equipIndex].getWeaponBodyMove();
						offHPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponHpMax()
								- roles.equip[equipIndex].getWeaponHpMax();
						offMPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponMpMax()
								- roles.equip[equipIndex].getWeaponMpMax();
					} else {

						offAtk = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponAttack();
						offDef = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponDefence();
						offMove = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponBodyMove();
						offHPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponHpMax();
						offMPMax = GameData.realEquipInBag[equipIndex][equipChangIndex].getWeaponMpMax();
					}

				} else {
					// With no candidate, the preview shows the loss from removing the worn item as
					// negative offsets.
					if (roles.equip[equipIndex] != null) {
						offAtk = -roles.equip[equipIndex].getWeaponAttack();
						offDef = -roles.equip[equipIndex].getWeaponDefence();
						offMove = -roles.equip[equipIndex].getWeaponBodyMove();
						offHPMax = -roles.equip[equipIndex].getWeaponHpMax();
						offMPMax = -roles.equip[equipIndex].getWeaponMpMax();

					}
				}
				int equipShowSpace = 26;
				int equipShowX = layout[0] + equipShowSpace;
				y = y + (image1Height + 30);
				int textH = image2Height - 30 - equipShowLine * (equipShowSpace);
				if (this.partInfo != null) {
					// The image is cut into six equal frames, chosen by the slot index.
					Tools.drawClipImg(g, this.partInfo, this.partInfo.getWidth() / 6, this.partInfo.getHeight(),
							equipIndex, layout[0] + 4, y + 4, 20, 0);
				}
				for (int i = 0; i < equipShowLine; i++) {
					for (int j = 0; j < equipShowRow; j++) {
						drawOutLine(g, equipShowX + j * equipShowSpace, y + i * equipShowSpace, 15589356, 6963805);
						if (GameData.equipIndexInBag[equipIndex] != null
								&& equipFyIndex * equipShowRow + i * equipShowRow + j < GameData.equipIndexInBag[equipIndex].length) {
							int arrayPos = GameData.getEquipSite(GameData.equipIndexInBag[equipIndex][equipFyIndex
									* equipShowRow + i * equipShowRow + j]);
							if (Equip.equipImg[arrayPos] != null) {
								g.drawImage(Equip.equipImg[arrayPos], equipShowX + 11 + equipShowSpace * j,
										y + 11 + i * equipShowSpace, 3);
							}
						}

					}
				}
				if (GameData.realEquipInBag[equipIndex] != null
						&& equipChangIndex < GameData.realEquipInBag[equipIndex].length) {
					int arraySide = GameData.getEquipSite(GameData.realEquipInBag[equipIndex][equipChangIndex].id);

					Tools.drawFontWithShadow(g, Equip.equipLib[arraySide], layout[0] + 4, (y + (equipShowLine)*equipShowSpace) , 13695224, 1130666, 20);
					colorText.addText(Equip.getEquipInfo(GameData.realEquipInBag[equipIndex][equipChangIndex]),
							layout[2] - 12 - Tools.myFont.stringWidth(Equip.equipLib[arraySide]), null, 13761017);
					colorText.addText(Equip.equipNote[arraySide],
							layout[2] - 12 - Tools.myFont.stringWidth(Equip.equipLib[arraySide]), null, 13761017);
					colorText.setPos(layout[0] + 4 + Tools.myFont.stringWidth(Equip.equipLib[arraySide]),
							(y + (equipShowLine)*equipShowSpace),
							layout[2] - 12 - Tools.myFont.stringWidth(Equip.equipLib[arraySide]), textH,
							textH / Tools.FONT_ROW_SPACE);
					colorText.drawColorTextNew(g, colorText, 1, true, false);
				}
				// The total row count passed here is MyConfig.goodsMaxNum / equipShowRow, with
				// equipShowLine rows visible.
				MyTools.drawRollArrow(g, null, null, (equipShowRow - 1) * equipShowSpace + equipShowX + 22 + 5, y,(equipShowLine - 1) * equipShowSpace + 22, MyConfig.goodsMaxNum / equipShowRow,
						(equipShowLine), equipFyIndex);
				if (equipState == 1) {
					// This reverses the grid index. For example, equipChangIndex 14 with
					// equipFyIndex 1 gives column 2 and row 1. Scrolling must keep the row within
					// 0 to equipShowLine - 1, or the arrow is drawn off the grid.
					short offx = (short) (equipChangIndex % equipShowRow);
					short offy = (short) (equipChangIndex / equipShowRow - equipFyIndex);
					if (arrow != null) {
						g.drawRegion(arrow, 0, 0, 15, 15, 0, offx * equipShowSpace + equipShowX + shake,
								y + 11 + offy * equipShowSpace, 3);
					}
				} else if (equipState == 2) {
					int w = 18;
					short insideW = (short) (Tools.myFont.stringWidth("佳佳") + 10);
					// The height is one 18 px row per menu entry plus 2 px between list entries.
					// For example, 4 entries give 4 * 18 + 3 * 2 = 78.
					short insideH = (short) (equitShowMenu.length * w + (equipShowlist.length - 1) * 2);
					short insideY = (short) ((screenSizeH - insideH) / 2 + Tools.FONT_ROW_SPACE * 2);
					drawFlickFram(g, equitShowMenu, equipSideIndex, screenSizeW / 2, insideY, insideW,
							insideH, 6768205);
				}
			}
			// The stat offsets are drawn in the order HP, MP, attack, defence, move, each h apart.
			// Gains use number04 and losses use number05 showing the absolute value. Zero draws
			// nothing.
			x = layout[0] + (ImageWid * 3) / 4 + 15;
			h = image1Height / 5;
			y = layout[1] + layout[3] + h / 2;
			x += 0;
			if (offHPMax > 0) {
				// Frame 10 of the 11-frame digit strip is drawn 14 px to the left of the digits.
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offHPMax, x + 14, y, number04, number04.getWidth() / 11,
						number04.getHeight(), 3);
			} else if (offHPMax < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offHPMax), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offMPMax > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offMPMax, x + 14, y, number04, number04.getWidth() / 11,
						number04.getHeight(), 3);
			} else if (offMPMax < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offMPMax), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offAtk > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offAtk, x + 14, y, number04, number04.getWidth() / 11, number04.getHeight(),
						3);
			} else if (offAtk < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offAtk), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offDef > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offDef, x + 14, y, number04, number04.getWidth() / 11, number04.getHeight(),
						3);
			} else if (offDef < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offDef), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
			y += h;
			if (offMove > 0) {
				if (this.number04 != null)
					Tools.drawClipImg(g, number04, number04.getWidth() / 11, number04.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, offMove, x + 14, y, number04, number04.getWidth() / 11,
						number04.getHeight(), 3);
			} else if (offMove < 0) {
				if (this.number05 != null)
					Tools.drawClipImg(g, number05, number05.getWidth() / 11, number05.getHeight(), 10, x, y, 3,
							0);
				Tools.drawNumberImage(g, Math.abs(offMove), x + 14, y, number05, number05.getWidth() / 11,
						number05.getHeight(), 3);
			}
		} else {
			// 镶嵌信息
			int xqianX = layout[0] + 10;
			int xqianY = layout[1] + layout[3] + 5;
			int mx = layout[0];
			int my = image1Height + xqianY + Tools.FONT_ROW_SPACE;
			int mItemHeight = Tools.FONT_ROW_SPACE + 5;
			int listEnd = my + Tools.FONT_ROW_SPACE * (dimandShowNum + 1);
			int xqianShowH = Tools.FONT_ROW_SPACE;
			Tools.drawFontWithShadow(g, "装备 ", xqianX, xqianY, 9240572, 2315140, 20);
			Tools.drawFontWithShadow(g, "宝石 ", xqianX, (xqianY + 5) + 20, 16711585, 10570787, 20);
			drawOutLine(g, layout[0] + layout[2] / 4, xqianY, 15589356, 6963805);
			drawOutLine(g, layout[0] + layout[2] / 4, (xqianY + 5) + 20, 15589356, 6963805);
			// In inlay mode, equipChangIndex must be a valid index into equipIndexInBag for the
			// current slot.
			int arrayPos = GameData.getEquipSite(GameData.equipIndexInBag[equipIndex][equipChangIndex]);
			if (Equip.equipImg[arrayPos] != null) {
				g.drawImage(Equip.equipImg[arrayPos], layout[0] + layout[2] / 4 + 10, xqianY + 10, 3);
				Tools.drawFontWithShadow(g, Equip.equipLib[arrayPos], layout[0] + layout[2] / 2, xqianY, 16311264,
						5899082, 20);
			}
			// dimandCh is 0 when no gem is chosen. Any positive value is an item id.
			if (dimandCh > 0) {
				g.drawImage(GameData.itemImg[GameData.getItemSite(dimandCh)], layout[0] + layout[2] / 4 + 10,
						(xqianY + 5) + 30, 3);
				Tools.drawFontWithShadow(g, GameData.itemLib[GameData.getItemSite(dimandCh)],
						layout[0] + layout[2] / 2, (xqianY + 5) + 20, 16311264, 5899082, 20);
			}
			int mNumVisible = dimandShowNum;
			// The visible rows are capped at dimand.length. Rows past the end are also skipped
			// inside the loop.
			if (dimand != null) {
				if (dimand.length < dimandShowNum) {
					mNumVisible = dimand.length;
				}
				if (dimand.length > dimandShowNum) {

				}
				int listW = layout[2];
				Tools.drawFontWithShadow(g, "宝石素材", mx + 40, my - Tools.FONT_ROW_SPACE, 16640843, 8997145, 17);
				Tools.drawFontWithShadow(g, "数量", layout[2] - 40 + mx, my - Tools.FONT_ROW_SPACE, 16640843, 8997145,
						17);
				for (int visibleIndex = 0; visibleIndex < mNumVisible; visibleIndex++) {
					drawOutLine(g, mx + 20,
							mItemHeight * visibleIndex + my, 15589356, 6963805);
					if (dimandPageIndx + visibleIndex < dimand.length) {
						int itemSite = GameData.getItemSite(dimand[dimandPageIndx + visibleIndex][0]);
						g.drawImage(GameData.itemImg[itemSite], mx + 30, (my + 10) + mItemHeight * visibleIndex, 3);
						if (dimandPageIndx + visibleIndex == dimandIndex) {
							if (arrow != null) {
								g.drawRegion(arrow, 0, 0, 15, 15, 0, mx + 10 + shake,
										my + 10 + mItemHeight * visibleIndex, 3);
							}
							Tools.drawFontWithShadow(g, GameData.itemLib[itemSite], screenSizeW >> 1,
									my + mItemHeight * visibleIndex, 16773120, 15867651, 17);
							colorText.addText(GameData.itemLib[itemSite], layout[2] - 8, null, 14291704);
							colorText.addText(GameData.itemNote[itemSite], layout[2] - 8, null, 0xffffff);
						} else
							Tools.drawFontWithShadow(g, GameData.itemLib[itemSite], screenSizeW >> 1,
									my + mItemHeight * visibleIndex, 16311264, 5899082, 17);
						// Each dimand row holds the item id at [0] and the count at [1].
						Tools.drawFontWithShadow(g, "" + (int) dimand[(dimandPageIndx + visibleIndex)][1],
								layout[2] + mx - 40, (my + 10) + mItemHeight * visibleIndex, 16640843, 8997145, 3);
					}
				}
				// The scroll arrow is drawn only when the list has more gems than dimandShowNum.
				if (dimand.length > dimandShowNum) {
					MyTools.drawRollArrow(g, null, null, layout[0] + layout[2] - 20, (my - 10) + (mItemHeight >> 1),
							dimandShowNum * Tools.FONT_ROW_SPACE, dimand.length, dimandShowNum, dimandPageIndx);
				}
			} else {
				g.setColor(0xFFFFFF);
				g.drawString("无可供选择宝石", Config.screenSize[0] >> 1, my + (mItemHeight >> 1), 17);
			}
			String des = "上下方向图标移动选择宝石,触摸O键进行镶嵌,X键取消";
			colorText.addText(des, layout[2], null, 0xFFFFFF);
			colorText.setPos(layout[0] + 4, layout[1] + layout[3] + image1Height + image2Height - 30, layout[2] - 8,
					xqianShowH - 4, 1);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
			// The inlay only runs once a full 1000 ms has passed since startTime. Setting
			// equitAddState to 1 stops it from running again and shows the success alert.
			if (isForg && equitAddState == 0) {
				long tmpTime = System.currentTimeMillis();
				if ((tmpTime - startTime) >= 1000) {
					isForg = false;
					// One gem is taken first. dimandCh must stay set until after xianQianEquip,
					// because that call still looks up itemXuxin by dimandCh. Clearing it
					// afterwards marks that no gem is chosen.
					GameData.removeItem(dimandCh, 1);
					Equip.xianQianEquip(GameData.realEquipInBag[equipIndex][equipChangIndex],
							GameData.itemXuxin[GameData.getItemSite(dimandCh)]);
					dimandCh = 0;
					equitAddState = 1;
				}
			}
			if (equitAddState == 1) {
				MyTools.drawShowAlert(g, "恭喜您,装备镶嵌成功", null, this.ok_no, screenSizeW, screenSizeH);
			}
		}
	}

	/** 角色属性显示器 */
	private void drawRoleAtt(Graphics g, int x, int y, int h, int[][] values) {
		for (int i = 0; i < 3; i++) {
			drawRoleAttByItem(g, x, y + h * i, i, values);
		}
	}

	private void drawRoleAttByItem(Graphics g, int x, int y, int index, int[][] values) {
		// The bar is clipped to value/max of the strip width. For example, width 120, value 30 and
		// max 60 draw 60 px. values[index][1] must not be zero, or the integer division throws.
		Tools.drawClipImg(g, D05, D05.getWidth() * values[index][0] / values[index][1],
				D05.getHeight() >> 2, index, x, y, 20, 0);
		drawRect(g, x, y, D05.getWidth(), 4664337, 15988459, D05.getHeight() >> 2);
		// 数值
		drawNumber(g, values[index][0], values[index][1], x + D13.getWidth() * 5 / 2, y - 4);
		Tools.drawClipImg(g, D13, D13.getWidth(), D13.getHeight() / 10, index, x,
				y - 8, 20, 0);
	}

	Image D05;
	Image D13;
	Image partInfo;
	Image arrow;
	Image ok_no;
}
