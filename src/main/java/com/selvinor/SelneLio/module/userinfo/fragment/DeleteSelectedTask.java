/*
 * Runs the delete-selected click: when any drafts are checked, it scans them for topics marked as
 * goods that carry an order number. It then opens a confirmation dialog, choosing the text and
 * callback by whether any such order number was found. The dialog's callback receives the adapter
 * for whatever follows.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.text.TextUtils;

import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MDrafts;
import com.selvinor.SelneLio.model.MGoods;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.userinfo.adapter.RvDraftsAdapter;

import binding.runtime.ClickAction;

import java.util.ArrayList;

import app.ui.module.userinfo.adapter.callback.ConfirmDeleteListener;
import app.ui.module.userinfo.adapter.callback.DeleteAllDraftsListener;

public class DeleteSelectedTask
extends ClickAction {
    public final DeleteClickListener clickListener;
    
    public DeleteSelectedTask(DeleteClickListener cl, String event) {
        super(event);
        this.clickListener = cl;
    }
    
    @Override
    public java.lang.Object execute() {
    
        UserDraftFragment fragment = this.clickListener.fragment;
        // With nothing checked, no dialog is shown and the task just returns null.
        if(fragment.adapter.getCheckCount() > 0) {
            RvDraftsAdapter adapter = fragment.adapter;
            // order numbers of purchased templates among the selected drafts
            ArrayList<String> key = new ArrayList<>();
            for (Integer integer :
                    adapter.getCheckPositions()) {
                MDrafts drafts = adapter.getItem(integer);
                MTopic topic = drafts.topicId;
                // Only isGoods equal to 1 counts; a null topic, a null goods or an empty order
                // number leaves the draft out of the list.
                if (topic != null && 1 == topic.isGoods) {
                    MGoods goods = topic.goods;
                    if (goods != null && !TextUtils.isEmpty(goods.orderNo)) {
                        key.add(drafts.topicId.goods.orderNo);
                    }
                }
            }
            // Example: three checked drafts, one a goods topic with order number A1, gives key
            // [A1], so the first dialog gets ConfirmDeleteListener with that list. If no draft
            // qualifies, the dialog uses the drafts_delete_works string and
            // DeleteAllDraftsListener.
            if (!key.isEmpty()) {
                CommonAlertDialog dialog = CommonAlertDialog.create(adapter.component, "选择中有收费模板，\n删除将不会退还金币，确定吗？");
                dialog.callback = new ConfirmDeleteListener(adapter, key);
                dialog.show();
            } else {
                CommonAlertDialog dialog = CommonAlertDialog.create(adapter.component, adapter.context.getString(R.string.drafts_delete_works));
                dialog.callback = new DeleteAllDraftsListener(adapter);
                dialog.show();
            }
        }
        // Always null; the only effect of the task is the dialog it shows.
        return null;
    }
}
