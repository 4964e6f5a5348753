package com.sollevia.main.sceptrum.analytics;

/**
 * Enum used to identify the tracker that needs to be used for tracking.
 */
public enum TrackerName {
    /**
     * The application's getTracker takes one of these constants to choose which tracker is
     * returned.
     */
    APP_TRACKER,
    GLOBAL_TRACKER,
}
