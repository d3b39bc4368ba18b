// Stand-in for Firebase's event handler interface (the library is not served here).
package com.google.firebase.a;

public interface b_2<T> {
    /** Handles one event. */
    void a(a_2<T> event);
}
