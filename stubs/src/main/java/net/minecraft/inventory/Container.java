// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<Slot>();
    /** The drag in progress: 0 none, 1 collecting slots; its split mode; the slots dragged over. */
    private int dragEvent;
    private int dragMode = -1;
    private final Set<Slot> dragSlots = new HashSet<Slot>();

    protected Slot func_75146_a(Slot slot) {
        field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** A shift-click on the slot; a plain container moves nothing. */
    public ItemStack func_82846_b(EntityPlayer player, int slotId) { return null; }

    /** Sends changed slots to the client; the stand-in's client keeps its own copies (HostExample.give). */
    public void func_75142_b() {}
    /**
     * A click on a slot, as the game plays it. Mode 0: a plain click (button 0 the whole stack,
     * 1 one item or half). Mode 5: a drag, button bits 0-1 its stage (0 start, 1 add the slot,
     * 2 end), bits 2-3 how the held stack is split (0 evenly, 1 one each, 2 full stacks in
     * creative). Mode 6: a double click, which gathers matching items onto the held stack.
     */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        ItemStack result = null;
        InventoryPlayer inventory = player.field_71071_by;
        if (mode == 5) {
            int previous = dragEvent;
            dragEvent = button & 3;
            if ((previous != 1 || dragEvent != 2) && previous != dragEvent || inventory.func_70445_o() == null) {
                resetDrag();
            } else if (dragEvent == 0) {
                dragMode = button >> 2 & 3;
                if (dragMode == 0 || dragMode == 1 || dragMode == 2 && player.field_71075_bZ.field_75098_d) {
                    dragEvent = 1;
                    dragSlots.clear();
                } else {
                    resetDrag();
                }
            } else if (dragEvent == 1) {
                Slot slot = slotId >= 0 && slotId < field_75151_b.size() ? field_75151_b.get(slotId) : null;
                ItemStack held = inventory.func_70445_o();
                // The game also lets the container refuse dragging into a slot; no such check is
                // made here.
                if (slot != null && func_94527_a(slot, held, true) && slot.func_75214_a(held) && held.field_77994_a > dragSlots.size()) {
                    dragSlots.add(slot);
                }
            } else {
                if (!dragSlots.isEmpty()) {
                    ItemStack held = inventory.func_70445_o();
                    int left = held.field_77994_a;
                    for (Slot slot : dragSlots) {
                        if (func_94527_a(slot, held, true) && slot.func_75214_a(held) && held.field_77994_a >= dragSlots.size()) {
                            ItemStack placed = held.func_77946_l();
                            int already = slot.func_75216_d() ? slot.func_75211_c().field_77994_a : 0;
                            func_94525_a(dragSlots, dragMode, placed, already);
                            placed.field_77994_a = Math.min(placed.field_77994_a, Math.min(placed.func_77976_d(), slot.func_75219_a()));
                            left -= placed.field_77994_a - already;
                            slot.func_75215_d(placed);
                        }
                    }
                    ItemStack rest = held.func_77946_l();
                    rest.field_77994_a = left;
                    inventory.func_70437_b(left <= 0 ? null : rest);
                }
                resetDrag();
            }
        } else if (dragEvent != 0) {
            resetDrag();
        } else if (mode == 0 && (button == 0 || button == 1) && slotId >= 0) {
            Slot slot = field_75151_b.get(slotId);
            ItemStack inSlot = slot.func_75211_c();
            ItemStack held = inventory.func_70445_o();
            if (inSlot != null) result = inSlot.func_77946_l();
            if (inSlot == null) {
                if (held != null && slot.func_75214_a(held)) {
                    int amount = Math.min(button == 0 ? held.field_77994_a : 1, slot.func_75219_a());
                    slot.func_75215_d(held.func_77979_a(amount));
                    if (held.field_77994_a == 0) inventory.func_70437_b(null);
                }
            } else if (slot.func_82869_a(player)) {
                if (held == null) {
                    ItemStack taken = slot.func_75209_a(button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2);
                    inventory.func_70437_b(taken);
                    if (inSlot.field_77994_a == 0) slot.func_75215_d(null);
                    slot.func_82870_a(player, taken);
                } else if (slot.func_75214_a(held)) {
                    if (sameItem(inSlot, held)) {
                        int limit = Math.min(slot.func_75219_a(), held.func_77976_d());
                        int amount = Math.min(button == 0 ? held.field_77994_a : 1, limit - inSlot.field_77994_a);
                        if (amount > 0) {
                            held.func_77979_a(amount);
                            if (held.field_77994_a == 0) inventory.func_70437_b(null);
                            inSlot.field_77994_a += amount;
                        }
                    } else if (held.field_77994_a <= slot.func_75219_a()) {
                        slot.func_75215_d(held);
                        inventory.func_70437_b(inSlot);
                    }
                }
            }
            slot.func_75218_e();
        } else if (mode == 6 && slotId >= 0) {
            Slot clicked = field_75151_b.get(slotId);
            ItemStack held = inventory.func_70445_o();
            if (held != null && (!clicked.func_75216_d() || !clicked.func_82869_a(player))) {
                int start = button == 0 ? 0 : field_75151_b.size() - 1;
                int step = button == 0 ? 1 : -1;
                // The first pass takes from stacks that are not full, the second from any.
                for (int pass = 0; pass < 2; pass++) {
                    for (int i = start; i >= 0 && i < field_75151_b.size() && held.field_77994_a < held.func_77976_d(); i += step) {
                        Slot slot = field_75151_b.get(i);
                        if (slot.func_75216_d() && func_94527_a(slot, held, true) && slot.func_82869_a(player) && func_94530_a(held, slot)
                                && (pass != 0 || slot.func_75211_c().field_77994_a != slot.func_75211_c().func_77976_d())) {
                            int amount = Math.min(held.func_77976_d() - held.field_77994_a, slot.func_75211_c().field_77994_a);
                            ItemStack moved = slot.func_75209_a(amount);
                            held.field_77994_a += amount;
                            if (moved.field_77994_a <= 0) slot.func_75215_d(null);
                            slot.func_82870_a(player, moved);
                        }
                    }
                }
            }
        }
        return result;
    }

    private void resetDrag() {
        dragEvent = 0;
        dragSlots.clear();
    }

    /** Whether a double click may gather items from the slot. */
    public boolean func_94530_a(ItemStack stack, Slot slot) { return true; }

    /** Whether the stack may go into the slot: it is empty, or holds the same item with room left. */
    public static boolean func_94527_a(Slot slot, ItemStack stack, boolean ignoreStackSize) {
        if (slot == null || !slot.func_75216_d()) return true;
        if (stack == null || !sameItem(stack, slot.func_75211_c())) return false;
        return slot.func_75211_c().field_77994_a + (ignoreStackSize ? 0 : stack.field_77994_a) <= stack.func_77976_d();
    }

    /** The size each dragged-over slot ends with: its share of the held stack, plus what it held. */
    public static void func_94525_a(Set<Slot> slots, int dragMode, ItemStack stack, int already) {
        if (dragMode == 0) stack.field_77994_a = stack.field_77994_a / slots.size();
        else if (dragMode == 1) stack.field_77994_a = 1;
        else stack.field_77994_a = stack.func_77976_d();
        stack.field_77994_a += already;
    }

    /** Moves the stack into the slots start to end - 1: onto the same items first, then into an empty slot. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean backwards) {
        boolean merged = false;
        for (int i = backwards ? end - 1 : start; stack.field_77994_a > 0 && i >= start && i < end; i += backwards ? -1 : 1) {
            Slot slot = field_75151_b.get(i);
            ItemStack target = slot.func_75211_c();
            if (target != null && sameItem(stack, target) && target.field_77994_a < stack.func_77976_d()) {
                int amount = Math.min(stack.field_77994_a, stack.func_77976_d() - target.field_77994_a);
                stack.field_77994_a -= amount;
                target.field_77994_a += amount;
                slot.func_75218_e();
                merged = true;
            }
        }
        for (int i = backwards ? end - 1 : start; stack.field_77994_a > 0 && i >= start && i < end; i += backwards ? -1 : 1) {
            Slot slot = field_75151_b.get(i);
            if (slot.func_75211_c() == null) {
                slot.func_75215_d(stack.func_77946_l());
                stack.field_77994_a = 0;
                merged = true;
            }
        }
        return merged;
    }

    private static boolean sameItem(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j() && ItemStack.func_77970_a(a, b);
    }
}
