import java.util.Random;
import javax.microedition.lcdui.Image;

// 战斗中心...
public class FightScreen implements GameObject, FightConst { 
	Image D03;
	Image D06;
	Image D46;
	Image arrow;
	
	public PetData[] petroles;
	
	public short[][] canUsedItems;
	
	public int stage, commandStage;
	
	public Fighter[] _fighter = new Fighter[20];
	
	public int shock;
	
	public int winorend = 0;
	
	int myId = 0;
	
	int index = 0;
	
	boolean isLeftTurn = false;
	boolean isRightTurn = false;
	
    public int[][] downOrderCollect;
    
    public int MENUWID = 194;
    
    public boolean bossBattle;
    
    public MySprite[] roles;
    
    public int roleIndex = 0;
    
    public int currentId = 0;
    
    Image image3;
    
    int image3Height;
    
    int image1Height;
    
    public int[] layout;
    
    public ListView petLists;
    
    public ListView skillList;
    
    public ListView goodsList;
    
    public ListView skillDetailList;
    
    Animate petAni;
    
    Animate roleShow;
    
    boolean isShow;
    
    int[] color;
    
    int[] color1;
    
    byte teachIndex;
    
    boolean changePetCt;
    
    int chooseid;

	
	/**
	 * Game actions follow the MIDP Canvas codes: 5 is RIGHT, 2 is LEFT and 8 is FIRE. A press is
	 * ignored while the turn flag set by the opposite direction is still up.
	 */
	private void dealKeyEvent(int gameAction) {
		if(gameAction == 5 && !isRightTurn) {
			// The main role (slot 0) cycles through commands 0..6. Companions use 7..10, and
			// moving past either end wraps to the other end.
			if(roleIndex == 0){
				index++;
				index %= 7;
			}else{
				if(index < 10){
					index++;
				}else{
					index = 7;
				}
			}
			isLeftTurn = true;
		}else if(gameAction == 2 && !isLeftTurn) {
			if(roleIndex == 0){
				index--;
				index = (index + 7) % 7;
			}else{
				if(index > 7){
					index--;
				}else{
					index = 10;
				}
			}
			isRightTurn = true;
		}
		if(gameAction == 8 || gameAction == Key.LEFT_SOFT){
			// Tutorial steps force a fixed choice: step 1 needs skill (2), step 2 attack (0), step
			// 3 pet (4).
			if(SceneCanvas.self.game.teachMode && roleIndex == 0){
				if(teachIndex == 1){
					if(index != 2){
						SceneCanvas.self.showAlert("请选择侦查技能!", 8);
						return;
					}
				}else if(teachIndex == 2){
					if(index != 0){
						SceneCanvas.self.showAlert("先选择攻击吧!", 8);
						return;
					}
				}else if(teachIndex == 3){
					if(index != 4){
						SceneCanvas.self.showAlert("先选择宠物，选择一个宠物参战!", 8);
						return;
					}
				}
			}
			
			if(_fighter[roleIndex].SILENT_APP > 0 && index == 2){
				SceneCanvas.self.showAlert("中天地莫言禁止使用技能", 10);
				return;
			}
			// Column 1 of a downOrderCollect row holds the order code: 1 attack, 2 for the second
			// command, 4 skill, 6 item. Column 2 holds the target slot.
			if(index == 0 || index == 7) {
				// 攻
				commandStage = 1;
				downOrderCollect[roleIndex][1] = 1;
			}else if(index == 1 || index == 8){
				downOrderCollect[roleIndex][1] = 2;
				jumpRole();
			}else if(index == 2 || index == 9){
				// 施法
				if(_fighter[roleIndex].tmpBattleSkill == null){
					SceneCanvas.self.showAlert("没有可用的技能", 10);
					return;
				}
				initSkillList();
				downOrderCollect[roleIndex][1] = 4;
			}else if(index == 3){
				// 物品
				if(canUsedItems != null){
					downOrderCollect[roleIndex][1] = 6;
					loadMenuBgPic();
					creatRGBImage(142, MENUWID - 142);
					commandStage = 4;
					goodsList = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
					
					GameData.readItemData();
					if(GameData.itemImg == null)
						GameData.initItemImg();
					int [][] color = {{0xff0000, 0xffffff}, {0xfcffe7, 0x5c1d4a}};
					StringList strl = new StringList((byte) 1, color);
					ImageList imgl = new ImageList(true);
					NumList num = new NumList();
					// idArr maps each list row to its item site. The image, name and count columns
					// are pushed in that order, a quarter, a half and a quarter of the width.
					goodsList.idArr = new int[canUsedItems.length];
					for (int i = 0; i < canUsedItems.length; i++) {
						int itemSite = GameData.getItemSite(canUsedItems[i][0]);
						goodsList.idArr[i] = itemSite;
						imgl.insert(GameData.itemImg[itemSite]);
						strl.insert(GameData.itemLib[itemSite]);
						num.insert(Integer.toString(canUsedItems[i][1]));
					}
					imgl.setHeight(Tools.FONT_ROW_SPACE + 10);
					strl.setHeight(Tools.FONT_ROW_SPACE + 10);
					num.setHeight(Tools.FONT_ROW_SPACE + 10);
					imgl.measure(layout[0] + 10, layout[1] + layout[3], 
							layout[2] / 4, image1Height);
					strl.measure(layout[0] + layout[2] / 4 - 15, layout[1] + layout[3],
							layout[2] / 2, image1Height);
					num.measure(layout[0] + layout[2] * 3 / 4, layout[1] + layout[3],
							layout[2] / 4, image1Height);
					num.setIsDrawX(true);
					goodsList.pushView(imgl);
					goodsList.pushView(strl);
					goodsList.pushView(num);
					goodsList.setImageArr(arrow, layout[0] + 3);
				}else {
					SceneCanvas.self.showAlert("无可用物品", 10);
				}
			}else if(index == 4){	//宠物

				loadMenuBgPic();
				creatRGBImage(88, MENUWID - 88);
				if(petroles != null) {//宠物列表
					petLists = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
					int [][] color = {{0x94fefc, 0x053daa}, {0xf0ffff, 0xf0ffff}};
					int [][] color1 = {{0xf2f1dc, 0x5b1c55}, {0xf2f1dc, 0x5b1c55}};
					int [][] color2 = {{0xfeec4c, 0x8c4817}, {0xfeec4c, 0x8c4817}};
					StringList str = new StringList((byte) 1, color);
					StringList strl = new StringList((byte) 1, color1);
					StringList str2	= new StringList((byte) 1, color2);
					petLists.idArr = new int[petroles.length];
					for (int i = 0; i < petroles.length; i++) {
						petLists.idArr[i] = petroles[i].id;
						str.insert(petroles[i].petName);
						strl.insert(String.valueOf(petroles[i].petStData[0]));
						str2.insert(" 级");
					}
					str.setHeight(Tools.FONT_ROW_SPACE + 10);
					strl.setHeight(Tools.FONT_ROW_SPACE + 10);
					str2.setHeight(Tools.FONT_ROW_SPACE + 10);
					str.measure(layout[0] + 25, layout[1] + layout[3], layout[2] / 4, image1Height);
					strl.measure(layout[0] + 15 + layout[2] / 4, layout[1] + layout[3], layout[2] / 2, image1Height);
					str2.measure(layout[0] - 10 + layout[2] * 3 / 4, layout[1] + layout[3], layout[2] / 4, image1Height);
					petLists.pushView(str);
					petLists.pushView(strl);
					petLists.pushView(str2);
					petLists.setImageArr(arrow, layout[0] + 3);
					
					petAni = null;
					// Preloads the animation of the pet on the row that is highlighted when the
					// list opens.
					petAni = MyTools.getOnePetAv(petroles[petLists.getIndex()].id, true);

					if(petLists != null)//进入宠物详细状态;
					commandStage = 5;
				}else {
					SceneCanvas.self.showAlert("没有可选择的宠物", 10);
				}
			}else if(index == 5){
				if(SceneCanvas.self.game.teachMode || SceneCanvas.self.game.eventManager.mustLose){
					SceneCanvas.self.showAlert("此战斗不能使用", 8);
					return;
				}
				if(SmsConfig.isBbx){
				    Sms.showSmsBoard("/bin/smsmenu.bin");
				    Sms.g_iSmsType[SceneCanvas.self.game.sms.selectIndex] = 8;
				    winorend = 3;
                    Sms.curSmsBuy = 2;
				}else {
				    Sms.showSmsBoard("/bin/smsmenu.bin");
				    SceneCanvas.self.game.sms.smsBuy(8);
				    winorend = 3;
				}
			}
			else if(index == 6) {
				boolean tempRun = false;
				if(bossBattle == false) {
					// escape roll on a 0..100 scale
					Random ran = new Random();
					// Seeded from the clock on every press, so two presses in the same millisecond
					// give the same roll.
					ran.setSeed(System.currentTimeMillis());
					// scale is 21474836, so rnd falls in 0..100. For example, nextInt 700,000,000
					// gives 32, so the escape fails. Values 0..30 succeed, about 31 out of 101.
					int scale = Integer.MAX_VALUE / 100;
					int rnd = Math.abs(ran.nextInt()) / scale ;
					if(rnd <= 30) {
						tempRun = true;
					}					
				}else{
					if(Config.debug)
						System.out.println("逃跑无效");
					tempRun = false;
					SceneCanvas.self.showAlert("逃跑无效", 10);
				}
				if(tempRun){
					changeDataToRoles();
					GameData.updateBattlePetData(SceneCanvas.self.game.fightScreen.roles);
					GameData.removeBattleTeamPet(SceneCanvas.self.game.fightScreen.roles);
					SceneCanvas.self.game.eventManager.battleResult = 1;
					SceneCanvas.self.game.endBattle();
					if(Config.unloadBeforeBattle){
						SceneCanvas.self.game.startLoadScene();
					}else {
						SceneCanvas.self.game.playBackMusic();
					}
				}else {
					SceneCanvas.self.showAlert("逃跑失败", 10);
					// A failed escape still ends command input. Stage 2 starts the fight round
					// with role 0 and command 0.
					stage = 2;
					roleIndex = 0;
					index = 0;
				}
			}else if(index == 10){
				commandStage = 66;
				isShow = true;
				if(roleShow != null){
					roleShow.setFrame(0);
				}
			}
		}else if(gameAction == Key.RIGHT_SOFT){
			if(!changePetCt){
				if(roleIndex > 0){
					boolean is = false;
					// Steps back to the nearest earlier slot that is present, not fainted and not
					// confused. If none qualifies, roleIndex stays unchanged.
					for (int cycle = roleIndex - 1; cycle > -1; cycle--) {
						if(_fighter[cycle] != null && _fighter[cycle].FAINT_APP == 0 && _fighter[cycle].MESS_APP == 0){
							is = true;
							roleIndex = cycle;
							break;
						}
					}
					// Back on the main role, the menu index must return to its 0..6 range.
					if(is && roleIndex == 0){
						index = 0;
					}
				}
			}else{
				if(roleIndex > 0){
					boolean is = false;
					// Here the loop stops at slot 1, so it never steps back to the main role.
					for (int cycle = roleIndex - 1; cycle > 0; cycle--) {
						if(_fighter[cycle] != null && _fighter[cycle].FAINT_APP == 0 && _fighter[cycle].MESS_APP == 0){
							is = true;
							roleIndex = cycle;
							break;
						}
					}
					if(is && roleIndex == 0){
						index = 0;
					}
				}
			}
		}
	}

