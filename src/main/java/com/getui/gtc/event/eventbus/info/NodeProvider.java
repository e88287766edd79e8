/*
 * Supplies one FinderNode; SubscriberFinder keeps a list of these providers.
 */
package com.getui.gtc.event.eventbus.info;

public interface NodeProvider {
    FinderNode getNode();
}
