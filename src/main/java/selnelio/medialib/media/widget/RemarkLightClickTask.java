/*
 * Condition for the remark action whose check returns what the listener's dialog reports from
 * checkLightClick for the stored action.
 */
package selnelio.medialib.media.widget;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class RemarkLightClickTask extends ActionCondition {
  public final RemarkClickListener listener;
  public final ClickAction action;

  public RemarkLightClickTask(RemarkClickListener listener, String name, ClickAction action) {
    super(name);
    this.listener = listener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.dialog.checkLightClick(action);
  }
}
