/*
 * Shows MainActivity's interstitial as soon as it finishes loading by forwarding the load
 * callback.
 */
package tw.talrolor.chewifimap;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
