/*
 * Registers the single death compass item through a deferred register, adds it to one creative
 * tab, subscribes the server-side death and respawn handlers on the Forge bus and, on a client
 * dist, schedules the needle property registration for client setup. The constructor wires all of
 * this onto the mod bus at load time, so the DEATH_COMPASS registry object can only be resolved
 * after that bus has fired item registration.
 */
package ru.symetia.deathcompass;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import ru.symetia.deathcompass.client.DeathCompassClient;
import ru.symetia.deathcompass.item.DeathCompassItem;
import ru.symetia.deathcompass.server.DeathCompassEvents;

/**
 * Death Compass mod entry point.
 * <p>
 * A compass that points to the player's most recent death location. We listen to
 * {@link net.minecraftforge.event.entity.living.LivingDeathEvent} and write the
 * position + dimension + cause of death into the player's persistent data; on
 * respawn we hand them a single instance of the compass.
 */
@Mod(DeathCompassMod.MOD_ID)
public class DeathCompassMod {
    public static final String MOD_ID = "deathcompass";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries queued here reach the game registry only after the register call on the mod event
     * bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    public static final RegistryObject<Item> DEATH_COMPASS =
            ITEMS.register("death_compass",
                    () -> new DeathCompassItem(new Item.Properties().m_41487_(1)));

    public DeathCompassMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modBus);
        modBus.addListener(this::addCreative);
        // The client setup listener is added only on the client dist, because it reaches client
        // rendering classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(this::clientSetup);
        }
        // Registering the class rather than an instance subscribes its static handler methods.
        MinecraftForge.EVENT_BUS.register(DeathCompassEvents.class);
        LOGGER.info("Death Compass loaded");
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(DEATH_COMPASS);
        }
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // The registration runs through the event's work queue instead of directly in the handler.
        // DEATH_COMPASS.get() is valid there because item registration has already fired by client
        // setup.
        event.enqueueWork(DeathCompassClient::registerItemProperties);
    }
}
