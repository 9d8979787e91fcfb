/*
 * Starts template making when loading is reported. The loading flag is ignored, and a fresh
 * TplListener is installed as the presenter's pending callback on every call. A TplMaker is built
 * with the config's video extra prefix and started only if the presenter has none yet.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.maker.TplMaker;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import media.loading.listener.LoadingListener;
import app.tpl.param.TplEditorPresenter;

public final class MakerInitCallback implements LoadingListener {
    public final FragmentTplV2 host;

    public MakerInitCallback(FragmentTplV2 fragmentTplV2) {
        this.host = fragmentTplV2;
    }

    @Override
    public final void setLoading(boolean loading) {
        FragmentTplV2 fragmentTplV2 = this.host;
        TplEditorPresenter tplEditorPresenter = fragmentTplV2.tplSession;
        String videoExtraPrefix = fragmentTplV2.getConfig().getVideoExtraPrefix();
        tplEditorPresenter.pendingCallback = new TplListener(fragmentTplV2);
        // The maker is stored after startMake, so a repeat call finds it set and only swaps the
        // pending callback.
        if (tplEditorPresenter.maker == null) {
            TplMaker tplMaker = new TplMaker(tplEditorPresenter.view, tplEditorPresenter, videoExtraPrefix);
            tplMaker.startMake(tplEditorPresenter);
            tplEditorPresenter.maker = tplMaker;
        }
    }
}
