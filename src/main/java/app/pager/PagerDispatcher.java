/*
 * Drives a stack of fragment pages shown in one container view. Starting a page builds a
 * PagerSession, asks PagerCallback.canStart, then showPager runs one FragmentTransaction that
 * hides the current top, adds the new page with animations chosen by resolveTransition, and
 * registers it once committed. recyclePager tears pages down, either through a removal transaction
 * or by dispatching pause, stop and destroy directly. restoreState and createPager rebuild pages
 * from serialized PagerState records. All of these share pagerStack, whose open transaction,
 * commit-task list, keys, saved states and pager map they read and change.
 */
package app.pager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.base.annotation.FragmentAnimators;
import app.log2.Logger;
import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.app.pager.PagerContainer;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.app.pager.R;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Stack;

/**
 * 页面分发器
 */
public final class PagerDispatcher {
    public static final Logger logger = new Logger(PagerDispatcher.class.getSimpleName(), null);

    /**
     * Gate and notification hooks; canStart decides whether a session runs, and onPagerReplaced
     * follows a successful run with the old and new top pages.
     */
    public interface PagerCallback {
        boolean canStart(@NonNull PagerSession session);

        void onPagerReplaced(@Nullable ContainerPager pre, @NonNull ContainerPager target);
    }

    public interface TransitionCallback {
        /**
         * @param preView  当前页面
         * @param postView 目标页面
         */
        void onTransitionStart(@NonNull ContainerPager preView, @NonNull ContainerPager postView);

        void onTransitionEnd(@NonNull ContainerPager preView, @NonNull ContainerPager postView);

        /**
         * 页面在入场时，是否允许执行动画展示
         *
         * @param preView  即将离开的  页面
         * @param postView 即将进入的  页面
         * @return 是否允许执行动画
         */
        boolean shouldAnimate(@NonNull ContainerPager preView, @NonNull ContainerPager postView);
    }

    /**
     * Read from the activity's dispatcher in tryStartPager; if it is null the resulting exception
     * completes the start future exceptionally.
     */
    public PagerCallback pagerCallback;

    public TransitionCallback transitionCallback;

    public final PagerStack<ContainerPager> pagerStack;
    /** Same stack as pagerStack. */
    public final PagerStack<ContainerPager> stack;

    public final PagerComponent host;

    /**
     * Requires the host to contain a view with id pager_container that is a PagerContainer,
     * otherwise throws IllegalStateException before any field is set.
     */
    public PagerDispatcher(PagerComponent host, PagerCallback pagerCallback, TransitionCallback transitionCallback) {
        ViewGroup viewGroup = (ViewGroup) host.findViewById(R.id.pager_container);
        if (!(viewGroup instanceof PagerContainer)) {
            throw new IllegalStateException("容器id必须指定为 R.id.pager_container，类型必须为com.bhb.android.app.pager.PagerContainer");
        }
        this.host = host;
        PagerContainer pagerContainer = (PagerContainer) viewGroup;
        this.pagerCallback = pagerCallback;
        this.transitionCallback = transitionCallback;
        this.pagerStack = new PagerStack<>(host);
        this.stack = pagerStack;
    }

