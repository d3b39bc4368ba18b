// Stand-in for Firebase's event publisher interface (see Event.java for why it is not the library's).
package com.google.firebase.events;

public interface Publisher {
    /** Publishes an event to the handlers of its type. */
    void publish(Event<?> event);
}
