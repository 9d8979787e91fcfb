/*
 * Checks whether a package is installed by asking the package manager for its info, and hands the
 * version-name lookup to AppConfig.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.handler.AppConfig;

/** Installed packages. */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or name counts as not installed instead of throwing.
        if (context == null || packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A name the package manager does not know throws, which is read as not installed.
            return false;
        }
    }

    public static String getVersionName(Context context) {
        return AppConfig.getVersionName(context);
    }
}
