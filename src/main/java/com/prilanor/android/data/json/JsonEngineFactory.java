/*
 * Creates JsonEngine instances, and each call returns a new engine. The no-argument create uses a
 * default type, which is Gson unless init changes it. Types without a switch case, MOSHI among
 * them, fall back to GsonJsonImpl.
 */
package com.prilanor.android.data.json;

import org.jetbrains.annotations.NotNull;

public class JsonEngineFactory {

    private static Type sDefaultType = Type.GSON;

    private JsonEngineFactory() {}

    @NotNull
    public static JsonEngine create() {
        return create(sDefaultType);
    }

    public static void init(@NotNull Type type) {
        sDefaultType = type;
    }

    @NotNull
    public static JsonEngine create(Type type) {
        JsonEngine engine = null;
        // A null type throws NullPointerException here, because a switch on an enum dereferences
        // it.
        switch (type) {
            case FASTJSON: engine = new FastJsonImpl(); break;
            case GSON: engine = new GsonJsonImpl(); break;
        }

        if (engine == null) engine = new GsonJsonImpl();
        return engine;
    }

    public enum Type {
        FASTJSON, GSON, MOSHI
    }
}
