/*
 * Wraps an AppCompatDialog in a host object that is registered by tag with a ViewComponent,
 * collects window settings in DialogParams and can return a result through a Future. show() posts
 * SHOW_ACTION to the UI thread, which lazily builds a ManagedDialog. The dialog's first show
 * triggers onCreate, which inflates the content view and runs any tasks queued before creation.
 * invalidateDialog then copies the collected settings onto the window, and CREATE_POST clamps the
 * window height to the measured content once layout has run. Closing goes through onRequestClose,
 * which can veto hide, cancel and back-key closes, and then through dismiss, cancel or sleep.
 */
package com.prilanor.android.app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatDialog;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.prilanor.android.utils.ViewUtils;
import lib.android.base.app.common.ArgumentDelegate;
import lib.android.base.app.common.ArgumentHolder;
import lib.android.base.app.common.DialogListener;
import lib.android.base.app.common.DismissAction;
import lib.android.base.app.common.MapProvider;
import lib.android.base.app.common.SoftInputShower;
import app.log2.Logger;
import lib.android.base.system.AppInfoKits;
import lib.android.base.task.PendingTasks;
import lib.android.base.view.layout.inflater.ViewInflater;
import lib.android.base.view.layout.inflater.ViewInflaterFactory;
import com.prilanor.android.utils.DensityUtils;

/**
 * Dialog基类
 */
@SuppressWarnings("ConstantConditions")
public abstract class DialogBase implements ArgumentHolder {
    /**
     * 隐藏
     */
    public final static int ACTION_HIDE = 0;
    /**
     * 关闭
     */
    public final static int ACTION_DISMISS = 1;
    /**
     * 取消
     */
    public final static int ACTION_CANCEL = 2;
    /**
     * 返回键
     */
    public final static int ACTION_BACK = 3;

    /**
     * Tagged with the runtime subclass's simple name, so log lines identify the concrete dialog
     * type rather than DialogBase.
     */
    public final Logger logcat = new Logger(this.getClass().getSimpleName());
    /**
     * Runs on the UI thread through mComponent.postUI. On the first run createDialogIfNeeded
     * builds the dialog, and the first show() triggers ManagedDialog.onCreate, which sets mView.
     * invalidateDialog runs only after that first show, because it needs both mView and the
     * window. The dialog is then shown again and onShow fires on every run, including one for a
     * dialog that is already showing.
     */
    private final Runnable SHOW_ACTION = () -> {
        mDialog = createDialogIfNeeded();
        if (!isShowing()) {
            this.mDialog.show();
            invalidateDialog();
        }
        this.mDialog.show();
        onShow();
    };
    /**
     * Posted on mView so it runs after layout. It measures the decor view and fits the window to
     * the content. Example: with gravity BOTTOM, requested height 1000 and measured height 800,
     * gravity becomes TOP and height becomes 800. With height -1 (MATCH_PARENT), height is set to
     * the measured 800 and gravity stays BOTTOM. WRAP_CONTENT (-2) is never larger than the
     * measured height, so it is left unchanged.
     */
    private final Runnable CREATE_POST = () -> {
        Window window = this.mDialog.getWindow();
        if (null == window) {
            return;
        }
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        int height = DensityUtils.measure(getView()).height();
        if (DataKits.containBit(this.mParamsWrapper.gravity, Gravity.BOTTOM)) {
            if (this.mParamsWrapper.height >= height) {
                this.mParamsWrapper.gravity = Gravity.TOP;
                this.mDialog.getWindow().setGravity(this.mParamsWrapper.gravity);
            }
        }
        if (-1 == this.mParamsWrapper.height || this.mParamsWrapper.height > height) {
            this.mParamsWrapper.height = height;
            window.setLayout(this.mParamsWrapper.width, this.mParamsWrapper.height);
            this.mParams.width = this.mParamsWrapper.width;
            this.mParams.height = this.mParamsWrapper.height;
            DensityUtils.setTranslucentWindow(window);
        }
    };
    /**
     * Host that supplies the Activity, handler, toast and the tag registry of dialogs.
     */
    public final ViewComponent mComponent;
    /**
     * Requested settings, kept separately from the window. Setters write here, and
     * invalidateDialog copies them into mParams once the dialog exists.
     */
    private final DialogParams mParamsWrapper = new DialogParams();
    private Object mTag;
    private final ViewInflater mInflater;
    /**
     * Holds the argument Bundle that is saved and restored with the dialog's instance state.
     */
    private final ArgumentDelegate mArgDelegate = new ArgumentDelegate(null);
    private ManagedDialog mDialog;
    private View mView;
    /**
     * True only after sleep(), so awake() knows whether to show again. show, hide, cancel and
     * performDismiss each reset it to false.
     */
    private boolean mSleeping;
    /**
     * Collects tasks posted before onCreate has run; onCreate calls markCreated on it as its last
     * step.
     */
    private final PendingTasks mAfterCreated;
    /**
     * The live window attributes taken from the dialog's window in createDialogIfNeeded;
     * invalidateDialog writes into it and applies it back with setAttributes.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Completion for the Future returned by open(); close(result) completes it, and cancel paths
     * cancel it.
     */
    private Future.Complete<Serializable> mComplete;
    private DialogListener mListener;
    /**
     * A single shared instance, so show() can remove a dismiss that is still queued by identity.
     */
    private final Runnable DISMISS_ACTION = new DismissAction(this);

