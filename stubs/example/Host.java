// The example: plays the game's part on the stand-in.
package example;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import ru.symetia.deathcompass.DeathCompassMod;

public final class Host {
    public static void main(String[] args) throws Exception {
        ModLoader.load(DeathCompassMod.class);
        var tools = ModLoader.TABS.get(CreativeModeTabs.f_256869_);
        ForgeRegistries.ITEMS.forEach((id, entry) -> System.out.println("Registered " + id + (tools.contains(entry) ? " in Tools & Utilities" : "")));
        var item = DeathCompassMod.DEATH_COMPASS.get();

        ResourceKey<Level> overworld = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
        var server = new Level(overworld, 24000);
        var dead = new ServerPlayer(server, "Steve");
        dead.setPos(120.5, 64, -35.5);
        var player = new ServerPlayer(server, "Steve");
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dead, new DamageSource("fall")));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        int slot = 0;
        while (!player.m_150109_().m_8020_(slot).m_150930_(item)) slot++;
        var compass = player.m_150109_().m_8020_(slot);
        List<Component> tooltip = new ArrayList<>();
        item.m_7373_(compass, server, tooltip, null);
        System.out.println("Compass in slot " + slot + ", glint " + item.m_5812_(compass));
        tooltip.forEach(line -> System.out.println("  " + line.getString()));
        System.out.println("Action bar: " + player.actionBar.getString());

        var angle = ItemProperties.getProperty(item, new ResourceLocation("angle"));
        var client = new ClientLevel(overworld, 24100);
        var camera = new Player(client, "Steve");
        camera.setPos(100.5, 64, -55.5);
        Minecraft.m_91087_().setCameraEntity(camera);
        for (int tick = 0; tick <= 100; tick++, client.tick()) {
            float value = angle.call(compass, client, null, 0);
            if (tick % 20 == 0) System.out.printf("Tick %d: angle %.4f%n", tick, value);
        }
        var nether = new ClientLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether")), 0);
        Minecraft.m_91087_().setCameraEntity(new Player(nether, "Steve"));
        System.out.printf("In the_nether, seed 7: angle %.4f%n", angle.call(compass, nether, null, 7));
    }
}
