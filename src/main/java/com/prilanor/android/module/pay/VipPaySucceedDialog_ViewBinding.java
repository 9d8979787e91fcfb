/*
 * Binds the VIP payment-success dialog's views to its fields and attaches its click listeners, all
 * inside the constructor. Each required view is looked up by id in the source view and cast to the
 * field's type, and the descriptive strings name the field or method for error messages. The
 * group, dismiss and share views each get a listener that holds the dialog and routes clicks into
 * a task.
 */
package com.prilanor.android.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewBinder2;

public final class VipPaySucceedDialog_ViewBinding implements Unbinder {
  @UiThread
  public VipPaySucceedDialog_ViewBinding(VipPaySucceedDialog target, View source) {
    int id;
    id = R.id.iv_avatar;
    target.ivAvatar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'ivAvatar'"), id, "field 'ivAvatar'", ImageView.class);
    id = R.id.iv_vip_bg;
    target.ivVipBg = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'ivVipBg'"), id, "field 'ivVipBg'", ImageView.class);
    id = R.id.tv_vip_date;
    target.tvVipDate = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'tvVipDate'"), id, "field 'tvVipDate'", TextView.class);
    id = R.id.tv_user_name;
    target.tvUserName = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'tvUserName'"), id, "field 'tvUserName'", TextView.class);
    id = R.id.tv_user_no;
    target.tvUserNo = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'tvUserNo'"), id, "field 'tvUserNo'", TextView.class);
    id = R.id.tv_vip_hint;
    target.tvVipHint = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'tvVipHint'"), id, "field 'tvVipHint'", TextView.class);
    id = R.id.tv_group;
    View tv_group;
    // tv_group is assigned inside the same expression so the one found view both fills tvGroup and
    // receives the listener without a second lookup.
    target.tvGroup = ViewBinder2.castView(tv_group = ViewBinder2.findRequiredView(source, id, "field 'tvGroup' and method 'onJoinGroup'"), id, "field 'tvGroup'", TextView.class);
    tv_group.setOnClickListener(new JoinGroupClickListener(this, target));
    id = R.id.iv_dismiss;
    // The dismiss and share views are not kept in fields; they are looked up only to attach their
    // listeners.
    ViewBinder2.findRequiredView(source, id, "method 'onBack'").setOnClickListener(new DismissClickListener(this, target));
    id = R.id.tv_share;
    ViewBinder2.findRequiredView(source, id, "method 'onShareFriends'").setOnClickListener(new ShareClickListener(this, target));
  }
}
