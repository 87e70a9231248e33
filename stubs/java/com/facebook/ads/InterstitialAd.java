package com.facebook.ads;

import android.content.Context;

/**
 * Plain stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): no
 * network, never an ad.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports that no ad is there, so the caller's fallback runs.
     */
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError(1001, "No fill"));
        }
    }

    public boolean show() {
        return false;
    }
}
