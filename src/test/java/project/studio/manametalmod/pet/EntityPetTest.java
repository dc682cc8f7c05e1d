/*
 * Logs in an owner over a stone floor, hatches a FlySnake pet from an egg item and ticks the host
 * server to check the pet's behaviour as the owner moves. A short move must draw the pet along
 * while it stays alive. A far move must leave the pet dead and gone from the world's entity list.
 */
package project.studio.manametalmod.pet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static project.studio.manametalmod.TestHelpers.lastEntity;
import static project.studio.manametalmod.TestHelpers.stoneFloor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;

/** The pet hatches from its egg, follows its owner and leaves once the owner is far. */
public class EntityPetTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP owner;
    private World world;

    @Before
    public void boot() {
        owner = HostExample.login(host.server(), "Owner", false);
        world = owner.field_70170_p;
        stoneFloor(world, -5, 20, -5, 5);
    }

    @Test
    public void followsItsOwnerAndLeavesWhenTheOwnerIsFar() {
        owner.func_70107_b(0.5, 64, 0.5);
        // The egg's item damage is the PetType ordinal, so the hatched pet's type can be checked
        // against FlySnake.
        HostExample.give(owner, new ItemStack(Item.byName("ItemPetEggs1"), 1, PetType.FlySnake.ordinal()));
        HostExample.run(host.server(), owner, "useitem");
        // Using the single egg empties the owner's hand.
        assertNull(owner.func_71045_bC());
        EntityPet pet = lastEntity(world, EntityPet.class);
        assertSame(PetType.FlySnake, pet.type);
        owner.func_70107_b(15.5, 64, 0.5);
        host.tick(100);
        // The pet starts near x 0.5, so being past x 4 after 100 ticks shows it moved toward the
        // owner at x 15.5.
        assertTrue(pet.field_70165_t > 4);
        assertFalse(pet.field_70128_L);
        // out of the pet's reach, with no ground to jump to beside the owner
        owner.func_70107_b(100.5, 64, 0.5);
        host.tick(100);
        assertTrue(pet.field_70128_L);
        assertFalse(world.field_72996_f.contains(pet));
    }
}
