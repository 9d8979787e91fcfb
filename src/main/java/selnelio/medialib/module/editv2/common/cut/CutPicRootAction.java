package selnelio.medialib.module.editv2.common.cut;

import java.util.Objects;

import i0.b.e;

public class CutPicRootAction extends e {
  private final CutPicRootClick owner;

  public CutPicRootAction(
      CutPicRootClick owner,
      String key
  ) {
    super(key);
    this.owner = owner;
  }

  /**
   * Throws NullPointerException when fragment is null; otherwise it has no effect.
   */
  @Override
  public Object execute() {
    Objects.requireNonNull(owner.fragment);
    return null;
  }
}
