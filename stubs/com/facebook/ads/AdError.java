package com.facebook.ads;

/**
 * Stand-in for the ad SDK's AdError: the stand-in only ever reports that no ad was filled.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    final int errorCode;
    final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
