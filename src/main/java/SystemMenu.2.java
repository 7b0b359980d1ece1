import javax.microedition.lcdui.Image;

public class SystemMenu implements PayListener {
    static byte equipIndex;

    public static byte equipState;

    static byte goodsFyIndex;

    static byte goodsIndex; // 物品选择时

    static byte goodsSideIndex;

    public static byte goodsState;

    public static byte opState;

    public static byte petState;

    public static PetData[] pets;

    static String[][] petstdata;

    static Animate roleShowAv;

    public static MySprite roles;

    static String[] setupMenu;

    public static byte setupState;

    static short skillAllNum;

    public static byte skillState;

    static short sureNumber;

    static int taoTolte; //成套的套装个数

    static short[] taozArr; //套装编号

    static String[] taskShowlist;

    public static byte taskState;

    static byte[] tjAttrib;

    static int tjIndex;

    static byte[] tjStar;

    public static byte tjState;

    public static int dimandShowNum = 0;

    Image D11;

    Image arrow;

    Image arrowTjType;

    //图鉴横列表
    public CheckupView checkupElemList;

    public CheckupView checkupList;

    public CheckupView checkupNewList;

    Image common_number;

    StringDetail detail;

    Animate equipRoleShowAv;

    Image goodsPc;

    Image goodsPc1;

    public short[][] hecheng;

    MTaskListView mainListV;

    Animate music;

    //图鉴中的宠物列表
    public CheckupView petFaceList;

    public PetListView petList;

    Animate petShowAv;

    public ListView petSkillViewList;

    public ListView skillViewList;

    ListView systemMenu;

    TaskListView taskListV;

    TjComposListView tjcomposeList;

    public byte zhiru = 0;

    public int MenuIndex = 2;

    int image1Height = 0;

    int image2Height = 0;

    public int MENUWID = 0;

    int taskLookId = -1;

    int[] color = { 0x00fe3838, 0x00b9c8fe, 0x00f39b0c, 0x0093eada };

    int id = 0;

    MenuView menuview;

    int[] layout;

