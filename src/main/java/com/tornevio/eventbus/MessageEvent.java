package com.tornevio.eventbus;

/**
 * An EventBus event: the type (see BlueBookEventType) plus an optional payload.
 */
public class MessageEvent<T> extends BlueBookBaseEvent {
    private T data;

    public MessageEvent() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
