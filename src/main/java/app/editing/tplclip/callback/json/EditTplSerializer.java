/*
 * A Gson serializer, shared as one instance, that passes the source back to the context. The
 * output is therefore Gson's default serialization of the object's runtime class.
 */
package app.editing.tplclip.callback.json;

import com.selvinor.module.editing.template.data.v1.converter.EditTplConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class EditTplSerializer implements JsonSerializer {

    public static final EditTplSerializer INSTANCE = new EditTplSerializer();

    @Override
    public final JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        EditTplConverter converter = EditTplConverter.INSTANCE;
        return context.serialize(src);
    }
}
