/*
 * A magic-book weapon that is held like a drawn bow for up to 72000 ticks, as long as the player
 * has enough mana when use starts. Each use tick branches on sneaking. A sneaking Priest whose
 * first healing cooldown is ready casts an area heal that heals players and friendly entities,
 * damages mobs and sets the cooldown. Otherwise, every getAttackSpeed ticks the book spends mana,
 * launches a light magic ball and, for Priests with the first passive, grants Holy Scriptures to
 * nearby players. The overridable methods heal, fire, ballData, getAttackSpeed and
 * getMaxSacredScriptureLV let an override tune this flow.
 */
package project.studio.manametalmod.items;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTool;
import net.minecraft.potion.Potion;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import project.studio.manametalmod.FXHelp;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.api.IFriendly;
import project.studio.manametalmod.api.WeaponItemType;
import project.studio.manametalmod.api.weapon.IWeapon;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.core.Particle;
import project.studio.manametalmod.core.TargetHelp;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.entity.nbt.NbtSpecialization;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.mob.EntityMagicBallNew;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.EventSpell;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellData;
import project.studio.manametalmod.spell.SpellID;
import project.studio.manametalmod.spell.SpellType;
import project.studio.manametalmod.utils.ToolCore;

public class ItemToolMagicBook extends ItemTool implements IWeapon {
	public static final int useMagic = 200;
	/**
	 * Base attack value handed out by getAttack.
	 */
	public float Attack;
	int usetime = 0;
	/**
	 * Level requirement reported by needLV; it starts at 1 and is changed through setNeedLV.
	 */
	public int needLV = 1;

	public ItemToolMagicBook(String Name, float atk, ToolMaterial toolMaterial) {
		super(toolMaterial.func_78000_c(), toolMaterial, ToolCore.ToolSet);

		func_77625_d(1);
		func_77656_e(toolMaterial.func_77997_a());
		func_77637_a(ManaMetalMod.tab_Weapon);
		func_111206_d("manametalmod:" + Name);
		Attack = atk;
		func_77655_b(Name);
		// Every constructed book is added to the shared ToolCore.listAllMagicBook collection.
		ToolCore.listAllMagicBook.add(this);
	}

	@Override
	public int needLV(ItemStack item) {
		return needLV;
	}

	/**
	 * Returns this so the call can be chained while the item is being set up.
	 */
	public Item setNeedLV(int needLV) {
		this.needLV = needLV;
		return this;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack item, EntityPlayer player, List tooltip, boolean advanced) {
		super.func_77624_a(item, player, tooltip, advanced);
		// Appends the mana cost from getUseMana (50 unless overridden) after the localized label.
		tooltip.add(StatCollector.func_74838_a("MagicWand.usemana") + getUseMana());
	}

	@Override
	public boolean func_77644_a(ItemStack stack, EntityLivingBase enemy, EntityLivingBase player) {
		// Overrides the tool's hit handling, so a hit takes no durability from the book.
		return true;
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
		int mana = 0;
		ManaMetalModRoot root = MMM.getEntityNBT(player);
		if (root != null) {
			mana = root.mana.getMana();
			// This only checks the mana and spends nothing; mana is deducted per shot in
			// onUsingTick, or per cast in the sneaking heal.
			if (mana >= getUseMana()) {
				player.func_71008_a(stack, this.func_77626_a(stack));
			} else {
				// Too little mana stops any use in progress instead of starting a new one. With no
				// NBT root, neither call happens.
				player.func_71034_by();
			}
		}
		return stack;
	}

	public int getUseMana() {
		return 50;
	}

	/**
	 * Removes five vanilla effects by potion id and five mod effects; nothing in this class calls
	 * it.
	 */
	public void clearDeBuff(EntityLivingBase player) {
		player.func_82170_o(Potion.field_76419_f.field_76415_H);
		player.func_82170_o(Potion.field_76436_u.field_76415_H);
		player.func_82170_o(Potion.field_82731_v.field_76415_H);
		player.func_82170_o(Potion.field_76438_s.field_76415_H);
		player.func_82170_o(Potion.field_76440_q.field_76415_H);
		PotionEffectM3.removePotion(player, PotionM3.potionIceCold);
		PotionEffectM3.removePotion(player, PotionM3.potionDisease);
		PotionEffectM3.removePotion(player, PotionM3.potionDarkPrayer);
		PotionEffectM3.removePotion(player, PotionM3.potionLavaDead);
		PotionEffectM3.removePotion(player, PotionM3.potionHuangQuan);
	}