    /**
     * Must run resolveTransition before hide and add, because it puts the custom animations on the
     * same transaction. When there is no current top, no animations are chosen, both durations
     * stay 0 and the target takes the immediate branch. A request code of 0 is not stored as an
     * argument. Returns false after logging if the commit throws, having removed the target in a
     * second transaction.
     */
    public static boolean showPager(PagerDispatcher dispatcher, ContainerPager target, int repCode) {
        if (repCode != 0) target.putArgument("pager.req_code", repCode);

        ContainerPager pre = dispatcher.pagerStack.getTop();
        FragmentTransaction transaction = dispatcher.pagerStack.beginTransaction();
        TransitionResult result = dispatcher.resolveTransition(transaction, pre, target);

        // The outgoing page loses focus and visibility before it is hidden, so pause only runs if
        // it was visible to the user.
        if (pre != null) {
            pre.markReused(true);
            if (pre.isVisibleToUser()) {
                pre.dispatchPause();
                pre.onPagerFocusChanged(false, false);
            }
            pre.setUserVisibleHint(false);

            // With no enter duration the transition callbacks run at once and stop is deferred
            // until the transaction commits.
            if (result.enterDuration > 0) {
                SlideInListener inListener = new SlideInListener(dispatcher, pre);
                pre.startTransition(inListener);
            } else {
                pre.onTranslationStart();
                pre.onTranslationEnd();
                transaction.runOnCommit(() -> pre.dispatchStop());
            }
            transaction.hide(pre);
        }

        if (result.exitDuration > 0) {
            // Entry is postponed only when the target's animator spec asks for it.
            if (result.postponeEnter) {
                target.postponeEnterTransition();
            }
            target.setUserVisibleHint(false);
            SlideOutListener outListener = new SlideOutListener(dispatcher, target);
            target.startTransition(outListener);
        } else {
            target.onTranslationStart();
            target.onTranslationEnd();
            // With no exit duration the target gets focus once it becomes visible, instead of
            // through the slide listener.
            target.postVisible(new PagerFocusOnlyTask(target));
        }

        transaction.add(R.id.pager_container, target);

        try {
            // Registration is tied to the commit so the page joins the stack only after it has
            // been added.
            transaction.runOnCommit(new PagerRegisterTask(dispatcher, target));
            dispatcher.pagerStack.commitTransaction();
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            dispatcher.pagerStack.beginTransaction().remove(target);
            dispatcher.pagerStack.commitTransaction();
            return false;
        }
        return true;
    }

    /**
     * Never throws: a target whose isAvailable() is already true, or any exception while applying
     * arguments and tag, completes the returned future exceptionally instead.
     */
    public Future<Boolean> startPager(@NonNull final ContainerPager target, int repCode, @Nullable Map<String, Serializable> extralData, @Nullable Object tag) {
        Future.Complete<Boolean> completer = new Future.Complete<>();
        if (target.isAvailable()) {
            completer.onException(new RuntimeException("界面实例不能复用"));
            return completer.future();
        }

        try {
            if (null != extralData) {
                target.putArguments(extralData);
            }
            target.setTag(tag);
            return tryStartPager(target, repCode);
        } catch (Exception e) {
            completer.onException(e);
        }
        return completer.future();
    }

    /**
     * Returns true for each handled path and false only when an exception is caught and logged. A
     * page that is not available is only destroyed; otherwise it is unmarked as reused and removed
     * by one of three routes.
     */
    public boolean recyclePager(ContainerPager target) {
        try {
            if (!target.isAvailable()) {
                target.dispatchDestroy();
                return true;
            }

            target.markReused(false);

            // While a transition is running, removal waits for the transition result; the listener
            // detaches itself so it fires once.
            if (target.isTransiting()) {
                logger.error("在过场中，添加监听器");
                target.addTransitionListener(new SlideCallback.SlideCallbackAdapter() {
                    @Override
                    public void dispatchResult(boolean effect) {
                        logger.error("收到过场结束回调");
                        pagerStack.beginTransaction().remove(target);
                        pagerStack.commitTransaction();
                        target.removeTransitionListener(this);
                    }
                });
                return true;
            }

            PagerActivity activity = (PagerActivity) host.getTheActivity();
            if (!activity.isFinishing()) {
                int count = pagerStack.keys.size();
                // Removes through a transaction only if the stack has keys or saved states and the
                // target is not of the activity's current pager class; for example, with 0 keys
                // and 0 states it falls through to the direct lifecycle calls.
                if (pagerStack.states.size() + count != 0 && !activity.getCurrentPagerClass().isInstance(target)) {
                    pagerStack.beginTransaction().remove(target);
                    pagerStack.commitTransaction();
                    return true;
                }
            }

            target.dispatchPause();
            target.dispatchStop();
            target.dispatchDestroy();
            return true;
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }
        return false;
    }

    /**
     * One-shot start request. expired becomes true after a successful show or an exception, and a
     * further execute then throws IllegalStateException; a show that returns false leaves it
     * unexpired, so it can be executed again and its future stays pending.
     */
    public static class PagerSession {
        public boolean expired;
        public final PagerComponent host;
        public final Future.Complete<Boolean> completer;
        @Nullable
        public final Class<? extends PageHost> previousPagerCls;
        public final ContainerPager pager;
        @NonNull
        public final Class<? extends PageHost> pagerCls;
        public final int requestCode;

