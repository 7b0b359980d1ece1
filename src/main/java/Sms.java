/*
 * Drives a full-screen paid-service board. showSmsBoard builds it and loads item lists from a text
 * resource, and paint and keypressed both branch on the shared static page state curSmsBuy.
 * Picking an item goes to buySuccess at once when SmsConfig.isFree is set. Otherwise it opens a
 * JuZhiPayCenter payment and waits for its chargeResult callback, which counts spending before
 * granting. Grants are kept in static flags and GameData and then saved. closeSmsBoard drops the
 * item tables and returns the game to battle or map state, depending on whether a fight screen
 * exists.
 */
import com.juzi.main.AppConnect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core.MeteoroidActivity;

/**
 * 计费短信界面
 *
 */
public class Sms implements PayListener {

	/**
	 * Page values held in curSmsBuy; paint and keypressed each choose their branch by comparing
	 * against these.
	 */
	public static final byte SBUY_CHOOSE = 0;
	public static final byte SBUY_SELECT = 1;
	static final byte SBUY_SURE = 2;
	static final byte SBUY_SENDOK = 3;
	public static final byte SBUY_SAVING = 4;
	public static final byte SBUY_PAYTYPE = 5;
	public static final byte SBUY_PAYSHOW = 6;
	// 短信计费
	public static final byte SBUY_SMSPAY = 7;
	public static final byte SBUY_AEARD = 8;
	
	//购买的类型
	public static final byte STID_ADD_MONEY = 1;
	/**
	 * Purchase codes matched against g_iSmsType entries and smsAct. smsBuy and paint also use code
	 * minus one as an index into g_sSmsBuyInfo, so code 1 reads entry 0.
	 */
	public static final byte STID_DB_EXP = 2;
	public static final byte STID_Upgrade = 3;
	public static final byte STID_FLY_BIGMAP = 4;
	public static final byte STID_BIGPACK = 5;
	public static final byte STID_sream_Control = 6;
	public static final byte STID_BT_RELIVE = 7;
	public static final byte STID_BATTLEWIN = 8; 
	
	/**
	 * Values of payIndex on the SBUY_PAYTYPE page; keypressed keeps it within 0 to 1, matching the
	 * two pay-type labels.
	 */
	public static final byte PAY_SMS = 0;
	public static final byte PAY_NET = 1;

	/**
	 * Static, so the page outlives a replaced Sms instance, but each constructor resets it to
	 * SBUY_CHOOSE.
	 */
	static byte curSmsBuy;
	byte payIndex;
	ColorfulText colorText;
	Image arrowImg;

	/**
	 * Set to 4 by an STID_DB_EXP purchase; keypressed treats 4 or more as already owned and
	 * refuses to buy it again.
	 */
	static byte dbExpNum;
	/**
	 * Parallel arrays built by LoadRes, one entry per smsLib row: column 0 parsed as the purchase
	 * code, column 1 as the menu name, column 2 as the success text.
	 */
	public static int[] g_iSmsType;
	public static String[] g_sSmsName;
	public static String[] g_sendSuccess;
	/**
	 * Confirmation texts from the sureNote section, reloaded on every LoadRes and indexed by
	 * purchase code minus one.
	 */
	public static String[] g_sSmsBuyInfo;
	static String[] chargeType = { "06", "13", "15", "10", "30", "01", "02",
			"16" };
	static String[] smsOrder = { "01", "02", "03", "04", "05", "06", "07", "08" };
	static int[] doType = { 2, 4, 1, 4, 4, 3, 1, 1 };

	static boolean bigGood = false;
	public static boolean bBuyFly = false;
	public static boolean sreamControl = false;
	public static boolean Aeard1;

	/**
	 * Running spend total in yuan, raised by chargeResult by 4 for STID_sream_Control and by 2 for
	 * any other paid item. Six ordinary purchases reach the 12 that the SBUY_AEARD page asks for.
	 */
	static int smsBuyNumber = 0;
	public static String userName = "";
	public static String userPassWord = "";

