/*
 * Condition for the picture open click; it returns whatever the fragment's checkLightClick gives
 * for the guard this condition belongs to.
 */
package selnelio.medialib.module.editv2.common.cut;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CutPicOpenCheck extends ClickCondition {
  private final CutPicOpenClick owner;

  private final ClickGuard guard;

  public CutPicOpenCheck(
      CutPicOpenClick owner,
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
