/*
 * Action for the picture open click: it turns the toggle on, then either starts an export when no
 * result exists yet or reuses the existing result.
 */
package selnelio.medialib.module.editv2.common.cut;

import android.text.TextUtils;

import binding.runtime.ClickAction;

public class CutPicOpenAction extends ClickAction {
  private final CutPicOpenClick owner;

  public CutPicOpenAction(
      CutPicOpenClick owner,
      String key
  ) {
    super(key);
    this.owner = owner;
  }


  @Override
  public Object execute() {
    CutPicFragment fragment = owner.fragment;
    fragment.updateToggle(true);
    // TextUtils.isEmpty treats null and empty alike, so a missing or blank resultPath leads to
    // startExport instead of the toast and callback.
    if (TextUtils.isEmpty(fragment.resultPath)) {
      fragment.startExport();
    } else {
      fragment.showToast("已抠图");
      if (null != fragment.trackData) {
        fragment.callback.onCutoutToggled(true, fragment.trackData, fragment.sourcePath, fragment.resultPath);
      }
    }
    return null;
  }
}
