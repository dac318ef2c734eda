package com.facebook.ads;

/**
 * Stand-in for the ad SDK's AdListener: the callbacks the app implements.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