	private String tel_number;
	private String content;
	String commd;
	/**
	 * selectIndex points into g_sSmsName on the item list; chooseIndex points into chooseArray on
	 * the first page.
	 */
	byte selectIndex;
	byte chooseIndex;
	String[] chooseArray = { "超爽服务", "道具商店", "装备商店",
			"获取金币" };

	int hintX = Config.screenSize[0];
	String[] smsContent;
	/**
	 * Code of the item being bought. smsBuy sets it so that buySuccess, chargeResult and the
	 * SBUY_SENDOK text know what was bought.
	 */
	int smsAct = 0;
	/**
	 * Created anew by smsBuy for each paid purchase; paint, keys and taps are forwarded to it only
	 * while curSmsBuy is SBUY_SMSPAY.
	 */
	JuZhiPayCenter smsService;

	public Sms() {
		curSmsBuy = SBUY_CHOOSE;
		selectIndex = 0;
		chooseIndex = 0;
	}

	/**
	 * Stores a fresh board on the game, sets gameState to 7, which pointerPressed checks before
	 * handling taps, then loads the lists from the given file.
	 */
	public static void showSmsBoard(String fileName) {
		SceneCanvas.self.game.sms = new Sms();

		SceneCanvas.self.game.gameState = 7;
		SceneCanvas.self.game.sms.LoadRes(fileName);
	}

	/**
	 * Splits the smsLib to smsLibEnd section into tab-separated rows and the sureNote to
	 * sureNoteEnd section into tab-separated lines. The item arrays are built only while
	 * g_sSmsName is null, so they stay as built until closeSmsBoard clears them.
	 */
	public void LoadRes(String fileName) {
		String data = Tools.readUTFFile(fileName);
		String[][] g_sSmsContent = Tools.getStrLineArrEx2(data, "smsLib:",
				"smsLibEnd", null, "\t");
		g_sSmsBuyInfo = Tools.getStrLineArrEx(data, "sureNote:", "sureNoteEnd",
				"\t");
		if (g_sSmsName == null) {
			// If the smsLib section is absent, the loop body never runs and the item arrays are
			// left null.
			for (int i = 0; g_sSmsContent != null && i < g_sSmsContent.length; i++) {
				g_iSmsType = Tools.addToIntArr(g_iSmsType, Tools
						.str2int(g_sSmsContent[i][0]));
				g_sSmsName = Tools.addToStrArr(g_sSmsName, g_sSmsContent[i][1]);
				g_sendSuccess = Tools.addToStrArr(g_sendSuccess,
						g_sSmsContent[i][2]);
			}
		}
		g_sSmsContent = null;
	}

