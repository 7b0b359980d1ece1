/*
 * Models equipment over a static catalogue parsed once from /bin/equip.bin, whose rows, kept in
 * GameData.equipdata, are copied column by column into parallel arrays in file order: 0 into
 * equipId, 1 equipLib, 2 equipPosition, 3 equipSpecialField, 4 equipImgStr, 5 equipType, 6
 * equipNote, 7 and 8 the buy and sell prices, 9 useNeed. An instance holds a 1-based row number in
 * id, bonuses rolled at random from that row's special field, and inlay bonuses added later by
 * xianQianEquip. The static checks and getEquipInfo find an item's row through
 * GameData.getEquipSite(id).
 */
import javax.microedition.lcdui.Image;

public class Equip {
	// 所占槽位
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	public static short[] equipBuyPrice;

    public static short[] equipSellPrice;

    public static short[] equipId;

    public static String[] equipLib, equipType, equipNote,equipImgStr;

    public static Image[] equipImg;

    public static String[] equipSpecialField;

    public static final byte ORDINARYEQUIP = 1, BESTEQUIP = 2, GOLDEQUIP = 3,
            PURPLEEQUIP = 4;

    public static final int white = 0xda12f8, green = 0x00ff00, blue = 0xff,
            purple = 0xce06f9;

    // 判断装备配置
    public static String[] mergeNeed;

    public static short[] useNeed;

    // 配置结束
    // ////////////////////////////////////////////////////////////////////////////////////////////////////

    // 基本属性///////////////////
    public final static byte baseHp = 1, addMp = 2, baseAtk = 3, baseDef = 4,
            baseMove = 5, addnole = 6, critRate = 7;

    // 强化系统相关///////////////////
    public short xqAddHp, xqAddMp, xqAddAtk, xqAddDef, xqAddMove, xqAddCritRate;// 上限

    /** 该装备的标识符 */
    public short id;

    // 特殊属性////////////////////////
    public short special_HpMax, special_MpMax, special_Atk, special_Def,
            special_Move, special_Nole, special_CRIT;

    public byte rank ,yxqcs;// 品质等级

    // 其他属性///////////////////
    public int wordsColor;

    // 构造器
    public Equip() {
        wordsColor = white;
    }

    public Equip(int equipId, int rank) {
        readEquipData();
        if (GameData.equipdata == null) {
            GameData.equipdata = Tools.getStrLineArrEx2(Tools
                    .readUTFFile("/bin/equip.bin"), "equip", "equipend", null, "\t");
        }
        for (int i = 0; GameData.equipdata != null
                && i < GameData.equipdata.length; i++) {
            if (Tools.str2int(GameData.equipdata[i][0]) == equipId) {
                // id is the 1-based row index, not the column 0 value; if row 2 carries 105, new
                // Equip(105, r) gets id 3. If no row matches, id keeps its previous value, 0 for a
                // new object.
                this.id = (short) (i + 1);
                break;
            }

        }
        this.rank = (byte) rank;
        createEquip();
    }

    private void createEquip() {
        readCreateEquipData();
        wordsColor = white;

        // The row's field is split on '|', and each entry becomes a row of shorts read as type
        // code followed by the two bounds passed to MyTools.getRandNum.
        short[][] tmpsht2 = MyTools.shortArrTo2(Tools.splitStr(
                equipSpecialField[id - 1], "|"), null);
        for (int i = 0; tmpsht2 != null && i < tmpsht2.length; i++) {
            int randTmp = MyTools.getRandNum(tmpsht2[i][1], tmpsht2[i][2]);
            // For example a parsed row {3, 2, 6} adds getRandNum(2, 6) to special_Atk; several
            // rows with the same code add up.
            if (tmpsht2[i][0] == baseHp) {
                special_HpMax += randTmp;
            } else if (tmpsht2[i][0] == addMp) {
                special_MpMax += randTmp;
            } else if (tmpsht2[i][0] == baseAtk) {
                special_Atk += randTmp;
            } else if (tmpsht2[i][0] == baseDef) {
                special_Def += randTmp;
            } else if (tmpsht2[i][0] == baseMove) {
                special_Move += randTmp;
            } else if (tmpsht2[i][0] == addnole) {
                special_Nole += randTmp;
                // The hole count is clamped at zero, so a negative roll never leaves special_Nole
                // below zero.
                if (special_Nole < 0) {
                    special_Nole = 0;
                }
            } else if (tmpsht2[i][0] == critRate) {
                special_CRIT += randTmp;
            } else {
                // Unknown type codes are only logged; the rolled value is dropped.
                System.out.println("createEquip specialField logic err");
            }
        }
        // New items start with no inlays; xianQianEquip raises yxqcs, and getEquipInfo shows it
        // against special_Nole.
        yxqcs = 0;

    }

