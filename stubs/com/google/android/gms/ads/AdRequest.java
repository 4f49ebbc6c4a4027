/* Stand-in for Google Mobile Ads (AdMob): no ad service is reachable here, so nothing is ever loaded. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
