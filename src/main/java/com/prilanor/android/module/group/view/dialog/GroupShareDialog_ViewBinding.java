/*
 * Binds the share dialog's views from the given source view. Each of five ids is looked up as a
 * required view, four are cast to TextView and stored on the dialog, and all five get a guarded
 * click listener. Every listener's action ends in the dialog's share method with the clicked view,
 * so share must tell the rows apart by that view. The description strings name the field and
 * method each lookup and cast belongs to.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import widget.click.ButterKnifeFinder;

public final class GroupShareDialog_ViewBinding implements Unbinder {
  /**
   * 构造方法，注入控件Id值
   * @param target 目标
   * @param source 视图引用
   */
  @UiThread
  public GroupShareDialog_ViewBinding(GroupShareDialog target, View source) {
    // view ids
    int tvTitleId = R.id.tvTitle;
    // The title is only stored on the dialog; it is the one view here that gets no click listener.
    View v0 = ButterKnifeFinder.findRequiredView(source, tvTitleId, "field 'tvTitle'");
    target.tvTitle = ButterKnifeFinder.castView(v0, tvTitleId, "field 'tvTitle'", TextView.class);

    int tvStudentId = R.id.tvStudent;
    View v1 = ButterKnifeFinder.findRequiredView(source, tvStudentId, "field 'tvStudent' and method 'share'");
    target.tvStudent = ButterKnifeFinder.castView(v1, tvStudentId, "field 'tvStudent'", TextView.class);
    v1.setOnClickListener(new GroupShareStudentClickListener(this, target));

    int tvFansId = R.id.tvFans;
    View v2 = ButterKnifeFinder.findRequiredView(source, tvFansId, "field 'tvFans' and method 'share'");
    target.tvFans = ButterKnifeFinder.castView(v2, tvFansId, "field 'tvFans'", TextView.class);
    v2.setOnClickListener(new GroupShareFansClickListener(this, target));

    int tvWechatId = R.id.tvWechat;
    View v3 = ButterKnifeFinder.findRequiredView(source, tvWechatId, "field 'tvWechat' and method 'share'");
    target.tvWechat = ButterKnifeFinder.castView(v3, tvWechatId, "field 'tvWechat'", TextView.class);
    v3.setOnClickListener(new GroupShareWechatClickListener(this, target));

    int tvWxTimeLineId = R.id.tvWxTimeLine;
    View v4 = ButterKnifeFinder.findRequiredView(source, tvWxTimeLineId, "field 'tvWxTimeLine' and method 'share'");
    target.tvWxTimeLine = ButterKnifeFinder.castView(v4, tvWxTimeLineId, "field 'tvWxTimeLine'", TextView.class);
    v4.setOnClickListener(new GroupShareWxTimeLineClickListener(this, target));

    int tvCancelId = R.id.tvCancel;
    // The cancel row is never cast or stored on the dialog; it only receives a listener, and its
    // action still routes to share with the clicked view.
    View v5 = ButterKnifeFinder.findRequiredView(source, tvCancelId, "method 'share'");
    v5.setOnClickListener(new GroupShareCancelClickListener(this, target));
  }
}
