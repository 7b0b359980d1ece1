/*
 * Runs the game's title screens as a small state machine held in state. A background Loader thread
 * loads images, help text and the list of saves while paint shows a progress bar. The screen then
 * moves to an intro animation, or straight to the main menu. Each frame, run flips a flag and
 * calls paint, which clears the canvas and draws the branch for the current state. keyPressed and
 * pointerPressed change state and the menu, setup, save and link-list selections that paint reads.
 * start must be called before the first paint. Leaving the menu hands control to Main and
 * SceneCanvas for a new or continued game, or ends the MIDlet after opening a link.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

/**
 * Fields are shared between the paint thread and the Loader thread. load writes the images, text
 * arrays and loadingPercent, and paint reads them as the percent and isLoadeding allow.
 */
public class Cover {
      /**
       * Index of the selected main-menu entry. UP/LEFT and DOWN/RIGHT wrap it within usedMenu, and
       * paint uses it to pick the strip frame or label drawn for the item.
       */
      byte menuIndex = 0;
      /**
       * Holds one of the STATE_ constants below. The same value picks the paint branch and the
       * keyPressed branch, so a new state needs a case in both.
       */
      byte state;
      static final byte STATE_LOADING = 0x00;
      static final byte STATE_MENU = 0x01;
      static final byte STATE_HELP = 0x02;
      static final byte STATE_SETUP = 0x03;
      static final byte STATE_ABOUTUS = 0x04;
      static final byte STATE_LOADRMS = 0x05;
      static final byte STATE_STARTMOV = 0x06;
      static final byte STATE_LOOKGAME = 0x07;
      static final byte STATE_INQQ = 0x08;
      byte lightWidth = 50;//光的宽度
      Animate long1;
      Loader isLoaded;
      Animate startAv;
      /**
       * Set to true by the Loader thread only after load returns. paint leaves the loading screen
       * only when this is true and percent has reached 100.
       */
      boolean isLoadeding = false;
      int shake = 0;
      /**
       * The value shown on screen. paint raises it by one per frame until it meets loadingPercent,
       * so the bar glides instead of jumping.
       */
      private byte percent;//背景条百分比
      int showRow = 0;//滚动显示列表框的行数
      int count = 0;
      /**
       * Target percentage that load raises at each stage (20, 70, 90, 100). It is written on the
       * Loader thread and read by paint.
       */
      private byte loadingPercent;//背景条百分比
      /**
       * One Animate per GameData.roleId entry, built when the save list opens. paint indexes it by
       * save slot j, so entry j shows the role of slot j + 1.
       */
      Animate[] saveRoleAv;
      /**
       * Position of the chosen save in loadNenu and loadNenuNum, not a slot number. UP and DOWN
       * clamp it to the saves that exist.
       */
      byte loadIndex;
      byte setupIndex;
      /**
       * Number of game-list rows that fit the 208-pixel panel. It is recomputed each frame of the
       * list screen, and DOWN uses it to decide when to scroll.
       */
      int nameShowNum;
      /**
       * nameIndex is the selected entry in gameName and connectAddress. nameFyIndex is the first
       * entry shown, so rows nameFyIndex to nameFyIndex + nameShowNum - 1 are visible.
       */
      byte nameFyIndex, nameIndex;
      String[] setupMenuItem;
      String[] gameName;
      String[] menuItems;
      String[] menuItems2;
      Image common_number,
      topbj,//背景
      arrow,
      sideImage,
      menuBack,
      statGame,//状态图
      musicIcon, levelIcon, yellow_number, alertButtonImage, name, triangleIcon, bj2, bjtp, choose, jiao;
      String helpContent;
      String[] helpContentArr;
      String[] loadNenu,/*存档*/
      usedMenu;//显示的菜单
      /**
       * Slot numbers 1 to 3 of the save stores found by load. It is kept parallel to loadNenu, so
       * index loadIndex gives both the label and the slot.
       */
      byte loadNenuNum[];
      String[] aboutusArr;
      Animate music;
      /**
       * Pixel shifts added to the y of every help or about line. The help offset is zero or a
       * negative multiple of Tools.FONT_ROW_SPACE.
       */
      short helpContentYOffset, aboutusYOffset;
      ColorfulText colorText;
      /**
       * URLs of the recommended games, kept index for index with gameName, so nameIndex picks the
       * address that is opened.
       */
      String[] connectAddress;
      /**
       * Tap area {x, y, width, height} of the highlighted menu item. It is refreshed each menu
       * frame while statGame is loaded, and a tap inside it acts as LEFT_SOFT.
       */
      short coverArea[];
      /**
       * True once load finds any of the three save stores. The save screen continues a game only
       * when this is set.
       */
      boolean foundsave;
      protected int keyStates;
      protected int releasedKeys;
	/**
	 * Free heap, read just before and just after a Game is built from the save screen; the later
	 * read replaces the earlier one.
	 */
	static long FreeMemory = 0;
      /**
       * Builds the menu lists from Config.allowMusic and SmsConfig.addMenu. A non-empty addMenu is
       * placed just before the exit entry, so exit is last and the dynamic entry second-last,
       * which the menu drawing relies on. For example, with music allowed and addMenu set there
       * are seven entries: the dynamic one at index 5 and exit at 6. Without music, the setup list
       * holds only the back entry and the main menu gets one extra fixed entry at index 5.
       */
      public Cover() {
            if (Config.allowMusic) {
                  setupMenuItem = new String[]{"音乐开关", "返回"};
                  if (SmsConfig.addMenu != null && !SmsConfig.addMenu.equals("")) {
                        menuItems = new String[]{"开始游戏", "继续游戏", "游戏设置", "游戏帮助", "关于我们", SmsConfig.addMenu/*动态菜单*/, "退出游戏"};
                  } else {
                        menuItems = new String[]{"开始游戏", "继续游戏", "游戏设置", "游戏帮助", "关于我们", "退出游戏"};
                  }
            } else {
                  setupMenuItem = new String[]{"返回"};
                  if (SmsConfig.addMenu != null && !SmsConfig.addMenu.equals("")) {
                        menuItems = new String[]{"开始游戏", "继续游戏", "游戏设置", "游戏帮助", "关于我们", "欣赏序章", SmsConfig.addMenu/*动态菜单*/, "退出游戏"};
                  } else {
                        menuItems = new String[]{"开始游戏", "继续游戏", "游戏设置", "游戏帮助", "关于我们", "欣赏序章", "退出游戏"};
                  }
            }
      }

      /**
       * Puts the screen into loading and builds a Loader, whose constructor starts the thread that
       * runs load.
       */
      public void start() {
            state = STATE_LOADING;
            isLoaded = new Loader();
      }

      /**
       * Drops the intro animation, the progress animation and the three menu images once play
       * begins. The images fetched by loadBackRes stay loaded.
       */
      private void clearRes() {
            long1 = null;
            startAv = null;
            menuBack = null;
            statGame = null;
            sideImage = null;
      }

      /**
       * Fetches the shared panel images from Pool, each only while its field is null, so a repeat
       * call loads only what is missing.
       */
      private void loadBackRes() {
            if (topbj == null) {
                  topbj = Pool.getImageFromPool("/pic/topbj.gf");
            }
            if (alertButtonImage == null) {
                  alertButtonImage = Pool.getImageFromPool("/pic/D23.gf");
            }
            if (common_number == null) {
                  common_number =
                          Pool.getImageFromPool("/pic/number01.gf", 2); //数字

            }
            if (name == null) {
                  name = Pool.getImageFromPool("/pic/D09.gf");//人物名称
            }
            if (arrow == null) {
                  arrow = Pool.getImageFromPool("/pic/arrow.gf", 2);//箭头
            }
            if (musicIcon == null) {
                  musicIcon = Pool.getImageFromPool("/pic/musicIcon.gf"); //音乐音量
            }
            if (levelIcon == null) {
                  levelIcon = Pool.getImageFromPool("/pic/D08.gf");//人物等级
            }
            if (triangleIcon == null) {
                  triangleIcon = Pool.getImageFromPool("/pic/D11.gf");//三角
            }
      }

