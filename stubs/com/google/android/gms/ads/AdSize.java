// Stand-in for the ad service's banner sizes.
package com.google.android.gms.ads;

public final class AdSize {
    /** The banner size that AdFragment asks for. */
    public static final AdSize BANNER = new AdSize();
}
