import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu, shop and bestiary screens. Most data fields are static, so they are shared by all
 * instances and outlive any one of them.
 */
public class SystemMenu implements PayListener
{
	//购买装备的状态
	public static byte bookEquipState = 0;
	//学习技能的状态
	public static byte studySkillState = 0;

	static short[] taozArr;

	public static MySprite roles;
	public static PetData[] pets;
	public static int studyType;

	public static short[][] fusionNeed;

	//动画
	static Animate UIav;
	static Animate[] saveRoleAv;
	static Animate roleShowAv;
	static Animate[] equipStar;

	//商店出售的物品ID
	public static short[] shopStore;
	static short[][][] itemArr3 = null;


	public static ListView equipList;//购买装备或道具的列表

	public static ListView skillList;//购买技能的视图

	public CheckupView checkupList; //角色图鉴

	public CheckupView checkupNewList; //已获得角色图鉴

	public CheckupView petFaceList; //变身面板

	public ListView skillViewList; //角色的技能视图

	public ListView petSkillViewList; //宠物的技能视图
	public CheckupView checkupElemList; //元素角色图鉴
	public PetListView petList;				//宠物列表

	public PetListView roleList; //角色列表

	public int MenuIndex = 2;

	public static byte opState;

	static String[] tjAllShowList;
	Equip equiptemp;
    //画数字等资源
	Image number03, common_number;

	ColorfulText colorText;
	ListView systemMenu;
	static String[] setupMenu,equipShowlist,petShowlist,taskShowlist,goodsShowlist;
	static byte tjShowNum;
	static int tjIndex;
	public static byte shopState;//0：道具 1：装备 2：技能

	//地图、系统、人物信息界面需要的图片
	Image image1, image2, image3,arrow;
	int image1Height = 0, image2Height = 0;
	byte shake;

	public int MENUWID = 0;

	public static int count = 1;

	int[] layout; //单双列表左上x和y，单列宽，列表高

	//系统菜单
	MenuView menuview;

	static String[][] petstdata;

    int[] color = { 0xFE3838, 0xB9C8FE, 0xF39B0C, 0x93EADA };

	

	public void initReadTJ()
	{
		// Rows of the bestiary that fit under three header rows, each header row being
		// FONT_ROW_SPACE+8 high and each list row FONT_ROW_SPACE+4 high. With image2Height 120 and
		// FONT_ROW_SPACE 16 this is (120 - 72) / 20 = 2. The result is truncated to a byte.
		tjShowNum = (byte) ((image2Height - (Tools.FONT_ROW_SPACE + 8) * 3) / (Tools.FONT_ROW_SPACE + 4));
		tjIndex = 0;

		if (petstdata == null)
		{
			String petFile = Tools.readUTFFile("/bin/petdata.bin");
			petstdata = Tools.getStrLineArrEx2(petFile, "petdata", "end", null, "\t");
		}

		
		checkupList = new CheckupView();
		short[] earth = null;
		short[] water = null;
		short[] fire = null;
		short[] wind = null;
		tjAllShowList = null;
		checkupNewList = null;
		checkupElemList = null;

		for (int i = 0; i < petstdata.length; i++)
		{
			int idx = i;
			String nameStr;
			nameStr = petstdata[idx][0];
			short[] attr = null;
			// Column 2 must hold at least four characters, or substring throws. Each character is
			// a digit, or 'a' for 10, so attr always ends up with exactly four values.
			for (int j = 0; j < 4; j++)
			{
				String atr = petstdata[idx][2].substring(j, j + 1);
				if (atr.equals("a"))
				{
					attr = Tools.addToShortArr(attr, 10);
				}
				else
				{
					attr = Tools.addToShortArr(attr, Tools.str2int(atr));
				}
			}

			// A pet scoring above 5 in several elements lands in several lists. It then appears
			// more than once in checkupElemList, which is grouped in the order earth, water, fire,
			// wind.
			if (attr[0] > 5)
			{
				earth = Tools.addToShortArr(earth, i);
			}
			if (attr[1] > 5)
			{
				water = Tools.addToShortArr(water, i);
			}
			if (attr[2] > 5)
			{
				fire = Tools.addToShortArr(fire, i);
			}
			if (attr[3] > 5)
			{
				wind = Tools.addToShortArr(wind, i);
			}

			// allPetArray holds ids counted from 1, so row i is looked up and inserted as i+1.
			if (Tools.intArrContain(GameData.allPetArray, i + 1)) //已经捕捉过精灵时,提示精灵信息
			{
				// checkupNewList is only created once a caught pet is found, so it stays null when
				// none are caught. The null checks below depend on this.
				if (checkupNewList == null)
				{
					checkupNewList = new CheckupView();
				}
				checkupNewList.insertItem(i + 1, nameStr);
				tjAllShowList = Tools.addToStrArr(tjAllShowList, nameStr);
				checkupList.insertItem(i + 1, nameStr);
			}
			else
			{
				tjAllShowList = Tools.addToStrArr(tjAllShowList, "？？？");
				checkupList.insertItem(i + 1, "？？？");
			}
		}

		if (checkupElemList == null)
		{
			checkupElemList = new CheckupView();
		}
		short[] temp = null;
		temp = Tools.addToShortArr(Tools.addToShortArr(Tools.addToShortArr(Tools.addToShortArr(temp, earth), water), fire), wind);
		earth = null;
		water = null;
		fire = null;
		wind = null;
		for (int i = 0; i < temp.length; i++)
		{
			int idx = temp[i];
			String nameStr;
			nameStr = petstdata[idx][0];
			if (Tools.intArrContain(GameData.allPetArray, temp[i] + 1)) //已经捕捉过精灵时,提示精灵信息
			{
				checkupElemList.insertItem(temp[i] + 1, nameStr);
			}
			else
			{
				checkupElemList.insertItem(temp[i] + 1, "？？？");
			}
		}

		if (checkupNewList != null)
		{
			// All three views sit below the header, at layout y + height + one padded row. They
			// take MENUWID minus two padded rows of height.
			checkupNewList.measure(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 8, layout[2], MENUWID - (Tools.FONT_ROW_SPACE + 8) * 2);
			checkupNewList.setArroeImage(null, common_number);
			checkupNewList.setPage();
		}
		checkupList.measure(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 8, layout[2], MENUWID - (Tools.FONT_ROW_SPACE + 8) * 2);
		checkupList.setArroeImage(null, common_number);
		checkupList.setPage();

		checkupElemList.measure(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 8, layout[2], MENUWID - (Tools.FONT_ROW_SPACE + 8) * 2);
		checkupElemList.setArroeImage(null, common_number);
		checkupElemList.setPage();
	}

