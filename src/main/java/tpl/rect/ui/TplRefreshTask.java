/*
 * Runnable that refreshes the template fragment's VIP view and then its post-save state, with both
 * refresh flags off.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

public final class TplRefreshTask implements Runnable {
    public final FragmentTplV2 fragment;

    public TplRefreshTask(FragmentTplV2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        fragment.updateVipView();
        fragment.refreshAfterSave(false, false);
    }
}
