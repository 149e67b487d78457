/*
 * Stand-in for the ads SDK's AdRequest. The ad service is not rebuilt: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Takes no options, unlike the SDK builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
