/*
 * Routes every key press and screen tap made while the in-game system menu is open to the handler
 * for the menu screen currently shown. keyPressed acts only when game.state is 2, then dispatches
 * on SystemMenu.opState, and most handlers then switch on their own sub-state field such as
 * petState, goodsState, equipState, taskState or tjState. Screens change either through
 * systemBoard.changeState(main, sub) or by writing those fields directly, and all the menu's state
 * lives in static fields of SystemMenu and GameData and in SceneCanvas.self.game.systemBoard.
 * closeSystemBoard tears the board down and returns play to gameState 1, so nothing may touch
 * systemBoard after it runs, and pointerPressed turns taps on the soft-key bar into keyPressed
 * calls.
 */
import javax.microedition.rms.RecordStore;

public class SystemMenuController {

	/*选择状态的控制*/
	private static void keyPressChoose() {
		// The +2 offset turns the selected row of the top menu into the opState value that
		// keyPressed dispatches on, so row 0 gives 2 (attributes), row 1 gives 3 (pets), row 2
		// gives 4 (skills) and row 5 gives 7 (tasks).
		byte temp = (byte)((byte)SceneCanvas.self.game.systemBoard.menuview.getSelectedIndex()+2);
		// States 2 and 4 show the lead role and so take the else branch, which loads its small
		// animation; the other states only check that their data exists before opening.
		if(temp!=2&&temp!=4){
			if(temp==3){
				// Without pets the pet screen is refused, and opState is put back to 1 so the top
				// menu keeps the input; the return skips the changeState call below.
				if(SystemMenu.pets==null){
					SceneCanvas.self.game.systemBoard.showAlert("没有宠物", 10);
					SystemMenu.opState = (byte)1;
                    return;
				}
			}else if(temp==7){
				// The task screen needs at least one team task; a null teamTask keeps the player
				// on the top menu.
				if(GameData.teamTask==null){
					SceneCanvas.self.game.systemBoard.showAlert("没有任务", 10);
					SystemMenu.opState = (byte)1;
                    return;
				}
			}
		}else{
			if(temp==4){
				// The skill screen is only refused when the role's skill array is null; an empty
				// but non-null array still opens it.
				if(SystemMenu.roles.skill==null){
					SceneCanvas.self.showAlert("没有学会技能", 8);
					SystemMenu.opState = (byte)1;
                    return;
				}
			}
			
			// For an .av face the small variant is read from the same name with "s" inserted
			// before the extension, cut at the first dot: "hero.av" gives indexOf 4 and loads
			// "heros.av".
			if(SystemMenu.roles.face.endsWith(".av")){
        		SystemMenu.roleShowAv = new Animate();
				int idIndex=SystemMenu.roles.face.indexOf(".");
				String av = SystemMenu.roles.face.substring(0,idIndex) + "s.av";
				SystemMenu.roleShowAv.readFile(av);
        	}
		}
		// Reached only when no guard above returned; sub-state 0 opens the chosen screen at its
		// first step.
		SceneCanvas.self.game.systemBoard.changeState(temp,(byte)0);
	}

