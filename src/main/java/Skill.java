/*
 * Loads the skill table once into static arrays that line up by row, and represents one skill a
 * role has learned, with its level and experience. readSkillData reads the table's rows and adds
 * each column to its own array, so index i means the same skill in every array. The constructor
 * makes sure the table is loaded, works out the experience needed for the next level, and looks up
 * the level cap for the given role type from the study requirements. initSkillImg loads the icon
 * pictures afterwards, using the image names from the table.
 */
import javax.microedition.lcdui.Image;

public final class Skill {
	/**
	 * A skill ID as stored in skillId, not a row index; GameData.getSkillSite turns it into the
	 * row.
	 */
	public short id;
	/**当前技能等级**/
	public byte level;
	/**当前技能已获得经验**/
	public int skillExp;
	/**升级经验**/
	public int upExp;

	/**
	 * Stays at 10 unless the study requirements give a cap for the role type.
	 */
	public byte levelMax;
	
	public boolean isTop=false;
	
	/**skill.bin中键值对应1*/
	static public short[] skillId;
	/**skill.bin中键值对应2*/
	static public String[] skillLib;
	/**skill.bin中键值对应3*/
	static public String[] skillImgArrStr;
	/**
	 * Filled only by initSkillImg, in the same order as skillImgArrStr.
	 */
	static public Image[] skillImgArr;
	/**skill.bin中键值对应5:type为技能类型,0:流派技;;1:主要技能;2:辅助技能*/
	static public short[] skillType;
	/**skill.bin中键值对应6:技能范围,0:自身;1:全体队友;2:队友;3:全体敌人;4:单个敌人*/
	static public short[] skillRange;
	/**skill.bin中键值对应7:技能耗蓝比例系数*/
	static public short[][] skillMP;
	/**skill.bin中键值对应8:技能描述*/
	static public String[] skillNote;
	/**skill.bin中键值对应9:技能档案**/
	static public short[] skillStatus;
	/**skill.bin中键值对应10:技能习得*/
	static public short[][][] skillStudyNeed;
	/**skill.bin中键值对应11:技能价格*/
	static public short[] skillPrice;

	/**
	 * Runs only while skillLib is null. Columns used: 0 id, 1 name, 2 image, 4 type, 5 range, 6 MP
	 * list, 7 note, 8 status, 9 study needs, 10 price. GameData.skillData is reused if it was
	 * already parsed.
	 */
	public static void readSkillData(){
		if (skillLib == null) {
			if (GameData.skillData == null) {
				GameData.skillData = Tools.getStrLineArrEx2(Tools.readUTFFile(
						"/bin/skill.bin"), "skill:", "skillend", null, "\t");
			}
			for (int i = 0; i < GameData.skillData.length; i++) {
				skillId =Tools.addToShortArr(skillId, Tools.str2int(GameData.skillData[i][0]));
				skillLib = Tools.addToStrArr(skillLib, GameData.skillData[i][1]);
				skillImgArrStr = Tools.addToStrArr(skillImgArrStr, GameData.skillData[i][2]);
				// Type and range are read as bytes but kept in short arrays.
				skillType = Tools.addToShortArr(skillType, Tools.str2byte(GameData.skillData[i][4]));
				skillRange = Tools.addToShortArr(skillRange,Tools.str2byte(GameData.skillData[i][5]));
				short[] tmpSht=Tools.splitStrToShortArr(GameData.skillData[i][6], ",");
				skillMP=Tools.addToShortArr2(skillMP, tmpSht);
				skillNote = Tools.addToStrArr(skillNote, GameData.skillData[i][7]);
				skillStatus = Tools.addToShortArr(skillStatus, Tools.str2int(GameData.skillData[i][8]));

				// Column 9 holds "|"-separated groups, each a comma list. For example,
				// "1,0,5|2,0,8" becomes {{1,0,5},{2,0,8}}. The constructor reads element 0 as the
				// role type and element 2 as the level cap.
				String tmpStr[]=Tools.splitStr(GameData.skillData[i][9], "|");
				short tmpSht2[][]=null;
				for(int j=0;tmpStr!=null && j<tmpStr.length;j++){
					tmpSht=Tools.splitStrToShortArr(tmpStr[j], ",");
					tmpSht2=Tools.addToShortArr2(tmpSht2, tmpSht);
				}
				skillStudyNeed = MyTools.addToShortArr3(skillStudyNeed, tmpSht2);

				skillPrice=Tools.addToShortArr(skillPrice, Tools.str2int(GameData.skillData[i][10]));
			}
		}
	}
	public Skill(int Id, int lv , int roleType) {
		readSkillData();
		id = (short) Id;
		level = (byte) lv;
		skillExp = 0;
		// For example, level 0 needs 2 experience, and level 2 needs 3 × 3 × 2 = 18.
		upExp = (level + 1) * (level + 1) * 2;
		levelMax=10;
		int tmpSite;
		if(skillStudyNeed!=null){
			// The first study group whose role type matches sets the cap; if none matches, it
			// stays at 10.
			tmpSite=GameData.getSkillSite(Id);
			for(int i=0;skillStudyNeed[tmpSite]!=null && i<skillStudyNeed[tmpSite].length;i++){
				if(skillStudyNeed[tmpSite][i][0]==roleType){
					levelMax=(byte) skillStudyNeed[tmpSite][i][2];
					break;
				}
			}
		}
		
	}
	public Skill() {
	}
	
	/**
	 * 是否达到最大等级
	 * @return
	 */
	public boolean isReachLevelMax(){
		// Uses >=, so a level set above the cap also counts as reached.
		if(level>=levelMax){
			return true;
		}
		return false;
	}
	
	public static void initSkillImg(){
		// Loads the table first if needed. Pictures are loaded only while skillImgArr is null, one
		// for each row, from /icon/<name>.gf.
		if(skillImgArrStr==null){
			readSkillData();
		}
		int skillLength1=skillImgArrStr.length;
		if(skillImgArr==null){
			skillImgArr=new Image[skillLength1];
			for(int i=0;i<skillLength1;i++){
				skillImgArr[i]=Pool.getImageFromPool("/icon/"+skillImgArrStr[i] + ".gf", 2);
			}
		}
	}
}
