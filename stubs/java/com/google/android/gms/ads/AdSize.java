// Stand-in for the ad service's banner size (no ads are fetched here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked, in dp, and a fixed 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The ad library works the height out from the device and width instead of fixing it.
        return new AdSize(width, 50);
    }
}