	//商店信息
	public void readShopData(int shopNum)
	{
		// Appends to shopStore rather than replacing it; only clearAll sets it back to null.
		// Sections are keyed by shop type and number, e.g. "equipShop3:" for shopState 1 and
		// shopNum 3. Any other shopState leaves shopStore unchanged.
		String content = Tools.readUTFFile("/bin/shop.bin");
		roles = GameData.teamRoles[GameData.firstRoleIndex];
		pets = null;
		pets = MyTools.getUiPets();
		short[] tmpShr = null;
		if (shopState == 0)
		{
			tmpShr = MyTools.getShortArrEx(content, "itemShop" + shopNum + ":", "end", ",", "lib");
		}
		else if (shopState == 1)
		{
			tmpShr = MyTools.getShortArrEx(content, "equipShop" + shopNum + ":", "end", ",", "lib");
		}
		else if (shopState == 2)
		{
			tmpShr = MyTools.getShortArrEx(content, "skillShop" + shopNum + ":", "end", ",", "lib");
		}

		if (tmpShr != null)
		{
			for (int i = 0; i < tmpShr.length; i++)
			{
				shopStore = Tools.addToShortArr(shopStore, tmpShr[i]);
			}
		}
		tmpShr = null;
	}

	//清空一些数据
	public void clearAll()
	{
		// Drops references so the data can be collected. checkupList, equipList, skillList and
		// systemMenu are not cleared here.
		UIav = null;
		equipStar = null;
		petstdata = null;
		taozArr = null;
		saveRoleAv = null;
		roleShowAv = null;
		itemArr3 = null;
		shopStore = null;
		setupMenu = null;
		equipShowlist = null;
		petShowlist = null;
		taskShowlist = null;

		if (tjAllShowList != null)
		{
			tjAllShowList = null;
		}

		if (goodsShowlist != null)
		{
			goodsShowlist = null;
		}

		if (skillViewList != null)
		{
			skillViewList = null;
		}

		if (petSkillViewList != null)
		{
			petSkillViewList = null;
		}

		if (checkupNewList != null)
		{
			checkupNewList = null;
		}

		if (checkupElemList != null)
		{
			checkupElemList = null;
		}

		if (petFaceList != null)
		{
			petFaceList = null;
		}

		if (petList != null)
		{
			petList = null;
		}
		if (roleList != null)
		{
			roleList = null;
		}
	}

