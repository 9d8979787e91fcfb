/*
 * Completes a swipe-back for the controller's current pager pair. It resets the listener's
 * translation and ends the slide on both pagers, then commits one transaction that hides the value
 * pager. Once committed, that transaction resumes the key pager, stops the value pager and runs
 * FinishPagerTask on the key. Finally it posts SlideResetTask on the activity's view.
 */
package app.pager;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

public final class ShowPagerRunnable implements Runnable {

    public final SwipeBackController.SwipeGestureListener listener;

    public ShowPagerRunnable(SwipeBackController.SwipeGestureListener swipeGestureListener) {
        this.listener = swipeGestureListener;
    }

    @Override
    public final void run() {
        SwipeBackController.SwipeGestureListener listener = this.listener;
        listener.updateTranslation(0.0f, 0.0f, true);
        listener.controller.currentPair.key.onSlideFinish();
        listener.controller.currentPair.value.onSlideFinish();
        SwipeBackController controller = listener.controller;
        PagerDispatcher dispatcher = controller.activity.dispatcher;
        KeyValuePair pair = controller.currentPair;
        ContainerPager key = (ContainerPager) pair.key;
        ContainerPager value = (ContainerPager) pair.value;
        FragmentTransaction transaction = dispatcher.pagerStack.beginTransaction();
        // runOnCommit actions run after the commit, in the order they were added: resume, then
        // stop, then the finish task.
        transaction.runOnCommit(key::dispatchResume);
        transaction.runOnCommit(value::dispatchStop);
        transaction.hide(value);
        transaction.runOnCommit(new FinishPagerTask(dispatcher, key));
        dispatcher.pagerStack.commit();
        ViewComponent component = listener.controller.activity;
        SlideResetTask resetTask = new SlideResetTask(listener);
        // With no activity view, the reset task is not posted.
        if (component.getView() != null) {
            component.getView().post(resetTask);
        }
    }
}