    /**
     * opState picks the menu page and nextstate picks the sub-state inside it. Most branches split
     * MENUWID between the two arguments of creatRGBImage, for example 90 and MENUWID - 90.
     */
    public void changeState(byte state, byte nextstate) {

        opState = state;
        // The left button is reset only when id is nonzero.
        if (id != 0)
            setLeftButton(0);

        if (opState == 1) {
            menuview.setIsEnableArrow(false);
        } else {
            menuview.setIsEnableArrow(true);
        }
        if (opState == 1) {
            readRoleInfo();
        } else if (opState == 3) {
            petState = nextstate;
            creatRGBImage(90, MENUWID - 90);
            if (petState == 0) {
                initPetInfo();
                if (petList != null) {
                    petList.setImageArrow(arrow);
                }
            } else if (petState == 7) {
                // The full-width image is rebuilt only when zhiru is 0.
                if (zhiru == 0) {
                    creatRGBImage(MENUWID, 0);
                }
            } else if (petState == 1) {
                petList.setImageArrow(null);
            } else if (petState == 5) {
                creatRGBImage(90, MENUWID - 90);
                petSkillViewList = new ListView(layout[0], layout[1]
                        + layout[3] + image1Height + 2, layout[2], image2Height
                        - 14);
                int[][] color = { { 0x00ff0000, 0x00ffffff },
                        { 0x00fcffe7, 0x005c1d4a } };
                StringList stl = new StringList((byte) 1, color);
                ImageList imgl = new ImageList(true);
                // Skill names are loaded on demand so that skillLib can be indexed below.
                if (Skill.skillLib == null) {
                    Skill.readSkillData();
                }
                // Row i of idArr, the icon list and the text list all describe skill i. If the pet
                // has no petStSkill, the list stays without views.
                if (pets[petList.getPotion()].petStSkill != null) {
                    petSkillViewList.idArr = new int[pets[petList.getPotion()].petStSkill.length];
                    for (int i = 0; i < pets[petList.getPotion()].petStSkill.length; i++) {
                        int skillSite = GameData.getSkillSite(pets[petList
                                .getPotion()].petStSkill[i].id);
                        stl
                                .insert(Skill.skillLib[skillSite]
                                        + "  "
                                        + pets[petList.getPotion()].petStSkill[i].level
                                        + " 级");
                        Image temp = Pool
                                .getImageFromPool("/icon/"
                                        + Skill.skillImgArrStr[skillSite]
                                        + ".gf");
                        petSkillViewList.idArr[i] = pets[petList.getPotion()].petStSkill[i].id;
                        imgl.insert(temp);
                    }
                    imgl.setHeight(Tools.FONT_ROW_SPACE + 3);
                    stl.setHeight(Tools.FONT_ROW_SPACE + 3);
                    // Icons take a 40-wide column starting 10 to the right of layout[0], and the
                    // text starts at 20.
                    imgl.measure(layout[0] + 10, layout[1] + layout[3]
                            + image1Height + 2, 40, image2Height - 22);
                    stl.measure(layout[0] + 20, layout[1] + layout[3]
                            + image1Height + 2, layout[2], image2Height - 22);
                    petSkillViewList.pushView(imgl);
                    petSkillViewList.pushView(stl);
                    if (arrow != null) {
                        petSkillViewList.setImageArr(arrow, layout[0]);
                    }
                }
            }
        } else if (opState == 2) {
            creatRGBImage(90, MENUWID - 90);
        } else if (opState == 5) {//装备身上的底层界面数据

            dimandShowNum = 3;
            Equip.readEquipData();
            Equip.initEquipImg();

            equipState = 0;
            // Only ids 1 to 3 choose a table. For any other id, taozArr keeps whatever it held
            // before.
            if (roles.id == 1) {
                taozArr = new short[] { 14, 26, 38, 44, 51, 58 };
            } else if (roles.id == 2) {
                taozArr = new short[] { 7, 20, 32, 45, 52, 59 };
            } else if (roles.id == 3) {
                taozArr = new short[] { 7, 20, 32, 45, 52, 59 };
            }
            taoTolte = 0;

            // Counts the worn slots whose item id is in taozArr. The same id in two slots counts
            // twice. For role 1 wearing {14, 26, 0, ...}, taoTolte is 2.
            for (int i = 0; i < roles.myEquip.length; i++) {
                if (Tools.intArrContain(taozArr, roles.myEquip[i])) {
                    taoTolte++;
                }
            }

            // equipState was set to 0 above, but nextstate decides the final value. Sub-state 3
            // uses a 60 split instead of 90.
            equipState = nextstate;
            if (equipState == 3) {
                creatRGBImage(60, MENUWID - 60);
            } else {
                creatRGBImage(90, MENUWID - 90);
            }
        } else if (opState == 4) {
            creatRGBImage(90, MENUWID - 90);
            skillState = 0;
            skillViewList.setImageArr(arrow, layout[0]);
        } else if (opState == 7) {
            taskState = nextstate;
            creatRGBImage(30, MENUWID - 30);
            if (taskState == 0) {
                initTaskInfo();
            } else if (taskState == 2) {
                taskListV.setImage(arrow);
            } else if (taskState == 1) {
                mainListV.setImage(arrow);
            } else if (taskState == 3) {

                detail = new StringDetail(layout[0], layout[1] + layout[3]
                        + image1Height, layout[2], image2Height);
                int[] icolor = { 0x00fbff9e, 0x00a14e26, 0x00fee94e,
                        0x008c4a1a };
                detail.setColor(icolor);
                detail.setContent("任务说明", GameData.teamTask[taskLookId].taskNote,
                        "任务奖励",
                        GameData.teamTask[taskLookId].taskPrizes);
            }
        } else if (opState == 6) {
            GameData.readItemData();
            GameData.initItemImg();
            classifyItem();

            goodsIndex = 0;
            goodsFyIndex = 0;
            goodsSideIndex = 0; // 侧边索引变化 
            sureNumber = 1;
            goodsState = 0;

            creatRGBImage(30, MENUWID - 30);
            if (goodsPc == null) {
                goodsPc = Pool.getImageFromPool("/pic/goodsPc.gf");
            }
            if (goodsPc1 == null) {
                goodsPc1 = Pool.getImageFromPool("/pic/goodsPc1.gf");
            }
        } else if (opState == 9) {
            creatRGBImage(0, MENUWID - 2);
            D11 = Pool
                    .getImageFromPool("/pic/D11.gf");
            initSystemSetup();
            // The arrow x centres the 120-wide menu built in initSystemSetup. On a 240 screen that
            // gives 60.
            systemMenu.setImageArr(arrow, (Config.screenSize[0] - 120) / 2);
            setupState = 0;

            if (D11 == null) {
                D11 = Pool
                        .getImageFromPool("/pic/D11.gf");
            }
            setupState = nextstate;
            if (setupState == 0) {
                creatRGBImage(0, MENUWID - 2);
            } else if (setupState == 1) {
                creatRGBImage(30, MENUWID - 30);

            } else if (setupState == 2) {
                creatRGBImage(30, MENUWID - 30);
            } else if (setupState == 3) {
                // The music icon shows frame 0 only when music is off and the volume is 0 or less.
                // Either one on shows frame 1.
                if (!Config.playMusic && Config.musicVolumn <= 0) {
                    if (music != null) {
                        music.setAct(0);
                    }
                } else {
                    if (music != null) {
                        music.setAct(1);
                    }
                }
                creatRGBImage(30, MENUWID - 30);
            }
        } else if (opState == 8) {//进入图鉴系统
            tjState = nextstate;

            if (tjState == 0) {
                arrowTjType = Pool.getImageFromPool(
                        "/pic/arrow.gf", 2);
            }

            if (tjState == 1) {

                creatRGBImage(0, MENUWID - 2);

                // The left button is set to 2 for tjState 1 and 2, and reset to 0 for 3.
                setLeftButton(2);
                if (checkupList != null) {
                    checkupList.setArroeImage(arrow, common_number);
                }
                if (checkupNewList != null) {
                    checkupNewList.setArroeImage(arrow, common_number);
                }
                if (checkupElemList != null) {
                    checkupElemList.setArroeImage(arrow, common_number);
                }

            } else if (tjState == 2) {

                setLeftButton(2);
                creatRGBImage(90, MENUWID - 90);

            } else if (tjState == 3) {
                setLeftButton(0);
                // initHecheng indexes itemImg and itemLib, so item data must be loaded before it
                // runs.
                GameData.readItemData();
                GameData.initItemImg();
                initHecheng();
            }

        } else if (opState == 13) {
            creatRGBImage(0, MENUWID - 2);
        } else if (opState == 12) {//宠物图鉴
            creatRGBImage(90, MENUWID - 90);
            petFaceList = new CheckupView();
            if (petstdata == null) {
                petstdata = Tools
                        .getStrLineArrEx2(Tools
                                .readUTFFile("/bin/petdata.bin"),
                                "petdata", "end", null, "\t");
            }
            // Pet ids 1 to 140 map to petstdata rows 0 to 139, so the file must provide at least
            // 140 rows. Only ids present in GameData.allPetArray are listed.
            for (int i = 0; i < 140; i++) {
                int arrayShr = i + 1;
                String nameStr = petstdata[arrayShr - 1][0];

                if (Tools.intArrContain(GameData.allPetArray, i + 1)) {
                    petFaceList.insertItem((i + 1), nameStr);
                }
            }
            petFaceList.measure(layout[0] + 8, layout[1] + layout[3],
                    layout[2], image1Height);

            petFaceList.setArroeImage(arrow, common_number);
            petFaceList.setPage();
            
            roleShowAv = new Animate();
            // The Animate created on the line above is replaced at once. The shown pet is read
            // after the list is filled, measured and paged.
            roleShowAv = MyTools.getOnePetAv(petFaceList.getSlectItemID(),true);
        }
    }

