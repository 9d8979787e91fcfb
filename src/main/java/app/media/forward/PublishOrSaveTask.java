/*
 * Posted to the UI thread by AlbumPathCallback, and the order of its steps matters: the loading
 * view is hidden, with onFinish passed to that call, before either page is dispatched, and onDone
 * runs last.
 */
package app.media.forward;

import selnelio.medialib.module.publish.SharePublishFragment;
import selnelio.medialib.module.save.VideoSavedFragment;

import app.pager.PageHost;
import app.view.common.helper.ViewLoadingUtils;

import app.util.AppUtils;

import kotlin.jvm.functions.Function0;

/**
 * Hides the loading view, then opens either the saved page or the publish page.
 */
public final class PublishOrSaveTask implements Runnable {

    public final PageHost host;
    public final Runnable onFinish;
    public final Function0 onDone;

    public PublishOrSaveTask(PageHost host, Runnable onFinish, Function0 onDone) {
        this.host = host;
        this.onFinish = onFinish;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        PageHost host = this.host;
        Runnable onFinish = this.onFinish;
        Function0 onDone = this.onDone;

        ViewLoadingUtils.hideLoading(host, onFinish);

        // Both pages are dispatched with null parameters.
        if (AppUtils.isConfigTrue()) {
            AppUtils.dispatchPager(host, VideoSavedFragment.class, null);
        } else {
            AppUtils.dispatchPager(host, SharePublishFragment.class, null);
        }

        // onDone is optional and is skipped when null, while onFinish is passed to hideLoading as
        // given.
        if (onDone != null) {
            onDone.invoke();
        }
    }
}
