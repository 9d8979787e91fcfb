/*
 * Gson deserializer that reads any JSON through the context as plain Object, ignoring the target
 * type, so callers get Gson's generic maps, lists or primitives.
 */
package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class ObjectDeserializer implements JsonDeserializer<Object> {
    public static final ObjectDeserializer instance = new ObjectDeserializer();

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return context.deserialize(json, Object.class);
    }
}
