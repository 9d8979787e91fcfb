/*
 * Finishes an accepted swipe-back. It slides the view out by its full width, removes the top page
 * of the controller's currentPair in a committed transaction, and hands that page's result codes
 * to the page revealed below. It then announces the transition and focuses and resumes the
 * revealed page. Finally it posts a SlideHideTask to the activity's view. currentPair must be set
 * when this runs; key is the leaving page and value the revealed one.
 */
package app.pager;

import android.content.Intent;
import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

/**
 * Desc: 滑动确认生效后页面回收
 */
public final class SlideFinishTask implements Runnable {

    public final SwipeBackController.SwipeGestureListener host;
    public final View view;

    public SlideFinishTask(SwipeBackController.SwipeGestureListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        // Translates by the view's full measured width, passing true as the third argument where
        // SlideHideTask later passes false.
        host.updateTranslation(view.getMeasuredWidth(), 0, true);
        host.controller.currentPair.value.onSlideFinish();

        SwipeBackController backController = host.controller;

        final PagerDispatcher pagerDispatcher = backController.activity.dispatcher;
        KeyValuePair<ContainerPager, ContainerPager> keyValuePair = backController.currentPair;
        final ContainerPager currentFragment = keyValuePair.key;
        final ContainerPager nextFragment = keyValuePair.value;
        // onFinishing runs before the result codes and data are read, so values it sets are the
        // ones delivered.
        currentFragment.onFinishing();
        int[] resultCodes = currentFragment.getResultCodes();
        Intent resultData = currentFragment.getResultData();
        // 在当前栈中移除页面
        currentFragment.onPagerFocusChanged(false, false);
        currentFragment.markReused(false);

        // Begin and commit are paired at once; begin throws if another transaction on this stack
        // is still open. The commit is synchronous, so the page is removed before results are
        // delivered.
        pagerDispatcher.pagerStack.beginTransitionAsync().remove(currentFragment);
        pagerDispatcher.pagerStack.commitTransactionAsync();
        // 将resultCodes进行传递
        if (resultCodes != null) {
            // 传递值
            if (nextFragment.getTarget() != null) {
                // With a target, the target receives resultCodes[1] under its target code, and
                // clearing target and request code prevents a second delivery. Otherwise both
                // codes go to the revealed page. Null resultCodes delivers nothing.
                nextFragment.getTarget().onActivityResult(nextFragment.getTargetCode(), resultCodes[1], resultData);

                nextFragment.setTarget(null, 0);
                nextFragment.setRequestCode(0);
            } else {
                nextFragment.dispatchOnPagerResult(resultCodes[0], resultCodes[1], resultData);
            }
        }

        // Listeners hear of the switch only after removal and result delivery. The revealed page
        // is then made visible, focused and resumed, in that order.
        pagerDispatcher.transitionCallback.onTransitionStart(currentFragment, nextFragment);
        nextFragment.setUserVisibleHint(true);
        nextFragment.onPagerFocusChanged(true, false);
        nextFragment.dispatchResume();

        ViewComponent component = backController.activity;
        View container = view;
        SlideHideTask hideTask = new SlideHideTask(host, container);
        // The hide step is posted to run on a later pass of the view's queue. With no view it
        // never runs, and currentPair stays set.
        if (component.getView() != null) {
            component.getView().post(hideTask);
        }

    }
}
