// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.network;

/** The client's connection; handed to onDataPacket. */
public class NetworkManager {
}