	/**
	 * Precondition: tmpBattleSkill of the current fighter is non-null, because its length is read
	 * before the check below.
	 */
	private void initSkillList(){
		loadMenuBgPic();
		creatRGBImage(142, MENUWID - 142);
		commandStage = 2;
		
		if(Skill.skillImgArr == null)
			Skill.initSkillImg();
		skillList = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
		int [][] color = {{0xff0000, 0xffffff}, {0xfcffe7, 0x5c1d4a}};
		StringList strl = new StringList((byte) 1, color);
		ImageList imgl = new ImageList(true);
		skillList.idArr = new int[_fighter[roleIndex].tmpBattleSkill.length];
		if(_fighter[roleIndex].tmpBattleSkill != null){
			for (int cycle = 0; cycle < _fighter[roleIndex].tmpBattleSkill.length; cycle++) {
				int skillSite = GameData.getSkillSite(_fighter[roleIndex].tmpBattleSkill[cycle]);
				skillList.idArr[cycle] = skillSite;
				imgl.insert(Skill.skillImgArr[skillSite]);
				strl.insert(Skill.skillLib[skillSite]);
			}
		}
		imgl.setHeight(Tools.FONT_ROW_SPACE + 10);
		strl.setHeight(Tools.FONT_ROW_SPACE + 10);
		imgl.measure(layout[0] + 10, layout[1] + layout[3], layout[2] / 4, image1Height);
		strl.measure(layout[0] + layout[2] / 4, layout[1] + layout[3], layout[2] / 2, image1Height);
		skillList.pushView(imgl);
		skillList.pushView(strl);
		skillList.setImageArr(arrow, layout[0] + 3);
	}
	
