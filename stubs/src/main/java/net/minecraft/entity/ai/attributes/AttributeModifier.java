// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute: operation 0 adds the amount, 1 and 2 multiply by one plus it. */
public class AttributeModifier {
    private final double amount;
    private final int operation;

    /**
     * Id and name are dropped.
     */
    public AttributeModifier(UUID id, String name, double amount, int operation) {
        this.amount = amount;
        this.operation = operation;
    }

    public double getAmount() { return amount; }

    public int getOperation() { return operation; }
}
