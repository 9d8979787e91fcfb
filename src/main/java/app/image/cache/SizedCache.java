package app.image.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache whose capacity is counted in sizeOf units (1 per entry unless a
 * subclass says otherwise). maxSize may be raised at run time; trimToSize evicts the eldest
 * entries until the total fits. entryRemoved hears every entry that leaves (evicted true when the
 * cache pushed it out) and every replaced value.
 */
public class SizedCache {
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<>(0, 0.75f, true);
    /** Current capacity, in sizeOf units. */
    public int maxSize;
    private int size;

    public SizedCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public int sizeOf(Object key, Object value) {
        return 1;
    }

    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    }

    public final Object get(Object key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    public final Object put(Object key, Object value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        Object previous;
        synchronized (this) {
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    public final Object remove(Object key) {
        Object previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }
        return previous;
    }

    /** Evicts the least recently used entries until the total size is at most maxSize. */
    public void trimToSize(int maxSize) {
        while (true) {
            Object key;
            Object value;
            synchronized (this) {
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }
                Map.Entry<Object, Object> eldest = map.entrySet().iterator().next();
                key = eldest.getKey();
                value = eldest.getValue();
                map.remove(key);
                size -= safeSizeOf(key, value);
            }
            entryRemoved(true, key, value, null);
        }
    }

    public final void evictAll() {
        trimToSize(-1);
    }

    /** A copy of the entries, least recently used first (raw, so callers view it with their key and value types). */
    @SuppressWarnings("rawtypes")
    public final synchronized LinkedHashMap snapshot() {
        return new LinkedHashMap<>(map);
    }

    public final synchronized int size() {
        return size;
    }

    public final synchronized int getMaxSize() {
        return maxSize;
    }

    private int safeSizeOf(Object key, Object value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }
}
