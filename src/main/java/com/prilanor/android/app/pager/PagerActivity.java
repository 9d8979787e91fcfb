/*
 * Hosts a stack of pager fragments in one activity, with a PagerDispatcher owning the stack and
 * its fragment transactions. Setup dispatches a first pager taken from saved state or from the
 * home hooks; finishing goes through canFinish, which returns true to let the activity finish or
 * false after closing or redirecting a pager. Saved state swaps the framework's fragment entries
 * for a PagerState array, results and permission results reach the current pager by request code,
 * and the activity serves as the dispatcher's callbacks, reporting switches to a listener kept as
 * a tag.
 */
package com.prilanor.android.app.pager;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.handler.KeyboardUtils;
import app.dialog.ActivityKit;
import app.pager.AnimationCache;
import app.pager.ContainerPager;
import app.pager.ExceptionForwardCallback;
import app.pager.HideOtherListener;
import app.pager.PagerAddQuietTask;
import app.pager.PagerComponent;
import app.pager.PagerDispatcher;
import app.pager.PagerEnterTask;
import app.pager.PagerFragment;
import app.pager.PagerListener;
import app.pager.PagerResultTask;
import app.pager.PagerStack;
import app.pager.PagerSwitchTask;
import app.pager.ResultHolder;
import app.pager.ResumePagerTask;
import app.pager.SlideSimpleListener;
import app.pager.SlideVisibleListener;
import app.pager.SwipeBackController;
import app.pager.TouchInterceptorRegistrar;
import app.pager.TransitionResult;
import app.pager.TransitionResultCallback;
import app.util.AppUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

