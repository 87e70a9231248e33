package com.google.android.gms.ads;

/**
 * Plain stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): no network,
 * never an ad.
 */
public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
