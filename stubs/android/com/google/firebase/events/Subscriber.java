// Stand-in for Firebase's event subscriber interface (see Event.java for why it is not the
// library's).
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
    /** Registers a handler for events of the type, run on the executor. */
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