	/***
	 * 
	 * @param key
	 */
	public static void keyPressed(int key) {
		
        // Keys are ignored unless the game is in state 2, the state in which the system menu is
        // shown.
        if(SceneCanvas.self.game.state==2){
            if(SceneCanvas.self.game.systemBoard==null){//系统菜单为空退至游戏主界面,即系统菜单没有读入系统数据
                SceneCanvas.self.game.gameState=1;
            }else{
                // The scrolling note is refreshed on every key before dispatch, whichever screen
                // receives the key.
                MyTools.scrollNote_UpAndDown_renew();
                // opState 1 is the top-level menu; every other branch below belongs to one of its
                // sub-screens.
                if(SystemMenu.opState == (byte)1){	//选择状态
                	if(key == 8||key==Key.LEFT_SOFT){//选中
                		keyPressChoose();
                	}else if(key==Key.RIGHT_SOFT){//关闭系统菜单
                		closeSystemBoard();
                	}else if(key == 2){//向上移动
                		SceneCanvas.self.game.systemBoard.menuview.selectPrev();
                		// The same +2 mapping as keyPressChoose, passed to changeIndex so the
                		// board can follow the newly highlighted row.
                		byte temp = (byte)((byte)SceneCanvas.self.game.systemBoard.menuview.getSelectedIndex()+2);//状态判断
                		SceneCanvas.self.game.systemBoard.changeIndex(temp);
                	}else if(key == 5){//向下移动
                		SceneCanvas.self.game.systemBoard.menuview.selectNext();
                		byte temp = (byte)((byte)SceneCanvas.self.game.systemBoard.menuview.getSelectedIndex()+2);//状态判断
                		SceneCanvas.self.game.systemBoard.changeIndex(temp);
                	}
                	
                }else if(SystemMenu.opState == (byte)2){//属性状态2
                	// Cancelling the attribute screen undoes any unconfirmed allocation: each
                	// point held in addPoint goes back to the free pool statusData[16], then fresh
                	// arrays of 4 stat counters and 5 preview values replace the old ones; e.g.
                	// addPoint {2,0,1,0} with 3 free points restores the pool to 6.
                	if(key == Key.RIGHT_SOFT){//灰色软键
                		if(SceneCanvas.self.game.systemBoard.addPoint!=null){
                			for(int i=0;i<SceneCanvas.self.game.systemBoard.addPoint.length;i++){
                				SystemMenu.roles.statusData[16] += SceneCanvas.self.game.systemBoard.addPoint[i];
                			}
    						int[] temp = new int[4];
    						int[] temp2 = new int[5];
    						SceneCanvas.self.game.systemBoard.addPoint = temp;
    						SceneCanvas.self.game.systemBoard.tempPoint = temp2;
    					
                		}
                		// isRoleInfo marks an attribute screen opened from outside the menu;
                		// leaving it closes the whole board and resumes the event script,
                		// otherwise control returns to the top menu.
                		if(SceneCanvas.self.game.systemBoard.isRoleInfo){
                			SceneCanvas.self.game.systemBoard.isRoleInfo = false;
                			closeSystemBoard();
    						SceneCanvas.self.game.eventManager.nextScript(5);
                		}else{
                			SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
                			SceneCanvas.self.game.systemBoard.clearArrow();
                		}
    					
                	}else if(key == 6){//向下
                		SceneCanvas.self.game.systemBoard.addIndex = SceneCanvas.self.game.systemBoard.addIndex + 1;
                		// addIndex cycles over the four allocatable stats 0..3, so 3 + 1 = 4 wraps
                		// to 0.
                		SceneCanvas.self.game.systemBoard.addIndex = SceneCanvas.self.game.systemBoard.addIndex % 4;
                	}else if(key == 1){//向上
                		SceneCanvas.self.game.systemBoard.addIndex = SceneCanvas.self.game.systemBoard.addIndex - 1;
                		// Adding 4 before the modulo keeps the result non-negative: 0 - 1 = -1,
                		// and (-1 + 4) % 4 = 3.
                		SceneCanvas.self.game.systemBoard.addIndex = (SceneCanvas.self.game.systemBoard.addIndex+4)%4;
                	}else if(key == 2){//减
                		// A point can only be taken back from a stat that received one this
                		// session; it returns to the pool and that stat's per-point row
                		// addCountMeth[addIndex] is subtracted from the 5-value preview, so
                		// tempPoint stays the sum of addPoint[k] * addCountMeth[k].
                		if(SceneCanvas.self.game.systemBoard.addPoint[SceneCanvas.self.game.systemBoard.addIndex]>0){
                			SceneCanvas.self.game.systemBoard.addPoint[SceneCanvas.self.game.systemBoard.addIndex]--;
                			SystemMenu.roles.statusData[16]++;
                			for(int j = 0;j<5;j++){
								SceneCanvas.self.game.systemBoard.tempPoint[j] = SceneCanvas.self.game.systemBoard.tempPoint[j]-(SystemMenu.roles.addCountMeth[SceneCanvas.self.game.systemBoard.addIndex][j]);
							}
                		}
                	}else if(key == 5){//加
                		// Points can only be added while the free pool statusData[16] is above
                		// zero; the preview grows by the stat's per-point row.
                		if(SystemMenu.roles.statusData[16]>0){
                			SceneCanvas.self.game.systemBoard.addPoint[SceneCanvas.self.game.systemBoard.addIndex]++;
                			SystemMenu.roles.statusData[16]--;
                			for(int j = 0;j<5;j++){
								SceneCanvas.self.game.systemBoard.tempPoint[j] = SceneCanvas.self.game.systemBoard.tempPoint[j]+(SystemMenu.roles.addCountMeth[SceneCanvas.self.game.systemBoard.addIndex][j]);
							}
                		}
                	}else if(key == 8||key==Key.LEFT_SOFT){//确定
                		// Confirm applies the allocation: statusData[17..20] count the points put
                		// into each stat, and each of the 5 derived values j gains addPoint[i] *
                		// addCountMeth[i][j] both at index 4 or 6 (j < 2) or j + 5 (j >= 2) and at
                		// 10 + j; e.g. addPoint[0] = 2 with row {3,1,0,0,2} adds 6 to [4] and
                		// [10], 2 to [6] and [11], and 4 to [9] and [14].
                		for(int i=0;i<4;i++){
                			SystemMenu.roles.statusData[17+i] += SceneCanvas.self.game.systemBoard.addPoint[i];
                			for(int j = 0;j < 5;j++){
    							if(j<2){
    								SystemMenu.roles.statusData[4+j*2]+=SceneCanvas.self.game.systemBoard.addPoint[i]*SystemMenu.roles.addCountMeth[i][j];
    							}else{
    								SystemMenu.roles.statusData[j+5]+=SceneCanvas.self.game.systemBoard.addPoint[i]*SystemMenu.roles.addCountMeth[i][j];
    							}		
    							SystemMenu.roles.statusData[10+j]+=SceneCanvas.self.game.systemBoard.addPoint[i]*SystemMenu.roles.addCountMeth[i][j];
                			}
                		}
    					// The free pool was already reduced while keys 5 and 2 were pressed, so
    					// only the pending counters are cleared here, which stops a second confirm
    					// from applying the same points twice.
    					int[] temp = new int[4];
    					int[] temp2 = new int[5];
    					SceneCanvas.self.game.systemBoard.addPoint = temp;
    					SceneCanvas.self.game.systemBoard.tempPoint = temp2;
    					return;
                	}
                }else if(SystemMenu.opState == (byte)3){//宠物栏状态3
                	keyCtOfPets(key);
                	
                }else if(SystemMenu.opState == (byte)14){/*************************************学习技能*/
                	keyCtOfStudySkill(key);
                	
                }else if(SystemMenu.opState == (byte)9){//系统设置状态9
                	keyCtOfSysSetup(key);
                	
                }else if(SystemMenu.opState == (byte)5){//装备状态5
                	keyCtOfEquipSetup(key);
                	
                }else if(SystemMenu.opState == (byte)6){//物品状态6
                	keyCtOfGoodsSetup(key);
                	
                }else if(SystemMenu.opState == (byte)7){//任务状态7
                	keyCtOfTaskSetup(key); 

                }else if(SystemMenu.opState == (byte)4){//技能状态4
                	keyCtOfSkillSetup(key);
                	
                }else if(SystemMenu.opState == (byte)8){//图鉴 8
                	keyCtOfTJSetup(key);
                	
                }else if(SystemMenu.opState == 13){
                	
                	// Target picker for using an item: useIndex 0 is the lead role and 1..n are
                	// pets, read as pets[useIndex - 1], so with two pets totalNum is 3.
                	int totalNum = 1;
                	if(SystemMenu.pets!=null){
                		totalNum += SystemMenu.pets.length;
                	}	
                	if(key == 8||key==Key.LEFT_SOFT){//->
        				if(SystemMenu.useIndex>0){/********************************************* 装备给宠物 **************************/
        					// Item id 52 is not used directly on a pet; it opens the face picker
        					// (state 12), and only when allPetArray has faces to choose from.
        					if(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0] ==52){
            					if(GameData.allPetArray==null){
            						SceneCanvas.self.game.systemBoard.showAlert("图集中无可供选择的形象", 10);
            						return;
            					}
            					SceneCanvas.self.game.systemBoard.changeState((byte)12,(byte)0);//->
        						return;
            				}
        					GameData.getPetItem(SystemMenu.pets[SystemMenu.useIndex-1],SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0]);
        				}else{/********************************************* 穿给主角 **************************/
        					// Item id 52 has no effect on the lead role, so it is refused there.
        					if(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0] ==52){
        						SceneCanvas.self.game.systemBoard.showAlert("不能对主角使用", 10);
        						return;
        					}
        					GameData.useItemInBag(GameData.teamRoles[GameData.firstRoleIndex], SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0]);
        				}
        				// After the item is consumed the grouped bag array is dropped and
        				// classifyItem is called, both picker indices are reset, and the goods
        				// grid (6,1) is shown again.
        				SystemMenu.itemArr3 = null;
        				SceneCanvas.self.game.systemBoard.classifyItem();
        				SystemMenu.useFyIndex = 0;
        				SystemMenu.useIndex = 0;
        				SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)1);//->
                	}else if(key == 6){//->
        				// useIndex stops at the last target, and the visible window starts at
        				// useFyIndex and holds useShowNum rows; with useShowNum 3 and useFyIndex
        				// 0, moving from index 2 to 3 shifts the window to start at 1.
        				if(SystemMenu.useIndex<totalNum-1){
        					SystemMenu.useIndex ++;
        				}
        				if(SystemMenu.useIndex - SystemMenu.useFyIndex == SystemMenu.useShowNum){
        					SystemMenu.useFyIndex += 1;
        				}
        			}else if(key == 1){
        				// When the cursor sits on the first visible row the window scrolls up one
        				// row before the cursor moves, so the cursor stays visible.
        				if(SystemMenu.useFyIndex>0&&SystemMenu.useFyIndex==SystemMenu.useIndex){
        					SystemMenu.useFyIndex--;
        				}
        				if(SystemMenu.useIndex>0){
        					SystemMenu.useIndex--;
        				}
        			}else if(key == Key.RIGHT_SOFT){
        				// Backing out clears the goods cursor and page and returns to the category
        				// list (6,0).
        				SystemMenu.goodsIndex = 0;
            			SystemMenu.goodsFyIndex = 0;
            			SystemMenu.goodsSideIndex = 0;
            			SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)0);
            		}
                	
                }else if(SystemMenu.opState == 15){
                	
                	keyCtOfBuyEquip(key);
                	
                }else if(SystemMenu.opState == 12){/********************************************* 换图鉴 **************************/
                	if(key == 8||key==Key.LEFT_SOFT){//->
        				// Confirming a face spends one of the selected item and gives the pet the
        				// chosen face id; this state is only entered from the pet branch above, so
        				// useIndex is at least 1.
        				GameData.removeItem(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0],1);
        				SystemMenu.pets[SystemMenu.useIndex-1].id = SceneCanvas.self.game.systemBoard.petFaceList.getSlectItemID();
        				SceneCanvas.self.game.systemBoard.showAlert(SystemMenu.pets[SystemMenu.useIndex-1].petName+"形象已改变", 10);
        				SystemMenu.itemArr3 = null;
        				// Pet info and the bag grouping are rebuilt so both the new face and the
        				// reduced item count appear on the goods grid.
        				SceneCanvas.self.game.systemBoard.initPetInfo();
        				SceneCanvas.self.game.systemBoard.classifyItem();
        				SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)1);//->
                	}else if(key == 6){//->
                		SceneCanvas.self.game.systemBoard.petFaceList.selectNext();
                		// Each cursor move in the face list loads the pet animation for the newly
                		// selected id as a preview; the fresh Animate is replaced by the one
                		// getOnePetAv returns.
                		SystemMenu.roleShowAv = new Animate();
                		SystemMenu.roleShowAv = MyTools.getOnePetAv(SceneCanvas.self.game.systemBoard.petFaceList.getSlectItemID(),true);
        			}else if(key == 1){
                		SceneCanvas.self.game.systemBoard.petFaceList.selectPrev();
                		SystemMenu.roleShowAv = new Animate();
                		SystemMenu.roleShowAv = MyTools.getOnePetAv(SceneCanvas.self.game.systemBoard.petFaceList.getSlectItemID(),true);
        			}else if(key == 5){//下一页
        				SceneCanvas.self.game.systemBoard.petFaceList.selectNextPage();
        				SystemMenu.roleShowAv = new Animate();
                		SystemMenu.roleShowAv = MyTools.getOnePetAv(SceneCanvas.self.game.systemBoard.petFaceList.getSlectItemID(),true);
        			}else if(key == 2){//上一页
        				SceneCanvas.self.game.systemBoard.petFaceList.selectPrePage();
        				SystemMenu.roleShowAv = new Animate();
                		SystemMenu.roleShowAv = MyTools.getOnePetAv(SceneCanvas.self.game.systemBoard.petFaceList.getSlectItemID(),true);
        			}else if(key == Key.RIGHT_SOFT){
        				SystemMenu.goodsIndex = 0;
            			SystemMenu.goodsFyIndex = 0;
            			SystemMenu.goodsSideIndex = 0;
            			SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)0);
        			}
        			
                }
            }
        }
	}
	
	/***
	 * 购买提示框逻辑
	 * @param i
	 */
	private static void keyCtOfBuyEquip(int i) {
		// bookEquipState 0 browses the shop list and 1 is the quantity dialog for the highlighted
		// entry; other values ignore the key.
		switch (SystemMenu.bookEquipState) {
		case 0:
			keyCtOfBuyEquipNormal(i);//正常情况购买
			break;
		case 1:
			keyOfButEquipBuy(i);//购买物品情况
			break;
		default:
			break;
		}
	}
	
	/***
	 * 购买物品
	 * @param i
	 */
	private static void keyOfButEquipBuy(int i) {
		
		// shopState 0 sells bag items priced from GameData.itemBuyPrice and shopState 1 sells
		// equipment priced from Equip.equipBuyPrice; confirm buys SystemMenu.count units.
		if (i == 8||i==Key.LEFT_SOFT) {
			if (SystemMenu.shopState == 0) {
				// The full cost is price times count, checked before anything else: price 50 with
				// count 3 needs at least 150 money.
				if(GameData.money<GameData.itemBuyPrice[GameData.getItemSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))]*SystemMenu.count){
					SceneCanvas.self.game.systemBoard.showAlert("金币不足", 15);
				}else if (GameData.teamItems != null) {
					int tmpInt = GameData.getItemSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()));
					// The bag-full check only runs when the team already holds items; with an
					// empty bag only the stack cap applies. A new stack needs a free cell.
					if(GameData.getItemCount(GameData.itemId[tmpInt])==0&&GameData.getOneTypeNumber(GameData.itemId[tmpInt])>=MyConfig.goodsMaxNum){
						SceneCanvas.self.game.systemBoard.showAlert("背包己满", 10);
					}else{
						// The stack is capped at 99: holding 95 and asking for 10 lowers count to
						// 4.
						if(GameData.getItemCount(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))+SystemMenu.count>99){
							SystemMenu.count = 99-GameData.getItemCount(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()));
						}
						// A count below 1 after the cap means 99 are already held; the dialog
						// stays open with count reset to 1.
						if(SystemMenu.count<1){
							SceneCanvas.self.showAlert("物品数目已达上限99", 10);
							SystemMenu.count = 1;
						}else{
							// The item is added first and money is then reduced by the possibly
							// lowered count, so the charge matches what was added; the dialog
							// closes back to the list.
							GameData.addItem(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()),SystemMenu.count);
							GameData.money-=GameData.itemBuyPrice[GameData.getItemSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))]*SystemMenu.count;
							SceneCanvas.self.game.systemBoard.showAlert("购买"+GameData.itemLib[GameData.getItemSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))] + SystemMenu.count, 12);
							SystemMenu.count = 1;
							SystemMenu.bookEquipState = 0;
						}
					}
				} else if (GameData.teamItems == null) {
					// With an empty bag only the 99 stack cap is checked before buying; otherwise
					// this mirrors the branch above.
					if(GameData.getItemCount(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))+SystemMenu.count>99){
						SystemMenu.count = 99-GameData.getItemCount(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()));
					}
					if(SystemMenu.count<1){
						SceneCanvas.self.showAlert("物品数目已达上限99", 10);
						SystemMenu.count = 1;
					}else{
						GameData.addItem(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()),SystemMenu.count);
						GameData.money-=GameData.itemBuyPrice[GameData.getItemSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))]*SystemMenu.count;
						SceneCanvas.self.game.systemBoard.showAlert("购买"+GameData.itemLib[GameData.getItemSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))] + SystemMenu.count, 12);
						SystemMenu.count = 1;
						SystemMenu.bookEquipState = 0;
					}
				}
			}else if (SystemMenu.shopState == 1) {
				// Equipment is bought only when the equipment bag array exists, and the count is
				// not capped at 99 here.
				if(GameData.money<Equip.equipBuyPrice[GameData.getEquipSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))]*SystemMenu.count){
					SceneCanvas.self.game.systemBoard.showAlert("金币不足", 15);
				}else if (GameData.equipIndexInBag != null) {
					// Each unit is added as its own bag entry, one addEquipToBag call per unit.
					for (int i2 = 0; i2 < SystemMenu.count; i2++) {
						GameData.addEquipToBag(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()),1);
					}
					GameData.money-=Equip.equipBuyPrice[GameData.getEquipSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))]*SystemMenu.count;
					SceneCanvas.self.game.systemBoard.showAlert("购买"+Equip.equipLib[GameData.getEquipSite(SystemMenu.equipList.getID(SystemMenu.equipList.getIndex()))], 12);
					SystemMenu.count = 1;
					SystemMenu.bookEquipState=0;
					return;
				}
			}
		}else if (i == Key.RIGHT_SOFT) {
			// Cancelling the quantity dialog returns to the list and resets the count to 1.
			SystemMenu.bookEquipState = 0;
			SystemMenu.count = 1;
		}else if(i == 2){
			// The quantity wraps within 1..99: lowering 1 gives 99 and raising 99 gives 1.
			if(SystemMenu.count>1)
				SystemMenu.count--;
			else
				SystemMenu.count = 99;
		}else if(i == 5){
			if(SystemMenu.count<99)
				SystemMenu.count++;
			else
				SystemMenu.count = 1;
		}
	}
	
	/***
	 * 正常情况购买物品数目确认
	 */
	private static void keyCtOfBuyEquipNormal(int i) {
		//判定按下事件是否为 确定
		if (i == 8||i==Key.LEFT_SOFT) {
			// Confirm only opens the quantity dialog; money and bag checks happen in
			// keyOfButEquipBuy.
			SystemMenu.bookEquipState = 1;
		} else if (i == Key.RIGHT_SOFT) {
				// Leaving the shop closes the whole board and resumes the event script; count is
				// reset so the next visit starts at 1.
				closeSystemBoard();
				SystemMenu.count = 1;
			SceneCanvas.self.game.eventManager.nextScript(5);
		}else if(i == 1){//向上
			SystemMenu.equipList.pressKeyUp();
		}else if(i == 6){//向下
			SystemMenu.equipList.pressKeyDown();
		}
	}

	
	/**
	 * Returns true when any requirement row of the highlighted skill has a type (column 0) equal
	 * to studyType, i.e. when the current learner kind may learn this skill at all.
	 */
	private static boolean isStudySkill() {
		boolean  isStr=false;
		short temp[][] = Skill.skillStudyNeed[GameData.getSkillSite(SystemMenu.skillList.getID(SystemMenu.skillList.getIndex()))];
		int n = temp.length;
		for (int i = 0; i < n; i++) {
			if(temp[i][0] ==SystemMenu.studyType){
				isStr=true;
				break;
			}
		}
		return isStr;
	}
	
	/**
	 * Finds the first requirement row for the given type and compares its column 1, a minimum
	 * level, with the lead role's statusData[0], or for type 4 with pet num's petStData[0]; e.g. a
	 * need of 10 against level 8 fails. Pets with 6 or more battle skills are also refused, and a
	 * type with no row fails.
	 */
	private static boolean isCanStudySkill(int type,int num) {
		boolean  isStr=true;
		short temp[][] = Skill.skillStudyNeed[GameData.getSkillSite(SystemMenu.skillList.getID(SystemMenu.skillList.getIndex()))];
		int n = temp.length;
		int index = -1;
		for (int i = 0; i < n; i++) {
			if(temp[i][0] ==type){
				index = i;
				break;
			}
		}
		if(index!=-1){
			if(type!=4){
				if((int)temp[index][1]>GameData.teamRoles[GameData.firstRoleIndex].statusData[0]){
					isStr=false;
				}
			}else{
				if((int)temp[index][1]>SystemMenu.pets[num].petStData[0]){
					isStr=false;
				}else if(SystemMenu.pets[num].btSkills.length > 5){
					isStr=false;
				}
			}
		}else{
			isStr=false;
		}
		return isStr;
	}
	
	private static void keyCtOfStudySkill(int i) {
		// studySkillState 0 is the skill list, 1 picks who learns, 2 confirms; only state 2
		// changes data.
		switch (SystemMenu.studySkillState) {
		case 0:
			keyCtOfStudySkillNormal(i);//正常情况
			break;
		case 1:
			keyCtOfStudySkillChoose(i);//学习对象状态
			break;
		case 2:
			if (i == 8||i==Key.LEFT_SOFT) {
				if(SystemMenu.studyType!=4){
					// Type 4 teaches the pet at chooseIndex; every other type teaches the lead
					// role.
					GameData.addSkill(GameData.teamRoles[GameData.firstRoleIndex], Skill.skillId[GameData.getSkillSite(SystemMenu.skillList.getID(SystemMenu.skillList.getIndex()))],1);
				}else{
					GameData.addPetSkill(SystemMenu.pets[SystemMenu.chooseIndex], Skill.skillId[GameData.getSkillSite(SystemMenu.skillList.getID(SystemMenu.skillList.getIndex()))],1);
				}
				
				// Money is deducted after the skill is added; state 1 already checked that it
				// suffices.
				GameData.money-=Skill.skillPrice[GameData.getSkillSite(SystemMenu.skillList.getID(SystemMenu.skillList.getIndex()))];
				SceneCanvas.self.game.systemBoard.showAlert("学习成功", 10);
				// After learning or cancelling, the learner picker is shown again from its first
				// entry rather than the skill list.
				SystemMenu.chooseIndex = 0;
				SystemMenu.studySkillState = 1;
				SystemMenu.pageIndex = 0;
			}else if(i == Key.RIGHT_SOFT){
				SystemMenu.chooseIndex = 0;
				SystemMenu.studySkillState = 1;
				SystemMenu.pageIndex = 0;
			}
			break;
		default:
			break;
		}
	}

	private static void keyCtOfStudySkillNormal(int i) {
		if (i == 8||i==Key.LEFT_SOFT) {/***** 学习技能 宠物时需要判断 是否有宠物*/
			// The learner-kind test runs first; for pet learning a missing pet list is then
			// refused before the picker opens.
			if(isStudySkill()){
				if(SystemMenu.studyType==4&&SystemMenu.pets==null){
					SceneCanvas.self.game.systemBoard.showAlert("没有宠物", 10);
				}else{
					// Entering the learner picker resets its page and prepares the skill data the
					// picker shows.
					SystemMenu.studySkillState = 1;
					SystemMenu.pageIndex = 0;
					SceneCanvas.self.game.systemBoard.initSkill();
					SceneCanvas.self.game.systemBoard.creatRGBImage(0, SceneCanvas.self.game.systemBoard.MENUWID-2);
				}
			}else{
				SceneCanvas.self.game.systemBoard.showAlert("本职业不能学习此技能", 12);
			}
		} else if (i == Key.RIGHT_SOFT) {
			// Leaving the skill teacher closes the board and resumes the event script.
			closeSystemBoard();
			SceneCanvas.self.game.eventManager.nextScript(5);
		}else if(i == 1){
			SystemMenu.skillList.pressKeyUp();
		}else if(i == 6){
			SystemMenu.skillList.pressKeyDown();
		}
	}
	
	/**
	 * index is the skill list position, resolved through shopStore[index] to a skill id and
	 * compared with the learned ids of the lead role's skill array, or of pet num's petStSkill for
	 * type 4; true on the first match, and a null array counts as not learned.
	 */
	private static boolean isHasSkill(int type,int num,int index){
		boolean  isStr=true;
		if(type!=4){
			for(int i = 0;GameData.teamRoles[GameData.firstRoleIndex].skill!=null&&i<GameData.teamRoles[GameData.firstRoleIndex].skill.length;i++ ){
				if(GameData.teamRoles[GameData.firstRoleIndex].skill[i].id ==Skill.skillId[GameData.getSkillSite(SystemMenu.shopStore[index])]){
					return isStr;
				}
			}
		}else{
			for(int i = 0;SystemMenu.pets[num].petStSkill!=null&&i<SystemMenu.pets[num].petStSkill.length;i++ ){
				if(SystemMenu.pets[num].petStSkill[i].id ==Skill.skillId[GameData.getSkillSite(SystemMenu.shopStore[index])]){
					return isStr;
				}
			}
		}
		isStr = false;
		return isStr;
	}
	
	private static void keyCtOfStudySkillChoose(int i) {
		
		// Three checks run in order, already learned, level or slot limit, then money, and each
		// runs only while isCan is still true, so just the first failure is shown; only when all
		// pass does the confirm step (state 2) open.
		if (i == 8||i==Key.LEFT_SOFT) {
			boolean isCan = true;
			boolean isHasSkill = isHasSkill(SystemMenu.studyType,SystemMenu.chooseIndex,SystemMenu.skillList.getIndex());
			if(isHasSkill){
				SceneCanvas.self.game.systemBoard.showAlert("技能已学", 10);
				isCan = false;
			}
			if(isCan){//
				if(isCanStudySkill(SystemMenu.studyType,SystemMenu.chooseIndex)==false){
					if(SystemMenu.studyType!=4){
						SceneCanvas.self.game.systemBoard.showAlert(" 等级不符合要求", 10);
					}else{
						SceneCanvas.self.game.systemBoard.showAlert("宠物等级不符合要求或技能数已达上限", 10);
					}
					isCan = false;
				}
			}
			
				if(isCan){//
					if(GameData.money<Skill.skillPrice[GameData.getSkillSite(SystemMenu.skillList.getID(SystemMenu.skillList.getIndex()))]){
						SceneCanvas.self.game.systemBoard.showAlert("金币不足,无法学习技能", 10);
						isCan = false;
					}
				}
            if (isCan) {
            	SystemMenu.studySkillState=2;
            }
		}else if(i == Key.RIGHT_SOFT){
			// Backing out returns to the skill list and starts the learner cursor again at 0.
			SystemMenu.studySkillState = 0;
			SystemMenu.chooseIndex = 0;
			SceneCanvas.self.game.systemBoard.creatRGBImage(160, SceneCanvas.self.game.systemBoard.MENUWID-160);
		}else if(i == 1){
			// Only pet learning has several learners to move between; for the lead role these keys
			// do nothing. pageIndex is the first visible row.
			if(SystemMenu.studyType==4){
				if(SystemMenu.pageIndex>0&&SystemMenu.pageIndex==SystemMenu.chooseIndex){
					SystemMenu.pageIndex--;
				}
				if(SystemMenu.chooseIndex>0){
					SystemMenu.chooseIndex--;
				}
			}
		}else if(i == 6){
			if(SystemMenu.studyType==4){
				// totalNum is the pet count; when chooseIndex reaches pageIndex + countInPage the
				// window scrolls down one row.
				int totalNum = 1;
            	if(SystemMenu.studyType==4){
            		totalNum = SystemMenu.pets.length;
            	}
				if(SystemMenu.chooseIndex<totalNum-1){
					SystemMenu.chooseIndex++;
				}
				if(SystemMenu.pageIndex+SystemMenu.countInPage==SystemMenu.chooseIndex){
					SystemMenu.pageIndex++;
				}
			}
		}
	}

	public static void keyCtOfSkillSetup(int i){
		// With no skills the screen cannot be used: opState goes back to the top menu and the key
		// is dropped.
		if(SystemMenu.skillAllNum==0){
			SystemMenu.opState = 1; 
			return;
		}
		// skillState 0 browses the list; 1 shows the selected skill's detail, which confirm or
		// back both leave by reopening the list (4,0).
		if(SystemMenu.skillState==0){
			if (i == 8||i==Key.LEFT_SOFT) {
				SystemMenu.skillState=1;
			}
			else if (i == Key.RIGHT_SOFT) {
				// The list is reset to its first entry and top before leaving, so the next visit
				// starts there.
				SceneCanvas.self.game.systemBoard.skillViewList.setSelectedItem(0);
				SceneCanvas.self.game.systemBoard.skillViewList.setTop();
				SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
			}
			else if(i == 1){
				SceneCanvas.self.game.systemBoard.skillViewList.pressKeyUp();
			}
			else if(i == 6){
				SceneCanvas.self.game.systemBoard.skillViewList.pressKeyDown();
			}
		}else if(SystemMenu.skillState==1){
			if (i == 8||i==Key.LEFT_SOFT||i==Key.RIGHT_SOFT) {
				SceneCanvas.self.game.systemBoard.changeState((byte)4,(byte)0);
			}
		}
	}
	
	/**
	 *  处理图鉴状态按键
	 * @param index
	 */
	public static void keyCtOfTJSetup(int index) {
		// tjState 0 picks one of three catalogue tabs (menuIdx 0..2), 1 browses that tab's list, 2
		// shows an entry and 3 is the compose screen.
		if (SystemMenu.tjState == (byte)0) {//主菜单选中时
			if (index == 2) {//向上键
				SceneCanvas.self.game.systemBoard.menuIdx--;
				// The +3 keeps the wrap non-negative: 0 - 1 = -1, and (-1 + 3) % 3 = 2.
				SceneCanvas.self.game.systemBoard.menuIdx = (SceneCanvas.self.game.systemBoard.menuIdx + 3) % 3;
			}else if (index == 5) {//向下键
				SceneCanvas.self.game.systemBoard.menuIdx++;
				SceneCanvas.self.game.systemBoard.menuIdx = SceneCanvas.self.game.systemBoard.menuIdx % 3;
			}else if(index == Key.RIGHT_SOFT){
				SystemMenu.tjAttrib = null;
				SystemMenu.tjStar = null;
				SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
				SceneCanvas.self.game.systemBoard.arrowTjType = null;
				SceneCanvas.self.game.systemBoard.clearArrow();
			}else if(index == 8||index == Key.LEFT_SOFT){
				// Confirm opens the list of the current tab; the tab arrows are cleared since they
				// belong to state 0.
				SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)1);
				SceneCanvas.self.game.systemBoard.arrowTjType = null;
			}
		}else if (SystemMenu.tjState == (byte)1) {//分类图鉴菜单时
			if(index == Key.RIGHT_SOFT){//
				SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
			}else if(index == 8||index == Key.LEFT_SOFT){//
				// Tab 2 opens an entry only when its name is neither empty nor "？？？", so unseen
				// entries stay closed.
				if(SceneCanvas.self.game.systemBoard.menuIdx == 2){
					String name = SceneCanvas.self.game.systemBoard.checkupList.getSelectItemName();
					int index2 = SceneCanvas.self.game.systemBoard.checkupList.getSlectItemID();
					if(!name.equals("") && !name.equals("？？？")){
						SceneCanvas.self.game.systemBoard.readTJLook(index2);
						SceneCanvas.self.game.systemBoard.hechengId = index2;
						SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)2);
					}
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 1){
					// Tab 1 builds the view from petstdata row index2 - 1, since ids start at 1;
					// the row's preview animation is loaded first.
					String name = SceneCanvas.self.game.systemBoard.checkupElemList.getSelectItemName();
					int index2 = SceneCanvas.self.game.systemBoard.checkupElemList.getSlectItemID();
					if(!name.equals("") && !name.equals("？？？")){
						SystemMenu.tjAttrib = null;
						SystemMenu.tjStar = null;
						SystemMenu.roleShowAv = new Animate();
						SystemMenu.roleShowAv = MyTools.getOnePetAv(index2,false);
					    
						// Column 19 lists compose materials as "|"-separated "item,count" pairs,
						// so "3,2|7,1" becomes hecheng {{3,2},{7,1}}.
						SceneCanvas.self.game.systemBoard.hecheng = new short[Tools.splitStr(SystemMenu.petstdata[index2-1][19],"|").length][2];

			    		String[] temp = Tools.splitStr(SystemMenu.petstdata[index2-1][19],"|");//扣除材料
			    		for(int i = 0;i < temp.length;i++){
			    			short[] tmpSht = Tools.splitStrToShortArr(temp[i], ",");
			    			SceneCanvas.self.game.systemBoard.hecheng[i][0] = tmpSht[0];
			    			SceneCanvas.self.game.systemBoard.hecheng[i][1] = tmpSht[1];
			    		}
						
						// The first four characters of column 2 become tjAttrib, each a digit or
						// "a", which is stored as 10; the column needs at least four characters.
						if(SystemMenu.petstdata[index2-1][2]!=null){
							for(int i=0;i<4;i++){
								String atr = SystemMenu.petstdata[index2-1][2].substring(i, i+1);
								if(atr.equals("a")){
									SystemMenu.tjAttrib = Tools.addToByteArr(SystemMenu.tjAttrib,10);
								}else{
									SystemMenu.tjAttrib = Tools.addToByteArr(SystemMenu.tjAttrib,Tools.str2int(atr));
								}
							}
						}
						// tjStar takes the first "|" field from each of columns 4, 6, 8, 10 and
						// 12.
						for(int i=0;i<5;i++){
							byte[] tmpRes = null;
							tmpRes = Tools.splitStrToByteArr(SystemMenu.petstdata[index2-1][i*2+4], "|");
							SystemMenu.tjStar = Tools.addToByteArr(SystemMenu.tjStar,tmpRes[0]);
						}
						// Viewing an entry clears its isLook flag.
						if(GameData.isLook[index2-1]){
							GameData.isLook[index2-1] = false;
						}
						SystemMenu.tjIndex = index2-1;
						SceneCanvas.self.game.systemBoard.hechengId = index2;
						SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)2);
					}
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 0){
					// Tab 0 does the same work as tab 1 but reads the pet data file on first use,
					// because petstdata may still be null here.
					if(SceneCanvas.self.game.systemBoard.checkupNewList != null){
						int petID = SceneCanvas.self.game.systemBoard.checkupNewList.getSlectItemID();
						SystemMenu.tjAttrib = null;
						SystemMenu.tjStar = null;
						SystemMenu.roleShowAv = new Animate();
						SystemMenu.roleShowAv = MyTools.getOnePetAv(petID,false);
					    
						if(SystemMenu.petstdata == null){
							String petFile = Tools.readUTFFile("/bin/petdata.bin");
							SystemMenu.petstdata = Tools.getStrLineArrEx2(petFile,"petdata", "end", null, "\t");
						}
						SceneCanvas.self.game.systemBoard.hecheng = new short[Tools.splitStr(SystemMenu.petstdata[petID-1][19],"|").length][2];
			    		String[] temp = Tools.splitStr(SystemMenu.petstdata[petID-1][19],"|");//扣除材料
			    		for(int i = 0;i < temp.length;i++){
			    			short[] tmpSht = Tools.splitStrToShortArr(temp[i], ",");
			    			SceneCanvas.self.game.systemBoard.hecheng[i][0] = tmpSht[0];
			    			SceneCanvas.self.game.systemBoard.hecheng[i][1] = tmpSht[1];
			    		}
						if(SystemMenu.petstdata[petID-1][2]!=null){
							for(int i=0;i<4;i++){
								String atr = SystemMenu.petstdata[petID-1][2].substring(i, i+1);
								if(atr.equals("a")){
									SystemMenu.tjAttrib = Tools.addToByteArr(SystemMenu.tjAttrib,10);
								}else{
									SystemMenu.tjAttrib = Tools.addToByteArr(SystemMenu.tjAttrib,Tools.str2int(atr));
								}
							}
						}
						for(int i=0;i<5;i++){
							byte[] tmpRes = null;
							tmpRes = Tools.splitStrToByteArr(SystemMenu.petstdata[petID-1][i*2+4], "|");
							SystemMenu.tjStar = Tools.addToByteArr(SystemMenu.tjStar,tmpRes[0]);
						}
						if(GameData.isLook[petID-1]){
							GameData.isLook[petID-1] = false;
						}
						System.out.println("petID"+petID);
						SystemMenu.tjIndex = petID-1;
						SceneCanvas.self.game.systemBoard.hechengId = petID;
						SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)2);
					}
					
				}
			}else if(index == 6){//向下键
				// Key 6 and key 1 move one entry and keys 5 and 2 move a page in the active tab's
				// list; tabs 0 and 1 skip a null list, while tab 2's list is used without a check.
				if(SceneCanvas.self.game.systemBoard.menuIdx == 2){
					SceneCanvas.self.game.systemBoard.checkupList.selectNext();//向下移动最近界面
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 0){
					if(SceneCanvas.self.game.systemBoard.checkupNewList != null){
						SceneCanvas.self.game.systemBoard.checkupNewList.selectNext();
					}
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 1){
					if(SceneCanvas.self.game.systemBoard.checkupElemList != null){
						SceneCanvas.self.game.systemBoard.checkupElemList.selectNext();
					}
				}
			}else if(index == 1){//向上键
				if(SceneCanvas.self.game.systemBoard.menuIdx == 2){
					SceneCanvas.self.game.systemBoard.checkupList.selectPrev();//向上移动分类界面
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 0){
					if(SceneCanvas.self.game.systemBoard.checkupNewList != null){
						SceneCanvas.self.game.systemBoard.checkupNewList.selectPrev();
					}
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 1){
					if(SceneCanvas.self.game.systemBoard.checkupElemList != null){
						SceneCanvas.self.game.systemBoard.checkupElemList.selectPrev();
					}
				}
			}else if(index == 5){//向下翻页
				if(SceneCanvas.self.game.systemBoard.menuIdx == 2){
					SceneCanvas.self.game.systemBoard.checkupList.selectNextPage();//向下移动最近界面
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 0){
					if(SceneCanvas.self.game.systemBoard.checkupNewList != null){
						SceneCanvas.self.game.systemBoard.checkupNewList.selectNextPage();
					}
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 1){
					if(SceneCanvas.self.game.systemBoard.checkupElemList != null){
						SceneCanvas.self.game.systemBoard.checkupElemList.selectNextPage();
					}
				}
			}else if(index == 2){//向上翻页
				if(SceneCanvas.self.game.systemBoard.menuIdx == 2){
					SceneCanvas.self.game.systemBoard.checkupList.selectPrePage();//向上移动分类界面
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 0){
					if(SceneCanvas.self.game.systemBoard.checkupNewList != null){
						SceneCanvas.self.game.systemBoard.checkupNewList.selectPrePage();
					}
				}else if(SceneCanvas.self.game.systemBoard.menuIdx == 1){
					if(SceneCanvas.self.game.systemBoard.checkupElemList != null){
						SceneCanvas.self.game.systemBoard.checkupElemList.selectPrePage();
					}
				}
			}
		}else if (SystemMenu.tjState == (byte)2) {//图鉴查看界面时
			if (index == Key.RIGHT_SOFT) {
				// isTJ marks a catalogue opened from outside the menu; backing out then closes the
				// board and resumes the script instead of returning to the list.
				if(!SceneCanvas.self.game.systemBoard.isTJ){
					SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)1);
				}else{
					SceneCanvas.self.game.systemBoard.isTJ = false;
					closeSystemBoard();
					SceneCanvas.self.game.eventManager.nextScript(5);
				}
				System.out.println("图鉴状态为 "+SystemMenu.tjState);
			}else if(index == Key.LEFT_SOFT || index == 8){
				// Confirm from the entry view moves on to the compose screen for the same entry.
				SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)3);
			}
		}else if(SystemMenu.tjState== 3){//合成界面时
			// While begin is true the compose sequence is running and every key is ignored.
			if (!SceneCanvas.self.game.systemBoard.begin) {
				if (index == Key.RIGHT_SOFT){
					if(!SceneCanvas.self.game.systemBoard.isTJ){
						SceneCanvas.self.game.systemBoard.changeState((byte)8,(byte)2);
					}else{
						SceneCanvas.self.game.systemBoard.isTJ = false;
						closeSystemBoard();
						SceneCanvas.self.game.eventManager.nextScript(5);
					}
				}else if(index==Key.LEFT_SOFT||index==8){
					
					// Every material pair in hecheng must be covered by the bag: needing {3,2}
					// while holding one of item 3 shows the shortage alert.
					short temp[][] = SceneCanvas.self.game.systemBoard.hecheng;
					
					boolean isCan= true;
					if(temp!=null){
						for(int i=0;i<temp.length;i++){
							if(GameData.getItemCount(temp[i][0]) < (int)temp[i][1]){//现有的数目小于需要的时候
								isCan = false;
							}
						}
					}
					
					if(isCan){
						// Composing also needs room for another pet; only then are the materials
						// removed and begin, isHecheng and cout set to start the compose sequence.
						if (SystemMenu.pets == null || SystemMenu.pets.length < MyConfig.maxPetNumber) {/*数量判断*/
				    		for(int i = 0;i < temp.length;i++){//扣除材料
				    			GameData.removeItem(temp[i][0],temp[i][1]);
				    		}
				    		SceneCanvas.self.game.systemBoard.begin = true;
				    		SceneCanvas.self.game.systemBoard.isHecheng = false;
				    		SceneCanvas.self.game.systemBoard.cout = 0;
						}else{
							SceneCanvas.self.game.systemBoard.showAlert("宠物栏已满", 8);
						}
						
					}else{
						SceneCanvas.self.game.systemBoard.showAlert("材料不足", 10);
					}
					
				}else if(index == 1){//向上
					SceneCanvas.self.game.systemBoard.tjcomposeList.selectPrev();
				}else if(index == 6){//向下
					SceneCanvas.self.game.systemBoard.tjcomposeList.selectNext();
				}
			}
		}
	}
	
	public static void keyCtOfTaskSetup(int i){
		// taskState 0 chooses the main (taskIndex 0) or side (taskIndex 1) list; changeState(7,
		// taskIndex + 1) opens list state 1 or 2, and an empty or missing list is refused with an
		// alert.
		if(SystemMenu.taskState==0){
            if(i == 8||i==Key.LEFT_SOFT){
            	if(SystemMenu.taskIndex==1){
            		if(SceneCanvas.self.game.systemBoard.taskListV==null||SceneCanvas.self.game.systemBoard.taskListV.getListSize()==0){
            			SceneCanvas.self.game.systemBoard.showAlert("当前没有接受支线任务", 10);
                        return;
                    }
            	}else if(SystemMenu.taskIndex==0){
            		if(SceneCanvas.self.game.systemBoard.mainListV==null||SceneCanvas.self.game.systemBoard.mainListV.getListSize()==0){
            			SceneCanvas.self.game.systemBoard.showAlert("当前没有接受主线任务", 10);
                        return;
                    }
            	}
            	SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)(SystemMenu.taskIndex+1));
            }else if(i == Key.RIGHT_SOFT){
            	SystemMenu.taskShowlist = null;
            	SystemMenu.taskIndex = 0;
            	SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
            	SceneCanvas.self.game.systemBoard.clearArrow();
            }else if(i == 5){
            	// Both keys toggle taskIndex between 0 and 1, as there are only two lists.
            	SystemMenu.taskIndex = (byte)(SystemMenu.taskIndex==1?0:1);
            }else if(i == 2){
            	SystemMenu.taskIndex = (byte)(SystemMenu.taskIndex==0?1:0);
            }
        }else if(SystemMenu.taskState==1||SystemMenu.taskState== 2){
            if(i == 8||i==Key.LEFT_SOFT){
            	boolean isDele = false;
            	// In the side list the selected task is found in teamTask by name; a task with
            	// taskRepeate 1 opens the view-or-abandon prompt (state 4), any other opens its
            	// detail (7,3).
            	if(SystemMenu.taskState== 2){
            		for(int j=0;j<GameData.teamTask.length;j++){
            			if(GameData.teamTask[j].taskName.equals(SceneCanvas.self.game.systemBoard.taskListV.getItemName())){
            				if(GameData.teamTask[j].taskRepeate==1){
            					isDele=true;
            				}
            				break;
            			}
            		}
            		if(isDele){
            			SystemMenu.taskState=4;
            			SceneCanvas.self.game.systemBoard.taskLookId = SceneCanvas.self.game.systemBoard.taskListV.getItemId();
            			return;
            		}
            		SceneCanvas.self.game.systemBoard.taskLookId = SceneCanvas.self.game.systemBoard.taskListV.getItemId();
                	SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)3);
            		return;
            	}
            	// Main-list entries of item type 1 only show the finished alert; other entries are
            	// matched by name, and taskLookId becomes their index in teamTask.
            	if(SceneCanvas.self.game.systemBoard.mainListV.getItemType()!=1){
            		int index = 0;
            		boolean flag = false;
                	for(int j=0;GameData.teamTask!=null&&j<GameData.teamTask.length;j++){
                		if(GameData.teamTask[j].taskName.
                				equals(SceneCanvas.self.game.systemBoard.mainListV.getItemName())
                				&&SceneCanvas.self.game.systemBoard.mainListV.getItemType()!=1){
                			index = j;
                			flag = true;
                			break;
                		}
        			}
                	// When no team task matches the name the key does nothing and the list stays
                	// shown.
                	if(flag){
                		SceneCanvas.self.game.systemBoard.taskLookId = index;
                    	SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)3);
                	}
                	
                	return;
                }
            	SceneCanvas.self.game.systemBoard.showAlert("任务已提交完成!", 10);
            }else if(i == Key.RIGHT_SOFT){
            	// Leaving either list resets the second-level cursor and returns to the list
            	// chooser (7,0).
            	SystemMenu.taskSecondIndex = 0;
            	SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)0);
            	SceneCanvas.self.game.systemBoard.clearArrow();
            }else if(i == 1){
            	if(SystemMenu.taskState ==1){
                	SceneCanvas.self.game.systemBoard.mainListV.selectPrev();
                }else{
                	SceneCanvas.self.game.systemBoard.taskListV.selectPrev();
                }
            }else if(i == 6){
            	if(SystemMenu.taskState ==1){
                	SceneCanvas.self.game.systemBoard.mainListV.selectNext();
                }else{
                	SceneCanvas.self.game.systemBoard.taskListV.selectNext();
                }
            }
        }else if(SystemMenu.taskState== 3){
            if(i == 8||i==Key.LEFT_SOFT||i==Key.RIGHT_SOFT){
            	// The detail view returns to the list it came from, state 1 or 2, given by
            	// taskIndex + 1.
            	SystemMenu.taskState = (byte)(SystemMenu.taskIndex+1);
            }else if(i == 6){
            	SceneCanvas.self.game.systemBoard.detail.keyPressDown();
            }else if(i == 1){
            	SceneCanvas.self.game.systemBoard.detail.keyPressUp();
            }
        }else if(SystemMenu.taskState== 4){/* 是否放弃 状态 */
            if(i == 8||i==Key.LEFT_SOFT){
            	// taskInIndex 0 views the task and 1 moves to the abandon confirmation (state 5);
            	// both take taskLookId from the side list's item id.
            	if(SystemMenu.taskInIndex == 0){
            		SceneCanvas.self.game.systemBoard.taskLookId = SceneCanvas.self.game.systemBoard.taskListV.getItemId();
            		SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)3);
            	}else{
            		SceneCanvas.self.game.systemBoard.taskLookId = SceneCanvas.self.game.systemBoard.taskListV.getItemId();
            		SystemMenu.taskState = 5;
            		SceneCanvas.self.game.systemBoard.taskListV.setImage(null);
            	}
            }else if(i == Key.RIGHT_SOFT){
            	SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)2);
            }else if(i == 6){
            	if(SystemMenu.taskInIndex<1){
            		SystemMenu.taskInIndex++;
            	}
            }else if(i == 1){
            	if(SystemMenu.taskInIndex>0){
            		SystemMenu.taskInIndex--;
            	}
            }
        }else if(SystemMenu.taskState== 5){
        	if(i == Key.LEFT_SOFT||i == 8){//放弃
        		// taskLookId is used as an index into teamTask, so the side list's item ids must
        		// match teamTask positions; the task and its id in taskShortArr are removed before
        		// the lists are rebuilt.
        		int id = GameData.teamTask[SceneCanvas.self.game.systemBoard.taskLookId].id;
				GameData.removeTeamTask(GameData.teamTask[SceneCanvas.self.game.systemBoard.taskLookId]);
				GameData.taskShortArr = Tools.removeNumberFromShortArr(GameData.taskShortArr, id);
				SceneCanvas.self.game.systemBoard.initTaskInfo();
				SystemMenu.taskShowlist = Tools.removeOneFromStrArr(SystemMenu.taskShowlist, SystemMenu.taskSecondIndex);
				// If side tasks remain the list is shown again with its arrow restored, otherwise
				// the list chooser opens.
				if(SceneCanvas.self.game.systemBoard.taskListV!=null&&SceneCanvas.self.game.systemBoard.taskListV.getListSize()!=0){
    				SceneCanvas.self.game.systemBoard.taskListV.setImage(SceneCanvas.self.game.systemBoard.arrow);
    				SystemMenu.taskState = 2;
    			}else{
    				SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)0);
    			}
        	}else if(i == Key.RIGHT_SOFT){//返回
        		SceneCanvas.self.game.systemBoard.changeState((byte)7,(byte)2);
        	}
        }
	}

	/********************物品*/
	public static void keyCtOfGoodsSetup(int i) {
		// goodsState 0 picks one of three categories, 1 moves in the item grid, 2 is the action
		// menu, 3 sets a sale count and 4 sets a discard count.
		if(SystemMenu.goodsState==0){
            if(i == 8||i==Key.LEFT_SOFT){
            	SystemMenu.goodsSideIndex = 0;
    			SystemMenu.goodsFyIndex = 0;
            	SystemMenu.goodsState = 1;
    		}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
    		}else if(i == 2){
    			// Category index wraps within 0..2 in both directions.
    			SystemMenu.goodsIndex--;
    			if(SystemMenu.goodsIndex<0){
    				SystemMenu.goodsIndex = 2;
    			}
    		}else if(i == 5){
    			SystemMenu.goodsIndex ++;
    			if(SystemMenu.goodsIndex>2){
                    SystemMenu.goodsIndex = 0;
                }
    		}
            
        }else if(SystemMenu.goodsState==1){
            if(i == 8||i==Key.LEFT_SOFT){
            	// The action menu only opens on a cell that holds an item and whose itemType is
            	// not 3; category 1 offers only sell and discard. goodsShowMenu holds a code for
            	// each label in the same order.
            	if(SystemMenu.itemArr3!=null&&SystemMenu.itemArr3[SystemMenu.goodsIndex]!=null&&SystemMenu.goodsSideIndex<SystemMenu.itemArr3[SystemMenu.goodsIndex].length){
            		if(GameData.itemType[GameData.getItemSite(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0])]!=3){
						/************************************物品使用中*/
						SystemMenu.goodsSureIndex = 0;
						SystemMenu.goodsShowlist = new String[]{"使用","出售","丢弃"};
						SystemMenu.goodsShowMenu = new int[]{13,14,12};
						if(SystemMenu.goodsIndex==1){
							SystemMenu.goodsShowlist = new String[]{"出售","丢弃"};
							SystemMenu.goodsShowMenu = new int[]{14,12};
						}
						// goodsSureIndex is not reset here, so the menu opens on the row last
						// used.
						SystemMenu.goodsState = 2;
					}
            	}
            }else if(i == Key.RIGHT_SOFT){
            	SystemMenu.goodsSideIndex = 0;
            	SystemMenu.goodsFyIndex = 0;
            	SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
    		}else if(i == 5){
				// The grid shows goodsShowRow cells per row and goodsShowLine rows; goodsFyIndex
				// is the first visible row, and it advances when the cursor moves past the last
				// visible cell: with 4 per row and 3 rows, index 12 at page row 0 gives 12 >= 12,
				// so goodsFyIndex becomes 1.
				if(SystemMenu.goodsSideIndex<MyConfig.goodsMaxNum-1){
    				SystemMenu.goodsSideIndex ++;
    			}
    			if(SystemMenu.goodsSideIndex-SystemMenu.goodsFyIndex*SystemMenu.goodsShowRow>=SystemMenu.goodsShowRow*SystemMenu.goodsShowLine){
    				SystemMenu.goodsFyIndex+=1;
    			}
    		}else if(i == 2){
    			// Stepping back from the first cell of the top visible row scrolls the view up one
    			// row first.
    			if(SystemMenu.goodsFyIndex>0&&SystemMenu.goodsSideIndex==SystemMenu.goodsFyIndex*SystemMenu.goodsShowRow){
    				SystemMenu.goodsFyIndex--;
    			}
				if(SystemMenu.goodsSideIndex>0){
    				SystemMenu.goodsSideIndex--;
    			}
    		}else if(i == 6){
				// Key 6 jumps a full row, or steps one cell when a full row would pass the last
				// cell goodsMaxNum - 1.
				if(SystemMenu.goodsSideIndex+SystemMenu.goodsShowRow<=MyConfig.goodsMaxNum-1){
					SystemMenu.goodsSideIndex+=SystemMenu.goodsShowRow;
				}else if(SystemMenu.goodsSideIndex<MyConfig.goodsMaxNum-1){
					SystemMenu.goodsSideIndex++;
				}
				if(SystemMenu.goodsSideIndex-SystemMenu.goodsFyIndex*SystemMenu.goodsShowRow>=SystemMenu.goodsShowRow*SystemMenu.goodsShowLine){
					SystemMenu.goodsFyIndex+=1;
				}
			}else if(i == 1){
				// Key 1 jumps up a row, or one cell near the start, and scrolls up when the cursor
				// ends above the first visible row.
				if(SystemMenu.goodsSideIndex-SystemMenu.goodsShowRow>=0){
					SystemMenu.goodsSideIndex-=SystemMenu.goodsShowRow;
				}else if(SystemMenu.goodsSideIndex>0){
					SystemMenu.goodsSideIndex--;
				}
				if(SystemMenu.goodsFyIndex>0&&SystemMenu.goodsSideIndex<SystemMenu.goodsFyIndex*SystemMenu.goodsShowRow){
					SystemMenu.goodsFyIndex--;
				}
			}
        }else if(SystemMenu.goodsState== 2){
        	if (i == 8||i==Key.LEFT_SOFT) {
                // Actions are chosen by comparing the selected label text, so the labels here must
                // match those built in state 1.
                if (SystemMenu.goodsShowlist[SystemMenu.goodsSureIndex].equals("使用")) {/************************************ 使用物品0*/
                	// The item whose site index is 5 is refused outside battle and the menu stays
                	// open.
                	if(GameData.getItemSite(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0])==5){
                		SceneCanvas.self.game.systemBoard.showAlert("此道具只能在战斗中使用", 10);
                		System.out.println("万能可乐");
                		return;
                	}else if(GameData.itemType[GameData.getItemSite(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0])]==3){/* 宠物蛋不能使用 */
                		SceneCanvas.self.game.systemBoard.showAlert("此物品不能使用", 10);
                	}else{
						// itemType 4 items are used on the spot on the lead role, and item id 14
						// needs a free pet slot first; any other item opens the target picker
						// (state 13) with its cursor at the first target.
						if(GameData.itemType[GameData.getItemSite(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0])]==4){/************************************ 使用背包宠物*/
                		boolean  canUse = true;
						/************************************查看宠物个数*/
						if(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0] == 14){
							if(SystemMenu.pets!=null&&SystemMenu.pets.length>=MyConfig.maxPetNumber){
								SceneCanvas.self.game.systemBoard.showAlert("宠物背包已满", 8);
								canUse = false;
							}
						}
						if(canUse){
							/*使用宠物逻辑*/
							GameData.useItemInBag(GameData.teamRoles[GameData.firstRoleIndex], SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0]);
							SystemMenu.itemArr3 = null;
							// After use the bag grouping is rebuilt and the grid is shown by
							// setting goodsState and opState directly, without calling
							// changeState.
							if(SceneCanvas.self.game.systemBoard!=null){
								SceneCanvas.self.game.systemBoard.classifyItem();
								SystemMenu.goodsState = 1;
								SystemMenu.opState = 6;
								
							}
						}
                    }else{
						SceneCanvas.self.game.systemBoard.changeState((byte)13,(byte)0);
						SystemMenu.useIndex = 0;
						SystemMenu.useFyIndex = 0;
                	}
                	}
                } else if (SystemMenu.goodsShowlist[SystemMenu.goodsSureIndex].equals("出售")) {
                	// A sale starts at 1 unit, while discarding starts at the whole stack size
                	// from itemArr3.
                	SystemMenu.sureNumber = 1;
                	SystemMenu.goodsState = 3;
                }else if (SystemMenu.goodsShowlist[SystemMenu.goodsSureIndex].equals("丢弃")) {
                	SystemMenu.sureNumber = SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][1];
                	SystemMenu.goodsState = 4;
                }else if(SystemMenu.goodsShowlist[SystemMenu.goodsSureIndex].equals("取消")){
                	SystemMenu.goodsState = 1;
                }
            }else if (i == Key.RIGHT_SOFT) {
            	SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)1);
            	SceneCanvas.self.game.systemBoard.clearArrow();
            }else if(i == 6){
				if(SystemMenu.goodsSureIndex<SystemMenu.goodsShowlist.length-1){
    				SystemMenu.goodsSureIndex ++;
    			}
    		}else if(i == 1){
    			if(SystemMenu.goodsSureIndex>0){
    				SystemMenu.goodsSureIndex--;
    			}
    		}
        }else if(SystemMenu.goodsState== 4){
        	// itemType 3 items cannot be discarded; either way the count is reset and the grid is
        	// shown again.
        	if (i == 8||i==Key.LEFT_SOFT) {/************************************ 丢弃物品*/
            	if(GameData.itemType[GameData.getItemSite(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0])]==3){/* 宠物蛋不能丢弃 */
            		SceneCanvas.self.game.systemBoard.showAlert("此物品不能丢弃!", 8);
            	}else{
					SystemMenu.itemArr3 = updateItemArr(SystemMenu.itemArr3, SystemMenu.goodsIndex,SystemMenu.goodsSideIndex,SystemMenu.sureNumber);
            	}
				SystemMenu.sureNumber = 1;
				SystemMenu.goodsState = 1;
            }else if (i == Key.RIGHT_SOFT) {
            	SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)2);
        	}else if(i == 5){/************************************ 选择丢弃物品数目*/
				// The count wraps within 1..stack size: with a stack of 5, raising 5 gives 1 and
				// lowering 1 gives 5.
				SystemMenu.sureNumber++;
				if(SystemMenu.sureNumber>SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][1]){
					SystemMenu.sureNumber = 1;
    			}
    		}else if(i == 2){
    			SystemMenu.sureNumber--;
    			if(SystemMenu.sureNumber<1){
    				SystemMenu.sureNumber = SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][1];
    			}
    		}
        }else if(SystemMenu.goodsState== 3){
        	if (i == 8||i==Key.LEFT_SOFT) {/************************************出售物品*/
            	if(GameData.itemType[GameData.getItemSite(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0])]==3){/* 宠物蛋不能出售 */
            		SceneCanvas.self.game.systemBoard.showAlert("此物品不能出售!", 8);
            	}else{
					// Money is added as sell price times count before the units leave the bag.
					GameData.money+=GameData.itemSellPrice[GameData.getItemSite(SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][0])]*SystemMenu.sureNumber;
					SystemMenu.itemArr3 = updateItemArr(SystemMenu.itemArr3, SystemMenu.goodsIndex,SystemMenu.goodsSideIndex,SystemMenu.sureNumber);
            	}
        		SystemMenu.sureNumber = 1;
        		SystemMenu.goodsState = 1;
            }else if (i == Key.RIGHT_SOFT) {
            	SceneCanvas.self.game.systemBoard.changeState((byte)6,(byte)2);
        	}else if(i == 5){/************************************ 出售物品数目*/
				SystemMenu.sureNumber++;
				if(SystemMenu.sureNumber>SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][1]){
					SystemMenu.sureNumber = 1;
    			}
    		}else if(i == 2){
    			SystemMenu.sureNumber--;
    			if(SystemMenu.sureNumber<1){
    				SystemMenu.sureNumber = SystemMenu.itemArr3[SystemMenu.goodsIndex][SystemMenu.goodsSideIndex][1];
    			}
    		}
        }
	}

	/*********** 移除物品后更新背包数组*/
	public static short[][][] updateItemArr(short[][][] temp,int goodsIndex,int goodsSideIndex,int sureNumber){
		// Removes sureNumber units from the team bag and mirrors it in the grouped array: a stack
		// of 5 minus 2 keeps the cell with 3, and minus 5 removes the cell so the later cells
		// shift down one place. A count of 0 or less changes nothing, and the array passed in is
		// returned.
		if(sureNumber>0){
				GameData.removeItem(temp[goodsIndex][goodsSideIndex][0], sureNumber);
				if(temp[goodsIndex][goodsSideIndex][1]>sureNumber){
					temp[goodsIndex][goodsSideIndex][1]-=sureNumber;
				}else{
					temp[goodsIndex] = Tools.removeOneFromShortArr2(temp[goodsIndex], goodsSideIndex);
				}
		}
		return temp;
	}
	
	/*********** 装备控制*/
	public static void keyCtOfEquipSetup(int i) {
		// equipState 0 picks a body slot (equipIndex 0..11), 1 moves in the bag grid for that
		// slot, 2 is the action menu and 3 is gem inlay.
		if(SystemMenu.equipState==0){
			if(i == 8||i==Key.LEFT_SOFT){
				// Only slots 0..5 open the bag; a slot opens when it is worn or the bag holds
				// items for it, and partInfo names these six slots in index order.
				if(SystemMenu.equipIndex<6){
					if(SystemMenu.roles.equip[SystemMenu.equipIndex]==null
							&&GameData.realEquipInBag[SystemMenu.equipIndex]==null){
						String[] partInfo = new String[]{"武器","帽子","衣服","鞋子","项链","戒指"};
						SceneCanvas.self.game.systemBoard.showAlert("没有"+partInfo[SystemMenu.equipIndex],10);
					}else{
						SystemMenu.equipChangIndex = 0;/*移动物品部位index*/
		    			SystemMenu.equipFyIndex = 0;
		    			SystemMenu.equipState = 1;
					}
				}
    		}else if(i == Key.RIGHT_SOFT){
    			SystemMenu.equipIndex = 0;
				SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
    		}else if(i == 6){
				if(SystemMenu.equipIndex<11){
					SystemMenu.equipIndex++;
				}
			}else if(i == 1){
				if(SystemMenu.equipIndex>0){
					SystemMenu.equipIndex--;
				}
			}else if(i == 5){
				// Key 5 moves 0, 1, 2 to 3, 4, 5, moves 3 to 1 and 4 to 2, and steps 5..10 forward
				// by one; key 2 undoes it: indices above 5 step back one, 3..5 go to 0..2, 2 goes
				// to 4 and 1 to 3.
				if(SystemMenu.equipIndex>=5&&(SystemMenu.equipIndex)<11){
					SystemMenu.equipIndex++;
				}
				if(SystemMenu.equipIndex<3){
					SystemMenu.equipIndex+=3;
				}else if(SystemMenu.equipIndex==3){
					SystemMenu.equipIndex=1;
				}else if(SystemMenu.equipIndex==4){
					SystemMenu.equipIndex=2;
				}
			}else if(i == 2){
				if(SystemMenu.equipIndex>5){
					SystemMenu.equipIndex--;
				}else if(SystemMenu.equipIndex>=3&&SystemMenu.equipIndex<=5){
					SystemMenu.equipIndex-=3;
				}else if(SystemMenu.equipIndex==2){
					SystemMenu.equipIndex=4;
				}else if(SystemMenu.equipIndex==1){
					SystemMenu.equipIndex=3;
				}
			}
		}else if(SystemMenu.equipState==1){
			// The action list depends on the cell: with no bag items for the slot, or a cursor
			// past the last bag entry, only unequip is offered; a real cell gives equip, inlay and
			// discard when the slot is empty, or all four actions when it is worn.
			if(i == 8||i==Key.LEFT_SOFT){
    			SystemMenu.equipSideIndex = 0;
    			SystemMenu.equipShowlist = new String[]{"替换","卸下","丢弃","镶嵌"};
    			SystemMenu.equitShowMenu = new int[]{10,9,12,11};
    			
    			if(GameData.realEquipInBag[SystemMenu.equipIndex]==null){
    				SystemMenu.equipShowlist = new String[]{"卸下"};
    				SystemMenu.equitShowMenu = new int[]{9};
    			}else if(SystemMenu.equipChangIndex<GameData.realEquipInBag[SystemMenu.equipIndex].length){
    				if(SystemMenu.roles.equip[SystemMenu.equipIndex]==null){
        				SystemMenu.equipShowlist = new String[]{"装备","镶嵌","丢弃"};
        				SystemMenu.equitShowMenu = new int[]{8,11,12};
        			}
    			}
				else{
					SystemMenu.equipShowlist = new String[]{"卸下"};
					SystemMenu.equitShowMenu = new int[]{9};
				}
    			
    			SystemMenu.equipState = 2;
    		}else if(i == Key.RIGHT_SOFT){
    			SceneCanvas.self.game.systemBoard.changeState((byte)5,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
			}else if(i == 5||i ==2||i == 6||i ==1){
				if(i == 5){
					if(SystemMenu.equipChangIndex<MyConfig.goodsMaxNum-1){
						SystemMenu.equipChangIndex ++;
					}
					if(SystemMenu.equipChangIndex-SystemMenu.equipFyIndex*SystemMenu.equipShowRow>=SystemMenu.equipShowRow*SystemMenu.equipShowLine){
						SystemMenu.equipFyIndex+=1;
					}
				}
				else if(i == 2){
					if(SystemMenu.equipFyIndex>0&&SystemMenu.equipChangIndex==SystemMenu.equipFyIndex*SystemMenu.equipShowRow){
						SystemMenu.equipFyIndex--;
					}
					if(SystemMenu.equipChangIndex>0){
						SystemMenu.equipChangIndex--;
					}
				}else if(i == 6){
					if(SystemMenu.equipChangIndex+SystemMenu.equipShowRow<=MyConfig.goodsMaxNum-1){
						SystemMenu.equipChangIndex+=SystemMenu.equipShowRow;
					}else if(SystemMenu.equipChangIndex<MyConfig.goodsMaxNum-1){
						SystemMenu.equipChangIndex++;
					}
					if(SystemMenu.equipChangIndex-SystemMenu.equipFyIndex*SystemMenu.equipShowRow>=SystemMenu.equipShowRow*SystemMenu.equipShowLine){
						SystemMenu.equipFyIndex+=1;
					}
				}else if(i == 1){
					if(SystemMenu.equipChangIndex-SystemMenu.equipShowRow>=0){
						SystemMenu.equipChangIndex-=SystemMenu.equipShowRow;
					}else if(SystemMenu.equipChangIndex>0){
						SystemMenu.equipChangIndex--;
					}
					if(SystemMenu.equipFyIndex>0&&SystemMenu.equipChangIndex<SystemMenu.equipFyIndex*SystemMenu.equipShowRow){
						SystemMenu.equipFyIndex--;
					}
				}
			}
		}else if(SystemMenu.equipState== 2){
			if(i == 8||i==Key.LEFT_SOFT){
                // Replace and equip both call replaceEquip, which handles an empty slot too; the
                // grid is shown again afterwards.
                if(SystemMenu.equipShowlist[SystemMenu.equipSideIndex].equals("替换")){/*替换*/
                	replaceEquip(SystemMenu.roles,SystemMenu.equipIndex,SystemMenu.equipChangIndex);
                	SystemMenu.equipState =1;
                }
                else if(SystemMenu.equipShowlist[SystemMenu.equipSideIndex].equals("卸下")){/*卸下*/
                	xieEquip(SystemMenu.roles,SystemMenu.equipIndex);
                	SystemMenu.equipState =1;
                }
                else if(SystemMenu.equipShowlist[SystemMenu.equipSideIndex].equals("装备")){/*装备*/
                	replaceEquip(SystemMenu.roles,SystemMenu.equipIndex,SystemMenu.equipChangIndex);
                	SystemMenu.equipState =1;
                }
                else if(SystemMenu.equipShowlist[SystemMenu.equipSideIndex].equals("丢弃")){/*丢弃*/
                	// Discard removes the same position from both bag arrays, the ids in
                	// equipIndexInBag and the Equip objects in realEquipInBag, which must stay
                	// aligned.
                	GameData.equipIndexInBag[SystemMenu.equipIndex] = 
                			Tools.removeOneFromShortArr(GameData.equipIndexInBag[SystemMenu.equipIndex],SystemMenu.equipChangIndex);
                	GameData.realEquipInBag[SystemMenu.equipIndex] = 
                			GameData.removeOneFromEquipArr(GameData.realEquipInBag[SystemMenu.equipIndex],SystemMenu.equipChangIndex);
                	SystemMenu.equipState =1;
                }
                else if(SystemMenu.equipShowlist[SystemMenu.equipSideIndex].equals("镶嵌")){
             		if(GameData.itemType == null){/* 读取物品如果没有*/
     	    			GameData.readItemData();
     	    			GameData.initItemImg();
     	    		}
     				// special_Nole is the number of inlays the piece allows and yxqcs the number
     				// already made: 0 allowed refuses, and yxqcs at or above the limit shows the
     				// full alert.
     				if(GameData.realEquipInBag[SystemMenu.equipIndex][SystemMenu.equipChangIndex].special_Nole==0){
     					SceneCanvas.self.game.systemBoard.showAlert("此装备不可镶嵌", 8);
     				}else if(GameData.realEquipInBag[SystemMenu.equipIndex][SystemMenu.equipChangIndex].yxqcs
     						>=GameData.realEquipInBag[SystemMenu.equipIndex][SystemMenu.equipChangIndex].special_Nole){
     					SceneCanvas.self.game.systemBoard.showAlert("镶嵌次数已满", 8);
     				}else{
     					/* 判断是否有宝石 */
     					boolean hasAddEquit=false;
     					SystemMenu.dimand=null;
     					// Gems are team items with itemType 5 whose itemXuxin is neither "" nor
     					// "-1"; each becomes an {id, count} row in dimand.
     					for(int i2=0;GameData.teamItems!=null&&i2<GameData.teamItems.length;i2++){
     						if(GameData.itemType[GameData.getItemSite(GameData.teamItems[i2][0])]==5&&
     								!GameData.itemXuxin[GameData.getItemSite(GameData.teamItems[i2][0])].equals("")&&
     									!GameData.itemXuxin[GameData.getItemSite(GameData.teamItems[i2][0])].equals("-1")){
     								SystemMenu.dimand = Tools.addToShortArr2(SystemMenu.dimand, new short[]{GameData.teamItems[i2][0],GameData.teamItems[i2][1]});
     								
     								hasAddEquit=true;
     						}
     					}
     					if(!hasAddEquit){
     						SceneCanvas.self.game.systemBoard.showAlert("没有宝石", 8);
     					}else{
     						// The gem list opens at its first row with nothing chosen (dimandCh 0)
     						// in inlay state 0.
     						SystemMenu.dimandPageIndx=0;
     						SystemMenu.dimandIndex=0;
     						SystemMenu.dimandCh=0;
     						SceneCanvas.self.game.systemBoard.changeState((byte)5,(byte)3);
     						SystemMenu.equitAddState = 0;
     					}
     				}
                }
            }else if(i == Key.RIGHT_SOFT){
            	SceneCanvas.self.game.systemBoard.changeState((byte)5,(byte)1);
            	SceneCanvas.self.game.systemBoard.clearArrow();
            }else if(i == 1){
				if(SystemMenu.equipSideIndex>0){
					SystemMenu.equipSideIndex --;
				}
			
			}else if(i == 6){
				if(SystemMenu.equipSideIndex<SystemMenu.equipShowlist.length-1){
					SystemMenu.equipSideIndex ++;
				}
			}
		}else if(SystemMenu.equipState== 3){
			if(SystemMenu.equitAddState ==0){
				// Key 8 makes the highlighted gem the chosen one: a gem chosen earlier goes back
				// to the list, its count raised or a new {id,1} row appended, and the new choice
				// loses one unit, its row removed at 0.
				if(i == 8){//确定镶嵌  宝石
					if(SystemMenu.dimand!=null){
						int totle = SystemMenu.dimand.length;//
						if(SystemMenu.dimandCh>0){//选择更换宝石
							int tmpRed = SystemMenu.dimand[SystemMenu.dimandIndex][0];
							boolean ishave= false;
							for(int i2=0;i2<SystemMenu.dimand.length;i2++){
								if(SystemMenu.dimand[i2][0]==SystemMenu.dimandCh){
									ishave=true;
									SystemMenu.dimand[i2][1]++;/*退回 原镶嵌宝石*/
									break;
								}
							}
							if(!ishave){
								short[][] tmp = new short[SystemMenu.dimand.length+1][2];
								System.arraycopy(SystemMenu.dimand, 0, tmp, 0, SystemMenu.dimand.length);
								tmp[tmp.length-1][0] =(short) SystemMenu.dimandCh;
								tmp[tmp.length-1][1] =1;
								SystemMenu.dimand=tmp;
							}
							SystemMenu.dimandCh = tmpRed;
							
						}else{
							SystemMenu.dimandCh = SystemMenu.dimand[SystemMenu.dimandIndex][0];
						}
						for(int i2=0;i2<SystemMenu.dimand.length;i2++){
							if(SystemMenu.dimand[i2][0]==SystemMenu.dimandCh){
								SystemMenu.dimand[i2][1]--;/* 减去选中 更新宝石*/
								if(SystemMenu.dimand[i2][1]<=0){
									SystemMenu.dimand = Tools.removeOneFromShortArr2(SystemMenu.dimand, i2);
								}
								break;
							}
						}
						
						// If a row vanished the window moves up one row and the cursor is pulled
						// back inside the list: dimand {{30,2},{31,1}} with cursor 1 choosing 31
						// leaves {{30,2}} and the cursor at 0.
						int tmpTotle = 0;
						if( SystemMenu.dimand!=null){
							tmpTotle = SystemMenu.dimand.length;
						}
						if(tmpTotle < totle){/* 物品减少*/
							if(SystemMenu.dimand!=null){
								if(SystemMenu.dimandPageIndx>0){
									SystemMenu.dimandPageIndx--;
								}
								if(SystemMenu.dimandIndex>=SystemMenu.dimand.length){
									SystemMenu.dimandIndex--;
								}
							}
						}
						
					}
				}else if(i == Key.LEFT_SOFT){//开始镶嵌
					// Inlay needs a chosen gem; isForg and startTime are set here and read by the
					// code that draws the inlay.
					if(SystemMenu.dimandCh>0){
						SystemMenu.isForg = true;
						SystemMenu.startTime = System.currentTimeMillis();
					}else{
						SceneCanvas.self.game.systemBoard.showAlert("没有选择材料", 8);
					}
				}else if(i == Key.RIGHT_SOFT){//返回
					// Leaving drops the gem list and the choice; the list is rebuilt from the bag
					// the next time inlay opens.
					SystemMenu.dimandCh=0;
					SystemMenu.dimand =null;
					SceneCanvas.self.game.systemBoard.changeState((byte)5,(byte)1);
					SceneCanvas.self.game.systemBoard.clearArrow();
				}else if(i == 1){//向上
					if(SystemMenu.dimand!=null){
						// dimandPageIndx is the first visible gem row and dimandShowNum the rows
						// shown; the window scrolls when the cursor crosses either edge.
						if(SystemMenu.dimandIndex==SystemMenu.dimandPageIndx){
							if(SystemMenu.dimandPageIndx>0)
							SystemMenu.dimandPageIndx--;
						}
						if(SystemMenu.dimandIndex>0)
							SystemMenu.dimandIndex--;
					}
				}else if(i == 6){//向下
					if(SystemMenu.dimand!=null){
						if(SystemMenu.dimandIndex<SystemMenu.dimand.length-1){
							SystemMenu.dimandIndex++;
						}
						if(SystemMenu.dimandIndex==SystemMenu.dimandPageIndx+SystemMenu.dimandShowNum){
							SystemMenu.dimandPageIndx++;
						}
					}
				}
			}else if(SystemMenu.equitAddState== 1){
				// Inlay state 1 is a result screen; either soft key resets the gem cursor and
				// choice and returns to the bag grid.
				if(i == Key.LEFT_SOFT||i==Key.RIGHT_SOFT){//返回
					SystemMenu.dimandCh=0;
					SystemMenu.dimandIndex=0;
					SystemMenu.dimandPageIndx=0;
					SceneCanvas.self.game.systemBoard.changeState((byte)5,(byte)1);
					SystemMenu.equitAddState = 0;
				}
			}
		}
	}

	/*********** 替换逻辑代码*/
	public static void replaceEquip(MySprite roles,int equipSide,int gooodsSide){
		// occpName is indexed by roles.id - 1, so role ids 1..3 map to its three entries.
		String[] occpName = {"战士","咒术师","法师"};
		// Class is checked first and level second; only when both pass is anything moved.
		if(!Equip.checkEquipOccpNeed(roles, GameData.realEquipInBag[equipSide][gooodsSide])){/* 判断 可不可以 装备 主要是判断 职业*/
			SceneCanvas.self.game.systemBoard.showAlert("角色不符", 8);
		}else{/* 装备 角色 判断 等级*/
			if(Equip.checkEquipUse(roles, GameData.realEquipInBag[equipSide][gooodsSide])){/*确定*/
				// The worn id and Equip are saved before the slot is overwritten so they can go
				// back to the bag; the chosen bag entry is then removed from both bag arrays.
				int tmp = roles.myEquip[equipSide];
				Equip tempEquip = roles.equip[equipSide];
					roles.myEquip[equipSide] = GameData.equipIndexInBag[equipSide][gooodsSide];
					roles.equip[equipSide] = new Equip();
					roles.equip[equipSide] = GameData.realEquipInBag[equipSide][gooodsSide];
					
					GameData.equipIndexInBag[equipSide] = 
							Tools.removeOneFromShortArr(GameData.equipIndexInBag[equipSide],gooodsSide);
					GameData.realEquipInBag[equipSide] = 
							GameData.removeOneFromEquipArr(GameData.realEquipInBag[equipSide],gooodsSide);
					// A worn id above 0 means the slot was occupied, and the old piece is appended
					// to the end of the bag arrays.
					if(tmp>0){/* 角色有装备 */
						GameData.equipIndexInBag[equipSide] = 
								Tools.addToShortArr(GameData.equipIndexInBag[equipSide],tmp);
						GameData.realEquipInBag[equipSide] = 
								GameData.addToEquipArr(GameData.realEquipInBag[equipSide],tempEquip);
					}
					GameData.updateSprite(roles);
				// taozArr lists set-piece ids and taoTolte counts the set pieces worn; putting on
				// a set piece adds 1 unless it replaced another set piece, in which case the count
				// is unchanged.
				if(Tools.intArrContain(SystemMenu.taozArr,roles.myEquip[equipSide])){
					SceneCanvas.self.game.systemBoard.showAlert("装备"+occpName[roles.id-1]+"套装之 [ "+Equip.equipLib[GameData.getEquipSite(roles.myEquip[equipSide])]+" ]", 8);
					if((tmp>0 && !Tools.intArrContain(SystemMenu.taozArr, tmp)) || tmp<=0){
						SystemMenu.taoTolte ++;
						updataTaoEffect(roles,SystemMenu.taoTolte,false);
					}
				}else{
					// Putting on a non-set piece lowers the count by 1 when the piece taken off
					// was a set piece.
					if(tmp>0){
						boolean isDown =false;
						if(Tools.intArrContain(SystemMenu.taozArr, tmp)){
							SystemMenu.taoTolte--;
							isDown= true;
						}
						updataTaoEffect(roles,SystemMenu.taoTolte,isDown);
					}else{
						updataTaoEffect(roles,SystemMenu.taoTolte,false);
					}
				}
			}else{
				SceneCanvas.self.game.systemBoard.showAlert("等级不足!", 8);
			}
		}
	}
	/*********** 卸下装备*/
	public static void xieEquip(MySprite roles,int equipSide){
		// Only an occupied slot (myEquip above 0) is unequipped; the piece goes to the end of both
		// bag arrays, the slot is cleared, the role is recalculated and the set count drops if it
		// was a set piece.
		if(roles.myEquip[equipSide]>0){/* 角色有装备 */
			GameData.equipIndexInBag[equipSide] = 
					Tools.addToShortArr(GameData.equipIndexInBag[equipSide],roles.myEquip[equipSide]);
			GameData.realEquipInBag[equipSide] = 
					GameData.addToEquipArr(GameData.realEquipInBag[equipSide],roles.equip[equipSide]);
			/*******************************以上为更新 背包中装备*/
			int tmpRead = roles.myEquip[equipSide];
			roles.myEquip[equipSide] = 0;
			roles.equip[equipSide] = null;
			GameData.updateSprite(roles);
			boolean isDown =false;
			if(Tools.intArrContain(SystemMenu.taozArr, tmpRead)){
				SystemMenu.taoTolte--;
				isDown  = true;
			}
			updataTaoEffect(roles,SystemMenu.taoTolte,isDown);
		}
	}
	/********  更改套装*/
	public static	void updataTaoEffect(MySprite roles,int total,boolean isDown){
		// Set bonuses are added to statusData[10..14] by thresholds of total and role id: role 1
		// with 4 pieces gains 300 at [13] and 400 at [11]; role 2 uses other slots, and other role
		// ids gain nothing.
		if(total>=2){
			if(roles.id==1){
				roles.statusData[10+3]+=300;
			}else if(roles.id==2){
				roles.statusData[10+0]+=500;
			}
		}
		if(total>=4){
			if(roles.id==1){
				roles.statusData[10+1]+=400;
			}else if(roles.id==2){
				roles.statusData[10+4]+=300;
			}
		}
		if(total>=6){
			if(roles.id==1){
				roles.statusData[10+0]+=600;
			}else if(roles.id==2){
				roles.statusData[10+2]+=500;
			}
		}
	}
	
	public static void keyCtOfPets(int i) {

		// Without pets any key returns to the top menu, whatever petState holds.
		if(SystemMenu.pets==null){/* 如果没有宠物 in the bag*/
			SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
			SceneCanvas.self.game.systemBoard.clearArrow();
			return;
		}
		// petState 0 is the pet list, 1 its action menu, 2 attributes, 3 abandon confirmation, 4 a
		// message, 5 skills, 7 implant and 8 refine.
		if(SystemMenu.petState == 0){
			if(i == 8||i==Key.LEFT_SOFT){//确定键
				// The third action is battle or rest depending on canBattle, and petShowMenu[2] is
				// set to 2 or 3 to match.
				SystemMenu.petShowlist = new String[]{"属性","技能","出战","抛弃","改名","植入","提炼"};
				SystemMenu.petShowMenu[2] = 2;
				if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].canBattle){
					SystemMenu.petShowlist = new String[]{"属性","技能","休息","抛弃","改名","植入","提炼"};
					SystemMenu.petShowMenu[2] =3;
				}
				SystemMenu.petsInsideIndex = 0;
				SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)1);
			}else if(i == 1){
				SceneCanvas.self.game.systemBoard.petList.selectPrev();
				// Each cursor move in the pet list loads the selected pet's animation as the
				// preview.
				SceneCanvas.self.game.systemBoard.petShowAv = new Animate();
				SceneCanvas.self.game.systemBoard.petShowAv = MyTools.getOnePetAv(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].id,true);
			}else if(i == 6){
				SceneCanvas.self.game.systemBoard.petList.selectNext();
				SceneCanvas.self.game.systemBoard.petShowAv = new Animate();
				SceneCanvas.self.game.systemBoard.petShowAv = MyTools.getOnePetAv(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].id,true);
			}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
			}
		}else if(SystemMenu.petState == 1){
			if(i == 8||i==Key.LEFT_SOFT){//确定键
				if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("出战")){
					// A pet can join battle only while getIsBattlePets() is below 2.
					if(MyTools.getIsBattlePets()<2){
						SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].canBattle=true;
						SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
					}else{
						SystemMenu.showMessage = "参战宠物数目已满！操作失败！";
						SceneCanvas.self.game.systemBoard.showAlert("参战宠物数目已满！操作失败！", 8);
					}
				}else {
					if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("属性")){
						// ztjxCount is 1 plus the number of implant slots whose zhiru[k][0] is
						// non-zero, so one filled slot gives 2 pages for ztjyIndx to move through.
						int a = 1;
						Print.printArray(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru, "植入");
						for(int i2=0;i2<2;i2++){
							if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][0]!=0){
								a++;
							}
						}
						SceneCanvas.self.game.systemBoard.ztjxCount = a;/* 表格 */
						SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)2);    
					}else if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("休息")){
						SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].canBattle=false;
						SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
					}else if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("技能")){
							// The skill view needs petStSkill; skill data and images are loaded
							// after the view opens.
							if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].petStSkill==null){
								SceneCanvas.self.game.systemBoard.showAlert("没有学会技能", 8);
							}else{
								SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)5);    
								Skill.readSkillData();
								Skill.initSkillImg();
							}
					}else if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("抛弃")){
						SystemMenu.petState = 3;
					}else if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("改名")){
						// Renaming opens an input screen titled for pet renaming, limited to 0..4
						// characters, and hands it the board.
						AdvancedScreen adsree = new AdvancedScreen();
		        		adsree.init("宠物改名","1-4位","",0,4, SceneCanvas.self.game.systemBoard);
					}else if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("植入")){/*** 宠物 要植入的物品*/
			    		if(GameData.itemId==null){/* 读取物品如果没有*/
			    			GameData.readItemData();
			    			GameData.initItemImg();
			    		}
						// Implant needs at least one implantable item from getXianQianArr and one
						// slot with zhiru[k][0] equal to 0.
						SceneCanvas.self.game.systemBoard.zhiruItem = GameData.getXianQianArr();/* 获取 能植入的所有物品 byte[][] */
						if(SceneCanvas.self.game.systemBoard.zhiruItem!=null){
							boolean isFull = true;
							for(int i2=0;i2<2;i2++){
								if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][0]==0){
			    					isFull = false;
								}
			    			}
							if(isFull){
								SceneCanvas.self.game.systemBoard.showAlert("宠物植入数已达上限", 8);
							}else{
								SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)7);
							}
		    			}else{
		    				SceneCanvas.self.game.systemBoard.showAlert("暂无可植入材料", 8);
		    			}
					}else if(SystemMenu.petShowlist[SystemMenu.petsInsideIndex].equals("提炼")){
						SystemMenu.petState = 8;
					}
				}
			}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
			}else if(i == 1){
				if(SystemMenu.petsInsideIndex>0){
					SystemMenu.petsInsideIndex --;
				}
			}else if(i == 6){
				if(SystemMenu.petsInsideIndex<SystemMenu.petShowlist.length-1){
					SystemMenu.petsInsideIndex ++;
				}
			}
		}else if(SystemMenu.petState == 2){/* 属性界面 */
			if(i == Key.RIGHT_SOFT||i == Key.LEFT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)1);
			}else if(i == 5){
				if(SceneCanvas.self.game.systemBoard.ztjyIndx<SceneCanvas.self.game.systemBoard.ztjxCount-1){
					SceneCanvas.self.game.systemBoard.ztjyIndx ++;
				}
			}else if(i == 2){
				if(SceneCanvas.self.game.systemBoard.ztjyIndx>0){
					SceneCanvas.self.game.systemBoard.ztjyIndx--;
				}
			}
		}else if(SystemMenu.petState == 3){
			if(i == 8||i==Key.LEFT_SOFT){
				
				// The pet is removed from the save data and the team by onlyId, then the UI list
				// is rebuilt; when none remain the top menu takes over.
				GameData.removePetDataInSave(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].onlyId);/* 删除 */
				GameData.removeTeamPet(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].onlyId);/* 删除 */
				
				SystemMenu.pets = null;
				SystemMenu.pets = MyTools.getUiPets();
				if(SystemMenu.pets==null){
					SceneCanvas.self.game.systemBoard.showAlert("没有宠物", 10);/* 没有宠物 */
					SystemMenu.opState = 1;
				}else{
					System.out.println("抛弃");
					SceneCanvas.self.game.systemBoard.showAlert("抛弃操作成功！", 10);
					SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
				}
			}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)1);
			}
		}else if(SystemMenu.petState == 8){/* 提炼 */
			if(i == 8||i==Key.LEFT_SOFT){
				// Column 18 of the pet's data row, unless it is "-1", replaces gene; gene[0] is
				// the item id the player receives.
				if(!SystemMenu.petstdata[SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].id - 1][18].equals("-1")){
					SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].gene = Tools.splitStrToByteArr(SystemMenu.petstdata[SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].id - 1][18], ",");
				}
				int itemid = (int)SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].gene[0];
				GameData.addItem(itemid, 1);
				// The pet is removed only after the item is added, and the goods data is rebuilt
				// so the new item appears.
				GameData.removePetDataInSave(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].onlyId);/* 删除 */
				GameData.removeTeamPet(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].onlyId);/* 删除 */
				SystemMenu.itemArr3 = null;
				SceneCanvas.self.game.systemBoard.initGood();
				SystemMenu.pets = null;
				SystemMenu.pets = MyTools.getUiPets();
				if(SystemMenu.pets==null){
					SceneCanvas.self.game.systemBoard.showAlert("获得物品"+GameData.itemLib[GameData.getItemSite(itemid)], 10);/* 没有宠物 */
					SystemMenu.opState = 1;
					SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
					SceneCanvas.self.game.systemBoard.initPetInfo();
				}else{
					SceneCanvas.self.game.systemBoard.showAlert("获得物品"+GameData.itemLib[GameData.getItemSite(itemid)], 10);
					SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
					SceneCanvas.self.game.systemBoard.initPetInfo();
					SceneCanvas.self.game.systemBoard.petList.setImageArrow(SceneCanvas.self.game.systemBoard.arrow);
				}
			}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)1);
			}
		}else if(SystemMenu.petState == 4){
			if(i == Key.RIGHT_SOFT||i==Key.LEFT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
			}
		}else if(SystemMenu.petState == 5){/*** 宠物技能*/
			// Pet_skillState 0 browses the pet's skills and 1 shows one skill; leaving the detail
			// returns to the pet list (3,0).
			if(SystemMenu.Pet_skillState == 0){
				if(i == Key.RIGHT_SOFT){
					SystemMenu.petState = 0;   /*宠物的形象*/
					if(SceneCanvas.self.game.systemBoard.petList!=null){
						SceneCanvas.self.game.systemBoard.petList.setImageArrow(SceneCanvas.self.game.systemBoard.arrow);   /*选择箭头*/
					}
				}else if(i==Key.LEFT_SOFT||i==8){
					SystemMenu.Pet_skillState = 1;
				}else if(i == 1){
					SceneCanvas.self.game.systemBoard.petSkillViewList.pressKeyUp();
				}else if(i == 6){
					SceneCanvas.self.game.systemBoard.petSkillViewList.pressKeyDown();
				}
			}else if(SystemMenu.Pet_skillState==1){
				if(i == Key.LEFT_SOFT||i == 8 || i == Key.RIGHT_SOFT){
					SystemMenu.Pet_skillState = 0;
					SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
				}
			}
		}else if(SystemMenu.petState == 7){/*    宠物植入    状态*/
			// Implant state zhiru 0 picks a slot: keys 2 and 5 toggle positionIdx between 0 and 1,
			// and key 8 on a slot whose [0] is 0 opens the item picker (zhiru 1).
			if(SceneCanvas.self.game.systemBoard.zhiru==0){
				if(i == 2||i==5){
					SceneCanvas.self.game.systemBoard.positionIdx = SceneCanvas.self.game.systemBoard.positionIdx==1?0:1;
				}else if(i == 8){
					if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][0]!=0){
						SceneCanvas.self.game.systemBoard.showAlert("此处已植入 ", 8);
					}else{
						SceneCanvas.self.game.systemBoard.zhiru = 1;
					}
				}else if(i == Key.LEFT_SOFT){
					// Left soft commits every slot holding a pending item ([1] non-zero) that is
					// not yet marked 1: the slot is marked, the item's itemXuxin effect is
					// applied, item id arraySide + 1 is removed, and leftPlay or rightPlay is set
					// for slot 0 or 1.
					for(int i2=0;i2<2;i2++){
						if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][0]!=1
								&&SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][1]!=0){
							SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][0]=1;/* 改变状态 */
							int arraySide = GameData.getItemSite(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][1]);
							GameData.xiangqianPet(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()], GameData.itemXuxin[arraySide]);
							GameData.removeItem(arraySide+1,1);/* 移除装备 */
							if(i2==0){
								SceneCanvas.self.game.systemBoard.leftPlay=true;
							}else{
								SceneCanvas.self.game.systemBoard.rightPlay=true;
							}
						}
					}
					/*改变的时候  ===*/
					SceneCanvas.self.game.systemBoard.zhiruItem = null;
					SceneCanvas.self.game.systemBoard.zhiruItem = GameData.getXianQianArr();
				}else if(i == Key.RIGHT_SOFT){
					// Backing out clears the pending pick of every uncommitted slot, so
					// unconfirmed choices are not kept.
					for(int i2=0;i2<2;i2++){
    					if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][0]==0){
    						SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[i2][1] = 0;
    					}
    				}
					SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)0);
				}
			}else if(SceneCanvas.self.game.systemBoard.zhiru==1){
				if(i == 8||i==Key.LEFT_SOFT){
					// zhiruItem holds {id, count} rows. Picking a row moves its item into the
					// slot: a different pending item goes back to the list first, by raising its
					// count or appending a row, and choosing the item already pending changes
					// nothing.
					if(SceneCanvas.self.game.systemBoard.zhiruItem!=null&&SceneCanvas.self.game.systemBoard.petAddIdx<SceneCanvas.self.game.systemBoard.zhiruItem.length){
						if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]!=0){
							if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]!=SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][0]){
								int id = -1;
								for(int i2=0;i2<SceneCanvas.self.game.systemBoard.zhiruItem.length;i2++){
									if(SceneCanvas.self.game.systemBoard.zhiruItem[i2][0]==SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]){
										id = i2;
										break;
									}
								}
								if(id!=-1){
									SceneCanvas.self.game.systemBoard.zhiruItem[id][1]=(byte)(SceneCanvas.self.game.systemBoard.zhiruItem[id][1]+1);
								}else{
									byte[] temp = null;
									temp = Tools.addToByteArr(temp, SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]);
									temp = Tools.addToByteArr(temp, 1);
									SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1] = SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][1];
									// The returned item is appended at the end, so petAddIdx still
									// points at the row being chosen; e.g. pending 21 and choosing
									// {23,1} leaves {21,1} appended, 23 pending and the 23 row
									// removed.
									SceneCanvas.self.game.systemBoard.zhiruItem = Tools.addToByteArr2(SceneCanvas.self.game.systemBoard.zhiruItem, temp);
								}
								SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]=SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][0];
								if(SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][1]>1){
									SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][1]--;
								}else{
									SceneCanvas.self.game.systemBoard.zhiruItem = Tools.removeOneFromByteArr2(SceneCanvas.self.game.systemBoard.zhiruItem, SceneCanvas.self.game.systemBoard.petAddIdx);
								}
							}
						}else{
							SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]=SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][0];
							if(SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][1]>1){
								SceneCanvas.self.game.systemBoard.zhiruItem[SceneCanvas.self.game.systemBoard.petAddIdx][1]--;
							}else{
								SceneCanvas.self.game.systemBoard.zhiruItem = Tools.removeOneFromByteArr2(SceneCanvas.self.game.systemBoard.zhiruItem, SceneCanvas.self.game.systemBoard.petAddIdx);
							}
						}
					}else{
						// A cursor past the last row empties the slot: its pending item goes back
						// to the list, by count or a new row, and the slot's [1] is set to 0.
						if(SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]!=0){
							int id = -1;
							if(SceneCanvas.self.game.systemBoard.zhiruItem!=null){
								for(int i2=0;i2<SceneCanvas.self.game.systemBoard.zhiruItem.length;i2++){
									if(SceneCanvas.self.game.systemBoard.zhiruItem[i2][0]==SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]){
										id = i2;
										break;
									}
								}
							}
							if(id!=-1){
								SceneCanvas.self.game.systemBoard.zhiruItem[id][1]=(byte)(SceneCanvas.self.game.systemBoard.zhiruItem[id][1]+1);
							}else{
								byte[] temp = null;
								temp = Tools.addToByteArr(temp, SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]);
								temp = Tools.addToByteArr(temp, 1);
								SceneCanvas.self.game.systemBoard.zhiruItem = Tools.addToByteArr2(SceneCanvas.self.game.systemBoard.zhiruItem, temp);
							}
						}
						SystemMenu.pets[SceneCanvas.self.game.systemBoard.petList.getPotion()].zhiru[SceneCanvas.self.game.systemBoard.positionIdx][1]= 0;
					}
				}else if(i == Key.RIGHT_SOFT){
					SceneCanvas.self.game.systemBoard.zhiru = 0;
				}else if(i == 5){
					// The picker has 18 cells, 0..17, and pages with the equipment grid's
					// equipShowRow and equipShowLine.
					if(SceneCanvas.self.game.systemBoard.petAddIdx<17){
						SceneCanvas.self.game.systemBoard.petAddIdx++;
					}
					if(SceneCanvas.self.game.systemBoard.petAddIdx-SceneCanvas.self.game.systemBoard.petAddFyIdex*SystemMenu.equipShowRow>=SystemMenu.equipShowRow*SystemMenu.equipShowLine){
						SceneCanvas.self.game.systemBoard.petAddFyIdex+=1;
					}
				}else if(i == 2){
					if(SceneCanvas.self.game.systemBoard.petAddFyIdex>0&&SceneCanvas.self.game.systemBoard.petAddIdx==SceneCanvas.self.game.systemBoard.petAddFyIdex*SystemMenu.equipShowRow){
						SceneCanvas.self.game.systemBoard.petAddFyIdex--;
					}
					if(SceneCanvas.self.game.systemBoard.petAddIdx>0){
						SceneCanvas.self.game.systemBoard.petAddIdx--;
					}
				}else if(i == 6){
					if(SceneCanvas.self.game.systemBoard.petAddIdx+SystemMenu.equipShowRow<=17){
						SceneCanvas.self.game.systemBoard.petAddIdx+=SystemMenu.equipShowRow;
					}else if(SceneCanvas.self.game.systemBoard.petAddIdx<17){
						SceneCanvas.self.game.systemBoard.petAddIdx++;
					}
					if(SceneCanvas.self.game.systemBoard.petAddIdx-SceneCanvas.self.game.systemBoard.petAddFyIdex*SystemMenu.equipShowRow>=SystemMenu.equipShowRow*SystemMenu.equipShowLine){
						SceneCanvas.self.game.systemBoard.petAddFyIdex+=1;
					}
				}else if(i == 1){
					if(SceneCanvas.self.game.systemBoard.petAddIdx-SystemMenu.equipShowRow>=0){
						SceneCanvas.self.game.systemBoard.petAddIdx-=SystemMenu.equipShowRow;
					}else if(SceneCanvas.self.game.systemBoard.petAddIdx>0){
						SceneCanvas.self.game.systemBoard.petAddIdx--;
					}
					if(SceneCanvas.self.game.systemBoard.petAddFyIdex>0&&SceneCanvas.self.game.systemBoard.petAddIdx<SceneCanvas.self.game.systemBoard.petAddFyIdex*SystemMenu.equipShowRow){
						SceneCanvas.self.game.systemBoard.petAddFyIdex--;
					}
				}
			}else if(SceneCanvas.self.game.systemBoard.zhiru==2){
				// zhiru 2 is the result screen; pet data is reset before returning to the action
				// menu.
				if(i == Key.RIGHT_SOFT||i == Key.LEFT_SOFT||i==8){
					SceneCanvas.self.game.systemBoard.resetPetData();
					SceneCanvas.self.game.systemBoard.changeState((byte)3,(byte)1);
				}
			}
		}
	
	}

	/**
	 * The cursor starts on slot 0; if the save info store exists, by the name in
	 * GameData.saveInfo, its data is loaded and one role animation is read per roleId from
	 * "/av/chr<id>.av".
	 */
	public static void readSaveInfo(){
		SystemMenu.saveIndex = 0;
		//加载记录进度信息
		String[] stores = RecordStore.listRecordStores();
		// listRecordStores returns null when the MIDlet has no record stores, hence the null test
		// in the loop. foundRmsInfo is only ever set true here, so an earlier true value remains.
		for(int i = 0;stores !=null&&i<stores.length;i++){
			if(stores[i].equals(GameData.saveInfo)){
				GameData.foundRmsInfo = true;
				GameData.loadRmsInfo();
			}
		}
		if(GameData.foundRmsInfo){      
			SystemMenu.saveRoleAv = new Animate[GameData.roleId.length];
			for(int i = 0;i<SystemMenu.saveRoleAv.length;i++){
				int i2 = GameData.roleId[i]+1;
				SystemMenu.saveRoleAv[i] = new Animate();
				SystemMenu.saveRoleAv[i].readFile("/av/chr"+(int)GameData.roleId[i]+".av");
			}
		}
	}
	/**
	 * 系统设置
	 * @param i
	 * i 按键
	 */
	public static void keyCtOfSysSetup(int i){
		// setupState 0 is the settings menu, 1 the save slots, 2 the load slots, 3 music, 4 exit
		// confirmation, 5 overwrite or load confirmation and 6 the score upload screen.
		if(SystemMenu.setupState==6){
			if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)0);
			}else if(i == 8||i==Key.LEFT_SOFT){
				SystemMenu.setupState = 0;	
				SceneCanvas.self.game.systemBoard.systemMenu.setImageArr(SceneCanvas.self.game.systemBoard.arrow, (Config.screenSize[0]-120)/2);
			}
		}else if(SystemMenu.setupState==0){
			if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)1,(byte)0);
				SceneCanvas.self.game.systemBoard.clearArrow();
			}else if(i != 8&&i!=Key.LEFT_SOFT){
				if(i == 1){
					SceneCanvas.self.game.systemBoard.systemMenu.pressKeyUp();
				}else if(i == 6){
					SceneCanvas.self.game.systemBoard.systemMenu.pressKeyDown();
				}
	/*************************************** 确定键选择************************************/
			}else{
				int index = SceneCanvas.self.game.systemBoard.systemMenu.getIndex();
				// Entries are matched by the text in setupMenu, so these strings must equal the
				// menu labels.
				if (SystemMenu.setupMenu[index].equals("超爽服务")) {
					SceneCanvas.self.game.systemBoard.clearAll();
					// The board is released only when Config.model is none of the listed model
					// strings; the rest of the teardown matches closeSystemBoard except that the
					// scene is not rebuilt and gameState is left unchanged.
					if (!Config.model.equals("N73") && !Config.model.equals("N7610") && !Config.model.equals("N5800") && !Config.model.equals("E62") && !Config.model.equals("W958C")) {
						if (SceneCanvas.self.game.systemBoard != null) {
							SceneCanvas.self.game.systemBoard.release();
						}
					}
                    Game.inGame = true;
					SceneCanvas.self.game.systemBoard = null;
					SystemMenu.roles = null;
					MyTools.cleanImage();
					Sms.showSmsBoard("/bin/smsmenu.bin");
							
				} else if (SystemMenu.setupMenu[index].equals("储存进度")) {
					SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)1);
					readSaveInfo();
				} else if (SystemMenu.setupMenu[index].equals("读取进度")) {
					SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)2);
					readSaveInfo();
				} else if (SystemMenu.setupMenu[index].equals("音乐设置")) {
					SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)3);
				} else if (SystemMenu.setupMenu[index].equals("退出游戏")) {
					SystemMenu.setupState = 4;
				} else if (SystemMenu.setupMenu[index].equals("QQ积分上传")) {
					SceneCanvas.self.game.systemBoard.clearArrow();
					SystemMenu.setupState = 6;
				}
			}
		}else if(SystemMenu.setupState==1){
			if(i == 8||i==Key.LEFT_SOFT){ /*****************************************存档*/
				// Scene number 67 refuses saving.
				if(GameData.sceneNum==67){
					SceneCanvas.self.game.systemBoard.showAlert("当前场景不能存档",10);
				}else{
					// flag[slot] equal to 1 marks a used slot, which asks for confirmation
					// (memoryApp 1, state 5); an empty slot is written at once and its role
					// animations reloaded.
					if(GameData.flag[SystemMenu.saveIndex]==1){
						SystemMenu.memoryApp = 1;
						SystemMenu.menuHintInfo = "确定覆盖当前存档？";
						SystemMenu.setupState = 5;	
					}else{
						GameData.foundRmsInfo = true;
						GameData.saveRmsInfo(SystemMenu.saveIndex);
						GameData.save(SystemMenu.saveIndex );
					
						if(GameData.foundRmsInfo){
							SystemMenu.saveRoleAv = new Animate[GameData.roleId.length];
							for(int i2 = 0;i2<SystemMenu.saveRoleAv.length;i2++){
								SystemMenu.saveRoleAv[i2] = new Animate();
								int i3 = GameData.roleId[i2]+1;
								SystemMenu.saveRoleAv[i2].readFile("/av/chr"+(int)GameData.roleId[i2]+".av");
							}
						}
						SystemMenu.setupState = 1;
						
					}
				} 
				
			}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)0);
			}else if(i == 6){
				// The slot cursor stays within 0..rmsCount - 1.
				if(SystemMenu.saveIndex<Config.rmsCount-1){
					SystemMenu.saveIndex++;
				}
			}else if(i == 1){
				if(SystemMenu.saveIndex>0){
					SystemMenu.saveIndex--;
				}
			}
		}else if(SystemMenu.setupState==2){
			if(i == 8||i==Key.LEFT_SOFT){/*********************	读取进度		*/
				// Only used slots can be loaded; confirming one asks first (memoryApp 2).
				if(GameData.flag[SystemMenu.saveIndex]==1){
					SystemMenu.memoryApp = 2;
					SystemMenu.setupState = 5;
					SystemMenu.menuHintInfo = "确定读取当前存档？";
				}
			}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)0);
			}else if(i == 6){
				if(SystemMenu.saveIndex<Config.rmsCount-1){
					SystemMenu.saveIndex++;
				}
			}else if(i == 1){
				if(SystemMenu.saveIndex>0){
					SystemMenu.saveIndex--;
				}
			}
		}else if(SystemMenu.setupState==3){
			if (i == 8||i==Key.LEFT_SOFT||i==Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)0);
			}
			// Volume moves in steps of 10 within 0..100, so 95 raised becomes 105 and is clamped
			// to 100; raising also enables music, starting the title track when no player exists.
			if (i == 5){/*********			以下实现开关音乐		*/
				if(!Config.playMusic) {
					Config.playMusic=true;
				}
				if(Config.musicVolumn < 100) {
					Config.musicVolumn += 10;
				}
				if(Config.musicVolumn >= 100) {
					Config.musicVolumn = 100;
				}
				if(SceneCanvas.self.game.systemBoard.music!=null){
					SceneCanvas.self.game.systemBoard.music.setAct((byte)1);
				}
				if(Main.music != null) {
					Main.music.setVolume(Config.musicVolumn);
				} else {
					Main.self.playMusic(MyConfig.TitlesMusic, -1, Config.musicVolumn);
				}
				Main.self.updateMusicVolume();
			}
			if (i == 2){
				// Lowering to 0 switches the board's music icon to act 0, while playMusic itself
				// is left unchanged.
				if(Config.musicVolumn > 0) {
					Config.musicVolumn -= 10;
				}
				if(Config.musicVolumn <= 0) {
					Config.musicVolumn = 0;
					if(SceneCanvas.self.game.systemBoard.music!=null){
						SceneCanvas.self.game.systemBoard.music.setAct((byte)0);
					}
				}
				if(Main.music != null) {
					Main.music.setVolume(Config.musicVolumn);
				}
				Main.self.updateMusicVolume();
			}
		}else if(SystemMenu.setupState==4){ /***** 退出游戏 */
			if (i == 8||i==Key.LEFT_SOFT){
				// Exiting drops the board, waits 300 ms, stops the scene music, shows the cover
				// and clears all game data, then restarts the title music if enabled.
				SceneCanvas.self.game.gameState = 0;
				SceneCanvas.self.game.systemBoard = null;
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (SceneCanvas.self.game != null) {
					SceneCanvas.self.game.stopBackMusic();
				}
				Main.self.showCover();
				GameData.clearAllData();
				
				if(Config.playMusic) {
					Main.self.playMusic(MyConfig.TitlesMusic, -1, Config.musicVolumn);
				}
			}else if(i == Key.RIGHT_SOFT){
				SceneCanvas.self.game.systemBoard.changeState((byte)9,(byte)0);
			}
		}else if(SystemMenu.setupState==5){/**** 存档 读档 提示 菜单*/
			if(i == 8||i==Key.LEFT_SOFT){
				// memoryApp doubles as the screen to return to: 1 came from the save list, 2 from
				// the load list.
				if (SystemMenu.memoryApp == 2){/*********************	读取进度*/
					SystemMenu.memoryApp = 0;
					if (GameData.flag[SystemMenu.saveIndex] == 1) {
						// The slot index picks the label handed to continueGame, so slots 0..2 map
						// to its three entries; all data is cleared and the board closed before
						// loading.
						String[] saveArray = new String[]{"进度一","进度二","进度三"};
						SceneCanvas.self.game.gameState = 0;// 设置为象征读取游戏 显示Progress
						closeSystemBoard();
						SceneCanvas.self.game.systemBoard = null;
						SceneCanvas.self.game.lastSceneFilepath = null;
					
						GameData.clearAllData();
					
						SceneCanvas.self.game.continueGame(saveArray[SystemMenu.saveIndex]);
					}
				} else{/*********************	保存进度*/
					// The save path always succeeds, because doSaveGame returns true, and then
					// returns to the save list with an alert.
					if (doSaveGame() == true) {
						SystemMenu.memoryApp = 0;
						SystemMenu.setupState = 1;
						SceneCanvas.self.game.systemBoard.showAlert("保存成功", 8);
					}

				}
			}else if(i == Key.RIGHT_SOFT){/*********************	保存\读取 取消*/
				// Cancel restores the list the prompt came from by copying memoryApp back into
				// setupState.
				SystemMenu.setupState = SystemMenu.memoryApp;
				SystemMenu.memoryApp = 0;
			}
		}
	}
	
	/**
	 * 保存游戏
	 * 
	 * @return
	 */
	public static boolean doSaveGame() {
		// Writes the slot's info and game data, then reloads one role animation per roleId for the
		// slot list; the result is true whatever those calls did.
		GameData.foundRmsInfo = true;
		GameData.saveRmsInfo(SystemMenu.saveIndex);
		GameData.save(SystemMenu.saveIndex);
		if(GameData.foundRmsInfo){
			SystemMenu.saveRoleAv = new Animate[GameData.roleId.length];
			for(int i2 = 0;i2<SystemMenu.saveRoleAv.length;i2++){
				SystemMenu.saveRoleAv[i2] = new Animate();
				SystemMenu.saveRoleAv[i2].readFile("/av/chr"+(int)GameData.roleId[i2]+".av");
			}
		}
		return true;
	}
	
	public static void releasePic() {
		// The shared image pool is released only when Config.model is none of the listed model
		// strings.
		if (!Config.model.equals("N73") && !Config.model.equals("N7610") && !Config.model.equals("N5800") && !Config.model.equals("E62") && !Config.model.equals("W958C")) {
			MyTools.releasePool();
			System.out.println(Config.model+"0000::釋放資源");
	    }
	}
	
	
	/**
	 * Teardown order matters: the board is cleared and released while still referenced, then the
	 * reference and SystemMenu.roles are dropped, images cleaned, the scene rebuilt when
	 * unloadBeforeBattle is set, and finally gameState set to 1; callers must not use systemBoard
	 * afterwards. The result is always true.
	 */
	public static boolean closeSystemBoard() {
		SceneCanvas.self.game.systemBoard.clearAll();
		if (!Config.model.equals("N73") && !Config.model.equals("N7610") && !Config.model.equals("N5800") && !Config.model.equals("E62") && !Config.model.equals("W958C")) {
			if (SceneCanvas.self.game.systemBoard != null) {
				SceneCanvas.self.game.systemBoard.release();
			}
		}
		//释放系统菜单
		Game.inGame = true;
		SceneCanvas.self.game.systemBoard = null;
		SystemMenu.roles = null;

		MyTools.cleanImage();
		if (Config.unloadBeforeBattle) {
			SceneCanvas.self.game.rebuildSceneRes();
		}
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SceneCanvas.self.game.gameState = 1;

		return true;
	}
	
	/**
	 * 判断坐标(x,y)是否在矩形 (x1,y1,width,height)内
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 * @param width
	 * @param height
	 */
	public static boolean isPoint(int x, int y, int x1, int y1, int width, int height) {
		// The bounds are strict, so edges are outside: with x1 10 and width 30, x from 11 to 39
		// hits while 10 and 40 miss.
		boolean flag = false;
		if (x1 < x && x < x1 + width && 
				y1 < y && y < y1 + height) {
			flag = true;
		}
		return flag;
	}
	
	
	//手机屏幕被点击时产生的事件，x y 分别为点击的x y 坐标
	public static void pointerPressed (int x, int y) {
		// The soft-key bar is placed under the board at layout[1] + layout[3] + MENUWID, with 30
		// by 30 hit zones at its left and right ends.
		int x1 = SceneCanvas.self.game.systemBoard.layout[0];
		int y1 = SceneCanvas.self.game.systemBoard.layout[1] + SceneCanvas.self.game.systemBoard.layout[3] + SceneCanvas.self.game.systemBoard.MENUWID;
		int width = SceneCanvas.self.game.systemBoard.layout[2];
		int height = 10 + 20;
		// For the two listed model strings the left and right zones are swapped, so the left zone
		// sends RIGHT_SOFT.
		if (Config.model.equals("E2")||Config.model.equals("V8")) {
			if (isPoint(x, y, x1, y1, 30, height)) {//左软件键
				keyPressed(Key.RIGHT_SOFT);
			} else if (isPoint(x, y, x1 + width - 30, y1, 30, height)) {//右软件键
				keyPressed(Key.LEFT_SOFT);
			}
		} else {
			if (isPoint(x, y, x1, y1, 30, height)) {//左软件键
				keyPressed(Key.LEFT_SOFT);
			} else if (isPoint(x, y, x1 + width - 30, y1, 30, height)) {//右软件键
				keyPressed(Key.RIGHT_SOFT);
			}
		}
		
		// On the catalogue list screen two more zones sit above the bar, offset by image3Height
		// plus FONT_ROW_SPACE, and step menuIdx with the same wrap as keyCtOfTJSetup; the two
		// listed models swap the direction.
		if (SystemMenu.opState == (byte)8 && SystemMenu.tjState == (byte)1) {//分类图鉴界面
				if (Config.model.equals("E2")||Config.model.equals("V8")) {
					if (isPoint(x, y, x1, y1 - SceneCanvas.self.game.systemBoard.image3Height - Tools.FONT_ROW_SPACE, 30, height)) {
						SceneCanvas.self.game.systemBoard.menuIdx++;
						SceneCanvas.self.game.systemBoard.menuIdx = SceneCanvas.self.game.systemBoard.menuIdx % 3;
					} else if (isPoint(x, y, x1 + width - 30, y1 - SceneCanvas.self.game.systemBoard.image3Height - Tools.FONT_ROW_SPACE, 30, height)) {
						SceneCanvas.self.game.systemBoard.menuIdx--;
						SceneCanvas.self.game.systemBoard.menuIdx = (SceneCanvas.self.game.systemBoard.menuIdx + 3) % 3;
					}
				} else {
					if (isPoint(x, y, x1, y1 - SceneCanvas.self.game.systemBoard.image3Height - Tools.FONT_ROW_SPACE, 30, height)) {
						SceneCanvas.self.game.systemBoard.menuIdx--;
						SceneCanvas.self.game.systemBoard.menuIdx = (SceneCanvas.self.game.systemBoard.menuIdx + 3) % 3;
					} else if (isPoint(x, y, x1 + width - 30, y1 - SceneCanvas.self.game.systemBoard.image3Height - Tools.FONT_ROW_SPACE, 30, height)) {
						SceneCanvas.self.game.systemBoard.menuIdx++;
						SceneCanvas.self.game.systemBoard.menuIdx = SceneCanvas.self.game.systemBoard.menuIdx % 3;
					}
				}
		}
	}
	
}
