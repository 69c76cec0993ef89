/*
 * Supplies the compass needle angle for rendering as a fraction of a full turn. The angle callback
 * picks a viewer and a level, then reads the stored death position and dimension from the stack.
 * It returns a seed-based wobble when either value is missing or when the viewer is in another
 * dimension. Otherwise it aims at the block centre relative to the viewer's yaw and eases one
 * shared, damped rotation toward that aim.
 */
package ru.symetia.deathcompass.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ru.symetia.deathcompass.DeathCompassMod;
import ru.symetia.deathcompass.item.DeathCompassItem;

/**
 * Client-side rotation glue for the death compass.
 *
 * <p>Registers an {@code angle} item property via {@link ItemProperties} that turns
 * the needle toward the stored death position. Outside the death dimension, or
 * without a stored target, the needle wobbles.</p>
 */
public final class DeathCompassClient {
    private DeathCompassClient() {}

    /**
     * These fields are shared by every stack and holder, so two compasses drawn in the same tick
     * show the same needle.
     */
    private static float rotation;
    private static float velocity;
    private static long lastUpdateTick;

    public static void registerItemProperties() {
        ItemProperties.register(DeathCompassMod.DEATH_COMPASS.get(), new ResourceLocation("angle"),
                DeathCompassClient::angle);
    }

    private static float angle(ItemStack stack, ClientLevel level, LivingEntity holder, int seed) {
        // Falls back to the client-wide entity when the stack has no holder, for example when it
        // is drawn outside an entity; with neither available the angle is 0.
        Entity viewer = holder != null ? holder : Minecraft.m_91087_().m_91288_();
        if (viewer == null) return 0.0f;
        if (level == null) {
            if (!(viewer.m_9236_() instanceof ClientLevel cl)) return 0.0f;
            level = cl;
        }
        BlockPos pos = DeathCompassItem.getDeathPos(stack);
        ResourceLocation dimId = DeathCompassItem.getDeathDimensionId(stack);
        if (pos == null || dimId == null) {
            return wobble(seed);
        }
        ResourceLocation currentDim = level.m_46472_().m_135782_();
        if (!currentDim.equals(dimId)) {
            return wobble(seed);
        }
        // Math.atan2 of the z and x offsets to the block centre, divided by 2π, gives the bearing
        // as a fraction between -0.5 and 0.5.
        double target = Math.atan2(pos.m_123343_() + 0.5 - viewer.m_20189_(),
                pos.m_123341_() + 0.5 - viewer.m_20185_()) / (Math.PI * 2);
        double yaw;
        if (viewer instanceof Player p && p.m_7578_()) {
            yaw = p.m_146908_();
        } else {
            yaw = viewer.m_146908_();
        }
        double body = Mth.m_14109_(yaw / 360.0, 1.0);
        // Example: body 0.25 and target 0.25 give 0.5 - (0.25 - 0.25 - 0.25) = 0.75.
        double needle = 0.5 - (body - 0.25 - target);
        needle = Mth.m_14109_(needle, 1.0);
        // The easing step runs once per distinct level time value, so repeated renders within that
        // tick return the cached rotation. For example, a delta of 0.2 from rest gives velocity (0
        // + 0.02) * 0.8 = 0.016.
        if (level.m_46467_() != lastUpdateTick) {
            lastUpdateTick = level.m_46467_();
            double delta = needle - rotation;
            delta = Mth.m_14109_(delta + 0.5, 1.0) - 0.5;
            velocity = (float) (velocity + delta * 0.1);
            velocity = (float) (velocity * 0.8);
            rotation = (float) Mth.m_14109_(rotation + velocity, 1.0);
        }
        return rotation;
    }

    private static float wobble(int seed) {
        return Mth.m_14091_(seed * 0.17f, 1.0f);
    }
}
