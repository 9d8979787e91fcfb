/*
 * A Gson deserializer, shared as one instance, that hands the element back to the context as a
 * plain Object.
 */
package app.editing.tplclip.callback.json;

import com.selvinor.module.editing.template.data.v1.converter.EditTplConverter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class EditTplDeserializer implements JsonDeserializer {

    public static final EditTplDeserializer INSTANCE = new EditTplDeserializer();

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        EditTplConverter converter = EditTplConverter.INSTANCE;
        // Asking for Object.class gives Gson's generic maps, lists, strings, numbers and booleans,
        // whatever type was requested.
        return context.deserialize(element, Object.class);
    }
}
