// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    public boolean func_71519_b(ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    public List func_71516_a(ICommandSender sender, String[] args) { return null; }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException();
    }

    /** Reads a whole number within the bounds. */
    public static int func_71532_a(ICommandSender sender, String text, int min, int max) {
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // The game throws NumberInvalidException here and for both bounds, while this stub
            // throws a plain CommandException with the same keys and values.
            throw new CommandException("commands.generic.num.invalid", text);
        }
        if (value < min) throw new CommandException("commands.generic.num.tooSmall", value, min);
        if (value > max) throw new CommandException("commands.generic.num.tooBig", value, max);
        return value;
    }

    /** The options that start with the last argument, ignoring case. */
    public static List func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<String>();
        for (String option : options) {
            if (option.regionMatches(true, 0, last, 0, last.length())) matches.add(option);
        }
        return matches;
    }
}
