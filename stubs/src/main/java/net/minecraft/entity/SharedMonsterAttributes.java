// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute field_111267_a = attribute(20.0D);
    public static final IAttribute field_111265_b = attribute(32.0D);
    public static final IAttribute field_111266_c = attribute(0.0D);
    public static final IAttribute field_111263_d = attribute(0.7D);
    public static final IAttribute field_111264_e = attribute(2.0D);

    private static IAttribute attribute(final double defaultValue) {
        return new IAttribute() {
            public double getDefaultValue() { return defaultValue; }
        };
    }
}
