/*
 * Fills the main comment holder's ten view fields from its root view, then attaches four debounced
 * click listeners that call holder methods. Lookups run in order in the constructor and throw on a
 * missing id or a mismatched class. Avatar and name both lead to goUserWork. The praise handler
 * sits on the cl_praise container, which is not kept as a field.
 */
package com.selvinor.SelneLio.module.discover.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of VideoCommentAdapter.MainCommentVH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class VideoCommentAdapter$MainCommentVH_ViewBinding implements Unbinder {

    /**
     * Must run on the main thread, since it reads views and sets their listeners.
     */
    @UiThread
    public VideoCommentAdapter$MainCommentVH_ViewBinding(final VideoCommentAdapter.MainCommentVH target, View source) {
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", android.widget.TextView.class);
        target.lavPraise = Utils.findRequiredViewAsType(source, R.id.lav_praise, "field 'lavPraise'", com.prilanor.android.glide.lottie.LocalLottieAnimationView.class);
        target.lavCancelPraise = Utils.findRequiredViewAsType(source, R.id.lav_cancel_praise, "field 'lavCancelPraise'", com.prilanor.android.glide.lottie.LocalLottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", com.selvinor.SelneLio.module.discover.widget.VideoCommentTextView.class);
        target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        // Stored under the broad ViewGroup type, so any layout class with this id passes the type
        // check.
        target.cl_layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'cl_layout'", android.view.ViewGroup.class);
        target.ivVipFrame = Utils.findRequiredViewAsType(source, R.id.ivVipFrame, "field 'ivVipFrame'", android.widget.ImageView.class);
        target.ivVipLabel = Utils.findRequiredViewAsType(source, R.id.ivVipLabel, "field 'ivVipLabel'", android.widget.ImageView.class);
        // DebouncingOnClickListener turns off every listener of its kind after a click until the
        // main thread runs its queued re-enable. A second click that arrives before then is
        // dropped, so clickPraise is not called twice for it.
        Utils.findRequiredView(source, R.id.cl_praise, "method 'clickPraise'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPraise();
            }
        });
        // iv_avatar is bound twice, as ivAvatar above and as this click target, and both lookups
        // return the same view.
        Utils.findRequiredView(source, R.id.iv_avatar, "method 'goUserWork'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goUserWork();
            }
        });
        Utils.findRequiredView(source, R.id.tv_name, "method 'goUserWork'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goUserWork();
            }
        });
        Utils.findRequiredView(source, R.id.ivVipLabel, "method 'forwardVipRecharge'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forwardVipRecharge();
            }
        });
    }
}
