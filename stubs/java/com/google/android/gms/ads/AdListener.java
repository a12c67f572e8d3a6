// Stand-in for the ad service's listener (no ads are fetched here).
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed is declared here, where the ad library's AdListener also has load, failure,
     * open and click callbacks.
     */
    public void onAdClosed() {
    }
}
