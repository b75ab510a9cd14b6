// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The bus: listeners run by priority (in registration order within one priority); once an event is
 * canceled, the listeners that don't ask for canceled events are skipped.
 */
public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, String name) {
    }

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Listener " + m + " must take one Event");
            }
            Object receiver = isClass ? null : target;
            add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], e -> invoke(m, receiver, e),
                    type.getName() + "." + m.getName()));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            // Forge hands a listener's exception to the bus's exception handler and then rethrows
            // it unchanged; this stub rethrows it with no handler, and wraps a checked exception
            // in a RuntimeException.
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        add(new Listener(priority, receiveCanceled, type, e -> listener.accept((T) e), listener.toString()));
    }

    private synchronized void add(Listener l) {
        List<Listener> all = new ArrayList<>(listeners);
        all.add(l);
        all.sort(Comparator.comparing(Listener::priority));
        listeners.clear();
        listeners.addAll(all);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            // Listeners match by event class only. Forge also filters GenericEvent listeners by
            // their generic type, and this stub does not.
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }

    /** The names of the listeners registered on this bus ("Class.method"), in call order. */
    public List<String> listenerNames() {
        // Forge's EventBus has no such method; it exists only in this stub.
        return listeners.stream().map(Listener::name).toList();
    }

    @Override
    public String toString() { return name; }
}
