/*
 * Shared constants: one plain Object named LOCK and a reusable zero-length Object array.
 */
package app.collections;

import org.jetbrains.annotations.NotNull;

public final class PoolDefaults {
    @NotNull
    public static final Object LOCK = new Object();

    @NotNull
    public static final Object[] EMPTY_ARRAY = new Object[0];
}
