/*
 * Ignores the loading flag. When the host's swap-face controller reports that its guide should be
 * shown, it asks the controller to pick media with false.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import media.loading.listener.LoadingListener;
import app.tpl.album.identify.SwapFaceController;

public final class PanelDismissCallback implements LoadingListener {
    public final FragmentTplV2 host;

    public PanelDismissCallback(FragmentTplV2 fragmentTplV2) {
        this.host = fragmentTplV2;
    }

    @Override
    public final void setLoading(boolean loading) {
        SwapFaceController swapFaceController = this.host.swapFaceHelper;
        if (swapFaceController.shouldShowFaceSwapGuide()) {
            swapFaceController.pickMedia(false);
        }
    }
}
