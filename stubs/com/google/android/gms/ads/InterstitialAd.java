/* Stand-in for Google Mobile Ads (AdMob): no ad service is reachable here, so nothing is ever loaded. */
package com.google.android.gms.ads;

import android.content.Context;

/** Loads nothing, so its listener is never called and show() shows nothing. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * This does nothing, so onAdLoaded never runs; the SDK fetches an ad and then calls back.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
