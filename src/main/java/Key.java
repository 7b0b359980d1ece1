/*
 * Translates raw device key codes into Canvas game actions, plus two extra soft-key codes, through
 * static lookup tables. Each table lists every raw code that means one action. readKeyConfig can
 * replace the defaults from a text file, and getGameAction scans the tables in a fixed order and
 * returns the first match. The tables are static, so a loaded configuration applies to every later
 * lookup.
 */
import javax.microedition.lcdui.Canvas;

/**
 * 按键逻辑类，封装按键的物理实现 把固定的按键形式隔离，可以接受一切输入
 */
public final class Key{
    /** 向上箭头按键*/
    public static short[] KEY_UP = {
    	-1
    };
    /** 向下箭头按键*/
    public static short[] KEY_DOWN = {
    	-2
    };

    /** 向左箭头按键*/
    public static short[] KEY_LEFT = {
    	-3
    };

    /** 向右箭头按键*/
    public static short[] KEY_RIGHT = {
    	-4
    };

    /** 确定按键*/
    public static short[] KEY_FIRE = {
    	-5
    };

    /** 左软按键*/
    public static short[] KEY_LEFT_SOFT = {
    	-6,-21,21
    };

    /** 右软按键*/
    public static short[] KEY_RIGHT_SOFT = {
    	-7,-22,22
    };

    /** 数字按键*/
    public static short[][] KEY_NUMS = {{48}, {49}, {50}, {51}, {52}, {53}, {54}, {55}, {56}, {57}
    };

    /**
     * Default codes 42 and 35 are the MIDP key codes for * and #.
     */
    public static short[] KEY_STAR = {42};
    public static short[] KEY_POUND = {35};

    /**
     * Soft keys get codes of their own outside the Canvas game-action range;
     * JuZhiPayCenter.keyPressed compares against these values.
     */
    public static short LEFT_SOFT  = 998;
    public static short RIGHT_SOFT = 999;


    /**
     * 读取按键配置文件
     * 键名：
     * u：up
     * d：down
     * l：left
     * r：right
     * ok：fire
     * sl:leftsoft
     * sr:rightsoft
     * star：*
     * pound：#
     * 数字键0-9写在"number:"与"end"之间，每行形如 0=48
     *
     * @param fileName 配置文件路径
     */
    public static void readKeyConfig(String fileName){

        // Every entry is read from the same file text; a table is replaced only when its key is
        // present, otherwise its default stays.
        String keysetFile =Tools.readUTFFile(fileName);
        short[] keycode = Tools.getShortArrProperty(keysetFile,"u");
        if(keycode!=null){
            KEY_UP = keycode;
        }
        keycode = Tools.getShortArrProperty(keysetFile,"d");
        if(keycode!=null){
            KEY_DOWN = keycode;
        }
        keycode = Tools.getShortArrProperty(keysetFile,"l");
        if(keycode!=null){
            KEY_LEFT = keycode;
        }
        keycode = Tools.getShortArrProperty(keysetFile,"r");
        if(keycode!=null){
            KEY_RIGHT = keycode;
        }
        keycode = Tools.getShortArrProperty(keysetFile,"ok");
        if(keycode!=null){
            KEY_FIRE = keycode;
        }
        keycode = Tools.getShortArrProperty(keysetFile,"sl");
        if(keycode!=null){
            KEY_LEFT_SOFT = keycode;
        }
        keycode = Tools.getShortArrProperty(keysetFile,"sr");
        if(keycode!=null){
            KEY_RIGHT_SOFT = keycode;
        }
        // Rows between number: and end; row i replaces the codes of digit i, so the file may give
        // at most ten rows.
        short[][] keyNum = Tools.getShortLineArrEx2(keysetFile,"number:","end","=");
        for(int i=0;keyNum!=null && i<keyNum.length;i++){
            // A null row keeps the default codes for that digit.
            if(keyNum[i]!=null)
            KEY_NUMS[i] = keyNum[i];
        }
        keycode = Tools.getShortArrProperty(keysetFile,"star");
        if(keycode!=null){
            KEY_STAR = keycode;
        }
        keycode = Tools.getShortArrProperty(keysetFile,"pound");
        if(keycode!=null){
            KEY_POUND = keycode;
        }

    }

    /**
     * 读key.txt的配置文件
     */
    public static void readKeyConfig(){
        // Reads the bundled /bin/key.txt resource.
        readKeyConfig("/bin/key.txt");
    }
    
