/*
 * Defines the compass item and static helpers that write and read its death target in the stack's
 * tag. Writing goes through create or writeTarget, which store the coordinates, the dimension id
 * as text, a JSON-serialized cause and a game time. The readers return null when their keys are
 * absent, and the tooltip and glow logic are built on those readers. The tag key constants are
 * shared with the server death handlers, which store the same keys in player data.
 */
package ru.symetia.deathcompass.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ru.symetia.deathcompass.DeathCompassMod;

/**
 * A compass that points to the player's most recent death position.
 *
 * <p>The item stores these values in its NBT payload:</p>
 * <ul>
 *   <li>{@code DeathDimension} — the dimension where the player died</li>
 *   <li>{@code DeathX/Y/Z}     — the block coordinates of the death point</li>
 *   <li>{@code DeathCause}     — the death reason (a JSON text component)</li>
 *   <li>{@code DeathGameTime}  — the server's game time of the death</li>
 * </ul>
 */
public class DeathCompassItem extends Item {

    /**
     * These key names are also used for the per-player death record, so renaming one changes both
     * the item tag and the saved player data.
     */
    public static final String TAG_X = "DeathX";
    public static final String TAG_Y = "DeathY";
    public static final String TAG_Z = "DeathZ";
    public static final String TAG_DIMENSION = "DeathDimension";
    public static final String TAG_CAUSE = "DeathCause";
    public static final String TAG_TIME = "DeathGameTime";

    public DeathCompassItem(Properties properties) {
        super(properties);
    }

    /**
     * Builds a new stack of the registered compass, so DEATH_COMPASS must already be registered
     * when this runs.
     */
    public static ItemStack create(ResourceKey<Level> dimension, BlockPos pos,
                                   Component cause, long gameTime) {
        ItemStack stack = new ItemStack(DeathCompassMod.DEATH_COMPASS.get());
        writeTarget(stack, dimension, pos, cause, gameTime);
        return stack;
    }

    /**
     * Overwrites all six death keys on the stack's tag and leaves any other keys in that tag
     * untouched.
     */
    public static void writeTarget(ItemStack stack, ResourceKey<Level> dimension,
                                   BlockPos pos, Component cause, long gameTime) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(TAG_X, pos.m_123341_());
        tag.m_128405_(TAG_Y, pos.m_123342_());
        tag.m_128405_(TAG_Z, pos.m_123343_());
        tag.m_128359_(TAG_DIMENSION, dimension.m_135782_().toString());
        tag.m_128359_(TAG_CAUSE, Component.Serializer.m_130703_(cause));
        tag.m_128356_(TAG_TIME, gameTime);
    }

    /**
     * Only the dimension and X keys are checked, so a tag that has those two but lacks Y or Z
     * still counts as having a target.
     */
    public static boolean hasDeathTarget(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(TAG_DIMENSION) && tag.m_128441_(TAG_X);
    }

    @Nullable
    public static BlockPos getDeathPos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Presence is judged by the X key alone; Y and Z are read without their own presence
        // check.
        if (tag == null || !tag.m_128441_(TAG_X)) return null;
        return new BlockPos(tag.m_128451_(TAG_X), tag.m_128451_(TAG_Y), tag.m_128451_(TAG_Z));
    }

    @Nullable
    public static ResourceLocation getDeathDimensionId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_DIMENSION)) return null;
        return ResourceLocation.m_135820_(tag.m_128461_(TAG_DIMENSION));
    }

    /**
     * Returns null unless both the position and the dimension are stored.
     */
    @Nullable
    public static GlobalPos getDeathTarget(ItemStack stack, @Nullable Level viewLevel) {
        BlockPos pos = getDeathPos(stack);
        ResourceLocation dimId = getDeathDimensionId(stack);
        if (pos == null || dimId == null) return null;
        // When the view level is in the stored dimension, its own key is reused; otherwise a key
        // is built from the stored id.
        if (viewLevel != null && viewLevel.m_46472_().m_135782_().equals(dimId)) {
            return GlobalPos.m_122643_(viewLevel.m_46472_(), pos);
        }
        return GlobalPos.m_122643_(ResourceKey.m_135785_(Registries.f_256858_, dimId), pos);
    }

    @Nullable
    public static Component getCause(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_CAUSE)) return null;
        return Component.Serializer.m_130701_(tag.m_128461_(TAG_CAUSE));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Glow only when the compass actually has a destination to track.
        return hasDeathTarget(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        BlockPos pos = getDeathPos(stack);
        ResourceLocation dimId = getDeathDimensionId(stack);
        // A stack missing either the position or the dimension shows only the empty line, so a
        // cause is never listed without coordinates.
        if (pos == null || dimId == null) {
            tooltip.add(Component.m_237115_("item.deathcompass.death_compass.empty"));
            return;
        }
        tooltip.add(Component.m_237110_(
                "item.deathcompass.death_compass.coords",
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        tooltip.add(Component.m_237110_(
                "item.deathcompass.death_compass.dimension",
                dimensionLabel(dimId)));
        // The cause line is optional; a stack with a position and dimension but no cause key shows
        // just the coordinate and dimension lines.
        Component cause = getCause(stack);
        if (cause != null) {
            tooltip.add(Component.m_237110_("item.deathcompass.death_compass.cause", cause));
        }
    }

    /**
     * Maps the three vanilla dimension ids to translation keys. Any other id, such as
     * example:caves, is shown as its literal namespace:path text.
     */
    private static Component dimensionLabel(ResourceLocation id) {
        return switch (id.toString()) {
            case "minecraft:overworld" -> Component.m_237115_("item.deathcompass.dim.overworld");
            case "minecraft:the_nether" -> Component.m_237115_("item.deathcompass.dim.nether");
            case "minecraft:the_end" -> Component.m_237115_("item.deathcompass.dim.end");
            default -> Component.m_237113_(id.toString());
        };
    }
}
