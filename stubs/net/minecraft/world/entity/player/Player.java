// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public Component message;
    public boolean messageOnActionBar;

    public Player(Level level, String name) {
        super(level, name);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public Inventory m_150109_() { return inventory; }
    public void m_36176_(ItemStack stack, boolean withThrower) { level.drops.add(new Level.Drop(stack, x, y, z)); }
    public boolean m_7578_() { return false; }

    public void m_5661_(Component message, boolean actionBar) {
        this.message = message;
        messageOnActionBar = actionBar;
    }
}
