/*
 * Applies the public choice: invoke2 takes the dialog from its listener, sets visibility to
 * "public", applies it, dismisses the dialog and then shows the public toast, returning null.
 */
package selnelio.medialib.module.publish;

import selnelio.medialib.R;

import widget.click.MethodExecutor;

public class PublicClickAction extends MethodExecutor {
  public final PublicClickListener listener;
  public PublicClickAction(PublicClickListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    // region 执行方法体
VideoVisibilitySettingDialog dialog = listener.dialog;
        dialog.setVisibility("public");
        dialog.applyVisibility();
        dialog.dismiss();
        dialog.showToast(R.string.work_visibility_public);
    // endregion

    return null;
  }
}
