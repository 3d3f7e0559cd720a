/*
 * A BaseEvent subtype that adds nothing beyond the forwarded EventChoice.
 */
package com.calvetra.event;

public class DiscoveryEvent extends BaseEvent {
    public DiscoveryEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
