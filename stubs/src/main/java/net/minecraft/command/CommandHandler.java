// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ChatComponentTranslation;

/** Runs a typed command line for a sender, reporting errors to the sender's chat as the game does. */
public class CommandHandler {
    private final Map<String, ICommand> commandMap = new HashMap<String, ICommand>();

    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        return command;
    }

    /** Returns 1 when the command ran, 0 otherwise. */
    public int func_71556_a(ICommandSender sender, String line) {
        // Unlike the game's handler, this stub posts no Forge command event and expands no @
        // player selector, so it returns at most 1.
        String[] parts = line.trim().replaceFirst("^/", "").split(" ");
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand command = commandMap.get(parts[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentTranslation("commands.generic.permission"));
            return 0;
        }
        try {
            command.func_71515_b(sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new ChatComponentTranslation("commands.generic.usage", new ChatComponentTranslation(e.getMessage(), e.func_74844_a())));
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentTranslation(e.getMessage(), e.func_74844_a()));
        } catch (RuntimeException e) {
            sender.func_145747_a(new ChatComponentTranslation("commands.generic.exception"));
            e.printStackTrace();
        }
        return 0;
    }
}