        public PagerSession(PagerComponent host, Future.Complete<Boolean> completer, @Nullable Class<? extends PageHost> previous, @NonNull ContainerPager pager, int ticket) {
            this.host = host;
            this.completer = completer;
            this.previousPagerCls = previous;
            this.pager = pager;
            this.pagerCls = (Class<? extends PageHost>) pager.getClass();
            this.requestCode = ticket;
        }

        public boolean execute() {
            if (expired)
                throw new IllegalStateException("不能重复执行已经过期的会话");

            boolean result = false;
            // Shows the page through the activity's dispatcher, not necessarily the one that built
            // the session.
            PagerActivity activity = (PagerActivity) host.getModule();
            try {
                result = PagerDispatcher.showPager(activity.dispatcher, pager, requestCode);
                if (result) {
                    completer.onComplete(true);
                    expired = true;
                }
            } catch (Exception e) {
                completer.onException(e);
                expired = true;
            }
            return result;
        }
    }

    /**
     * The future is completed only through the session, so if canStart returns false it stays
     * pending unless the session is executed later. Exceptions from the callback or the run
     * complete it exceptionally and expire the session.
     */
    public Future<Boolean> tryStartPager(@NonNull ContainerPager pager, int tag) {
        Future.Complete<Boolean> completer = new Future.Complete<>();
        ContainerPager preContainerPager = pagerStack.getTop();
        PagerSession session = new PagerSession(host, completer, null == preContainerPager ? null :  preContainerPager.getClass(), pager, tag);
        PagerActivity activity = (PagerActivity) host.getModule();
        try {
            PagerDispatcher dispatcher = activity.dispatcher;
            if (dispatcher.pagerCallback.canStart(session)) {
                // Captured before execute so onPagerReplaced receives the old top and the new one.
                ContainerPager lastContainerPager = dispatcher.currentPager();
                if (session.execute()) {
                    dispatcher.pagerCallback.onPagerReplaced(lastContainerPager, dispatcher.currentPager());
                }
            }
        } catch (Exception e) {
            session.completer.onException(e);
            session.expired = true;
        }
        return completer.future();
    }

    @SuppressLint("ResourceType")
    public TransitionResult resolveTransition(@NonNull FragmentTransaction transaction, @Nullable ContainerPager pre, @NonNull ContainerPager target) {
        /*-------------------------- start 出入方向决定 -------------------------*/
        int enter = 0, exit = 0;
        int[] duration = new int[2];
        Animation enterAni = null, exitAni = null;
        int[] targetToAniRes = target.getToTransitionAnim();
        FragmentAnimators.AnimatorSpec spec = FragmentAnimators.findAnimator(target.getClass());

        FragmentAnimators.AnimatorSpec preSpec = null;
        if (targetToAniRes != null && pre != null) {
            int[] preToAniRes = pre.getFromTransitionAnim();
            preSpec = FragmentAnimators.findAnimator(pre.getClass());

            if (preToAniRes != null) {
                if (pagerStack.pagers.containsKey(pre.getKey())) {
                    if (spec != null) {
                        enter = spec.enterAnim;
                    } else {
                        enter = targetToAniRes[0] > 0 ? targetToAniRes[0] : R.anim.view_fake_anim;
                    }

                    if (spec == null && preToAniRes[1] > 0) {
                        exit = preToAniRes[1];
                    } else {
                        exit = R.anim.view_fake_anim;
                    }
                } else {
                    if (preSpec == null && preToAniRes[0] > 0) {
                        enter = preToAniRes[0];
                    } else {
                        enter = R.anim.view_fake_anim;
                    }

                    if (preSpec != null) {
                        exit = preSpec.exitAnim;
                    } else if (targetToAniRes[1] > 0) {
                        exit = targetToAniRes[1];
                    } else {
                        exit = R.anim.view_fake_anim;
                    }
                }

                transaction.setCustomAnimations(enter, exit);
            }
        }
        /*-------------------------- end 出入方向决定 -------------------------*/

        if(enter != 0){
            // A spec duration of 0 or more replaces the loaded duration; a negative one keeps the
            // loaded animation's own duration.
            enterAni = AnimationCache.loadAnimation(host.getAppContext(), enter, target.getClass());
            if (spec != null) {
                long ms = spec.durationMs >= 0 ? spec.durationMs : enterAni.getDuration();
                enterAni.setDuration(ms);
            }
            duration[0] = (int) enterAni.getDuration();
        }
        if(exit != 0){
            // Safe to use pre here, since exit is only set when pre is non-null.
            exitAni = AnimationCache.loadAnimation(host.getAppContext(), exit, pre.getClass());
            if (preSpec != null) {
                long ms = preSpec.durationMs >= 0 ? preSpec.durationMs : exitAni.getDuration();
                exitAni.setDuration(ms);
            }
            duration[1] = (int) exitAni.getDuration();
        }

        // Both animations run for the longer duration, for example 300 and 250 ms both become 300;
        // the result still carries the separate values 300 and 250.
        if (null != enterAni) enterAni.setDuration(Math.max(duration[0], duration[1]));
        if (null != exitAni) exitAni.setDuration(Math.max(duration[0], duration[1]));

        return new TransitionResult(duration[0], duration[1], null != spec && spec.postpone);
    }

