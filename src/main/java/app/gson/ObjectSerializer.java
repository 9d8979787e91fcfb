/*
 * Gson serializer that forwards each value to the context without its declared type, so
 * serialization follows the value's runtime class.
 */
package app.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ObjectSerializer implements JsonSerializer<Object> {
    public static final ObjectSerializer instance = new ObjectSerializer();

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src);
    }
}
