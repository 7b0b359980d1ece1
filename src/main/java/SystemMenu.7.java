import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {
	static short[] taozArr;
	static int taoTolte;

	static short[][][] itemArr3 = null;
	static Animate[] equipStar;
	public static MySprite roles;

	Animate equipRoleShowAv;// 用于装备上的角色展示

	Image D13;
	Image common_number;

	Image taoz;
	int image1Wid = 0;

	private void drawSuitInfo(Graphics g, int x, int y, int heightItem2) {
		if (taoz != null) {
			Image suitImage = this.taoz;
			// The suit image holds one row per role, each half the image's height, so role id 1
			// uses the top row and id 2 the bottom row.
			int rolesId_2 = this.taoz.getHeight() >> 1;
			g.drawRegion(suitImage, 0, (((MySprite) (roles)).id - 1) * rolesId_2,
					this.taoz.getWidth(), this.taoz.getHeight() >> 1, 0, x + 4,
					y + 5, 20);
		}
		// Glyphs in common_number are 6x7 px, so source x 60, 66 and 72 are the 11th, 12th and
		// 13th glyphs. They frame taoTolte and the fixed 6, which matches the six slots drawn
		// below.
		g.drawRegion(common_number, 60, 0, 6, 7, 0, x + 22, taoz.getHeight() / 2 + y + 5, 17);
		Tools.drawNumberImage(g, taoTolte, x + 15, taoz.getHeight() / 2 + y + 5, common_number, 6, 7, 20);
		g.drawRegion(common_number, 66, 0, 6, 7, 0, x + 22 - 6, taoz.getHeight() / 2 + y + 5, 24);
		Tools.drawNumberImage(g, 6, x + 22 + 6, taoz.getHeight() / 2 + y + 5, common_number, 6, 7, 20);
		g.drawRegion(common_number, 72, 0, 6, 7, 0, x + 22 + 6 + 6 + 1, taoz.getHeight() / 2 + y + 5, 20);

		int width = x + (taoz.getWidth() + 8);
		int i;
		// Slots are 22 px apart: each frame is 21 px wide (drawRect 20 covers 21 px), plus a 1 px
		// gap.
		for (i = 0; i < 6; i++) {
			if (taozArr != null) {
				if (Tools.intArrContain(taozArr, roles.myEquip[i])) {
					MyTools.playOneAni(g, equipStar[i],i*22+(width-1), y + 2, true, 0);
				}
				drawOutLine(g, i*22+width, y+3, 16381892, 9524792);
				// This indexes taozArr up to 5, so taozArr must hold at least six entries.
				if(Equip.equipImg[GameData.getEquipSite(taozArr[i])] != null){
					g.drawImage(Equip.equipImg[GameData.getEquipSite(taozArr[i])], width+10+22*i, heightItem2/2+y,3);
				}
			}
		}

		// This works out back to x, because width was x + taoz width + 8.
		int posX = width - this.taoz.getWidth()-8;
		int posY = y + heightItem2 + 2;
		// 底部分隔线
		g.setColor(2303014);
		g.fillRect(posX + 1, posY - 1, image1Wid - 2, 2);
		g.setColor(14083300);
		g.fillRect(posX + 2, posY, image1Wid - 4, 1);
	}
	
	/**
	 * 画装备栏
	 * 
	 * @param g
	 * @param posX
	 * @param posY
	 * @param widthItem
	 * @param heightItem
	 */
	private void drawEquipRoles(Graphics g, int posX, int posY, int widthItem,
			int heightItem) {
		if (equipRoleShowAv != null) {
			MyTools.playOneAni(g, equipRoleShowAv, posX + heightItem / 2 - 4,
					posY + widthItem - 10, true, 0);
		}
		int itemHeight = widthItem / 3;
		int itemWidth = heightItem / 3;
		for (int yy = 0; yy < 3; yy++) {
			for (int xx = 0; xx < 2; xx++) {
				drawOutLine(g, xx * 2 * itemWidth + posX, itemHeight * yy + posY,
						15589356,
						6963805);
				// Slots are column-major: the left column holds equip 0-2 and the right column
				// holds 3-5. Columns sit at 0 and 2*itemWidth, which leaves the middle free for
				// the role animation.
				if (roles.equip[xx * 3 + yy] != null) {
					int arrayPos = GameData
							.getEquipSite(roles.equip[xx * 3 + yy].id);
					if (Equip.equipImg[arrayPos] != null) {
						g.drawImage(Equip.equipImg[arrayPos], posX - 2+ itemWidth / 2 + xx * 2 * itemWidth,
								posY - 2 + itemHeight / 2 + itemHeight * yy,3);
					}
				}
			}
		}
	}
	/**
	 * 画攻防等的相关属性.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param heightItem
	 */
	private void drawRoleAtt(Graphics g, int x, int y,
			int heightItem) {
		int value[] = { roles.statusData[10], roles.statusData[11],
				roles.statusData[12], roles.statusData[13], roles.statusData[14] };
		for (int j123 = 0; j123 < 5; j123++) {
			if (D13 != null) {
				if(j123<2){
					Tools.drawClipImg(g, D13, D13.getWidth(), D13.getHeight() / 10, j123, x, j123*heightItem+y+heightItem/2,
							3, 0);
				  Tools.drawNumberImage(g, value[j123], x+5+D13.getWidth(),
						  heightItem/2+y+j123*heightItem, common_number, 6, 7,
						  3);
				}else{
					// From the third attribute on, the clip frame is j123+1, so frame 2 of D13's
					// ten is never drawn. For example, j123=2 uses frame 3.
					Tools.drawClipImg(g, D13, D13.getWidth(), D13.getHeight() / 10, j123+1, x,heightItem/2+y+j123*heightItem,
							3, 0);
					Tools.drawNumberImage(g, value[j123], x+5+D13.getWidth(),
							heightItem/2+y+j123*heightItem, common_number, 6, 7,
							3);
				}
			}
		}
	}

	/**
	 * 记录所有物品的分类信息: => 回复类 |=> 镶嵌类 |=> 其他类 定义类全局变量： short[][][] itemArr3 =
	 * null; 保存的值为：itemArr3[0] 回复类 itemArr3[1] 镶嵌类 itemArr3[2]其他类
	 */
	public void classifyItem() {
		short[][] regainArr = null;
		short[][] inlayArr = null;
		short[][] otherArr = null;
		short[] tmpArr;
		if (GameData.teamItems != null) {
			// 循环所有物品
			for (int i = 0; i < GameData.teamItems.length; i++) {
				int tmpRecoad = GameData.getItemSite(GameData.teamItems[i][0]);
				tmpArr = null;
				tmpArr = Tools.addToShortArr(tmpArr, GameData.teamItems[i][0]);
				tmpArr = Tools.addToShortArr(tmpArr, GameData.teamItems[i][1]);

				// Type 1 goes to regain, types 2, 5 and 6 to inlay, and types 3 and 4 to other.
				// Any other type is dropped.
				if (GameData.itemType[tmpRecoad] == 1) {
					regainArr = Tools.addToShortArr2(regainArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 2) {
					inlayArr = Tools.addToShortArr2(inlayArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 3) {
					otherArr = Tools.addToShortArr2(otherArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 4) {
					otherArr = Tools.addToShortArr2(otherArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 5) {
					inlayArr = Tools.addToShortArr2(inlayArr, tmpArr);
				} else if (GameData.itemType[tmpRecoad] == 6) {
					inlayArr = Tools.addToShortArr2(inlayArr, tmpArr);
				}
			}
		}
		// The order of these appends fixes index 0 as regain, 1 as inlay and 2 as other.
		itemArr3 = MyTools.addToShortArr3(itemArr3, regainArr);
		itemArr3 = MyTools.addToShortArr3(itemArr3, inlayArr);
		itemArr3 = MyTools.addToShortArr3(itemArr3, otherArr);
	}

	/**
	 * 画边框.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param inColor
	 * @param outColor
	 */
	public static void drawOutLine(Graphics g, int x, int y, int inColor,
			int outColor) {
		g.setColor(outColor);// z装备界面
		g.drawRect(x, y, 20, 20);

		g.setColor(inColor);
		g.drawRect(x + 1, y + 1, 18, 18);

		g.setColor(0x292823);
		g.fillRect(x + 2, y + 2, 17, 17);
	}

}
