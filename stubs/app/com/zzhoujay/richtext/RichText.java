package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RichText library (com.zzhoujay.richtext), which no registry serves: HTML text
 * is handed on to Android's Html and put into the TextView; the texts shown for a tag are
 * remembered so that clear(tag) releases them.
 */
public class RichText {

    private static final Map<Object, List<TextView>> BOUND = new HashMap<>();

    public static void fromHtml(String html, Object tag, TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT));
        synchronized (BOUND) {
            BOUND.computeIfAbsent(tag, k -> new ArrayList<>()).add(textView);
        }
    }

    public static void clear(Object tag) {
        synchronized (BOUND) {
            BOUND.remove(tag);
        }
    }
}