	/**
	 * Draws the shared frame (background, 30-pixel title bar, 30-pixel command bar), then the body
	 * for the current page.
	 */
	public void paint(Graphics g) {

		Touch.changeTouchCmd(0);

		g.setColor(0x3e3830);
		g.fillRect(0, 0, Config.screenSize[0], Config.screenSize[1]);
		// 绘制标题栏
		g.setColor(0xf2eae1);
		g.fillRect(0, 0, Config.screenSize[0], 30);
		g.setColor(0x000000);
		g.setStrokeStyle(Graphics.SOLID);
		g.drawLine(0, 29, Config.screenSize[0], 29);
		g.setColor(0x000000);
		g.drawString("超爽服务", Config.screenSize[0] >> 1, 5,
				Graphics.HCENTER | Graphics.TOP);
		// 绘制命令栏
		g.setColor(0xf2eae1);
		g.fillRect(0, Config.screenSize[1] - 30, Config.screenSize[0], 30);
		g.setColor(0x000000);
		g.setStrokeStyle(Graphics.SOLID);
		g.drawLine(0, Config.screenSize[1] - 30, Config.screenSize[0],
				Config.screenSize[1] - 30);
		g.setColor(0x000000);
		// Soft-key labels are drawn only for the E2 and V8 models.
		if (Config.model.equals("E2")||Config.model.equals("V8"))
		{
			g.drawString("返回", 3, Config.screenSize[1] - 2,
			Graphics.LEFT | Graphics.BOTTOM);
			g.drawString("确定", Config.screenSize[0] - 3, Config.screenSize[1]
					- 2, Graphics.RIGHT | Graphics.BOTTOM);
		}
			
		// One colorText is reused across frames; clearing it each paint keeps the text pages from
		// adding their lines again on top of last frame's.
		if (colorText != null) {
			colorText.clear();
		} else {
			colorText = new ColorfulText();
		}
		if (curSmsBuy == SBUY_AEARD)// 提示领取
		{
			colorText.addText("消费达到12元，可领取以后奖励：", Config.screenSize[0] - 20,
					null, 0xffffff);
			colorText.addText("金钱88888 + 战斗中队伍全体能力2倍（生命气力除外）",
					Config.screenSize[0] - 20, null, 0xff00);

			if (smsBuyNumber >= 12) {
				colorText.addText("当前消费" + smsBuyNumber + "元(可以领取）",
						Config.screenSize[0] - 20, null, 0xffffff);
			} else {
				colorText.addText("当前消费" + smsBuyNumber + "元（消费未达到12元）",
						Config.screenSize[0] - 20, null, 0xffffff);
			}
			// Text box runs from x 10, y 30 to screen width minus 10, with (height − 30) /
			// FONT_ROW_SPACE rows; a 320-pixel screen with 20-pixel rows gives 290 / 20 = 14 rows.
			colorText.setPos(10, 30, Config.screenSize[0] - 10,
					Config.screenSize[1] - 10 - 20, (Config.screenSize[1]
							- 10 - 20)
							/ Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
		}else if (curSmsBuy == SBUY_CHOOSE) {
			for (int i = 0; i < chooseArray.length; i++) {
				if (i == chooseIndex) {
					String word = chooseArray[chooseIndex];
					int baseX = Config.screenSize[0] / 2;
					// Rows start 30 plus two row heights above the screen centre and step by
					// FONT_ROW_SPACE + 1. At height 320 with 20-pixel rows, row 0 sits at y 90 and
					// row 3 at y 153; the highlighted row gets a shadowed font.
					int baseY = Config.screenSize[1] / 2 - 30
							- Tools.FONT_ROW_SPACE * 2 + (Tools.FONT_ROW_SPACE + 1) * i;
					int color0= 0xfff000;
					int color1 = 0xf21f03;
					int nAnchor = Graphics.HCENTER | Graphics.TOP;
					Tools.drawFontWithShadow(g, word, baseX, baseY, color0, color1, nAnchor);

				} else {
					g.setColor(0xffffff);
					g
							.drawString(chooseArray[i],
									Config.screenSize[0] / 2, Config.screenSize[1]
											/ 2- 30 - Tools.FONT_ROW_SPACE * 2
											+ (Tools.FONT_ROW_SPACE + 1) * i,
									Graphics.HCENTER | Graphics.TOP);
				}
			}
		} else if (curSmsBuy == SBUY_SELECT || curSmsBuy == SBUY_PAYTYPE) {
			for (int i = 0; i < g_sSmsName.length; i++) {
				if (i == selectIndex) {
					String word = g_sSmsName[i];
					int baseX = Config.screenSize[0] / 2;
					int baseY = Config.screenSize[1] / 2 - 30
							- Tools.FONT_ROW_SPACE * 2 + (Tools.FONT_ROW_SPACE + 1) * i;
					int color0=0xfff000;
					int color1 =0xf21f03;
					int nAnchor = Graphics.HCENTER | Graphics.TOP;
					Tools.drawFontWithShadow2(g, word, baseX, baseY, color0, color1, nAnchor);
				} else {
					g.setColor(0xffffff);
					g
							.drawString(g_sSmsName[i],
									Config.screenSize[0] / 2, Config.screenSize[1]
											/ 2- 30 - Tools.FONT_ROW_SPACE * 2
											+ (Tools.FONT_ROW_SPACE + 1) * i,
									Graphics.HCENTER | Graphics.TOP);
				}
			}
			// Pay-type choices are drawn over the item list, starting FONT_ROW_SPACE + 4 above
			// centre and stepping FONT_ROW_SPACE + 3. At height 320 with 20-pixel rows they land
			// at y 136 and 159.
			if (curSmsBuy == SBUY_PAYTYPE) {
				String[] typeshow = { "手机付费", "逍遥币付费" };
				for (int i = 0; i < typeshow.length; i++) {
					if (i == payIndex) {
						String word = typeshow[i];
						int baseX = Config.screenSize[0] / 2;
						int baseY = Config.screenSize[1] / 2
								- (Tools.FONT_ROW_SPACE + 4)
								+ (Tools.FONT_ROW_SPACE + 3) * i;
						int color0= 0xfff000;
						int color1 = 0xf21f03;
						int nAnchor = Graphics.HCENTER | Graphics.TOP;
						Tools.drawFontWithShadow(g, word, baseX, baseY,color0, color1, nAnchor);
					} else {
						g.setColor(0xffffff);
						g.drawString(typeshow[i], Config.screenSize[0] / 2,
								Config.screenSize[1] / 2- Tools.FONT_ROW_SPACE - 4
										+ (Tools.FONT_ROW_SPACE + 3) * i,
								Graphics.HCENTER | Graphics.TOP);
					}
				}
			}
		} else if (curSmsBuy == SBUY_PAYSHOW) {
		} else if (curSmsBuy == SBUY_SURE) {
			// The selected item's confirmation text is looked up by its purchase code minus one,
			// not by its list position, and SmsConfig.smsMsg follows it in green.
			colorText.addText(g_sSmsBuyInfo[g_iSmsType[selectIndex] - 1],
					Config.screenSize[0] - 20, null, 0xffffff);
			colorText.addText(SmsConfig.smsMsg, Config.screenSize[0] - 20, null,
					0xff00);
			colorText.addText("已成功发送0条，还需发送1条。是否发送？",
					Config.screenSize[0] - 20, null, 0xffffff);
			colorText.setPos(10, 30, Config.screenSize[0] - 10,
					Config.screenSize[1] - 10 - 20, (Config.screenSize[1]
							- 10 - 20)
							/ Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
		} else if (curSmsBuy == SBUY_SMSPAY) {
			smsService.paint(g);
		} else if (curSmsBuy == SBUY_SENDOK) {
			// g_sendSuccess is filled in file row order but read by code minus one, so it shows
			// the bought item's text only when smsLib row i holds code i + 1.
			colorText.addText(g_sendSuccess[smsAct - 1],
					Config.screenSize[0] - 20, null, 0xffffff);
			colorText.addText("购买成功，请注意及时存档！", Config.screenSize[0] - 20, null,
					0xffffff);
			colorText.setPos(10, 30, Config.screenSize[0] - 10,
					Config.screenSize[1] - 10 - 20, (Config.screenSize[1]
							- 10 - 20)
							/ Tools.FONT_ROW_SPACE);
			colorText.drawColorTextNew(g, colorText, 1, true, false);
		}

	}

	/**
	 * Routes a key to the current page. Key 8 and LEFT_SOFT confirm and RIGHT_SOFT goes back.
	 * Codes 1 and 6 move the highlight up and down, stopping at the ends. On SBUY_SMSPAY every key
	 * goes to the payment component.
	 */
	protected void keypressed(int keyCode) {
		MyTools.scrollNote_UpAndDown_renew();
		if (curSmsBuy == SBUY_SELECT) {
			if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
				// isHave blocks rebuying lasting items: the exp item once dbExpNum reaches 4, the
				// fly item once bBuyFly is set, the pack item once bigGood is set. Every other
				// code can be bought again.
				boolean isHave = false;
				if (g_iSmsType[selectIndex] == STID_DB_EXP) {
					// 现在拥有量
					if (dbExpNum >= 4) {
						isHave = true;
					}
				} else if (g_iSmsType[selectIndex] == STID_FLY_BIGMAP) {
					if (bBuyFly) {
						isHave = true;
					}
				} else if (g_iSmsType[selectIndex] == STID_BIGPACK) {
					if (bigGood) {
						isHave = true;
					}
					
				}
				if (isHave) {
					SceneCanvas.self.showAlert("功能已购买", 8);
				} else {
					// With Config.useEldatoNetPay the player first picks a pay type, starting on
					// PAY_SMS; otherwise payment starts straight away.
					if (Config.useEldatoNetPay) {
						payIndex = PAY_SMS;
						curSmsBuy = SBUY_PAYTYPE;
					}else{
						smsBuy(g_iSmsType[selectIndex]);
					}
				}
			} else if (keyCode == Key.RIGHT_SOFT) {
				chooseIndex = 0;
				curSmsBuy = SBUY_CHOOSE;
			} else if (keyCode == 1) {
				if (selectIndex > 0) {
					selectIndex--;
				}
			} else if (keyCode == 6) {
				if (selectIndex < g_sSmsName.length - 1) {
					selectIndex++;
				}
			}
		} else if (curSmsBuy == SBUY_PAYSHOW) {

		} else if (curSmsBuy == SBUY_PAYTYPE) {
			if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
				// 手机支付
				if (payIndex == PAY_SMS) {
					// PAY_SMS takes the same smsBuy path as a direct purchase on the item list.
					smsBuy(g_iSmsType[selectIndex]);
				} else if (payIndex == PAY_NET) {
					// 宝卡支付
				}
			}else if (keyCode == Key.RIGHT_SOFT) {
				curSmsBuy = SBUY_SELECT;
			}else if (keyCode == 1) {
				if (payIndex > 0) {
					payIndex--;
				}
			} else if (keyCode == 6) {
				if (payIndex < 1) {
					payIndex ++;
				}
			}
		} else if (curSmsBuy == SBUY_SURE) {
			if (keyCode == Key.LEFT_SOFT) {
				smsBuy(g_iSmsType[selectIndex]);
			} else if (keyCode == Key.RIGHT_SOFT) {
				curSmsBuy = SBUY_SELECT;
			}
		} else if (curSmsBuy == SBUY_SMSPAY) {
			smsService.keyPressed(keyCode);
		} else if (curSmsBuy == SBUY_SENDOK) {
			if (keyCode == Key.LEFT_SOFT || keyCode == Key.RIGHT_SOFT) {
				curSmsBuy = SBUY_SELECT;
			}
		} else if (curSmsBuy == SBUY_CHOOSE) {
			if (keyCode == 8 || keyCode == Key.LEFT_SOFT) {
				// Choice 0 opens the item list at its top and choice 3 opens AppConnect offers
				// while the board stays open. Choices 1 and 2 close the board first, so the shop
				// opens after the lists and the game's board reference are cleared.
				if (chooseIndex == 0) {
					selectIndex = 0;
					curSmsBuy = SBUY_SELECT;
				}else if(chooseIndex ==3){
					AppConnect.getInstance(MeteoroidActivity.self).showOffers(MeteoroidActivity.self);
				}else if (chooseIndex == 1) {
					closeSmsBoard();
					SceneCanvas.self.game.enterShop("买道具", 8, 1);
				} else if (chooseIndex == 2) {
					closeSmsBoard();
					SceneCanvas.self.game.enterShop("买装备", 8, 1);
				}
			} else if (keyCode == Key.RIGHT_SOFT) {
				closeSmsBoard();
			} else if (keyCode == 6) {
				if (chooseIndex < chooseArray.length - 1) {
					chooseIndex++;
				}
			} else if (keyCode == 1) {
				if (chooseIndex > 0) {
					chooseIndex--;
				}
			}
		} else if (curSmsBuy == SBUY_AEARD) {
			if (keyCode == Key.LEFT_SOFT) {
				// Claiming needs at least 12 spent. It adds 88888 money, sets GameData.DoubleCt to
				// 2, marks Aeard1 and returns to the first page.
				if (smsBuyNumber >= 12) {
					GameData.money += 88888;
					GameData.DoubleCt = 2;
					Aeard1 = true;
					curSmsBuy = SBUY_CHOOSE;
					SceneCanvas.self.showAlert("领取成功",8);
				} else {
					SceneCanvas.self.showAlert("消费未达到12元",8);
				}
			} else if (keyCode == Key.RIGHT_SOFT) {
				curSmsBuy = SBUY_CHOOSE;
			}
		}
	}

