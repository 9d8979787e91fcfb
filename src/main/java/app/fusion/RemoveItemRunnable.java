/*
 * Finds the entry in a list fragment's items whose id equals the given effect id and calls the
 * adapter's checkPosition there; with no match nothing happens.
 */
package app.fusion;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;

import app.recycler.adapter.BaseItemAdapter;

import java.util.List;

public final class RemoveItemRunnable implements Runnable {
    public final FragEffectList fragment;
    public final String effectId;

    public RemoveItemRunnable(FragEffectList fragment, String effectId) {
        this.fragment = fragment;
        this.effectId = effectId;
    }

    @Override
    public final void run() {
        FragEffectList fragment = this.fragment;
        String effectId = this.effectId;

        BaseItemAdapter adapter = fragment.adapter;
        List list = adapter.getItems(false);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (((EffectDetail) list.get(i)).id.equals(effectId)) {
                fragment.adapter.checkPosition(i);
                // Stops at the first match, so with duplicate ids only the lowest position is
                // checked.
                break;
            }
        }
    }
}
