package com.getui.gtc;

import static org.junit.Assert.assertEquals;

import com.getui.gtc.event.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GtcEventBusTest {

    public static class Subscriber {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onMessage(CharSequence message) {
            received.add(message);
        }
    }

    public static class InheritingSubscriber extends Subscriber {
    }

    @Test
    public void registeredSubscribersReceiveEventsOfTheirTypeUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        InheritingSubscriber inheriting = new InheritingSubscriber();
        GtcEventBus.register(subscriber);
        GtcEventBus.register(inheriting);

        GtcEventBus.postEvent("hello");
        GtcEventBus.postEvent(42);
        GtcEventBus.unregister(subscriber);
        GtcEventBus.unregister(inheriting);
        GtcEventBus.postEvent("after");

        assertEquals(1, subscriber.received.size());
        assertEquals("hello", subscriber.received.get(0));
        assertEquals(subscriber.received, inheriting.received);
    }
}
