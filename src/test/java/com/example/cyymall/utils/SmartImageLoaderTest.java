/*
 * Loads images from the test shop server into ImageViews and checks the result. A PNG loaded
 * through SmartImageLoader must become a bitmap, and the animated GIF must become a GifDrawable
 * that is playing. CyyGlideUtil, given a good's bare imgUrl, must show the very picture the server
 * holds for that path.
 */
package com.example.cyymall.utils;

import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.example.cyymall.SignedInShop;
import com.example.cyymall.ui.activity.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives decoded bitmaps real pixels, which the colour comparison in the
 * second test relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartImageLoaderTest {

    /**
     * The rule supplies the shop server whose url(), files() and seed rows the tests read.
     */
    @Rule
    public SignedInShop shop = new SignedInShop();

    @Test
    public void loadsAServedPictureAndPlaysAGif() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView picture = new ImageView(activity);
        activity.setContentView(picture);
        // The server serves every .png path its data names under files/, so this URL returns a
        // seeded picture.
        SmartImageLoader.loadOssImage(activity, shop.server.url() + "files/goods/5001.png", picture, 0);
        SignedInShop.waitFor("picture", () -> picture.getDrawable() instanceof BitmapDrawable);

        ImageView banner = new ImageView(activity);
        // A fresh view becomes the content, so the GIF load is checked apart from the first
        // picture.
        activity.setContentView(banner);
        SmartImageLoader.loadOssImage(activity, shop.server.url() + "files/banner/sale.gif", banner, 0);
        SignedInShop.waitFor("gif", () -> banner.getDrawable() instanceof GifDrawable);
        // Without isRunning, a GIF showing only its first frame would pass.
        assertTrue(((GifDrawable) banner.getDrawable()).isRunning());
    }

    @Test
    public void glideUtilLoadsAPictureOfTheDataFromTheImageHost() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView picture = new ImageView(activity);
        activity.setContentView(picture);
        // The served files are keyed by the path after files/, so a good's imgUrl is itself the
        // key.
        String imgUrl = shop.first("goods").get("imgUrl").getAsString();
        byte[] served = shop.server.files().get(imgUrl);
        // Each seeded PNG is a single colour, so one pixel identifies which file was shown.
        int colour = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0);
        CyyGlideUtil.loadImage(activity, imgUrl, picture);
        // Matching the colour, not just the drawable type, keeps a placeholder bitmap from
        // passing.
        SignedInShop.waitFor("served picture", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == colour);
    }
}