      /**
       * Runs on the Loader thread. It loads animations and images, reads item, skill and equipment
       * data, splits the help and about text into lines and lists the saves. It raises
       * loadingPercent after each stage so paint can show progress. The save arrays are appended
       * to and never reset, so this expects loadNenu and loadNenuNum to start null.
       */
      public void load() {
            if (long1 == null) {
                  long1 = new Animate();
                  long1.readFile("/av/long1.av");
            }
            loadingPercent = 0;

            loadingPercent = 20;
            // The stream is opened only to test whether the intro file exists. The animation is
            // read first and then discarded when the stream is null, so the menu falls back to the
            // menuBack picture.
            InputStream is = Main.self.getClass().getResourceAsStream("/pic/start/start.av");
            if (startAv == null) {
                  startAv = new Animate();
                  startAv.readFile("/pic/start/start.av", 1);
            }
            if (is == null) {
                  startAv = null;
            } else {
                  // The stream served only as an existence probe, so a failure while closing it is
                  // ignored.
                  try {
                        is.close();
                  } catch (Exception e) {
                  }
            }
            // These images are the menu background, the item strip and the side decoration;
            // clearRes drops them again when play starts.
            menuBack =
                    Pool.getImageFromPool("/pic/menuBack.jpg");
            statGame =
                    Pool.getImageFromPool("/pic/hk2.gf");
            sideImage =
                    Pool.getImageFromPool("/pic/D04.gf");
            loadBackRes();

            loadingPercent = 70;
            // Game data is read only when a model is configured. Equipment images and item data
            // are loaded only once, each behind its own null check, while skills are read and
            // their images built every time load runs.
            if (Config.model != null) {
                  Equip.readEquipData();//先读取再显示图片
                  if (Equip.equipImg == null) {
                        Equip.initEquipImg();
                  }
                  Skill.readSkillData();//读取技能数据再显示图片
                  Skill.initSkillImg();
                  if (GameData.itemType == null) {
                        GameData.readItemData();
                        GameData.initItemImg();
                  }
            }
            // The help text is the part of about.bin between the markers help: and helpEnd, broken
            // at CRLF. The joined string is then dropped, so only the line array is kept.
            helpContent = Tools.getSubString(Tools.readUTFFile("/bin/about.bin"), "help:", "helpEnd");
            helpContentArr = Tools.splitStr(helpContent, "\r\n", 170);
            helpContent = null;

            // The about text comes from SmsConfig and is split the same way.
            aboutusArr = Tools.splitStr(SmsConfig.aboutus, "\r\n", 170);
            loadingPercent = 90;
            foundsave = false;
            // Each store whose name matches one of GameData's three save names adds that slot
            // number. For example, stores matching save3 and then save1 give loadNenuNum [3, 1]
            // before sorting. Stores that match none add nothing.
            String stores[] = RecordStore.listRecordStores();
            Print.printArray(stores,"存档");
            byte i = 0;
            while (stores != null && i < stores.length) {
                  if (stores[i].equals(GameData.save1)) {
                        foundsave = true;
                        loadNenuNum = Tools.addToByteArr(loadNenuNum, (byte) 1);
                  } else if (stores[i].equals(GameData.save2)) {
                        foundsave = true;
                        loadNenuNum = Tools.addToByteArr(loadNenuNum, (byte) 2);
                  } else if (stores[i].equals(GameData.save3)) {
                        foundsave = true;
                        loadNenuNum = Tools.addToByteArr(loadNenuNum, (byte) 3);
                  }
                  i++;
            }
            // After MyTools.sortIntArr, a label is appended for each slot number in turn, so
            // loadNenu[k] names slot loadNenuNum[k].
            if (loadNenuNum != null) {
                  loadNenuNum = MyTools.sortIntArr(loadNenuNum);
            
                  for (i = 0; i < loadNenuNum.length; i++) {
                        if (loadNenuNum[i] == 1) {
                              loadNenu = Tools.addToStrArr(loadNenu, "进度一");
                        } else if (loadNenuNum[i] == 2) {
                              loadNenu = Tools.addToStrArr(loadNenu, "进度二");
                        } else if (loadNenuNum[i] == 3) {
                              loadNenu = Tools.addToStrArr(loadNenu, "进度三");
                        }
                  }
            }
            stores=null;
            stores = (String[]) stores;
            // The full entry list becomes the one drawn and navigated.
            usedMenu = menuItems;
            // Except on a fixed list of five model names, MyTools.releasePool is called once
            // loading finishes. The same test guards the later calls.
            if(!Config.model.equals("N73")&&!Config.model.equals("N7610")&&!Config.model.equals("N5800")&&!Config.model.equals("E62")&&!Config.model.equals("W958C"))
            MyTools.releasePool();
            // Reaching 100 lets paint finish the loading screen once the thread has also set
            // isLoadeding.
            loadingPercent = 100;
            
      }

      /**
       * Per-frame entry point. It flips shock between 0 and 2 on every third thread step, then
       * draws the current state.
       */
      public void run(Graphics g) {
            if (SceneCanvas.self.threadStep % 3 == 0) {
                  if (shock == 0) {
                        shock = 2;
                  } else {
                        shock = 0;
                  }
            }
            paint(g);
      }

      /**
       * Alternates between 0 and 2; run changes it on every third thread step.
       */
      byte shock;//震动

      /**
       * Draws a two-layer rounded box: an outer fill with an outline, then a second fill and
       * outline inset by 2 pixels with smaller corners. The left edge is x 20. width and height
       * set the outer size, and the inner box is 4 pixels smaller in each.
       */
      public void drawRectBG_Note(Graphics g, int startx, int starty,
                int width, int height) {
            g.setColor(0xFFF2D5);
            g.fillRoundRect(20, starty, width, height, 6/*弧的宽度*/,
                          6/*弧的高度*/);
            g.setColor(0xEF8D24);
            g.drawRoundRect(20, starty, width, height, 6, 6);
            g.setColor(0xFAD86E);
            g.fillRoundRect(22, starty + 2, width - 4, height - 4, 4, 4);
            g.drawRoundRect(22, starty + 2, width - 4, height - 4, 4, 4);
      }

