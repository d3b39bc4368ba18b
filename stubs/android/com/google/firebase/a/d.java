// Stand-in for Firebase's event subscriber interface (the library is not served here).
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface d {
    /** Registers a handler for events of the type, run on the executor. */
    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
