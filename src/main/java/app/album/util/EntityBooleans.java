/*
 * Returns true only for the exact string "1"; null, empty, "null" in any case, and values such as
 * "true" all give false.
 */
package app.album.util;

import android.text.TextUtils;

import com.selvinor.SelneLio.common.entity.BaseEntity;

public final class EntityBooleans {
    public static boolean isBooleanTrue(BaseEntity base, String value) {
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            return false;
        }

        return "1".equals(value);
    }
}
