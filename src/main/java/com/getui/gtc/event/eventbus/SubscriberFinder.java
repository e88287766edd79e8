/*
 * Finds subscriber methods by reflection, one class per call: findByReflection scans the
 * FindState's current class, and the caller moves up the hierarchy with
 * FindState.moveToSuperclass. obtainFindState returns a fresh state on each call, and
 * collectMethods returns a copy of what was found.
 */
package com.getui.gtc.event.eventbus;

import com.getui.gtc.event.eventbus.info.NodeProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscriberFinder {
    /**
     * Static, so every finder instance shares it; ConcurrentHashMap lets several threads read and
     * write it at once.
     */
    public static final Map<Class<?>, List<SubscriberMethod>> methodCache = new ConcurrentHashMap<>();

    public boolean useReflectionOnly = false;
    public final List<NodeProvider> providers = new ArrayList<>();

    public static FindState obtainFindState() {
        return new FindState();
    }

    public static List<SubscriberMethod> collectMethods(FindState findState) {
        return new ArrayList<>(findState.subscriberMethods);
    }

    /**
     * Adds the public @Subscribe methods with one parameter that findState.clazz declares.
     */
    public void findByReflection(FindState findState) {
        // getDeclaredMethods returns only this class's own methods, including non-public ones,
        // which the filter below drops; inherited methods are found on later superclass steps.
        for (Method method : findState.clazz.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                    || method.getParameterTypes().length != 1 || method.getAnnotation(Subscribe.class) == null) {
                continue;
            }
            Class<?> eventType = method.getParameterTypes()[0];
            // checkAdd rejects a name and event type that a subclass has already supplied.
            if (findState.checkAdd(method, eventType)) {
                findState.subscriberMethods.add(new SubscriberMethod(method, eventType));
            }
        }
    }
}
