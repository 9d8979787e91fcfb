/*
 * Runs the cancel action: invoke2 dismisses the dialog held by the owning CloseClickListener and
 * returns null.
 */
package selnelio.medialib.module.publish;

import widget.click.MethodExecutor;

public class CloseClickAction extends MethodExecutor {
  public final CloseClickListener listener;
  public CloseClickAction(CloseClickListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    // region 执行方法体
listener.dialog.dismiss();
    // endregion

    return null;
  }
}
