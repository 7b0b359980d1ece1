/**
 * Turn-based battle. Fighter slots below 10 are treated as one side and slots from 10 up as the
 * other.
 */
public class FightScreen implements GameObject, FightConst {
	/**
	 * Runs one step per call. It checks for a loss first (fighter myId in state 128), then a win,
	 * then advances the queued action of currentId.
	 */
	public void updateFight() {
		if (_fighter[myId]._stateOper == 128) {
			setAllFighter();
			initAllFightState();
			battleLose();
			if (!SceneCanvas.self.game.eventManager.mustLose) {
				// With sreamControl set, the sms board is shown and winorend becomes 1 instead of
				// a second battleLose call.
				if (Sms.sreamControl) {
					Sms.showSmsBoard("/bin/smsmenu.bin");
					SceneCanvas.self.game.sms.smsBuy(7);
					winorend = 1;
				} else {
					battleLose();
				}
			}
		} else {
			if (enemyAllDead()) {
				setAllFighter();
				battleWin();
			} else {
				// Subscript walks queue, whose column 0 is a fighter slot. Once it passes the end,
				// a new turn starts.
				if (Subscript < queue.length) {
					int i;
					// Dead fighters keep their row but lose every order column from 1 on. Column 0
					// stays, because it is read as a fighter slot by the combined attack below.
					for (i = 0; i < _fighter.length; i++) {
						if (_fighter[i] != null && _fighter[i]._isDead == true) {
							_fighter[i]._ani.visible = true;
							for (int j = 1; j < downOrderCollect[i].length; j++) {
								downOrderCollect[i][j] = -1;
							}
						}
					}
					{
						if (_fighter[currentId] != null) {
							// Row layout of downOrderCollect: [0] fighter slot, [1] order (1
							// attack, 4 skill), [2] target slot, [3] skill id, [4] value passed to
							// useSkill and added as skill experience. -1 marks an empty entry.
							int order = downOrderCollect[currentId][1];
							if (order == 1) {// normal attack
								if (_fighter[currentId].FAINT_APP == 0) {
									if (downOrderCollect[currentId][2] != -1) {
										// A confused fighter picks a random living fighter other
										// than itself, from either side. This relies on at least
										// one such fighter existing.
										if (_fighter[currentId].MESS_APP != 0) {// confused: pick a random living target
											{
												int random;
												byte[] enemy = getLiveFighterArr(
														0, _fighter.length);
												byte[] temp = Tools
														.removeNumberFromByteArr(
																enemy,
																currentId);
												if (temp.length > 1) {
													random = MyTools
															.getRandInt(0,
																	temp.length);
													downOrderCollect[currentId][2] = temp[random];
												} else {
													downOrderCollect[currentId][2] = temp[0];
												}
											}
										}
										// The target may be replaced by reChooseTarget, and the
										// result is written back to column 2 before AllAttack
										// reads the rows.
										_fighter[currentId].attId = reChooseTarget(
												currentId,
												downOrderCollect[currentId][2]);
										downOrderCollect[currentId][2] = _fighter[currentId].attId;
										// AllAttack returns row indices of a combined attack, or
										// null for none. A confused attacker never leads one.
										byte[] temp = AllAttack();
										if (temp != null
												&& _fighter[currentId].MESS_APP == 0) {// combined attack

											_fighter[currentId].heji = temp;
											drawAttactHeji(temp, currentId,
													_fighter[currentId].attId,
													false);
											Print.printArray(temp, "\u5408\u64ca");
											// Each partner takes the target from its own row and
											// state 6 with act 1, so all partners move in
											// together.
											for (i = 0; i < temp.length; i++) {
												if (_fighter[downOrderCollect[temp[i]][0]]._isDead == false) {
													_fighter[downOrderCollect[temp[i]][0]].attId = downOrderCollect[temp[i]][2];
													_fighter[downOrderCollect[temp[i]][0]].targetPosition = getAttackAimPosition(
															downOrderCollect[temp[i]][2],
															downOrderCollect[temp[i]][0]);
													_fighter[downOrderCollect[temp[i]][0]].isHeJi = true;
													_fighter[downOrderCollect[temp[i]][0]]._stateOper = 6;
													_fighter[downOrderCollect[temp[i]][0]]._ani
															.setAct(1);
													// partners of the combined attack need no own command
													downOrderCollect[downOrderCollect[temp[i]][0]][1] = -1;
													downOrderCollect[downOrderCollect[temp[i]][0]][2] = -1;
												}
											}
											// After this the list holds only the partners, not the
											// leader's own Arrayid.
											_fighter[currentId].heji = Tools
													.removeNumberFromByteArr(
															_fighter[currentId].heji,
															_fighter[currentId].Arrayid);
										} else {
											_fighter[currentId].attId = downOrderCollect[currentId][2];
											_fighter[currentId].targetPosition = getAttackAimPosition(
													_fighter[currentId].attId,
													currentId);
											// Critical roll: a bjz of 30 crits on rolls 1 to 30.
											// jsBaoJi forces a crit whatever the roll.
											if (currentId < 9) {
												int randNum = MyTools
														.getRandInt(1, 100);
												if (randNum <= _fighter[currentId].bjz) {// critical hit
													_fighter[currentId].inCrit = true;
												}

												if (_fighter[currentId].jsBaoJi) {
													_fighter[currentId].inCrit = true;
												}
											}
											dropAttact(currentId,
													_fighter[currentId].attId);
											// A confused attacker whose target is on its own side
											// (both slots above 9, or both below 10) plays the
											// gongji1 effect as a one-target skill in state 5. Any
											// other target gets the normal approach in state 6.
											if (_fighter[currentId].MESS_APP != 0) {
												if (currentId > 9) {
													if (_fighter[currentId].attId > 9) {
														_fighter[currentId].skillNameOver = true;
														byte[] temp1 = new byte[1];
														temp1[0] = (byte) _fighter[currentId].attId;
														_fighter[currentId].effectArr = new Animate[1];
														_fighter[currentId].effectArr[0] = new Animate();
														_fighter[currentId].effectArr[0]
																.readFile(
																		"/ft/gongji1.av",
																		1);
														_fighter[currentId].skilltarget = temp1;
														_fighter[currentId]
																.setAniAct(4, 0);
														_fighter[currentId]._stateOper = 5;
														System.out
																.println("\u6575\u65b9\u4e2d\u6df7\u4e82currentId\uff1a\uff1a"
																		+ currentId
																		+ "\u6df7\u4e82\u653b\u64ca\u76ee\u6a19\uff1a\uff1a"
																		+ _fighter[currentId].attId);
													} else {
														_fighter[currentId]._stateOper = 6;
														_fighter[currentId]._ani
																.setAct(1);
													}
												} else {
													if (_fighter[currentId].attId < 10) {
														byte[] temp1 = new byte[1];
														temp1[0] = (byte) _fighter[currentId].attId;
														_fighter[currentId].effectArr = new Animate[1];
														_fighter[currentId].effectArr[0] = new Animate();
														_fighter[currentId].effectArr[0]
																.readFile(
																		"/ft/gongji1.av");
														_fighter[currentId].skilltarget = temp1;
														_fighter[currentId].skillNameOver = true;
														_fighter[currentId]
																.setAniAct(4, 0);
														_fighter[currentId]._stateOper = 5;
													} else {
														_fighter[currentId]._stateOper = 6;
														_fighter[currentId]._ani
																.setAct(1);
													}
												}
											} else {
												_fighter[currentId]._stateOper = 6;
												_fighter[currentId]._ani.setAct(1);
											}

										}
										downOrderCollect[currentId][1] = -1;
										downOrderCollect[currentId][2] = -1;
									}
								}
							} else if (order == 4) {// skill
								if (_fighter[currentId].FAINT_APP == 0) {
									if (downOrderCollect[currentId][3] != -1) {
										if (_fighter[currentId].MESS_APP == 0) {
											int skillNum = GameData
													.getSkillSite(downOrderCollect[currentId][3]);
											// A type 1 skill with a missing or dead target falls
											// back to the caster itself and plays act 5 in state
											// 17.
											if (Skill.skillType[skillNum] == 1) {
												if (downOrderCollect[currentId][2] != -1
														&& _fighter[downOrderCollect[currentId][2]] != null
														&& _fighter[downOrderCollect[currentId][2]]._isDead == false) {
													_fighter[currentId].attId = downOrderCollect[currentId][2];
												} else {
													_fighter[currentId].attId = currentId;
												}
											} else
												_fighter[currentId].attId = downOrderCollect[currentId][2];

											_fighter[currentId].skillId = downOrderCollect[currentId][3];
											useSkill(_fighter[currentId],
													downOrderCollect[currentId][3],
													downOrderCollect[currentId][4]);
											// Skill 39 costs 30 more mp and stores the target's
											// Arrayid and pet animation. For i = 0..4 it then
											// reads statusData columns 4, 6, 8, 10 and 12 of row
											// (target id - 1) and appends the first value of each
											// to tjStar, which is never reset here.
											if (_fighter[currentId].skillId == 39) {
												_fighter[currentId].mpLast -= 30;
												SceneCanvas.self.game.fightScreen.spyID = this
														.getFighter(
																_fighter[currentId].attId)
														.Arrayid;
												SceneCanvas.self.game.fightScreen.spyAv = MyTools.getOnePetAv(getFighter(_fighter[currentId].attId).id,
														true);
												
												for (i = 0; i < 5; i++) {
													byte[] res = null;
													byte[] res2 = (byte[]) res;
													res = Tools.splitStrToByteArr(this.statusData[getFighter(_fighter[currentId].attId).id - 1][i * 2 + 4], "|");
													tjStar = Tools.addToByteArr(tjStar, res[0]);
												}
											}
											if (Skill.skillType[skillNum] == 1) {
												_fighter[currentId].setAniAct(5,0);
												_fighter[currentId]._stateOper = 17;

											} else {
												// Arrayid 0 skips the skill name and act 4 setup,
												// but still enters state 5.
												if (_fighter[currentId].Arrayid == 0) {
													_fighter[currentId]._stateOper = 5;
												} else {
													_fighter[currentId].skillNameOver = true;
													_fighter[currentId]
															.setAniAct(4, 0);
													_fighter[currentId]._stateOper = 5;
												}
											}
											// Only slots below 10 gain skill experience, and skill
											// 39 never does. The gain is column 4, doubled while
											// Sms.bigGood is set.
											if (_fighter[currentId].skillId != 39) {
												int id = -1;
												if (currentId < 10) {
													for (i = 0; i < _fighter[currentId].battleRealSkill.length; i++) {
														if (_fighter[currentId].battleRealSkill[i].id == downOrderCollect[currentId][3]) {
															id = i;
															break;
														}
													}
													if (id != -1) {
														if (_fighter[currentId].battleRealSkill[id].level <= _fighter[currentId].battleRealSkill[id].levelMax) {
															
															if(Sms.bigGood){
																_fighter[currentId].battleRealSkill[id].skillExp += downOrderCollect[currentId][4]*2;
															}else{
																_fighter[currentId].battleRealSkill[id].skillExp += downOrderCollect[currentId][4];
															}
															boolean canUpdata = false;
															// At max level experience is clamped to upExp.
															// Otherwise a level-up resets experience and sets
															// upExp = (level+1)^2*2, so reaching level 4 gives
															// 50. The level never passes 10.
															if (_fighter[currentId].battleRealSkill[id].skillExp >= _fighter[currentId].battleRealSkill[id].upExp) {
																if (!_fighter[currentId].battleRealSkill[id]
																		.isReachLevelMax()) {
																	canUpdata = true;
																} else {
																	_fighter[currentId].battleRealSkill[id].skillExp = _fighter[currentId].battleRealSkill[id].upExp;
																}
																if (canUpdata) {
																	if (_fighter[currentId].battleRealSkill[id].level < 10) {
																		_fighter[currentId].battleRealSkill[id].level++;
																		_fighter[currentId].battleRealSkill[id].skillExp = 0;
																		_fighter[currentId].battleRealSkill[id].upExp = (_fighter[currentId].battleRealSkill[id].level + 1)
																				* (_fighter[currentId].battleRealSkill[id].level + 1)
																				* 2;
																		int skillSite = GameData
																				.getSkillSite(_fighter[currentId].battleRealSkill[id].id);
																		String tmpInfo = Skill.skillLib[skillSite] + "  "
																				+ (_fighter[currentId].battleRealSkill[id].level - 1)
																				+ "\u7ea7->"
																				+ _fighter[currentId].battleRealSkill[id].level+"\u7ea7";
																		SceneCanvas.self
																				.showAlert(
																						tmpInfo,
																						10);
																	}
																}
															}
														}
													}
												}
											}
											downOrderCollect[currentId][1] = -1;
											downOrderCollect[currentId][2] = -1;
										} else {
											{
												int random;
												byte[] enemy = getLiveFighterArr(
														0, _fighter.length);
												byte[] temp = Tools
														.removeNumberFromByteArr(
																enemy,
																currentId);
												if (temp.length > 1) {
													random = MyTools
															.getRandInt(0,
																	temp.length);
													downOrderCollect[currentId][2] = temp[random];
												} else {
													downOrderCollect[currentId][2] = temp[0];
												}
											}
											_fighter[currentId].attId = reChooseTarget(
													currentId,
													downOrderCollect[currentId][2]);
											dropAttact(currentId,
													_fighter[currentId].attId);
											if (currentId > 9) {
												if (_fighter[currentId].attId > 9) {
													_fighter[currentId].skillNameOver = true;
													byte[] temp1 = new byte[1];
													temp1[0] = (byte) _fighter[currentId].attId;
													_fighter[currentId].effectArr = new Animate[1];
													_fighter[currentId].effectArr[0] = new Animate();
													_fighter[currentId].effectArr[0]
															.readFile(
																	"/ft/gongji1.av",
																	1);
													_fighter[currentId].skilltarget = temp1;
													_fighter[currentId]
															.setAniAct(4, 0);
													_fighter[currentId]._stateOper = 5;
												} else {
													_fighter[currentId]._stateOper = 6;
													_fighter[currentId]._ani
															.setAct(1);
												}
											} else {
												if (_fighter[currentId].attId < 10) {
													byte[] temp = new byte[1];
													temp[0] = (byte) _fighter[currentId].attId;
													_fighter[currentId].effectArr = new Animate[1];
													_fighter[currentId].effectArr[0] = new Animate();
													_fighter[currentId].effectArr[0]
															.readFile(
																	"/ft/gongji1.av",
																	1);
													_fighter[currentId].skilltarget = temp;
													_fighter[currentId].skillNameOver = true;
													_fighter[currentId]
															.setAniAct(4, 0);
													_fighter[currentId]._stateOper = 5;
													System.out
															.println("\u6280\u80fd\u56de\u5408\u6211\u65b9\u4e2d\u6df7\u4e82currentId\uff1a\uff1a"
																	+ currentId
																	+ "\u6df7\u4e82\u653b\u64ca\u76ee\u6a19\uff1a\uff1a"
																	+ _fighter[currentId].attId);
												} else {
													_fighter[currentId]._stateOper = 6;
													_fighter[currentId]._ani
															.setAct(1);
												}
											}
										}
									}
								}
							}
							// Orders are cleared on every path, so the check below never sees a
							// stale order and no command runs twice.
							downOrderCollect[currentId][1] = -1;
							downOrderCollect[currentId][2] = -1;
							// State 0 with no order left means this fighter's action has finished,
							// so the queue moves on. A dead next entry leaves currentId unchanged,
							// and the next call reaches this point again with cleared orders, so
							// dead entries are skipped one per call.
							if (_fighter[currentId]._stateOper == 0
									&& downOrderCollect[currentId][1] == -1) {
								
								Subscript++;
								drawBloodIndex = 0;
								if (Subscript < queue.length) {
									if (_fighter[queue[Subscript][0]]._isDead == false) {
										currentId = queue[Subscript][0];
										return;
									}
									if (_fighter[myId]._stateOper == 128) {
										setAllFighter();
										initAllFightState();
										if (SceneCanvas.self.game.eventManager.mustLose) {
											battleLose();
											return;
										}
										if (Sms.sreamControl) {
											Sms.showSmsBoard("/bin/smsmenu.bin");
											SceneCanvas.self.game.sms
													.smsBuy(7);
											winorend = 1;
											return;
										} else {
											battleLose();
											return;
										}
									}
									if (enemyAllDead()) {
										setAllFighter();
										battleWin();
										return;
									}
								} else {
									return;
								}
							} else if (_fighter[currentId]._stateOper != 128
									&& !_fighter[currentId]._isDead) {
								return;
							} else {
								// The current fighter is dead or in state 128. If fighter myId is
								// still up, the turn advances and dodge flags are cleared.
								// Otherwise the loss handling runs.
								if (_fighter[myId]._stateOper != 128
										&& !_fighter[myId]._isDead) {
									if (enemyAllDead()) {
										setAllFighter();
										battleWin();
										return;
									}
									Subscript++;
									for (i = 0; i < _fighter.length; i++) {
										if (_fighter[i] != null&&_fighter[i].dodgeSuccess == true) {	
											_fighter[i].dodgeSuccess = false;
										}
									}
									if (Subscript < queue.length) {
										if (_fighter[queue[Subscript][0]]._isDead == false) {
											currentId = queue[Subscript][0];
										}
									}
									return;
								}
								setAllFighter();
								initAllFightState();
								if (SceneCanvas.self.game.eventManager.mustLose) {
									battleLose();
									return;
								}
								if (Sms.sreamControl) {
									Sms.showSmsBoard("/bin/smsmenu.bin");
									SceneCanvas.self.game.sms.smsBuy(7);
									winorend = 1;
									return;
								} else {
									battleLose();
									return;
								}
							}
						}
					}
				} else {
					setAllFighter();
					newTurn();

				}
			}
		}
	}

