/*
 * Runnable that shows the template fragment's save-draft dialog when it runs.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

public final class TplUpdateTask implements Runnable {
    public final FragmentTplV2 fragment;

    public TplUpdateTask(FragmentTplV2 fragment) {
        this.fragment = fragment;
    }



    @Override
    public final void run() {
        fragment.showSaveDraftDialog();
    }
}
