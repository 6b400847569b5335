/*
 * Holds an integer event type, and its setter returns the same object so calls can be chained.
 */
package com.tornevio.eventbus;

public class BlueBookBaseEvent {
    private int eventType;

    public int getEventType() {
        return eventType;
    }

    public BlueBookBaseEvent setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }
}
