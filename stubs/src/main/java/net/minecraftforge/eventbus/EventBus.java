// Stand-in for Forge (host), not the real class.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Dispatches each posted event to the listeners of its class and supertypes, by priority. */
public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> eventType, EventPriority priority, boolean receiveCanceled,
                            Consumer<Event> action) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Listener>> byEventClass = new ConcurrentHashMap<>();

    /**
     * Registering the same target twice adds its listeners twice here, so each event reaches them
     * twice, while Forge ignores a target that is already registered.
     */
    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : subscribers(type)) {
            if (Modifier.isStatic(method.getModifiers()) != statics) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            SubscribeEvent info = method.getAnnotation(SubscribeEvent.class);
            add(new Listener(target, params[0], info.priority(), info.receiveCanceled(), event -> invoke(method, receiver, event)));
        }
    }

    /** @SubscribeEvent methods of the class, its superclasses and interfaces, one per signature. */
    private static List<Method> subscribers(Class<?> type) {
        List<Method> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Class<?>> types = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            types.add(c);
            types.addAll(List.of(c.getInterfaces()));
        }
        for (Class<?> c : types) {
            for (Method m : c.getDeclaredMethods()) {
                String key = m.getName() + List.of(m.getParameterTypes());
                if (m.isAnnotationPresent(SubscribeEvent.class) && !m.isBridge() && !seen.contains(key)) {
                    seen.add(key);
                    found.add(m);
                }
            }
        }
        return found;
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, eventTypeOf(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(consumer, eventType, priority, receiveCanceled, event -> ((Consumer<Event>) consumer).accept(event)));
    }

    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to class (\\S+)");

    private static final class Probe {
    }

    /**
     * The event type a consumer takes. A class implementing Consumer<X> names it in its generic
     * interface. A lambda or method reference erases it, but its accept(Object) casts the argument to
     * the implementing method's parameter type before any of its code runs, so handing it an object
     * of no event type makes that cast fail with the type's name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventTypeOf(Consumer<T> consumer) {
        for (Type t : consumer.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class && p.getActualTypeArguments()[0] instanceof Class<?> c) {
                return (Class<T>) c;
            }
        }
        // Forge works out the event type without calling the consumer, but here a consumer that
        // names no Consumer<X> type is called once with the Probe, so one that does not cast its
        // argument first runs its own code when it is added.
        try {
            ((Consumer<Object>) (Consumer<?>) consumer).accept(new Probe());
        } catch (ClassCastException e) {
            Matcher m = CAST_TARGET.matcher(String.valueOf(e.getMessage()));
            if (m.find()) {
                try {
                    return (Class<T>) Class.forName(m.group(1), false, consumer.getClass().getClassLoader());
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Cannot load the event type of " + consumer, notFound);
                }
            }
        }
        throw new IllegalArgumentException("Cannot tell the event type of " + consumer + "; use the overload with a Class");
    }

    private void add(Listener listener) {
        listeners.add(listener);
        byEventClass.clear();
    }

    @Override
    public void unregister(Object object) {
        if (listeners.removeIf(l -> l.owner() == object)) byEventClass.clear();
    }

    @Override
    public boolean post(Event event) {
        List<Listener> list = byEventClass.computeIfAbsent(event.getClass(), type -> {
            List<Listener> matching = new ArrayList<>();
            for (Listener l : listeners) {
                if (l.eventType().isAssignableFrom(type)) matching.add(l);
            }
            matching.sort(Comparator.comparing(Listener::priority));
            return matching;
        });
        for (Listener l : list) {
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.action().accept(event);
        }
        return event.isCanceled();
    }
}
