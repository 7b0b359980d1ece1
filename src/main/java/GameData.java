/*
 * Holds the game's whole mutable state in static fields and moves it between three places: text
 * tables parsed from resource files under /bin, the live sprite, pet, item, equipment and task
 * objects, and the RMS record stores that back the save slots. A new game goes through
 * readNewGameData; a loaded game goes through continueGame, which calls load and then rebuilds the
 * team, tasks and pets from the restored id arrays. Role and pet stats live both on the live
 * MySprite or PetData and in the roleDatas and mypetdatas caches: updateRoleData and updatePetData
 * copy live arrays into those caches, the load methods prefer a cached entry over the table row,
 * and save writes only the caches, so save refreshes them first. Lists grow by copying into an
 * array one longer, and an empty list is kept as null rather than a zero-length array. The byte
 * layout that load reads must match what save writes, field for field.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class GameData {
	public static final int UPPOINT = 10;
	/**
	 * Set true by readSceneData after it enters a maze scene (scene type other than 1) and false
	 * after a type-1 scene; while it is true, later maze reads keep the current fubenRecord
	 * instead of resetting it.
	 */
	public static boolean isSj;
	/**
	 * Raised by 5 in removeTask on every removal, finished or not, and stored as the last int of a
	 * save slot.
	 */
	public static int jiFeng;
	public static int DoubleCt;
	/**
	 * Filled by readSceneData: for a maze scene it is the entry of the maze row's third column at
	 * the same random index that chose sceneFile; for a type-1 scene it is the scene number as
	 * text.
	 */
	public static String jlNum;
	/**
	 * Raw column 7 of the current scene row, or null when that column holds -1.
	 */
	public static String SceneEnemyLvRange;
	/**
	 * Ids of the player's roles, one byte each, appended once per id by addTeamRole; save writes
	 * them as raw bytes, so role ids must fit in a byte.
	 */
	public static byte[] teamIds;
	/**
	 * Live team sprites: roles first, in teamIds order, then any pet sprites that getBattleTeam
	 * appends for a battle.
	 */
	public static MySprite[] teamRoles;
	/**
	 * One row per inventory entry as {itemId, count}; addItem caps counts at 99, removeItem drops
	 * rows that reach zero, and null stands for an empty inventory.
	 */
	public static short[][] teamItems;
	/**
	 * First byte of a save slot; clearPartData resets it to 1.
	 */
	public static byte phase = 1;
	public static byte[] killedMissionEnemy;
	public static short[] killedBossRoleId;
	public static short[] openedTreasureBox;
	/**
	 * Ids of events that have happened; held as ints but written to and read from the save as
	 * 16-bit values.
	 */
	public static int[] finishedEvent;
	/**
	 * Index in teamRoles of the leader; readNewGameData and continueGame set it to 0, and the
	 * follow-position code treats every other index as a follower.
	 */
	public static short firstRoleIndex;
	/**
	 * Six rows, one per equipment bag type, each holding equipment ids; entry [i][j] always
	 * describes the same item as realEquipInBag[i][j], so every add or removal has to touch both
	 * arrays.
	 */
	public static short[][] equipIndexInBag;
	public static int money;
	/**
	 * Equip objects index-aligned with equipIndexInBag, carrying rank and the extra stat fields
	 * that save writes after each id.
	 */
	public static Equip[][] realEquipInBag;
	/**
	 * Cache of role state keyed by role id; loadSpriteData reads from it before falling back to
	 * team.bin, and save writes it, not teamRoles.
	 */
	public static RoleData[] roleDatas;
	/**
	 * Live pet objects owned by the player, appended by addteamPet.
	 */
	public static PetData[] myPet;
	/**
	 * Pet species ids parallel to saveOnlyId: addteamPet appends to both together and
	 * removeTeamPet removes both at the same index.
	 */
	public static short[] myPetIds;
	/**
	 * Cache of pet state keyed by onlyId; loadMyPetData prefers an entry here over rolling new
	 * stats, and save writes this array.
	 */
	public static MyPetData[] mypetdatas;
	/**
	 * The onlyId of each pet instance; a new pet takes the maximum found here plus one, so two
	 * pets of one species stay distinct.
	 */
	public static int[] saveOnlyId;
	/**
	 * Built by readGlobalData from role.bin rows and indexed by role id minus 1; roleNames[0] is
	 * also written to and read from each save slot.
	 */
	public static String[] roleNames;
	public static String[] roleFaces;
	public static String[] roleBodys;

	public static String roleFlyBodys;
	public static String roleRunBodys;

	/**
	 * Column 12 of the scene row; rows with 12 columns or fewer leave the previous value in place.
	 */
	public static byte fightBGType = 1;
	public static String roleBoats = "/av/boat.av";
	/**
	 * BATTLE_MUSIC, BATTLE_WIN and BATTLE_LOSE are the inbattle, win and lose properties of the
	 * battleMusic section of sn.bin, set by readGlobalData.
	 */
	public static String BATTLE_MUSIC = null;
	public static String BATTLE_WIN = null;
	public static String BATTLE_LOSE = null;
	public static boolean gameEnd = false;
	/**
	 * The arrays from itemLib to itemXuxin are parallel, one entry per item.bin row in file order,
	 * filled once by readItemData; getItemSite turns an item id into that row index.
	 */
	public static String[] itemLib;
	public static short[] itemId;
	public static short[] itemType;
	public static short[] itemTarget;
	public static short[] battleItem;
	public static short[] itemRange;
	public static String[] itemXuxin;
	public static short[] itemRunOut;
	public static String[] itemNote;
	public static short[] itemBuyPrice;
	public static short[] itemSellPrice;
	public static String itemScript;
	public static String[] itemImgStr;
	/**
	 * Icons parallel to itemImgStr, loaded by initItemImg and dropped by clearIcon.
	 */
	public static Image[] itemImg;
	/**
	 * Raw item.bin rows; readItemData parses the file only while this is null.
	 */
	public static String[][] itemdata;
	/**
	 * Raw data rows of sn.bin, one per scene, column 0 being the scene number.
	 */
	public static String[][] sndata;
	public static short defaultScene;
	/**
	 * Master id for pets: only pets whose whoMaster equals it count as the player's in
	 * getBattlePet, getBattleTeam, havePet and removeTask.
	 */
	public static short heroId = 1;
	/**
	 * role.bin rows: column 0 id, 1 name, 2 body image or animation file, 3 face file, where
	 * readGlobalData turns a "-1" face into an empty string.
	 */
	public static String[][] heroData;
	/**
	 * mazeData, posSave and eventSave are rebuilt by readSceneData for maze scenes; posSave and
	 * eventSave then hold two entries each, chosen with the same random pair of indices.
	 */
	public static String[][] mazeData;
	public static String[] posSave;
	public static String[] eventSave;
	public static String[][] skillData;
	public static String[][] equipdata;
	/**
	 * team.bin role rows, matched on column 1 against the sprite id; a role with no row here is
	 * not a battle role.
	 */
	public static String[][] spriteData;
	public static MySprite[] specialRoles;
	/**
	 * Index-aligned with taskShortArr and taskFinish; removeTask reads teamTask at the index it
	 * found in taskShortArr.
	 */
	public static TaskManage[] teamTask;
	public static String[][] taskData;
	/**
	 * One flag per accepted task, parallel to taskShortArr; 1 marks the task finished when
	 * getTaskManageById rebuilds it.
	 */
	public static short[] taskFinish;
	public static short[] taskShortArr;
	/**
	 * Ids of non-repeatable tasks already completed, each stored once.
	 */
	public static short[] taskedShortArr;
	public static MySprite[] npcRoles;
	/**
	 * Contents of colorTable.bin, read on the first successful readSceneData and cleared by
	 * clearAllData.
	 */
	static String colorTable;
	/**
	 * Distance between team members along the leader's followCoord, which updateTeamArrSpace
	 * converts into a number of entries.
	 */
	public static byte teamSpace = 15;
	/**
	 * Entries of followCoord between consecutive followers, derived from teamSpace and the move
	 * speed.
	 */
	public static byte teamArrSpace = 0;
	/**
	 * Species ids of every pet ever obtained, each stored once.
	 */
	public static short[] allPetArray;
	/**
	 * Seen flag per pet species at index petId minus 1; a new game creates 140, so pet ids must
	 * stay within 1 to 140.
	 */
	public static boolean[] isLook;
	public static boolean useTouchScreen;
	/**
	 * Respawn scene and position; readGlobalData takes them from sn.bin only while they are still
	 * zero, so values restored by load are kept.
	 */
	public static short liveBackScene;
	public static byte liveBackPos;

	public static void readNewGameData(){
		// Fresh seen flags for a new game: none of the 140 species has been obtained yet.
		isLook=new boolean[140];
		for (int i = 0; i < isLook.length; i++) {
			isLook[i]=false;
		}
		// The starting team is only the hero; with firstRoleIndex 0 the hero leads.
		short []sss={heroId};
		firstRoleIndex=0;
		for (int i = 0; i < sss.length; i++) {
			GameData.addTeamRole(sss[i]);
		}
		short [] pets={};
		for (int i = 0; pets!=null&&i < pets.length; i++) {
			GameData.addteamPet(pets[i],-1);
		}
		
		// team.bin supplies the starting inventory in its item section, the starting bag equipment
		// in its bag section (both with = separating the values) and the starting money property.
		String playerFile = Tools.readUTFFile("/bin/team.bin");
		teamItems = Tools.getShortLineArrEx2(playerFile, "item:", "end", "=");
		String equipStartStr = "bag:";
		String equipendStr = "end";
		equipIndexInBag = Tools.getShortLineArrEx2(playerFile, equipStartStr,
				equipendStr, "=");

		MySprite sprite;
		// Battle roles start a new game at full strength: updateSprite recomputes the maxima in
		// statusData[10] and [11], then current HP [3] and MP [5] are set to them.
		for (int i = 0; i <GameData.teamRoles.length; i++) {
			sprite=GameData.teamRoles[i];
			if (sprite.battleRole) {
				GameData.updateSprite(sprite);
				sprite.statusData[3]=sprite.statusData[10];
				sprite.statusData[5]=sprite.statusData[11];
			}
		}
		// Without a bag section six empty rows are made, so code that indexes
		// equipIndexInBag[0..5] or realEquipInBag[0..5], such as save, finds an array.
		if (equipIndexInBag != null) {
			realEquipInBag = createRealEquipInBag(equipIndexInBag);
		} else {
			equipIndexInBag = new short[6][];
			realEquipInBag = new Equip[6][];
		}

		money = Tools.getIntProperty(playerFile, "money");
		
		
		// Starts background music only when music is both allowed and switched on.
		if (Config.allowMusic && Config.playMusic) {
			if (Config.playMusic) {
				System.out.println("true");
				SceneCanvas.self.game.playBackMusic();
			} else {
				System.out.println("false");
				SceneCanvas.self.game.stopBackMusic();
			}

		}
	}
	public static void recoverEvent (int eventId){
		// Removing the id makes the event count as not yet happened; an id of zero or below, or an
		// empty list, leaves everything unchanged.
		if (eventId>0&&finishedEvent!=null) {
			finishedEvent=Tools.removeNumberFromIntArr(finishedEvent, eventId);
			if (Config.debug) {
				Print.printArray(finishedEvent, "已发生事件的=");
			}
		}
	}
	public static void addFinishedEvent(int eventId){
		// Ids of zero or below are refused; an id already in the list is not added a second time,
		// so the list keeps each event once.
		if (eventId>0) {
			if (Config.debug) {
				Print.printArray(finishedEvent, "加入前已发生事件的ID=");
			}
			if (finishedEvent!=null) {
				if (!Tools.intArrContain(finishedEvent, eventId)) {
					if (Config.debug) {
						System.out.println("加入id="+eventId+"的结束事件");
					}
					finishedEvent=Tools.addToIntArr(finishedEvent, eventId);
				}else if (Config.debug) {
					System.out.println("去除的事件己存在于数组中.");
				}
			}else {
				finishedEvent=Tools.addToIntArr(finishedEvent, eventId);
				if (Config.debug) {
					Print.printArray(finishedEvent, "加入后已发生事件的ID=");
				}
			}
		}else if (Config.debug) {
			System.out.println("不能加入id=0的事件");
		}
	}
	public static void addTeamRole(int id) {
		// Builds the sprite with its stats from the role tables, then appends it to the team.
		addTeamRole(getSpriteById(id));
	}
	public static boolean roleInTeam(MyLayer role) {
		// Compares references, so only the very sprite object held in teamRoles matches, not
		// another sprite with the same id.
		for (int i = 0; teamRoles!=null&&i < teamRoles.length; i++) {
			if (role==teamRoles[i]) {
				return true;
			}
		}
		return false;
	}
	public static String saveInfo = "cwzw3save";
	public static String save1 = "cwzw3_save1"; 
	public static String save2 = "cwzw3_save2"; 
	public static String save3 = "cwzw3_save3"; 
	public static boolean foundRmsInfo = false;
	public static byte flag[] = new byte[3];
	public static String names[] = new String[3];
	public static short roleId[] = new short[3];
	public static short levels[] = { 1, 1, 1 };
	public static short years[] = { 1, 1, 1 };
	public static byte months[] = { 1, 1, 1 };
	public static byte days[] = { 1, 1, 1 };
	public static byte hours[] = { 1, 1, 1 };
	public static byte minutes[] = { 1, 1, 1 };
	public static byte seconds[] = { 1, 1, 1 };
	public static int thumbW = 24*2;
	public static int thumbH = 24*2;
	public static short sceneNum;
	public static String smssave="cwzw3SmsSave";
	public static boolean afterLoad;
	public static void continueGame(String choosedloadNenu) {
		// A slot label picks the store; any other label falls back to the first slot.
		firstRoleIndex=0;
		String storeName=save1;
		if (choosedloadNenu.equals("进度一")) {
			storeName=save1;
		}
		else if (choosedloadNenu.equals("进度二")){
			storeName=save2;
		}
		else if (choosedloadNenu.equals("进度三")) {
			storeName=save3;
		}
		// load restores the id arrays and the roleDatas and mypetdatas caches, which the steps
		// below turn back into live objects.
		load(storeName);
		// Each restored role is appended to teamRoles; addTeamRole re-adds an id to teamIds only
		// when absent, so the restored teamIds is not duplicated, and loadSpriteData finds the
		// role's saved stats in roleDatas.
		for (int i = 0; i < teamIds.length; i++) {
			addTeamRole(teamIds[i]);
		}
		teamRoles[firstRoleIndex].canFly=true;
		// Passing the position i makes getTaskManageById read the finished flag from
		// taskFinish[i], which load restored in the same order as taskShortArr.
		for (int i = 0; taskShortArr != null && i < taskShortArr.length; i++) {
			addTeamTask(getTaskManageById(taskShortArr[i],i));
		}
		// Each pet is rebuilt with its saved onlyId, so loadMyPetData finds its saved stats in
		// mypetdatas; saveOnlyId already holds these ids, so addteamPet does not append them
		// again.
		for (int i = 0; myPetIds!=null&&i < myPetIds.length; i++) {
			addteamPet(myPetIds[i],saveOnlyId[i]);
		}
	}
	public static void addteamPet(int petId,int onlyId) {
		// An onlyId of -1 asks for a new onlyId; any other value restores an existing pet.
		addteamPet(getPetDataById(petId,onlyId));
	}
	public static void addteamPet(int petId,int onlyId,int lv,int hp,int mp,int atk,int def,int move,int hpUp,int mpUp,int atkUp,int defUp,int moveUp,int maxHp,int maxMp,boolean flash) {
		addteamPet(getPetDataById(petId,onlyId,lv, hp, mp, atk, def, move, hpUp, mpUp, atkUp, defUp, moveUp, maxHp, maxMp, flash));
	}
	public static PetData getPetDataById(int petID,int onlyId,int lv,int hp,int mp,int atk,int def,int move,int hpUp,int mpUp,int atkUp,int defUp,int moveUp,int maxHp,int maxMp,boolean flash) {
		PetData petdata=new PetData();
		petdata.id=petID;
		// A new pet gets onlyId 1 when no pet has been recorded yet, otherwise the result of
		// MyTools.getInIntMaxNumber over saveOnlyId plus one.
		if (onlyId==-1) {
			if (saveOnlyId==null) {
				petdata.onlyId=1;
			}else {
				petdata.onlyId=MyTools.getInIntMaxNumber(saveOnlyId)+1;
			}
		}else {
			petdata.onlyId=onlyId;
		}
		
		// Records the species; unlike the two-argument version this one does not set isLook.
		if (!Tools.intArrContain(allPetArray, petID)) {
			allPetArray=Tools.addToShortArr(allPetArray, petID);
		}
		// Stats come from the arguments rather than being rolled, so the caller fixes level, HP,
		// MP, attack, defence, move and their growth values.
		loadMyPetData(petdata, lv, hp, mp, atk, def, move, hpUp, mpUp, atkUp, defUp, moveUp, maxHp, maxMp, flash);
		
		return petdata;
	}
	public static PetData getPetDataById(int petID,int onlyId) {
		PetData pet=new PetData();
		pet.id=petID;
		if (onlyId==-1) {
			if (saveOnlyId==null) {
				pet.onlyId=1;
			}else {
				pet.onlyId=MyTools.getInIntMaxNumber(saveOnlyId)+1;
			}
		}else {
			pet.onlyId=onlyId;
		}
		// The first pet of a species marks that species seen, at index petID minus 1.
		if (!Tools.intArrContain(allPetArray, petID)) {
			allPetArray=Tools.addToShortArr(allPetArray, petID);
			isLook[petID-1]=true;
		}
		// Uses the cached entry for this onlyId if there is one, otherwise rolls new stats from
		// petdata.bin.
		loadMyPetData(pet);
		return pet;
	}
	public static TaskManage getTaskManageById(int taskId,int index) {
		TaskManage task=new TaskManage();
		// task.bin is parsed once and kept in taskData; clearAllData drops it.
		if (taskData==null) {
			String str=Tools.readUTFFile("/bin/task.bin");
			String startStr = "task";
			String endStr = "taskend" ;	
			taskData=Tools.getStrLineArrEx2(str,startStr,endStr, null,"\t");
		}
		short tmpRecoad=-1;
		// Finds the row whose column 0 equals taskId; taskId has to exist in task.bin for the
		// column reads below to work.
		for (int i = 0; i <taskData.length; i++) {
			if (Tools.str2short(taskData[i][0])==taskId) {
				tmpRecoad = (short)i;
				break;
			}
		}	
		
		// Row columns: 1 name, 2 drawTj, 3 type, 4 repeat flag, 5 note, 6 finish rule, 7 delete
		// rule, 8 prizes, 9 start NPC, 10 end NPC.
		task.id=(short)taskId;
		task.taskName=taskData[tmpRecoad][1];
		
		
		// An index of -1 means a newly accepted task, so it starts unfinished; otherwise the flag
		// at that position of taskFinish decides, and with no taskFinish the TaskManage default
		// stays.
		if (index==-1) {
			task.isFinish=false;
		}else {
			if (GameData.taskFinish!=null) {
				task.isFinish=GameData.taskFinish[index]==1?true:false;
			}
		}
		task.drawTj =taskData[tmpRecoad][2];
		task.taskType=Tools.str2byte(taskData[tmpRecoad][3]);
		task.taskRepeate=Tools.str2byte(taskData[tmpRecoad][4]);
		task.taskNote=taskData[tmpRecoad][5];
		task.finishJudge=taskData[tmpRecoad][6];
		task.deleteJudge=taskData[tmpRecoad][7];
		task.taskPrizes=taskData[tmpRecoad][8];
		task.startNpc=Tools.str2short(taskData[tmpRecoad][9]);
		task.endNpc=Tools.str2short(taskData[tmpRecoad][10]);
		return task;
	}
	public static void addteamPet(PetData petdata) {
		// Grows myPet by one and places the pet last.
		if (myPet==null) {
			myPet=new PetData[1];
		}else {
			PetData [] temp=new PetData[myPet.length+1];
			System.arraycopy(myPet, 0, temp, 0, myPet.length);
			myPet=temp;
		}
		myPet[myPet.length-1]=petdata;
		// A pet built elsewhere without stats gets them from the cache or from petdata.bin before
		// it is stored.
		if (myPet[myPet.length-1].petStData==null) {
			loadMyPetData(myPet[myPet.length-1]);
		}
		// myPetIds and saveOnlyId are extended together only for an onlyId not yet recorded, which
		// keeps them parallel and free of repeats.
		if (!Tools.intArrContain(saveOnlyId, petdata.onlyId)) {
			saveOnlyId=Tools.addToIntArr(saveOnlyId, petdata.onlyId);
			myPetIds=Tools.addToShortArr(myPetIds, petdata.id);
		}
	}
	public static void addTeamTask(TaskManage taskmanage) {
		if (teamTask==null) {
			teamTask=new TaskManage[1];
		}else {
			TaskManage [] temp=new TaskManage[teamTask.length+1];
			System.arraycopy(teamTask, 0, temp, 0, teamTask.length);
			teamTask=temp;
		}
		// Appending keeps teamTask in the same order as taskShortArr and taskFinish, which addTask
		// extends at the same time.
		teamTask[teamTask.length-1]=taskmanage;
	}
	public static int initialPetUpData(int upMin,int upMax,boolean gdorbad){
		// stNum is the midpoint of the growth range, e.g. upMin 4 and upMax 10 give 7.
		int stNum=(upMin+upMax)/2;
		// A draw of 2 or more takes the half that gdorbad favours, a smaller draw the other half.
		int temp=MyTools.getRandInt(1, 3);
		int tmp=0;
		// gdorbad true favours the upper half: with 4 and 10 the calls are getRandInt(7, 4) for
		// the upper half and getRandInt(4, 4) for the lower; false swaps which half the larger
		// draw takes.
		if (gdorbad) {
			if (temp>=2) {
				tmp=MyTools.getRandInt(stNum, upMax-stNum+1);
			}else {
				tmp=MyTools.getRandInt(upMin, stNum-upMin+1);
			}
		}else{
			if (temp>=2) {
				tmp=MyTools.getRandInt(upMin, stNum-upMin+1);
			}else {
				tmp=MyTools.getRandInt(stNum, upMax-stNum+1);
			}
		}
		return tmp;
	}
	public static void addSpecialRoles(MySprite sprite) {
		if (specialRoles==null) {
			specialRoles=new MySprite[1];
		}else {
			MySprite [] temp=new MySprite[specialRoles.length+1];
			System.arraycopy(specialRoles, 0, temp, 0, specialRoles.length);
			specialRoles=temp;
		}
		specialRoles[specialRoles.length-1]=sprite;
		
	}
	public static void addTeamRole(MySprite sprite) {
		
		// Grows teamRoles by one and puts the sprite last.
		if (teamRoles==null) {
			teamRoles=new MySprite[1];
		}else {
			MySprite [] temp=new MySprite[teamRoles.length+1];
			System.arraycopy(teamRoles, 0, temp, 0, teamRoles.length);
			teamRoles=temp;
		}
		teamRoles[teamRoles.length-1]=sprite;
		// Sprites built without stats get them from the roleDatas cache or team.bin.
		if (teamRoles[teamRoles.length-1].statusData==null) {
			loadSpriteData(teamRoles[teamRoles.length-1]);
		}
		// Team members do not move on their own; updateTeamPosition places followers.
		teamRoles[teamRoles.length-1].canMove=false;
		// teamIds keeps each role id once; the id is narrowed to a byte.
		if (!Tools.intArrContain(teamIds, sprite.id)) {
			teamIds=Tools.addToByteArr(teamIds, (byte)sprite.id);
		}
	}
	public static MySprite getSpriteById(int roleId ) {
		MySprite player;
		// role.bin is parsed once; later calls reuse heroData.
		if (heroData==null) {
			String str=Tools.readUTFFile("/bin/role.bin");
			String startStr = "role:";
			String endStr ="roleEnd";
			
			heroData=Tools.getStrLineArrEx2(str,startStr,endStr, null,"\t");
		}
		String [] tmp=null;
		short [] roleId2=null;
		int record=0;
		// Builds parallel lists of body file (column 2) and id (column 0) on every call.
		for (int i = 0; i < heroData.length; i++) {
			tmp=Tools.addToStrArr(tmp, heroData[i][2]);
			roleId2=Tools.addToShortArr(roleId2, Tools.str2short(heroData[i][0]));
		}
		// record stays 0 when no id matches, so an unknown id takes the first row's body file.
		for (int j = 0; j <roleId2.length; j++) {
			if (roleId==roleId2[j]) {
				record=j;
				break;
			}
		}
		
		
		// The body file's extension picks the sprite kind: .png or .gf builds an image sprite, .av
		// loads an animation, anything else gives an empty sprite.
		if (tmp[record].toLowerCase().endsWith(".png")||tmp[record].toLowerCase().endsWith(".gf")) {
			player=new MySprite(Pool.getImageFromPool(tmp[record]));
			player.getBlock(1);
			
		}else if (tmp[record].toLowerCase().endsWith(".av")) {
			player = new MySprite();
			player.type=1;
			Animate ani=new Animate();
			ani.readFile(tmp[record]);
			player = new MySprite(ani);
		}else {
			player = new MySprite();
			if (Config.debug) {
				System.out.println("未知的精灵图片格式："+tmp[record]);
			}
		}

		
		player.changeDirect(0);
		player.id=(short)roleId;
		// Name and face come from arrays built by readGlobalData, indexed by id minus 1, so
		// readGlobalData must have run first.
		player.name = roleNames[player.id-1];
		player.face = roleFaces[player.id-1];
		player.layerType=1;
		loadSpriteData(player);
		
		return player;
	}
	public static void loadSpriteData(MySprite sprite) {
		// team.bin's role section is parsed once and shared with updateRoleData.
		if (spriteData==null) {
			String str=Tools.readUTFFile("/bin/team.bin");
			String startStr = "role:";
			String endStr ="roleEnd";
			spriteData=Tools.getStrLineArrEx2(str,startStr,endStr, null,"\t");
		}
		byte num=-1;
		// Finds the row whose column 1 equals the sprite id; num stays -1 when there is none.
		for (int j = 0; j < spriteData.length; j++) {
			if (Tools.str2int(spriteData[j][1])==sprite.id) {
				
				num=(byte)j;
				break;
			}
		}
		// Only roles listed in team.bin are battle roles; the others get a face and nothing else.
		if (num>=0) {
			sprite.battleRole=true;
			RoleData roleData=getRoleDataById(sprite.id);
			// A role seen before in this session or restored by load has an entry in roleDatas,
			// which wins over the table row so its progress is kept.
			if (roleData==null) {
				if (Config.debug) {
					System.out.println("角色"+sprite.id+"从文本数据里获得");
				}
				int [] status=null;
				// Columns 3 to 12 become statusData[0] to [9]; the remaining entries up to
				// MySprite.statusLen start at zero, apart from statusData[16], set to 10 below.
				for (int i = 3; i < 13; i++) {
					status=Tools.addToIntArr(status, Tools.str2int(spriteData[num][i]));
				}
				sprite.statusData=new int [MySprite.statusLen];
				System.arraycopy(status, 0, sprite.statusData, 0, status.length);
				sprite.statusData[16]=10;
				// Column 13 lists skill ids separated by commas, with -1 meaning none; Skill
				// objects are then built at level 1.
				if (spriteData[num][13].equals("-1")) {
					sprite.mySkill=null;
				}else {
					sprite.mySkill=Tools.splitStrToShortArr(spriteData[num][13], ",");
				}
				sprite.skill=loadSpriteSkills(sprite,1);
				// Column 14 lists equipment ids; ids of zero or below leave an empty slot.
				sprite.myEquip=Tools.splitStrToShortArr(spriteData[num][14], ",");
				sprite.equip=loadSpriteEquips(sprite.myEquip,-1);
				
				// Roles 1 and 2 get spriteType 1, every other role 2.
				if (sprite.id==1||sprite.id==2) {
					sprite.spriteType=1;
				}else {
					sprite.spriteType=2;
				}
				// Column 15 gives roleStutas and columns 16 to 19 the four rows of addCountMeth,
				// all comma-separated bytes.
				sprite.roleStutas=Tools.splitStrToByteArr(spriteData[num][15], ",");
				sprite.addCountMeth[0]=Tools.splitStrToByteArr(spriteData[num][16], ",");
				sprite.addCountMeth[1]=Tools.splitStrToByteArr(spriteData[num][17], ",");
				sprite.addCountMeth[2]=Tools.splitStrToByteArr(spriteData[num][18], ",");
				sprite.addCountMeth[3]=Tools.splitStrToByteArr(spriteData[num][19], ",");
				sprite.occpGrade=1;
			}else {
				if (Config.debug) {
					System.out.println("角色"+sprite.id+"从内存数据里获得");
				}
				// The sprite takes the cached arrays themselves, so the sprite and roleDatas share
				// them and a change through either one shows in both.
				sprite.statusData=roleData.statusData;
				sprite.mySkill=roleData.mySkill;
				sprite.skill=roleData.skill;
				sprite.myEquip=roleData.myEquip;
				sprite.equip=roleData.equip;
				if (sprite.id==1||sprite.id==2) {
					sprite.spriteType=1;
				}else {
					sprite.spriteType=2;
				}
				sprite.roleStutas=roleData.roleStutas;
				sprite.addCountMeth=roleData.addCountMeth;
				sprite.occpGrade=roleData.occpGrade;
			}
			
			
			// Equipment is padded to six slots: null becomes six empty slots, and a shorter array
			// is copied into a six-slot one.
			if (sprite.equip==null) {
				sprite.equip=new Equip[6];
			}else if (sprite.equip.length<6) {
				Equip [] tmp=new Equip[6];
				System.arraycopy(sprite.equip, 0, tmp, 0, sprite.equip.length);
				sprite.equip=null;
				sprite.equip=tmp;
			}
			
			sprite.face = GameData.roleFaces[sprite.id-1];
			// Registers or refreshes this role in roleDatas so the cache and the sprite agree.
			updateRoleData(new MySprite[]{sprite});
			
			
		}else {
			sprite.face = GameData.roleFaces[sprite.id-1];
			sprite.battleRole=false;
		}


	}
	public static void loadMyPetData(PetData pet) {
		// Pets are cached by onlyId, not by species, so two pets of one species keep separate
		// stats.
		MyPetData mypetdata=getMyPetDataById(pet.onlyId);
		System.out.println("宠物"+pet.id+"从内存数据里获得");
		if (mypetdata!=null) {
			if (Config.debug) {
				System.out.println("宠物"+pet.id+"从内存数据里获得");
			}
			// As with roles, the pet shares the cached arrays, so later changes to either show in
			// both.
			pet.petStData=mypetdata.myPetData;
			pet.canBattle=mypetdata.canBattle;
			pet.btSkills=mypetdata.myPetSkill;
			pet.petStSkill=mypetdata.petSkill;
			pet.btBatAttrib=mypetdata.petStutas;
			pet.id=mypetdata.id;
			pet.petName=mypetdata.petName;
			pet.evolutCondit=mypetdata.evolutCondit;
			pet.whoMaster=mypetdata.whoMaster;
			pet.zhiru=mypetdata.zhiru;
		}else {
			if (Config.debug) {
				System.out.println("宠物"+pet.id+"从文本获得数据");
			}
			// No cache entry: stats are rolled from petdata.bin, whose petdata rows give star
			// grades per stat and whose stardata rows give min|max ranges per grade.
			String str=Tools.readUTFFile("/bin/petdata.bin");
			String startStr = "petdata";
			String endStr = "end";
			String[][] petstdata=Tools.getStrLineArrEx2(str,startStr,endStr, null,"\t");
			String startStr2 = "stardata";
			String endStr2 = "end";
			String[][] starData=Tools.getStrLineArrEx2(str,startStr2,endStr2, null,"\t");
			if (petstdata!=null) {
				// Rows are ordered by pet id, so pet id 1 is row 0.
				int count=pet.id-1;
				pet.petName=petstdata[count][0];
				
				// petStData[0] is the level, starting at 1.
				pet.petStData=Tools.addToIntArr(pet.petStData, 1);
				int i;
				int tmpStar,tmpRand;
				int []tep,stTep;
				// First pass, i 0 for HP and 1 for MP, adds three entries each: the rolled value
				// twice (current and maximum) and a growth value, giving [1],[2],[3] for HP and
				// [4],[5],[6] for MP.
				for (i = 0; i < 2; i++) {
					// Column i*2+3 names the grade row for the value and column i*2+4 the grade
					// row for growth; within stardata, value ranges sit at column i*2 and growth
					// ranges at column i*2+1.
					tmpStar=Tools.str2int(petstdata[count][i*2+3])-1;
					tep=Tools.splitStrToIntArr(starData[tmpStar][i*2+0],"|");
					tmpRand=MyTools.getRandInt(tep[0], tep[1]-tep[0]+1);
					
					pet.petStData=Tools.addToIntArr(pet.petStData,tmpRand);
					pet.petStData=Tools.addToIntArr(pet.petStData, tmpRand);
					
					tmpStar=Tools.str2int(petstdata[count][i*2+4])-1;
					stTep=null;
					stTep=Tools.splitStrToIntArr(starData[tmpStar][i*2+1],"|");
					// A roll above the range midpoint gets growth from the favoured half: range
					// 20|30 has midpoint 25, so a roll of 27 calls initialPetUpData with true and
					// a roll of 25 with false.
					if (tmpRand>(tep[0]+tep[1])/2) {
						pet.petStData=Tools.addToIntArr(pet.petStData, initialPetUpData(stTep[0],stTep[1],true));
					}else {
						pet.petStData=Tools.addToIntArr(pet.petStData, initialPetUpData(stTep[0],stTep[1],false));
					}
					tep=null;
					stTep=null;
				}
				// Second pass adds value and growth for attack [7],[8], defence [9],[10] and move
				// [11],[12], taking grade columns 7 to 12 and stardata columns 4 to 9.
				for (i = 0; i < 3; i++) {
					tmpStar=Tools.str2int(petstdata[count][i*2+7])-1;
					tep=Tools.splitStrToIntArr(starData[tmpStar][i*2+4],"|");
					tmpRand=MyTools.getRandInt(tep[0], tep[1]-tep[0]+1);
					
					pet.petStData=Tools.addToIntArr(pet.petStData,tmpRand);
					
					tmpStar=Tools.str2int(petstdata[count][i*2+8])-1;
					stTep=Tools.splitStrToIntArr(starData[tmpStar][i*2+5],"|");
					if (tmpRand>(tep[0]+tep[1])/2) {
						pet.petStData=Tools.addToIntArr(pet.petStData, initialPetUpData(stTep[0],stTep[1],true));
					}else {
						pet.petStData=Tools.addToIntArr(pet.petStData, initialPetUpData(stTep[0],stTep[1],false));
					}
					tep=null;
					stTep=null;
				}
				
				// At level 1, petStData[13] becomes (1+5)/10 = 0 by integer division and
				// petStData[14] becomes 2*2*2+2*2 = 12; turnPetIntoBettleSprite carries them into
				// statusData[1] and [2].
				int tmpRand1=(pet.petStData[0]*pet.petStData[0]*pet.petStData[0]
				        		*pet.petStData[0]+5)/10;
				pet.petStData=Tools.addToIntArr(pet.petStData, tmpRand1);
				tmpRand1=(pet.petStData[0]+1)*(pet.petStData[0]+1)*(pet.petStData[0]+1)+(pet.petStData[0]+1)*(pet.petStData[0]+1);
				pet.petStData=Tools.addToIntArr(pet.petStData, tmpRand1);
				// petStData[15] starts at 0 and petStData[16] at 60, making 17 entries on this
				// path.
				pet.petStData=Tools.addToIntArr(pet.petStData, 0);
				pet.petStData=Tools.addToIntArr(pet.petStData, 60);
				pet.starValue=Tools.str2byte(petstdata[count][1]);
				// Column 19 holds the evolution condition and column 18 comma-separated genes, -1
				// meaning none in both.
				if (!petstdata[count][19].equals("-1")) {
					pet.evolutCondit=petstdata[count][19];
				}else {
					pet.evolutCondit="";
				}
				if (!petstdata[count][18].equals("-1")) {
					pet.gene=Tools.splitStrToByteArr(petstdata[count][18], ",");
				}
				pet.canBattle=false;
				
				// Column 13 lists skill groups separated by |; only the first number of each comma
				// group is taken as a skill id.
				if (petstdata[count][13].equals("-1")) {
					pet.btSkills=null;
				}else {
					String[] tmpSkillStr=Tools.splitStr(petstdata[count][13], "|");
					for (int j = 0; j < tmpSkillStr.length; j++) {
						short[] tmpSht=Tools.splitStrToShortArr(tmpSkillStr[j], ",");
						pet.btSkills=Tools.addToShortArr(pet.btSkills, tmpSht[0]);
					}
				}
				pet.petStSkill=loadPetSkills(pet,1);
				// Column 2 is read as four one-character battle attributes: "a" becomes 10 and a
				// digit becomes its value, so the column needs at least four characters.
				if (petstdata[count][2]!=null) {
					for (i = 0; i < 4; i++) {
						String atr=petstdata[count][2].substring(i,i+1);
						if (atr.equals("a")) {
							pet.btBatAttrib=Tools.addToByteArr(pet.btBatAttrib, (byte)10);
						}else {
							pet.btBatAttrib=Tools.addToByteArr(pet.btBatAttrib, (byte)Tools.str2int(atr));
						}
					}
				}
				// New pets belong to the current hero.
				pet.whoMaster=(byte)GameData.heroId;
			}
		}
		// Registers the pet in mypetdatas, or refreshes its entry, so a later lookup by onlyId
		// finds it.
		updatePetData(new PetData[]{pet});
	}
	public static void loadMyPetData(PetData pet,int lv,int hp,int mp,int atk,int def,int move,int hpUp,int mpUp,int atkUp,int defUp,int moveUp,int maxHp,int maxMp,boolean flash) {
		
		if (Config.debug) {
			System.out.println("宠物"+pet.id+"从文本获得数据");
		}
		String str=Tools.readUTFFile("/bin/petdata.bin");
		String [][] petstdata=Tools.getStrLineArrEx2(str, "petdata", "end", null, "\t");
		if (petstdata!=null) {
			int count=pet.id-1;
			pet.petName=petstdata[count][0];
			// Fixed layout from the arguments: [0] level, [1] HP, [2] max HP, [3] HP growth, [4]
			// MP, [5] max MP, [6] MP growth, [7]/[8] attack and growth, [9]/[10] defence and
			// growth, [11]/[12] move and growth, then [13] 0.
			pet.petStData=Tools.addToIntArr(pet.petStData, lv);
			pet.petStData=Tools.addToIntArr(pet.petStData, hp);
			pet.petStData=Tools.addToIntArr(pet.petStData, maxHp);
			pet.petStData=Tools.addToIntArr(pet.petStData, hpUp);
			pet.petStData=Tools.addToIntArr(pet.petStData, mp);
			pet.petStData=Tools.addToIntArr(pet.petStData, maxMp);
			pet.petStData=Tools.addToIntArr(pet.petStData, mpUp);
			pet.petStData=Tools.addToIntArr(pet.petStData, atk);
			pet.petStData=Tools.addToIntArr(pet.petStData, atkUp);
			pet.petStData=Tools.addToIntArr(pet.petStData, def);
			pet.petStData=Tools.addToIntArr(pet.petStData, defUp);
			pet.petStData=Tools.addToIntArr(pet.petStData, move);
			pet.petStData=Tools.addToIntArr(pet.petStData, moveUp);
			pet.petStData=Tools.addToIntArr(pet.petStData, 0);
			// petStData[14] is (lv+1)^3/2 + (lv+1)^2; level 1 gives 8/2+4 = 8, and level 3 gives
			// 64/2+16 = 48.
			int tmpRand1=lv+1;
			int temp=tmpRand1*tmpRand1*tmpRand1/2+tmpRand1*tmpRand1;
			pet.petStData=Tools.addToIntArr(pet.petStData,temp);
			// petStData[15] is 0; this path stops at 16 entries, without the [16] entry the
			// rolling path adds.
			pet.petStData=Tools.addToIntArr(pet.petStData, 0);
			pet.starValue=Tools.str2byte(petstdata[count][1]);
			if (!petstdata[count][18].equals("-1")) {
				pet.gene=Tools.splitStrToByteArr(petstdata[count][18], ",");
			}else {
				pet.gene=null;
			}
			
			if (!petstdata[count][19].equals("-1")) {
			pet.evolutCondit=petstdata[count][19];
			}else {
				pet.evolutCondit="";
			}
			pet.canBattle=false;
			if (petstdata[count][13].equals("-1")) {
				pet.btSkills=null;
			}else {
				String[] tmpSkillStr=Tools.splitStr(petstdata[count][13], "|");
				for (int j = 0; j < tmpSkillStr.length; j++) {
					short[] tmpSht=Tools.splitStrToShortArr(tmpSkillStr[j], ",");
					pet.btSkills=Tools.addToShortArr(pet.btSkills, tmpSht[0]);
				}
			}
			pet.petStSkill=loadPetSkills(pet,1);
			
			
			if (petstdata[count][2]!=null) {
				for (int i = 0; i < 4; i++) {
					String atr=petstdata[count][2].substring(i,i+1);
					if (atr.equals("a")) {
						pet.btBatAttrib=Tools.addToByteArr(pet.btBatAttrib, (byte)10);
					}else {
						pet.btBatAttrib=Tools.addToByteArr(pet.btBatAttrib, (byte)Tools.str2int(atr));
					}
				}
			}
			pet.whoMaster=(byte)GameData.heroId;
		}
		updatePetData(new PetData[]{pet});
	}
	public static RoleData getRoleDataById(int id) {
		// Linear search by role id; null when the role has no cached entry.
		for (int i=0;roleDatas!=null&&i<roleDatas.length;i++) {
			if (roleDatas[i].id==id) {
				return roleDatas[i];
			}
		}
		return null;
		
		
	}
	public static MyPetData getMyPetDataById(int onlyId) {
		// Linear search by onlyId; null when the pet has no cached entry.
		for (int i=0;mypetdatas!=null&&i<mypetdatas.length;i++) {
			if (mypetdatas[i].onlyId==onlyId) {
				return mypetdatas[i];
			}
		}
		return null;
	}
	public static void xiangqianPet(PetData petData,String xXin){
	     // The string is |-separated "index,amount" pairs added to petStData: "7,5|9,3" adds 5 to
	     // petStData[7] and 3 to petStData[9].
	     String[] tempArray=Tools.splitStr(xXin,"|");
		for (int j = 0; j < tempArray.length; j++) {
				short[] temp=Tools.splitStrToShortArr(tempArray[j], ",");
				petData.petStData[temp[0]]+=temp[1];
		}
	}
	
	public static void updateTeamArrSpace(byte speed) {
		// Rounds teamSpace/speed up, so speed has to be positive: speed 4 gives 15/4 = 3 with
		// remainder 3, hence 4; speed 5 gives exactly 3.
		if (GameData.teamSpace%speed>0) {
			teamArrSpace=(byte)(GameData.teamSpace/speed+1);
		}else {
			teamArrSpace=(byte)(GameData.teamSpace/speed);
		}
	}
	
	public static void updateTeamStopPosition() {
		int index=0;
		// followCoord rows hold {x, y, direction}; follower n (counting from 1) stands at row
		// n*teamArrSpace - 1, e.g. rows 3 and 7 for teamArrSpace 4, so the array needs that many
		// rows.
		short[][] coords=GameData.teamRoles[GameData.firstRoleIndex].followCoord;
		for (int i=0; GameData.teamRoles!=null&&i<GameData.teamRoles.length;i++) {
			if (i!=GameData.firstRoleIndex) {
					GameData.teamRoles[i].xPosition= coords[(index+1)*teamArrSpace-1][0];
					GameData.teamRoles[i].yPosition= coords[(index+1)*teamArrSpace-1][1];
					GameData.teamRoles[i].changeDirect(coords[(index+1)*teamArrSpace-1][2]);
					// On stopping, followers show the first animation frame.
					GameData.teamRoles[i].ani.setFrame(0);
				index++;
			}
		}
	}
	
	public static void updateTeamPosition(){
		int index=0;
		// While moving, follower n takes row n*teamArrSpace, one row further back than the stop
		// position, e.g. rows 4 and 8 for teamArrSpace 4.
		short[][] coords=teamRoles[firstRoleIndex].followCoord;
		for (int i=0; GameData.teamRoles!=null&&i<GameData.teamRoles.length;i++) {
			if (i!=GameData.firstRoleIndex) {
					GameData.teamRoles[i].xPosition= coords[(index+1)*teamArrSpace][0];
					GameData.teamRoles[i].yPosition= coords[(index+1)*teamArrSpace][1];
					GameData.teamRoles[i].changeDirect(coords[(index+1)*teamArrSpace][2]);
					// Animation advances only once the canvas exists.
					if(SceneCanvas.self!=null){
						GameData.teamRoles[i].ani.nextFrame(true);
					}
					
					
				index++;
			}
		}
	}
	public static int getOneTypeNumber(int itemNum) {
		int tmpRecoad;
		int addNum;
		addNum=0;
		// Counts inventory rows, not quantities, in the item's capacity group: type 1 alone, types
		// 2 and 5 together, types 3 and 4 together; for any other type the count is 0.
		if (teamItems!=null) {
			tmpRecoad= getItemSite(itemNum);
			int tmpType=GameData.itemType[tmpRecoad];
			for (int i = 0; i <teamItems.length; i++) {
				tmpRecoad=getItemSite(teamItems[i][0]);
				int forNum=GameData.itemType[tmpRecoad];
				if (tmpType==1) {
					if (forNum==1) {
						addNum++;
					}
				}else if(tmpType==2||tmpType==5){
					if (forNum==2||forNum==5) {
						addNum++;
					}
				}else if(tmpType==3||tmpType==4){
					if (forNum==3||forNum==4) {
						addNum++;
					}
				}
			}
			return addNum;
		}else {
			return addNum;
		}
	}
	public static void addItem(int itemNum, int addCount) {
		// The group count is taken before anything changes and checked against
		// MyConfig.goodsMaxNum when a new row is needed.
		int sumsz=getOneTypeNumber(itemNum);
		if (teamItems!=null) {
			boolean found=false;
			for (int i = 0; GameData.teamItems!=null&&i <GameData.teamItems.length; i++) {
				if (GameData.teamItems[i][0]==itemNum) {
					
					// Stacks onto an existing row, capped at 99 with an alert: 95 plus 10 leaves
					// 99.
					if ((GameData.teamItems[i][1]+addCount)>99) {
						GameData.teamItems[i][1]=99;
						SceneCanvas.self.showAlert("物品数目已达上限", 10);
					}else {
						GameData.teamItems[i][1]+=addCount;
					}
					
					found=true;
					break;
				}
			}
			// An item not yet held needs a new row, which is only allowed while the group holds
			// fewer rows than the limit.
			if (!found) {
				if (sumsz<MyConfig.goodsMaxNum) {
					short[][] tmp = new short[GameData.teamItems.length + 1][2];
					System.arraycopy(GameData.teamItems, 0, tmp, 0,
							GameData.teamItems.length);
					tmp[tmp.length - 1][0] = (short)itemNum;
					tmp[tmp.length - 1][1] = (short)addCount;
					GameData.teamItems = tmp;
				}else {
					SceneCanvas.self.showAlert("背包己满", 10);
				}
			}
		}else {
			if (sumsz<MyConfig.goodsMaxNum) {
				GameData.teamItems=new short[1][2];
				GameData.teamItems[0][0]=(short)itemNum;
				GameData.teamItems[0][1]=(short)addCount;
			}else {
				SceneCanvas.self.showAlert("背包己满", 10);
			}
		}
		
	}

	public static void removeItem(int itemNum, int removeCount) {
		if (teamItems!=null) {
			int i = 0;
			// Takes from matching rows in order until the amount is covered: rows of 3 and 5 of
			// one item, asked for 4, end at 0 and 4.
			while (removeCount > 0 && i < teamItems.length) {
				if (teamItems[i][0] == itemNum) {
					if (teamItems[i][1] >= removeCount) {
						teamItems[i][1] -= removeCount;
						removeCount = 0;
					} else {
						
						removeCount -= teamItems[i][1];
						teamItems[i][1] = 0;
					}
				}
				i++;
			}
			// Rows at zero or below are dropped back to front, so a removal never shifts a row the
			// loop has yet to check; in the example the first row goes.
			for (i = teamItems.length - 1; i >= 0; i--) {
				if (teamItems[i][1] <= 0)
					teamItems = Tools.removeOneFromShortArr2(teamItems, i);
			}
		}
	}

	public static void removeItem(int itemNum) {

		// Drops the first row holding the item, whatever its count; teamItems must not be null.
		for (int i = 0; i < GameData.teamItems.length; i++) {
			if (GameData.teamItems[i][0] == itemNum) {
				short[][] tmp =Tools.removeOneFromShortArr2(GameData.teamItems, i);
				GameData.teamItems = tmp;
				break;
			}
		}
	}
	
	public static void readItemData() {
		// Runs its body only while itemLib is null, so item data is parsed once per session.
		if (itemLib == null) {
			if (itemdata == null) {
				String fileName = "/bin/item.bin";
				String content = Tools.readUTFFile(fileName);
				String startStr = "item";
				String endStr = "itemend";
				itemdata = Tools.getStrLineArrEx2(content, startStr, endStr,
						null, "\t");
				itemScript = Tools.getSubString(content,
						"itemDefaultAni:", "itemDefaultAniEnd");
			}
			// Row columns: 0 id, 1 name, 2 icon name, 3 type, 4 target, 5 battle use, 6 range, 7
			// used-up flag, 8 note, 9 buy price, 10 sell price, 11 column 11 value kept in
			// itemXuxin.
			for (int i = 0; i < itemdata.length; i++) {
				itemId = Tools.addToShortArr(itemId, Tools
						.str2int(itemdata[i][0]));
				itemLib = Tools.addToStrArr(itemLib, itemdata[i][1]);
				itemType = Tools.addToShortArr(itemType, Tools
						.str2int(itemdata[i][3]));
				itemTarget = Tools.addToShortArr(itemTarget, Tools
						.str2int(itemdata[i][4]));
				battleItem = Tools.addToShortArr(battleItem, Tools
						.str2int(itemdata[i][5]));
				itemRange = Tools.addToShortArr(itemRange, Tools
						.str2int(itemdata[i][6]));
				itemRunOut = Tools.addToShortArr(itemRunOut, Tools
						.str2int(itemdata[i][7]));
				itemNote = Tools.addToStrArr(itemNote, itemdata[i][8]);
				itemBuyPrice = Tools.addToShortArr(itemBuyPrice, Tools
						.str2int(itemdata[i][9]));
				itemSellPrice = Tools.addToShortArr(itemSellPrice, Tools
						.str2int(itemdata[i][10]));
				itemImgStr = Tools.addToStrArr(itemImgStr, itemdata[i][2]);
				itemXuxin= Tools.addToStrArr(itemXuxin, itemdata[i][11]);
			}
		}
	}

	public static void initItemImg() {
		// Item data is read first when icon names are missing.
		if (itemImgStr == null) {
			readItemData();
		}
		if (itemImg == null) {
			short itemLength = (short) itemImgStr.length;
			GameData.itemImg = new Image[itemLength];
			// Icon i is loaded from /icon/ plus the icon name plus .gf, so itemImg lines up with
			// the other item arrays.
			for (int i = 0; i < itemLength; i++) {
				itemImg[i] = Pool.getImageFromPool("/icon/" + itemImgStr[i]
						+ ".gf",
						2);

			}
		}
	}
	public static Equip[][] createRealEquipInBag(short[][] equipIndexInBag) {
		short bagLength,equipInBagLength;
		Equip[][] returnRealEquipInBag = null;
		// Builds one Equip of rank 1 per id, keeping the shape of the input: null rows stay null
		// and a null input gives null.
		if (equipIndexInBag != null) {
			bagLength = (byte) equipIndexInBag.length;
			returnRealEquipInBag = new Equip[bagLength][];
			for (int i = 0; i < bagLength; i++) {
				if (equipIndexInBag[i] != null) {
					equipInBagLength = (short) equipIndexInBag[i].length;
					returnRealEquipInBag[i] = new Equip[equipInBagLength];
					for (int j = 0; j < equipInBagLength; j++) {
						returnRealEquipInBag[i][j] = new Equip(
								equipIndexInBag[i][j], (byte) 1);
					}
				}
			}

		}
		return returnRealEquipInBag;
	}
	public static void updateSprite(MySprite sprite) {
		// Recomputes the derived totals from base stats and equipment: [10] max HP, [11] max MP,
		// [12] attack, [13] defence, [14] move, [16] to [20] the remaining totals.
		sprite.statusData[14] = sprite.getTotalBodyMove();
		sprite.statusData[12] = sprite.getTotalAttack();
		sprite.statusData[13] = sprite.getTotalDefence();
		sprite.statusData[10] = sprite.getTotalHPMax();
		sprite.statusData[11] = sprite.getTotalMPMax();
		sprite.statusData[16] = sprite.getAttPoint();
		sprite.statusData[17] = sprite.getTotalPower();
		sprite.statusData[18] = sprite.getTotalBrain();
		sprite.statusData[19] = sprite.getTotalHab();
		sprite.statusData[20] = sprite.getTotalCele();
		// Current HP [3] and MP [5] are clamped to the new maxima, as a lower maximum would
		// otherwise leave them above it.
		if(sprite.statusData[3] > sprite.statusData[10]){
			sprite.statusData[3] = sprite.statusData[10];
		}
		if(sprite.statusData[5] > sprite.statusData[11]){
			sprite.statusData[5] = sprite.statusData[11];
		}
	}
	public static MySprite[] getMenuTeam() {
		Vector vc=new Vector();
		MySprite[] battleTeamRoles=null;
		// Takes battle roles from at most the first four teamRoles entries; null when there are
		// none.
		for (int i=0;i<4&&i<GameData.teamRoles.length;i++) {
			if (GameData.teamRoles[i].battleRole) {
				vc.addElement(GameData.teamRoles[i]);
			}
		}
		if (vc.size()>0) {
			battleTeamRoles=new MySprite[vc.size()];
			vc.copyInto(battleTeamRoles);
		}
		return battleTeamRoles;
	}
	public static PetData[] getBattlePet() {
		Vector vc=new Vector();
		PetData[] battleTeamPet=null;
		
		for (byte i = 0; myPet!=null&&i < myPet.length; i++) {
			// Picks the hero's pets that are not flagged canBattle, still have HP (petStData[1]
			// above 0) and have not already battled; null when none qualify.
			if (myPet[i].whoMaster==GameData.heroId&&!myPet[i].canBattle&&myPet[i].petStData[1]>0&&!myPet[i].alreadyBattle) {
				
				vc.addElement(myPet[i]);
			}
		}
		if (vc.size()>0) {
			battleTeamPet=new PetData[vc.size()];
			vc.copyInto(battleTeamPet);
		}
		return battleTeamPet;
	}
	public static MySprite[] getBattleTeam() {
		Vector vc=new Vector();
		MySprite[] battleTeamRoles=null;
		
		// The hero's pets flagged canBattle and alive are appended to teamRoles as battle sprites
		// after the roles; removeBattleTeamPet later cuts teamRoles back to teamIds.length.
		for (byte i = 0; myPet!=null&&i < myPet.length; i++) {
			if (myPet[i].whoMaster==GameData.heroId&&myPet[i].canBattle&&myPet[i].petStData[1]>0) {
				addTeamRole(myPet[i]);
			}
		}
		// Only the first four entries can join, so with three roles only the first appended pet
		// fits; with one role and two pets all three join.
		for (int i=0;i<4&&i<GameData.teamRoles.length;i++) {
			if (GameData.teamRoles[i].battleRole) {
				vc.addElement(GameData.teamRoles[i]);
			}
		}
		if (vc.size()>0) {
			battleTeamRoles=new MySprite[vc.size()];
			vc.copyInto(battleTeamRoles);
		}
		return battleTeamRoles;
	}
	public static void addTeamRole(PetData pet) {
		MySprite petSprite=turnPetIntoBettleSprite(pet);
		// Appends without touching teamIds, which keeps teamIds.length equal to the number of
		// roles in front of the pets.
		if (teamRoles==null) {
			teamRoles=new MySprite[1];
		}else {
			MySprite [] temp=new MySprite[teamRoles.length+1];
			System.arraycopy(teamRoles, 0, temp, 0, teamRoles.length);
			teamRoles=temp;
		}
		teamRoles[teamRoles.length-1]=petSprite;
	}
	public static MySprite turnPetIntoBettleSprite(PetData pet) {
		MySprite petSprite=new MySprite(MyTools.getOnePetAv(pet.id,true));
		petSprite.battleRole=true;
		petSprite.name=pet.petName;
		petSprite.roleStutas=pet.btBatAttrib;
		petSprite.statusData=new int[MySprite.statusLen];
		
		// Maps petStData to statusData: [0] to [0], [1] to [3], [2] to [10], [4] to [5], [5] to
		// [11], [7] to [12], [9] to [13], [11] to [14], [13] to [1], [14] to [2], [15] to [15];
		// updateBattlePetData applies the reverse.
		petSprite.statusData[0]=pet.petStData[0];
		petSprite.statusData[3]=pet.petStData[1];
		petSprite.statusData[10]=pet.petStData[2];
		petSprite.statusData[5]=pet.petStData[4];
		petSprite.statusData[11]=pet.petStData[5];

		petSprite.statusData[12]=pet.petStData[7];
		petSprite.statusData[13]=pet.petStData[9];
		petSprite.statusData[14]=pet.petStData[11];
		petSprite.statusData[1]=pet.petStData[13];
		petSprite.statusData[2]=pet.petStData[14];
		petSprite.statusData[15]=pet.petStData[15];

		petSprite.mySkill=pet.btSkills;
		petSprite.skill=pet.petStSkill;
		petSprite.id=(short)pet.id;
		// onlyId ties the battle sprite back to its PetData in updateBattlePetData and
		// battlePetUpgrade.
		petSprite.onlyId=(short)pet.onlyId;
		petSprite.equip=null;
		petSprite.equip=new Equip[6];
		return petSprite;
	}
	public static Skill[] loadPetSkills(PetData petdata,int lv) {
		if (petdata.btSkills!=null) {
			Skill [] skills=new Skill[petdata.btSkills.length];
			for (int i = 0; i < petdata.btSkills.length; i++) {
				// Pet skills are built with 4 as the third argument where roles pass their own id.
				skills[i]=new Skill(petdata.btSkills[i],lv,4);
			}
			return skills;
		} else {
			return null;
		}
	}
	
	public static Skill[] loadSpriteSkills(MySprite sprite,int lv) {
		if (sprite.mySkill!=null) {
			Skill [] skills=new Skill[sprite.mySkill.length];
			for (int i = 0; i < sprite.mySkill.length; i++) {
				skills[i]=new Skill(sprite.mySkill[i],lv,sprite.id);
			}
			return skills;
		} else {
			return null;
		}
	}
	public static Equip[] loadSpriteEquips(short[] myEquip,int myEquipRank) {
		Equip[] returnEquips=null;
		// Null input gives null; ids of zero or below leave a null slot, so the result keeps the
		// input's length and positions.
		if (myEquip==null) {
			System.out.println("该精灵装备为null");
		}else if (myEquip!=null) {
			returnEquips = new Equip[myEquip.length];
			for (int i = 0; i < myEquip.length; i++) {
				if (myEquip[i] > 0)
					returnEquips[i] = new Equip(
							myEquip[i],myEquipRank);
			}
		}
		return returnEquips;
	}
		
	public static void updatePetData(PetData [] pets){
		boolean found=false;
		// Each pet's entry is found by onlyId and overwritten with references to the pet's current
		// arrays.
		for (int j = 0; pets!=null&&j < pets.length; j++) {
			for (int i=0;mypetdatas!=null&&i<mypetdatas.length;i++) {
				if (mypetdatas[i].onlyId==pets[j].onlyId) {
					
					found=true;
					mypetdatas[i].myPetData=pets[j].petStData;
					mypetdatas[i].myPetSkill=pets[j].btSkills;
					mypetdatas[i].petSkill=pets[j].petStSkill;
					mypetdatas[i].petStutas=pets[j].btBatAttrib;
					mypetdatas[i].petName=pets[j].petName;
					mypetdatas[i].id=pets[j].id;
					mypetdatas[i].canBattle=pets[j].canBattle;
					mypetdatas[i].evolutCondit=pets[j].evolutCondit;
					mypetdatas[i].zhiru=pets[j].zhiru;
				}
			}
			// Pets with no entry and an id above 0 get a new one; whoMaster is copied only here,
			// when the entry is created.
			if (!found&&pets[j].id>0) {
				if (mypetdatas==null) {
					mypetdatas=new MyPetData[1];
				}else {
					MyPetData [] tmp=new MyPetData[mypetdatas.length+1];
					System.arraycopy(mypetdatas, 0, tmp, 0, mypetdatas.length);
					mypetdatas=tmp;
				}
				mypetdatas[mypetdatas.length-1]=new MyPetData();
				mypetdatas[mypetdatas.length-1].myPetData=pets[j].petStData;
				mypetdatas[mypetdatas.length-1].id=pets[j].id;
				mypetdatas[mypetdatas.length-1].myPetSkill=pets[j].btSkills;
				mypetdatas[mypetdatas.length-1].petSkill=pets[j].petStSkill;
				mypetdatas[mypetdatas.length-1].petName=pets[j].petName;
				mypetdatas[mypetdatas.length-1].petStutas=pets[j].btBatAttrib;
				mypetdatas[mypetdatas.length-1].onlyId=pets[j].onlyId;
				mypetdatas[mypetdatas.length-1].canBattle=pets[j].canBattle;
				mypetdatas[mypetdatas.length-1].evolutCondit=pets[j].evolutCondit;
				mypetdatas[mypetdatas.length-1].whoMaster=pets[j].whoMaster;
				mypetdatas[mypetdatas.length-1].zhiru=pets[j].zhiru;
			}
		}
	}
	public static void updateRoleData(MySprite [] sprite){
		byte num;
		boolean found=false;
		// Shares team.bin's role rows with loadSpriteData.
		if (spriteData==null) {
			String str=Tools.readUTFFile("/bin/team.bin");
			String startStr = "role:";
			String endStr ="roleEnd";
			spriteData=Tools.getStrLineArrEx2(str,startStr,endStr, null,"\t");
		}
		for (int j = 0; sprite!=null&&j < sprite.length; j++) {
			num=-1;
			// Only roles listed in team.bin are cached; other sprites pass through untouched.
			for (int k = 0; k < spriteData.length; k++) {
				if (Tools.str2int(spriteData[k][1])==sprite[j].id) {
					num=(byte)k;
					break;
				}
			}
			if (sprite[j]!=null&&num>=0) {
				// An existing entry takes the sprite's current arrays by reference; position and
				// direction are not touched here, save copies the leader's before writing.
				for (int i=0;roleDatas!=null&&i<roleDatas.length;i++) {
					if (roleDatas[i].id==sprite[j].id) {

						found=true;
						roleDatas[i].statusData=sprite[j].statusData;
						roleDatas[i].mySkill=sprite[j].mySkill;
						roleDatas[i].skill=sprite[j].skill;
						roleDatas[i].myEquip=sprite[j].myEquip;
						roleDatas[i].equip=sprite[j].equip;
						roleDatas[i].addCountMeth=sprite[j].addCountMeth;
						roleDatas[i].roleStutas=sprite[j].roleStutas;
						roleDatas[i].occpGrade=sprite[j].occpGrade;
						break;
					}
				}

				// A role with no entry and an id above 0 gets a new one, including position and
				// direction; the id is narrowed to a byte.
				if (!found&&sprite[j].id>0) {
					if (roleDatas==null) {
						roleDatas=new RoleData[1];
					}else {
						RoleData [] tmp=new RoleData[roleDatas.length+1];
						System.arraycopy(roleDatas, 0, tmp, 0, roleDatas.length);
						roleDatas=tmp;
					}
					roleDatas[roleDatas.length-1]=new RoleData();
					roleDatas[roleDatas.length-1].id=(byte)sprite[j].id;
					roleDatas[roleDatas.length-1].statusData=sprite[j].statusData;
					roleDatas[roleDatas.length-1].addCountMeth=sprite[j].addCountMeth;
					roleDatas[roleDatas.length-1].mySkill=sprite[j].mySkill;
					roleDatas[roleDatas.length-1].skill=sprite[j].skill;
					roleDatas[roleDatas.length-1].myEquip=sprite[j].myEquip;
					roleDatas[roleDatas.length-1].equip=sprite[j].equip;
					roleDatas[roleDatas.length-1].xPosition=sprite[j].xPosition;
					roleDatas[roleDatas.length-1].yPosition=sprite[j].yPosition;
					roleDatas[roleDatas.length-1].currentDirect=sprite[j].currentDirect;
					roleDatas[roleDatas.length-1].roleStutas=sprite[j].roleStutas;
					roleDatas[roleDatas.length-1].occpGrade=sprite[j].occpGrade;
				}
			}
		}
	}
	public static void updateBattlePetData(MySprite [] sprite){
		PetData pet=new PetData();
		boolean find;
		// Starts at index 1, so the first sprite of the array is not treated as a pet.
		for (int i = 1; sprite!=null&&i < sprite.length; i++) {
			if (sprite[i]!=null) {
				System.out.println("更新战斗数据"+sprite[i].onlyId);
				find=false;
				for (int j = 0;myPet!=null&&j < myPet.length; j++) {
					System.out.println("GameData.myPet[j].onlyId"+myPet[j].onlyId);
					// Matches battle sprites to pets by onlyId; sprites with no matching pet are
					// ignored.
					if (sprite[i].onlyId==myPet[j].onlyId) {
						find=true;
						pet=myPet[j];
						System.out.println("找到宠物" + pet.petName);
						break;
					}
				}
				if (find) {
						pet.id=sprite[i].id;
						// Writes the battle results back with the inverse of
						// turnPetIntoBettleSprite's mapping, then refreshes the pet's cache entry.
						pet.petStData[0]=sprite[i].statusData[0];
						pet.petStData[1]=sprite[i].statusData[3];
						pet.petStData[2]=sprite[i].statusData[10];
						pet.petStData[4]=sprite[i].statusData[5];
						pet.petStData[5]=sprite[i].statusData[11];
	
						pet.petStData[7]=sprite[i].statusData[12];
						pet.petStData[9]=sprite[i].statusData[13];
						pet.petStData[11]=sprite[i].statusData[14];
						pet.petStData[13]=sprite[i].statusData[1];
						pet.petStData[14]=sprite[i].statusData[2];
						pet.petStData[15]=sprite[i].statusData[15];
						pet.petStSkill=sprite[i].skill;
						GameData.updatePetData(new PetData[]{pet});
				}
			}
		}
	}
	public static void uiPetUpgrade(PetData pet){
		int stautNum;
			// Each growth value is added to its stat: [3] onto max HP [2], [6] onto max MP [5],
			// [8] onto attack [7], [10] onto defence [9], [12] onto move [11]; growth 12 turns max
			// HP 100 into 112.
			stautNum=pet.petStData[3];
			pet.petStData[2]+=stautNum;
			stautNum=pet.petStData[6];
			pet.petStData[5]+=stautNum;
			stautNum=pet.petStData[8];
			pet.petStData[7]+=stautNum;
			stautNum=pet.petStData[10];
			pet.petStData[9]+=stautNum;
			stautNum=pet.petStData[12];
			pet.petStData[11]+=stautNum;
		GameData.updatePetData(new PetData[]{pet});
	}
	public static void battlePetUpgrade(MySprite sprite){
		int stautNum;
		for (int i = 0; myPet!=null&&i < myPet.length; i++) {
			// Applies the same growth to the battle sprite of the pet with the matching onlyId,
			// onto statusData[10] to [14].
			if (sprite.onlyId==myPet[i].onlyId) {
				stautNum=myPet[i].petStData[3];
				
				sprite.statusData[10]+=stautNum;
				stautNum=myPet[i].petStData[6];
				sprite.statusData[11]+=stautNum;
				stautNum=myPet[i].petStData[8];
				sprite.statusData[12]+=stautNum;
				stautNum=myPet[i].petStData[10];
				sprite.statusData[13]+=stautNum;
				stautNum=myPet[i].petStData[12];
				sprite.statusData[14]+=stautNum;
				break;
			}
		}
	}
	public static boolean loadRmsInfo() {
		RecordStore rs = null;
		byte gameData[] = null;
		try {
			// Slot headers live in their own store; its first record is read, and a missing or
			// empty store makes the method return false.
			rs = RecordStore.openRecordStore(GameData.saveInfo, false);
			RecordEnumeration enumRec = rs.enumerateRecords(null, null, false);
			if (enumRec.hasNextElement()) {
				
				int rId = enumRec.nextRecordId();
				gameData = rs.getRecord(rId);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		if (gameData != null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(gameData);
			DataInputStream dis = new DataInputStream(bis);
			try {
				// Per slot: a flag byte, and only for flag 1 a UTF name, shorts for role id, level
				// and year, then bytes for month, day, hour, minute and second, the order
				// saveRmsInfo writes.
				for (int i = 0; i < 3; i++) {
					GameData.flag[i] = dis.readByte();
					if (GameData.flag[i] == 1) {
						GameData.names[i] = dis.readUTF();
						GameData.roleId[i] = dis.readShort();
						GameData.levels[i] = dis.readShort();
						GameData.years[i] = dis.readShort();
						GameData.months[i] = dis.readByte();
						GameData.days[i] = dis.readByte();
						GameData.hours[i] = dis.readByte();
						GameData.minutes[i] = dis.readByte();
						GameData.seconds[i] = dis.readByte();
					}
				}

				rs.closeRecordStore();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
				return false;
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
				return false;
			} catch (RecordStoreException e) {
				e.printStackTrace();
				return false;
			}
		} else
			return false;
		return true;
	}
	public static void clearAllData(){
		// heroId goes back to sn.bin's value; every other field listed here is cleared, and the
		// parsed table caches among them are read again on next use.
		heroId = Tools.getShortProperty(Tools.readUTFFile("/bin/sn.bin"), "heroId");
		killedMissionEnemy = null;
		killedBossRoleId = null;
		openedTreasureBox = null;
		finishedEvent = null;
		teamIds = null;
		teamRoles = null;
		teamItems = null;
		equipIndexInBag =null;
		money=0;
		roleDatas=null;
		realEquipInBag=null;
		myPet=null;
		myPetIds=null;
		mypetdatas=null;
		saveOnlyId=null;
		itemdata=null;
		sndata=null;
		heroData=null;
		mazeData=null;
		posSave=null;
		eventSave=null;
		skillData=null;
		equipdata=null;
		spriteData=null;
		teamTask=null;
		taskData=null;
		taskFinish=null;
		taskShortArr=null;
		taskedShortArr=null;
		colorTable=null;
	}
	public static void clearPartData() {
		killedBossRoleId = null;
		phase = 1;
		openedTreasureBox = null;
		finishedEvent = null;
		teamItems = null;
		// The team shrinks to its first role; teamIds, teamRoles and equipIndexInBag must not be
		// null here.
		if (teamIds.length>1) {
			byte [] tmp=new byte [1];
			System.arraycopy(teamIds, 0, tmp, 0, tmp.length);
			teamIds=null;
			teamIds=tmp;
		}
		if (teamRoles.length>1) {
			MySprite[] tmp=new MySprite[1];
			System.arraycopy(teamRoles, 0, tmp, 0, tmp.length);
			teamRoles=null;
			teamRoles=tmp;
		}
		// Bag rows are emptied but the six-row array is kept, so later indexing still works.
		for (int i = 0; i <equipIndexInBag.length; i++) {
			if (equipIndexInBag[i]!=null) {
				equipIndexInBag[i]=null;
			}
		}
		
		teamRoles[firstRoleIndex].xPosition=0;
		teamRoles[firstRoleIndex].yPosition=0;
		SceneCanvas.self.game.lastSceneFilepath = null;
		realEquipInBag = null;
	}
	public static void createRmsInfo(byte saveNum) {
		GameData.flag[saveNum] = 1;
		// The slot shows the current scene name, the hero id and the leader's level statusData[0].
		GameData.names[saveNum] = GameData.sceneName;
		GameData.roleId[saveNum] = heroId;
		GameData.levels[saveNum] =  (short)teamRoles[firstRoleIndex].statusData[0];
		// Time is taken in the GMT+8 zone; Calendar.MONTH counts from 0, so the stored month adds
		// 1 (March is 2 and is stored as 3).
		Calendar calendar = Calendar.getInstance(TimeZone
				.getTimeZone("GMT+8"));
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		GameData.years[saveNum] = (short) year;
		GameData.months[saveNum] = (byte) (month + 1);
		GameData.days[saveNum] = (byte) day;
		GameData.hours[saveNum] = (byte) hour;
		GameData.minutes[saveNum] = (byte) minute;
		GameData.seconds[saveNum] = (byte) second;
	}
	public static boolean saveRmsInfo(byte saveNum) {
		GameData.createRmsInfo(saveNum);
		RecordStore rs = null;
		try {
			// Opening with create, closing and deleting, then reopening leaves an empty store, so
			// the single record added below is the one loadRmsInfo reads.
			rs = RecordStore.openRecordStore(GameData.saveInfo, true);
			rs.closeRecordStore();
			RecordStore.deleteRecordStore(GameData.saveInfo);
			rs = RecordStore.openRecordStore(GameData.saveInfo, true);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);

		try {
			// All three slot headers are rewritten each time, the slot just filled by
			// createRmsInfo among them.
			for (int i = 0; i < 3; i++) {
				dos.writeByte(GameData.flag[i]);
				if (GameData.flag[i] == 1) {
					dos.writeUTF(GameData.names[i]);
					dos.writeShort(GameData.roleId[i]);
					dos.writeShort(GameData.levels[i]);
					dos.writeShort(GameData.years[i]);
					dos.writeByte(GameData.months[i]);
					dos.writeByte(GameData.days[i]);
					dos.writeByte(GameData.hours[i]);
					dos.writeByte(GameData.minutes[i]);
					dos.writeByte(GameData.seconds[i]);
				}
			}
			byte gameData[] = bos.toByteArray();
			rs.addRecord(gameData, 0, gameData.length);
			rs.closeRecordStore();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static boolean load(String storeName) {
		RecordStore rs = null;
		byte gameData[] = null;
		boolean flag = false;
		try {
			// Reads the slot's first record; a missing or empty store returns false with nothing
			// changed.
			rs = RecordStore.openRecordStore(storeName, false);
			RecordEnumeration enumRec = rs.enumerateRecords(null, null, false);
			if (enumRec.hasNextElement()) {
				int rId = enumRec.nextRecordId();
				gameData = rs.getRecord(rId);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		if (gameData != null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(gameData);
			DataInputStream dis = new DataInputStream(bis);

			try {
				// Fields are read in exactly the order save writes them; a change to one method
				// needs the same change in the other.
				GameData.phase = dis.readByte();
				GameData.sceneNum=dis.readShort();
		        // The restored music setting takes effect at once.
		        Config.playMusic=dis.readByte()==1?true:false;
		        if (Config.playMusic) {
		        	System.out.println("true");
		        	SceneCanvas.self.game.playBackMusic();
		        }else {
					System.out.println("false");
					SceneCanvas.self.game.stopBackMusic();
				}
				// Count-prefixed lists of shorts follow for killed bosses, opened boxes, finished
				// events, task finish flags, accepted tasks and completed tasks; a count of zero
				// leaves the first four null and the last two unchanged.
				short killedBossAmount = dis.readShort();
				if (killedBossAmount > 0) {
					GameData.killedBossRoleId = new short[killedBossAmount];
					for (int i = 0; i < killedBossAmount; i++) {
						GameData.killedBossRoleId[i] = dis.readShort();
					}
				} else {
					GameData.killedBossRoleId = null;
				}
				short openedBoxAmount = dis.readShort();
				if (openedBoxAmount > 0) {
					GameData.openedTreasureBox = new short[openedBoxAmount];
					for (int i = 0; i < openedBoxAmount; i++) {
						GameData.openedTreasureBox[i] = dis.readShort();
					}
				} else {
					GameData.openedTreasureBox = null;
				}
				
				int finishedEventAmount = dis.readShort();
				if (finishedEventAmount > 0) {
					GameData.finishedEvent = new int[finishedEventAmount];
					for (int i = 0; i < finishedEventAmount; i++) {
						GameData.finishedEvent[i] = dis.readShort();
					}
				} else {
					GameData.finishedEvent = null;
				}
				
				
				short finishAmount = dis.readShort();
				if (finishAmount > 0) {
					GameData.taskFinish = new short[finishAmount];
					for (int i = 0; i < finishAmount; i++) {
						GameData.taskFinish[i] = dis.readShort();
					}
				} else {
					GameData.taskFinish = null;
				}
				short taskAmount = dis.readShort();
				
				if (taskAmount > 0) {
					GameData.taskShortArr = new short[taskAmount];
					
					for (int i = 0; i < taskAmount; i++) {
						GameData.taskShortArr[i] = dis.readShort();
					}
				}
				short taskedAmount = dis.readShort();
				if (taskedAmount > 0) {
					GameData.taskedShortArr = new short[taskedAmount];
					for (int i = 0; i < taskedAmount; i++) {
						GameData.taskedShortArr[i] = dis.readShort();
					}
				}
				

				
				
				// Team role ids, pet species ids and pet onlyIds each have a byte count, so each
				// list holds at most 127 entries to read back as positive.
				int teamLength=dis.readByte();
				if (teamLength>0) {
					GameData.teamIds=new byte[teamLength];
					for (int i = 0; i < GameData.teamIds.length; i++) {
						GameData.teamIds[i]=dis.readByte();
					}
				}
				
				int petTeamLength=dis.readByte();
				if (petTeamLength>0) {
					GameData.myPetIds=new short[petTeamLength];
					for (int i = 0; i < GameData.myPetIds.length; i++) {
						GameData.myPetIds[i]=dis.readShort();
					}
				}
				
				int saveOnlyLength=dis.readByte();
				if (saveOnlyLength>0) {
					GameData.saveOnlyId=new int[saveOnlyLength];
					for (int i = 0; i < GameData.saveOnlyId.length; i++) {
						GameData.saveOnlyId[i]=dis.readInt();
						
					}
				}
				
				int itemLength = dis.readShort();
				
				if (itemLength > 0) {
					GameData.teamItems = new short[itemLength][2];
					for (int i = 0; i < GameData.teamItems.length; i++) {
						GameData.teamItems[i][0] = dis.readShort();
						GameData.teamItems[i][1] = dis.readShort();
					}
				}

				// Six bag rows: a short count, then per item a byte id and, for ids above 0, a
				// rank byte, a byte for yxqcs and twelve shorts of extra stats.
				GameData.equipIndexInBag = new short[6][];
				GameData.realEquipInBag = new Equip[6][];
				for (int i = 0; i < 6; i++) {
					int typeCount = dis.readShort();

					if (typeCount > 0) {
						GameData.equipIndexInBag[i] = new short[typeCount];
						GameData.realEquipInBag[i] = new Equip[typeCount];
						for (int j = 0; j < typeCount; j++) {
							byte equipInBagId = dis.readByte();
							GameData.equipIndexInBag[i][j] = equipInBagId;

							if (equipInBagId > 0) {
								byte equipInBagRank = dis.readByte();
								GameData.realEquipInBag[i][j] = new Equip(
										equipInBagId, equipInBagRank);
								
								GameData.realEquipInBag[i][j].yxqcs = dis.readByte();
								GameData.realEquipInBag[i][j].xqAddAtk = dis.readShort();
								GameData.realEquipInBag[i][j].xqAddDef = dis.readShort();
								GameData.realEquipInBag[i][j].xqAddMove = dis.readShort();
								GameData.realEquipInBag[i][j].xqAddCritRate = dis.readShort();
								GameData.realEquipInBag[i][j].xqAddMp = dis.readShort();
								GameData.realEquipInBag[i][j].special_HpMax = dis.readShort();
								GameData.realEquipInBag[i][j].special_MpMax = dis.readShort();
								GameData.realEquipInBag[i][j].special_Atk = dis.readShort();
								GameData.realEquipInBag[i][j].special_Def = dis.readShort();
								GameData.realEquipInBag[i][j].special_Move = dis.readShort();
								GameData.realEquipInBag[i][j].special_Nole = dis.readShort();
								GameData.realEquipInBag[i][j].special_CRIT = dis.readShort();
								
							}
						}
					}
				}
				
				GameData.money = dis.readInt();
				// A negative balance is restored as 99999.
				if(GameData.money<0){
					GameData.money=99999;
				}
				
				int roleCount;
				// Each role: byte id, byte-counted int stats, 4 roleStutas bytes, a 4 by 5 block
				// of addCountMeth bytes, byte-counted skills with level, exp and max level,
				// short-counted equipment in the bag layout, then x, y, direction and occpGrade.
				roleCount=dis.readByte();
				if (roleCount > 0) {
					GameData.roleDatas=new RoleData[roleCount];
					for (int i = 0; GameData.roleDatas!=null&&i <GameData.roleDatas.length; i++) {
						GameData.roleDatas[i]=new RoleData();
						GameData.roleDatas[i].id=dis.readByte();

						int statusLength=dis.readByte();
						if (statusLength>0) {
							GameData.roleDatas[i].statusData=new int[statusLength];
							for (int j = 0; j < statusLength; j++) {
								GameData.roleDatas[i].statusData[j]=dis.readInt();
							}
						}
						GameData.roleDatas[i].roleStutas=new byte[4];
						for (int j = 0; j < 4; j++) {
							GameData.roleDatas[i].roleStutas[j]=dis.readByte();
						}
						GameData.roleDatas[i].addCountMeth=new byte[4][5];
						for (int j = 0; j < GameData.roleDatas[i].addCountMeth.length; j++) {
							for (int k = 0; k < GameData.roleDatas[i].addCountMeth[j].length; k++) {
								GameData.roleDatas[i].addCountMeth[j][k]=dis.readByte();
							}
						}
						int skillLength=dis.readByte();
						if (skillLength>0) {
							GameData.roleDatas[i].mySkill=new short[skillLength];
							GameData.roleDatas[i].skill=new Skill[skillLength];
							for (int j = 0; j < GameData.roleDatas[i].mySkill.length; j++) {
								short skillId=dis.readShort();
								GameData.roleDatas[i].mySkill[j]=skillId;
								GameData.roleDatas[i].skill[j]=new Skill();
								GameData.roleDatas[i].skill[j].id=skillId;
								GameData.roleDatas[i].skill[j].level=dis.readByte();
								GameData.roleDatas[i].skill[j].skillExp=dis.readInt();
								GameData.roleDatas[i].skill[j].upExp=dis.readInt();
								GameData.roleDatas[i].skill[j].levelMax=dis.readByte();
							}
						}
						
						int equipLength=dis.readShort();
						if (equipLength>0) {
							GameData.roleDatas[i].myEquip=new short[equipLength];
							GameData.roleDatas[i].equip=new Equip[equipLength];
							for (int j = 0; j < GameData.roleDatas[i].myEquip.length; j++) {
								byte indexInMyEquip=dis.readByte();
								GameData.roleDatas[i].myEquip[j]=indexInMyEquip;
								if (indexInMyEquip>0) {
									byte rankInMyEquip=dis.readByte();
									GameData.roleDatas[i].equip[j]=new Equip(indexInMyEquip,rankInMyEquip);
									GameData.roleDatas[i].equip[j].yxqcs = dis.readByte();
									GameData.roleDatas[i].equip[j].xqAddAtk = dis.readShort();
									GameData.roleDatas[i].equip[j].xqAddDef = dis.readShort();
									GameData.roleDatas[i].equip[j].xqAddMove = dis.readShort();
									GameData.roleDatas[i].equip[j].xqAddCritRate = dis.readShort();
									GameData.roleDatas[i].equip[j].xqAddMp = dis.readShort();
									GameData.roleDatas[i].equip[j].special_HpMax = dis.readShort();
									GameData.roleDatas[i].equip[j].special_MpMax = dis.readShort();
									GameData.roleDatas[i].equip[j].special_Atk = dis.readShort();
									GameData.roleDatas[i].equip[j].special_Def = dis.readShort();
									GameData.roleDatas[i].equip[j].special_Move = dis.readShort();
									GameData.roleDatas[i].equip[j].special_Nole = dis.readShort();
									GameData.roleDatas[i].equip[j].special_CRIT = dis.readShort();
								}
							}
						}
						GameData.roleDatas[i].xPosition=dis.readShort();
						GameData.roleDatas[i].yPosition=dis.readShort();
						GameData.roleDatas[i].currentDirect=dis.readByte();
						GameData.roleDatas[i].occpGrade=dis.readByte();
						
					}
				}
				
				// Each pet: int id, UTF name, byte-counted int stats, canBattle, 4 status bytes,
				// byte-counted skills, int onlyId, UTF evolution condition, master byte and a 2 by
				// 2 block of zhiru bytes.
				int petCount=dis.readByte();
				
				
				if (petCount > 0) {
					GameData.mypetdatas=new MyPetData[petCount];
					for (int i = 0; GameData.mypetdatas!=null&&i < GameData.mypetdatas.length; i++) {
						GameData.mypetdatas[i]=new MyPetData();
						GameData.mypetdatas[i].id=dis.readInt();
						GameData.mypetdatas[i].petName=dis.readUTF();
						int petStatLength=dis.readByte();
						if (petStatLength>0) {
							GameData.mypetdatas[i].myPetData=new int[petStatLength];
							for (int j = 0; j < petStatLength; j++) {
								GameData.mypetdatas[i].myPetData[j]=dis.readInt();
							}
						}
						GameData.mypetdatas[i].canBattle=dis.readBoolean();
						GameData.mypetdatas[i].petStutas=new byte[4];
						for (int j = 0; j < 4; j++) {
							GameData.mypetdatas[i].petStutas[j]=dis.readByte();
						}
						int petSkillLength=dis.readByte();
						if (petSkillLength>0) {
							GameData.mypetdatas[i].myPetSkill=new short[petSkillLength];
							GameData.mypetdatas[i].petSkill=new Skill[petSkillLength];
							for (int j = 0; j < petSkillLength; j++) {
								short skillId=dis.readShort();
								GameData.mypetdatas[i].myPetSkill[j]=skillId;
								GameData.mypetdatas[i].petSkill[j]=new Skill();
								GameData.mypetdatas[i].petSkill[j].id=skillId;
								GameData.mypetdatas[i].petSkill[j].level=dis.readByte();
								GameData.mypetdatas[i].petSkill[j].skillExp=dis.readInt();
								GameData.mypetdatas[i].petSkill[j].upExp=dis.readInt();
								GameData.mypetdatas[i].petSkill[j].levelMax=dis.readByte();
							}
						}
						
						GameData.mypetdatas[i].onlyId=dis.readInt();
						GameData.mypetdatas[i].evolutCondit=dis.readUTF();
						GameData.mypetdatas[i].whoMaster=dis.readByte();
						GameData.mypetdatas[i].zhiru=new byte[2][2];
						for (int j = 0; j < 2; j++) {
							GameData.mypetdatas[i].zhiru[j][0]=dis.readByte();
							GameData.mypetdatas[i].zhiru[j][1]=dis.readByte();
						}
						
					}
				}
				
				// Trailing fields: hero id, the list of obtained species, the seen flags as bytes,
				// respawn scene and position, an Sms flag, DoubleCt, the hero's name into
				// roleNames[0] and jiFeng.
				GameData.heroId=dis.readShort();
				short petNum=dis.readShort();
				if (petNum > 0) {
					allPetArray = new short [petNum];
					for (int i = 0; i < allPetArray.length; i++) {
						allPetArray[i] = dis.readShort();
					}
				} else {
					allPetArray = null;
				}
				int lookNum=dis.readShort();
				if (lookNum > 0) {
					isLook = new boolean [lookNum];
					for (int i = 0; i < lookNum; i++) {
						isLook[i] = dis.readByte()==1;
					}
				} else {
					isLook = null;
				}
				GameData.liveBackScene=dis.readShort();
				GameData.liveBackPos=dis.readByte();
				Sms.Aeard1=dis.readBoolean();
				GameData.DoubleCt=dis.readInt();
				GameData.roleNames[0]=dis.readUTF();
				GameData.jiFeng=dis.readInt();

				rs.closeRecordStore();
			} catch (IOException e) {
				e.printStackTrace();
				closeStore(rs);
				return false;
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
				return false;
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
				return false;
			} catch (RecordStoreException e) {
				e.printStackTrace();
				return false;
			}
			// Marks that state came from a save, and the method returns true.
			GameData.afterLoad=true;
			flag = true;
		}
		return flag;
	}
	public static boolean saveForever(String saveName) {
		RecordStore rs = null;
		try {
			// Same empty-then-add pattern as saveRmsInfo, for a store that holds account and
			// settings values apart from the three slots.
			rs = RecordStore.openRecordStore(saveName, true);
			rs.closeRecordStore();
			RecordStore.deleteRecordStore(saveName);
			rs = RecordStore.openRecordStore(saveName, true);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		if (rs == null) {
			return false;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// Writes two UTF strings, three flag bytes, a byte, an int and the music volume byte,
			// the order loadForever reads.
			dos.writeUTF(Sms.userName);
			dos.writeUTF(Sms.userPassWord);
			dos.writeByte(Sms.sreamControl?1:0);
			dos.writeByte(Sms.bBuyFly?1:0);
			dos.writeByte(Sms.bigGood?1:0);
			dos.writeByte(Sms.dbExpNum);
			dos.writeInt(Sms.smsBuyNumber);
			dos.writeByte(Config.musicVolumn);
			
			byte gameData[] = bos.toByteArray();
			rs.addRecord(gameData, 0, gameData.length);
			rs.closeRecordStore();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static boolean loadForever(String rmsName) {
		boolean flag=true;
		RecordStore rs = null;
		byte[] gameData = null;
		try {
			// Opening with create makes a missing store an empty one; no record then returns false
			// after closing the store.
			rs = RecordStore.openRecordStore(rmsName, true);
			RecordEnumeration enumRec = rs.enumerateRecords(null, null, false);
			if (enumRec.hasNextElement()) {
				int rId = enumRec.nextRecordId();
				gameData = rs.getRecord(rId);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		if (gameData != null ) {
			ByteArrayInputStream bis = new ByteArrayInputStream(gameData);
			DataInputStream dis = new DataInputStream(bis);
			try {
				Sms.userName=dis.readUTF();
				Sms.userPassWord=dis.readUTF();
				Sms.sreamControl=dis.readByte()==1?true:false;
				Sms.bBuyFly = dis.readByte()==1?true:false;
				Sms.bigGood=dis.readByte()==1?true:false;
				Sms.dbExpNum=dis.readByte();
				Sms.smsBuyNumber=dis.readInt();
				Config.musicVolumn=dis.readByte();
				rs.closeRecordStore();
			} catch (IOException e) {
				e.printStackTrace();
				flag=false;
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
				flag=false;
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
				flag=false;
			} catch (RecordStoreException e) {
				e.printStackTrace();
				flag=false;
			}
		}else {
			closeStore(rs);
			flag=false;
		}
		return flag;
	}
	private static void closeStore(RecordStore rs) {
		try {
			// Closes quietly, printing any failure instead of throwing it.
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean save(byte saveNum) {
		// Order matters: the settings record is written, then the caches are refreshed from the
		// live team and pets, because only the caches are written below.
		saveForever(smssave);
		GameData.updateRoleData(GameData.teamRoles);
		GameData.updatePetData(GameData.myPet);
		
		RecordStore rs = null;
		String rmsName=save1;
		// Slot numbers 0, 1 and 2 pick the three stores; any other number writes the first.
		if (saveNum==0) {
			rmsName=save1;
		}else if (saveNum==1) {
			rmsName=save2;
		}else if (saveNum==2) {
			rmsName=save3;
		}
		try {
			// Deleting and recreating the store keeps one record per slot, which load reads as the
			// first record.
			rs = RecordStore.openRecordStore(rmsName, true);
			rs.closeRecordStore();
			RecordStore.deleteRecordStore(rmsName);
			rs = RecordStore.openRecordStore(rmsName, true);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		if (rs == null) {
			return false;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeByte(GameData.phase);
			dos.writeShort(GameData.sceneNum);
			dos.writeByte(Config.playMusic?1:0);
			// Lists are written as a short count followed by the entries, with 0 for a null list,
			// matching load.
			short killedBossAmount = (short) (killedBossRoleId != null ? killedBossRoleId.length : 0);
			dos.writeShort(killedBossAmount);
			if (killedBossAmount > 0) {
				for (int i = 0; i < killedBossAmount; i++) {
					dos.writeShort(killedBossRoleId[i]);
				}
			}
			int openedBoxAmount = openedTreasureBox != null ? openedTreasureBox.length
					: 0;
			dos.writeShort(openedBoxAmount);
			if (openedBoxAmount > 0) {
				for (int i = 0; i < openedBoxAmount; i++) {
					dos.writeShort(openedTreasureBox[i]);
				}
			}
			
			int finishedEventAmount = finishedEvent != null ? finishedEvent.length
					: 0;
			dos.writeShort(finishedEventAmount);
			if (finishedEventAmount > 0) {
				for (int i = 0; i < finishedEventAmount; i++) {
					dos.writeShort(finishedEvent[i]);
				}
			}
			
			
			short finishAmount = (short) (taskFinish != null ? taskFinish.length : 0);
			dos.writeShort(finishAmount);
			if (finishAmount > 0) {
				for (int i = 0; i < finishAmount; i++) {
					dos.writeShort(taskFinish[i]);
				}
			}
			short taskAmount = (short) (taskShortArr != null ? taskShortArr.length : 0);
			dos.writeShort(taskAmount);
			if (taskAmount > 0) {
				for (int i = 0; i < taskAmount; i++) {
					dos.writeShort(taskShortArr[i]);
				}
			}
			int taskedAmount=taskedShortArr!=null?taskedShortArr.length:0;
			dos.writeShort(taskedAmount);
			if (taskedAmount>0) {
				for (int i = 0; i < taskedAmount; i++) {
					dos.writeShort(taskedShortArr[i]);
				}
			}
			// teamIds must be non-null here; it is written as a byte count followed by the raw id
			// bytes.
			dos.writeByte(GameData.teamIds.length);
			dos.write(GameData.teamIds);
			
			if (GameData.myPetIds!=null) {
				dos.writeByte(GameData.myPetIds.length);
				for (int i = 0; i < GameData.myPetIds.length; i++) {
					dos.writeShort(GameData.myPetIds[i]);
				}
			}else {
				dos.writeByte(0);
			}
			if (GameData.saveOnlyId!=null) {
				dos.writeByte(GameData.saveOnlyId.length);
				for (int i = 0; i < GameData.saveOnlyId.length; i++) {
					dos.writeInt(GameData.saveOnlyId[i]);
				}
			}else {
				dos.writeByte(0);
			}
			
			if (GameData.teamItems != null) {
				dos.writeShort((short) GameData.teamItems.length);
				System.out.println("存盘");
				for (int i = 0; i < GameData.teamItems.length; i++) {
					dos.writeShort(GameData.teamItems[i][0]);
					dos.writeShort(GameData.teamItems[i][1]);
				}
			} else {
				dos.writeShort(0);
			}

			// Both bag arrays need six rows here; each id above 0 is followed by its Equip's rank
			// and extra stats, so the two arrays have to stay aligned.
			for (int i = 0; i < 6; i++) {
				int typeCount;
				if (GameData.equipIndexInBag[i] != null) {
					typeCount = GameData.equipIndexInBag[i].length;
				} else {
					typeCount = 0;
				}
				dos.writeShort(typeCount);
				if (typeCount > 0) {
					for (int j = 0; j < typeCount; j++) {
						short index=GameData.equipIndexInBag[i][j];
						dos.writeByte(index);
						if (index > 0) {
							dos.writeByte(GameData.realEquipInBag[i][j].rank);
							dos.writeByte(GameData.realEquipInBag[i][j].yxqcs);
							dos.writeShort(GameData.realEquipInBag[i][j].xqAddAtk);
							dos.writeShort(GameData.realEquipInBag[i][j].xqAddDef);
							dos.writeShort(GameData.realEquipInBag[i][j].xqAddMove);
							dos.writeShort(GameData.realEquipInBag[i][j].xqAddCritRate);
							dos.writeShort(GameData.realEquipInBag[i][j].xqAddMp);
							dos.writeShort(GameData.realEquipInBag[i][j].special_HpMax);
							dos.writeShort(GameData.realEquipInBag[i][j].special_MpMax);
							dos.writeShort(GameData.realEquipInBag[i][j].special_Atk);
							dos.writeShort(GameData.realEquipInBag[i][j].special_Def);
							dos.writeShort(GameData.realEquipInBag[i][j].special_Move);
							dos.writeShort(GameData.realEquipInBag[i][j].special_Nole);
							dos.writeShort(GameData.realEquipInBag[i][j].special_CRIT);
						}
					}
				}
			}
			// A negative balance is written, and kept, as 99999.
			if(GameData.money<0){
				GameData.money=99999;
			}
	    	dos.writeInt(GameData.money);
	    	
	    	dos.writeByte(GameData.roleDatas!=null?GameData.roleDatas.length:0);
	    	for (int i = 0; GameData.roleDatas!=null&&i <GameData.roleDatas.length; i++) {
	    		
				dos.writeByte(GameData.roleDatas[i].id);
				dos.writeByte(GameData.roleDatas[i].statusData.length);
				for (int j = 0; j < GameData.roleDatas[i].statusData.length; j++) {
					dos.writeInt(GameData.roleDatas[i].statusData[j]);
				}
				// load reads back exactly 4 roleStutas bytes and a 4 by 5 addCountMeth block, so
				// those arrays must keep those sizes.
				for (int j = 0; j < GameData.roleDatas[i].roleStutas.length; j++) {
					dos.writeByte(GameData.roleDatas[i].roleStutas[j]);
				}
				for (int j = 0; j < GameData.roleDatas[i].addCountMeth.length; j++) {
					for (int k = 0; k < GameData.roleDatas[i].addCountMeth[j].length; k++) {
						dos.writeByte(GameData.roleDatas[i].addCountMeth[j][k]);
					}
				}
				if (GameData.roleDatas[i].mySkill!=null) {
					dos.writeByte(GameData.roleDatas[i].mySkill.length);
					for (int j = 0; j < GameData.roleDatas[i].mySkill.length; j++) {
						dos.writeShort(GameData.roleDatas[i].mySkill[j]);
						dos.writeByte(GameData.roleDatas[i].skill[j].level);
						dos.writeInt(GameData.roleDatas[i].skill[j].skillExp);
						dos.writeInt(GameData.roleDatas[i].skill[j].upExp);
						dos.writeByte(GameData.roleDatas[i].skill[j].levelMax);
					}
				}else {
					dos.writeByte(0);
				}
				
				if (GameData.roleDatas[i].myEquip!=null) {
					dos.writeShort(GameData.roleDatas[i].myEquip.length);
					for (int j = 0; j < GameData.roleDatas[i].myEquip.length; j++) {
						short indexInMyEquip=GameData.roleDatas[i].myEquip[j];
						dos.writeByte(indexInMyEquip);
						if (indexInMyEquip>0) {
							if (GameData.roleDatas[i].equip==null) {
								System.out.println("roleDatas[i].equip==null");
							}
							dos.writeByte(GameData.roleDatas[i].equip[j].rank);
							dos.writeByte(GameData.roleDatas[i].equip[j].yxqcs);
							dos.writeShort(GameData.roleDatas[i].equip[j].xqAddAtk);
							dos.writeShort(GameData.roleDatas[i].equip[j].xqAddDef);
							dos.writeShort(GameData.roleDatas[i].equip[j].xqAddMove);
							dos.writeShort(GameData.roleDatas[i].equip[j].xqAddCritRate);
							dos.writeShort(GameData.roleDatas[i].equip[j].xqAddMp);
							dos.writeShort(GameData.roleDatas[i].equip[j].special_HpMax);
							dos.writeShort(GameData.roleDatas[i].equip[j].special_MpMax);
							dos.writeShort(GameData.roleDatas[i].equip[j].special_Atk);
							dos.writeShort(GameData.roleDatas[i].equip[j].special_Def);
							dos.writeShort(GameData.roleDatas[i].equip[j].special_Move);
							dos.writeShort(GameData.roleDatas[i].equip[j].special_Nole);
							dos.writeShort(GameData.roleDatas[i].equip[j].special_CRIT);
						}
					}
				}else {
					dos.writeShort(0);
				}
				
				// The leader's live position and direction are copied into its cache entry before
				// writing, so loading puts the leader where it stood.
				if (GameData.roleDatas[i].id==GameData.teamRoles[GameData.firstRoleIndex].id) {
					GameData.roleDatas[i].xPosition=GameData.teamRoles[GameData.firstRoleIndex].xPosition;
					GameData.roleDatas[i].yPosition=GameData.teamRoles[GameData.firstRoleIndex].yPosition;
					GameData.roleDatas[i].currentDirect=GameData.teamRoles[GameData.firstRoleIndex].currentDirect;
				}
				
				dos.writeShort(GameData.roleDatas[i].xPosition);
				dos.writeShort(GameData.roleDatas[i].yPosition);
				
				dos.writeByte(GameData.roleDatas[i].currentDirect);
				
				dos.writeByte(GameData.roleDatas[i].occpGrade);
			}
			
			dos.writeByte(GameData.mypetdatas!=null?GameData.mypetdatas.length:0);
	    	for (int i = 0; GameData.mypetdatas!=null&&i <GameData.mypetdatas.length; i++) {
				dos.writeInt(GameData.mypetdatas[i].id);
				dos.writeUTF(GameData.mypetdatas[i].petName);
				System.out.println("=========== mypetdatas[i].id"+GameData.mypetdatas[i].id +"mypetdatas[i].petName"+GameData.mypetdatas[i].petName);
				dos.writeByte(GameData.mypetdatas[i].myPetData.length);
				for (int j = 0; j < GameData.mypetdatas[i].myPetData.length; j++) {
					dos.writeInt(GameData.mypetdatas[i].myPetData[j]);
				}
				dos.writeBoolean(GameData.mypetdatas[i].canBattle);
				// load reads back exactly 4 status bytes, and zhiru must be a non-null 2 by 2
				// array for the loop below.
				for (int j = 0; j < GameData.mypetdatas[i].petStutas.length; j++) {
					dos.writeByte(GameData.mypetdatas[i].petStutas[j]);
				}
				
				if (GameData.mypetdatas[i].myPetSkill!=null) {
					dos.writeByte(GameData.mypetdatas[i].myPetSkill.length);
					for (int j = 0; j < GameData.mypetdatas[i].myPetSkill.length; j++) {
						dos.writeShort(GameData.mypetdatas[i].myPetSkill[j]);
						dos.writeByte(GameData.mypetdatas[i].petSkill[j].level);
						dos.writeInt(GameData.mypetdatas[i].petSkill[j].skillExp);
						dos.writeInt(GameData.mypetdatas[i].petSkill[j].upExp);
						dos.writeByte(GameData.mypetdatas[i].petSkill[j].levelMax);
					}
				}else {
					dos.writeByte(0);
				}
				dos.writeInt(GameData.mypetdatas[i].onlyId);
				dos.writeUTF(GameData.mypetdatas[i].evolutCondit);
				dos.writeByte(GameData.mypetdatas[i].whoMaster);
				for (int j = 0; j < 2; j++) {
					dos.writeByte(GameData.mypetdatas[i].zhiru[j][0]);
					dos.writeByte(GameData.mypetdatas[i].zhiru[j][1]);
				}
			}
	    	dos.writeShort(GameData.heroId);
	    	if (GameData.allPetArray != null) {
				dos.writeShort(GameData.allPetArray.length);
				for (int j = 0; j < GameData.allPetArray.length; j++) {
					dos.writeShort(GameData.allPetArray[j]);
				}
			} else {
				dos.writeShort(0);
			}
	    	if (GameData.isLook != null) {
				dos.writeShort(GameData.isLook.length);
				for (int j = 0; j < GameData.isLook.length; j++) {
					dos.writeByte(GameData.isLook[j]?1:0);
				}
			} else {
				dos.writeShort(0);
			}
	    	dos.writeShort(GameData.liveBackScene);
	    	dos.writeByte(GameData.liveBackPos);
	    	dos.writeBoolean(Sms.Aeard1);
	    	dos.writeInt(GameData.DoubleCt);
	    	// The hero's name is saved, so a changed roleNames[0] survives a load.
	    	dos.writeUTF(GameData.roleNames[0]);
	    	dos.writeInt(GameData.jiFeng);
	    
			byte gameData[] = bos.toByteArray();
			rs.addRecord(gameData, 0, gameData.length);
			rs.closeRecordStore();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
			return false;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static void readGlobalData() {
        String scene = Tools.readUTFFile("/bin/sn.bin");
        // sn.bin is parsed once into sndata; the music names, default scene and hero id are read
        // on every call.
        if(sndata == null){
            sndata = Tools.getStrLineArrEx2(scene, "data:",
                    "dataEnd", null, "\t");
        }
        String battleMusicStr = Tools.getSubString(scene,"battleMusic:",
		"end");
        BATTLE_MUSIC=Tools.getStrProperty(battleMusicStr, "inbattle");
        BATTLE_WIN=Tools.getStrProperty(battleMusicStr, "win");
        BATTLE_LOSE=Tools.getStrProperty(battleMusicStr, "lose");
		defaultScene = Tools.getShortProperty(scene,
				"default");
		heroId = Tools.getShortProperty(scene,
				"heroId");
		
		// Respawn values from sn.bin fill only fields still at zero.
		if(GameData.liveBackScene==0){
			GameData.liveBackScene = Tools.getShortProperty(scene,
				"liveBackScene");
		}
		if(GameData.liveBackPos==0){
			GameData.liveBackPos = Tools.getByteProperty(scene,
				"liveBackPos");
		}
		String role = Tools.readUTFFile("/bin/role.bin");
		if(heroData == null){
			heroData = Tools.getStrLineArrEx2(role,"role:", 
			"roleEnd", null, "\t");
		}
		roleFlyBodys = Tools.getStrProperty(role,"roleFlyBody");
		roleRunBodys = Tools.getStrProperty(role,"roleRunBodys");
		// Names, faces and bodies are appended per role.bin row, so the arrays line up with role
		// ids only when this runs once on empty arrays.
		for (int i = 0; i < heroData.length; i++) {
			roleNames=Tools.addToStrArr(roleNames, heroData[i][1]);
			if (heroData[i][3].equals("-1")) {
				heroData[i][3]="";
			}
			roleFaces=Tools.addToStrArr(roleFaces, heroData[i][3]);
			roleBodys=Tools.addToStrArr(roleBodys, heroData[i][2]);
		}
		// Tips come from about.bin lines, and one is picked at random once.
		if (loadTips == null) {
			String Tips;
			Tips=Tools.getSubString(Tools.readUTFFile("/bin/about.bin"), "tips:", "tipsEnd");
			if (Tips!= null) {
				loadTips=Tools.splitStr(Tips, "\r\n");
			}
			tipRand=(byte) MyTools.getRandInt(0, loadTips.length);
		}
	}
	public static boolean readSceneData(int sceneNum) {
		// Per-scene values are cleared first so nothing from the previous scene survives when a
		// column is -1.
		sceneChangeColorPicName=null;
		findColor=null;
		sceneEnemys = null;
		mazeData=null;
		posSave=null;
		eventSave=null;
		sceneFile = null;
		boolean returnChange=true;
        String scene = Tools.readUTFFile("/bin/sn.bin");
        if(sndata == null){
            sndata = Tools.getStrLineArrEx2(scene, "data:",
                    "dataEnd", null, "\t");
        }
		boolean sceneFind = false;
		int tmpSceneNum = 0;
		// Looks for the sn.bin row whose column 0 equals sceneNum; no row makes the method return
		// false.
		for(int i = 0; i < sndata.length; i++){
			if(Tools.str2short(sndata[i][0]) == sceneNum){
				tmpSceneNum = i;
				sceneFind = true;
				break;
			}
		}
		if (sceneFind) {
			// Columns: 1 name, 2 scene file or maze key, 3 scene type, 4 music, 5 enemies, 6 enemy
			// counts, 7 enemy level range, 8 return point, 9 color pictures, 10 findColor, 11 fly
			// flag, 12 battle background.
			sceneType = Tools.str2byte(sndata[tmpSceneNum][3]);		
			if (sndata[tmpSceneNum].length>12) {
				fightBGType=Tools.str2byte(sndata[tmpSceneNum][12]);
			}else{
				System.out.println("Sn文件缺少战斗场景类型");
			}
			// Any type other than 1 is a maze: the scene row's column 2 names a fuben row, which
			// names a maze row, from which a random layout is drawn.
			if (sceneType!=1) {
				fubenName=null;
				fubengPrizes=null;
				fubenBoss=null;
				changeScePos=null;
				fubenPos=null;
				bossPos=null;
				int indexPos=0;
				String mazefile=Tools.readUTFFile("/bin/mazefile.bin");
				String[][] fubenData=Tools.getStrLineArrEx2(mazefile, "fuben:", "fubenEnd", null, "\t");
				// indexPos stays 0 when no fuben row matches, so the first row is used.
				for (int i = 0; fubenData!=null&&i < fubenData.length; i++) {
					if (fubenData[i][0].equals(sndata[tmpSceneNum][2])) {
						indexPos=i;
						break;
					}
				}
				fubenName=fubenData[indexPos][1];
				fubenType=Tools.str2byte(fubenData[indexPos][2]);
				fubenLayer=Tools.str2byte(fubenData[indexPos][4]);
				fubenPos=Tools.splitStr(fubenData[indexPos][5], ",");
				String[] fubenAyy=Tools.splitStr(fubenData[indexPos][6], "|");
				for (int i = 0; fubenAyy!=null&&i < fubenAyy.length; i++) {
					short[] fuShr=null;
					fuShr=Tools.splitStrToShortArr(fubenAyy[i], ",");
					fubenBoss=Tools.addToShortArr2(fubenBoss, fuShr);
				}
				bossPos=Tools.splitStrToShortArr(fubenData[indexPos][7], ",");
				changeScePos=Tools.splitStrToShortArr(fubenData[indexPos][8], ",");
				
				if (!fubenData[indexPos][9].equals("-1")) {
					fubengPrizes=Tools.splitStr(fubenData[indexPos][9], "|");
				}
				// On entering a maze, isSj is false and the floor counter starts at fubenLayer
				// when Game.nextRolePos is 2, otherwise at 1; while inside, isSj is true and the
				// counter is left as it is.
				int mazeNum=0;
				if (!isSj) {
					if (Game.nextRolePos==2) {
						fubenRecord=fubenLayer;
					} else {
						fubenRecord=1;
					}
					
				}
				mazeData=Tools.getStrLineArrEx2(mazefile, "maze:", "mazeEnd", null, "\t");
				for (int i = 0; i < mazeData.length; i++) {
					if (mazeData[i][0].equals(fubenData[indexPos][3])) {
						mazeNum=i;
						break;
					}
				}
				// One layout is drawn from the comma list in the maze row's column 1; jlNum takes
				// the entry at the same index from column 2.
				String[] tempStrTow=Tools.splitStr(mazeData[mazeNum][1], ",");
				int tempRand=MyTools.getRandInt(0, tempStrTow.length);
				sceneFile=tempStrTow[tempRand];
				tempStrTow = null;
				jlNum=Tools.splitStr(mazeData[mazeNum][2], ",")[tempRand];
				tempStrTow = null;
				// mazepos lines at tempIndex and tempIndex+1 hold, per layout, #-separated groups
				// of |-separated position and event strings, read at the same layout index.
				String[] posStr=Tools.getStrLineArrEx(mazefile, "mazepos:", "mazeposEnd", "=");
				int tempIndex=Tools.str2int(mazeData[mazeNum][3]);
				tempStrTow=Tools.splitStr(posStr[tempIndex], "#");
				String[] tempStrArray=Tools.splitStr(posStr[tempIndex+1], "#");
				String[] posGroup=Tools.splitStr(tempStrTow[tempRand], "|");
				// Two indices are drawn and used for both the position list and the event list, so
				// each saved position keeps its matching event.
				int []randInt=MyTools.getRandIntArray(0, posGroup.length-1, 2);
				posSave=Tools.addToStrArr(posSave, posGroup[randInt[0]]);
				posSave=Tools.addToStrArr(posSave, posGroup[randInt[1]]);
				posGroup=null;
				posGroup=Tools.splitStr(tempStrArray[tempRand], "|");
				eventSave=Tools.addToStrArr(eventSave,posGroup[randInt[0]]);
				eventSave=Tools.addToStrArr(eventSave,posGroup[randInt[1]]);
				isSj=true;
			}else {
				sceneFile = sndata[tmpSceneNum][2];
				GameData.jlNum=String.valueOf(sceneNum);
				fubenRecord=0;
				isSj=false;
			}
			// In a maze the floor number is appended to the name: "X" on floor 3 becomes "X3".
			GameData.sceneName = sndata[tmpSceneNum][1];
			if (fubenRecord>0) {
				GameData.sceneName=GameData.sceneName+fubenRecord;
			}
			sceneMusic = sndata[tmpSceneNum][4];
			if(sndata[tmpSceneNum][5].equals("-1")){
				sceneEnemys = null;
			}
			else{
				sceneEnemys = Tools.splitStrToShortArr(sndata[tmpSceneNum][5], ",");
			}
			if (sndata[tmpSceneNum][6].equals("-1")) {
				sceneEnemyCount = null;
			} else {
				sceneEnemyCount = Tools.splitStrToByteArr(sndata[tmpSceneNum][6],
						",");
			}
			if (sndata[tmpSceneNum][7].equals("-1")) {
				SceneEnemyLvRange = null;
			} else {
				SceneEnemyLvRange = sndata[tmpSceneNum][7];
			}
			// comeback holds {scene, position} for the return scroll in useItemInBag; -1 leaves it
			// null.
			if(sndata[tmpSceneNum][8].equals("-1")){
				comeback = null;
			}
			else{
				comeback = Tools.splitStrToShortArr(sndata[tmpSceneNum][8], ",");
			}
			if (sndata[tmpSceneNum][9].equals("-1")) {
				sceneChangeColorPicName=null;
			} else {
				sceneChangeColorPicName=Tools.splitStr(sndata[tmpSceneNum][9], ",");
			}
			
			if (sndata[tmpSceneNum][10].equals("-1")) {
				findColor=null;
			} else {
				findColor=Tools.splitStr(sndata[tmpSceneNum][10], "|");
			}
			// A -1 in column 11 means 0 for the fly flag.
			if (sndata[tmpSceneNum][11].equals("-1")) {
				sceneCanFly=0;
			} else {
				sceneCanFly=Tools.str2byte(sndata[tmpSceneNum][11]);
			}

			if(colorTable == null){
				colorTable = Tools.readUTFFile("/bin/colorTable.bin");
			}
		} else {
			System.out.println("场景数据不存在");
			returnChange=false;
		}
		return returnChange;
	}
	// maps an index in the combined equipment list to {bag type, index within that type}
	public static int[] getEquipPosFromBag(int NumInTable) {
		// Adds up row lengths in order: with rows of 2, 0 and 3 items, index 4 passes rows 0 and 1
		// (start 2) and lands in row 2 at 4-2, giving {2, 2}.
		if (NumInTable<0) {
			System.out.println("getEquipIdFromBag 物品在物品栏中的序号不能为负数");
		}
		int[] equipPosInfo;
		if (equipIndexInBag==null) {
			equipPosInfo=new int[]{-1,-1};
		}else {
			equipPosInfo=new int[2];
			// Eight rows are scanned; rows beyond equipIndexInBag's length count as empty.
			byte[] lengthOfBag=new byte[8];
			for (int i = 0; i < 8; i++) {
				if (i<equipIndexInBag.length&&equipIndexInBag[i]!=null) {
					lengthOfBag[i]=(byte)equipIndexInBag[i].length;
				}
			}
			equipPosInfo[0]=-1;
			equipPosInfo[1]=-1;
			int start=0;
			for (int i = 0; i < 8; i++) {
				if (NumInTable<start+lengthOfBag[i]) {
					equipPosInfo[0]=i;
					equipPosInfo[1]=NumInTable-start;
					break;
				}
				start+=lengthOfBag[i];
			}
			// An index past the last item leaves {-1, -1}.
			if (equipPosInfo[0]==-1) {
				System.out.println("根据装备在物品栏中的排列号来获取装备的id出错！");
			}
		}
		return equipPosInfo;
	}
	public static void removeEquip(int equipPos,int equipOrder) {
		// Both bag arrays lose the same position so they stay aligned.
		equipIndexInBag[equipPos]=Tools.removeOneFromShortArr(equipIndexInBag[equipPos], equipOrder);
		realEquipInBag[equipPos]=removeOneFromEquipArr(realEquipInBag[equipPos], equipOrder);
	}
	public static void removeEquip(int equipId) {
		Equip.readEquipData();
		// equip data gives each equipment id a 1-based bag row, stored at
		// equipPosition[equipId-1].
		int equipIndex=Equip.equipPosition[equipId-1]-1;
		if (equipIndexInBag[equipIndex]!=null&&equipIndexInBag[equipIndex].length>0) {
			int tmpNum=0;
			// The loop does not stop at a match, so the last position holding the id is the one
			// removed.
			for (int i = 0; i < equipIndexInBag[equipIndex].length; i++) {
				if (equipIndexInBag[equipIndex][i]==equipId) {
					tmpNum=i;
				}
			}
			equipIndexInBag[equipIndex]=Tools.removeOneFromShortArr(equipIndexInBag[equipIndex], tmpNum);
			realEquipInBag[equipIndex]=removeOneFromEquipArr(realEquipInBag[equipIndex], tmpNum);
		}
	}
	public static int getItemCount(int itemNum) {
		int itemCount=0;
		// Sums the counts of every row for the item.
		for (int i = 0; teamItems!=null&&i < teamItems.length; i++) {
			if (teamItems[i]!=null&&teamItems[i][0]==itemNum) {
				itemCount+=teamItems[i][1];
			}
		}
		return itemCount;
	}
	public static void addHPInBattle(Fighter targetRole,int addAmount) {
		// Battle healing changes hpLast, capped at statusData[10]; no lower bound is applied.
		targetRole.hpLast+=addAmount;
		if (targetRole.hpLast>targetRole.statusData[10]) {
			targetRole.hpLast=targetRole.statusData[10];
		}
	}
	public static void addMPInBattle(Fighter targetRole,int addAmount) {
		// Same as addHPInBattle for mpLast, capped at statusData[11].
		targetRole.mpLast+=addAmount;
		if (targetRole.mpLast>targetRole.statusData[11]) {
			targetRole.mpLast=targetRole.statusData[11];
		}
	}
	public static void addHP(MySprite targetRole,int addAmount) {
		// Out of battle, current HP statusData[3] rises to at most statusData[10].
		targetRole.statusData[3]+=addAmount;
		if (targetRole.statusData[3]>targetRole.statusData[10]) {
			targetRole.statusData[3]=targetRole.statusData[10];
		}
	}
	public static void addMP(MySprite targetRole,int addAmount) {
		// Current MP statusData[5] rises to at most statusData[11].
		targetRole.statusData[5]+=addAmount;
		if (targetRole.statusData[5]>targetRole.statusData[11]) {
			targetRole.statusData[5]=targetRole.statusData[11];
		}
	}
	public static void addPetSkill(PetData pet,int skillId,int skillLv) {
		// A skill the pet already knows is left alone; btSkills and petStSkill grow together so
		// their positions match.
		if (!Tools.intArrContain(pet.btSkills, skillId)) {
			pet.btSkills=Tools.addToShortArr(pet.btSkills, skillId);
			Skill skill=new Skill(skillId,skillLv,4);
			pet.petStSkill=addToSkillArr(pet.petStSkill, skill);
		}
	}
	public static void addSkill(MySprite sprite,int skillNum,int skillLv) {
		// Known skills are skipped; mySkill and skill grow together so position i of each
		// describes the same skill.
		if (!Tools.intArrContain(sprite.mySkill, skillNum)) {
			sprite.mySkill=Tools.addToShortArr(sprite.mySkill, skillNum);
			Skill skill=new Skill(skillNum,skillLv,sprite.id);
			sprite.skill=addToSkillArr(sprite.skill, skill);
		}
	}
	public static void removePetSkill(PetData pet,int skillNum) {
		// The Skill object at the matching position goes first, then the id from btSkills.
		if (Tools.intArrContain(pet.btSkills, skillNum)) {
			for (int i = 0; i < pet.btSkills.length; i++) {
				if (pet.btSkills[i]==skillNum) {
					pet.petStSkill=removeSkillArr(pet.petStSkill, i);
				}
			}
			pet.btSkills=Tools.removeNumberFromShortArr(pet.btSkills, skillNum);
		}
	}
	public static void removeOneSkill(MySprite sprite,int skillNum) {
		if (Tools.intArrContain(sprite.mySkill, skillNum)) {
			// Removes the Skill object at the first matching position, then the id, keeping the
			// two arrays aligned.
			for (int i = 0; i < sprite.mySkill.length; i++) {
				if (sprite.mySkill[i]==skillNum) {
					sprite.skill=removeSkillArr(sprite.skill, i);
					break;
				}
			}
			sprite.mySkill=Tools.removeNumberFromShortArr(sprite.mySkill, skillNum);
		}
	}
	public static Skill[] removeSkillArr(Skill[] skillArr,int site) {
		// Shifts entries left inside the given array, then returns a copy one shorter; a null or
		// one-element array gives null, the empty list.
		if (skillArr!=null&&skillArr.length!=1) {
			for (int i = site; i < skillArr.length-1; i++) {
				skillArr[i]=skillArr[i+1];
			}
			Skill[] tmp=new Skill[skillArr.length-1];
			System.arraycopy(skillArr, 0, tmp, 0, skillArr.length-1);
			return tmp;
		}
		return null;
	}
	public static void addPetHP(PetData pet,int num) {
		// Current pet HP [1] rises to at most max HP [2].
		pet.petStData[1]+=num;
		if (pet.petStData[1]>pet.petStData[2]) {
			pet.petStData[1]=pet.petStData[2];
		}
	}
	public static void addPetMP(PetData pet,int num) {
		// Current pet MP [4] rises to at most max MP [5].
		pet.petStData[4]+=num;
		if (pet.petStData[4]>pet.petStData[5]) {
			pet.petStData[4]=pet.petStData[5];
		}
	}
	public static void getPetItem(PetData pets,int itemNum) {
		// Nothing happens unless the item is held; names are looked up at itemLib[itemNum-1], so
		// item ids are expected to equal their row in item.bin plus 1.
		int itemCount=getItemCount(itemNum);
		if (itemCount>0) {
			readItemData();
			if (itemLib[itemNum-1].equals("回复剂")) {
				// Restoring items only take effect on a pet whose HP is above 0, but the alert
				// shows either way.
				if (pets.petStData[1]>0) {
					addPetHP(pets, 1000);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加1000", 10);
			}else if (itemLib[itemNum-1].equals("大回复剂")) {
				if (pets.petStData[1]>0) {
					addPetHP(pets, 3000);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加3000", 10);
			}else if (itemLib[itemNum-1].equals("气力药水")) {
				if (pets.petStData[1]>0) {
					addPetMP(pets, 500);
				}
				SceneCanvas.self.game.systemBoard.showAlert("气力增加500", 10);
			}else if (itemLib[itemNum-1].equals("强气药水")) {
				if (pets.petStData[1]>0) {
					addPetMP(pets, 1000);
				}
				SceneCanvas.self.game.systemBoard.showAlert("气力增加1000", 10);
			}else if (itemLib[itemNum-1].equals("全回复剂")) {
				if (pets.petStData[1]>0) {
					pets.petStData[1]=pets.petStData[2];
					pets.petStData[4]=pets.petStData[5];
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命气力全满", 10);
			}else if (itemLib[itemNum-1].equals("劣质肉")) {
				if (pets.petStData[1]>0) {
					addPetHP(pets, 150);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加150", 10);
			}else if (itemLib[itemNum-1].equals("普通肉")) {
				if (pets.petStData[1]>0) {
					addPetHP(pets, 300);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加300", 10);
			}else if (itemLib[itemNum-1].equals("优质肉")) {
				if (pets.petStData[1]>0) {
					addPetHP(pets, 600);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加600", 10);
			}else if (itemLib[itemNum-1].equals("乐天药水")) {
				SceneCanvas.self.game.systemBoard.showAlert("忠诚增加5", 10);
			}else if (itemLib[itemNum-1].equals("攻击之书")) {
				// Book items raise pet stats directly: attack [7], defence [9] and move [11] by 2,
				// max HP [2] and max MP [5] by 5.
				pets.petStData[7]+=2;
				SceneCanvas.self.game.systemBoard.showAlert("增加2点物理攻击", 10);
			}else if (itemLib[itemNum-1].equals("守备之书")) {
				pets.petStData[9]+=2;
				SceneCanvas.self.game.systemBoard.showAlert("增加2点物理防御", 10);
			}else if (itemLib[itemNum-1].equals("迅疾之书")) {
				pets.petStData[11]+=2;
				SceneCanvas.self.game.systemBoard.showAlert("增加2点敏捷", 10);
			}else if (itemLib[itemNum-1].equals("生命之书")) {
				pets.petStData[2]+=5;
				SceneCanvas.self.game.systemBoard.showAlert("增加5点生命上限", 10);
			}else if (itemLib[itemNum-1].equals("集气之书")) {
				pets.petStData[5]+=5;
				SceneCanvas.self.game.systemBoard.showAlert("增加5点魔法上限", 10);
			}
			// The item is used up only when its itemRunOut flag is 1; the pet's cache entry is
			// refreshed after.
			if (itemRunOut[getItemSite(itemNum)]==1) {
				removeItem(itemNum, 1);
			}
			updatePetData(new PetData[]{pets});
		}
	}
	public static void useItem(Fighter targetRole,int itemNum) {
		int pd123=0;
		int itemCount=getItemCount(itemNum);
		// Battle use changes hpLast and mpLast, while the alive checks read statusData[3] and [5].
		if (itemCount>0) {
			readItemData();
			// The item listed here has no battle effect but is still used up below.
			if (!itemLib[itemNum-1].equals("乐天药水")) {
				if (itemLib[itemNum-1].equals("回复剂")) {
					if (targetRole.statusData[3]>0) {
						addHPInBattle(targetRole, 1000);
					}
				}else if (itemLib[itemNum-1].equals("大回复剂")) {
					if (targetRole.statusData[3]>0) {
						addHPInBattle(targetRole, 3000);
					}
				}else if (itemLib[itemNum-1].equals("气力药水")) {
					if (targetRole.statusData[5]>0) {
						addMPInBattle(targetRole, 500);
					}
				}else if (itemLib[itemNum-1].equals("强气药水")) {
					if (targetRole.statusData[5]>0) {
						addMPInBattle(targetRole, 1000);
					}
				}else if (itemLib[itemNum-1].equals("全回复剂")) {
					// Full restore applies only while hpLast is above 0 and sets both to their
					// maxima.
					if (targetRole.hpLast>0) {
						targetRole.hpLast=targetRole.statusData[10];
						targetRole.mpLast=targetRole.statusData[11];
					}
				}else if (itemLib[itemNum-1].equals("劣质肉")) {
					if (targetRole.statusData[3]>0) {
						addHPInBattle(targetRole, 150);
					}
				}else if (itemLib[itemNum-1].equals("普通肉")) {
					if (targetRole.statusData[3]>0) {
						addHPInBattle(targetRole, 300);
					}
				}else if (itemLib[itemNum-1].equals("优质肉")) {
					if (targetRole.statusData[3]>0) {
						addHPInBattle(targetRole, 600);
					}
				}else if (itemLib[itemNum-1].equals("万能可乐")&&SceneCanvas.self.game.fightScreen!=null) {
					SceneCanvas.self.game.fightScreen.initialAllState(targetRole);
				}
			}
			if (itemRunOut[getItemSite(itemNum)]==1&&pd123==0) {
				removeItem(itemNum, 1);
			}
		}
	}
	public static void useItemInBag(MySprite targetRole,int itemNum) {
		int pd123=0;
		int itemCount=getItemCount(itemNum);
		if (itemCount>0) {
			readItemData();
			if (itemLib[itemNum-1].equals("回复剂")) {
				if (targetRole.statusData[3]>0) {
					addHP(targetRole, 1000);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加1000", 10);
			}else if (itemLib[itemNum-1].equals("大回复剂")) {
				if (targetRole.statusData[3]>0) {
					addHP(targetRole, 3000);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加3000", 10);
			}else if (itemLib[itemNum-1].equals("气力药水")) {
				if (targetRole.statusData[5]>0) {
					addMP(targetRole, 500);
				}
				SceneCanvas.self.game.systemBoard.showAlert("气力增加500", 10);
			}else if (itemLib[itemNum-1].equals("强气药水")) {
				if (targetRole.statusData[5]>0) {
					addMP(targetRole, 1000);
				}
				SceneCanvas.self.game.systemBoard.showAlert("气力增加1000", 10);
			}else if (itemLib[itemNum-1].equals("全回复剂")) {
				if (targetRole.statusData[3]>0) {
					targetRole.statusData[3]=targetRole.statusData[10];
					targetRole.statusData[5]=targetRole.statusData[11];
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命气力全满", 10);
			}else if (itemLib[itemNum-1].equals("劣质肉")) {
				if (targetRole.statusData[3]>0) {
					addHP(targetRole, 150);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加150", 10);
			}else if (itemLib[itemNum-1].equals("普通肉")) {
				if (targetRole.statusData[3]>0) {
					addHP(targetRole, 300);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加300", 10);
			}else if (itemLib[itemNum-1].equals("优质肉")) {
				if (targetRole.statusData[3]>0) {
					addHP(targetRole, 600);
				}
				SceneCanvas.self.game.systemBoard.showAlert("生命增加600", 10);
			}else if (itemLib[itemNum-1].equals("宠物彩票")) {
				// The lottery gives nothing when getRandInt(0, 100) is 20 or less; otherwise a pet
				// with species id from getRandInt(1, 120) joins with a new onlyId and its name is
				// shown.
				if (MyTools.getRandInt(0, 100)<=20) {
					SceneCanvas.self.game.systemBoard.showAlert("什么都没有获得", 10);
				}else {
					addteamPet(MyTools.getRandInt(1, 120), -1);
					SystemMenu.pets=MyTools.getUiPets();
					SceneCanvas.self.game.systemBoard.showAlert("获得宠物: "+myPet[myPet.length-1].petName, 10);
				}
			}else if (itemLib[itemNum-1].equals("回程卷轴")) {
				// The return scroll goes to scene comeback[0] at position comeback[1]; where
				// comeback is null it sets pd123, so the scroll is not used up.
				if (comeback!=null) {
					Game.nextRolePos=comeback[1];
					SceneCanvas.self.game.gotoScene(comeback[0]);
					if (SystemMenuController.closeSystemBoard()) {
						SceneCanvas.self.game.eventManager.nextScript(0);
					}
				}else {
					pd123=1;
					SceneCanvas.self.game.systemBoard.showAlert("当前场景不能使用", 10);
				}
			}else if (itemLib[itemNum-1].equals("攻击之书")) {
				// Out of battle, books raise base stats: [7], [8] and [9] by 2, [4] and [6] by 5;
				// updateSprite below turns them into the totals.
				targetRole.statusData[7]+=2;
				SceneCanvas.self.game.systemBoard.showAlert("增加2点物理攻击", 10);
			}else if (itemLib[itemNum-1].equals("守备之书")) {
				targetRole.statusData[8]+=2;
				SceneCanvas.self.game.systemBoard.showAlert("增加2点物理防御", 10);
			}else if (itemLib[itemNum-1].equals("迅疾之书")) {
				targetRole.statusData[9]+=2;
				SceneCanvas.self.game.systemBoard.showAlert("增加2点敏捷", 10);
			}else if (itemLib[itemNum-1].equals("生命之书")) {
				targetRole.statusData[4]+=5;
				SceneCanvas.self.game.systemBoard.showAlert("增加5点生命上限", 10);
			}else if (itemLib[itemNum-1].equals("集气之书")) {
				targetRole.statusData[6]+=5;
				SceneCanvas.self.game.systemBoard.showAlert("增加5点魔法上限", 10);
			}
			if (itemRunOut[getItemSite(itemNum)]==1&&pd123==0) {
				removeItem(itemNum, 1);
			}
			// Totals and HP/MP clamps are recomputed after any item use.
			updateSprite(targetRole);
		}
	}
	public static void addEquipToBag(int equipNum,int equipRank) {
		short sumsz=0;
		// Capacity counts every equipment in all bag rows, across types, against
		// MyConfig.goodsMaxNum.
		if (equipIndexInBag!=null) {
			for (int i = 0; i < equipIndexInBag.length; i++) {
				if (equipIndexInBag[i]!=null) {
					sumsz=(short)(equipIndexInBag[i].length+sumsz);
				}
			}
		}
		if (sumsz<MyConfig.goodsMaxNum) {
			if (equipdata==null) {
				equipdata=Tools.getStrLineArrEx2(Tools.readUTFFile("/bin/equip.bin"), "equip", "equipend", null, "\t");
			}
			if (equipIndexInBag==null) {
				equipIndexInBag=new short[6][];
			}
			// Column 2 of the equip.bin row (row equipNum minus 1) gives the 1-based bag row.
			int equipPos=Tools.str2int(equipdata[equipNum-1][2])-1;
			equipIndexInBag[equipPos]=Tools.addToShortArr(equipIndexInBag[equipPos], (short)equipNum);
			if (realEquipInBag==null) {
				realEquipInBag=new Equip[6][];
			}
			byte rank=1;
			// Ranks outside 1 to 4 become 1: a request of -1 or 7 gives rank 1, 3 stays 3.
			if (equipRank>0&&equipRank<=4) {
				rank=(byte)equipRank;
			}
			Equip equip=new Equip(equipNum,rank);
			realEquipInBag[equipPos]=addToEquipArr(realEquipInBag[equipPos], equip);
		}else {
			SceneCanvas.self.showAlert("背包己满", 10);
		}
	}
	public static boolean isFinishedEvent(int eventId) {
		// An event counts as finished when its id is in finishedEvent.
		return Tools.intArrContain(finishedEvent, eventId);
	}
	public static void dealBattleLose() {
		// A loss halves money unless the Sms.bigGood flag is set: 1001 becomes 500.
		if (!Sms.bigGood) {
			money/=2;
		}
		// Every team entry with stats is then restored to full HP and MP.
		for (int j = 0; teamRoles!=null&&j < teamRoles.length; j++) {
			if (teamRoles[j].statusData!=null) {
				teamRoles[j].statusData[3]=teamRoles[j].statusData[10];
				teamRoles[j].statusData[5]=teamRoles[j].statusData[11];
			}
		}
	}
	public static void removePetDataInSave(int petOnlyId) {
		// Finds the cached entry with this onlyId and removes it.
		for (int i = 0; mypetdatas!=null&&i < mypetdatas.length; i++) {
			if (mypetdatas[i].onlyId==petOnlyId) {
				removePetDataInSave(mypetdatas[i]);
				break;
			}
		}
	}
	public static void removePetDataInSave(MyPetData mypetdata) {
		boolean found=false;
		// Removes by reference: entries after the match move one place left, and the array is then
		// copied one shorter; a match at the last place is dropped by that copy alone.
		for (int i = 0; mypetdatas!=null&&i < mypetdatas.length; i++) {
			if (found) {
				if (i<mypetdatas.length-1) {
					mypetdatas[i]=mypetdatas[i+1];
				}else {
					mypetdatas[i]=null;
				}
			}else if (mypetdatas[i]==mypetdata&&i<mypetdatas.length-1) {
				mypetdatas[i]=mypetdatas[i+1];
				found=true;
			}
		}
		MyPetData[] tmp=new MyPetData[mypetdatas.length-1];
		System.arraycopy(mypetdatas, 0, tmp, 0, mypetdatas.length-1);
		mypetdatas=tmp;
		// An empty result is stored as null.
		if (mypetdatas.length==0) {
			mypetdatas=null;
		}
	}
	public static void removeTeamPet(int petOnlyId) {
		// Finds the live pet with this onlyId and removes it.
		for (int i = 0; myPet!=null&&i < myPet.length; i++) {
			if (myPet[i].onlyId==petOnlyId) {
				removeTeamPet(myPet[i]);
				break;
			}
		}
	}
	public static void removeTeamPet(PetData petdata) {
		boolean found=false;
		// Same shift-and-shrink removal as removePetDataInSave, for myPet; an emptied list becomes
		// null.
		for (int i = 0; myPet!=null&&i < myPet.length; i++) {
			if (found) {
				if (i<myPet.length-1) {
					myPet[i]=myPet[i+1];
				}else {
					myPet[i]=null;
				}
			}else if (myPet[i]==petdata&&i<myPet.length-1) {
				myPet[i]=myPet[i+1];
				found=true;
			}
		}
		PetData[] tmp=new PetData[myPet.length-1];
		System.arraycopy(myPet, 0, tmp, 0, myPet.length-1);
		myPet=tmp;
		if (myPet.length==0) {
			myPet=null;
		}
		// The pet's onlyId and species entry leave saveOnlyId and myPetIds at the same index,
		// keeping them parallel.
		for (int i = 0; i < saveOnlyId.length; i++) {
			if (saveOnlyId[i]==petdata.onlyId) {
				myPetIds=Tools.removeOneFromShortArr(myPetIds, i);
				saveOnlyId=Tools.removeOneFromIntArr(saveOnlyId, i);
				break;
			}
		}
	}
	/**
	 * Drops the pets that getBattleTeam appended to teamRoles for the battle; the team's roles,
	 * one per entry of teamIds, stay.
	 */
	public static void removeBattleTeamPet(MySprite[] sprite) {
		MySprite[] tmp=new MySprite[teamIds.length];
		System.arraycopy(teamRoles, 0, tmp, 0, tmp.length);
		teamRoles=tmp;
	}
	public static void removeTeamRole(int roleId) {
		// Finds the sprite with this role id and removes it.
		for (int i = 0; i < teamRoles.length; i++) {
			if (teamRoles[i].id==roleId) {
				removeTeamRole(teamRoles[i]);
				break;
			}
		}
	}
	public static void removeTeamRole(MySprite sprite) {
		boolean found=false;
		// Shift-and-shrink removal by reference, as for pets.
		for (int i = 0; teamRoles!=null&&i < teamRoles.length; i++) {
			if (found) {
				if (i<teamRoles.length-1) {
					teamRoles[i]=teamRoles[i+1];
				}else {
					teamRoles[i]=null;
				}
			}else if (teamRoles[i]==sprite&&i<teamRoles.length-1) {
				teamRoles[i]=teamRoles[i+1];
				found=true;
			}
		}
		MySprite[] tmp=new MySprite[teamRoles.length-1];
		System.arraycopy(teamRoles, 0, tmp, 0, teamRoles.length-1);
		teamRoles=tmp;
		// firstRoleIndex must still point inside the shorter team; the leader's follow coordinates
		// are refreshed for the new team size.
		teamRoles[firstRoleIndex].updateFollowCoord();
		// The removed sprite faces direction 0 and may roam the whole ground.
		sprite.changeDirect(0);
		sprite.maxX=Game.groundWidth;
		sprite.maxY=Game.groundHeight;
		// Its id also leaves teamIds, which keeps removeBattleTeamPet's cut at the right place.
		for (int i = 0; i < teamIds.length; i++) {
			if (teamIds[i]==sprite.id) {
				teamIds=Tools.removeOneFromByteArr(teamIds, i);
				break;
			}
		}
	}
	public static void removeTeamTask(int taskId) {
		// Finds the task with this id in teamTask and removes it.
		for (int i = 0; i < teamTask.length; i++) {
			if (teamTask[i].id==taskId) {
				removeTeamTask(teamTask[i]);
				break;
			}
		}
	}
	public static void removeTeamTask(TaskManage taskmanage) {
		boolean found=false;
		// Shift-and-shrink removal by reference; teamTask must not be null when the array is
		// copied.
		for (int i = 0; teamTask!=null&&i < teamTask.length; i++) {
			if (found) {
				if (i<teamTask.length-1) {
					teamTask[i]=teamTask[i+1];
				}else {
					teamTask[i]=null;
				}
			}else if (teamTask[i]==taskmanage&&i<teamTask.length-1) {
				teamTask[i]=teamTask[i+1];
				found=true;
			}
		}
		TaskManage[] tmp=new TaskManage[teamTask.length-1];
		System.arraycopy(teamTask, 0, tmp, 0, teamTask.length-1);
		teamTask=tmp;
	}
	public static boolean haveEquip(int roleId,int equipNum) {
		// Searches every bag row for the equipment id.
		for (int i = 0; equipIndexInBag!=null&&i < equipIndexInBag.length; i++) {
			for (int j = 0; equipIndexInBag[i]!=null&&j < equipIndexInBag[i].length; j++) {
				if (equipIndexInBag[i][j]==equipNum) {
					return true;
				}
			}
		}
		return false;
	}
	public static boolean haveSkill(MySprite sprite,int skillId) {
		// Matches on the Skill object's id.
		for (int i = 0; sprite.skill!=null&&i < sprite.skill.length; i++) {
			if (sprite.skill[i].id==skillId) {
				return true;
			}
		}
		return false;
	}
	public static boolean havePet(int petId) {
		for (int i = 0; myPet!=null&&i < myPet.length; i++) {
			// Only pets belonging to the current hero count.
			if (myPet[i].whoMaster==heroId&&myPet[i].id==petId) {
				return true;
			}
		}
		return false;
	}
	public static Equip[] removeOneFromEquipArr(Equip[] EquipArr,int index) {
		// Same shift-then-copy as removeSkillArr: the input array is changed in place and a null
		// or one-element input gives null.
		if (EquipArr!=null&&EquipArr.length!=1) {
			for (int i = index; i < EquipArr.length-1; i++) {
				EquipArr[i]=EquipArr[i+1];
			}
			Equip[] tmp=new Equip[EquipArr.length-1];
			System.arraycopy(EquipArr, 0, tmp, 0, EquipArr.length-1);
			return tmp;
		}
		return null;
	}
	public static Equip[] removeOneEquipObject(Equip[] EquipArr,Equip equip,int pos) {
		// Removes the equip by reference and the id at the same position of equipIndexInBag[pos];
		// without a match the array comes back unchanged.
		if (EquipArr!=null) {
			for (int i = 0; i < EquipArr.length; i++) {
				if (EquipArr[i]==equip) {
					EquipArr=removeOneFromEquipArr(EquipArr, i);
					equipIndexInBag[pos]=Tools.removeOneFromShortArr(equipIndexInBag[pos], i);
					return EquipArr;
				}
			}
			return EquipArr;
		}
		return null;
	}
	public static Skill[] addToSkillArr(Skill[] skillArr,Skill addSkill) {
		Skill[] tmp;
		// A null array grows into a one-element array.
		if (skillArr==null) {
			tmp=new Skill[]{addSkill};
		}else {
			tmp=new Skill[skillArr.length+1];
			System.arraycopy(skillArr, 0, tmp, 0, skillArr.length);
			tmp[tmp.length-1]=addSkill;
		}
		return tmp;
	}
	public static Equip[] addToEquipArr(Equip[] EquipArr,Equip addEquip) {
		Equip[] tmp;
		if (EquipArr==null) {
			tmp=new Equip[]{addEquip};
		}else {
			tmp=new Equip[EquipArr.length+1];
			System.arraycopy(EquipArr, 0, tmp, 0, EquipArr.length);
			tmp[tmp.length-1]=addEquip;
		}
		return tmp;
	}
	public static int getSkillSite(int skillId) {
		// Returns the position of the id in Skill.skillId, or -1; skill data is read on first use.
		if (Skill.skillId==null) {
			Skill.readSkillData();
		}
		int tmpNum=-1;
		for (int i = 0; i < Skill.skillId.length; i++) {
			if (Skill.skillId[i]==skillId) {
				tmpNum=i;
				break;
			}
		}
		return tmpNum;
	}
	public static byte[][] getXianQianArr() {
		byte[][] temp=null;
		for (int i = 0; teamItems!=null&&i < teamItems.length; i++) {
			int record=getItemSite(teamItems[i][0]);
			// Collects held items of type 6 as {id, count} byte pairs, or null when there are
			// none.
			if (record!=-1&&itemType[record]==6) {
				byte[] tmpArr=null;
				tmpArr=Tools.addToByteArr(tmpArr, (byte)teamItems[i][0]);
				tmpArr=Tools.addToByteArr(tmpArr, (byte)teamItems[i][1]);
				temp=Tools.addToByteArr2(temp, tmpArr);
			}
		}
		return temp;
	}
	public static int getItemSite(int itemId) {
		// Item data is read on first use; the result is the row index or -1.
		if (GameData.itemId==null) {
			readItemData();
		}
		int tmpNum=-1;
		for (int i = 0; i < GameData.itemId.length; i++) {
			if (GameData.itemId[i]==itemId) {
				tmpNum=i;
				break;
			}
		}
		return tmpNum;
	}
	public static int getTaskSite(int taskId) {
		if (taskData==null) {
			// task.bin is parsed on first use; the result is the row whose column 0 equals taskId,
			// or -1.
			taskData=Tools.getStrLineArrEx2(Tools.readUTFFile("/bin/task.bin"), "task", "taskend", null, "\t");
		}
		int tmpNum=-1;
		for (int i = 0; i < taskData.length; i++) {
			if (Tools.str2int(taskData[i][0])==taskId) {
				tmpNum=i;
				break;
			}
		}
		return tmpNum;
	}
	public static int getEquipSite(int equipId) {
		// Equipment data is read on first use; the result is the position in Equip.equipId or -1.
		if (Equip.equipId==null) {
			Equip.readEquipData();
		}
		int tmpNum=-1;
		for (int i = 0; i < Equip.equipId.length; i++) {
			if (Equip.equipId[i]==equipId) {
				tmpNum=i;
				break;
			}
		}
		return tmpNum;
	}
	public static void clearIcon() {
		// Dropping the cached icons makes them load again on next use.
		Equip.equipImg=null;
		itemImg=null;
		Skill.skillImgArr=null;
	}
	public static boolean addTask(short task) {
		// A task already accepted is ignored; the id, a finish flag of 0 and the TaskManage are
		// appended together so the three lists stay parallel.
		if (!Tools.intArrContain(taskShortArr, task)) {
			taskShortArr=Tools.addToShortArr(taskShortArr, task);
			taskFinish=Tools.addToShortArr(taskFinish, 0);
			addTeamTask(getTaskManageById(task, -1));
		}
		return true;
	}
	public static boolean removeTask(short task,boolean isFinish) {
		int sum=-1;
		// Finds the task's position; the same position indexes teamTask and taskFinish.
		for (int i = 0; taskShortArr!=null&&i < taskShortArr.length; i++) {
			if (taskShortArr[i]==task) {
				sum=i;
				break;
			}
		}
		if (sum>=0) {
			String[] jlShow=null;
			// Prizes are given only for a finished task with a prize string other than -1; the
			// string is |-separated "type,a,b" groups, e.g. "1,5,2|3,100" gives two of item 5 and
			// 100 money.
			if (!teamTask[sum].taskPrizes.equals("-1")&&isFinish) {
				String[] tmpPrz=Tools.splitStr(teamTask[sum].taskPrizes, "|");
				for (int i = 0; i < tmpPrz.length; i++) {
					short[] przArr=Tools.splitStrToShortArr(tmpPrz[i], ",");
					// Type 1 adds b of item a; type 2 adds equipment a at rank 1; type 3 adds a to
					// money; type 4 adds a new pet of species a.
					if (przArr[0]==1) {
						addItem(przArr[1], przArr[2]);
						readItemData();
						jlShow=Tools.addToStrArr(jlShow, "获得 "+itemLib[getItemSite(przArr[1])]+"  x"+przArr[2]);
					}else if (przArr[0]==2) {
						addEquipToBag(przArr[1], -1);
						Equip.readEquipData();
						jlShow=Tools.addToStrArr(jlShow, "获得 "+Equip.equipLib[getEquipSite(przArr[1])]+"  x1");
					}else if (przArr[0]==3) {
						money+=przArr[1];
						jlShow=Tools.addToStrArr(jlShow, "获得 金钱+"+przArr[1]);
					}else if (przArr[0]==4) {
						addteamPet(przArr[1], -1);
						String[][] petstdata=Tools.getStrLineArrEx2(Tools.readUTFFile("/bin/petdata.bin"), "petdata", "end", null, "\t");
						int count=przArr[1]-1;
						jlShow=Tools.addToStrArr(jlShow, "获得 宠物 ["+petstdata[count][0]+"]");
					}else if (przArr[0]==5) {
						teamRoles[firstRoleIndex].statusData[1]+=przArr[1];
						for (int j = 0; myPet!=null&&j < myPet.length; j++) {
							if (myPet[j].whoMaster==heroId&&myPet[j].canBattle) {
								myPet[j].petStData[13]+=przArr[1];
								SceneCanvas.self.game.checkPetsUp(new PetData[]{myPet[j]});
							}
						}
						jlShow=Tools.addToStrArr(jlShow, "获得经验  +"+przArr[1]);
						SceneCanvas.self.game.checkRoleUp(teamRoles[firstRoleIndex]);
						if (SceneCanvas.self.game.roleUp) {
							jlShow=Tools.addToStrArr(jlShow, teamRoles[firstRoleIndex].name+"升级了");
							jlShow=Tools.addToStrArr(jlShow, "获得点数10点");
							teamRoles[firstRoleIndex].statusData[16]+=10;
						}
					}
				}
			}
			// A non-repeatable task (taskRepeate 0) is recorded once in taskedShortArr.
			if (teamTask[sum].taskRepeate==0&&!Tools.intArrContain(taskedShortArr, task)) {
				taskedShortArr=Tools.addToShortArr(taskedShortArr, task);
			}
			// The id, its flag and its TaskManage leave their lists together, and jiFeng rises by
			// 5.
			taskShortArr=Tools.removeOneFromShortArr(taskShortArr, sum);
			taskFinish=Tools.removeOneFromShortArr(taskFinish, sum);
			removeTeamTask(task);
			SceneCanvas.self.game.showTaskMsg(jlShow);
			jiFeng+=5;
		}else {
			System.out.println("移除任务在任务列表中不存在!");
		}
		return true;
	}
	/**
	 * changeScePos, fubenName, fubenType, fubenLayer, fubenPos, fubenBoss, bossPos and
	 * fubengPrizes come from the current maze's fuben row, read by readSceneData.
	 */
	static short[] changeScePos;
	static String fubenName;
	static byte fubenType;
	static byte fubenLayer;
	/**
	 * Current maze floor, 0 outside mazes; readSceneData appends it to sceneName when above 0.
	 */
	static byte fubenRecord;
	public static String[] fubenPos;
	public static short[][] fubenBoss;
	public static String[] fubengPrizes;
	static short[] bossPos;
	public static byte sceneType;
	public static String sceneName;
	public static String sceneMusic;
	/**
	 * Column 11 of the scene row, 0 when that column holds -1.
	 */
	public static byte sceneCanFly=0;
	public static short[] sceneEnemys;
	public static byte[] sceneEnemyCount;
	/**
	 * Return point {scene, position} for the current scene, or null when column 8 is -1.
	 */
	public static short[] comeback;
	public static String sceneFile;
	public static int sceneColor;
	public static String seChangeFile;
	public static String[] sceneChangeColorPicName;
	public static String[] findColor;
	/**
	 * Lines of the tips section of about.bin; tipRand is the index picked for display.
	 */
	public static String[] loadTips;
	public static byte tipRand;
}
