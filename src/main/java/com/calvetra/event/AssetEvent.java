/*
 * Passes the given EventChoice to BaseEvent and adds no state.
 */
package com.calvetra.event;

public class AssetEvent extends BaseEvent {
    public AssetEvent(EventChoice eventChoice) {
        super(eventChoice);
    }
}
