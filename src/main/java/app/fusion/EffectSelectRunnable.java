/*
 * Finishes an effect download for one list row: unlocks the adapter's component, then on success
 * stores the path and hands the effect to the fusion fragment, or on failure shows the row's
 * not-downloaded icon again and hides its progress.
 */
package app.fusion;

import android.view.View;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;
import com.selvinor.module.fusion.FragmentFusion;

public final class EffectSelectRunnable implements java.lang.Runnable {
    public final EffectListAdapter manager;
    public final boolean success;
    public final EffectDetail detail;
    public final String path;
    public final EffectListAdapter.EffectViewHolder holder;

    public EffectSelectRunnable(EffectListAdapter manager, boolean success, EffectDetail detail, String path, EffectListAdapter.EffectViewHolder holder) {
        this.manager=manager;
        this.success=success;
        this.detail=detail;
        this.path=path;
        this.holder=holder;
    }

    @Override public final void run() {
        EffectListAdapter manager = this.manager;
        boolean success = this.success;
        EffectDetail detail = this.detail;
        String path = this.path;
        EffectListAdapter.EffectViewHolder holder = this.holder;
        // Unlock runs ahead of both branches, so a failed download does not leave the component
        // locked.
        manager.component.unlock();
        if (success) {
            // Recorded before onEffectLoaded, which reads this detail; listListener must be a
            // FragmentFusion for the cast below.
            detail.effectPath = path;
            FragEffectList.Host callback = manager.listListener;
            boolean isFirstEffect = detail.isFirstEffect;
            String id = manager.cate.id;
            ((FragmentFusion) callback).onEffectLoaded(isFirstEffect, id, detail);
        } else {
            holder.notDownIcon.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.GONE);
        }
    }
}
