/*
 * Wires the share dialog's layout: it assigns the platform and tools lists and the share group,
 * and attaches the only click listener, on cancel, which dismisses the dialog through its click
 * guard. Every id must exist in the source view or findRequiredView throws.
 */
package com.selvinor.SelneLio.module.discover.widget;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class VideoShareDialog_ViewBinding implements Unbinder {
  @UiThread
  public VideoShareDialog_ViewBinding(final VideoShareDialog target, View source) {
    target.rvSharePlatform = Utils.castView(Utils.findRequiredView(source, R.id.rv_share_platform, "field 'rvSharePlatform'"), R.id.rv_share_platform, "field 'rvSharePlatform'", RecyclerViewWrapper.class);
    target.rvTools = Utils.castView(Utils.findRequiredView(source, R.id.rv_tools, "field 'rvTools'"), R.id.rv_tools, "field 'rvTools'", RecyclerViewWrapper.class);
    target.groupShare = Utils.castView(Utils.findRequiredView(source, R.id.groupShare, "field 'groupShare'"), R.id.groupShare, "field 'groupShare'", Group.class);
    Utils.findRequiredView(source, R.id.tv_cancel, "method 'closeDialog'").setOnClickListener(new ShareCloseClickListener(this, target));
  }

  /**
   * Unbinding releases nothing; the fields and the cancel listener stay set.
   */
  @Override
  public void unbind() {
  }
}
