/**
 * 任务类
 */
public class TaskManage {
	public short id; // 任务ID
	public byte taskType; // 任务类型
	public String taskName; // 任务名字
	public String taskNote; // 任务描述
	public short startNpc; // 启动任务NPCID
	public short endNpc; // 完成任务NPCID
	/**
	 * 0 means the task cannot be repeated and 1 means it can.
	 */
	public byte taskRepeate; // 是否重复提交任务 0表示非重复 1表示重复
	/**
	 * Entries are separated by "|" and their fields by ","; the first field names the kind of
	 * check.
	 */
	public String finishJudge; // 任务完成的条件
	public String deleteJudge; // 任务完成时扣除的道具
	public String drawTj; // 领取任务的条件
	public String taskPrizes; // 任务奖励
	public boolean isFinish; // 是否已完成

	/**
	 * 按任务完成的条件判断该任务是否可完成
	 * 
	 * @return 可 完成，return true;否 return false。
	 */
	public boolean Judge() {
		// Checks entries in order and returns false at the first failed check; unknown keys leave
		// flag unchanged, so the result is true only if at least one known check passed and none
		// failed. A null finishJudge, or no known keys, gives false. For example "道具数量,5,3" passes
		// when item 5 has a count of at least 3.
		String[] tmp = null;
		boolean flag = false;
		if (finishJudge != null) {
			String[] mstr = Tools.splitStr(finishJudge, "|");
			for (int i = 0; i < mstr.length; i++) {

				tmp = Tools.splitStr(mstr[i], ",");
				if (tmp != null) {
					if (tmp[0].equals("有装备")) {
						if (GameData.haveEquip(Tools.str2int(tmp[1]), Tools
								.str2int(tmp[2]))) {
							flag = true;
						} else {
							flag = false;
							return flag;
						}
					} else if (tmp[0].equals("道具数量")) {
						if (GameData.getItemCount(Tools.str2int(tmp[1])) >= Tools
								.str2int(tmp[2]))
							flag = true;

						else {
							flag = false;
							return flag;
						}
					} else if (tmp[0].equals("有宠物")) {
						if (GameData.havePet(Tools.str2int(tmp[1]))) {
							flag = true;
						} else {
							flag = false;
							return flag;
						}
					} else if (tmp[0].equals("有技能")) {
						// The skill check looks only at the team role at firstRoleIndex.
						if (GameData.haveSkill(
								GameData.teamRoles[GameData.firstRoleIndex],
								(Tools.str2int(tmp[1])))) {
							flag = true;
						} else {
							flag = false;
							return flag;
						}
					} else if (tmp[0].equals("已发生事件")) {
						if (Tools.intArrContain(GameData.finishedEvent, Tools
								.str2int(tmp[1]))) {
							flag = true;
						} else {
							flag = false;
							return flag;
						}
					}
				}
			}
		}		
		return flag;

	}

	/**
	 * 完成任务后扣除的道具
	 * 
	 * @param deleteJudge
	 *            任务完成后扣除的道具信息
	 * @return true，false
	 */
	public boolean deleteTaskProduct(String deleteJudge) {
		// "-1" means nothing is removed; both paths return true. For a pet, only the first pet
		// with a matching id is removed, using its onlyId.
		String[] tmp = null;
		if (!deleteJudge.equals("-1")) {
			String[] mstr = Tools.splitStr(deleteJudge, "|");
			for (int i = 0; i < mstr.length; i++) {
				tmp = Tools.splitStr(mstr[i], ",");
				Print.printArray(tmp, "tmp");
				if (tmp != null) {
					if (tmp[0].equals("扣除道具")) {
						GameData.removeItem(Tools.str2int(tmp[1]), Tools
								.str2int(tmp[2]));
					} else if (tmp[0].equals("扣除装备")) {
						GameData.removeEquip(Tools.str2int(tmp[1]));
					} else if (tmp[0].equals("移除宠物")) {
						int petId = Tools.str2int(tmp[1]);
						for (int j = 0; GameData.myPet != null
								&& j < GameData.myPet.length; j++) {
							if (GameData.myPet[j].id == petId) {
								GameData.removeTeamPet(GameData.myPet[j].onlyId);
								break;
							}
						}
					}
				}
				
			}
			return true;
		}
		return true;
	}

	/** 验证任务条件是否完成 */
	public void checkTaskFinish() {
		// Because && short-circuits, items are removed only after Judge succeeds.
		if (this.Judge() && this.deleteTaskProduct(deleteJudge)) {
			isFinish = true;
			// Marks the taskFinish slot that has the same index as this id in taskShortArr,
			// stopping at the first match.
			for (int i = 0; GameData.taskShortArr != null
					&& i < GameData.taskShortArr.length; i++) {
				if (GameData.taskShortArr[i] == id) {
					GameData.taskFinish[i] = 1;
					break;
				}
			}
			SceneCanvas.self.showAlert("“ " + this.taskName + " ”任务完成", 10);
		}
	}
}
