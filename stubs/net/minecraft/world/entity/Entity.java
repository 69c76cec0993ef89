// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final CompoundTag persistentData = new CompoundTag();
    private final String name;
    private final UUID uuid;
    protected Level level;
    protected double x, y, z;
    private float yRot;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
        // The UUID comes from the name, so same-named entities share it; the game gives each
        // entity a random UUID.
        uuid = UUID.nameUUIDFromBytes(name.getBytes());
    }

    public CompoundTag getPersistentData() { return persistentData; }
    public Level m_9236_() { return level; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public UUID m_20148_() { return uuid; }
    public double m_20185_() { return x; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public Component getName() { return Component.m_237113_(name); }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void setYRot(float yRot) { this.yRot = yRot; }
}
