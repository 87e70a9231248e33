package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): no network,
 * never an ad.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No ad is there: the banner stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * With no ad the banner takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
