/*
 * Action for a click on the picture screen's root view; its only effect is a null check on the
 * owner's fragment, and it returns null.
 */
package selnelio.medialib.module.editv2.common.cut;

import java.util.Objects;

import binding.runtime.ClickAction;

public class CutPicRootAction extends ClickAction {
  private final CutPicRootClick owner;

  public CutPicRootAction(
      CutPicRootClick owner,
      String key
  ) {
    super(key);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    Objects.requireNonNull(owner.fragment);
    return null;
  }
}
