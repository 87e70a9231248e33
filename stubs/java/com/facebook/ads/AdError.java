package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): no
 * network, never an ad.
 */
public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
