/*
 * On a debounced click, runs a click action for the dialog (task onClose, condition
 * checkLightClick) between its pre- and post-click hooks.
 */
package selnelio.medialib.media.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class QuitSwapFaceCloseClickListener extends DebouncedClickListener {
  public final QuitSwapFaceDialog dialog;

  public QuitSwapFaceCloseClickListener(QuitSwapFaceDialog_ViewBinding binding, QuitSwapFaceDialog target) {
    this.dialog = target;
  }

  @Override
  public void onSingleClick(View view) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(dialog, view, "",
            new String[] {},
            conditions,
            new CloseDismissTask(this, "onClose"), false);
    // The condition needs the finished action, so it fills the array's single slot only after the
    // action is built.
    conditions[0] = new CloseLightClickTask(this, "checkLightClick", action);
    dialog.onPreClick(action);
    // The post-click hook runs only when execute reports true.
    if (action.execute(true)) {
      dialog.onPostClick(action);
    }
  }
}