public abstract class PagerActivity extends ActivityBase implements
        PagerComponent,
        PagerDispatcher.PagerCallback,
        PagerDispatcher.TransitionCallback {
    /**
     * A request code whose upper 16 bits or lower 16 bits equal this value is not forwarded to the
     * current pager by onPerformResult or performPermissionsResult.
     */
    public static final int NO_FLAG = 0;
    public SwipeBackController lifecycleHelper;
    public PagerDispatcher dispatcher;
    /**
     * Set to the class of the first pager dispatched during setup; getCurrentPagerClass returns it
     * when the stack yields no usable class.
     */
    public Class<? extends ContainerPager> homePagerClass;

    @Override
    @CallSuper
    public void performSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.performSetupView(view, savedInstanceState);
        // The dispatcher and swipe controller are created before the dead check, so performExit,
        // canFinish and the result callbacks still find a dispatcher when setup stops early.
        dispatcher = new PagerDispatcher(this, this, this);
        lifecycleHelper = new SwipeBackController(this);

        if (dead) {
            return;
        }

        // The first pager comes from the first non-null source: the dispatcher's restored state,
        // then getHomePagerParams, then getHomePager paired with the intent's params, so a
        // restored stack wins over the home hooks.
        KeyValuePair<Class<? extends ContainerPager>, Map<String, Serializable>> target = null;
        if (savedInstanceState != null) {
            target = dispatcher.restoreState(savedInstanceState);
        }

        if (target == null) {
            target = getHomePagerParams();
        }

        if (target == null) {
            if (getHomePager() != null) {
                Map<String, Serializable> data = DataKits.getParams(getIntent());
                target = new KeyValuePair<>(getHomePager(), data);
            }
        }

        // Reached when nothing is restored and both home hooks return null, which is their
        // default.
        if (target == null) {
            throw new IllegalStateException("启动页不能为空，请实现homePager相关方法");
        }

        homePagerClass = target.key;
        dispatchPager(target.key, target.value, null);

        Runnable registrarTask = new TouchInterceptorRegistrar(this);
        // The touch interceptor registrar runs on the UI queue when the activity is already
        // prepared, otherwise once it becomes visible.
        if (isPrepared()) {
            postUI(registrarTask);
        } else {
            postVisible(registrarTask);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_pager_container;
    }

    @Override
    public void performExit(boolean animate) {
        super.performExit(animate);

        if (dispatcher != null) {
            KeyValuePair pair;
            while ((pair = dispatcher.pagerStack.pop()) != null) {
                dispatcher.removePager((ContainerPager) pair.key);
            }
        }

        // Cached entries are weak references whose targets may already be collected; those are
        // skipped, and both caches are emptied after whatever is still alive has been cancelled.
        for (Map.Entry<String, WeakReference<Animation>> entry : AnimationCache.animations.entrySet()) {
            WeakReference<Animation> ref = entry.getValue();
            Animation animation = ref != null ? ref.get() : null;
            if (animation != null) {
                animation.cancel();
            }
        }
        AnimationCache.animations.clear();

        for (Map.Entry<String, WeakReference<Animator>> entry : AnimationCache.animators.entrySet()) {
            WeakReference<Animator> ref = entry.getValue();
            Animator animator = ref != null ? ref.get() : null;
            if (animator != null) {
                animator.cancel();
                animator.removeAllListeners();
            }
        }
        AnimationCache.animators.clear();
    }

    @Override
    @CallSuper
    public void performPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.performPermissionsResult(requestCode, permissions, grantResults);

        // Needs a current pager; as in onPerformResult, nothing is forwarded without one.
        ContainerPager pager = dispatcher.currentPager();
        if (pager == null) {
            return;
        }
        // The lower 16 bits are the pager's request code and the upper 16 bits must be non-zero:
        // for requestCode 0x30005 the upper part is 3 and reqWhat is 5, so the pager receives it
        // only when its first result code is 5.
        int reqWhat = requestCode & 0xffff;
        int[] flags = pager.getResultCodes();
        if (requestCode >> 16 == NO_FLAG || reqWhat == NO_FLAG
                || flags == null || flags[0] != reqWhat) {
            return;
        }

        pager.onPerformPermissionsResult(reqWhat, permissions, grantResults);
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The framework's saved fragment entries are removed so the fragment manager does not
        // recreate pager fragments itself; pagers come back from the PagerState array stored
        // below, under the key that restoreStates also uses.
        outState.remove("android:support:fragments");
        outState.remove("android:support:next_request_index");
        outState.remove("android:support:request_indicies");
        outState.remove("android:support:request_fragment_who");
        outState.putSerializable("PagerDispatcher.saved",
                (PagerState[]) dispatcher.pagerStack.saveStates().toArray(new PagerState[0]));
    }

    @Override
    public void performPreCreate(@Nullable Bundle savedInstanceState) {
        super.performPreCreate(savedInstanceState);
        setWindowFlags(16, 512);
    }

    @Override
    public void performPreFinishing() {
        super.performPreFinishing();
        if (dispatcher.currentPager() != null) {
            dispatcher.currentPager().markReused(false);
        }
    }

    /**
     * Decides whether the activity may finish. It first looks for a pager already marked finishing
     * that is not on top and closes or redirects it; otherwise it pops the top pager and shows the
     * one beneath, rebuilding it from saved state when needed, with or without animation,
     * returning false whenever a switch happens.
     */
    @CallSuper
    @Override
    public final boolean canFinish(boolean animate) {
        if (!super.canFinish(animate)) {
            return false;
        }

        PagerDispatcher dispatcher = this.dispatcher;
        ContainerPager top = dispatcher.pagerStack.getTop();
        PagerStack pagerStack = dispatcher.pagerStack;
        PagerFragment match = null;
        // Scans the stack keys in order and keeps the first pager already marked finishing.
        for (int i = 0; i < pagerStack.keys.size(); i++) {
            PagerFragment pager = (PagerFragment) pagerStack.pagers.get(pagerStack.keys.get(i));
            if (pager != null && pager.isFinishing()) {
                match = pager;
                break;
            }
        }

        ContainerPager target = (ContainerPager) match;

        if (top == null) {
            return true;
        }

        if (target != null && target != top) {
            // 当前容器中的Pager主动向其它Pager发起的关闭请求
            if (target.isFinishInvoker()) {
                if (!target.isInteraction()) {
                    // 如果需要恢复被遮罩的Pager，先恢复
                    ContainerPager covered = null;
                    // findPrevious gives the entry before the target's key; its pager is the one
                    // uncovered once the target is gone, and it is shown again here if hidden.
                    KeyValuePair previous = pagerStack.findPrevious(target.getKey());
                    if (previous != null && previous.key != null && previous.value != null) {
                        ContainerPager current = (ContainerPager) pagerStack.getTop();
                        covered = (ContainerPager) previous.value;
                        if (!covered.isVisibleToUser()) {
                            covered.setUserVisibleHint(false);
                            FragmentTransaction transaction = pagerStack.beginTransaction2();
                            if (!covered.isAdded()) {
                                transaction.add(R.id.pager_container, covered);
                            }
                            transaction.show(covered);
                            pagerStack.commitTransaction();
                            covered.dispatchStart();
                            // Showing the uncovered pager can place it above the current top
                            // pager, so the top pager's view is brought to front again.
                            if (current != covered && current.getView() != null) {
                                current.getView().bringToFront();
                            }
                        }
                    }

                    // The top pager gets a HideOtherListener for the uncovered pager only when the
                    // two differ and the top pager is not yet visible.
                    if (covered != null && covered != top && !top.isVisibled()) {
                        top.addTransitionListener(new HideOtherListener(dispatcher, top, covered));
                    }
                }

                // The target's entry is removed from the stack in every case; when the removed
                // entry's key and value are distinct objects, the activity stays exactly when
                // dispatcher.removePager succeeds.
                KeyValuePair removed = pagerStack.removePage(target.getKey());
                if (removed != null && removed.key != null && removed.key != removed.value) {
                    return !dispatcher.removePager(target);
                }
                return true;
            }

            // 当前Pager被其它Pager主动调用
            PagerFragment invoker = target.findFinishInvoker();
            if (invoker != null && invoker != target) {
                if (!target.onRequestFinishInternal(animate, true)) {
                    PagerDispatcher.logger.error("执行关闭操作失败：" + invoker.getKey());
                }
                return false;
            }
            top = target;
        }

        if (!top.isFinishing()) {
            top.finishSelf(null);
        }

        // pop yields the closing pager as key and the pager to show next as value, which is null
        // when that pager exists only as saved state.
        KeyValuePair result = pagerStack.pop();
        if (null == result) {
            // 没有发生调度，不回调切换
            return true;
        }

        ContainerPager closing = (ContainerPager) result.key;
        Runnable onEnter = new PagerEnterTask(dispatcher, closing);
        Runnable regularTask = onEnter;
        boolean hasChild = closing.getChildDispatcher().getTopPager() != null
                || closing.getDialogDispatcher().getTopPager() != null;

        // If the closing pager refuses to finish, PagerEnterTask runs on it and the activity
        // stays; the refusal is logged as an error only when the closing pager has no child or
        // dialog pager on top.
        if (!closing.finishSelf(null)) {
            if (!hasChild) {
                PagerDispatcher.logger.error("执行关闭操作失败：" + closing.getKey());
            }
            onEnter.run();
            return false;
        }

        PagerState architecture = null;
        target = (ContainerPager) result.value;
        // The next pager is rebuilt from the top PagerState; PagerAddQuietTask then replaces
        // PagerEnterTask on the non-animated path and the state reaches PagerSwitchTask. If
        // nothing can be rebuilt, PagerEnterTask runs and the activity may finish.
        if (target == null) {
            architecture = pagerStack.peekState();
            target = dispatcher.createPager(architecture);
            if (null == target) {
                onEnter.run();
                return true;
            }
            regularTask = new PagerAddQuietTask(dispatcher, closing);
        }

        // Without animation only the regular task and onTransitionEnd run here; the branch below
        // performs the whole fragment switch.
        if (!dispatcher.transitionCallback.shouldAnimate(closing, target)) {
            regularTask.run();
            dispatcher.transitionCallback.onTransitionEnd(closing, target);
        } else {
            FragmentTransaction transaction = pagerStack.beginTransaction2();
            if (closing.isVisibleToUser()) {
                closing.onPagerFocusChanged(false, false);
            }
            target.dispatchStart();
            closing.markReused(false);
            closing.setUserVisibleHint(false);

            if (animate) {
                // resolveTransition picks the exit and enter animations for this transaction; a
                // value of 0 or less means none on that side, and start and end are then called
                // back to back so listeners still see a full transition.
                TransitionResult directions = dispatcher.resolveTransition(transaction, closing, target);
                if (directions.exitAnim > 0) {
                    closing.startTransition(new SlideSimpleListener(dispatcher, closing));
                } else {
                    closing.onTranslationStart();
                    closing.onTranslationEnd();
                }

                if (directions.enterAnim > 0) {
                    target.setUserVisibleHint(false);
                    target.startTransition(new SlideVisibleListener(dispatcher, target));
                } else {
                    target.onTranslationStart();
                    target.onTranslationEnd();
                    // Copied into an effectively final local because target is reassigned above
                    // and a lambda can only capture effectively final variables; without an enter
                    // animation the target resumes once the transaction commits.
                    ContainerPager finalTarget = target;
                    transaction.runOnCommit(() -> finalTarget.dispatchResume());
                }

                transaction.remove(closing);
                if (!target.isAdded()) {
                    transaction.add(R.id.pager_container, target);
                }
                transaction.show(target);
            } else {
                // Without animate the same remove, add and show happen, and the target resumes
                // once it becomes visible instead of after a transition.
                transaction.remove(closing);
                if (!target.isAdded()) {
                    transaction.add(R.id.pager_container, target);
                }
                transaction.show(target);
                target.postVisible(new ResumePagerTask(target));
            }

            transaction.runOnCommit(new PagerSwitchTask(dispatcher, target, architecture));
            pagerStack.commitTransaction();

            // The closing pager's result codes and data are posted to the target, so it receives
            // them after this switch has been committed.
            int[] flags = closing.getResultCodes();
            Intent intent = closing.getResultData();
            if (flags != null) {
                target.post(new PagerResultTask(target, flags, intent));
            }

            dispatcher.transitionCallback.onTransitionStart(closing, target);
        }

        return false;
    }

    @Override
    public void onSwipeFinish(int action) {
    }

    /**
     * Forwards a result to the current pager only under the same request code checks as
     * performPermissionsResult, passing the lower 16 bits as the request code.
     */
    @Override
    @CallSuper
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        super.onPerformResult(requestCode, resultCode, data);

        PagerFragment pager = dispatcher.currentPager();
        if (pager == null) {
            return;
        }

        int reqWhat = requestCode & 0xffff;
        int[] flags = pager.getResultCodes();
        if (requestCode >> 16 == NO_FLAG || reqWhat == NO_FLAG
                || flags == null || flags[0] != reqWhat) {
            return;
        }

        pager.dispatchOnPerformResult(reqWhat, resultCode, data);
    }

    /**
     * Resolves a pager class from the stack: the first saved state if any exist, else a state
     * built from the pager under the first key. A class that cannot be loaded or is not a
     * ContainerPager is logged and homePagerClass is used; it throws only when neither source
     * gives a class.
     */
    @NonNull
    public final Class<? extends ContainerPager> getCurrentPagerClass() {
        PagerStack pagerStack = dispatcher.pagerStack;
        PagerState state;
        if (!pagerStack.states.isEmpty()) {
            state = (PagerState) pagerStack.states.firstElement();
        } else if (!pagerStack.keys.isEmpty()) {
            PagerFragment pager = (PagerFragment) pagerStack.pagers.get(pagerStack.keys.firstElement());
            state = new PagerState(pager.getClass(), pager.getMap(), pager.getRequestCode());
        } else {
            state = null;
        }

        KeyValuePair<Class<? extends ContainerPager>, Map<String, Serializable>> target = null;
        if (state != null) {
            try {
                Class<? extends ContainerPager> pagerClass = Class.forName(state.mPagerCls).asSubclass(ContainerPager.class);
                target = new KeyValuePair<>(pagerClass, state.mData);
            } catch (Exception e) {
                PagerDispatcher.logger.log(LoggerLevel.ERROR, e);
            }
        }

        Class<? extends ContainerPager> topCls = null;
        if (target != null) {
            topCls = target.key;
        } else if (homePagerClass != null) {
            topCls = homePagerClass;
        }

        if (topCls != null) {
            return topCls;
        }

        throw new IllegalStateException("没有找到可用的首页");
    }

    /**
     * Wraps the states under the key onSaveInstanceState uses and hands them to the dispatcher of
     * the pager activity found for this object; nothing happens if none is found, and the target
     * returned by restoreState is discarded.
     */
    public final void restoreStates(PagerState... states) {
        PagerActivity activity = AppUtils.getPagerActivity(this);
        if (activity != null) {
            PagerDispatcher dispatcher = activity.dispatcher;
            Bundle map = new Bundle();
            map.putSerializable("PagerDispatcher.saved", states);
            dispatcher.restoreState(map);
        }
    }

    /**
     * Override this or getHomePagerParams: with both returning null and nothing to restore, setup
     * throws. When this one is used, the intent's params travel with the class.
     */
    public Class<? extends ContainerPager> getHomePager() {
        return null;
    }

    public KeyValuePair<Class<? extends ContainerPager>, Map<String, Serializable>> getHomePagerParams() {
        return null;
    }

    public boolean isRestoreEnabled() {
        return true;
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return super.getAppContext();
    }

    /**
     * Instantiates the pager through its no-arg constructor and asks the dispatcher to start it
     * under an action key derived from the class. Failures from instantiation or startPager go
     * into the pending future instead of being thrown, so ExceptionForwardCallback and
     * TransitionResultCallback settle the returned result holder in both cases.
     */
    @Override
    public <Ret extends Serializable> ResultHolder<Ret> dispatchPager(@NonNull Class<? extends ContainerPager> clazz, @Nullable Map<String, Serializable> params, @Nullable Object token) {
        int action = ActivityKit.classKey(clazz);
        ResultHolder.ResultHolderBuilder<Ret> builder = new ResultHolder.ResultHolderBuilder<>();
        Future.Complete<Boolean> pending = new Future.Complete<>();
        try {
            pending.watch(dispatcher.startPager(clazz.newInstance(), action, params, token));
        } catch (Exception e) {
            pending.onException(e);
        }
        pending.future()
                .exception(new ExceptionForwardCallback(this, builder))
                .then(new TransitionResultCallback(this, builder, clazz));

        return builder.future();
    }

    /**
     * Reads the listener stored under the PagerListener tag, falling back to EMPTY_LISTENER when
     * none is set.
     */
    public final PagerListener getDispatchListener() {
        return getTag(PagerListener.class, PagerListener.EMPTY_LISTENER);
    }

    @Override
    public void onTransitionStart(@NonNull ContainerPager from, @NonNull ContainerPager to) {
        logger.error("onPostFinish: " + from.getClass().getSimpleName() + "--->" + to.getClass().getSimpleName());
        getDispatchListener().onPagerSwitched(from, to);
    }

    @Override
    public void onTransitionEnd(@NonNull ContainerPager pagerFrom, @NonNull ContainerPager pagerTo) {
        logger.error("onAbortFinish: " + pagerFrom.getClass().getSimpleName() + "--->" + pagerTo.getClass().getSimpleName());
        Objects.requireNonNull(getDispatchListener());
    }

    /**
     * Hides the soft keyboard before a pager switch and always allows animation; canStart below
     * behaves the same way for starts.
     */
    @Override
    public boolean shouldAnimate(@NonNull ContainerPager pagerFrom, @NonNull ContainerPager pagerTo) {
        logger.error("onPreFinish: " + pagerFrom.getClass().getSimpleName() + "--->" + pagerTo.getClass().getSimpleName());
        KeyboardUtils.hideSoftInput(getAppContext(), getView());
        Objects.requireNonNull(getDispatchListener());
        return true;
    }

    @Override
    public void onPagerReplaced(@Nullable ContainerPager pagerFrom, @NonNull ContainerPager pagerTo) {
        logger.error("onPostDispatch: " +
                (pagerFrom == null ? "Default" : pagerFrom.getClass().getSimpleName()) +
                "--->" + pagerTo.getClass().getSimpleName());
        getDispatchListener().onPagerDestroyed(pagerFrom, pagerTo);
    }

    @Override
    public boolean canStart(@NonNull PagerDispatcher.PagerSession session) {
        logger.error("onPreDispatch: " +
                (session.previousPagerCls == null ? "Default" : session.previousPagerCls.getSimpleName()) +
                "--->" + session.pagerCls.getSimpleName());
        KeyboardUtils.hideSoftInput(getAppContext(), getView());
        Objects.requireNonNull(getDispatchListener());
        return true;
    }
}
