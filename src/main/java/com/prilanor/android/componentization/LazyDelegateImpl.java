/*
 * Resolves an API by reading its own type argument at runtime and caches the result in a volatile
 * field.
 */
package com.prilanor.android.componentization;

import java.lang.reflect.ParameterizedType;

/**
 * PackageName : com.prilanor.android.componentization
 */
public abstract class LazyDelegateImpl<C extends API> implements LazyDelegate<C> {

    public volatile C instance;

    @Override
    public C get() {
        if (instance == null) {
            // resolve the API type from the anonymous subclass's type argument
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            Class<C> tClass = (Class<C>) parameterizedType.getActualTypeArguments()[0];
            // A null from getApi is stored as null, so the next get() repeats the lookup.
            instance = (C) Componentization.getApi(tClass);
        }
        return instance;
    }
}
