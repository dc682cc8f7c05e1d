/*
 * Holds a player's three human reform slots and three demon reform slots, each with a durability
 * count in a parallel array. setHumanReform or setDemonReform fills the first empty slot, applies
 * its stat bonuses through effect with isRemove false and sets full durability. effect with
 * isRemove true subtracts the same amounts, so bonuses must be added and removed in pairs.
 * dyingdead wears durability down and strips reforms that reach zero, and update runs the periodic
 * tick effects once every 100 calls. Slot contents and durability persist through saveToNBT and
 * readFromNBT.
 */
package project.studio.manametalmod.core;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.entity.nbt.NbtCareer;
import project.studio.manametalmod.event.EventFx;
import project.studio.manametalmod.world.thuliumempire.DemonReform;

public class HumanReformMagic
{
	/**
	 * Call counter for update. It climbs to 100 and is reset to 0 when the periodic effects run.
	 */
	public int time=0;
	public EntityPlayer player;
	public int timeBlood=6000;
	public NbtCareer NbtCareer;
	public ManaMetalModRoot obj;
	/**
	 * Bounds every slot loop. The reform and durability arrays are each built with three entries.
	 */
	public static final int maxReforms=3;
	/**
	 * None marks an empty slot. null and Reset are also treated as empty by setHumanReform and
	 * dyingdead.
	 */
	public HumanReform[] Reforms=new HumanReform[]
	{
	   	HumanReform.None, HumanReform.None, HumanReform.None
	};
	public DemonReform[] Demon=new DemonReform[]
	{
	    DemonReform.None, DemonReform.None, DemonReform.None
	};

	/**
	 * Remaining durability per slot, indexed the same as Reforms and Demon.
	 */
	public int[] HumanDurability=new int[3];
	public int[] DemonDurability=new int[3];

	public HumanReformMagic(EntityPlayer player, NbtCareer NbtCareer, ManaMetalModRoot obj)
	{
		this.NbtCareer=NbtCareer;
		this.player=player;
		this.obj=obj;
	}

