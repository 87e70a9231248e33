/*
 * Puts AdMob ads on a screen, reading the unit ids from PrefHandler on each call. loadAdmob builds
 * a banner view, adds it to the caller's layout and then requests an ad into it.
 * loadInterstitialAds requests a full-screen ad and shows it over the given activity once the ad
 * arrives.
 */
package com.lanlenor.wowchristmaswish.util;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanlenor.wowchristmaswish.PrefHandler;

/**
 * AdMob banner and interstitial with the unit ids kept in PrefHandler.
 */
public class LoadAds {

    public static void loadAdmob(Context context, LinearLayout layout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // AdMob needs the ad size and unit id set before loadAd is called.
        adView.setAdUnitId(new PrefHandler(context).getAdmobBanner());
        // The view is added before any ad is requested, so the layout gains this child even if no
        // ad is ever served.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial over the activity as soon as it has loaded.
     */
    public static void loadInterstitialAds(Context context, Activity activity) {
        // The load is asynchronous and the callback runs later, so show can happen after the user
        // has left the activity.
        InterstitialAd.load(context, new PrefHandler(context).getAdmobInterstial(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                });
    }
}
