/*
 * Turns a JSON response string into an instance of the class given at construction, or into a list
 * of it, using one engine shared by all instances. String and the boxed or primitive long, int and
 * double types are converted directly instead of going through the engine.
 */
package app.http;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.prilanor.android.data.json.JsonEngine;
import com.prilanor.android.data.json.JsonEngineFactory;

import java.io.Serializable;
import java.util.List;

public class TypedJsonParser<T extends Serializable> {
    public static JsonEngine jsonEngine;
    static {
        jsonEngine = JsonEngineFactory.create(JsonEngineFactory.Type.FASTJSON);
    }

    public final Class<?> type;

    public TypedJsonParser(Class<?> type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public final T parse(@Nullable String jsonContent) throws JSONException, NumberFormatException, IllegalAccessException, InstantiationException {
        // 额外处理部分类型具有默认值
        if (jsonContent == null) {
            // Null input gives null for every type, before any type check.
            return null;
        } else {
            if (String.class == type) {
                return (T) jsonContent;
            } else if (Long.class == type || long.class == type) {
                // Numbers are parsed from the raw text: "42" with Integer.class gives 42, while
                // "4.2" or " 42" throws NumberFormatException.
                return (T) Long.valueOf(Long.parseLong(jsonContent));
            } else if (Integer.class == type || int.class == type) {
                return (T) Integer.valueOf(Integer.parseInt(jsonContent));
            } else if (Double.class == type || double.class == type) {
                return (T) Double.valueOf(Double.parseDouble(jsonContent));
            }
            Serializable parsed = (Serializable) jsonEngine.parseObject(jsonContent, type);
            if (null == parsed) {
                // When the engine yields null, a fresh instance from the type's no-argument
                // constructor is returned instead; a type without an accessible one throws
                // InstantiationException or IllegalAccessException.
                parsed = (Serializable) type.newInstance();
            }
            return (T) parsed;
        }
    }

    @SuppressWarnings("unchecked")
    public final List<T> parseList(@Nullable String jsonContent) throws JSONException {
        return null == jsonContent ? null : (List<T>) jsonEngine.parseArray(jsonContent, type);
    }
}
