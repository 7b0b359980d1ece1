import java.util.Vector;

public class FightScreen implements GameObject, FightConst{
	public static byte[][] headNum;
	public int stage;
	public MySprite[] roles;
	public short[] roleX,roleY,enemys,assignEnemyLv;
	public boolean bossBattle;
	private String fileTeam;
	/**
	 * Party members take slots 0 to roles.length-1 and enemy i takes slot i+10. So each side is
	 * limited to ten fighters, and roles.length must stay at or below ten.
	 */
	public Fighter[] _fighter = new Fighter[20];
	Animate roleav;
	short[] enemyX,enemyY;
	byte enemyCount;
	private String[] enemyName;//只记录敌人名字其他信息都放在_fighter里
	private short[] enemyId; 
	public short[]enemyVisible;
	private short[][] enemyItem,enemyItemRnd,enemyEquip,enemyEquipRnd;
	public short[][] canUsedItems;
	String[][] starData;
	public String[][] statusData;
	short[] bfSkill;
	static byte itemIndex ;

	public void readSkillData(){
		String contents = Tools.readUTFFile("/bin/skill.bin");
		
		// skillData and the skill library are parsed only once, but headNum is parsed again on
		// every call.
		if (GameData.skillData == null) {
			GameData.skillData = Tools.getStrLineArrEx2(contents, "skill:", "skillend", null, "\t");
		}
		if (Skill.skillLib == null) {
			Skill.readSkillData();
		}
		headNum = Tools.getByteLineArrEx2(contents, "headNum:", "headNumEnd", "=");
	}
	private void updateCanUsedItems(){
		boolean debug=Config.debug;
		GameData.readItemData();
		
		//可用的道具
		Vector vc = new Vector();
		for(int i =0;GameData.teamItems!= null && i < GameData.teamItems.length;i++){
			int tmpRecoad = GameData.getItemSite(GameData.teamItems[i][0]);
			// Only team items whose battleItem flag is 1 can be used in battle. canUsedItems is
			// null when none qualify, and itemIndex goes back to 0 either way.
			if(GameData.battleItem[tmpRecoad]==1){
				vc.addElement(GameData.teamItems[i]);
			}
		}
		if(vc.size() > 0){
			canUsedItems = new short[vc.size()][];
			vc.copyInto(canUsedItems);
		}
		else{
			canUsedItems = null;
		}
		 if(canUsedItems!=null){
          	 itemIndex= 0;
             if(itemIndex>canUsedItems.length-1)
          	 itemIndex=(byte)(canUsedItems.length-1);
    	 }
    	 else{
    		 itemIndex=0;
    	 }
	}
	ChatMenu chatBoard;
	private void doBattleChat(String[] chatArr) {
		VKey.show_cancel=false;
		VKey.show_ok=true;
			VKey.showFour_Direction = false;
			
			if (chatBoard == null) {
				chatBoard = new ChatMenu();
			}
			// 处理Chat格式
			Vector vc = new Vector();
			String[] chatContent = (String[]) null;

			for (int j = 0; j < chatArr.length; j++) {
				// The caller's array is changed in place: each "&" becomes the lead's name.
				if( chatArr[j].indexOf("&")!=-1){
					chatArr[j] = MyTools.replace(chatArr[j], "&", GameData.roleNames[0]);
				}
				vc.addElement(chatArr[j]);
			}

			if (vc.size() > 0) {
				chatContent = new String[vc.size()];
				vc.copyInto(chatContent);
			}
			int idIndex = chatContent[0].indexOf(".");
			int idIndex1 = chatContent[0].indexOf("$");
			Tools.str2short(chatContent[0].substring(idIndex1 + 1,idIndex));
			
			chatBoard.chatArr = chatContent;
			chatBoard.msgPoint = 0;
			chatBoard.init();
			chatBoard.visible = true;
			// Stage 4 is set after the board is made visible.
			stage = 4;
	}

