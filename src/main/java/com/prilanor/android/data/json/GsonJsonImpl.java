/*
 * Adapts Gson to JsonEngine through one Gson instance built in the constructor and reused by every
 * method. Declared types Serializable and Parcelable get their own serializer and deserializer
 * adapters. Two exclusion strategies honour the Expose flags for each direction without requiring
 * the annotation. parseArray, both parseObject overloads and toMap read JSON through that
 * instance, and toJson writes with it.
 */
package com.prilanor.android.data.json;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import app.gson.FallbackDeserializer;
import app.gson.FallbackSerializer;
import app.gson.ObjectDeserializer;
import app.gson.ObjectSerializer;

import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonJsonImpl implements JsonEngine {

    private final Gson gson;

    public GsonJsonImpl() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // registerTypeAdapter matches only the exact declared type, so a field typed as a concrete
        // Serializable class does not reach these adapters. Each type gets its deserializer and
        // its serializer in separate registrations.
        gsonBuilder.registerTypeAdapter(Serializable.class, ObjectDeserializer.instance);
        gsonBuilder.registerTypeAdapter(Parcelable.class, FallbackDeserializer.instance);
        gsonBuilder.registerTypeAdapter(Serializable.class, ObjectSerializer.instance);
        gsonBuilder.registerTypeAdapter(Parcelable.class, FallbackSerializer.instance);
        gson = gsonBuilder
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        // A field with @Expose(serialize = false) is left out of the output.
                        // Fields without @Expose are not skipped by this strategy, unlike Gson's
                        // excludeFieldsWithoutExposeAnnotation mode.
                        Expose note = fieldAttributes.getAnnotation(Expose.class);
                        if (note != null) {
                            return !note.serialize();
                        }
                        return false;
                    }
        
                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                })
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        // Mirrors the serialization rule: @Expose(deserialize = false) leaves the
                        // field untouched when reading.
                        Expose note = fieldAttributes.getAnnotation(Expose.class);
                        if (note != null) {
                            return !note.deserialize();
                        }
                        return false;
                    }
        
                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                })
                .create();
    }

    @Override
    public <T> List<T> parseArray(@NonNull String string, @NonNull Class<T> clazz) {
        // Builds the runtime type List<clazz> so the elements become clazz instances; passing
        // List.class alone would yield maps.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return gson.fromJson(string, type);
    }

    @Override
    public <T> T parseObject(@NonNull String string, @NonNull Class<T> clazz) {
        return gson.fromJson(string, clazz);
    }

    @Override
    public <T> T parseObject(@NonNull Reader reader, @NonNull Class<T> clazz) {
        return gson.fromJson(reader, clazz);
    }

    @Override
    public String toJson(@NonNull Object object) {
        return gson.toJson(object);
    }

    @Override
    public Map<String, Object> toMap(@NonNull String json) {
        // A raw Map lets Gson use its default object mapping, so numbers come back as Double:
        // {"n":1} gives n = 1.0.
        return gson.fromJson(json, Map.class);
    }
}
