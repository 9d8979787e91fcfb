package app.tpl.clip;

import com.selvinor.module.tpl.v2.album.TplImportSourceInfo;
import com.selvinor.module.tpl.v2.clip.FragmentTplClipV2;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.pager.PagerFragment;
import app.util.AppUtils;

import java.util.ArrayList;

public final class VisibleTplTask implements Runnable {
    public VisibleTplTask(FragmentTplClipV2 fragment, ArrayList<TplImportSourceInfo> items) {
        super();
        this.fragment = (fragment);
        this.items = (items);
    }

    public final FragmentTplClipV2 fragment;

    public final ArrayList<TplImportSourceInfo> items;

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        // The fragment is used as a PagerFragment only to get its module.
        PagerFragment pager = fragment;
        ArrayList<TplImportSourceInfo> data = items;
        // Hands the imported items to finishPagersAbove with FragmentTplV2 as the target class.
        AppUtils.finishPagersAbove(pager.getModule(), FragmentTplV2.class, data);
    }
}
