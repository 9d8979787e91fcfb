/*
 * Runs a one-off readiness check and reports the result. checkNetwork goes ahead only when
 * AppUtils.hasPermission passes, the active network is Wi-Fi and the installed APK has a
 * libShanYCore.so entry for one of the device's ABIs. It then calls s_2.n and sends a success
 * report through ReportManager. hasSoFile opens the installed APK as a zip and hands the per-ABI
 * lookup to findSoEntry. helper is replaced at the start of every checkNetwork call, so both catch
 * blocks can use it for failure reports.
 */
package app.auth.prefetch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.s_2;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.fenronia.sdk.SdkConfig;
import task.ReportLogger;
import app.util.AppUtils;

public class NetworkChecker extends AuthListener {
    public ReportLogger helper;
    public static volatile NetworkChecker instance;

    public void checkNetwork(Context context, long startTime, long sendTime, long timeoutMs) {
        this.helper = new ReportLogger(context);

        try {
            if (AppUtils.hasPermission(context, null)) {
                // getActiveNetworkInfo returns null when no network is up, and the sentinel used
                // for that case never matches TYPE_WIFI, so the check is skipped.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // -1231545315 stands for "no active network"
                boolean wifiConnected = (activeNetworkInfo != null ? activeNetworkInfo.getType() : -1231545315) == ConnectivityManager.TYPE_WIFI;

                // Both conditions must hold; otherwise the method returns with no report at all,
                // neither success nor failure.
                if (wifiConnected && hasSoFile(context)) {
                    try {
                        s_2.n(context);

                        ReportLogger loggerHelper = this.helper;
                        String networkInfo = DeviceInfoCache.getInstance().getOperator(loggerHelper.context);

                        // Both deltas are milliseconds on the uptime clock since the passed-in
                        // values. For example, an uptime of 5000 with sendTime 3800 gives
                        // startDelta 1200. They fill the two duration slots of the success report.
                        long uptimeDelta = SystemClock.uptimeMillis() - timeoutMs;
                        long startDelta = SystemClock.uptimeMillis() - sendTime;
                        String operateType = SdkConfig.operatorType;
                        ReportManager.getInstance().reportResult(1, 1, "check_success", "check_success",
                                networkInfo, 1, 0, 0, startTime, startDelta, uptimeDelta, false, 1);
                    } catch (Throwable t) {
                        AppUtils.logError("NetworkFenroNiaLogger", "switchNetwork Exception", t);
                        // Errors inside the Wi-Fi branch are caught here, so the outer handler
                        // never reports the same failure a second time.
                        this.helper.reportFailure(0, 0, "check_failed", "check_failed", 1, startTime, sendTime, timeoutMs);
                    }
                }
            }
        } catch (Throwable t) {
            AppUtils.logError("NetworkFenroNiaLogger", "switchNetwork check Exception", t);
            this.helper.reportFailure(0, 0, "check_failed", "check_failed", 1, startTime, sendTime, timeoutMs);
        }
    }

    /**
     * Walks Build.SUPPORTED_ABIS in the platform's preference order and returns the first matching
     * lib/<abi>/libShanYCore.so entry. An APK holding copies for several ABIs therefore yields the
     * one for the device's most preferred ABI. Returns null when the list is null, empty or has no
     * match.
     */
    public final ZipEntry findSoEntry(ZipFile zipFile) {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0) {
            for (String abi : abis) {
                String entryName = "lib/" + abi + "/libShanYCore.so";
                ZipEntry entry = zipFile.getEntry(entryName);
                AppUtils.logDebug("NetworkFenroNiaLogger", "getZipEntry cupABI", abi);
                if (entry != null) {
                    AppUtils.logDebug("NetworkFenroNiaLogger", "getZipEntry exist cupABI", abi);
                    return entry;
                }
            }
        }
        return null;
    }

    public boolean hasSoFile(Context context) {
        boolean hasSo = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null && appInfo.sourceDir != null) {
                // try-with-resources closes the zip even if the lookup throws. An unreadable APK
                // path lands in the catch below and leaves hasSo false.
                try (ZipFile zipFile = new ZipFile(appInfo.sourceDir)) {
                    hasSo = findSoEntry(zipFile) != null;
                }
                if (!hasSo) {
                    AppUtils.logError("NetworkFenroNiaLogger", "not exist soFile");
                }
            }
        } catch (Exception e) {
            AppUtils.logError("NetworkFenroNiaLogger", "isExistSoFile  Exception", e);
        }
        return hasSo;
    }
}
