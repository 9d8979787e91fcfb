/*
 * Named executor step for the remark action: invoking it dismisses the listener's dialog and
 * returns null.
 */
package selnelio.medialib.media.widget;

import widget.click.MethodExecutor;

public class RemarkDismissTask extends MethodExecutor {

  public final RemarkClickListener listener;

  public RemarkDismissTask(RemarkClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    listener.dialog.dismiss();
    return null;
  }
}
