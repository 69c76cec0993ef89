// Forge stand-in: the loader's steps, once per JVM.
package net.minecraftforge.fml;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    private static boolean loaded;

    public static void load(Class<?> modClass) throws Exception {
        if (loaded) return;
        loaded = true;
        // Always the client here, so client setup always runs; in the game, FML sets the side from
        // how it was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        String lang = "/assets/" + modClass.getAnnotation(Mod.class).value() + "/lang/en_us.json";
        MutableComponent.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(modClass.getResourceAsStream(lang), StandardCharsets.UTF_8), Map.class));
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass.getDeclaredConstructor().newInstance();
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        // Only these two tabs are built; the game fires this event for every creative tab.
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.f_256869_, CreativeModeTabs.COMBAT)) {
            var event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.put(tab, event.entries);
        }
        if (FMLEnvironment.dist == Dist.CLIENT) {
            var setup = new FMLClientSetupEvent();
            modBus.post(setup);
            setup.work.forEach(Runnable::run);
        }
    }
}
