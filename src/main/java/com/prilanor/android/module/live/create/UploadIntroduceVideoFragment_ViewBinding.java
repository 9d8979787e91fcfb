/*
 * Hooks five views of UploadIntroduceVideoFragment to click listeners: the add icon and the cover
 * both lead to onClickAddVideo, the commit button to the upload commit, the return icon to the
 * fragment's listener, and the video close icon to the fragment's finish method. Each listener
 * builds a fresh guard on every click.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import widget.click.ButterKnifeFinder;
import widget.click.ClickListenerBase;

public final class UploadIntroduceVideoFragment_ViewBinding implements Unbinder {
  @UiThread
  public UploadIntroduceVideoFragment_ViewBinding(UploadIntroduceVideoFragment target,
      View source) {
    // The local variable view is reused for each lookup, and every listener is set before view is
    // reassigned.
    View view = ButterKnifeFinder.findRequiredView(source, R.id.iv_add_upload, "method 'onClickAddVideo'");
    ClickListenerBase viewClickListener1 = new AddVideoClickListener(this, target);
    view.setOnClickListener(viewClickListener1);
    // A second listener class for the same handler, so the cover and the add icon run the same
    // action through separate guards.
    view = ButterKnifeFinder.findRequiredView(source, R.id.cv_upload, "method 'onClickAddVideo'");
    ClickListenerBase viewClickListener2 = new CoverAddVideoClickListener(this, target);
    view.setOnClickListener(viewClickListener2);
    view = ButterKnifeFinder.findRequiredView(source, R.id.tv_video_commit, "method 'onClickCommit'");
    ClickListenerBase viewClickListener3 = new CommitClickListener(this, target);
    view.setOnClickListener(viewClickListener3);
    view = ButterKnifeFinder.findRequiredView(source, R.id.iv_return, "method 'onClickBack'");
    ClickListenerBase viewClickListener4 = new BackClickListener(this, target);
    view.setOnClickListener(viewClickListener4);
    view = ButterKnifeFinder.findRequiredView(source, R.id.iv_video_close, "method 'onClickClose'");
    ClickListenerBase viewClickListener5 = new VideoCloseClickListener(this, target);
    view.setOnClickListener(viewClickListener5);
  }

  @Override
  public void unbind() {
  }
}
