/*
 * Runnable that closes the pagers above the clip fragment and passes the media list on to the
 * template fragment class chosen from the fragment's output.
 */
package app.tpl.clip.seek;

import com.selvinor.module.tpl.classic.FragmentTplClassic;
import com.selvinor.module.tpl.v1.clip.FragmentTplClip;
import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import app.util.AppUtils;

import java.util.ArrayList;

public final class ClipTemplateOpener implements Runnable {
    public final FragmentTplClip fragment;
    public final ArrayList mediaFiles;

    public ClipTemplateOpener(FragmentTplClip fragmentTplClip, ArrayList arrayList) {
        this.fragment = fragmentTplClip;
        this.mediaFiles = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // An output where isClassic() is true goes to FragmentTplClassic, and every other output
        // goes to FragmentTplV1.
        AppUtils.finishPagersAbove(this.fragment, this.fragment.getOutput().isClassic() ? FragmentTplClassic.class : FragmentTplV1.class, this.mediaFiles);
    }
}
