/*
 * Click listener for the picture screen's root view; unlike the other listeners it attaches no
 * condition, so the guard gets an empty checks array and only the root action.
 */
package selnelio.medialib.module.editv2.common.cut;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CutPicRootClick extends ClickListenerBase {
  final CutPicFragment fragment;

  public CutPicRootClick(
      CutPicFragment_ViewBinding owner,
      CutPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    // Length zero, so checkLightClick is never consulted for this click.
    final ClickCondition[] checks = new ClickCondition[0];
    final CutPicRootAction action = new CutPicRootAction(
        this,
        "clickRoot"
    );
    final ClickGuard guard = new ClickGuard(
        this.fragment,
        source,
        "",
        new String[]{

        },
        checks,
        action,
        false);
    // onPreClick always runs. onPostClick runs only when guard.execute(true) returns true.
    this.fragment.onPreClick(guard);
    if (guard.execute(true)) {
      this.fragment.onPostClick(guard);
    }
  }
}
