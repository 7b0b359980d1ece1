/*
 * Static helpers for a J2ME game: string and array utilities, random numbers, sorting, pet stat
 * and colour loading, hero swapping, and many drawing routines on an lcdui Graphics. Much of it
 * reads and changes shared game state in GameData and the SceneCanvas game. scrollNote_UpAndDown
 * advances the note fields (startRow, timer, noteoffY, isScrolling) once per call, and
 * scrollNote_UpAndDown_renew resets them. initDisplayText sets iTextX and iTextStep, which
 * drawDisplayText then moves. Images are cached in static fields, loaded lazily from Pool and
 * dropped by cleanImage on most device models. Every random helper goes through getRandInt, which
 * creates the shared Random on first use.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MyTools {

	/**
	 * Index of the first note line drawn; it goes up by one after each full-row scroll and wraps
	 * to 0 once it reaches the line count.
	 */
	public static byte startRow = 0;//\u663e\u793a\u516c\u544a\u7684\u5f00\u59cb\u884c
	/**
	 * Frame counter: during the pause it counts up to stopTime, and while scrolling it paces the
	 * 6-pixel steps to every third frame; it is reset to 0 after each row.
	 */
	public static int timer = 0;//\u8ba1\u65f6
	/**
	 * Pixel amount subtracted from every note line's y, so rows slide up smoothly; it is reset to
	 * 0 once it covers a full row.
	 */
	public static byte noteoffY=0;//\u516c\u544a\u4e0a\u7684OffY
	/**
	 * False during the pause before a row scrolls, true while the offset is growing.
	 */
	public static boolean isScrolling = false;//\u662f\u5426\u6eda\u52a8
	/**
	 * The scrolling method takes its own noteArr parameter, which shadows this field.
	 */
	public static String[] noteArr;//\u516c\u544a\u5b57\u7b26\u4e32
	/**
	 * Created on the first call to getRandInt and shared by all the random helpers.
	 */
	static Random rand;
	/**
	 * Translucent fill image cached by drawBtRect; imageBtColor and imageBtAlpha record the colour
	 * and alpha it was built with, so it is rebuilt only when a call asks for a different size,
	 * colour or alpha.
	 */
	static Image imageBt;
	static int imageBtColor;
	static int imageBtAlpha;
	/**
	 * Current x of the marquee text; initDisplayText starts it at the right screen edge and
	 * drawDisplayText lowers it by iTextStep on each call.
	 */
	public static int iTextX;
	public static int iTextStep;
	
	/**
	 * \u91ca\u653e\u5bf9\u8c61\u6c60
	 */
	public static void releasePool(){
		// Clears pool 1 and then pool 0, and then asks the VM to collect garbage so the dropped
		// entries can be reclaimed.
		Pool.clear(1);//\u91ca\u653e\u52a8\u753b\u6c60
		Pool.clear(0);//\u91ca\u653e\u56fe\u7247\u6c60
		System.gc();
	}
	
	
