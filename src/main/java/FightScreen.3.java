import java.lang.reflect.Array;

public class FightScreen implements GameObject, FightConst {
    public Fighter[] _fighter = new Fighter[20];
    short [][] queue;
    
    Loading loading;
    public int[][] downOrderCollect;
    
    class Loading implements Runnable{
        Thread innerThread = null;
        public Loading(){
            innerThread = new Thread(this);
            innerThread.start();
        }
        @Override
        public void run() {
            // init runs on the worker thread. isLoaded is set only after it returns, so readers
            // should wait for that flag.
            FightScreen.this.init();
            if (Config.moreSleep) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            FightScreen.this.isLoaded = true;
        }        
    }
    
    @Override
    public void start(){
        // Every call starts a new loading thread.
        loading = new Loading();
    }
    
    
    private void attachedAtk(Fighter mainRole, Fighter petSprite){
        if (mainRole.mySkill == null) {
            return;
        }
        int temp = -1;
        for (int i = 0; i < mainRole.mySkill.length; i++) {
            if (mainRole.mySkill[i] == 35) {
                if (temp == -1) {
                    return;
                }
                petSprite.roleStutas[7] += petSprite.roleStutas[7] * (mainRole.skill[temp].level + 2) / 100;
                petSprite.roleStutas[8] += petSprite.roleStutas[8] * (mainRole.skill[temp].level + 2) / 100;
                petSprite.roleStutas[9] += petSprite.roleStutas[9] * (mainRole.skill[temp].level + 2) / 100;
                return;
            }
        }
    }
    
    
    /**
     * Returns true when the attack lands, not when it is dodged. Callers treat a false result as a
     * successful dodge by beiRole. The chance never drops below 20.
     */
    private boolean judgeCanDodge (Fighter role, Fighter beiRole, int minZ){
        boolean results = false;
        
        int oneMove = 0;
        int towMove = 0;
        
        //装备附加的敏捷
        for (int i = 0; role.equip != null && i < role.equip.length; i++) {
            if (role.equip[i] == null) {
                continue;
            }
            if (role.equip[i].special_Move > 0) {
                oneMove += role.equip[i].special_Move;
            }
            if (role.equip[i].xqAddMove > 0) {
                oneMove += role.equip[i].xqAddMove;
            }
        }
        
        for (int i = 0; beiRole.equip != null && i < beiRole.equip.length; i++) {
            if (beiRole.equip[i] == null) {
                continue;
            }
            if (beiRole.equip[i].special_Move > 0) {
                towMove += beiRole.equip[i].special_Move;
            }
            if (beiRole.equip[i].xqAddMove > 0) {
                towMove += beiRole.equip[i].xqAddMove;
            }
        }
        
        int ranNum = MyTools.getRandInt(1, 100);
        
        oneMove += role.tempMove;
        towMove += beiRole.tempMove;
        
        // Throws ArithmeticException when both movement totals are zero. Example: own 30, target
        // 10 gives 30*100/40 + 30 = 105, then +minZ+20 = 125, which always passes the roll.
        int dodgeBf = oneMove * 100 / (oneMove + towMove) + oneMove;
        
        dodgeBf = dodgeBf + minZ + 20;
        
        if (dodgeBf < 20) {
            dodgeBf = 20;
        } 
        
        if (ranNum <= dodgeBf) {
            results = true;
        }
        
        
        return results;
    }
    
    //物理攻击
    public void dropAttact(int currid, int aimID) {
        dropBlood(_fighter[currid], _fighter[aimID], _fighter[currid].tempAtk, _fighter[aimID].tempDef, 0, false);
    }
    
