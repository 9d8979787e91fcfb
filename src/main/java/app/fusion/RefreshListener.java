/*
 * Each stop of scrolling calls the list fragment's loadEffects with false, so every pause in
 * scrolling triggers a new load request.
 */
package app.fusion;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.fusion.FragEffectList;

public final class RefreshListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final FragEffectList fragment;

    public RefreshListener(FragEffectList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollIdle() {
        FragEffectList fragment = this.fragment;

        fragment.loadEffects(false);
    }
}
