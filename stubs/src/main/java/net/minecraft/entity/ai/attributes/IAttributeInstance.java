// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

public interface IAttributeInstance {
    void func_111128_a(double value);

    void func_111121_a(AttributeModifier modifier);

    double getAttributeValue();
}
