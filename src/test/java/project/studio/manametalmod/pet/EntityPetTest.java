package project.studio.manametalmod.pet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.HostExample;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

/** The pet hatches from its egg, follows its owner and leaves once the owner is far. */
public class EntityPetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MinecraftServer server;
    private EntityPlayerMP owner;
    private World world;

    @Before
    public void boot() throws Exception {
        server = HostExample.startServer(folder.getRoot());
        owner = HostExample.login(server, "Owner", false);
        world = owner.field_70170_p;
        for (int x = -5; x <= 20; x++) {
            for (int z = -5; z <= 5; z++) world.func_147465_d(x, 63, z, Blocks.field_150348_b, 0, 3);
        }
    }

    @After
    public void stop() {
        server.func_71260_j();
    }

    @Test
    public void followsItsOwnerAndLeavesWhenTheOwnerIsFar() {
        owner.func_70107_b(0.5, 64, 0.5);
        HostExample.give(owner, new ItemStack(Item.byName("ItemPetEggs1"), 1, PetType.FlySnake.ordinal()));
        HostExample.run(server, owner, "useitem");
        assertNull(owner.func_71045_bC());
        EntityPet pet = (EntityPet) world.field_72996_f.get(world.field_72996_f.size() - 1);
        assertSame(PetType.FlySnake, pet.type);
        owner.func_70107_b(15.5, 64, 0.5);
        HostExample.run(server, owner, "tick 100");
        assertTrue(pet.field_70165_t > 4);
        assertFalse(pet.field_70128_L);
        // out of the pet's reach, with no ground to jump to beside the owner
        owner.func_70107_b(100.5, 64, 0.5);
        HostExample.run(server, owner, "tick 100");
        assertTrue(pet.field_70128_L);
        assertFalse(world.field_72996_f.contains(pet));
    }
}
