package com.google.android.gms.ads;

/**
 * Plain stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): no network,
 * never an ad.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
