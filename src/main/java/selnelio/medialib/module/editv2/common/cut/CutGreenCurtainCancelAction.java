/*
 * Action run for the cancel click on the green-curtain cut screen; it forwards to the fragment
 * callback's onCancel and returns null.
 */
package selnelio.medialib.module.editv2.common.cut;

import binding.runtime.ClickAction;

public class CutGreenCurtainCancelAction extends ClickAction {
  private final CutGreenCurtainCancelClick owner;

  public CutGreenCurtainCancelAction(
      CutGreenCurtainCancelClick owner,
      String key
  ) {
    super(key);
    this.owner = owner;
  }


  @Override
  public Object execute() {
    owner.fragment.callback.onCancel();
    return null;
  }
}
