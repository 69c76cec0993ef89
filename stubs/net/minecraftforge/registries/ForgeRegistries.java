// Forge stand-in.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /**
     * A plain empty map here, not a Forge registry.
     */
    public static final Map<ResourceLocation, Item> ITEMS = new LinkedHashMap<>();
}