    /**
     * hecheng rows are {item id, count}, and item ids are 1-based, so id - 1 indexes itemImg and
     * itemLib. Item data must be read first. If hecheng is null, an empty list is still measured.
     */
    public void initHecheng() {
        tjcomposeList = null;
        tjcomposeList = new TjComposListView();

        if (hecheng != null) {
            for (int i = 0; i < hecheng.length; i++) {
                tjcomposeList
                        .insert(GameData.itemImg[hecheng[i][0] - 1],
                                GameData.itemLib[hecheng[i][0] - 1],
                                GameData.getItemCount(hecheng[i][0]),
                                hecheng[i][1]);

            }
        }
        tjcomposeList.measure(layout[0], layout[1] + layout[3]
                + image1Height + 10, layout[2], image2Height);
        tjcomposeList.setImage(arrow);
    }

    /**
     * Row i of petList is pets[i]. If pets is null, the list stays empty and petShowAv is left
     * unchanged.
     */
    public void initPetInfo() {
        if (petList != null) {
            petList = null;
        }
        petList = new PetListView();
        petList.setImageArrow(null);
        petList.measure(layout[0], layout[1] + layout[3], layout[2],
                image1Height);
        if (pets != null) {
            for (int i = 0; i < pets.length; i++) {
                petList.setItem(pets[i].id, i, pets[i].canBattle,
                        pets[i].petName, pets[i].petStData[0]);
            }

            petShowAv = new Animate();
            petShowAv = MyTools.getOnePetAv(pets[petList.getPotion()].id,true);
        }
    }

