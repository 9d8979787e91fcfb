/*
 * Static device and display queries built on platform services, system properties and reflection:
 * screen and status bar sizes, notch insets, ROM family, a persistent per-install device id, soft
 * keyboard visibility, root and multidex checks, and the Wi-Fi MAC address. Without
 * AppConfig.isAndroidPOrLater(), getNotchInsets relies on isVivo, isOppo, isMiui and getRomType,
 * and getRomType reads properties through getSystemProperty. getDeviceInfoJson wraps getDeviceId,
 * which memoizes its value in deviceCache. Most failures are caught and turned into fallback
 * values such as 0, an empty string, an empty Rect or null.
 */
package app.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.ReflectType;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.util.strings.MessageFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 系统信息
 */
public class SystemInfo {
    /**
     * log
     */
    public final static Logger log = new Logger(SystemInfo.class.getSimpleName(), null);
    /**
     * Process-wide memo used only by getDeviceId under the key Device_UUID; once filled, later
     * calls skip SharedPreferences entirely, and nothing here clears it.
     */
    public static HashMap<String, String> deviceCache = new HashMap<>();

    /**
     * 获取当前屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // getMetrics fills heightPixels for the display as currently rotated, so the value trades
        // places with the width when the device turns.
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        // 创建一个显示Metrics
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 将当前窗口的一些信息放在DisplayMetrics中
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // 返回屏幕高度
        return outMetrics.heightPixels;
    }

    /**
     * 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 on failure: getIdentifier returns 0 for a missing resource,
        // getDimensionPixelSize then throws Resources.NotFoundException, and the catch logs it.
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            log.logThrowable(LoggerLevel.ERROR, e);
        }
        return result;
    }

    /**
     * @return 系统属性 http.agent 的值
     */
    public static String getUserAgent() {
        // Falls back to an empty string when the http.agent property is unset.
        return System.getProperty("http.agent", "");
    }