	/**
	 * Lazy loading, so it can be called on every menu open without reloading images.
	 */
	private void loadMenuBgPic() {
		if(image3 == null)
			image3 = MyTools.getImageRGB(193, 30, 0x2d2a25, 85);
		image3Height = 28;
		if(D03 == null)
			D03 = Pool.getImageFromPool("/pic/D03.gf");
		if(D46 == null)
			D46 = Pool.getImageFromPool("/pic/D46.gf");
		if(D06 == null)
			D06 = Pool.getImageFromPool("/pic/D06.gf");
	}
	
	/**
	 * Returns the first present, living slot in [index, end), or index - 1 if there is none. For
	 * example, (10, 20) with all enemies dead gives 9.
	 */
	private int getFighterIsable(int index, int end){
		int temp = -1;
		for (int cycle = index; cycle < end; cycle++) {
			if(_fighter[cycle] != null &&
					_fighter[cycle]._isDead == false){
				temp = cycle;
				break;
			}
		}
		if(temp == -1)
			temp = index - 1; 
		return temp;
	}
	/**
	 * Mirror of getFighterIsable: searches downward from index to end, exclusive, and returns
	 * index + 1 if nothing is found.
	 */
	private int getPreFighterIsable(int index, int end){
		int temp = -1;
		for (int cycle = index; cycle > end; cycle--) {
			if(_fighter[cycle] != null &&
					_fighter[cycle]._isDead == false){
				temp = cycle;
				break;
			}
		}
		if(temp == -1)
			temp = index + 1;
		return temp;
	}
	
