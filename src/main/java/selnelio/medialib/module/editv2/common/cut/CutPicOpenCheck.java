package selnelio.medialib.module.editv2.common.cut;

import i0.b.b;
import i0.b.c;

public class CutPicOpenCheck extends c {
  private final CutPicOpenClick owner;

  private final b guard;

  public CutPicOpenCheck(
      CutPicOpenClick owner,
      String key,
      b guard
  ) {
    super(key);
    this.owner = owner;
    this.guard = guard;
  }

  /**
   * Allows the click only when the fragment's light-click check accepts this guard.
   */
  @Override
  public boolean require() {
    return owner.fragment.checkLightClick(guard);
  }
}
