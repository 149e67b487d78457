/*
 * Stand-in for the ads SDK's AdListener; the levels override onAdLoaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The SDK class has more callbacks than this one.
     */
    public void onAdLoaded() {
    }
}