    /**
     * Only currid's movement is used for the dodge roll. Each attacker in temp has defense
     * subtracted separately. No crit, counter or halfHurt applies here.
     */
    public void drawAttactHeji(byte[] temp, int currid, int aimID, boolean minz){
        //闪避率
        if (!judgeCanDodge(_fighter[currid], _fighter[aimID], 0) && !minz) {
            _fighter[aimID].dodgeSuccess = true;
            return;
        }
        
        int sum = 0;
        int reduceHP = 0;
        for (int i = 0; i < temp.length; i++) {
            int oneNum = getTowStutasDiff(_fighter[temp[i]].tempStutas, _fighter[aimID].tempStutas) + 200;
            int offset = MyTools.getRandNum(0, 5);
            int atkNum = _fighter[temp[i]].tempAtk;
            reduceHP = atkNum * oneNum / 100 - _fighter[aimID].tempDef + offset;
            sum += reduceHP;
        }
        
        if (_fighter[aimID].defStatus) {
            sum /= 5;
        }
        
        if (sum < 10) {
            sum = 10;
        }
        
        // The 10% bonus comes after the floor, so the smallest loss is 11.
        _fighter[aimID].hpLast -= sum * 110 / 100;
    }
    
    
    private void dropBlood (Fighter mRole, Fighter bRole, int totleAtk, int beiDef, int mzl, boolean minZ){
        //闪避率
        if (!judgeCanDodge(mRole, bRole, mzl) && !minZ) {
            bRole.dodgeSuccess = true;
            return;
        }
        
        // A status difference of 0 makes the multiplier 200/100, so attack counts double before
        // defense is subtracted.
        int oneNum = getTowStutasDiff(mRole.tempStutas, bRole.tempStutas) + 200;
        int offset = MyTools.getRandNum(0, 5);
        int atkNum = totleAtk;
        
        if (mRole.inCrit) {
            atkNum *= 2;
        }
        
        // Integer math at each step. Example: atk 100, diff 0, def 50, offset 3 gives 153.
        // Defending turns that into 30, and halfHurt then makes it 15.
        int reduceHP = atkNum * oneNum / 100 - beiDef + offset;
        
        
        
        int randam = MyTools.getRandNum(0, 100);
        //反击术
        if ((bRole.canBeatBack == true) && (randam < 15)) {
            reduceHP /= 2;
        }
        
        if (bRole.defStatus) {
            reduceHP /= 5;
        }
        
        if (bRole.halfHurt) {
            reduceHP /= 2;
        }
        
        // The floor applies after every reduction, so even a negative result costs 10 HP.
        if (reduceHP < 10) {
            reduceHP = 10;
        }
        
        bRole.hpLast -= reduceHP;
    }
    
    /**
     * The four status slots form a cycle: slot i gains against the target's slot i+1 and loses
     * against slot i-1, with 3 wrapping to 0. Only positive values count, and both arrays need at
     * least four entries. Example: own[0]=3, other[1]=2, other[3]=1 gives 6-3 = 3.
     */
    private int getTowStutasDiff (byte[] stutas, byte[] otherStutas){ 
        int diffNum = 0;
        for (int i =0; i < 4; i++) {
            if (stutas[i] > 0) {
                if (i == 0) {
                    if (otherStutas[i + 1] > 0) {
                        diffNum += stutas[i] * otherStutas[i + 1];
                    }
                    
                    if (otherStutas[3] > 0) {
                        diffNum -= stutas[i] * otherStutas[3];
                    }
                } else if (i == 1) {
                    if (otherStutas[i + 1] > 0) {
                        diffNum += stutas[i] * otherStutas[i + 1];
                    }
                    
                    if (otherStutas[i - 1] > 0) {
                        diffNum -= stutas[i] * otherStutas[i - 1];
                    }
                } else if (i == 2) {
                    if (otherStutas[i + 1] > 0) {
                        diffNum += stutas[i] * otherStutas[i + 1];
                    }
                    
                    if (otherStutas[i - 1] > 0) {
                        diffNum -= stutas[i] * otherStutas[i - 1];
                    }
                } else if (i == 3) {
                    if (otherStutas[0] > 0) {
                        diffNum += stutas[i] * otherStutas[0];
                    }
                    
                    if (otherStutas[i - 1] > 0) {
                        diffNum -= stutas[i] * otherStutas[i - 1];
                    }
                }
            }
        }
        
        return diffNum;
    }
    
