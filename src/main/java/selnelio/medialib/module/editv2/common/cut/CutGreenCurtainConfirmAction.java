/*
 * Action run for the confirm click on the green-curtain cut screen; it calls the fragment
 * callback's onConfirm and returns null as its result.
 */
package selnelio.medialib.module.editv2.common.cut;

import binding.runtime.ClickAction;

public class CutGreenCurtainConfirmAction extends ClickAction {
  private final CutGreenCurtainConfirmClick owner;

  public CutGreenCurtainConfirmAction(
      CutGreenCurtainConfirmClick owner,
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
