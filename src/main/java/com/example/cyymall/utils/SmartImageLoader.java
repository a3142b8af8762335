/*
 * Loads a url into an ImageView through Glide as a Drawable, with optional placeholder and error
 * images and a listener that logs each result and starts GIF playback. The short overload passes 0
 * for both images, which the full overload reads as none. Both listener callbacks return false, so
 * Glide still puts the drawable or the error image into the view itself.
 */
package com.example.cyymall.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载工具类
 * GIF图片加载完成后自动播放
 */
public class SmartImageLoader {
    private static final String TAG = "SmartImageLoader";

    /**
     * 加载OSS图片（不设置占位图和错误图）
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param progressSize 传给完整重载的最后一个参数
     */
    public static void loadOssImage(Context context, String url, ImageView imageView, int progressSize) {
        // Passes 0 for placeholder and error, so neither is set.
        loadOssImage(context, url, imageView, 0,0, progressSize);
    }

    /**
     * 加载OSS图片（带错误图）
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param placeholder 占位图
     * @param errorDrawable 错误图
     * @param progressSize 未使用
     */
    public static void loadOssImage(Context context, String url, ImageView imageView,
                                    int placeholder, int errorDrawable, int progressSize) {
        // Context goes straight to Glide.with and the url is used without a prefix, so both must
        // be valid as given.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC); // 自动选择缓存策略

        // A 0 resource id means none; Android never gives a real resource the id 0.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }

        if (errorDrawable != 0) {
            options = options.error(errorDrawable);
        }

        Glide.with(context)
                .load(url)
                .apply(options)
                .listener(new OssImageLoadListener())
                .into(imageView);
    }

    /**
     * OSS图片加载监听器
     */
    private static class OssImageLoadListener implements RequestListener<Drawable> {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            Log.e(TAG, "Image load failed: " + (e != null ? e.getMessage() : "Unknown error"));
            // Returning false lets Glide show the error drawable if one was set.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {

            // GIFs are started by hand here; returning false then lets Glide place the drawable
            // into the view.
            if (resource instanceof GifDrawable) {
                Log.d(TAG, "Loaded GIF image");
                // 开始播放GIF
                ((GifDrawable) resource).start();
            } else {
                Log.d(TAG, "Loaded static image");
            }

            return false;
        }
    }

}
