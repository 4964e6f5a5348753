/*
 * Base Application that lazily builds one analytics Tracker per TrackerName and caches it in a
 * map. When metrics are off in Config, the app is opted out of analytics before the tracker is
 * made.
 */
package com.sollevia.main.sceptrum;

import android.app.Application;

import com.sollevia.main.engine.io.Config;
import com.sollevia.main.sceptrum.analytics.TrackerName;
import com.sollevia.sceptrum.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public abstract class AbstractApplication extends Application {

    public static boolean free = true;

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that concurrent first calls for one id create only one tracker. The static
     * free flag is read only at creation, so changing it later does not affect trackers already
     * cached.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (!Config.isMetrics()) {
                analytics.setAppOptOut(true);
            }

            Tracker t;
            if (free) {
                t = analytics.newTracker(R.xml.free_tracker);
            } else {
                t = analytics.newTracker(R.xml.pay_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

}
