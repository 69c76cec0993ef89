// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory() { Arrays.fill(slots, ItemStack.f_41583_); }

    public int m_6643_() { return slots.length; }
    public ItemStack m_8020_(int slot) { return slots[slot]; }
    public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }

    /**
     * First empty main slot only; the game also merges matching stacks.
     */
    public boolean m_36054_(ItemStack stack) {
        int slot = 0;
        while (slot < 36 && !slots[slot].isEmpty()) slot++;
        if (slot < 36) slots[slot] = stack;
        return slot < 36;
    }
}
