/*
 * Thin wrapper over the default greenrobot EventBus for posting events and adding or removing
 * subscribers.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

import events.CartEvent;

import kotlin.jvm.internal.Intrinsics;

public final class EventBusHelper {

    public static final EventBusHelper instance = new EventBusHelper();

    public final void post(Object event) {
        Intrinsics.checkNotNullParameter(event, "obj");
        EventBus.getDefault().post(event);
    }

    public final void postStartEvent() {
        post(new CartEvent());
    }

    public final void registerSubscriber(Object subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        EventBus bus = EventBus.getDefault();
        // EventBus throws when the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!bus.isRegistered(subscriber))
            bus.register(subscriber);
    }

    public final void unregisterSubscriber(Object subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        EventBus.getDefault().unregister(subscriber);
    }

    private EventBusHelper() {
    }
}