	/**
	 * 是否拥有某蝼蚁强化的能力
	 * 
	 * @param root
	 * @param type
	 * @return
	 */
	public static final boolean hasHumanReform(ManaMetalModRoot root,HumanReform type)
	{
		// Checks the HRM held by root.carrer rather than this instance's arrays.
		for (int s=0;s < maxReforms;++s)
		{
			if (root.carrer.HRM.Reforms[s] == type)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * 是否拥有某恶魔强化的能力
	 * 
	 * @param root
	 * @param type
	 * @return
	 */
	public static final boolean hasDemonReform(ManaMetalModRoot root,DemonReform type)
	{
		for (int s=0;s < maxReforms;++s)
		{
			if (root.carrer.HRM.Demon[s] == type)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * 死亡后
	 * 
	 * @param remove
	 */
	public void dyingdead(int remove)
	{
		//先检测恶魔强化
		if (hasDemonReform(obj, DemonReform.TwistedPoisonSac))
		{
			// nextInt(100) yields 0..99, so 33 of the 100 values return early, skipping both the
			// durability loss and the send2 call.
			if (player.field_70170_p.field_73012_v.nextInt(100) < 33) { return; }//33%不损耗
		}
		for (int s=0;s < maxReforms;++s)
		{
			if (Reforms[s] != null && Reforms[s] != HumanReform.None && Reforms[s] != HumanReform.Reset)
			{
				// With Claw at 200 durability and remove 50, the fourth death drops it to 0.
				// effect then reverses the bonuses before the slot is cleared, so the stats do not
				// keep them.
				HumanDurability[s] -= remove;
				if (HumanDurability[s] <= 0)
				{
					effect(Reforms[s], true);
					Reforms[s] = HumanReform.None;
				}
			}
			if (Demon[s] != null && Demon[s] != DemonReform.None && Demon[s] != DemonReform.Reset)
			{
				DemonDurability[s] -= remove;
				if (DemonDurability[s] <= 0)
				{
					effect(Demon[s], true);
					Demon[s] = DemonReform.None;
				}
			}
		}
		// Runs once after both arrays are processed, whether or not any slot changed.
		obj.carrer.send2();
	}
	/**
	 * 人类强化耐久度：
	 */
	public static final int getHumanReformDurability(HumanReform type)
	{
		// Types without a case, such as None and Reset, get 0 durability.
		switch (type)
		{
		case Claw:   return 200;
		case Skin:   return 400;
		case Gill:   return 800;
		case Lava:   return 400;
		case Eye:    return 300;
		case Hair:   return 800;
		case Blood:  return 800;
		case Bone:   return 500;
		case Magic:  return 400;
		case Shield: return 800;
		default: return 0;
		}
	}
	/**
	 * 恶魔强化耐久度：
	 */
	public static final int getDemonReformDurability(DemonReform type)
	{
		switch (type)
		{
		case BalrogSkin:      return 500;
		case CornerChaos:     return 200;
		case CurseEvilEye:    return 200;
		case DemonBlood:      return 800;
		case DemonClaw:       return 100;
		case EvilSoul:        return 800;
		case ForbiddenFeather:return 800;
		case PoisonousHeart:  return 800;
		case TwistedPoisonSac:return 500;
		case WitheringBone:   return 300;
		default: return 0;
		}
	}

	public void saveToNBT(NBTTagCompound nbt)
	{
		// Reform types go in as int arrays through MMM.enumToArray, keeping slot order so the
		// durability arrays still line up on load.
		nbt.func_74783_a("HumanReformMagic", MMM.enumToArray(Reforms));
		nbt.func_74783_a("DemonReformMagic", MMM.enumToArray(Demon));
		nbt.func_74783_a("HumanDurability", HumanDurability);
		nbt.func_74783_a("DemonDurability", DemonDurability);
	}

	public void readFromNBT(NBTTagCompound nbt)
	{
		// When a key is absent, {11, 11, 11} is handed to intToEnum. Missing durability arrays
		// fall back to the current values.
		Reforms = MMM.intToEnum(HumanReform.class,
				NBTHelp.getIntArraySafe("HumanReformMagic", nbt, new int[] { 11, 11, 11 }));
		Demon = MMM.intToEnum(DemonReform.class,
				NBTHelp.getIntArraySafe("DemonReformMagic", nbt, new int[] { 11, 11, 11 }));
		HumanDurability = NBTHelp.getIntArraySafe("HumanDurability", nbt, HumanDurability);
		DemonDurability = NBTHelp.getIntArraySafe("DemonDurability", nbt, DemonDurability);
	}

	/**
	 * 添加人类强化
	 */
	public void addHumanReform(HumanReform type)
	{
		// The stat change happens on both sides, but send2 is only called on the server.
		effect(type, false);
		if (NbtCareer.GetSide().isServer())
		{
			NbtCareer.send2();
		}
	}

	public void effect(HumanReform type,boolean isRemove)
	{
		// The translation key joins the enum class name, ".name." and the ordinal, so an ordinal
		// of 4 looks up HumanReform.name.4. The translated text then replaces %effect%.
		if (isRemove)
		{
			MMM.addMessage(player,
					MMM.getTranslateText("GuiHumanReform.remove").replaceAll(
							"%effect%",
							MMM.getTranslateText(type.getClass().getSimpleName() + ".name." + type.ordinal())));
		}
		else
		{
			MMM.addMessage(player,
					MMM.getTranslateText("GuiHumanReform.add").replaceAll(
							"%effect%",
							MMM.getTranslateText(type.getClass().getSimpleName() + ".name." + type.ordinal())));
		}
		// data is +1 to add and -1 to remove, so each case undoes itself. Skin adds 50 defence and
		// 600 HP, and on removal adds -50 and -600.
		int data=1;
		if (isRemove)
		{ data=-1; }
		// Types with no case, such as None and Reset, only produce the message.
		switch (type)
		{
		case Claw:
			//尖爪
			NbtCareer.addattackMultiplier(0.2F * data);// 攻击力百分比
			NbtCareer.addphysicalAttack(10 * data);// 物理攻击力
			NbtCareer.addmagicAttack(10 * data);// 魔法攻击力
			return;
		case Skin:
			//甲皮
			obj.defe.addDefe(50 * data);
			// Extra HP goes both into NbtCareer and into the player through setModPointUseRanUUID,
			// and both are reversed on removal.
			NbtCareer.addExtraHP(600 * data);
			CareerCore.setModPointUseRanUUID(player, VanillaEffectM3.HP, 600 * data);// 增加生命
			return;
		case Gill:

			//鳃
			NbtCareer.addExtraHP(400 * data);// 增加生命
			CareerCore.setModPointUseRanUUID(player, VanillaEffectM3.HP, 400 * data);// 增加生命
			obj.mana.setWaterMax(obj.mana.getWaterMax() + 500 * data);// 增加水分上限值
			return;
		case Lava:
			//熔岩
			obj.avoid.addAvoid(8 * data);// 回避率
			return;
		case Eye:

			//棱眼
			obj.crit.addCrit(8 * data);// 暴击率
			return;
		case Hair:
			//角毛
			NbtCareer.setHpReply(NbtCareer.getHpReply() + 50F * data);// 增加HP回复力
			return;
		case Blood:

			//浓血
			NbtCareer.addbloodDataMax(0.15F * data);// 血量上限提升百分比
			return;
		case Bone:

			//骨
			NbtCareer.setSPMax(NbtCareer.getSPMax() + 120 * data);// 增加技力上限
			return;
		case Magic:

			//魔力强化
			obj.mana.setMagicMax(obj.mana.getMagicMax() + 800 * data);// 增加魔法上限
			obj.mana.addRep(40 * data);// 魔法回复力
			return;
		case Shield:

			//恒盾
			obj.mana.setWaterMax(obj.mana.getWaterMax() + 350 * data);// 增加水分上限值
			obj.mana.setFatigueMax(obj.mana.getFatigueMax() + 350 * data);// 增加疲劳上限值
			obj.mana.setHealthyGreenHeartMax(obj.mana.getHealthyGreenHeartMax() + 350 * data);// 增加健康绿心上限
		}
	}

	/**
	 * 重置人类强化
	 */
	public void resetHumanReform()
	{
		// Calls effect with isRemove true for every slot, filled or not. setHumanReform then
		// clears the array.
		for (int s=0;s < maxReforms;++s)
		{
			effect(Reforms[s], true);
		}
	}

	public boolean setHumanReform(HumanReform type)
	{
		// Reset reverses all bonuses, then rebuilds the array with None in every slot.
		if (type == HumanReform.Reset)
		{
			resetHumanReform();
			Reforms = new HumanReform[maxReforms];
			for (int s=0;s < maxReforms;++s)
			{
				Reforms[s] = HumanReform.None;
			}
			NbtCareer.send();
			return true;
		}
		// A type already held is refused without calling send.
		for (int s=0;s < maxReforms;++s)
		{
			if (Reforms[s] == type)
			{
				return false;
			}
		}
		// Fills the first free slot. When all three hold other reforms, nothing changes and false
		// is returned after send.
		for (int s=0;s < maxReforms;++s)
		{
			if (Reforms[s] == null || Reforms[s] == HumanReform.None || Reforms[s] == HumanReform.Reset)
			{
				Reforms[s] = type;
				addHumanReform(type);
				// Durability starts at the full table value, for example 800 for Gill.
				HumanDurability[s] = getHumanReformDurability(type);
				NbtCareer.send();
				return true;
			}
		}
		NbtCareer.send();
		return false;
	}

	/**
	 * 人类强化的每一分一秒
	 */
	public void tickHumanReform()
	{
		for (int s=0;s < maxReforms;++s)
		{
			// Runs each held reform's repeating effect once per update cycle. Other types hit the
			// empty default.
			switch (Reforms[s])
			{
			case Eye:
				//黑暗视觉
				player.func_70690_d(new PotionEffect(Potion.field_76439_r.field_76415_H, 400, 0));
				break;
			case Lava:
				//熔岩
				player.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, 400, 0));
				break;
			case Gill:
				//水呼吸
				player.func_70050_g(300);// 满水
				// Only while in water with SurvivalFactor on is a temperature below 16 lifted to
				// exactly 16.
				if (player.func_70090_H() && M3Config.SurvivalFactor && obj.mana.getTemperature() < 16F)
				{
					obj.mana.setTemperature(16F);
				}
				break;
			case Hair:
				//角毛回复
				if (M3Config.SurvivalFactor && player.func_71024_bL().func_75116_a() >= 20 && !hasDemonReform(obj,DemonReform.DemonClaw))
				{
					obj.mana.addHealthyGreenHeart(2);
				}
			// Hair falls through into default, which does nothing.
			default:
			}
		}

	}

	/**
	 * 添加恶魔强化
	 */
	public void addDemonReform(DemonReform type)
	{
		// Same pattern as addHumanReform: bonuses apply on both sides, send2 only on the server.
		effect(type, false);
		if (NbtCareer.GetSide().isServer())
		{
			NbtCareer.send2();
		}
	}

	public void effect(DemonReform type,boolean isRemove)
	{
		if (isRemove)
		{
			MMM.addMessage(player,
					MMM.getTranslateText("GuiHumanReform.remove").replaceAll(
							"%effect%",
							MMM.getTranslateText(type.getClass().getSimpleName() + ".name." + type.ordinal())));
		}
		else
		{
			MMM.addMessage(player,
					MMM.getTranslateText("GuiHumanReform.add").replaceAll(
							"%effect%",
							MMM.getTranslateText(type.getClass().getSimpleName() + ".name." + type.ordinal())));
		}
		// Same +1/-1 sign trick: CornerChaos adds 40 attack and -200 defence, and its removal adds
		// -40 and +200.
		int data=1;
		if (isRemove)
		{ data=-1; }
		switch (type)
		{
		case BalrogSkin:
			obj.defe.addDefe(200 * data);// 物理防御力
			obj.carrer.adddefenseMultiplier(0.1f * data);// 防御/魔抗增加百分比
			obj.avoid.addAvoid(15 * data);// 回避率
			break;
		case CornerChaos:
			obj.carrer.addphysicalAttack(40 * data);// 物理攻击力
			obj.carrer.addmagicAttack(40 * data);// 魔法攻击力
			obj.carrer.addattackMultiplier(0.5f * data);// 攻击力百分比
			obj.defe.addDefe(-200 * data);// 物理防御力
			break;
		case CurseEvilEye:
			obj.carrer.addPenetrate(20 * data);// 贯勇增加百分比
			obj.defe.addDefe(-400 * data);// 物理防御力
			break;
		case DemonBlood:
			obj.carrer.addbloodDataMax(0.3f * data);// 血量上限提升百分比
			NbtCareer.addExtraHP(5000 * data);// 增加生命
			CareerCore.setModPointUseRanUUID(player, VanillaEffectM3.HP, 5000 * data);// 增加生命
			break;
		case DemonClaw:
			// finalDamage is changed directly, by 0.12 per add or remove.
			obj.carrer.finalDamage += 0.12F * data;
			obj.carrer.addPenetrate(12 * data);// 贯勇增加百分比
			obj.defe.addDefe(-150 * data);// 物理防御力
			break;
		case EvilSoul:
			obj.crit.addCrit(20 * data);// 暴击率
			obj.avoid.addAvoid(20 * data);// 回避率
			obj.mana.setWaterMax(obj.mana.getWaterMax() + 500 * data);// 增加水分上限值
			obj.mana.addMagicReply(200 * data);// 魔法回复力
			break;
		case ForbiddenFeather:
			obj.carrer.addWillpower(0.1F * data);// 战意增加百分比
			NbtCareer.setSPMax(NbtCareer.getSPMax() + 120 * data);// 增加技力上限
			break;
		case PoisonousHeart:
			obj.carrer.addDropRate(30 * data);// 增加掉率
			obj.carrer.addcraft(0.1F * data);// 防具制作成功增加百分比
			obj.carrer.addInsight(0.1F * data);// 洞察升级率增加百分比
			break;
		case TwistedPoisonSac:
			obj.mana.addMagicMax(4000 * data);// 魔力上限
			break;
		case WitheringBone:
			obj.carrer.addattackMultiplier(0.4f * data);// 攻击力百分比
			obj.carrer.addPenetrate(4 * data);// 贯勇增加百分比
			break;
		default:
			break;
		}
	}

	/** 恶魔强化：重置 */
	public void resetDemonReform()
	{
		for (int s=0;s < maxReforms;++s)
		{
			effect(Demon[s], true);
		}
	}

	/** 恶魔强化：设置 */
	public boolean setDemonReform(DemonReform type)
	{
		if (type == DemonReform.Reset)
		{
			// Unlike the human reset, slots are refilled with Reset rather than None. Both count
			// as empty when a new demon reform is set.
			resetDemonReform();
			Demon = new DemonReform[maxReforms];
			for (int s=0;s < maxReforms;++s)
			{
				Demon[s] = DemonReform.Reset;
			}
			NbtCareer.send();
			return true;
		}
		// Duplicates are refused, and the first empty slot (null, None or Reset) takes the new
		// type with full durability.
		for (int s=0;s < maxReforms;++s)
		{
			if (Demon[s] == type)
			{
				return false;
			}
		}
		for (int s=0;s < maxReforms;++s)
		{
			if (Demon[s] == null || Demon[s] == DemonReform.None || Demon[s] == DemonReform.Reset)
			{
				Demon[s] = type;
				addDemonReform(type);
				DemonDurability[s] = getDemonReformDurability(type);
				NbtCareer.send();
				return true;
			}
		}
		NbtCareer.send();
		return false;
	}

	public void tickDemonReform()
	{
		for (int s=0;s < maxReforms;++s)
		{
			switch (Demon[s])
			{
			case DemonBlood:
				// Adds 5% of max health, truncated to int, so a player with 30 max health gets 1.
				obj.carrer.addBloodData((int) (player.func_110138_aP() * 0.05F));// 血量数据增加最大生命的5%
				break;
			case EvilSoul:
				// 有饱食度时候
				if (player.func_71024_bL().func_75116_a() >= 20)
				{
					player.func_70690_d(new PotionEffect(Potion.field_76422_e.field_76415_H, 200, 0));
				}
				break;
			case DemonClaw:
				// Each run costs one green heart and one fatigue, but only when SurvivalFactor is
				// on.
				if (M3Config.SurvivalFactor)
				{
					// 耗绿心/疲劳
					obj.mana.addHealthyGreenHeart(-1);
					obj.mana.addFatigue(-1);
				}
				break;
			default:
			}
		}
	}

	public void update()
	{
		// A null player disables all effects. Otherwise, every 100th call, when time passes 99,
		// runs both tick methods and the EventFx hook.
		if (player != null)
		{
			time++ ;
			if (time > 99)
			{
				time=0;
				//未来世界中跳过
				if (MMM.getDimensionID(player.field_70170_p) != M3Config.WorldFutureID)
				{
					tickHumanReform();
					tickDemonReform();
					EventFx.player_fivetick_event(player, obj);
				}
			}
		}
	}
}
