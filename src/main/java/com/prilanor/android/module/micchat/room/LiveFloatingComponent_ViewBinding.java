/*
 * Looks up the views of the floating live window inside source, stores most of them on the
 * LiveFloatingComponent target and attaches three click listeners: the preview close icon and the
 * audio close icon both lead to a close task, and the container view leads to onClickMaximizeLive.
 * Each lookup uses ButterKnife's required-view check and each cast a type check, so a layout that
 * lacks one of these ids, or holds a view of another type, fails while the binding is built.
 */
package com.prilanor.android.module.micchat.room;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import butterknife.internal.Utils;

public final class LiveFloatingComponent_ViewBinding implements Unbinder {

  @UiThread
  public LiveFloatingComponent_ViewBinding(final LiveFloatingComponent target, View source) {
    target.rlAudio = Utils.castView(Utils.findRequiredView(source, R.id.rlAudio, "field 'rlAudio'"), R.id.rlAudio, "field 'rlAudio'", SuperRelativeLayout.class);
    target.rlPreview = Utils.castView(Utils.findRequiredView(source, R.id.rlPreview, "field 'rlPreview'"), R.id.rlPreview, "field 'rlPreview'", SuperRelativeLayout.class);
    // texturePreview is checked to be a SurfaceContainer but is not stored on the target.
    Utils.castView(Utils.findRequiredView(source, R.id.texturePreview, "field 'texturePreview'"), R.id.texturePreview, "field 'texturePreview'", SurfaceContainer.class);
    final View ivClosePreview = Utils.findRequiredView(source, R.id.ivClosePreview, "field 'ivClosePreview' and method 'onClickClose'");
    Utils.castView(ivClosePreview, R.id.ivClosePreview, "field 'ivClosePreview'", ImageView.class);
    // The cast result above is discarded; the raw view receives the listener, whose task closes
    // this target.
    ivClosePreview.setOnClickListener(new PreviewCloseClickListener(this,target));
    target.rlAvatar = Utils.castView(Utils.findRequiredView(source, R.id.rlAvatar, "field 'rlAvatar'"), R.id.rlAvatar, "field 'rlAvatar'", SuperRelativeLayout.class);
    target.ivMasterSeatAvatar = Utils.castView(Utils.findRequiredView(source, R.id.ivMasterSeatAvatar, "field 'ivMasterSeatAvatar'"), R.id.ivMasterSeatAvatar, "field 'ivMasterSeatAvatar'", ImageView.class);
    final View ivCloseAudio = Utils.findRequiredView(source, R.id.ivCloseAudio, "field 'ivCloseAudio' and method 'onClickClose'");
    Utils.castView(ivCloseAudio, R.id.ivCloseAudio, "field 'ivCloseAudio'", ImageView.class);
    ivCloseAudio.setOnClickListener(new AudioCloseClickListener(this,target));
    target.ivFg = Utils.castView(Utils.findRequiredView(source, R.id.ivFg, "field 'ivFg'"), R.id.ivFg, "field 'ivFg'", ImageView.class);
    // containerView gets only a click listener, with no cast or field.
    final View view = Utils.findRequiredView(source, R.id.containerView, "method 'onClickMaximizeLive'");
    view.setOnClickListener(new MaximizeClickListener(this,target));
  }

  @Override
  public void unbind() {
    // Nothing is released on unbind.
  }
}
