// Stand-in for Firebase's event publisher interface (the library is not served here).
package com.google.firebase.a;

public interface c_2 {
    /** Publishes an event to the handlers of its type. */
    void a(a_2<?> event);
}
