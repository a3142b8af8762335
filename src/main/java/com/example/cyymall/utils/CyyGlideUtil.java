/*
 * Static helpers that load images into ImageViews with Glide. The remote-url methods share one
 * base prefix: a url that already starts with it is used as is, anything else has it prepended, so
 * "a/b.jpg" becomes the prefix plus "a/b.jpg". The variants differ in crop (plain, circle, or
 * center crop with rounded corners), fixed size, placeholder and disk cache strategy, while File,
 * Uri and resource sources go through one private method without the prefix. Each load method
 * returns early on a null context or view, and most catch exceptions from Glide. It also wraps
 * pausing, resuming and cache clearing.
 */
package com.example.cyymall.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.cyymall.R;

import java.io.File;

public class CyyGlideUtil {

    // 图片地址前缀
    private static final String URL_REQUESTIMG = System.getProperty("cyymall.imageUrl", "https://img.mall.example/");

    /**
     * 加载图片到ImageView
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // A null or empty url returns before Glide is called, so the view keeps whatever it
        // already showed.
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url.startsWith(URL_REQUESTIMG) ? url : URL_REQUESTIMG + url)
                    .placeholder(placeholder)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses occupy_shop as the placeholder.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.mipmap.occupy_shop);

    }

    /**
     * 加载图片到ImageView
     */
    public static void loadCommodityImage(Context context, String url, ImageView imageView, int placeholder) {
        // Same load as loadImage, but a caught exception is not logged.
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url.startsWith(URL_REQUESTIMG) ? url : URL_REQUESTIMG + url)
                    .placeholder(placeholder)
                    .into(imageView);
        } catch (Exception e) {
        }

    }

    public static void loadCommodityImage(Context context, String url, ImageView imageView) {
        loadCommodityImage(context, url, imageView, R.mipmap.occupy_shop);

    }

    /**
     * No try block here, so any exception from Glide reaches the caller.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url.startsWith(URL_REQUESTIMG) ? url : URL_REQUESTIMG + url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.occupy_shop)
                .into(imageView);

    }

    /**
     * 加载圆角图片到ImageView
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, int radius) {
        // Only context and view are checked here. A null url is handed to Glide as it is, which
        // clears the view to the error placeholder.
        if (context == null || imageView == null) {
            return;
        }
        try {
            // 构建请求选项
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .placeholder(R.mipmap.occupy_shop)
                    .error(R.mipmap.occupy_shop)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            Glide.with(context)
                    .load(url == null || url.startsWith(URL_REQUESTIMG) ? url : URL_REQUESTIMG + url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载文件圆角图片
     */
    public static void loadRoundCornerImage(Context context, File file, ImageView imageView, int radius) {
        // The File, Uri and resource overloads share loadLocalRoundImage, which adds no url prefix
        // and caches only the transformed result on disk.
        loadLocalRoundImage(context, file, imageView, radius);
    }

    /**
     * 加载URI圆角图片
     */
    public static void loadRoundCornerImage(Context context, Uri uri, ImageView imageView, int radius) {
        loadLocalRoundImage(context, uri, imageView, radius);
    }

    /**
     * 加载资源ID圆角图片
     */
    public static void loadRoundCornerImage(Context context, int resourceId, ImageView imageView, int radius) {
        loadLocalRoundImage(context, resourceId, imageView, radius);
    }

    /**
     * 加载本地圆角图片的通用方法
     */
    private static void loadLocalRoundImage(Context context, Object imageSource, ImageView imageView, int radius) {
        // Here a null source returns early, unlike the url overload, which passes null on to
        // Glide.
        if (context == null || imageView == null || imageSource == null) {
            return;
        }

        try {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .placeholder(R.mipmap.occupy_shop)
                    .error(R.mipmap.occupy_shop)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(context)
                    .asBitmap()
                    .load(imageSource)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载指定尺寸的图片
     */
    public static void loadSizedImage(Context context, String url, ImageView imageView,
                                      int width, int height, int placeholder) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(context)
                    .asBitmap() // 静图
                    .load(url.startsWith(URL_REQUESTIMG) ? url : URL_REQUESTIMG + url)
                    .override(width, height)
                    .placeholder(placeholder)
                    .into(imageView);
        } catch (Exception e) {
        }

    }

    /**
     * 商品图片（适合列表中的商品展示）
     */
    public static void loadCommodityWithMark(Context context, String imageUrl, String markUrl, ImageView imageView, ImageView markView) {
        // Only context and imageView are checked; a null imageUrl still reaches
        // loadRoundCornerImage.
        if (context == null || imageView == null) {
            return;
        }
        // 商品图片
        CyyGlideUtil.loadRoundCornerImage(context, imageUrl, imageView, CyyDimenUtil.dp2px(12f));

        // 加载标识
        if (markView != null && markUrl != null && !TextUtils.isEmpty(markUrl)) {
            // The mark view is made visible right away, before its image arrives.
            CyyGlideUtil.loadCommodityImage(context, markUrl, markView, R.drawable.no_pic);
            markView.setVisibility(View.VISIBLE);
        } else if (markView != null) {
            // Hidden when there is no mark url, so a recycled row does not show an old mark.
            markView.setVisibility(View.GONE);
        }
    }

    /**
     * 暂停加载
     */
    public static void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        // Paused requests stay paused until resumeRequests runs for the same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复加载
     */
    public static void resumeRequests(Context context) {
        if (context == null) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    /**
     * 清除内存缓存（在UI线程调用）
     */
    public static void clearMemoryCache(Context context) {
        if (context == null) {
            return;
        }
        // Glide requires clearMemory on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除磁盘缓存（在子线程执行）
     */
    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        // clearDiskCache must not run on the main thread, so each call starts a fresh thread;
        // nothing reports when it finishes.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    /**
     * 加载网络图片并添加完整URL前缀
     *
     * @param context   上下文
     * @param url       图片URL
     * @param imageView 目标ImageView
     * @param radius    圆角半径（像素）
     */
    public static void loadRoundCornerImageWithFullUrl(Context context, String url, final ImageView imageView, final int radius) {
        // Like the url overload of loadRoundCornerImage, but an empty url returns early and
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .placeholder(R.mipmap.occupy_shop)
                    .error(R.mipmap.occupy_shop)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context)
                    .asBitmap()
                    .load(url.startsWith(URL_REQUESTIMG) ? url : URL_REQUESTIMG + url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载指定尺寸的圆角图片
     */
    public static void loadSizedRoundCornerImage(Context context, String url, ImageView imageView,
                                                 int width, int height, int radius) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .placeholder(R.mipmap.occupy_shop)
                    .error(R.mipmap.occupy_shop)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context)
                    .asBitmap()
                    .load(url.startsWith(URL_REQUESTIMG) ? url : URL_REQUESTIMG + url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
