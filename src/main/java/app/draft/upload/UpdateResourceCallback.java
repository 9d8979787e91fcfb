/*
 * Refreshes a topic's resources from the server, then runs onDone whether the request succeeds or
 * fails, so the caller's next step still happens. On success the reply is read as MTopic and
 * merged into the local topic. Loading is hidden on both paths.
 */
package app.draft.upload;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import java.io.Serializable;

public class UpdateResourceCallback extends HttpClientBase.PojoCallback {
    public final CommonDraftsAdapter adapter;
    public final MTopic topic;
    public final Runnable onDone;

    public UpdateResourceCallback(CommonDraftsAdapter adapter, MTopic topic, Runnable onDone) {
        super(null, MTopic.class);
        this.adapter = adapter;
        this.topic = topic;
        this.onDone = onDone;
    }

    @Override
    public boolean onError(ClientError error) {
        adapter.component.hideLoading();
        // onDone runs before the base error handler sees the error.
        onDone.run();
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        MTopic result = (MTopic) serializable;
        // The server copy is merged into the existing topic object, so holders of that object see
        // the new resources.
        topic.updateResource(result);
        adapter.component.hideLoading();
        onDone.run();
    }
}