    /**
     * This counts sets the same way as opState 5 in changeState. It also loads the body animation
     * for roles.id and resets equipIndex.
     */
    public void initEquipInfo() {//初始化装备界面数据
        System.out.println("roles id = " + roles.id);
        System.out.println("初始化装备界面 ");
        dimandShowNum = 3;
        Equip.readEquipData();
        Equip.initEquipImg();

        equipRoleShowAv = new Animate();
        equipRoleShowAv.readFile("/ft/chr" + roles.id + ".av");
        equipIndex = 0;
        equipState = 0;
        if (roles.id == 1) {
            taozArr = new short[] { 14, 26, 38, 44, 51, 58 };
        } else if (roles.id == 2) {
            taozArr = new short[] { 7, 20, 32, 45, 52, 59 };
        }
        taoTolte = 0;
        for (int i = 0; i < roles.myEquip.length; i++) {
            if (Tools.intArrContain(taozArr, roles.myEquip[i])) {
                taoTolte++;
            }
        }

    }

    public void initSkillInfo() {
        Skill.readSkillData();
        Skill.initSkillImg();
        if (skillViewList != null) {
            skillViewList = null;
        }
        // Unlike the pet skill list, the top is a fixed offset of 94 below layout[1] + layout[3],
        // with rows at 92.
        skillViewList = new ListView(layout[0], layout[1] + layout[3]
                + 94, layout[2], image2Height - 22);
        int[][] color = { { 0x00ff0000, 0x00ffffff },
                { 0x00fcffe7, 0x005c1d4a } };
        StringList stl = new StringList((byte) 1, color);
        ImageList imgl = new ImageList(true);

        // With no skills, skillViewList is left new and empty, and skillAllNum keeps its earlier
        // value.
        if (roles.skill == null) {
            return;
        }
        skillViewList.idArr = new int[roles.skill.length];
        for (int i = 0; i < roles.skill.length; i++) {
            int skillSite = GameData.getSkillSite(roles.skill[i].id);
            skillViewList.idArr[i] = roles.skill[i].id;
            stl.insert(Skill.skillLib[skillSite] + " "
                    + roles.skill[i].level + "级");
            imgl.insert(Skill.skillImgArr[skillSite]);
        }
        imgl.setHeight(Tools.FONT_ROW_SPACE + 3);
        stl.setHeight(Tools.FONT_ROW_SPACE + 3);
        imgl.measure(layout[0] + 10,
                layout[1] + layout[3] + 90 + 2, 40,
                image2Height - 22);
        stl.measure(layout[0] + 20, layout[1]
                + layout[3] + 90 + 2, layout[2], image2Height - 22);
        skillViewList.pushView(imgl);
        skillViewList.pushView(stl);
        if (arrow != null) {
            skillViewList.setImageArr(null, layout[0]);
        }
        skillAllNum = (short) (roles.skill.length);

    }

