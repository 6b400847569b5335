/*
 * Wraps an int event type and an optional payload in a MessageEvent and posts it on EventBus's
 * default bus. Most helpers post sticky, but sendEvent does not.
 */
package com.tornevio.eventbus;

import org.greenrobot.eventbus.EventBus;

public class BlueBookEventBusUtil {

    public static void sendEventBus(int type) {
        MessageEvent event = new MessageEvent<>();
        event.setEventType(type);
        // Sticky: EventBus keeps the latest event of this class and hands it to subscribers that
        // register later.
        EventBus.getDefault().postSticky(event);
    }

    public static void sendEventWithObj(int type, Object obj) {
        MessageEvent event = new MessageEvent<>();
        event.setData(obj);
        event.setEventType(type);
        EventBus.getDefault().postSticky(event);
    }

    public static void sendEvent(int type, Object obj) {
        MessageEvent event = new MessageEvent<>();
        event.setData(obj);
        event.setEventType(type);
        // Non-sticky, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post(event);
    }

    public static void sendLoginEvent(AuthorMessage authorMessage) {
        sendEventWithObj(BlueBookEventType.LOGIN_SOCIAL_TYPE, authorMessage);
    }
}
