/*
 * Binds the user-info dialog's layout views into fields of a DialogLiveUserInfo and wires click
 * handling for five of them. Each clickable view gets a ClickListenerBase. On every tap, its
 * doClick builds a ClickAction that calls the target's handler, wraps that action in a ClickGuard
 * with one "checkLightClick" condition, then calls onPreClick, guard.execute(true) and, when that
 * returns true, onPostClick. The avatar and the name both lead to onClickAvatar. The follow button
 * reports analytics and tracking before it calls followUser. All of this happens in the
 * constructor, which is marked to run on the UI thread.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.dialog.LiveUserOperationDialog;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.room.LiveProviderFragment;
import com.prilanor.android.module.widget.StateView;
import com.prilanor.android.module.live.http.FollowService;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.track.FollowReferrer;
import app.track.FollowTracker;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Keeps no state of its own: every lookup writes straight into the target's fields, so those
 * fields are set only once the constructor has returned.
 */
public final class DialogLiveUserInfo_ViewBinding implements Unbinder {
  @UiThread
  public DialogLiveUserInfo_ViewBinding(final DialogLiveUserInfo target, View source) {
    View view;
    // The third argument is the text used in the error message. findRequiredView throws rather
    // than returning null, so a layout without iv_avatar fails here at bind time.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
    // castView checks that the view really is an ImageView and throws on a mismatch, so a layout
    // change that swaps the widget type surfaces during binding.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view.setOnClickListener(new ClickListenerBase() {
          @Override
          public void doClick(final View v) {
            // The one-slot array is filled only after the guard is built, because the condition's
            // require() passes that same guard to checkLightClick, so the guard must exist first.
            ClickCondition[] conditions = new ClickCondition[1];
            ClickAction action = new ClickAction("onClickAvatar") {
                  @Override
                  public Object execute() {
                    target.onClickAvatar(v);
                    return null;
                  }
                };
            String[] tags = new String[0];
            // Every listener in this binding gives the guard the same options: an empty string, an
            // empty tag array and false. Only the clicked view, the conditions and the action
            // differ.
            final ClickGuard guard = new ClickGuard(target, v, "", tags, conditions, action, false);
            conditions[0] = new ClickCondition("checkLightClick") {
                  @Override
                  public boolean require() {
                    return target.checkLightClick(guard);
                  }
                };
            // onPreClick always runs. onPostClick runs only when guard.execute(true) returns true.
            target.onPreClick(guard);
            if (guard.execute(true)) {
              target.onPostClick(guard);
            }
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_go_focus, "field 'tvGoFocus' and method 'onClickFocus'");
    target.tvGoFocus = Utils.castView(view, R.id.tv_go_focus, "field 'tvGoFocus'", TextView.class);
    view.setOnClickListener(new ClickListenerBase() {
          @Override
          public void doClick(final View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            ClickAction action = new ClickAction("onClickFocus") {
                  @Override
                  public Object execute() {
                    // The event is posted first, with null as its second argument, before the
                    // tracking call and the follow request.
                    target.postEvent("Live_Room_profile_follow", null);
                    FollowTracker tracker = FollowTracker.INSTANCE;
                    ViewComponent component = target.getComponent();
                    FollowReferrer referrer = FollowReferrer.LIVE;
                    String userId = target.userId;
                    String userName = target.userName;
                    // A null userName is replaced by "": for example, with userName null and
                    // userId "42", reportFollow receives "42", "" and true. userId is passed as it
                    // is, with no null check.
                    tracker.reportFollow(component, referrer, userId, userName == null ? "" : userName, true);
                    // The follow button is disabled before followUser is called, and nothing in
                    // this binding turns it back on.
                    target.tvGoFocus.setEnabled(false);
                    target.followUser();
                    return null;
                  }
                };
            String[] tags = new String[0];
            final ClickGuard guard = new ClickGuard(target, v, "", tags, conditions, action, false);
            conditions[0] = new ClickCondition("checkLightClick") {
                  @Override
                  public boolean require() {
                    return target.checkLightClick(guard);
                  }
                };
            target.onPreClick(guard);
            if (guard.execute(true)) {
              target.onPostClick(guard);
            }
          }
        });
    // ivVipTag gets no listener, so the lookup and the cast are folded into one expression.
    target.ivVipTag = Utils.castView(Utils.findRequiredView(source, R.id.iv_vip_tag, "field 'ivVipTag'"), R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    // tv_name is routed to the same onClickAvatar handler as iv_avatar, so tapping the name or the
    // avatar runs identical code, each through its own guard.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClickAvatar'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view.setOnClickListener(new ClickListenerBase() {
          @Override
          public void doClick(final View v) {
            // A fresh action, guard and condition are created on every tap, so no guard object is
            // reused between clicks.
            ClickCondition[] conditions = new ClickCondition[1];
            ClickAction action = new ClickAction("onClickAvatar") {
                  @Override
                  public Object execute() {
                    target.onClickAvatar(v);
                    return null;
                  }
                };
            String[] tags = new String[0];
            final ClickGuard guard = new ClickGuard(target, v, "", tags, conditions, action, false);
            conditions[0] = new ClickCondition("checkLightClick") {
                  @Override
                  public boolean require() {
                    return target.checkLightClick(guard);
                  }
                };
            target.onPreClick(guard);
            if (guard.execute(true)) {
              target.onPostClick(guard);
            }
          }
        });
    // These five views are looked up and cast only, with no click handling attached.
    target.tvUserId = Utils.castView(Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'"), R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvUserSignature = Utils.castView(Utils.findRequiredView(source, R.id.tv_user_signature, "field 'tvUserSignature'"), R.id.tv_user_signature, "field 'tvUserSignature'", TextView.class);
    target.tvFocusCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_focus_count, "field 'tvFocusCount'"), R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
    target.tvFansCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'"), R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.tvLikeCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'"), R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_gifts, "field 'tvSendGifts' and method 'onClickSendGifts'");
    target.tvSendGifts = Utils.castView(view, R.id.tv_send_gifts, "field 'tvSendGifts'", TextView.class);
    view.setOnClickListener(new ClickListenerBase() {
          @Override
          public void doClick(final View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            // The label "onClickSendGifts" is only the action's name; the work itself is done by
            // sendGiftsToUser.
            ClickAction action = new ClickAction("onClickSendGifts") {
                  @Override
                  public Object execute() {
                    // The card closes and the room opens its gift panel for the user.
                    target.sendGiftsToUser();
                    return null;
                  }
                };
            String[] tags = new String[0];
            final ClickGuard guard = new ClickGuard(target, v, "", tags, conditions, action, false);
            conditions[0] = new ClickCondition("checkLightClick") {
                  @Override
                  public boolean require() {
                    return target.checkLightClick(guard);
                  }
                };
            target.onPreClick(guard);
            if (guard.execute(true)) {
              target.onPostClick(guard);
            }
          }
        });
    // The id iv_user_info_more is bound to the field ivMore. The description string names the
    // field, not the id, so an error message will say 'ivMore'.
    view = Utils.findRequiredView(source, R.id.iv_user_info_more, "field 'ivMore' and method 'onClickMore'");
    target.ivMore = Utils.castView(view, R.id.iv_user_info_more, "field 'ivMore'", ImageView.class);
    view.setOnClickListener(new ClickListenerBase() {
          @Override
          public void doClick(final View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            ClickAction action = new ClickAction("onClickMore") {
                  @Override
                  public Object execute() {
                    // The room's manage menu for the user opens and the card closes.
                    target.openUserOperation();
                    return null;
                  }
                };
            String[] tags = new String[0];
            final ClickGuard guard = new ClickGuard(target, v, "", tags, conditions, action, false);
            conditions[0] = new ClickCondition("checkLightClick") {
                  @Override
                  public boolean require() {
                    return target.checkLightClick(guard);
                  }
                };
            target.onPreClick(guard);
            if (guard.execute(true)) {
              target.onPostClick(guard);
            }
          }
        });
    // stateView must be the StateView widget class; castView throws if the layout declares a
    // different type at this id.
    target.stateView = Utils.castView(Utils.findRequiredView(source, R.id.state_view, "field 'stateView'"), R.id.state_view, "field 'stateView'", StateView.class);
    // The last two ids, ivVipFrame and tvLabelContent, are camelCase unlike the others, so the
    // R.id names must be kept in that form if the layout is edited.
    target.ivVipFrame = Utils.castView(Utils.findRequiredView(source, R.id.ivVipFrame, "field 'ivVipFrame'"), R.id.ivVipFrame, "field 'ivVipFrame'", ImageView.class);
    target.tvLabelContent = Utils.castView(Utils.findRequiredView(source, R.id.tvLabelContent, "field 'tvLabelContent'"), R.id.tvLabelContent, "field 'tvLabelContent'", TextView.class);
  }
}
