import java.util.Vector;
import javax.microedition.lcdui.Image;

public class FightScreen implements GameObject, FightConst {

    /**
     * Twenty slots. The range calls treat 0 to 9 as the player's side and 10 to 19 as the enemy
     * side.
     */
    public Fighter[] _fighter = new Fighter[20];
    public int[][] downOrderCollect;

    /**
     * Column 0 is the item id and column 1 the count on hand.
     */
    public short[][] canUsedItems;

    public int roleIndex = 0;

    /**
     * Menu states: 0 main menu, 1 enemy target, 2 skill list, 3 skill level list, 21 skill target,
     * 4 item list, 41 item target, 5 pet list, 51 pet slot.
     */
    public int commandStage;
    public ListView skillList;
    public ListView skillDetailList;
    Image arrow;
    byte teachIndex;
    short[] bfSkill;
    public ListView goodsList;
    int itemChoose;
    public ListView petLists;
    Animate petAni;
    public MySprite[] roles;
    public PetData[] petroles;
    int chooseid;
    boolean changePetCt;
    int image1Height;
    public short[] roleX;
    public short[] roleY;
    private String fileTeam;
    Animate roleShow;
    int[] color;

    /**
     * Keys 1 and 6 move up and down, 8 and the left soft key confirm, and the right soft key backs
     * out.
     */
    private void processChooseCommandKeyEnevt(int keyPress) {
        MyTools.scrollNote_UpAndDown_renew();
        if (commandStage == 0) {
            dealKeyEvent(keyPress);
        } else if (commandStage == 1) {
            if (keyPress == 1) {
                chooseid = getPreFighterIsable(chooseid - 1, 9);
            } else if (keyPress == 6) {
                byte[] ttmp = getLiveFighterArr(10, 20);
                // Steps to the next live enemy, wrapping to the first live one after the last.
                if (chooseid < ttmp[ttmp.length - 1]) {
                    chooseid = getFighterIsable(chooseid + 1, 20);
                } else {
                    chooseid = getFighterIsable(10, 20);
                }
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                jumpRole();
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 21) {
            // Skill type 1 picks from the player's side (0 to 10) and type 2 from the enemy side
            // (10 to 20).
            int skillNum = GameData.getSkillSite(downOrderCollect[roleIndex][3]);
            if (keyPress == 1) {
                if (Skill.skillType[skillNum] == 1) {
                    // Moving up from slot 0 wraps to the last live ally.
                    if (chooseid > 0) {
                        chooseid--;
                    } else {
                        byte[] tttmp = getLiveFighterArr(0, 10);
                        chooseid = tttmp[tttmp.length - 1];
                    }
                } else if (Skill.skillType[skillNum] == 2) {
                    chooseid = getPreFighterIsable(chooseid - 1, 9);
                }
            } else if (keyPress == 6) {
                if (Skill.skillType[skillNum] == 1) {
                    int ttct = getLiveFighterCount(0, 10);
                    if (chooseid < ttct - 1) {
                        chooseid = getFighterIsable(chooseid + 1, 10);
                    } else {
                        chooseid = getFighterIsable(0, 10);
                    }
                } else if (Skill.skillType[skillNum] == 2) {
                    byte[] tttmp = getLiveFighterArr(10, 20);
                    if (chooseid < tttmp[tttmp.length - 1]) {
                        chooseid = getFighterIsable(chooseid + 1, 20);
                    } else {
                        chooseid = getFighterIsable(10, 20);
                    }
                }
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                jumpRole();
            } else if (keyPress == Key.RIGHT_SOFT) {
                chooseid = getFighterIsable(10, 20);
                commandStage = 0;
            }
        } else if (this.commandStage == 41) {
            if (keyPress == 1) {
                if (this.itemChoose > 0) {
                    this.itemChoose--;
                } else {
                    byte[] tmp = getLiveFighterArr(0, 10);
                    this.itemChoose = tmp[tmp.length - 1];
                }
            } else if (keyPress == 6) {
                int ct = getLiveFighterCount(0, 10);
                if (itemChoose < ct - 1) {
                    this.itemChoose++;
                } else {
                    this.itemChoose = 0;
                }
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                // itemChoose is mapped through the live ally array to a fighter index before
                // jumpRole.
                byte[] tttmp = getLiveFighterArr(0, 10);
                chooseid = tttmp[itemChoose];
                jumpRole();
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 2) {
            if (keyPress == 1) {
                skillList.pressKeyUp();
            } else if (keyPress == 6) {
                skillList.pressKeyDown();
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                // In teach step 1 only skill id 39 is accepted.
                if (SceneCanvas.self.game.teachMode && teachIndex == 1
                        && _fighter[roleIndex].battleRealSkill[skillList.getIndex()].id != 39) {
                    SceneCanvas.self.showAlert("请选择侦查技能!", 8);
                } else {
                    // The level list has one row per learned level. A level 3 skill shows rows 1
                    // to 3, and picking the second row stores level 2.
                    skillDetailList = new ListView(layout[0], layout[1] + layout[3], layout[2], image1Height);
                    int[][] color = {{16711680, 16777215}, {16580583, 6036810}};
                    StringList strl = new StringList((byte) 1, color);
                    for (int i = 0; i < _fighter[roleIndex].battleRealSkill[skillList.getIndex()].level; i++) {
                        int skillSite = GameData.getSkillSite(_fighter[roleIndex].battleRealSkill[skillList.getIndex()].id);
                        strl.insert(Skill.skillLib[skillSite] + "    " + (i + 1) + "   级");
                    }
                    strl.setHeight(Tools.FONT_ROW_SPACE + 10);
                    strl.measure(layout[0], layout[1] + layout[3], layout[2], image1Height);
                    skillDetailList.pushView(strl);
                    skillDetailList.setImageArr(arrow, layout[0] + 15);
                    commandStage = 3;
                    // The skill id goes into column 3 here because stage 3 reads it back to find
                    // the skill's tables.
                    downOrderCollect[roleIndex][3] = _fighter[roleIndex].battleRealSkill[skillList.getIndex()].id;
                    return;
                }
            } else if (keyPress == Key.RIGHT_SOFT) {
                chooseid = getFighterIsable(10, 20);
                commandStage = 0;
            }
        } else if (commandStage == 4) {
            if (keyPress == 1) {
                goodsList.pressKeyUp();
            } else if (keyPress == 6) {
                goodsList.pressKeyDown();
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                if (canUsedItems[goodsList.getIndex()][1] > 0) {
                    if (SceneCanvas.self.game.teachMode && roleIndex == 0) {
                        // In teach mode the first role must pick item id 29 at teach step 3.
                        if (teachIndex == 3 && canUsedItems[goodsList.getIndex()][0] != 29) {
                            SceneCanvas.self.showAlert("请选择使用封印卡", 8);
                            return;
                        }
                    }
                    // Item ids 29, 30 and 31 are refused in mustLose, fuben and common battles.
                    if (SceneCanvas.self.game.eventManager.mustLose || SceneCanvas.self.game.fubenBattle
                            || SceneCanvas.self.game.commonBattle) {
                        if (Tools.intArrContain(new short[]{29, 30, 31},
                                canUsedItems[goodsList.getIndex()][0])) {
                            SceneCanvas.self.showAlert("当前战斗不能使用", 8);
                            return;
                        }
                    }
                }
                this.itemChoose = 0;
                this.commandStage = 41;
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 5) {
            if (keyPress == 1) {
                petLists.pressKeyUp();
                // The preview animation is rebuilt for the newly highlighted pet.
                petAni = null;
                petAni = MyTools.getOnePetAv(petroles[petLists.getIndex()].id, true);
            } else if (keyPress == 6) {
                petLists.pressKeyDown();
                petAni = null;
                petAni = MyTools.getOnePetAv(petroles[petLists.getIndex()].id, true);
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                choosePetIndex = 0;
                petIndex = petLists.getIndex();
                commandStage = 51;
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 0;
            }
        } else if (commandStage == 51) {
            // The target slot toggles between 0 and 2 only when more than one ally is alive.
            if (keyPress == 1 || keyPress == 6) {
                if (getLiveFighterCount(0, 10) > 1) {
                    if (choosePetIndex == 2) {
                        choosePetIndex = 0;
                    } else if (choosePetIndex == 0) {
                        choosePetIndex = 2;
                    }
                }
            } else if (keyPress == Key.RIGHT_SOFT) {
                commandStage = 5;
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                // Confirm only sets isShow and rewinds roleShow; no role is changed in this
                // handler.
                isShow = true;
                if (roleShow != null) {
                    roleShow.setFrame(0);
                }
            }
        } else if (commandStage == 3) {
            if (keyPress == 1) {
                skillDetailList.pressKeyUp();
            } else if (keyPress == 6) {
                skillDetailList.pressKeyDown();
            } else if (keyPress == 8 || keyPress == Key.LEFT_SOFT) {
                // Skill tables are loaded on demand before the cost lookup.
                if (Skill.skillLib == null) {
                    Skill.readSkillData();
                }
                int skillNum = GameData.getSkillSite(downOrderCollect[roleIndex][3]);
                // Cost is indexed by skill and level row, and checked against statusData[5] of the
                // acting fighter.
                if (Skill.skillMP[skillNum][skillDetailList.getIndex()] > _fighter[roleIndex].statusData[5]) {
                    SceneCanvas.self.showAlert("气力值太低无法使用技能", 15);
                } else {
                    // Levels are stored 1-based, as row index plus one.
                    downOrderCollect[roleIndex][4] = skillDetailList.getIndex() + 1;
                    // Only range 1 skills ask for a target. Type 0 takes column 0 of this role's
                    // order without asking.
                    if (Skill.skillRange[skillNum] == 1) {
                        if (Skill.skillType[skillNum] == 0) {
                            chooseid = downOrderCollect[roleIndex][0];
                            jumpRole();
                        } else if (Skill.skillType[skillNum] == 1) {
                            commandStage = 21;
                            chooseid = 0;
                        } else if (Skill.skillType[skillNum] == 2) {
                            chooseid = getFighterIsable(10, 20);
                            commandStage = 21;
                        }
                    } else {
                        jumpRole();
                    }
                }
            } else if (keyPress == Key.RIGHT_SOFT) {
                chooseid = getFighterIsable(10, 20);
                commandStage = 2;
            }
        }
    }

    public int[] layout;
    int petIndex;

    public void changeBattleRole() {
        changeDataToRoles();
        // choosePetIndex 0 fills roles[1] and choosePetIndex 2 fills roles[2]. If the array is too
        // short, the pet is appended at the end instead.
        if (choosePetIndex == 0) {
            if (roles.length >= 2) {
                // A pet is swapped in only when petStData[1] is above 0. Otherwise nothing
                // changes, but jumpRole still runs.
                if (petroles[petIndex].petStData[1] > 0) {
                    boolean haveExist = false;
                    if (roles[1] != null) {
                        // The outgoing pet is matched to GameData.myPet by onlyId. It loses
                        // canBattle and, if statusData[3] is 0 or less, gets alreadyBattle. No
                        // match means no swap.
                        for (int i = 0; i < GameData.myPet.length; i++) {
                            if (GameData.myPet[i].onlyId == roles[1].onlyId) {
                                GameData.myPet[i].canBattle = false;
                                if (roles[1].statusData[3] <= 0) {
                                    GameData.myPet[i].alreadyBattle = true;
                                }
                                haveExist = true;
                                break;
                            }
                        }
                    } else {
                        haveExist = true;
                    }
                    if (haveExist) {
                        // Battle pet data is written back while the outgoing pet still sits in the
                        // roles array, before its slot is overwritten.
                        GameData.updateBattlePetData(roles);
                        petroles[petIndex].canBattle = true;
                        roles[1] = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                        updatePetData(1);
                        // initQueue runs after updatePetData so the queue sees the newly built
                        // fighter.
                        initQueue();
                        // The pet list is rebuilt after canBattle changed, and petIndex is reset
                        // below because the old index no longer points at the same entry.
                        petroles = null;
                        petroles = GameData.getBattlePet();
                        changePetCt = true;
                    } else {
                        System.out.println("队列中的宠物在宠物数组中没有找到");
                    }
                }
            } else {
                // With one role present, the appended pet lands at index 1.
                MySprite sprite = new MySprite();
                sprite = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                if (roles == null) {
                    roles = new MySprite[1];
                } else {
                    MySprite[] temp = new MySprite[roles.length + 1];
                    System.arraycopy(roles, 0, temp, 0, roles.length);
                    roles = temp;
                }
                roles[roles.length - 1] = sprite;
                updatePetData(1);
                initQueue();
                petroles[petIndex].canBattle = true;
                changePetCt = true;
                petroles = null;
                petroles = GameData.getBattlePet();
            }
        } else if (choosePetIndex == 2) {
            if (roles.length >= 3) {
                if (petroles[petIndex].petStData[1] > 0) {
                    boolean haveExist = false;
                    if (roles[2] != null) {
                        for (int i = 0; i < GameData.myPet.length; i++) {
                            if (GameData.myPet[i].onlyId == roles[2].onlyId) {
                                GameData.myPet[i].canBattle = false;
                                if (roles[2].statusData[3] <= 0) {
                                    GameData.myPet[i].alreadyBattle = true;
                                }
                                haveExist = true;
                                break;
                            }
                        }
                    } else {
                        haveExist = true;
                    }
                    if (haveExist) {
                        GameData.updateBattlePetData(roles);
                        petroles[petIndex].canBattle = true;
                        roles[2] = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                        updatePetData(2);
                        initQueue();
                        petroles = null;
                        petroles = GameData.getBattlePet();
                        changePetCt = true;
                    }
                }
            } else {
                MySprite sprite = new MySprite();
                sprite = GameData.turnPetIntoBettleSprite(this.petroles[petIndex]);
                if (roles == null) {
                    roles = new MySprite[1];
                } else {
                    MySprite[] temp = new MySprite[roles.length + 1];
                    System.arraycopy(roles, 0, temp, 0, roles.length);
                    roles = temp;
                }
                roles[roles.length - 1] = sprite;
                updatePetData(2);
                initQueue();
                petroles[petIndex].canBattle = true;
                changePetCt = true;
                petroles = null;
                petroles = GameData.getBattlePet();
            }
        }
        petIndex = 0;
        jumpRole();
    }

    int choosePetIndex;
    boolean isShow;

    public void updatePetData(int index) {
        _fighter[index] = FighterFactory.createFighter();
        _fighter[index].name = roles[index].name;
        _fighter[index].Arrayid = index;
        _fighter[index].id = ((MySprite) roles[index]).id;
        _fighter[index]._ani = new Animate();
        _fighter[index]._ani = MyTools.getOnePetAv(((MySprite) roles[index]).id, true);
        // More than one frame in action 2 selects type 0; otherwise type 1.
        if (_fighter[index]._ani.getFrameLength(2) > 1) {
            _fighter[index].setType(0);
        } else {
            _fighter[index].setType(1);
        }
        // Battle size is taken as width and height of the first frame of action 0.
        _fighter[index].battleWidth = _fighter[index]._ani.getBlockByActFrame(0, 0, 0)[2];
        _fighter[index].battleHeight = _fighter[index]._ani.getBlockByActFrame(0, 0, 0)[3];
        // Attack effect and frame list come from the attackDefault section of fileTeam.
        String need = Tools.getSubString(fileTeam, "attackDefault:", "attackDefaultEnd");
        String actEffect = Tools.getStrProperty(need, "actEffect");
        String frame = Tools.getStrProperty(need, "frame");
        _fighter[index].fram = Tools.splitStrToByteArr(frame, ",");
        _fighter[index]._aniEffectSpecial = new Animate();
        _fighter[index]._aniEffectSpecial.readFile(actEffect, 1);
        _fighter[index].defense = new Animate();
        _fighter[index].defense.readFile("/ft/defense.av", 1);
        _fighter[index].du = new Animate();
        _fighter[index].du.readFile("/ft/zhongdu.av", 1);
        _fighter[index].hl = new Animate();
        _fighter[index].hl.readFile("/ft/zhunluan.av", 1);
        _fighter[index].xuan = new Animate();
        _fighter[index].xuan.readFile("/ft/zhongyun.av", 1);
        int j;
        // Crit is summed over the six equipment slots, skipping empty ones.
        for (j = 0; j < 6; j++) {
            if (roles[index].equip != null && roles[index].equip[j] != null) {
                _fighter[index].bjz += roles[index].equip[j].special_CRIT + roles[index].equip[j].xqAddCritRate;
            }
        }
        // slot 1 takes the position of the first role slot
        if (index == 1) {
            _fighter[index].position.x = roleX[0];
            _fighter[index].position.y = roleY[0];
        } else {
            _fighter[index].position.x = roleX[index];
            _fighter[index].position.y = roleY[index];
        }
        _fighter[index].curPosition.x = _fighter[index].position.x;
        _fighter[index].curPosition.y = _fighter[index].position.y;
        _fighter[index].visible = true;
        Vector vc = new Vector();
        Vector vc_ = new Vector();
        _fighter[index].battleRealSkill = null;
        _fighter[index].tmpBattleSkill = null;
        for (j = 0; roles[index].mySkill != null && j < roles[index].mySkill.length; j++) {
            // Skills listed in bfSkill stay out of the battle menu. Skill 7 still sets
            // hasFanjiSkill whether or not it is listed.
            if (!Tools.intArrContain(bfSkill, roles[index].mySkill[j])) {
                vc.addElement(new Short(roles[index].mySkill[j]));
                vc_.addElement(roles[index].skill[j]);
            }
            if (roles[index].mySkill[j] == 7) {
                _fighter[index].hasFanjiSkill = true;
            }
        }
        // With no usable skills, tmpBattleSkill and battleRealSkill stay null.
        if (vc.size() > 0) {
            _fighter[index].tmpBattleSkill = new short[vc.size()];
            _fighter[index].battleRealSkill = new Skill[vc_.size()];
            Short[] tmp = new Short[vc.size()];
            vc.copyInto(tmp);
            for (j = 0; j < _fighter[index].tmpBattleSkill.length; j++) {
                _fighter[index].tmpBattleSkill[j] = tmp[j];
                _fighter[index].battleRealSkill[j] = (Skill) vc_.elementAt(j);
            }
        }
        // Status arrays are fixed at 4 entries, so roles[index].roleStutas must not be longer.
        _fighter[index].tempStutas = new byte[4];
        _fighter[index].roleStutas = new byte[4];
        for (j = 0; j < roles[index].roleStutas.length; j++) {
            _fighter[index].tempStutas[j] = roles[index].roleStutas[j];
            _fighter[index].roleStutas[j] = roles[index].roleStutas[j];
        }
        // skill 46 on the lead fighter raises the pet's stats by 5 percent
        byte tmpJc = 0;
        // This reads the lead fighter's battle skills, so _fighter[0] must already be built before
        // any pet slot.
        if (_fighter[0].tmpBattleSkill != null && Tools.intArrContain(_fighter[0].tmpBattleSkill, 46)) {
            tmpJc = 5;
        }
        for (int m = 0; m < roles[index].statusData.length; m++) {
            _fighter[index].statusData[m] = roles[index].statusData[m];
        }
        // Integer math truncates after the skill 46 bonus. With statusData[12] = 200 and tmpJc =
        // 5, tempAtk is 200 * 105 / 100 = 210; with 15 it stays 15. DoubleCt then multiplies (210
        // * 2 = 420), and attachedAtk is added last, unscaled.
        _fighter[index].tempAtk = roles[index].statusData[12] * (tmpJc + 100) / 100;
        _fighter[index].tempDef = roles[index].statusData[13] * (tmpJc + 100) / 100;
        _fighter[index].tempMove = roles[index].statusData[14] * (tmpJc + 100) / 100;
        if (GameData.DoubleCt > 0) {
            _fighter[index].tempAtk = _fighter[index].tempAtk * GameData.DoubleCt;
            _fighter[index].tempDef = _fighter[index].tempDef * GameData.DoubleCt;
            _fighter[index].tempMove = _fighter[index].tempMove * GameData.DoubleCt;
        }
        _fighter[index].tempAtk += attachedAtk(_fighter[index], 0);
        // HP and MP get the skill 46 bonus but not the DoubleCt multiplier.
        _fighter[index].hpLast = _fighter[index].statusData[3] * (tmpJc + 100) / 100;
        _fighter[index].mpLast = _fighter[index].statusData[5] * (tmpJc + 100) / 100;
        // Only non-lead slots pass the lead fighter together with this one to attachedAtk.
        if (index != 0) {
            attachedAtk(_fighter[0], _fighter[index]);
        }
    }

}
