// Stand-in for Google Mobile Ads' AdSize (the ads SDK is not served here).
package com.google.android.gms.ads;

public final class AdSize {
    /** The banner that fills the screen's width. */
    public static final AdSize SMART_BANNER = new AdSize();
}
