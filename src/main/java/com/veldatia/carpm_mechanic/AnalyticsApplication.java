package com.veldatia.carpm_mechanic;

import android.app.Application;
import android.util.Log;

/**
 * The application class. Screens report what the user does (events, screens opened, user
 * properties) through it; no analytics service is used, so each report is written to the log.
 */
public class AnalyticsApplication extends Application {

    /**
     * One tag for every report, so a single log filter on "Analytics" shows all of them.
     */
    private static final String TAG = "Analytics";

    /**
     * An event with only a name, e.g. "demo_screen_open".
     */
    public void trackEvent(String event) {
        Log.d(TAG, "event: " + event);
    }

    /**
     * An event with an action and a label, e.g. ("advance_live_data", "clicked", "home_button").
     */
    public void trackEvent(String event, String action, String label) {
        // A null action or label is written as the text "null" by the string join, so callers need
        // not check their arguments.
        Log.d(TAG, "event: " + event + ", " + action + ": " + label);
    }

    /**
     * An event with an action and an on/off value, e.g. a toggle.
     */
    public void trackEvent(String event, String action, boolean value) {
        Log.d(TAG, "event: " + event + ", " + action + ": " + value);
    }

    /**
     * A screen the user opened, by its class name.
     */
    public void trackScreen(String screenName) {
        Log.d(TAG, "screen: " + screenName);
    }

    /**
     * A property of the user, e.g. ("subscribed", "true"); a null value clears it.
     */
    public void setUserProperties(String name, String value) {
        // Nothing is stored here; the name and value only reach the log.
        Log.d(TAG, "user property: " + name + " = " + value);
    }
}
