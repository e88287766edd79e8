/*
 * An unchecked exception that carries only a message.
 */
package com.getui.gtc.event.eventbus;

public class SubscriberException extends RuntimeException {
    public SubscriberException(String message) {
        super(message);
    }
}
