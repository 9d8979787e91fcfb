/*
 * Maps a JSON object string onto a given class with one shared Gson instance.
 */
package h.d.a.v.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtils {

    public static final Gson gson = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        JsonElement root = JsonParser.parseString(json);
        // Arrays, primitives and JSON null return null, and malformed text throws from
        // parseString, which sits outside the try.
        if (root.isJsonObject()) {
            JsonObject data = root.getAsJsonObject();
            try {
                return gson.fromJson(data, clazz);
            } catch (Exception e) {
                // Mapping failures are logged and also return null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
