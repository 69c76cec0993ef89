package ru.symetia.deathcompass.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import ru.symetia.deathcompass.DeathCompassMod;
import ru.symetia.deathcompass.item.DeathCompassItem;

/**
 * Hooks player death / respawn events.
 *
 * <p>Flow:</p>
 * <ol>
 *   <li>On {@link LivingDeathEvent} for a {@link ServerPlayer} we persist the
 *       death info (position, dimension, cause, server game time) into the
 *       player's persistent NBT under {@code deathcompass:lastdeath}.</li>
 *   <li>On {@link PlayerEvent.PlayerRespawnEvent} we read that NBT and put a single
 *       Death Compass into the player's inventory, dropping it if the player
 *       has no room. Any pre-existing Death Compass is removed first so the player
 *       only ever has the latest one.</li>
 * </ol>
 *
 * <p>The death data is also carried over to the new entity via
 * {@link PlayerEvent.Clone}, with the per-player {@link #BACKUP} map as a fallback.</p>
 */
public final class DeathCompassEvents {

    private static final String PLAYER_DATA_KEY = "deathcompass:lastdeath";

    /**
     * In-memory copy of the last death info per player UUID, used when the
     * player's persistent data no longer holds it.
     */
    private static final Map<UUID, CompoundTag> BACKUP = new ConcurrentHashMap<>();

    private DeathCompassEvents() {}

    /**
     * LOWEST priority plus the cancel check means another listener's cancellation stops the death
     * from being recorded.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Component cause = event.getSource().m_6157_(player);
        CompoundTag data = new CompoundTag();
        BlockPos pos = player.m_20183_();
        data.m_128405_(DeathCompassItem.TAG_X, pos.m_123341_());
        data.m_128405_(DeathCompassItem.TAG_Y, pos.m_123342_());
        data.m_128405_(DeathCompassItem.TAG_Z, pos.m_123343_());
        data.m_128359_(DeathCompassItem.TAG_DIMENSION, player.m_9236_().m_46472_().m_135782_().toString());
        data.m_128359_(DeathCompassItem.TAG_CAUSE, Component.Serializer.m_130703_(cause));
        data.m_128356_(DeathCompassItem.TAG_TIME, player.m_9236_().m_46467_());
        // Pending marks a death whose compass has not been handed out yet. giveOrUpdateCompass
        // acts only while it is true.
        data.m_128379_("Pending", true);

        player.getPersistentData().m_128365_(PLAYER_DATA_KEY, data);
        // The same data is kept in BACKUP under the player's UUID, so onClone and
        // giveOrUpdateCompass can recover it if the persistent data no longer holds it.
        BACKUP.put(player.m_20148_(), data.m_6426_());
    }

    /**
     * Forward the stored death data from the old player entity to the new one,
     * falling back to the in-memory backup.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        CompoundTag oldData = event.getOriginal().getPersistentData()
                .m_128469_(PLAYER_DATA_KEY);
        if (oldData.m_128456_()) {
            CompoundTag backup = BACKUP.get(event.getOriginal().m_20148_());
            if (backup != null) oldData = backup;
        }
        // An empty tag is never forwarded, so a clone with no death data leaves the new entity's
        // tag alone.
        if (!oldData.m_128456_()) {
            event.getEntity().getPersistentData().m_128365_(PLAYER_DATA_KEY, oldData.m_6426_());
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Returning from the End is not a respawn after death.
        if (event.isEndConquered()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            giveOrUpdateCompass(player);
        }
    }

    private static void giveOrUpdateCompass(ServerPlayer player) {
        CompoundTag data = player.getPersistentData().m_128469_(PLAYER_DATA_KEY);
        // Falls back to BACKUP only if it still has Pending set. That way a later respawn without
        // a new death does not hand out another compass.
        if (data.m_128456_() || !data.m_128471_("Pending")) {
            CompoundTag backup = BACKUP.get(player.m_20148_());
            if (backup == null || !backup.m_128471_("Pending")) return;
            data = backup.m_6426_();
            player.getPersistentData().m_128365_(PLAYER_DATA_KEY, data);
        }
        ResourceLocation dimId = ResourceLocation.m_135820_(data.m_128461_(DeathCompassItem.TAG_DIMENSION));
        // Returning here leaves Pending set.
        if (dimId == null) return;
        ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, dimId);
        BlockPos pos = new BlockPos(data.m_128451_(DeathCompassItem.TAG_X), data.m_128451_(DeathCompassItem.TAG_Y),
                data.m_128451_(DeathCompassItem.TAG_Z));
        Component cause = Component.Serializer.m_130701_(data.m_128461_(DeathCompassItem.TAG_CAUSE));
        long time = data.m_128454_(DeathCompassItem.TAG_TIME);

        // Remove any older death compass so only the latest one remains.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack existing = player.m_150109_().m_8020_(i);
            if (!existing.m_150930_(DeathCompassMod.DEATH_COMPASS.get())) continue;
            player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        }

        // "?" stands in when the stored cause cannot be read back.
        ItemStack compass = DeathCompassItem.create(dim, pos,
                cause != null ? cause : Component.m_237113_("?"), time);
        // If the inventory rejects the compass, it is dropped at the player instead.
        if (!player.m_150109_().m_36054_(compass)) {
            player.m_36176_(compass, false);
        }

        // Pending is cleared and BACKUP dropped only after the compass has been placed or dropped.
        data.m_128379_("Pending", false);
        player.getPersistentData().m_128365_(PLAYER_DATA_KEY, data);
        BACKUP.remove(player.m_20148_());

        player.m_5661_(Component.m_237115_("message.deathcompass.received"), true);
    }
}
