/*
 * HTTP client for a ViewComponent, built from its application context and handler with the "1.0"
 * setting.
 */
package app.http.banner;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

public class ComponentClient extends LocalHttpClientBase {
    public ComponentClient(@NonNull ViewComponent owner) {
        super(owner.getAppContext(), owner.getHandler(), "1.0");
    }
}
