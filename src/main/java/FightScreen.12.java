/**
 * Slots 0-9 hold one side and slots 10-19 the other; side checks compare Arrayid with 10.
 */
public class FightScreen implements GameObject, FightConst {
	public int stage;
	public int currentId = 0;
	
	public Fighter[] _fighter = new Fighter[20];
	//item
	public short[][] canUsedItems;
	public ListView goodsList;

	short[][] queue;
	/**
	 * Each row holds the fighter slot, the order code, and the target slot. An order of -1 marks
	 * the row as already handled.
	 */
	public int[][] downOrderCollect;
	boolean drawBack;

	public void useSkill(Fighter mainRole, int skillId, int skillLv) {
		Fighter[] beiRole = null;
		// Levels below 1 are raised to 1 so every skillLv - 1 table index below stays at 0 or
		// more.
		if (skillLv <= 0) {
			skillLv = 1;
		}
		if (Skill.skillLib == null) {
			Skill.readSkillData();
		}
		int skillNum = GameData.getSkillSite(skillId);
		// Range 1 is a single target re-chosen from attId. Other ranges take every living fighter
		// of the side picked by skillType.
		if (Skill.skillRange[skillNum] == 1) {
			beiRole = new Fighter[1];
			mainRole.attId = reChooseTarget(mainRole.Arrayid, mainRole.attId);
			beiRole[0] = _fighter[mainRole.attId];
		} else {
			if (drawBack) {
				drawBack = false;
			}
			if (Skill.skillType[skillNum] == 1) {
				// 己方
				int temp = 0;
				if (mainRole.Arrayid < 10) {
					// The array is sized by getLiveFighterCount, so the fill loop must count
					// exactly the same fighters (non-null and not dead) or a slot stays null.
					beiRole = new Fighter[this.getLiveFighterCount(0, 10)];
					for (int j = 0; j < 10; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				} else {
					beiRole = new Fighter[this.getLiveFighterCount(10, 20)];
					for (int j = 10; j < 20; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				}
			} else if (Skill.skillType[skillNum] == 2) {
				// 敌方
				int temp = 0;
				if (mainRole.Arrayid < 10) {
					beiRole = new Fighter[this.getLiveFighterCount(10, 20)];
					for (int j = 10; j < 20; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				} else {
					beiRole = new Fighter[this.getLiveFighterCount(0, 10)];
					for (int j = 0; j < 10; j++) {
						if (_fighter[j] != null && !_fighter[j]._isDead) {
							beiRole[temp] = _fighter[j];
							temp++;
						}
					}
				}
			}
		}
		// skilltarget
		byte[] skilltarget = null;
		for (int i = 0; i < beiRole.length; i++) {
			skilltarget = Tools.addToByteArr(skilltarget, beiRole[i].Arrayid);
		}
		mainRole.skilltarget = skilltarget;
		// One effect animation per target, placed at that target's position.
		String actEffect = "/ft/" + GameData.skillData[skillNum][3];
		mainRole.effectArr = null;
		if (skilltarget != null && skilltarget.length != 0) {
			for (int i = 0; i < skilltarget.length; i++) {
				if (mainRole.effectArr == null) {
					mainRole.effectArr = new Animate[skilltarget.length];
				}
				mainRole.effectArr[i] = new Animate();
				mainRole.effectArr[i].readFile(actEffect);
				int toX = 0, toY = 0;
				Fighter f9 = getFighter(skilltarget[i]);
				toX = f9.position.x;
				toY = f9.position.y;
				mainRole.effectArr[i].xPosition = (short) (toX);
				mainRole.effectArr[i].yPosition = (short) (toY);
			}
		}
		short totalMP = Skill.skillMP[skillNum][skillLv - 1];
		// MP is spent before any effect resolves and is floored at 0 rather than blocking the
		// cast.
		mainRole.mpLast -= totalMP;
		if (mainRole.mpLast < 0) {
			mainRole.mpLast = 0;
		}
		
		if (skillId == 1) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess && !judgeExistState(beiRole[0])) {
				// Level 1 gives bounds 2 and 3, and each fourth level raises both by 1.
				beiRole[0].FAINT_APP = (byte) MyTools.getRandNum(skillLv / 4 + 2, skillLv / 4 + 3);
			}
		} else if (skillId == 2) {
			beiRole[0].ZHANYI_APP[0] = 3;
			beiRole[0].ZHANYI_APP[1] = (byte) (skillLv * 5 + 25);
			// tempAtk is rebuilt from the base statusData[12] rather than added to, so a repeat
			// cast does not stack. Level 1 gives 30, i.e. 130% of base attack.
			beiRole[0].tempAtk = beiRole[0].statusData[12] * (beiRole[0].ZHANYI_APP[1] + 100) / 100;
		} else if (skillId == 3) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					dropBlood(mainRole, beiRole[i], mainRole.tempAtk * (62 + 8 * skillLv) / 100,
							beiRole[i].tempDef, 0, false);
				}
			}
		} else if (skillId == 4) {
			// Level 1 to 4 gives 2, level 5 to 8 gives 3.
			mainRole.DUOCHONG = (byte) ((skillLv - 1) / 4 + 2);
			if (Config.alowDebug) {
				System.out.println("mainRole.DUOCHONG " + mainRole.DUOCHONG);
			}
			dropAttact(mainRole.Arrayid, beiRole[0].Arrayid);

		} else if (skillId == 5) {
			int tmpMz = -20;

			dropBlood(mainRole, beiRole[0], mainRole.tempAtk * (110 + 10 * skillLv) / 100,
					beiRole[0].tempDef, tmpMz, false);
		} else if (skillId == 6) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, 0, 0, true);
			mainRole.BEISHUI_APP[0] = 1;
			// 8 * skillLv is halved before subtracting. Level 1 gives 54 - 4 = 50 and level 2
			// gives 46, and the caster's own tempDef drops by that percent.
			mainRole.BEISHUI_APP[1] = (byte) (54 - 8 * skillLv / 2);
			mainRole.tempDef -= mainRole.tempDef * mainRole.BEISHUI_APP[1] / 100;
		} else if (skillId == 8) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk * (10 * skillLv + 140) / 100,
					beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess) {
				// A 15% chance to set hp straight to 0 applies only when the hit was not dodged.
				if (MyTools.getRandNum(0, 100) < 15) {
					beiRole[0].hpLast = 0;
				}
			}

		} else if (skillId == 9) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0) && !judgeExistState(beiRole[i])) {
						beiRole[i].DRUG_APP[0] = (byte) (skillLv / 2 + 2);
						beiRole[i].DRUG_APP[1] = (byte) (4 + skillLv);
					} else
						beiRole[i].dodgeSuccess = true;
				}
			}
		} else if (skillId == 34) {
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess && !judgeExistState(beiRole[0])) {
				beiRole[0].MESS_APP = (byte) (skillLv / 2 + 2);
			}

		} else if (skillId == 10) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0) && !judgeExistState(beiRole[i])) {
						beiRole[i].MESS_APP = (byte) (skillLv / 2 + 2);
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 11) {
			if (beiRole[0].hpLast > 0) {
				if (judgeCanDodge(mainRole, beiRole[0], 0) && !judgeExistState(beiRole[0])) {
					beiRole[0].FAINT_APP = (byte) MyTools.getRandNum(skillLv / 4 + 2, skillLv / 4 + 3);
				} else {
					beiRole[0].dodgeSuccess = true;
				}
			}
		} else if (skillId == 12) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0) && !judgeExistState(beiRole[i])) {
						beiRole[i].FAINT_APP = (byte) MyTools.getRandNum(skillLv / 4 + 2, skillLv / 4 + 3);
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 13) {
			// Heal is (10 + 5*lv)% of statusData[10] plus (20 + 2*lv)% of the caster's attack,
			// capped at statusData[10]. Level 1 with 1000 max hp and 100 attack heals 150 + 22 =
			// 172.
			beiRole[0].hpLast += beiRole[0].statusData[10] * (10 + 5 * skillLv) / 100 + mainRole.tempAtk
					* (20 + 2 * skillLv) / 100;
			if (beiRole[0].hpLast > beiRole[0].statusData[10]) {
				beiRole[0].hpLast = beiRole[0].statusData[10];
			}
		} else if (skillId == 14) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					beiRole[i].hpLast += beiRole[i].statusData[10] * (10 + 5 * skillLv) / 100 + mainRole.tempAtk
							* (20 + 2 * skillLv) / 100;
				}
				if (beiRole[i].hpLast > beiRole[i].statusData[10]) {
					beiRole[i].hpLast = beiRole[i].statusData[10];
				}
			}
		} else if (skillId == 15) {
			for (int i = 0; i < beiRole.length; i++) {
				// Replaces the poison array and zeroes faint, mess and silence, clearing all four
				// at once.
				beiRole[i].DRUG_APP = new byte[2];
				beiRole[i].FAINT_APP = 0;
				beiRole[i].MESS_APP = 0;
				beiRole[i].SILENT_APP = 0;
			}
		} else if (skillId == 16) {
			// 封印
			if (skillLv < 6) {
				// Below level 6 one shared silence value from 1 to 5 goes to both the targets and
				// the caster's living side. Fighters already silenced keep their current value.
				int random = MyTools.getRandNum(1, 5);
				for (int i = 0; i < beiRole.length; i++) {
					if (beiRole[i] != null && beiRole[i].hpLast > 0 && beiRole[i].SILENT_APP == 0) {
						beiRole[i].SILENT_APP = (byte) random;
					}
				}
				byte[] main = null;
				if (mainRole.Arrayid < 10) {
					main = this.getLiveFighterArr(0, 10);
				} else {
					main = this.getLiveFighterArr(10, 20);
				}
				for (int i = 0; i < main.length; i++) {
					if (_fighter[main[i]] != null && _fighter[main[i]].hpLast > 0
							&& _fighter[main[i]].SILENT_APP == 0) {
						_fighter[main[i]].SILENT_APP = (byte) random;
					}
				}
			} else {
				int random = MyTools.getRandNum(6, 10);
				for (int i = 0; i < beiRole.length; i++) {
					if (beiRole[i].hpLast > 0 && beiRole[i].SILENT_APP == 0) {
						beiRole[i].SILENT_APP = (byte) random;
					}
				}
			}
		} else if (skillId == 17) {
			// 提升攻 防
			for (int i = 0; i < beiRole.length; i++) {
				// The buff only lands on fighters with no active ECOURAGE_APP, so bonuses never
				// stack. Level 1 adds 15% of base attack and defence.
				if (beiRole[i].hpLast > 0 && beiRole[i].ECOURAGE_APP[0] == 0) {
					if (skillLv < 6) {
						beiRole[i].ECOURAGE_APP[0] = 3;
					} else {
						beiRole[i].ECOURAGE_APP[0] = 5;
					}
					beiRole[i].ECOURAGE_APP[1] = (byte) (12 + 3 * skillLv);
					beiRole[i].tempAtk += beiRole[i].statusData[12] * beiRole[i].ECOURAGE_APP[1] / 100;
					beiRole[i].tempDef += beiRole[i].statusData[13] * beiRole[i].ECOURAGE_APP[1] / 100;
				}
			}
		} else if (skillId == 18) {
			if (beiRole[0].hpLast > 0) {
				if (judgeCanDodge(mainRole, beiRole[0], 0)) {
					int offset = MyTools.getRandNum(0, 5);
					int atkNum = mainRole.tempAtk * (125 + 5 * skillLv) / 100;
					// Damage never drops below 10 when the hit lands. The random offset of 0 to 5
					// is added before that floor.
					int reduceHP = atkNum - beiRole[0].tempDef + offset;
					if (reduceHP < 10)
						reduceHP = 10;
					beiRole[0].hpLast -= reduceHP;
				} else {
					beiRole[0].dodgeSuccess = true;
				}
			}
		} else if (skillId == 19) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int atkNum = mainRole.tempAtk * (145 + 5 * skillLv) / 100;
						int reduceHP = atkNum - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 20) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[3] = 10;
			// oneNum is a percentage. getTowStutasDiff is added to 200, so a result of 0 doubles
			// lastAtk before defence is subtracted.
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}

		} else if (skillId == 21) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[3] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 22) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[0] = 10;
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}
		} else if (skillId == 23) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[0] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 24) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[2] = 10;
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (145 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}
		} else if (skillId == 25) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[2] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 26) {
			byte[] tmpStutas = new byte[4];
			tmpStutas[1] = 10;
			int oneNum = getTowStutasDiff(tmpStutas, beiRole[0].tempStutas) + 200;
			int lastAtk = mainRole.tempAtk * (115 + 5 * skillLv) / 100;
			if (judgeCanDodge(mainRole, beiRole[0], 0)) {
				int offset = MyTools.getRandNum(0, 5);
				int reduceHP = lastAtk * oneNum / 100 - beiRole[0].tempDef + offset;
				if (reduceHP < 10)
					reduceHP = 10;
				beiRole[0].hpLast -= reduceHP;
			} else {
				beiRole[0].dodgeSuccess = true;
			}
		} else if (skillId == 27) {
			for (int i = 0; i < beiRole.length; i++) {
				if (beiRole[i].hpLast > 0) {
					byte[] tmpStutas = new byte[4];
					tmpStutas[1] = 10;
					int oneNum = 200 + getTowStutasDiff(tmpStutas, beiRole[i].tempStutas);
					int lastAtk = mainRole.tempAtk * (145 + 5 * skillLv) / 100;
					if (judgeCanDodge(mainRole, beiRole[i], 0)) {
						int offset = MyTools.getRandNum(0, 5);
						int reduceHP = lastAtk * oneNum / 100 - beiRole[i].tempDef + offset;
						if (reduceHP < 10)
							reduceHP = 10;
						beiRole[i].hpLast -= reduceHP;
					} else {
						beiRole[i].dodgeSuccess = true;
					}
				}
			}
		} else if (skillId == 28) {
			int tmpBlood = beiRole[0].hpLast;
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess) {
				// The heal is based on hp actually removed by dropBlood, so the value is read
				// before the hit. At least 10 is healed on any hit that is not dodged, and the
				// result is capped at statusData[10].
				int tmpRed = (tmpBlood - beiRole[0].hpLast) * (48 + 2 * skillLv) / 100;
				if (tmpRed < 10) {
					tmpRed = 10;
				}
				mainRole.hpLast += tmpRed;
				if (mainRole.hpLast > mainRole.statusData[10]) {
					mainRole.hpLast = mainRole.statusData[10];
				}
			}
		} else if (skillId == 33) {
			// Rows are indexed by skillLv - 1, so this skill only accepts levels 1 to 5. Each row
			// holds the random bounds for DRUG_APP[0] and the fixed DRUG_APP[1].
			int[][] tmpInt = new int[5][];
			tmpInt[0] = new int[] { 2, 3, 5 };
			tmpInt[1] = new int[] { 2, 3, 7 };
			tmpInt[2] = new int[] { 3, 4, 8 };
			tmpInt[3] = new int[] { 4, 5, 10 };
			tmpInt[4] = new int[] { 4, 5, 12 };
			dropBlood(mainRole, beiRole[0], mainRole.tempAtk, beiRole[0].tempDef, 0, false);
			if (!beiRole[0].dodgeSuccess) {
				if (!judgeExistState(beiRole[0])) {
					beiRole[0].DRUG_APP[0] = (byte) MyTools.getRandNum(tmpInt[skillLv - 1][0], tmpInt[skillLv - 1][1]);
					beiRole[0].DRUG_APP[1] = (byte) tmpInt[skillLv - 1][2];
				}
			}
		}
		// Guarding fighters recover 4/5 of any hp below statusData[3] after every skill. With
		// statusData[3] = 100 and hpLast = 50 the gap is 50, skillRand is 10, so hpLast becomes
		// 90. A gap under 5 gives skillRand 0 and leaves hp unchanged.
		for (int i = 0; i < _fighter.length; i++) {
			if (_fighter[i] != null && _fighter[i].defStatus) {
				if (_fighter[i].hpLast < _fighter[i].statusData[3]) {
					int skillRand = (_fighter[i].statusData[3] - _fighter[i].hpLast) / 5;
					if (skillRand != 0) {
						_fighter[i].hpLast = _fighter[i].statusData[3] - skillRand;
					}
				}
			}
		}
	}

	/**
	 * Defend (2) and item (6) orders are resolved here and marked -1 so they are not handled
	 * again. Any such order sends the fight to stage 6, otherwise to stage 3.
	 */
	private void toFightStage() {
		MonsterAi();
		if (ifBuffer()) {
			for (int i = 0; i < downOrderCollect.length; i++) {
				int order = downOrderCollect[i][1];
				if (order == 2) {
					downOrderCollect[i][1] = -1;
					_fighter[downOrderCollect[i][0]].defStatus = true;
					_fighter[downOrderCollect[i][0]]._stateOper = 3;
				} else if (order == 6) {
					downOrderCollect[i][1] = -1;
					if (_fighter[downOrderCollect[i][2]] == null) {
						if (i > 9) {
							if (_fighter[i].attId > 9) {
								_fighter[i].attId = i;
							}
						} else if (i < 9) {
							_fighter[i].attId = i;
						}
					} else {
						_fighter[i].attId = downOrderCollect[i][2];
					}
					_fighter[i].changeState(9);
					_fighter[i].setAniAct(5, 0);
					// The item comes from the list's current selection, so goodsList must still
					// point at the chosen item when this runs.
					GameData.useItem(_fighter[_fighter[i].attId], canUsedItems[goodsList.getIndex()][0]);
				}
			}
			stage = 6;
		} else {
			stage = 3;
		}
		// The turn starts with the fighter at the head of the queue.
		currentId = queue[0][0];
	}

	/**
	 * Returns true as soon as any row holds order 2 or 6.
	 */
	private boolean ifBuffer() {
		boolean z = true;
		for (int i = 0; i < downOrderCollect.length; i++) {
			int order = downOrderCollect[i][1];
			if (order == 2 || order == 6) {
				return z;
			}
		}
		z = false;
		return z;
	}

	/**
	 * Only order 1 is checked. It fails when selPosId maps to no fighter or that fighter's
	 * _stateOper is 128; every other order returns true.
	 */
	public boolean canHit(int currentId, int selPosId, int order) {
		boolean z = true;
		if (order == 1) {
			int id = getFighterSubscript(selPosId, true);
			if (id != -1 && _fighter[id]._stateOper != 128) {
				if (_fighter[currentId].id < 2 && _fighter[id].type == 1 || _fighter[currentId].id < 2
						|| _fighter[id].type == 1 || _fighter[id].type != 2) {
				}
			} else {
				z = false;
			}
		}
		return z;
	}
}// FightScreen