	/**
	 * Stores the target for the current role, then picks the next ally to command. A fainted ally
	 * is skipped. A confused ally is given an attack on a random living slot other than itself,
	 * which may be an ally. Any other ally takes the input with menu index 7, and its target is
	 * preset to the first living enemy.
	 */
	private void jumpRole(){
		if(roleIndex == 0){
			downOrderCollect[roleIndex][2] = chooseid;
			// Only the main role is alive, so orders are complete and the fight stage begins.
			if(getLiveFighterCount(0, 10) == 1){
				stage = 2;
				roleIndex = 0;
				index = 0;
			}else if(getLiveFighterCount(0, 10) > 1){
				byte[] temp = getLiveFighterArr(0, 10);
				temp = Tools.removeNumberFromByteArr(temp, 0);
				if(temp.length == 1){
					if(_fighter[temp[0]] != null && _fighter[temp[0]].FAINT_APP > 0){
						stage = 2;
						roleIndex = 0;
						index = 0;
					}else if(_fighter[temp[0]] != null && _fighter[temp[0]].MESS_APP > 0){
						byte[] enemy = getLiveFighterArr(0, _fighter.length);
						downOrderCollect[temp[0]][1] = 1;
						byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
						int random = MyTools.getRandInt(0, temp2.length);
						downOrderCollect[temp[0]][2] = temp2[random];
						stage = 2;
						roleIndex = 0;
						index = 0;
					}else {
						roleIndex = temp[0];
						index = 7;
						chooseid = getFighterIsable(10, 20);
					}
					
				}else if(temp.length == 2){
					if(_fighter[temp[0]] != null && _fighter[temp[0]].FAINT_APP > 0){
						if(_fighter[temp[1]] != null && _fighter[temp[1]].FAINT_APP > 0){
							stage = 2;
							roleIndex = 0;
							index = 0;
						}else if(_fighter[temp[1]] != null && _fighter[temp[1]].MESS_APP > 0){
							byte[] enemy = getLiveFighterArr(0, _fighter.length);
							downOrderCollect[temp[1]][1] = 1;
							byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
							int random = MyTools.getRandInt(0, temp2.length);
							downOrderCollect[temp[1]][2] = temp2[random];
							roleIndex = 0;
							index = 0;
							stage = 2;
						}else {
							roleIndex = temp[1];
							index = 7;
							chooseid = getFighterIsable(10, 20);
						}						
					}else if(_fighter[temp[0]] != null && _fighter[temp[0]].MESS_APP > 0){
						byte[] enemy = getLiveFighterArr(0, _fighter.length);
						downOrderCollect[temp[0]][1] = 1;
						byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
						int random = MyTools.getRandInt(0, temp2.length);
						downOrderCollect[temp[0]][2] = temp2[random];
						if(_fighter[temp[1]] != null && _fighter[temp[1]].FAINT_APP > 0){
							stage = 2;
							roleIndex = 0;
							index = 0;
						}else if(_fighter[temp[1]] != null && _fighter[temp[1]].MESS_APP > 0){
							downOrderCollect[temp[1]][1] = 1;
							temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
							random = MyTools.getRandInt(0, temp2.length);
							downOrderCollect[temp[1]][2] = temp2[random];
							roleIndex = 0;
							index = 0;
							stage = 2;
						}else {
							roleIndex = temp[1];
							index = 7;
							chooseid = getFighterIsable(10, 20);
						}
					}else {
						roleIndex = temp[0];
						index = 7;
						chooseid = getFighterIsable(10, 20);
					}
				}
			}
		}else {
			// A companion hands over only from slot 1 to slot 2. Every other case ends command
			// input.
			downOrderCollect[roleIndex][2] = chooseid;
			if(roleIndex == 1 && _fighter[2] != null && !_fighter[2]._isDead){
				if(_fighter[2].FAINT_APP > 0){
					stage = 2;
					roleIndex = 0;
				}else if(_fighter[2].MESS_APP > 0){
					byte[] enemy = getLiveFighterArr(0, _fighter.length);
					downOrderCollect[2][1] = 1;
					byte[] temp2 = Tools.removeNumberFromByteArr(enemy, 2);
					int random = MyTools.getRandInt(0, temp2.length);
					downOrderCollect[2][2] = temp2[random];
					stage = 2;
					roleIndex = 0;
					index = 0;
				}else {
					roleIndex = 2;
					index = 7;
					chooseid = getFighterIsable(10, 20);
				}
			}else{
				stage = 2;
				roleIndex = 0;
				index = 0;
			}
		}
		// Closes any open submenu so the next role starts at the command menu.
		commandStage = 0;
	}
	
