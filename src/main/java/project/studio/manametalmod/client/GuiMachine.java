/*
 * Shows a machine's container with the machine's localized inventory name at the top left, and
 * draws no background of its own.
 */
package project.studio.manametalmod.client;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.StatCollector;

/** A plain screen over a machine's container: its slots and its name. */
public class GuiMachine extends GuiContainer {
    private final IInventory machine;

    public GuiMachine(Container container, IInventory machine) {
        super(container);
        this.machine = machine;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        this.field_146289_q.func_78276_b(StatCollector.func_74838_a(machine.func_145825_b()), 8, 6, 4210752);
    }

    /**
     * Left empty, so no background texture is drawn behind the slots.
     */
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
    }
}
