/*
 * Works out once, in the constructor, which Event subclass a listener wants by reading the generic
 * superclass of the concrete class. handle then forwards only instances of it, so subclasses of
 * the wanted type pass too and all other events are dropped silently.
 */
package calsadex.app.oldapp.events;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A listener for one event type: the type argument of the subclass
 * ({@code new FilteredListener<LoginEvent>() {...}}) picks the events that reach
 * {@link #handleTypedEvent}; the others are ignored.
 */
public abstract class FilteredListener<T extends Event> implements Listener {

    private final Class<?> eventType;

    public FilteredListener() {
        eventType = findEventType(getClass());
    }

    private static Class<?> findEventType(Class<?> cls) {
        // Walks up from the concrete class, so a subclass of an anonymous listener still finds the
        // type argument. The walk stops at FilteredListener itself.
        for (Class<?> c = cls; c != null && c != FilteredListener.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == FilteredListener.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                // A generic event type such as Foo<Bar> filters by its raw class Foo.
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        // With no class argument found, for example on raw use, every non-null event passes.
        return Event.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handle(Event event) {
        // Null events are never forwarded.
        if (event != null && eventType.isInstance(event)) {
            handleTypedEvent((T) event);
        }
    }

    protected abstract void handleTypedEvent(T event);
}
