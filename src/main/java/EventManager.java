/*
 * Loads a scene's trigger areas with their row-based scripts, finds which area a given box
 * overlaps, and interprets the chosen area's script one row at a time. readFile fills events from
 * four sources: the numbered event blocks, a dungeon boss encounter, saved dungeon exits and the
 * scene-change table. checkAutoEvent, or a direct startEvent call, then arms eventObj, and
 * executeEvent hands the row at step to doCommonEvent, which dispatches on the row's first field
 * and moves step on through nextScript. A command that waits for something outside this class
 * leaves step alone, so later executeEvent calls do not rerun it until nextScript is called again.
 * Brace rows open and close nested blocks whose run-or-skip decision comes from the latest test,
 * stored per depth in conditionStack. When step passes the last row, the event is recorded as
 * finished if it does not loop and has a positive id, and key input is handed back.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Only one event runs at a time: startEvent refuses while inEventAutoPlay is set, and only
 * stopEvent clears it. All run state, such as step, depth, stacks and condition results, lives in
 * instance fields shared by executeEvent, doCommonEvent and nextScript.
 */
public class EventManager {
	
	//事件数组
	public Event[] events;
	
	//当前执行的事件
	Event eventObj;
	
	//自动事件需要的变量
	private Event lastEvent;
	/**
	 * newEvent holds the auto event found by the latest checkAutoEvent pass, and lastEvent holds
	 * the one the role was already standing in. Comparing the two makes an auto event fire once on
	 * entry rather than on every pass while the role stays inside.
	 */
	private Event newEvent;
	
	//是否处于手动事件范围内
	public boolean inManualEvent;
	/**
	 * Set by checkManualEvent to the first unfinished non-auto event whose area overlaps the check
	 * box, or null when none does.
	 */
	Event manualEvent;
	
	/**
	 * Set by the teleport command. While it is set, a touched auto event is only recorded as
	 * lastEvent and not run. checkAutoEvent clears it once the role stands in no auto area, so a
	 * teleport that lands inside a trigger does not fire it until the role walks out and back in.
	 */
	boolean ingoreEvent;
	//是否正在执行自动事件
	public boolean inEventAutoPlay;
	
	//是否可以执行事件脚本
	public boolean toExecuteEvent;
	
	//条件分支 类型：是否成立
	short[] conditionStack;
	//记录嵌套层数
	private short nestedLayer;
	//记录脚本执行状况，true为上一个条件判断成功执行脚本，false则为不成功 
	boolean lastCondition;
	//记录条件判断结果，1为成功，2为失败 ;0为未操作 
	byte conditionTag;
	//连续执行脚本步骤
	public short continueExecScript;
	
	//对战结果,-1无对战,0我方失败,1我方逃跑,2我方胜利
	public byte battleResult;
	
	//根据剧情需要做点特殊的脚本执行暂停
	private boolean doPause;
	/**
	 * pauseStartTime is a System.currentTimeMillis reading and pauseTime a length in milliseconds.
	 * executeEvent holds every row while their difference is at most pauseTime.
	 */
	private long pauseStartTime;
	private short pauseTime;
	
	/**
	 * Continuous-run credits that nextScript spends: type 0 spends one, and types 2 and above
	 * spend one and only advance step once none remain after spending.
	 */
	public short coopScriptCount;
	
	//几率执行的结果
	public static int GambNum;
	
	//根据随机任务id随机一个任务
	short[][] taskArr = {{37,38,39,40,41,42,43,44},
			{40,41,42,43,44,45,46,47},{42,43,44,45,46,47,48,49,50}};
	/**
	 * Task id drawn by the random-task command from one row of taskArr. The show-task command
	 * falls back to it when its row gives no id.
	 */
	short randTask;
	
	boolean remark;
	
	//选择结果存储栈
	private String[] chooseResultStack;
	
	/**
	 * Index of the script row to run next. Commands move it forward through nextScript, and
	 * executeEvent ends the event once it lies beyond the last row.
	 */
	short step;
	/**
	 * Highest step already started. executeEvent only runs row i when i equals step and step is
	 * greater than this, so a row that left step unchanged is not run again on the next call.
	 * startEvent resets it to -1 so that row 0 qualifies.
	 */
	short prepStep=-1;
	
	//是否强制让玩家败
	public boolean mustLose;
	//是否是剧情战斗
	boolean storyBattle;
	
	/**
	 * Keeps one result per nesting depth in a flat array of string pairs: depth, result, depth,
	 * result. An existing pair for the current nestedLayer is overwritten; otherwise the array is
	 * copied into one two slots longer and the pair is appended. For example, with ["0","a"] at
	 * depth 1, adding "b" gives ["0","a","1","b"], and a second call at depth 1 with "c" gives
	 * ["0","a","1","c"].
	 */
	public void addChooseStack(String result)
	{
		if(chooseResultStack != null)
		{
			//遍历寻找是否有之前压入的信息
			boolean found=false;
			// Steps by two because even slots hold the depth written as a string and odd slots
			// hold the result.
			for(int i=0;i<chooseResultStack.length;i+=2)
			{
				if(chooseResultStack[i].equals(String.valueOf(nestedLayer)))
				{
					chooseResultStack[i+1]=result;
					return;
				}
			}
			//如果未找到就添加一个
			if(!found)
			{
				// Grows by exactly one pair and keeps earlier pairs in the order they were added,
				// which removeChooseStack relies on when it truncates.
				String[] tmp = new String[chooseResultStack.length + 2];
				System.arraycopy(chooseResultStack, 0, tmp, 0, chooseResultStack.length);
				chooseResultStack = tmp;
				tmp[tmp.length - 2] = String.valueOf(nestedLayer);
				tmp[tmp.length - 1] = result;
			}
		}else
		{
			//记录栈为空
			chooseResultStack = new String[2];
			chooseResultStack[0] = String.valueOf(nestedLayer);
			chooseResultStack[1] = result;
		}
	}
	
	/**
	 * Drops the pair for the current nestedLayer together with every pair stored after it, by
	 * cutting the array at that pair's position. Walking back from the end and overwriting index
	 * on each match leaves the lowest matching position. For example, ["0","a","1","b","2","c"] at
	 * depth 1 gives index 2 and leaves ["0","a"]. A match at position 0 sets the array to null,
	 * and no match leaves it unchanged.
	 */
	private void removeChooseStack()
	{
		if(chooseResultStack != null)
		{
			short index= -1;
			for(int i = chooseResultStack.length - 1; i > 0; i -= 2)
			{
				// Depths are stored as strings, so each one is parsed back to a number before it
				// is compared with nestedLayer.
				if(Tools.str2int(chooseResultStack[i - 1]) == nestedLayer)
				{
					index = (short)(i - 1);
				}
			}
			//去掉在index位置的数据
			if(index > 0)
			{
				// The new length equals the match position, so every slot before the removed pair
				// is kept.
				String[] tmp = new String[index];
				System.arraycopy(chooseResultStack, 0, tmp, 0, tmp.length);
				chooseResultStack = tmp;
			}else if(index==0)
			{
				chooseResultStack=null;
			}
		}
	}
	/**
	 * 压入堆栈中
	 * @param result		是否执行了脚本
	 */
	private void addToConditionStack(boolean result) {
		// Same layout as the choice stack but in shorts: even slots hold a depth, and odd slots
		// hold 1 when that block may run and 0 when it may not. Because a depth that is already
		// present is overwritten instead of added again, each depth appears at most once.
		if (conditionStack != null) {
			//栈不为空
			boolean found = false;
			// The array is searched for a pair already keyed by the current depth before anything
			// is appended.
			for (int i = 0; i < conditionStack.length; i += 2) {
				if (conditionStack[i] == nestedLayer) {
					//发现标识为nestedLayer的
					conditionStack[i + 1] = result ? (short)1 : 0;
					return;
				}
			}
			if (!found) {
				//未发现相应标识的数据
				short[] tmp = new short[conditionStack.length + 2];
				System.arraycopy(conditionStack, 0, tmp, 0, conditionStack.length);
				conditionStack = tmp;
				tmp[tmp.length - 2] = nestedLayer;
				tmp[tmp.length - 1] = result ? (short)1 : 0;
			}
		} else {
			//堆栈未建立
			conditionStack = new short[2];
			conditionStack[0] = nestedLayer;
			conditionStack[1] = result ? (short)1 : 0;
		}
	}

	/**
	 * 弹栈
	 */
	private void removeLastFromConditionStack() {
		// Cuts the array at the entry for the current nestedLayer, which removes it and any
		// entries stored after it. With [0,1,1,0,2,1] at depth 1, the lowest match is at position
		// 2 and [0,1] remains. A match at position 0 sets the stack to null, and with no match
		// nothing changes.
		if (conditionStack != null) {
			short index= -1;
			for (int i = conditionStack.length - 1; i > 0; i -= 2) {
				if (conditionStack[i - 1] == nestedLayer) {
					index = (short)(i - 1);
				}
			}
			//去掉在index位置的数据
			if (index > 0) {
				short[] tmp = new short[index];
				System.arraycopy(conditionStack, 0, tmp, 0, tmp.length);
				conditionStack = tmp;
			}else if(index==0){
				conditionStack=null;
			}
		}
	}
	
