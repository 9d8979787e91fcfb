/*
 * Writes Android log lines whose message is the given parts joined by single spaces. error() also
 * passes a trailing Throwable to Log.e as the stack trace instead of as text. Two helpers read the
 * package name and the MD5 of the signing certificate.
 */
package shared.support.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

/**
 * Logging of the one-tap login process: a tag and its parts joined by spaces.
 */
public class LogUtils {

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Throwable error = null;
        // Only the last part is taken as the error. A Throwable anywhere else is still left out of
        // the text by join, but it is not logged as a trace.
        if (parts != null && parts.length > 0 && parts[parts.length - 1] instanceof Throwable) {
            error = (Throwable) parts[parts.length - 1];
        }
        Log.e(tag, join(parts), error);
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** MD5 of the app's first signing certificate in lower-case hex, or "" when unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) return "";
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // "%02x" keeps the leading zero, so each byte gives exactly two characters and the
            // 16-byte digest gives 32. A byte of -1 prints as "ff".
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) return "";
        for (Object part : parts) {
            // Throwables are skipped and the other parts are separated by one space, so ["a", 1,
            // ex] becomes "a 1".
            if (part instanceof Throwable) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }
}
