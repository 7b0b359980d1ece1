/**
 * This is a plain field holder with no logic of its own. The arrays get no fixed length here, so
 * valid indexes come only from the slot lists in the field comments.
 */
public class RoleData {// 角色数据
	/**角色ID**/
	public byte id;
	/**当前所在X坐标**/
	public short xPosition;
	/**当前所在Y坐标**/
	public short yPosition;
	/**角色状态[0]:头像;[1]:行走[];
	 *[2]:待机;[3]:施展;
	 *[4]:受到攻击;[5]:魔法待定1[6]:魔法待定2;[7]:升级[];
	 *[8]:待定;[9]:待定[];[10]:战斗待定1;[11]:战斗待定2;
	 *[12]:武力增加;[13]:武力提升;[14]:武力修为[];
	 *[15]:灵力增加;[16]:灵力提升;[17]:灵力修为[];
	 *[18]:体力增加;[19]:体力提升;[20]:体力修为[];
	 *[21]:敏捷增加;[22]:敏捷提升;[23]:敏捷修为[];
	 *[24]:精气增加;[25]:精气提升;[26]:精气修为[];
	 * */
	public byte[] roleStutas;
	/**属性值，[0]:体力;[1]:灵力;[2]:武力;[3]:敏捷;[4]:精气**/
	public int[] statusData;
	/**装备，0:武器;1:头盔;2:衣服;3:盾牌;4：鞋;5:外装**/
	public Equip[] equip;
	/**技能**/
	public Skill[] skill;
	/**当前所在朝向 1:朝上，2:朝下，3:朝左，4:朝右**/
	public byte currentDirect;
	/**各影响系数[0]:攻击加血;[1]:防御时减伤;[2]:攻击加蓝;[3]:降低暴击率;[4]:自动回复数值y;
	 *[5]:自动回复百分比;[6]:敌人攻击时加血;[7]:提高绝击率;[8]:提高连击率;[9]:避免箭攻击;[10]:免疫毒攻击;
	 *[11]:免疫气攻击;[12]:免疫昏迷攻击;[13]:免疫混乱攻击;[14]:免疫失神攻击;[15]:免疫诅咒攻击**/
	public byte[][] addCountMeth;
	/**[0]:佩戴武器ID;[1]:佩戴头盔ID;[2]:佩戴盔甲code;[3]:佩戴盾牌code;[4]:佩戴鞋;[5]外装**/
	public short[] myEquip;
	/**角色已习得技能**/
	public short[] mySkill;
	/**角色军阶**/
	public byte occpGrade;

	
}
