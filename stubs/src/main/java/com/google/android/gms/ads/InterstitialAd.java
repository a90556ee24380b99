/*
 * Stand-in for the ads SDK's interstitial: no ad is ever filled, so a load ends in
 * onAdFailedToLoad and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements AdLoader.ListenerSource {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdLoader.load(this);
    }

    public void show() {
        Log.i("Ads", "No interstitial loaded for " + adUnitId);
    }
}
