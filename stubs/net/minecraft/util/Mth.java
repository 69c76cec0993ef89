// Minecraft stand-in.
package net.minecraft.util;

public final class Mth {
    public static double m_14109_(double value, double divisor) { return (value % divisor + divisor) % divisor; }
    public static float m_14091_(float value, float divisor) { return (value % divisor + divisor) % divisor; }
}
