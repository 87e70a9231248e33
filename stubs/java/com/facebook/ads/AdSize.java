package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): no
 * network, never an ad.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
