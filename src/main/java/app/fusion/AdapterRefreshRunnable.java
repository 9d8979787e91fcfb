/*
 * Redraws a whole effect list by telling its fragment's adapter that every item may have changed.
 */
package app.fusion;

import com.selvinor.module.fusion.FragEffectList;

public final class AdapterRefreshRunnable implements Runnable {
    public final FragEffectList fragment;

    public AdapterRefreshRunnable(FragEffectList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
