/*
 * Holds one public mutable int; unlike the other events it does not extend BaseEvent.
 */
package com.calvetra.event;

/**
 * dispose value
 *
 */
public class ValueEvent {
    public int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
