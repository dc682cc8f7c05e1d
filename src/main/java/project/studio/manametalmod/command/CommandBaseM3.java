package project.studio.manametalmod.command;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;

/** The mod's commands: the permission level comes from getCommandLevel(), the usage from the language file. */
public abstract class CommandBaseM3 extends CommandBase {

    public abstract M3CommandLevel getCommandLevel();

    @Override
    public int func_82362_a() {
        return getCommandLevel().level;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // For example, a command named "foo" looks up commands.foo.usage.
        return "commands." + func_71517_b() + ".usage";
    }

    /** Rejects the arguments, answering with the usage text. */
    public void error() {
        // The usage above never reads its sender, so null is passed.
        throw new WrongUsageException(func_71518_a(null));
    }
}
