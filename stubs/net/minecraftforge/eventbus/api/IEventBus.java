// Forge stand-in.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        // Class targets only; Forge also accepts instances.
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            var subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) continue;
            listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try { method.invoke(null, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, EventPriority.NORMAL, (Consumer<Event>) listener));
    }

    /**
     * Keeps calling listeners after a cancel; Forge skips those not receiving cancelled events.
     */
    public void post(Event event) {
        listeners.stream().filter(listener -> listener.type.isInstance(event))
                .sorted(Comparator.comparing(Listener::priority)).toList()
                .forEach(listener -> listener.call.accept(event));
    }
}
