/* Stand-in for the Facebook Audience Network SDK: no ad service is reachable here, so no ad is ever served. */
package com.facebook.ads;

import android.content.Context;

/** Has no ad to serve: loadAd reports an error to its listener. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * This always reports an error, calling back inside loadAd itself; the SDK loads over the
     * network and calls back later.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void show() {
    }

    public void destroy() {
    }
}