	/**
	 * 是否应该执行脚本
	 * @return 是否应该执行      true为执行
	 */
	private boolean getConditionFromStack()
	{
		//查询所有不深于当前嵌套的堆栈标识,如果值为0则为不执行
		for(int i=0;conditionStack!=null&&i<conditionStack.length-1;i+=2)
		{
			// A row runs only when no depth at or above the current one in the nesting has
			// recorded 0. With [1,1,2,0], rows at depth 2 are skipped, but at depth 1 the depth-2
			// entry is ignored and rows run. A null or empty stack means run.
			if(conditionStack[i]<=nestedLayer&&conditionStack[i+1]==0)
			{
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Rebuilds events for one scene and story phase. Entries are appended in this order: numbered
	 * blocks from the given file, the dungeon boss encounter, saved dungeon exits, then the
	 * scene's rows from the scene-change table. Order matters because getTouchedEvent and
	 * checkManualEvent take the first overlapping event.
	 */
	public void readFile(String file, int phase) {
		// Cleared first, so that when no source yields anything events stays null instead of
		// holding the previous scene's array.
		events = null;
		
		String eventFile = Tools.readUTFFile(file);

		Vector vc = new Vector();

		// eventAmount sets how many blocks named event1 to eventN are looked for. A block that
		// cannot be found is simply passed over.
		short allPhaseEventAmount = Tools.getShortProperty(eventFile, "eventAmount");
		
		for (int i = 0; eventFile != null && i < allPhaseEventAmount; i++) {
			String eventContent = Tools.getSubString(eventFile,
					"event" + (i + 1) + ":", "event" + (i + 1) + "End");

			if (eventContent != null) {
				short id = Tools.getShortProperty(eventContent, "id");
				byte type = Tools.getByteProperty(eventContent, "type");
				String name = Tools.getStrProperty(eventContent, "name");
				short[] area = Tools.getShortArrProperty(eventContent, "area");
				boolean auto = Tools.getBooleanProperty(eventContent, "auto");
				boolean loop = Tools.getBooleanProperty(eventContent, "loop");
				// Each row of the script is an array of fields; the first field names the command
				// that doCommonEvent runs, and the rest are its arguments.
				String script[][] = Tools.getStrLineArrEx2(eventContent,"script:", "scriptEnd", null);
				int[] phaseNum = Tools.getIntArrProperty(eventContent, "phase");
				
				// A block is kept only if its id is not recorded as finished and it either has no
				// phase list or lists the current phase. For example, phase [2,3] keeps it in
				// phases 2 and 3 only. Blocks without an area are dropped too, since every overlap
				// check and the debug drawing read area.
				if(!GameData.isFinishedEvent(id) && (phaseNum == null || Tools.intArrContain(phaseNum, phase)))
				{
					// add event
					if (area != null) {
						Event spEvent = new Event();
						spEvent.id = id;
						spEvent.type = type;
						spEvent.name = name;
						spEvent.area = area;
						spEvent.auto = auto;
						spEvent.loop = loop;
						spEvent.script = script;
						vc.addElement(spEvent);
					}
				}
			}
		}

		// 副本战斗事件处理
		if (GameData.fubenBoss != null && GameData.sceneNum==67) {
			// Built only in scene 67 when boss data exists. Id 6701 is recovered first so the
			// finished check in getTouchedEvent lets it trigger again. Since it does not loop and
			// its id is positive, checkFinishEvent records it once its script completes.
			GameData.recoverEvent(6701);
			Event spEvent = new Event();
			spEvent.id = 6701;
			spEvent.name = "副本战";
			// The trigger box is 160 by 48 and centred on the boss position: bossPos (200,100)
			// gives x 120, y 76, width 160, height 48.
			spEvent.area = new short[] { (short) (GameData.bossPos[0] - 80),
					(short) (GameData.bossPos[1] - 24), 160, 48 };
			spEvent.auto = true;
			spEvent.loop = false;
			String tmpScript[]=new String[1];
			tmpScript[0]="副本战斗";
			for (int i = 0; GameData.fubenBoss != null
					&& i < GameData.fubenBoss.length; i++) {
				// Each boss row adds one field of the form first|second|1 to the battle row. A
				// second value of -1 is replaced by the leader's statusData[0] plus 5, so with
				// statusData[0] equal to 20, a row {12,-1} gives "12|25|1".
				if(GameData.fubenBoss[i][1]==-1)
				{
					tmpScript = Tools.addToStrArr(tmpScript,
							GameData.fubenBoss[i][0] + "|" + (GameData.teamRoles[GameData.firstRoleIndex].statusData[0]+5) + "|1");
				}else
				{
				tmpScript = Tools.addToStrArr(tmpScript,
						GameData.fubenBoss[i][0] + "|" + GameData.fubenBoss[i][1] + "|1");
				}
			}
			// Two rows: a dialogue row, then the dungeon battle row assembled above.
			spEvent.script = new String[][] { { "对话", "即然进来了，那就留下吧！" }, tmpScript };

			vc.addElement(spEvent);
		}

		// 副本换场景事件处理
		if (GameData.eventSave != null) {
			// Dungeon type 1 uses only the second saved point and makes one non-looping exit from
			// it. The exit leads to fubenPos[1] once fubenRecord has reached fubenLayer, and
			// otherwise reloads the current scene.
			if (GameData.fubenType == 1) {
				short[] tempIntArray = null;
				tempIntArray = Tools.splitStrToShortArr(GameData.eventSave[1],
						",");
				Event spEvent = new Event();
				spEvent.name = "换场景2";
				// The box is centred on the saved point: "300,150" gives x 290, y 140, width 20,
				// height 20.
				spEvent.area = new short[] { (short) (tempIntArray[0] - 10),
						(short) (tempIntArray[1] - 10), 20, 20 };
				spEvent.auto = true;
				spEvent.loop = false;
				// 判断是否第一次进入该层，是否通一层多次的，是否到了首领房间
				if (GameData.fubenRecord >= GameData.fubenLayer) {
					spEvent.script = new String[][] { { "换场景",
							GameData.fubenPos[1], "1" } };
				} else {
					spEvent.script = new String[][] { { "换场景",
							String.valueOf(GameData.sceneNum), "1" } };
				}
				vc.addElement(spEvent);
			} else {
				// Other dungeon types get one looping exit per saved point. Point 0 leads to
				// fubenPos[0] when fubenRecord is 1; otherwise it uses the second scene-change
				// command on the current scene, which lowers fubenRecord when isSj is set. Point 1
				// leads to fubenPos[1] once fubenRecord reaches fubenLayer; otherwise it reloads
				// the current scene with the plain command, which raises fubenRecord when isSj is
				// set. Later points get no script here.
				for (int i = 0; i < GameData.eventSave.length; i++) {
					short[] tempIntArray = null;
					tempIntArray = Tools.splitStrToShortArr(
							GameData.eventSave[i], ",");
					Event spEvent = new Event();
					spEvent.name = "换场景" + (i + 1);
					spEvent.area = new short[] {
							(short) (tempIntArray[0] - 10),
							(short) (tempIntArray[1] - 10), 20, 20 };
					spEvent.auto = true;
					spEvent.loop = true;

					// 判断是否第一次进入该层，是否通一层多次的，是否到了首领房间
					if (GameData.fubenRecord >= GameData.fubenLayer && i == 1) {
						spEvent.script = new String[][] { { "换场景",
								GameData.fubenPos[1], "1" } };
					} else if (GameData.fubenRecord == 1 && i == 0) {
						spEvent.script = new String[][] { { "换场景", GameData.fubenPos[0],
								"1" } };
					} else {
						if (i == 0) {
							spEvent.script = new String[][] { { "换场景2",
									String.valueOf(GameData.sceneNum),
									"1" } };
						}
						if (i == 1) {
							spEvent.script = new String[][] { { "换场景",
									String.valueOf(GameData.sceneNum),
									"1" } };
						}
					}

					vc.addElement(spEvent);
				}
			}
		}
		
		//地图转换事件
		if(GameData.seChangeFile==null)
		{
			// The scene-change table is read once and cached in GameData.seChangeFile, so later
			// scene loads parse the cached text.
			GameData.seChangeFile=Tools.readUTFFile("/bin/sceneChange.bin");
		}
		// Area rows for this scene sit between the markers S<scene>A: and S<scene>AEnd, one box
		// per row; for scene 12 the markers are S12A: and S12AEnd.
		short tempSht[][]=Tools.getShortLineArrEx2(GameData.seChangeFile, "S"+GameData.sceneNum+"A:", 
				"S"+GameData.sceneNum+"AEnd","=");
		if(tempSht!=null)
		{
			// In Connect rows, column 0 holds the source scene, column 2 the target scene, and
			// column 3 the value that becomes Game.nextRolePos. Area row i pairs with connect row
			// pos+i, so a scene's connect rows must be contiguous and in the same order as its
			// area rows.
			short connect[][]=Tools.getShortLineArrEx2(GameData.seChangeFile, "Connect:", 
					"ConnectEnd","=");
			int pos=-1;
			for(int i=0;i<tempSht.length;i++)
			{
				// pos is the first connect row whose source is this scene. It is searched only
				// while still unset, so the search happens once per load.
				if(pos<0)
				{
					for(int j=0;j<connect.length;j++)
					{
						if(connect[j][0]==GameData.sceneNum)
						{
							pos=j;
							break;
						}
					}
				}		
				Event spEvent = new Event();
				spEvent.name = "换场景" + (i + 1);
				spEvent.area =tempSht[i];
				spEvent.auto = true;
				spEvent.loop = true;		
				// With pos 4, area row 1 uses connect row 5: its column 2 becomes the target scene
				// and its column 3 the arrival value.
				spEvent.script = new String[][] { { "换场景", String.valueOf(connect[pos+i][2]),String.valueOf(connect[pos+i][3])} };
				vc.addElement(spEvent);
			}
			
		}	
		
		// Vector keeps insertion order, and copyInto fills the new array in that order, so the
		// source order above carries through to events.
		if (vc.size() > 0) {
			events = new Event[vc.size()];
			vc.copyInto(events);
		}
	}
	
	/**
	 * 检查自动事件检查
	 * @param roleBound 主角当前的行走范围,用于检测自动触发的事件
	 * @see #getTouchedEvent(short[])
	 * @see #lastEvent
	 * @see #newEvent
	 * @see #doEvent(Event)
	 */
	public void checkAutoEvent(short[] roleBound)
	{
		// Auto triggers are checked only when no script is running, gameState is 1, no fade is in
		// progress, and the leader role exists.
		if(inEventAutoPlay==false&&SceneCanvas.self.game.gameState==1
				&&SceneCanvas.self.game.fadeeffect.inFading()==false)
		{
			//未进行过一次事件及经过一次事件后一定离开了事件判断区不在事件判断区内
			//首先判断是否碰触到了某个事件
			
		if(GameData.teamRoles[GameData.firstRoleIndex]!=null){
			// getTouchedEvent returns the first unfinished auto event in array order whose box
			// overlaps roleBound.
			newEvent=getTouchedEvent(roleBound);
			if(newEvent!=null)
			{
				// While teleport suppression is on, the touched event is recorded as already
				// entered. The branches below then find it equal to lastEvent and do not run it.
				if(ingoreEvent)
				{
					//已在事件范围内进行过忽略标记不进行触发判断直到出了事件范围为止
					lastEvent=newEvent;
				}
				// Coming from no area fires the event at once; stepping straight from one area
				// into a different one also fires the new event. Staying in the same area does
				// nothing, which prevents a trigger from firing again on every pass.
				if(lastEvent==null)
				{
					//第一次进入事件
					lastEvent=newEvent;
						if (lastEvent.auto) {
							// 立刻执行事件
							if(Config.debug)
							{
							System.out.println("执行事件:"+lastEvent.name);
							}
							doEvent(lastEvent);
						}
				}else{
					//离开前一事件
					if(lastEvent!=newEvent)
					{
						lastEvent=null;    //新的事件尚未触发
						lastEvent=newEvent;

							if (lastEvent.auto) {
								//立刻执行事件
								if(Config.debug)
								{
								System.out.println("执行事件:"+lastEvent.name);
								}
								doEvent(lastEvent);
							}
					}
				}
			}else
			{
				// Outside every auto area: forget the last area so that re-entering it fires
				// again, and end any teleport suppression.
				lastEvent=null;
				if(ingoreEvent)
				{
					ingoreEvent=false;
				}
			}
			}
		}
	}
	
	/**
	 * 主动事件检查
	 * @param checkBox 主角当前的检测范围,用于检测手动触发的事件
	 */
	public void checkManualEvent(short[] checkBox)
	{
		// Looks for the first non-auto event overlapping checkBox that is not finished and stores
		// it in manualEvent; when none overlaps, both fields are cleared. Nothing changes while a
		// script runs or when no box is given. Starting the stored event is left to the caller,
		// for example through startEvent, which unlike doEvent does not require auto.
		if (inEventAutoPlay == false && checkBox != null) {
			inManualEvent = true;

			// 碰触
			for (int i = 0; events != null && i < events.length; i++) {
				// Boxes are x, y, width, height for both the event area and checkBox, passed in
				// that order to Tools.checkBoxInter.
				if (Tools.checkBoxInter(events[i].area[0], events[i].area[1],
						events[i].area[2], events[i].area[3], checkBox[0],
						checkBox[1], checkBox[2], checkBox[3])
						&& events[i].auto == false) {
					if (!GameData.isFinishedEvent(events[i].id)) {
						manualEvent = events[i];
						return;
					} 
				}
			}
			// Reached only when no event matched, because a match returns early with inManualEvent
			// still true.
			manualEvent = null;
			inManualEvent = false;
		}
	}
	
	
	/**
	 * 碰触事件
	 * @param checkBox	主角当前的行走范围,用于检测自动触发的事件
	 * @return	事件的依据
	 */
	private Event getTouchedEvent(short[] checkBox)
	{
		// Returns null while a script runs or when no box is given. Finished events are passed
		// over, so a later overlapping event in the array can still match.
		if (inEventAutoPlay == false && checkBox != null) {
			//碰触
			for (int i = 0; events != null && i < events.length; i++) {
				if (Tools.checkBoxInter(events[i].area[0], events[i].area[1],
						events[i].area[2], events[i].area[3], checkBox[0],
						checkBox[1], checkBox[2], checkBox[3])
						&& events[i].auto == true) {
					if (!GameData.isFinishedEvent(events[i].id)) {
						return events[i];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 启动事件
	 * @param eventTile 相应的事件
	 */
	private void doEvent(Event eventTile)
	{
		//互斥性
		if (inEventAutoPlay == false && eventTile.auto == true) {
			// Only auto events start from here, and not while another script runs; startEvent then
			// adds its own checks.
			startEvent(eventTile);
		}
	}
	
	/**
	 * Arms an event for executeEvent. It refuses while a script runs or while a fight screen
	 * exists; otherwise it resets the run state. nestedLayer, conditionStack, chooseResultStack
	 * and remark are not touched here.
	 */
	public void startEvent(Event eventObj)
	{
		if (inEventAutoPlay == false&&SceneCanvas.self.game.fightScreen==null) {
			inEventAutoPlay = true;
			this.eventObj=eventObj;
			step=0;
			prepStep=-1;
			// Clears any earlier menu answer so that a 选择了 test cannot match a choice made in
			// another event.
			SceneCanvas.self.game.chatChooseStr=null;
			
			// -1 matches none of the battle-result tests, so those tests fail until battleResult
			// is set to 0, 1 or 2 outside this method.
			battleResult=-1;
			
			//重置所有队员的状态
			for(int j=0;j<GameData.teamRoles.length;j++)
			{
				GameData.teamRoles[j].changeAniAct();
			}
			
			//初始成功，流程不会阻断
			lastCondition=true;
			// lastCondition starts true, so a '{' placed before any test opens a block that runs.
			// conditionTag 0 means the current row has not produced a test result yet.
			conditionTag=0;
			continueExecScript=0;
			coopScriptCount=0;
			//可以执行命令了
			toExecuteEvent=true;
			//锁住按键
			SceneCanvas.self.game.keyCt=false;
		}
	}
	
	/**
	 * Ends the run and gives key control back. It is called when step passes the last row and by
	 * the end-script commands; keyCt is only restored when a game object exists.
	 */
	private void stopEvent()
	{
		toExecuteEvent=false;
		eventObj=null;
		inEventAutoPlay=false;
		if(SceneCanvas.self.game!=null)
		{
			SceneCanvas.self.game.keyCt=true;
		}
	}
	/**
	 * 执行事件
	 * @see #doCommonEvent(String[], int)
	 * @see #checkFinishEvent()
	 */
	public void executeEvent()
	{
		// Nothing happens until startEvent has armed a run.
		if(toExecuteEvent)
		{
			//处理事件暂停状况
			if(doPause)
			{
				// Holds every row while the pause has lasted pauseTime milliseconds or less. Once
				// it is longer, the pause clears and nextScript(0) moves past the row that was
				// waiting.
				if(System.currentTimeMillis()-pauseStartTime<=pauseTime)
				{
					return;
				}else
				{
					doPause=false;
					nextScript(0);
				}
			}
			
			// Scans the rows but acts only on the one at step. A command that finishes at once
			// calls nextScript(0), which makes step equal i+1 during the pass, so the next row
			// runs in the same call. A chain of such rows runs in one call, and the first row that
			// leaves step unchanged stops the chain until nextScript is called again.
			for(int i=0;eventObj!=null&&eventObj.script!=null&&i<eventObj.script.length;i++)
			{
				if(i==step&&step>prepStep)
				{
					prepStep=step;
					
					//处理连续执行
					if(continueExecScript>0)
					{
						// Each started row uses one continuous-run credit before it runs, so
						// nextScript(1) sees the lowered count. With a count of 2, the first
						// pausing row carries on (2 to 1) and the next one pauses (1 to 0).
						continueExecScript--;
					}
					
					if(!remark)
					{
						if(eventObj.script[i][0].startsWith("/*"))
						{
							remark=true;
							step++;
						}else
						{
							// 执行事件脚本
							doCommonEvent(eventObj.script[i],0);	
						}
					}else
					{
						if(eventObj.script[i][0].startsWith("*/"))
						{
							remark=false;
						}
						step++;
					}
				}
			}
			
			//结束事件,所有步骤都过了
			if(eventObj!=null&&eventObj.script!=null&&step>eventObj.script.length-1)
			{
				// Past the last row: record the event as finished if it qualifies, then release
				// the run and key control.
				checkFinishEvent();
				stopEvent();
			}
		}
	}
	
	/**
	 * 检查完成状态并标记
	 */
	private void checkFinishEvent()
	{
		//标记结束
		if (eventObj!=null&&eventObj.loop==false&&eventObj.id>0) {
			// Only non-looping events with a positive id are recorded. Looping scene exits
			// therefore keep firing, and events whose id is zero or negative are never stored.
			GameData.addFinishedEvent(eventObj.id);
		}
	}
	 
	/**
	 * Runs one script row starting at field startIndex, which names the command; the fields after
	 * it are its arguments. Test commands call this again with startIndex moved past their own
	 * arguments, so one row can hold a test followed by the command to run when it passes. For
	 * example, ['有道具','5','获取道具','7','1'] runs the 获取道具 part only if the item count for 5 is above
	 * 0. Each branch either advances step through nextScript or leaves it, in which case the row
	 * waits.
	 */
	private void doCommonEvent(String[] script,int startIndex)
	{
		// 飞行中执行非换场景的脚本时先降落
		if (!script[startIndex].equals("换场景2")
				&& !script[startIndex].equals("换场景")
				&& GameData.teamRoles[GameData.firstRoleIndex].inSky) 
		{
			// Any command other than the two scene-change commands first lands a flying leader;
			// scene changes are exempt from this.
			GameData.teamRoles[GameData.firstRoleIndex].endFly();

		}
		
		//处理分支情况
		if(script[startIndex].equals("}"))
		{
			//脱层处理
			removeLastFromConditionStack();
			// Both stacks are trimmed while nestedLayer still names the block being closed, and
			// only then is the depth lowered. Lowering the depth first would remove the enclosing
			// block's entries instead.
			removeChooseStack();
			//层次检测,若层次为0则不合适
			if(nestedLayer>0)
			{
				// The depth never goes below 0, so an unmatched '}' leaves it at 0.
				nestedLayer--;
			}
			//跳过这组命令
			nextScript(0);
			return;
		}else if(script[startIndex].equals("{"))
		{
			//层次增加
			nestedLayer++;
			//压入新层次堆栈
			this.addToConditionStack(lastCondition);
			nextScript(0);
			return;
		}else
		{
			//如果满足执行脚本的条件就执行,否则就过
			if(getConditionFromStack()==false)
			{
				//不执行该脚本
				nextScript(0);
			}else
			{
			    // Reaching here means no enclosing depth has recorded 0. Skipped rows above still
			    // advance with nextScript(0), which also spends a continuous-run credit.
			    if(Config.debug)
				{
			System.out.println("执行事件:"+script[startIndex]);
				}
				// doChat shows the text starting at the next field, and nextScript(1) then pauses
				// unless continuous-run credits remain.
				if(script[startIndex].equals("对话"))
				{
					// 对话事件
					SceneCanvas.self.game
							.doChat(script,startIndex + 1);
					nextScript(1);
				}else if(script[startIndex].equals("必败战斗"))
				{
					// 必败战斗事件
					mustLose=true;
					// Battle commands set a mode flag on the game and start the battle using the
					// following fields. None of them advances step, so the row waits, and
					// battleResult is not set here.
					SceneCanvas.self.game.doBattle(script,startIndex + 1);
				}
				else if (script[startIndex].equals("教学战斗")) {
					// 教学战斗
					SceneCanvas.self.game.teachMode = true;
					SceneCanvas.self.game.doBattle(script,startIndex + 1);
				}
				else if (script[startIndex].equals("战斗")) {
					// 普通战斗
					SceneCanvas.self.game.commonBattle = true;
					SceneCanvas.self.game.doBattle(script,startIndex + 1);
				}
				else if (script[startIndex].equals("副本战斗")) {
					// 副本战触发检测
					SceneCanvas.self.game.fubenBattle = true;
					SceneCanvas.self.game.doBattle(script,startIndex + 1);
				}
				else if (script[startIndex].equals("清除BOSS")
						|| script[startIndex].equals("清除敌人")) {
					// Boss clearing and reviving pass one numeric argument to the game and leave
					// step unchanged, so the script waits.
					SceneCanvas.self.game.bossFlash(Tools.str2int(script[startIndex + 1]));
				} else if(script[startIndex].equals("复活角色"))
				{
					//复活某人
					SceneCanvas.self.game.reliveRoleId(Tools.str2int(script[startIndex + 1]));
				}else if(script[startIndex].equals("增加阶段"))
				{
					GameData.phase++;
					nextScript(0);
				}
				else if (script[startIndex].equals("更新阶段")) {
					// The phase is set directly from field +1; 增加阶段 above raises it by one
					// instead.
					GameData.phase = Tools.str2byte(script[startIndex + 1]);
					nextScript(0);
				}else if(script[startIndex].equals("去除事件"))
				{
					GameData.addFinishedEvent(Tools.str2int(script[startIndex + 1]));
					nextScript(0);
				}else if (script[startIndex].equals("恢复事件")) {
					GameData.recoverEvent(Tools.str2int(script[startIndex + 1]));
					nextScript(0);
				}
				else if (script[startIndex].equals("获取道具")) {
					GameData.addItem(Tools.str2int(script[startIndex + 1]),
							Tools.str2int(script[startIndex + 2]));
					nextScript(0);
				}
				else if (script[startIndex].equals("获取装备")) {
					GameData.addEquipToBag(Tools.str2int(script[startIndex + 1]), -1);
					nextScript(0);
				}
				else if (script[startIndex].equals("获取技能")) {
					GameData.addSkill(GameData.teamRoles[GameData.firstRoleIndex],
							Tools.str2int(script[startIndex + 1]),Tools.str2int(script[startIndex + 2]));
					nextScript(0);
				}
				else if (script[startIndex].equals("提示信息")) {
					// Shows a single message line and switches gameState to 3 without advancing
					// step.
					SceneCanvas.self.game.msg = new String[] { script[startIndex + 1] };
					SceneCanvas.self.game.curNote = 0;
					SceneCanvas.self.game.gameState = 3;
				}
				else if (script[startIndex].equals("短信购买")) {
					// Acts only when the argument is 99. If the pool returns no image for the
					// order picture, it opens the SMS board and calls smsBuy(6); otherwise it sets
					// gameState 10. Step is not advanced in any case.
					if (Tools.str2int(script[startIndex + 1]) == 99) {
						Image img = Pool
								.getImageFromPool("/pic/order.jpg");
						if (img == null) {
							Sms.showSmsBoard("/bin/smsmenu.bin");
							SceneCanvas.self.game.sms.smsBuy(6);
						} else {
							SceneCanvas.self.game.gameState = 10;
						}
					}
				}
				else if (script[startIndex].equals("失败处理")) {
					GameData.dealBattleLose();
					nextScript(0);
				} else if (script[startIndex].equals("换场景2")
						|| script[startIndex].equals("换场景")) {
					// With isSj set, the second form sets isUp and lowers fubenRecord, and the
					// plain form raises fubenRecord. readFile compares fubenRecord with fubenLayer
					// when it builds dungeon exits, so these counts steer which exits appear on
					// the next load.
					if (GameData.isSj == true) {
						if (script[startIndex].equals("换场景2")) {
							SceneCanvas.self.game.isUp = true;
							GameData.fubenRecord--;
						} else {
							GameData.fubenRecord++;
						}
					}

					// 参数换场景
					SceneCanvas.self.game.keyCt = true;
					// Keys are unlocked before the scene change; field +2 becomes Game.nextRolePos
					// and field +1 is the target scene.
					Game.nextRolePos = Tools.str2byte(script[startIndex + 2]);
					SceneCanvas.self.game.gotoScene(Tools.str2short(script[startIndex + 1]));
					nextScript(0);
				} else if (script[startIndex].equals("瞬移")) {
					// Moves the whole team to field +1 and field +2 and switches teleport
					// suppression on, so an auto area at the landing spot does not fire until the
					// role has left every auto area.
					short toX = Tools.str2short(script[startIndex + 1]);
					short toY = Tools.str2short(script[startIndex + 2]);
					this.ingoreEvent = true;
					// 参数瞬移，可能会触发事件转场
					for (int j = 0; GameData.teamRoles != null
							&& j < GameData.teamRoles.length; j++) {
						GameData.teamRoles[j].xPosition = toX;
						if (j == 0) {
							GameData.teamRoles[j].yPosition = toY;
						} else {
							// Each follower is placed the leader's speed above the one before: toY
							// 100 with speed 4 gives 100, 96 and 92.
							GameData.teamRoles[j].yPosition = (short) (GameData.teamRoles[j - 1].yPosition - GameData.teamRoles[GameData.firstRoleIndex].speed);
						}
						GameData.teamRoles[j].changeDirect(0);
						GameData.teamRoles[GameData.firstRoleIndex]
								.initFollowCoord();
					}
					nextScript(0);
				} else if (script[startIndex].equals("转向")) {
					GameData.teamRoles[GameData.firstRoleIndex]
							.changeDirect(Tools.str2int(script[startIndex + 1]));

					GameData.teamRoles[GameData.firstRoleIndex].changeAniAct();
					nextScript(0);
				} else if (script[startIndex].equals("NPC转向")) {
					// Turns every layerType 1 sprite with this id, not just the first one found.
					byte id = Tools.str2byte(script[startIndex + 1]);
					byte dir = Tools.str2byte(script[startIndex + 2]);
					for (int j = 0; SceneCanvas.self.game.spriteLayer.sprites != null
							&& j < SceneCanvas.self.game.spriteLayer.sprites.length; j++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[j] != null
								&& SceneCanvas.self.game.spriteLayer.sprites[j].layerType == 1
								&& ((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).id == id) {
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).changeDirect(dir);
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).changeAniAct();
						}
					}
					nextScript(0);
				}
				else if (script[startIndex].equals("绘画章节")) {
					// 绘画章节, 特写动画 and 切换焦点 pass their fields to the game and then pause with
					// nextScript(1).
					SceneCanvas.self.game.showChapters(
							Tools.str2int(script[startIndex + 1]),Tools.str2int(script[startIndex + 2]),
							Tools.str2int(script[startIndex + 3]),Tools.str2int(script[startIndex + 4]),
							Tools.str2int(script[startIndex + 5]));
					nextScript(1);
				} else if (script[startIndex].equals("特写动画")) {
					SceneCanvas.self.game.dopalyav(
							String.valueOf(script[startIndex + 1]),
							Tools.str2int(script[startIndex + 2]), Tools.str2int(script[startIndex + 3]),
							Tools.str2int(script[startIndex + 4]));
					nextScript(1);
				} else if (script[startIndex].equals("切换焦点")) {
					SceneCanvas.self.game.dofreeScroll(
							Tools.str2int(script[startIndex + 1]), Tools.str2int(script[startIndex + 2]));
					nextScript(1);
				} else if (script[startIndex].equals("还原焦点")) {
					// Only sets isRegain; step does not advance, so the row waits.
					SceneCanvas.self.game.isRegain = true;
				} else if (script[startIndex].equals("走动")) {
					// 走动
					 int roleId= GameData.heroId;
					 // Moves the hero sprite at speed 1 in scene 1 and at speed 3 elsewhere.
					 // Directions below 4 pass only field +2; direction 4 and above also pass
					 // fields +3 and +4.
					 int dir= Tools.str2int(script[startIndex + 1]);
					MySprite ctrlRole = SceneCanvas.self.game.getSpriteFromSceneById(roleId);
					if (ctrlRole != null) {

						if (dir < 4) {
							if (GameData.sceneNum == 1) {
								SceneCanvas.self.game.doWalk(ctrlRole, dir, 1,
										Tools.str2int(script[startIndex + 2]), 0, 0);
							} else {
								SceneCanvas.self.game.doWalk(ctrlRole, dir, 3,
										Tools.str2int(script[startIndex + 2]), 0, 0);
							}
						} else {
							if (GameData.sceneNum == 1) {
								SceneCanvas.self.game.doWalk(ctrlRole, dir, 1, Tools
										.str2int(script[startIndex + 2]), Tools.str2int(script[startIndex
										+ 3]), Tools.str2int(script[startIndex + 4]));
							} else {
								SceneCanvas.self.game.doWalk(ctrlRole, dir, 3, Tools
										.str2int(script[startIndex + 2]), Tools.str2int(script[startIndex
										+ 3]), Tools.str2int(script[startIndex + 4]));
							}

						}
					}
					// Pauses whether or not the hero sprite was found.
					nextScript(1);
				} else if (script[startIndex].equals("人物走动")) {
					// 走动
					 int roleId= Tools.str2int(script[startIndex + 1]);
					 int dir= Tools.str2int(script[startIndex + 2]);
					MySprite ctrlRole = SceneCanvas.self.game
							.getSpriteFromSceneById(roleId);
					if (ctrlRole != null) {

						if (dir < 4) {
							SceneCanvas.self.game.doWalk(ctrlRole, dir, 3, Tools.str2int(script[startIndex
									+ 3]), 0, 0);
						} else {
							SceneCanvas.self.game.doWalk(ctrlRole, dir, 3, Tools.str2int(script[startIndex
									+ 3]), Tools.str2int(script[startIndex + 4]), Tools.str2int(script[startIndex
									+ 5]));
						}
						nextScript(1);
					}
					else
					{
						// When the sprite is missing, nextScript(2) spends a continuous-run credit
						// and only moves on once none remain.
						nextScript(2);
					}
				} else if (script[startIndex].equals("战斗胜利")
						|| script[startIndex].equals("胜利动作")) {
					// On a match, a test sets conditionTag to 1 (keeping any earlier value) and
					// runs the rest of the row, or just advances when nothing follows. Otherwise
					// it sets conditionTag to 2 and advances. nextScript turns the tag into
					// lastCondition, which the next '{' records. Here battleResult 2 matches,
					// while the tests below match 0 and 1.
					if (battleResult == 2) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+1))
						{
						doCommonEvent(script,startIndex+1);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				} else if (script[startIndex].equals("战斗失败")
						|| script[startIndex].equals("失败动作")) {
					if (battleResult == 0) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+1))
						{
						doCommonEvent(script,startIndex+1);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				} else if (script[startIndex].equals("战斗逃跑")
						|| script[startIndex].equals("逃跑动作")) {
					if (battleResult == 1) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+1))
						{
						doCommonEvent(script,startIndex+1);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("对话中选择"))
				{
					// 显示菜单，这后面不能有命令了
					if (SceneCanvas.self.game.chatBoard == null) {
						SceneCanvas.self.game.chatBoard = new ChatMenu();
						SceneCanvas.self.game.chatBoard.baseInit();
					}
					
					// Every field after the command becomes one menu option, so nothing else can
					// follow on this row. The method returns without advancing, and later 选择了 rows
					// compare chatChooseStr with their first argument.
					SceneCanvas.self.game.chatBoard.chooseStr= new String[script.length-(startIndex+1)];
					
					for(int j=startIndex+1;j<script.length;j++)
					{
						SceneCanvas.self.game.chatBoard.chooseStr[j-(startIndex+1)]=script[j];
					}
					VKey.show_cancel = true;
					VKey.show_ok = true;
					VKey.showFour_Direction = true;
					SceneCanvas.self.game.chatBoard.state = ChatMenu.STATE_CHOOSE;
					SceneCanvas.self.game.gameState = 2;
					SceneCanvas.self.game.chatBoard.visible = true;
					return;
				}
				else if(script[startIndex].equals("选择了"))
				{
					// Matches when chatChooseStr equals field +1; on a match the rest of the row
					// runs from field +2.
					if(SceneCanvas.self.game.chatChooseStr!=null&&
							SceneCanvas.self.game.chatChooseStr.equals(script[startIndex+1]))
					{
						if(conditionTag==0)
						{
							conditionTag=1;
						}
						if(script.length>(startIndex+2))
						{
						doCommonEvent(script,startIndex+2);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("加入任务")){
					// Advances only when GameData reports success. Otherwise step stays, and
					// because prepStep already equals it, executeEvent does not retry the row.
					if(GameData.addTask(Tools.str2short(script[startIndex + 1])))
					{
						nextScript(0);
					}
				}else if(script[startIndex].equals("移除任务")){
					if(GameData.removeTask(Tools.str2short(script[startIndex + 1]),true))
					{
						nextScript(0);
					}
				}else if (script[startIndex].equals("已发生事件")) {
					int eventId=Tools.str2int(script[startIndex + 1]);
					// These two tests read GameData.finishedEvent directly instead of calling
					// isFinishedEvent.
					if (Tools.intArrContain(GameData.finishedEvent, 
							eventId)) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+2))
						{
						doCommonEvent(script,startIndex+2);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("未发生事件"))
				{
					int id=Tools.str2int(script[startIndex + 1]);
					if (!Tools.intArrContain(GameData.finishedEvent, 
							id)) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+2))
						{
						doCommonEvent(script,startIndex+2);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("有标志"))
				{
					// 有标志 passes when Sms.sreamControl is true, and 无标志 below passes when it is
					// false.
					if(Sms.sreamControl==true)
					{
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+1))
						{
						doCommonEvent(script,startIndex+1);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("无标志"))
				{
					if(Sms.sreamControl==false)
					{
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+1))
						{
						doCommonEvent(script,startIndex+1);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("人物洗点"))
				{
					// Takes a 1-based team position: argument 1 means teamRoles[0]. statusData[9]
					// is zeroed and the sprite is refreshed.
					int index=Tools.str2int(script[startIndex + 1])-1;
					GameData.teamRoles[index].statusData[9]=0;
					GameData.updateSprite(GameData.teamRoles[index]);
					nextScript(0);
				}else if(script[startIndex].equals("宠物数量"))
				{
					String compare=script[startIndex+1];
					int num=0;
					// Counts only pets whose whoMaster is the current hero and compares the count
					// with MyConfig.maxPetNumber. On a match, the command to run starts at field
					// +3.
					for(int i=0;GameData.myPet!=null&&i<GameData.myPet.length;i++)
					{
						if(GameData.myPet[i].whoMaster==GameData.heroId)
						{
							num++;
						}
					}
					if(compare.equals("大于等于"))
					{
						//当前数目达到上限
						if(num>=MyConfig.maxPetNumber)
						{
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if(script.length>(startIndex+3))
							{
							doCommonEvent(script,startIndex+3);
							}else
							{
								nextScript(0);
							}
						}else
						{
							conditionTag=2;
							nextScript(0);
						}
					}else if(compare.equals("小于"))
					{
						//小于上限
						if(num<MyConfig.maxPetNumber)
						{
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if(script.length>(startIndex+3))
							{
							doCommonEvent(script,startIndex+3);
							}else
							{
								nextScript(0);
							}
						}else
						{
							conditionTag=2;
							nextScript(0);
						}
					}
				}else if(script[startIndex].equals("随机结果"))
				{
					// Compares GambNum, the last value drawn by 随机数, with field +2 using 大于, 小于 or
					// 等于. GambNum is static, so it keeps its value across events.
					String compare=script[startIndex+1];
					int stuffCount=Tools.str2int(script[startIndex+2]);
					if(compare.equals("大于"))
					{
						if(GambNum>stuffCount)
						{
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if(script.length>(startIndex+3))
							{
							doCommonEvent(script,startIndex+3);
							}else
							{
								nextScript(0);
							}
						}else
						{
							conditionTag=2;
							nextScript(0);
						}
					}else if(compare.equals("小于"))
					{
						if(GambNum<stuffCount)
						{
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if(script.length>(startIndex+3))
							{
							doCommonEvent(script,startIndex+3);
							}else
							{
								nextScript(0);
							}
						}else
						{
							conditionTag=2;
							nextScript(0);
						}
					}else if(compare.equals("等于"))
					{
						if(GambNum==stuffCount)
						{
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if(script.length>(startIndex+3))
							{
							doCommonEvent(script,startIndex+3);
							}else
							{
								nextScript(0);
							}
						}else
						{
							conditionTag=2;
							nextScript(0);
						}	
					}
				}else if (script[startIndex].equals("随机数")) {
					// Draws GambNum with MyTools.getRandInt(left, right), then nextScript(5)
					// advances at once when no credits are held and otherwise spends one.
					int left=Tools.str2int(script[startIndex + 1]);
					int right=Tools.str2int(script[startIndex + 2]);
					//提取随机数
					GambNum=MyTools.getRandInt(left, right);
					nextScript(5);
				}else if (script[startIndex].equals("有道具")) {
					// 有道具 needs a count above 0, and 无道具 below needs a count of 0 or less.
					if (GameData.getItemCount(Tools.str2int(script[startIndex + 1])) > 0) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+2))
						{
						doCommonEvent(script,startIndex+2);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if (script[startIndex].equals("无道具")) {
					if (GameData.getItemCount(Tools.str2int(script[startIndex + 1])) <= 0) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+2))
						{
						doCommonEvent(script,startIndex+2);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if (script[startIndex].equals("无技能")) {
					// 无技能 asks Game.haveSkill, while 有技能 further down asks GameData.haveSkill for
					// the leader.
					if (!Game.haveSkill(Tools.str2int(script[startIndex + 1]))) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if(script.length>(startIndex+2))
						{
						doCommonEvent(script,startIndex+2);
						}else
						{
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if (script[startIndex].equals("扣除技能")) {
					// The skill to remove comes from field +2, taken from the leader.
					GameData.removeOneSkill(GameData.teamRoles[GameData.firstRoleIndex],Tools
							.str2short(script[startIndex + 2]));
					nextScript(0);
				}
				else if (script[startIndex].equals("扣除道具")) {
					GameData.removeItem(Tools.str2int(script[startIndex + 1]),
							Tools.str2int(script[startIndex + 2]));
					nextScript(0);
				}
				else if (script[startIndex].equals("扣除装备")) {
					GameData.removeEquip(Tools.str2int(script[startIndex + 1]));
					nextScript(0);
				}
				else if (script[startIndex].equals("结束任务") || script[startIndex].equals("结束脚本")) {
					// Both end commands stop the run immediately without recording the event as
					// finished, because checkFinishEvent is only called when step passes the last
					// row.
					stopEvent();
				}
				else if(script[startIndex].equals("游戏存档"))
				{
					GameData.saveRmsInfo((byte) 0);
					GameData.save((byte) 0);
					// Saves both records, then advances through nextScript(5), which waits while
					// continuous-run credits remain.
					nextScript(5);
				}else if(script[startIndex].equals("游戏结局"))
				{
					// 游戏结局 switches the game state to 3 and loads the ending resources without
					// advancing. 游戏结局1 also sets GameData.gameEnd and carries on with the script.
					if (Main.music != null) {
						Main.music.stopSound();
					}
					SceneCanvas.self.game.endingNum = Tools
							.str2byte(script[startIndex + 1]);
					SceneCanvas.self.game.state = 3;
					SceneCanvas.self.game.loadGameWinRes();
				}else if(script[startIndex].equals("游戏结局1"))
				{
					if (Main.music != null) {
						Main.music.stopSound();
					}
					SceneCanvas.self.game.endingNum = Tools
					.str2byte(script[startIndex + 1]);
					GameData.gameEnd = true;
					SceneCanvas.self.game.loadGameWinRes();
					nextScript(0);
				}else if(script[startIndex].equals("屏幕闪烁"))
				{
					// Sets battleCounter to 5 together with the flash flag, then pauses.
					SceneCanvas.self.game.Screenflick = true;
					SceneCanvas.self.game.battleCounter = 5;
					nextScript(1);
				}else if(script[startIndex].equals("场景抖动"))
				{
					SceneCanvas.self.game.cityShock=true;
					nextScript(0);
				}else if(script[startIndex].equals("场景抖动停"))
				{
					SceneCanvas.self.game.cityShock=false;
					nextScript(0);
				}
				 else if (script[startIndex].equals("加入队伍")) {
					// Uses the layerType 1 scene sprite with this id when one exists; otherwise it
					// takes the sprite from GameData and adds it to the sprite layer. In both
					// cases, the leader's follow coordinates and the team stop positions are
					// recomputed afterwards.
					int npcId = Tools.str2int(script[startIndex + 1]);
					boolean found = false;
					for (int i = 0; i < SceneCanvas.self.game.spriteLayer.sprites.length; i++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[i]!=null&&((MyLayer)SceneCanvas.self.game.spriteLayer.sprites[i]).id == npcId
								&&SceneCanvas.self.game.spriteLayer.sprites[i]
										.layerType == 1) {
							found = true;
							MySprite tempSprite = (MySprite) SceneCanvas.self.game.spriteLayer.sprites[i];
							GameData.loadSpriteData(tempSprite);
							GameData.addTeamRole(tempSprite);
							tempSprite.stopAutoMove();

							// A scene sprite is refreshed and refilled only for ids 2 to 5:
							// statusData[3] takes statusData[10], and statusData[5] takes
							// statusData[11].
							if (tempSprite.id == 2
									|| tempSprite.id == 3
									|| tempSprite.id == 4
									|| tempSprite.id == 5) {
							//加入队伍后刷新下属性
								GameData.updateSprite(tempSprite);
								// 血和蓝补满
								tempSprite.statusData[3] = tempSprite.statusData[10];
								tempSprite.statusData[5] = tempSprite.statusData[11];
							}
							break;
						}
					}
					// A sprite taken from GameData is always refreshed and refilled the same way.
					if (!found) {
						MySprite sprite = GameData.getSpriteById(npcId);
						GameData.addTeamRole(sprite);
						SceneCanvas.self.game.spriteLayer.addSprite(sprite);
						GameData.updateSprite(sprite);
						// 血和蓝补满
						sprite.statusData[3] = sprite.statusData[10];
						sprite.statusData[5] = sprite.statusData[11];
					}
					// Runs after the team changes, so following positions include the new member.
					GameData.teamRoles[GameData.firstRoleIndex].initFollowCoord();
					GameData.updateTeamStopPosition();
					nextScript(0);
					return;

				}
				 else if (script[startIndex].equals("离开队伍")) {
					// Removes the role from the team, then restarts automatic walking for every
					// NPC.
					int id = Tools.str2int(script[startIndex + 1]);
					GameData.removeTeamRole(id);

					SceneCanvas.self.game.startAllNpcAutoWalk();
					nextScript(0);
				}
				else if (script[startIndex].equals("属性加点")) {
					// 启动属性加点
					Controller.showStatusBoard();
					// The menu commands below open a board and do not advance step, so the script
					// waits.
					SystemMenu.opState = 2;
					SceneCanvas.self.game.systemBoard.init();
					SceneCanvas.self.game.systemBoard.isRoleInfo = true;
					SceneCanvas.self.game.systemBoard.readRoleInfo();

				}
				 else if (script[startIndex].equals("进入图鉴")) {
					int tmpInt = Tools.str2int(script[startIndex + 1]);
					// Adds the id to allPetArray, clears systemBoard before
					// Controller.showStatusBoard() is called, and configures the board afterwards.
					GameData.allPetArray = Tools.addToShortArr(
							GameData.allPetArray, tmpInt);
					SceneCanvas.self.game.systemBoard = null;
					Controller.showStatusBoard();
					SceneCanvas.self.game.systemBoard.isTJ = true;
					SceneCanvas.self.game.enterTj();
					SceneCanvas.self.game.systemBoard.init();
					SceneCanvas.self.game.systemBoard.readTJLook(tmpInt);
					SceneCanvas.self.game.systemBoard.setLeftButton(2);
					SceneCanvas.self.game.systemBoard.hechengId = tmpInt;
					SceneCanvas.self.game.systemBoard.menuview.setIsEnable(true);

				}
				 else if (script[startIndex].equals("元素加点")) {
					// 元素加点
					Controller.showStatusBoard();
					SceneCanvas.self.game.systemBoard.isRoleInfo = true;
					SceneCanvas.self.game.systemBoard.readRoleInfo();
					SystemMenu.opState = 2;
				}
				else if (script[startIndex].equals("技能学习")) {
					int id = Tools.str2int(script[startIndex+1]);
					int maxlev = Tools.str2int(script[startIndex+2]);
					// Shop commands pass a kind string and up to two numbers to enterShop; 镶嵌
					// always passes 11 and 1.
					SceneCanvas.self.game.enterShop("技能学习", id, maxlev);
				}else if (script[startIndex].equals("寄宠物")) {
					SceneCanvas.self.game.enterPetMail("寄宠物");// 进入寄宠物页面
				}else if (script[startIndex].equals("取宠物")) {
					SceneCanvas.self.game.enterPetMail("取宠物");// 进入取宠物页面
				}else if (script[startIndex].equals("买道具")) {
					int id = Tools.str2int(script[startIndex+1]);
					SceneCanvas.self.game.enterShop("买道具", id, 1);
				}else if (script[startIndex].equals("买装备")) {
					int type = Tools.str2int(script[startIndex+1]);
					SceneCanvas.self.game.enterShop("买装备", type, 1);
				}else if(script[startIndex].equals("装备合成")){
					int id = Tools.str2int(script[startIndex+1]);
					SceneCanvas.self.game.enterShop("装备合成", id, 1);
				}else if(script[startIndex].equals("镶嵌"))
				{
					SceneCanvas.self.game.enterShop("镶嵌", 11, 1);
				}else if (script[startIndex].equals("改变属性")) {

					// Adds affect to statusData[pos] of the first layerType 1 sprite whose id
					// equals type. The change is then written to the saved role data and the
					// sprite is refreshed.
					int type = Tools.str2int(script[startIndex+1]);
					int pos = Tools.str2int(script[startIndex+2]);
					int affect = Tools.str2int(script[startIndex+3]);

					for (int j = 0; SceneCanvas.self.game.spriteLayer.sprites != null
							&& j < SceneCanvas.self.game.spriteLayer.sprites.length; j++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[j] != null
								&& SceneCanvas.self.game.spriteLayer.sprites[j].layerType == 1
								&& ((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).id == type) {
							// An out-of-range pos only logs a message, and the search continues
							// with later sprites that have the same id.
							if (pos < ((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).statusData.length) {
								((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).statusData[pos] += affect;
								GameData
										.updateRoleData(new MySprite[] { (MySprite) SceneCanvas.self.game.spriteLayer.sprites[j] });
								GameData
										.updateSprite((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]);
								break;
							} else {
								System.out.println("改变属性越界,越界属性index" + pos);
							}

						}
					}
					nextScript(0);
					return;
				}else if (script[startIndex].equals("移除NPC")) {
					
					//删除一个npc
					short id=Tools.str2short(script[startIndex + 1]);
					// Removes every matching sprite, then re-sorts the layer and clears the
					// removed entries.
					for (int j = 0; SceneCanvas.self.game.spriteLayer.sprites != null
					&& j < SceneCanvas.self.game.spriteLayer.sprites.length; j++) {
				   if (SceneCanvas.self.game.spriteLayer.sprites[j] != null
						&& SceneCanvas.self.game.spriteLayer.sprites[j].layerType == 1
						&& ((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).id == id) {
					SceneCanvas.self.game.spriteLayer.removeSprite(SceneCanvas.self.game.spriteLayer.sprites[j]);
						}
				}
				SceneCanvas.self.game.spriteLayer.sortSprite();
				SceneCanvas.self.game.spriteLayer.clearDeleted();
				nextScript(0);
			}
			else if (script[startIndex].equals("改复活点")) {
					GameData.liveBackScene=Tools.str2short(script[startIndex + 1]);
					GameData.liveBackPos=Tools.str2byte(script[startIndex + 2]);
					nextScript(0);
				} else if (script[startIndex].equals("道具数量")) {
					// 数量判断
					short id=Tools.str2short(script[startIndex + 1]);
					// Compares the count of item field +1 with field +3 using 大于 or 小于. Any other
					// word just advances without setting conditionTag, so lastCondition keeps its
					// earlier value.
					String compare=script[startIndex+2];
					int num=Tools.str2int(script[startIndex+3]);
					if(compare.equals("大于"))
					{
						if(GameData.getItemCount(id)>num)
						{
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if(script.length>(startIndex+4))
							{
							doCommonEvent(script,startIndex+4);
							}else
							{
								nextScript(0);
							}
						}else
						{
							conditionTag=2;
							nextScript(0);
						}
					}else if(compare.equals("小于"))
					{
						if(GameData.getItemCount(id)<num)
						{
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if(script.length>(startIndex+4))
							{
							doCommonEvent(script,startIndex+4);
							}else
							{
								nextScript(0);
							}
						}else
						{
							conditionTag=2;
							nextScript(0);
						}
					}else
					{
						nextScript(0);
					}
				} else if (script[startIndex].equals("判断属性")) {
					// 属性判断
					int id=Tools.str2int(script[startIndex+1]);
					// Looks up roleDatas by id and compares statusData[index] with field +4. The
					// first role with that id that passes runs the rest of the row from field +5,
					// while a role that fails sets conditionTag 2.
					int index=Tools.str2int(script[startIndex+2]);
					String compare=script[startIndex+3];
					int finalValue=Tools.str2int(script[startIndex+4]);
					if(compare.equals("大于"))
					{
						boolean get=false;
						for(int i=0;GameData.roleDatas!=null&&i<GameData.roleDatas.length;i++)
						{
							if(GameData.roleDatas[i].id==id)
							{
								if(GameData.roleDatas[i].statusData[index]>finalValue)
								{
									if (conditionTag == 0) {
										conditionTag = 1;
									}
									if(script.length>(startIndex+5))
									{
									doCommonEvent(script,startIndex+5);
									}else
									{
										nextScript(0);
									}
									get=true;
									break;
								}else
								{
									//没满足
									conditionTag=2;
								}
							}
						}
						// With no pass, the row advances here. If no role had that id, the tag is
						// still 0 and lastCondition is unchanged.
						if(get==false)
						{
							nextScript(0);
						}
						return;
					}else if(compare.equals("小于"))
					{
						boolean get=false;
						for(int i=0;GameData.roleDatas!=null&&i<GameData.roleDatas.length;i++)
						{
							if(GameData.roleDatas[i].id==id)
							{
								if(GameData.roleDatas[i].statusData[index]<finalValue)
								{
									if (conditionTag == 0) {
										conditionTag = 1;
									}
									if(script.length>(startIndex+5))
									{
									doCommonEvent(script,startIndex+5);
									}else
									{
										nextScript(0);
									}
									get=true;
									break;
								}else
								{
									conditionTag=2;
								}
							}
						}
						if(get==false)
						{
							nextScript(0);
						}
						return;
					}else
					{
						nextScript(0);
					}
					
				} else if (script[startIndex].equals("播放动作")) {

					int id =Tools.str2int(script[startIndex+1]);
					int act =Tools.str2int(script[startIndex+2]);
					int times;
					// times defaults to 1 when field +3 is absent, and endAct is only set when
					// field +4 exists. The first matching sprite restarts at frame 0, and the row
					// waits without advancing.
					if(script.length>startIndex+3)
					{
						times=Tools.str2int(script[startIndex+3]);
					}else
					{
						times=1;
					}
					for (int j = 0; SceneCanvas.self.game.spriteLayer.sprites != null
							&& j < SceneCanvas.self.game.spriteLayer.sprites.length; j++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[j] != null
								&& SceneCanvas.self.game.spriteLayer.sprites[j].layerType == 1
								&& ((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).id == id) {
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).ani.setFrame(0);
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).ani.setAct(act);
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).actNum = act;
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).actPlayCount=times;
							if(script.length>startIndex+4)
							{
								((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).endAct= Tools.str2int(script[startIndex+4]);
							}
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[j]).inActPlaying = true;
							break;
						}
					}
					return;
				}else if (script[startIndex].equals("飞行")) {

					// 根据主角选择飞行形象
					if(((MySprite)GameData.teamRoles[GameData.firstRoleIndex]).id==1)
					{
						GameData.roleFlyBodys = "/av/long1.av";
					}else
					{
						GameData.roleFlyBodys = "/av/long2.av";
					}
					// 飞行 loads the flying animation for the leader, using one file when the
					// leader's id is 1 and the other otherwise, and hides every other team member.
					// 降落 below reloads roleBodys[0] and brings the others back onto the leader's
					// position.
					GameData.teamRoles[GameData.firstRoleIndex].ani = null;
					GameData.teamRoles[GameData.firstRoleIndex].ani = new Animate();
					      GameData.teamRoles[GameData.firstRoleIndex].ani
					.readFile(GameData.roleFlyBodys,1);

					for (int i = 0; i < GameData.teamRoles.length; i++) {
						if (i != GameData.firstRoleIndex) {
							GameData.teamRoles[i].visible = false;
						}
					}

					// nextScript(5) advances at once when no continuous-run credits are held;
					// otherwise it spends one and waits while any remain.
					nextScript(5);

					return;
				}else if (script[startIndex].equals("降落")) {

					GameData.teamRoles[GameData.firstRoleIndex].ani
							.readFile(GameData.roleBodys[0],
									1);

					for (int i = 0; i < GameData.teamRoles.length; i++) {
						if (i != GameData.firstRoleIndex) {
							GameData.teamRoles[i].setPosition(GameData.teamRoles[GameData.firstRoleIndex].xPosition,
											GameData.teamRoles[GameData.firstRoleIndex].yPosition);
							GameData.teamRoles[i].visible = true;
						}
					}

					nextScript(5);

					return;
				}else if (script[startIndex].equals("高级休息")) {
					// 高级休息
					for(int j=0;j<GameData.teamRoles.length;j++)
					{
						 // For team roles, statusData[3] is set from statusData[10] and
						 // statusData[5] from statusData[11]; for pets, petStData[1] comes from
						 // [2] and [4] from [5]. 休息 below copies only the first of each pair. Both
						 // start a sleep count of 30 and return without advancing.
						 GameData.teamRoles[j].statusData[3]=GameData.teamRoles[j].statusData[10];
						 GameData.teamRoles[j].statusData[5]=GameData.teamRoles[j].statusData[11];
					}
					GameData.updateRoleData(GameData.teamRoles);
					
					//宠物数据
					for(int k=0;GameData.myPet!=null&&k<GameData.myPet.length;k++)
					{
						GameData.myPet[k].petStData[1] =
							GameData.myPet[k].petStData[2];
						GameData.myPet[k].petStData[4] =
							GameData.myPet[k].petStData[5];
					}
					GameData.updatePetData(GameData.myPet);
					SceneCanvas.self.game.sleepCounter = 30;
					SceneCanvas.self.game.sleeping = true;
					return;
				}else if (script[startIndex].equals("休息")) {
					// 休息
					for(int j=0;j<GameData.teamRoles.length;j++)
					{
						 GameData.teamRoles[j].statusData[3]=GameData.teamRoles[j].statusData[10];
					}
					GameData.updateRoleData(GameData.teamRoles);
					
					//宠物数据
					for(int k=0;GameData.myPet!=null&&k<GameData.myPet.length;k++)
					{
						GameData.myPet[k].petStData[1] =
							GameData.myPet[k].petStData[2];
					}
					GameData.updatePetData(GameData.myPet);
					SceneCanvas.self.game.sleepCounter = 30;
					SceneCanvas.self.game.sleeping = true;
					return;
				}else if(script[startIndex].equals("载入人物"))
				{
					// Places the layerType 1 sprite with this id at x, y facing faceto, or, when
					// it is absent, takes it from GameData and adds it to the layer. Its automatic
					// movement is stopped in both cases.
					int id=Tools.str2int(script[startIndex + 1]);
					int x=Tools.str2int(script[startIndex + 2]);
					int y=Tools.str2int(script[startIndex + 3]);
					int faceto=Tools.str2int(script[startIndex + 4]);
					boolean found = false;
					for (int i = 0; i < SceneCanvas.self.game.spriteLayer.sprites.length; i++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[i]!=null&&((MyLayer)SceneCanvas.self.game.spriteLayer.sprites[i]).id == id
								&&SceneCanvas.self.game.spriteLayer.sprites[i]
										.layerType == 1) {
							found = true;
							GameData
										.loadSpriteData((MySprite) SceneCanvas.self.game.spriteLayer.sprites[i]);
							((MySprite)SceneCanvas.self.game.spriteLayer.sprites[i]).xPosition=(short)x;
							((MySprite)SceneCanvas.self.game.spriteLayer.sprites[i]).yPosition=(short)y;
							((MySprite)SceneCanvas.self.game.spriteLayer.sprites[i]).changeDirect(faceto);
							((MySprite) SceneCanvas.self.game.spriteLayer.sprites[i]).stopAutoMove();
							
							break;
						}
					}
					if(found==false)
					{
						MySprite sprite = GameData.getSpriteById(id);
						GameData.loadSpriteData(sprite);
						sprite.xPosition=(short)x;
						sprite.yPosition=(short)y;
						sprite.changeDirect(faceto);
						sprite.stopAutoMove();
						SceneCanvas.self.game.spriteLayer.addSprite(sprite);
					}
					nextScript(0);
					return;
				}
				else if (script[startIndex].equals("有装备")) {
					int id = Tools.str2int(script[startIndex + 1]);
					int num = Tools.str2int(script[startIndex + 2]);
					// 有装备 and 无装备 pass field +1 and field +2 to GameData.haveEquip, and the rest
					// of the row starts at field +3.
					if (GameData.haveEquip(id, num)) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 3)) {
							doCommonEvent(script, startIndex + 3);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				}
				else if (script[startIndex].equals("无装备")) {
					if (GameData.haveEquip(Tools.str2int(script[startIndex + 1]), Tools
							.str2int(script[startIndex + 2])) == false) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 3)) {
							doCommonEvent(script, startIndex + 3);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				}
				else if (script[startIndex].equals("有技能")) {
					// Tests the leader for skill field +1; the rest of the row starts at field +3.
					if (GameData.haveSkill(GameData.teamRoles[GameData.firstRoleIndex],
							Tools.str2int(script[startIndex + 1]))) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 3)) {
							doCommonEvent(script, startIndex + 3);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				}
				else if (script[startIndex].equals("技能等级")) {
					// 是否到某等级
					if (GameData.haveSkill(GameData.teamRoles[GameData.firstRoleIndex],
							Tools.str2int(script[startIndex + 1]))) {
						// levid is the position of that skill in the leader's skill array. Its
						// level is compared with field +3 using the word in field +2.
						int levid = -1;
						for (int i = 0; i < GameData.teamRoles[GameData.firstRoleIndex].skill.length; i++) {
							if (GameData.teamRoles[GameData.firstRoleIndex].skill[i].id == Tools
									.str2int(script[startIndex + 1])) {
								levid = i;
								break;
							}
						}

						if (script[startIndex + 2].equals("小于")) {
							if (GameData.teamRoles[GameData.firstRoleIndex].skill[levid].level <
									Tools.str2int(script[startIndex + 3])) {
								if (conditionTag == 0) {
									conditionTag = 1;
								}
								if (script.length > (startIndex + 4)) {
									doCommonEvent(script, startIndex + 4);
								} else {
									nextScript(0);

								}
							} else {
								conditionTag = 2;
								nextScript(0);
							}
						} else if (script[startIndex + 2].equals("大于")) {
							if (GameData.teamRoles[GameData.firstRoleIndex].skill[levid].level > Tools
									.str2int(script[startIndex + 3])) {
								if (conditionTag == 0) {
									conditionTag = 1;
								}
								if (script.length > (startIndex + 4)) {
									doCommonEvent(script, startIndex + 4);
								} else {
									nextScript(0);
								}
							} else {
								conditionTag = 2;
								nextScript(0);
							}
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				}
				else if (script[startIndex].equals("有宠物")) {
					if (GameData.havePet(Tools.str2int(script[startIndex + 1]))) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 2)) {
							doCommonEvent(script, startIndex + 2);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				}
				else if (script[startIndex].equals("有战宠")) {
					// 有战宠 passes when MyTools.getIsBattlePets() is above 0, and 无战宠 passes when it
					// is 0.
					int lingchong = MyTools.getIsBattlePets();
					if (lingchong > 0) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 1)) {
							doCommonEvent(script, startIndex + 1);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				}
				else if (script[startIndex].equals("无战宠")) {
					int lingchong = MyTools.getIsBattlePets();
					if (lingchong == 0) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 1)) {
							doCommonEvent(script, startIndex + 1);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}

				}else if (script[startIndex].equals("无任务")) {
					// 处理是否没有某个任务
					if (!Tools.intArrContain(GameData.taskShortArr, Tools
							.str2int(script[startIndex + 1]))) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 2)) {
							doCommonEvent(script, startIndex + 2);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				} 
				else if (script[startIndex].equals("有任务")) {
					// 无任务 only checks GameData.taskShortArr. 有任务 also needs an unfinished teamTask
					// with that id, and 任务完成 below needs a finished one.
					int task=Tools.str2short(script[startIndex + 1]);
					boolean isFis=false;
					for(int i=0;GameData.teamTask!=null&&i<GameData.teamTask.length;i++)
					{
						if(GameData.teamTask[i].id==task)
						{
							if(GameData.teamTask[i].isFinish==false)
							{
								isFis=true;
								break;
							}
						}
					}
					// 处理是否有某个任务
					if (Tools.intArrContain(GameData.taskShortArr,
							Tools.str2int(script[startIndex + 1])) && isFis ) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 2)) {
							doCommonEvent(script, startIndex + 2);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				} else if(script[startIndex].equals("任务完成")) {
					int task=Tools.str2short(script[startIndex + 1]);
					boolean isFis=false;
					for(int i=0;GameData.teamTask!=null&&i<GameData.teamTask.length;i++)
					{
						if(GameData.teamTask[i].id==task)
						{
							if(GameData.teamTask[i].isFinish == true)
							{
								isFis=true;
								break;
							}
						}
					}
					
					if (isFis) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 2)) {
							doCommonEvent(script, startIndex + 2);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				} else if (script[startIndex].equals("是否装备")) {
					// Passes only when the leader has both equip[0] and equip[2] filled.
					if (GameData.teamRoles[GameData.firstRoleIndex].equip[2] == null
							|| GameData.teamRoles[GameData.firstRoleIndex].equip[0] == null) {
						conditionTag = 2;
						nextScript(0);
					} else {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 1)) {
							doCommonEvent(script, startIndex + 1);
						} else {
							nextScript(0);
						}
					}
				}
				else if (script[startIndex].equals("金钱数量")) {
					// Compares GameData.money with field +2. As with the item count, any word
					// other than 大于 or 小于 advances without a result.
					String compare = script[startIndex + 1];
					int finalValue = Tools.str2int(script[startIndex + 2]);

					if (compare.equals("大于")) {
						if (GameData.money > finalValue) {
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if (script.length > (startIndex + 3)) {
								doCommonEvent(script, startIndex + 3);
							} else {
								nextScript(0);
							}
						} else {
							conditionTag = 2;
							nextScript(0);
						}
					} else if (compare.equals("小于")) {
						if (GameData.money < finalValue) {
							if (conditionTag == 0) {
								conditionTag = 1;
							}
							if (script.length > (startIndex + 3)) {
								doCommonEvent(script, startIndex + 3);
							} else {
								nextScript(0);
							}
						} else {
							conditionTag = 2;
							nextScript(0);
						}
					} else {
						nextScript(0);
					}
				}else if (script[startIndex].equals("平移")) {
					// Shifts the first matching sprite by field +3: direction 0 adds to y, 1
					// subtracts from y, 2 subtracts from x, and 3 adds to x. Any other direction
					// leaves it in place.
					short id = Tools.str2short(script[startIndex + 1]);
					byte dir =Tools.str2byte(script[startIndex + 2]);
					MySprite ctrlRole = null;
					for (int j = 0; SceneCanvas.self.game.spriteLayer.sprites != null
							&& j < SceneCanvas.self.game.spriteLayer.sprites.length; j++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[j] != null
								&& SceneCanvas.self.game.spriteLayer.sprites[j].layerType == 1
								&& ((MySprite)SceneCanvas.self.game.spriteLayer.sprites[j]).id == id) {
							ctrlRole = (MySprite) SceneCanvas.self.game.spriteLayer.sprites[j];
							break;
						}
					}
					if (ctrlRole != null) {
						switch (dir) {
						case 0:
							ctrlRole.yPosition += Tools.str2int(script[startIndex + 3]);
							break;
						case 1:
							ctrlRole.yPosition -=  Tools.str2int(script[startIndex + 3]);
							break;
						case 2:
							ctrlRole.xPosition -= Tools.str2int(script[startIndex + 3]);
							break;
						case 3:
							ctrlRole.xPosition += Tools.str2int(script[startIndex + 3]);
							break;
						}
					}
					nextScript(0);
				}
				else if(script[startIndex].equals("连续执行"))
				{
					
					//下一条执行不会因为暂停而暂停
					nextScript(0);
					
					//下一条的下一条也会执行
					continueExecScript=Tools
					.str2short(script[startIndex + 1]);
					
					//记录执行数目
					coopScriptCount=continueExecScript;
				}
				else if (script[startIndex].equals("变速走动")) {
					// 参数走动
					 int roleId= Tools.str2int(script[startIndex + 1]);
					// Like 人物走动, but the speed comes from field +2, so the direction is field +3
					// and distances start at field +4. It pauses whether or not the sprite was
					// found.
					int speed =Tools.str2int(script[startIndex+2]);
					int dir=Tools.str2int(script[startIndex + 3]);
					MySprite ctrlRole = SceneCanvas.self.game
							.getSpriteFromSceneById(roleId);
					if (ctrlRole != null) {

						if (dir < 4) {

							SceneCanvas.self.game.doWalk(ctrlRole, dir, speed,
									Tools.str2int(script[startIndex + 4]), 0, 0);

						} else {
							SceneCanvas.self.game.doWalk(ctrlRole, dir, speed,
									Tools.str2int(script[startIndex + 4]), Tools.str2int(script[startIndex
											+ 5]), Tools.str2int(script[startIndex + 6]));
						}
					}
					nextScript(1);
				}else if (script[startIndex].equals("改变金钱")) {
					int index=Tools.str2int(script[startIndex + 1]);// 数字判断
					// Adds the signed amount and clamps the result at 0: money 30 with -50 ends at
					// 0.
					GameData.money += index;

					// 防止变成负数
					if (GameData.money < 0) {
						GameData.money = 0;
					}
					nextScript(0);
				}
				else if (script[startIndex].equals("继承条件")) {
					// Reuses lastCondition, the outcome nextScript recorded for the latest test,
					// to decide whether the rest of the row runs. It sets no tag itself, so when
					// the test fails lastCondition stays false.
					if(lastCondition==true)
					{
						//执行成功了
						doCommonEvent(script,startIndex + 1);
					}else
					{
						nextScript(0);
					}
				}else if (script[startIndex].equals("黑屏")) {
					// 黑屏, 恢复黑屏, 上下拉屏 and 恢复拉屏 each set a game flag, and 上下拉屏 also sets maxLaNum;
					// all of them pause.
					SceneCanvas.self.game.blackScreen = true;
					nextScript(1);
				}
				else if (script[startIndex].equals("恢复黑屏")) {
					SceneCanvas.self.game.openBlackScreen = true;
					nextScript(1);
				}
				else if (script[startIndex].equals("上下拉屏")) {
					SceneCanvas.self.game.screenLa = true;
					SceneCanvas.self.game.maxLaNum=Tools.str2short(script[startIndex + 1]);
					nextScript(1);
				}
				else if (script[startIndex].equals("恢复拉屏")) {
					SceneCanvas.self.game.reScreen = true;
					nextScript(1);
				}
				else if (script[startIndex].equals("改变主角")) {
					// MyTools.changeHero is called only when the id actually differs from the
					// current hero.
					if(GameData.heroId != Tools.str2short(script[startIndex+1]))
					{
						GameData.heroId=Tools.str2short(script[startIndex+1]);
						MyTools.changeHero(GameData.heroId);
					}
					nextScript(0);
				}else if (script[startIndex].equals("控制抖动")) {
					int roleID=Tools.str2int(script[startIndex+1]);
					// Toggles roleShake on every matching sprite, so running the command twice
					// restores the earlier state.
					for (int i = 0; i < SceneCanvas.self.game.spriteLayer.sprites.length; i++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[i]!=null&&((MyLayer)SceneCanvas.self.game.spriteLayer.sprites[i]).id 
								== roleID
								&& SceneCanvas.self.game.spriteLayer.sprites[i]
										.layerType == 1) {
							((MySprite)SceneCanvas.self.game.spriteLayer.sprites[i]).roleShake=!((MySprite)SceneCanvas.self.game.spriteLayer.sprites[i]).roleShake;
						}
					}
					nextScript(0);
					return;
				}else if (script[startIndex].equals("载入宠物")) {
					int id = Tools.str2int(script[startIndex + 1]);
				
					GameData.addteamPet(id,-1);
					nextScript(0);
				}else if (script[startIndex].equals("移除宠物")) {
					int id = Tools.str2int(script[startIndex + 1]);
					// Removes only the first pet whose id matches, passing its onlyId.
					for(int i=0;GameData.myPet!=null&&i<GameData.myPet.length;i++)
					{
						if(GameData.myPet[i].id==id)
						{
							GameData.removeTeamPet(GameData.myPet[i].onlyId);
							break;
						}
					}
					nextScript(0);
				}else if(script[startIndex].equals("开始下雨"))
				{
					// Starting rain pauses; ending it clears rainCt and the rain object, then
					// advances.
					SceneCanvas.self.game.showRain();
					nextScript(1);
				}else if(script[startIndex].equals("结束下雨"))
				{
					SceneCanvas.self.game.rainCt=false;
					SceneCanvas.self.game.rain=null;
					nextScript(0);
				}else if(script[startIndex].equals("有同伴"))
				{
					boolean result=false;
					int roleID=Tools.str2int(script[startIndex+1]);
					// Passes when a layerType 1 sprite with that id is in the current scene layer,
					// whether or not it belongs to the team.
					for (int i = 0; i < SceneCanvas.self.game.spriteLayer.sprites.length; i++) {
						if (SceneCanvas.self.game.spriteLayer.sprites[i]!=null&&((MyLayer)SceneCanvas.self.game.spriteLayer.sprites[i]).id 
								== roleID
								&& SceneCanvas.self.game.spriteLayer.sprites[i]
										.layerType == 1) {
							result=true;
							break;
						}
					}
					if(result)
					{
						if(conditionTag==0)
						{
							conditionTag=1;
						}
						if (script.length > (startIndex + 2)) {
							doCommonEvent(script, startIndex + 2);
						} else {
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("开启副本"))
				{
					// Hands an x, a y and a scene id to MyTools.addSeChangeEvent, then advances.
					short tmpX=Tools.str2short(script[startIndex+1]);
					short tmpY=Tools.str2short(script[startIndex+2]);
					short seId=Tools.str2short(script[startIndex+3]);
					
					MyTools.addSeChangeEvent(tmpX, tmpY, seId);
					nextScript(0);
				}else if (script[startIndex].equals("是否开启")) {
					if(SceneCanvas.self.game.fubenAv!=null)
					{
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 1)) {
							doCommonEvent(script, startIndex + 1);
						} else {
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				} else if (script[startIndex].equals("主角ID")) {
					short roleId=Tools.str2short(script[startIndex+1]);
					if (GameData.heroId==roleId) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 2)) {
							doCommonEvent(script, startIndex + 2);
						} else {
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				} else if(script[startIndex].equals("有随机任务"))
				{
					//判断是否有随机任务
					boolean isExist=false;
					// 有随机任务 needs an unfinished task of taskType 3. 无随机任务 below passes only when
					// no taskType 3 task exists at all, finished or not.
					for(int i=0;GameData.teamTask!=null&&i<GameData.teamTask.length;i++)
					{
						if(GameData.teamTask[i].taskType==3&&GameData.teamTask[i].isFinish==false)
						{
							isExist=true;
							break;
						}
					}
					
					if(isExist)
					{
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 1)) {
							doCommonEvent(script, startIndex + 1);
						} else {
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("无随机任务"))
				{
					//判断是否不存在随机任务
					
					boolean isExist=false;
					for(int i=0;GameData.teamTask!=null&&i<GameData.teamTask.length;i++)
					{
						if(GameData.teamTask[i].taskType==3)
						{
							isExist=true;
							break;
						}
					}
					
					if(!isExist)
					{
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 1)) {
							doCommonEvent(script, startIndex + 1);
						} else {
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("随机任务"))
				{
					//从对应的任务组中随机取一个任务
					int arrId=Tools.str2int(script[startIndex + 1]);
					// arrId is 1-based, and the index drawn runs from 0 to the row length minus 1,
					// so arrId 2 picks one id from {40,...,47}.
					int tmpRand=MyTools.getRandNum(0, taskArr[arrId-1].length-1);
					randTask=taskArr[arrId-1][tmpRand];
					nextScript(0);
				}else if(script[startIndex].equals("显示任务"))
				{
					SceneCanvas.self.game.petName=null;
					// Uses field +1 as the task id when present, otherwise randTask. It then
					// switches to gameState 9 without advancing.
					if(script.length-startIndex>1)
					{
						SceneCanvas.self.game.gameTaskId=Tools.str2short(script[startIndex + 1]);
					}else
					{
						SceneCanvas.self.game.gameTaskId=randTask;
					}
					SceneCanvas.self.game.gameState=9;
					SceneCanvas.self.game.taskState=1;
				}else if(script[startIndex].equals("完成随机任务"))
				{
					//判断任务
					boolean isExist=false;
					for(int i=0;GameData.teamTask!=null&&i<GameData.teamTask.length;i++)
					{
						// Random tasks are ids 37 to 50, which spans every value in taskArr.
						if(GameData.teamTask[i].id>=37&&GameData.teamTask[i].id<=50
								&&GameData.teamTask[i].isFinish)
						{
							isExist=true;
							break;
						}
					}
					
					if(isExist)
					{
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 1)) {
							doCommonEvent(script, startIndex + 1);
						} else {
							nextScript(0);
						}
					}else
					{
						conditionTag=2;
						nextScript(0);
					}
				}else if(script[startIndex].equals("移除随机任务"))
				{
					short rdTaskId=0;
					for(int i=0;GameData.teamTask!=null&&i<GameData.teamTask.length;i++)
					{
						if(GameData.teamTask[i].id>=37&&GameData.teamTask[i].id<=50
								&&GameData.teamTask[i].isFinish)
						{
							rdTaskId=GameData.teamTask[i].id;
							break;
						}
					}
					
					// Removes the first finished task in that span and advances only after a
					// removal.
					if(rdTaskId>0)
					{
						GameData.removeTask(rdTaskId, true);
						nextScript(0);
					}
				} else if (script[startIndex].equals("职业等级")) {
					// 判断职业等级
					if (GameData.teamRoles[GameData.firstRoleIndex].occpGrade == Tools
							.str2byte(script[startIndex + 1])) {
						if (conditionTag == 0) {
							conditionTag = 1;
						}
						if (script.length > (startIndex + 2)) {
							doCommonEvent(script, startIndex + 2);
						} else {
							nextScript(0);
						}
					} else {
						conditionTag = 2;
						nextScript(0);
					}
				} 
				else if (script[startIndex].equals("改变职业等级")) {
					// Raises the leader's occpGrade by one; 职业等级 above tests for equality with
					// field +1.
					GameData.teamRoles[GameData.firstRoleIndex].occpGrade+=1;
					nextScript(0);
				}else
				{
				//可能是标签
				nextScript(0);
				}
			}
		}
	}
	
	
	/**
	 * Moves the script on according to type, then folds the row's test result into lastCondition.
	 * Type 0 always advances and spends a continuous-run credit; type 1 advances only while
	 * continueExecScript is positive; types 2 and above spend a credit and advance once none
	 * remain.
	 */
	public void nextScript(int type)
	{
		// 分0 直接执行下一行，分支不断进入下一行
		// 1 把脚本暂停
		//大于1 需要根据连续执行的句柄数来执行下一条
		if(type==0)
		{
			step++;
			
			//消耗句柄
			if(coopScriptCount>0)
			{
				coopScriptCount--;
			}
		}else if(type==1)
		{
			// Without credits, step stays put and the row waits, since prepStep blocks
			// executeEvent from running it again.
			if(continueExecScript>0)
			{
				step++;
				if(Config.debug)
				{
				System.out.println("脚本继续执行");
				}
			}else
			{

				if(Config.debug)
				{
				System.out.println("脚本暂停");
				}
			}
		}else if(type>=2)
		{
			// With coopScriptCount 3, the count becomes 2 and the row waits; with 1 it becomes 0
			// and step advances; with 0 it advances at once.
			if(coopScriptCount>0)
			{
				coopScriptCount--;
			}
			
			//句柄全用完就进行下一条
			if(coopScriptCount==0)
			{
				step++;
			}
		}
		
		//成功失败记录
		if(conditionTag==1)
		{
			// conditionTag 1 sets lastCondition true, 2 sets it false, and 0 leaves it as it was;
			// the tag is then reset for the next row.
			lastCondition=true;
		}else if(conditionTag==2)
		{
			lastCondition=false;
		}
		//重置条件
		conditionTag=0;
	}

	/**
	 * Draws every loaded trigger box with its name at its top-left corner, using the same x, y,
	 * width, height layout as the overlap checks. String.valueOf prints "null" for an event
	 * without a name.
	 */
	public void paintEventBlock(Graphics g) {
		for (int i = 0; events != null && i < events.length; i++) {
			// Red marks events listed in GameData.finishedEvent, and white marks the rest.
			if (Tools.intArrContain(GameData.finishedEvent, events[i].id)) {
				g.setColor(0xee0000);
			} else {
				g.setColor(0xffffff);
			}
			g.drawRect(events[i].area[0], events[i].area[1], events[i].area[2],
					events[i].area[3]);

			g.drawString(String.valueOf(events[i].name), events[i].area[0],
					events[i].area[1], Graphics.TOP | Graphics.LEFT);
		}
	}

}
