/*
 * Queues the download of the APK described by an AppVersionBean with the system DownloadManager
 * and returns the id that enqueue gives it. The file goes to the app's external Downloads
 * directory as cyymall_<newVersion>.apk, and the notification stays visible while it runs and
 * after it completes.
 */
package com.example.cyymall.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.example.cyymall.nets.responseBean.version.AppVersionBean;

/**
 * 用系统 DownloadManager 下载新版本安装包
 */
public class DownLoadUtils {

    public static long downLoad(Context context, AppVersionBean bean) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()));
        request.setTitle(bean.getNewVersion());
        request.setDescription(bean.getRemark());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "cyymall_" + bean.getNewVersion() + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