	public Fighter[] _fighter = new Fighter[20];

	public int[][] downOrderCollect;

	public String[][] statusData;

	int drawBloodIndex;
	byte[] tjStar;
	/**
	 * True when any slot 0-9 has statusData[3] > 0 and is neither faint nor confused.
	 */
	public boolean isExecuteCommand() {
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0
						&& _fighter[i].FAINT_APP == 0
						&& _fighter[i].MESS_APP == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Empty slots and slots with statusData[3] <= 0 are ignored, so a side with nobody up counts
	 * as all faint.
	 */
	public boolean isAllFaint() {
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0
						&& _fighter[i].FAINT_APP == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same rule as isAllFaint, applied to confusion.
	 */
	public boolean isAllMess() {
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0 && _fighter[i].MESS_APP == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * First slot below 10 that is up but faint or confused, or -1 if there is none.
	 */
	public int getAutoRole() {
		int temp = -1;
		for (int i = 0; i < 10; i++) {
			if (_fighter[i] != null) {
				if (_fighter[i].statusData[3] > 0
						&& (_fighter[i].FAINT_APP != 0 || _fighter[i].MESS_APP != 0)) {
					temp = i;
					break;
				}
			}
		}
		return temp;
	}

	/**
	 * Faint wins over confusion. Confusion gives 1 only for a positive MESS_APP, so a negative
	 * value gives -1 here even though getAutoRole counts it.
	 */
	public int getAutoType(int index) {
		int type = -1;
		if (_fighter[index].FAINT_APP != 0) {
			type = 0;
		} else if (_fighter[index].MESS_APP > 0) {
			type = 1;
		}
		return type;
	}

	int myId = 0;

	public int currentId = 0;

	public int winorend = 0;

	public int stage;
	public short[] enemys;
	public MySprite[] roles;
	String[][] infoArray;
	int infoIndx1, infoIndx2;
	short[][] queue;

	int Subscript;

	/**
	 * Runs after battle for slots in the first half that are up and match a role by id. Any skill
	 * with experience at or above upExp levels up only when a skillStudyNeed row allows it: slot 0
	 * needs a row whose [0] equals its id, other slots need [0] == 4. It returns true and sets
	 * stage 5 when there are level-up messages to show.
	 */
	public boolean dealSkillUp() {
		boolean canUpdata = false;
		infoArray = (String[][]) null;
		{
			for (int i = 0; i < _fighter.length / 2; i++) {
				if (_fighter[i] != null && _fighter[i].statusData[3] > 0) {
					{
						for (int j = 0; j < roles.length; j++) {
							if (roles[j] != null
									&& _fighter[i].id == roles[j].id) {
								for (int m = 0; _fighter[i].battleRealSkill != null
										&& m < _fighter[i].battleRealSkill.length; m++) {
									if (_fighter[i].battleRealSkill[m].skillExp >= _fighter[i].battleRealSkill[m].upExp) {
										canUpdata = false;
										// Skill data is loaded on first use.
										if (Skill.skillStudyNeed == null) {
											Skill.readSkillData();
										}
										short[][] tmpShr2 = Skill.skillStudyNeed[GameData
												.getSkillSite(_fighter[i].battleRealSkill[m].id)];
										for (int n = 0; tmpShr2 != null
												&& n < tmpShr2.length; n++) {
											if (i == 0) {
												if (_fighter[i].id == tmpShr2[n][0]) {
													if (!_fighter[i].battleRealSkill[m]
															.isReachLevelMax()) {
														canUpdata = true;
														break;
													}
												}
												// Rows checked before a match clamp experience to
												// upExp.
												_fighter[i].battleRealSkill[m].skillExp = _fighter[i].battleRealSkill[m].upExp;
											} else {
												if (tmpShr2[n][0] == 4) {
													if (!_fighter[i].battleRealSkill[m]
															.isReachLevelMax()) {
														canUpdata = true;
														break;
													}
												}
												_fighter[i].battleRealSkill[m].skillExp = _fighter[i].battleRealSkill[m].upExp;
											}
										}
										if (canUpdata) {
											if (_fighter[i].battleRealSkill[m].level < 10) {
												_fighter[i].battleRealSkill[m].level++;
												_fighter[i].battleRealSkill[m].skillExp = 0;
												_fighter[i].battleRealSkill[m].upExp = (_fighter[i].battleRealSkill[m].level + 1)
														* (_fighter[i].battleRealSkill[m].level + 1)
														* 2;
												String[] tmpInfo = (String[]) null;
												tmpInfo = Tools.addToStrArr(
														tmpInfo,
														_fighter[i].name
																+ "\u6280\u80fd\u5347\u7ea7\u4e86");
												int skillSite = GameData
														.getSkillSite(_fighter[i].battleRealSkill[m].id);
												tmpInfo = Tools
														.addToStrArr(
																tmpInfo,
																Skill.skillLib[skillSite]
																		+ "  "
																		+ (_fighter[i].battleRealSkill[m].level - 1)
																		+ "\u7ea7->"
																		+ _fighter[i].battleRealSkill[m].level
																		+ "\u7ea7");
												infoArray = Tools
														.addToStrArr2(
																infoArray,
																tmpInfo);
												updataRoleSkill(roles[j],
														_fighter[i].battleRealSkill[m]);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			if (infoArray != null && infoArray.length != 0) {
				stage = 5;
				infoIndx1 = 0;
				infoIndx2 = 0;
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Copies level and experience to every entry of skill whose mySkill id matches. The two arrays
	 * are read as parallel.
	 */
	public void updataRoleSkill(MySprite role, Skill skill) {
		for (int i = 0; i < role.mySkill.length; i++) {
			if (role.mySkill[i] == skill.id) {
				role.skill[i].level = skill.level;
				role.skill[i].skillExp = skill.skillExp;
				role.skill[i].upExp = skill.upExp;
			}
		}
	}

	/**
	 * Matching also on onlyId keeps two fighters of the same id from sharing data. Only the role's
	 * statusData length is copied.
	 */
	public void changeDataToRoles() {
		for (int i = 0; i < _fighter.length / 2; i++) {
			if (_fighter[i] != null) {
				for (int j = 0; j < roles.length; j++) {
					if (roles[j] != null && roles[j].id == _fighter[i].id
							&& roles[j].onlyId == _fighter[i].onlyId) {
						for (int m = 0; m < roles[j].statusData.length; m++) {
							roles[j].statusData[m] = _fighter[i].statusData[m];
						}
						Print.printArray(roles[j].statusData, "\u5c6c\u6027\u503c ");
					}
				}
			}
		}

	}

	/**
	 * True when either enemy source is set.
	 */
	public boolean checkAllowBattle() {
		if (enemys != null
				|| GameData.sceneEnemys != null)
			return true;
		else
			return false;
	}
}
