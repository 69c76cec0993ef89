// The example: does the game's and the loader's part on the stand-in and prints what the mod answers.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import ru.symetia.deathcompass.DeathCompassMod;

public final class Host {
    public static void main(String[] args) throws Exception {
        ModLoader.load(DeathCompassMod.class, Dist.CLIENT);
        List<?> tools = ModLoader.TABS.get(CreativeModeTabs.f_256869_);
        ForgeRegistries.ITEMS.forEach((id, item) -> System.out.println("Registered " + id + ", in Tools & Utilities: " + tools.contains(item)));

        ResourceKey<Level> overworld = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
        Level server = new Level(overworld, 24000);
        ServerPlayer dead = new ServerPlayer(server, "Steve");
        dead.setPos(120.5, 64, -35.5);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dead, new DamageSource("fall")));
        ServerPlayer player = new ServerPlayer(server, "Steve");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));

        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.isEmpty()) continue;
            List<Component> tooltip = new ArrayList<>();
            stack.getItem().m_7373_(stack, server, tooltip, null);
            System.out.println("Slot " + slot + ": glint " + stack.getItem().m_5812_(stack));
            tooltip.forEach(line -> System.out.println("  " + line.getString()));
        }
        System.out.println("Action bar: " + player.message.getString());

        ItemStack compass = player.m_150109_().m_8020_(0);
        ItemProperties.PropertyFunction angle = ItemProperties.getProperty(compass.getItem(), new ResourceLocation("angle"));
        ClientLevel client = new ClientLevel(overworld, 24100);
        Player camera = new Player(client, "Steve");
        camera.setPos(100.5, 64, -55.5);
        Minecraft.m_91087_().setCameraEntity(camera);
        for (int tick = 0; tick <= 120; tick++, client.tick()) {
            float value = angle.call(compass, client, null, 0);
            if (tick % 20 == 0) System.out.printf("Tick %d: angle %.4f%n", tick, value);
        }
        ClientLevel nether = new ClientLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether")), 0);
        Minecraft.m_91087_().setCameraEntity(new Player(nether, "Steve"));
        System.out.printf("Viewer in the nether, seed 7: angle %.4f%n", angle.call(compass, nether, null, 7));
    }
}
