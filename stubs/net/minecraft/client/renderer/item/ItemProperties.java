// Minecraft stand-in.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemProperties {
    private static final Map<List<Object>, PropertyFunction> PROPERTIES = new HashMap<>();

    public interface PropertyFunction { float call(ItemStack stack, ClientLevel level, LivingEntity holder, int seed); }

    public static void register(Item item, ResourceLocation name, PropertyFunction function) { PROPERTIES.put(List.of(item, name), function); }

    /**
     * Per-item registrations only; the game also falls back to generic properties.
     */
    public static PropertyFunction getProperty(Item item, ResourceLocation name) { return PROPERTIES.get(List.of(item, name)); }
}
