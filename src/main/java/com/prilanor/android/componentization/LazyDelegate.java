/*
 * Returns an instance of the API type C each time get() is called.
 */
package com.prilanor.android.componentization;

/**
 * PackageName : com.prilanor.android.componentization
 */
public interface LazyDelegate<C extends API> {
    C get();
}
