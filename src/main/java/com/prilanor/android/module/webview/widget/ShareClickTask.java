/*
 * Click task for the share row: it dismisses the options dialog, then asks the dialog's callback
 * to show the share dialog.
 */
package com.prilanor.android.module.webview.widget;

import com.prilanor.android.module.webview.ui.CommonWebViewFragment;

import widget.click.MethodExecutor;

public class ShareClickTask extends MethodExecutor {
  public final ShareClickListener owner;

  public ShareClickTask(ShareClickListener owner, String name) {
    super(name);
    this.owner=owner;
  }

  @Override
  public Object invoke2() {
    DialogWebOptions options = owner.options;
    // The dialog is dismissed before showShareDialog runs, and the cast that follows throws if the
    // callback is not a CommonWebViewFragment.WebOptionsListener.
    options.dismiss();
    ((CommonWebViewFragment.WebOptionsListener)options.callback).showShareDialog();
    return null;
  }
}
