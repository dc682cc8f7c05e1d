package project.studio.manametalmod.itemAndBlockCraft;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;
import project.studio.manametalmod.pet.ItemPetEgg;

/** Items of the mod. */
public class ItemCraft10 {
    /** The pet eggs; the damage of an egg is its pet's type. */
    public static final Item ItemPetEggs1 = new ItemPetEgg();
    /** The defensive tower's upgrade crystals: damage 0 speed, 1 attack and range, 2 energy saving. */
    public static final Item ItemPowercrystalUP = new ItemBase("ItemPowercrystalUP");
    /** Grass that a dark magic has killed. */
    public static final Block blockDeadGrassBlock = new Block(Material.field_151577_b) {};
}
