// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public Component actionBar;

    public Player(Level level, String name) { super(level, name); }

    public Inventory m_150109_() { return inventory; }
    public void m_36176_(ItemStack stack, boolean withThrower) { level.drops.add(new Level.Drop(stack, x, y, z)); }
    public boolean m_7578_() { return false; }

    /**
     * Chat-bound messages vanish here; the game shows them in chat.
     */
    public void m_5661_(Component message, boolean onActionBar) { if (onActionBar) actionBar = message; }
}
