/*
 * Stand-in for the ads SDK's AdListener: what a banner or an interstitial reports after a load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
