package com.example.cyymall;

import com.example.cyymall.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import stubserver.ShopServer;

/**
 * Starts the stand-in API server, points RetrofitUilts at it and signs the device in as its first
 * user in its first shop and site, the way a signed-in device keeps them in "bsm_sp".
 */
public class SignedInShop extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Exception {
        server = ShopServer.start();
        System.setProperty("cyymall.baseUrl", server.url());
        JsonObject user = first("users");
        SPUtils sp = SPUtils.getInstance("bsm_sp");
        sp.put("appToken", user.get("appToken").getAsString());
        sp.put("userInfo", user.toString());
        sp.put("phone", user.get("phone").getAsString());
        sp.put("shop", first("shops").toString());
        sp.put("site", first("sites").toString());
    }

    public JsonObject first(String table) {
        return server.data().getAsJsonArray(table).get(0).getAsJsonObject();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
