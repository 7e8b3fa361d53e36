// Stand-in for the analytics client's tracker: with no analytics server here, send logs the hit.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {
    public void send(Map<String, String> hit) {
        Log.i("UTAnalytics", "send " + hit);
    }
}
