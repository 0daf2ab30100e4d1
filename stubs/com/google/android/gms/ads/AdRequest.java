// Stand-in for the ad service's request: there is no ad network here, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
