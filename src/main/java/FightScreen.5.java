import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 战斗场景
 */
public class FightScreen implements GameObject,FightConst{

	public static byte[][] headNum;
	public static int battleWidth = 240;
	public static int battleHeight = 320;
	Image D02;
	Image D09;
	Image D13;
	Image D29;
	Image battleNumber1;
	public int commandStage;
	Image grain1;
	Image grain2;
	Image number01;
	Image number03;
	public PetData[] petroles;
	public short[] roleX;
	public short[] roleY;
	Animate roleav;
	public MySprite[] roles;
	Animate spyAv;
	Image star;
	public String[][] statusData;
	byte[] tjStar;
	Image up_down;
	/**
	 * Slots 0 to 9 and 10 to 19 are handled as the two sides when HP is settled.
	 */
	public Fighter[] _fighter = new Fighter[20];//存储战斗的人物
	Image[] roleInfo = new Image[3];
	public int roleIndex = 0;
	public int currentId = 0;
	Animate roleShow;
	int drawBloodIndex;
	int spyID;
	boolean lostBloodEnd;
	short[][] grainArr;
	int choosePetIndex;
	boolean isShow;
	boolean inCrit;

	private void drawSpy(Graphics g) {
		int drawH = (battleHeight - (Tools.FONT_ROW_SPACE + 1) * 9) / 2;
		int y = drawH + (Tools.FONT_ROW_SPACE + 1) * 6 - 10;
		int h = 16;
		int w = 160;
		int taskX = (battleWidth - w) / 2;
		int x = taskX + 8;
		MyTools.drawBtRect(g, taskX, drawH, w, (Tools.FONT_ROW_SPACE + 2) * 9,
				0x141B25, 15788720, 80, true);
		g.setColor(0xFEF5E4);
		g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2
				+ Tools.FONT_ROW_SPACE + 5, battleWidth - (taskX + 10) * 2, 1);
		g.setColor(0x2E3235);
		g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2
				+ Tools.FONT_ROW_SPACE + 6, battleWidth - (taskX + 10) * 2, 1);
		g.setColor(0xff0000);
		Tools.drawFontWithShadow(g, "加入图鉴成功", (battleWidth >> 1), drawH + 4,
				0xFEEC4C, 0x8C4817, 17);

		MyTools.playOneAni(g, spyAv, taskX + 80, drawH - 10
				+ (Tools.FONT_ROW_SPACE + 1) * 5, true, 0);
		Tools.drawFontWithShadow(g, _fighter[spyID].name,
				battleWidth / 2, y, 0x8CFFFC, 0x235280, 33);
		// Column 18 of the fighter's statusData row (id minus 1) is split on commas, and only its
		// first value is looked up.
		byte[] jiyin = Tools.splitStrToByteArr(
				statusData[_fighter[spyID].id - 1][18], ",");
		Tools.drawFontWithShadow2(g, "特征基因", x - 6, y, 0xFEEC4C, 0x8B4919, 20);
		// Item data is loaded on first need, before getItemSite uses it.
		if (GameData.itemLib == null) {
			GameData.readItemData();
		}
		int index = GameData.getItemSite(jiyin[0]);
		int zi = Tools.myFont.stringWidth("特征基因");
		g.setColor(0xffffff);
		g.drawString(GameData.itemLib[index], x - 6 + zi, y, 20);
		if (tjStar != null) {
			int temp = 30;
			if (D13 == null) {
				D13 = Pool.getImageFromPool("/pic/D13.gf");
			}
			int y1 = y + (Tools.FONT_ROW_SPACE + 1);
			// D13 is cut into 10 rows. The left column shows rows 0, 1 and 5 with tjStar 0, 1 and
			// 4; the right column, 80 px over, shows rows 3 and 4 with tjStar 2 and 3.
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 0, x, y1, 20, 0);
			y1 = y1 - 3;
			drawTjStar(g, star, x + temp, y1 + 8, tjStar[0], 3);
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 3, x + 80, y1, 20, 0);
			drawTjStar(g, star, x + temp + 80, y1 + 8, tjStar[2], 3);
			y1 = y1 + h;
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 1, x, y1, 20, 0);
			drawTjStar(g, star, x + temp, y1 + 8, tjStar[1], 3);
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 4, x + 80, y1, 20, 0);
			drawTjStar(g, star, x + temp + 80, y1 + 8, tjStar[3], 3);
			y1 = y1 + h;
			Tools.drawClipImg(g, D13, D13.getWidth(), D13
					.getHeight() / 10, 5, x, y1, 20, 0);
			drawTjStar(g, star, x + temp, y1 + 8, tjStar[4], 3);
			drawStatue(g, x + 80, y1 - 2 + 8, _fighter[spyID].roleStutas);
		}
	}

	private void drawTjStar(Graphics g, Image image, int x, int y, int num,
			int anchor) {
		// num counts half stars. For example, num 5 draws two full stars at x and x+w/2, then the
		// right half of the image at x+w. num 0 draws nothing.
		int totleStar = num / 2;
		int i = 0;
		for (; totleStar > 0 && i < totleStar; i++) {
			g.drawRegion(image, 0, 0, image.getWidth() / 2, image.getHeight(),
					0, x + image.getWidth() * i / 2, y, anchor);
		}
		if (num % 2 != 0) {
			g.drawRegion(image, image.getWidth() / 2, 0,
					image.getWidth() / 2, image.getHeight(), 0, x
							+ image.getWidth() * totleStar / 2, y, anchor);
		}
	}
	private void drawRoleInfoUp(Graphics g, int index, int oldData, int nowData,
			int x, int y) {
		Tools.drawClipImg(g, D13, D13.getWidth(), D13
				.getHeight() / 10, index, battleWidth / 2 - 50 - 15, y, 24, 0);
		Tools.drawNumberImage(g, oldData, battleWidth / 2 - 15, y + 5,
				number03, 6, 8, 24);
		g.drawRegion(up_down, 0, 0, 7, 7, 0, battleWidth / 2, y + 5, 17);
		Tools.drawNumberImage(g, nowData, battleWidth / 2 + 15, y + 5,
				number03, 6, 8, 20);
	}
	private void drawRoleShow(Graphics g) {
		if (isShow) {
			if (roleShow != null) {
				if(commandStage==66){
					// In stage 66, roleIndex 1 plays at slot 0's position instead of its own.
					if(roleIndex==1){
						roleShow.xPosition=roleX[0];
						roleShow.yPosition=roleY[0];
					}else{
						roleShow.xPosition=roleX[roleIndex];
						roleShow.yPosition=roleY[roleIndex];
					}
				}else{
					roleShow.xPosition=roleX[choosePetIndex];
					roleShow.yPosition=roleY[choosePetIndex];
				}
				MyTools.playOneAni(g, roleShow, roleShow.xPosition,
						roleShow.yPosition, true, 0);
				// Work runs only after the last frame. isShow stays set until then, so the
				// animation keeps replaying each tick.
				if (roleShow.getFrame() >= roleShow.getFrameLength() - 1) {
					if(commandStage==66){
						changeDataToRoles();
						if(roles[roleIndex]!=null){
							for(int i=0;i<GameData.myPet.length;i++){
								if(GameData.myPet[i].onlyId==roles[roleIndex].onlyId){
								GameData.myPet[i].canBattle=false;
								// A pet leaving with HP above zero is not counted as having
								// already fought. Every matched pet becomes unable to battle.
								if(roles[roleIndex].statusData[3]>0){
									GameData.myPet[i].alreadyBattle=false;
								}else{
									GameData.myPet[i].alreadyBattle=true;
								}
								break;
								}
							}
						}
						// roles is handed over before its slot is cleared, so the leaving pet's
						// data is still included. The queue is rebuilt only after both slots are
						// nulled.
						GameData.updateBattlePetData(roles);
						petroles = GameData.getBattlePet();
						roles[roleIndex]=null;
						_fighter[roleIndex]=null;
						initQueue();
						jumpRole();
					}else{
						changeBattleRole();
					}
					isShow = false;
				}
			} else{
				isShow = false;
			}
		}
	}
	//绘制掉血提示方法
		private void drawHeadNum(Graphics g) {
			if (lostBloodEnd || headNum == null) {
				return;
			}
			int yOff = headNum[drawBloodIndex][1];
			// The x offset is read from the same column as the y offset, so both move together
			// along the headNum row.
			int xOff = headNum[drawBloodIndex][1];
			for (int j = 0; j < _fighter.length; j++) {
				// The figure drawn is hpLast minus stored HP, so it is negative. For example,
				// stored 100 and hpLast 70 shows -30. Nothing is drawn once the two are equal.
				if (_fighter[j] != null && _fighter[j].hpLast < _fighter[j].statusData[3]) {
					MyTools.newDrawNumberImage(g, (_fighter[j].hpLast -_fighter[j].statusData[3]),
							_fighter[j].position.x - xOff, _fighter[j].position.y
									- _fighter[j].battleHeight + yOff,
									battleNumber1, 13, 13, 33, 0);
					g.setColor(0xff0000);
				}
			}
			
				if (drawBloodIndex < headNum.length - 1) {
					if (SceneCanvas.self.threadStep % 3 == 0) {
						drawBloodIndex++;
					}
				} else {
					// Once the last headNum row has been shown, stored HP is committed from hpLast
					// and the round's outcome is decided.
					lostBloodEnd = true;
					drawBloodIndex = 0;
					int enemyTotalHP = 0;
					// Slots 10 and up are summed as the enemy side. Only visible fighters count,
					// so the win check runs before any own-side death is applied; if both sides
					// fall in the same round, the battle is won.
					int i = 10;
					for (; i < _fighter.length; i++) {
						if (_fighter[i] != null) {
							_fighter[i].statusData[3] = _fighter[i].hpLast;
							if (_fighter[i].statusData[3] <= 0) {
								// Only a fighter whose animation is still visible is clamped to
								// zero; a hidden one keeps the value it was given.
								if (_fighter[i]._ani != null
										&& _fighter[i]._ani.visible) {
									_fighter[i].statusData[3] = 0;
									_fighter[i].hpLast = 0;
								}
							}
							if (_fighter[i].visible) {
								enemyTotalHP += _fighter[i].statusData[3];
							}
						}
					}
					if (enemyTotalHP <= 0) {
						battleWin();
						return;
					}
					for (i = 0; i < 10; i++) {
						if (_fighter[i] != null) {
							if (_fighter[i].hpLast <= 0) {
								_fighter[i].statusData[3] = 0;
								_fighter[i].hpLast = 0;
								_fighter[i]._ani.visible = false;
								_fighter[i]._isDead = true;
								_fighter[i]._stateOper = 128;
							}
							if (_fighter[i].mpLast < 0) {
								_fighter[i].statusData[5] = 0;
								_fighter[i].mpLast = 0;
							}
						}
					}
					// Losing depends on slot 0 alone, so slot 0 must be filled here; other own
					// fighters reaching zero are only marked dead.
					if (_fighter[0].statusData[3] <= 0) {
						battleLose();
					}
				}
			
		}
		private void drawSpriteFour(Graphics g, Fighter sprite, int type) {
			int offX = sprite.curPosition.x;
			int offY = sprite.curPosition.y - sprite.battleHeight / 2;
			// Only one status animation shows, with priority DRUG_APP, then MESS_APP, then
			// FAINT_APP.
			if (sprite.DRUG_APP[0] > 0) {
				MyTools.playOneAni(g, sprite.du, offX, offY, true, 0);
			} else if (sprite.MESS_APP > 0) {
				MyTools.playOneAni(g, sprite.hl, offX, offY, true, 0);
			} else if (sprite.FAINT_APP > 0) {
				MyTools.playOneAni(g, sprite.xuan, offX, offY, true, 0);
			}
		}
		//攻击效果显示
		private void drawAttAckEffect(Graphics g) {
			for (int i = 0; i < _fighter.length; i++) {
				if (_fighter[i] != null) {
					if (_fighter[i]._aniEffectSpecial != null&&_fighter[i].isOver) {
						// The special effect is placed on the target. At its last frame it
						// rewinds, and isOver is cleared so it plays only once.
						_fighter[i]._aniEffectSpecial.setPosition(getFighter(
								_fighter[i].attId).position.x, getFighter(_fighter[i].attId).position.y);
						_fighter[i]._aniEffectSpecial.paint(g);
						if (SceneCanvas.self.threadStep % 3 == 0) {
							_fighter[i]._aniEffectSpecial.nextFrame(true);
						}
						if (_fighter[i]._aniEffectSpecial.getFrame() >= _fighter[i]._aniEffectSpecial
								.getFrameLength(0) - 1) {
							_fighter[i]._aniEffectSpecial.setFrame(0);
							_fighter[i].isOver=false;
						}
					}
					if (_fighter[i]._stateOper == 2) {
						int yOff = headNum[drawBloodIndex][1];
						int xOff = headNum[drawBloodIndex][1];
						if (getFighter(_fighter[i].attId) != null) {
							if(getFighter(_fighter[i].attId).hpLast != 
								getFighter(_fighter[i].attId).statusData[3]){
								if (getFighter(_fighter[i].attId).hpLast <= 0) {
									if (SceneCanvas.self.threadStep % 2 == 0) {
										getFighter(_fighter[i].attId)._ani.visible = !getFighter(_fighter[i].attId)._ani.visible;
									}
								}
								MyTools.newDrawNumberImage(g,(getFighter(_fighter[i].attId).hpLast
										- getFighter(_fighter[i].attId).statusData[3]),
										getFighter(_fighter[i].attId).position.x
										- xOff,
										getFighter(_fighter[i].attId).position.y- getFighter(_fighter[i].attId).battleHeight 
												+ yOff,
										battleNumber1, 13, 13, 33, 0);
								// While the damage number shows, the target is moved 4 px left and
								// right on alternate ticks. A target at zero HP also blinks.
								if (SceneCanvas.self.threadStep % 2 == 0) {
									getFighter(_fighter[i].attId).curPosition.x = getFighter(_fighter[i].attId).position.x - 4;
								} else {
									getFighter(_fighter[i].attId).curPosition.x = getFighter(_fighter[i].attId).position.x + 4;
								}
							}
							if(getFighter(_fighter[i].attId).dodgeSuccess){
								if(getFighter(_fighter[i].attId).miss!=null){
									g.drawRegion(getFighter(_fighter[i].attId).miss, 0, 0,43,19,0,
											getFighter(_fighter[i].attId).position.x,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}else{
								g.setColor(0x20DDF3);
								g.drawString("闪避", getFighter(_fighter[i].attId).position.x
											,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}
							}
							if(_fighter[i].inCrit){
								if(getFighter(_fighter[i].attId).miss!=null){
									// A critical hit uses the lower half of the same miss image
									// that a dodge uses from the top.
									g.drawRegion(getFighter(_fighter[i].attId).miss, 0, getFighter(_fighter[i].attId).miss.getHeight()>>1,43,
											getFighter(_fighter[i].attId).miss.getHeight()>>1,0,
											getFighter(_fighter[i].attId).position.x,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}else{
								g.setColor(0x20DDF3);
								g.drawString("暴击", getFighter(_fighter[i].attId).position.x
											,getFighter(_fighter[i].attId).position.y
											- getFighter(_fighter[i].attId).battleHeight,33);
								}
							}
						}
						if (drawBloodIndex < headNum.length - 1) {
							if (SceneCanvas.self.threadStep % 3 == 0) {
								drawBloodIndex++;
							}
							// The attacker stays in state 2 until the shared drawBloodIndex has
							// passed every headNum row, which advances one row every third tick.
							continue;
						}
						// drawBloodIndex is shared with drawHeadNum, so resetting it here restarts
						// that animation too.
						drawBloodIndex = 0;
						if(_fighter[i].inCrit){
							_fighter[i].inCrit=false;
							inCrit=false;
						}
						_fighter[i].lostBloodEnd = true;
						_fighter[i]._stateOper = 15;
						if (_fighter[i].getType() == 1) {
							_fighter[i]._ani.visible = false;
							_fighter[i].setAniAct(2, 0);
						} else {
							_fighter[i].setAniAct(2, 0);
						}
						if (getFighter(_fighter[i].attId) != null) {
							// The target's HP is committed only after the damage number finishes.
							// At zero or below it is marked dead (state 128) and hidden.
							getFighter(_fighter[i].attId).statusData[3] = getFighter(_fighter[i].attId).hpLast;
							if (getFighter(_fighter[i].attId).statusData[3] <= 0) {
								getFighter(_fighter[i].attId).statusData[3] = 0;
								getFighter(_fighter[i].attId).hpLast = 0;
								getFighter(_fighter[i].attId)._isDead = true;
								getFighter(_fighter[i].attId)._stateOper = 128;
								getFighter(_fighter[i].attId)._ani.visible=false;
							}
						}
					}
				}
			}
		}
	public void drawEffect(Graphics g, byte[] tmpArr) {
		if (_fighter[currentId].effectArr == null) {
			_fighter[currentId].skillEffectsEnd = true;
		} else {
			if (!_fighter[currentId].skillEffectsEnd) {
				if (tmpArr.length != _fighter[currentId].effectArr.length) {
					System.out.println("new的时候有问题");
				}
			}
			// tmpArr holds target ids in step with effectArr, and the loop is bounded by tmpArr,
			// so effectArr must be at least as long. A mismatch only prints a message.
			for (int i = 0; i < tmpArr.length; i++) {
				_fighter[currentId].effectArr[i].paint(g);
				if (_fighter[currentId].effectArr[i].getFrame() >= _fighter[currentId].effectArr[i]
						.getFrameLength(0) - 1) {
					// skillEffectsEnd is set as soon as any one effect reaches its last frame, and
					// that effect's target is made visible again.
					_fighter[currentId].skillEffectsEnd = true;
					_fighter[currentId].effectArr[i].setFrame(0);
					getFighter(tmpArr[i])._ani.visible = true;
				} else {
					if (SceneCanvas.self.threadStep % 3 == 0) {
						_fighter[currentId].effectArr[i].nextFrame(true);
					}
				}
			}
		}
	}
	private void drawGrainEffect(Graphics g) {
		int grainNum = 5;
		if (battleWidth > 240) {
			grainNum = 10;
		}
		// The particle count is fixed on first use: 5, or 10 when battleWidth is over 240. A later
		// width change does not resize the array.
		if (grainArr == null) {
			grainArr = new short[grainNum][3];
			for (int i = 0; i < grainArr.length; i++) {
				grainArr[i][0] = (short) MyTools.getRandNum(5, battleWidth - 10);
				grainArr[i][1] = (short) MyTools.getRandNum(battleHeight >> 2, battleHeight - 20);
				grainArr[i][2] = (short) MyTools.getRandNum(0, 2);
			}
		}
		for (int i = 0; grainArr != null && i < grainArr.length; i++) {
			// Kind 1 or 2 picks an image. Any other kind is a slot that moves but draws nothing.
			if (grainArr[i][2] == 1) {
				g.drawImage(grain1, grainArr[i][0], grainArr[i][1],
						Graphics.VCENTER | Graphics.HCENTER);
			} else if (grainArr[i][2] == 2) {
				g.drawImage(grain2, grainArr[i][0], grainArr[i][1],
						Graphics.VCENTER | Graphics.HCENTER);
			}
			// 粒子上移，越过顶部后重新随机生成
			grainArr[i][1]--;
			if (grainArr[i][1] < 5) {
				grainArr[i][0] = (short) MyTools.getRandNum(5, battleWidth - 10);
				// Respawn uses a narrower band than the first spawn. With height 320, the first
				// spawn is 80..300 and a respawn is 80..203.
				grainArr[i][1] = (short) MyTools.getRandNum(battleHeight / 4, battleHeight * 2 / 3 - 10);
				grainArr[i][2] = (short) MyTools.getRandNum(0, 2);
			}
		}
	}
	private void drawRoleInfo(Graphics g, Fighter _fighter) {
		int[][] para=new int[3][];
		// Each row pairs a current value with its maximum: index 3 over 10, 5 over 11, then 1 over
		// 2.
		para[0]=new int[]{_fighter.statusData[3], _fighter.statusData[10] };
		para[1]=new int[]{_fighter.statusData[5], _fighter.statusData[11] };
		para[2]=new int[]{_fighter.statusData[1], _fighter.statusData[2] };
		g.drawImage(roleInfo[0], 0, battleHeight, Graphics.LEFT | Graphics.BOTTOM);
		int x = 0;
		if (_fighter.Arrayid == 0) {
			if (roleav == null) {
				x = x + 30;
			} else {
				roleav.setPosition(0, battleHeight - 5);
				roleav.paint(g);
				if (D09 != null) {
					Tools.drawClipImg(g, D09, D09.getWidth(),
							D09.getHeight() >> 1, _fighter.id - 1, x, battleHeight - 5,
							Graphics.LEFT | Graphics.BOTTOM, 0);
				} else {
					Tools.drawFontWithShadow2(g, _fighter.name,
							x, battleHeight - 5, 0x90FEFB, 0x083EAB,
							Graphics.LEFT | Graphics.BOTTOM);
				}
				// Text and bars start after the avatar's first-frame box width, or 80 px without a
				// box.
				short[] battBox = roleav.getBlockByActFrame(0, 0, 0);
				if (battBox != null) {
					x += battBox[2];
				} else {
					x += 80;
				}
			}
		} else {
			g.drawImage(D29, x, battleHeight - Tools.FONT_ROW_SPACE,
					Graphics.LEFT | Graphics.BOTTOM);
			Tools.drawFontWithShadow2(g, _fighter.name,
					5, battleHeight - 5, 0x90FEFB, 0x083EAB,
					Graphics.LEFT | Graphics.BOTTOM);
			x += 80;
		}
		int y = battleHeight - 6 - 39;

		for (int i = 0; i < 3; i++) {
			Tools.drawClipImg(g, roleInfo[1], roleInfo[1].getWidth(),
					roleInfo[1].getHeight() / 3, i, x + i * 2, y + i * 13,
					Graphics.TOP | Graphics.LEFT, 0);
			// Bar fill is value times full width over maximum. For example, 50 of 100 on a 60 px
			// bar fills 30 px.
			Tools.drawClipImg(g, roleInfo[2], para[i][0] * roleInfo[2].getWidth()
					/ para[i][1], roleInfo[2].getHeight() / 3, i, roleInfo[1].getWidth()
					+ x + 2 + i * 2, y + 3 + i * 13, Graphics.TOP | Graphics.LEFT, 0);
			drawRect(g, roleInfo[1].getWidth() + x + 2 + i * 2, y + 3 + i
					* 13, roleInfo[2].getWidth() - 2, 0xFFF2F2, 0x635554, roleInfo[2].getHeight()
					/ 3);
			Tools.drawNumberImage(g, para[i][0], x + 10 + roleInfo[1].getWidth()
					+ 2 + i * 2, y + i * 13, number01, number01.getWidth() / 14,
					number01.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		if (D02 != null) {
			drawAtt(g, x + 18 + roleInfo[1].getWidth() + roleInfo[2].getWidth(),
					y + 10, _fighter.roleStutas);
		} else {
			System.out.println("地水火風圖片爲空");
		}
	}
	private void drawAtt(Graphics g, int x, int y, byte[] btBatAttrib) {
		int wid = 16;
		int h = 16;
		if (btBatAttrib == null) {
			return;
		}
		// Each positive entry draws one quadrant of D02 with its number, 16 px right and down from
		// the last drawn entry. Zero or negative entries are skipped, and a null array draws
		// nothing.
		if (btBatAttrib[0] > 0) {
			g.drawRegion(D02, D02.getWidth() / 2, D02
					.getHeight() / 2, D02.getWidth() / 2, D02
					.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[0], x
					+ D02.getWidth() / 4, y + D02.getHeight()
					/ 4, number03, 6, 8, 3);
			x += wid;
			y += h;
		}
		if (btBatAttrib[1] > 0) {
			g.drawRegion(D02, D02.getWidth() / 2, 0, D02
					.getWidth() / 2, D02.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[1], x
					+ D02.getWidth() / 4, y + D02.getHeight()
					/ 4, number03, 6, 8, 3);
			x += wid;
			y += h;
		}
		if (btBatAttrib[2] > 0) {
			g.drawRegion(D02, 0, 0, D02.getWidth() / 2, D02
					.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[2], x
					+ D02.getWidth() / 4, y + D02.getHeight() / 4,
					number03, 6, 8, 3);
			x += wid;
			y += h;
		}
		if (btBatAttrib[3] > 0) {
			g.drawRegion(D02, 0, D02.getHeight() / 2, D02
					.getWidth() / 2, D02.getHeight() / 2, 0, x, y, 3);
			Tools.drawNumberImage(g, btBatAttrib[3], x
					+ D02.getWidth() / 4, y + D02.getHeight() / 4,
					number03, 6, 8, 3);
		}
	}
}
