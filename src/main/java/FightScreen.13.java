public class FightScreen implements GameObject, FightConst {
	public Fighter[] _fighter = new Fighter[20];
	// 战场初始化完毕
	boolean isLoaded = false;
	public int[][] downOrderCollect;

	/**
	 * Returns the highest level index, below battlePetSkillLv[id], whose MP cost fits nowMP, or -1
	 * if none fits; id is the slot in tmpBattleSkill. Example: costs 5, 10 and 20 with 12 MP give
	 * 1.
	 */
	private int getEnemySkillLv(Fighter fighter, int nowMP, int tmpRecoad,
			int id) {
		int temp = -1;
		for (int i = 0; i < fighter.battlePetSkillLv[id]; i++) {
			// 将每一个技能等级所需的魔法值与所剩魔法值比较得出可以使用的技能等级
			if (Skill.skillMP[tmpRecoad][i] <= nowMP) {
				temp = i;
			}
		}
		return temp;
	}

	private void MonsterAi() {
		// Monsters occupy slots 10 to 19; slots 0 to 9 are the other side.
		for (int i = 10; i < downOrderCollect.length; i++) {
			// Skipped monsters get no new order, so their row keeps its earlier values.
			if (_fighter[i] == null || _fighter[i]._stateOper == 128
					|| _fighter[i].FAINT_APP != 0) {
				continue;
			}
			// Row layout: [0] actor, [1] command (1 attack, 2 defend, 4 skill), [2] target slot,
			// [3] skill id, [4] skill level.
			downOrderCollect[i][0] = i;
			// 如果魔物为混乱状态
			if (_fighter[i].MESS_APP != 0) {
				// A confused monster may hit any live fighter on either side, but never itself.
				byte temp[] = getLiveFighterArr(0, 20);
				// 将自己在混乱后得对象中移除，以防打自己
				temp = Tools.removeNumberFromByteArr(temp, i);
				downOrderCollect[i][1] = 1; // 攻击
				if (temp.length > 1) {
					int aim = MyTools.getRandInt(0, temp.length);
					downOrderCollect[i][2] = temp[aim];
				} else
					downOrderCollect[i][2] = temp[0];
			} else {
				// 魔物不处于混乱状态
				if (_fighter[i].SILENT_APP > 0) {
					// 如果魔物处于哑巴状态不能使用技能
					byte temp[] = getLiveFighterArr(0, 10);
					downOrderCollect[i][1] = 1; // 攻击
					if (temp.length > 1) {
						int aim = MyTools.getRandInt(0, temp.length);
						downOrderCollect[i][2] = temp[aim];
					} else
						downOrderCollect[i][2] = temp[0];
				} else {
					// Above half HP, rolls below 50 attack and rolls below 100 use a skill;
					// defendNum stays 0, so defend is never chosen. At half HP or less, the limit
					// of 1 leaves attack only as the skill fallback, rolls below 70 use a skill
					// and rolls below 100 defend.
					int limitNumA, MaxNumA, defendNum = 0;
					int tmpRand = MyTools.getRandNum(1, 100);
					// 如果AI血量高于最大血量的一半
					if (_fighter[i].hpLast > _fighter[i].statusData[3] / 2) {
						limitNumA = 50;
						MaxNumA = 100;
					} else {
						limitNumA = 1;
						MaxNumA = 70;
						defendNum = 100;
					}
					// 默认为攻击
					if (tmpRand < limitNumA) {
						byte temp[] = getLiveFighterArr(0, 10);
						// 攻击
						downOrderCollect[i][1] = 1;
						if (temp.length > 1) {
							int aim = MyTools.getRandInt(0,
									temp.length);
							downOrderCollect[i][2] = temp[aim];
						} else {
							downOrderCollect[i][2] = temp[0];
						}
					} 
					else if (tmpRand < MaxNumA) {
						// 魔物技能
						if (_fighter[i].tmpBattleSkill != null) {
							// 随机怪物拥有的技能
							int skillNum = MyTools.getRandInt(0,
									_fighter[i].tmpBattleSkill.length);
							// 保存现在使用的技能扩展ID
							downOrderCollect[i][3] = _fighter[i].tmpBattleSkill[skillNum];

							// 当前技能id
							int enemyChoosedSkillNum = _fighter[i].tmpBattleSkill[skillNum];
							
							// 获得当前技能的数据偏移量
							int tmpRecoad = GameData.getSkillSite(enemyChoosedSkillNum);
							// 判断当前技能可使用等级
							int lvRecoad = getEnemySkillLv(_fighter[i], _fighter[i].mpLast, tmpRecoad, skillNum);
							// 如果魔法值足够
							if (lvRecoad != -1) {
								// Converts the 0-based level index to the 1-based level stored in
								// the command.
								lvRecoad++;
								// 指令 技能
								downOrderCollect[i][1] = 4;
								downOrderCollect[i][4] = lvRecoad;
								// 判断对象
								if (Skill.skillType[tmpRecoad] == 0) {
									// 己方
									downOrderCollect[i][2] = i;
								} else if (Skill.skillType[tmpRecoad] == 1) {
									// 1单独敌方
									if (Skill.skillRange[tmpRecoad] == 1) {
										byte temp[] = getLiveFighterArr(10, 20);
										if (temp != null) {
											if (temp.length > 1) {
												int aim = MyTools
														.getRandInt(0,
																temp.length);
												downOrderCollect[i][2] = temp[aim];
											} else {
												downOrderCollect[i][2] = temp[0];
											}
										}
									}
								} else if (Skill.skillType[tmpRecoad] == 2) {
									// 2单攻己方 打自己队友
									if (Skill.skillRange[tmpRecoad] == 1) {
										byte temp[] = getLiveFighterArr(0, 10);
										if (temp != null) {
											if (temp.length > 1) {
												int aim = MyTools
														.getRandInt(0,
																temp.length);
												downOrderCollect[i][2] = temp[aim];
											} else {
												downOrderCollect[i][2] = temp[0];
											}
										}
									}
								}
							}
							else {
								// 魔法值不够使用普通攻击
								byte temp[] = getLiveFighterArr(0, 10);
								downOrderCollect[i][1] = 1; // 攻击
								if (temp.length > 1) {
									int aim = MyTools.getRandInt(0,
											temp.length);
									downOrderCollect[i][2] = temp[aim];
								} else
									downOrderCollect[i][2] = temp[0];
							}
						} else {
							// 没有技能使用攻击
							byte temp[] = getLiveFighterArr(0, 10);
							// 指令 攻击
							downOrderCollect[i][1] = 1;
							if (temp.length > 1) {
								int aim = MyTools.getRandInt(0, temp.length);
								downOrderCollect[i][2] = temp[aim];
								
							} else {
								downOrderCollect[i][2] = temp[0];
							}
						}
					} else if (tmpRand < defendNum) {
						// 指令 防御
						downOrderCollect[i][1] = 2;
					}
				}
			}
		}
	}

	public int getSkill() {
		return -1;
	}

	public Fighter getFighter(int id) {
		return _fighter[id];
	}

	/**
	 * Gives the first slot whose Arrayid matches, or -1 if none matches.
	 */
	public int getFighterSubscript(int pId, boolean isPos) {
		int id = 0;
		for (int i = 0; i < _fighter.length; i++) {
			if (_fighter[i] != null && _fighter[i].Arrayid == pId) {
				id = i;
				break;
			} else {
				id = -1;
			}
		}
		return id;
	}

	/**
	 * 数据读取线程
	 */
	class Loading implements Runnable {

		Thread innerThread = null;

		public Loading() {

			innerThread = new Thread(this);
			innerThread.start();
		}

		public void run() {
			init();
			if (Config.moreSleep) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Set only after init() and the optional pause finish.
			isLoaded = true;
		}
	}

}
