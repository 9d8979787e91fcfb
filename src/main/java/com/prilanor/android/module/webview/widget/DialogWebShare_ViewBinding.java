/*
 * Wires DialogWebShare to its layout: the constructor looks up socialView and attaches the cancel
 * click listener, and both lookups are required views.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.webview.R;
import com.selvinor.SelneLio.common.social.SocialView;

import widget.click.ViewBinder2;

public final class DialogWebShare_ViewBinding implements Unbinder {
  @UiThread
  public DialogWebShare_ViewBinding(DialogWebShare target, View source) {
    target.socialView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.social_view, "field 'socialView'"), R.id.social_view, "field 'socialView'", SocialView.class);
      // The listener receives both this binding and the target dialog.
      ViewBinder2.findRequiredView(source, R.id.tv_share_cancel, "method 'btnCancel'").setOnClickListener(new ShareCancelClickListener(this, target));
  }

  /**
   * Does nothing; neither the field nor the click listener is cleared.
   */
  @Override
  public void unbind() {
  }
}