      /**
       * Draws one frame for the current state. The whole canvas is cleared black under a full clip
       * before clipping to Config.screenSize, so any area beyond the game's screen size stays
       * black.
       */
      public void paint(Graphics g) {
            g.setColor(0);
            g.setClip(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
            g.fillRect(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
            g.setClip(0, 0, Config.screenSize[0], Config.screenSize[1]);
            // shake is 3 on every twelfth thread step and 0 otherwise, so the arrows and triangles
            // twitch for one frame.
            if (SceneCanvas.self.threadStep % 12 == 0) {
                  shake = 3;
            } else {
                  shake = 0;
            }
            if (state == STATE_LOADING) {
                  // In the loading state, the animated marker is drawn only on screens at least
                  // 176 wide and not on one model. Otherwise a 1-pixel progress line is drawn.
                  MyTools.touchChoice(4);
                  if (!Config.model.equals("D608") && Config.screenSize[0] >= 176) {
                        if (long1 != null) {
                              // The marker moves from x 15 toward width - 15 as percent grows. On
                              // a 240-wide screen at 50 percent it sits at 15 + 210 * 50 / 100 =
                              // 120, and 15 pixels above the bottom.
                              long1.xPosition = (short) (15 + (Config.screenSize[0] - 30) * percent / 100);
                              long1.yPosition = (short) (Config.screenSize[1] - 15);
                              long1.setAct(3);
                              long1.paint(g);
                              // The marker advances one frame only on every second thread step.
                              if (SceneCanvas.self.threadStep % 2 == 0) {
                                    long1.nextFrame(true);
                              }
                        }
                        g.setColor(0xFFD130);
                        // Each status label covers one band of percent; at 100 none is drawn.
                        if (percent < 20) {
                              g.drawString("加载地图数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (percent < 40) {
                              g.drawString("加载素材数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (percent < 70) {
                              g.drawString("加载人物数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (percent < 100) {
                              g.drawString("加载界面数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        }
                  } else {
                        g.setColor(0xFFD130);
                        if (percent < 20) {
                              g.drawString("加载地图数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (percent < 40) {
                              g.drawString("加载素材数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (percent < 70) {
                              g.drawString("加载人物数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        } else if (percent < 100) {
                              g.drawString("加载界面数据...", Config.screenSize[0] / 2, Config.screenSize[1] / 2, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        g.setColor(0xFF0000);
                        // The first fill is the full track and the second the filled part. On a
                        // 176-wide screen at percent 50 the filled part is (176 - 40) * 50 / 100 =
                        // 68 pixels long.
                        g.fillRect(20, Config.screenSize[1] - 10, Config.screenSize[0] - 40, 1);
                        g.setColor(0xF7F41E);
                        g.fillRect(20, Config.screenSize[1] - 10, (Config.screenSize[0] - 40) * percent / 100, 1);
                  }
                  // percent climbs by one per frame toward loadingPercent and snaps down if it is
                  // ever above it. A jump from 20 to 70 therefore takes 50 frames to show.
                  if (percent < loadingPercent) {
                        percent++;
                  } else {
                        percent = loadingPercent;
                  }
                  // Loading ends only when the thread has finished and the bar has visibly reached
                  // 100. The virtual keys are turned on and a random tip index is chosen if tips
                  // exist. The loader and the marker are dropped, and the screen goes to the intro
                  // if its animation loaded, or straight to the menu.
                  if (isLoadeding && percent >= 100) {
                        VKey.show_cancel = true;
                        VKey.show_ok = true;
                        VKey.showFour_Direction = true;
                        if (GameData.loadTips != null) {
                              GameData.tipRand =
                                      (byte) MyTools.getRandInt(0, GameData.loadTips.length);
                        }

                         isLoaded = null;


                        loadingPercent = 0;
                        percent = 0;
                        long1 = null;
                        if(!Config.model.equals("N73")&&!Config.model.equals("N7610")&&!Config.model.equals("N5800")&&!Config.model.equals("E62")&&!Config.model.equals("W958C"))
                        MyTools.releasePool();
                        if (startAv != null) {
                              state = STATE_STARTMOV;
                        } else {
                             System.out.println("startAv為null " );
                              state = STATE_MENU;
                        }
                        // Title music starts only when music is enabled and a title track is
                        // configured.
                        if (Config.playMusic) {
                              if (Config.playMusic && MyConfig.TitlesMusic != null) {
                                    Main.self.playMusic(MyConfig.TitlesMusic, -1,Config.musicVolumn);
                              }
                        }
                  }


            } else if (state == STATE_STARTMOV) {
                  // The intro plays action 0 of startAv, centered. Once its frame reaches the last
                  // frame of that action the menu shows; FIRE in keyPressed skips it sooner.
                  MyTools.touchChoice(4);
                  if (startAv != null) {
                        MyTools.playOneAni(g, startAv, Config.screenSize[0] / 2, Config.screenSize[1] / 2, true, 0);
                        if (startAv.getFrame() >= (startAv.getFrameLength(0) - 1)) {
                              state = STATE_MENU;
                        }
                  }
            } else if (state == STATE_MENU || state == STATE_INQQ) {
                  // The menu and the link confirmation share this backdrop and item drawing; only
                  // the touch layout differs.
                  if (state == STATE_MENU) {
                        MyTools.touchChoice(2);
                  } else {
                        MyTools.touchChoice(0);
                  }
                  // When the intro exists, its action 1 serves as the menu backdrop; otherwise the
                  // menuBack picture is drawn centered.
                  if (startAv != null) {
                        MyTools.playOneAni(g, startAv, Config.screenSize[0] / 2, Config.screenSize[1] / 2, true, 1);
                  } else if (menuBack != null) {
                        g.drawImage(menuBack, Config.screenSize[0] >> 1, Config.screenSize[1] >> 1, 3);
                  }
                  int gap = 3;
                  int h = Tools.myFont.getHeight() + gap;
                  short menuY;
                  // Without the item strip, the selected entry's label is drawn as shadowed text
                  // with its bottom at FONT_ROW_SPACE + height - 26.
                  if (statGame == null) {
                        menuY = (short) (Config.screenSize[1] - 22);
                        Tools.drawFontWithShadow(g, usedMenu[menuIndex], Config.screenSize[0] / 2, Tools.FONT_ROW_SPACE + menuY - 4, 0xF7F6F3, 0x567A74, 0x21);
                        menuY += 7;
                  } else {
                        // With the strip, menuY is 30 pixels above the bottom on screens taller
                        // than 320 and 25 above otherwise. One model name moves it 5 below the
                        // bottom edge instead.
                        if (Config.screenSize[1] > 320) {
                              menuY = (short) (Config.screenSize[1] - 30);
                        } else {
                              menuY = (short) (Config.screenSize[1] - 25);
                        }
                        if (Config.model.equals("Dopod_S1")) {
                              menuY = (short) (Config.screenSize[1] + 5);
                        }
                        // When a dynamic entry exists, that entry has no strip frame and is drawn
                        // as text, top-aligned at menuY - 10 like the frames in this branch.
                        if (SmsConfig.addMenu != null && !SmsConfig.addMenu.equals("")) {
                              if (menuIndex == usedMenu.length - 2) {
                                    Tools.drawFontWithShadow(g, SmsConfig.addMenu, Config.screenSize[0] / 2, menuY - 10, 0xF7F6F3, 0x567A74, 0x11);
                              } else if (menuIndex == usedMenu.length - 1) {
                                    // With the dynamic entry just before it, the exit entry sits
                                    // one index later but is drawn from strip row menuIndex - 1,
                                    // the same row it uses when there is no dynamic entry.
                                    Tools.drawClipImg(g, statGame, statGame.getWidth(), 20, menuIndex - 1, Config.screenSize[0] / 2, menuY - 10, 0x11, 0);
                              } else {
                                    // Entries before the dynamic one use strip frame menuIndex,
                                    // top-aligned at menuY - 10.
                                    Tools.drawClipImg(g, statGame, statGame.getWidth(), 20, menuIndex, Config.screenSize[0] / 2, menuY - 10, 0x11, 0);
                              }
                        } else {
                              // Without a dynamic entry, the frame is centered on menuY. It
                              // therefore covers the same rows, menuY - 10 to menuY + 10, as the
                              // top-aligned case.
                              Tools.drawClipImg(g, statGame, statGame.getWidth(), 20, menuIndex, Config.screenSize[0] / 2, menuY, 3, 0);
                        }
                  }
                  if (statGame != null) {
                        // The tap rectangle matches the 20-pixel frame under both anchorings and
                        // is centered horizontally on the screen.
                        coverArea = new short[]{(short) (Config.screenSize[0] / 2 - statGame.getWidth() / 2), (short) (menuY - 10), (short) statGame.getWidth(), 20};
                  }
                  // The two halves of sideImage flank the item, 20 pixels beyond a 90-pixel centre
                  // gap, and are pushed outward by shake. On a 240-wide screen they sit at x 55
                  // and 185, or at 52 and 188 when shake is 3. They are hidden during the
                  // confirmation.
                  if (sideImage != null && state != STATE_INQQ) {
                        Tools.drawClipImg(g, sideImage, sideImage.getWidth() / 2, sideImage.getHeight(), 0, (Config.screenSize[0] - 90) / 2 - 20 - shake, menuY, 3, 0);
                        Tools.drawClipImg(g, sideImage, sideImage.getWidth() / 2, sideImage.getHeight(), 1, 20 + (Config.screenSize[0] + 90) / 2 + shake, menuY, 3, 0);
                  }
                  if (state == STATE_INQQ) {
                        // The confirmation switches to touch layout 0 and draws the alert with
                        // alertButtonImage. The touch buttons are painted only on a fixed list of
                        // six model names.
                        Touch.changeTouchCmd(0);
                        String QQstr = "是否确定进入？", arr[];
                        arr = Tools.splitStringByWidth(QQstr, Config.screenSize[0] - 30);
                        int y = Config.screenSize[1] / 2 - ((arr.length + 1) * (Tools.FONT_ROW_SPACE + 1) + 10) / 2;
                        MyTools.drawShowAlert(g, QQstr, null, alertButtonImage, Config.screenSize[0], Config.screenSize[1]);
                        if (Config.model.equals("E6") || Config.model.equals("E680") || Config.model.equals("W958C") || Config.model.equals("S1") || Config.model.equals("N95") || Config.model.equals("N5800")) {
                              Touch.paint(g);
                        }
                  }
                  // The recommendation icon is drawn in every menu and confirmation frame, 30
                  // pixels in from the top-right corner of the full canvas.
                  GameTuiJian.drawTuiJianIcon(g, Main.self, SceneCanvas.self.width - 30, 30, SceneCanvas.self.width, SceneCanvas.self.height);
            } else if (state == STATE_LOOKGAME) {
                  // The game-list screen draws the shared backdrop and panel, then the titles
                  // centered in a 176 by 208 box centered on the screen.
                  MyTools.touchChoice(0);
                  drawBackGround(g);
                  int w = 176;
                  int h = 208;
                  int x = (Config.screenSize[0] - w) / 2;
                  int y = (Config.screenSize[1] - h) / 2;
                  String hibtStr = "温馨提示: 免费下载（不含通信费），游戏过程会收取部分攻能费，具体资费游戏中会提示确认！";
                  int textY = 10;
                  // With a 16-pixel row space, (208 - 20) / 16 = 11 rows fit. The scroll arrow is
                  // drawn only when there are more titles than that; otherwise every title is
                  // listed.
                  nameShowNum = (h - 20) / Tools.FONT_ROW_SPACE;
                  int forNum = nameShowNum;
                  if (gameName != null) {
                        if (gameName.length <= nameShowNum) {
                              forNum = gameName.length;
                        } else {
                              MyTools.drawRollArrow(g, null, null, (x + w) - 5, (y + textY), ((nameShowNum * (Tools.FONT_ROW_SPACE + 1))), gameName.length, nameShowNum, nameFyIndex);
                        }
                  }
                  y += textY;
                  if (gameName != null) {
                        for (int i = 0; i < forNum; i++) {
                              // Row i shows entry nameFyIndex + i. The selected entry is drawn in
                              // the highlight colours with a shadow, and the others in plain
                              // white.
                              if ((nameFyIndex + i) == nameIndex) {
                                    Tools.drawFontWithShadow(g, gameName[nameFyIndex + i], Config.screenSize[0] / 2, y + ((Tools.FONT_ROW_SPACE + 1)* i), 0xff0000, 0xffffff, Graphics.HCENTER | Graphics.TOP);
                              } else {
                                    g.setColor(0xffffff);
                                    g.drawString(gameName[nameFyIndex + i], Config.screenSize[0] / 2, y + ((Tools.FONT_ROW_SPACE + 1)* i), Graphics.HCENTER | Graphics.TOP);
                              }
                        }
                  }
                  // The notice text is laid out once, below the list as it stands on the first
                  // frame; later frames reuse that ColorfulText and its position.
                  y += Tools.FONT_ROW_SPACE * forNum;
                  if (colorText == null) {
                        colorText=new ColorfulText();
                        colorText.addText(hibtStr, 166, null, 0xD0FAF8);
                        colorText.setPos(x+4, y+15, 166, h - Tools.FONT_ROW_SPACE * forNum-25, (h - Tools.FONT_ROW_SPACE * forNum-25) / Tools.FONT_ROW_SPACE);
                  }                         
                  colorText.drawColorTextNew(g, colorText, 1, true, false);
            }
            else if (state == STATE_HELP) {
                  // Help lines are drawn from the panel's top-left corner plus 3 and 5 pixels,
                  // each shifted by helpContentYOffset. x and y here are twice the panel's offset,
                  // hence the halving.
                  MyTools.touchChoice(1);
                  drawBackGround(g);
                  int w = 176;
                  int h = 208;
                  int x = (Config.screenSize[0] - w);
                  int y = (Config.screenSize[1] - h);
                  Touch.changeTouchCmd(2);
                  int yOff = 40;
                  showRow = (Config.screenSize[1] - yOff - 15) / Tools.FONT_ROW_SPACE;
                  g.setColor(0xffffff);
                  int temp = Tools.myFont.getHeight();
                 
                  for (int l = 0; helpContentArr != null && l < helpContentArr.length; l++) {
                        g.drawString(helpContentArr[l], (x / 2) + 3, y / 2 + 5 + temp * l + helpContentYOffset, Graphics.LEFT | Graphics.TOP);

                  }

            } else if (state == STATE_ABOUTUS) {
                  // About text uses the same layout as help, with aboutusYOffset as its shift.
                  MyTools.touchChoice(1);
                  drawBackGround(g);
                  int w = 176;
                  int h = 208;
                  int x = (Config.screenSize[0] - w);
                  int y = (Config.screenSize[1] - h);
                  Touch.changeTouchCmd(2);
                  g.setColor(0xffffff);
                  int temp = Tools.myFont.getHeight();
                  for (int i = 0; aboutusArr != null && i < aboutusArr.length; i++) {
                        g.drawString(aboutusArr[i], (x / 2) + 3, y / 2 + 5 + temp * i + aboutusYOffset, Graphics.LEFT | Graphics.TOP);

                  }

            }            else if (state == STATE_SETUP) {
                  // Setup shows the volume as ten bars at mid-height. musX = (width - 117) / 2
                  // because ten 9-pixel bars on a 12-pixel pitch span 12 * 9 + 9 = 117 pixels,
                  // which centers them.
                  MyTools.touchChoice(1);
                  drawBackGround(g);
                  Touch.changeTouchCmd(2);
                  g.setColor(0xC5C5C5);
                  int musX = (Config.screenSize[0] - 90 - 27) / 2;
                  int musY = Config.screenSize[1] / 2;
                  if (musicIcon != null) {
                        g.drawImage(musicIcon, 50, musY - 20, Graphics.VCENTER | Graphics.HCENTER);
                  }
                  // Each full 10 of musicVolumn lights one bar, so 0 to 100 gives 0 to 10 lit
                  // bars; 45 lights 4.
                  int tmpVolume = Config.musicVolumn / 10;
                  // With the speaker animation, the bars are flat and 20 pixels lower. Without it
                  // they rise stepwise: bar i is i * 4 + 5 tall with its bottom at musY + 5, so
                  // bar 3 starts at musY - 12.
                  if (music != null) {
                        music.setPosition(Config.screenSize[0] >> 1, (Config.screenSize[1] >> 1) - 20);
                        music.paint(g);
                        if (SceneCanvas.self.threadStep % 3 == 0) {
                              music.nextFrame(true);
                        }
                        musY += 20;
                        for (int i = 0; i < 10; i++) {
                              if (i < tmpVolume) {
                                    g.setColor(0xFFFCDC);
                                    g.fillRect(musX + i * 12, musY, 9, 5);
                                    g.setColor(0xFFF04E);
                                    g.fillRect(musX + i * 12 + 1, musY + 1, 8, 4);
                              } else {
                                    g.setColor(0xE6E6E6);
                                    g.fillRect(musX + i * 12, musY, 9, 5);
                                    g.setColor(0xC5C5C5);
                                    g.fillRect(musX + i * 12 + 1, musY + 1, 8, 4);
                              }
                        }
                  } else {
                        for (int i = 0; i < 10; i++) {
                              if (i < tmpVolume) {
                                    g.setColor(0xFFFCDC);
                                    g.fillRect(musX + i * 12, musY - (i * 4), 9, i * 4 + 5);
                                    g.setColor(0xFFF04E);
                                    g.fillRect(musX + i * 12 + 1, musY + 1 - (i * 4), 8, i * 4 + 4);
                              } else {
                                    g.setColor(0xE6E6E6);
                                    g.fillRect(musX + i * 12, musY - (i * 4), 9, i * 4 + 5);
                                    g.setColor(0xC5C5C5);
                                    g.fillRect(musX + i * 12 + 1, musY + 1 - (i * 4), 8, i * 4 + 4);
                              }
                        }
                  }
                  // The off label replaces the number when music is disabled or the volume is
                  // under 10. Otherwise the exact volume is drawn from the number strip.
                  if (!Config.playMusic || tmpVolume == 0) {
                        g.setColor(0xffffff);
                        g.drawString("关", Config.screenSize[0] / 2, musY + 5 + 4, Graphics.TOP | Graphics.HCENTER);
                  } else {
                        Tools.drawNumberImage(g, Config.musicVolumn, Config.screenSize[0] / 2, musY + 5 + 4 + Tools.FONT_ROW_SPACE / 2, common_number, 6, 7, Graphics.VCENTER | Graphics.HCENTER);
                  }
                  // Triangle frames 1 and 0 sit right and left of the value, one two-glyph width
                  // away, and move inward by shake.
                  if (triangleIcon != null) {
                        Tools.drawClipImg(g, triangleIcon, triangleIcon.getWidth() / 2, triangleIcon.getHeight(), 1, Config.screenSize[0] / 2 + Tools.myFont.stringWidth("佳佳") - shake, musY + 5 + 4 + Tools.FONT_ROW_SPACE / 2, Graphics.VCENTER | Graphics.HCENTER, 0);
                        Tools.drawClipImg(g, triangleIcon, triangleIcon.getWidth() / 2, triangleIcon.getHeight(), 0, Config.screenSize[0] / 2 + shake - Tools.myFont.stringWidth("佳佳"), musY + 5 + 4 + Tools.FONT_ROW_SPACE / 2, Graphics.VCENTER | Graphics.HCENTER, 0);
                  }
            } else if (state == STATE_LOADRMS) {
                  // The save screen lists Config.rmsCount slots, each 104 pixels tall inside the
                  // 176 by 208 panel. y is reset at the start of every slot, and each row below is
                  // placed at y + j * 104.
                  MyTools.touchChoice(0);
                  int wid = 176;
                  int hei = 208;
                  int itemH = 104;
                  int i = itemH / 5;
                  int halfWid = wid >> 1;
                  drawBackGround(g);
                  int x = (Config.screenSize[0] - wid) >> 1;
                  int y = (Config.screenSize[1] - hei) >> 1;
                  Touch.changeTouchCmd(3);
                  if (loadNenu != null) {
                        for (int j = 0; j < Config.rmsCount; j++) {

                              y = (Config.screenSize[1] - hei) >> 1;
                              g.setColor(0xFFAD00);
                              // A slot is drawn in full only when the save info store was read and
                              // its flag is 1. Otherwise it shows the empty label for slot j + 1.
                              if (GameData.foundRmsInfo) {

                                    g.setColor(0x000000);
                                    if (GameData.flag[j] == 1) {
                                          if (saveRoleAv != null && saveRoleAv[j] != null) {
                                                saveRoleAv[j].xPosition = (short) (x + 44);
                                                saveRoleAv[j].yPosition = (short) (y + 60 + j * itemH);
                                                // The role animation uses action 0 for the slot
                                                // under the cursor and action 4 for the others,
                                                // advancing one frame each paint.
                                                if (j == loadNenuNum[loadIndex] - 1) {
                                                      saveRoleAv[j].setAct(0);
                                                } else {
                                                      saveRoleAv[j].setAct(4);
                                                }
                                                saveRoleAv[j].paint(g);
                                                saveRoleAv[j].nextFrame(true);
                                          }

                                          // y moves down in steps of 40, 20 and 20 for the name,
                                          // the role and level row, and the date row. The name
                                          // subtracts the first step, so it sits 5 pixels below
                                          // the slot's top.
                                          y += 40;
                                        
                                          Tools.drawFontWithShadow(g, GameData.names[j], x + wid - 10, y + 5 - 40 + j * itemH, 0x35E7EB, 0x23b44, Graphics.RIGHT | Graphics.TOP);
                                          y += 20;
                                          if (name != null) {
                                                // The name image holds two rows, each half its
                                                // height, and roleId - 1 picks the row.
                                                g.drawRegion(name, 0, name.getHeight() / 2 * (GameData.roleId[j] - 1), name.getWidth(), name.getHeight() / 2, 0, x + 88, y + j * itemH, Graphics.HCENTER | Graphics.VCENTER);
                                          } else {
                                                String temp = "";
                                                if (GameData.roleId[j] == 1) {
                                                      temp = "秦名";
                                                } else if (GameData.roleId[j] == 2) {
                                                      temp = "朱莉";
                                                }
                                                Tools.drawFontWithShadow(g, temp, x + 88, y - Tools.FONT_ROW_SPACE / 2 + j * itemH, 0xFFFEE9, 0xF52254E, Graphics.RIGHT | Graphics.TOP);
                                          }
                                          Tools.drawNumberImage(g, GameData.levels[j], x + 113, y + j * itemH, common_number, 6, 7, Graphics.HCENTER | Graphics.VCENTER);
                                          g.drawImage(levelIcon, x + 132, j * itemH + y, Graphics.VCENTER | Graphics.HCENTER);
                                          y += 20;
                                          // The date row is built from 6 by 7 cells of
                                          // common_number: year, the cell at source x 60, month,
                                          // another x 60 cell, day, then hour, the x 78 cell and
                                          // minute. Month, day, hour and minute are right-aligned.
                                          // Below 10, each gets the strip's first cell drawn in
                                          // the place before it, so every field fills two cells.
                                          Tools.drawNumberImage(g, GameData.years[j], x + 44, y + j * itemH, common_number, 6, 7, Graphics.TOP | Graphics.LEFT);
                                          g.drawRegion(common_number, 60, 0, 6, 7, 0, x + 44 + 24 + 1, y + j * itemH, Graphics.TOP | Graphics.LEFT);
                                          g.drawRegion(common_number, 60, 0, 6, 7, 0, x + 44 + 24 + 6 + 2 + 12 + 3 + 1, y + j * itemH, Graphics.TOP | Graphics.HCENTER);
                                          Tools.drawNumberImage(g, GameData.months[j], x + 44 + 24 + 6 + 2 + 12, y + j * itemH, common_number, 6, 7, Graphics.TOP | Graphics.RIGHT);
                                          Tools.drawNumberImage(g, GameData.days[j], x + 44 + 24 + 6 + 2 + 12 + 3 + 1 + 3 + 1 + 12, y + j * itemH, common_number, 6, 7, Graphics.TOP | Graphics.RIGHT);
                                          if (GameData.months[j] < 10) {
                                                g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 44 + 24 + 6 + 2, y + j * itemH, Graphics.TOP | Graphics.LEFT);
                                          }
                                          if (GameData.days[j] < 10) {
                                                g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 44 + 24 + 6 + 2 + 12 + 3 + 1 + 3 + 1, y + j * itemH, Graphics.TOP | Graphics.LEFT);
                                          }
                                          Tools.drawNumberImage(g, GameData.hours[j], x + 44 + 24 + 6 + 2 + 12 + 3 + 1 + 3 + 1 + 12 + 10 + 12, y + j * itemH, common_number, 6, 7, Graphics.TOP | Graphics.RIGHT);
                                          if (GameData.hours[j] < 10) {
                                                g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 44 + 24 + 6 + 2 + 12 + 3 + 1 + 3 + 1 + 12 + 10, y + j * itemH, Graphics.TOP | Graphics.LEFT);
                                          }
                                          g.drawRegion(common_number, 78, 0, 6, 7, 0, x + 44 + 24 + 6 + 2 + 12 + 3 + 1 + 3 + 1 + 12 + 10 + 12, y + j * itemH, Graphics.TOP | Graphics.LEFT);
                                          Tools.drawNumberImage(g, GameData.minutes[j], x + 44 + 24 + 6 + 2 + 12 + 3 + 1 + 3 + 1 + 12 + 10 + 12 + 6 + 12, y + j * itemH, common_number, 6, 7, Graphics.TOP | Graphics.RIGHT);
                                          if (GameData.minutes[j] < 10) {
                                                g.drawRegion(common_number, 0, 0, 6, 7, 0, x + 44 + 24 + 6 + 2 + 12 + 3 + 1 + 3 + 1 + 12 + 10 + 12 + 6, y + j * itemH, Graphics.TOP | Graphics.LEFT);
                                          }
                                          
                                    } else {
                                          g.setColor(0xffffff);
                                          g.drawString("进度" + (j + 1) + ": 空", Config.screenSize[0] / 2, y + 52 + j * itemH - Tools.FONT_ROW_SPACE / 2,
                                                          Graphics.TOP | Graphics.HCENTER);
                                    }
                              } else {
                                    g.setColor(0xffffff);
                                    g.drawString("进度" + (j + 1) + ": 空", Config.screenSize[0] / 2, y + 52 + j * itemH - Tools.FONT_ROW_SPACE / 2,
                                                    Graphics.TOP | Graphics.HCENTER);
                              }
                        }
                        // y is reset to the panel top so the arrow row is measured like each
                        // slot's row. With saves in slots 1 and 3, loadIndex 1 points to slot 3,
                        // and the arrow sits 52 + 2 * 104 = 260 pixels below the top.
                        y = (Config.screenSize[1] - hei) >> 1;
                        if (arrow != null) {
                              // The arrow is drawn at the row of the slot that loadIndex picks (the
                              // slot fire loads), 10 px in from the left edge of the panel.
                              g.drawRegion(arrow, 0, 0, 15, 15, 0, x + 10 + shake, y + 52 + (loadNenuNum[loadIndex] - 1) * itemH, Graphics.HCENTER | Graphics.VCENTER);
                        }
                  } else {
                        // load found no save store, so only the no-save message is shown.
                        g.setColor(0xffffff);
                        g.drawString("没有存档", Config.screenSize[0] / 2,        
                                        Config.screenSize[1] / 2 - Tools.FONT_ROW_SPACE / 2, Graphics.TOP | Graphics.HCENTER);
                  }
            }

      }

      /**
       * Handles a game action for the current state. While keyMask is set every key is ignored; it
       * is set when a saved game starts loading and cleared when a new game starts.
       */
      protected void keyPressed(int gameAction) {
            if (keyMask) {
                  return;
            }
            if (state == STATE_STARTMOV) {
                  // FIRE skips the intro.
                  if (gameAction == Canvas.FIRE) {
                        state = Cover.STATE_MENU;
                  }
            } else  if (state == STATE_MENU) {
                  // Menu entries are matched by label in a fixed order, so a dynamic label equal
                  // to a fixed one takes the fixed action.
                  if (gameAction == Canvas.FIRE || gameAction == Key.LEFT_SOFT) {
                        if (menuItems[menuIndex].equals("开始游戏")) {
                              GameData.phase = 1;
                              if (CopyRight.check()) {
                                    
                                    // New game: Main builds it, input is unmasked, the new-game
                                    // flag is set and the menu resources are dropped.
                                    Main.self.newGame();
                                    keyMask = false;
                                    Game.isNewGame = true;
                                    clearRes();
                              } else {
                                    SceneCanvas.state = 6;
                              }
                        } else if (menuItems[menuIndex].equals("继续游戏")) {
                              if (CopyRight.check()) {
                                    state = STATE_LOADRMS;
                                    // Continue opens the save screen first, then looks for the
                                    // save info store by name and calls GameData.loadRmsInfo when
                                    // it is found.
                                    String[] stores = RecordStore.listRecordStores();
                                    for (int i = 0; stores != null && i < stores.length; i++) {
                                          if (stores[i].equals(GameData.saveInfo)) {
                                                GameData.foundRmsInfo = true;
                                                GameData.loadRmsInfo();
                                          }
                                    }
                                    // One role animation is read per roleId entry, from the chr
                                    // file numbered with that role id.
                                    if (GameData.foundRmsInfo) {
                                          saveRoleAv = new Animate[GameData.roleId.length];
                                          for (int i = 0; i < saveRoleAv.length; i++) {
                                                saveRoleAv[i] = new Animate();
                                                saveRoleAv[i].readFile("/av/chr" + GameData.roleId[i] + ".av");
                                          }
                                    }
                              } else {
                                    SceneCanvas.state = 6;
                              }

                        } else if (menuItems[menuIndex].equals("游戏设置")) {
                              // The speaker animation is made once and starts on action 1 when the
                              // volume is above 0, else on action 0.
                              state = STATE_SETUP;
                              if (music == null) {
                                    music = new Animate();
                                    music.readFile("/pic/D41.av");
                                    if (Config.musicVolumn > 0) {
                                          music.setAct(1);
                                    } else {
                                          music.setAct(0);
                                    }
                              }
                              // As with the intro, the stream only tests whether the animation
                              // file exists. If it does not, music is dropped and setup draws the
                              // stepped bars.
                              InputStream is = Main.self.getClass().getResourceAsStream("/pic/D41.av");
                              if (is == null) {
                                    music = null;
                              } else {
                                    try {
                                          is.close();
                                    } catch (Exception e) {
                                    }
                              }
                        } else if (menuItems[menuIndex].equals("游戏帮助")) {
                              state = STATE_HELP;
                        } else if (menuItems[menuIndex].equals("关于我们")) {
                              state = STATE_ABOUTUS;
                        } else if (menuItems[menuIndex].equals("退出游戏")) {
                              exitGame();
                        } else if (menuItems[menuIndex].equals(SmsConfig.addMenu)) {
                              // The dynamic entry opens the link confirmation.
                              state = STATE_INQQ;
                        } else if (!menuItems[menuIndex].equals("QQ联网社区")
                                      && !menuItems[menuIndex].equals("积分榜单")
                                      && usedMenu[menuIndex].equals("精品游戏推荐")) {
                              if (gameName == null) {
                                    gameName = null;
                                    for (int i = 0; i < 5; i++) {
                                          // Up to five recommended games come from the application
                                          // properties Tj1Url to Tj5Url; missing properties are
                                          // skipped.
                                          String tmpStr = Main.self.getAppProperty("Tj" + (i + 1) + "Url");
                                          if (tmpStr != null) {
                                                // redcord first counts '&' characters, then becomes
                                                // the index of the third one. The two-character read
                                                // below assumes it ends at 2 or more.
                                                int redcord = 0;
                                                // position of the third '&' in the URL
                                                for (int j = 0; j < tmpStr.length(); ++j) {
                                                      if (tmpStr.substring(j, j + 1).equals("&")) {
                                                            ++redcord;
                                                            if (redcord == 3) {
                                                                  redcord = j;
                                                                  break;
                                                            }
                                                      }
                                                }
                                                // The two characters just before the third '&'
                                                // select the title shown. The URL is added to
                                                // connectAddress only when one of these titles
                                                // matches.
                                                if (tmpStr.substring(redcord - 2, redcord).equals("43")) {

                                                      gameName = Tools.addToStrArr(gameName, "下载{灵兽之王}");
                                                } else if (tmpStr.substring(redcord - 2, redcord).equals("48")) {
                                                      gameName = Tools.addToStrArr(gameName, "下载{轩辕苍穹录}");
                                                } else if (tmpStr.substring(redcord - 2, redcord).equals("05")) {
                                                      gameName = Tools.addToStrArr(gameName, "下载{剑破苍穹}");
                                                } else if (tmpStr.substring(redcord - 2, redcord).equals("03")) {
                                                      gameName = Tools.addToStrArr(gameName, "下载{神马江湖}");
                                                } else if (tmpStr.substring(redcord - 2, redcord).equals("31")) {
                                                      gameName = Tools.addToStrArr(gameName, "下载{宠物天下2}");
                                                }

                                                // The URL is added only when this pass added a
                                                // title, which keeps connectAddress and gameName the
                                                // same length.
                                                if (gameName != null && gameName.length > (connectAddress == null ? 0 : connectAddress.length)) {
                                                      connectAddress = Tools.addToStrArr(connectAddress, tmpStr);
                                                }
                                          }
                                    }
                              }
                              state = STATE_LOOKGAME;
                        }
                  } else if (gameAction == Canvas.LEFT || gameAction == Canvas.UP) {

                        // Selection wraps: UP or LEFT at 0 goes to the last entry, and DOWN or
                        // RIGHT at the last goes to 0. With seven entries, UP from 0 gives 6.
                        if (menuIndex > 0) {
                              menuIndex--;
                        } else {
                              menuIndex = (byte) (usedMenu.length - 1);
                        }

                  } else if (gameAction == Canvas.DOWN || gameAction == Canvas.RIGHT) {

                        if (menuIndex < (usedMenu.length - 1)) {
                              menuIndex++;
                        } else {
                              menuIndex = 0;
                        }
                  }
            } else if (state == STATE_HELP) {
                  if (gameAction == Key.RIGHT_SOFT) {
                        state = STATE_MENU;
                  }else if (gameAction == Canvas.UP) {

                        // UP scrolls back one row at a time until the first line is at the top
                        // again.
                        if (helpContentYOffset < 0) {
                              helpContentYOffset += Tools.FONT_ROW_SPACE;
                        }
                  } else if (gameAction == Canvas.DOWN) {

                        // Down scrolls only while the bottom of the text, drawn from the panel's
                        // top, is still below the panel's bottom minus 3.
                        if ((Config.screenSize[1] - 208) / 2 + 5 +
                                      Tools.FONT_ROW_SPACE * helpContentArr.length +
                                      helpContentYOffset > (Config.screenSize[1] + 208) / 2 - 3) {
                              // With a 320-high screen, 20 lines and a 16-pixel row space, the
                              // test reads 56 + 5 + 320 + offset > 261. The offset therefore steps
                              // down to -128 and then stops.
                              helpContentYOffset -= Tools.FONT_ROW_SPACE;
                        }
                  }
            } else if (state == STATE_ABOUTUS) {
                  if (gameAction == Canvas.FIRE || gameAction == Key.LEFT_SOFT ||
                                gameAction == Key.RIGHT_SOFT) {
                        state = STATE_MENU;
                  }

            } else if (state == STATE_SETUP) {
                  // Any confirm or soft key leaves setup; LEFT and RIGHT are checked separately
                  // below.
                  if (gameAction == Canvas.FIRE || gameAction == Key.LEFT_SOFT ||
                                gameAction == Key.RIGHT_SOFT) {
                        state = STATE_MENU;
                  }

                  // RIGHT turns music on and raises the volume by 10, capped at 100; for example,
                  // 95 becomes 100. It applies the volume to the running player, or starts the
                  // title track if none is running.
                  if (gameAction == Canvas.RIGHT) {
                        if (!Config.playMusic) {
                              Config.playMusic = true;
                        }
                        if (Config.musicVolumn < 100) {
                              Config.musicVolumn += 10;
                        }
                        if (Config.musicVolumn >= 100) {
                              Config.musicVolumn = 100;
                        }
                        if (music != null) {
                              music.setAct(1);
                        }
                        if (Main.music != null) {
                              Main.music.setVolume(Config.musicVolumn);
                        } else {
                              Main.self.playMusic(MyConfig.TitlesMusic, -1,Config.musicVolumn);
                        }
                        Main.self.updateMusicVolume();
                  }
                  // LEFT lowers the volume by 10 down to 0 and shows the muted speaker at 0. It
                  // leaves playMusic unchanged and starts no track.
                  if (gameAction == Canvas.LEFT) {
                        if (Config.musicVolumn > 0) {
                              Config.musicVolumn -= 10;
                        }
                        if (Config.musicVolumn <= 0) {
                              if (music != null) {
                                    music.setAct(0);
                              }
                              Config.musicVolumn = 0;
                        }
                        if (Main.music != null) {
                              Main.music.setVolume(Config.musicVolumn);
                        }
                        Main.self.updateMusicVolume();
                  }
            } else if (state == STATE_LOADRMS) {

                  // Continuing loads the label at loadIndex. Music stops, input is masked,
                  // SceneCanvas switches to play, a Game is built if none exists, and continueGame
                  // receives the slot label. On all but the five listed models the menu resources
                  // are then dropped.
                  if (gameAction == Canvas.FIRE || gameAction == Key.LEFT_SOFT) {
                        if (foundsave) {
                              Main.self.stopMusic();
                              keyMask = true;
                              SceneCanvas.state = SceneCanvas.STATE_PLAY;
                              if (SceneCanvas.self.game == null) {
                            	  FreeMemory=Runtime.getRuntime().freeMemory();
                                    SceneCanvas.self.game = new Game();
                                    FreeMemory=Runtime.getRuntime().freeMemory();
                              }
                              SceneCanvas.self.game.continueGame(loadNenu[loadIndex]);
                              if(!Config.model.equals("N73")&&!Config.model.equals("N7610")&&!Config.model.equals("N5800")&&!Config.model.equals("E62")&&!Config.model.equals("W958C"))
                              clearRes();
                        }
                  } else if (gameAction == Key.RIGHT_SOFT) {
                        state = STATE_MENU;
                  } else if (gameAction == Canvas.UP) {


                        // UP and DOWN move within the found saves without wrapping.
                        if (loadIndex > 0) {
                              loadIndex--;
                        }

                  } else if (gameAction == Canvas.DOWN) {

                        if (loadNenu != null) {
                              if (loadIndex < loadNenu.length - 1) {
                                    loadIndex++;
                              }
                        }

                  }
            } else if (state == STATE_LOOKGAME) {
                  // RIGHT_SOFT resets the list position and returns to the menu.
                  if (gameAction == Key.RIGHT_SOFT) {
                        nameFyIndex = 0;
                        nameIndex = 0;
                        state = STATE_MENU;
                  } else if (gameAction == Key.LEFT_SOFT || gameAction == Canvas.FIRE) {
                        // Choosing a title stops the game thread, drops the game, asks the
                        // platform to open its URL and then destroys the MIDlet. A failed request
                        // is printed, and the exit still follows.
                        Main.self.stopThread();
                        Main.self.sceneCanvas.game = null;
                        try {
                              Main.self.platformRequest(connectAddress[nameIndex]);
                        } catch (Exception e) {
                              e.printStackTrace();
                        }
                        try {
                              Main.self.destroyApp(true);
                        } catch (MIDletStateChangeException ex) {
                              ex.printStackTrace();
                        }
                  } else if (gameAction == Canvas.UP) {
                        // UP: when the selection is on the top visible row and rows lie above it,
                        // the window moves up with it.
                        if (nameFyIndex == nameIndex && nameFyIndex > 0) {
                              nameFyIndex--;
                        }

                        if (nameIndex > 0) {
                              nameIndex--;
                        }

                  } else if (gameAction == Canvas.DOWN) {
                        if (nameIndex < (gameName.length - 1)) {
                              nameIndex++;
                        }

                        // DOWN: when the selection steps one past the last visible row, the window
                        // follows. With 11 rows shown from 0, moving from 10 to 11 makes 1 the top
                        // row.
                        if ((nameFyIndex + nameShowNum) == nameIndex) {
                              nameFyIndex++;
                        }

                  }
            } else if (state == STATE_INQQ) {
                  // RIGHT_SOFT goes back, and confirm opens SmsConfig.addMenuLink while the MIDlet
                  // keeps running, unlike the touch confirm in pointerPressed.
                  if (gameAction == Key.RIGHT_SOFT) {
                        state = STATE_MENU;
                  } else if (gameAction == Key.LEFT_SOFT || gameAction == Canvas.FIRE) {
                        try {
                              Main.self.platformRequest(SmsConfig.addMenuLink);
                        } catch (Exception e) {
                              e.printStackTrace();
                        }
                  }
            }
      }


      /**
       * Ends the MIDlet through Main; a state-change exception is only printed.
       */
      private void exitGame() {
            try {
                  Main.self.destroyApp(true);
            } catch (MIDletStateChangeException ex) {
                  ex.printStackTrace();
            }
      }

      /**
       * Blocks keyPressed while true.
       */
      boolean keyMask;

      /**
       * Handles a tap. The touch command under the point is looked up first. On the menu, the
       * recommendation icon gets the tap, and a tap inside coverArea runs the LEFT_SOFT action.
       * The checks below then read state as that action may have just changed it.
       */
      public void pointerPressed(int x, int y) {
            int w = 176;
            int h = 208;
            int touchX = Config.screenSize[0] - w >> 1;
            int touchY = Config.screenSize[1] - h >> 1;
            TouchCmd touchCmd = Touch.checkTouchedCmd(x, y);
            if (state == STATE_MENU) {
                  GameTuiJian.pointerPressedGotoGameTuiJian(x, y, Main.self, SceneCanvas.self.width, SceneCanvas.self.height, "/tuijian/tuijian.txt");
                  if (coverArea != null &&SystemMenuController.isPoint(x, y, coverArea[0], coverArea[1], coverArea[2], coverArea[3])) {
                        keyPressed(Key.LEFT_SOFT);
                  }
            }
            if (touchCmd != null) {
                  // Command 2 cancels the confirmation. Command 1 accepts it: it stops the game
                  // thread, opens the link and ends the MIDlet.
                  if (touchCmd.act == 2) {
                        if (state == STATE_INQQ) {
                              state = STATE_MENU;
                        }
                  } else if (touchCmd.act == 1) {
                        if (state == STATE_INQQ) {
                              Main.self.stopThread();
                              Main.self.sceneCanvas.game = null;
                              try {
                                    Main.self.platformRequest(SmsConfig.addMenuLink);
                              } catch (Exception e) {
                                    e.printStackTrace();
                              }
                              try {
                                    Main.self.destroyApp(true);
                              } catch (MIDletStateChangeException ex) {
                                    ex.printStackTrace();
                              }
                        }
                  }
            }

      }

      /**
       * Draws the menu backdrop and selected entry behind the setup, help, about, save and
       * game-list screens, then the 176 by 208 panel centered on the screen. Entries 3 to 6 are
       * drawn as text, entries below 3 as strip frame menuIndex, and any higher entry as frame
       * menuIndex - 4.
       */
      private void drawBackGround(Graphics g) {

            if (startAv != null) {
                  MyTools.playOneAni(g, startAv, Config.screenSize[0] / 2, Config.screenSize[1] / 2, true, 1);
            } else if (menuBack != null) {
                  g.drawImage(menuBack, Config.screenSize[0] >> 1, Config.screenSize[1] >> 1, 3);
            }
            short menuY;
            if (statGame == null) {
                  menuY = (short) (Config.screenSize[1] - 22);
                  Tools.drawFontWithShadow(g, usedMenu[menuIndex], Config.screenSize[0] / 2, Tools.FONT_ROW_SPACE + menuY - 4, 0xF7F6F3, 0x567A74, 0x11);
            } else {
                  if (Config.screenSize[1] > 320) {
                        menuY = (short) (Config.screenSize[1] - 30);
                  } else {
                        menuY = (short) (Config.screenSize[1] - 25);
                  }
                  if (menuIndex == 3 || menuIndex == 4 || menuIndex == 5 || menuIndex == 6) {
                        Tools.drawFontWithShadow(g, usedMenu[menuIndex], Config.screenSize[0] / 2, menuY - 10, 0xF7F6F3, 0x567A74, 0x11);
                  } else {
                        if (menuIndex < 3) {
                              Tools.drawClipImg(g, statGame, statGame.getWidth(), 20, menuIndex, Config.screenSize[0] / 2, menuY, 3, 0);
                        } else {
                              Tools.drawClipImg(g, statGame, statGame.getWidth(), 20, menuIndex - 4, Config.screenSize[0] / 2, menuY, 3, 0);
                        }
                  }
            }
            int w = 176;
            int h = 208;
            int x = Config.screenSize[0] - w;
            int y = Config.screenSize[1] - h;
            g.setColor(0x222627);
            // The panel is filled 1 pixel beyond its outline on each side, outlined, then filled
            // again inset by 2 pixels. x and y are twice the centering offset, so x / 2 and y / 2
            // give the panel's corner.
            g.fillRoundRect(x / 2 - 1, y / 2 - 1, w + 3, h + 3, 8, 8);
            g.setColor(0xF4F3E1);
            g.drawRoundRect(x / 2, y / 2, w, h, 8, 8);
            g.setColor(0x67464D);
            g.fillRect(x / 2 + 2, y / 2 + 2, w - 3, h - 3);
      }

      /**
       * Runs load once on its own thread and sets isLoadeding after load returns, which is the
       * signal paint waits for.
       */
      class Loader implements Runnable {

            Thread innerThread = null;

            /**
             * The thread starts as soon as the object is built, so start needs no further call.
             */
            public Loader() {
                  innerThread = new Thread((Runnable) this);
                  innerThread.start();
            }

            public void run() {
                  load();
                  isLoadeding = true;
            }
      }

}
