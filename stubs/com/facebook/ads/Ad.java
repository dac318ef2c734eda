package com.facebook.ads;

/**
 * Stand-in for the ad SDK's Ad interface (the real SDK is not available): only what the app calls.
 */
public interface Ad {
}
