/*
 * Action behind the close click on the picture cut screen: it turns the fragment's toggle off,
 * then reports the cutout as off to the callback along with the source and result paths.
 */
package selnelio.medialib.module.editv2.common.cut;

import binding.runtime.ClickAction;

public class CutPicCloseAction extends ClickAction {
  private final CutPicCloseClick owner;

  public CutPicCloseAction(
      CutPicCloseClick owner,
      String key
  ) {
    super(key);
    this.owner = owner;
  }


  @Override
  public Object execute() {
    CutPicFragment fragment = owner.fragment;
    fragment.updateToggle(false);
    // Without track data there is nothing to report, so only the toggle changes.
    if (null != fragment.trackData) {
      fragment.callback.onCutoutToggled(false, fragment.trackData, fragment.sourcePath, fragment.resultPath);
    }
    return null;
  }
}
