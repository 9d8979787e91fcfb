/*
 * Marks each entry in a list fragment's items whose id equals the given effect id as bought,
 * notifying the adapter per matched position so only those rows rebind.
 */
package app.fusion;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;

import java.util.List;

public final class MarkBoughtRunnable implements Runnable {
    public final FragEffectList fragment;
    public final String effectId;

    public MarkBoughtRunnable(FragEffectList fragment, String effectId) {
        this.fragment = fragment;
        this.effectId = effectId;
    }

    @Override
    public final void run() {
        FragEffectList fragment = this.fragment;
        String effectId = this.effectId;

        List list = fragment.adapter.getItems(false);
        int size = list.size();
        // No break: duplicates are all marked, e.g. matches at positions 2 and 5 give two item
        // notifications.
        for (int i = 0; i < size; i++) {
            if (((EffectDetail) list.get(i)).id.equals(effectId)) {
                ((EffectDetail) list.get(i)).isBought = true;
                fragment.adapter.notifyItemChanged(i);
            }
        }
    }
}
