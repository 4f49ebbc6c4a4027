/* Stand-in for the Facebook Audience Network SDK: no ad service is reachable here, so no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that shows nothing. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * This does nothing here, while the SDK's loadAd requests a banner over the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
