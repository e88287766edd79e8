/*
 * A synchronous event bus. Subscribers are stored per object in registration order, and post hands
 * an event by reflection to every stored method whose parameter type accepts it, on the caller's
 * thread. Subscribing and unregistering lock the instance, while delivery runs on a snapshot taken
 * outside the lock.
 */
package com.getui.gtc.event.eventbus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the registered subscribers and delivers each posted event at once, on the posting thread.
 */
public class EventBusCore {
    private static final EventBusCore DEFAULT = new EventBusCore();

    public final SubscriberFinder finder = new SubscriberFinder();
    /**
     * LinkedHashMap keeps subscribers in the order they were first subscribed, and that is also
     * the delivery order.
     */
    private final Map<Object, List<SubscriberMethod>> subscriptions = new LinkedHashMap<>();

    public static EventBusCore getDefault() {
        return DEFAULT;
    }

    public synchronized void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        List<SubscriberMethod> methods = subscriptions.get(subscriber);
        if (methods == null) {
            methods = new ArrayList<>();
            subscriptions.put(subscriber, methods);
        }
        // contains uses the identity equals that SubscriberMethod inherits, so a duplicate is
        // skipped only when it is the same instance.
        if (!methods.contains(subscriberMethod)) {
            methods.add(subscriberMethod);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscriptions.remove(subscriber);
    }

    public void post(Object event) throws Exception {
        List<Map.Entry<Object, List<SubscriberMethod>>> entries;
        synchronized (this) {
            // Copying the entries under the lock lets other threads subscribe or unregister while
            // delivery iterates the copy.
            entries = new ArrayList<>(subscriptions.entrySet());
        }
        for (Map.Entry<Object, List<SubscriberMethod>> entry : entries) {
            for (SubscriberMethod subscriberMethod : entry.getValue()) {
                // isInstance matches subtypes, so a method taking Object receives every event; a
                // null event matches no method.
                if (subscriberMethod.eventType.isInstance(event)) {
                    // An exception thrown by a subscriber arrives wrapped in
                    // InvocationTargetException and stops delivery to all remaining methods.
                    subscriberMethod.method.invoke(entry.getKey(), event);
                }
            }
        }
    }
}
