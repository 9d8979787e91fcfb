/*
 * Debounced click handler for the private row. Each single click wraps a PrivateClickAction in a
 * ClickAction and calls the dialog's onPreClick. It calls onPostClick only when execute(true)
 * returns true, so a failed action skips the post hook.
 */
package selnelio.medialib.module.publish;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class PrivateClickListener extends DebouncedClickListener {
  public final VideoVisibilitySettingDialog dialog;

  public PrivateClickListener(VideoVisibilitySettingDialog_ViewBinding binding,
      VideoVisibilitySettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onSingleClick(View target) {
    ClickAction action = new ClickAction(dialog, target, "", new String[]{}, new ActionCondition[]{}, new PrivateClickAction(this, "clickPrivate"), false);
    dialog.onPreClick(action);
    if (action.execute(true)) {
      dialog.onPostClick(action);
    }
  }
}
