package com.example.cyymall.utils;

import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartImageLoaderTest {

    @Rule
    public SignedInShop shop = new SignedInShop();

    @Test
    public void loadsAServedPictureAndPlaysAGif() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView picture = new ImageView(activity);
        activity.setContentView(picture);
        SmartImageLoader.loadOssImage(activity, shop.server.url() + "files/goods/5001.png", picture, 0);
        SignedInShop.waitFor("picture", () -> picture.getDrawable() instanceof BitmapDrawable);

        ImageView banner = new ImageView(activity);
        activity.setContentView(banner);
        SmartImageLoader.loadOssImage(activity, shop.server.url() + "files/banner/sale.gif", banner, 0);
        SignedInShop.waitFor("gif", () -> banner.getDrawable() instanceof GifDrawable);
        assertTrue(((GifDrawable) banner.getDrawable()).isRunning());
    }
}
