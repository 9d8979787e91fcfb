/*
 * Applies a confirmed purchase: marks the detail bought, posts an update onto the recycler view of
 * each list fragment in the fusion fragment's effect adapter, then checks the bought effect's
 * position in this adapter and runs onDone.
 */
package app.fusion;

import android.view.ViewGroup;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;
import com.selvinor.module.fusion.FragmentFusion;

public final class PurchaseSuccessRunnable implements Runnable {
    public final EffectListAdapter manager;
    public final EffectDetail detail;
    public final boolean notifyOnly;
    public final Runnable onDone;

    public PurchaseSuccessRunnable(EffectListAdapter manager, EffectDetail detail, boolean notifyOnly, Runnable onDone) {
        this.manager = manager;
        this.detail = detail;
        this.notifyOnly = notifyOnly;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        EffectListAdapter manager = this.manager;
        EffectDetail detail = this.detail;
        boolean notifyOnly = this.notifyOnly;
        Runnable onDone = this.onDone;

        detail.isBought = true;
        FragEffectList.Host callback = manager.listListener;
        String id = detail.id;
        FragmentFusion fusion = (FragmentFusion) callback;
        int size = fusion.effectAdapter.getItems().size();
        for (int i = 0; i < size; i++) {
            // notifyOnly picks the update: true redraws each list whole, false marks entries with
            // this id bought in every list, so an effect shown in several categories changes
            // everywhere.
            if (notifyOnly) {
                FragEffectList item = (FragEffectList) fusion.effectAdapter.getItem(i);
                ViewGroup recyclerView = item.recyclerView;
                // Fragments without a recycler view get nothing posted.
                if (recyclerView != null) {
                    recyclerView.post(new AdapterRefreshRunnable(item));
                }
            } else {
                FragEffectList item = (FragEffectList) fusion.effectAdapter.getItem(i);
                ViewGroup recyclerView = item.recyclerView;
                if (recyclerView != null) {
                    recyclerView.post(new MarkBoughtRunnable(item, id));
                }
            }
        }
        manager.checkPosition(manager.indexOfItem(detail));
        // onDone runs once the posts are queued, without waiting for them to execute.
        onDone.run();
    }
}
