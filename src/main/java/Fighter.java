/*
 * Holds one combatant's battle figures and runs it through a numbered action state kept in
 * _stateOper. update() moves the state on each tick by checking animation frames and positions,
 * while paint() draws the current animation and advances its frame on every third value of
 * SceneCanvas.self.threadStep. The fighter reaches its opponent through attId and the fight
 * screen's getFighter, reading and setting that fighter's flags, state and position, so two
 * fighters' updates interlock during an attack and a counterattack. loadAni must run before
 * prepareAttack, prepareEscape, paint or update, since all of them use _ani.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fighter implements FightConst {
	Animate hl;
	/**
	 * Index 3 holds current HP: state 8 copies hpLast into it and treats zero or below as death.
	 */
	public int[] statusData = new int[21];
	public int id;
	/**
	 * Values below 10 walk toward smaller x and stop at target x plus battleWidth; other values
	 * walk the opposite way and stop at target x minus battleWidth.
	 */
	int Arrayid;
	int ENEMY_HPUP;
	int ENEMY_MPUP;
	int ENEMY_ATKUP;
	int ENEMY_DEFUP;
	int ENEMY_MOVEUP;
	int ENEMY_STAR;
	public Animate _ani;

	public Image roleImg;
	public int level;
	public int maxHp;
	public int currentMp;
	@SuppressWarnings("unused")
	public int maxMp;
	public int attack;
	public int defence;
	public int hit;
	public byte attchrange;
	public boolean defStatus;
	public int bodyMove;
	public byte[] roleStutas;
	public int hpLast;
	public int mpLast;

	public int[][] effectClip;
	public Image effectImage;
	@SuppressWarnings("unused")
	public int effectImageX, effectImageY;
	/**
	 * Frame numbers of the attack action at which isOver is set; its length is also compared with
	 * the current frame.
	 */
	byte[] fram;
	/**
	 * During a joint attack, a non-null value switches the fight screen to stage 8 and plays
	 * action 3; null plays action 0 instead.
	 */
	byte[] heji;

	/*
	 * 宠物等级 经验
	 * 
	 * */
	public int exp, nextUpExp;
	/**
	 * Point that state 14 walks toward; a counterattack sets it on the opponent from
	 * getAttackAimPosition.
	 */
	public Point targetPosition = new Point();
	/**
	 * 0 is idle and update() skips it; 128 marks a dead fighter, which neither update() nor
	 * paint() handles.
	 */
	public int _stateOper = 0;
	public boolean buffer = false;
	public boolean visible = true;
	boolean skillNameOver = false;
	public boolean _isDead = false;
	boolean _isWalkForward;
	boolean _isWalkForwardDone;
	boolean _isMissForwardDone;
	boolean _isWalkBack;
	boolean isOver = false;
	boolean isHeJi = false;
	public boolean hasFanjiSkill = false;
	public boolean jsBaoJi = false;
	/**
	 * Set on a defender when a counter is granted; state 15 of the attacker checks it to start the
	 * counterattack, and state 8 clears it afterwards.
	 */
	public boolean canBeatBack = false;
	boolean inCrit = false;
	boolean halfHurt = false;
	boolean dodgeSuccess;
	boolean skillEffectsEnd;
	FightResource _fightRes = new FightResource();
	/**
	 * Per-step movement from getOffset, fed to getNextPoint2 together with _attackDir.
	 */
	public int[] offset = new int[2];
	/**
	 * Where the fighter is drawn; it moves during walks and is reset to position when the fighter
	 * is back home.
	 */
	public Point curPosition = new Point();
	public Point position = new Point();
	Point positionEffect = new Point();
	int ENEMY_HAVECATCH = 0;
	public byte[] tempStutas = new byte[4];
	// 效果数组
	Animate[] effectArr = null;
	int effectSpeed = 1;
	// 攻击方向
	int _attackDir;

	// 宠物数据
	public short[] myEquip;
	public short battleWidth;
	public short battleHeight;
	public short[] mySkill;
	public byte depend;
	public short[] battlePetSkillLv;

	short bjz = 5;
	public byte DRUG_APP[] = new byte[2];
	public byte FAINT_APP = 0;
	public byte MESS_APP = 0;
	public byte SILENT_APP = 0;
	/**
	 * Remaining repeats of a skill: it drops by one when action 4 ends, and state 10 loops back to
	 * state 5 while it is non-zero and the target is alive.
	 */
	public byte DUOCHONG = 0;
	public byte[] ZHANYI_APP = new byte[2];
	public byte[] ECOURAGE_APP = new byte[2];
	public byte[] BEISHUI_APP = new byte[2];
	public int _attackRatio;
	/**
	 * Counts every third threadStep while a type 1 fighter is hidden; once it passes 6 the fighter
	 * reappears.
	 */
	int count = 0;
	int skillId;
	public int result;
	boolean addBlood = false;

	public Equip equip[];
	public Skill skill[];

	public int type = 0;
	/**
	 * Copies the coordinates, so later changes to the passed Point do not move this fighter.
	 */
	public void setPosition(Point posi) {
		curPosition.x = posi.x;
		curPosition.y = posi.y;
	}

	public void setRoleId(int arrayId, String name, int id) {
		this.Arrayid = arrayId;
		this.id = id;
		this.name = name;
	}

	public void setDependId(int id) {
		this.depend = (byte) id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String name;
	public int height, width;
	public Image battleNumber1;
	@SuppressWarnings("unused")
	public Image battleNumber2;

	Animate _aniEffectSpecial;

	/**
	 * Reads property[0] and property[2] to property[5]; index 1 is not read. Attack, defence and
	 * move are also kept in the temp fields, the body size is fixed at 20 by 40, and the result is
	 * always false.
	 */
	public boolean init(int[] property) {
		this.level = property[0];
		this.currentMp = this.maxMp = this.currentMp = property[2];
		this.attack = property[3];
		this.defence = property[4];
		this.bodyMove = property[5];
		tempAtk = attack;
		tempDef = defence;
		tempMove = bodyMove;
		width = 20;
		height = 40;
		return false;
	}

	public void loadAni(String aniPath) {
		this._ani = new Animate();
		this._ani.readFile(aniPath);
		battleNumber1 = Pool.getImageFromPool("/pic/battleNumber1.gf");

	}

	public void changeState(int nextState) {
		this._stateOper = nextState;
	}

	/**
	 * Each handled state draws _ani at curPosition; any other state, such as 128, draws nothing.
	 */
	public void paint(Graphics g) {
		if (visible) {
			if (_stateOper == 0 || _stateOper == 14
					|| _stateOper == 2
					|| _stateOper == 13 || _stateOper == 1
					|| _stateOper == 8
					|| _stateOper == 11) {
				_ani.setPosition(curPosition.x, curPosition.y);
				_ani.paint(g);

				if (SceneCanvas.self.threadStep % 3 == 0)

					_ani.nextFrame(true);
			} else if (_stateOper == 9
					|| _stateOper == 17) {
				_ani.setPosition(curPosition.x, curPosition.y);
				_ani.paint(g);
				if (SceneCanvas.self.threadStep % 3 == 0)

					_ani.nextFrame(true);
			} else if (_stateOper == 3) {
				// 播放防御动画，结束后回到待机
				_ani.setPosition(curPosition.x, curPosition.y);
				_ani.paint(g);
				if (SceneCanvas.self.threadStep % 3 == 0) {
					_ani.nextFrame(true);
				}

				// The defence effect overlays the body; once it reaches the last frame of its
				// action 0 it rewinds and the fighter returns to idle, and without one the fighter
				// goes idle at once.
				if (defense != null) {
					defense.setPosition(curPosition.x, curPosition.y);
					defense.paint(g);
					if (SceneCanvas.self.threadStep % 3 == 0) {
						defense.nextFrame(true);
					}
					if (defense.getFrame() >= defense.getFrameLength(0) - 1) {
						defense.setFrame(0);
						_stateOper = 0;
					}
				} else {
					_stateOper = 0;
				}
			} else if (_stateOper == 15) {
				_ani.setPosition(curPosition.x, curPosition.y);
				// Outside model N7610 the flag passed to paint is true for Arrayid 0 or 10 and
				// above, and false for 1 to 9.
				if (Arrayid < 10) {
					if (Arrayid == 0) {
						if (Config.model.equals("N7610")) {
							_ani.paint(g);
						} else {
							_ani.paint(g, true);
						}
					} else {
						if (Config.model.equals("N7610")) {
							_ani.paint(g);
						} else {
							_ani.paint(g, false);
						}
					}
				} else {
					if (Config.model.equals("N7610")) {
						_ani.paint(g);
					} else {
						_ani.paint(g, true);
					}
				}
				if (SceneCanvas.self.threadStep % 3 == 0) {
					if (Config.model.equals("N7610")) {
						_ani.nextFrame(true);
					} else {
						_ani.nextFrame(true);
					}
				}
			} else if (_stateOper == 6
					|| _stateOper == 16) {
				_ani.setPosition(curPosition.x, curPosition.y);
				_ani.paint(g);
				if (SceneCanvas.self.threadStep % 3 == 0) {
					_ani.nextFrame(true);
				}
			} else if (_stateOper == 5) {
				_ani.setPosition(curPosition.x, curPosition.y);
				_ani.paint(g);

				if (SceneCanvas.self.threadStep % 3 == 0)
					_ani.nextFrame(true);

			} else if (_stateOper == 10) {
				_ani.setPosition(curPosition.x, curPosition.y);
				_ani.paint(g);

				if (SceneCanvas.self.threadStep % 3 == 0)
					_ani.nextFrame(true);

			}
		} // end of if(visible)
	}

	/**
	 * The walk is spread over the frame count of action 2, so offset is the step needed to cover
	 * src to des in that many moves.
	 */
	public void prepareAttack(Point src, Point des) {
		_attackDir = _fightRes.getDir(src.x, src.y, des.x, des.y);
		offset = _fightRes.getOffset(src.x, src.y, des.x, des.y, this._ani
				.getFrameLength(2));
		_isWalkForwardDone = false;
	}

	/**
	 * Aims the walk from the current spot back to the home position, reusing the same offset logic
	 * as prepareAttack.
	 */
	public void prepareEscape() {
		_attackDir = _fightRes.getDir(curPosition.x, curPosition.y, position.x,
				position.y);
		offset = _fightRes.getOffset(curPosition.x, curPosition.y, position.x,
				position.y, this._ani.getFrameLength(2));
		_isWalkForwardDone = false;
	}

	public void setAniAct(int act, int fram) {
		_ani.setAct(act);
		_ani.setFrame(fram);
	}

	public void setAniAct(Animate ani, int act, int fram) {
		ani.setAct(act);
		ani.setFrame(fram);
	}

	boolean lostBloodEnd;
	public void update() {
		if (visible && _stateOper != 0) {
			// State 6 waits for action 1 to finish; a type 1 fighter then hides instead of
			// walking, and both kinds switch to action 2 and state 14.
			if (_stateOper == 6) {
				if (_ani.getFrame() >= _ani.getFrameLength(1) - 1) {
					if (getType() == 1) {
						_ani.visible = false;
						_isWalkForwardDone = false;
					} else {
						prepareAttack(position, targetPosition);
					}
					setAniAct(_ani, 2, 0);
					count = 0;
					_stateOper = 14;
				}
			} else if (_stateOper == 14) {
				if (getType() == 0) {
					if (SceneCanvas.self.threadStep % 3 == 0)
						curPosition = _fightRes.getNextPoint2(curPosition.x,
								curPosition.y, offset[0], offset[1],
								_attackDir);

					// Example: target x 100 and battleWidth 30; Arrayid 3 stops once x is 130 or
					// less, while Arrayid 12 stops once x is 70 or more.
					if (Arrayid < 10) {
						if (curPosition.x <= targetPosition.x + battleWidth) {
							if (isHeJi) {
								_stateOper = 13;
								if (heji != null) {
									SceneCanvas.self.game.fightScreen.stage =8;
									setAniAct(_ani, 3, 0);
								} else {
									setAniAct(_ani, 0, 0);
								}
							} else {
								if (inCrit) {
									SceneCanvas.self.game.fightScreen.inCrit = true;
								}
								_stateOper = 1;
								setAniAct(_ani, 3, 0);
							}
						}
					} else {
						if (curPosition.x >= targetPosition.x - battleWidth) {
							if (isHeJi) {
								_stateOper = 13;
								if (heji != null) {
									SceneCanvas.self.game.fightScreen.stage = 8;
									setAniAct(_ani, 3, 0);
								} else {
									setAniAct(_ani, 0, 0);
								}
							} else {
								if (inCrit) {
									SceneCanvas.self.game.fightScreen.inCrit = true;
								}
								_stateOper = 1;
								setAniAct(_ani, 3, 0);
							}
						}
					}
				} else {
					// count passes 6 only after seven increments, one every third threadStep,
					// after which the fighter appears at half the screen width and at the
					// opponent's home y.
					if (count > 6) {
						 _ani.visible = true;
						 if (isHeJi) {
						 _stateOper = 13;
						 if (heji != null) {
							SceneCanvas.self.game.fightScreen.stage = 8;
						 setAniAct(_ani, 3, 0);
						 } else {
						 setAniAct(_ani, 0, 0);
						 }
						 } else {
							 if (inCrit) {
									SceneCanvas.self.game.fightScreen.inCrit = true;
								}
						 setAniAct(_ani, 3, 0);
						 _stateOper = 1;
						 }
						 count = 0;
						 curPosition.x = FightScreen.battleWidth >> 1;
						 curPosition.y =SceneCanvas.self.game.fightScreen.getFighter(attId).position.y;

					} else {
						if (SceneCanvas.self.threadStep % 3 == 0) {
							count++;
						}
					}
				}
			} else if (_stateOper == 1) {
				// At the last frame of action 3 the opponent may be given a counter, provided
				// neither side already holds one and this fighter is neither confused nor fainted.
				if (_ani.getFrame() >= _ani.getFrameLength(3) - 1) {

					// 反击
					if (!canBeatBack
							&& SceneCanvas.self.game.fightScreen.getFighter(attId).hasFanjiSkill
							&& !SceneCanvas.self.game.fightScreen.getFighter(attId).canBeatBack
							&& MESS_APP == 0 && FAINT_APP == 0) {

						// The counter is granted only when the random number from 1 to 100 is
						// below 50.
						int tmpN = 50;
						int tmpRand = MyTools.getRandNum(1, 100);
						if (tmpN > 0 && tmpN > tmpRand) {
							SceneCanvas.self.game.fightScreen.getFighter(attId).canBeatBack = true;
						}
					}
					rolePlayEnd = true;
					if (getType() == 0) {
						// Only a type 0 fighter walks home; it is aimed back at position before
						// the state changes.
						prepareEscape();
					}
					setAniAct(_ani, 0, 0);
					_isWalkForwardDone = false;
					if (_ani.getFrame() <= fram.length) {
						isOver = true;
					}
					_stateOper = 2;
				} else if (_ani.getFrame() > fram.length) {
					for (int i = 0; i < fram.length; i++) {
						if (_ani.getFrame() == fram[i]) {
							isOver = true;
						}
					}
				}
			} else if (_stateOper == 8) {
				// State 8 waits until the counterattacker is idle, then applies hpLast; at zero or
				// below the fighter is hidden and moved to state 128.
				if (SceneCanvas.self.game.fightScreen.getFighter(attId)._stateOper == 0) {
					SceneCanvas.self.game.fightScreen.getFighter(attId).canBeatBack = false;
					setAniAct(_ani, 0, 0);
					statusData[3] = hpLast;
					if (statusData[3] <= 0) {
						statusData[3] = 0;
						hpLast = 0;
						_isDead = true;
						_ani.visible = false;
						_stateOper = 128;
					} else {
						_stateOper = 0;
					}

				}
			} else if (_stateOper == 15) {
				if (!_isWalkForwardDone) {
					if (getType() == 0) {
						if (SceneCanvas.self.threadStep % 3 == 0)
							curPosition = _fightRes.getNextPoint2(curPosition.x,
									curPosition.y, offset[0], offset[1],
									_attackDir);

						if (Arrayid < 10) {
							if (curPosition.x >= position.x - battleWidth / 2) {
								_isWalkForwardDone = true;
								setAniAct(_ani, 0, 0);
							}
						} else {
							if (curPosition.x <= position.x + battleWidth / 2) {
								_isWalkForwardDone = true;
								setAniAct(_ani, 0, 0);
							}
						}

					} else {
						if (count > 6) {
							curPosition.x = position.x;
							curPosition.y = position.y;
							_ani.visible = true;
							_isWalkForwardDone = true;
							setAniAct(_ani, 0, 0);
							count = 0;
						} else {
							if (SceneCanvas.self.threadStep % 3 == 0) {
								count++;
							}
						}
					}

				}

				if (_isWalkForwardDone) {
					curPosition.x = position.x;
					curPosition.y = position.y;
					
					// A pending counter hands the turn over: this fighter waits in state 8 while
					// the opponent, aimed at this fighter with attId swapped, starts state 6 with
					// action 1.
					if(SceneCanvas.self.game.fightScreen.getFighter(attId).canBeatBack){
						 _stateOper = 8;
						 SceneCanvas.self.game.fightScreen.getFighter(attId).setAniAct(SceneCanvas.self.game.fightScreen.getFighter(attId)._ani,
								 3, 0);
						 SceneCanvas.self.game.fightScreen.getFighter(attId).attId = Arrayid;
						 SceneCanvas.self.game.fightScreen.dropAttact(attId, Arrayid);
						 
						 SceneCanvas.self.game.fightScreen.getFighter(attId).targetPosition = SceneCanvas.self.game.fightScreen
									.getAttackAimPosition(Arrayid, attId);

					 SceneCanvas.self.game.fightScreen.getFighter(attId)._stateOper = 6;
						 SceneCanvas.self.game.fightScreen.getFighter(attId)._ani.setAct(1);
					} else {
						curPosition.x = position.x;
						curPosition.y = position.y;
						_stateOper = 0;
						lostBloodEnd = false;
					}
					
					
				}
			} else if (_stateOper == 13) {
				// State 13 plays a joint attack; on frames listed in fram the opponent is shaken 4
				// pixels either side of its home x, chosen by threadStep parity.
				if (_ani.getActID() == 3) {
					if (_ani.getFrame() >= _ani.getFrameLength(3) - 1) {
						if (_ani.getFrame() <= fram.length) {
							isOver = true;
						}
						setAniAct(_ani, 0, 0);
						_stateOper = 16;
					} else if (_ani.getFrame() > fram.length) {
						for (int i = 0; i < fram.length; i++) {
							if (_ani.getFrame() == fram[i]) {
								if (SceneCanvas.self.threadStep % 2 == 0) {
									SceneCanvas.self.game.fightScreen.getFighter(attId).curPosition.x = SceneCanvas.self.game.fightScreen
											.getFighter(attId).position.x - 4;
								} else {
									SceneCanvas.self.game.fightScreen.getFighter(attId).curPosition.x = SceneCanvas.self.game.fightScreen
											.getFighter(attId).position.x + 4;
								}
								isOver = true;
							}
						}
					}
				}
			} else if (_stateOper == 5) {
				// State 5 waits for the skill name to finish, then for action 4 to end, before
				// moving to state 10.
				if (skillNameOver) {
					if (_ani.getFrame() >= _ani.getFrameLength(4) - 1) {
						setAniAct(_ani, 0, 0);
						rolePlayEnd = true;
						if (DUOCHONG > 0) {
							DUOCHONG--;
						}
						_stateOper = 10;
					}
				}
			} else {
				// States 9 and 17 play action 5 once, then fall back to action 0 and report
				// rolePlayEnd.
				if (_stateOper == 9 || _stateOper == 17) {
					if (!rolePlayEnd
							&& _ani.getFrame() >= _ani.getFrameLength(5) - 1) {
						setAniAct(_ani, 0, 0);
						rolePlayEnd = true;
					}
				} else {
					if (_stateOper == 10) {
						// State 10 waits until both the skill effects and the HP drop have
						// finished.
						if (skillEffectsEnd && lostBloodEnd) {
							lostBloodEnd = false;
							// Skill 39 adds the opponent's id to GameData.allPetArray and sets
							// stage 5 if the id is absent; otherwise it shows an alert.
							if (skillEffectsEnd && skillId == 39) {
								if (!Tools.intArrContain(
										GameData.allPetArray,
										SceneCanvas.self.game.fightScreen
												.getFighter(attId).id)) {
									GameData.allPetArray = Tools
											.addToShortArr(
													GameData.allPetArray,
													SceneCanvas.self.game.fightScreen
															.getFighter(attId).id);
									SceneCanvas.self.game.fightScreen.stage = 5;
								} else {
									SceneCanvas.self.showAlert("已有该宠侦查无效",8);
								}
							}
							skillEffectsEnd = false;
							 if(!SceneCanvas.self.game.fightScreen.drawBack){
								 SceneCanvas.self.game.fightScreen.drawBack = true;
							 }
							// With no repeats left, the fighter goes idle; otherwise the next
							// repeat restarts action 4 and a new attack unless the target is dead.
							if (DUOCHONG == 0) {
								DUOCHONG = 0;
								skillNameOver = false;
								_stateOper = 0;
							} else {
								if (SceneCanvas.self.game.fightScreen.getFighter(attId)._isDead) {
									DUOCHONG = 0;
									skillNameOver = false;
									_stateOper = 0;
								} else {
									skillNameOver = true;
									setAniAct(4, 0);
									SceneCanvas.self.game.fightScreen.dropAttact(Arrayid,
											attId);
									_stateOper = 5;
								}
							}
						}
					}
				}
			}
		} // end of if _stateOper=...
	} // end of void update(){
	boolean rolePlayEnd = false;
	byte skilltarget[];

	/**
	 * Returns the index of the first battleRealSkill entry whose id equals skillId, or -1 when
	 * none matches.
	 */
	private int getLocation() {
		int temp = -1;
		for (int i = 0; i < battleRealSkill.length; i++) {
			if (skillId == battleRealSkill[i].id) {
				temp = i;
				break;
			}
		}
		return temp;
	}

	int tempAtk, tempDef, tempMove;
	public Animate skillName;
	public short onlyId;
	public short[] tmpBattleSkill;

	int drawBloodIndex = 0;
	int attId;

	Animate du,huifu,xuan;
	
	Animate defense;

	public Skill[] battleRealSkill;

	/**
	 * Taken from the image pool when each Fighter is constructed.
	 */
	public Image miss = Pool.getImageFromPool("/pic/miss.gf");
	
}
