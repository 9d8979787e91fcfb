/*
 * Hides the guide layer when its OK view is clicked. Unless the fragment has been told there are
 * no effects, it shows a forced loading state while the engine, the selected category or the
 * selected effect is still missing.
 */
package selnelio.medialib.module.fusion;

import android.text.TextUtils;
import android.view.View;

import binding.runtime.ClickAction;

/**
 *
 * 关闭引导页面
 */
public class GuideDismissAction extends ClickAction {
    public final GuideDismissClickListener listener;

    public GuideDismissAction(GuideDismissClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        FragmentFusion fusion = listener.fusion;
        fusion.llGuide.setVisibility(View.GONE);
        // noEffects is set by FragEffectList when page 0 is empty or fails, so no loading is shown
        // then.
        if (!fusion.noEffects) {
            // 等待效果信息更新完毕
            if (!fusion.engineReady
                || TextUtils.isEmpty(fusion.selectedCateId)
                || fusion.selectedEffect == null) {
                fusion.showForceLoading("");
            }
        }
        return null;
    }
}