	public final static void spwnHeart(World world, double x, double y, double z) {
		// Returns on the server, so the particles are spawned only where the world is remote.
		if (!world.field_72995_K) {
			return;
		}
		for (int s = 0; s < 15; s++) {
			// The difference of two floats in [0,1) lies in (-1,1); halving keeps each horizontal
			// offset within half a block, while the vertical offset stays in [0,1).
			float mx = (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) / 2.0F;
			float my = world.field_73012_v.nextFloat();
			float mz = (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) / 2.0F;
			FXHelp.spawnParticle(world, Particle.heart, x + mx, y + my, z + mz);
		}

	}

	/**
	 * 回复治疗这个东西的效果
	 */
	public float heal(ItemStack stack) {
		// Multiplier applied to the area-heal amount; the default of 1 leaves it unchanged.
		return 1F;
	}

	/**
	 * Empty hook run after each shot has been spawned.
	 */
	public void fire(ItemStack items, EntityPlayer player, ManaMetalModRoot root) {

	}

	/**
	 * Empty hook run on the new ball before it is spawned, so an override can still change its
	 * fields.
	 */
	public void ballData(EntityMagicBallNew ball, EntityPlayer player) {

	}

	/**
	 * 攻击间隔数
	 */
	public int getAttackSpeed(ItemStack items, EntityPlayer player, int count) {
		// Ticks between shots: the attack branch fires when count is divisible by this value.
		return 15;
	}

	/**
	 * 最大圣经值
	 */
	public int getMaxSacredScriptureLV(ManaMetalModRoot root, EntityPlayer playr, ItemStack items) {
		// Base cap on the Holy Scriptures level, before the passive, specialization and Wisdom
		// bonuses.
		return 5;
	}

