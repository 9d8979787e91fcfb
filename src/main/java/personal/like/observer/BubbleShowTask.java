/*
 * Runnable that, when run, creates a PersonalTemplateBubble for the like-combine fragment and
 * shows it, passing 14 and 40 dp converted to pixels by AppUtils.dpToPx.
 */
package personal.like.observer;

import com.prilanor.android.module.personal.tab.PersonalLikeCombineFragment;
import com.prilanor.android.module.personal.widget.PersonalTemplateBubble;

import app.util.AppUtils;

public final class BubbleShowTask implements Runnable {
    public final PersonalLikeCombineFragment fragment;

    public BubbleShowTask(PersonalLikeCombineFragment personalLikeCombineFragment) {
        this.fragment = personalLikeCombineFragment;
    }

    @Override
    public final void run() {
        PersonalLikeCombineFragment fragment = this.fragment;
        new PersonalTemplateBubble(fragment).show(AppUtils.dpToPx(14), AppUtils.dpToPx(40));
    }
}
