/*
 * Looks up the cover, download, select and loading views of a background-cover item inside source,
 * stores four of them on the MicBgCoverHolder target and sends clicks on the loading view to
 * LoadingClickListener. Each id goes through the required-view and type checks, so a missing id or
 * a wrong view type fails while the binding is built.
 */
package com.prilanor.android.module.micchat.room.bgcover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class MicBgCoverHolder_ViewBinding implements Unbinder {

  @UiThread
  public MicBgCoverHolder_ViewBinding(final MicBgCoverHolder target, View source) {
    target.ivCover = Utils.castView(Utils.findRequiredView(source, R.id.iv_mic_cover, "field 'ivCover'"), R.id.iv_mic_cover, "field 'ivCover'", ImageView.class);
    target.ivDownload = Utils.castView(Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload'"), R.id.iv_download, "field 'ivDownload'", ImageView.class);
    // iv_select is checked as an ImageView but not stored on the holder.
    Utils.castView(Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelected'"), R.id.iv_select, "field 'ivSelected'", ImageView.class);
    target.flSelect = Utils.castView(Utils.findRequiredView(source, R.id.fl_select, "field 'flSelect'"), R.id.fl_select, "field 'flSelect'", FrameLayout.class);
    final View rlLoading = Utils.findRequiredView(source, R.id.rl_loading, "field 'rlLoading' and method 'onClickLoading'");
    target.rlLoading = Utils.castView(rlLoading, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // The same view object that was stored as rlLoading receives the listener.
    rlLoading.setOnClickListener(new LoadingClickListener(this,target));
    // iv_loading is verified in the same way and then dropped.
    Utils.castView(Utils.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'"), R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Nothing is released on unbind.
  }
}