	//清空箭头
	public void clearArrow()
	{
		if (roleList != null)
		{
			roleList.setImageArrow(null);
			roleList.setSelectedItem(0);
		}
		if (petList != null)
		{
			petList.setImageArrow(null);
			// The pet list can be empty, so item 0 is selected only when it exists.
			if (petList.getListSize() > 0)
				petList.setSelectedItem(0);
		}
		if (skillViewList != null)
		{
			skillViewList.setImageArr(null, layout[0]);
			skillViewList.setSelectedItem(0);
		}
		if (systemMenu != null)
		{
			systemMenu.setImageArr(null, systemMenu.mx);
		}

		if (checkupList != null)
		{
			checkupList.setArroeImage(null, common_number);
			checkupList.setSelectedItem(0);
		}
		if (checkupNewList != null)
		{
			checkupNewList.setArroeImage(null, common_number);
			checkupNewList.setSelectedItem(0);
		}

		if (checkupElemList != null)
		{
			checkupElemList.setArroeImage(null, common_number);
			checkupElemList.setSelectedItem(0);
		}
	}

	//初始化学习技能的角色或宠物列表
	public void initSkill()
	{

		// studyType 4 lists pets; any other value lists team roles. Each call builds a new list.
		if (studyType == 4) //宠物学习
		{
			if (petList != null)
			{
				petList = null;
			}
			petList = new PetListView();
			petList.setImageArrow(null);
			petList.measure(layout[0], layout[1] + layout[3], layout[2], image1Height);
			if (pets != null)
			{
				for (int i = 0; i < pets.length; i++)
				{
					petList.setItem(pets[i].id, i, pets[i].canBattle, pets[i].petName, pets[i].petStData[0]);
				}
			}
		}
		else
		//角色学习
		{
			if (roleList != null)
			{
				roleList = null;
			}
			roleList = new PetListView();

			roleList.setImageArrow(null);
			roleList.measure(layout[0], layout[1] + layout[3], layout[2], image1Height);
			if (GameData.teamRoles != null)
			{
				for (int i = 0; i < GameData.teamRoles.length; i++)
				{
					// Roles are always passed false in the slot where pets pass canBattle.
					roleList.setItem(((MySprite) GameData.teamRoles[i]).id, i, false,
							GameData.teamRoles[i].name, GameData.teamRoles[i].statusData[0]);
				}
			}
		}
	}


