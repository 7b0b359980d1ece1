/**
 * 用于战斗界面使用的一些数据
 */
public interface FightConst
{

	/**
	 * Interface fields are implicitly static and final, so every value here is a compile-time
	 * constant that switch cases can use. Stage codes are not contiguous: 0 to 8, then 24 to 28.
	 */
	public interface FIGHT_STAGE
	{

		// 选择战斗指令阶段
		public int STAGE_ACTOR_ORDER = 1;

		// 怪选择命令阶段
		public int STAGE_ENEMY_ORDER = 2;

		// 动作表现阶段
		public int STAGE_FIGHT = 3;
		/**
		 * The wait stage is 0, below the order stages 1 to 3.
		 */
		public int STAGE_WAIT = 0;

		public int STATE_CHAT = 4;

		// 战斗状态菜单
		public int STATE_SHOWINFO = 5;

		// 宠物信息
		public int STATE_BUFFER = 6;

		// 血池
		public int STATE_BLOOD = 7;
		public int STATE_HEJI = 8;
		/**
		 * Exit is numbered below begin and loading, so these codes do not follow the order of the
		 * stages.
		 */
		public int STATE_FIGHT_BEGIN = 27;
		public int STATE_FIGHT_EXIT = 26;
		public int STATE_FIGHT_LOADING = 28;

		/**
		 * Win and lose are bytes while the other stages are ints.
		 */
		public byte STATE_WIN = 24;
		public byte STATE_LOSE = 25;

	}

	/**
	 * Codes for choosing a target are the parent code times ten plus one: 2 gives 21, 4 gives 41,
	 * and 5 gives 51.
	 */
	public interface FIGHT_STAGE_MENU
	{

		// 攻击界面
		public byte CMD_MENU_CHOOSING = 0;
		public byte CMD_ATK_CHOOSING = 1;
		public byte CMD_SKILL_CHOOSE = 2;
		public byte CMD_SKILL_CHOOSE_TWORANK = 3;
		public byte CMD_ITEM_CHOOSE = 4;
		public byte CMD_CHOOSEPET = 5;
		public byte CMD_CATCH_CHOOSING = 7;
		public byte CMD_SKILL_CHOOSETARGET = 21;
		public byte CMD_ITEM_CHOOSETARGET = 41;
		public byte CMD_PET_CHOOSETARGET = 51;
		/**
		 * This code sits apart from the rest, so it cannot clash with the target codes.
		 */
		public byte CMD_CATCH_CALLBACK = 66;

	}

	/**
	 * Codes run from 0 to 5 with no gaps.
	 */
	public interface ACTION_TYPE
	{

		public int STAND = 0;
		public int READY = 1;
		public int RUN = 2;

		// 攻击
		public int ATTACK = 3;

		// 使用技能
		public int SKILL = 4;

		// 使用道具
		public int ITEM = 5;
	}

	public interface EFFECT
	{

		public int EFFECT_NORMALHURT = 1;

		public int EFFECT_SKILLHURT = 2;
	}

	/**
	 * These values are consecutive from 0 to 4.
	 */
	public interface COLLECT_TYPE
	{

		public int TYPE_INITIATOR = 0;

		public int TYPE_ORDER = 1;

		public int TYPE_TARGET = 2;

		public int SKILL_ID = 3;

		public int SKILL_LV = 4;
	}

	// 特殊状态的定义
	public interface SPECIAL_STATE
	{

		// 0:无特殊状态，1:中毒，2:沉默，3:混乱
		public int NONE = 0;

		public int POISONING = 1;

		public int SILENT = 2;

		public int CHAOS = 3;
	}

	// 战斗人员种类
	public interface FIGHTER_TYPE
	{

		public int TYPE_PET = 0;

		public int TYPE_ACTOR = 1;

		public int TYPE_NPC = 2;
	}

	/**
	 * No order uses the value 5, so using an item is 6.
	 */
	public interface FIGHT_ORDER
	{

		public int ORDER_NONE = 0;

		// 普通攻击
		public int ORDER_ATTACK = 1;

