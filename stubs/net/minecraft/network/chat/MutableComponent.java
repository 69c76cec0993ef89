// Minecraft stand-in.
package net.minecraft.network.chat;

import com.google.gson.annotations.SerializedName;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the game's MutableComponent, it holds no style or sibling components.
 */
public record MutableComponent(String text, @SerializedName("translate") String key,
                               @SerializedName("with") List<MutableComponent> args) implements Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    @Override
    public String getString() {
        if (key == null) return text;
        return String.format(LANGUAGE.getOrDefault(key, key), args.stream().map(Component::getString).toArray());
    }
}
