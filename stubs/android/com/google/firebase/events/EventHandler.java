// Stand-in for Firebase's event handler interface (see Event.java for why it is not the library's).
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
