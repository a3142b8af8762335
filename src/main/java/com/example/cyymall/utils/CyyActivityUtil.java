/*
 * Looks up the running app's own PackageInfo by its package name, with flags 0, so no optional
 * sections are filled in.
 */
package com.example.cyymall.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class CyyActivityUtil {

    /**
     * 当前应用的包信息（版本号等），取不到时返回 null
     */
    public static PackageInfo getPackageManager(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must handle the null result.
            return null;
        }
    }
}