    // extra attack from skills 29-32, scaled by the matching status value
    private int attachedAtk(Fighter sprite, int type){
        int tmpRecordAtk = 0;
        if(sprite.mySkill == null){
            return tmpRecordAtk;
        } else {
            for (int j = 0; j < sprite.mySkill.length; j++) {
                // Each match adds status*statusData[12]/10. Example: status 3 with 50 gives 15. A
                // repeated skill ID adds again.
                if(sprite.mySkill[j] == 29){
                    if(sprite.tempStutas[0] > 0){
                        tmpRecordAtk += sprite.tempStutas[0]*sprite.statusData[12]/10;
                    }
                }
                
                if(sprite.mySkill[j] == 30){
                    if(sprite.tempStutas[3] > 0){
                        tmpRecordAtk += sprite.tempStutas[3]*sprite.statusData[12]/10;
                    }
                }
                if(sprite.mySkill[j] == 31){
                    if(sprite.tempStutas[2] > 0){
                        tmpRecordAtk += sprite.tempStutas[2]*sprite.statusData[12]/10;
                    }
                }
                
                if(sprite.mySkill[j] == 32){
                    if(sprite.tempStutas[1] > 0){
                        tmpRecordAtk += sprite.tempStutas[1]*sprite.statusData[12]/10;
                    }
                }
            }
            return tmpRecordAtk;
        }
    }
    
    //一方存活人数 
    public int getLiveFighterCount(int start, int end) {
        int count = 0;
        for (int i = start; i < end; i++) {
            if (_fighter[i] != null && !_fighter[i]._isDead) {
                count++;
            }
        }
        return count;
    }
    
    //一方存活的人 
    public byte[] getLiveFighterArr(int start, int end) {
        byte[] temp = null;
        for (int i = start; i < end; i++) {
            if (_fighter[i] != null && !_fighter[i]._isDead) {
                // Returns null when no fighter in the range is alive.
                temp = Tools.addToByteArr(temp, i);
            }
        }
        return temp;
    }
    
    
    private void initQueue(){
        // One row per live fighter holding [fighter index, tempMove], sorted on column 1. With no
        // one alive the queue is empty.
        int [] dims = {getLiveFighterCount(0, _fighter.length), 2};
        queue = (short[][])Array.newInstance(short.class, dims);
        int j = 0;
        for (int i = 0; i < _fighter.length; i++) {
            if (_fighter[i] != null && !_fighter[i]._isDead) {
                queue[j][0] = (short)i;
                // A tempMove above 32767 is truncated by the short cast.
                queue[j][1] = (short)_fighter[i].tempMove;
                j++;
            }
        }
        MyTools.sort(queue, 1, 0);
        Print.printArray(queue, "敏捷隊列::");
    }
    
    public void initialAllState(Fighter sprite){
        sprite.DRUG_APP = new byte[2];
        sprite.DRUG_APP[0] = 0;
        sprite.DRUG_APP[1] = 0;
        
        sprite.FAINT_APP = 0;
        
        sprite.MESS_APP = 0;
        
        sprite.SILENT_APP = 0;
        
        sprite.BEISHUI_APP = new byte[2];
        sprite.ZHANYI_APP = new byte[2];
        sprite.ECOURAGE_APP = new byte[2];
        
        // Column 0 keeps the fighter index. Only the command slots are reset, so a row for Arrayid
        // must already exist.
        for (int j = 1; j < downOrderCollect[sprite.Arrayid].length; j++) {
            downOrderCollect[sprite.Arrayid][j] = -1;
        }
        
    }
    
    //清空所有状态
    public void initAllFightState(){
        for (int i = 0; i < _fighter.length; i++) {
            if (_fighter[i] == null) {
                continue;
            }
            initialAllState(_fighter[i]);
        }
    }
    
