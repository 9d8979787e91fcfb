/*
 * Wires the gift ranking dialog's views in one constructor pass on the UI thread. It first
 * attaches a CloseClickListener to the close icon, then assigns to the dialog's fields the avatar,
 * name and count views of the top three rows, the rank list, and the viewer's own row. Each lookup
 * goes through ButterKnife's findRequiredView and castView, so a missing id or a view of the wrong
 * type throws when the binding is made, and the quoted description names the field. The lookups
 * run in order, so a failure partway through leaves the later fields unset.
 */
package com.prilanor.android.module.micchat.room.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class MicGiftsRankDialog_ViewBinding implements Unbinder {
    @UiThread
    public MicGiftsRankDialog_ViewBinding(final MicGiftsRankDialog micGiftsRankDialog, View view) {
        // The close icon is kept only as a local, to attach the listener. Its description also
        // names onClickClose, because a click on it leads to that action.
        ImageView imageView = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_rank_close, "field 'ivRankClose' and method 'onClickClose'"), R.id.iv_rank_close, "field 'ivRankClose'", ImageView.class);
        imageView.setOnClickListener(new CloseClickListener(this, micGiftsRankDialog));
        // Rows one to three each bind an avatar, a name and a count view in the same pattern,
        // using their own ids.
        micGiftsRankDialog.ivRankFirstAvatar = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_rank_first_avatar, "field 'ivRankFirstAvatar'"), R.id.iv_rank_first_avatar, "field 'ivRankFirstAvatar'", ImageView.class);
        micGiftsRankDialog.tvRankFirstName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_first_name, "field 'tvRankFirstName'"), R.id.tv_rank_first_name, "field 'tvRankFirstName'", TextView.class);
        micGiftsRankDialog.tvRankFirstCount = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_first_count, "field 'tvRankFirstCount'"), R.id.tv_rank_first_count, "field 'tvRankFirstCount'", TextView.class);
        micGiftsRankDialog.ivRankSecondAvatar = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_rank_second_avatar, "field 'ivRankSecondAvatar'"), R.id.iv_rank_second_avatar, "field 'ivRankSecondAvatar'", ImageView.class);
        micGiftsRankDialog.tvRankSecondName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_second_name, "field 'tvRankSecondName'"), R.id.tv_rank_second_name, "field 'tvRankSecondName'", TextView.class);
        micGiftsRankDialog.tvRankSecondCount = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_second_count, "field 'tvRankSecondCount'"), R.id.tv_rank_second_count, "field 'tvRankSecondCount'", TextView.class);
        micGiftsRankDialog.ivRankThirdAvatar = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_rank_third_avatar, "field 'ivRankThirdAvatar'"), R.id.iv_rank_third_avatar, "field 'ivRankThirdAvatar'", ImageView.class);
        micGiftsRankDialog.tvRankThirdName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_third_name, "field 'tvRankThirdName'"), R.id.tv_rank_third_name, "field 'tvRankThirdName'", TextView.class);
        micGiftsRankDialog.tvRankThirdCount = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_third_count, "field 'tvRankThirdCount'"), R.id.tv_rank_third_count, "field 'tvRankThirdCount'", TextView.class);
        micGiftsRankDialog.rvRankList = (RecyclerViewWrapper) Utils.castView(Utils.findRequiredView(view, R.id.rv_rank_list, "field 'rvRankList'"), R.id.rv_rank_list, "field 'rvRankList'", RecyclerViewWrapper.class);
        // Unlike the top three rows, the viewer's own row binds a number view in addition to its
        // avatar, name and count.
        micGiftsRankDialog.ivRankSelfAvatar = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.iv_rank_self_avatar, "field 'ivRankSelfAvatar'"), R.id.iv_rank_self_avatar, "field 'ivRankSelfAvatar'", ImageView.class);
        micGiftsRankDialog.tvRankSelfNum = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_self_num, "field 'tvRankSelfNum'"), R.id.tv_rank_self_num, "field 'tvRankSelfNum'", TextView.class);
        micGiftsRankDialog.tvRankSelfName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_self_name, "field 'tvRankSelfName'"), R.id.tv_rank_self_name, "field 'tvRankSelfName'", TextView.class);
        micGiftsRankDialog.tvRankSelfCount = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_rank_self_count, "field 'tvRankSelfCount'"), R.id.tv_rank_self_count, "field 'tvRankSelfCount'", TextView.class);
    }
}