	@Override
	public void onUsingTick(ItemStack items, EntityPlayer player, int count) {
		if (player.func_70093_af()) {
			ManaMetalModRoot root = MMM.getEntityNBT(player);
			if (root != null) {
				// Sneaking does nothing for any career other than Priest.
				if (CareerCore.getPlayerCarrer(root) != CareerCore.Priest) {
					return;
				}
				// Cooldown slot 0 must have run out before the heal can be cast.
				if (root.carrer.getSpellCD_LV1()[0] <= 0) {
					Spell spell = SpellData.getData(CareerCore.Priest, SpellID.A100_Healing, player);

					// The cast goes ahead only if the spell's mana cost could be removed.
					if (MMM.removePlayerMana(root, spell.needMagic)) {
						player.field_70170_p.func_72956_a(player, MMM.getMODID() + ":" + "heal", 1.0F,
								1.0F + player.field_70170_p.field_73012_v.nextFloat() * 0.2F);
						int CD = spell.CD;
						int extraheal = 0;
						if (root.carrer.isPointExceedOther(CareerCore.CareerPoint.Wis)) {
							extraheal += root.carrer.getEffectivePoint(CareerCore.CareerPoint.Wis) * 5;
						}
						// Each *= on the int truncates. Example: healPower 10, spell level 2,
						// pre_heal_power 3 gives 16; recovery 1.5 gives 24; heal 1 keeps 24; level
						// 10 gives 24*1.4=33.6, stored as 33.
						int heal = spell.healPower + extraheal + root.carrer.getSpellLV_1()[0] * spell.pre_heal_power;
						heal *= root.carrer.getHealthRecovery();
						heal *= heal(items);
						heal *= (1 + root.carrer.getLv() * 0.04F);
						int attack = (int) (EventSpell.getattack(spell.weapon, root.carrer, 0, player) * (spell.attack
								+ root.carrer.getEffectivePoint(CareerCore.CareerPoint.Intelligence) * 0.005F
								+ EventSpell.getSpellLV1ToFloat(root.carrer, 0, spell.per_level_attack, 0)));

						int friendCount = 0;

						int range = spell.aoe_range;
						// The second passive raises attack by a quarter, widens the range by 3 and
						// doubles the heal.
						if (EventSpell.getPassiveSpillLV2(root) > 0) {
							attack *= 1.25F;
							range += 3;
							heal *= 2;
						}

						List<EntityLivingBase> list = MMM.findEntityLivingBase(player.field_70170_p, player.field_70165_t,
								player.field_70163_u, player.field_70161_v, range);

						for (int s = 0, size = list.size(); s < size; s++) {
							EntityLivingBase entity = list.get(s);
							// Only entities with a line of sight to the caster are affected.
							if (entity.func_70685_l(player)) {
								// Players and IFriendly entities are healed, but only players
								// count as friends and cut one tick off the cooldown.
								if (entity instanceof EntityPlayer || entity instanceof IFriendly) {
									entity.func_70691_i(heal);
									// The effect packet is sent only from the server, to clients
									// within 16 blocks in the same dimension.
									if (!player.field_70170_p.field_72995_K) {
										PacketHandlerMana.INSTANCE.sendToAllAround(
												new MessageFX(4, entity.field_70165_t, entity.field_70163_u + 1,
														entity.field_70161_v, 0, 0, 0),
												new NetworkRegistry.TargetPoint(MMM.getDimensionID(entity.field_70170_p),
														entity.field_70165_t, entity.field_70163_u,
														entity.field_70161_v, 16));
									}

									if (entity instanceof EntityPlayer) {
										CD--;
										friendCount++;
									}
								}

								// Mobs take 2.5 times the attack, bosses only the plain attack.
								if (entity instanceof EntityMob || entity instanceof IMob) {
									if (!MMM.isEntityBoss(entity)) {
										entity.func_70097_a(AttackType.getDamage(player, spell.elements, spell.spelltype,
												spell.weapon, true, true), attack * 2.5F);
									} else {
										entity.func_70097_a(AttackType.getDamage(player, spell.elements, spell.spelltype,
												spell.weapon, true, true), attack);
									}

									if (!player.field_70170_p.field_72995_K) {
										PacketHandlerMana.INSTANCE.sendToAllAround(
												new MessageFX(2, entity.field_70165_t, entity.field_70163_u + 1,
														entity.field_70161_v, spell.elements.ordinal(), 0, 0),
												new NetworkRegistry.TargetPoint(MMM.getDimensionID(entity.field_70170_p),
														entity.field_70165_t, entity.field_70163_u,
														entity.field_70161_v, 16));
									}
								}
							}

						}

						// With one friendly player or none, the cooldown is halved. Example: CD 20
						// with one player becomes 19, then 9.5, stored as 9; it is then clamped to
						// at least 1.
						if (friendCount <= 1) {
							CD *= 0.5F;
						}
						if (CD < 1) {
							CD = 1;
						}
						root.carrer.getSpellCD_LV1()[0] = CD;

						// The third passive adds one career resource, capped at 10.
						if (EventSpell.getPassiveSpillLV3(root) > 0) {
							if (root.carrer.career_resource[0] < 10) {
								root.carrer.career_resource[0]++;
							}
						}

						root.carrer.send2();
					}
				}
			}
		} else {

			// count counts down from the 72000 use duration; a value of exactly 72000 fires
			// nothing.
			if (count < 72000) {
				if (count % this.getAttackSpeed(items, player, count) == 0) {
					CareerCore.getPlayerAttackRageWeaponSpeed(player, items);

					ManaMetalModRoot root = MMM.getEntityNBT(player);
					if (root != null) {

						// Mana is taken before each shot; when too little remains, use stops.
						if (!MMM.removePlayerMana(root, getUseMana())) {
							player.func_71034_by();
							return;
						}

						Spell spell = SpellData.getData(CareerCore.Priest, SpellID.A200_HolyLightBurning, player);
						// Example: attack 100, dotDamage 0.5 and Intelligence 50 give a factor of
						// 0.65, so attackDot is 65.
						int attack = (int) EventSpell.getattack(getWeaponType(), root.carrer, 0, player);
						int attackDot = (int) (attack
								* (spell.dotDamage + root.carrer.getEffectivePoint(CareerCore.CareerPoint.Intelligence) * 0.003F));
						int type = 0;
						// The alternate ball type is kept only for Priests with the second
						// passive; every other player gets type 0.
						if (EventSpell.getPassiveSpillLV2(root) > 0) {
							type = 18;
						}

						if (CareerCore.getPlayerCarrer(root) != CareerCore.Priest) {
							type = 0;
						}

						if (root.specialization
								.getMainEffect(NbtSpecialization.MainSpecialization.bottomLeft)) {

						}

						// Looks up a target within 50 blocks for the ball.
						Entity target = TargetHelp.getTargetEntityV2(player.field_70170_p, player, 50);
						EntityMagicBallNew ball = new EntityMagicBallNew(player.field_70170_p, player, attack,
								ManaElements.Light, type, target);
						ball.spelltype = this.getSpellType();
						ball.weapon = this.getWeaponType();
						ball.data1 = attackDot;

						ballData(ball, player);

						player.field_70170_p.func_72956_a(player, ManaElements.getElementsSounds(ManaElements.Light),
								1.0F, 1.0F + player.field_70170_p.field_73012_v.nextFloat() * 0.2F);

						// The sound plays on both sides, but the ball is spawned only on the
						// server.
						if (!player.field_70170_p.field_72995_K) {
							player.field_70170_p.func_72838_d(ball);
						}

						fire(items, player, root);

						// 职业技能圣经
						if (CareerCore.getPlayerCarrer(root) == CareerCore.Priest
								&& EventSpell.getPassiveSpillLV1(root) > 0) {
							Spell spell1 = SpellData.getData(CareerCore.Priest, SpellID.A200_HolyLightBurning, player);
							// Example: the base 5, plus 1 for the second passive and 1 for the
							// specialization, gives 7; a dominant Wisdom adds one per 40 effective
							// points.
							int maxLV = getMaxSacredScriptureLV(root, player, items);

							if (EventSpell.getPassiveSpillLV2(root) > 0) {
								maxLV++;
							}

							if (root.specialization
									.getMainEffect(NbtSpecialization.MainSpecialization.bottomLeft)) {
								maxLV++;
							}

							if (root.carrer.isPointExceedOther(CareerCore.CareerPoint.Wis)) {
								maxLV += root.carrer.getEffectivePoint(CareerCore.CareerPoint.Wis) / 40;
							}

							List<EntityPlayer> list = MMM.findPlayers(player.field_70170_p, player.field_70165_t,
									player.field_70163_u, player.field_70161_v, spell.range);

							// The level grows with the number of players in range, and a lone
							// player gets a bonus of 3.
							int LV = list.size();

							if (list.size() == 1) {
								LV += 3;
							}

							if (LV > maxLV) {
								LV = maxLV;
							}
							// The capped count becomes a zero-based amplifier. Example: alone with
							// maxLV 5 gives 1+3=4, then 3.
							LV--;
							if (LV < 0) {
								LV = 0;
							}

							// The duration scales with the level stored in slot 5 of the first
							// spell-level array.
							int time = spell1.time + root.carrer.getSpellLV_1()[5] * spell1.getPer_level_time();

							PotionEffectM3.addPotionList(list, PotionM3.potionHolyScriptures, time, LV);
						}
					}
				}
			}
		}
	}

