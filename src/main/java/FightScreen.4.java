import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 此类为战斗类，负责整个战斗画面的构造显示与逻辑处理.
 */
public class FightScreen implements GameObject, FightConst {

    // 战斗画面显示的宽度
    public static int battleWidth = 240;
    // 战斗画面显示的高度
    public static int battleHeight = 320;

    // 战斗人物
    public Fighter[] _fighter = new Fighter[20];
    // 战斗流程
    public int stage;
    // 人物角色
    public MySprite[] roles;
    /**
     * First visible row of the loot list on the victory page.
     */
    public static short winIndex;
    public int roleIndex = 0;
    public Vector vecRise;
    public int riseIndex;
    /**
     * Rows of offsets that the damage numbers step through while they float.
     */
    public static byte[][] headNum;
    int fontCor;
    int fontOverCor;
    // 是否画背景
    boolean drawBack;

    Image battleNumber1;

    /**
     * Current row in headNum for the damage-number popup.
     */
    int drawBloodIndex;
    /**
     * Position in the current fighter's heji list during a combined attack.
     */
    int hejiIdx;

    /**
     * Slot in _fighter of the fighter whose turn is being shown.
     */
    public int currentId = 0;

    public byte loseInfoIndex;
    public String[] loseInfo;
    public String[] winExp;
    public String[] winInfo;
    Image ok_and_return;

    /**
     * Victory page selector: 0 for loot, 1 for experience, 2 for a level-up.
     */
    public byte winopstate;