	/**
	 * Returns the row index whose values contain turnID, or -1. The break only leaves the inner
	 * loop, so when several rows match, the last one wins.
	 */
	public int dataInArr(int turnID, int[][] arr){
		int temp = -1;
		for (int cycle = 0; cycle < arr.length; cycle++) {
			for (int cycle1 = 0; cycle1 < arr[cycle].length; cycle1++) {
				if(turnID == arr[cycle][cycle1]){
					temp = cycle;
					break;
				}
			}
		}
		return temp;
	}
	
	public boolean aimAttackSelfy(int id, int aimId){
		return _fighter[aimId].attId == id;
	}
	
	/**
	 * Both fighters must be alive and their tempMove within 150 of each other, inclusive. For
	 * example, 400 and 550 qualify, but 400 and 551 do not.
	 */
	public boolean isAbleHeJi(int i, int j){
		return _fighter[i] != null &&
		!_fighter[i]._isDead &&
		_fighter[j] != null &&
		!_fighter[j]._isDead &&
		_fighter[i].tempMove >= _fighter[j].tempMove - 150 &&
		_fighter[i].tempMove <= _fighter[j].tempMove + 150;
	}
	
	/**
	 * Collects the fighters on currentId's side (slots 0..9 or 10..19) that are neither confused
	 * nor fainted and attack the same target as currentId, by timing from isAbleHeJi. Column 0 of
	 * a row is the fighter slot. Returns null when no partner is found, and otherwise includes
	 * currentId.
	 */
	public byte[] AllAttack(){
		byte[] temp = null;
		int start, end;
		if(currentId > 9){
			start = 10;
			end = 20;
		}else {
			start = 0;
			end = 10;
		}
		for (int j = start; j < end; j++) {
			if(_fighter[currentId].MESS_APP == 0 &&
					downOrderCollect[currentId][0] != downOrderCollect[j][0] &&
					_fighter[downOrderCollect[j][0]] != null &&
					_fighter[downOrderCollect[j][0]].MESS_APP == 0 &&
					_fighter[downOrderCollect[j][0]].FAINT_APP == 0 &&
					downOrderCollect[currentId][1] == 1 &&
					downOrderCollect[j][1] == 1 &&
					downOrderCollect[currentId][2] != -1 &&
					downOrderCollect[currentId][2] == downOrderCollect[j][2] &&
					isAbleHeJi(downOrderCollect[currentId][0], downOrderCollect[j][0]))
			{
				if(!Tools.intArrContain(temp, downOrderCollect[currentId][0]))
					temp = Tools.addToByteArr(temp, downOrderCollect[currentId][0]);
				if(!Tools.intArrContain(temp, downOrderCollect[j][0]))
					temp = Tools.addToByteArr(temp, downOrderCollect[j][0]);
			}
		}
		return temp;
	}

