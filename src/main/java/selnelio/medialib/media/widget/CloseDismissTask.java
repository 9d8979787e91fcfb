/*
 * Named executor step that, when invoked, dismisses the dialog held by its close-click listener
 * and returns null.
 */
package selnelio.medialib.media.widget;

import widget.click.MethodExecutor;

public class CloseDismissTask extends MethodExecutor {

  public final QuitSwapFaceCloseClickListener listener;

  public CloseDismissTask(QuitSwapFaceCloseClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    listener.dialog.dismiss();
    return null;
  }
}
