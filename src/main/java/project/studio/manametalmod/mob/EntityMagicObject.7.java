package project.studio.manametalmod.mob;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.animation.AnimationState;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.api.IFriendly;
import project.studio.manametalmod.battle.AttackType;
import project.studio.manametalmod.battle.WeaponType;
import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.core.ExplodeSize;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.core.TemporaryHP;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;
import project.studio.manametalmod.entity.nbt.NbtSpecialization;
import project.studio.manametalmod.fx.ExplodeType;
import project.studio.manametalmod.items.ItemToolFan;
import project.studio.manametalmod.magic.ManaElements;
import project.studio.manametalmod.network.MessageExplodeFX;
import project.studio.manametalmod.network.MessageFX;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;
import project.studio.manametalmod.spell.EventSpell;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellData;
import project.studio.manametalmod.spell.SpellID;
import project.studio.manametalmod.spell.SpellType;

public class EntityMagicObject extends Entity implements IEntityAdditionalSpawnData, IAnimationObject {

    public int time = 0;
    public float damage = 0F;
    public int type = 0;
    public EntityLivingBase player = null;
    /** 元素类型 */
    public ManaElements elements = ManaElements.Magic;
    /** 主武器类型 */
    public WeaponType weapon = WeaponType.Magic;
    /** 攻击类型 */
    public SpellType spelltype = SpellType.Base;
    /**
     * In case 49 this is used as the explosion radius.
     */
    public int data1 = 0;
    /** 扩展偏差X */
    public float offsetX = 0F;
    /** 扩展偏差Y */
    public float offsetY = 0F;
    /** 扩展偏差Z */
    public float offsetZ = 0F;

    public AnimationState animationState = null;

    /**
     * These are shared by every instance and read by charm_power. They must be assigned before a
     * charm case fires.
     */
    public static Spell tempspell_A100_CharmCharge = null;
    public static Spell tempspell_A201_Magician = null;

    /**
     * true=命中，false=未命中。
     * 最近点在线段上的投影参数t限制在[0,1]内。
     */
    private boolean isPlayerTouchingMatrixBeam(EntityPlayer targetPlayer, double sourceY, double targetX, double targetY, double targetZ, double touchSq) {
        // 玩家采样点：脚、中心、头
        double footY = targetPlayer.field_70121_D.field_72338_b + 0.1;
        // Feet and head are pulled 0.1 inside the box, so a sample never sits exactly on its edge.
        double midY = (targetPlayer.field_70121_D.field_72338_b + targetPlayer.field_70121_D.field_72337_e) * 0.5;
        double topY = targetPlayer.field_70121_D.field_72337_e - 0.1;

        // 只要任一采样点在“线段”距离内就算命中
        return distanceSqToSegment(targetPlayer.field_70165_t, footY, targetPlayer.field_70161_v, this.field_70165_t, sourceY, this.field_70161_v, targetX, targetY, targetZ) <= touchSq || distanceSqToSegment(targetPlayer.field_70165_t, midY, targetPlayer.field_70161_v, this.field_70165_t, sourceY, this.field_70161_v, targetX, targetY, targetZ) <= touchSq || distanceSqToSegment(targetPlayer.field_70165_t, topY, targetPlayer.field_70161_v, this.field_70165_t, sourceY, this.field_70161_v, targetX, targetY, targetZ) <= touchSq;
    }

    /** 点到“有限线段”的最小距离平方。t ∈ [0,1] 才投影到线段上，端点用端点距离。 */
    private static double distanceSqToSegment(double px, double py, double pz, double ax, double ay, double az, double bx, double by, double bz) {
        double dx = bx - ax, dy = by - ay, dz = bz - az;
        double len2 = dx * dx + dy * dy + dz * dz;
        // A segment shorter than 1e-4 is treated as the point A, which avoids dividing by a
        // near-zero length.
        if (len2 < 1e-8) {
            double ex = px - ax, ey = py - ay, ez = pz - az;
            return ex * ex + ey * ey + ez * ez;
        }
        // Projection of P onto AB as a fraction of AB. Clamping keeps the nearest point on the
        // segment. Example: A=(0,0,0), B=(10,0,0), P=(12,3,0) gives t=1.2, clamped to 1, so H=B
        // and the result is 4+9=13.
        double t = ((px - ax) * dx + (py - ay) * dy + (pz - az) * dz) / len2;
        if (t < 0) t = 0;
        else if (t > 1) t = 1;             // clamp 到 [0,1]
        double hx = ax + t * dx, hy = ay + t * dy, hz = az + t * dz;
        double ddx = px - hx, ddy = py - hy, ddz = pz - hz;
        return ddx * ddx + ddy * ddy + ddz * ddz;
    }