	/**
	 * 计费组件：免费时直接发放，否则发起支付
	 */
	public void smsBuy(int order) {
		// smsAct is set before either path, because buySuccess and the later chargeResult read it
		// instead of taking the code as a parameter.
		smsAct = order;
		if (SmsConfig.isFree) {
			buySuccess();
		} else {
			// Builds a screen-sized payment component and calls pay with 50 and the item's
			// confirmation text at order − 1, with this board as the listener that receives
			// chargeResult. Switching to SBUY_SMSPAY then hands paint, keys and taps over to it.
			smsService = new JuZhiPayCenter(Main.self, Config.screenSize[0],
					Config.screenSize[1]);
			smsService.pay(50, g_sSmsBuyInfo[order - 1], this);
			curSmsBuy = SBUY_SMSPAY;

		}
	}

	/**
	 * Grants whatever smsAct names. Item purchases switch to the SBUY_SENDOK page, while the
	 * script and battle codes close the board and act on the event script or fight instead. Every
	 * path, including a code that grants nothing, ends by saving GameData.smssave.
	 */
	public void buySuccess() {
		if (smsAct == STID_ADD_MONEY) {
			// After a paid purchase, chargeResult has already added 1000, so bought money totals
			// 9888; a free grant adds only 8888.
			GameData.money += 8888;// 加金钱
			curSmsBuy = SBUY_SENDOK;
		} else if (smsAct == STID_BIGPACK)// 包裹背景扩展
		{
			bigGood = true;
			curSmsBuy = SBUY_SENDOK;
		} else if (smsAct == STID_DB_EXP) {
			dbExpNum = 4;
			curSmsBuy = SBUY_SENDOK;
		} else if (smsAct == STID_Upgrade) // 队伍升级
		{

			String data = Tools.readUTFFile("/bin/team.bin");
			Tools.getStrLineArrEx2(data, "upgrade:",
					"upgradeEnd", null, "\t");
			MySprite mp = GameData.teamRoles[GameData.firstRoleIndex];
			// Five level-ups for the lead role. Each pass raises statusData[0] (L), moves the old
			// [2] into [15], sets [2] to (L+1)^3/2 + (L+1)^2, zeroes [1] and adds 10 to [16]. For
			// example, reaching L = 10 gives 1331/2 + 121 = 665 + 121 = 786. After
			// GameData.updateSprite, [3] and [5] are refilled from [10] and [11].
			for (int m = 0; m < 5; m++) {
				mp.statusData[0]++;
				mp.statusData[15] = mp.statusData[2];
				mp.statusData[2] = (mp.statusData[0] + 1)
						* (mp.statusData[0] + 1)
						* (mp.statusData[0] + 1) / 2 + 1
						* (mp.statusData[0] + 1)
						* (mp.statusData[0] + 1);
				mp.statusData[1] = 0;
				mp.statusData[16] += 10;
				GameData.updateSprite(mp);
				mp.statusData[3] = mp.statusData[10];
				mp.statusData[5] = mp.statusData[11];
				// In each of the five passes, every pet whose whoMaster equals GameData.heroId
				// also gains one level after GameData.uiPetUpgrade, using the same formula on
				// petStData[0], [14] and [15]. A null myPet skips this.
				for (int i = 0; GameData.myPet != null && i < GameData.myPet.length; i++) {
					if (GameData.myPet[i].whoMaster == GameData.heroId) {
						GameData.uiPetUpgrade(GameData.myPet[i]);

						GameData.myPet[i].petStData[0]++;
						GameData.myPet[i].petStData[15] = GameData.myPet[i].petStData[14];
						GameData.myPet[i].petStData[14] = (GameData.myPet[i].petStData[0] + 1)
								* (GameData.myPet[i].petStData[0] + 1)
								* (GameData.myPet[i].petStData[0] + 1)
								/ 2
								+ 1
								* (GameData.myPet[i].petStData[0] + 1)
								* (GameData.myPet[i].petStData[0] + 1);
						GameData.myPet[i].petStData[13] = 0;
						GameData.myPet[i].petStData[1] = GameData.myPet[i].petStData[2];
						GameData.myPet[i].petStData[4] = GameData.myPet[i].petStData[5];
					}
				}
			}
			curSmsBuy = SBUY_SENDOK;
		} else if (smsAct == STID_FLY_BIGMAP) {
			bBuyFly = true;

			curSmsBuy = SBUY_SENDOK;
			// 飞
		} else if (smsAct == STID_sream_Control) {
			sreamControl = true;
			// The board is closed before the event script advances with nextScript(0).
			closeSmsBoard();
			SceneCanvas.self.game.eventManager.nextScript(0);
		} else if (smsAct == STID_BATTLEWIN) {
			// Battle purchases act only while a fight screen exists; without one nothing changes
			// but the save still runs.
			if (SceneCanvas.self.game.fightScreen != null) {
				closeSmsBoard();
				SceneCanvas.self.game.fightScreen.setAllEnemyDead();
				SceneCanvas.self.game.fightScreen.win();
			}
		} else if (smsAct == STID_BT_RELIVE) {
			if (SceneCanvas.self.game.fightScreen != null) {
				closeSmsBoard();
				// Only the first half of _fighter is revived. Each non-null entry is reset to
				// state 0 and action 0, placed back at its stored position, and made alive and
				// visible. statusData[3] and hpLast are set from [10], and [5] and mpLast from
				// [11]. A new turn then starts at stage 0.
				for (int i = 0; i < SceneCanvas.self.game.fightScreen._fighter.length / 2; i++) {
					if (SceneCanvas.self.game.fightScreen._fighter[i] != null) {
						SceneCanvas.self.game.fightScreen._fighter[i]._stateOper = 0;
						SceneCanvas.self.game.fightScreen._fighter[i]._ani
								.setAct(0);
						SceneCanvas.self.game.fightScreen._fighter[i]
								.setPosition(SceneCanvas.self.game.fightScreen._fighter[i].position);
						SceneCanvas.self.game.fightScreen._fighter[i]._isDead = false;
						SceneCanvas.self.game.fightScreen._fighter[i].statusData[3] = SceneCanvas.self.game.fightScreen._fighter[i].statusData[10];
						SceneCanvas.self.game.fightScreen._fighter[i].hpLast = SceneCanvas.self.game.fightScreen._fighter[i].statusData[10];
						SceneCanvas.self.game.fightScreen._fighter[i].mpLast = SceneCanvas.self.game.fightScreen._fighter[i].statusData[11];

						SceneCanvas.self.game.fightScreen._fighter[i].statusData[5] = SceneCanvas.self.game.fightScreen._fighter[i].statusData[11];

						SceneCanvas.self.game.fightScreen._fighter[i]._ani.visible = true;
					}
				}
				SceneCanvas.self.game.fightScreen.newTurn();
				SceneCanvas.self.game.fightScreen.stage = 0;
			}
		}
		GameData.saveForever(GameData.smssave);
	}

