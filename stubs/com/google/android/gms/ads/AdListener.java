// Stand-in for the ad service's listener: the app's base for ad callbacks.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad has loaded. */
    public void onAdLoaded() {
    }
}
