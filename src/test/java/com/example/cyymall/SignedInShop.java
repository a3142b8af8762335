package com.example.cyymall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.RepeatedClickUtil;
import com.example.cyymall.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.ShopServer;

/**
 * Starts the stand-in API server, points RetrofitUilts and CyyGlideUtil's image host at it and
 * signs the device in as its first user in its first shop and site, the way a signed-in device
 * keeps them in "bsm_sp".
 */
public class SignedInShop extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Exception {
        server = ShopServer.start();
        System.setProperty("cyymall.baseUrl", server.url());
        System.setProperty("cyymall.imageUrl", server.url() + "files/");
        JsonObject user = first("users");
        SPUtils sp = SPUtils.getInstance("bsm_sp");
        sp.put("appToken", user.get("appToken").getAsString());
        sp.put("userInfo", user.toString());
        sp.put("phone", user.get("phone").getAsString());
        sp.put("shop", first("shops").toString());
        sp.put("site", first("sites").toString());
        // the app reads them at its start
        CyyGlobalUtils.init(RuntimeEnvironment.getApplication());
        // a callback that throws on the main thread ends the app, so it fails the test
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
    }

    public JsonObject first(String table) {
        return server.data().getAsJsonArray(table).get(0).getAsJsonObject();
    }

    /** Runs the main looper while the stand-in server answers, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) idle();
        if (!condition.getAsBoolean()) throw new AssertionError(what);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("condition not met in time", condition);
    }

    /** The activity the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first view under view that matches, depth first, or null. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A view in a popup window (popup roots do not answer findViewById), or null. */
    public static View inPopup(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = name.startsWith("PopupWindow") ? find(windows.getRootView(name), v -> v.getId() == id) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The dialog of that type that is showing, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    /** The texts shown on screen under view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The badge a tab shows above its title, or "". */
    public static String badge(View tab) {
        List<String> texts = texts(tab);
        return texts.size() == 2 ? texts.get(0) : "";
    }

    /** A goods list's rows: goods and titles by name, then "more", "foot" or "empty". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tvName);
            TextView more = row.findViewById(R.id.tvMore);
            TextView foot = row.findViewById(R.id.text);
            rows.add(name != null ? name.getText().toString() : more != null ? "more" : foot != null ? "foot" : "empty");
        }
        return rows;
    }

    /** Waits until the app has sent no request for a while, so that no earlier answer is still on its way. */
    public void settle() {
        int seen = -1;
        while (seen != server.hits()) {
            seen = server.hits();
            for (int i = 0; i < 6; i++) idle();
        }
    }

    /** The clock starts again with each test, so a click remembered from an earlier test would read as a double click. */
    public static void forgetLastClick() {
        try {
            Field lastKey = RepeatedClickUtil.class.getDeclaredField("lastKey");
            lastKey.setAccessible(true);
            lastKey.setInt(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }
}
