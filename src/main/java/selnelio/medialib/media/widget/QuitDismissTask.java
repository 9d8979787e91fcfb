/*
 * Named executor step for the quit action: invoking it dismisses the listener's dialog and returns
 * null.
 */
package selnelio.medialib.media.widget;

import widget.click.MethodExecutor;

public class QuitDismissTask extends MethodExecutor {

  public final QuitClickListener listener;

  public QuitDismissTask(QuitClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    listener.dialog.dismiss();
    return null;
  }
}