    //资源回收
	public void release()
	{
		image1 = null;
		image2 = null;
		image3 = null;
		// Clearing petstdata makes the next init or initReadTJ read petdata.bin again.
		petstdata = null;
		
		UIav = null;
		itemArr3 = null;

	}


	
	public void init()
	{

		if (petstdata == null)
		{
			petstdata = Tools.getStrLineArrEx2(Tools.readUTFFile("/bin/petdata.bin"), "petdata", "end", null, "\t");
		}
		//购买技能状态下
		if (opState == 14)
		{
			menuview.setIsEnable(true);

			creatRGBImage(160, MENUWID - 160);

			//如果技能数据已经读取,就不要再读取
			if (Skill.skillLib == null)
			{
				Skill.readSkillData();
			}
			//如果已经读取了图片资源,就不要再读取
			if (Skill.skillImgArr == null)
			{
				Skill.initSkillImg();
			}

			pets = null;
			pets = MyTools.getUiPets();

			studySkillState = 0;

			//可选的技能
			skillList = new ListView(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 6, layout[2],
									 image1Height - Tools.FONT_ROW_SPACE);

			int[][] color =
					{
					{
					0xff0000, 0xffffff
				}
				,
					{
					0xFCFFE7, 0x5C1D4A
				}};

			StringList strl = new StringList((byte) 1, color);
			ImageList imgl = new ImageList(true);
			NumList nml = new NumList((byte) 1, 10, number03);
			// shopStore must be non-null here. idArr keeps the raw ids, while the image, name and
			// price are looked up at the site returned by getSkillSite. The three arrays must
			// share that indexing.
			skillList.idArr = new int[shopStore.length];//保存技能ID
			Print.printArray(shopStore, "技能便利店");
			for (int i = 0; i < shopStore.length; i++)
			{
				imgl.insert(Skill.skillImgArr[GameData.getSkillSite(shopStore[i])]);
				strl.insert(Skill.skillLib[GameData.getSkillSite(shopStore[i])]);
				nml.insert(String.valueOf(Skill.skillPrice[GameData.getSkillSite(shopStore[i])]));
				skillList.idArr[i] = shopStore[i];
			}

			imgl.setHeight(Tools.FONT_ROW_SPACE + 8);
			strl.setHeight(Tools.FONT_ROW_SPACE + 8);
			nml.setHeight(Tools.FONT_ROW_SPACE + 8);

			// Columns are the icon at x+10, the name at x+35 over half the width, and the price
			// from three quarters of the width. With layout[2] = 200 the price starts at x+150 and
			// is 50 wide.
			imgl.measure(layout[0] + 10, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
						 image1Height - Tools.FONT_ROW_SPACE);
			strl.measure(layout[0] + 35, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 2,
						 image1Height - Tools.FONT_ROW_SPACE);
			nml.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 4,
						image1Height - Tools.FONT_ROW_SPACE);

			skillList.pushView(imgl);
			skillList.pushView(strl);
			skillList.pushView(nml);
			skillList.setImageArr(arrow, layout[0]);

		}
		//购买装备或者道具状态下
		else if (opState == 15)
		{
			menuview.setIsEnable(true);

			creatRGBImage(160, MENUWID - 160);

			if (shopState == 0) //道具
			{
				//如果数据已经读取,就不要再读取
				if (GameData.itemLib == null)
				{
					GameData.readItemData();
				}
				//如果已经读取了图片资源,就不要再读取
				if (GameData.itemImg == null)
				{
					GameData.initItemImg();
				}

				//可选的道具
				equipList = new ListView(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
										 image1Height - Tools.FONT_ROW_SPACE);

				int[][] color =
						{
						{
						0xFCFFE7, 0x5C1D4A
					}
					,
						{
						0xFCFFE7, 0x50124A
					}};

				StringList strl = new StringList((byte) 1, color);

				ImageList imgl = new ImageList(true);
				NumList nml = new NumList((byte) 1, 10, number03);

				equipList.idArr = new int[shopStore.length];//保存道具ID
				for (int i = 0; i < shopStore.length; i++)
				{
					imgl.insert(GameData.itemImg[GameData.getItemSite(shopStore[i])]);
					strl.insert(GameData.itemLib[GameData.getItemSite(shopStore[i])]);
					nml.insert(String.valueOf(GameData.itemBuyPrice[GameData.getItemSite(shopStore[i])]));
					equipList.idArr[i] = shopStore[i];
				}

				imgl.setHeight(Tools.FONT_ROW_SPACE + 8);
				strl.setHeight(Tools.FONT_ROW_SPACE + 8);
				nml.setHeight(Tools.FONT_ROW_SPACE + 8);

				imgl.measure(layout[0] + 10, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
							 image1Height - Tools.FONT_ROW_SPACE);
				strl.measure(layout[0] + 35, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 2,
							 image1Height - Tools.FONT_ROW_SPACE);
				nml.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4,
							layout[2] / 4, image1Height- Tools.FONT_ROW_SPACE);

				equipList.pushView(imgl);
				equipList.pushView(strl);
				equipList.pushView(nml);
				equipList.setImageArr(arrow, layout[0]);
			}
			else if (shopState == 1)//装备
			{

				//如果数据已经读取,就不要再读取
				if (Equip.equipLib == null)
				{
					Equip.readEquipData();
				}
				//如果已经读取了图片资源,就不要再读取
				if (Equip.equipImg == null)
				{
					Equip.initEquipImg();
				}

				//可选的装备
				equipList = new ListView(layout[0], layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 2, layout[2],
										 image1Height - Tools.FONT_ROW_SPACE);

				int[][] color =
						{
						{
						0xFCFFE7, 0x5C1D4A
					}
					,
						{
						0xFCFFE7, 0x50124A
					}};

				StringList strl = new StringList((byte) 1, color);

				ImageList imgl = new ImageList(true);
				NumList nml = new NumList((byte) 1, 10, number03);

				equipList.idArr = new int[shopStore.length];//保存装备ID
				for (int i = 0; i < shopStore.length; i++)
				{
					imgl.insert(Equip.equipImg[GameData.getEquipSite(shopStore[i])]);
					strl.insert(Equip.equipLib[GameData.getEquipSite(shopStore[i])]);
					nml.insert(String.valueOf(Equip.equipBuyPrice[GameData.getEquipSite(shopStore[i])]));
					equipList.idArr[i] = shopStore[i];
				}

				imgl.setHeight(Tools.FONT_ROW_SPACE + 8);
				strl.setHeight(Tools.FONT_ROW_SPACE + 8);
				nml.setHeight(Tools.FONT_ROW_SPACE + 8);

				imgl.measure(layout[0] + 10, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2],
							 image1Height - Tools.FONT_ROW_SPACE);
				strl.measure(layout[0] + 35, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4, layout[2] / 2,
							 image1Height - Tools.FONT_ROW_SPACE);
				nml.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3] + Tools.FONT_ROW_SPACE + 4,
							layout[2] / 4, image1Height - Tools.FONT_ROW_SPACE);

				equipList.pushView(imgl);
				equipList.pushView(strl);
				equipList.pushView(nml);
				equipList.setImageArr(arrow, layout[0]);
			}
		}

		// These run after either shop branch; initReadTJ comes last and rebuilds the bestiary
		// views.
		initPetInfo();

		initEquipInfo();

		initSkillInfo();

		initTaskInfo();

		initGood();

		initSystemSetup();

		initReadTJ();
	}

	/** 更新所选装备的合成所需数据 */
	public static void updataFusionData(int index)
	{
		fusionNeed = null;
		String[] tmpStr;
		short[] tmpSht;
		// "-1" means the equipment needs nothing, and fusionNeed stays null. Otherwise groups are
		// split on "|" and values on ",", so "3,1|5,2" gives {{3,1},{5,2}}. index points into
		// shopStore, which must hold equipment ids here.
		if (!Equip.mergeNeed[GameData.getEquipSite(shopStore[index])].equals("-1"))
		{
			tmpStr = Tools.splitStr(Equip.mergeNeed[GameData.getEquipSite(shopStore[index])], "|");
			for (int j = 0; tmpStr != null && j < tmpStr.length; j++)
			{
				tmpSht = null;
				tmpSht = Tools.splitStrToShortArr(tmpStr[j], ",");
				fusionNeed = Tools.addToShortArr2(fusionNeed, tmpSht);
			}
		}
	}

	//paint方法
	public void paint(Graphics g)
	{
		// shake is 3 on every 12th canvas step and 0 otherwise.
		if (SceneCanvas.self.threadStep % 12 == 0)
			shake = 3;
		else
			shake = 0;
		//画背景
		drawBackGround(g);

		// In opState 1 the screen is chosen by MenuIndex; otherwise opState itself picks it, using
		// the same numbers.
		if (opState == 1)
		{
			if (MenuIndex == 2) //队伍信息(人物)
			{

				drawHeroInfo(g);
			}
			else if (MenuIndex == 3) //宠物信息(精灵)
			{

				drawPetsInfo(g);
			}
			else if (MenuIndex == 9) //系统菜单
			{

				drawSysSetup(g);
			}

			else if (MenuIndex == 5) //装备信息
			{

				drawEquipInfo(g);
			}
			else if (MenuIndex == 6) //道具
			{

				drawGoodsInfo(g);
			}
			else if (MenuIndex == 7) //任务信息
			{

				drawTaskInfo(g);
			}

			else if (MenuIndex == 4)//等级技能
			{

				drawSkillRole(g);
			}
			else if (MenuIndex == 8)//图鉴
			{

				drawTjInfo(g);
			}

			else if (MenuIndex == 13) //选择角色界面
			{

				drawChooseRole(g);
			}
			else if (MenuIndex == 14) //学习技能界面
			{

				drawStudySkill(g);
			}
			else if (MenuIndex == 15) //购买装备和道具界面
			{

				drawBuyEquip(g);
			}
			else if (MenuIndex == 12) //变身界面
			{
				petFaceList.paint(g);
				int x = layout[0];
				// Here the caption is drawn before the animation; in the opState 12 branch it is
				// drawn after, so it lies on top.
				Tools.drawFontWithShadow(g, "将改变成以下形象", layout[0] + layout[2] / 2 + 10, layout[1] + layout[3] + image1Height, 0x8CFFFC,0x235384, 17);

				int y = layout[1] + layout[3] + image1Height + image2Height - 20;
				int w = layout[2];
				MyTools.playOneAni(g, roleShowAv, x + (w >> 1), y, true, 0);
			}
		}
		else if (opState == 2)
		{

			drawHeroInfo(g);
		}
		else if (opState == 3)
		{

			drawPetsInfo(g);
		}
		else if (opState == 9)
		{

			drawSysSetup(g);
		}
		else if (opState == 5)
		{

			drawEquipInfo(g);
		}
		else if (opState == 6)
		{

			drawGoodsInfo(g);
		}
		else if (opState == 7)
		{

			drawTaskInfo(g);
		}
		else if (opState == 4)
		{

			drawSkillRole(g);
		}
		else if (opState == 8)
		{

			drawTjInfo(g);
		}
		else if (opState == 13)
		{

			drawChooseRole(g);
		}
		else if (opState == 14)
		{

			drawStudySkill(g);
		}
		else if (opState == 15)
		{
			drawBuyEquip(g);
		}

		else if (opState == 12)
		{
			petFaceList.paint(g);
			int x = layout[0];
			int y = layout[1] + layout[3] + image1Height + image2Height - 20;
			int w = layout[2];
			MyTools.playOneAni(g, roleShowAv, x + (w >> 1), y, true, 0);
			Tools.drawFontWithShadow(g, "将改变成以下形象", layout[0] + layout[2] / 2 + 10, layout[1] + layout[3] + image1Height, 0x8CFFFC,0x235384, 17);
		}

		// Painted last so the alert covers every screen.
		drawShowAlert(g);
	}



	private void drawBuyEquip(Graphics g)
	{

		// 道具栏
		if (bookEquipState == 0 || bookEquipState == 1)
		{

			// One ColorfulText is reused across frames and cleared before this paint adds its text
			// again.
			if (colorText != null)
			{
				colorText.clear();
			}
			else
			{
				colorText = new ColorfulText();
			}
			equipList.paint(g);

			int x = layout[0];
			int h = Tools.FONT_ROW_SPACE + 5;
			int y = layout[1] + layout[3];

			Tools.drawFontWithShadow(g, "名称", x + 10, y + 2,0x8CFFFC,0x235384, 20);
			Tools.drawFontWithShadow(g, "价格", layout[2] * 3 / 4 + x + 10, y + 2, 0xFFEB4E,0x8A4C13, 24);
			g.setColor(0x222627);
			// A dark 3-pixel bar with a light 1-pixel line over its middle forms the divider under
			// the header row.
			g.fillRect(x + 4, y + h - 1, layout[2] - 8, 3);
			g.setColor(0xD8E3E5);
			g.fillRect(x + 4, y + h, layout[2] - 8, 1);

			y += image1Height;

			int tempID;
			if (shopState == 0)
			{
				tempID = GameData.getItemSite(equipList.getID(equipList.getIndex()));
				colorText.addText(GameData.itemNote[tempID], layout[2] - 10, null, 0xD0FAF8);
				colorText.setPos(x + 4, y - 2, layout[2] - 10, image2Height, image2Height / Tools.FONT_ROW_SPACE);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
			}
			else if (shopState == 1)
			{
				tempID = GameData.getEquipSite(equipList.getID(equipList.getIndex()));
				// A new Equip is built only when the selected id changes, so repaints reuse the
				// same object.
				if (equiptemp == null || equiptemp.id != equipList.getID(equipList.getIndex()))
				{
					equiptemp = new Equip(equipList.getID(equipList.getIndex()), 1);
				}
				colorText.addText(Equip.equipLib[tempID], layout[2] - 10, null, 0xD0FAF8);
				colorText.addText(Equip.equipNote[tempID], layout[2] - 10, null, 0xD0FAF8);
				colorText.addText(Equip.getEquipInfo(equiptemp), layout[2] - 10, null, 0xD0FAF8);
				colorText.setPos(x + 4, y - 2, layout[2] - 10, image2Height, image2Height / Tools.FONT_ROW_SPACE);
				colorText.drawColorTextNew(g, colorText, 1, true, false);
			}

			//购买状态,显示购买页面
			if (bookEquipState == 1)
			{
				int price;
				//装备
				if (shopState == 1)
				{
					// The unit price comes from the equipment table for shopState 1 and from the
					// item table otherwise. The shared static count goes along with it.
					int tepSite = GameData.getEquipSite(equipList.getID(equipList.getIndex()));
					price = Equip.equipBuyPrice[tepSite];
				}
				else
				{
					int tepSite = GameData.getItemSite(equipList.getID(equipList.getIndex()));
					price = GameData.itemBuyPrice[tepSite];
				}
				drawThrowAndSell(g, true, 99, price, count);
			}
		}
	}


}
