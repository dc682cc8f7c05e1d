package project.studio.manametalmod.Lapuda;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

/** A boss that fights by a combat value which players' hits on its gravity magic wear down. */
public class BossAstrid extends EntityMob {
    public int combat;

    public BossAstrid(World world) {
        super(world);
    }

    /**
     * Takes any value. Nothing here limits its range.
     */
    public void setCombat(int combat) {
        this.combat = combat;
    }
}
