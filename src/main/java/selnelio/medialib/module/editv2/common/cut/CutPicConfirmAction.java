/*
 * Action for the picture screen's confirm click; it only calls the fragment callback's onConfirm,
 * with no toggle or path handling.
 */
package selnelio.medialib.module.editv2.common.cut;

import binding.runtime.ClickAction;

public class CutPicConfirmAction extends ClickAction {
  private final CutPicConfirmClick owner;

  public CutPicConfirmAction(
      CutPicConfirmClick owner,
      String key
  ) {
    super(key);
    this.owner = owner;
  }


  @Override
  public Object execute() {
    owner.fragment.callback.onConfirm();
    return null;
  }
}
