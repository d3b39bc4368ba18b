// Stand-in for the precondition helper of Google Play services that
// com.google.firebase.components.n names (the library is not served here).
package com.google.android.gms.common.internal;

public final class aa {
    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
