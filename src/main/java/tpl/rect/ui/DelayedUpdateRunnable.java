/*
 * Runnable that calls the owner's refreshAfterSave with true and the Boolean captured when it was
 * built.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

public final class DelayedUpdateRunnable implements Runnable {

    public final FragmentTplV2 owner;
    public final Boolean flag;

    public DelayedUpdateRunnable(FragmentTplV2 fragmentTplV2, Boolean bool) {
        this.owner = fragmentTplV2;
        this.flag = bool;
    }

    public final void run() {
        FragmentTplV2 fragmentTplV2 = this.owner;
        fragmentTplV2.refreshAfterSave(true, this.flag);
    }
}
