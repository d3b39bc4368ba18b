// Stand-in for Google Mobile Ads' AdListener (the ads SDK is not served here). No ad is ever
// served, so only onAdFailedToLoad is ever called; the other callbacks keep the short names the
// app's listeners override.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad was loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** An ad was opened. */
    public void b() {
    }

    /** An ad was closed. */
    public void c() {
    }

    /** The user left the app through an ad. */
    public void d() {
    }
}
