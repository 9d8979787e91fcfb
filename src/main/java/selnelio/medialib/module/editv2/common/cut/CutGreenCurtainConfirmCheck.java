package selnelio.medialib.module.editv2.common.cut;

import i0.b.b;
import i0.b.c;

public class CutGreenCurtainConfirmCheck extends c {
  private final CutGreenCurtainConfirmClick owner;

  private final b guard;

  public CutGreenCurtainConfirmCheck(
      CutGreenCurtainConfirmClick owner,
      String key,
      b guard
  ) {
    super(key);
    this.owner = owner;
    this.guard = guard;
  }

  /**
   * Allows the click only when the fragment's light-click check accepts this same guard.
   */
  @Override
  public boolean require() {
    return owner.fragment.checkLightClick(guard);
  }
}
