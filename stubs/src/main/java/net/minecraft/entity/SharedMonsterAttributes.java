// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    /** The attributes by name, for an entity's saved attributes to find theirs. */
    static final Map<String, IAttribute> byName = new HashMap<String, IAttribute>();
    public static final IAttribute field_111267_a = attribute("generic.maxHealth", 20.0D);
    public static final IAttribute field_111265_b = attribute("generic.followRange", 32.0D);
    public static final IAttribute field_111266_c = attribute("generic.knockbackResistance", 0.0D);
    public static final IAttribute field_111263_d = attribute("generic.movementSpeed", 0.7D);
    public static final IAttribute field_111264_e = attribute("generic.attackDamage", 2.0D);

    /**
     * Minecraft builds these as ranged attributes with a lower and upper bound for clamping
     * values; these carry no bounds at all.
     */
    private static IAttribute attribute(final String name, final double defaultValue) {
        IAttribute attribute = new IAttribute() {
            public String func_111108_a() { return name; }

            public double getDefaultValue() { return defaultValue; }
        };
        byName.put(name, attribute);
        return attribute;
    }
}
