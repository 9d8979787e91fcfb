/*
 * Binds the local HTTP base class to a view component with the argument "v2". FileEndHandler uses
 * it to build API URLs and post requests.
 */
package designer.topic.open;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

/**
 * V2后端API接口代理层
 */
public class TemplateV2HttpClient extends LocalHttpClientBase {
    public TemplateV2HttpClient(@NonNull ViewComponent component) {
        super(component, "v2");
    }
}
