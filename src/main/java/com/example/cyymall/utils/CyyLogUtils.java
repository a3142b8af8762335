/*
 * Thin wrappers over android.util.Log at debug and error level.
 */
package com.example.cyymall.utils;

import android.util.Log;

public class CyyLogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 以调用者的类名作为 tag
     */
    public static void e(Object caller, String msg) {
        // The tag is the runtime class's simple name, which is empty for an anonymous class; a
        // null caller throws NullPointerException.
        Log.e(caller.getClass().getSimpleName(), msg);
    }
}
