/*
 * Pairs a subscriber Method with its single parameter type, which EventBusCore.post tests each
 * event against.
 */
package com.getui.gtc.event.eventbus;

import java.lang.reflect.Method;

public class SubscriberMethod {
    public final Method method;
    public final Class<?> eventType;

    public SubscriberMethod(Method method, Class<?> eventType) {
        this.method = method;
        this.eventType = eventType;
    }
}