    /**
     * Unlike enqueue, this runs the runnable synchronously when no transaction is open and defers
     * only while one is.
     */
    public void postWhenIdle(Runnable runnable) {
        if (pagerStack.transaction != null) {
            pagerStack.commitTasks.runnables.add(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Instantiates the class named in the state through its no-argument constructor and applies
     * the saved arguments and request code; null state or any reflection failure yields null, the
     * latter after logging.
     */
    public ContainerPager createPager(PagerState state) {
        if (null == state) return null;
        try {
            Class<? extends ContainerPager> aClass = ((Class<?>) Class.forName(state.mPagerCls)).asSubclass(ContainerPager.class);
            ContainerPager pager = aClass.newInstance();
            pager.markReused(false);
            pager.putArguments(state.mData);
            pager.setRequestCode(state.mRequestCode);
            return pager;
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }
        return null;
    }

    /**
     * Reads the serialized array under "PagerDispatcher.saved"; an empty result returns null
     * without touching the stack. Otherwise the saved states replace pagerStack's states in array
     * order, and the top state's class and data are returned, or null if the class cannot be
     * loaded, though the states stay replaced.
     */
    public KeyValuePair<Class<? extends ContainerPager>, Map<String, Serializable>> restoreState(Bundle savedState) {
        PagerState[] states = ((PagerState[]) savedState.getSerializable("PagerDispatcher.saved"));
        if (DataKits.isEmpty(states)) {
            return null;
        }
        Stack<PagerState> container = new Stack<>();
        container.ensureCapacity(states.length);
        container.addAll(Arrays.asList((PagerState[]) DataKits.castArrayType(states, PagerState.class)));
        pagerStack.states.clear();
        pagerStack.states.addAll(container);

        PagerState peek = pagerStack.peekState();
        if (peek == null) return null;
        Class<? extends ContainerPager> targetCls;
        try {
            targetCls = ((Class<?>) Class.forName(peek.mPagerCls)).asSubclass(ContainerPager.class);
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return null;
        }
        return new KeyValuePair<>(targetCls, peek.mData);
    }

    @Nullable
    public ContainerPager findPagerAt(int index) {
        // Pops keys from the top of a copy, so index 0 is the top and index 1 the one beneath it.
        // Trace for index 1: it pops two keys, then breaks with index negative and looks up the
        // second key. With only one key and index 1, the keys run out while index is 0, so null is
        // returned.
        Stack<String> keys = pagerStack.copyKeys();
        String targetKey = null;
        while (!keys.isEmpty()) {
            if (index-- < 0) break;
            if ((targetKey = keys.pop()) != null) {
                System.out.println();
            } else {
                break;
            }
        }
        return index < 0 ? (ContainerPager) pagerStack.pagers.get(targetKey) : null;
    }

    public ContainerPager currentPager() {
        return pagerStack.getTop();
    }

    /** The pager that has focus: the top of the stack. */
    public ContainerPager getFocusedPager() {
        return pagerStack.getTop();
    }

    /** Same as {@link #recyclePager(ContainerPager)}. */
    public boolean removePager(ContainerPager target) {
        return recyclePager(target);
    }

    /**
     * Runs the runnable later: with the commit tasks while a transaction is open, otherwise posted
     * to the host's handler.
     */
    public void enqueue(Runnable runnable) {
        if (pagerStack.transaction != null) {
            pagerStack.commitTasks.runnables.add(runnable);
        } else {
            host.getHandler().post(runnable);
        }
    }
}
