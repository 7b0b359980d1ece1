/**
 * 宠物数据
 */
public class PetData {
	public int id;			//宠物种类ID(petdata.bin 的行号+1)
	public int onlyId;		//唯一ID
	public String petName;
	/**
	 * 0 等级, 1 HP, 2 HP上限, 3 HP成长, 4 MP, 5 MP上限, 6 MP成长, 7 攻击, 8 攻击成长,
	 * 9 防御, 10 防御成长, 11 身法, 12 身法成长, 13 经验, 14 升级经验, 15, 16
	 */
	public int[] petStData;
	public boolean canBattle;		//是否出战
	public boolean alreadyBattle;	//本场战斗已经上场
	public short[] btSkills;		//技能ID
	public Skill[] petStSkill;		//技能
	public byte[] btBatAttrib;		//四种属性
	public String evolutCondit;		//进化/合成材料
	public byte[] gene;				//基因
	public byte whoMaster;			//主人
	/** 两个植入位置：[i][0] 状态, [i][1] 道具ID */
	public byte[][] zhiru = new byte[2][2];
	public byte starValue;			//星级
}