    /**
     * The old lists are released before new ones replace them.
     */
    public void initTaskInfo() {
        if (taskListV != null) {

            taskListV.release();
            taskListV = null;
        }

        if (mainListV != null) {
            mainListV.release();
            mainListV = null;
        }
        mainListV = new MTaskListView();
        mainListV.setImage(null);
        taskListV = new TaskListView();
        taskListV.setImage(null);

        for (int i = 0; GameData.teamTask != null && i < GameData.teamTask.length; i++) {
            taskShowlist = Tools.addToStrArr(taskShowlist,
                    GameData.teamTask[i].taskName);
            if (GameData.teamTask[i].taskType == 1) {
                mainListV.insert(GameData.teamTask[i].id, 0,
                        GameData.teamTask[i].taskName);
            } else if (GameData.teamTask[i].taskType == 2
                    || GameData.teamTask[i].taskType == 3) {
                // Side tasks store their position in GameData.teamTask rather than their id. At
                // taskState 3, taskLookId is used in that same form to index teamTask.
                taskListV.insert(i, GameData.teamTask[i].taskType,
                        GameData.teamTask[i].taskName, GameData.teamTask[i].isFinish);
            }
        }
        // Ids in taskedShortArr go into the main list with status 1, after the open main tasks
        // with status 0. Only type 1 entries are added.
        if (GameData.taskedShortArr != null
                && GameData.taskedShortArr.length > 0) {
            for (int i = 0; i < GameData.taskedShortArr.length; i++) {
                TaskManage task = GameData.getTaskManageById(
                        GameData.taskedShortArr[i], -1);

                if (task.taskType == 1) {
                    mainListV.insert(task.id, 1, task.taskName);
                }
            }
        }

        taskListV.measure(layout[0], layout[1] + layout[3] + 30,
                layout[2], MENUWID - 30);
        mainListV.measure(layout[0], layout[1] + layout[3] + 50,
                layout[2], MENUWID - 60);
    }

    public void initGood() {
        GameData.readItemData();
        GameData.initItemImg();
        classifyItem();
    }

    /**
     * The menu is built only once. Whether "音乐设置" is included depends on Config.allowMusic at the
     * first call, so the entries after "读取进度" shift by one between the two layouts.
     */
    public void initSystemSetup() {
        if (systemMenu == null) {
            if (Config.allowMusic) {
                if (setupMenu == null) {
                    setupMenu = new String[] { "超爽服务", "储存进度", "读取进度",
                            "音乐设置", "退出游戏" };
                }
            } else {
                if (setupMenu == null) {
                    setupMenu = new String[] { "超爽服务", "储存进度", "读取进度",
                    "退出游戏" };
                }
            }
            int w = 120;
            // Each entry takes FONT_ROW_SPACE + 5. With 5 entries and a row space of 12, h is 85,
            // centred within image1Height + image2Height.
            int h = setupMenu.length * (Tools.FONT_ROW_SPACE + 5);
            systemMenu = new ListView(
                    (Config.screenSize[0] - w) / 2,
                    layout[1] + layout[3]
                            + (image1Height + image2Height - h) / 2, w, h);

            int[][] color = { { 0x00d0f8f8, 0x001542a9 },
                    { 0x00cff9f8, 0x00cff9f8 } };
            StringList stl = new StringList((byte) 1, color);
            for (int i = 0; i < setupMenu.length; i++) {
                stl.insert(setupMenu[i]);
            }
            stl.measure((Config.screenSize[0] - w) / 2,
                    layout[1] + layout[3]
                            + (image1Height + image2Height - h) / 2, w, h);
            stl.setHeight(Tools.FONT_ROW_SPACE + 5);
            systemMenu
                    .setImageArr(null,
                            ((Config.screenSize[0] - w) / 2) - 10);
            systemMenu.pushView(stl);
        }
    }

