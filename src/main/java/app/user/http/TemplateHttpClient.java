package app.user.http;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.selvinor.SelneLio.model.MTopic;

import java.util.HashMap;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

/**
 * Template requests of the collections page: the signed-in user's collected templates, one page
 * per sid (an empty sid asks for the first page).
 */
public class TemplateHttpClient extends LocalHttpClientBase {
    public TemplateHttpClient(@NonNull ViewComponent component) {
        super(component, "1.0");
    }

    public void loadCollectedTemplates(String sid, HttpClientBase.SidArrayCallback<MTopic> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("pageSize", "20");
        engine.get(generateAPIUrl("topic/favorite"), params, callback);
    }
}
