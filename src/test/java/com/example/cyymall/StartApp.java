/*
 * Finds the launcher through the package manager instead of naming a class, so the run follows
 * whatever activity the manifest marks as its entry point. The output lines carry the prefixes
 * SCREEN, TEXT and SCREENSHOT so they can be picked out of the test log.
 */
package com.example.cyymall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command: starts the stand-in API server with a signed-in device, launches the
 * manifest's launcher activity under Robolectric, prints the texts the screen shows and saves a
 * screenshot to target/screenshot.png.
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public SignedInShop shop = new SignedInShop();

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // setPackage limits the query to this app, so launchers from other packages cannot come
        // back.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // The unchecked cast assumes the launcher is an AppCompatActivity. get(0) throws if the
        // manifest declares no launcher.
        Class<? extends AppCompatActivity> launcher = (Class<? extends AppCompatActivity>)
                Class.forName(launchers.get(0).activityInfo.name);
        // setup runs create, start, post-create, resume and visible, so the decor view is laid out
        // afterwards.
        AppCompatActivity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Twenty rounds of a real 100 ms sleep followed by draining the main looper give server
        // answers arriving on background threads about two seconds to reach the UI.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("SCREEN " + launcher.getSimpleName());
        for (String text : SignedInShop.texts(decor)) {
            if (!text.isEmpty()) System.out.println("TEXT " + text);
        }
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress returns false when encoding fails, and the assertion turns that into a
            // failed run.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }
}
