/*
 * Gson deserializer that ignores the requested type and has the context read the JSON as plain
 * Object, so the result is Gson's generic maps, lists or primitives.
 */
package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class FallbackDeserializer implements JsonDeserializer<Object> {
    public static final FallbackDeserializer instance = new FallbackDeserializer();

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return context.deserialize(json, Object.class);
    }
}
