/*
 * Applies the private choice: invoke2 takes the dialog from its listener, sets visibility to
 * "private", applies it, dismisses the dialog and then shows the privacy toast, returning null.
 */
package selnelio.medialib.module.publish;

import selnelio.medialib.R;

import widget.click.MethodExecutor;

public class PrivateClickAction extends MethodExecutor {
  public final PrivateClickListener listener;
  public PrivateClickAction(PrivateClickListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    // region 执行方法体
VideoVisibilitySettingDialog dialog = listener.dialog;
        dialog.setVisibility("private");
        dialog.applyVisibility();
        dialog.dismiss();
        dialog.showToast(R.string.work_visibility_privacy);
    // endregion

    return null;
  }
}
