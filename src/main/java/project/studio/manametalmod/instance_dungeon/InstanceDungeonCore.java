package project.studio.manametalmod.instance_dungeon;

import net.minecraft.item.Item;

import project.studio.manametalmod.items.ItemBase;

/** The instance dungeons' items. */
public class InstanceDungeonCore {
    /** The dungeon keys not yet identified; the damage is the key's kind. */
    public static final Item ItemKeyDungeonUnidentifieds = new ItemBase("ItemKeyDungeonUnidentifieds");
}
