/*
 * Mutable state for walking one subscriber class up through its superclasses. It collects
 * subscriber methods and records each name-and-type signature already taken, so subclass overrides
 * win over superclass methods. init resets all of it, so one instance can be reused for another
 * class.
 */
package com.getui.gtc.event.eventbus;

import com.getui.gtc.event.eventbus.info.FinderNode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The walk over one subscriber class and its superclasses.
 */
public class FindState {
    public final List<SubscriberMethod> subscriberMethods = new ArrayList<>();
    private final Set<String> signatures = new HashSet<>();
    public Class<?> clazz;
    public FinderNode node;

    public void init(Class<?> subscriberClass) {
        clazz = subscriberClass;
        node = null;
        subscriberMethods.clear();
        signatures.clear();
    }

    /**
     * False when a subclass already gave a method of this name and event type, which overrides it.
     */
    public boolean checkAdd(Method method, Class<?> eventType) {
        // Example: a subclass onEvent(String) is added first under the key
        // onEvent>java.lang.String, and the superclass method with the same key then returns
        // false.
        return signatures.add(method.getName() + ">" + eventType.getName());
    }

    /**
     * Stops at the platform's own classes.
     */
    public void moveToSuperclass() {
        clazz = clazz.getSuperclass();
        if (clazz != null) {
            String name = clazz.getName();
            // Example: a walk from MyActivity moves to android.app.Activity, which is turned into
            // null, and that ends the walk.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                clazz = null;
            }
        }
    }
}
