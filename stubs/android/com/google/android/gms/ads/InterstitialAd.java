// Stand-in for Google Mobile Ads' interstitial (the ads SDK is not served here). It is never
// loaded: a load reports a failed load, and it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an interstitial: none is served, so the listener hears of a failed load. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Whether an interstitial is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded interstitial; there never is one. */
    public void show() {
    }
}