    private void initAllStateEffect(){
        for (int i = 0; i < _fighter.length; i++) {
            if (_fighter[i] == null) {
                continue;
            }
            
            if (_fighter[i].dodgeSuccess == true) {
                _fighter[i].dodgeSuccess = false;
            }
            
            if (judgeExistState(_fighter[i]) == false) {    
                _fighter[i].buffer = false;
            }
            
            if (_fighter[i]._stateOper == 3) {
                _fighter[i]._ani.visible = true;
                _fighter[i]._stateOper = 0;
            }
            
            if (_fighter[i].defStatus) {
                _fighter[i].defStatus = false;
            }
            
            // statusData[3] at zero or below marks the fighter dead and hides it. The timed
            // effects below only tick while it is above zero.
            if (_fighter[i].statusData[3] > 0) {
                if (_fighter[i].ZHANYI_APP[0] > 0) {
                    // In each *_APP pair, [0] is the turns left and [1] is a percentage.
                    _fighter[i].ZHANYI_APP[0]--;
                    if (_fighter[i].ZHANYI_APP[0] == 0) {
                        // On expiry the attack bonus is taken back from tempAtk, then clamped at
                        // zero.
                        _fighter[i].tempAtk -= _fighter[i].statusData[12] * _fighter[i].ZHANYI_APP[1] / 100;
                        _fighter[i].ZHANYI_APP = new byte[2];
                    }
                    
                    if (_fighter[i].tempAtk < 0) {
                        _fighter[i].tempAtk = 0;
                    }
                }
                
                if (_fighter[i].DRUG_APP[0] > 0) {
                    // Example: statusData[10]=200 at 3% loses 6 per tick. Anything that rounds to
                    // 0 still costs 1.
                    int lostBlood = _fighter[i].statusData[10] * _fighter[i].DRUG_APP[1] / 100;
                    if (lostBlood <= 0) {
                        lostBlood = 1;
                    }
                    _fighter[i].hpLast -= lostBlood;
                    _fighter[i].DRUG_APP[0]--;
                    if (_fighter[i].DRUG_APP[0] == 0) {
                        _fighter[i].DRUG_APP = new byte[2];
                    }
                }
                
                if (_fighter[i].FAINT_APP > 0) {
                    _fighter[i].FAINT_APP--;
                }
                
                if (_fighter[i].MESS_APP > 0) {
                    _fighter[i].MESS_APP--;
                }
                
                if (_fighter[i].BEISHUI_APP[0] > 0) {
                    _fighter[i].BEISHUI_APP[0]--;
                    if (_fighter[i].BEISHUI_APP[0] == 0) {
                        // On expiry the defense lowered by this effect is given back.
                        _fighter[i].tempDef += _fighter[i].statusData[13] * _fighter[i].BEISHUI_APP[1] / 100;
                        _fighter[i].BEISHUI_APP = new byte[2];
                    }
                }
                
                if (_fighter[i].ECOURAGE_APP[0] > 0) {
                    _fighter[i].ECOURAGE_APP[0]--;
                    if (_fighter[i].ECOURAGE_APP[0] == 0) {
                        _fighter[i].ECOURAGE_APP = new byte[2];
                    } else {
                        // Each tick that leaves turns remaining adds the bonus once more, so it
                        // builds up over the duration. The tick that reaches zero only clears the
                        // array.
                        _fighter[i].tempAtk += _fighter[i].statusData[12] * _fighter[i].ECOURAGE_APP[1] / 100;    
                        _fighter[i].tempDef += _fighter[i].statusData[13] * _fighter[i].ECOURAGE_APP[1] / 100;
                    }
                }
                
                if (_fighter[i].SILENT_APP > 0) {
                    _fighter[i].SILENT_APP--;
                }
            } else if (_fighter[i].statusData[3] <= 0) {
                _fighter[i]._stateOper = 128;
                _fighter[i]._isDead = true;
                _fighter[i]._ani.visible = false;
            }
        }
    }
    
    private void clearCommand(){
        for (int i = 0; i < downOrderCollect.length; i++) {
            // Column 0 always holds the row's own index, and -1 marks an empty command slot.
            downOrderCollect[i][0] = i;
            for (int j = 1; j < downOrderCollect[i].length; j++) {
                downOrderCollect[i][j] = -1;
            }
        }
    }
    
    private void insertItemInOrderCollect(int[] order){
        int [] dims = {downOrderCollect.length + 1, 5};
        int[][] temp = (int[][]) Array.newInstance(int.class, dims);
        
        for (int i = 0; i < downOrderCollect.length; i++) {
            // Rows are shared with the old array, not copied.
            temp[i] = downOrderCollect[i];
        }
        // order is stored as given, so its length is not forced to 5.
        temp[temp.length - 1] = order;
        downOrderCollect = temp;
    }
}
