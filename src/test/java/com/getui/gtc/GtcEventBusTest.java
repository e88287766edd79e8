/*
 * Robolectric tests of GtcEventBus registration and delivery. Each posted event reaches the
 * @Subscribe methods whose parameter type accepts it, including methods inherited from a
 * superclass, and it stops arriving after unregister. The first test adds a NodeProvider straight
 * to the default EventBusCore's finder and checks that its FinderNode is used only for the class
 * the node names. The provider and the subscriber are removed in a finally block, because the
 * default bus is shared by every test.
 */
package com.getui.gtc;

import static org.junit.Assert.assertEquals;

import com.getui.gtc.event.eventbus.EventBusCore;
import com.getui.gtc.event.eventbus.Subscribe;
import com.getui.gtc.event.eventbus.SubscriberMethod;
import com.getui.gtc.event.eventbus.info.FinderNode;
import com.getui.gtc.event.eventbus.info.NodeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GtcEventBusTest {

    /**
     * onMessage takes CharSequence, so a posted String reaches it and an Integer does not.
     */
    public static class Subscriber {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onMessage(CharSequence message) {
            received.add(message);
        }
    }

    /**
     * Declares no methods of its own; the second test expects it to receive exactly what
     * Subscriber receives through the inherited onMessage.
     */
    public static class InheritingSubscriber extends Subscriber {
    }

    public static class NumberSubscriber {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onNumber(Integer number) {
            received.add(number);
        }
    }

    /** A provider's node serves only the class it was made for; any other class is found by reflection. */
    @Test
    public void aProvidersNodeForAnotherClassIsNotUsed() throws Exception {
        // A hand-built SubscriberMethod that pairs onMessage with CharSequence as its event type.
        final SubscriberMethod onMessage = new SubscriberMethod(
                Subscriber.class.getMethod("onMessage", CharSequence.class), CharSequence.class);
        NodeProvider provider = new NodeProvider() {
            @Override
            public FinderNode getNode() {
                // The node claims Subscriber.class, lists only onMessage and has no super node.
                return new FinderNode() {
                    @Override public FinderNode getSuperNode() { return null; }
                    @Override public Class<?> getSubscriberClass() { return Subscriber.class; }
                    @Override public SubscriberMethod[] getSubscriberMethods() { return new SubscriberMethod[]{onMessage}; }
                };
            }
        };
        // This list belongs to the shared default core, so every later register would see the
        // added provider until the finally block removes it.
        List<NodeProvider> providers = EventBusCore.getDefault().finder.providers;
        providers.add(provider);
        // NumberSubscriber is not Subscriber.class, so the node must not apply to it. If it were
        // used, "text" would be delivered through onMessage and the list would read [7, text].
        NumberSubscriber subscriber = new NumberSubscriber();
        try {
            GtcEventBus.register(subscriber);
            // 7 is autoboxed to Integer and matches onNumber's parameter.
            GtcEventBus.postEvent(7);
            GtcEventBus.postEvent("text");
        } finally {
            providers.remove(provider);
            GtcEventBus.unregister(subscriber);
        }

        // The list's toString, so exactly one element, 7, was received.
        assertEquals("[7]", subscriber.received.toString());
    }

    @Test
    public void registeredSubscribersReceiveEventsOfTheirTypeUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        InheritingSubscriber inheriting = new InheritingSubscriber();
        GtcEventBus.register(subscriber);
        GtcEventBus.register(inheriting);

        GtcEventBus.postEvent("hello");
        // 42 is an Integer, which matches no CharSequence parameter, so neither subscriber gets
        // it.
        GtcEventBus.postEvent(42);
        GtcEventBus.unregister(subscriber);
        GtcEventBus.unregister(inheriting);
        GtcEventBus.postEvent("after");

        // A size of 1 shows that "after", posted once both were unregistered, was not delivered.
        assertEquals(1, subscriber.received.size());
        assertEquals("hello", subscriber.received.get(0));
        // Equal lists mean the inheriting subscriber also got exactly ["hello"].
        assertEquals(subscriber.received, inheriting.received);
    }
}