    public List<Vec3> getRainbowArcPoints(double startX, double startY, double startZ, double endX, double endY, double endZ, double height, int segmentCount) {
        List<Vec3> points = new ArrayList<>(segmentCount + 1);
        // The loop is inclusive, so both endpoints appear and segmentCount+1 points are returned.
        for (int j = 0; j <= segmentCount; j++) {
            // With segmentCount 0 this is 0/0, giving NaN coordinates. With -1 the list comes back
            // empty, and below -1 the ArrayList capacity is negative.
            double t = (double) j / segmentCount;

            // 水平线性插值
            double x = startX + (endX - startX) * t;
            double z = startZ + (endZ - startZ) * t;

            // 垂直高度抛物线偏移 y = y0 + (y1-y0)*t + arc*4*t*(1-t)
            double y = startY + (endY - startY) * t + height * 4.0 * t * (1.0 - t);

            points.add(Vec3.func_72443_a(x, y, z));
        }
        return points;
    }

    /** 根据实体朝向和相对位置更新实体坐标
     * @param entity 参考实体
     * @param x 相对X偏移
     * @param y 相对Y偏移
     * @param z 相对Z偏移
     */
    public void getRelativeWorldPos(EntityLivingBase entity, float x, float y, float z) {
        double entityX = entity.field_70165_t;
        double entityY = entity.field_70163_u;
        double entityZ = entity.field_70161_v;

        // 将实体的yaw角度转换为弧度
        double yawRad = Math.toRadians(entity.field_70177_z);
        double cosYaw = Math.cos(yawRad);
        double sinYaw = Math.sin(yawRad);

        // 根据偏移量和cos、sin值计算新的位置
        double offsetX = x * cosYaw - z * sinYaw;
        // The horizontal offset is rotated by yaw. Y is added unrotated. Example: yaw 90 turns
        // (1,0,0) into a Z offset of 1 and an X offset of 0.
        double offsetZ = x * sinYaw + z * cosYaw;
        double offsetY = y;

        double newX = entityX + offsetX;
        double newY = entityY + offsetY;
        double newZ = entityZ + offsetZ;

        // This moves this entity, not the reference entity.
        this.func_70107_b(newX, newY, newZ);
    }
    
    @Override
    public AnimationState getAnimationState() {
        return this.animationState;
    }

    public static List<RuneFace> computeRuneFaces(double cx, double cy, double cz, double radius, int n, float timeSec, float orbitSpeedRad // 公转角速度
    ) {
        List<RuneFace> out = new ArrayList<>(n);

        double span = timeSec * orbitSpeedRad; // 公转角

        for (int i = 0; i < n; i++) {
            // Faces are spaced evenly by 2π/n, and the whole ring turns by span. n=0 returns an
            // empty list. Example: i=0 with span 0 sits at (cx+radius, cy, cz).
            double a = Math.PI * 2.0 * i / n + span;

            // 位置（XZ 圆；Y 固定在中心）
            double px = cx + radius * Math.cos(a);
            double pz = cz + radius * Math.sin(a);
            double py = cy;

            // 这一面板的“法线”（水平面上指向中心）
            Vec3 n_h = Vec3.func_72443_a(-Math.cos(a), 0.0, -Math.sin(a)).func_72432_b();

            // Minecraft 渲染器的 yaw 约定（面向南为0°，顺时针为正）
            // 将“法线方向”映射为实体的 yaw（使模型正面朝向法线）
            float yawToCenter = (float) (Math.atan2(n_h.field_72449_c, n_h.field_72450_a) * 180.0 / Math.PI) - 90F;

            // 可选：提供一个“右方向”（垂直于法线与世界上方向）
            Vec3 right = Vec3.func_72443_a(-n_h.field_72449_c, 0.0, n_h.field_72450_a).func_72432_b();

            out.add(new RuneFace(px, py, pz, a, yawToCenter, n_h, right));
        }
        return out;
    }

    public static class RuneFace {

        public final double x, y, z;
        public final double thetaRad;   // 绕中心角度
        public final float yawToCenter; // 面向中心的偏航角（单位：度）
        public final Vec3 normalToCenter; // 面向中心的水平单位法线
        public final Vec3 right;        // 可选：面片的右方向

