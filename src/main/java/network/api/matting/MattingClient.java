package network.api.matting;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.PayTempAPI;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

/**
 * The matting dialog's requests (effects/segment ...) for the component that shows it, and the
 * purchase of the matting goods (vipAPI) that moves a waiting matting task ahead.
 */
public class MattingClient extends LocalHttpClientBase {

    public final ViewComponent component;

    @AutoWired
    public transient PayTempAPI vipAPI = Componentization.get(PayTempAPI.class);

    public MattingClient(@NonNull ViewComponent component) {
        super(component, "v2");
        this.component = component;
    }
}
