/*
 * Adapts the dynamic text HTTP response to a plain value callback. Success passes the parsed list
 * on, and an error passes an empty list, so the caller continues either way.
 */
package designer.topic.open;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MDynamicText;

import java.util.LinkedList;
import java.util.List;

public class DynamicTextCallback extends HttpClientBase.ArrayCallback<MDynamicText> {

    public final ValueCallback callback;

    /**
     * The client argument is accepted but not stored.
     */
    public DynamicTextCallback(TemplateV2HttpClient client, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        callback.onComplete(new LinkedList<>());
        return true;
    }

    @Override
    public void onSuccess(@NonNull List<MDynamicText> nonNullData, @Nullable String msg) {
        callback.onComplete(nonNullData);
    }
}
