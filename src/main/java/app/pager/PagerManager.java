/*
 * Manages a stack of pager fragments inside a host pager's child container. dispatchPager adds or
 * re-shows a pager through a fragment transaction, builds the enter and exit animations, moves
 * focus and pushes the pager on the stack. finishCurrent pops the top pager, lets the finish
 * listener veto the close, removes the pager, gives focus back to the page below and posts any
 * result. If the page to resume is no longer in the stack, it is rebuilt by class name from a
 * saved PagerState. saveState and restoreState store these states under the host's key and replay
 * them through dispatchPager.
 */
package app.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.base.annotation.FragmentAnimators;
import app.log2.Logger;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.app.pager.R;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.Arrays;
import java.util.Stack;

public final class PagerManager {

    public static final Logger logger = new Logger(PagerManager.class.getSimpleName(), null);

    public final PagerStack<BasePagerFragment> stack;

    public final PagerFragment host;

    /**
     * Both listeners are called without null checks, so they must be set before any dispatch or
     * finish.
     */
    public DispatchListener dispatchListener;

    public FinishListener finishListener;

    public PagerManager(PagerFragment host, DispatchListener dispatchListener, FinishListener finishListener) {
        ViewGroup child = host.findViewById(R.id.child_container);
        if (null == child) {
            throw new IllegalStateException("容器id必须指定为 R.id.child_container");
        }
        this.host = host;
        this.dispatchListener = dispatchListener;
        this.finishListener = finishListener;
        stack = new PagerStack<>(host);
    }

