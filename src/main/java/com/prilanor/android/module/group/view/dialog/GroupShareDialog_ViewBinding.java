package com.prilanor.android.module.group.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import widget.click.ButterKnifeFinder;

/**
 * Wires the share dialog's five views to their click handlers. Each id must be present in the
 * layout, because every lookup is a required one.
 */
public final class GroupShareDialog_ViewBinding implements Unbinder {
  /**
   * 构造方法，注入控件Id值
   * @param target 目标
   * @param source 视图引用
   */
  @UiThread
  public GroupShareDialog_ViewBinding(GroupShareDialog target, View source) {
    // view ids
    int f0 = R.id.tvTitle;
    // The description string names the field and method that needed this view, so a failed lookup
    // or cast says which binding it was.
    View v0 = ButterKnifeFinder.findRequiredView(source, f0, "field 'tvTitle'");
    target.tvTitle = ButterKnifeFinder.castView(v0, f0, "field 'tvTitle'", TextView.class);

    int f1 = R.id.tvStudent;
    View v1 = ButterKnifeFinder.findRequiredView(source, f1, "field 'tvStudent' and method 'share'");
    target.tvStudent = ButterKnifeFinder.castView(v1, f1, "field 'tvStudent'", TextView.class);
    // Every handler here, cancel included, ends in the dialog's share method, which receives the
    // clicked view.
    v1.setOnClickListener(new GroupShareStudentClickListener(this, target));

    int f2 = R.id.tvFans;
    View v2 = ButterKnifeFinder.findRequiredView(source, f2, "field 'tvFans' and method 'share'");
    target.tvFans = ButterKnifeFinder.castView(v2, f2, "field 'tvFans'", TextView.class);
    v2.setOnClickListener(new GroupShareFansClickListener(this, target));

    int f3 = R.id.tvWechat;
    View v3 = ButterKnifeFinder.findRequiredView(source, f3, "field 'tvWechat' and method 'share'");
    target.tvWechat = ButterKnifeFinder.castView(v3, f3, "field 'tvWechat'", TextView.class);
    v3.setOnClickListener(new GroupShareWechatClickListener(this, target));

    int f4 = R.id.tvWxTimeLine;
    View v4 = ButterKnifeFinder.findRequiredView(source, f4, "field 'tvWxTimeLine' and method 'share'");
    target.tvWxTimeLine = ButterKnifeFinder.castView(v4, f4, "field 'tvWxTimeLine'", TextView.class);
    v4.setOnClickListener(new GroupShareWxTimeLineClickListener(this, target));

    int f5 = R.id.tvCancel;
    // Cancel has no field of its own, only a click handler, and it goes through share like the
    // other four.
    View v5 = ButterKnifeFinder.findRequiredView(source, f5, "method 'share'");
    v5.setOnClickListener(new GroupShareCancelClickListener(this, target));
  }
}
