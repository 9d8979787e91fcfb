/*
 * Condition for the quit action whose check result is whatever the dialog's checkLightClick
 * returns for the stored action.
 */
package selnelio.medialib.media.widget;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class QuitLightClickTask extends ActionCondition {
  public final QuitClickListener listener;
  public final ClickAction action;

  public QuitLightClickTask(QuitClickListener listener, String name, ClickAction action) {
    super(name);
    this.listener = listener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.dialog.checkLightClick(action);
  }
}
