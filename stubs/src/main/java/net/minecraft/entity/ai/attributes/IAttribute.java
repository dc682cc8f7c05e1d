// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    /** The name the attribute is saved under. */
    String func_111108_a();

    double getDefaultValue();
}
