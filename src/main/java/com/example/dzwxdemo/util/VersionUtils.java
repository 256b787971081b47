/*
 * Reads the app's own version code and name from the package manager.
 */
package com.example.dzwxdemo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * 版本号
     */
    public static int getVersion(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * 版本名称
     */
    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turning the checked exception into an unchecked one lets both getters be called
            // without a try block; it surfaces only if the package cannot be found.
            throw new IllegalStateException(e);
        }
    }
}
