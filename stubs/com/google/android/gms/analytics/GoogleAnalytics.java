/*
 * Stand-in for Google Play services' analytics entry point, which is not served here. It hands out
 * trackers that send nothing over the network.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
    }

    /**
     * A tracker configured by the given xml resource.
     */
    public Tracker newTracker(int configResId) {
        // The resource is ignored here; the real tracker is configured by it.
        return new Tracker();
    }
}
