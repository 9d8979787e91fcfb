/*
 * Routes navigation for pager fragments: dispatch and dispatchPager queue top-level pagers on the
 * module's dispatcher, openChild and showDialog push child and dialog pages through the container
 * pager's two PagerManager instances, and finish and performFinish run a finish handshake with the
 * parent component. Each request returns a CallbackFuture backed by a ResultHolder builder, which
 * completes when a ResultPage callback sees the matching request code in onPagerResult. Enter and
 * exit animations all report to one TransitionAdapter2, which sets mTransitionAnimating; isLocked
 * reads that flag, so back handling and slide support wait while a transition runs. Finish state
 * lives in several boolean flags; markFinishing posts a task that clears some of them again, so
 * they only last until the next view pass.
 */
package app.pager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.fragment.app.Fragment;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.app.pager.R;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.dialog.ActivityKit;
import app.dialog.BaseFragment;
import app.dialog.CallbackFuture;
import app.dialog.ComponentCallback2;
import app.dialog.LifecycleMarker;
import app.player.task.DispatchQueue;
import app.util.strings.MessageFormatter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 *  Pager分发和跳转
 */
abstract public class PagerFragment extends BaseFragment implements PageHost, PagerManager.DispatchListener, PagerManager.FinishListener {
    //=============================Intent===============================
    public static final int DEFAULT_CODE = 0;
    //=============================transition===============================
    boolean mTransitionAnimating;
    /**
     * Notified on translation start, end and cancel; created lazily by addTransitionListener, and
     * each notification loop iterates a copy so a listener may remove itself while being called.
     */
    private List<SlideCallback> mTransitionListeners;
    /**
     * Holds actions deferred by postTransition while a transition runs; it is created in onPreload
     * and drained by the listener added there, so postTransition depends on onPreload having run.
     */
    private DispatchQueue mTransitionQueue;
    /**
     * One listener shared by every Animation and Animator this fragment creates; it also owns the
     * lock timeout runnable and the slide runnable used by startTransition.
     */
    private final TransitionAdapter2 mAnimAdapter = new TransitionAdapter2();
    //=============================dispatcherr===============================
    private PagerManager mDialogDispatcher;
    /**
     * Created, together with mDialogDispatcher, only in onSetupView of the container pager;
     * checkChildSupport tests this field, so only the container pager can host child pages
     * directly and openChild always goes through getRootPager().
     */
    private PagerManager mChildDispatcher;
    //=============================intent===============================
    private int mRequestCode;
    /**
     * Set by openChildInternal to the opener's class when the opener itself was the top pager of
     * the dispatcher at dispatch time.
     */
    public Class<? extends PagerFragment> mTargetCls;
    //=============================result===============================
    private int mChildTargetCode;
    /**
     * Set through setTarget by dispatch, dispatchPager and openChildInternal on the pager that
     * will receive the result; onPagerResult clears it after delivery.
     */
    private Fragment mChildTarget;
    /**
     * Only read or written when the pager.req_code argument differs from DEFAULT_CODE; otherwise
     * result storage is left to the base class.
     */
    private int mResultCode = DEFAULT_CODE;
    private Intent mResultData;
    //=============================state===============================
    private boolean mFinishInvoked;
    /**
     * Set by internalPerformFinish just before asking the parent to finish this pager; finishSelf
     * and internalPerformFinish read it to recognise the second pass of a perform-finish.
     */
    private boolean mPerformFinished;// 完成操作表示
    /**
     * Re-entrance guard for onRequestFinishInternal; it is true only while that method is
     * deciding.
     */
    private boolean mRequestingFinish;
    private boolean mFinishing;// true表示正在finishing
    /**
     * Set from onBackPressed; only a user back press on a visible pager makes finishSelf request
     * the finish without fade-out.
     */
    private boolean mBackFinish;// true表示正在返回

    /**
     * Starts with capacity 1; the same listener can be added more than once and each copy is
     * notified.
     */
    public final void addTransitionListener(SlideCallback listener) {
        if (mTransitionListeners == null) mTransitionListeners = new ArrayList<>(1);
        mTransitionListeners.add(listener);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_pager_container;
    }

    /**
     * True only after onSetupView created the dispatchers, which happens only on the container
     * pager.
     */
    public boolean checkChildSupport() {
        return null != mChildDispatcher;
    }

    /**
     * Opens a top-level pager from this page through the module dispatcher and returns a
     * CallbackHolder; a missing module or a missing focused and root pager completes it with an
     * IllegalStateException instead of queuing.
     */
    public LifecycleMarker dispatch(@NonNull Class<? extends ContainerPager> pager, @Nullable Map<String, Serializable> params, @Nullable Object tag) {
        CallbackHolder holder = new CallbackHolder();
        ResultHolder.ResultHolderBuilder builder = holder.getBuilder();

        // The cast requires the module to be a PagerActivity; getModule returns the parent
        // component of the container pager.
        PagerActivity module = (PagerActivity) getModule();
        if (module == null) {
            logcat.error("找不到合适的根Pager模块");
            builder.onException(new IllegalStateException("找不到合适的根Pager模块"));
            return holder;
        }
        PagerFragment targetPager = (PagerFragment) module.dispatcher.getFocusedPager();
        PagerFragment rootPager = getRootPager();
        if (targetPager == null && rootPager == null) {
            logcat.error("找不到当前焦点Pager模块");
            builder.onException(new IllegalStateException("找不到当前焦点Pager模块"));
            return holder;
        }
        // A root pager that is not visible takes over as the target, so a result goes to the page
        // that will be shown again; for example, a null focused pager with a hidden root pager
        // resolves to the root.
        if (null != rootPager && !rootPager.isVisibled()) {
            targetPager = rootPager;
        }

        // A visible root with no focused pager leaves targetPager null, so the request is
        // cancelled rather than queued.
        if (null == targetPager || targetPager.isFinishing()){
            builder.cancel();
        }else {
            // The target code is the class key of the pager being opened, which is the request
            // code later matched when the result comes back.
            targetPager.setTarget(this, ActivityKit.classKey(pager));
            // A target that is not yet visible keeps its view hidden until the queued dispatch
            // runs.
            if (!targetPager.isVisibled() && targetPager.getView() != null) {
                targetPager.getView().setVisibility(View.GONE);
            }
            module.dispatcher.enqueue(new PagerDispatchTask(holder, module, pager, params, tag, builder, targetPager));
        }

        return holder;
    }