    /**
     * @param context context
     * @return 获得当前设备的唯一标识信息，JSON格式的字符串
     */
    public static String getDeviceInfoJson(Context context) {
        // Produces a one-field object such as {"device_id":"<uuid>"}, or an empty string when no
        // id is available or building the JSON fails.
        try {
            JSONObject json = new JSONObject();

            final String deviceId = getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            }

            json.put("device_id", deviceId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取当前屏幕的大小
     */
    public static Size2D getScreenSize(@NonNull Context context) {
        // Uses getSize, which reports the area available to the app and can leave out system
        // decoration such as the navigation bar.
        return getScreenSizeDetail(context, false);
    }

    /**
     * isCompat true switches to getRealSize, the full physical resolution including system bars;
     * false gives the app-usable size.
     */
    public static Size2D getScreenSizeDetail(Context context, boolean isCompat) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        //获取屏幕信息
        if (isCompat) {
            windowManager.getDefaultDisplay().getRealSize(outSize);
        } else {
            windowManager.getDefaultDisplay().getSize(outSize);
        }
        return new Size2D(outSize.x, outSize.y);
    }

    /**
     * When AppConfig.isAndroidPOrLater() holds, the insets are the DisplayCutout safe insets, null
     * when the decor view has no root insets and an empty Rect without a cutout. Otherwise vendor
     * checks decide; a detected notch gives top equal to the status bar height and bottom equal to
     * the navigation bar height, else an empty Rect.
     */
    @Nullable
    public static Rect getNotchInsets(@NonNull Window window) {
        Context mContext = window.getContext();
        boolean hasNotch = false;
        int statusBarHeight = 0;
        int navBarHeight = 0;
        if (AppConfig.isAndroidPOrLater()) {
            View decorView = window.getDecorView();
            // getRootWindowInsets is null until the decor view is attached to a window, so calling
            // this too early returns null rather than an empty Rect.
            WindowInsets windInsets = decorView.getRootWindowInsets();
            if (null != windInsets) {
                DisplayCutout displayCutout = windInsets.getDisplayCutout();
                if (null != displayCutout) {
                    int l = displayCutout.getSafeInsetLeft();
                    int t = displayCutout.getSafeInsetTop();
                    int r = displayCutout.getSafeInsetRight();
                    int b = displayCutout.getSafeInsetBottom();
                    return new Rect(l, t, r, b);
                } else {
                    return new Rect();
                }
            } else {
                return null;
            }
        } else {
            try {
                // Only the first matching vendor is tried, in the order vivo, OPPO, MIUI, EMUI. A
                // reflection failure, or a null result that fails unboxing, is caught and leaves
                // hasNotch false.
                if (isVivo()){
                    hasNotch = (Boolean) ReflectType.fromName("android.util.FtFeature")
                            .invokeStatic("isFeatureSupport", 0x00000020);
                } else if (isOppo()) {
                    hasNotch = mContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } else if (isMiui()) {
                    int notchStatus = (Integer) ReflectType.fromName("android.os.SystemProperties")
                            .invokeStatic("getInt", "ro.miui.notch", 0x00000000);
                    // Only a property value of exactly 1 counts as a notch; the default 0 and any
                    // other value do not.
                    hasNotch = (notchStatus == 1);
                }else if ("emui".equals(getRomType())) {
                    hasNotch = (Boolean) ReflectType.fromName("com.huawei.android.util.HwNotchSizeUtil")
                            .invokeStatic("hasNotchInScreen");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (hasNotch) {
                statusBarHeight = getStatusBarHeight(mContext);
                // A failure reading the navigation bar height is logged and leaves the bottom
                // inset at 0 while the top inset is kept.
                try {
                    boolean hasNavigationBar
                            = mContext.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0;
                    if (hasNavigationBar) {
                        int resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                        navBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                    }
                } catch (Exception e) {
                    log.logThrowable(LoggerLevel.ERROR, e);
                }

                // Example: a 72 px status bar and a 126 px navigation bar give Rect(0, 72, 0,
                // 126); left and right are always 0 on this path.
                return new Rect(0, statusBarHeight, 0, navBarHeight);
            } else {
                return new Rect();
            }
        }
    }

    public static boolean isVivo() {
        // BRAND is compared ignoring case, so vivo, Vivo and VIVO all match.
        return android.os.Build.BRAND.equalsIgnoreCase("vivo");
    }

    public static boolean isOppo() {
        return android.os.Build.BRAND.equalsIgnoreCase("oppo");
    }

    public static boolean isOppoOrVivo() {
        return isOppo() || isVivo();
    }

    /**
     * Calls getRomType on each use, so system properties are re-read every time; nothing is
     * cached.
     */
    public static boolean isMiui() {
        return "miui".equals(getRomType());
    }

    public static boolean isFlyme() {
        return "flyme".equals(getRomType());
    }

    /**
     * Returns miui, emui, flyme or an empty string, checking three MIUI keys first, then three
     * EMUI keys, then whether ro.build.display.id contains flyme. The first key found decides, so
     * a device reporting both MIUI and EMUI keys is classed as miui.
     */
    public static String getRomType() {
        // Above API 25 the properties are read through getSystemProperty; at 25 and below the
        // build.prop file under the system root directory is parsed, though the Flyme check still
        // uses getSystemProperty.
        if (Build.VERSION.SDK_INT > 25) {
            String miuiVersion = getSystemProperty("ro.miui.ui.version.code", "");
            if (!TextUtils.isEmpty(miuiVersion)) {
                return "miui";
            } else {
                miuiVersion = getSystemProperty("ro.miui.ui.version.name", "");
                if (!TextUtils.isEmpty(miuiVersion)) {
                    return "miui";
                } else {
                    miuiVersion = getSystemProperty("ro.miui.internal.storage", "");
                    if (!TextUtils.isEmpty(miuiVersion)) {
                        return "miui";
                    } else {
                        String huaweiVersion = getSystemProperty("ro.build.hw_emui_api_level", "");
                        if (!TextUtils.isEmpty(huaweiVersion)) {
                            return "emui";
                        } else {
                            huaweiVersion = getSystemProperty("ro.build.version.emui", "");
                            if (!TextUtils.isEmpty(huaweiVersion)) {
                                return "emui";
                            } else {
                                huaweiVersion = getSystemProperty("ro.confg.hw_systemversion", "");
                                if (!TextUtils.isEmpty(huaweiVersion)) {
                                    return "emui";
                                } else {
                                    // The match is case-sensitive: only a lowercase flyme
                                    // substring in the display id counts.
                                    return getSystemProperty("ro.build.display.id", "").contains("flyme") ? "flyme" : "";
                                }
                            }
                        }
                    }
                }
            }
        } else {
            try {
                // 读取 /system/build.prop
                Properties properties = new Properties();
                FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                try {
                    properties.load(in);
                } finally {
                    // Closing in finally releases the stream even when load throws; that
                    // IOException is then caught below and yields an empty string.
                    in.close();
                }
                // Mirrors the property branch order. Keys are tested for presence, so a key with
                // an empty value counts here, unlike the isEmpty checks in the other branch.
                if (properties.getProperty("ro.miui.ui.version.code", null) == null && properties.getProperty("ro.miui.ui.version.name", null) == null && properties.getProperty("ro.miui.internal.storage", null) == null) {
                    if (properties.getProperty("ro.build.hw_emui_api_level", null) == null && properties.getProperty("ro.build.version.emui", null) == null && properties.getProperty("ro.confg.hw_systemversion", null) == null) {
                        return getSystemProperty("ro.build.display.id", "").contains("flyme") ? "flyme" : "";
                    } else {
                        return "emui";
                    }
                } else {
                    return "miui";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Reflection reaches the hidden SystemProperties class; the Class object passed as receiver is
     * ignored because get is static. Any lookup or invocation failure returns defaultProp.
     */
    public static String getSystemProperty(String propName, String defaultProp) {
        String prop = defaultProp;
        try {
            // android.os.SystemProperties.get(String, String)
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            prop = (String) systemProperties.getMethod("get", String.class, String.class)
                    .invoke(systemProperties, propName, defaultProp);
        } catch (Exception e) {
            return defaultProp;
        }
        return prop;
    }

    /**
     * @param context context
     * @return 获取设备的唯一标识信息
     */
    public static String getDeviceId(@NonNull Context context) {
        // Returns a random UUID kept under uuid in the private device_info preferences, created on
        // first use, so it stays the same until the app's data is cleared. The memo is checked
        // first, and any failure yields an empty string.
        try {
            if (deviceCache.containsKey("Device_UUID")) {
                return deviceCache.get("Device_UUID");
            }
            SharedPreferences shared = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            if (null == shared) {
                return "";
            }
            String uuid = shared.getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                // apply writes asynchronously; the value is memoized right after, so later calls
                // in this process never depend on the write having finished.
                shared.edit().putString("uuid", uuid).apply();
            }
            deviceCache.put("Device_UUID", uuid);
            return uuid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 判断键盘是否显示
     */
    public static boolean isSoftKeyboardShown(@NonNull Context context, @NonNull Window window) {
        // outSize stays 0 by 0 if no WindowManager is returned.
        Point outSize = new Point();
        //获取屏幕信息
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay()
                    .getRealSize(outSize);
        }
        View decorView = window.getDecorView();
        // Any mismatch counts as shown: in landscape the content width against the real width, in
        // portrait the visible frame bottom against the real height less the navigation bar. For
        // example bottom 1400 against height 2340 gives true.
        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            return outSize.x != contentView.getWidth();
        } else {
            // 判断窗口可见区域大小
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int navBottom = 0;
            // Below API 23 navBottom stays 0, so the frame bottom is compared with the full real
            // height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    navBottom = insets.getStableInsetBottom();
                }
            }
            return rect.bottom != outSize.y - navBottom;
        }
    }

    /**
     * 手机是否Root
     */
    public static boolean isRooted() {
        // Returns true on the first of the five directories that holds an entry named su;
        // File.exists makes this a presence check only.
        final String[] path = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String dir : path) {
            if (new File(MessageFormatter.concatStrings(dir, "su")).exists()) {
                return true;
            }
        }
        return false;
    }

    /***
     * mac wifi 地址
     */
    @Nullable
    @Deprecated
    public static String getWifiMacAddress() {
        // Scans interfaces for the one named wlan0, ignoring case, and formats its bytes as
        // uppercase hex pairs joined by colons. Returns an empty string when that interface has no
        // hardware address, and null when none is named wlan0 or enumeration throws.
        String macSerial = null;
        try {
            for (NetworkInterface iF : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!iF.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = iF.getHardwareAddress();
                if (null == macBytes) return "";
                StringBuilder buf = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints a negative byte in unsigned form, so bytes 2, 0, -1 give
                    // 02:00:FF once the trailing colon is removed.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * 根据 java.vm.version 判断该虚拟机是否具有多dex的支持.
     */
    public static boolean supportsMultiDex() {
        // java.vm.version must match the whole pattern major.minor with an optional .patch, and
        // support needs 2.1 or higher. For example 2.1.0 gives true, 1.6.0 and 2.0 give false, and
        // a missing or non-matching string gives false.
        boolean result = false;
        String vmVersionStr = System.getProperty("java.vm.version");
        if (!TextUtils.isEmpty(vmVersionStr)) {
            // 提取虚拟机主、次要版本String
            Pattern versionMatcherPattern = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?");
            Matcher versionMatcher = versionMatcherPattern.matcher(vmVersionStr);
            // 匹配成功
            if (versionMatcher.matches()) {
                try {
                    int major = Integer.parseInt(versionMatcher.group(1));
                    int minor = Integer.parseInt(versionMatcher.group(2));
                    // 仅当虚拟机版本不低于2.1时，认为该虚拟机具有多dex的支持
                    if (major > 2 || (major == 2 && minor >= 1)) {
                        result = true;
                    }
                } catch (final NumberFormatException e) {
                    log.logThrowable(LoggerLevel.DEBUG, e);
                }
            }
        }
        // The outcome is logged at INFO whichever way it went.
        log.logMessage(LoggerLevel.INFO, MessageFormatter.newBuilderConcatPair("VM with version ", vmVersionStr)
                .append(result ? " has multidex support" : " does not have multidex support").toString());
        return result;
    }
}
