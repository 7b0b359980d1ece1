public class FightScreen implements GameObject, FightConst
{



    /**
     * Slots 0 to 9 hold the hero's side and slots 10 to 19 the enemy side; every range scan and
     * the targetID > 9 test depend on this split.
     */
    public Fighter _fighter[] = new Fighter[20];
    int myId = 0; // 英雄ID
    int index = 0; // 战斗指令

    public int MENUWID = 194;
    boolean changePetCt; // 更换宠物
    boolean lostBloodEnd; // 损血完成
    int drawBloodIndex;
    int hejiIdx;
    public MySprite roles[];
    public int stage; // 战斗阶段
    public int roleIndex = 0; // 操作者ID
    int Subscript; // 下标标志，为0代表前半部，为1代表后半部
    int chooseid; // 用来判断是否为全菜单操作
    public int commandStage;
    /**
     * The row index is the fighter slot. Column 1 value 1 is the queued attack.
     */
    public int[][] downOrderCollect; // 收集每个成功的人以及攻击目标　0：操作者id  1：行动方式  2：目标id
    byte teachIndex;
    byte chatView;
    String[] enemyChat;

    public void judgIsPetEvolut(MySprite[] sprite)
    {
        // On a forced loss the sprites get statusData[3] and [5] back from [10] and [11] before
        // the data is saved, so the loss leaves no damage behind.
        if (SceneCanvas.self.game.eventManager.mustLose)
        {
            for (int i = 0; i < sprite.length; i++)
            {
                if (sprite[i] != null)
                {
                    sprite[i].statusData[3] = sprite[i].statusData[10];
                    sprite[i].statusData[5] = sprite[i].statusData[11];
                }
            }
        }
        // The sprite data is written back before endBattle runs, and nextScript(0) comes last, so
        // the script resumes only after the scene or music has been restored.
        GameData.updateBattlePetData(sprite);
        GameData.removeBattleTeamPet(sprite);
        GameData.updateRoleData(GameData.teamRoles);
        SceneCanvas.self.game.endBattle();
        // 副本兑奖
        if (SceneCanvas.self.game.fubenBattle)
        {
            SceneCanvas.self.game.fubenBattle = false;
            for (int j = 0; SceneCanvas.self.game.spriteLayer.sprites != null &&
                    j < SceneCanvas.self.game.spriteLayer.sprites.length; j++)
            {
                if (SceneCanvas.self.game.spriteLayer.sprites[j] != null &&
                        SceneCanvas.self.game.spriteLayer.sprites[j].layerType == 1)
                {

                    if (((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).id == GameData.fubenBoss[0][0])
                    {
                        ((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).visible = false;
                        break;
                    }
                }
            }
            // One roll is shared by every prize entry. The first entry whose rateArr[3] is not
            // below the roll is granted and the loop stops, so entry order sets priority.
            int tmpRand = MyTools.getRandNum(0, 100);
            for (int i = 0; GameData.fubengPrizes != null && i < GameData.fubengPrizes.length; i++)
            {
                SceneCanvas.self.game.rateArr = null;
                SceneCanvas.self.game.rateArr = Tools.splitStrToIntArr(GameData.fubengPrizes[i], ","); // 奖励信息
                // 判断概率
                if (SceneCanvas.self.game.rateArr[3] < tmpRand)
                {
                    continue;
                }

                if (SceneCanvas.self.game.rateArr[0] == 4)
                { //宠物
                    short id = (short) SceneCanvas.self.game.rateArr[1];
                    String petdata[][] = Tools.getStrLineArrEx2(Tools.readUTFFile("/bin/petdata.bin"),
                            "petdata", "end", null, "\t");
                    // Pet ids in the prize string are 1-based, and row id - 1 of petdata is read.
                    // Only type 4 sets a name; any other matching type still ends the search.
                    SceneCanvas.self.game.petName = petdata[id - 1][0];
                    petdata = null;
                }
                // 只取第一个命中概率的奖励
                break;
            }
            SceneCanvas.self.game.gameState = 8;
        }

        //需要加载场景时回到场景
        if (Config.unloadBeforeBattle)
        {
            SceneCanvas.self.game.startLoadScene();
        } else
        { // 否则回到场景音乐
            SceneCanvas.self.game.playBackMusic();
        }
        SceneCanvas.self.game.eventManager.nextScript(0);
    }

    private void modiFySkillData()
    {
        // Only slots 0 to 9 are walked. Each fighter's battle skills are copied onto every role
        // with the same id.
        for (int i = 0; i < _fighter.length / 2; i++)
        {
            if (_fighter[i] != null)
            {
                for (int j = 0; j < roles.length; j++)
                {
                    if (roles[j] != null && _fighter[i].id == roles[j].id)
                    {
                        for (int m = 0; _fighter[i].battleRealSkill != null &&
                                m < _fighter[i].battleRealSkill.length; m++)
                        {
                            updataRoleSkill(roles[j], _fighter[i].battleRealSkill[m]);
                        }
                    }
                }
            }
        }
    }


    public void resetFighterStatu()
    {
        for (int i = 0; i < _fighter.length; i++)
        {
            if (_fighter[i] != null)
            {
                // hpLast and mpLast are the values that were settled; they overwrite statusData[3]
                // and [5]. The death check runs before clamping, so any value of 0 or less marks
                // the fighter dead, hidden and no longer dodging.
                _fighter[i].statusData[3] = _fighter[i].hpLast;
                if (_fighter[i].statusData[3] <= 0)
                {
                    _fighter[i].statusData[3] = 0;
                    _fighter[i].hpLast = 0;
                    _fighter[i]._isDead = true;
                    // 0x80 is the dead mark that enemyAllDead and the hero check in newTurn test
                    // for.
                    _fighter[i]._stateOper = 0x80;
                    _fighter[i]._ani.visible = false;
                    _fighter[i].dodgeSuccess = false;
                }
                _fighter[i].statusData[5] = _fighter[i].mpLast;
                // statusData[5] is capped by statusData[11] and statusData[3] by statusData[10].
                // There is no lower bound on [5].
                if (_fighter[i].statusData[5] > _fighter[i].statusData[11])
                {
                    _fighter[i].statusData[5] = _fighter[i].statusData[11];
                }
                if (_fighter[i].statusData[3] > _fighter[i].statusData[10])
                {
                    _fighter[i].statusData[3] = _fighter[i].statusData[10];
                }
            }
        }
    }



    public void newTurn()
    {
        lostBloodEnd = false;
        drawBloodIndex = 0;
        int i;
        updateCanUsedItems();
        for (i = 0; i < _fighter.length; i++)
        {
            if (_fighter[i] != null)
            {
                // Each turn starts from the settled hpLast and mpLast. All per-turn skill, combo
                // and crit flags are cleared so the new turn does not reuse them.
                _fighter[i].statusData[3] = _fighter[i].hpLast;
                _fighter[i].statusData[5] = _fighter[i].mpLast;
                _fighter[i].skilltarget = null;
                _fighter[i].rolePlayEnd = false;
                _fighter[i].skillNameOver = false;
                _fighter[i].skillEffectsEnd = false;
                _fighter[i].lostBloodEnd = false;
                _fighter[i].heji = null;
                _fighter[i].isHeJi = false;
                _fighter[i].skillId = 0;
                _fighter[i].inCrit = false;
                _fighter[i].effectArr = null;
                hejiIdx = 0;
            }
        }
        // Victory is checked before hero death, so a turn where both happen counts as a win.
        if (enemyAllDead())
        {
            win();

            loadMenuBgPic();
            // With MENUWID 194 this passes 142 and 52.
            creatRGBImage(142, MENUWID - 142);
            setAllFighter();
        } else if (_fighter[myId]._isDead || // 英雄死亡
                _fighter[myId]._stateOper == 0x80)
        {
            setAllFighter();
            initAllFightState();
            battleLose();
        } else
        {
            byte[] temp;
            byte[] enemy;

            initAllStateEffect();
            // teachIndex counts every turn that reaches this branch, so the teach lines run for
            // turns 1 to 3. It is a byte and keeps counting after that.
            teachIndex++;

            if (SceneCanvas.self.game.teachMode && teachIndex < 4)
            {
                String temp1;
                enemyChat = null;
                temp1 = Tools.getSubString(Tools.readUTFFile("/bin/enemy.bin"),
                        "teachMode:", "teachModeEnd");
                // The section key is built from the counter, e.g. teachIndex 2 reads between
                // "teach2:" and "teach2End".
                enemyChat = Tools.splitStr(Tools.getSubString(temp1, "teach" + teachIndex + ":", "teach" + teachIndex + "End"), "\r\n");
                if (enemyChat != null)
                {
                    chatView = 1;
                    doBattleChat(enemyChat);
                }
                clearCommand();
                initQueue();
                chooseid = getFighterIsable(10, 20);
                Subscript = 0;
            } else
            {
                clearCommand();
                initQueue();
                if (changePetCt)
                {
                    changePetCt = false;
                }
                chooseid = getFighterIsable(10, 20);
                Subscript = 0;
                if (isAllFaint())
                { // 如果全部晕倒则自动播放
                    stage = 2;
                } else
                {
                    if (isAllMess())
                    { // 如果全部迷乱则自动攻击
                        // When everyone is confused, each live fighter in slots 0 to 9 gets action
                        // 1. Its target is any live fighter other than itself, on either side.
                        temp = getLiveFighterArr(0, 10);
                        enemy = getLiveFighterArr(0, _fighter.length);
                        for (i = 0; i < temp.length; i++)
                        {
                            downOrderCollect[temp[i]][1] = 1;
                            byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[i]);
                            if (temp2.length > 1)
                            {
                                int random = MyTools.getRandInt(0, temp2.length);
                                downOrderCollect[temp[i]][2] = temp2[random];
                            } else
                            {
                                downOrderCollect[temp[i]][2] = temp2[0];
                            }
                        }
                        stage = 2;
                    } else
                    {
                        if (_fighter[0].FAINT_APP == 0 && _fighter[0].MESS_APP == 0)
                        { // 主角没有晕乱状态
                            roleIndex = 0;
                            stage = 0;
                            commandStage = 0;
                            index = 0;
                        } else
                        {
                            // 主角只有手下再做选择
                            temp = Tools.removeNumberFromByteArr(getLiveFighterArr(0, 10), 0);
                            // getAutoType -1 opens the command menu for that ally at index 7. A
                            // value of 1 queues action 1 against a random live fighter other than
                            // itself. The hero, slot 0, is taken out of temp, so only allies are
                            // handled here.
                            if (getAutoType(0) == 0)
                            {
                                if (temp.length == 1)
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else if (getAutoType(temp[0]) == 1)
                                    {
                                        enemy = getLiveFighterArr(0, _fighter.length);
                                        downOrderCollect[temp[0]][1] = 1;
                                        byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
                                        int random = MyTools.getRandInt(0, temp2.length);
                                        downOrderCollect[temp[0]][2] = temp2[random];
                                        stage = 2;
                                    }
                                } else
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else
                                    {
                                        // Only the first two allies in temp are examined; any
                                        // further ones get no order from this branch.
                                        if (getAutoType(temp[0]) == 0 && getAutoType(temp[1]) == 1)
                                        {
                                            enemy = getLiveFighterArr(0, _fighter.length);
                                            downOrderCollect[temp[1]][1] = 1;
                                            byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
                                            int random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[1]][2] = temp2[random];
                                            stage = 2;
                                        } else if (getAutoType(temp[0]) == 1 &&
                                                getAutoType(temp[1]) == 0)
                                        { // 手下下令
                                            enemy = getLiveFighterArr(0, _fighter.length);
                                            downOrderCollect[temp[0]][1] = 1;
                                            byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
                                            int random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[0]][2] = temp2[random];
                                        } else if (getAutoType(temp[0]) == 1 &&
                                                getAutoType(temp[1]) == 1)
                                        { // 手下都选择攻
                                            enemy = getLiveFighterArr(0, _fighter.length);
                                            for (i = 0; i < temp.length; i++)
                                            {
                                                downOrderCollect[temp[i]][1] = 1;
                                                byte[] temp2 = Tools.removeNumberFromByteArr(enemy, temp[i]);
                                                if (temp2.length > 1)
                                                {
                                                    int random = MyTools.getRandInt(0, temp2.length);
                                                    downOrderCollect[temp[i]][2] = temp2[random];
                                                } else
                                                {
                                                    downOrderCollect[temp[i]][2] = temp2[0];
                                                }
                                            }
                                        }
                                        stage = 2;
                                    }
                                }
                            } else if (getAutoType(0) == 1)
                            {
                                // 主角攻击
                                enemy = getLiveFighterArr(0, _fighter.length);
                                // The hero's own random attack is queued first, and the allies'
                                // orders are then filled the same way.
                                downOrderCollect[0][1] = 1;
                                byte[] temp2 = Tools.removeNumberFromByteArr(enemy, 0);
                                int random = MyTools.getRandInt(0, temp2.length);
                                downOrderCollect[0][2] = temp2[random];
                                if (temp.length == 1)
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else if (getAutoType(temp[0]) == 0)
                                    {
                                        // 手下自动了
                                        stage = 2;
                                    }
                                } else
                                {
                                    if (getAutoType(temp[0]) == -1)
                                    {
                                        roleIndex = temp[0];
                                        stage = 0;
                                        commandStage = 0;
                                        index = 7;
                                    } else
                                    {
                                        if (getAutoType(temp[0]) == 0 && getAutoType(temp[1]) == 1)
                                        {
                                            downOrderCollect[temp[1]][1] = 1;
                                            temp2 = Tools.removeNumberFromByteArr(enemy, temp[1]);
                                            random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[1]][2] = temp2[random];
                                            stage = 2;
                                        } else if (getAutoType(temp[0]) == 1 && getAutoType(temp[1]) == 0)
                                        { // 手下下令
                                            downOrderCollect[temp[0]][1] = 1;
                                            temp2 = Tools.removeNumberFromByteArr(enemy, temp[0]);
                                            random = MyTools.getRandInt(0, temp2.length);
                                            downOrderCollect[temp[0]][2] = temp2[random];
                                        }
                                        stage = 2;
                                    }
                                }

                            }

                        }
                    }
                }
            }
        }

    }

    private int reChooseTarget(int surrentID, int targetID)
    { // 被选择者ID
        int temp[];
        int aim;
        // A living target is returned unchanged. A dead one is replaced by a random live fighter
        // from the same side as the original target.
        if (_fighter[targetID]._isDead)
        {
            if (targetID > 9)
            { // 自动选中对方
                int count = getLiveFighterCount(10, _fighter.length);
                temp = new int[count];
                int j = 0;
                for (int i = 10; i < _fighter.length; i++)
                {
                    if (_fighter[i] != null && !_fighter[i]._isDead)
                    {
                        temp[j] = i;
                        j++;
                    }
                }
                Print.printArray(temp, "重選對手陣列");
                if (temp != null)
                {
                    if (temp.length > 1)
                    {
                        aim = MyTools.getRandInt(0, temp.length);
                        targetID = temp[aim];
                    } else
                    {
                        targetID = temp[0];
                    }
                }
            } else
            {
                int count = getLiveFighterCount(0, 10);
                temp = new int[count];
                int j = 0;
                for (int i = 0; i < 10; i++)
                {
                    if (_fighter[i] != null && !_fighter[i]._isDead)
                    {
                        temp[j] = i;
                        j++;
                    }
                }
                if (temp != null)
                {
                    if (temp.length > 1)
                    {
                        aim = MyTools.getRandInt(0, temp.length);
                        targetID = temp[aim];
                    } else
                    {
                        targetID = temp[0];
                    }
                }
            }
        }
        return targetID;

    }

    private boolean enemyAllDead()
    {
        // A null slot or any slot marked 0x80 counts as defeated, so an empty enemy side also
        // returns true.
        for (int i = 10; i < _fighter.length; i++)
        {
            if (_fighter[i] != null && _fighter[i]._stateOper != 0x80)
            {
                return false;
            }
        }
        return true;
    }

    private boolean allFighterStand()
    {
        for (int i = 0; i < _fighter.length; i++)
        {
            // True only when every present fighter has reached its assigned position.
            if (_fighter[i] != null && _fighter[i].curPosition != _fighter[i].position)
            {
                return false;
            }
        }
        return true;
    }

    private boolean allFighterWait()
    {
        for (int i = 0; i < _fighter.length; i++)
        {
            if (_fighter[i] != null)
            {
                // Dead fighters and those with _stateOper 0 count as waiting; any other state ends
                // the wait.
                if (_fighter[i]._isDead || _fighter[i]._stateOper == 0)
                {
                    continue;
                } else
                {
                    return false;
                }

            }
        }
        return true;

    }

    private boolean judgeExistState(Fighter sprite)
    {
        // DRUG_APP may be null; only its first element is tested, along with faint and confusion.
        if ((sprite.DRUG_APP != null && sprite.DRUG_APP[0] > 0) ||
                sprite.FAINT_APP > 0 || sprite.MESS_APP > 0)
        {
            return true;
        }
        return false;
    }

}
