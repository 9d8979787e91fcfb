/*
 * Handles the server's reply when a draft's template is checked before opening. If the template is
 * gone, shown by error code 2109 or by an isDeleted result, the user gets the remove-template
 * dialog. Otherwise the adapter goes on to check and download the template. Loading is hidden on
 * every path.
 */
package app.draft.upload;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import java.io.Serializable;

public class DraftDeleteCallback2 extends HttpClientBase.PojoCallback {
    public final CommonDraftsAdapter adapter;
    public final MTopic topic;
    public final MDrafts drafts;

    public DraftDeleteCallback2(CommonDraftsAdapter adapter, MTopic topic, MDrafts drafts) {
        // The reply is read as MTopic, matching the cast in onSuccess.
        super(null, MTopic.class);
        this.adapter = adapter;
        this.topic = topic;
        this.drafts = drafts;
    }

    @Override
    public boolean onError(ClientError error) {
        adapter.component.hideLoading();
        //此模板已被删除
        if (error.getCode() == 2109) {
            // The local topic is marked deleted before the dialog opens. Returning true here skips
            // super.onError for this code.
            topic.isDeleted = true;
            CommonDraftsAdapter.showRemoveTemplateDialog(adapter, topic, drafts);
            return true;
        }

        // Any other error goes to the base handler.
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        MTopic result = (MTopic) serializable;
        adapter.component.hideLoading();
        if (result.isDeleted) {
            //模板已删除
            CommonDraftsAdapter.showRemoveTemplateDialog(adapter, topic, drafts);
        } else {
            adapter.checkTemplateAndDownload(topic, drafts);
        }
    }
}