	private void initSlefData() {
		if(headNum==null){
			readSkillData();
		}
		if(GameData.spriteData==null){
			String playerInfo = Tools.readUTFFile("/bin/team.bin");
			GameData.spriteData = Tools.getStrLineArrEx2(playerInfo, "role:", "roleEnd", null, "\t");
		}
		if(fileTeam==null)
			fileTeam = Tools.readUTFFile("/bin/team.bin");
		for (int i = 0; i < roles.length; i++) {
			_fighter[i] = FighterFactory.createFighter();
			_fighter[i].name = roles[i].name;
			_fighter[i].Arrayid = i;
			_fighter[i].id = ((MySprite) roles[i]).id;
			_fighter[i].onlyId = roles[i].onlyId;
			if (i == 0) {
				byte number = 0;
				for(int j=0;j<GameData.spriteData.length;j++){
					if(Tools.str2int(GameData.spriteData[j][1])==((MySprite) roles[i]).id){
						number =(byte)( j+1);
						break;
					}
				}
				roles[i].battleAniStr = GameData.spriteData[number-1][2];
				if (roles[i].battleAniStr.toLowerCase().endsWith(".av")) {
					_fighter[i].battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");
					_fighter[i].battleNumber2 = Pool.getImageFromPool("/pic/battleNumber2.gf");
					_fighter[i]._ani = new Animate();
					_fighter[i]._ani.readFile(roles[i].battleAniStr, 1);
					// Type 0 is chosen when action 2 has more than one frame, otherwise type 1.
					if (_fighter[i]._ani.getFrameLength(2) > 1) {
						_fighter[i].setType(0);
					} else {
						_fighter[i].setType(1);
					}
					// Indexes 2 and 3 of the box for action 0, frame 0 give the battle width and
					// height.
					_fighter[i].battleWidth=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[2];
					_fighter[i].battleHeight=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[3];
					_fighter[i].defense = new Animate();
					_fighter[i].defense.readFile("/ft/defense.av", 1);

					// 得到用于特殊攻击动作的av
					if (_fighter[i].id == 1) {
						roleav = new Animate();
						roleav.readFile("/face/1f.av"); 
						_fighter[i].skillName = new Animate();
						_fighter[i].skillName.readFile("/face/zdtx1.av", 1);
						String need = Tools.getSubString(fileTeam, "attack1:","attack1End");
						String actEffect = Tools.getStrProperty(need, "actEffect");
						String frame = Tools.getStrProperty(need, "frame");
						_fighter[i].fram = Tools.splitStrToByteArr(frame, ",");
						_fighter[i]._aniEffectSpecial = new Animate();
						_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
					} else if (_fighter[i].id == 2) {
						roleav = new Animate();
						roleav.readFile("/face/2f.av");
						_fighter[i].skillName = new Animate();
						_fighter[i].skillName.readFile("/face/zdtx2.av", 1);
						_fighter[i].skillName.setFrame(0);
						String need = Tools.getSubString(fileTeam, "attack2:","attack2End");
						String actEffect = Tools.getStrProperty(need, "actEffect");
						String frame = Tools.getStrProperty(need, "frame");
						_fighter[i].fram = Tools.splitStrToByteArr(frame, ",");
						_fighter[i]._aniEffectSpecial = new Animate();
						_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
					} else {
						String need = Tools.getSubString(fileTeam,"attackDefault:", "attackDefaultEnd");
						String actEffect = Tools.getStrProperty(need, "actEffect");
						String frame = Tools.getStrProperty(need,"frame");
						_fighter[i].fram = Tools.splitStrToByteArr(frame,",");
						_fighter[i]._aniEffectSpecial = new Animate();
						_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
					}
				} else {
					// A battle sprite that is not ".av" is drawn as a single pooled image of type
					// 0.
					_fighter[i].type = 0;
					_fighter[i].roleImg = Pool.getImageFromPool(roles[i].battleAniStr);
				}
			} else {

				_fighter[i]._ani = new Animate();
				_fighter[i]._ani = MyTools.getOnePetAv(((MySprite) roles[i]).id, true);
				if (_fighter[i]._ani.getFrameLength(2) > 1) {
					_fighter[i].setType(0);
				} else {
					_fighter[i].setType(1);
				}
				_fighter[i].battleWidth=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[2];
				_fighter[i].battleHeight=_fighter[i]._ani.getBlockByActFrame(0, 0, 0)[3];
				_fighter[i].defense = new Animate();
				_fighter[i].defense.readFile("/ft/defense.av", 1);
				_fighter[i].battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");
				String need = Tools.getSubString(fileTeam,"attackDefault:", "attackDefaultEnd");
				String actEffect = Tools.getStrProperty(need, "actEffect");
				String frame = Tools.getStrProperty(need, "frame");
				_fighter[i].fram = Tools.splitStrToByteArr(frame, ",");
				_fighter[i]._aniEffectSpecial = new Animate();
				_fighter[i]._aniEffectSpecial.readFile(actEffect, 1);
			}
			_fighter[i].du = new Animate();
			_fighter[i].du.readFile("/ft/zhongdu.av", 1);
			_fighter[i].hl = new Animate();
			_fighter[i].hl.readFile("/ft/zhunluan.av", 1);
			_fighter[i].xuan = new Animate();
			_fighter[i].xuan.readFile("/ft/zhongyun.av", 1);
			if (i == 0) {
				// The first two party members swap slots: the lead stands at roleX[1]/roleY[1] and
				// the second member at roleX[0]/roleY[0]. From the third member on, member i uses
				// slot i.
				_fighter[i].position.x = roleX[1];
				_fighter[i].position.y = roleY[1];
			} else if (i == 1) {
				_fighter[i].position.x = roleX[0];
				_fighter[i].position.y = roleY[0];
			} else {
				_fighter[i].position.x = roleX[i];
				_fighter[i].position.y = roleY[i];
			}
			_fighter[i].curPosition.x = _fighter[i].position.x;
			_fighter[i].curPosition.y = _fighter[i].position.y;

			_fighter[i].visible = true;
			// 把技能列队
			Vector vc = new Vector();
			Vector vc_ = new Vector();
			_fighter[i].battleRealSkill=null;
			_fighter[i].tmpBattleSkill=null;
			// mySkill is only allocated when the role has skills. Otherwise the fighter keeps the
			// value FighterFactory gave it.
			if(roles[i].mySkill != null && roles[i].mySkill.length > 0){
				_fighter[i].mySkill = new short[roles[i].mySkill.length];
			}
			for (int j = 0; roles[i].mySkill != null && j < roles[i].mySkill.length; j++) {
				_fighter[i].mySkill[j] = roles[i].mySkill[j];
				// Skills listed in bfSkill are left out of the queue. vc and vc_ are filled
				// together, so tmpBattleSkill[j] and battleRealSkill[j] refer to the same skill.
				// This needs roles[i].skill to be index-aligned with roles[i].mySkill.
				if (!Tools.intArrContain(bfSkill,roles[i].mySkill[j])) { // 出主动战斗技能外其他全进列队
					vc.addElement(new Short(roles[i].mySkill[j]));
					vc_.addElement(roles[i].skill[j]);
				}
				if (roles[i].mySkill[j] == 7) {
					_fighter[i].hasFanjiSkill = true;
				}
				if (roles[i].mySkill[j] == 37) { // 致命一击
					_fighter[i].jsBaoJi = true;
				}
				if (roles[i].mySkill[j] == 36) { // 狂抗
					_fighter[i].halfHurt = true;
				}
			}
			if (vc.size() > 0) {
				_fighter[i].tmpBattleSkill = new short[vc.size()];
				_fighter[i].battleRealSkill = new Skill[vc_.size()];
				Short[] tmp = new Short[vc.size()];
				vc.copyInto(tmp);
				for (int j = 0; j < _fighter[i].tmpBattleSkill.length; j++) {
					_fighter[i].tmpBattleSkill[j] = tmp[j];
					_fighter[i].battleRealSkill[j] = (Skill) vc_.elementAt(j);
				}
			} 
			// Both status arrays hold four entries, so roles[i].roleStatus must not be longer than
			// four.
			_fighter[i].tempStutas = new byte[4];
			_fighter[i].roleStutas = new byte[4];
			for (int j = 0; j < roles[i].roleStutas.length; j++) {
				_fighter[i].tempStutas[j] = roles[i].roleStutas[j];
				_fighter[i].roleStutas[j] = roles[i].roleStutas[j];
			}

			// 物攻 物防 速度 均+ 5%
			byte tmpJc = 0;
			// The +5% bonus depends on the lead (_fighter[0]) having skill 35, and it applies to
			// every member. Slot 0 is filled on the first pass, so it is ready before later
			// members are handled. For example, attack 200 becomes 200*105/100 = 210, with integer
			// division dropping any fraction.
			if (_fighter[0].mySkill != null && Tools.intArrContain(_fighter[0].mySkill, 35)) {
				tmpJc = 5;
			}
			for(int m=0;m<roles[i].statusData.length;m++)
				_fighter[i].statusData[m]=roles[i].statusData[m];
			_fighter[i].tempAtk = roles[i].statusData[12] * (tmpJc + 100) / 100;
			_fighter[i].tempDef = roles[i].statusData[13] * (tmpJc + 100) / 100;
			_fighter[i].tempMove = roles[i].statusData[14] * (tmpJc + 100) / 100;
			// DoubleCt scales the value after the 5% bonus. For example, 210 with DoubleCt 2 gives
			// 420.
			if (GameData.DoubleCt > 0) {
				_fighter[i].tempAtk = _fighter[i].tempAtk * GameData.DoubleCt;
				_fighter[i].tempDef = _fighter[i].tempDef * GameData.DoubleCt;
				_fighter[i].tempMove = _fighter[i].tempMove * GameData.DoubleCt;
			}
			// 若有迷雾瞬移则速度增加 20%
			if (_fighter[i].tmpBattleSkill != null && Tools.intArrContain(_fighter[i].tmpBattleSkill, 38)) {
				// This bonus is 20% of the base speed in statusData[14], not of the boosted value.
				// For example, base 50 always adds 10.
				_fighter[i].tempMove += roles[i].statusData[14] * 20 / 100;
			}
			Print.printArray(_fighter[i].tempStutas, "地水火風 ");
			// attachedAtk is added after both multipliers, so neither the 5% bonus nor DoubleCt
			// scales it.
			_fighter[i].tempAtk += attachedAtk(_fighter[i], 0);
			//增加开局的装备的暴击率
			for(int j=0;j<6;j++){
				if(roles[i].equip!=null&&roles[i].equip[j]!=null){
					_fighter[i].bjz += (short)(roles[i].equip[j].special_CRIT+roles[i].equip[j].xqAddCritRate);
				}
			}
			_fighter[i].hpLast = _fighter[i].statusData[3];
			_fighter[i].mpLast = _fighter[i].statusData[5];
		}

	}

