package com.cc.track.api;

import android.util.Log;

import com.cc.track.bean.AddCarMulit;
import com.cc.track.bean.CartReq;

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

    /** An element shown to (ext "exposeType" = "show") or hidden from ("hide") the user. */
    public void trackExpose(String page, String area, String element, Map<String, String> ext) {
        Log.i("Track", "expose page=" + page + " area=" + area + " element=" + element + " ext=" + ext);
    }

    /** A SKU (or several) added to the cart. */
    public void trackAddCar(AddCarMulit event) {
        Log.i("Track", "addCar " + event);
    }

    /** The cart's items after an edit, with the edit mode. */
    public void trackUpdateCar(CartReq event) {
        Log.i("Track", "updateCar " + event);
    }
}
