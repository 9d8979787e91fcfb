/*
 * Condition for the picture confirm click, answered by the fragment's checkLightClick for the
 * guard passed in at construction.
 */
package selnelio.medialib.module.editv2.common.cut;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CutPicConfirmCheck extends ClickCondition {
  private final CutPicConfirmClick owner;

  private final ClickGuard guard;

  public CutPicConfirmCheck(
      CutPicConfirmClick owner,
      String key,
      ClickGuard guard
  ) {
    super(key);
    this.owner = owner;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return owner.fragment.checkLightClick(guard);
  }
}
