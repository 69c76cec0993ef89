// Stand-in for Forge: the steps that the loader and the game take to start a mod, once per JVM.
package net.minecraftforge.fml;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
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
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    private static boolean loaded;

    @SuppressWarnings("unchecked")
    public static synchronized void load(Class<?> modClass, Dist dist) throws Exception {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        String lang = "/assets/" + modClass.getAnnotation(Mod.class).value() + "/lang/en_us.json";
        try (Reader in = new InputStreamReader(modClass.getResourceAsStream(lang), StandardCharsets.UTF_8)) {
            MutableComponent.LANGUAGE.putAll(new Gson().fromJson(in, Map.class));
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass.getDeclaredConstructor().newInstance();
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.f_256869_, CreativeModeTabs.COMBAT)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.put(tab, event.entries);
        }
        if (dist == Dist.CLIENT) {
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            modBus.post(setup);
            setup.work.forEach(Runnable::run);
        }
    }
}
