package com.prilanor.android.data.json;

import androidx.annotation.NonNull;

import java.io.Reader;
import java.util.List;
import java.util.Map;

/** A JSON library behind one interface (FastJsonImpl, GsonJsonImpl; JsonEngineFactory picks one). */
public interface JsonEngine {

    <T> List<T> parseArray(@NonNull String string, @NonNull Class<T> clazz);

    <T> T parseObject(@NonNull String string, @NonNull Class<T> clazz);

    <T> T parseObject(@NonNull Reader reader, @NonNull Class<T> clazz);

    String toJson(@NonNull Object object);

    Map<String, Object> toMap(@NonNull String json);
}
