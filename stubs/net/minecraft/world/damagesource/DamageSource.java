// Minecraft stand-in.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public record DamageSource(String msgId) {
    /**
     * Always the plain death message, unlike the game, which names a killer when there is one.
     */
    public Component m_6157_(LivingEntity entity) { return Component.m_237110_("death.attack." + msgId, entity.getName()); }
}