	private void initEnemyData() {
		if(fileTeam==null)
			fileTeam = Tools.readUTFFile("/bin/team.bin");
		for (int i = 0; i < enemyCount; i++) {
			short enemyNum;
			if (enemys == null) {
				// 随机一个敌人
				int rnd = MyTools.getRandNum(0, GameData.sceneEnemys.length-1);
				enemyNum = GameData.sceneEnemys[rnd];
			} else {
				enemyNum = enemys[i];
			}

			String enemyFile = Tools.readUTFFile("/bin/petdata.bin");
			if(statusData==null)
			statusData = Tools.getStrLineArrEx2(enemyFile, "petdata", "end", null, "\t");
			if(starData==null)
			starData = Tools.getStrLineArrEx2(enemyFile, "stardata", "end", null, "\t");

			// Enemy numbers are 1-based rows of petdata. enemyName, enemyId, enemyX, enemyY and
			// the item and equip tables must each hold at least enemyCount entries.
			enemyName[i] = statusData[enemyNum - 1][0];
			_fighter[i + 10] = FighterFactory.createFighter();
			_fighter[i + 10].battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");
			_fighter[i + 10].battleNumber2 = Pool.getImageFromPool("/pic/battleNumber2.gf");
			_fighter[i + 10]._ani = MyTools.getOnePetAv(enemyNum, false);
			if (_fighter[i + 10]._ani.getFrameLength(2) > 1) {
				_fighter[i + 10].setType(0);
			} else {
				_fighter[i + 10].setType(1);
			} 
			short[] battBox = _fighter[i + 10]._ani.getBlockByActFrame(0, 0, 0);
			_fighter[i + 10].battleWidth = battBox[2];
			_fighter[i + 10].battleHeight = battBox[3];
			_fighter[i + 10].name = enemyName[i];
			_fighter[i + 10].id = enemyNum;
			// 防御效果
			_fighter[i + 10].defense = new Animate();
			_fighter[i + 10].defense.readFile("/ft/defense.av", 1);
			// 各种状态
			_fighter[i + 10].du = new Animate();
			_fighter[i + 10].du.readFile("/ft/zhongdu.av", 1);
			_fighter[i + 10].hl = new Animate();
			_fighter[i + 10].hl.readFile("/ft/zhunluan.av", 1);
			_fighter[i + 10].xuan = new Animate();
			_fighter[i + 10].xuan.readFile("/ft/zhongyun.av", 1); 
			String need = Tools.getSubString(fileTeam, "attackDefault:","attackDefaultEnd");
			String actEffect = Tools.getStrProperty(need, "actEffect");
			String frame = Tools.getStrProperty(need, "frame");
			_fighter[i + 10].fram = Tools.splitStrToByteArr(frame, ",");
			_fighter[i + 10]._aniEffectSpecial = new Animate();
			_fighter[i + 10]._aniEffectSpecial.readFile(actEffect, 1);

			// 各种状态
			int colorIndex = enemyNum - 1;
			_fighter[i + 10].statusData = new int[MySprite.statusLen];
			if (enemys == null) {
				MyTools.getRandInt(1, 1000);
				if (GameData.SceneEnemyLvRange == null) {
					// With no level range, a random enemy's level is drawn from the lead's level
					// ±3. This reads _fighter[0], so initSlefData must run before this method.
					_fighter[i + 10].statusData[0] = MyTools.getRandNum(_fighter[0].statusData[0] - 3,
							_fighter[0].statusData[0] + 3);
				} else {
					int[] tmp = Tools.splitStrToIntArr(GameData.SceneEnemyLvRange, ",");
					int tmpRand = tmp[1] - tmp[0];
					// A range whose high bound is not above its low bound is clamped to a spread
					// of 1.
					if (tmpRand <= 0) {
						tmpRand = 1;
					}
					_fighter[i + 10].statusData[0] = MyTools.getRandInt(tmp[0], tmpRand);
				}
			} else {
				if (assignEnemyLv != null) {
					_fighter[i + 10].statusData[0] = assignEnemyLv[i];
				} else { 
					_fighter[i + 10].statusData[0] =(short) 1;
				}
			}
			int tempId = enemyNum - 1;
			// The column arguments 3, 5, 7, 9 and 11 select HP, MP, attack, defense and speed.
			// tmpData[0] goes to the ENEMY_*UP field and tmpData[1] to the matching statusData
			// slot.
			int tmpData[] = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,3,(int)_fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_HPUP =(int) (tmpData[0]);
			_fighter[i + 10].statusData[3] = (int) (tmpData[1]);
			tmpData=null;

			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,5,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_MPUP =(int) (tmpData[0]);
			_fighter[i + 10].statusData[5] = (int) (tmpData[1]);
			tmpData=null;

			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,7,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_ATKUP =(int)( tmpData[0]);
			_fighter[i + 10].statusData[12] = (int) (tmpData[1]);
			tmpData=null;

			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,9,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_DEFUP = (int) (tmpData[0]);
			_fighter[i + 10].statusData[13] = (int)( tmpData[1]);
			tmpData=null;
			
			tmpData = MyTools.getEnemyData(statusData,starData, colorIndex,tempId,11,(int) _fighter[i + 10].statusData[0]);
			_fighter[i + 10].ENEMY_MOVEUP = (int)( tmpData[0]);
			_fighter[i + 10].statusData[14] = (int) (tmpData[1]);

			_fighter[i + 10].statusData[11] = (int)_fighter[i + 10].statusData[5];
			_fighter[i + 10].statusData[10] = (int)_fighter[i + 10].statusData[3];
			_fighter[i + 10].hpLast = _fighter[i + 10].statusData[3];
			_fighter[i + 10].mpLast = _fighter[i + 10].statusData[5];
			int tmpInt = Tools.str2int(statusData[colorIndex][1]);
			_fighter[i + 10].ENEMY_STAR = tmpInt;
			// statusData[1] is star squared times level. For example, star 3 at level 10 gives 90.
			_fighter[i + 10].statusData[1] = _fighter[i + 10].ENEMY_STAR * _fighter[i + 10].ENEMY_STAR* _fighter[i + 10].statusData[0]; 
			_fighter[i + 10].ENEMY_HAVECATCH = 0;
			// "-1" in columns 14 to 17 means none, and the slot is left null.
			if ((statusData[colorIndex][14]).equals("-1")) {
				enemyItem[i] = null;
			} else {
				enemyItem[i] = Tools.splitStrToShortArr(statusData[colorIndex][14], ",");
			}
			if ((statusData[colorIndex][15]).equals("-1")) {
				enemyItemRnd[i] = null;
			} else {
				enemyItemRnd[i] = Tools.splitStrToShortArr(statusData[colorIndex][15], ",");
			}
			if ((statusData[colorIndex][16]).equals("-1")) {
				enemyEquip[i] = null;
			} else {
				enemyEquip[i] = Tools.splitStrToShortArr(statusData[colorIndex][16], ",");
			}
			if ((statusData[colorIndex][17]).equals("-1")) {
				enemyEquipRnd[i] = null;
			} else {
				enemyEquipRnd[i] = Tools.splitStrToShortArr(statusData[colorIndex][17], ",");
			}

			if ((statusData[colorIndex][13]).equals("-1")) {
				_fighter[i + 10].mySkill = null;
			} else {
				// Column 13 has the form "skill,level|skill,level". For example, "7,2|12,1" gives
				// mySkill {7,12}, and skill 7 also sets hasFanjiSkill. Queued skills and their
				// levels are appended together, so their indexes line up.
				String[] tmpSkillStr = Tools.splitStr(statusData[colorIndex][13], "|");
				for (int j = 0; j < tmpSkillStr.length; j++) {
					short[] tmpSht = Tools.splitStrToShortArr(tmpSkillStr[j],
							",");
					_fighter[i + 10].mySkill = Tools.addToShortArr(
							_fighter[i + 10].mySkill, tmpSht[0]);
					if (!Tools.intArrContain(bfSkill, tmpSht[0])) {// 除主动战斗技能外其他全进列队
						_fighter[i + 10].tmpBattleSkill = Tools
								.addToShortArr(
										_fighter[i + 10].tmpBattleSkill,
										tmpSht[0]);
						_fighter[i + 10].battlePetSkillLv = Tools
								.addToShortArr(
										_fighter[i + 10].battlePetSkillLv,
										tmpSht[1]);
					}
					if (tmpSht[0] == 7) {
						_fighter[i + 10].hasFanjiSkill = true;
					}
				}
			}

			// Column 2 holds four characters, one per element (地水火风). 'a' maps to 10 and digits
			// map to their value, so "3a05" gives {3,10,0,5}. The string must have at least four
			// characters.
			if (statusData[colorIndex][2] != null) {// 地水火风
				for (int j = 0; j < 4; j++) {
					String atr = statusData[colorIndex][2].substring(j, j + 1);
					if (atr.equals("a")) {
						_fighter[i + 10].roleStutas = Tools
								.addToByteArr(
										_fighter[i + 10].roleStutas,
										(byte) 10);
					} else {
						_fighter[i + 10].roleStutas = Tools
								.addToByteArr(_fighter[i + 10].roleStutas,
										(byte) Tools.str2int(atr));
					}
				}
			}
			
			// tempStatus has four slots, so roleStatus must not grow past four entries.
			_fighter[i + 10].tempStutas = new byte[4];
			for (int j = 0; j < _fighter[i + 10].roleStutas.length; j++) {
				_fighter[i + 10].tempStutas[j] = _fighter[i + 10].roleStutas[j];
			}
			// Enemies get attachedAtk, but not the 5% bonus or the DoubleCt scaling that party
			// members receive.
			_fighter[i + 10].tempAtk = _fighter[i + 10].statusData[12]
					+ attachedAtk(_fighter[i + 10], 0);
			_fighter[i + 10].tempDef = _fighter[i + 10].statusData[13];
			_fighter[i + 10].tempMove = _fighter[i + 10].statusData[14];

			_fighter[i + 10].position.x = enemyX[i];
			_fighter[i + 10].position.y = enemyY[i];
			_fighter[i + 10].curPosition.x = enemyX[i];
			_fighter[i + 10].curPosition.y = enemyY[i];
			 _fighter[i + 10].id = enemyNum;
			_fighter[i + 10].Arrayid = i + 10;
			enemyId[i] = enemyNum;
			// In boss battles, an enemy whose enemyVisible entry is 0 is still built but starts
			// hidden.
			if(bossBattle && enemyVisible!=null){
				if(enemyVisible[i]==0){
					_fighter[i + 10].visible=false;
				}
			}
		}

	}
}
