package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): no
 * network, never an ad.
 */
public class AdView extends View implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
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
}
