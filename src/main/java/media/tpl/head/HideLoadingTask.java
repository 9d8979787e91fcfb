/*
 * Hides the fragment's loading indicator when run. TplPreviewSurface.removeItem instead reads its
 * fragment field and hides the indicator directly.
 */
package media.tpl.head;

import com.selvinor.module.tpl.classic.FragmentTplClassic;

public final class HideLoadingTask implements Runnable {
    public final FragmentTplClassic fragment;

    public HideLoadingTask(FragmentTplClassic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideLoading();
    }
}
