/*
 * Static wrapper over the default EventBusCore that swallows every exception. register finds a
 * subscriber's annotated methods once per class and caches them in SubscriberFinder.methodCache,
 * then subscribes the object method by method under the core's lock. unregister and postEvent just
 * delegate. Every failure, including a null argument or a class without subscriber methods, is
 * silently dropped, so callers never see an error.
 */
package com.getui.gtc;

import com.getui.gtc.event.eventbus.EventBusCore;
import com.getui.gtc.event.eventbus.FindState;
import com.getui.gtc.event.eventbus.SubscriberException;
import com.getui.gtc.event.eventbus.SubscriberFinder;
import com.getui.gtc.event.eventbus.SubscriberMethod;
import com.getui.gtc.event.eventbus.info.FinderNode;
import com.getui.gtc.event.eventbus.info.NodeProvider;

import java.util.List;

/**
 * event bus
 */
public class GtcEventBus {

    public static void register(Object subscription) {
        try {
            EventBusCore core = EventBusCore.getDefault();

            Class<?> subscriberClass = subscription.getClass();
            // The cache is keyed by runtime class, so later registrations of any instance of that
            // class skip the search. The check runs outside the lock, so two threads may both
            // search and both store a list.
            List<SubscriberMethod> subscriberMethods = SubscriberFinder.methodCache.get(subscriberClass);

            if (null == subscriberMethods) {
                // find subscriber method
                SubscriberFinder finder = core.finder;

                FindState findState;
                // In reflection-only mode, each class the find state visits while moving to
                // superclasses is scanned by reflection, and node providers are ignored.
                if (finder.useReflectionOnly) {
                    findState = SubscriberFinder.obtainFindState(); // find state
                    findState.init(subscriberClass); // init
                    // find info
                    while (findState.clazz != null) {
                        finder.findByReflection(findState); // reflect on current class
                        findState.moveToSuperclass(); // move super class
                    }
                } else {
                    findState = SubscriberFinder.obtainFindState(); // find state
                    findState.init(subscriberClass); // init
                    while (findState.clazz != null) {
                        // reuse the super node if it belongs to the current class
                        FinderNode node = null;
                        // A node used for the previous class may link to a super node. It is
                        // reused only when it describes exactly the class now being visited;
                        // otherwise node is reset to null.
                        if (findState.node != null && findState.node.getSuperNode() != null) {
                            FinderNode superNode = findState.node.getSuperNode();
                            if (findState.clazz == superNode.getSubscriberClass()) {
                                node = superNode;
                            }
                        }
                        findState.node = node;

                        // find in provider, a node made for the current class
                        if (findState.node == null) {
                            if (finder.providers != null) {
                                // Otherwise the first provider whose node matches the current
                                // class wins.
                                for (NodeProvider provider : finder.providers) {
                                    FinderNode finderNode = provider.getNode();
                                    if (finderNode != null && finderNode.getSubscriberClass() == findState.clazz) {
                                        findState.node = finderNode;
                                        break;
                                    }
                                }
                            }
                        }

                        // check class
                        if (findState.node != null) {
                            SubscriberMethod[] array = findState.node.getSubscriberMethods();
                            for (SubscriberMethod method: array) {
                                // Only methods that checkAdd accepts for their method and event
                                // type are added.
                                if (findState.checkAdd(method.method, method.eventType)) {
                                    findState.subscriberMethods.add(method);
                                }
                            }
                        } else {
                            // fall back to reflection
                            finder.findByReflection(findState);
                        }
                        findState.moveToSuperclass(); // move super class
                    }
                }

                subscriberMethods = SubscriberFinder.collectMethods(findState);
                if (subscriberMethods.isEmpty()) {
                    // This exception is caught by the outer catch below, so registering an object
                    // with no subscriber methods does nothing and nothing is cached.
                    throw new SubscriberException("Subscriber " + subscriberClass
                            + " and its super classes have no public methods with the @Subscribe annotation");
                } else {
                    SubscriberFinder.methodCache.put(subscriberClass, subscriberMethods);
                }
            }

            // Synchronizing on core serializes these subscribe calls with any other code that
            // locks the same instance.
            synchronized (core) {
                for (SubscriberMethod sm: subscriberMethods) {
                    core.subscribe(subscription, sm);
                }
            }
        } catch (Throwable e) {
        }
    }

    public static void unregister(Object subscription) {
        try {
            EventBusCore.getDefault().unregister(subscription);
        } catch (Throwable e) {
        }
    }


    public static void postEvent(Object event) {
        try {
            EventBusCore.getDefault().post(event);
        } catch (Throwable e) {
        }
    }
}
