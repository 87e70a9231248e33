package com.google.android.gms.ads;

/**
 * Plain stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): no network,
 * never an ad. Tells a load callback that no ad is there.
 */
public class LoadAdError {
}
