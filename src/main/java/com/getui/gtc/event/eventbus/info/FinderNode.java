/*
 * Each node describes one subscriber class and links to its superclass's node through
 * getSuperNode.
 */
package com.getui.gtc.event.eventbus.info;

import com.getui.gtc.event.eventbus.SubscriberMethod;

/**
 * Subscriber methods of one class, found ahead of time instead of by reflection.
 */
public interface FinderNode {
    FinderNode getSuperNode();

    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();
}
