/*
 * Shows the activity's loading indicator and schedules a CacheHeadTask on the shared thread pool
 * 400 ms later, passing the same fragment, path and layer through unchanged. HeadAddedUpdater
 * hides the indicator again once caching ends.
 */
package media.tpl.head;

import app.player.task.ThreadPools;
import app.editor.layer.LayerPreview;

import com.selvinor.module.tpl.classic.FragmentTplClassic;

import java.util.concurrent.TimeUnit;

public final class DelayedCacheTask implements Runnable {
    public final FragmentTplClassic fragment;
    public final String path;
    public final LayerPreview item;

    public DelayedCacheTask(FragmentTplClassic fragment,
                            String path,
                            LayerPreview item) {
        this.fragment = fragment;
        this.path = path;
        this.item = item;
    }

    @Override
    public void run() {
        FragmentTplClassic help = fragment;
        String savePath = path;
        LayerPreview layer = item;
        // The indicator is shown only while the fragment has an activity, but the caching is
        // scheduled either way.
        if (null != help.getTheActivity()) help.getTheActivity().showLoading("");
        Runnable toRun = new CacheHeadTask(help, savePath, layer);
        ThreadPools.getShared().schedule(toRun, 400L, TimeUnit.MILLISECONDS);
    }
}
