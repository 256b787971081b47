/*
 * Groups the external storage read and write permissions into one shared array.
 */
package com.example.dzwxdemo.util;

import android.Manifest;

public class CommonUtils {
    // 读写存储权限
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
