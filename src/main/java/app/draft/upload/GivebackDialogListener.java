/*
 * Runs when the user confirms deleting a draft, and dismisses the dialog first in both cases. For
 * a paid order, it asks the server to give back the coins, and GivebackCallback deletes the draft
 * once that succeeds. Otherwise the draft is deleted straight away.
 */
package app.draft.upload;

import androidx.annotation.NonNull;

import com.prilanor.android.module.api.ConfigAPI;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import app.agreement.http.ConfigHttpClient;
import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class GivebackDialogListener extends DialogDismissPolicy {
    public final CommonDraftsAdapter adapter;
    public final MTopic topic;
    public final MDrafts drafts;

    public GivebackDialogListener(CommonDraftsAdapter adapter, MTopic topic, MDrafts drafts) {
        this.adapter = adapter;
        this.topic = topic;
        this.drafts = drafts;
    }

    @Override
    public void onConfirm(@NonNull @NotNull BaseDialog dialog) {
        dialog.dismiss();
        if (topic.goods.isPaidOrder()) {
            // The config client is created on first need and kept on the adapter, so later
            // confirmations reuse it.
            if (adapter.configHttpClient == null) {
                adapter.configHttpClient = new ConfigHttpClient(adapter.component);
            }
            // The body carries the single goods id as an array under goodsIds and the getUDID
            // value under uniqueId. It is sent with putObject to the checkout giveback path.
            String[] goodsIds = {topic.goods.id};
            // Loading stays up until GivebackCallback hides it, on success or on error.
            adapter.component.showLoading("");
            ConfigHttpClient client = adapter.configHttpClient;
            GivebackCallback callback = new GivebackCallback(adapter, topic, drafts);
            String url = client.generateAPIUrl("checkout/order/giveback/coin");
            HashMap map = new HashMap<>();
            map.put("goodsIds", goodsIds);
            ConfigAPI configAPI = client.getConfigApi2();
            map.put("uniqueId", configAPI.getUDID());
            client.engine.putObject(url, map, callback);
        } else {
            CommonDraftsAdapter.deleteDraft(adapter, topic, drafts);
        }
    }
}
