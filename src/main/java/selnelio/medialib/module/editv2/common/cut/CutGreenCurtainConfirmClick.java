/*
 * Click listener for the green-curtain confirm button, built like the cancel listener: each click
 * creates a new guard with one light-click condition and the confirm action, so no guard state
 * carries over between clicks.
 */
package selnelio.medialib.module.editv2.common.cut;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CutGreenCurtainConfirmClick extends ClickListenerBase {
  final CutGreenCurtainFragment fragment;

  public CutGreenCurtainConfirmClick(
      CutGreenCurtainFragment_ViewBinding owner,
      CutGreenCurtainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    // Sized for the single condition; the slot stays null until the guard is built, since the
    // condition takes that guard, and the shared array lets the guard see it once set.
    final ClickCondition[] checks = new ClickCondition[1];
    final CutGreenCurtainConfirmAction action = new CutGreenCurtainConfirmAction(
        this,
        "confirm"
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
    checks[0] = new CutGreenCurtainConfirmCheck(
        this,
        "checkLightClick",
        guard
    );
    // onPreClick always runs. onPostClick runs only when guard.execute(true) returns true.
    this.fragment.onPreClick(guard);
    if (guard.execute(true)) {
      this.fragment.onPostClick(guard);
    }
  }
}