        public RuneFace(double x, double y, double z, double thetaRad, float yawToCenter, Vec3 normalToCenter, Vec3 right) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.thetaRad = thetaRad;
            this.yawToCenter = yawToCenter;
            this.normalToCenter = normalToCenter;
            this.right = right;
        }
    }

    public static List<Pos> getRingXZ(int cx, int cy, int cz, int radius, float width) {
        List<Pos> out = new ArrayList<>();
        // The inner radius is clamped at 0, so a wide band fills the centre. With width 0 only
        // cells at exactly radius² are kept.
        double rInner = Math.max(0F, radius - width);
        double rOuter = radius + width;

        double r2Inner = rInner * rInner;
        double r2Outer = rOuter * rOuter;

        // Only cells within radius+1 of the centre on each axis are tested, so no returned cell
        // lies past that box whatever width is. All cells share cy.
        int minX = cx - radius - 1;
        int maxX = cx + radius + 1;
        int minZ = cz - radius - 1;
        int maxZ = cz + radius + 1;

        for (int x = minX; x <= maxX; x++) {
            int dx = x - cx;
            for (int z = minZ; z <= maxZ; z++) {
                int dz = z - cz;
                int d2 = dx * dx + dz * dz;
                // A cell is kept when its squared distance lies in [rInner², rOuter²]. Example:
                // radius 3, width 0.5 gives the bounds 6.25 and 12.25, so (3,0) with 9 and (2,2)
                // with 8 are kept, and (2,1) with 5 is not.
                if (d2 >= r2Inner && d2 <= r2Outer) {
                    out.add(new Pos(x, cy, z));
                }
            }
        }
        return out;
    }

    public void setOffset(float x, float y, float z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    public final void laserAttack(World world, double x, double y, double z, float damage, EntityPlayer player) {
        // FX effect 34 is drawn from this entity to (x,y,z) for clients within 64 blocks.
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(34, this.field_70165_t, this.field_70163_u, this.field_70161_v, x, y, z), MMM.getTargetPoint(this, 64.0F));
        player.func_70097_a(AttackType.ChaosDamage, damage);
        // The pitch falls in 0.8 to 1.2.
        this.field_70170_p.func_72956_a(this, ManaElements.getElementsSounds(ManaElements.Fire), 1.0F, (this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.2F + 1.0F);
    }

    public static final void fakeExplosion(World world, double x, double y, double z, int size, float damage, int sendtype) {
        // The pitch falls in 0.56 to 0.84, that is (1±0.2)*0.7. The sound and damage run on both
        // sides.
        world.func_72908_a(x, y, z, "random.explode", 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);
        List<EntityLivingBase> list = MMM.findEntityLivingBase(world, x, y, z, size);
        for (int m = 0; m < list.size(); m++) {
            // Only players and IFriendly entities are hurt. One that is both gets two damage
            // calls.
            if (list.get(m) instanceof EntityPlayer) list.get(m).func_70097_a(new DamageSource("explosion").func_94540_d(), damage);
            if (list.get(m) instanceof IFriendly) list.get(m).func_70097_a(new DamageSource("explosion").func_94540_d(), damage);
        }
        // The particle packet is sent only from the server.
        if (world.field_72995_K) return;
        PacketHandlerMana.INSTANCE.sendToAllAround(new MessageExplodeFX(x, y, z, ExplodeType.flame2, ExplodeSize.Big, 10), new NetworkRegistry.TargetPoint(MMM.getDimensionID(world), x, y, z, 64.0));
    }

    public boolean isCharm() {
        // These ids are the charm cases of charm_power, except 49.
        return type == 7 || type == 8 || type == 9 || type == 10 || type == 48 || type == 72 || type == 73;
    }

    public boolean canCharm(EntityPlayer pEntityPlayer) {
        if (player == null) return false;
        // The owner is matched by name, not by reference. time must reach at least 20 before a
        // charm can be used.
        if (pEntityPlayer.func_70005_c_().equals(player.func_70005_c_())) {
            return time > 19;
        } else return false;
    }

    public void charm_power(int LV, ManaMetalModRoot root) {
        // Without an owner nothing happens, not even the specialization bonus below.
        if (player == null) return;
        if (root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.bottomRight)) {
            // This takes the nearest player within 16 blocks, who may not be the owner.
            EntityPlayer playertemp = field_70170_p.func_72856_b(this, 16.0D);
            if (playertemp != null) {
                ManaMetalModRoot roottemp = MMM.getEntityNBT(playertemp);
                if (roottemp != null) {
                    roottemp.carrer.addTemporaryHP(TemporaryHP.Specialization_Summoner_1_2, 1000, 300);
                }
            }
        }
        switch (type) {
            case 7:
                if (!field_70170_p.field_72995_K) {
                    // heal is an int, so "heal *= 2.0F" converts back to int. The static spell
                    // must be assigned before any charm fires, or this throws.
                    int heal = tempspell_A100_CharmCharge.healPower + LV * tempspell_A100_CharmCharge.pre_heal_power;
                    if (EventSpell.getPassiveSpillLV2(root) > 0) heal *= 2.0F;
                    List<EntityLivingBase> list = MMM.findLivingBase(this, tempspell_A100_CharmCharge.range);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EntityLivingBase entity = list.get(i);
                        if (entity instanceof EntityPlayer || entity instanceof IFriendly) {
                            // Only targets for which func_70685_l(player) holds are healed.
                            if (entity.func_70685_l(player)) {
                                entity.func_70691_i(heal);
                                PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(4, entity.field_70165_t, entity.field_70163_u + entity.field_70131_O * 0.5F, entity.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(entity.field_70170_p), entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 16.0));
                                if(entity instanceof EntityPlayer) {
                                    ManaMetalModRoot roottemp = MMM.getEntityNBT(entity);
                                    if(roottemp != null) {
                                        roottemp.carrer.addBloodData(heal);
                                    }
                                }
                            }
                        }
                    }
                    MMM.playSoundFromServer(field_70170_p, MMM.getMODID() + ":heal", new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(31, this.field_70165_t, this.field_70163_u, this.field_70161_v, ManaElements.Light.ordinal(), 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Light.getMagicCount());
                }
                break;
            case 8:
                // Unlike the other cases there is no side check, so this runs on client and server
                // alike.
                int attack = (int) (damage * (tempspell_A100_CharmCharge.attack + LV * tempspell_A100_CharmCharge.per_level_attack));
                // Compound assignment truncates to int. Example: attack 7 becomes 10, not 10.5.
                if (EventSpell.getPassiveSpillLV2(root) > 0) attack *= 1.5F;
                MMM.fakeExplosionAttack(field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v, tempspell_A100_CharmCharge.aoe_range, attack, false, player, elements, spelltype, weapon, ExplodeType.flame2, 16, ExplodeSize.Small, null, 0, 0, "random.explode");
                EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Fire.getMagicCount());
                break;
            case 9:
                if (!field_70170_p.field_72995_K) {
                    List<EntityLivingBase> list = MMM.findMobs(this, tempspell_A100_CharmCharge.aoe_range);
                    int time = tempspell_A100_CharmCharge.time + LV * tempspell_A100_CharmCharge.getPer_level_time();
                    // time 5 becomes 7 after truncation. Freeze gets time as given, while slowness
                    // gets 20*time ticks at amplifier 4.
                    if (EventSpell.getPassiveSpillLV2(root) > 0) time *= 1.5F;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EntityLivingBase entity = list.get(i);
                        PotionEffectM3.addPotion(entity, PotionM3.potionFreeze, time, 0);
                        entity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 20 * time, 4));
                    }
                    MMM.playSoundFromServer(field_70170_p, MMM.getMODID() + ":ice1", new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(30, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Ice.getMagicCount());
                }
                break;
            case 10:
                if (!field_70170_p.field_72995_K) {
                    List<EntityPlayer> list = MMM.findPlayers(this, tempspell_A100_CharmCharge.range);
                    int time = tempspell_A100_CharmCharge.time + LV * tempspell_A100_CharmCharge.getPer_level_time();
                    int addmana = 200, extrapower = 0;
                    if (EventSpell.getPassiveSpillLV2(root) > 0) {
                        addmana += 200;
                        extrapower += 1;
                    }
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ManaMetalModRoot roottemp = MMM.getEntityNBT(list.get(i));
                        if (roottemp != null) {
                            roottemp.mana.addPower(addmana);
                            PotionEffectM3.removePotion(roottemp, PotionM3.potionSilence);
                        }
                    }
                    MMM.playSoundFromServer(field_70170_p, MMM.getMODID() + ":magic.magic", new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(32, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Magic.getMagicCount() + extrapower);
                }
                break;
            case 48:
                if (!field_70170_p.field_72995_K) {
                    // Passive bonus. The multiplied damage is then passed to the lightning call.
                    if (EventSpell.getPassiveSpillLV2(root) > 0) damage *= 2.5F;
                    MMM.arcLightning_vanilla(field_70170_p, field_70165_t, field_70163_u, field_70161_v, damage, 255F, 0F, 0F, player, weapon, elements, spelltype, 1);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(32, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, 8);
                }
                break;
            case 49:
                if (!field_70170_p.field_72995_K) {
                    // Mobs are searched around the owner, not around this object. The explosion
                    // radius comes from data1.
                    List<EntityLivingBase> list = MMM.findMobs(player, tempspell_A201_Magician.range);
                    int time = tempspell_A201_Magician.time + LV * tempspell_A201_Magician.getPer_level_time();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EntityLivingBase entity = list.get(i);
                        PotionEffectM3.addPotion(entity, PotionM3.potionFreeze, time, 0);
                        entity.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 20 * time, 4));
                    }
                    // The owner is healed and gains soul power only when the explosion call
                    // returns true.
                    if (MMM.fakeExplosionAttack(field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v, data1, damage, false, player, elements, spelltype, weapon, ExplodeType.magic2, 16, ExplodeSize.Middle, null, 0, 0, "random.explode")) {
                        player.func_70691_i(SpellData.getData(CareerCore.Curseman, SpellID.A202_ShikigamiCut, player instanceof EntityPlayer ? (EntityPlayer) player : null).healPower);
                        EventSpell.addMagicSoulPower(root, 30);
                    }
                    player.field_70170_p.func_72908_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, "mob.endermen.portal", 1.0F, 1.0F);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(32, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0, 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    // With the bottomLeft specialization, the caster gets 2 units of
                    // invincibility.
                    if (root.specialization.getMainEffect(NbtSpecialization.MainSpecialization.bottomLeft)) {
                        PotionEffectM3.addPotion(root, PotionM3.potionInvincible, 2, 0);
                    }
                }
                break;
            case 72:
                if (!field_70170_p.field_72995_K) {
                    MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Earthm), new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(31, this.field_70165_t, this.field_70163_u, this.field_70161_v, ManaElements.Earthm.ordinal(), 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    int time = 200;
                    // 200 becomes 260. The spawned object has type 74, copies this damage and
                    // owner, and starts at this position with zero rotation.
                    if (EventSpell.getPassiveSpillLV2(root) > 0) time *= 1.3F;
                    EntityMagicObject obj = new EntityMagicObject(field_70170_p, time, 74, damage, player);
                    obj.func_70080_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, 0F, 0F);
                    field_70170_p.func_72838_d(obj);
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Earth.getMagicCount());
                }
                break;
            case 73:
                if (!field_70170_p.field_72995_K) {
                    List<EntityLivingBase> list = MMM.findMobs(this, tempspell_A100_CharmCharge.aoe_range);
                    float dot = tempspell_A100_CharmCharge.dotDamage;
                    int extrapower = 0;
                    if (EventSpell.getPassiveSpillLV2(root) > 0) {
                        dot *= 2.0F;
                        extrapower += 2;
                    }
                    // player is cast to EntityPlayer without a check, so a non-player owner throws
                    // here. Damage per tick is (int)(damage*dot).
                    AttackType.dotAttackMobList(list, (EntityPlayer) player, (int) (damage * dot), tempspell_A100_CharmCharge.dotTime, tempspell_A100_CharmCharge.dot_elements, tempspell_A100_CharmCharge.dot_spelltype, tempspell_A100_CharmCharge.dot_weapon);
                    MMM.playSoundFromServer(field_70170_p, ManaElements.getElementsSounds(ManaElements.Dark), new Pos(this), 3.0D, 1.0D, 16.0D);
                    PacketHandlerMana.INSTANCE.sendToAllAround(new MessageFX(31, this.field_70165_t, this.field_70163_u, this.field_70161_v, ManaElements.Dark.ordinal(), 0, 0), new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p), field_70165_t, field_70163_u, field_70161_v, 16.0));
                    EventSpell.addMagicSoulPower(root, ItemToolFan.FanCharmType.Dark.getMagicCount() + extrapower);
                }
                break;
        }
    }
}