    /**
     * This is lighter than changeState. It records MenuIndex and resets the sub-state to 0, but
     * only the pet page (3) reloads its data here.
     */
    public void changeIndex(byte index) {
        MenuIndex = index;
        byte nextstate = 0;
        if (id != 0)
            setLeftButton(0);
        if (index == 1) {
            creatRGBImage(90, MENUWID - 90);
            roleShowAv = null;
            roleShowAv = new Animate();
            // roles.face must contain "."; otherwise indexOf gives -1 and substring throws. For
            // example, "/ft/r1.png" gives "/ft/r1s.av".
            int idIndex = roles.face.indexOf(".");
            String av = roles.face.substring(0, idIndex) + "s.av";
            roleShowAv.readFile(av);
        } else if (index == 3) {//显示宠物信息
            petState = nextstate;
            creatRGBImage(90, MENUWID - 90);
            initPetInfo();
        } else if (index == 2) {
            creatRGBImage(90, MENUWID - 90);
            roleShowAv = null;
            roleShowAv = new Animate();
            int idIndex = roles.face.indexOf(".");
            String av = roles.face.substring(0, idIndex) + "s.av";
            roleShowAv.readFile(av);

        } else if (index == 5) {
            roleShowAv = new Animate();
            roleShowAv.readFile("/ft/chr" + roles.id + ".av");
            equipState = nextstate;
            if (equipState == 3) {
                creatRGBImage(60, MENUWID - 60);
            } else {
                creatRGBImage(90, MENUWID - 90);
            }

        } else if (index == 4) {
            creatRGBImage(90, MENUWID - 90);
            roleShowAv = null;
            roleShowAv = new Animate();
            int idIndex = roles.face.indexOf(".");
            String av = roles.face.substring(0, idIndex) + "s.av";
            roleShowAv.readFile(av);

        } else if (index == 7) {
            creatRGBImage(30, MENUWID - 30);
            taskState = nextstate;

        } else if (index == 6) {

            creatRGBImage(30, MENUWID - 30);

            goodsIndex = 0;
            goodsFyIndex = 0;
            goodsSideIndex = 0; // 侧边索引变化 
            sureNumber = 1;
            goodsState = 0;

        } else if (index == 9) {
            creatRGBImage(0, MENUWID - 2);
            setupState = nextstate;
            if (setupState == 0) {
                creatRGBImage(0, MENUWID - 2);
            }

        } else if (index == 8) {
            tjState = nextstate;

            creatRGBImage(0, MENUWID - 2);

        } else if (index == 13) {
            creatRGBImage(0, MENUWID - 2);
        }

    }

    public void readRoleInfo() {
    }

    /**
     * index is the 1-based pet id, and its data sits in petstdata row index - 1. petstdata must
     * already be loaded, which opState 12 in changeState does.
     */
    public void readTJLook(int index) {

        // Both arrays are built by appending, so they must be cleared first; otherwise the
        // attributes and stars of the previously viewed pet would stay in front of the new ones.
        tjAttrib = null;
        tjStar = null;
        //$ 宠物图鉴读取动画数据

        roleShowAv = new Animate();
        roleShowAv = MyTools.getOnePetAv(index,false);

        //$ 宠物图鉴读取合成数据

        short temp2[][] = new short[Tools.splitStr(
                petstdata[index - 1][19], "|").length][2];
        for (int i = 0; i < Tools.splitStr(petstdata[index - 1][19], "|").length; i++) {
            short[] tmpSht = Tools.splitStrToShortArr(Tools.splitStr(
                    petstdata[index - 1][19], "|")[i], ",");
            temp2[i][0] = tmpSht[0];
            temp2[i][1] = tmpSht[1];
        }
        hecheng = temp2;
        Print.printArray(hecheng, "合成" + index);

        //$ 宠物图鉴读取属性数据

        if (petstdata[index - 1][2] != null) {
            // The first four characters of column 2 each become one attribute value, and "a"
            // stands for 10. For example, "12a0" gives {1,2,10,0}. The string must hold at least
            // four characters.
            for (int i = 0; i < 4; i++) {
                String atr = petstdata[index - 1][2].substring(i, i + 1);
                if (atr.equals("a")) {
                    tjAttrib = Tools.addToByteArr(tjAttrib, 10);
                } else {
                    tjAttrib = Tools.addToByteArr(tjAttrib, Tools
                            .str2int(atr));
                }
            }

        }

        // One star value is taken from each of columns 4, 6, 8, 10 and 12, using the first number
        // before "|". This gives tjStar exactly five entries.
        for (int i = 0; i < 5; i++) {
            byte[] tmpRes = null;
            tmpRes = Tools
                    .splitStrToByteArr(petstdata[index - 1][i * 2 + 4],
                            "|");
            tjStar = Tools.addToByteArr(tjStar, tmpRes[0]);
        }

        if(GameData.isLook[index-1]){
            GameData.isLook[index-1] = false;
        }
        // tjIndex keeps the 0-based row, unlike the 1-based index passed in.
        tjIndex = index - 1;
    }
}