/**
 * 
 * @param str \u9700\u8981\u66ff\u6362\u7684\u5b57\u7b26\u4e32
 * @param strIn \u66ff\u6362\u7684\u8c01
 * @param strRep \u66ff\u6362\u6210\u4ec0\u4e48
 * @return
 */
	public static String replace(String str, String strIn, String strRep) {
		
		// Replaces every occurrence from left to right, for example replace("a,b,c", ",", ";"):
		// i=1 gives "a;b,c" and i moves to 2, then i=3 gives "a;b;c" and i moves to 4, then
		// indexOf returns -1.
		String strTmp = str;
		int i = 0;
		while (true) {
			i = strTmp.indexOf(strIn, i);
			if(i == -1) {
				break;
			}
			strTmp = strTmp.substring(0, i) + strRep + strTmp.substring(i + strIn.length(), strTmp.length());
			
			// The search resumes after the inserted text, so a replacement that contains strIn is
			// not matched again.
			i += strRep.length();
		}
		
		return strTmp;
	}
	
	/**
	 * \u5224\u65ad\u67d0\u4e2a\u503c\u662f\u5426\u5728\u6570\u7ec4\u4e2d\u5b58\u5728
	 * @param strArr
	 * @param strIn
	 * @return
	 */
	public static boolean intArrContain(String[] strArr, String strIn) {
		boolean ifContain = false;
		// Linear search with equals. A null array gives false, and every element must be non-null,
		// because equals is called on it.
		for (int i = 0; strArr != null && i < strArr.length; i++) {
			if(strArr[i].equals(strIn)) {
				ifContain = true;
				break;
			}
		}
		return ifContain;
	}
    /**
     * \u7b80\u5355\u7684\u5192\u6ce1\u6392\u5e8f\u6cd5\u6392\u5e8f
     */
    public static byte[] sortIntArr(byte[] byteArr) {
    	
    	// In-place ascending bubble sort that returns the same array reference; a null input
    	// returns null.
    	if(byteArr == null) {
    		return null;
    	} else {
    		for(int i=0; i<byteArr.length; i++){   
    			// After pass i, the i+1 largest values are at the end, so each pass stops one
    			// element earlier. Example {3,1,2}: the first pass swaps 3 with 1 and then 3 with
    			// 2, giving {1,2,3}.
    			for(int j=0; j<byteArr.length-1-i; j++){   
    				if(byteArr[j]>byteArr[j+1]){   
    					byte m = byteArr[j];   
    					byteArr[j] = byteArr[j+1];   
    					byteArr[j+1] = m;   
    				}   
    			}   
    		}   
    	}
    	return byteArr;
    }
    
    /**
     * Compares by reference (==), not equals, so only the same sprite object counts;
     * GameData.teamRoles must be non-null.
     */
    public static boolean checkTeamRoles (MySprite checkRole) {
    	boolean checkCt = false;
    	for (int i = 0; i < GameData.teamRoles.length; i++) {
			if(GameData.teamRoles[i] == checkRole) {
				checkCt = true;
				break;
			}
		}
    	return checkCt;
    }
 
    
	/**
	 * String\u6570\u7ec4\u8f6c\u6362\u4e3a2\u7ef4short\u6570\u7ec4
	 * @param str
	 * @param startLine
	 * @return
	 */
	public static short[][] shortArrTo2(String[] str, String startLine) {
		// Splits each string into one short row. A null separator falls back to ",", and once set
		// that way it stays "," for the remaining rows. A null input returns null, and an empty
		// array gives an empty outer array.
		short[][] returnIntArr = null;
		if(str!=null){
			returnIntArr = new short[str.length][];
			for (int i = 0; str != null && i < str.length; i++) {
				if (startLine != null) {
					returnIntArr[i] = Tools.splitStrToShortArr(str[i], startLine);
				}else {
					startLine = ",";
					returnIntArr[i] = Tools.splitStrToShortArr(str[i], startLine);
				}
			}
		}
		return returnIntArr;
	}
	/**
	 * String\u6570\u7ec4\u8f6c\u6362\u4e3a2\u7ef4byte\u6570\u7ec4
	 * @param str
	 * @param startLine
	 * @return
	 */
	public static byte[][] byteArrTo2(String[] str, String startLine) {
		// Same row-by-row split as shortArrTo2, but each row is a byte array from
		// Tools.splitStrToByteArr, with "," as the default separator.
		byte[][] returnIntArr = null;
		if(str!=null){
			returnIntArr = new byte[str.length][];
			for (int i = 0; str != null && i < str.length; i++) {
				if (startLine != null) {
					returnIntArr[i] = Tools.splitStrToByteArr(str[i], startLine);
				}else {
					startLine = ",";
					returnIntArr[i] = Tools.splitStrToByteArr(str[i], startLine);
				}
			}
		}
		return returnIntArr;
	}
	/**
	 * String\u6570\u7ec4\u8f6c\u6362\u4e3a2\u7ef4String\u6570\u7ec4
	 * @param str
	 * @param startLine
	 * @return
	 */
	public static String[][] stringArrTo2(String[] str, String startLine) {
		// Same row-by-row split as shortArrTo2, but each row stays a String array from
		// Tools.splitStr, with "," as the default separator.
		String[][] returnIntArr = null;
		if(str!=null){
			returnIntArr = new String[str.length][];
			for (int i = 0; str != null && i < str.length; i++) {
				if (startLine != null) {
					returnIntArr[i] = Tools.splitStr(str[i], startLine);
				}else {
					startLine = ",";
					returnIntArr[i] = Tools.splitStr(str[i], startLine);
				}
			}
		}
		return returnIntArr;
	}
    /**
     * \u83b7\u53d6\u968f\u673a\u6570\u5b57
     * @param startInt \u8d77\u59cb\u503c
     * @param length \u533a\u95f4
     * @return
     */
	public static int getRandInt(int startInt, int length) {
		if(rand == null){
			rand = new Random();
		}
		// Returns startInt plus a value from 0 to length-1; length must be positive, because a
		// modulo by zero throws ArithmeticException. Example: getRandInt(5, 3) yields 5, 6 or 7.
		int tmp = startInt + java.lang.Math.abs(rand.nextInt()) % length;
		return tmp;
	}
	
	/**
	 * \u968f\u673a\u5728\u6307\u5b9a\u533a\u95f4\u83b7\u53d6\u968f\u673a\u6570
	 * @param startInt\u8d77\u59cb\u6570\u5b57
	 * @param endInt\u7ed3\u675f\u6570\u5b57
	 * @return
	 */
	public static int getRandNum(int startInt, int endInt){
		int tmp;
		// The range is inclusive at both ends, and an empty or reversed range returns startInt.
		// Example: (2, 5) calls getRandInt(2, 4), which yields 2 to 5.
		if(endInt <= startInt){
			tmp = startInt;
		}else{
			tmp = getRandInt(startInt, (endInt - startInt) + 1);
		}
		return tmp;
	}
    /**
     * Shell sort of whole rows (short[] references) keyed on column pos, with gaps halving from
     * n/2. A row moves back by the gap while compare returns a positive value, and a zero or
     * negative result ends the walk by setting j to 0.
     */
    public static void sort(short [][] sortArr,int pos,int type){//\u5e0c\u5c14\u6392\u5e8f
    	int n = sortArr.length + 1;
        for (int increment = n / 2; increment > 0; increment /= 2)
            {
                for (int i = increment; i < n; i++)
                {
                    int j = i - increment;
                    while (j >= increment)
                    {
                        byte comp = compare (sortArr [j - 1], sortArr [j + increment - 1],pos,type);
                        if (0 < comp)
                        {
                        	short[] temp = sortArr [j - 1];
                            sortArr [j - 1] = sortArr [j + increment - 1];
                            sortArr [j + increment - 1] = temp;
                            j = j - increment;
                        }
                        else
                        {
                            j = 0;
                        }
                    }
                }
            }

    } 
    /**
     * Because sort swaps on a positive result, type 0 moves larger values at pos toward the front,
     * and any other type moves smaller values forward; equal values give 0 and are not swapped.
     */
    public static byte compare(short[] arr1,short[] arr2,int pos,int type){
    	byte temp;
    	if(arr1[pos]<arr2[pos]){
    		if(type==0){
    			temp = 1;
    		}else{
    			temp = -1;
    		}
    		
    	}else if(arr1[pos]>arr2[pos]){
    		if(type==0){
    			temp = -1;
    		}else{
    			temp = 1;
    		}
    	}else{
    		temp = 0;
    	}
    	return temp;
    	
    }
	/**
	 * \u6309\u4e00\u5b9a\u8303\u56f4\u968f\u673a\u82e5\u5e72\u4e0d\u91cd\u590d\u6570
	 * @param startInt \u5f00\u59cb\u503c
	 * @param endInt \u7ed3\u675f\u503c
	 * @param num \u4e2a\u6570
	 * @return
	 */
	public static int[] getRandIntArray(int startInt,int endInt, int num){
		int[] returnInt = null;
		int[] tempInt = null;
		// Returns null when the range holds fewer than num values. With num 0 the draw loop never
		// runs, so the result is also null.
		if((endInt - startInt + 1) >= num){
			// Builds a pool of every value from startInt to endInt; each draw removes the picked
			// value from it, so the result has no repeats. Example (1,5,3): pool {1,2,3,4,5};
			// picking index 2 adds 3 and leaves {1,2,4,5}, and so on.
			for(int i=0; i<(endInt - startInt + 1); i++){
				tempInt = Tools.addToIntArr(tempInt, (startInt + i));
			}
			for(int j=0; j<num; j++){
				/*\u4ece\u4e0b\u6807\u4e3a0\u5230\u6570\u7ec4\u957f\u5ea6\u4e2d\u968f\u673a\u53d6\u4e00\u4e2a\u4e0b\u6807\u503c*/
				int temp = getRandInt(0, tempInt.length);
				returnInt = Tools.addToIntArr(returnInt, tempInt[temp]);
				tempInt = Tools.removeOneFromIntArr(tempInt, temp);
			}
		}else{
			return null;
		}
		
		return returnInt;
	}
	
	/**
	 * \u4ece\u4e00\u4e2a\u6570\u7ec4\u4e2d\u968f\u673a\u53d6\u51fa\u4e00\u4e2a\u4e0d\u662ffrist\u7684\u6570\u5b57
	 * @param intArray \u6570\u7ec4\u503c
	 * @param frist \u9996\u968f\u673a\u503c
	 * @return
	 */
	public static int getAnotherRand(int[] intArray, int frist){
		// Removes frist from the array if present, then picks a uniformly random remaining
		// element, because getRandNum(0, length-1) is inclusive.
		if(Tools.intArrContain(intArray, frist)){
			intArray = Tools.removeNumberFromIntArr(intArray, frist);/**\u4ece\u6570\u7ec4\u4e2d\u5220\u9664\u8fd9\u4e2a\u9996\u968f\u673a\u6570*/
		}
		int tmpIndex = getRandNum(0, intArray.length-1);
		return intArray[tmpIndex];/**\u8fd4\u56de\u968f\u673a\u9009\u4e2d\u7684\u6570\u5b57*/
	}
	
	
	/**
	 * \u6e38\u620f\u9876\u90e8\u516c\u544a\u6eda\u52a8\u663e\u793a
	 * @param g
	 * @param noteArr \u516c\u544a\u5b57\u7b26\u4e32
	 * @param startX \u5f00\u59cbX\u5750\u6807
	 * @param startY  \u5f00\u59cbY\u5750\u6807
	 * @param width \u5bbd\u5ea6
	 * @param stopTime \u505c\u7559\u65f6\u95f4
	 * @param dispRows \u663e\u793a\u51e0\u884c
	 * @param color  \u516c\u544a\u989c\u8272
	 */
	public static void scrollNote_UpAndDown(Graphics g,String[] noteArr,int startX,int startY,int width,int stopTime,int dispRows,int color,int[] colorArray,boolean center){
		
		// Clips to dispRows rows, so lines below the window and the part of a row sliding off the
		// top are hidden.
		g.setClip(startX,startY,width,Tools.FONT_ROW_SPACE*dispRows);
		// Only scrolls when there are more lines than visible rows; otherwise the text stays
		// still, from whatever startRow holds.
		if(dispRows<noteArr.length){
	        timer++;
	        if (!isScrolling) {
	        	if(timer>=stopTime){
	        		isScrolling = true;
	        	}
			}else{
				// Moves 6 pixels every third frame. For example, if FONT_ROW_SPACE were 18, one
				// row would take 3 steps, or 9 frames, after the pause.
				if(timer%3==0){
					noteoffY += 6;
					
				}
		        if (noteoffY >= Tools.FONT_ROW_SPACE) {
		        	isScrolling = false;
		        	startRow++;
		        	noteoffY = 0;
		        	timer = 0;
		        	if(startRow==noteArr.length){
		        		startRow = 0;
		        	}
				}
			}
	        
		}

		
		// Draws from startRow to the end; lines beyond the clip are cut off. A non-null colorArray
		// is indexed by line number, so it needs at least noteArr.length entries.
		for (int i = startRow; i < noteArr.length; i++) {
			if (colorArray!=null) {
				g.setColor(colorArray[i]);
			}else {
				g.setColor(color);
			}
			if(center){
				g.drawString(noteArr[i], startX+width/2, startY+Tools.FONT_ROW_SPACE*(i-startRow)-noteoffY, Graphics.TOP|Graphics.HCENTER);
			}else{
				g.drawString(noteArr[i], startX, startY+Tools.FONT_ROW_SPACE*(i-startRow)-noteoffY, Graphics.TOP|Graphics.LEFT);
			}
		}
		// Restores white and a full-screen clip, so later drawing is not confined to the note box.
		g.setColor(0XFFFFFF);
		g.setClip(0,0,Config.screenSize[0], Config.screenSize[1]);
	}
	/**
	 * 
	 * \u6eda\u52a8\u516c\u544a\u521d\u59cb\u5316
	 */
	public static void scrollNote_UpAndDown_renew(){
		// Resets the shared scroll state, so a new note starts at its first line with a full pause
		// before it scrolls.
		startRow = 0;
		timer = 0;
		noteoffY = 0;
		isScrolling = false;
	}
	/**
	 * \u5ba0\u7269\u914d\u9ed8\u8ba4\u5c5e\u6027\u6570\u636e
	 * @param pet\u5ba0\u7269\u5bf9\u8c61
	 */
	public static void updataPetGrowthData(PetData pet){
		// Reads the "petdata" and "stardata" sections of the tab-separated table and rolls random
		// stats for the pet within star-level ranges.
		String petFile = Tools.readUTFFile("/bin/petdata.bin");
		String[][] petstdata = Tools.getStrLineArrEx2(petFile, "petdata", "end", null, "	");
		String[][] starData = Tools.getStrLineArrEx2(petFile, "stardata", "end", null, "	");
		if (petstdata != null) {
			// Pet ids are 1-based rows in petdata, and star levels are 1-based rows in stardata,
			// hence the -1 on both. starData is assumed present whenever petstdata is.
			int count = pet.id-1;
			int[] temp;
			// Two stats: star columns 4 and 6 pick the "min|max" ranges in stardata columns 1 and
			// 3, which go to petStData[3] and [6]. For i=1, column 6 selects the star row, column
			// 3 gives the range, and the roll lands in petStData[6].
			for (int i = 0; i < 2; i++) {
				int tmpStar = Tools.str2int(petstdata[count][i*2+4]);
				temp = Tools.splitStrToIntArr(starData[tmpStar-1][i*2+1], "|");
				pet.petStData[i * 3 + 3] = getRandNum(temp[0], temp[1]);
			}
			// Three more stats: star columns 8, 10 and 12 with stardata columns 5, 7 and 9, which
			// fill petStData[8], [10] and [12].
			for (int i = 0; i < 3; i++) {
				int tmpStar = Tools.str2int(petstdata[count][i*2+8]);
				temp = Tools.splitStrToIntArr(starData[tmpStar-1][i*2+5], "|");
				pet.petStData[i * 2 + 8] = getRandNum(temp[0], temp[1]);
			}
		}
		petstdata = null;
		starData = null;

	}
	
	public static short[] getPetEvolAndLine(int petId){
		int colorCount = 4;
		int tmpWhole;
		int tmpMo;
		short[] shrArray = null;
		// Splits the id into groups of four. The result is {petId/4 + 1, petId%4}; for example, 9
		// gives {3, 1} and 8 gives {3, 0}.
		tmpWhole = petId/colorCount;
		tmpMo = petId%colorCount;
		shrArray = Tools.addToShortArr(shrArray, (tmpWhole+1));
		shrArray = Tools.addToShortArr(shrArray, tmpMo);
		return shrArray;
	}
	
	/**
	 * \u52a0\u8f7d\u5ba0\u7269\u989c\u8272
	 * @param petId
	 * @return
	 */	
	public static int[][] loadPetColor(short petId) {
		int[][] tmpArr = null;
		int[] findColor = null;
		int[] toColor = null;
		
		/** \u5ba0\u7269ID
		 * 
		 */
		int tmp = petId;
	
		// Loads the colour table once into GameData and reuses it on later calls.
		if(GameData.colorTable==null){
			GameData.colorTable=Tools.readUTFFile("/bin/colorTable.bin");
		}
		
		/**\u5ba0\u7269\u54ea\u4e00\u5e8f\u5217*/
		int tempNum = 0;
		// Group number = ceiling of petId/4: ids 5 to 8 give group 2, and id 4 gives group 1. The
		// section read runs from "enemy<n>:" to "enemy<n>End", split by commas.
		if(tmp%4 == 0){
			tempNum = tmp/4;
		}else{
			tempNum = tmp/4+1;
		}
		
		/** \u5ba0\u7269\u7684\u989c\u8272\u6570\u636e
		 * 
		 */
	    String[][] colorData = Tools.getStrLineArrEx2(GameData.colorTable, "enemy"+tempNum+":", "enemy"+tempNum+"End", null, ",");
	    
	    /** \u989c\u8272\u5e8f\u53f7
	     * 
	     */
	    int colorIndex = tmp%4;
	    // The position in the group becomes 1 to 4 instead of 0 to 3. Position 1 keeps the base
	    // colours, so null is returned.
	    if(colorIndex==0){
	    	colorIndex = 4;
	    }
		if(colorIndex != 1 && colorData != null){
		    /** \u63a5\u6536\u9700\u8981\u8f6c\u79bb\u7684\u989c\u8272
		     * 
		     */
			findColor = new int[colorData[0].length];
			
			/** \u63a5\u6536\u9700\u8981\u8f6c\u79bb\u7684\u76ee\u6807\u989c\u8272
			 * 
			 */
			toColor = new int[colorData[0].length];
			// Row 0 holds the colours to find and row colorIndex-1 the replacements. Example: pet
			// 7 is group 2, position 3, so it maps row 0 to row 2.
			for (int j = 0; j < colorData[0].length; j++) {
				findColor[j]=Tools.str2int(colorData[0][j]);
				toColor[j]=Tools.str2int(colorData[(colorIndex-1)][j]);
			}
		}
		if(findColor != null){
			tmpArr = new int[][]{findColor, toColor};
		}
		return tmpArr;
	}
	/**
	 * \u52a0\u8f7d\u5ba0\u7269\u5934\u50cf
	 * @param petId\u5ba0\u7269ID
	 * @param hMirr\u662f\u5426\u955c\u50cf
	 */
	public static Animate getOnePetAv(int petId, boolean hMirr) {
		int tpNum;
		int colorTable = 4;
		boolean isChangeColor=false;
		String enAniPath;
		// The file is /ft/<group>.av, with the group computed as in loadPetColor. Both branches
		// set isChangeColor, so recolouring depends only on whether loadPetColor returns data.
		if (petId%colorTable==0) {
			tpNum = petId/colorTable;
			enAniPath = "/ft/"+tpNum+".av";
			isChangeColor=true;
		}else {
			tpNum = petId/colorTable+1;
			enAniPath = "/ft/" + tpNum + ".av";
			isChangeColor=true;
		}

		Animate tmpAni = new Animate();
		tmpAni.hMirror = hMirr;
		int[][] tepInt=MyTools.loadPetColor((short)petId);
		if (tepInt!=null&&isChangeColor) {
			System.out.println("\u6362\u8272");
			// Two specific device models pass 1 as the last readFile argument; all others pass 0.
			if(Config.model.equals("N7610")||Config.model.equals("N73")){
				tmpAni.readFile(enAniPath, null,null,null,tepInt[0],tepInt[1],1);
			}else{
				tmpAni.readFile(enAniPath, null,null,null,tepInt[0],tepInt[1],0);
				// After a recoloured load, the image pool is cleared on every model outside the
				// listed set.
				if (!Config.model.equals("N73") && !Config.model.equals("N7610") &&
						!Config.model.equals("N5800") &&!Config.model.equals("E62") && !Config.model.equals("W958C")) {
					Pool.clear(0);//\u6e05\u9664\u56fe\u7247\u6c60 
				}
			}
		}else{
			if(Config.model.equals("N7610")||Config.model.equals("N73")){
				tmpAni.readFile(enAniPath,1);
			}else{
				tmpAni.readFile(enAniPath,0);
			}
		}
		return tmpAni;
	}
	
	
	public static String[][] removeOneFromStringArr(String[][] intArr, int index) {
		// A null or single-row array returns null whatever the index.
		if (intArr == null || intArr.length == 1) {
			return null;
		}
		// Shifts the later rows left inside the caller's array, so the input is changed, then
		// copies all but the last slot. Example: {A,B,C} with index 0 leaves the input as {B,C,C}
		// and returns {B,C}.
		for (int i = index; i < intArr.length - 1; i++) {
			intArr[i] = intArr[i + 1];
		}
		String[][] tmp = new String[intArr.length - 1][];
		System.arraycopy(intArr, 0, tmp, 0, intArr.length - 1);
		return tmp;
	}
	
	/**
	 * Returns a new array one row longer, with addStr last; the input array is only read, and a
	 * null input gives a one-row array.
	 */
	public static String[][] addToStringArr2(String[][] strArr, String[] addStr) {
		String[][] tmp=null;
		if (strArr == null) {
			tmp = new String[][] { addStr };
		} else {
			tmp = new String[strArr.length + 1][];
			System.arraycopy(strArr, 0, tmp, 0, strArr.length);
			tmp[tmp.length - 1] = addStr;
		}
		return tmp;
	}
	
	/**
	 * \u6c42int\u4e00\u7ef4\u6570\u7ec4\u4e2d\u6700\u5927\u503c
	 * @param shrArr
	 * @return
	 */
	public static int getInIntMaxNumber(int[] shrArr) {
		// A null array gives -1. The search starts from 0, so an empty array or one with only
		// negative values gives 0.
		int result = 0;
		if(shrArr==null) {
			result = -1;
		} else {
			for (int i = 0; i < shrArr.length; i++) {
				if(result <= shrArr[i]) {
					result = shrArr[i];
				}
			}
		}
		return result;
	}
	static Image rollImage;//\u6eda\u52a8\u6761\u80cc\u666f\u56fe\u7247
	static Image rollImage1;//\u6eda\u52a8\u6761\u7684\u6eda\u52a8\u56fe\u7247
	/**
	 * 
	 * \u7ed8\u5236\u6eda\u52a8\u6761\u6807\u5fd7
	 * @param g
	 * @param x\u5750\u6807x
	 * @param y\u5750\u6807y
	 * @param high\u6eda\u52a8\u6761\u7684\u9ad8\u5ea6
	 * @param total\u7269\u54c1\u603b\u6570
	 * @param showRow\u663e\u793a\u7684\u7269\u54c1\u6570
	 * @param index\u7536\u8d27\u7684\u4e0b\u6807
	 */
	public static void drawRollArrow(Graphics g,Image image ,Image image1 , int x, int y, int high,int total, int showRow,int index) {
		// Arguments replace the static images on each call. A null argument is fetched again from
		// Pool (the call that takes a second argument of 2), so these fields only hold the last
		// images used.
		rollImage = image;
		rollImage1 = image1;
		if (rollImage == null) {
			rollImage = Pool.getImageFromPool("/pic/arrowhead.gf", 2);
		}
		if(rollImage1==null){
			rollImage1 = Pool.getImageFromPool("/pic/arrow1.gf", 2);
		}
		// The track matches the arrow image's width and is inset 4 pixels at top and bottom, with
		// a one-pixel light line near each side.
		g.setColor(0X312205);
		g.fillRect(x, y+4, rollImage.getWidth(), high - 8);
		g.setColor(0XCCA027);
		g.fillRect(x+1, y+4, 1, high-8);
		g.fillRect(x+rollImage.getWidth()-2, y+4, 1, high-8);
		if (rollImage != null) {
			// The top half of the arrow image is drawn as the top cap at y, and the bottom half is
			// anchored at the bottom, at y+high.
			g.drawRegion(rollImage, 0, 0, rollImage.getWidth(), rollImage
					.getHeight() / 2, 0, x, y, Graphics.TOP|Graphics.LEFT);
			
			g.drawRegion(rollImage, 0, rollImage.getHeight() / 2, rollImage
					.getWidth(), rollImage.getHeight()/2, 0, x, y + high,
					Graphics.BOTTOM | Graphics.LEFT);
		}
		// The thumb is shown only when not everything fits. Example: high 100, thumb height 10,
		// total 20, showRow 5 gives canShowH 78; index 5 puts the thumb at y+6+5*78/15 = y+32, and
		// an index of 15 or more anchors it at the bottom.
		if(total > showRow){
			int canShowH = high - 12 - rollImage1.getHeight();
				if(index<(total-showRow)){
					g.drawImage(rollImage1,x,y+6+index*canShowH/(total-showRow),Graphics.TOP|Graphics.LEFT);
				}else{
					g.drawImage(rollImage1,x,y+high-6,Graphics.BOTTOM|Graphics.LEFT);
				}
		}
	}
		/**
		 * \u83b7\u53d6\u6570\u503c\u6570\u7ec4
		 * @param str \u4ecePath\u6587\u4ef6\u4e2d\u9009\u51fa\u67d0\u4e00\u6bb5
		 * @param startStr \u6bb5\u843d\u7684\u5f00\u59cb\u6807\u5fd7
		 * @param endStr \u6bb5\u843d\u7684\u7ed3\u675f\u6807\u5fd7
		 * @param lineStartTag \u6bb5\u843d\u4e2d\u7684\u500c\u542f\u7528\u6765\u6807\u6ce8\u884c\u7684\u6807\u5fd7
		 * @param name \u5c5e\u6027\u9879\u7684\u540d\u5b57
		 * @return \u8fd4\u56deNULL\u65f6\uff0c\u8868\u793a\u8fd9\u9879\u7684\u6570\u636e\u4e0d\u5b58\u5728
		 */
	public static short[] getShortArrEx(String str,String startStr,String endStr,String lineStartTag,String name){
		// Cuts the section between startStr and endStr, reads the property called name, and splits
		// it into shorts using lineStartTag as the separator.
		String filedata=Tools.getSubString(str, startStr, endStr);
		String tmpStr = Tools.getStrProperty(filedata, name);
		short[] tmp = splitStrToShortArr(tmpStr, lineStartTag);
		return tmp;
	}
	
	/**
	 * \u5206\u89e3input\u5b57\u7b26\u4e32\uff0c\u5e76\u8fd4\u56de\u6570\u503c\u6570\u7ec4
	 * 
	 * @param source\u88ab\u5207\u6389\u7684\u5b57\u7b26\u4e32
	 * @param splitStr \u5207\u6389\u7684\u5b57\u7b26\u6807\u5fd7
	 * @return \u5f53sourc\u4e3anull\u6216\u4e3a\u7a7a\u662f\u8fd4\u56denull
	 */
	public static short[] splitStrToShortArr(String source, String splitStr) {
		short[] returnIntArr = null;
		// A null or empty source gives null; each piece is converted with Tools.str2short.
		if (source != null && !source.equals("")) {
			String[] tmpArr = Tools.splitStr(source, splitStr);
			returnIntArr = null;
			if (tmpArr != null) {
				returnIntArr = new short[tmpArr.length];
				for (int i = 0; i < tmpArr.length; i++) {
					returnIntArr[i] = Tools.str2short(tmpArr[i]);
				}
			}
		}
		return returnIntArr;
	}
	/**
	 * \u5f53\u524d\u7684\u5c4f\u5e55\u6280\u80fd\u622a\u56fe
	 * @param w \u622a\u53d6\u56fe\u50cf\u7684\u5bbd
	 * @param h \u622a\u53d6\u56fe\u50cf\u7684\u9ad8
	 * @return
	 */
	public static int[] getScreenSnap(int w, int h,int backColor){
		int[] rgb = new int[w * h];
		// Renders the back map layers, sprites and front layers into an off-screen, full-screen
		// image filled first with backColor, then samples a w×h grid from a 144×144 window around
		// the lead role.
		Image snapImage = Image.createImage(Config.screenSize[0], Config.screenSize[1]);
		Graphics g = snapImage.getGraphics();
		g.setColor(backColor);
		g.fillRect(0, 0, Config.screenSize[0], Config.screenSize[1]);
		SceneCanvas.self.game.map.paintBackLayers(g, Game.sceneXOffset, SceneCanvas.self.game.mapYOffset + Game.sceneYOffset);
		SceneCanvas.self.game.spriteLayer.paint(g, Game.sceneXOffset, SceneCanvas.self.game.mapYOffset + Game.sceneYOffset);
		SceneCanvas.self.game.map.paintFrontLayers(g, Game.sceneXOffset, SceneCanvas.self.game.mapYOffset + Game.sceneYOffset);
		int tmpX = GameData.teamRoles[GameData.firstRoleIndex].xPosition + Game.sceneXOffset -SceneCanvas.self.game.windowX;
		int tmpY = GameData.teamRoles[GameData.firstRoleIndex].yPosition + Game.sceneYOffset -SceneCanvas.self.game.windowY;
		// Cell size in the 144-pixel window; each sample is taken at a cell's centre. For w=12:
		// gridW 12, and samples at x offsets 6, 18, ..., 138.
		int gridW = 144/w;
		int gridH = 144/h;
		int X1 = 72;
		int Y1 = 72;
		// Normally the window starts 72 pixels left of the role, but it shifts near screen edges.
		// Example: screen 240 and role x 200 leave 40 < 72, so X1=104 and the window spans 96 to
		// 240; role x 30 gives X1=30, so the window starts at 0. The same rule applies vertically.
		if(Config.screenSize[0]-tmpX<72) {
			X1 = 144-(Config.screenSize[0]-tmpX);
		} else if((tmpX-72)<0) {
			X1 = tmpX;
		}
		if(Config.screenSize[1]-tmpY<72) {
			Y1 = 144-(Config.screenSize[1]-tmpY);
		} else if((tmpY-72)<0) {
			Y1 = tmpY;
		}
		for(int i=0; i<h; i++){
			for(int j=0; j<w; j++){
				/*\u622a\u53d6\u7684\u56fe\u7247\u5728\u7b2c\u51e0\u4e2a\u683c\u5b50\u4e2d*/
				snapImage.getRGB(rgb, (i * w)+ j,Config.screenSize[0],(gridW*j)+(gridW/2) + tmpX - X1,(gridH * i)+(gridH/2) + tmpY -Y1, 1, 1);
			}
		}
		return rgb;
	}
	/**
	 * \u521d\u59cb\u5316\u6587\u5b57\u4f4d\u7f6e
	 */
	public static void initDisplayText() {
		// Starts the marquee just off the right edge and moves it 2 pixels per draw.
		iTextX = Config.screenSize[0];
		iTextStep = 2;
	}
	/**
	 * \u7ed8\u5236\u6eda\u52a8\u6587\u5b57
	 * @param g\u753b\u7b14
	 * @param str \u9700\u8981\u8f93\u51fa\u7684\u6587\u5b57
	 * @param x \u5750\u6807
	 * @param y \u5750\u6807
	 */
	public static void drawDisplayText(Graphics g,String str,int x, int y) {
		g.setColor(0);
		// The text is placed at the shared iTextX, not the x argument.
		g.drawString(str, iTextX, y, Graphics.TOP | Graphics.LEFT);
		
		iTextX -= iTextStep;
		// Wraps back to the right edge once the whole string has passed the left edge, when iTextX
		// is below minus its width.
		if(iTextX < -Tools.myFont.stringWidth(str)) {
			iTextX = Config.screenSize[0];
		}
	}
	/**
	 * \u7ed8\u5236\u80cc\u666f
	 * @param g
	 */
	public static void drawBackGround(Graphics g){
		// Fills the full screen in one colour with no tile image or corners, then draws the
		// softkey icons from the lazily loaded ok_no image.
		MyTools.drawInsideFrame(g,null, 0, 0, Config.screenSize[0], Config.screenSize[1], false, 0XD6BC8F,false);//\u7ed8\u5236\u80cc\u666f
		if(ok_no==null) {
			ok_no=Pool.getImageFromPool("/pic/D23.gf");
		}
		MyTools.drawRetAndAss(g,ok_no,"\u786e\u5b9a", "\u8fd4\u56de",0,0,Config.screenSize[0], Config.screenSize[1]);
	}
	/**
	 * Button sheet with two 29×16 frames: frame 0 is drawn for okStr and frame 1 for noStr.
	 */
	static Image ok_no;//\u8fd4\u56de\uff1b\u786e\u5b9a\u56fe\u7247
	/**
	 * \u663e\u793a\u786e\u5b9a\uff1b\u8fd4\u56de
	 * @param g
	 * @param okStr null\u65f6\u4e0d\u7ed8\u5236\u5de6\u8fb9
	 * @param noStr null\u65f6\u4e0d\u7ed8\u5236\u53f3\u8fb9
	 * @param w
	 * @param h
	 */
	public static void drawRetAndAss(Graphics g,Image image,String okStr,String noStr,int x,int y,int w,int h){
		// Nothing is drawn without an image. The strings are only checked for null and are never
		// drawn.
		if(image!=null){
			// For the listed models, the sides are swapped: frame 0 goes bottom-right and frame 1
			// bottom-left. Other models use the opposite corners, 4 pixels in from the edges.
			if (Config.model.equals("E2")||Config.model.equals("E398")||Config.model.equals("L6")
					||Config.model.equals("L7")||Config.model.equals("K1")||Config.model.equals("V8")) {
				if(okStr!=null){
					Tools.drawClipImg(g, image, 29,16, 0, x+w-4, y+h-4, Graphics.BOTTOM | Graphics.RIGHT,0);
				}
				if(noStr!=null){
					Tools.drawClipImg(g, image, 29,16, 1, x+4, y+h-4, Graphics.BOTTOM | Graphics.LEFT,0);
				}
			} else {
				if(okStr!=null){
					Tools.drawClipImg(g, image, 29,16, 0, x+4, y+h-4, Graphics.BOTTOM | Graphics.LEFT,0);
				}
				if(noStr!=null){
					Tools.drawClipImg(g, image, 29,16, 1, x+w-4, y+h-4, Graphics.BOTTOM | Graphics.RIGHT,0);
				}
			}
		}
	}
	/**
	 * 3\u7ef4short\u6570\u7ec4\u6dfb\u52a0\u4e00\u4e2a2\u7ef4\u6570\u7ec4
	 * @param shortArr
	 * @param addShortArray
	 * @return
	 */
	public static short[][][] addToShortArr3(short[][][] shortArr,
			short[][] addShortArray) {
		// Returns a new array one element longer, with addShortArray last; a null input gives a
		// one-element array.
		short[][][] tmp = null;
		if (shortArr == null) {
			tmp = new short[][][] { addShortArray };
		} else {
			tmp = new short[shortArr.length + 1][][];
			System.arraycopy(shortArr, 0, tmp, 0, shortArr.length);
			tmp[tmp.length - 1] = addShortArray;
		}
		return tmp;
	}
	/**
	 * \u83b7\u53d6\u53c2\u6218\u5ba0\u7269\u7684\u4e2a\u6570
	 * @return
	 */
	public static int getIsBattlePets(){
		int tmpInt = 0;
		for (int i = 0; GameData.myPet != null && i < GameData.myPet.length; i++) {
			// Counts the pets owned by the current hero that are also flagged canBattle.
			if(GameData.myPet[i].whoMaster==GameData.heroId&&GameData.myPet[i].canBattle){
				tmpInt+=1;
			}
		}
		return tmpInt;
	}
	/**
	 * \u66f4\u6362\u8eab\u4efd\u88c5\u5907
	 * @param id
	 */
	public static void  changeHero(int id){
		// Only prints the ids of visible sprites whose layerType is 1; no state changes.
		for(int i=0; i<SceneCanvas.self.game.spriteLayer.sprites.length; i++){
			if(SceneCanvas.self.game.spriteLayer.sprites[i] != null && SceneCanvas.self.game.spriteLayer.sprites[i].layerType == 1 && SceneCanvas.self.game.spriteLayer.sprites[i].visible){
				System.out.println("=============="+(int)((MyLayer)SceneCanvas.self.game.spriteLayer.sprites[i]).id);
			}
		}
		// Runs only when the lead role is not already id.
		if(((MySprite)GameData.teamRoles[GameData.firstRoleIndex]).id != id){
			int xpos, ypos, direct;
			GameData.heroId = (short)(id);
			GameData.updateRoleData(GameData.teamRoles);
			GameData.teamRoles[GameData.firstRoleIndex].ani = null;
			// Removes the old lead sprite, then sorts and clears deleted entries, so the removal
			// takes effect before the new sprite is added.
			SceneCanvas.self.game.spriteLayer.removeSprite(GameData.teamRoles[GameData.firstRoleIndex]);
			SceneCanvas.self.game.spriteLayer.sortSprite();
			SceneCanvas.self.game.spriteLayer.clearDeleted();
			// Position and direction are saved here, because teamRoles is set to null below and
			// rebuilt from the new sprite.
			xpos = (int)GameData.teamRoles[GameData.firstRoleIndex].xPosition;
			ypos = GameData.teamRoles[GameData.firstRoleIndex].yPosition;
			direct = GameData.teamRoles[GameData.firstRoleIndex].currentDirect;
			MySprite sprite = new MySprite();
			sprite = GameData.getSpriteById(id);
			GameData.teamRoles = null;
			GameData.teamIds = null;
			// Rebuilds the team around the new hero sprite; only hero ids below 4 go through
			// updateSprite, and the saved position and facing are then restored.
			GameData.addTeamRole(sprite);
			if(GameData.heroId < 4){
				GameData.updateSprite(GameData.teamRoles[GameData.firstRoleIndex]);
			}
			GameData.teamRoles[GameData.firstRoleIndex].setPosition(xpos, ypos);
			GameData.teamRoles[GameData.firstRoleIndex].changeDirect(direct);
			SceneCanvas.self.game.spriteLayer.addSprite(GameData.teamRoles[GameData.firstRoleIndex]);
		}
	}
	/**
	 * \u663e\u793a\u63d0\u793a\u5bf9\u8bdd\u6846
	 * @param g
	 * @param alertStr\u663e\u793a\u7684\u63d0\u793a\u5185\u5bb9
	 * @param image\u56fe\u7247
	 * @param image2\u56fe\u7247
	 * @param totleX\u663e\u793a\u533a\u57dfx
	 * @param totleY
	 */
	public static void drawShowAlert(Graphics g,String alertStr,Image image,Image image2,int totleX,int totleY){
		g.translate(0, 0);
		String[] strArry;
		if (alertStr != null) {
			// Wraps the text to fit totleX-40.
			strArry = Tools.splitStringByWidth(alertStr, totleX-40);
			// Single-line box: text width plus 20 wide, one row plus 15 high, centred horizontally
			// and placed at one third of the height.
			int drawWith = Tools.myFont.stringWidth(alertStr)+20;
			int drawHigh = Tools.FONT_ROW_SPACE + 15 ;
			int drawX;
			int drawY = totleY/3;
			drawX = (totleX-drawWith)/2;
			// Multi-line box: x 16, width totleX-30, height rows*FONT_ROW_SPACE + (rows+1)*5. For
			// example, 3 rows of 16 pixels give 48+20 = 68.
			if (strArry.length > 1) {
				drawX = 16;
				drawY = totleY/3;
				drawWith = totleX-30;
				drawHigh = strArry.length * Tools.FONT_ROW_SPACE + (strArry.length + 1) * 5 ;
				drawInsideFram(g, drawX, drawY, drawWith, drawHigh);
				for (int i = 0; i < strArry.length; i++) {
					g.setColor(0XFFFFFF);
					g.drawString(strArry[i], totleX/2, drawY + 8 + (Tools.FONT_ROW_SPACE + 1) * i, Graphics.TOP | Graphics.HCENTER);
				}
			} else {
				drawInsideFram(g, drawX, drawY, drawWith, drawHigh);
				g.setColor(0XFFFFFF);
				g.drawString(strArry[0], totleX/2, drawY + 8, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}
	/**
	 * \u8272\u5757\u8fb9\u6846
	 * @param g
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public static void drawInsideFram(Graphics g,int x,int y,int w,int h){
		// A dark rounded fill slightly larger than the box (x-1, y-1, w+3, h+3), a light rounded
		// outline, then the body inset by 2 pixels.
		g.setColor(0X151513);
		g.fillRoundRect(x-1 ,y-1 , w+3, h+3, 8, 8);
		g.setColor(0XF4F3E1);
		g.drawRoundRect(x, y, w, h, 8, 8);
		g.setColor(0X67464D);
		g.fillRect(x+2, y+2, w-3, h-3);
	}
	/**
	 * Corner image drawn as four 7×7 regions of a 14×14 area; drawInsideFrame loads it or drops
	 * it, and its presence decides whether the bevel border is drawn.
	 */
	static Image jiao;
	/**
	 * \u5706\u89d2\u6846\u7ed8\u5236
	 * @param g
	 * @param img
	 * @param x
	 * @param y
	 * @param with
	 * @param higt
	 * @param isdraw
	 * @param color
	 * @param isNeedJiao
	 */
	public static void drawInsideFrame(Graphics g, Image img, int x, int y,int with ,int higt,boolean isdraw,int color,boolean isNeedJiao){
		// isNeedJiao false drops the cached corners, so no border is drawn below; true loads them
		// once from Pool.
		if(!isNeedJiao){
			if(jiao!=null) {
				jiao = null;
			}
		} else {
			if(jiao==null&&isNeedJiao) {
				jiao = Pool.getImageFromPool("/pic/jiao.gf");
			}
		}
		int wMinus1 = with - 1;
		int hMinus1 = higt - 1;
		// Optional dark rounded outline one pixel outside the box.
		if(isdraw){
	    	g.setColor(0X59090A);
			g.drawRoundRect(x - 1,y - 1, wMinus1 + 2,hMinus1 + 2, 6, 6);//\u5124\u5887\u8fb9\u6846
		}
		
		// Clips to the interior, inset 2 pixels, so tiles drawn from x,y are trimmed to it.
		g.setClip(x+2, y+2, wMinus1 - 3, hMinus1 - 3);
		
		if (img != null) {
			// Tile count per axis is the ceiling of wMinus1/imgWidth. Example: a width of 20 with
			// wMinus1 99 gives 5 tiles, and wMinus1 100 divides exactly, which also gives 5.
			short drawX = (short) ((wMinus1) / img.getWidth() + 1);
			short drawY = (short) ((hMinus1) / img.getHeight() + 1);
			if ((wMinus1) % img.getWidth() == 0) {
				drawX = (short) ((wMinus1) / img.getWidth());
			}
			if ((hMinus1) % img.getHeight() == 0) {
				drawY = (short) ((hMinus1) / img.getHeight());
			}
			 
			for (int col = 0; col < drawX; col++) {
				for (int j = 0; j < drawY; j++) {
					g.drawImage(img, img.getWidth() * col + x, img.getHeight()
							* j + y, Graphics.LEFT | Graphics.TOP);
				}
			}
		} else {
	    	g.setColor(color);
			g.fillRect(x + 2, y + 2, wMinus1 - 3, hMinus1 - 3);//\u5e95\u8272
		}
		// The clip is restored before the border, so the edge lines and corners are not cut off.
		g.setClip(0,0,Config.screenSize[0], Config.screenSize[1]);
		if (jiao!=null) {
			g.setColor(0XFBEAF9);
			g.fillRect(jiao.getWidth()/2 + x,y, wMinus1 - jiao.getWidth() + 1, 1);
			g.fillRect(x, jiao.getHeight()/2 + y, 1, hMinus1 - jiao.getHeight() + 1);
			g.fillRect(jiao.getWidth()/2 + x,y + hMinus1,wMinus1 - jiao.getWidth() + 1, 1);
			g.fillRect(x + wMinus1, jiao.getHeight()/2 + y,1, hMinus1 - jiao.getHeight() + 1);
			
			g.setColor(0X595959);
			g.fillRect(jiao.getWidth()/2 + x,y + 1, wMinus1 - jiao.getWidth() + 1, 1);
			g.fillRect(x + 1, jiao.getHeight()/2 + y,1, hMinus1 - jiao.getHeight() + 1);
			g.fillRect(jiao.getWidth()/2 + x,y + hMinus1 - 1,wMinus1 - jiao.getWidth() + 1, 1);
			g.fillRect(x + wMinus1 - 1, jiao.getHeight()/2 + y,1, hMinus1 - jiao.getHeight() + 1);
			
			g.setColor(0XCDCDCD);
			g.fillRect(jiao.getWidth()/2 + x,y + 2, wMinus1 - jiao.getWidth() + 1, 1);
			g.fillRect(x + 2, jiao.getHeight()/2 + y,1, hMinus1 - jiao.getHeight() + 1);
			g.fillRect(jiao.getWidth()/2 + x,y + hMinus1 - 2,wMinus1 - jiao.getWidth() + 1, 1);
			g.fillRect(x + wMinus1 - 2, jiao.getHeight()/2 + y,1, hMinus1 - jiao.getHeight() + 1);
			g.drawRegion(jiao, 0, 0, 7, 7, 0, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawRegion(jiao, 7, 0, 7, 7, 0, x + wMinus1+1, y, Graphics.RIGHT | Graphics.TOP);
			g.drawRegion(jiao, 0, 7, 7, 7, 0, x, y + hMinus1 + 1, Graphics.LEFT | Graphics.BOTTOM);
			g.drawRegion(jiao, 7, 7, 7, 7, 0, x + wMinus1+1, y + hMinus1+1, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}
	public static void drawRoundRect(Graphics g,int x,int y,int with,int high,int inColor,int offColor){
		// Fills 1 pixel inside, then draws a rounded outline exactly covering with×high.
		g.setColor(inColor);
		g.fillRect(x+1, y+1, with-2, high-2);
		g.setColor(offColor);
		g.drawRoundRect(x, y, with-1, high-1, 8, 8);
	}
	public static void cleanImage(){
		// On models outside the listed set, drops the cached UI images so they reload on next use;
		// the listed models keep them.
		if (!Config.model.equals("N73")&&!Config.model.equals("N7610")
				&&!Config.model.equals("N5800")&&!Config.model.equals("E62") && !Config.model.equals("W958C")) {
			imageBt = null;
			rollImage = null;
			rollImage1 = null;
			jiao = null;
			ok_no = null;
		}
	}
	/**
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param with
	 * @param high
	 * @param inColor
	 * @param offColor
	 * @param bfb\u4e0d\u900f\u660e\u5ea6
	 * @param isRect \u662f\u5426\u6709\u8fb9\u6846\u8f6e\u5ed3
	 */
	public static void drawBtRect(Graphics g, int x, int y, int with, int high, int inColor, int offColor,int bfb,boolean isRect){
		// goodorbad 1 draws an opaque fill. Otherwise a translucent image is built and reused
		// while its size, colour and opacity stay the same.
		if (MyConfig.goodorbad == 1) {
			g.setColor(offColor);
			g.fillRect(x, y, with, high);
			g.setColor(inColor);
			g.fillRect(x + 1, y + 1, with - 2, high - 2);// \u586b\u5145\u63a7\u4ef6
		} else {
			int bf = bfb;
			// Converts a percentage to an alpha value, for example 50*255/100 = 127 with integer
			// division.
			bf = bfb*255/100;
			if(imageBt==null){
				imageBt = Image.createRGBImage(getLeavenClarityImgData(with, high, inColor, bf), with, high, true);
			} else if((high!=imageBt.getHeight())||(with!=imageBt.getWidth())||(inColor!=imageBtColor)||(bf!=imageBtAlpha)) {
				cleanImage();
				imageBt = Image.createRGBImage(getLeavenClarityImgData(with, high, inColor, bf), with, high, true);
			}
			imageBtColor = inColor;
			imageBtAlpha = bf;
			g.drawImage(imageBt, x, y, Graphics.TOP|Graphics.LEFT);
		}
		// Two rounded outlines: a dark one 1 pixel outside the box and a light one on its edge.
		if(isRect){
			g.setColor(0X2E3235);
			g.drawRoundRect(x - 1, y - 1, with + 1,high + 1,4,4);// \u8fb9\u7ebf
			g.setColor(0XBCC6C5);
			g.drawRoundRect(x , y , with - 1,high - 1,4,4);// \u8fb9\u7ebf
		}
	}
	/**
	 * The image is 2 pixels smaller in each dimension, so it fits inside a 1-pixel border; for
	 * example, with 50, high 20 and bfb 100 give a fully opaque 48×18 image.
	 */
	public static Image getImageRGB(int with,int high,int inColor,int bfb){
		int bf = bfb;
		bf = bfb*255/100;
		int[] color = getLeavenClarityImgData(with-2, high-2,inColor , bf);
		Image img = Image.createRGBImage(color, with-2, high-2, true);
		return img;
	}
	/**
	 * \u6e10\u9690\u6e10\u73b0\u6548\u679c
	 * @param rectWith \u77e9\u5f62\u7684\u5bbd\u5ea6
	 * @param rectHigh \u77e9\u5f62\u7684\u9ad8\u5ea6
	 * @param color \u77e9\u5f62\u7684\u989c\u8272
	 * @param clarityValue \u900f\u660e\u5ea6
	 * @return
	 */
	public static int[] getLeavenClarityImgData(int rectWith, int rectHigh,
			int color, int clarityValue) {
		int[] imgDataArr;
		/** \u77e9\u5f62\u7684\u989c\u8272\u6743\u503c\u7ec4\u4ef6\u5f15\u7528
		 * 
		 */
		if (clarityValue < 0 || clarityValue > 255) {
			imgDataArr = null;
		} else {
			imgDataArr = new int[rectWith * rectHigh];
			int rColorCmpnt = getColorComponentValue(color, "R");
			int gColorCmpnt = getColorComponentValue(color, "G");
			int bColorCmpnt = getColorComponentValue(color, "B");
			// Every pixel gets the same ARGB value; for example, colour 0x336699 with alpha 128
			// gives 0x80336699.
			for (int i = 0; i < imgDataArr.length; i++) {
				/**\u900f\u660e\u5ea6\uff08&XRRGGBB\uff09*/
				imgDataArr[i] = (clarityValue << 24) + (rColorCmpnt << 16)
					+ (gColorCmpnt << 8) + bColorCmpnt;
			}
		}
		return imgDataArr;
	}
	/**
	 * \u83b7\u53d6\u989c\u8272\u7684\u67d0\u4e00\u4e2a\u7ec4\u4ef6\u503c
	 * 
	 * @param color
	 *            \u4e00\u4e2a\u989c\u8272\u503c
	 * @param ComponenStr
	 *            \u90a3\u4e2a\u7ec4\u4ef6\u7684\u5b57\u7b26\u4e32\u6279\u8bc4
	 * @return \u9700\u8981\u7684\u90a3\u4e2a\u989c\u8272\u7ec4\u4ef6\u7684\u6570\u503c
	 */
	public static int getColorComponentValue(int color, String ComponenStr) {
		// Accepts upper- or lower-case R, G or B; for example, 0x336699 with "G" gives 0x66. Any
		// other string returns the colour unchanged.
		if (ComponenStr.equals("R") || ComponenStr.equals("r")) {
			color = (color & 0XFF0000) >> 16;
		} else if (ComponenStr.equals("G") || ComponenStr.equals("g")) {
			color = (color & 0XFF00) >> 8;
		} else if (ComponenStr.equals("B") || ComponenStr.equals("b")) {
			color = color & 0XFF;
		}
		return color;
	}
	/**
	 * \u65b9\u5f0f\u6570\u636e
	 * @param petData\u5ba0\u7269\u6570\u636e
	 * @param starData\u661f\u7ea7\u6570\u636e
	 * @param index
	 * @param index1
	 * @param row
	 * @param lv
	 * @return
	 */	
	public static int[] getEnemyData(String[][] petData,String[][] starData,int index,int index1,int row,int lv){
		int[] tmpInt=null;
		int starNum;
		int randNum;
		// The pet row's column row holds the star level for the base range (stardata column
		// row-3), and column row+1 holds the level for the growth range (column row-2); both
		// levels are 1-based.
		starNum = Tools.str2int(petData[index1][row]) - 1;
		int[] stauSz = Tools.splitStrToIntArr(starData[starNum][row-3], "|");
		starNum = Tools.str2int(petData[index1][row + 1]) - 1;
		int[] stauUp=Tools.splitStrToIntArr(starData[starNum][row-2], "|");
		// At level 1, the result is {growth from GameData.initialPetUpData, random base in its
		// range}.
		if (lv==1) {
			tmpInt = Tools.addToIntArr(tmpInt,GameData.initialPetUpData(stauUp[0],stauUp[1],true));
			tmpInt=Tools.addToIntArr(tmpInt, MyTools.getRandNum(stauSz[0], stauSz[1]));
		}else{
			// Growth is drawn from min up to max-(max+min)/2 + min; for min 2 and max 6 that is 2
			// to 4. The value is base + (lv-1)*growth; for example, base 10 at lv 5 with growth 3
			// gives 22.
			randNum=MyTools.getRandInt(stauUp[0], (stauUp[1]-(stauUp[1]+stauUp[0])/2)+1);
			tmpInt = Tools.addToIntArr(tmpInt,randNum);
			tmpInt=Tools.addToIntArr(tmpInt, MyTools.getRandNum(stauSz[0], stauSz[1])+(lv-1)*randNum);
		}
		return tmpInt;
	}
	/**
	 * \u6dfb\u52a0\u67d0\u533a\u57dfID\u4e3aseId\u7684\u526f\u672c\u4f20\u9001\u70b9
	 * @param posx\u526f\u672c\u4f20\u9001\u70b9\u5750\u6807
	 * @param posy\u526f\u672c\u4f20\u9001\u70b9\u5750\u6807
	 * @param seId\u526f\u672cID
	 */
	public static void addSeChangeEvent(short posx,short posy,short seId){
		Event spEvent = new Event();
		spEvent.name = "\u526f\u672c\u4f20\u9001";
		// A 24×24 trigger area centred on the point, auto-started and repeating, whose script
		// holds one command with seId as text and "1".
		spEvent.area = new short[]{(short)(posx-12),(short)(posy-12),24,24};
		spEvent.auto = true;
		spEvent.loop = true;
		spEvent.script = new String[][]{{"\u6362\u573a\u666f",String.valueOf(seId),"1"}};
		// The event array grows by one, and the new event always goes in the last slot.
		if(SceneCanvas.self.game.eventManager.events == null){
			SceneCanvas.self.game.eventManager.events = new Event[1];
		}else{
			Event[] temp = new Event[SceneCanvas.self.game.eventManager.events.length + 1];
			System.arraycopy(SceneCanvas.self.game.eventManager.events, 0, temp, 0, SceneCanvas.self.game.eventManager.events.length);
			SceneCanvas.self.game.eventManager.events = temp;
		}
		SceneCanvas.self.game.eventManager.events[SceneCanvas.self.game.eventManager.events.length - 1] = spEvent;
		// The effect animation is created only once, so its position stays at the point given by
		// the first call.
		if(SceneCanvas.self.game.fubenAv==null) {
			SceneCanvas.self.game.fubenAv = new Animate();
			SceneCanvas.self.game.fubenAv.readFile("/map/pics/fazheng.av");
			SceneCanvas.self.game.fubenX = posx;
			SceneCanvas.self.game.fubenY = posy;
		}
	}
	/**
	 * 
	 * @param g
	 * @param av
	 * @param x
	 * @param y
	 * @param isXun\u662f\u5426\u5faa\u73af\u64ad\u653e
	 * @param act
	 */
	public static void playOneAni(Graphics g,Animate av,int x,int y,boolean isXun,int act){
		if(av!=null){
			av.setAct(act);
			av.xPosition=(short) x;
			av.yPosition=(short) y;
			// When isXun is false, the frame is reset to 0 before every paint.
			if (!isXun) {
				av.setFrame(0);
			}
			av.paint(g);
			// Advances only on even thread steps, so the animation runs at half the tick rate.
			if(SceneCanvas.self.threadStep%2==0){
				av.nextFrame(isXun);
			}
		}
	}
	/**
	 * \u751f\u4ea7\u6570\u5b57\u7684\u52a0\u5f3a\u6548\u679c
	 * @param g
	 * @param number\u6570\u5b57
	 * @param x\u5750\u6807x
	 * @param y \u5750\u6807y
	 * @param image \u6570\u5b57\u56fe\u7247
	 * @param w \u6570\u5b57\u56fe\u7247\u7684\u5bbd\u5ea6
	 * @param h \u6570\u5b57\u56fe\u7247\u9ad8\u5ea6
	 * @param anchor
	 */
	public static void newDrawNumberImage(Graphics g,int number,int x,int y,Image image,int w,int h,int anchor){
		// Zero and negative numbers get only their digits; positive numbers also get the glyph at
		// x 143 of the image, placed left of the digits.
		if (number<=0) {
			Tools.drawNumberImage(g, number, x, y, image, w, h, anchor);
		}else{
			int NumLenght=Tools.getNumberLength(number);
			Tools.drawNumberImage(g, number, x, y, image, w, h, anchor);
			// Glyph position by anchor: HCENTER uses x - digits*w/2 - w/2, for example 3 digits
			// with w 10 at x 100 gives 80; LEFT uses x-w; RIGHT uses x - digits*w.
			if ((anchor&Graphics.HCENTER )==Graphics.HCENTER) {
				g.drawRegion(image, 143, 0, w, h, 0, x-(NumLenght*w)/2-w/2, y,anchor);
			}else if((anchor & Graphics.LEFT)==Graphics.LEFT) {
				g.drawRegion(image, 143, 0, w, h, 0, (x-w), y,anchor);
			}else if((anchor &Graphics.RIGHT)==Graphics.RIGHT) {
				g.drawRegion(image, 143, 0, w, h, 0, x-NumLenght*w, y,anchor);
			}
		}
	}
	/**
	 * 
	 * \u751f\u4ea7\u6570\u5b57\u7684\u52a0\u5f3a\u6548\u679c\u540c\u65f6\u52a0\u4e0a\u9634\u5f71 
	 * @param g
	 * @param number
	 * @param x
	 * @param y
	 * @param image
	 * @param w
	 * @param h
	 * @param anchor
	 * @param type \u989c\u8272\u7c7b\u578b
	 */
	public static void newDrawNumberImage(Graphics g,int number,int x,int y,Image image,int w,int h,int anchor,int type){
		// Without an image, the number is drawn as shadowed text anchored BOTTOM|HCENTER whatever
		// the anchor argument; type 1 picks one colour pair and every other type the other pair.
		if (image==null) {
			if (type==1) {
				Tools.drawFontWithShadow(g, number+"", x, y, 0X245283, 0X8DFFFB, Graphics.BOTTOM|Graphics.HCENTER);
			}else{
				Tools.drawFontWithShadow(g, number+"", x, y, 0XFE8AAE, 0X862424, Graphics.BOTTOM|Graphics.HCENTER);
			}
		}else{
			if (number<=0) {
				Tools.drawNumberImage(g, number, x, y, image, w, h, anchor);
			}else{
				int NumLenght=Tools.getNumberLength(number);
				Tools.drawNumberImage(g, number, x, y, image, w, h, anchor);
				if ((anchor&Graphics.HCENTER )==Graphics.HCENTER) {
					g.drawRegion(image, 143, 0, w, h, 0, x-(NumLenght*w)/2-w/2, y,anchor);
				}else if((anchor & Graphics.LEFT)==Graphics.LEFT) {
					g.drawRegion(image, 143, 0, w, h, 0, (x-w), y,anchor);
				}else if((anchor &Graphics.RIGHT)==Graphics.RIGHT) {
					g.drawRegion(image, 143, 0, w, h, 0, x-NumLenght*w, y,anchor);
				}
			}
		}
	}
	public static void drawdDoubleText(Graphics g,String str,int x ,int y,int color,int anchor){
		g.setColor(color);
		// Drawing twice, one pixel apart horizontally, thickens the strokes.
		g.drawString(str, x, y, anchor);
		g.drawString(str, x+1, y, anchor);
	}
	
	/**
	 * \u83b7\u53d6\u5f53\u524d\u82f1\u96c4\u7684\u5ba0\u7269
	 * @return
	 */
	public static PetData[] getUiPets(){
		PetData[] tmpPets = null;
		Vector vc=new Vector();
		// Keeps the current hero's pets in their original order; the result is null when there are
		// none.
		for (int i = 0; GameData.myPet != null && i < GameData.myPet.length; i++) {
			if (GameData.myPet[i].whoMaster == GameData.heroId) {
					vc.addElement(GameData.myPet[i]);
			}
		}
		PetData[] myPet = GameData.myPet;
		if(vc.size()>0){
			tmpPets = new PetData[vc.size()];
			vc.copyInto(tmpPets);
		}
		return tmpPets;
	}
	/**
	 * 
	 * \u83b7\u53d6\u7269\u54c1\u4e2a\u6570
	 * @param itemId
	 * @return
	 */
	public static short getOneItemNum(int itemId) {
		short tmpSht = 0;
		// Rows are {itemId, count}. The scan does not stop early, so the last matching row wins,
		// and a missing item gives 0.
		for (int i = 0; GameData.teamItems != null && i < GameData.teamItems.length; i++) {
			if (GameData.teamItems[i][0] == itemId) {
				tmpSht = GameData.teamItems[i][1];
			}
		}
		return tmpSht;
	}
	/**
	 * \u8bbe\u7f6e\u865a\u62df\u6309\u952e\u7684\u663e\u793a
	 * @param type 0\u5168\u663e\u793a, 4\u5168\u9690\u85cf
	 */
	public static void touchChoice(int type){
		// 0 shows everything; 1 hides OK; 2 hides Cancel; 3 hides both but keeps the directions; 4
		// hides all; 5 shows only OK. Any other type leaves the keys unchanged.
		if (type==0) {//\u5168\u663e\u793a
			if (!VKey.show_ok) {
				VKey.show_ok = true;
			}
			if (!VKey.show_cancel) {
				VKey.show_cancel = true;
			}
			if (!VKey.showFour_Direction) {
				VKey.showFour_Direction = true;
			}
		}else if (type==1) {
			if (VKey.show_ok) {
				VKey.show_ok = false;
			}
			if (!VKey.show_cancel) {
				VKey.show_cancel = true;
			}
			if (!VKey.showFour_Direction) {
				VKey.showFour_Direction = true;
			}
		}else if (type==2) {
			if (!VKey.show_ok) {
				VKey.show_ok = true;
			}
			if (VKey.show_cancel) {
				VKey.show_cancel = false;
			}
			if (!VKey.showFour_Direction) {
				VKey.showFour_Direction = true;
			}
		}else if (type==3) {
			if (VKey.show_ok) {
				VKey.show_ok = false;
			}
			if (VKey.show_cancel) {
				VKey.show_cancel = false;
			}
			if (!VKey.showFour_Direction) {
				VKey.showFour_Direction = true;
			}
		}else if (type==4) {
			if (VKey.show_ok) {
				VKey.show_ok = false;
			}
			if (VKey.show_cancel) {
				VKey.show_cancel = false;
			}
			if (VKey.showFour_Direction) {
				VKey.showFour_Direction = false;
			}
		}else if (type==5) {
			if (!VKey.show_ok) {
				VKey.show_ok = true;
			}
			if (VKey.show_cancel) {
				VKey.show_cancel = false;
			}
			if (VKey.showFour_Direction) {
				VKey.showFour_Direction = false;
			}
		}
	}
}
