// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Item {
    public Item(Properties properties) {}

    /**
     * Always false; the game's is true for enchanted stacks.
     */
    public boolean m_5812_(ItemStack stack) { return false; }
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}

    public static class Properties { public Properties m_41487_(int maxStackSize) { return this; } }
}