    /**
     * <p>Convert an unsolved to game logical keyCode</p>
     * <p>
     * 0-9,POUND,STAR,等keyCode的情况.<br>
     * 0-9是48-57,井是35,星是42<br>
     * </p>
     */
    public static int getGameKey(int keyCode)
    {
    	// Same as getGameAction(keyCode), so digits 2, 4, 5, 6 and 8 act as directions and fire.
    	return getGameAction(keyCode);
    }
    /**
     * 转换某已知的key到游戏逻辑key
     *
     * @param keyCode the key of key code.
     * @return 返回keycode
     */
    public static int getGameAction(int keyCode) {
       return  getGameAction(keyCode, true);
    }

    /**
     *
     * @param keyCode
     * @param cj_numTodir 为true时数字键2468作为方向键,5作为确定键
     * @return
     */
    public static int getGameAction(int keyCode,boolean cj_numTodir) {
        // Returned when no table contains the code; no MIDP game action uses 0.
        int result = 0;
                // Order matters: FIRE is checked first and the digits last, so a code listed in
                // two tables maps to the earlier one.
                for (int i = 0; i < KEY_FIRE.length; i++) {
                    if (keyCode == KEY_FIRE[i])
                        return Canvas.FIRE;
                }
                for (int i = 0; i < KEY_UP.length; i++) {
                    if (keyCode == KEY_UP[i])
                        return Canvas.UP;
                }
                for (int i = 0; i < KEY_DOWN.length; i++) {
                    if (keyCode == KEY_DOWN[i])
                        return Canvas.DOWN;
                }
                for (int i = 0; i < KEY_LEFT.length; i++) {
                    if (keyCode == KEY_LEFT[i])
                        return Canvas.LEFT;
                }
                for (int i = 0; i < KEY_RIGHT.length; i++) {
                    if (keyCode == KEY_RIGHT[i])
                        return Canvas.RIGHT;
                }
                // Soft keys return the synthetic LEFT_SOFT or RIGHT_SOFT rather than a Canvas
                // constant. Example: the default code -21 or 21 gives 998.
                for (int i = 0; i < KEY_LEFT_SOFT.length; i++) {
                    if (keyCode == KEY_LEFT_SOFT[i])
                        return LEFT_SOFT;
                }
                for (int i = 0; i < KEY_RIGHT_SOFT.length; i++) {
                    if (keyCode == KEY_RIGHT_SOFT[i])
                        return RIGHT_SOFT;
                }
                for (int i = 0; i < KEY_STAR.length; i++) {
                    if (keyCode == KEY_STAR[i])
                        return Canvas.KEY_STAR;
                }
                for (int i = 0; i < KEY_POUND.length; i++) {
                    if (keyCode == KEY_POUND[i])
                        return Canvas.KEY_POUND;
                }
                // Index i of KEY_NUMS is digit i. Example with the defaults: code 50 is digit 2
                // and yields Canvas.UP when cj_numTodir is true, and Canvas.KEY_NUM2 otherwise.
                for (int i = 0; i < KEY_NUMS.length; i++) {
                    for (int j = 0; j < KEY_NUMS[i].length; j++) {
                        if (KEY_NUMS[i][j] == keyCode) {
                            // Digits 0, 1, 3, 7 and 9 always map to their own KEY_NUM constants,
                            // whatever cj_numTodir says.
                            if(i==0){
                                return Canvas.KEY_NUM0;
                            }else if(i==1){
                                return Canvas.KEY_NUM1;
                            }else if(i==2){
                            	if(cj_numTodir){
	                                return Canvas.UP;
                            	}else{
                                    return Canvas.KEY_NUM2;
                            	}
                            }else if(i==3){
                                return Canvas.KEY_NUM3;
                            }else if(i==4){
                            	if(cj_numTodir){
                            		return Canvas.LEFT;
                            	}else{
                            		return Canvas.KEY_NUM4;
                                    
                            	}
                            }else if(i==5){
                            	if(cj_numTodir){
                            		return Canvas.FIRE;
                            	}else{
                            		return Canvas.KEY_NUM5;
                            	}
                            }else if(i==6){
                            	if(cj_numTodir){
                            		return Canvas.RIGHT;
                            	}else{
                            		return Canvas.KEY_NUM6;
                            	}
                            }else if(i==7){
                                return Canvas.KEY_NUM7;
                            }else if(i==8){
                            	if(cj_numTodir){
                            		return Canvas.DOWN;
                            	}else{
                            		return Canvas.KEY_NUM8;
                            	}
                            }else if(i==9){
                                return Canvas.KEY_NUM9;
                            }
                        }
                    }
                }

        return result;
    }
}
