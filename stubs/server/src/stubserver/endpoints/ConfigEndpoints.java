package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

/**
 * The app's remote config (area net): ConfigService.getConfig fetches GET 1.0/configs at each start of the main frame
 * and parses it into MConfig: the document "configs" (data/configs.json when present; none is, so every field keeps the
 * app's own default unless a test sets a switch in the store).
 */
public class ConfigEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/configs", req -> store.doc("configs"));
    }
}
