/*
 * Stand-in for the ads SDK's InterstitialAd. There is no ad network here: loadAd marks the ad
 * loaded at once, and show() writes one log line naming the ad unit id in place of a full-screen
 * ad, after which the ad is no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * onAdLoaded runs before loadAd returns, whereas the SDK calls it later, after the network
     * answers.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Only logs, whereas the SDK shows a full-screen ad.
            Log.i("InterstitialAd", "interstitial shown: " + adUnitId);
        }
    }
}
