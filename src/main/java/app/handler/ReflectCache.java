/*
 * Holds a shared logger and a static ReflectType slot that stays null until something assigns it.
 */
package app.handler;

import com.prilanor.android.data.ReflectType;

import app.log2.Logger;

public class ReflectCache {
    public static Logger log = new Logger(ReflectCache.class.getSimpleName(), null);
    public static ReflectType reflectType;
}