    public DialogBase(@NonNull ViewComponent component) {
        // An empty tag makes the other constructor fall back to this object's hashCode as the tag.
        this(component, "");
    }

    /**
     * 唯一Tag 通过Tag可以管理所有dialog实例
     *
     * @param component 组件
     * @param tag       Tag
     */
    public DialogBase(@NonNull ViewComponent component, @NonNull String tag) {
        mComponent = component;
        // The fullscreen default follows the host window's FLAG_FULLSCREEN bit at construction
        // time.
        mParamsWrapper.fullscreen = DataKits.containBits(mComponent.getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInflater = ViewInflaterFactory.create(getContext());

        if (TextUtils.isEmpty(tag)) {
            // A hashCode tag keeps each untagged instance registered under its own key, so two
            // untagged dialogs do not collide in the component's registry.
            tag = String.valueOf(this.hashCode());
        }
        mTag = tag;
        // Registration with the component happens in the constructor, before the dialog is ever
        // shown.
        mComponent.addDialog(this, mTag);
        logcat.info("init<>");
        // Built on the component's handler; tasks added here wait until markCreated is called in
        // onCreate.
        mAfterCreated = new PendingTasks(mComponent.getHandler(), false);
    }

    /**
     * Lazily builds the dialog once; later calls return the same instance.
     */
    private ManagedDialog createDialogIfNeeded() {
        if (mDialog != null) {
            return mDialog;
        }
        mDialog = new ManagedDialog(mComponent.getTheActivity(), R.style.CommonDialog);
        mDialog.setCancelable(mParamsWrapper.cancelable);
        // The dialog acts as its own cancel and dismiss listener, and forwards both events to
        // onCancel and onDismiss of this object.
        mDialog.setOnCancelListener(mDialog);
        mDialog.setCanceledOnTouchOutside(mParamsWrapper.canceledOnTouchOutside);
        mDialog.setOnDismissListener(mDialog);
        Window window = mDialog.getWindow();
        if (null != window) {
            // Captures the window's attributes object so that later edits to mParams and
            // setAttributes act on the real window parameters.
            mParams = window.getAttributes();
        }
        if (null == mParams) {
            // Fallback when the window has no attributes, so invalidateDialog can always write
            // into a non-null mParams.
            mParams = new WindowManager.LayoutParams();
            if (null != window) {
                window.setAttributes(mParams);
            }
        }
        return mDialog;
    }

    /**
     * Picks the layout and fills in any width, height and gravity that are still 0 from the
     * inflated root's layout params. Values set earlier through setSize or setGravity are not 0,
     * so they win.
     */
    private View createViewIfNeeded() {
        if (mView != null) {
            return mView;
        }
        // Layout priority is: an explicit setContentView id, then the id ViewUtils reads from the
        // class, then bindLayout(). A class-level id of 0 means none, which falls through to
        // bindLayout.
        @LayoutRes int contentViewResId = ViewUtils.getLayoutResId(getClass());
        @LayoutRes int layoutId = mParamsWrapper.layoutId;
        if (-1 == layoutId) {
            layoutId = contentViewResId == 0 ? bindLayout() : contentViewResId;
        }
        if (-1 == layoutId || layoutId == 0) {
            throw new IllegalArgumentException("Null content view");
        }
        // A throwaway FrameLayout parent with attach set to false makes the root's params
        // FrameLayout.LayoutParams, which the cast below depends on.
        FrameLayout parent = new FrameLayout(getContext());
        View inflate = mInflater.inflate(getClass().getSimpleName(), layoutId, parent, false, null);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inflate.getLayoutParams();
        if (mParamsWrapper.width == 0) {
            mParamsWrapper.width = layoutParams.width;
        }

        if (mParamsWrapper.height == 0) {
            // A MATCH_PARENT (-1) root height becomes WRAP_CONTENT. Any other layout height,
            // including WRAP_CONTENT, is copied as is.
            if (layoutParams.height != -1) {
                mParamsWrapper.height = layoutParams.height;
            } else {
                mParamsWrapper.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        if (mParamsWrapper.gravity == 0) {
            // An unset layout_gravity is UNSPECIFIED_GRAVITY, so gravity stays 0 and falls
            // back to BOTTOM below.
            if (layoutParams.gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                mParamsWrapper.gravity = layoutParams.gravity;
            }
        }

        if (mParamsWrapper.gravity == 0) {
            // BOTTOM is the final default when neither the caller nor the layout chose a gravity.
            mParamsWrapper.gravity = Gravity.BOTTOM;
        }
        return inflate;
    }

    /**
     * The sleeping flag is set before dismissing, so onDismiss listeners and a later awake() see
     * whether this was a sleep or a real close. Any exception from dismiss is swallowed.
     */
    private void dismissInternal(boolean sleeping) {
        mSleeping = sleeping;
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取消息分发组件
     *
     * @return ViewComponent
     */
    public final ViewComponent getComponent() {
        return mComponent;
    }

    /**
     * 获取关联的Activity
     *
     * @return Activity
     */
    public Context getContext() {
        return mComponent.getTheActivity();
    }

    @NonNull
    public View getView() {
        // Returns the decor view once the dialog has a window, otherwise the inflated content
        // view; both are null before the dialog is created.
        return (mDialog != null && mDialog.getWindow() != null) ? mDialog.getWindow().getDecorView() : mView;
    }

    public final void clearArguments() {
        mArgDelegate.bundle.clear();
    }

    @Override
    public final Bundle getBundle() {
        return mArgDelegate.bundle;
    }

    @Deprecated
    @UiThread
    public DialogBase requestFeatures(boolean fullscreen, boolean cancelAble, boolean cancelOnTouch, float dimAmount, @StyleRes int animatorId) {
        mParamsWrapper.fullscreen = fullscreen;
        mParamsWrapper.cancelable = cancelAble;
        mParamsWrapper.canceledOnTouchOutside = cancelOnTouch;
        mParamsWrapper.dimAmount = (-1f == dimAmount ? mParamsWrapper.dimAmount : dimAmount);
        mParamsWrapper.windowAnimations = (-1 == animatorId ? mParamsWrapper.windowAnimations : animatorId);
        invalidateDialog();
        return this;
    }

    @UiThread
    public DialogBase setClickOutsideHide(boolean canceledOnTouchOutside) {
        // XOR detects a real change, so repeated calls with the same value skip invalidateDialog.
        if (mParamsWrapper.canceledOnTouchOutside ^ canceledOnTouchOutside) {
            mParamsWrapper.canceledOnTouchOutside = canceledOnTouchOutside;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public DialogBase setSoftKeyboardVisible(boolean visible) {
        if (mParamsWrapper.softKeyboardVisible ^ visible) {
            mParamsWrapper.softKeyboardVisible = visible;
            // Turning the keyboard on also marks the dialog as having edit fields, and that keeps
            // invalidateDialog out of the fullscreen branch.
            if (visible) {
                setHasEditFields(true);
            }
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public DialogBase setHasEditFields(boolean hasFields) {
        if (mParamsWrapper.hasEditFields ^ hasFields) {
            mParamsWrapper.hasEditFields = hasFields;
            invalidateDialog();
        }
        return this;
    }

    public DialogBase setCommonListener(DialogListener listener) {
        mListener = listener;
        return this;
    }

    @UiThread
    public DialogBase setHideNavigationBar(boolean hide) {
        if (mParamsWrapper.hideNavigationBar ^ hide) {
            mParamsWrapper.hideNavigationBar = hide;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public DialogBase setCancelable(boolean cancelable) {
        if (mParamsWrapper.cancelable ^ cancelable) {
            mParamsWrapper.cancelable = cancelable;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public DialogBase setTranslucent(boolean translucent) {
        if (mParamsWrapper.translucent ^ translucent) {
            mParamsWrapper.translucent = translucent;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public DialogBase setFullscreen(boolean fullscreen) {
        if (mParamsWrapper.fullscreen ^ fullscreen) {
            mParamsWrapper.fullscreen = fullscreen;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public DialogBase setSize(int width, int height) {
        mParamsWrapper.width = width;
        mParamsWrapper.height = height;
        invalidateDialog();
        return this;
    }

    @UiThread
    public DialogBase setDim(@FloatRange(from = 0, to = 1.0) float dimTo) {
        mParamsWrapper.dimAmount = dimTo;
        invalidateDialog();
        return this;
    }

    @UiThread
    public DialogBase setGravity(int gravity) {
        if (mParamsWrapper.gravity != gravity) {
            mParamsWrapper.gravity = gravity;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public DialogBase setWindowAnimator(@StyleRes int windowAnim) {
        mParamsWrapper.windowAnimations = windowAnim;
        invalidateDialog();
        return this;
    }

    public final void setTag(Object tag) {
        // Compares references, not equals(). On a change the component is asked to dismissDialog
        // with the old tag, and then this dialog is added under the new one.
        if (mTag != tag) {
            mComponent.dismissDialog(mTag);
            mComponent.addDialog(this, tag);
            mTag = tag;
        }
    }

    /**
     * 绑定布局 优先级次于注解描述
     *
     * @return layoutId 异常返回-1 反之：0、相应ID
     */
    @LayoutRes
    public int bindLayout() {
        // Returns -1 by default, which means no layout here; a subclass returns its layout id.
        return -1;
    }

    /**
     * 设置View
     */
    public final void setContentView(@LayoutRes int layoutId) {
        setContentView(layoutId, true);
    }

    /**
     * 设置View 弃用 {@link #bindLayout()}
     */
    @Deprecated
    public final void setContentView(@LayoutRes int layoutId, boolean isReset) {
        // Only takes effect if set before onCreate, because createViewIfNeeded reads layoutId
        // once, when the view is first built.
        mParamsWrapper.layoutId = layoutId;
    }

    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        logcat.debug("onCreate: " + savedInstanceState);
        ViewUtils.inject(this);
        mView = createViewIfNeeded();
        mDialog.setContentView(mView);
        onViewCreated(mView);
        onSetupView(mView, savedInstanceState);
        mAfterCreated.markCreated();
    }

    @Override
    public final Set<String> keySet() {
        return mArgDelegate.keySet();
    }

    @Override
    public final <T extends Serializable> T getArgument(String key) {
        return getArgument(key, (T) null);
    }

    @Override
    public final <T extends Serializable> T getArgument(String key, T defaultValue) {
        // Reads the Bundle directly. The unchecked cast is checked only where the caller assigns
        // the result, so a wrong type fails there with ClassCastException.
        Serializable serializable = getBundle().getSerializable(key);
        if (serializable != null) {
            return (T) serializable;
        }
        return defaultValue;
    }

    public final <T extends Serializable> T getArgument(String key, Class<T> cls, T defaultValue) {
        return mArgDelegate.getArgument(key, cls, defaultValue);
    }

    @Override
    public final Serializable putArgument(String key, Serializable value) {
        return mArgDelegate.putArgument(key, value);
    }

    @Override
    public final <T extends Serializable> T removeArgument(String key) {
        return mArgDelegate.removeArgument(key);
    }

    @Override
    public final void registerArgsListener(@NonNull String key, @NonNull ArgumentHolder.ArgsListener listener) {
        mArgDelegate.registerArgsListener(key, listener);
    }

    @Override
    public final void unregisterArgsListener(@Nullable String key, @Nullable ArgsListener listener) {
        mArgDelegate.unregisterArgsListener(key, listener);
    }

    @Override
    public Map getMap() {
        return MapProvider.toMap(this);
    }

    public final void putArguments(@NonNull Map<String, Serializable> args) {
        mArgDelegate.putArguments(args);
    }

    public final ArgumentHolder cloneArguments() {
        return mArgDelegate.cloneArguments();
    }

    public final void setArguments(@Nullable Map<String, Serializable> args) {
        // Replaces all arguments; a null map leaves the Bundle empty.
        mArgDelegate.bundle.clear();
        if (args != null) {
            mArgDelegate.putArguments(args);
        }
    }

    public final void setArguments(@Nullable Bundle args) {
        mArgDelegate.setArguments(args);
    }

    public final void putArguments(@NonNull Bundle args) {
        mArgDelegate.putArguments(args);
    }

    public final void postDelay(Runnable action, int delayMillis) {
        // Dropped silently while mView is null, that is before onCreate; postCreate queues such
        // actions instead.
        if (mView != null) {
            mComponent.postDelay(action, delayMillis);
        }
    }

    public final void postUI(Runnable action) {
        if (mView != null) {
            mComponent.postUI(action);
        }
    }

    public final void close() {
        close(null);
    }

    public final void close(@Nullable Serializable result) {
        // The Future is completed right after dismiss is requested; a dialog shown without open()
        // has no Future to complete.
        dismiss();
        if (null != mComplete) {
            mComplete.onComplete(result);
        }
    }

    /**
     * 显示消息窗体(有限时异步关闭)
     */
    @CallSuper
    @AnyThread
    public void show(int timeoutMillis) {
        // Zero or negative timeouts do nothing at all, not even show. A positive timeout calls
        // close() with no result, so a Future from open() completes with null.
        if (timeoutMillis > 0) {
            show();
            mComponent.postDelay(this::close, timeoutMillis);
        }
    }

    /**
     * 弃用 {@link #sleep()}
     * <p></p>
     * 处于显示状态，隐藏自身
     */
    @Deprecated
    @AnyThread
    @CallSuper
    public void hide() {
        logcat.info("hide");
        // Clears the sleeping flag so that after a hide, awake() does not show the dialog again.
        mSleeping = false;
        if (onRequestClose(ACTION_HIDE)) {
            performDismiss();
        }
    }

    /**
     * 处于显示状态，隐藏自身
     */
    @AnyThread
    public final void sleep() {
        logcat.info("sleep");
        // Only a dialog that is showing is put to sleep, so awake() on a dialog that was never
        // shown returns false.
        if (isShowing()) {
            dismissInternal(true);
        }
    }

    /**
     * 弃用 {@link #sleep()}
     */
    @Deprecated
    @AnyThread
    public final void performHide() {
        logcat.info("performHide");
        mSleeping = false;
        // The body is routed through postCreate, so before creation it waits for onCreate.
        // performDismiss at the end clears mSleeping again.
        post(() -> {
            if (mDialog != null) {
                mDialog.hide();
                onHide();
                performDismiss();
            }
        });
    }

    /**
     * Dialog关闭
     */
    @AnyThread
    public final void performCancel() {
        logcat.debug("performCancel");
        mSleeping = false;
        if (null != mDialog) {
            // Calls the base Dialog cancel and skips ManagedDialog.cancel, so onRequestClose is
            // not asked a second time after cancel() has already asked it.
            mDialog.cancelViaSuper();
        }
        // Cancels the Future unless it is already cancelled, so a dialog opened with open() yields
        // a cancelled Future instead of a result.
        if (null != mComplete && !mComplete.future().isCancelled()) {
            mComplete.cancel();
        }
    }

    @AnyThread
    public final void performDismiss() {
        logcat.debug("performDismiss");
        dismissInternal(false);
    }

    /**
     * 将动作转移到主线程执行
     *
     * @param action 动作
     */
    public DialogBase post(Runnable action) {
        return postCreate(action);
    }

    /**
     * 将结果交给主线程处理
     */
    @Deprecated
    public DialogBase postCreate(Runnable action) {
        // Before onCreate the action waits in mAfterCreated. Afterwards it goes to the component's
        // UI thread, which postUI only does while mView is set.
        if (action == null) {
            return this;
        }
        if (mView != null) {
            postUI(action);
        } else {
            mAfterCreated.tasks.add(action);
        }
        return this;
    }

    public DialogBase setPosition(int posX, int posY) {
        mParamsWrapper.posX = posX;
        mParamsWrapper.posY = posY;
        invalidateDialog();
        return this;
    }

    public void showToast(String message) {
        mComponent.showToast(message);
    }

    @AnyThread
    public final void cancel() {
        logcat.debug("cancel");
        mSleeping = false;
        if (onRequestClose(ACTION_CANCEL)) {
            performCancel();
        }
    }

    @AnyThread
    public final boolean awake() {
        logcat.info("awake");
        // Returns whether a sleeping dialog was woken. The show itself is posted, so the dialog is
        // not yet visible on return.
        boolean sleeping = mSleeping;
        if (sleeping) {
            show();
        }
        return sleeping;
    }

    @AnyThread
    public final void dismiss() {
        logcat.debug("dismiss");
        /**未创建**/
        if (!mAfterCreated.isCreated()) {
            post(DISMISS_ACTION);
            /**已创建**/
        } else {
            // After creation it runs at once on the calling thread.
            DISMISS_ACTION.run();
        }

    }

    public final <T extends View> T findViewById(@IdRes int resId) {
        // The lookup uses mView, which only onCreate assigns, so before onCreate this returns
        // null.
        createViewIfNeeded();
        return mView != null ? (T) mView.findViewById(resId) : null;
    }

    /**
     * 显示
     */
    @AnyThread
    @CallSuper
    public void show() {
        logcat.debug("show");
        mSleeping = false;
        if (null != mAfterCreated) {
            // Removing DISMISS_ACTION keeps a dismiss that was queued before creation from closing
            // this new show.
            mAfterCreated.tasks.remove(DISMISS_ACTION);
        }
        // Removing any pending SHOW_ACTION first merges several quick show() calls into one posted
        // run.
        mComponent.getHandler().removeCallbacks(SHOW_ACTION);
        mComponent.postUI(SHOW_ACTION);
    }

    /**
     * 显示并等待结果 结果在 {@link #close()} 时回传
     *
     * @return 结果Future
     */
    @AnyThread
    @CallSuper
    public <Ret extends Serializable> Future<Ret> open() {
        Future.Complete<Ret> result = new Future.Complete<>();
        // A pending earlier result is only logged, not completed. It is replaced, so close() can
        // never complete the earlier Future.
        if (mComplete != null && !mComplete.future().isCompleted()) {
            logcat.debug("注意！可能覆盖其他逻辑的结果回传");
        }
        mComplete = (Future.Complete<Serializable>) result;
        show();
        return result.future();
    }

    /**
     * 当前是否显示状态
     *
     * @return 是|否
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @CallSuper
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logcat.debug("onSetupView: " + view + ", " + savedInstanceState);
    }

    @CallSuper
    public void onViewCreated(@NonNull View view) {
        logcat.debug("onViewCreated: " + view);
    }

    /**
     * when dialog canceled <> cancel()
     */
    @CallSuper
    public void onCancel() {
        if (mListener != null) {
            mListener.onCancel(this);
        }
        logcat.info("onCancel");
    }

    /**
     * when dialog dismiss <> dismiss()
     */
    @CallSuper
    public void onDismiss() {
        if (mListener != null) {
            mListener.onDismiss(this);
        }
        logcat.info("onDismiss");
    }

    /**
     * when dialog hide <> hide();
     */
    public void onHide() {
        if (mListener != null) {
            Objects.requireNonNull(mListener);
        }
        logcat.info("onHide");
    }

    /**
     * when dialog show <> show();
     */
    @CallSuper
    public void onShow() {
        if (mListener != null) {
            Objects.requireNonNull(mListener);
        }
        if (mParamsWrapper.softKeyboardVisible) {
            // The root view must be a ViewGroup for this cast. The keyboard is requested for the
            // EditText that DensityUtils.findChild returns, posted so that it runs after the
            // EditText is attached.
            EditText editText = DensityUtils.findChild((ViewGroup) mView, EditText.class);
            if (null != editText) {
                editText.post(new SoftInputShower(editText));
            }
        }
        logcat.info("onShow");
    }

    /**
     * 弹窗时 事件透传钩子
     *
     * @param ev 事件
     * @return true 能够分发|false能够执行
     */
    public boolean dispatchEvent(MotionEvent ev) {
        // Called by ManagedDialog.dispatchTouchEvent before normal dispatch; returning true
        // consumes the event so the dialog never sees it.
        return false;
    }

    /**
     * 关闭时 回调钩子
     *
     * @param action 关闭行为
     * @return true 分发|false不分发
     */
    public boolean onRequestClose(int action) {
        // Returning false vetoes the close: hide, cancel, the dialog's own cancel and the back key
        // all check this first.
        return true;
    }

    /**
     * 根据标志刷新Dialog窗体
     */
    private void invalidateDialog() {
        // Does nothing before the dialog exists, so settings made before the first show only sit
        // in mParamsWrapper until SHOW_ACTION calls this.
        if (null != mDialog) {
            Window win = mDialog.getWindow();
            if (null == win) {
                return;
            }

            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // When the dialog is not fullscreen, translucent mode applies
            // DensityUtils.setTranslucentWindow, and on tablets it can also hide the navigation
            // bar. Non-translucent mode clears FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            if (!mParamsWrapper.fullscreen) {
                if (mParamsWrapper.translucent) {
                    DensityUtils.setTranslucentWindow(win);
                    if (AppInfoKits.isTablet() && mParamsWrapper.hideNavigationBar) {
                        getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                } else {
                    win.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }

            if (mParamsWrapper.softKeyboardVisible) {
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            } else {
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }

            mDialog.setCancelable(mParamsWrapper.cancelable);
            mDialog.setCanceledOnTouchOutside(mParamsWrapper.canceledOnTouchOutside);
            boolean activityFullScreen = DataKits.containBit(mComponent.getTheActivity().getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FLAG_FULLSCREEN is used only when the host Activity is fullscreen, the dialog
            // requests fullscreen and it has no edit fields. Every other case forces
            // FLAG_FORCE_NOT_FULLSCREEN.
            if (activityFullScreen && mParamsWrapper.fullscreen && !mParamsWrapper.hasEditFields) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                win.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }

            mParams.x = mParamsWrapper.posX;
            mParams.y = mParamsWrapper.posY;
            mParams.dimAmount = mParamsWrapper.dimAmount;
            mParams.windowAnimations = mParamsWrapper.windowAnimations;
            mParams.gravity = mParamsWrapper.gravity;
            mParams.width = mParamsWrapper.width;
            mParams.height = mParamsWrapper.height;
            // Applies the requested position, dim, animation, gravity and size in one
            // setAttributes call.
            win.setAttributes(mParams);

            // Any earlier pending CREATE_POST is removed first, so the height is clamped once,
            // after the latest layout.
            mView.removeCallbacks(CREATE_POST);
            mView.post(CREATE_POST);
        }
    }

    /**
     * property
     **/
    ///@formatter:off
    public static class DialogParams {
        @StyleRes
        public int windowAnimations;
        @LayoutRes
        public int layoutId;
        public boolean translucent;
        public boolean softKeyboardVisible;
        public boolean hasEditFields;
        public boolean fullscreen;
        public boolean hideNavigationBar;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public float dimAmount;

        public int posX;
        public int posY;
        public int gravity;
        public int width;
        public int height;

        {
            // A layoutId of -1 and width, height and gravity of 0 mean not chosen yet;
            // createViewIfNeeded fills these in from the layout.
            layoutId = -1;
            windowAnimations = R.style.PopAnim;
            gravity = 0;
            width = 0;
            height = 0;
            cancelable = true;
            canceledOnTouchOutside = true;
            dimAmount = 0.4f;
        }
    }
    ///@formatter:on

    @Target(value={ElementType.METHOD,ElementType.FIELD,ElementType.LOCAL_VARIABLE,ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloseAction{
    }

    /**
     * An inner class, so it reaches this object's hooks and fields. It routes dialog events into
     * DialogBase and adds the onRequestClose veto to cancel and the back key.
     */
    public class ManagedDialog extends AppCompatDialog implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

        public ManagedDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            DialogBase.this.onDismiss();
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            DialogBase.this.onCancel();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            DialogBase.this.onCreate(savedInstanceState);
        }

        @Override
        public void dismiss() {
            try {
                // Exceptions from the base dismiss are logged instead of thrown.
                super.dismiss();
            } catch (Exception e) {
                DialogBase.this.logcat.exception(e);
            }
        }

        void cancelViaSuper() {
            super.cancel();
        }

        @Override
        public void cancel() {
            // Framework-triggered cancels, such as a touch outside, come through here and can be
            // vetoed. An unfinished Future is cancelled only after the cancel goes ahead.
            if (DialogBase.this.onRequestClose(ACTION_CANCEL)) {
                super.cancel();
                if (null != mComplete && !mComplete.future().isCompleted()) {
                    mComplete.cancel();
                }
            }
        }

        @Override
        public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
            // A vetoed back key is consumed. Otherwise the base Dialog handles it, and that can go
            // on to cancel(), which asks onRequestClose again with ACTION_CANCEL.
            if (keyCode == KeyEvent.KEYCODE_BACK && !DialogBase.this.onRequestClose(ACTION_BACK)) {
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }

        @Override
        public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
            return DialogBase.this.dispatchEvent(event) || super.dispatchTouchEvent(event);
        }

        /**
         * 专用状态存储
         **/
        @Override
        public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Restores the argument Bundle that onSaveInstanceState stored in the dialog's own
            // state.
            mArgDelegate.restoreState(null, savedInstanceState, null);
        }

        @Override
        @NonNull
        public Bundle onSaveInstanceState() {
            Bundle savedInstanceState = super.onSaveInstanceState();
            // Writes the arguments into the state Bundle returned by the base Dialog, so they
            // survive with the dialog's view state.
            mArgDelegate.saveState(savedInstanceState);
            return savedInstanceState;
        }
    }
}
