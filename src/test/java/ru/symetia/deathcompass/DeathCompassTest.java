/*
 * Drives the death compass mod end to end through the stub game. A one-time load registers it, and
 * then the tests post death, Clone and respawn events on the Forge bus. They check the player's
 * inventory and the compass stack's tag, plus the tooltip, glint and needle angle read through the
 * client property. Every helper shares the static LEVEL and the JVM-wide event bus, so a listener
 * added in one test stays active for all later posts. The death flow must be posted in order:
 * death on the old player, Clone from old to new, then respawn on the new player.
 */
package ru.symetia.deathcompass;

import static org.junit.jupiter.api.Assertions.*;
import static ru.symetia.deathcompass.item.DeathCompassItem.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeathCompassTest {
    static final ResourceKey<Level> OVERWORLD = dimension("overworld"), NETHER = dimension("the_nether");
    /**
     * Shared server level; nothing here ticks it, so its game time stays 500, the death time the
     * respawn test expects under TAG_TIME.
     */
    static final Level LEVEL = new Level(OVERWORLD, 500);
    /**
     * The message DamageSource("fall") gives for a player named Alex: key death.attack.fall with
     * the literal name as its one argument. It compares equal to the mod's stored cause because
     * MutableComponent is a record.
     */
    static final Component FALL = Component.m_237110_("death.attack.fall", Component.m_237113_("Alex"));

    @BeforeAll
    static void load() throws Exception {
        // ModLoader.load returns at once after its first call, so registration, tab contents and
        // client setup happen once per JVM and every test shares them.
        ModLoader.load(DeathCompassMod.class);
    }

    static ResourceKey<Level> dimension(String id) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)); }
    static Item compass() { return DeathCompassMod.DEATH_COMPASS.get(); }
    /**
     * When the key is absent the stub returns a fresh empty tag, so reads on it give false or
     * empty rather than failing, and a write into that fresh tag is not kept.
     */
    static CompoundTag record(Player player) { return player.getPersistentData().m_128469_("deathcompass:lastdeath"); }
    static void post(Event event) { MinecraftForge.EVENT_BUS.post(event); }

    /**
     * Position 10.5, 70, -20.5 floors to block 10, 70, -21, the target the respawn test expects;
     * the returned player is the dead original.
     */
    static ServerPlayer die(String name) {
        var player = new ServerPlayer(LEVEL, name);
        player.setPos(10.5, 70, -20.5);
        post(new LivingDeathEvent(player, new DamageSource("fall")));
        return player;
    }

    /**
     * Clone is posted before respawn, as in the game; the backup test shows the new player already
     * holds the record after Clone alone.
     */
    static ServerPlayer respawn(ServerPlayer original, ServerPlayer player) {
        post(new PlayerEvent.Clone(player, original));
        post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /**
     * Scans all 41 stub slots, including 36 to 40 beyond the main inventory, so compasses in slots
     * 7 and 40 are both counted.
     */
    static long count(Player player) {
        var inventory = player.m_150109_();
        return IntStream.range(0, inventory.m_6643_()).filter(slot -> inventory.m_8020_(slot).m_150930_(compass())).count();
    }

    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // No level and no flag are passed, so the expected lines must come without any level.
        compass().m_7373_(stack, null, lines, null);
        return lines.stream().map(Component::getString).toList();
    }

    static float angle(ItemStack stack, ClientLevel level, int seed) {
        // getProperty gives null when nothing was registered under this item and name, so a
        // missing registration fails here with NullPointerException.
        return ItemProperties.getProperty(compass(), new ResourceLocation("angle")).call(stack, level, null, seed);
    }

    @Test
    void loadingRegistersTheCompassInToolsAndUtilitiesOnly() {
        assertSame(compass(), ForgeRegistries.ITEMS.get(new ResourceLocation("deathcompass:death_compass")));
        // The stub loader builds only Tools and Utilities and Combat, so an empty Combat list and
        // a one-item Tools list show the compass is added to exactly one tab.
        assertEquals(List.of(compass()), ModLoader.TABS.get(CreativeModeTabs.f_256869_));
        assertEquals(List.of(), ModLoader.TABS.get(CreativeModeTabs.COMBAT));
    }

    @Test
    void respawnGivesOneCompassAimedAtTheDeath() {
        var player = respawn(die("Alex"), new ServerPlayer(LEVEL, "Alex"));
        // Slot 0 is expected because the fresh player's inventory is empty and the stub's add
        // takes the first empty main slot.
        var stack = player.m_150109_().m_8020_(0);
        assertEquals(1, count(player));
        assertEquals(new GlobalPos(OVERWORLD, new BlockPos(10, 70, -21)), getDeathTarget(stack, null));
        assertEquals(FALL, getCause(stack));
        assertEquals(500, stack.m_41783_().m_128454_(TAG_TIME));
        // Pending must be cleared once the compass is handed out; the backup test shows it stays
        // true when handout fails.
        assertFalse(record(player).m_128471_("Pending"));
        assertEquals(Component.m_237115_("message.deathcompass.received"), player.actionBar);
    }

    @Test
    void tooltipAndGlintFollowTheTarget() {
        var stack = create(NETHER, new BlockPos(1, 2, 3), FALL, 0);
        // The cause prints as its raw key: the loaded language map has no entry for
        // death.attack.fall, and the stub falls back to the key.
        assertEquals(List.of("Died at 1, 2, 3", "Dimension: The Nether", "Cause: death.attack.fall"), tooltip(stack));
        assertTrue(compass().m_5812_(stack));
        // A dimension outside the known ones is shown by its full id.
        stack = create(dimension("mine:deep"), new BlockPos(1, 2, 3), FALL, 0);
        assertEquals("Dimension: mine:deep", tooltip(stack).get(1));
        var empty = new ItemStack(compass());
        // A stack with no tag gets a single line and no glint.
        assertEquals(List.of("No death recorded"), tooltip(empty));
        assertFalse(compass().m_5812_(empty));
    }

    @Test
    void deathTargetTakesTheViewLevelsKeyOrBuildsOne() {
        var stack = new ItemStack(compass());
        stack.m_41784_().m_128359_(TAG_DIMENSION, "minecraft:overworld");
        // A dimension string with no coordinates gives no target.
        assertNull(getDeathTarget(stack, null));
        writeTarget(stack, OVERWORLD, new BlockPos(4, 5, 6), FALL, 0);
        // When the view level is in the death dimension, its own key object is expected back,
        // hence assertSame; from another level, an equal key built from the stored string is
        // enough.
        assertSame(OVERWORLD, getDeathTarget(stack, new Level(OVERWORLD, 0)).dimension());
        assertEquals(OVERWORLD, getDeathTarget(stack, new Level(NETHER, 0)).dimension());
        // Spaces and capitals fail ResourceLocation's pattern, so the stored dimension cannot be
        // parsed and no target results.
        stack.m_41783_().m_128359_(TAG_DIMENSION, "Not A Dimension");
        assertNull(getDeathTarget(stack, null));
    }

    @Test
    void needleSettlesOnTheBearingOncePerTickAndWobblesElsewhere() {
        var stack = create(OVERWORLD, new BlockPos(20, 64, 30), FALL, 0);
        var level = new ClientLevel(OVERWORLD, 1000);
        var viewer = new Player(level, "Viewer");
        viewer.setPos(0.5, 64, 0.5);
        viewer.setYRot(180);
        Minecraft.m_91087_().setCameraEntity(viewer);
        float needle = 0;
        // 200 ticks of client time, one call per tick, let the needle settle on the bearing.
        for (int tick = 0; tick < 200; tick++, level.tick()) needle = angle(stack, level, 0);
        // The bearing atan2(30, 20) in turns, plus a quarter turn for yaw 180.
        assertEquals(Math.atan2(30, 20) / (2 * Math.PI) + 0.25, needle, 1e-4);
        viewer.setYRot(0);
        float moved = angle(stack, level, 0);
        // Within one game tick, repeated calls must return the same value.
        assertEquals(moved, angle(stack, level, 0));
        level.tick();
        // After a tick the needle moves toward the new bearing for yaw 0.
        assertNotEquals(moved, angle(stack, level, 0));

        // With no target, or a viewer in another dimension, seed 3 must give the same 0.51.
        assertEquals(0.51f, angle(new ItemStack(compass()), level, 3), 1e-6);
        var nether = new ClientLevel(NETHER, 0);
        Minecraft.m_91087_().setCameraEntity(new Player(nether, "Viewer"));
        assertEquals(0.51f, angle(stack, nether, 3), 1e-6);
        // With no camera entity the angle is expected to be exactly 0.
        Minecraft.m_91087_().setCameraEntity(null);
        assertEquals(0f, angle(stack, level, 3));
    }

    @Test
    void cancelledNonPlayerAndEndReturnGiveNoCompass() {
        var saved = new ServerPlayer(LEVEL, "Saved");
        // Added at normal priority, the listener stays on the static bus for every later post but
        // cancels only deaths of this one player object.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent event) -> event.setCanceled(event.getEntity() == saved));
        post(new LivingDeathEvent(saved, new DamageSource("fall")));
        assertEquals(0, count(respawn(saved, new ServerPlayer(LEVEL, "Saved"))));
        var zombie = new LivingEntity(LEVEL, "Zombie");
        post(new LivingDeathEvent(zombie, new DamageSource("fall")));
        // A non-player death must leave no persistent data at all.
        assertTrue(zombie.getPersistentData().m_128456_());
        var traveller = die("Traveller");
        // With endConquered true (the return from the End) there is no Clone step, and the
        // recorded death must not produce a compass.
        post(new PlayerEvent.PlayerRespawnEvent(traveller, true));
        assertEquals(0, count(traveller));
    }

    @Test
    void onlyOneCompassRemainsAndAFullInventoryDropsIt() {
        var player = new ServerPlayer(LEVEL, "Holder");
        // Two old compasses, in main slot 7 and slot 40, must be reduced to exactly one after the
        // respawn.
        player.m_150109_().m_6836_(7, new ItemStack(compass()));
        player.m_150109_().m_6836_(40, new ItemStack(compass()));
        assertEquals(1, count(respawn(die("Holder"), player)));
        // A respawn with no new death hands out nothing.
        assertEquals(0, count(respawn(player, new ServerPlayer(LEVEL, "Holder"))));

        var full = new ServerPlayer(LEVEL, "Full");
        while (full.m_150109_().m_36054_(new ItemStack(new Item(new Item.Properties())))) continue;
        assertEquals(0, count(respawn(die("Full"), full)));
        // The stub's drop appends to LEVEL.drops, so the compass is expected as the latest entry.
        assertTrue(LEVEL.drops.get(LEVEL.drops.size() - 1).stack().m_150930_(compass()));
    }

    @Test
    void backupStandsInForLostDataAndABadDimensionLeavesPending() {
        var lost = die("Lost");
        // An empty record simulates lost data, yet Clone must still mark the new player's record
        // Pending, so the death is recovered from somewhere other than this record.
        lost.getPersistentData().m_128365_("deathcompass:lastdeath", new CompoundTag());
        var clone = new ServerPlayer(LEVEL, "Lost");
        post(new PlayerEvent.Clone(clone, lost));
        assertTrue(record(clone).m_128471_("Pending"));
        // Respawn is posted on the original, not the clone, and it still receives one compass.
        post(new PlayerEvent.PlayerRespawnEvent(lost, false));
        assertEquals(1, count(lost));

        var bad = die("Bad");
        // An unparseable dimension in the record means no compass is given, and Pending stays
        // true.
        record(bad).m_128359_(TAG_DIMENSION, "Not A Dimension");
        var player = respawn(bad, new ServerPlayer(LEVEL, "Bad"));
        assertEquals(0, count(player));
        assertTrue(record(player).m_128471_("Pending"));
    }
}
