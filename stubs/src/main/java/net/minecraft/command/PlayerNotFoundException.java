// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException() {
        super("commands.generic.player.notFound");
    }
}
