package app.ad;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selvinor.SelneLio.CoreApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's build settings: the channel it was packaged for, the debug flag, the version tag and the
 * ids of the ad platforms (ttId, gdtId, ttPosVideo, ...). A value of the application's manifest
 * meta-data under the same key wins over the built-in table.
 */
public final class AdIdResolver {

    private static final Map<String, String> PROPERTIES = new HashMap<>();

    static {
        PROPERTIES.put("channel", "official");
        PROPERTIES.put("appVersion", "");
        PROPERTIES.put("abisTag", "");
        PROPERTIES.put("adSource", "android");
    }

    public static final boolean debug = readDebug();
    public static final boolean debugEnabled = debug;

    private AdIdResolver() {
    }

    private static boolean readDebug() {
        Application app = CoreApplication.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The value under key: manifest meta-data first, then the built-in table; "" when neither has it. */
    public static String getProperty(String key) {
        if (key == null) return "";
        Application app = CoreApplication.getInstance();
        if (app != null) {
            try {
                ApplicationInfo info = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(key) != null) {
                    return String.valueOf(metaData.get(key));
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
                // falls back to the table
            }
        }
        String value = PROPERTIES.get(key);
        return value == null ? "" : value;
    }

    /** The ad id (or other setting) named by key. */
    public static String resolve(String key) {
        return getProperty(key);
    }

    public static String getIdValue(String key) {
        return getProperty(key);
    }

    public static String getChannel() {
        return getProperty("channel");
    }

    public static String readChannel() {
        return getChannel();
    }

    /** The version name the app was built as. */
    public static String getAppVersion() {
        String version = getProperty("appVersion");
        Application app = CoreApplication.getInstance();
        if (version.isEmpty() && app != null) {
            try {
                String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                if (name != null) version = name;
            } catch (PackageManager.NameNotFoundException ignored) {
                // stays empty
            }
        }
        return version;
    }

    /** The source tag the log service sends its records under. */
    public static String getAdId() {
        return getProperty("adSource");
    }
}
