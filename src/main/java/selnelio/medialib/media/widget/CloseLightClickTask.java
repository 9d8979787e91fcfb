/*
 * Named condition whose check returns the listener's dialog's checkLightClick result for the
 * stored click action.
 */
package selnelio.medialib.media.widget;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CloseLightClickTask extends ActionCondition {
  public final QuitSwapFaceCloseClickListener listener;
  public final ClickAction action;

  public CloseLightClickTask(QuitSwapFaceCloseClickListener listener, String name, ClickAction action) {
    super(name);
    this.listener = listener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.dialog.checkLightClick(action);
  }
}
