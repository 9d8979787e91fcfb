/*
 * Reads the OAID from a content provider identified by an authority and a path. Support means the
 * authority resolves through the package manager. No binding is needed, and the first non-empty
 * value read is cached statically for all instances.
 */
package device.oaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class ProviderOaidSource implements OaidSource {
    public String authority;
    public String path;
    public static boolean providerFound;
    public static String cachedOaid;
    public boolean checked = false;
    private boolean found;

    public ProviderOaidSource(String authority, String path) {
        this.authority = authority;
        this.path = path;
    }

    @Override
    public boolean isSupported(Context context) {
        // The per-instance flag caches the answer, and providerFound mirrors the latest answer
        // from any instance.
        if (this.checked) {
            return this.found;
        }
        if (context == null) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            this.found = packageManager != null && packageManager.resolveContentProvider(this.authority, 0) != null;
        } catch (Throwable e) {
            this.found = false;
        }

        providerFound = this.found;
        this.checked = true;
        return this.found;
    }

    @Override
    public boolean bind(Context context) {
        return true;
    }

    @Override
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            try {
                Uri uri = Uri.parse("content://" + this.authority + "/" + this.path);
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        // On an empty cursor, or with no "value" column (index -1), getString
                        // throws. The catch then clears the cache to null.
                        cursor.moveToFirst();
                        cachedOaid = cursor.getString(cursor.getColumnIndex("value"));
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Throwable e) {
                cachedOaid = null;
            }

        }
        return cachedOaid;
    }
}
