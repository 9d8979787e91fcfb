/*
 * Static helpers that check whether packages are installed and start other activities: a
 * platform's launch activity, this app's notification or details settings, an app store, or a
 * browser. Each started intent carries FLAG_ACTIVITY_NEW_TASK, so any Context, not only an
 * Activity, can start it. Most methods catch failures and log them, and openNotificationSettings
 * falls back to openAppSettings. openAppSettings has no catch, so its startActivity failures reach
 * the caller, including through that fallback.
 */
package app.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.system.Platform;

import app.log2.Logger;

public class AppIntents {
    public final static Logger log = new Logger(AppIntents.class.getSimpleName(), null);

    /**
     * 是否安装在该平台
     */
    public static boolean isInstalled(Context context, Platform platform) {
        return isPackageInstalled(context, platform.getPackageName());
    }

    /**
     * 是否安装了该包名的app
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for an unknown package, so a missing
            // app ends in the catch and yields false rather than a null check.
            return null != packageManager.getApplicationInfo(pkgName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动包
     */
    public static void launchClient(@NonNull Context context, @NonNull Platform client) {
        String pkgName = client.getPackageName();
        String clsName = client.getLaunchClazz();
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The explicit component targets the platform's launch class directly; if that
            // activity is absent or not exported, startActivity throws and the failure is logged
            // instead of propagated.
            intent.setComponent(new ComponentName(pkgName, clsName));
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
            log.logMessage(LoggerLevel.ERROR, "启动客户端--->" + pkgName);
        } catch (Exception e) {
            log.logThrowable(LoggerLevel.ERROR, e);
            log.logMessage(LoggerLevel.ERROR, "启动客户端失败--->" + pkgName);
        }
    }

    /**
     * 到设置中打开通知
     */
    public static void openNotificationSettings(@NonNull Context context) {
        try {
            String packageName = context.getPackageName();
            int uid = context.getApplicationInfo().uid;
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // When AppConfig.isAndroidOOrLater() holds, the package goes in the Settings extras;
            // otherwise the package and uid go under the app_package and app_uid keys.
            if (AppConfig.isAndroidOOrLater()) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
            } else {
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no screen handles this action, which sends the
            // user to the app details page instead of letting startActivity throw.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName == null) {
                openAppSettings(context);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure building or starting the intent also falls back to the app details page;
            // exceptions thrown there are not caught and reach the caller.
            openAppSettings(context);
        }
    }

    /**
     * 到设置中打开App信息
     */
    public static void openAppSettings(@NonNull Context context) {
        // Opens this app's details page through a package: URI built from its own package name;
        // with no catch, an unresolved activity surfaces to the caller.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 打开应用商店
     */
    public static boolean openAppMarket(
            @NonNull Context mContext,
            @NonNull String packageName,
            @Nullable String url
    ) {
        // A non-empty url always wins and goes to openBrowser; only without one is a store intent
        // built. The result is true once startActivity returns and false when anything throws.
        try {
            if (TextUtils.isEmpty(url)) {
                Intent intent;
                // Without a package name the generic app-store launcher is opened; otherwise a
                // VIEW intent on the market details URI formed by appending the package name as
                // the id.
                if (TextUtils.isEmpty(packageName)) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_APP_MARKET);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            } else {
                return openBrowser(mContext, url);
            }
        } catch (Exception e) {
            log.logThrowable(LoggerLevel.ERROR, e);
            log.logMessage(LoggerLevel.ERROR, "No app store found.");
            return false;
        }
    }

    /**
     * Returns true once startActivity accepts a VIEW intent for the url; a null url makes
     * Uri.parse throw, and that or a missing browser is caught and returns false.
     */
    public static boolean openBrowser(Context mContext, String url) {
        try {
            // 用浏览器打开链接
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            log.logThrowable(LoggerLevel.ERROR, e);
            return false;
        }
    }
}
