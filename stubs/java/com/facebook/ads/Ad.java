package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): no
 * network, never an ad.
 */
public interface Ad {
}