    /**
     * 关闭栈顶的pager
     */
    public boolean finishCurrent(boolean animate) {
        // An empty stack returns false without side effects.
        BasePagerFragment pager = stack.getTop();
        if (null == pager) return false;
        // 直接删除不显示的pager
        if (!pager.isVisibleToUser()) {
            KeyValuePair<BasePagerFragment, BasePagerFragment> kv = stack.removePage(pager.getKey());
            // The pager leaves the stack first. Fragment work happens only when removePage returns
            // a pair whose key is set and differs from its value. The method returns true either
            // way.
            if (null != kv && null != kv.key && kv.key != kv.value) {
                try {
                    if (!pager.isAvailable()) {
                        // 页面不可用时直接销毁
                        pager.dispatchDestroy();
                    }
                    else {
                        // Reuse is marked true only for a DialogPage that has not requested its
                        // own finish.
                        pager.markReused(pager instanceof DialogPage && !((DialogPage) pager).finishRequested);
                        if (pager.isTransiting()) {
                            // While a transition runs, removal waits for RemovePagerListener,
                            // which removes the pager once the transition reports a result.
                            pager.addTransitionListener(new RemovePagerListener(this, pager));
                        }
                        else {
                            stack.beginTransaction2().remove(pager);
                            stack.commitTransaction();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed, so the caller still gets true.
                    logger.log(LoggerLevel.ERROR, e);
                }
            }
            return true;
        }

        // Finish is requested before popping unless the pager is already finishing. finishSelf is
        // called again on the popped entry below, and that return value decides the path.
        if (!pager.isFinishing()) {
            pager.finishSelf(null);
        }
        KeyValuePair<BasePagerFragment, BasePagerFragment> kv = stack.pop();
        // A failed pop returns false.
        if (null == kv) return false;

        BasePagerFragment currentPager = kv.key;
        // finishTask runs on both refusal paths below. It is swapped for a PagerRestoreTask when
        // the resume page had to be rebuilt from a saved state.
        Runnable finishTask = new PagerPushTask(this, currentPager);

        // When finishSelf refuses, the close stops here, no listener is consulted, and true is
        // still returned.
        if (!currentPager.finishSelf(null)) {
            finishTask.run();
            return true;
        }

        BasePagerFragment resumePager = kv.value;

        // 恢复时如果目标页面被回收了，就需要重新创建一个
        if (null == resumePager) {
            // popState consumes the state, so if createPager fails the state is gone and
            // resumePager stays null.
            PagerState state = stack.popState();
            resumePager = createPager(state);
            if (null != resumePager) {
                finishTask = new PagerRestoreTask(this, currentPager, state);
            }
        }

        // 是否拦截pager关闭
        if (finishListener.onPreFinish(currentPager, resumePager)) {
            if (currentPager instanceof DialogPage) {
                // A closing DialogPage is marked reused according to its own finishing flag.
                currentPager.markReused(((DialogPage) currentPager).finishing);
            }

            currentPager.setUserVisibleHint(false);
            currentPager.onPagerFocusChanged(false, false);

            FragmentTransaction transaction = stack.beginTransaction2();

            // 仅在需要动画时才构建过渡动画
            if (!animate || buildTransitionAnim(transaction, currentPager, resumePager).fromDuration <= 0) {
                currentPager.onTranslationStart();
                currentPager.onTranslationEnd();

                if (null != resumePager) {
                    resumePager.setUserVisibleHint(true);
                    resumePager.onPagerFocusChanged(true, false);
                }
            }
            else {
                // 动画结束后再恢复下一页的焦点
                currentPager.startTransition(new FocusRestoreListener(this, currentPager, resumePager));
            }
            // The removal is queued in both branches, so with animation the fragment is removed
            // while FocusRestoreListener waits to hand focus on.
            transaction.remove(currentPager);

            stack.commitTransaction();

            // The resume pager is re-pushed only when it is not already on top, which avoids a
            // duplicate entry.
            if (null != resumePager && stack.getTop() != resumePager) {
                stack.push(resumePager);
            }

            int[] result = currentPager.getResultCodes();
            Intent intent = currentPager.getResultData();
            // Result delivery is posted to the host, so it runs after this call returns. The
            // target is the pager found by mTargetCls, or else resumePager, which may be null.
            if (null != result) {
                PagerFragment target = null != currentPager.mTargetCls
                        ? (PagerFragment) host.findComponentByType(currentPager.mTargetCls, false) : resumePager;
                host.post(new PagerResultDispatchTask(this, target, result, intent));
            }

            finishListener.onPostFinish(currentPager, resumePager);
        } else {
            finishTask.run();
            finishListener.onAbortFinish(currentPager, resumePager);
        }
        return true;
    }

    public boolean dispatchPager(@NonNull BasePagerFragment targetPager) {
        BasePagerFragment fromPager = stack.getTop();
        // A veto from onPreDispatch returns false before any transaction or stack change.
        if (!dispatchListener.onPreDispatch(null != fromPager ? fromPager.getClass() : null, targetPager.getClass())) return false;

        // 重置结果
        targetPager.setResult(Activity.RESULT_CANCELED, null);

        FragmentTransaction transaction = stack.beginTransaction2();

        // 构建过渡动画
        TransitionResult transitionResult = buildTransitionAnim(transaction, fromPager, targetPager);
        // 容器布局
        @IdRes int restoreId = R.id.child_container;
        if (targetPager instanceof DialogPage) {
            restoreId = R.id.dialog_container;
        }

        // A pager already added to a different container is removed and re-added in the same
        // transaction. One already in the right container is only shown.
        if (targetPager.isAdded()) {
            if (restoreId != targetPager.getContainer().getId()) {
                transaction.remove(targetPager);
                transaction.add(restoreId, targetPager);
            }
            else {
                transaction.show(targetPager);
            }
        }
        else {
            transaction.add(restoreId, targetPager);
        }

        BasePagerFragment top = fromPager;

        // The previous top loses focus and visibility at once; its slide callbacks run through a
        // listener only when fromDuration is positive.
        if (null != top) {
            top.onPagerFocusChanged(false, false);
            top.setUserVisibleHint(false);

            if (transitionResult.fromDuration > 0) {
                top.startTransition(new SlideCallback.SlideCallbackAdapter() {
                    @Override
                    public void onReset() {
                        top.onSlideStart();
                    }

                    @Override
                    public void dispatchResult(boolean cancelled) {
                        top.removeTransitionListener(this);
                        top.onSlideFinish();
                    }
                });
            }
            else {
                top.onTranslationStart();
                top.onTranslationEnd();
            }
        }

        // With an enter animation, visibility is withheld until the transition ends uncancelled.
        // Without one, the pager is visible now and gets focus through runOnCommit once the
        // transaction commits.
        if (transitionResult.toDuration > 0) {
            targetPager.setUserVisibleHint(false);
            // 动画结束且未取消时，目标页面才获得焦点
            targetPager.startTransition(new SlideCallback.SlideCallbackAdapter() {
                @Override
                public void onReset() {
                    targetPager.onSlideStart();
                }

                @Override
                public void dispatchResult(boolean cancelled) {
                    targetPager.removeTransitionListener(this);
                    targetPager.onSlideFinish();
                    if (!cancelled) {
                        targetPager.setUserVisibleHint(true);
                        targetPager.onPagerFocusChanged(true, false);
                    }
                }
            });
        }
        else {
            targetPager.onTranslationStart();
            targetPager.onTranslationEnd();

            targetPager.setUserVisibleHint(true);
            transaction.runOnCommit(new PagerFocusTask(targetPager));
        }

        try {
            // Postponing is requested only when the target's animator spec asks for it, as decided
            // in buildTransitionAnim.
            if (transitionResult.postpone) {
                targetPager.postponeEnterTransition();
            }

            // 新页面入栈
            stack.commitTransaction();
            stack.push(targetPager);

            dispatchListener.onPostDispatch(null != top ? top.getClass() : null, targetPager.getClass());
            return true;
        }
        catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            stack.beginTransaction2().remove(targetPager);
            stack.commitTransaction();
            return false;
        }
    }

    @SuppressLint("ResourceType")
    public final TransitionResult buildTransitionAnim(@NonNull FragmentTransaction transaction,
                                                      @Nullable PageHost from, @Nullable BasePagerFragment to) {
        // Index 0 holds the enter duration and index 1 the exit duration, in milliseconds.
        int[] durations = new int[2];

        // 弹窗页面不参与过渡动画
        if (from instanceof DialogPage || to instanceof DialogPage) {
            // If either side is a dialog page, no custom animations are set and the result is
            // durations 0, 0 with no postpone.
            return new TransitionResult(0, 0, false);
        }

        int[] toAnims = new int[] {
                R.anim.view_fake_anim,
                R.anim.view_fake_anim
        };
        FragmentAnimators.AnimatorSpec toAnimSpec = null;
        if (null != to) {
            toAnims = to.getToTransitionAnim();
            toAnimSpec = FragmentAnimators.findAnimator(to.getClass());
        }

        int[] fromAnims = new int[] {
            R.anim.view_fake_anim,
            R.anim.view_fake_anim
        };
        FragmentAnimators.AnimatorSpec fromAnimSpec = null;
        if (null != from) {
            // from must be a PagerFragment here; any other PageHost makes this cast throw
            // ClassCastException.
            fromAnims = ((PagerFragment) from).getFromTransitionAnim();
            fromAnimSpec = FragmentAnimators.findAnimator(((PagerFragment) from).getClass());
        }

        int toAnimId = R.anim.view_fake_anim;
        int fromAnimId = R.anim.view_fake_anim;

        // The enter branch applies when the target has an animation array and either from is not a
        // BasePagerFragment or the target's key is absent from stack.pagers. For example, pushing
        // a new pager B over A takes B's spec enterAnim, or else B's toAnims[0] when positive,
        // while the exit id stays view_fake_anim.
        if (null != to && null != toAnims && (!(from instanceof BasePagerFragment) || !stack.pagers.containsKey(to.getKey()))) {
            // 定制动画
            if (null != toAnimSpec) {
                toAnimId = toAnimSpec.enterAnim;
            }
            else if (toAnims[0] > 0) {
                toAnimId = toAnims[0];
            }
            else {
                toAnimId = R.anim.view_fake_anim;
            }

            transaction.setCustomAnimations(toAnimId, fromAnimId);
        }
        else if (null != from && null != fromAnims) {
            if (null != fromAnimSpec) {
                fromAnimId = fromAnimSpec.exitAnim;
            }
            else if (fromAnims[1] > 0) {
                fromAnimId = fromAnims[1];
            }
            transaction.setCustomAnimations(toAnimId, fromAnimId);
        }
        else {
            // With both ids 0, no custom animations are set and no animation is loaded, so both
            // durations stay 0.
            toAnimId = 0;
            fromAnimId = 0;
        }

        Animation toAnimation = null;
        if (toAnimId != 0) {
            // 解析入栈动画
            toAnimation = AnimationCache.loadAnimation(host.getAppContext(), toAnimId, null == to ? null : to.getClass());
            if (null != toAnimSpec) {
                // A spec duration replaces the resource duration only when it is 0 or more; a
                // negative value keeps the resource's own duration.
                toAnimation.setDuration(toAnimSpec.durationMs >= 0 ? toAnimSpec.durationMs : toAnimation.getDuration());
            }

            durations[0] = (int) toAnimation.getDuration();
        }

        Animation fromAnimation = null;
        if (fromAnimId != 0) {
            // 解析出栈动画
            fromAnimation = AnimationCache.loadAnimation(host.getAppContext(), fromAnimId, null == from ? null : from.getClass());
            if (null != fromAnimSpec) {
                fromAnimation.setDuration(fromAnimSpec.durationMs >= 0 ? fromAnimSpec.durationMs : fromAnimation.getDuration());
            }

            durations[1] = (int) fromAnimation.getDuration();
        }

        // Both animations are stretched to the longer duration so they end together. For example,
        // 300 and 200 both become 300, yet the returned result still carries 300 and 200 because
        // durations is not updated.
        if (null != toAnimation) toAnimation.setDuration(Math.max(durations[0], durations[1]));
        if (null != fromAnimation) fromAnimation.setDuration(Math.max(durations[0], durations[1]));

        return new TransitionResult(durations[0], durations[1], null != toAnimSpec && toAnimSpec.postpone);
    }

    /**
     * 恢复时，实例化要恢复的目标页面实例
     */
    public final BasePagerFragment createPager(PagerState state) {
        // A null state yields null, which finishCurrent and restoreState both treat as nothing to
        // restore.
        if (null == state) return null;

        try {
            // 实例化新的对象
            Class<? extends BasePagerFragment> clazz = Class.forName(state.mPagerCls).asSubclass(BasePagerFragment.class);
            BasePagerFragment pager = clazz.newInstance();

            pager.markReused(false);
            pager.putArguments(state.mData);
            pager.setRequestCode(state.mRequestCode);
            return pager;
        }
        catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public boolean restoreState(Bundle savedInstanceState) {
        Parcelable[] parcelableArray = savedInstanceState.getParcelableArray(host.getKey());
        // An empty array, or a first element that is not a PagerState, returns false and leaves
        // the stack untouched.
        if (DataKits.isEmpty(parcelableArray)) return false;
        if (!(parcelableArray[0] instanceof PagerState)) return false;

        Stack<PagerState> states = new Stack<>();
        states.ensureCapacity(parcelableArray.length);
        PagerState[] array = DataKits.castArrayType(parcelableArray, PagerState.class);
        states.addAll(Arrays.asList(array));
        // The saved states replace the stack's current states. Each one is then popped, rebuilt
        // and dispatched; states that fail to instantiate are skipped, and true is returned even
        // if none were rebuilt.
        stack.states.clear();
        stack.states.addAll(states);

        PagerState state;
        while ((state = stack.popState()) != null) {
            BasePagerFragment pager = createPager(state);

            if (null == pager) continue;

            dispatchPager(pager);
        }

        return true;
    }

    public void saveState(Bundle savedInstanceState) {
        // The array is filled from saveStates() and stored under the host's key, which restoreState
        // reads back.
        Parcelable[] parcelableArray = stack.saveStates().toArray(new Parcelable[0]);
        savedInstanceState.putParcelableArray(host.getKey(), parcelableArray);
    }

    public BasePagerFragment getTopPager() {
        return stack.getTop();
    }

    /**
     * A true return from onPreFinish lets the close proceed and is followed by onPostFinish; false
     * is followed by onAbortFinish.
     */
    public interface FinishListener {

        boolean onPreFinish(@NonNull BasePagerFragment finishPager, @Nullable BasePagerFragment resumePager);

        void onAbortFinish(@NonNull BasePagerFragment finishPager, @Nullable BasePagerFragment resumePager);

        void onPostFinish(@NonNull BasePagerFragment finishPager, @Nullable BasePagerFragment resumePager);
    }

    /**
     * A false return from onPreDispatch cancels the dispatch. onPostDispatch is called only after
     * a successful commit and push.
     */
    public interface DispatchListener {

        boolean onPreDispatch(@Nullable Class<? extends BasePagerFragment> fromCls, @NonNull Class<? extends BasePagerFragment> targetCls);

        void onPostDispatch(@Nullable Class<? extends BasePagerFragment> fromCls, @NonNull Class<? extends BasePagerFragment> targetCls);
    }
}