    /**
     * 绘制操作.
     * 
     */
    public void paint(Graphics g) {

        // Stage 28 is the loading screen. It hides the virtual keys and draws only the progress
        // bar. Every other stage shows the keys.
        if (stage == 28) {
            VKey.show_cancel = false;
            VKey.show_ok = false;
            VKey.showFour_Direction = false;
        } else {
            VKey.show_cancel = true;
            VKey.show_ok = true;
            VKey.showFour_Direction = true;
        }
        if (stage != 28) {
            // The battle area is centred on the screen. This shift moves the origin back to the
            // screen corner so the background covers the full screen. For example, a 360x640
            // screen gives an offset of (60, 160). The next translate must undo it exactly.
            g.translate(-(SceneCanvas.self.width - battleWidth) / 2,
                    -(SceneCanvas.self.height - battleHeight) / 2);
            if (drawBack) {
                drawBackGround(g);
            } else {
                g.setColor(0x000);
                g.fillRect(0, 0, SceneCanvas.self.width, SceneCanvas.self.height);
            }
            g.translate((SceneCanvas.self.width - battleWidth) / 2,
                    (SceneCanvas.self.height - battleHeight) / 2);
        }
        // The progress bar uses the same screen-corner origin as the background and is restored
        // right after.
        if (stage == 28) {
            g.translate(-(SceneCanvas.self.width - battleWidth) / 2,
                    -(SceneCanvas.self.height - battleHeight) / 2);
            drawProcessBar(g);
            g.translate((SceneCanvas.self.width - battleWidth) / 2,
                    (SceneCanvas.self.height - battleHeight) / 2);
        } else if (stage == 27 && slice != null) {
            drawEnterFightCarton(g);
        } else {
            int i;
            // 画队员
            for (i = 10; i < 20; i++) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    _fighter[i].paint(g);
                }
            }
            // Slots 9 down to 0 are painted back to front. When slots 0 and 1 are both filled,
            // their order swaps: slot 0 is painted at i == 1 and slot 1 at i == 0, so slot 1 ends
            // up on top. If slot 1 is empty, slot 0 is painted in its own turn.
            for (i = 9; i >= 0; i--) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    if (i == 0) {
                        if (_fighter[1] != null) {
                            _fighter[1].paint(g);
                        } else {
                            _fighter[0].paint(g);
                        }
                    } else if (i == 1) {
                        _fighter[0].paint(g);
                    } else {
                        _fighter[i].paint(g);
                    }
                }
            }
            // 如果当前战斗人物在放技能则显示技能名
            if (_fighter[currentId]._stateOper == 5) {
                if (_fighter[currentId].skillName != null) {
                    if (!_fighter[currentId].skillNameOver) {
                        _fighter[currentId].skillName.setPosition(battleWidth >> 1,
                                battleHeight >> 1);
                        _fighter[currentId].skillName.paint(g);
                        // 画技能名字
                        if (_fighter[currentId].skillName.getFrame() >= 5
                                && _fighter[currentId].skillName.getFrame() <= 15) {
                            int offsetx = _fighter[currentId].skillName.getBlockByActFrame(0, 0, 0)[2];
                            int offsety = _fighter[currentId].skillName.getBlockByActFrame(0, 0, 0)[3];
                            Tools.drawFontWithShadow(g, Skill.skillLib[_fighter[currentId].skillId - 1], (battleWidth >> 1) - (offsetx / 2),
                                    (battleHeight >> 1) - offsety, 0xd0f8f7, 0x1241ad,
                                    Graphics.TOP | Graphics.HCENTER);
                        }
                        // 判断技能图片播完
                        if (_fighter[currentId].skillName.getFrame() >= _fighter[currentId].skillName.getFrameLength(0) - 1) {
                            _fighter[currentId].skillNameOver = true;
                            _fighter[currentId].skillName.setFrame(0);
                            // 变为出招动作
                            _fighter[currentId].setAniAct(4, 0);
                        } else if (SceneCanvas.self.threadStep % 3 == 0) {
                            // 下一帧技能图片
                            _fighter[currentId].skillName.nextFrame(true);
                        }
                    }
                } else if (_fighter[currentId].skillId != 0) {
                    drawNoteBG(g);
                    Tools.drawFontWithShadow(g, Skill.skillLib[_fighter[currentId].skillId - 1],
                            battleWidth >> 1, Tools.FONT_ROW_SPACE + 6, 0xd0f8f7,
                            0x1241ad, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            // State 10 is an attack on skilltarget. The hit effect plays first, then the HP change
            // is shown, and only after that does lostBloodEnd mark the attack done.
            if (_fighter[currentId] != null && _fighter[currentId]._stateOper == 10) {
                // 显示战斗中效果
                if (_fighter[currentId].rolePlayEnd && _fighter[currentId].skilltarget != null
                        && !_fighter[currentId].skillEffectsEnd) {
                    drawEffect(g, _fighter[currentId].skilltarget);
                }
                // 等中招的图片完全循环播放后再显示血的变化情况
                if (_fighter[currentId].skillEffectsEnd
                        && !_fighter[currentId].lostBloodEnd) {
                    // Both the x and the y offset of the damage number read column 1 of the
                    // current headNum row, so each row moves the number by the same amount on both
                    // axes.
                    int yOff = headNum[drawBloodIndex][1];
                    int xOff = headNum[drawBloodIndex][1];
                    for (int j = 0; j < _fighter[currentId].skilltarget.length; j++) {
                        if (getFighter(_fighter[currentId].skilltarget[j]) != null) {
                            if (getFighter(_fighter[currentId].skilltarget[j]).hpLast != getFighter(_fighter[currentId].skilltarget[j]).statusData[3]) {

                                // The number shown is the loss since the last snapshot. For
                                // example, hpLast 120 and statusData[3] 85 draw 35. Nothing is
                                // drawn once the two values are equal.
                                MyTools.newDrawNumberImage(g, getFighter(_fighter[currentId].skilltarget[j]).hpLast
                                        - getFighter(_fighter[currentId].skilltarget[j]).statusData[3],
                                        getFighter(_fighter[currentId].skilltarget[j]).position.x - xOff,
                                        getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                - getFighter(_fighter[currentId].skilltarget[j]).battleHeight
                                                + yOff, battleNumber1, 13, 13, Graphics.BOTTOM
                                                | Graphics.HCENTER, 0);
                                // The target shakes 4 pixels left and right around its position as
                                // drawBloodIndex alternates between even and odd.
                                if (drawBloodIndex % 2 == 0) {
                                    getFighter(_fighter[currentId].skilltarget[j]).curPosition.x = getFighter(_fighter[currentId].skilltarget[j]).position.x
                                            - 2 * 2;
                                } else {
                                    getFighter(_fighter[currentId].skilltarget[j]).curPosition.x = getFighter(_fighter[currentId].skilltarget[j]).position.x
                                            + 2 * 2;
                                }
                            }
                            // 如果死亡则画面闪烁
                            if (getFighter(_fighter[currentId].skilltarget[j]).hpLast <= 0) {
                                if (SceneCanvas.self.threadStep % 2 == 0) {
                                    getFighter(_fighter[currentId].skilltarget[j])._ani.visible = !getFighter(_fighter[currentId].skilltarget[j])._ani.visible;
                                }
                            }
                            if (getFighter(_fighter[currentId].skilltarget[j]).dodgeSuccess) {
                                if (getFighter(_fighter[currentId].skilltarget[j]).miss != null) {
                                    g.drawRegion(
                                            getFighter(_fighter[currentId].skilltarget[j]).miss,
                                            0,
                                            0,
                                            43,
                                            19,
                                            0,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.x,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                    - getFighter(_fighter[currentId].skilltarget[j]).battleHeight,
                                            Graphics.BOTTOM | Graphics.HCENTER);
                                } else {
                                    g.setColor(0x20ddf3);
                                    g.drawString("闪避",
                                            getFighter(_fighter[currentId].skilltarget[j]).position.x,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                    - getFighter(_fighter[currentId].skilltarget[j]).battleHeight,
                                            Graphics.BOTTOM | Graphics.HCENTER);
                                }
                            }
                        }
                    }
                    // The current fighter's own HP change, such as a counter or a self cost, is
                    // shown the same way as the targets'.
                    if (_fighter[currentId].hpLast != _fighter[currentId].statusData[3]) {
                        MyTools.newDrawNumberImage(g, _fighter[currentId].hpLast - _fighter[currentId].statusData[3],
                                _fighter[currentId].position.x - xOff, _fighter[currentId].position.y
                                        - _fighter[currentId].battleHeight + yOff, battleNumber1, 13, 13, Graphics.BOTTOM | Graphics.HCENTER, 0);
                    }
                    // drawBloodIndex walks the headNum rows but only steps on thread steps
                    // divisible by 3. For example, 6 rows take 15 such steps to reach the last
                    // row. It is shared by stages 6, 10 and 17, so each branch must reset it to 0
                    // when it finishes.
                    if (drawBloodIndex < headNum.length - 1) {
                        if (SceneCanvas.self.threadStep % 3 == 0) {
                            drawBloodIndex++;
                        }
                    } else {
                        // On the last row the popup ends. The reset must happen here, or the next
                        // hit would start partway through the animation.
                        drawBloodIndex = 0;
                        _fighter[currentId].lostBloodEnd = true;
                        SceneCanvas.self.game.fightScreen.resetFighterStatu();
                        if (_fighter[currentId].skilltarget != null) {
                            for (i = 0; i < _fighter[currentId].skilltarget.length; i++) {
                                // Targets are looked up directly in _fighter here, while the
                                // drawing above goes through getFighter. Only targets that pass
                                // judgeExistState get their buffer flag, which drives the status
                                // overlay drawn further down.
                                if (_fighter[_fighter[currentId].skilltarget[i]] != null) {
                                    if (judgeExistState(_fighter[_fighter[currentId].skilltarget[i]])) {
                                        _fighter[_fighter[currentId].skilltarget[i]].buffer = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (_fighter[currentId] != null && _fighter[currentId]._stateOper == 17) {
                // State 17 is like state 10 without the shake, blink or dodge marks. When it ends,
                // the fighter goes back to state 0 and action 0, and the background is switched on
                // if it was off.
                if (_fighter[currentId].rolePlayEnd) {
                    // 显示战斗中效果
                    if (_fighter[currentId].skilltarget != null
                            && !_fighter[currentId].skillEffectsEnd) {
                        drawEffect(g, _fighter[currentId].skilltarget);
                    }
                    // 等中招的图片完全循环播放后再显示血的变化情况
                    if (_fighter[currentId].skillEffectsEnd) {

                        int yOff = headNum[drawBloodIndex][1];
                        int xOff = headNum[drawBloodIndex][1];

                        for (int j = 0; j < _fighter[currentId].skilltarget.length; j++) {
                            if (getFighter(_fighter[currentId].skilltarget[j]) != null) {
                                if (getFighter(_fighter[currentId].skilltarget[j]).hpLast != getFighter(_fighter[currentId].skilltarget[j]).statusData[3]) {
                                    MyTools.newDrawNumberImage(g, getFighter(_fighter[currentId].skilltarget[j]).hpLast
                                            - getFighter(_fighter[currentId].skilltarget[j]).statusData[3],
                                            getFighter(_fighter[currentId].skilltarget[j]).position.x - xOff,
                                            getFighter(_fighter[currentId].skilltarget[j]).position.y
                                                    - getFighter(_fighter[currentId].skilltarget[j]).battleHeight
                                                    + yOff, battleNumber1, 13, 13, Graphics.BOTTOM
                                                    | Graphics.HCENTER, 0);
                                }
                            }
                        }
                        if (drawBloodIndex < headNum.length - 1) {
                            if (SceneCanvas.self.threadStep % 3 == 0) {
                                drawBloodIndex++;
                            }
                        } else {
                            if (!drawBack) {
                                drawBack = true;
                            }

                            drawBloodIndex = 0;

                            _fighter[currentId].rolePlayEnd = false;

                            _fighter[currentId].skillEffectsEnd = false;
                            _fighter[currentId]._stateOper = 0;
                            _fighter[currentId].setAniAct(0, 0);
                            SceneCanvas.self.game.fightScreen.resetFighterStatu();
                        }
                    }
                }
            }
            // 画攻击效果
            drawAttAckEffect(g);

            // 当前人物处于合击状态时显示合击字样
            if (_fighter[currentId] != null && _fighter[currentId].isHeJi) {
                drawNoteBG(g);
                Tools.drawFontWithShadow(g, "合击", battleWidth >> 1,
                        Tools.FONT_ROW_SPACE + 6, 0xd0f8f7, 0x1241ad,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
            // 画带状态的存活人物
            for (i = 10; i < 20; i++) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    if (_fighter[i].statusData[3] > 0) {
                        if (_fighter[i].buffer) {
                            drawSpriteFour(g, _fighter[i], 0);
                        }
                    }
                }
            }
            for (i = 9; i > -1; i--) {
                if (_fighter[i] != null && _fighter[i]._ani != null) {
                    if (_fighter[i].statusData[3] > 0) {
                        if (_fighter[i].buffer) {
                            drawSpriteFour(g, _fighter[i], 0);
                        }
                    }
                }
            }

            // Any stage other than the command stage resets the touch command set to 0.
            if (stage != 0) {
                Touch.changeTouchCmd(0);
            }
            if (stage == 0) {// 人物状态
                drawHeadNum(g);
                if (_fighter[roleIndex] != null) {
                    drawRoleInfo(g, _fighter[roleIndex]);
                }
                drawCommandStage(g);
                drawRoleShow(g);
                // On these models an OK/return image is shown at the bottom right for command
                // stages 1, 21, 41 and 51. The first such frame only loads the image from the
                // pool, and it is drawn from the next frame on.
                if ((Config.model.equals("E6") || Config.model.equals("E680") || Config.model.equals("W958C")
                        || Config.model.equals("S1") || Config.model.equals("N95") || Config.model
                            .equals("N5800"))) {
                    if (commandStage == 1 || commandStage == 21
                            || commandStage == 41 || commandStage == 51) {
                        if (ok_and_return != null) {
                            Tools.drawClipImg(g, ok_and_return, ok_and_return.getWidth() / 2,
                                    ok_and_return.getHeight(), 1, SceneCanvas.self.width - 15,
                                    SceneCanvas.self.height - 15, 3, 0);
                        } else {
                            ok_and_return = Pool.getImageFromPool("/pic/D23.gf", 1);
                        }
                    }
                }
            } else if (stage == 5) {
                drawSpy(g);
            } else if (stage == 6) {
                // Stage 6: every fighter in state 9 that has finished its action shows the HP and
                // MP changes on its attId fighter. The MP number sits 15 pixels above the HP
                // number.
                for (i = 0; i < 20; i++) {
                    if (_fighter[i] != null && _fighter[i]._stateOper == 9) {
                        if (_fighter[i].rolePlayEnd) {
                            int yOff = headNum[drawBloodIndex][1];
                            int xOff = headNum[drawBloodIndex][1];
                            if (getFighter(_fighter[i].attId) != null) {
                                if (getFighter(_fighter[i].attId).hpLast != getFighter(_fighter[i].attId).statusData[3]) {
                                    MyTools.newDrawNumberImage(g, getFighter(_fighter[i].attId).hpLast
                                            - getFighter(_fighter[i].attId).statusData[3],
                                            getFighter(_fighter[i].attId).position.x - xOff,
                                            getFighter(_fighter[i].attId).position.y
                                                    - getFighter(_fighter[i].attId).battleHeight
                                                    + yOff, battleNumber1, 13, 13, Graphics.BOTTOM
                                                    | Graphics.HCENTER, 0);
                                }
                                if (getFighter(_fighter[i].attId).mpLast != getFighter(_fighter[i].attId).statusData[5]) {
                                    MyTools.newDrawNumberImage(g, getFighter(_fighter[i].attId).mpLast
                                            - getFighter(_fighter[i].attId).statusData[5],
                                            getFighter(_fighter[i].attId).position.x - xOff,
                                            getFighter(_fighter[i].attId).position.y
                                                    - getFighter(_fighter[i].attId).battleHeight
                                                    + yOff - 15, battleNumber1, 13, 13, Graphics.BOTTOM
                                                    | Graphics.HCENTER, 1);
                                }
                            }
                            if (drawBloodIndex < headNum.length - 1) {
                                if (SceneCanvas.self.threadStep % 3 == 0) {
                                    drawBloodIndex++;
                                }
                            } else {
                                // At the end of the popup the fighter returns to state 0 and
                                // action 0, and drawBloodIndex is reset for the next one.
                                drawBloodIndex = 0;
                                SceneCanvas.self.game.fightScreen.resetFighterStatu();
                                _fighter[i].rolePlayEnd = false;
                                _fighter[i].setAniAct(0, 0);
                                _fighter[i]._stateOper = 0;
                            }
                        }
                    }
                }
            } else if (stage == 4) {
                // The chat board draws in screen coordinates. 240 and 320 match the default
                // battleWidth and battleHeight.
                g.translate(-(SceneCanvas.self.width - 240) / 2, -(SceneCanvas.self.height - 320) / 2);

                chatBoard.paint(g);

                g.translate((SceneCanvas.self.width - 240) / 2, (SceneCanvas.self.height - 320) / 2);

            } else if (stage == 25) {// 战斗失败
                // The panel is 9 rows high and centred vertically. For example, with
                // FONT_ROW_SPACE 16 it is 153 pixels high and starts at (320 - 153) / 2 = 83.
                int drawH = (battleHeight - (Tools.FONT_ROW_SPACE + 1) * 9) / 2;
                int lineY = drawH + (Tools.FONT_ROW_SPACE + 1) * 6 - 10;

                int w = 190;
                // A 190-pixel-wide panel gives taskX = (240 - 190) / 2 = 25.
                int taskX = (battleWidth - w) / 2;

                int textX = taskX + 8;
                MyTools.drawBtRect(g, taskX, drawH, battleWidth - taskX * 2, (Tools.FONT_ROW_SPACE + 1)
                        * 9, 0x141b25, 0xf0eab0, 0x50, true);
                // 画分隔线
                g.setColor(0xfef5e4);
                // The separator is a light 1-pixel line drawn directly above a dark one.
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE + 5,
                        battleWidth - (taskX + 10) * 2, 1);
                g.setColor(0x2e3235);
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE
                        + 6, battleWidth - (taskX + 10) * 2, 1);

                // 画标题
                Tools.drawFontWithShadow(g, "战斗失败", battleWidth >> 1, drawH + 4, 0xfeec4c, 0x8c4817,
                        Graphics.TOP | Graphics.HCENTER);
                g.setColor(fontCor);

                // Only one loss line is shown, chosen by loseInfoIndex. If the index is out of
                // range or there is no text, only the title appears.
                if (loseInfo != null && loseInfoIndex < loseInfo.length) {
                    Tools.drawFontWithShadow(g, loseInfo[loseInfoIndex], battleWidth / 2,
                            drawH + Tools.FONT_ROW_SPACE * 3, fontCor, fontOverCor,
                            Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    boolean debug = Config.debug;
                }

            } else if (stage == 24) {// 战斗胜利
                int drawH = (battleHeight - (Tools.FONT_ROW_SPACE + 1) * 9) / 2;
                int lineY = drawH + (Tools.FONT_ROW_SPACE + 1) * 6 - 10;

                // The victory panel is 16 pixels narrower than the battle area, so taskX is 8 with
                // the default width.
                int w = battleWidth - 16;

                int taskX = (battleWidth - w) / 2;

                int textX = taskX + 8;
                MyTools.drawBtRect(g, taskX, drawH, battleWidth - taskX * 2, (Tools.FONT_ROW_SPACE + 1)
                        * 9, 0x141b25, 0xf0eab0, 0x50, true);
                // 画分隔线
                g.setColor(0xfef5e4);
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE + 5,
                        battleWidth - (taskX + 10) * 2, 1);
                g.setColor(0x2e3235);
                g.fillRect(taskX + 10, drawH + 2 + (30 - Tools.FONT_ROW_SPACE) / 2 + Tools.FONT_ROW_SPACE
                        + 6, battleWidth - (taskX + 10) * 2, 1);

                // 画标题
                Tools.drawFontWithShadow(g, "战斗胜利", battleWidth >> 1, drawH + 4, 0xfeec4c, 0x8c4817,
                        Graphics.TOP | Graphics.HCENTER);

                // The content starts one and a half rows below the panel top, under the title.
                drawH += Tools.FONT_ROW_SPACE * 3 / 2;

                g.setColor(0xffffff);
                // 画战利品

                int starty = drawH;
                // winopstate selects the page: 0 for loot, 1 for experience, 2 for a level-up.
                if (winopstate == 0x00) {

                    if (winInfo != null) {
                        Tools.drawFontWithShadow(g, "获得物品", battleWidth / 2, starty + 15,
                                0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);
                        // A scroll arrow appears only when there are more than 7 loot lines.
                        // winIndex is the first visible line, and at most 7 lines from it are
                        // drawn.
                        if (winInfo.length > 7) {
                            MyTools.drawRollArrow(g, null, null, battleWidth - 25,
                                    starty + (Tools.FONT_ROW_SPACE + 1) + 5,
                                    (Tools.FONT_ROW_SPACE + 1) * 3, winInfo.length, 3,
                                    winIndex);
                        }

                        for (short row = 0; row < 7; row++) {
                            if (winIndex + row < winInfo.length) {
                                g.setColor(0xffffff);
                                g.drawString(winInfo[winIndex + row], battleWidth / 2, starty + 12
                                        + (Tools.FONT_ROW_SPACE + 1) * (row + 1),
                                        Graphics.TOP | Graphics.HCENTER);

                            }
                        }
                    }
                } else if (winopstate == 0x02) {
                    // The level-up entry is matched to a party role by name. If no name matches,
                    // index stays 0 and the first role's data is shown.
                    MySprite temp = (MySprite) vecRise.elementAt(riseIndex);
                    int index = 0;
                    for (int r = 0; r < roles.length; r++) {
                        if (roles[r] != null) {
                            if (temp.name.equals(roles[r].name)) {
                                index = r;
                                break;
                            }
                        }
                    }
                    Tools.drawFontWithShadow(g, temp.name + "升到 " + roles[index].statusData[0] + "级",
                            battleWidth / 2, starty + 15, 0x8cfffc, 0x235280, Graphics.TOP
                                    | Graphics.HCENTER);
                    // Role 0 gets 10 free points to assign. The other roles show the old and new
                    // values of stats 10 to 14 instead. The type codes passed are 0, 1, 3, 4 and
                    // 5.
                    if (index == 0) {
                        Tools.drawFontWithShadow(g, "增加点数10点", battleWidth / 2, starty + 20
                                + Tools.FONT_ROW_SPACE,
                                0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);
                        Tools.drawFontWithShadow(g, "请合理分配", battleWidth / 2, starty + 20
                                + Tools.FONT_ROW_SPACE * 2,
                                0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        int ather = 10;
                        starty += Tools.FONT_ROW_SPACE + 15;
                        int offsety = 10;
                        drawRoleInfoUp(g, 0, temp.statusData[10], roles[index].statusData[10], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1));

                        drawRoleInfoUp(g, 1, temp.statusData[11], roles[index].statusData[11], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 2);
                        drawRoleInfoUp(g, 3, temp.statusData[12], roles[index].statusData[12], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 3);
                        drawRoleInfoUp(g, 4, temp.statusData[13], roles[index].statusData[13], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 4);
                        drawRoleInfoUp(g, 5, temp.statusData[14], roles[index].statusData[14], Tools.FONT_W
                                + taskX + ather, starty - offsety + 8 + (Tools.FONT_ROW_SPACE + 1) * 5);
                    }
                } else if (winopstate == 0x01) {
                    Tools.drawFontWithShadow(g, "获得经验", battleWidth / 2, starty + 15,
                            0x8cfffc, 0x235280, Graphics.TOP | Graphics.HCENTER);

                    // The experience page shows at most the first 3 lines of winExp.
                    for (short row = 0; row < 3; row++) {
                        if (winExp != null && row < winExp.length) {
                            g.setColor(0xffffff);
                            g.drawString(winExp[row], battleWidth / 2, starty + 12
                                    + (Tools.FONT_ROW_SPACE + 1) * (row + 1),
                                    Graphics.TOP | Graphics.HCENTER);

                        }
                    }
                }
            }
            // 合击过程中判断合击动画播完没
            else if (stage == 8 && _fighter[currentId]._stateOper == 16) {
                // Stage 8 in state 16 is a combined attack. It ends when isHejiFinish reports done
                // and hejiIdx has passed every partner.
                if (isHejiFinish(_fighter[currentId].heji)
                        && hejiIdx >= _fighter[currentId].heji.length) {
                    _fighter[currentId].rolePlayEnd = true;
                    // 英雄准备逃离，其他类型直接隐藏
                    if (_fighter[currentId].getType() == 0) {
                        _fighter[currentId].prepareEscape();
                    } else {
                        _fighter[currentId]._ani.visible = false;
                    }
                    _fighter[currentId].setAniAct(2, 0);
                    _fighter[currentId]._isWalkForwardDone = false;
                    _fighter[currentId]._stateOper = 2;
                    // 设置合击队员状态
                    for (int h = 0; h < _fighter[currentId].heji.length; h++) {
                        getFighter(_fighter[currentId].heji[h]).rolePlayEnd = true;
                        if (getFighter(_fighter[currentId].heji[h]).getType() == 0) {
                            getFighter(_fighter[currentId].heji[h]).prepareEscape();
                        } else {
                            getFighter(_fighter[currentId].heji[h])._ani.visible = false;
                        }
                        getFighter(_fighter[currentId].heji[h])._isWalkForwardDone = false;
                        getFighter(_fighter[currentId].heji[h]).isHeJi = false;
                        getFighter(_fighter[currentId].heji[h])._stateOper = 15;
                        getFighter(_fighter[currentId].heji[h]).setAniAct(2, 0);
                    }
                    _fighter[currentId].isHeJi = false;
                    stage = 3;
                    hejiIdx = 0;
                    _fighter[currentId].heji = null;
                } else {
                    // 合击队员处于准备状态且回到初始动作时播放合击动作
                    if (getFighter(_fighter[currentId].heji[hejiIdx])._stateOper == 13) {
                        if (getFighter(_fighter[currentId].heji[hejiIdx])._ani.getActID() == 0) {
                            getFighter(_fighter[currentId].heji[hejiIdx]).setAniAct(
                                    3, 0);
                        }
                    } else if (getFighter(_fighter[currentId].heji[hejiIdx])._stateOper == 16) {
                        if (hejiIdx < _fighter[currentId].heji.length) {
                            hejiIdx++;
                        }
                    }
                }
            }
            // The grain effect is drawn only over the real background and only when goodorbad is
            // not 1.
            if (MyConfig.goodorbad != 1) {
                if (drawBack) {
                    drawGrainEffect(g);
                }
            }
        }

    }

    Image slice;
    public int commandStage;
    ChatMenu chatBoard;
    int index = 0;
}
