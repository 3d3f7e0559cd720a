/*
 * Stores one final EventChoice for subclasses; toString returns the constant's name and throws
 * when choice is null.
 */
package com.calvetra.event;

public class BaseEvent {

    public final EventChoice choice;

    public BaseEvent(EventChoice choice) {
        this.choice = choice;
    }
    @Override
    public String toString() {
        return choice.toString();
    }

}
