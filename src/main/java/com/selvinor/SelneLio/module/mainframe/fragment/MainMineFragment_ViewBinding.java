/*
 * Wires ten clickable views of the fragment's layout to their handlers: each view is looked up in
 * the source view by its R.id and given a new listener that carries the target fragment. The
 * listener then builds a guard and conditions on every tap, and the named fragment method runs
 * through a task. The constructor is annotated to run on the UI thread.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ButterKnifeFinder;

public class MainMineFragment_ViewBinding implements Unbinder {
  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    View view;
    // The third argument names the fragment method this view leads to, so it should match the task
    // that listener runs.
    view = ButterKnifeFinder.findRequiredView(source, R.id.ivRefresh, "method 'refreshUserInfo'");
    view.setOnClickListener(new RefreshUserInfoClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.ivHeaderBg, "method 'replaceBackground'");
    view.setOnClickListener(new ReplaceBackgroundClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvCopyUserNo, "method 'copyUserNo'");
    view.setOnClickListener(new CopyUserNoClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.ivVipLabel, "method 'forwardVipRecharge'");
    view.setOnClickListener(new VipRechargeClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvEditInfo, "method 'forwardModifyInfo'");
    view.setOnClickListener(new ModifyInfoClickListener(this, target));
    // The sign view and the edit-info view both lead to forwardModifyInfo, each through its own
    // listener, condition and task classes.
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvSign, "method 'forwardModifyInfo'");
    view.setOnClickListener(new SignModifyInfoClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvConcernCount, "method 'forwardConcernList'");
    view.setOnClickListener(new ConcernListClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvFansCount, "method 'forwardFansList'");
    view.setOnClickListener(new FansListClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.ivAvatar, "method 'onAvatarClick'");
    view.setOnClickListener(new AvatarClickListener(this, target));
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvWonLikeCount, "method 'showWonLikeDialog'");
    view.setOnClickListener(new WonLikeClickListener(this, target));
  }

  @Override
  public void unbind() {
  }
}
