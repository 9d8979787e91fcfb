/*
 * HTTP client built from a view component's app context and handler, with the fixed "v2" argument.
 */
package app.fusion.http;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcommon.HttpClientBase;

public class FusionHttpClient extends HttpClientBase {

    public FusionHttpClient(@NonNull ViewComponent component) {
        super(component.getAppContext(), component.getHandler(), "v2");
    }
}
