/*
 * Runs on the UI thread after CacheHeadTask has stored a head. It loads the cached file into the
 * layer, refills the head list from the template manager, re-sets the presenter's current template
 * so the preview redraws, and hides the loading indicator.
 */
package media.tpl.head;

import app.editor.layer.LayerPreview;

import com.selvinor.module.tpl.TplHead;
import com.selvinor.module.tpl.classic.FragmentTplClassic;

public final class HeadAddedUpdater implements Runnable {
    public final FragmentTplClassic fragment;
    public final LayerPreview item;
    public final TplHead head;

    public HeadAddedUpdater(FragmentTplClassic fragment,
                            LayerPreview item,
                            TplHead head) {
        this.fragment = fragment;
        this.item = item;
        this.head = head;
    }

    @Override
    public final void run() {
        FragmentTplClassic help = fragment;
        LayerPreview layer = item;
        TplHead tplHead = head;
        // The uri is already the cache path, because CacheHeadTask calls setUri before it posts
        // this task.
        layer.loadSource(tplHead.getUri(), 1);
        help.headersAdapter.replaceAll(help.tplManager.getTplHeads());
        help.presenter.setTpl(help.presenter.tpl);
        help.hideLoading();
    }
}
