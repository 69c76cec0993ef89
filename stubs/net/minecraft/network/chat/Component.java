// Minecraft stand-in.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.util.List;
import java.util.stream.Stream;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, null); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }

    static MutableComponent m_237110_(String key, Object... args) {
        // Non-component arguments become literal components here; the game keeps them as given
        // objects.
        List<MutableComponent> with = Stream.of(args).map(arg -> arg instanceof MutableComponent c ? c : m_237113_(String.valueOf(arg))).toList();
        return new MutableComponent(null, key, with);
    }

    class Serializer {
        public static String m_130703_(Component component) { return new Gson().toJson(component); }
        public static MutableComponent m_130701_(String json) { return new Gson().fromJson(json, MutableComponent.class); }
    }
}
