// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;

public class Level {
    public record Drop(ItemStack stack, double x, double y, double z) {}

    public final List<Drop> drops = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private long gameTime;

    public Level(ResourceKey<Level> dimension, long gameTime) { this.dimension = dimension; this.gameTime = gameTime; }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public void tick() { gameTime++; }
}