	/**
	 * Clears the names, codes and buy texts so the next LoadRes rebuilds them, and detaches the
	 * board from the game. The first gameState write is then overwritten: 5 while a fight screen
	 * exists, otherwise 1. Outside battle, Config.unloadBeforeBattle first restarts NPC walking
	 * and scene loading.
	 */
	public static void closeSmsBoard() {
		SceneCanvas.self.game.gameState = 0;

		g_sSmsName = null;
		g_iSmsType = null;
		g_sSmsBuyInfo = null;
		SceneCanvas.self.game.sms = null;
		if (SceneCanvas.self.game.fightScreen == null) {
			if (Config.unloadBeforeBattle)
			{
				SceneCanvas.self.game.startAllNpcAutoWalk();
				SceneCanvas.self.game.startLoadScene();
			}

			SceneCanvas.self.game.gameState = 1;
		} else {
			SceneCanvas.self.game.gameState = 5;
		}

	}

	/**
	 * While paying, a tap goes to the payment component first. Then, if gameState is still 7,
	 * touch command act 1 becomes LEFT_SOFT and act 2 becomes RIGHT_SOFT through keypressed, so
	 * one tap can reach both.
	 */
	public void pointerPressed(int x, int y) {
		if (curSmsBuy == SBUY_SMSPAY && smsService != null) {
			smsService.pointerPressed(x, y);
		}
		if (SceneCanvas.self.game.gameState == 7) {
			TouchCmd _touchCmd = Touch.checkTouchedCmd(x, y);
			if (_touchCmd != null) {
				if (_touchCmd.act == 2) {
					keypressed(Key.RIGHT_SOFT);
				} else if (_touchCmd.act == 1) {
					keypressed(Key.LEFT_SOFT);
				}
			}
		}
	}

