/*
 * Answers platform-level checks against Build.VERSION.SDK_INT and reads the app's version name,
 * version code and APP_KEY meta-data through the PackageManager. It also compares dotted version
 * strings. Many methods are aliases that forward to one check (isAtLeastO, getVersionName,
 * isLower), so changing that check changes every alias with it. Failed lookups give "" or 0
 * instead of throwing.
 */
package app.handler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.log2.Logger;

/**
 * Platform levels, the app's version and version comparisons.
 */
public final class AppConfig {

    /**
     * The three logger fields are one instance under three names.
     */
    public static final Logger logger = Logger.ofTag("AppConfig");
    public static final Logger logcat = logger;
    public static final Logger LOGGER = logger;

    private AppConfig() {
    }

    // ---- platform levels ----

    public static boolean atLeastNougat() {
        // N is API 24; O below is 26, P is 28, Q is 29, R is 30 and LOLLIPOP is 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidOOrLater() {
        return isAtLeastO();
    }

    public static boolean isAndroidPOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAtLeastOreo() {
        return isAtLeastO();
    }

    public static boolean isOreoOrAbove() {
        return isAtLeastO();
    }

    /**
     * Notification channels exist from O on, so this answers the same as isAtLeastO.
     */
    public static boolean needNotificationChannel() {
        return isAtLeastO();
    }

    public static boolean supportsColorSpace() {
        return isAtLeastO();
    }

    public static boolean supportsDisplayCutout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAboveAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Scoped storage: files go through the MediaStore from Android Q on. */
    public static boolean useMediaStoreApi(Context context) {
        return isAboveAndroidQ();
    }

    /** Clipping needs Android 5.0 or later. */
    public static boolean isOsVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Custom toast views are not shown from Android 11 on; the plain system toast is used there. */
    public static boolean shouldUseSystemToast(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isExifEnabled() {
        return true;
    }

    public static boolean isBitmapCopyEnabled() {
        return true;
    }

    /** Page cost timing runs in debuggable builds. */
    public static boolean isCostDetectEnabled(Context context) {
        // Goes through KeyboardUtils.isDebuggable, so a screen whose base context is not yet
        // attached is answered by the application instead.
        return KeyboardUtils.isDebuggable(context);
    }

    // ---- versions ----

    private static PackageInfo packageInfo(Context context, String packageName) {
        // A null context gives null, which every caller here turns into "" or 0.
        if (context == null) return null;
        try {
            // A null packageName stands for this app's own package.
            return context.getPackageManager().getPackageInfo(
                    packageName == null ? context.getPackageName() : packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name of packageName, or "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // The package info's versionName can itself be null, and that also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, null);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context, null);
    }

    public static String getAppVersion(Context context, String packageName) {
        return getVersionName(context, packageName);
    }

    public static String getInstalledVersion(Context context, String packageName) {
        return getVersionName(context, packageName);
    }

    public static String getPackageVersion(Context context, String packageName) {
        return getVersionName(context, packageName);
    }

    public static String versionName(Context context) {
        return getVersionName(context, null);
    }

    /** Names the installed version (keys of per-version settings). */
    public static String getIdentifier(Context context) {
        return getVersionName(context, null);
    }

    public static long versionCode(Context context) {
        PackageInfo info = packageInfo(context, null);
        if (info == null) return 0;
        // From P on, getLongVersionCode joins versionCodeMajor (upper 32 bits) with versionCode.
        // Before P only the int versionCode exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /** The application's "APP_KEY" meta-data, or "". */
    public static String getAppKey(Context context) {
        if (context == null) return "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get returns the raw stored value, so a value kept as a number comes back as
            // its decimal text through String.valueOf.
            Object value = info.metaData == null ? null : info.metaData.get("APP_KEY");
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" > "1.9", "1.0" == "1.0.0"); a
     * part that is no number counts as 0. Null or empty counts as "0".
     */
    public static int compareVersion(String a, String b) {
        // Input is trimmed before splitting. For example, "1.10" vs "1.9" gives [1,10] vs [1,9],
        // differs at the second part, and returns 1.
        String[] x = a == null || a.trim().isEmpty() ? new String[]{"0"} : a.trim().split("\\.");
        String[] y = b == null || b.trim().isEmpty() ? new String[]{"0"} : b.trim().split("\\.");
        // Missing parts count as 0. So "1.0" vs "1.0.0" runs three rounds, all equal, and returns
        // 0.
        int n = Math.max(x.length, y.length);
        for (int i = 0; i < n; i++) {
            long p = i < x.length ? part(x[i]) : 0;
            long q = i < y.length ? part(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static long part(String s) {
        // Only the leading digits of a part count: "3-beta" reads as 3 and "rc1" as 0.
        int end = 0;
        while (end < s.length() && Character.isDigit(s.charAt(end))) end++;
        if (end == 0) return 0;
        try {
            // At most 18 digits are parsed, which stays below Long.MAX_VALUE; a 19-digit part
            // reads as its first 18 digits.
            return Long.parseLong(s.substring(0, Math.min(end, 18)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when version is lower than other. */
    public static boolean isLower(String version, String other) {
        // For example, isLower("1.9", "1.10") is true, because 9 < 10 in the second part.
        return compareVersion(version, other) < 0;
    }

    public static boolean isVersionLower(String version, String other) {
        return isLower(version, other);
    }

    public static boolean isVersionBelow(String version, String other) {
        return isLower(version, other);
    }

    public static boolean isVersionOlder(String installed, String latest) {
        return isLower(installed, latest);
    }

    /**
     * isSameVersion("1.0", "1") is true, since the missing part counts as 0.
     */
    public static boolean isSameVersion(String version, String other) {
        return compareVersion(version, other) == 0;
    }
}
