// Stand-in for Google Mobile Ads' AdRequest and its builder (the ads SDK is not served here). No
// request ever leaves the device, so the builder keeps nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /** Adds a test device. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Adds a targeting keyword. */
        public Builder addKeyword(String keyword) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
