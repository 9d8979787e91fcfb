/*
 * Wires the dialog_share layout into a DialogShare: each view is looked up by id, cast to its
 * expected type, and either stored on the target (socialView, recycleMore) or kept local. The
 * cancel button gets a CancelClickListener holding the target, so clicking it dismisses the dialog
 * through CancelCallback.
 */
package com.selvinor.SelneLio.common.social;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public class DialogShare_ViewBinding implements Unbinder {

    @UiThread
    public DialogShare_ViewBinding(DialogShare target, View view) {
        View view21;
        // findRequiredView throws when the id is missing, so all four ids must exist in the
        // layout.
        view21 = butterknife.internal.Utils.findRequiredView(view, R.id.social_view, "field 'socialView'");
        target.socialView = butterknife.internal.Utils.castView(view21, R.id.social_view, "field 'socialView'", SocialView.class);

        view21 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_share_friends, "field 'tvShareFriends'");
        TextView tvShareFriends = butterknife.internal.Utils.castView(view21, R.id.tv_share_friends, "field 'tvShareFriends'", TextView.class);


        view21 = butterknife.internal.Utils.findRequiredView(view, R.id.btn_cancel, "field 'tvBtnCancel' and method 'btnCancel'");
        TextView tvBtnCancel = butterknife.internal.Utils.castView(view21, R.id.btn_cancel, "field 'tvBtnCancel'", TextView.class);
        view21.setOnClickListener(new CancelClickListener(this, target));


        view21 = butterknife.internal.Utils.findRequiredView(view, R.id.recycle_dialog_more, "field 'recycleMore'");
        target.recycleMore = butterknife.internal.Utils.castView(view21, R.id.recycle_dialog_more, "field 'recycleMore'", RecyclerViewWrapper.class);


    }

    @Override
    public void unbind() {
    }
}
