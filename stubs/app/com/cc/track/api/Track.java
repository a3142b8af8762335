package com.cc.track.api;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the com.cc.track analytics SDK, which no registry serves: each tracked event is
 * recorded to the log under the tag "Track".
 */
public class Track {

    private static final Track INSTANCE = new Track();

    public static Track getInstance() {
        return INSTANCE;
    }

    public void trackClick(String page, String pageTitle, String area, String element, Map<String, String> ext) {
        Log.i("Track", "click page=" + page + " title=" + pageTitle + " area=" + area + " element=" + element + " ext=" + ext);
    }
}
