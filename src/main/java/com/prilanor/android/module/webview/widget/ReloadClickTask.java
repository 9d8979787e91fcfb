/*
 * Click task for the reload row: it dismisses the options dialog, then asks the dialog's callback
 * to reload the page.
 */
package com.prilanor.android.module.webview.widget;

import com.prilanor.android.module.webview.ui.CommonWebViewFragment;

import widget.click.MethodExecutor;

public class ReloadClickTask extends MethodExecutor {
  public final ReloadClickListener owner;

  public ReloadClickTask(ReloadClickListener owner, String name) {
    super(name);
    this.owner=owner;
  }

  @Override
  public Object invoke2() {
    DialogWebOptions options = owner.options;
    // The dialog is dismissed before reloadPage runs, and the cast that follows throws if the
    // callback is not a CommonWebViewFragment.WebOptionsListener.
    options.dismiss();
    ((CommonWebViewFragment.WebOptionsListener)options.callback).reloadPage();
    return null;
  }
}
