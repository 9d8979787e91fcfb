/*
 * Slide-transition listener: when the result arrives, whatever isResult is, it unregisters itself
 * from the source pager. If the target is not on top of the dispatcher's stack, it adds the target
 * to pager_container when needed, hides it, commits and stops it.
 */
package app.pager;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.pager.R;

public class HideOtherListener extends SlideCallback.SlideCallbackAdapter {
    public final ContainerPager source, target;
    public final PagerDispatcher dispatcher;

    public HideOtherListener(PagerDispatcher dispatcher, ContainerPager source, ContainerPager target) {
        this.dispatcher = dispatcher;
        this.source = source;
        this.target = target;
    }

    @Override
    public void dispatchResult(boolean isResult) {
        source.removeTransitionListener(this);
        // 隐藏其他的pager
        PagerDispatcher dispatcher = this.dispatcher;
        ContainerPager pager = target;
        // Identity check; a target already on top stays visible and running.
        if ((ContainerPager) dispatcher.pagerStack.top() != pager) {
            FragmentTransaction transaction = dispatcher.pagerStack.beginTransaction();
            if (!pager.isAdded()) {
                transaction.add(R.id.pager_container, pager);
            }
            transaction.hide(pager);
            dispatcher.pagerStack.commit();
            pager.dispatchStop();
        }
    }
}
