/*
 * Gson serializer that drops the declared type and lets the context serialize the value by its
 * runtime class; the shared instance holds no state.
 */
package app.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class FallbackSerializer implements JsonSerializer<Object> {
    public static final FallbackSerializer instance = new FallbackSerializer();

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src);
    }
}