	public void updateUserAndPassWord() {
	}

	/**
	 * Result 0 counts the spend, adds 1000 bonus money and grants the item through buySuccess. On
	 * any other result in battle, the board closes and winorend decides: 1 loses the battle, while
	 * 2 and 3 start a new turn. Outside battle, a failed STID_sream_Control clears the message and
	 * note and advances the script, and other items return to the item list.
	 */
	@Override
	public void chargeResult(int result, String msg) {
		updateUserAndPassWord();
		if (result == 0) {

			if (smsAct == Sms.STID_sream_Control) {
				smsBuyNumber += 4;
			} else {
				smsBuyNumber += 2;
			}
			GameData.money += 1000;
			buySuccess();// 购买成功
		} else {
			System.out.println("购买失败：：");
			if (SceneCanvas.self.game.fightScreen != null) {
				closeSmsBoard();
				if (SceneCanvas.self.game.fightScreen.winorend == 1) {
					SceneCanvas.self.game.fightScreen.battleLose();
				} else if (SceneCanvas.self.game.fightScreen.winorend == 2)// 购买战胜
				{
					SceneCanvas.self.game.fightScreen.newTurn();
				} else if (SceneCanvas.self.game.fightScreen.winorend == 3) {
					SceneCanvas.self.game.fightScreen.newTurn();
				}

			} else {
				if (smsAct == Sms.STID_sream_Control) {
					closeSmsBoard();
					SceneCanvas.self.game.msg = null;
					SceneCanvas.self.game.curNote = -1;
					SceneCanvas.self.game.eventManager.nextScript(0);
				} else {
					curSmsBuy = SBUY_SELECT;
				}
			}
		}
	}

	@Override
	public void saveBuyInfo(String fileName) {
	}

}
