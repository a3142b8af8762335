package com.example.cyymall;

import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.RepeatedClickUtil;
import com.example.cyymall.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
    }

    public JsonObject first(String table) {
        return server.data().getAsJsonArray(table).get(0).getAsJsonObject();
    }

    /** Runs the main looper while the stand-in server answers, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError(what);
    }

    /** Waits until the app has sent no request for a while, so that no earlier answer is still on its way. */
    public void settle() {
        int seen = -1;
        while (seen != server.hits()) {
            seen = server.hits();
            for (int i = 0; i < 6; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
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
