// Stand-in for Firebase's event type. firebase-components is served, but its Subscriber asks for
// two methods that EventBus lacks, so these four types stand in for it: a payload and the type it
// is published under.
package com.google.firebase.events;

public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The type the event is published under. */
    public Class<T> getType() {
        return type;
    }

    public T getPayload() {
        return payload;
    }
}
