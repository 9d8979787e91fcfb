/*
 * Starts another effect load when the recycler's footer is shown.
 */
package editing.effect.list;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.design.effect.EffectListFragment;

public final class EffectListLoadMoreListener implements RecyclerViewWrapper.FooterShownListener {
    public final EffectListFragment fragment;

    @Override
    public final void onFooterShown() {
        EffectListFragment fragment = this.fragment;

        // Skips while a load is running, so repeated footer callbacks don't start duplicate loads,
        // and skips when sid is null or empty.
        if (!fragment.loading && !TextUtils.isEmpty(fragment.sid)) {
            fragment.loadEffects();
        }
    }

    public EffectListLoadMoreListener(EffectListFragment fragment) {
        this.fragment = fragment;
    }
}
