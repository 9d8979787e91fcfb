/*
 * Binds the online-list dialog's close icon, its ranking list and the row that describes the
 * current user. It then hooks four views to click listeners, and every one of them routes back to
 * the same dialog. The local view is reused: each listener is set right after view is reassigned
 * to the view just found, so each setOnClickListener call targets the view bound on the line above
 * it.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import butterknife.internal.Utils;

public final class DialogLiveOnline_ViewBinding implements Unbinder {
  @UiThread
  public DialogLiveOnline_ViewBinding(DialogLiveOnline target, View source) {
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view.setOnClickListener(new CloseClickListener(this, target));
    target.rvList = Utils.castView(Utils.findRequiredView(source, R.id.rv_rank_list, "field 'rvList'"), R.id.rv_rank_list, "field 'rvList'", RecyclerViewWrapper.class);
    // The assignment inside the argument list updates view before castView runs, so the next
    // line's listener lands on the avatar and not on the close icon.
    target.ivRankSelfAvatar = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_rank_self_avatar, "field 'ivRankSelfAvatar' and method 'onClickSelfAvatar'"), R.id.iv_rank_self_avatar, "field 'ivRankSelfAvatar'", ImageView.class);
    view.setOnClickListener(new SelfAvatarClickListener(this, target));
    target.ivRankSelfCrown = Utils.castView(Utils.findRequiredView(source, R.id.iv_rank_self_crown, "field 'ivRankSelfCrown'"), R.id.iv_rank_self_crown, "field 'ivRankSelfCrown'", ImageView.class);
    target.tvRankSelfNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_rank_self_num, "field 'tvRankSelfNum'"), R.id.tv_rank_self_num, "field 'tvRankSelfNum'", TextView.class);
    // Name and avatar use separate listener classes, but both end up calling showSelfInfo on the
    // dialog, so tapping either one opens the same info.
    target.tvRankSelfName = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_rank_self_name, "field 'tvRankSelfName' and method 'onClickSelfAvatar'"), R.id.tv_rank_self_name, "field 'tvRankSelfName'", TextView.class);
    view.setOnClickListener(new SelfNameClickListener(this, target));
    target.tvRankSelfCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_rank_self_count, "field 'tvRankSelfCount'"), R.id.tv_rank_self_count, "field 'tvRankSelfCount'", TextView.class);
    // The give button's listener leads to GiftTask, which calls sendGiftsToAnchor on the dialog.
    target.tvRankSelfGive = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_rank_self_give, "field 'tvRankSelfGive' and method 'onClickSendGiftsToAnchor'"), R.id.tv_rank_self_give, "field 'tvRankSelfGive'", TextView.class);
    view.setOnClickListener(new GiftClickListener(this, target));
    target.tvRankSelfDistance = Utils.castView(Utils.findRequiredView(source, R.id.tv_rank_self_distance, "field 'tvRankSelfDistance'"), R.id.tv_rank_self_distance, "field 'tvRankSelfDistance'", TextView.class);
    // groupDistance is a ConstraintLayout Group, so changing its visibility changes the visibility
    // of every view it references.
    target.groupDistance = Utils.castView(Utils.findRequiredView(source, R.id.groupDistance, "field 'groupDistance'"), R.id.groupDistance, "field 'groupDistance'", Group.class);
    target.ivVipFrame = Utils.castView(Utils.findRequiredView(source, R.id.ivVipFrame, "field 'ivVipFrame'"), R.id.ivVipFrame, "field 'ivVipFrame'", ImageView.class);
    target.ivVipLabel = Utils.castView(Utils.findRequiredView(source, R.id.ivVipLabel, "field 'ivVipLabel'"), R.id.ivVipLabel, "field 'ivVipLabel'", ImageView.class);
  }
}
