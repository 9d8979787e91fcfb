/*
 * Handles the reply to the coin giveback request sent by GivebackDialogListener. On success the
 * draft is deleted through the adapter. On error, loading is hidden, the base handler takes over
 * and the draft stays.
 */
package app.draft.upload;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

public class GivebackCallback extends HttpClientBase.VoidCallback {
    public final CommonDraftsAdapter adapter;
    public final MTopic topic;
    public final MDrafts drafts;

    public GivebackCallback(CommonDraftsAdapter adapter, MTopic topic, MDrafts drafts) {
        this.adapter = adapter;
        this.topic = topic;
        this.drafts = drafts;
    }

    @Override
    public boolean onError(ClientError error) {
        adapter.component.hideLoading();
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        // Deletion runs only after the giveback succeeds, so a failed request leaves the draft in
        // place.
        adapter.component.hideLoading();
        //退还成功
        CommonDraftsAdapter.deleteDraft(adapter, topic, drafts);
    }
}