	@Override
	public void release() {
		// The animation is cleared before the slot is nulled, so a Fighter object still held
		// elsewhere drops its animation too.
		for (int cycle = 0; cycle < _fighter.length; cycle++) {
			if(_fighter[cycle] != null)
				_fighter[cycle]._ani = null;
			_fighter[cycle] = null;
		}		
		if(petLists != null){
			petLists.release();
			petLists =null;
		}
		if(skillList != null){
			skillList.release();
			skillList = null;
		}
		if(goodsList != null){
			goodsList.release();
			goodsList = null;
		}
		if(skillDetailList != null){
			skillDetailList.release();
			skillDetailList = null;
		}
		petAni = null;
	}

	public String[] loseInfo;
	public byte loseInfoIndex;
	public void battleLose() {
		playBattleMusic(2);
		// Boss losses show no penalty lines. Otherwise the half-money and return-to-village notes
		// are shown.
		if(bossBattle){
			loseInfo = null;
		}else{
			loseInfo = new String[]{"金钱损失一半", "自动回村"};
		}
		loseInfoIndex = 0;
		loadMenuBgPic();
		creatRGBImage(142, MENUWID - 142);
		changeDataToRoles();
		modiFySkillData();
		GameData.updateRoleData(new MySprite[] {roles[0]});
		// Slot 0 is the player and is saved as a sprite. The other non-null slots are pets.
		for(int i = 0; i < roles.length; i++){
			if(i == 0){
				GameData.updateSprite(roles[i]);
			}else{
				if(roles[i] != null){
					GameData.battlePetUpgrade(roles[i]);
				}
			}
		}
		stage = 25;
	}
	
	public Point getAttackAimPosition(int aimID, int main){
		Point temp = new Point();
		// Enemy targets (slot 10 and up) are approached from the right, and allies from the left,
		// offset by the attacker's battleWidth. For example, target x 200 and width 30 give 230
		// for an enemy.
		if(aimID >= 10){
			temp.x = _fighter[aimID].position.x + _fighter[main].battleWidth;
		}else{	
			temp.x = _fighter[aimID].position.x - _fighter[main].battleWidth;
		}
		temp.y = _fighter[aimID].position.y;
		return temp;
	}

	@Override
	public void update() {
		// shock alternates between 0 and 3 every third thread step to shake the screen.
		if(SceneCanvas.self.threadStep % 3 == 0){
			 shock = (shock == 0)?3:0;
		}
		// Nothing advances until the player's own slot is filled.
		if(_fighter[myId] != null) {
			for (int cycle = 0; cycle < _fighter.length; cycle++) {
				if(_fighter[cycle] != null)
					_fighter[cycle].update();
			}
			if(stage == 2) {
				toFightStage();
				return;
			}else if(stage == 6){
				// Stage 6 waits until every fighter is idle before the fight proceeds.
				if(allFighterWait()){
					stage = 3;
				}
					return;
			}else if(stage == 3) {
				updateFight();
			}
		}
	}
}
