package com.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the chat kit.
 */
public class FileUtil {

    /** A content or file uri as given, else the uri of the local path. */
    public static Uri getUriFromPath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        if (path.startsWith("content://") || path.startsWith("file://") || path.startsWith("http")) return Uri.parse(path);
        return Uri.fromFile(new File(path));
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