	/**
	 * MaxItemUseDuration
	 */
	@Override
	public int func_77626_a(ItemStack par1ItemStack) {
		// Use lasts until release, and onUsingTick receives the remaining count starting from this
		// value.
		return 72000;
	}

	/**
	 * bow
	 */
	@Override
	public EnumAction func_77661_b(ItemStack par1ItemStack) {
		// Shows the bow-drawing pose while the book is in use.
		return EnumAction.bow;
	}

	@Override
	public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
		// Returning true cancels the left-click attack, so the book deals no melee damage this
		// way.
		return true;
	}

	@Override
	public float getAttack() {
		return Attack;
	}

	@Override
	public SpellType getSpellType() {
		// Copied onto each ball as its spell type.
		return SpellType.Holy;
	}

	@Override
	public WeaponType getWeaponType() {
		// Used both for the shot's attack calculation and as the ball's weapon field.
		return WeaponType.Magic;
	}

	@Override
	public WeaponItemType getWeaponItemType(ItemStack item) {

		return WeaponItemType.MagicBook;
	}

	@Override
	public boolean canUseFashion(ItemStack weapon, ItemStack item) {

		return true;
	}

	@Override
	public ToolMaterial getToolMaterial(ItemStack item) {
		// Returns the material that the ItemTool constructor stored.
		return field_77862_b;
	}

}
