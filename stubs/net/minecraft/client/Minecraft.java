// Minecraft stand-in.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private Entity cameraEntity;

    public static Minecraft m_91087_() { return INSTANCE; }
    public Entity m_91288_() { return cameraEntity; }
    public void setCameraEntity(Entity entity) { cameraEntity = entity; }
}