		// 选择防御
		public int ORDER_DEFENCE = 2;

		// 逃跑
		public int ORDER_ESCAPE = 3;

		// 使用技能
		public int ORDER_USE_SKILL = 4;

		// 使用物品
		public int ORDER_USE_ITEM = 6;

		// 召唤宠物
		public int ORDER_SUMMON_PET = 7;

		// 捕捉宠物
		public int ORDER_CATCH = 8;

		// 收回宠物
		public int ORDER_RETRIEVE_PET = 9;
	}

	/**
	 * Codes 0 to 6 are the actor's menu and 7 to 10 are the pet's menu.
	 */
	public interface FIGHT_MENU
	{
		// 攻击
		public int GONGJI = 0;

		// 防御
		public int DEFENCE = 1;

		// 技能
		public int JINENG = 2;

		// 物品
		public int WUPIN = 3;

		// 更换
		public int CHANGEPET = 4;

		// 秒杀
		public int MIAOSHA = 5;

		// 逃跑
		public int TAOPAO = 6;

		public int PETGONGJI = 7;

		public int PETDEFENCE = 8;

		public int PETJINENG = 9;

		public int PETRECALL = 10;// 收回
	}

	/*
	 * 战斗状态定义
	 */
	public interface FIGHT_STATE
	{

		// 等待状态 不操作
		public int STATE_WAIT = 0;

		// 攻击状态 求
		public int STATE_ATTACK = 1;

		// 防御状态 等待
		public int STATE_DEFENCE = 3;

		// 系统自动攻击状态 求
		public int STATE_AUTO = 4;

		// 使用绝技 请求
		public int STATE_SKILLATTACK = 5;

		// 准备精灵 应答
		public int STATE_PREPARE = 6;

		// 简单聊天 应答
		public int STATE_CHAT = 7;

		// 暂停等待->等待

		public int STATE_PAUSE = 8;

		// 使用物品 请求
		public int STATE_ITEM = 9;

		// 绝技表现 应答
		public int STATE_SKILLEFFECT = 10;

		// 攻击表现 应答
		public int STATE_ATTACKEFFECT = 11;

		// 捕捉精灵 应答
		public int STATE_CATCHPET = 12;

		// 合体技能 应答
		public int STATE_HEJI = 13;

		// 逃跑 应答
		public int STATE_RUN = 14;

		// 精灵归队 应答
		public int STATE_COMEBACK = 15;

		// 合体技能结束 应答
		public int STATE_HEJIFINISH = 16;

		// 回复法术 应答
		public int STATE_HUIFUSKILL = 17;

		// 战斗结束
		public int STATE_FINISH = 2;

		// 死亡
		public int STATE_DEAD = 128;
	}

	/*
	 * 技能定义
	 */
	public interface SKILL_ID
	{

		/**
		 * Ids run without gaps from 1 to 28; after that only 33, 34 and 39 are defined.
		 */
		public int LEITING = 1;
		public int TIANWANG = 2;

		public int LIPI = 3;

		public int DUOCHONG = 4;
		public int BISHA = 5;
		public int BEISHUI = 6;

		public int FANJI = 7;

		public int SHUNSHA = 8;

		public int DUQIANG = 9;

		public int HUN_H = 10;

		public int YUN = 11;

		public int YUN_H = 12;

		public int ZHIYU = 13;

		public int ENZE = 14;

		public int ZHUFU = 15;

		public int JINSHU = 16;

		public int GUWU = 17;

		public int AOSHU = 18;

		public int AOYI = 19;

		public int FENGREN = 20;

		public int FENGBAO = 21;

		public int LUOSHI = 22;

		public int YUNSHI = 23;

		public int HUOQIU = 24;

		public int HUOSHEN = 25;

		public int SHUIQIE = 26;

		public int HAIXIAO = 27;

		public int SHIXUE = 28;

		public int DUCI = 33;// 毒刺

		public int HUN = 34;// 魂

		public int ZHENCH = 39;// 震尘
	}


}
