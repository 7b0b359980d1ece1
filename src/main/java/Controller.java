/*
 * Turns raw key codes into game actions through one static dispatcher, keyPressed, that reads and
 * changes the shared state in SceneCanvas.self.game and GameData. Input only counts when the
 * canvas state is 2 and keyMask is true; gameState then picks the mode: walking, message paging,
 * chat, prize, task offer, or state 10. In walking mode one confirm key runs the first matching
 * action: chapter speed, manual event, treasure box, then NPC chat. pressSevenKey, pressNineKey
 * and changBoat lock input and set bianType. gotoBiangXing applies a form change by type and
 * unlocks input.
 */
import java.util.Vector;

public final class Controller {

	/**
	 * Sprite being talked to, copied from game.chatSprite; it is cleared only once a chat event
	 * has started.
	 */
	static MySprite chatSprite;
	public static short totalStuff;
	public static short totalItem;
	public static short totalEquip;

	/**
	 * Key codes other than Key constants are compared as raw numbers. A gameState without a branch
	 * here ignores every key.
	 */
	public static void keyPressed(int keyCode){
		 int ga = keyCode;
		if (SceneCanvas.self.game.state == 2) {
			if (SceneCanvas.self.game.keyMask) {
				if (SceneCanvas.self.game.gameState == 1) {
					// While an event plays on its own, walking-mode keys are ignored, except when
					// the chapter screen is showing.
					if (!SceneCanvas.self.game.eventManager.inEventAutoPlay
							|| SceneCanvas.self.game.showChap) {

						// Code 8 takes the first branch that applies: chapter screen, manual
						// event, treasure box, then chat area.
						if (ga == 8) {
							if (SceneCanvas.self.game.showChap) {
								// With drawWay 1 chapQuick rises by one. Otherwise it drops by 2
								// but not below 2: 5 becomes 3, 4 becomes 2, and 3 becomes 2.
								if (SceneCanvas.self.game.drawchap.drawWay == 1) {
									SceneCanvas.self.game.chapQuick++;
								} else if (SceneCanvas.self.game.chapQuick >= 4) {
									SceneCanvas.self.game.chapQuick -= 2;
								} else {
									SceneCanvas.self.game.chapQuick = 2;
								}
							} else if(SceneCanvas.self.game.eventManager.inManualEvent) {
								SceneCanvas.self.game.eventManager.startEvent(SceneCanvas.self.game.eventManager.manualEvent);
							}else if (SceneCanvas.self.game.inTreasureBoxArea) {
								TreasureBox tb = SceneCanvas.self.game.treasureBox;
								boolean isOpen = false;
								// Type 0 opens with no cost. Type 1 opens only if some teamItems
								// row holds item 19 with a count above zero. Any other type stays
								// shut.
								if(tb.type == 0){
									isOpen = true;
								}else if(tb.type == 1){
									if(GameData.teamItems != null){
										// The break stops after the first matching row, so only
										// one unit is removed.
										for(int i = 0;i<GameData.teamItems.length;i++){
											if(GameData.teamItems[i][0] == 19 && GameData.teamItems[i][1] > 0){
												GameData.removeItem(19, 1);
												isOpen = true;
												break;
											}
										}
									}
								}
								// Collects the lines to show. They are copied into game.msg and
								// paged in gameState 3.
								Vector vc = new Vector();
								if(isOpen){
									tb.setState(1);
									// The first open records the box id. If the id is already
									// recorded, opend is set to 1 and the box gives nothing.
									if(!Tools.intArrContain(GameData.openedTreasureBox, tb.id)){
										GameData.openedTreasureBox = Tools.addToShortArr(GameData.openedTreasureBox, tb.id);
									}else{
										tb.opend = 1;
									}
									String[] itemNames = null;
									String[] equipNames = null;
									if(tb.opend == 1){
										vc.addElement("宝箱己打开");
									}else{
										// Money, items and equips are cleared once granted, so
										// opening the same object again adds nothing.
										if(tb.money > 0){
										vc.addElement("获得金币"+tb.money);
										GameData.money += tb.money;
										tb.money = 0;
										}
										if(tb.items != null){
											// The item table is parsed once from its file and
											// cached in GameData; later opens reuse it.
											if(GameData.itemdata == null){
												String itemFile = Tools.readUTFFile("/bin/item.bin");
												GameData.itemdata = Tools.getStrLineArrEx2(itemFile,"item","itemend", null,"\t");
											}
											// The name lists are built from column 1 of each table
											// row, one entry per row.
											for(int i = 0;i<GameData.itemdata.length;i++){
												itemNames = Tools.addToStrArr(itemNames, GameData.itemdata[i][1]);
											}
										}
										if(tb.equips != null){
											if(GameData.equipdata == null){
												String equipFile = Tools.readUTFFile("/bin/equip.bin");
												GameData.equipdata = Tools.getStrLineArrEx2(equipFile,"equip","equipend", null,"\t");
											}
											for(int i = 0;i<GameData.equipdata.length;i++){
												equipNames = Tools.addToStrArr(equipNames, GameData.equipdata[i][1]);
											}
										}
										for(int i = 0;tb.items!=null && i<tb.items.length;i++){
											// Item and equip ids start at 1, so id 3 reads name
											// index 2.
											vc.addElement("获得"+itemNames[tb.items[i][0]-1]);
											GameData.addItem(tb.items[i][0], tb.items[i][1]);
										}
										tb.items = null;
										for(int i = 0;tb.equips != null && i < tb.equips.length;i++){
											vc.addElement("获得"+equipNames[tb.equips[i][0]-1]);
											GameData.addEquipToBag(tb.equips[i][0], -1);
										}
										tb.equips = null;
									}
									// A message is still shown when nothing was granted, for
									// example money 0 with no items or equips.
									if(vc.size()<= 0){
										vc.addElement("宝箱是空的");
									}
								}else{
									vc.addElement("没有道具万能钥匙");	
								}
								SceneCanvas.self.game.msg = new String[vc.size()];
								vc.copyInto(SceneCanvas.self.game.msg);
								SceneCanvas.self.game.curNote = 0;
								SceneCanvas.self.game.gameState = 3;
							} else if (SceneCanvas.self.game.inChatArea) {
								// The leader cannot talk while flying; an alert shows and the key
								// is used up.
								if(GameData.teamRoles[GameData.firstRoleIndex].inSky){
									SceneCanvas.self.showAlert("飞行状态不能对话", 10);
									return;
								}
								// 和地图npc对话
								chatSprite = SceneCanvas.self.game.chatSprite;
								boolean flag = false;
								// Team members are never chat targets; the flag also rejects
								// sprites whose id is zero or below.
								for (int i = 0; GameData.teamRoles != null
										&& i < GameData.teamRoles.length; i++) {
									if (chatSprite == GameData.teamRoles[i]) {
										flag = true;
									}
								}
								if (!flag && chatSprite.id > 0) {
									// Each scene has its own chat file: scene 3 reads
									// "/bin/s3c.bin". The sprite's block lies between "role<id>:"
									// and "role<id>End".
									String chatfile = Tools.readUTFFile("/bin/s"+GameData.sceneNum+"c.bin");
									if (chatfile == null) {
										return;
									}
									String roleChat =Tools.getSubString(chatfile, "role"+chatSprite.id+":", "role"+chatSprite.id+"End");
									if(roleChat != null){
										byte amount = Tools.getByteProperty(roleChat, "amount");
										String[][] roleChatScript = null;
										// only the first existing group is considered
										for(int i = 0; i<amount;i++){
											String group = Tools.getSubString(roleChat, "group"+(i+1)+":", "group"+(i+1)+"End");
											// Phase is read from the whole role block, not from
											// the group. A phase of 0 matches every game phase. If
											// the phase does not match, no script is parsed and no
											// event starts.
											byte phase = Tools.getByteProperty(roleChat, "phase");
											if(group != null){
												if(phase == 0 ||phase == GameData.phase){
													roleChatScript = Tools.getStrLineArrEx2(group, "script:", "scriptEnd",null);
												}
												break;
											}
										}
										// A new Event carries the script and sprite into the event
										// manager. Without a script, chatSprite keeps its value.
										if(roleChatScript != null){
											Event event = new Event();
											event.script = roleChatScript;
											event.chatSprite = chatSprite;
											SceneCanvas.self.game.eventManager.startEvent(event);
											chatSprite = null;
										}
									
									}else{
										return;
									}
								}else{
									return;
								}
							}
						} else if (ga == Key.LEFT_SOFT) {
							if (!SceneCanvas.self.game.showChap) {
								showStatusBoard();
								SystemMenu.opState = 1;
								SceneCanvas.self.game.systemBoard.init();
							} else if (SceneCanvas.self.game.drawchap.drawWay == 1) {
								SceneCanvas.self.game.chapQuick++;
							} else if (SceneCanvas.self.game.chapQuick >= 4) {
								SceneCanvas.self.game.chapQuick -= 2;
							} else {
								SceneCanvas.self.game.chapQuick = 2;
							}
							
						} else if (ga == Key.RIGHT_SOFT) {
							// On the chapter screen this closes the chapter, drops the story text
							// and resumes the script with argument 5.
							if (SceneCanvas.self.game.showChap) {
								SceneCanvas.self.game.showChap = false;
								SceneCanvas.self.game.eventManager.nextScript(5);
								SceneCanvas.self.game.drawchap.storyArr=null;
							} else {
								Sms.showSmsBoard("/bin/smsmenu.bin");
								if(Config.unloadBeforeBattle){
									SceneCanvas.self.game.clearResource();
								}
							}
							
						} else if(ga == 57){
							pressNineKey();
						} else if(ga == 55){
							pressSevenKey();
						}else if(ga == 35 && Config.debug){
							GameData.teamRoles[GameData.firstRoleIndex].canCrossBlock = !GameData.teamRoles[GameData.firstRoleIndex].canCrossBlock;
						}
					}
					
				} else if (SceneCanvas.self.game.gameState == 3) {
					// Paging needs curBuyOkInfotext and its split text. Neither game.msg nor the
					// other paths that set state 3 provide them.
					if (SceneCanvas.self.game.curBuyOkInfotext != null
							&& SceneCanvas.self.game.curBuyOkInfotext.textSplitArr != null) {
						if (ga == 8) {
							// curNote is the first visible line and showMsnCow lines fit on
							// screen. With 5 lines and 3 shown, curNote goes 0, 1, 2; at 2, 2+3 is
							// not below 5, so code 8 closes.
							if (SceneCanvas.self.game.curNote
									+ SceneCanvas.self.game.showMsnCow < SceneCanvas.self.game.curBuyOkInfotext.textSplitArr.length) {
								SceneCanvas.self.game.curNote++;
							} else {
								// Leaving the message shows the virtual keys again, as leaving
								// chat does.
								VKey.show_cancel = true;
								VKey.show_ok = true;
								VKey.showFour_Direction = true;
								SceneCanvas.self.game.gameState = 1;
								SceneCanvas.self.game.msg = null;
								SceneCanvas.self.game.curNote = 0;
								// Closing the message resumes the event script with argument 0.
								SceneCanvas.self.game.eventManager.nextScript(0);
							}
						} else if(ga == 6){
							if (SceneCanvas.self.game.curNote
									+ SceneCanvas.self.game.showMsnCow < SceneCanvas.self.game.curBuyOkInfotext.textSplitArr.length) {
								SceneCanvas.self.game.curNote++;
							}
						}else if(ga == 1){
							if (SceneCanvas.self.game.curNote
									> 0 ) {
								SceneCanvas.self.game.curNote--;
							}
						}
					}
				} else if(SceneCanvas.self.game.gameState == 10){
					if(ga == Key.LEFT_SOFT || ga == 8){
						Sms.showSmsBoard("/bin/smsmenu.bin");
						SceneCanvas.self.game.sms.smsBuy(6);
					}
				} else if (SceneCanvas.self.game.gameState == 2) {
					if (ga == 8) {
						if (SceneCanvas.self.game.chatBoard.state == ChatMenu.STATE_CHAT) {
							if (SceneCanvas.self.game.chatBoard != null) {
								if (SceneCanvas.self.game.chatBoard.isEnd()) {
									// The chat closes only when the text has ended and the last
									// message is shown. Otherwise code 8 shows the next message or
									// scrolls.
									if (SceneCanvas.self.game.chatBoard.msgPoint >= SceneCanvas.self.game.chatBoard.chatArr.length - 1) {
										if (SceneCanvas.self.game.chatBoard.chatSprite != null) {
											boolean isRun = false;
											// A type 1 sprite whose animation has neither 8 nor 4
											// frames keeps its current direction. Every other
											// sprite turns back to prevDirect before it moves
											// again.
											if (SceneCanvas.self.game.chatBoard.chatSprite.type == 1) {
												if (SceneCanvas.self.game.chatBoard.chatSprite.ani
														.getFrameLength() != 8
														&& SceneCanvas.self.game.chatBoard.chatSprite.ani
																.getFrameLength() != 4) {
													isRun = true;
												}
											}
											if (!isRun) {
												SceneCanvas.self.game.chatBoard.chatSprite
														.changeDirect(SceneCanvas.self.game.chatBoard.chatSprite.prevDirect);
												SceneCanvas.self.game.chatBoard.chatSprite.changeAniAct();
											}
											SceneCanvas.self.game.chatBoard.chatSprite
													.startAutoMove();
										}
										VKey.show_cancel = true;
										VKey.show_ok = true;
										VKey.showFour_Direction = true;
										SceneCanvas.self.game.closeChat();
										SceneCanvas.self.game.gameState = 1;
									} else {
										SceneCanvas.self.game.chatBoard.nextMsg();
									}
								} else {
									SceneCanvas.self.game.chatBoard.scrollDown();
								}
							}
						} else if (SceneCanvas.self.game.chatBoard.state == ChatMenu.STATE_CHOOSE) {
							// The chosen option is kept in chatChooseStr for later reading, and
							// the list resets to the top.
							SceneCanvas.self.game.chatChooseStr = SceneCanvas.self.game.chatBoard.chooseStr[SceneCanvas.self.game.chatBoard.chooseIndex];
							SceneCanvas.self.game.chatBoard.chooseIndex = 0;
							SceneCanvas.self.game.chatBoard.chooseFy = 0;
							SceneCanvas.self.game.closeChat();
							SceneCanvas.self.game.gameState = 1;
						}
					} else if (ga == 6) {
						if (SceneCanvas.self.game.chatBoard.state == ChatMenu.STATE_CHAT) {
							if (SceneCanvas.self.game.chatBoard != null) {
								SceneCanvas.self.game.chatBoard.scrollDown();
							}
						} else if (SceneCanvas.self.game.chatBoard.state == ChatMenu.STATE_CHOOSE) {

							// chooseFy is the first visible option in a window of shownum. With
							// shownum 3 and fy 0, moving to index 3 gives 3-0=3, so the window
							// shifts to fy 1.
							if (SceneCanvas.self.game.chatBoard.chooseIndex < SceneCanvas.self.game.chatBoard.chooseStr.length - 1) {
								SceneCanvas.self.game.chatBoard.chooseIndex++;
							}
							if (SceneCanvas.self.game.chatBoard.chooseIndex 
									- SceneCanvas.self.game.chatBoard.chooseFy == ChatMenu.shownum) {
								SceneCanvas.self.game.chatBoard.chooseFy++;
							}
						}
					} else if (ga == 1) {
						if (SceneCanvas.self.game.chatBoard.state == ChatMenu.STATE_CHAT) {
							if (SceneCanvas.self.game.chatBoard != null) {
								SceneCanvas.self.game.chatBoard.scrollUp();
							}
						} else if (SceneCanvas.self.game.chatBoard.state == ChatMenu.STATE_CHOOSE) {

							// Moving up from the top of the window shifts the window first: fy 1
							// and index 1 become fy 0 and index 0.
							if (SceneCanvas.self.game.chatBoard.chooseFy > 0
									&& SceneCanvas.self.game.chatBoard.chooseFy == SceneCanvas.self.game.chatBoard.chooseIndex) {
								SceneCanvas.self.game.chatBoard.chooseFy--;
							}
							if (SceneCanvas.self.game.chatBoard.chooseIndex > 0) {
								SceneCanvas.self.game.chatBoard.chooseIndex--;
							}
						}
					}

				} else if (SceneCanvas.self.game.gameState == 8) {
					if ((ga == Key.LEFT_SOFT || ga == Key.RIGHT_SOFT)) {
						// Left soft accepts the prize; right soft skips it. Both then leave the
						// state and run the scene change. rateArr[0] picks the kind: 1 item (id,
						// count), 2 equip, 3 money, 4 pet.
						if (ga == Key.LEFT_SOFT) {
							GameData.jiFeng += 5;
							if (SceneCanvas.self.game.rateArr[0] == 1) {
								GameData.addItem(SceneCanvas.self.game.rateArr[1], SceneCanvas.self.game.rateArr[2]);
							} else if (SceneCanvas.self.game.rateArr[0] == 2) {
								GameData.addEquipToBag(SceneCanvas.self.game.rateArr[1], -1);
							} else if (SceneCanvas.self.game.rateArr[0] == 3) {
								GameData.money += SceneCanvas.self.game.rateArr[1];
							} else if (SceneCanvas.self.game.rateArr[0] == 4){
								GameData.addteamPet(SceneCanvas.self.game.rateArr[1], -1);
							}
							int[] script = null;
							// Prize entries are comma-separated numbers. The first one starting
							// with 5 adds its second value to the leader's statusData[1] and to
							// petStData[13] of each pet that can battle; "5,120" adds 120.
							for (int i = 0;GameData.fubengPrizes != null&& i < GameData.fubengPrizes.length;i++){
								int[] entry = Tools.splitStrToIntArr(GameData.fubengPrizes[i],",");
								if (entry[0] == 5){
									script = entry;
									break;
								}
							}
							if (script != null){
								GameData.teamRoles[GameData.firstRoleIndex].statusData[1] += script[1];
								for (int n = 0;GameData.myPet != null&& n < GameData.myPet.length;n++){
									if (GameData.myPet[n].canBattle){
										GameData.myPet[n].petStData[13] += script[1];
									}
								}
							}

							// Level checks run after the gain. Any messages in jliArr are shown
							// and then cleared.
							SceneCanvas.self.game.checkRoleUp(GameData.teamRoles[GameData.firstRoleIndex]);
							if (SceneCanvas.self.game.roleUp) {
								SceneCanvas.self.game.jliArr = Tools.addToStrArr(
										SceneCanvas.self.game.jliArr, GameData.teamRoles[0].name
												+ "升级了");
							}

							SceneCanvas.self.game.checkPetsUp(GameData.myPet);

							SceneCanvas.self.game.showTaskMsg(SceneCanvas.self.game.jliArr);
							SceneCanvas.self.game.jliArr = null;

						}
						SceneCanvas.self.game.petName = null;
						SceneCanvas.self.game.gameState = 1;
						SceneCanvas.self.game.eventManager.nextScript(0);
						// Moves the party to the scene in changeScePos, with the entry point
						// parsed from fubenPos[0].
						MyTools.addSeChangeEvent(GameData.changeScePos[0],
								GameData.changeScePos[1],(short)Tools.str2short(GameData.fubenPos[0]));
					}
				} else if (SceneCanvas.self.game.gameState == 9) {
					// In task state 1 each key first scrolls the note. Left soft moves to task
					// state 2; right soft declines and resumes the script.
					if (SceneCanvas.self.game.taskState == 1) {
						MyTools.scrollNote_UpAndDown_renew();
						if (ga == Key.LEFT_SOFT) {
							SceneCanvas.self.game.taskState = 2;
						} else if (ga == Key.RIGHT_SOFT) {
							SceneCanvas.self.game.petName = null;
							SceneCanvas.self.game.eventManager.nextScript(3);
							SceneCanvas.self.game.gameState = 1;
						}
					} else {
						// In the second step left soft adds task gameTaskId; both soft keys resume
						// the script with argument 3.
						if (ga == Key.LEFT_SOFT || ga == Key.RIGHT_SOFT) {
							if (ga == Key.LEFT_SOFT) {
								GameData.addTask(SceneCanvas.self.game.gameTaskId);
							}
							SceneCanvas.self.game.petName = null;
							SceneCanvas.self.game.eventManager.nextScript(3);
							SceneCanvas.self.game.gameState = 1;
						}
					}
				}
			}
		}
	}

