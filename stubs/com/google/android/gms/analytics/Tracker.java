/*
 * Stand-in for Google Play services' analytics tracker, which is not served here: it sends no
 * hit anywhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    /**
     * Here no hit is sent, unlike the real tracker.
     */
    public void send(Map<String, String> hit) {
    }
}
