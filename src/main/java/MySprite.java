/*
 * Represents one character on the map, drawn either from a single image or from an Animate, and
 * moves it one step at a time in the four directions. move tests a trial copy of the collision box
 * against map blocks, ground bounds and other sprites before it shifts the position. For the lead
 * team role, move also counts steps toward a random battle. commandWalk and actPlay carry out
 * scripted walks and acts and report back to the event manager when they finish. autoMove makes a
 * sprite wander on a timer, and the follow trail records the leader's recent steps. The stat
 * getters add equipment bonuses to base values stored in statusData.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MySprite extends MyLayer {
	// 行为模式
	public int actNum;
	/**
	 * Act that actPlay sets on ani after the last repeat finishes.
	 */
	int endAct;
	/**
	 * Pixels per step for move, and the spacing of entries in the follow trail; commandWalk sets
	 * it back to 4 on arrival.
	 */
	public byte speed = 4;// 每帧移动的步长
	// 自动播放
	public int actPlayCount;
	
	public final static byte SPTYPE_MAINROLE = 1;// 主角
	public final static byte SPTYPE_NPC = 2;// NPC

	public final static byte TYPE_IMG = 0;// 人物贴图精灵
	public final static byte TYPE_ANI = 1;// 人物动画精灵

	/**
	 * Direction codes also serve as act indexes: changeDirect passes them straight to ani.setAct,
	 * and changeAniAct maps 0..3 to acts 4..7.
	 */
	public final static byte DIR_DOWN = 0;
	public final static byte DIR_UP = 1;
	public final static byte DIR_LEFT = 2;
	public final static byte DIR_RIGHT = 3;

	/**
	 * Indexed by the STATUS_ constants, so it needs at least statusLen entries before any getter
	 * reads it.
	 */
	public int[] statusData;
	public byte type;
	public byte frameStep;
	public short onlyId;
	public byte spriteType;
	
	Animate xuan;

	// 状态
	public final static byte STATUS_LV = 0;
	public final static byte STATUS_EXP = 1;
	public final static byte STATUS_NEXTEXP = 2;
	public final static byte STATUS_HP = 3;
	public final static byte STATUS_HPMAX = 4;
	public final static byte STATUS_MP = 5;
	public final static byte STATUS_MPMAX = 6;

	public final static byte STATUS_ATTACK = 7;
	public final static byte STATUS_DEFENCE = 8;
	public final static byte STATUS_BODYMOVE = 9;

	public final static byte STATUS_TOTAL_HPMAX = 10;
	public final static byte STATUS_TOTAL_MPMAX = 11;
	public final static byte STATUS_TOTAL_ATTACK = 12;
	public final static byte STATUS_TOTAL_DEFENCE = 13;
	public final static byte STATUS_TOTAL_BODYMOVE = 14;

	public final static byte STATUS_FIRSTEXP = 15;
	public final static byte STATUS_ATTRIBUTE = 16;
	public final static byte STATUS_POWERATTR = 17;// 力量属性
	public static final byte STATUS_BRAINATTR = 18;// 智慧属性
	public static final byte STATUS_HABITUSATTR = 19;// 体质属性
	public static final byte STATUS_CELERATTR = 20;// 敏捷属性
	/**
	 * Number of STATUS_ indexes, 0 through 20.
	 */
	public static byte statusLen = 21;
	public byte[][] addCountMeth = new byte[4][5];
	
	/**
	 * -1 means no encounter countdown is armed; move arms it, counts it down and starts a battle
	 * when it reaches 0.
	 */
	int enemyCounter = -1;

	public byte[] roleStutas;// 角色状态
	/**
	 * The total getters read slots 0 to 5, so this needs at least six entries; null slots add
	 * nothing.
	 */
	public Equip[] equip;
	public Skill[] skill;
	public short[] mySkill;
	public boolean showStand = true;
	public byte currentDirect;
	public byte prevDirect;
	public short[] prevMoveArea;
	public byte occpGrade;
	public String name, face;
	public short[] myEquip;
	public boolean roleShake = true;

	// 队伍跟随坐标
	public short[][] followCoord;

	/**
	 * autoMove treats startTime 0 as a timer that has not started; delayTime is the wait in
	 * milliseconds before the next change, 2000 the first time and random after that.
	 */
	protected long startTime;
	protected long delayTime = 2000;

	public boolean canFly;
	public boolean inSky;
	/**
	 * Static, so it holds the last direction in which any sprite actually moved.
	 */
	public static byte batterDirect;
	public boolean battleRole;
	public String battleAniStr;
	public Animate ani;
	/**
	 * Battle-screen coordinates; paint uses them for battleSelfAni instead of the map position.
	 */
	public short bxPosition, byPosition;
	public boolean moreQuick;

	Animate hr;

	Animate dun;
	Animate duo;
	Animate douqi;
	Animate flashAv;
	Animate battleSelfAni;
	Animate battleenemyAni;
	Animate enemyDisp;
	/**
	 * Set by startAutoMove; checkBoxCollision also uses it to choose which sprites to test
	 * against.
	 */
	protected boolean autoMoving;
	public short[] moveblock;
	public boolean canCrossBlock;

	/**
	 * type stays 0, which is TYPE_IMG, and roleImg is null, so paint and move do nothing until an
	 * image is assigned.
	 */
	public MySprite() {
		currentDirect = DIR_LEFT;
	}
	public boolean enemyShow=false;
	/**
	 * Size comes from the animation's largest frame, and chatHeight from the height of block type
	 * 2 in act 0, frame 0; it falls back to 40 when the animation or that block is missing.
	 */
	public MySprite(Animate ani) {
		type = TYPE_ANI;
		this.ani = ani;
		if (this.ani != null) {
			this.size = this.ani.getMaxSize();
		}
		short[] tmpSht = this.ani != null ? this.ani.getBlockByActFrame(0, 0, 2) : null;
		if (tmpSht != null) {
			this.chatHeight = tmpSht[3];
		} else {
			this.chatHeight = 40;
		}
		if (size != null) {
			this.width = size[2];
			this.height = size[3];
		}
	}

	/**
	 * img must not be null. The size box is anchored at bottom center: a 32x48 image gives
	 * {-16,-48,32,48}, and the block is the 8-pixel strip at the feet, {-16,-8,32,8}.
	 */
	public MySprite(Image img) {
		type = TYPE_IMG;
		roleImg = img;
		this.chatHeight = (short) roleImg.getHeight();
		size = new short[] { (short) (-roleImg.getWidth() / 2),
				(short) -roleImg.getHeight(), (short) roleImg.getWidth(),
				(short) roleImg.getHeight() };// 人物精灵的尺寸
		this.width = size[2];
		this.height = size[3];
		block = new short[] { (short) (-roleImg.getWidth() / 2), -8,
				(short) roleImg.getWidth(), 8 };
	}

	public short[] size;
	public Image roleImg;
	public short[] block;

	/**
	 * Added only when painting, so the sprite can be shifted on screen without changing its
	 * position or collisions.
	 */
	short xoff, yoff;
	short enemyxoff, enemyyoff;

	public void paint(Graphics g) {
		if (visible) {
			switch (type) {
			case TYPE_IMG:
				if (roleImg != null)
					g.drawImage(roleImg, xPosition + xoff, yPosition + yoff, 33);
				break;
			case TYPE_ANI:

				// Priority: battleSelfAni at the battle coordinates, then the map animation, then
				// battleenemyAni.
				if (battleSelfAni != null) {
					battleSelfAni.xPosition = (short) (bxPosition + xoff);
					battleSelfAni.yPosition = (short) (byPosition + yoff);
					battleSelfAni.paint(g);
				} else if (ani != null) {
					ani.xPosition = (short) (xPosition + xoff);
					ani.yPosition = (short) (yPosition + yoff);
					ani.paint(g);
					// The frame advances on every second thread step, which halves the animation
					// rate. While an act plays, actPlay advances the frames instead.
					if (roleShake&&!inActPlaying&&SceneCanvas.self.threadStep % 2 == 0) {// 站立不动
						ani.nextFrame(true);
					}
				} else {
					if (battleenemyAni != null) {
						battleenemyAni.xPosition = (short) (xPosition + xoff);
						battleenemyAni.yPosition = (short) (yPosition + yoff);
						battleenemyAni.paint(g);
					}
				}
			}
		}

	}

	/**
	 * Returns the box as {x, y, width, height} in world coordinates, or null when there is nothing
	 * to measure. For an image the box is the lower half of the drawn picture: a 32x48 image at
	 * (100,200) gives {84,176,32,24}. This call also updates height. For an animation, ani is
	 * first placed at the sprite position and then asked for the block of type status in act 0,
	 * frame 0.
	 */
	public short[] getBlock(int status) {
		short[] box = null;
		switch (type) {
		case TYPE_IMG:
			if (roleImg != null) {
				box = new short[] { (short) (xPosition - roleImg.getWidth() / 2),
						(short) (yPosition - roleImg.getHeight() / 2),
						(short) roleImg.getWidth(),
						(short) (roleImg.getHeight() / 2) };
				height = (short) roleImg.getHeight();
			}
			break;
		case TYPE_ANI:
			if (ani != null) {
				ani.xPosition = xPosition;
				ani.yPosition = yPosition;
				box = ani.getBlockByActFrame(0, 0, status);
			}
			break;
		}
		return box;
	}

	/**
	 * For animations, turning also switches ani to the act numbered like the direction.
	 */
	public void changeDirect(int dir) {
		if (type == TYPE_ANI) {
			currentDirect = (byte) dir;
			if (ani != null) {
				ani.setAct(dir);
			}
		} else if (type == TYPE_IMG)
			currentDirect = (byte) dir;
	}

	// 指令走路
	public void commandWalk() {
			// Called once per step while a scripted walk is active. It closes the x gap first and
			// then the y gap, one step per call. Example: x=100, target 110, speed 4 gives 104,
			// then 108; the remaining gap of 2 is not more than speed, so x counts as reached and
			// y is handled next. A leftover of up to speed pixels on each axis is never walked.
			if (inCommandWalk) {
				if (walkToX - xPosition < -speed) {
					changeDirect(DIR_LEFT);
					move();
				} else if (walkToX - xPosition > speed) {
					changeDirect(DIR_RIGHT);
					move();
				} else if (walkToY - yPosition < -speed) {
					changeDirect(DIR_UP);
					move();
				} else if (walkToY - yPosition > speed) {
					changeDirect(DIR_DOWN);
					move();
				} else {
					// Needs ani to be non-null.
					ani.setFrame(0);
					inCommandWalk = false;
					speed = 4;
					// A walkToDir outside 0..3, such as -1, keeps the facing of the last step.
					if (walkToDir >= 0 && walkToDir <= 3) {
						changeDirect(walkToDir);// 人物转向
						changeAniAct();
						if (Config.alowDebug == true) {
							
							System.out.println(id+"人物转向" + walkToDir);
						}
					}
		
					// Arrival is reported to the event manager with the value 5 so that the
					// running script can continue.
					SceneCanvas.self.game.eventManager
							.nextScript(5);
			  }
			}
		
	}

	/**
	 * While true, move skips collision tests and no random battle can start.
	 */
	boolean inCommandWalk = false;
	short walkToX, walkToY;
	byte walkToDir;

	// 取得主聊天气泡位置
	public short[] getChatArea() {
		int expand = 0;

		short[] chatBox = null;
		short[] baseBox = getBlock(1);
		switch (currentDirect) {
		case DIR_DOWN:
			chatBox = new short[] { baseBox[0],
					(short) (baseBox[1] + baseBox[3]), baseBox[2],
					(short) (baseBox[3] + expand) };
			break;
		case DIR_UP:
			chatBox = new short[] { baseBox[0],
					(short) (baseBox[1] - baseBox[3] - expand), baseBox[2],
					(short) (baseBox[3] + expand) };
			break;
		case DIR_LEFT:
			chatBox = new short[] {
					(short) (baseBox[0] - baseBox[2] - expand), baseBox[1],
					(short) (baseBox[2] + expand), baseBox[3] };
			break;
		case DIR_RIGHT:
			chatBox = new short[] { (short) (baseBox[0] + baseBox[2]),
					baseBox[1], (short) (baseBox[2] + expand), baseBox[3] };
			break;
		}
		baseBox = null;
		baseBox = null;
		return chatBox;
	}

	/**
	 * Shifts every trail entry back one slot and writes the current position and direction into
	 * slot 0, so slot k holds where the leader was k calls ago. It does nothing until
	 * initFollowCoord has built the trail.
	 */
	public void renewFollowCoord() {
		if (this.followCoord != null) {
			for (int i = this.followCoord.length - 1; i > 0; i--) {
				this.followCoord[i][0] = this.followCoord[i - 1][0];
				this.followCoord[i][1] = this.followCoord[i - 1][1];
				this.followCoord[i][2] = this.followCoord[i - 1][2];
			}
			this.followCoord[0][0] = xPosition;
			this.followCoord[0][1] = yPosition;
			this.followCoord[0][2] = currentDirect;
			GameData.updateTeamPosition();
		}
	}

	/**
	 * One step of speed pixels in currentDirect. For animations, a trial box is shifted first and
	 * collision-tested, and the position only moves if the step is allowed. Image sprites move
	 * with no test.
	 */
	public void move() {
		if (type == TYPE_ANI) {
			if (ani == null) {
			} else {
				ani.xPosition = xPosition;
				ani.yPosition = yPosition;
				boolean canCross = true;
				moveblock = getBlock(1);
				// 把碰撞框按当前方向预先移动一步
				if (moveblock != null) {
					// moveblock may hold several boxes, four values each, and every one of them is
					// shifted.
					for (int i = 0; i < moveblock.length; i += 4) {
						switch (currentDirect) {
						case DIR_DOWN:
							moveblock[i + 1] += speed;
							break;
						case DIR_UP:
							moveblock[i + 1] -= speed;
							break;
						case DIR_LEFT:
							moveblock[i] -= speed;
							break;
						case DIR_RIGHT:
							moveblock[i] += speed;
							break;
						}

					}
				}
				// 指令走动时不做碰撞检测
				if (!inCommandWalk) {
					if (checkBoxCollision(moveblock)) {
						short[] point = null;
						if (point != null) {
							if (yPosition + speed * point[1] > minY
									+ moveblock[3]
									&& yPosition + speed * point[1] < maxY
									&& xPosition + speed * point[0] > minX
											+ width / 2
									&& xPosition + speed * point[0] < maxX
											- width / 2) {
								if (speed * point[0] != 0
										|| speed * point[1] != 0) {
									MySprite tm = GameData.teamRoles[GameData.firstRoleIndex];
								}
								move(speed * point[0], speed * point[1]);
								if (SceneCanvas.self.threadStep % 2 == 0)
									ani.nextFrame(true);
								return;
							}
						} else if (canCrossBlock) {
							if (checkSide(moveblock)) {
								canCross = false;
							} else {
								canCross = true;
							}
						} else {
							canCross = false;
						}
					}
				}
				if (canCross) {
					MySprite tm = GameData.teamRoles[GameData.firstRoleIndex];
					if (currentDirect == DIR_DOWN) {
						yPosition += speed;
					} else if (currentDirect == DIR_UP) {
						yPosition -= speed;
					} else if (currentDirect == DIR_LEFT) {
						xPosition -= speed;
					} else if (currentDirect == DIR_RIGHT) {
						xPosition += speed;
					}
					batterDirect = currentDirect;
					// Encounters are counted only for the lead team role, in scenes with enemy
					// data, outside scripted autoplay, on the ground and when moreQuick is off.
					if (this == GameData.teamRoles[GameData.firstRoleIndex]
							&& GameData.sceneEnemyCount != null
							&& !SceneCanvas.self.game.eventManager.inEventAutoPlay
							&& !this.inSky&&!moreQuick) {
						if (enemyCounter == -1) {
							// 随机决定下次遇敌前的步数
							Random ran = new Random();
							ran.setSeed(System.currentTimeMillis());
							
							// For a non-negative nextInt, dividing by 42949672 gives 0..50, so the
							// countdown starts between 100 and 150 steps.
							int rnd = ran.nextInt();
							rnd = Math.abs(rnd);
							int e = 42949672;
							rnd /= e;
							rnd += 100;
							int meetTime = 0;
							
							enemyCounter = rnd + meetTime;
						} else if (enemyCounter > 0) {
							enemyCounter--;
						} else {
							enemyCounter = -1;
							if (SceneCanvas.self.game.state == 2
									&& !SceneCanvas.self.game.eventManager.inEventAutoPlay
									&& !this.inCommandWalk) {
								SceneCanvas.self.game.gotoBattle(false);
							}
						}
					}
				} else {
					// 撞到了
					if (id != 1 && id != 2 && id != 3) {
						// A blocked step leaves sprites other than ids 1, 2 and 3 in the matching
						// act from 4 to 7, the same act used when a walk stops.
						changeAniAct();
					}
				}
			}
		} else {
			if (roleImg == null) {
			} else {
				if (currentDirect == DIR_DOWN) {
					yPosition += speed;
				} else if (currentDirect == DIR_UP) {
					yPosition -= speed;
				} else if (currentDirect == DIR_LEFT) {
					xPosition -= speed;
				} else if (currentDirect == DIR_RIGHT) {
					xPosition += speed;
				}
			}
		}
	}

	/**
	 * Works only for animations with exactly eight acts: acts 0..3 switch to 4..7, and acts
	 * already in 4..7 stay as they are. For TYPE_ANI, ani must be non-null.
	 */
	public void changeAniAct() {
		if (type == TYPE_ANI && ani.getActLength() == 8) {

			if (ani.getActID() == DIR_DOWN) {
				ani.setAct(4);
			} else if (ani.getActID() == DIR_UP) {
				ani.setAct(5);
			} else if (ani.getActID() == DIR_LEFT) {
				ani.setAct(6);
			} else if (ani.getActID() == DIR_RIGHT) {
				ani.setAct(7);
			}
		}
	}

	/**
	 * Only stores the target; commandWalk does the moving on later steps, and the sprite faces dir
	 * when it arrives.
	 */
	public void walkTo(int toX, int toY, int dir) {
		walkToX = (short) toX;
		walkToY = (short) toY;
		walkToDir = (byte) dir;
		inCommandWalk = true;
	}

	/**
	 * Sets the target step pixels ahead in aimDirct and makes that the final facing; an unknown
	 * direction sets nothing.
	 */
	public void walkToFront(int step, int aimDirct) {
		switch (aimDirct) {
		case DIR_DOWN:
			walkTo(xPosition, yPosition + step, aimDirct);
			break;
		case DIR_UP:
			walkTo(xPosition, yPosition - step, aimDirct);
			break;
		case DIR_LEFT:
			walkTo(xPosition - step, yPosition, aimDirct);
			break;
		case DIR_RIGHT:
			walkTo(xPosition + step, yPosition, aimDirct);
			break;
		}
	}

	/**
	 * The trail length is (teamRoles.length - 1) * teamArrSpace + 1, with teamArrSpace updated for
	 * the current speed. It is filled as a straight line behind the leader, speed pixels apart.
	 * Example: 3 roles and a spacing of 5 give 11 entries; facing left from x=100 with speed 4
	 * gives 100, 104, ... 140.
	 */
	public void initFollowCoord() {
		followCoord = null;
		GameData.updateTeamArrSpace(speed);
		followCoord = new short[(GameData.teamRoles.length - 1)
				* GameData.teamArrSpace + 1][3];
		followCoord[0][0] = xPosition;
		followCoord[0][1] = yPosition;
		followCoord[0][2] = currentDirect;
		for (int i = 1; i < followCoord.length; i++) {
			followCoord[i][0] = followCoord[i - 1][0];
			followCoord[i][1] = followCoord[i - 1][1];
			followCoord[i][2] = followCoord[i - 1][2];
			switch (currentDirect) {
			case DIR_DOWN:
				followCoord[i][1] = (short) (followCoord[i - 1][1] - speed);
				break;
			case DIR_UP:
				followCoord[i][1] = (short) (followCoord[i - 1][1] + speed);
				break;
			case DIR_LEFT:
				followCoord[i][0] = (short) (followCoord[i - 1][0] + speed);
				break;
			case DIR_RIGHT:
				followCoord[i][0] = (short) (followCoord[i - 1][0] - speed);
				break;
			}
		}
	}

	// 当速度发生改变时，路径也需要改变
	public void updateFollowCoord() {
		// Keeps only entry 0 of the old trail and rebuilds the rest as a straight line from it
		// along the facing axis; the other coordinate is taken from the current position.
		// followCoord must already exist.
		GameData.updateTeamArrSpace(speed);
		short[][] tmp = new short[(GameData.teamRoles.length - 1)
				* GameData.teamArrSpace + 1][3];
		tmp[0][0] = followCoord[0][0];
		tmp[0][1] = followCoord[0][1];
		tmp[0][2] = followCoord[0][2];
		for (int i = 1; i < tmp.length; i++) {
			tmp[i][0] = xPosition;
			tmp[i][1] = yPosition;
			tmp[i][2] = currentDirect;

			switch (currentDirect) {
			case DIR_DOWN:
				tmp[i][1] = (short) (tmp[i - 1][1] - speed);
				break;
			case DIR_UP:
				tmp[i][1] = (short) (tmp[i - 1][1] + speed);
				break;
			case DIR_LEFT:
				tmp[i][0] = (short) (tmp[i - 1][0] + speed);
				break;
			case DIR_RIGHT:
				tmp[i][0] = (short) (tmp[i - 1][0] - speed);
				break;
			}
		}
		followCoord = null;
		followCoord = tmp;
	}

	// 以下是基本求各种人物属性的方法

	public int getTotalBodyMove() {
		int bodyMoves = 0;
		bodyMoves += statusData[STATUS_BODYMOVE];
		int bodyMoveEqp = 0;
		// 武器的
		for (int i = 0; i < 6; i++) {
			if (equip[i] != null) {
				bodyMoveEqp += equip[i].getWeaponBodyMove();
			}
		}
		bodyMoves += bodyMoveEqp;
		return bodyMoves;
	}

	public int getTotalAttack() {
		int attacks = 0;
		attacks += statusData[STATUS_ATTACK];

		int atkEqp = 0;
		// 武器的
		for (int i = 0; i < 6; i++) {
			if (equip[i] != null) {
				atkEqp += equip[i].getWeaponAttack();
			}
		}
		attacks += atkEqp;
		return attacks;
	}

	public int getTotalDefence() {
		int torques = 0;
		torques += statusData[STATUS_DEFENCE];

		int torEqp = 0;
		// 武器的
		for (int i = 0; i < 6; i++) {
			if (equip[i] != null)
				torEqp += equip[i].getWeaponDefence();
		}

		torques += torEqp;
		return torques;
	}

	public int getTotalHPMax() {
		int hpMax = 0;
		hpMax += statusData[STATUS_HPMAX];
		int hpMaxEqp = 0;
		// 武器的
		for (int i = 0; i < 6; i++) {
			if (equip[i] != null) {
				hpMaxEqp += equip[i].getWeaponHpMax();
			}
		}

		hpMax += hpMaxEqp;
		return hpMax;
	}

	public int getAttPoint() {
		int points = 0;
		points += statusData[STATUS_ATTRIBUTE];
		return points;
	}

	/**
	 * The attribute getters return the stored value alone; no equipment bonus is added.
	 */
	public int getTotalPower() {
		int power = 0;
		power += statusData[STATUS_POWERATTR];
		return power;
	}

	public int getTotalBrain() {
		int power = 0;
		power += statusData[STATUS_BRAINATTR];
		return power;
	}

	public int getTotalHab() {
		int hab = 0;
		hab += statusData[STATUS_HABITUSATTR];
		return hab;
	}

	public int getTotalCele() {
		int cele = 0;
		cele += statusData[STATUS_CELERATTR];
		return cele;
	}

	public int getTotalMPMax() {
		int mpMax = 0;
		mpMax += statusData[STATUS_MPMAX];
		int mpMaxEqp = 0;

		for (int i = 0; i < 6; i++) {
			if (equip[i] != null) {
				mpMaxEqp += equip[i].getWeaponMpMax();
			}
		}

		mpMax += mpMaxEqp;

		return mpMax;
	}

	 /**
	 * 区域检测方法
	 * 
	 * @param checkBox
	 *            需要检测的区域
	 * @return boolean
	 */
	private boolean checkBoxCollision(short[] checkBox) {
	
		// Tests run in order: map blocks, then the ground bounds for each 4-value box, then other
		// sprites. Example: a box with x = -2 is outside the ground and counts as a collision.
		if (SceneCanvas.self.game.map.checkBlock(checkBox)) {
			return true;
		}
		for (int j = 0; j < checkBox.length; j = j + 4) {
			if (checkBox[j] < 0
					|| checkBox[j] + checkBox[j + 2] > Game.groundWidth) {
				return true;
			}
			if (checkBox[j + 1] < 0
					|| checkBox[j + 1] + checkBox[j + 3] > Game.groundHeight) {
				return true;
			}
		}
		if (SceneCanvas.self.game.spriteLayer == null) {
			return false;
		}
		boolean willColli;
		// A wandering sprite is tested against the sprite layer together with itself, wrapped in
		// an array while the lead role is in the sky. Otherwise the whole team is passed, and no
		// sprite test is made while the lead role is in the sky.
		if (autoMoving) {
			if (!GameData.teamRoles[GameData.firstRoleIndex].inSky) {
				willColli = SceneCanvas.self.game.spriteLayer.checkBlock(
						checkBox, this, 1);
			} else {
				willColli = SceneCanvas.self.game.spriteLayer.checkBlock(
						checkBox, new MyLayer[] { this }, 1);

			}
		} else {
			if (!GameData.teamRoles[GameData.firstRoleIndex].inSky) {
				willColli = SceneCanvas.self.game.spriteLayer.checkBlock(
						checkBox, GameData.teamRoles, 1);
			} else {
				willColli = false;
			}
		}
		if (willColli) {
			return willColli;
		} else {
			return !true;
		}
	}

	/**
	 * Only the ground-bounds part of checkBoxCollision, used while canCrossBlock is set.
	 */
	private boolean checkSide(short[] checkBox) {
		for (int j = 0; j < checkBox.length; j = j + 4) {
			if (checkBox[j] < 0
					|| checkBox[j] + checkBox[j + 2] > Game.groundWidth) {
				return true;
			}
			if (checkBox[j + 1] < 0
					|| checkBox[j + 1] + checkBox[j + 3] > Game.groundHeight) {
				return true;
			}

		}
		return false;
	}

	public void stopAutoMove() {
		autoMoving = false;
	}

	/**
	 * Has no effect unless canMove is set.
	 */
	public void startAutoMove() {
		if (canMove && !autoMoving) {
			autoMoving = true;
		}
	}

	boolean startMove = false;

	/**
	 * Call this every step. Each time the delay runs out, a new delay comes from
	 * MyTools.getRandNum(1000, 4000). A walking sprite then stops and shows its stopped act, and a
	 * stopped sprite picks a value from 0 to 4 through getAnotherRand, given the current
	 * direction. Values 0 to 3 start walking that way, and 4 means it keeps standing.
	 */
	public void autoMove() {
		if (canMove && autoMoving) {
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			}
			if (System.currentTimeMillis() - startTime > delayTime) {
				startTime = System.currentTimeMillis();
				delayTime = MyTools.getRandNum(1000, 4000);
				if (startMove) {// 动画停止
					startMove = false;
					changeAniAct();
				} else {// 动画开始
					int dir = MyTools.getAnotherRand(new int[] { 0, 1, 2, 3,
							4 }, currentDirect);

					if (dir < 4) {
						startMove = true;
						changeDirect(dir);
					} else {
						startMove = false;
					}
				}
			}
			if (startMove) {
				move();
			}
		}
	}

	public short[] getMaxSize() {
		return size;

	}

	/**
	 * Draws the collision boxes in red at the sprite position.
	 */
	public void paintBlock(Graphics g) {
		g.setColor(0xff0000);
		if (type == TYPE_ANI) {
			if (ani != null) {
				ani.setPosition(xPosition, yPosition);
				ani.paintBlock(g);
			}
		} else if (type == TYPE_IMG) {
			for (int i = 0; block != null && i < block.length; i += 4) {
				g.drawRect(xPosition + block[i], yPosition + block[i + 1],
						block[i + 2], block[i + 3]);
			}
		}
	}

	/**
	 * Shifts the position directly, with no collision test and no change of direction.
	 */
	public void move(int dx, int dy) {
		xPosition += dx;
		yPosition += dy;
	}

	protected boolean canMove;
	boolean threadRunning;
	protected long delay;
	protected long startDelay;
	boolean inActPlaying;
	protected short maxX;
	protected short minX;
	protected short maxY;
	protected short minY;

	/**
	 * Call this once per step while inActPlaying is set; paint stops its idle frame advance
	 * meanwhile. Each call moves on one frame until the last frame of actNum. At the end the act
	 * either repeats or finishes. Example: actPlayCount 2 with a 5-frame act plays through twice.
	 * A count of 0 or 1 plays it once, then sets endAct and passes 2 to nextScript.
	 */
	public void actPlay() {
		if (ani.getFrame() < (ani.getFrameLength(actNum) - 1)) {
			ani.nextFrame(true);
		} else {
			if (actPlayCount <= 1) {
				inActPlaying = false;
				ani.setAct(endAct);
				SceneCanvas.self.game.eventManager
						.nextScript(2);
			} else {
				actPlayCount--;
				ani.setFrame(0);
			}
		}
	}

	/**
	 * Returns the first non-team sprite of layerType 1 whose type-1 block, grown by 5 pixels on
	 * each side, overlaps teamRole's block. Example: {50,50,20,10} becomes {45,45,30,20}. Sprites
	 * with no block are skipped with a console message. teamRole's block must not be null.
	 */
	public MySprite getCanChatRole(MySprite teamRole) {
		if (SceneCanvas.self.game.spriteLayer != null) {
			for (int i = 0; SceneCanvas.self.game.spriteLayer.sprites != null
					&& i < SceneCanvas.self.game.spriteLayer.sprites.length; i++) {

				if (SceneCanvas.self.game.spriteLayer.sprites[i] != null
						&& SceneCanvas.self.game.spriteLayer.sprites[i].layerType == 1
						&& !MyTools
								.checkTeamRoles((MySprite) SceneCanvas.self.game.spriteLayer.sprites[i])) {
					short[] temp = teamRole.getBlock(1);
					short[] temp2 = SceneCanvas.self.game.spriteLayer.sprites[i]
							.getBlock(1);
					if (temp2 == null) {
						System.out.println("日!!!"
								+ SceneCanvas.self.game.spriteLayer.sprites[i].id
								+ "号人物没画碰撞框");
						continue;
					}
					if (Tools.checkBoxInter(temp[0], temp[1], temp[2], temp[3],
							temp2[0] - 5, temp2[1] - 5, temp2[2] + 10,
							temp2[3] + 10)) {
						return (MySprite) SceneCanvas.self.game.spriteLayer.sprites[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Only a layerType 12 sprite inside the area in front of teamRole counts, because the test
	 * uses getChatArea rather than the body block.
	 */
	public TreasureBox getTouchedTreasureBox(MySprite teamRole) {
		if (SceneCanvas.self.game.spriteLayer != null) {
			for (int i = 0; SceneCanvas.self.game.spriteLayer.sprites != null
					&& i < SceneCanvas.self.game.spriteLayer.sprites.length; i++) {
				if (SceneCanvas.self.game.spriteLayer.sprites[i] != null
						&& teamRole != SceneCanvas.self.game.spriteLayer.sprites[i]
						&& SceneCanvas.self.game.spriteLayer.sprites[i].layerType == 12) {
					short[] temp = teamRole.getChatArea();
					if (Tools.checkBoxInter(
							temp,
							SceneCanvas.self.game.spriteLayer.sprites[i]
									.getBlock(1))) {
						return (TreasureBox) SceneCanvas.self.game.spriteLayer.sprites[i];
					}
				}

			}
		}
		return null;
	}

	/**
	 * Ignored while a battle is loading or before the scene has loaded. The flight animation,
	 * chosen by the lead role's id, and the speed go to the lead team role. canCrossBlock and
	 * inSky are set on this sprite. The second readFile argument depends on Config.model.
	 */
	public void startFly() {
		if (!SceneCanvas.self.game.inBattleLoading
				&& SceneCanvas.self.game.isLoaded == true) {
			if (((MySprite) GameData.teamRoles[GameData.firstRoleIndex]).id == 1) {
				GameData.roleFlyBodys = "/av/long1.av";
			} else {
				GameData.roleFlyBodys = "/av/long2.av";
			}
			canCrossBlock = true;
			GameData.teamRoles[GameData.firstRoleIndex].speed = 4;
			if (Config.model.equals("N73") || Config.model.equals("N7610")) {
				GameData.teamRoles[GameData.firstRoleIndex].ani = null;
				GameData.teamRoles[GameData.firstRoleIndex].ani = new Animate();
				GameData.teamRoles[GameData.firstRoleIndex].ani.readFile(
						GameData.roleFlyBodys, 1);
				GameData.teamRoles[GameData.firstRoleIndex].ani
						.setAct(currentDirect);
			} else {
				GameData.teamRoles[GameData.firstRoleIndex].ani = null;
				GameData.teamRoles[GameData.firstRoleIndex].ani = new Animate();
				GameData.teamRoles[GameData.firstRoleIndex].ani.readFile(
						GameData.roleFlyBodys, -1);
				GameData.teamRoles[GameData.firstRoleIndex].ani
						.setAct(currentDirect);
			}
			if (SceneCanvas.self.game.spriteLayer != null) {
				SceneCanvas.self.game.spriteLayer
						.moveGroundToFlyLayer(GameData.teamRoles[GameData.firstRoleIndex]);
			}
			inSky = true;
			SceneCanvas.self.game.inTreasureBoxArea = false;
		}
	}

	/**
	 * Landing is refused with an alert if the block overlaps map blocks, ground edges or sprites,
	 * unless scripted autoplay is running. Otherwise the body animation is reloaded from
	 * roleBodys[id - 1], so id must be at least 1.
	 */
	public void endFly() {
		if (!SceneCanvas.self.game.inBattleLoading
				&& SceneCanvas.self.game.isLoaded == true) {
			if ((checkBoxCollision(getBlock(1))
					|| (SceneCanvas.self.game.spriteLayer != null && SceneCanvas.self.game.spriteLayer.checkBlock(
							getBlock(1), this, 1)))
					&& !SceneCanvas.self.game.eventManager.inEventAutoPlay) {
				SceneCanvas.self.showAlert("此地点不能降落", 8);
			} else {

				canCrossBlock = false;
				System.out.println("結束飛行");
				inSky = false;
				GameData.teamRoles[GameData.firstRoleIndex].speed = 4;
				if (Config.model.equals("N73") || Config.model.equals("N7610")) {
					GameData.teamRoles[GameData.firstRoleIndex].ani
							.readFile(GameData.roleBodys[id - 1], 1);
				} else {
					GameData.teamRoles[GameData.firstRoleIndex].ani
							.readFile(GameData.roleBodys[id - 1], -1);
				}
				if (SceneCanvas.self.game.spriteLayer != null) {
					SceneCanvas.self.game.spriteLayer
							.moveFlyToGroundLayer(GameData.teamRoles[GameData.firstRoleIndex]);
				}
				GameData.teamRoles[GameData.firstRoleIndex].changeAniAct();
			}
		}
	}

	/**
	 * 按ID获取场景中的人物
	 * 
	 * @param id
	 * @return
	 */
	public MySprite getIdChatRole(int id) {
		// Returns the first layerType 1 sprite with the given id, or null. Unlike the other
		// lookups, spriteLayer must not be null here.
		for (int i = 0; 
		SceneCanvas.self.game.spriteLayer.sprites != null&& i < SceneCanvas.self.game.spriteLayer.sprites.length; 
		i++) {

			if (SceneCanvas.self.game.spriteLayer.sprites[i] != null
					&& SceneCanvas.self.game.spriteLayer.sprites[i].id == id
					&& SceneCanvas.self.game.spriteLayer.sprites[i].layerType == 1) {
				return (MySprite) SceneCanvas.self.game.spriteLayer.sprites[i];
			}

		}
		return null;
	}

	
}