	public static  void showStatusBoard() {
		// Nothing happens while a fight screen exists. SystemMenu's static roles and pets are set
		// before the menu is built, and gameState 4 hands input to it.
		if (SceneCanvas.self.game.fightScreen == null) {
			if(Config.moreSleep){
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			SystemMenu.roles = GameData.teamRoles[GameData.firstRoleIndex];
			SystemMenu.pets = null;
			SystemMenu.pets = MyTools.getUiPets();
			SceneCanvas.self.game.systemBoard = new SystemMenu();
			SceneCanvas.self.game.gameState = 4;
			if(Config.unloadBeforeBattle){
				SceneCanvas.self.game.clearResource();
			}
		}
	}
	
	/**
	 * Locks input and hides the leader; gotoBiangXing sets keyMask and that visibility back to
	 * true.
	 */
	public static void changBoat(){
		SceneCanvas.self.game.keyMask = false;
		GameData.teamRoles[0].visible = false;
		SceneCanvas.self.game.bianType = 2;
	}
	
	/**
	 * Needs Sms.bBuyFly. sceneCanFly 0 or 2 refuses with an alert. If the map or sprite layer
	 * blocks the leader's block 1, nothing happens. Otherwise input locks and bianType becomes 1.
	 */
	public static void pressSevenKey(){
		if(Sms.bBuyFly){
			if(GameData.sceneCanFly == 0){
				SceneCanvas.self.showAlert("当前不能使用坐骑", 10);
			}else if(GameData.sceneCanFly == 2){
				SceneCanvas.self.showAlert("当前不能使用坐骑", 10);
			}else if(SceneCanvas.self.game.map.checkBlock(GameData.teamRoles[GameData.firstRoleIndex].getBlock(1),1)||
					SceneCanvas.self.game.spriteLayer.checkBlock(GameData.teamRoles[GameData.firstRoleIndex].getBlock(1),GameData.teamRoles[GameData.firstRoleIndex],1)){
				
			}else{
				SceneCanvas.self.game.keyMask = false;
				SceneCanvas.self.game.bianXing = true;
				GameData.teamRoles[0].visible = false;
				SceneCanvas.self.game.bianType = 1;
			}
		}else{
			SceneCanvas.self.game.msg = new String[] { "骑宠功能未开启！" };
			SceneCanvas.self.game.curNote = 0;
			SceneCanvas.self.game.gameState = 3;
		}
	}
	
	/**
	 * Needs Sms.bBuyFly. Here sceneCanFly 0 or 1 refuses, so 1 allows only the seven-key form and
	 * 2 only this one. Otherwise input locks and bianType becomes 0.
	 */
	public static void pressNineKey(){
		if(Sms.bBuyFly){
			if(GameData.sceneCanFly == 0){
				SceneCanvas.self.showAlert("当前不能使用变身功能", 10);
			}else if(GameData.sceneCanFly == 1){
					SceneCanvas.self.showAlert("当前不能使用变身功能", 10);
			}else{
				SceneCanvas.self.game.keyMask = false;
				SceneCanvas.self.game.bianXing = true;
				GameData.teamRoles[0].visible = false;
				SceneCanvas.self.game.bianType = 0;
			}
		}else{
			SceneCanvas.self.game.msg = new String[] { "变身飞行未开启！" };
			SceneCanvas.self.game.curNote = 0;
			SceneCanvas.self.game.gameState = 3;
		}
	}
	
	/**
	 * Type 0 turns flight on or off, type 1 turns the fast form on or off, and type 2 sets the
	 * boat form. Every path ends by showing teamRoles[0] and unlocking input. The boat also sets
	 * moreQuick, so a later type 1 call restores the normal body.
	 */
	public static void gotoBiangXing(int type){
		
		if(type == 0){
			if(GameData.teamRoles[GameData.firstRoleIndex].inSky){
				GameData.teamRoles[GameData.firstRoleIndex].endFly();
			}else{
				// moreQuick is cleared before takeoff, so flying and the fast form are never on
				// together.
				GameData.teamRoles[GameData.firstRoleIndex].moreQuick = false;
				GameData.teamRoles[GameData.firstRoleIndex].startFly();
			}
		}else if(type == 1){
			if(GameData.teamRoles[GameData.firstRoleIndex].moreQuick){
				GameData.teamRoles[GameData.firstRoleIndex].speed = 4;
				// Leaving the fast form reloads the body from roleBodys by role id (id 1 uses
				// index 0). The other members are placed on the leader and shown again.
				GameData.teamRoles[GameData.firstRoleIndex].ani.readFile(GameData.roleBodys[GameData.teamRoles[GameData.firstRoleIndex].id-1], 1);
				for(int i = 0;i<GameData.teamRoles.length;i++){
					if(i != GameData.firstRoleIndex){
						GameData.teamRoles[i].setPosition(GameData.teamRoles[GameData.firstRoleIndex].xPosition, GameData.teamRoles[GameData.firstRoleIndex].yPosition);
						GameData.teamRoles[i].visible = true;
					}
				}
				GameData.teamRoles[GameData.firstRoleIndex].moreQuick = false;
			}else{
				GameData.teamRoles[GameData.firstRoleIndex].speed = 5;
				GameData.teamRoles[GameData.firstRoleIndex].ani.readFile(GameData.roleRunBodys, 1);
				// When currentDirect is 0, the new animation restarts at act 0, frame 0.
				if(GameData.teamRoles[GameData.firstRoleIndex].currentDirect== 0){
					GameData.teamRoles[GameData.firstRoleIndex].ani.setAct(0);
					GameData.teamRoles[GameData.firstRoleIndex].ani.setFrame(0);
				}
				GameData.teamRoles[GameData.firstRoleIndex].moreQuick = true;
				// Starting the fast form while flying lands the leader: it leaves the fly sprites
				// and stops crossing blocks.
				if(GameData.teamRoles[GameData.firstRoleIndex].inSky){
					SceneCanvas.self.game.spriteLayer.removeFlySprite(GameData.teamRoles[GameData.firstRoleIndex]);
					GameData.teamRoles[GameData.firstRoleIndex].inSky = false;
					GameData.teamRoles[GameData.firstRoleIndex].canCrossBlock = false;
				}
				
			}
		}else if(type == 2){
			GameData.teamRoles[GameData.firstRoleIndex].speed = 2;
			GameData.teamRoles[GameData.firstRoleIndex].ani.readFile(GameData.roleBoats, 1);
			if(GameData.teamRoles[GameData.firstRoleIndex].currentDirect== 0){
				GameData.teamRoles[GameData.firstRoleIndex].ani.setAct(0);
				GameData.teamRoles[GameData.firstRoleIndex].ani.setFrame(0);
			}
			GameData.teamRoles[GameData.firstRoleIndex].moreQuick = true;
		}
		GameData.teamRoles[0].visible = true;
		SceneCanvas.self.game.keyMask = true;
	}
}