    /**
     * Resets mSuperCalled by reflection, calls the overridable onPagerResult, then invokes
     * verifySuperCall; PagerFragment.onPagerResult sets the flag back to true, so an override that
     * skips super leaves it false for verifySuperCall to see. Reflection failures are printed and
     * ignored.
     */
    public final void dispatchOnPagerResult(int requestCode, int resultCode, Intent data) {
        ReflectType reflectType = ReflectType.fromInstance(this);
        try {
            reflectType.set("mSuperCalled", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPagerResult(requestCode, resultCode, data);
        try {
            reflectType.invoke("verifySuperCall", "onPagerResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective super-call check as dispatchOnPagerResult, wrapped around onPerformResult,
     * whose base version here reaches onPagerResult and so sets the flag.
     */
    public final void dispatchOnPerformResult(int requestCode, int resultCode, Intent data) {
        ReflectType reflectType = ReflectType.fromInstance(this);
        try {
            reflectType.set("mSuperCalled", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPerformResult(requestCode, resultCode, data);
        try {
            reflectType.invoke("verifySuperCall", "onPerformResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same resolution as dispatch, but returns the builder's typed future and queues a
     * DispatchPagerTask; the unchecked cast is needed because future() is not typed by Ret.
     */
    @Override
    public final <Ret extends Serializable> CallbackFuture<Ret> dispatchPager(@NonNull Class<? extends ContainerPager> pager, @Nullable Map<String, Serializable> params, @Nullable Object tag) {
        ResultHolder.ResultHolderBuilder<Ret> holder = new ResultHolder.ResultHolderBuilder<>();

        PagerActivity module = (PagerActivity) getModule();
        if (module == null) {
            logcat.error("找不到合适的根Pager模块");
            holder.onException(new IllegalStateException("找不到合适的根Pager模块"));
            return (CallbackFuture<Ret>) holder.future();
        }
        PagerFragment targetPager = (PagerFragment) module.dispatcher.getFocusedPager();
        PagerFragment rootPager = getRootPager();
        if (targetPager == null && rootPager == null) {
            logcat.error("找不到当前焦点Pager模块");
            holder.onException(new IllegalStateException("找不到当前焦点Pager模块"));
            return (CallbackFuture<Ret>) holder.future();
        }
        if (null != rootPager && !rootPager.isVisibled()) {
            targetPager = rootPager;
        }

        if (null == targetPager || targetPager.isFinishing()){
            holder.cancel();
        }else {
            targetPager.setTarget(this, ActivityKit.classKey(pager));
            if (!targetPager.isVisibled() && targetPager.getView() != null) {
                targetPager.getView().setVisibility(View.GONE);
            }
            module.dispatcher.enqueue(new DispatchPagerTask(module, pager, params, tag, holder, targetPager));
        }

        return (CallbackFuture<Ret>) holder.future();
    }

    /**
     * Returns this pager if it started the current finish, otherwise the root pager if it did,
     * otherwise the first marked pager found depth-first under the root; null when there is no
     * root or no mark.
     */
    public PagerFragment findFinishInvoker() {
        if (mFinishInvoked) return this;

        PagerFragment rootPager = getRootPager();
        if (rootPager == null) return null;
        if (rootPager.mFinishInvoked) return rootPager;

        return searchChildren(rootPager);
    }

    @Override
    public void finish() {
        finish(null);
    }

    /**
     * Runs in passes: on the first call markFinishing flags this pager and, once isPostPrepared is
     * true, asks the parent to finish it, or retries after the next view pass. A later call with
     * mFinishing set either consumes the perform-finish flag or asks onRequestFinishInternal and,
     * if it agrees, runs the finishing hooks. A missing parent logs and returns false.
     */
    @Override
    public boolean finishSelf(@Nullable Serializable result) {
        ViewComponent parent = getParentComponent();
        if (null == parent) {
            logcat.error(MessageFormatter.newBuilderWith("不可用状态, 放弃本次操作: ").append(getKey()).toString());
            return false;
        }

        // Returns true even when the parent call is deferred through postView, so callers only
        // learn that the finish was accepted.
        if (!mFinishing) {
            if (markFinishing(result)) {
                parent.finishSelf(result);
            } else {
                postView(() -> finishSelf(result));
            }
            return true;
        }

        // A pass started by internalPerformFinish just clears the flag here; internalPerformFinish
        // runs the hooks itself.
        if (mPerformFinished) {
            mPerformFinished = false;
            return true;
        }

        // fadeOut is false only when the pager is visible and the finish came from a user back
        // press; for example a hidden pager always passes true.
        boolean fadeOut = !isVisibled() || !mBackFinish;
        // fadeOut is passed as the immediately argument, so a fade-out request is not blocked by a
        // running transition lock; a refusal clears mFinishing so the pager can be finished again.
        if (!onRequestFinishInternal(true, fadeOut)) {
            mFinishing = false;
            return false;
        } else {
            onPreFinishing();
            onFinishing();
        }
        return true;
    }

    @Nullable
    public final BasePagerFragment getChild() {
        return getRootChild();
    }

    public final PagerManager getChildDispatcher() {
        return mChildDispatcher;
    }

    public final PagerManager getDialogDispatcher() {
        return mDialogDispatcher;
    }

    @AnimatorRes
    @AnimRes
    @Size(2)
    public int[] getFromTransitionAnim() {
        // Two entries, enter then exit, for this transition; getToTransitionAnim supplies the
        // opposite pair and subclasses may override either.
        return new int[]{R.anim.app_left_slide_fade_in, R.anim.app_left_slide_fade_out};
    }

    @NonNull
    public final String getKey() {
        // Simple class name joined with the decimal identity hash, for example "HomePager:12345";
        // used only in log messages here.
        return getClass().getSimpleName() + ":" + hashCode();
    }

    public PageHost getPager() {
        return getContainerPager();
    }

    public final int getRequestCode() {
        return mRequestCode;
    }

    @Override
    public KeyValuePair<Integer, Intent> getResult() {
        // Pages opened with a request code keep their result in local fields instead of the base
        // class, so setResult and getResult must use the same check.
        if (getArgument("pager.req_code", DEFAULT_CODE) != DEFAULT_CODE) {
            return new KeyValuePair<>(mResultCode, mResultData);
        } else {
            return super.getResult();
        }
    }

    @Nullable
    public final int[] getResultCodes() {
        // Returns {requestCode, resultCode} for a page opened with a request code, for example
        // {4711, 0}, and null otherwise.
        int reqCode = getArgument("pager.req_code", DEFAULT_CODE);
        if (reqCode != DEFAULT_CODE) {
            return new int[]{reqCode, mResultCode};
        }
        return null;
    }

    @Nullable
    public final Intent getResultData() {
        return mResultData;
    }

    /**
     * Prefers the top child page under the container pager and falls back to the container pager
     * itself.
     */
    public final PageHost getRoot() {
        PageHost pager = getChild();
        if (pager == null) {
            pager = getContainerPager();
        }
        return pager;
    }

    /**
     * Walks up parent components until this is a BasePagerFragment whose parent is a
     * ContainerPager; null if the chain ends on any other component type.
     */
    public BasePagerFragment getRootChild() {
        ViewComponent parent = getParentComponent();
        if (parent == null) return null;

        if (parent instanceof ContainerPager && this instanceof BasePagerFragment) {
            return (BasePagerFragment) this;
        }else if (parent instanceof PagerFragment){
            return ((PagerFragment) parent).getRootChild();
        }

        return null;
    }

    /**
     * Walks up parent components until this is a ContainerPager directly under a PagerComponent;
     * getModule relies on that parent being the module.
     */
    public ContainerPager getRootPager() {
        ViewComponent parent = getParentComponent();
        if (parent == null) return null;

        if (parent instanceof PagerComponent && this instanceof ContainerPager) {
            return (ContainerPager) this;
        }else if (parent instanceof PagerFragment){
            return ((PagerFragment) parent).getRootPager();
        }

        return null;
    }

    public final Fragment getTarget() {
        return mChildTarget;
    }

    public final int getTargetCode() {
        return mChildTargetCode;
    }

    @AnimatorRes
    @AnimRes
    @Size(2)
    public int[] getToTransitionAnim() {
        return new int[]{R.anim.app_right_slide_in, R.anim.app_right_slide_out};
    }

    public final boolean isFinishInvoker() {
        return mFinishInvoked;
    }

    @Override
    public final boolean isFinishing() {
        return mFinishing;
    }

    /**
     * Input is accepted only if the base allows it and no other pager is mid-finish in a visible,
     * unlocked state; for example, while a visible child finishes, its parent rejects input until
     * the child is locked or hidden.
     */
    @Override
    public boolean isInteraction() {
        PagerFragment finishInvoker = findFinishInvoker();
        return super.isInteraction() && (finishInvoker == null || finishInvoker == this || !finishInvoker.isVisibleToUser() || finishInvoker.isLocked());
    }

    @Override
    public boolean isLocked() {
        // The transition flag only locks a pager that is still available.
        return super.isLocked() || (isAvailable() && mTransitionAnimating);
    }

    @Override
    public final boolean isPerformFinished() {
        return mPerformFinished;
    }

    public boolean isTransiting() {
        return mTransitionAnimating;
    }

    @Override
    public void onAbortFinish(@NonNull BasePagerFragment pager, @Nullable BasePagerFragment target) {
        logcat.error(MessageFormatter.newBuilderWith("onAbortFinish: ").append(target != null ? target.getClass().getSimpleName() : "").toString());
    }

    @Override
    public boolean onBackPressed(boolean fromUser) {
        mBackFinish = fromUser;
        return super.onBackPressed(fromUser);
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only view Animation resources (type "anim") are handled here; other resource types go to
        // onCreateAnimator. Loaded animations come from AnimationCache keyed by resource and
        // class, and a load failure falls back to the base implementation.
        if (nextAnim != 0 && "anim".equals(getResources().getResourceTypeName(nextAnim))) {
            try {
                Animation animation = AnimationCache.loadAnimation(getAppContext(), nextAnim, getClass());
                animation.setAnimationListener(mAnimAdapter);
                return animation;
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public final Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Handles animator resources, meaning every non-"anim" type. Animators are cached as weak
        // references per resource and class, so the garbage collector may drop them and the next
        // call inflates again with a fixed 200 ms duration.
        if (nextAnim != 0 && !"anim".equals(getResources().getResourceTypeName(nextAnim))) {
            try {
                Context context = getAppContext();
                String key = AnimationCache.buildKey(nextAnim, getClass());
                Animator animator = null;
                WeakReference<Animator> weakReference = (WeakReference<Animator>) AnimationCache.animators.get(key);
                if (null != weakReference) {
                    animator = weakReference.get();
                }
                if (null == animator){
                    animator = AnimatorInflater.loadAnimator(context, nextAnim);
                    animator.setDuration(200L);
                    AnimationCache.animators.put(key, new WeakReference<Animator>(animator));
                }

                // A cached animator can be reused across instances of the same class, so earlier
                // listeners are removed before this fragment's adapter is attached.
                animator.removeAllListeners();
                animator.addListener(mAnimAdapter);
                return animator;
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }

        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onFinishing() {
        super.onFinishing();
    }

    /**
     * Passes the focus change to each direct PagerFragment child with fromParent true, which in
     * turn passes it to its own children, then releases any transition lock on this pager.
     */
    @CallSuper
    public void onPagerFocusChanged(boolean gainFocus, boolean fromParent) {
        logcat.error("onPagerFocusChanged: " + gainFocus + ", fromParent: " + fromParent);
        List<BaseFragment> children = getChildren();
        for (BaseFragment fragment : children) {
            if (fragment instanceof PagerFragment) {
                ((PagerFragment) fragment).onPagerFocusChanged(gainFocus, true);
            }
        }

        mAnimAdapter.unlockTransition();
    }

    /**
     * @see #setResult(int, Intent)
     * */
    @CallSuper
    public void onPagerResult(int requestCode, int resultCode, Intent data) {
        logcat.debug(MessageFormatter.newBuilderFiveParts("onPagerResult: ", requestCode, ", ", resultCode, ", ").append(data).toString());
        try {
            ReflectType reflectTypeCmp = ReflectType.fromInstance(this);
            // Sets the flag that dispatchOnPagerResult resets and then checks, proving this base
            // method ran.
            reflectTypeCmp.set("mSuperCalled", true);
            // Only callbacks that are ResultPage receive the result; each one filters by its own
            // request code. Reflection failures are logged and the reset below still runs.
            ComponentCallback2[] callbacks = (ComponentCallback2[]) reflectTypeCmp.invoke("getCallbacks");
            for (ComponentCallback2 callback : callbacks) {
                if (callback instanceof ResultPage)
                    ((ResultPage) callback).onResult(requestCode, resultCode, data);
            }
        }catch (Exception e){
            logcat.log(LoggerLevel.ERROR, e);
        }

        // Clears the stored result code and the target once the result has been delivered, so a
        // later result starts from DEFAULT_CODE.
        mResultCode = DEFAULT_CODE;
        mChildTarget = null;
    }

    @CallSuper
    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(root, savedInstanceState);
    }

    /**
     * {@link PagerFragment#onPagerResult}
     */
    @CallSuper
    @Override
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        // After the base handling the result is always routed through onPagerResult, which is
        // where ResultPage callbacks complete their futures.
        super.onPerformResult(requestCode, resultCode, data);
        logcat.debug(MessageFormatter.newBuilderFiveParts("onPerformResult: ", requestCode, ", ", resultCode, ", ").append(data).toString());

        onPagerResult(requestCode, resultCode, data);
    }

    @Override
    public void onPostDispatch(@Nullable Class<? extends BasePagerFragment> source, @NonNull Class<? extends BasePagerFragment> target) {
        logcat.error(MessageFormatter.newBuilderWith("onPostDispatch: ").append(target.getSimpleName()).toString());
    }

    @Override
    public void onPostFinish(@NonNull BasePagerFragment pager, @Nullable BasePagerFragment target) {
        logcat.error(MessageFormatter.newBuilderWith("onPostFinish: ").append(target != null ? target.getClass().getSimpleName() : "None").toString());
    }

    @Override
    public boolean onPreDispatch(@Nullable Class<? extends BasePagerFragment> source, @NonNull Class<? extends BasePagerFragment> target) {
        logcat.error(MessageFormatter.newBuilderWith("onPreDispatch: ").append(source != null ? source.getSimpleName() : "None").append("--->").append(target.getSimpleName()).toString());
        return true;
    }

    @Override
    public boolean onPreFinish(@NonNull BasePagerFragment pager, @Nullable BasePagerFragment target) {
        logcat.error(MessageFormatter.newBuilderWith("onPreFinish: ").append(pager.getClass().getSimpleName()).append("--->").append(target != null ? target.getClass().getSimpleName() : "None").toString());
        return true;
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context appContext, @Nullable Bundle savedInstanceState) {
        super.onPreload(appContext, savedInstanceState);

        // Creates the transition queue before any transition can start; the listener drains
        // deferred actions whenever a transition reports its result.
        requestFeatures(0);

        mTransitionQueue = new DispatchQueue(getHandler(), false);
        addTransitionListener(new SlideCallback.SlideCallbackAdapter() {
            @Override
            public void dispatchResult(boolean completed) {
                mTransitionQueue.drain();
            }
        });

        // Pagers can run in other hosts, but dispatching needs a PagerActivity module, so this
        // only warns.
        if (!(appContext instanceof PagerActivity)) {
            logcat.warn("PagerFragment consider using in PagerActivity.");
        }
    }

    @CallSuper
    @Override
    public boolean onRequestFinish(boolean fromUser) {
        return super.onRequestFinish(fromUser);
    }

    /**
     * Convenience form that keeps the transition lock check.
     */
    public final boolean onRequestFinishInternal(boolean fromUser) {
        return onRequestFinishInternal(fromUser, false);
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both dispatchers write to the same bundle, and onSetupView restores both from it.
        if (mChildDispatcher != null) mChildDispatcher.saveState(outState);
        if (mDialogDispatcher != null) mDialogDispatcher.saveState(outState);
    }

    @CallSuper
    @Override
    public void onSetupView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onSetupView(root, savedInstanceState);
        // Only the container pager gets dispatchers; other pagers leave them null and route child
        // requests to it.
        if (getContainerPager() == this) {
            mChildDispatcher = new PagerManager(this, this, this);
            mDialogDispatcher = new PagerManager(this, this, this);
            if (savedInstanceState != null) {
                mChildDispatcher.restoreState(savedInstanceState);
                mDialogDispatcher.restoreState(savedInstanceState);
            }
        }
    }

    @CallSuper
    public void onSlideFinish() {
        logcat.verbose("onSlideFinish...");
        // Drops the hardware layer added by onSlideStart once the slide ends.
        if (getView() != null) getView().setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @CallSuper
    public void onSlideStart() {
        logcat.verbose("onSlideStart...");
        if (getView() != null) {
            getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @CallSuper
    public void onSliding(float offsetX, float offsetY, boolean animating) {
        logcat.verbose("onSliding--->", offsetX + "," + offsetY + ", anim: " + animating);
        // The transition flag follows the slide animation state, so isLocked and supportSlide see
        // a slide that is still animating.
        mTransitionAnimating = animating;
    }

    @CallSuper
    public void onTranslationCancel() {
        logcat.verbose("onTranslationCancel");
        if (null != mTransitionListeners) {
            // Iterates a copy so listeners may remove themselves; cancel maps to onOpen, end to
            // onClose and start to onReset.
            List<SlideCallback> listeners = new ArrayList<>(mTransitionListeners);
            for (SlideCallback listener : listeners) {
                listener.onOpen();
            }
        }
        // A cancelled or completed transition clears all finish flags, so a later finish starts
        // from the first pass.
        resetFinish();
    }

    @CallSuper
    public void onTranslationEnd() {
        logcat.verbose("onTranslationEnd");
        if (null != mTransitionListeners) {
            List<SlideCallback> listeners = new ArrayList<>(mTransitionListeners);
            for (SlideCallback listener : listeners) {
                listener.onClose();
            }
        }
        resetFinish();
    }

    @CallSuper
    public void onTranslationStart() {
        logcat.verbose("onTranslationStart");
        if (null != mTransitionListeners) {
            List<SlideCallback> listeners = new ArrayList<>(mTransitionListeners);
            for (SlideCallback listener : listeners) {
                listener.onReset();
            }
        }
    }

    /**
     * Instantiates the page by reflection, so the class needs an accessible no-argument
     * constructor; an instantiation failure completes the future with that exception.
     */
    public final <Ret extends Serializable> CallbackFuture<Ret> openChild(@NonNull Class<? extends BasePagerFragment> pager, @Nullable Map<String, Serializable> params, @Nullable Object tag) {
        ResultHolder.ResultHolderBuilder holder = new ResultHolder.ResultHolderBuilder();

        BasePagerFragment fragment;
        try {
            fragment = pager.newInstance();
        } catch (Exception e) {
            logcat.log(LoggerLevel.ERROR, e);
            holder.onException(e);
            return (CallbackFuture<Ret>) holder.future();
        }
        // Dialog pages opened from a class are flagged as finish-requested before dispatch.
        if (fragment instanceof DialogPage){
            ((DialogPage) fragment).finishRequested = true;
        }
        if (params != null) fragment.putArguments(params);
        fragment.setTag(tag);
        return openChild(fragment);
    }

    @Override
    public boolean performFinish() {
        return performFinish(null);
    }

    public void postTransition(Runnable action) {
        // Actions posted during a transition wait in the queue until the transition listener
        // drains it; otherwise they go straight to the UI thread.
        if (isTransiting()) {
            mTransitionQueue.pendingActions.add(action);
        } else {
            postUI(action);
        }
    }

    public final void removeTransitionListener(@Nullable SlideCallback listener) {
        if (null == mTransitionListeners) return;
        // A null listener clears all listeners; otherwise only the first equal entry is removed.
        if (null != listener) {
            Iterator<SlideCallback> iterator = mTransitionListeners.iterator();
            while (iterator.hasNext()) {
                SlideCallback next = iterator.next();
                if (next.equals(listener)) {
                    iterator.remove();
                    break;
                }
            }
        } else {
            mTransitionListeners.clear();
        }
    }

    /**
     * Clears every finish flag; called after any transition end or cancel.
     */
    public final void resetFinish() {
        mBackFinish = false;
        mFinishInvoked = false;
        mRequestingFinish = false;
        mPerformFinished = false;
        mFinishing = false;
    }

    @Override
    public void setMajorColor(int... colors) {
        super.setMajorColor(colors);
        // Uses the first major color as the background of this pager's view.
        if (getView() != null)getView().setBackgroundColor(getColors()[0]);
    }

    public final void setRequestCode(int code) {
        mRequestCode = code;
    }

    @Override
    public void setResult(@Nullable Serializable serializable) {
        KeyValuePair<Integer, Intent> resultPair = getResult();
        Intent resultData = resultPair.value;
        if (resultData == null) {
            resultData = new Intent();
        }
        resultData.putExtra("result", serializable);
        // A null payload sets result code -1; otherwise the current code is kept, for example a
        // stored code 3 stays 3. The payload goes under the "result" extra that openChildInternal
        // reads.
        setResult(serializable == null ? -1 : resultPair.key, resultData);
    }
    public final void setTarget(@Nullable PagerFragment target, int code) {
        mChildTarget = target;
        mChildTargetCode = code;
    }

    public final <Ret extends Serializable> CallbackFuture<Ret> showDialog(@NonNull DialogPage dialogPager) {
        return openChild(dialogPager);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        mRequestCode = requestCode;
        super.startActivityForResult(intent, requestCode, options);
    }

    public final void startTransition(final SlideCallback callback) {
        mAnimAdapter.cancelTransition();
        // Cancels any running transition, then runs the slide runnable two animation posts later;
        // the wrapper below removes it again if the slide resets first.
        postAnimation(() -> postAnimation(mAnimAdapter.slideRunnable));

        class SlideCall extends SlideCallback.SlideCallbackWrapper {
            public SlideCall(SlideCallback callback) {
                super(callback);
            }

            @Override
            public void onReset() {
                removeAction(mAnimAdapter.slideRunnable);
                callback.onReset();
            }
        }

        // The wrapper forwards every callback and also removes the pending slide runnable when the
        // slide resets.
        addTransitionListener(new SlideCall(callback));
        // 锁定滑动
        mAnimAdapter.lockTransition(200);
    }

    public boolean supportSlide() {
        // Sliding is refused without a module, when the module disallows restore, during a
        // transition, or when the top dialog page is a DialogPage; && binds tighter than ||, so
        // the null check guards only the dialog test.
        if (getModule() == null || !((PagerActivity)getModule()).isRestoreEnabled() || mTransitionAnimating || mDialogDispatcher != null && mDialogDispatcher.getTopPager() instanceof DialogPage) return false;
        return true;
    }

    @Override
    public void finish(@Nullable Serializable result) {
        // finishSelf is posted through dispatchFinish, so it runs only once this pager or the
        // module is ready.
        dispatchFinish(() -> finishSelf(result), result);
    }

    @Override
    public final PagerComponent getModule() {
        BaseFragment fragment = getContainerPager();
        // The module is the parent component of the container pager, and null when there is no
        // container.
        return fragment == null ? null : (PagerComponent) fragment.getParentComponent();
    }

    public final ContainerPager getContainerPager() {
        return getRootPager();
    }

    private void dispatchFinish(Runnable runnable, @Nullable Serializable result) {
        // A visible pager finishes on its next post; a hidden one waits for the module.
        if (isVisibled()) {
            post(runnable);
        }else {
            PagerActivity module = (PagerActivity) getModule();
            if (module == null) {
                // Without a module the finish is retried after the pager is prepared.
                postPrepared(() -> dispatchFinish(runnable, result));
            } else {
                if (isPrepared()) {
                    // The top of the module stack is cast to ContainerPager so the finish waits
                    // for its running transition through postTransition.
                    ContainerPager rootPager = (ContainerPager) module.dispatcher.stack.top();
                    if (rootPager != null) rootPager.postTransition(runnable);
                }else {
                    // An unprepared pager is hidden and internalPerformFinish(result) is queued on
                    // the module dispatcher to run after the queued dispatch work.
                    if (getView() != null) {
                        getView().setVisibility(View.GONE);
                    }
                    // 等到module界面稳定后执行
                    module.dispatcher.enqueue(()-> internalPerformFinish(result));
                }
            }
        }
    }

    public final boolean onRequestFinishInternal(boolean fromUser, boolean immediately) {
        // Refuses while already deciding, or while locked unless immediately is true; a refusal
        // clears the back-finish flag.
        if (mRequestingFinish || (isLocked() && !immediately)) {
            mBackFinish = false;
            return false;
        }

        mRequestingFinish = true;

        boolean result = false;
        // The container pager first closes its top dialog, then its top child; either success
        // returns false because the pager itself stays open. A pager that is the finish invoker
        // skips children and asks onRequestFinish directly.
        if (checkChildSupport() && !mFinishInvoked) {
            if (mDialogDispatcher.finishCurrent(fromUser)) {
                result = false;
            } else if (mChildDispatcher.finishCurrent(fromUser)) {
                result = false;
            } else {
                result = onRequestFinish(fromUser);
            }
        } else {
            result = onRequestFinish(fromUser);
        }

        // The guard is cleared on every path that reaches here, so the next request can proceed.
        mRequestingFinish = false;
        return result;
    }

    @Override
    public boolean performFinish(@Nullable Serializable result) {
        // Always reports true; the actual finish is deferred through dispatchFinish.
        dispatchFinish(() -> internalPerformFinish(result), result);
        return true;
    }

    public final <Ret extends Serializable> CallbackFuture<Ret> showDialog(@NonNull Class<? extends DialogPage> dialogPager, @Nullable Map<String, Serializable> params, @Nullable Object tag) {
        return openChild(dialogPager, params, tag);
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        // Mirrors getResult: pages opened with a request code keep the result locally.
        if (getArgument("pager.req_code", DEFAULT_CODE) != DEFAULT_CODE) {
            mResultCode = resultCode;
            mResultData = data;
        } else {
            super.setResult(resultCode, data);
        }
    }

    private void internalPerformFinish(@Nullable Serializable result) {
        ViewComponent parent = getParentComponent();
        if (null == parent) {
            logcat.error(MessageFormatter.newBuilderWith("不可用状态, 放弃本次操作: ").append(getKey()).toString());
            return;
        }

        // Second pass after the parent finished this pager: run the finishing hooks and clear both
        // flags.
        if (mFinishing && mPerformFinished) {
            onPreFinishing();
            onFinishing();
            mFinishing = false;
            mPerformFinished = false;
            return;
        }

        // First pass: flag the perform-finish before asking the parent, so finishSelf treats the
        // parent's call as already handled; if not ready yet, performFinish is retried after the
        // next view pass.
        if (markFinishing(result)) {
            mPerformFinished = true;
            parent.finishSelf(result);
        } else {
            postView(()-> performFinish(result));
        }
    }

    public boolean onSaveState() {
        return true;
    }

    private void markFinishInvoker() {
        // 如果有子页面请求返回, 那么本次返回的真实调用者就是子页面, 而不是当前页面
        // 如果没有子页面, 本次返回的调用者就是当前页面本身
        if (null == findFinishInvoker()) {
            mFinishInvoked = true;
        }
    }

    private boolean markFinishing(@Nullable Serializable result) {
        markFinishInvoker();
        mFinishing = true;
        // These flags only hold until the next view pass, when this posted task clears them.
        postView(() -> {
            mFinishing = false;
            mFinishInvoked = false;
        });

        KeyValuePair<Integer, Intent> resultPair = getResult();
        Intent data;
        if (resultPair != null && resultPair.value != null) {
            data = resultPair.value;
        } else {
            data = new Intent();
        }
        // A non-null result replaces any stored payload, while a null result is written only when
        // no payload exists yet.
        if (result != null || !data.hasExtra("result")) {
            data.putExtra("result", result);
        }
        // A nonzero stored code is kept with its stored data; otherwise code 0 is stored with the
        // prepared data.
        if (resultPair != null && resultPair.key != 0) {
            setResult(resultPair.key, resultPair.value);
        } else {
            setResult(0, data);
        }
        // The returned readiness decides whether the caller proceeds now or reposts itself.
        return isPostPrepared();
    }

    private <Ret extends Serializable> void openChildInternal(PagerFragment topPager, BasePagerFragment fragment, PagerManager dispatcher, ResultHolder.ResultHolderBuilder<Ret> holder) {
        // 分发成功, 将本次Future请求维护至目标页面的生命周期
        if (!dispatcher.dispatchPager(fragment)) {
            // A dispatcher refusal cancels the future and attaches no callbacks.
            holder.cancel();
            return;
        }

        // The class key of the opened page is the request code that the ResultPage below filters
        // on.
        if (topPager != this) topPager.setTarget(PagerFragment.this, ActivityKit.classKey(fragment.getClass()));
        else fragment.mTargetCls = PagerFragment.this.getClass();

        // Completes the future with the "result" extra of the matching result and detaches itself,
        // so it fires at most once.
        ResultPage resultPage = new ResultPage() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Results for other pages reaching the same top pager pass through untouched.
                if (requestCode != ActivityKit.classKey(fragment.getClass())) return;
                detach();
                Ret ret = null;
                // Results for other request codes are left to their own pages. The payload is read
                // only when data is present; otherwise the future completes with null.
                if (requestCode == ActivityKit.classKey(fragment.getClass()) && data != null) {
                    ret = (Ret) data.getSerializableExtra("result");
                }
                holder.onComplete(ret);
            }
        };
        // The opener keeps the ResultPage, while the newly dispatched top pager gets a proxy
        // wrapping the future's callback, registered under the proxy class.
        topPager.addCallback(resultPage);
        dispatcher.getTopPager().addCallback(ResultPage.ResultPageProxy.class, new ResultPage.ResultPageProxy(holder.future().getCallback()));
    }

    /**
     * Depth-first search through all descendants, checking each child before descending into it;
     * returns the first pager marked as finish invoker.
     */
    private PagerFragment searchChildren(ViewComponent parent) {
        List<BaseFragment> children = parent.getChildren();
        for (BaseFragment fragment : children) {
            if (fragment instanceof PagerFragment) {
                PagerFragment pager = (PagerFragment) fragment;
                if (pager.mFinishInvoked) return pager;
            }
            PagerFragment pager = searchChildren(fragment);
            if (pager != null) return pager;
        }

        return null;
    }

    /**
     * Dispatches a page through the container pager, picking the dialog or child dispatcher by
     * type; a missing container or missing child support fails the future with an
     * IllegalStateException.
     */
    private <Ret extends Serializable> CallbackFuture<Ret> openChild(@NonNull BasePagerFragment fragment) {
        ResultHolder.ResultHolderBuilder<Ret> holder = new ResultHolder.ResultHolderBuilder<>();
        ContainerPager rootPager = getRootPager();
        if (null == rootPager) {
            logcat.error("找不到合适的根Pager模块");
            holder.onException(new IllegalStateException("找不到合适的根Pager模块"));
            return (CallbackFuture<Ret>) holder.future();
        }
        // 当前页面无可用子Pager分发功能
        if (!rootPager.checkChildSupport()) {
            logcat.error("不支持Child Pager");
            holder.onException(new IllegalStateException("不支持Child Pager"));
            return (CallbackFuture<Ret>) holder.future();
        }

        // 获取合适的子dispatcher
        PagerManager dispatcher;
        if (fragment instanceof DialogPage) {
            dispatcher = rootPager.getDialogDispatcher();
        } else {
            dispatcher = rootPager.getChildDispatcher();
        }

        // The dispatcher's current top page opens the new page; with an empty stack this pager
        // does.
        PagerFragment topPager = null;
        if (dispatcher.getTopPager() == null) {
            topPager = this;
        }else {
            topPager = dispatcher.getTopPager();
        }

        // 将子Pager分发交给更上一级Pager分发。比如当前Pager在不可能完成分发时(被pop或finishing)，将分发职责交给上层去
        fragment.putArgument("pager.req_code", ActivityKit.classKey(fragment.getClass()));
        // An unavailable top pager hands dispatch to another page: first a page from the
        // dispatcher stack, then this pager, and finally the container pager.
        if (!topPager.isAvailable()) {
            String topKey = null;
            Stack<String> childStack = dispatcher.stack.keyStack();
            // depth starts at 1, so the loop pops at most two keys: with keys A, B, C (C on top)
            // topKey ends as B, and with a single key it is that key.
            int depth = 1;
            while (!childStack.isEmpty()) {
                if (depth-- < 0) {
                    break;
                }
                topKey = childStack.pop();
                if (null == topKey) break;
            }
            PagerFragment top = dispatcher.stack.pagers.get(topKey);
            // With no usable stack page, a non-container pager retries through the container
            // pager, and the container pager cancels.
            if (null == top) {
                if (getContainerPager() == this) {
                    logcat.error("找不到可用的分发上下文");
                    holder.cancel();
                    return (CallbackFuture<Ret>) holder.future();
                }
                return ((PagerFragment) getContainerPager()).openChild(fragment);
            }

            // A stack page that is also unavailable lets this pager open the child if it is
            // available; otherwise the request is cancelled.
            if (!top.isAvailable()) {
                if (isAvailable()) {
                    openChildInternal(this, fragment, dispatcher, holder);
                } else {
                    logcat.error("找不到可用的分发上下文");
                    holder.cancel();
                }
            } else {
                openChildInternal(top, fragment, dispatcher, holder);
            }
            return (CallbackFuture<Ret>) holder.future();
        }

        // 需要等待依赖上下文就绪的...
        if (null != topPager.getView() && !topPager.isVisibleToUser()) {
            // A top pager whose view exists but is hidden from the user waits until it becomes
            // visible; if it already counts as visible the request is cancelled.
            if (!topPager.isVisibled()) {
                PagerFragment finalTopPager = topPager;
                postVisible(() -> openChildInternal(finalTopPager, fragment, dispatcher, holder));
            } else {
                holder.cancel();
            }
            return (CallbackFuture<Ret>) holder.future();
        }

        openChildInternal(topPager, fragment, dispatcher, holder);

        return (CallbackFuture<Ret>) holder.future();
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // The app context for pagers is the hosting activity.
        return getTheActivity();
    }

    @Override
    @Deprecated
    public final void setTargetFragment(@Nullable Fragment fragment, int requestCode) {
        // Ignored; targets are set through setTarget(PagerFragment, int).
    }

    /**
     * Listens to both view Animations and Animators. pendingCancels records objects this adapter
     * cancelled, so an Animation end can be reported as a cancel.
     */
    public class TransitionAdapter2 extends AnimatorListenerAdapter implements Animation.AnimationListener {
        public static final int NO_FLAGS = 0;
        /** The pager this adapter belongs to. */
        public final PagerFragment pagerFragment = PagerFragment.this;
        /**
         * Holds at most the current Animation and Animator, hence the initial capacity of 2.
         */
        public final Set<Object> pendingCancels = new HashSet<>(2);
        public final Runnable timeoutRunnable = new ResetTransitionFlagTask(this);
        /**
         * Posted by startTransition and removed by its SlideCall wrapper when the slide resets.
         */
        public final Runnable slideRunnable = new TransitionTimeoutTask(TransitionAdapter2.this);
        public Animation animation;
        public Animator animator;

        /**
         * Returns whether anything was still running; the cancelled objects are recorded first so
         * their end callbacks report a cancel, and the lock is released right away.
         */
        public final boolean cancelTransition() {
            logcat.verbose("transition: cancel");
            boolean animating = isAnimating();

            if (null != animation) {
                pendingCancels.add(animation);
                animation.cancel();
            }
            if (null != animator) {
                pendingCancels.add(animator);
                animator.cancel();
            }

            unlockTransition();
            return animating;
        }

        /**
         * An Animation counts as running between start and end, an Animator while isRunning;
         * either one is enough.
         */
        public final boolean isAnimating() {
            boolean animating = false;

            if (null != animation) {
                if (animation.hasStarted() && !animation.hasEnded()) {
                    animating = true;
                }
            }
            if (null != animator) {
                if (animator.isRunning()) {
                    animating = true;
                }
            }

            return animating;
        }

        /**
         * Each lock replaces the earlier timeout, so only the latest lock time counts; for example
         * lockTransition(200) schedules the timeout 200 ms after the call.
         */
        public final void lockTransition(int locktime) {
            logcat.verbose("transition: lock");
            mTransitionAnimating = true;
            removeAction(timeoutRunnable);
            postDelay(timeoutRunnable, locktime);
        }

        /**
         * Clears the flag and the pending timeout.
         */
        public final void unlockTransition() {
            logcat.verbose("transition: unlock");
            mTransitionAnimating = false;
            removeAction(timeoutRunnable);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            logcat.verbose("transition: cancel");
            super.onAnimationCancel(animation);
            onTranslationCancel();

            // Drops the cancelled animator and detaches this listener so it is not notified again.
            pendingCancels.remove(animation);
            animation.removeListener(this);
            animator = null;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            logcat.verbose(MessageFormatter.newBuilderWith("transition: end--->@").append(animation.hashCode()).toString());
            unlockTransition();
            if (null != getView() && !getView().isHardwareAccelerated()) {
                getView().setLayerType(View.LAYER_TYPE_NONE, null);
            }

            // View animations report a cancel through their end callback, so the pendingCancels
            // entry decides whether cancel or end listeners run.
            if (pendingCancels.contains(animation)) {
                onTranslationCancel();
            } else {
                onTranslationEnd();
            }

            pendingCancels.remove(animation);
            animation.setAnimationListener(null);
            TransitionAdapter2.this.animation = null;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            logcat.verbose(MessageFormatter.newBuilderWith("transition: start--->@").append(animation.hashCode()).toString());
            this.animation = animation;
            // The lock lasts for the animation's duration and is cleared early by the end
            // callback.
            lockTransition((int) animation.getDuration());
            // Without hardware acceleration a hardware layer is added for the animation and
            // removed when it ends.
            if (null != getView() && !getView().isHardwareAccelerated()) {
                getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            onTranslationStart();
            // Posts an InvalidTransitionTask for this adapter on the next animation frame; the
            // Animator start below does the same.
            postAnimation(new InvalidTransitionTask(this));
        }

        @Override
        public void onAnimationStart(Animator animation) {
            logcat.verbose("transition: start");
            animator = animation;
            super.onAnimationStart(animation);
            lockTransition((int) animation.getDuration());
            if (null != getView() && !getView().isHardwareAccelerated()) {
                getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            onTranslationStart();
            postAnimation(new InvalidTransitionTask(this));
        }


        @Override
        public void onAnimationEnd(Animator animation) {
            logcat.verbose("transition: end");
            super.onAnimationEnd(animation);
            unlockTransition();
            if (getView() != null && !getView().isHardwareAccelerated()) {
                getView().setLayerType(View.LAYER_TYPE_NONE, null);
            }
            onTranslationEnd();

            pendingCancels.remove(animation);
            animation.removeListener(this);
            animator = null;
        }
    }
}
