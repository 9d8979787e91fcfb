package app.fusion;

import android.view.View;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;
import com.selvinor.module.fusion.FragmentFusion;

/**
 * Finishes an effect download on the UI side. It applies the effect on success and restores the
 * download button on failure.
 */
public final class EffectSelectRunnable implements java.lang.Runnable {
    public final EffectManager.EffectManagerTask host;
    public final boolean success;
    public final EffectDetail detail;
    public final String path;
    public final EffectManager.EffectViewHolder holder;

    public EffectSelectRunnable(EffectManager.EffectManagerTask host, boolean success, EffectDetail detail, String path, EffectManager.EffectViewHolder holder) {
        this.host=host;
        this.success=success;
        this.detail=detail;
        this.path=path;
        this.holder=holder;
    }

    @Override public final void run() {
        EffectManager.EffectManagerTask host = this.host;
        boolean success = this.success;
        EffectDetail detail = this.detail;
        String path = this.path;
        EffectManager.EffectViewHolder holder = this.holder;
        // Runs before the branch, so the component is unlocked on failure as well.
        host.manager.component.unlock();
        if (success) {
            // applyEffect reads the path from detail, so it is stored first.
            detail.effectPath = path;
            EffectManager manager = host.manager;
            FragEffectList.EffectCallback callback = manager.effectCallback;
            boolean isFirstEffect = detail.isFirstEffect;
            String id = manager.category.id;
            ((FragmentFusion) callback).applyEffect(isFirstEffect, id, detail);
        } else {
            // Shows the download icon again and hides the spinner so the user can retry.
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }
    }
}
