/*
 * Shows a speech bubble over the speaking role that types its text out one character at a time,
 * and, when state is STATE_CHOOSE, a centred list of choices instead. init parses the line at
 * chatArr[msgPoint] into portrait, expression and wrapped rows, then getDrawChatPos places the
 * bubble. paint calls nextWord every third frame to move the drawRow/drawIndex cursor. scrollDown,
 * scrollUp and nextMsg move that same cursor and the currentRow window, and isEnd reports when the
 * last row is fully shown. close frees the images, resets the cursor fields and resumes the event
 * script.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChatMenu {
	/**
	 * Rows shown per page; also the step scrollUp and scrollDown move currentRow by. init copies
	 * it into showRows.
	 */
	private byte boardRows;
	/**
	 * Index of the first wrapped row shown; maxRow is the index of the last wrapped row of the
	 * message.
	 */
	private byte currentRow;
	private byte maxRow;
	private byte showRows;
	public byte state;
	public static byte STATE_CHAT = 0;
	public static byte STATE_CHOOSE = 1;
	int chatX;
	int chatY;
	byte wordsLineH = 18;
	/**
	 * Typewriter cursor: rows before drawRow are drawn whole, and row drawRow only up to character
	 * drawIndex.
	 */
	private byte drawRow;
	private byte drawIndex;
	private short chatW;
	private short leftMargin;

	public boolean visible;
	public byte msgPoint;
	int drawX;
	int drawY;
	int roleHight;
	int startOff = 20;
	int offx;
	boolean isFill;
	/**
	 * Cleared once the last row is fully revealed, or when nextMsg skips ahead, so nextWord stops
	 * advancing.
	 */
	private boolean execNextWord;
	public String[] chatArr;
	public String[] chooseStr;
	public byte chooseIndex;
	public MySprite chatSprite;
	private String name;
	int chatType;
	public static byte bqid;
	boolean noRole;
	Image bj2;
	Image faceImg;
	Animate faceAv;
	Image btpc;
	Image jiao1;
	Image jiao2;
	Image jiao;
	static short shownum = 3;
	short id;
	ColorfulText colortext;
	Image arrow;
	/**
	 * Index of the first choice shown in the three-row choice box.
	 */
	short chooseFy;

	public ChatMenu() {
		setBoardRows(2);
		leftMargin = 4;
		arrow = Pool.getImageFromPool("/pic/arrow.gf", 2);
		if (btpc == null)
			btpc = Pool.getImageFromPool("/pic/btpc.gf");
		if (jiao1 == null)
			jiao1 = Pool.getImageFromPool("/pic/jiao1.gf", 2);
		if (jiao2 == null)
			jiao2 = Pool.getImageFromPool("/pic/jiao2.gf", 2);
	}

	public void setBoardRows(int boardRows) {
		// Row spacing follows the font height but never drops below 18 px, so small fonts keep the
		// bubble's row layout.
		this.wordsLineH = (byte) Tools.myFont.getHeight();
		if (wordsLineH < 18)
			wordsLineH = 18;
		this.boardRows = (byte) boardRows;
	}

	public void close() {
		MyTools.cleanImage();
		faceAv = null;
		btpc = null;
		this.bj2 = null;
		jiao = null;
		visible = false;
		msgPoint = 0;
		chooseIndex = 0;
		state = 0;
		bqid = 0;
		arrow = null;
		// On the listed models the image pool is kept; every other model releases it when the
		// dialogue closes.
		if(!Config.model.equals("N73") && !Config.model.equals("N7610") && !Config.model.equals("N5800") && !Config.model.equals("E62") && !Config.model.equals("W958C"))
		{
			MyTools.releasePool();
		}
		// Runs after every field is reset, so a script that opens the next dialogue starts from a
		// clean state.
		SceneCanvas.self.game.eventManager.nextScript(3);
	}

	public void scrollUp() {
		currentRow -= boardRows;
		if (currentRow < 0)
			currentRow = 0;
	}

	public void scrollDown() {
		// The first press only completes every row in the visible window while any of it is still
		// untyped. Later presses move the window by boardRows. With 2 rows shown and maxRow 4,
		// currentRow goes 0, 2, 4 and then stops, because 4 + 2 - 1 is not below 4.
		if (drawRow < (currentRow + showRows - 1)
				&& drawRow < colortext.newStr.length - 1
				|| drawIndex < colortext.newStr[drawRow].length() - 1) {
			drawRow = (byte) (currentRow + showRows - 1);
			if (drawRow > colortext.newStr.length - 1) {
				drawRow = (byte) (colortext.newStr.length - 1);
			}
			drawIndex = (byte) (colortext.newStr[drawRow].length() - 1);
		} else {
			if ((currentRow + showRows - 1) < maxRow)
				currentRow += boardRows;
			if (currentRow > maxRow)
				currentRow = maxRow;
		}
	}

	public boolean isEnd() {
		// True once the window covers the last row and the cursor has reached the end of its row.
		return (currentRow + showRows - 1 >= maxRow && drawIndex >= colortext.newStr[drawRow]
				.length() - 1);
	}

	public void baseInit() {
		// The bubble spans the screen minus leftMargin; text is wrapped 16 px narrower, leaving 8
		// px of padding on each side.
		chatW = ((short) (Config.screenSize[0] - leftMargin));
	}

	public void init() {
		VKey.show_cancel = false;
		VKey.show_ok = true;
		VKey.showFour_Direction = false;
		if (colortext != null)
			colortext = null;
		colortext = new ColorfulText();
		String msg = null;
		if (msgPoint >= 0 && chatArr != null && msgPoint < chatArr.length)
			msg = chatArr[msgPoint];
		name = null;
		faceImg = null;
		faceAv = null;
		// Lines have the form bqid$id.body or id.body. The text after '$' (or from the start) up
		// to the first '.' is the role id, and the text before '$' is the expression. "2$5.Hi"
		// gives bqid 2, id 5 and body "Hi"; "5.Hi" gives bqid 0. A line with no '.' is shown
		// without a name or portrait.
		int idIndex = msg.indexOf(".");
		int idIndex1 = msg.indexOf("$");
		// Each '@' in the line is replaced by the current EventManager.GambNum.
		if (msg.indexOf("@") != -1) {
			msg = MyTools.replace(msg, "@", "" + EventManager.GambNum);
		}
		if (idIndex != -1) {
			id = Tools.str2short(msg.substring(idIndex1 + 1, idIndex));
			if (idIndex1 <= 0) {
				bqid = 0;
			} else
				bqid = Tools.str2byte(msg.substring(0, idIndex1));
			// Expressions above 6 fall back to expression 0.
			if (bqid > 6) {
				bqid = 0;
			}
			SceneCanvas.self.game.chatrole = SceneCanvas.self.game
					.getIdRole(id);
			msg = msg.substring(idIndex + 1);
			// Role ids start at 1, so role id n reads entry n - 1 of the face and name tables.
			String face = GameData.roleFaces[id - 1];
			name = GameData.roleNames[id - 1];
			if (face != null && !face.equals("")) {
				// A face path ending in ".av" is played as an animation set to act bqid; any other
				// path is drawn as a still image.
				if (face.endsWith(".av")) {
					this.faceAv = new Animate();
					faceAv.readFile(face);
					faceAv.setAct(bqid);
				} else
					faceImg = Pool.getImageFromPool(face);
			}
			// 姓名
			msg = "<0x7ff5e8>" + name + "：" + "</>" + msg;
		}
		baseInit();
		if (msg != null) {
			if (faceImg != null || faceAv != null)
				colortext.slipColorText(msg, "%", chatW - 8 * 2);
			else
				colortext.slipColorText(msg, "%", chatW - 8 * 2);

			// Set only when a message exists; scrolling clamps to this value.
			maxRow = (byte) (colortext.newStr.length - 1);
		}
		showRows = boardRows;
		this.noRole = false;
		if (SceneCanvas.self.game.chatrole == null)
			this.noRole = true;
		else {
			if (SceneCanvas.self.game.fightScreen != null
					&& SceneCanvas.self.game.fightScreen.bossBattle) {
				// In a boss battle only roles 1 to 3 get a bubble above a fighter, using the
				// height of fighter 0. Every other speaker uses the bottom layout.
				if (id == 1 || id == 2 || id == 3)
					roleHight = SceneCanvas.self.game.fightScreen._fighter[0].battleHeight;
				else
					noRole = true;
			} else {
				roleHight = SceneCanvas.self.game.chatrole.chatHeight;
			}
			// drawX and drawY are the role's screen position and are set outside init. If that
			// point is on or past a screen edge, the bubble moves to the bottom layout.
			if (drawX <= 0 || drawX >= Config.screenSize[0] || drawY <= 0
					|| drawY >= Config.screenSize[1]) {
				this.noRole = true;
			}
		}
		// Must follow the noRole, roleHight, chatW and showRows assignments above, because the
		// bubble position is derived from them.
		getDrawChatPos();
		state = STATE_CHAT;
		currentRow = 0;
		drawRow = currentRow;
		drawIndex = 0;
		execNextWord = true;
	}

	private void getDrawChatPos() {
		boolean isFill = false;
		// offx is the tail's horizontal shift from the bubble centre. With a 240 px screen and
		// leftMargin 4: (240 - 4) / 2 = 118, and 4 + 118 - 120 = 2, so offx = 20 - 2 = 18.
		int offx = startOff
				- (leftMargin + (Config.screenSize[0] - leftMargin) / 2 - Config.screenSize[0]
						/ 2);
		int chatX;
		int chatY;
		// Without a role, the bubble sits just above the bottom edge with no tail.
		if (noRole) {
			chatX = leftMargin / 2;
			chatY = Config.screenSize[1]
					- (showRows * (Tools.FONT_ROW_SPACE + 1) + 10) - 5;
		} else {
			// A role on the left half gets a bubble centred on it and raised above its head by
			// roleHight. When the bubble is clamped at the left edge, offx is moved by the same
			// amount so the tail still points at the role. With chatW 236 and drawX 50, chatX is
			// -66; it is clamped to 1, and offx becomes 18 - 67 = -49.
			if (drawX <= (Config.screenSize[0] / 2)) {

				chatX = drawX - chatW / 2 + leftMargin / 2;
				chatY = (drawY - roleHight) - showRows
						* (Tools.FONT_ROW_SPACE + 1) - 13;

				if (chatX < leftMargin / 4) {
					offx += chatX - leftMargin / 4;
					chatX = leftMargin / 4;
				}
				// If there is no room above the head, the bubble goes below the role and isFill
				// puts the tail on its top edge.
				if (chatY < 10) {
					isFill = true;
					chatY = drawY + 11;
				}
				chatType = 2;
			} else {
				// Mirror of the left-half case: the base tail shift is negated and the bubble is
				// clamped at the right edge instead.
				offx = -offx;
				chatX = drawX - chatW / 2 - leftMargin / 2;
				chatY = (drawY - roleHight) - showRows
						* (Tools.FONT_ROW_SPACE + 1) - 10;
				if (chatX + chatW > Config.screenSize[0] - leftMargin / 4) {
					offx += chatX + chatW
							- (Config.screenSize[0] - leftMargin / 4);
					chatX = Config.screenSize[0] - leftMargin / 4 - chatW;
				}
				if (chatY < 10) {
					isFill = true;
					chatY = drawY + 11;
				}
				chatType = 1;
			}
		}
		this.offx = offx;
		this.isFill = isFill;
		this.chatX = chatX;
		this.chatY = chatY;
	}

	public void paint(Graphics g) {
		if (!visible)
			return;
		// The typewriter advances one character every third frame of threadStep.
		if (SceneCanvas.self.threadStep % 3 == 0) {
			nextWord();
		}
		if (state == STATE_CHAT) {
			if (faceImg != null) {
				// The portrait is anchored at the right screen edge, with its bottom level with
				// the bubble's bottom.
				g.drawImage(faceImg, Config.screenSize[0], chatY + showRows
						* (Tools.FONT_ROW_SPACE + 1) + 10 - 2,
						Graphics.RIGHT | Graphics.BOTTOM);
			} else if (faceAv != null) {
				faceAv.paint(g, Config.screenSize[0] - 60, Config.screenSize[1]);
			}
			drawTalkBorder(g, chatX, chatY + 5, chatW, showRows
					* (Tools.FONT_ROW_SPACE + 1) + 10, chatType, offx, isFill);
			g.setColor(0x803320);
			// Rows above the cursor are drawn whole; the cursor row is drawn through drawIndex + 1
			// characters; rows below it are not drawn yet.
			for (int i = currentRow; i < currentRow + showRows; i++) {
				if (colortext.newStr != null && i < colortext.newStr.length) {
					if (i < drawRow) {
						if (colortext.newStr != null)
							colortext.drawColorStr(g, colortext.newStr[i], i,
									chatX + 3 + 8, chatY + 10 + wordsLineH
											* (i - currentRow), 0xffffff);
					} else if (i == drawRow) {
						if (colortext.newStr != null)
							colortext.drawColorStr(g, colortext.newStr[i]
									.substring(0, drawIndex + 1), i,
									drawIndex + 1, chatX + 3 + 8, chatY + 10
											+ wordsLineH * (i - currentRow),
									0xffffff);
					}
				}
			}
		} else if (state == STATE_CHOOSE) {
			// Every 12th frame the selection arrow is nudged 3 px, which makes it shake.
			int shake = SceneCanvas.self.threadStep % 12 == 0 ? 3 : 0;
			shownum = 3;
			int starty = Config.screenSize[1] / 2
					- ((shownum) * (Tools.FONT_ROW_SPACE + 1) + 10) / 2;
			int drawH = shownum * (Tools.FONT_ROW_SPACE + 1) + 10;
			// With fewer than three choices, the box shrinks to fit them and stays vertically
			// centred.
			if (chooseStr.length < shownum) {
				drawH = chooseStr.length * (Tools.FONT_ROW_SPACE + 1) + 10;
				starty = Config.screenSize[1] / 2
						- ((chooseStr.length) * (Tools.FONT_ROW_SPACE + 1) + 10)
						/ 2;
			}
			MyTools.drawBtRect(g, 20, starty, (int) Config.screenSize[0] - 40, drawH,
					0x141b25, 0xf0eab0, 0x50, true);
			g.setColor(0x211d1d);
			g.drawRoundRect(19, starty - 1, (int) Config.screenSize[0] - 40 + 1, drawH+1, 10, 10);
			if (jiao1 != null) {
				// 左上
				g.drawRegion(jiao1, 0, 0, jiao1.getWidth() >> 1, jiao1
						.getHeight() >> 1, 0, 19, starty - 1,
						20);
				// 右上
				g.drawRegion(jiao1, jiao1.getWidth() >> 1, 0,
						jiao1.getWidth() >> 1, jiao1.getHeight() >> 1,
						0, Config.screenSize[0] + 21 - 40,
						starty - 1, 24);
				// 左下
				g.drawRegion(jiao1, 0, jiao1.getWidth() >> 1,
						jiao1.getHeight() >> 1, jiao1.getHeight() >> 1,
						0, 19, starty + 1 + drawH, 36);
				// 右下
				g.drawRegion(jiao1, jiao1.getWidth() >> 1, jiao1.getHeight() >> 1,
						jiao1.getWidth() >> 1, jiao1.getHeight() >> 1,
						0, Config.screenSize[0] + 21 - 40,
						starty + 1 + drawH, 40);
			}
			// Scroll arrows appear only when there are more choices than the three rows of the
			// box.
			if (chooseStr.length > shownum) {
				MyTools.drawRollArrow(g, null, null, (int) Config.screenSize[0]
						- 35, starty + 5, (Tools.FONT_ROW_SPACE + 1) * shownum,
						chooseStr.length, shownum, chooseFy);
			}
			for (int i = 0; i < shownum; i++) {
				if (chooseFy + i < chooseStr.length) {
					if (chooseFy + i == chooseIndex) {
						MyTools.drawdDoubleText(g, chooseStr[chooseFy + i],
								(int) Config.screenSize[0] / 2, starty + 5
										+ (Tools.FONT_ROW_SPACE + 1) * i,
								0x1ff215, 17);

						//箭头动画
						if (chooseStr.length > 1 && arrow != null) {
							// The 15x15 arrow is centred just left of the selected text, which is
							// drawn centred on the screen.
							g.drawRegion(arrow, 0, 0, 15, 15,
									0,
									(int) Config.screenSize[0] / 2
											- Tools.myFont
													.stringWidth(chooseStr[chooseFy
															+ i]) / 2 - 10
											+ shake, starty + 5
											+ (Tools.FONT_ROW_SPACE + 1) * i
											+ Tools.FONT_ROW_SPACE / 2, 3);
						}
					} else {
						g.setColor(0xffffff);
						g.drawString(chooseStr[chooseFy + i],
								(int) Config.screenSize[0] / 2, starty + 5
										+ (Tools.FONT_ROW_SPACE + 1) * i, 17);
					}
				}
			}
		}
	}

	public void drawTalkBorder(Graphics g, int x, int y, int w, int h,
			int type, int offx, boolean isfill) {
		// The clip cuts off the box's bottom edge (or its top edge when isfill is set) on the tail
		// side. The segments drawn below then leave a gap for the tail.
		if (!noRole) {
			if (!isfill)
				g.setClip(0, 0, Config.screenSize[0], y + h - 1);
			else
				g.setClip(0, y + 1, Config.screenSize[0], Config.screenSize[1]);
		}
		MyTools.drawBtRect(g, x, y, w, h,
				0x141b25, 0xf0eab0, 0x50, true);
		g.setColor(0x211d1d);
		g.drawRoundRect(x - 1, y - 1, w + 1, h + 1, 10, 10);
		// The clip is reset before the corners so they can overhang the box by one pixel.
		g.setClip(0, 0, Config.screenSize[0], Config.screenSize[1]);
		if (jiao1 != null) {
			// 左上
			g.drawRegion(jiao1, 0, 0, jiao1.getWidth() >> 1, jiao1
					.getHeight() >> 1, 0, x - 1, y - 1, 20);
			// 右上
			g.drawRegion(jiao1, jiao1.getWidth() >> 1, 0,
					jiao1.getWidth() >> 1, jiao1.getHeight() >> 1,
					0, x + 1 + w, y - 1, 24);
		}
		// Bottom corners come from the two halves of jiao2; without jiao2, the lower quarters of
		// jiao1 are used.
		if (jiao2 != null) {
			// 左下
			g.drawRegion(jiao2, 0, 0, jiao2.getWidth() >> 1, jiao2
					.getHeight(), 0, x - 1, y + 1 + h, 36);
			// 右下
			g.drawRegion(jiao2, jiao2.getWidth() >> 1, 0,
					jiao2.getWidth() >> 1, jiao2.getHeight(),
					0, x + w + 1, y + 1 + h, 40);
		} else if (jiao1 != null) {
			g.drawRegion(jiao1, 0, jiao1.getHeight() >> 1, jiao1.getWidth() >> 1,
					jiao1.getHeight() >> 1, 0, x - 1,
					y + 1 + h, 36);
			g.drawRegion(jiao1, jiao1.getWidth() >> 1, jiao1.getHeight() >> 1,
					jiao1.getWidth() >> 1, jiao1.getHeight() >> 1,
					0, x + w + 1, y + 1 + h, 40);
		}
		if (!noRole) {
			if (!isfill) {
				g.setColor(0xf0eab0);
				// The edge is redrawn as two segments with a gap near w / 2 + offx, where the tail
				// sprite fits.
				g.fillRect(x + 2, y + h - 1, (w - 20) / 2 - 2 + offx, 1);
				g.fillRect(w / 2 + x + 9 + offx, y + h - 1,
						(w - 20) / 2 - 1 - offx, 1);
				g.setColor(0x211d1d);
				g.fillRect(x + 2, y + h, (w - 20) / 2 - 2 + offx, 1);
				g.fillRect(w / 2 + x + 9 + offx, y + h,
						(w - 20) / 2 - 1 - offx, 1);
				g.fillRect(x + 1, y + h - 1, 1, 1);
				g.fillRect(w / 2 + x + 9 + (w - 20) / 2 - 1, y + h - 1, 1, 1);
			} else {
				g.setColor(0xf0eab0);
				g.fillRect(x + 2, y, (w - 20) / 2 - 2 + offx, 1);
				g.fillRect(w / 2 + x + 9 + offx, y, (w - 20) / 2 - 1
						- offx, 1);
				g.setColor(0x211d1d);
				g.fillRect(x + 2, y - 1, (w - 20) / 2 - 2 + offx, 1);
				g.fillRect(w / 2 + x + 9 + offx, y - 1, (w - 20) / 2 - 1
						- offx, 1);
				g.fillRect(x + 1, y, 1, 1);
				g.fillRect(w / 2 + x + 9 + (w - 20) / 2 - 1, y, 1, 1);
			}
			// btpc holds 28x11 tail cells: the column comes from type (1 at x 0, 2 at x 28), and
			// the row from isfill (0 for a tail under the box, 11 for one above it).
			if (btpc != null) {
				if (!isfill) {
					if (type == 1) {
						g.drawRegion(btpc, 0, 0, 28, 11, 0,
								w / 2 + x - 10 + offx, y + h - 1, 20);
					}
					if (type == 2) {
						g.drawRegion(btpc, 28, 0, 28, 11, 0,
								w / 2 + x - 10 - 9 + offx, y + h - 1, 20);
					}
				} else {
					if (type == 1) {
						g.drawRegion(btpc, 0, 11, 28, 11, 0,
								w / 2 + x - 10 + offx, y + 1, 36);
					}
					if (type == 2) {
						g.drawRegion(btpc, 28, 11, 28, 11, 0,
								w / 2 + x - 10 - 9 + offx, y + 1, 36);
					}
				}
			}
		}
	}

	/**
	 * Moves the typewriter cursor forward one character.
	 */
	private void nextWord() {
		if (execNextWord) {
			if (drawIndex < colortext.newStr[drawRow].length() - 1) {
				drawIndex++;
			} else {
				// At the end of a row the cursor goes on only inside the visible window, so typing
				// pauses at the window's last row until scrollDown moves the window.
				if (drawRow < currentRow + showRows - 1
						&& drawRow < colortext.newStr.length - 1) {
					drawRow++;
					drawIndex = 0;
				}
			}
			// Stops once the last row of the whole message is complete.
			if (drawRow >= colortext.newStr.length - 1
					&& drawIndex >= colortext.newStr[colortext.newStr.length - 1]
							.length() - 1) {
				execNextWord = false;
			}
		}
	}

	public void nextMsg() {
		// If the window is not fully typed, the first press completes it and stops the typewriter.
		// Otherwise the press loads the next line and re-runs init. Nothing happens on the last
		// line.
		if (drawRow < (currentRow + showRows - 1)
				&& drawRow < colortext.newStr.length - 1
				|| drawIndex < colortext.newStr[drawRow].length() - 1) {
			drawRow = (byte) (currentRow + showRows - 1);
			if (drawRow > colortext.newStr.length - 1) {
				drawRow = (byte) (colortext.newStr.length - 1);
			}
			drawIndex = (byte) (colortext.newStr[drawRow].length() - 1);
			execNextWord = false;
		} else {
			if (msgPoint < chatArr.length - 1) {
				msgPoint++;
				if (msgPoint > chatArr.length - 1) {
					msgPoint = (byte) (chatArr.length - 1);
				}
				currentRow = 0;
				init();
			}
		}
	}

}
