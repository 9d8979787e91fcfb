/*
 * Binds the viewer-rank row of the live online list: each view field of
 * LiveOnlineAdapter.LiveOnlineHolder is looked up once in the row's view, and taps on the avatar,
 * the name and the VIP label are routed through click(). click() wraps the holder's method in a
 * ClickGuard whose conditions call the holder's checkLightClick or checkLoggedIn. It also brackets
 * the run with onPreClick and onPostClick.
 */
package com.prilanor.android.module.live.room.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R2;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

/** The view binding of LiveOnlineAdapter.LiveOnlineHolder (its @BindView fields and @OnClick methods with their required checks), as butterknife's processor makes it. */
public class LiveOnlineAdapter$LiveOnlineHolder_ViewBinding implements Unbinder {

    @UiThread
    public LiveOnlineAdapter$LiveOnlineHolder_ViewBinding(final LiveOnlineAdapter.LiveOnlineHolder target, View source) {
        // Each lookup throws if the row layout lacks the id or holds a view of another class, and
        // the quoted text names the field in that error.
        target.tvNum = Utils.findRequiredViewAsType(source, R2.id.tv_rank_num, "field 'tvNum'", android.widget.TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R2.id.iv_rank_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tv_rank_name, "field 'tvName'", android.widget.TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R2.id.tv_rank_count, "field 'tvCount'", android.widget.TextView.class);
        target.ivRankCrown = Utils.findRequiredViewAsType(source, R2.id.iv_rank_crown, "field 'ivRankCrown'", android.widget.ImageView.class);
        target.tvOnlineDesc = Utils.findRequiredViewAsType(source, R2.id.tv_online_desc, "field 'tvOnlineDesc'", android.widget.TextView.class);
        target.ivVipFrame = Utils.findRequiredViewAsType(source, R2.id.ivVipFrame, "field 'ivVipFrame'", android.widget.ImageView.class);
        target.ivVipLabel = Utils.findRequiredViewAsType(source, R2.id.ivVipLabel, "field 'ivVipLabel'", android.widget.ImageView.class);
        // One listener serves both the avatar and the name, so tapping either runs onClickAvatar
        // under the same single checkLightClick condition.
        ClickListenerBase avatarClick = new ClickListenerBase() {
            @Override
            public void doClick(View widget) {
                click(target, widget, "onClickAvatar", new String[]{"checkLightClick"}, target::onClickAvatar);
            }
        };
        Utils.findRequiredView(source, R2.id.iv_rank_avatar, "method 'onClickAvatar'").setOnClickListener(avatarClick);
        Utils.findRequiredView(source, R2.id.tv_rank_name, "method 'onClickAvatar'").setOnClickListener(avatarClick);
        Utils.findRequiredView(source, R2.id.ivVipLabel, "method 'forwardVipRecharge'").setOnClickListener(new ClickListenerBase() {
            @Override
            public void doClick(View widget) {
                // The VIP label needs two checks in order: checkLightClick fills slot 0 of the
                // conditions and checkLoggedIn fills slot 1.
                click(target, widget, "forwardVipRecharge", new String[]{"checkLightClick", "checkLoggedIn"}, target::forwardVipRecharge);
            }
        });
    }

    /** Runs method once every required check of the holder passes. */
    static void click(final LiveOnlineAdapter.LiveOnlineHolder target, View widget, String methodName, String[] required, final Runnable method) {
        ClickCondition[] conditions = new ClickCondition[required.length];
        final ClickGuard click = new ClickGuard(target, widget, "", new String[0], conditions, new ClickAction(methodName) {
            @Override
            public Object execute() {
                method.run();
                return null;
            }
        }, false);
        // Each condition passes the guard itself to the holder's check, so the guard is built
        // first over the still-empty array and its slots are filled here. Any name other than
        // checkLightClick falls to checkLoggedIn. For example, the avatar's {checkLightClick}
        // yields one condition, and the VIP label's pair yields two.
        for (int i = 0; i < required.length; i++) {
            final boolean light = "checkLightClick".equals(required[i]);
            conditions[i] = new ClickCondition(required[i]) {
                @Override
                public boolean require() {
                    return light ? target.checkLightClick(click) : target.checkLoggedIn(click);
                }
            };
        }
        target.onPreClick(click);
        // onPostClick runs only when execute(true) reports true, while onPreClick has already run
        // either way.
        if (click.execute(true)) {
            target.onPostClick(click);
        }
    }

    /**
     * Nothing is released here, so the holder keeps its views and listeners.
     */
    @Override
    public void unbind() {
    }
}
