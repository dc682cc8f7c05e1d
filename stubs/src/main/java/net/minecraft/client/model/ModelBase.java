// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.client.model;

/** An entity's model; nothing is drawn here. */
public abstract class ModelBase {
}
