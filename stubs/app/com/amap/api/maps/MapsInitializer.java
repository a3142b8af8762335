package com.amap.api.maps;

import android.content.Context;

/**
 * Stand-in for AMap's MapsInitializer: the newest served AMap (com.amap.api:3dmap 8.0.0) lacks the
 * privacy-consent calls the app makes. It keeps the consent it is given; no map is shown.
 */
public class MapsInitializer {

    static boolean privacyShown;
    static boolean privacyContained;
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
