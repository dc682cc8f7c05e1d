// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... objects) {
        super(message, objects);
    }
}
