/**
 * 存档中的宠物记录，按 onlyId 和 PetData 对应
 */
public class MyPetData {
	public int id;
	public String petName;
	public int[] myPetData;		//同 PetData.petStData
	public boolean canBattle;
	public byte[] petStutas;	//同 PetData.btBatAttrib
	public short[] myPetSkill;	//同 PetData.btSkills
	public Skill[] petSkill;	//同 PetData.petStSkill
	public int onlyId;
	public String evolutCondit;
	public byte whoMaster;
	public byte[][] zhiru;
}