    /**
     * 初始化装备属性 先用于显示装备界面。
     */
    public static void readEquipData() {
        // equipLib serves as the loaded flag, so once it is set, later calls return without
        // touching any array.
        if (equipLib == null) {
            if (GameData.equipdata == null) {
                GameData.equipdata = Tools.getStrLineArrEx2(Tools
                        .readUTFFile("/bin/equip.bin"), "equip", "equipend", null,
                        "\t");
            }
            for (int i = 0; i < GameData.equipdata.length; i++) {
            	
                // Each Tools.add call grows its array by one element per row in file order, which
                // keeps every array indexed by the same row number.
                equipLib = Tools.addToStrArr(equipLib, GameData.equipdata[i][1]);
                equipPosition = Tools.addToShortArr(equipPosition, Tools.str2int(GameData.equipdata[i][2]));
                equipType = Tools.addToStrArr(equipType,GameData.equipdata[i][5]);
                equipNote = Tools.addToStrArr(equipNote, GameData.equipdata[i][6]);
                equipImgStr = Tools.addToStrArr(equipImgStr,GameData.equipdata[i][4]);
                equipBuyPrice=Tools.addToShortArr(equipBuyPrice,Tools.str2int(GameData.equipdata[i][7]));
                equipSellPrice=Tools.addToShortArr(equipSellPrice,Tools.str2int(GameData.equipdata[i][8]));
                equipId=Tools.addToShortArr(equipId,Tools.str2int(GameData.equipdata[i][0]));
                useNeed = Tools.addToShortArr(useNeed, Tools
                        .str2short(GameData.equipdata[i][9]));
 
            }
        }
    }

    public static short[] equipPosition;

    // ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void initEquipImg() {
        if (equipImgStr == null) {
            readEquipData();
        }
        if (equipImg == null) {
            // One image is loaded per catalogue row, in the same order as equipImgStr, through
            // Pool with argument 2.
            byte equipLength = (byte) equipImgStr.length;
            equipImg = new Image[equipLength];
            for (byte i = 0; i < equipLength; i++) {
                equipImg[i] = Pool.getImageFromPool("/icon/"
                        + equipImgStr[i] + ".gf", 2);
            }
        }
    }

    public static boolean checkEquipOccpNeed(MySprite sprite, Equip equip) {
        boolean canUse = false;// 用于记录该role是否能装备该equip
        if (equipType == null) {
            readEquipData();
        }
        // The row's equipType is a comma list of sprite ids that may wear the item, where 0 admits
        // any sprite; with "2,5", only sprites 2 and 5 pass.
        short[] tmpSht = Tools.splitStrToShortArr(equipType[GameData.getEquipSite(equip.id)], ",");

        for (int i = 0; i < tmpSht.length; i++) {
            if (tmpSht[i] == 0 || tmpSht[i] == sprite.id) {
                canUse = true;
                break;
            }
        }
        return canUse;
    }

    /**
     * 检查该装备是否够使用条件
     *
     * @param sprite
     *            要使用装备的角色
     * @param equip
     *            要检查的装备
     * @return 能够使用返回true，否则返回false
     */
    public static boolean checkEquipUse(MySprite sprite, Equip equip) {
        boolean canUse = false;// 用于记录该role是否能使用该equip
        if (useNeed == null) {
            readEquipData();
        }
        // Makes sure useNeed is loaded, then leaves the decision to the three-argument overload.
        boolean checkResult1 = checkEquipUse(sprite, equip, useNeed);
        if (checkResult1) {
            canUse = true;
        }
        return canUse;
    }

    /**
     * 检查该装备是否够使用条件
     *
     * @param sprite
     *            要使用装备的角色
     * @param equip
     *            要检查的装备
     * @param useNeed
     *            各装备的需求等级
     * @return 能够使用返回true，否则返回false
     */
    public static boolean checkEquipUse(MySprite sprite, Equip equip,
                                        short[] useNeed) {
        boolean result = false;

        short needValue = useNeed[GameData.getEquipSite(equip.id)];
        // Sms.bigGood skips the requirement entirely; otherwise statusData[0] must reach the row's
        // value, so a requirement of 10 passes with 10 and fails with 9.
        if (Sms.bigGood || sprite.statusData[0] >= needValue) {
            result = true;
        }
        return result;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 读取装备特殊属性设定及需求等级。
     */
    public static void readCreateEquipData() {
        // equipSpecialField is the loaded flag here; this method also appends column 9 to useNeed.
        if (equipSpecialField == null) {
            if (GameData.equipdata == null) {
                GameData.equipdata = Tools.getStrLineArrEx2(Tools
                        .readUTFFile("/bin/equip.bin"), "equip", "equipend", null,
                        "\t");
            }
            String[] tmp = null;
            int j;
            for (j = 0; j < GameData.equipdata.length; j++) {
                tmp = Tools.addToStrArr(tmp, GameData.equipdata[j][3]);
                // 词缀部分
                equipSpecialField = Tools.addToStrArr(equipSpecialField,
                        GameData.equipdata[j][3]);
            }
            for (j = 0; j < GameData.equipdata.length; j++) {
                useNeed = Tools.addToShortArr(useNeed, Tools
                        .str2short(GameData.equipdata[j][9]));
            }
        }
    }

    /**
     * These getters return the rolled special bonus plus the inlay bonus for one stat.
     */
    public int getWeaponBodyMove() {
        return xqAddMove + special_Move;
    }

    public int getWeaponAttack() {
        return xqAddAtk + special_Atk;
    }

    public int getWeaponDefence() {
        return xqAddDef + special_Def;
    }

    public int getWeaponHpMax() {
        return special_HpMax + xqAddHp;
    }

    public int getWeaponMpMax() {
        return special_MpMax + xqAddMp;
    }

    public static void xianQianEquip(Equip eq, String xXin) {
        // xXin is "type,amount", and the amount goes to the inlay field for that type; "3,5" adds
        // 5 to xqAddAtk.
        short[] tempArray = Tools.splitStrToShortArr(xXin, ",");
        if (tempArray[0] == baseHp) {
            eq.xqAddHp += tempArray[1];
        } else if (tempArray[0] == addMp) {
            eq.xqAddMp += tempArray[1];
        } else if (tempArray[0] == baseAtk) {
            eq.xqAddAtk += tempArray[1];
        } else if (tempArray[0] == baseDef) {
            eq.xqAddDef += tempArray[1];
        } else if (tempArray[0] == baseMove) {
            eq.xqAddMove += tempArray[1];
        } else if (tempArray[0] == 6) {
            eq.xqAddCritRate += tempArray[1];
        }
        // yxqcs rises on every call, even when the type code matches no branch.
        eq.yxqcs ++;
    }

    public static String getEquipInfo(Equip equip) {
        String equipInfo = "";
        // Builds one space-separated line, listing a stat only when its special plus inlay total
        // is above zero.
        if (equip.special_HpMax + equip.xqAddHp > 0) {
            equipInfo += "生命"  + "+" + (equip.special_HpMax + equip.xqAddHp);
        }
        if (equip.special_MpMax + equip.xqAddMp > 0) {
            equipInfo += " 气力" + " +" + (equip.special_MpMax + equip.xqAddMp);
        }
        if (equip.special_Atk + equip.xqAddAtk > 0) {
            equipInfo += " 攻击"  + "+" + (equip.special_Atk + equip.xqAddAtk);
        }
        if (equip.special_Def + equip.xqAddDef > 0) {
            equipInfo += " 防御" + "+" + (equip.special_Def + equip.xqAddDef);
        }
        if (equip.special_Move + equip.xqAddMove > 0) {
            equipInfo += " 敏捷" + "+" + (equip.special_Move + equip.xqAddMove);
        }
        if (equip.special_CRIT + equip.xqAddCritRate > 0) {
            equipInfo += " 暴击"  + "+" + (equip.special_CRIT + equip.xqAddCritRate);
        }
        // Holes appear as inlays used over special_Nole, for example 1/3.
        if (equip.special_Nole > 0) {
            equipInfo += " 孔数" + equip.yxqcs + "/" + equip.special_Nole;
        }

        // The requirement is always appended, so useNeed must already be loaded by readEquipData
        // or readCreateEquipData.
        equipInfo += " 装备需等级" + useNeed[GameData.getEquipSite(equip.id)];
        return equipInfo;
    }

    public static int multiply(int srcNum, int multiNum,  int baseNum){
        // Integer math that multiplies before dividing, so multiply(7, 3, 2) gives 21 / 2 = 10; a
        // baseNum of 0 throws ArithmeticException.
        return srcNum * multiNum / baseNum;
    }

    public static int[] equipColor;
}
