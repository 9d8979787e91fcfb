/*
 * Base for dialogs hosted by a ViewComponent: it holds a Bundle-backed argument store, collects
 * window settings in a DialogParams object, and builds the platform dialog lazily (a plain
 * AppDialog, or a SlidableDialog bottom sheet when bottomSlidable is set). show() posts
 * SHOW_ACTION to the component's UI handler, which creates the dialog and shows it; the first show
 * runs AppDialog.onCreate, which calls back into onCreate here to inflate the content view, run
 * onViewCreated and onSetupView, and then drain tasks queued by post() before the view existed.
 * Each setter records a value in mParamsWrapper, and invalidateDialog copies the values to the
 * window once a dialog exists. open() hands out a Future that close(result) completes and the
 * cancel paths cancel. sleep() and awake() dismiss and re-show while remembering that the dialog
 * was put to sleep.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.prilanor.android.app.core.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.handler.AppConfig;
import app.log2.Logger;
import app.player.task.DispatchQueue;
import app.ui.effect.ViewUtils2;
import app.util.AppUtils;
import app.view.inflate.BlockInflater;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * 对话框基类
 * 父类中实现所有对话框的逻辑
 * 具体的使用者只需要关注对自己对话框的一些配置即可
 * 所有私有配置封装在DialogParams中
 */
public abstract class BaseDialog implements Arguments {

    /**
     * Action codes handed to onRequestClose so an override can tell which close path is asking;
     * onKeyUp passes ACTION_BACK, both cancel paths pass ACTION_CANCEL and hide passes
     * ACTION_HIDE.
     */
    public final static int ACTION_BACK = 3;//后退

    public final static int ACTION_CANCEL = 2;//取消

    public final static int ACTION_DISMISS = 1;//关闭

    public final static int ACTION_HIDE = 0;//隐藏


    /**
     * Host that registers this dialog under its tag and supplies the activity, the handler and the
     * posting methods used throughout.
     */
    public final ViewComponent mComponent;

    /**
     * Null until the first SHOW_ACTION runs; recreateDialogIfNeeded swaps it for the other dialog
     * class when bottomSlidable changes.
     */
    private AppDialog mDialog;

    /**
     * Key under which the component tracks this dialog; the constructor falls back to the hash
     * code string, so it is never null.
     */
    @NonNull
    private Object mTag;

    /**
     * One-shot view source; createViewIfNeeded clears it after use, and it takes priority over any
     * layout id.
     */
    private ViewFactory mViewProvider;

    /**
     * Set by onCreate to the view returned from onCreateView; post, postUI and postDelay all
     * branch on whether it is still null.
     */
    private View mView;

    /**
     * Attributes object taken from the dialog window in createDialogIfNeeded; invalidateDialog and
     * CreatePost write into it and push it back.
     */
    private WindowManager.LayoutParams mParams;

    private DialogCallback<BaseDialog> mListener;

    /**
     * Backing store for every argument method; AppDialog saves its contents in onSaveInstanceState
     * and hands them back on restore.
     */
    private final BundleArguments mArgDelegate = new BundleArguments(null);

    public final Logger logcat = Logger.ofClass(this);


    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Map getMap() {
        return BundleMaps.toMap(this);
    }

    /**
     * Checked first by AppDialog.dispatchTouchEvent; returning true consumes the touch before the
     * dialog's normal dispatch sees it.
     */
    public boolean dispatchEvent(MotionEvent event) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @AnyThread
    @Override
    public final <T extends Serializable> T getArgument(String key, T defValue) {
        // The default is returned only when the key is absent or maps to null. The cast is
        // unchecked, so a stored value of a different type fails with ClassCastException where the
        // caller uses the result.
        Bundle arguments = mArgDelegate.bundle;
        Serializable target = arguments.getSerializable(key);
        return null != target ? (T) target : defValue;
    }

    /**
     * True only while the dialog is dismissed by sleep(); show, hide, cancel, performCancel,
     * performHide and performDismiss all reset it.
     */
    private boolean mSleeping;


    /**
     * 延迟显示并自动关闭
     */
    @AnyThread
    @CallSuper
    public void show(int delay) {
        // Non-positive delays do nothing, not even show. For show(3000), the dialog shows and
        // close() runs 3000 ms later through the component, which completes any pending open()
        // future with null.
        if (delay > 0) {
            show();
            mComponent.postDelay(this::close, delay);
        }
    }

    //结果回传
    private Future.Complete<Serializable> mComplete;

    /**
     * 是否已显示
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    @NonNull
    public final Set<String> keySet() {
        return mArgDelegate.keySet();
    }

    @NonNull
    public final Arguments cloneArguments() {
        // Returns a separate copy from the delegate, so later changes to this dialog's arguments
        // do not affect it.
        return mArgDelegate.copy();
    }

    public final void clearArguments() {
        mArgDelegate.bundle.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends Serializable> T getArgument(String key) {
        Bundle arguments = mArgDelegate.bundle;
        // Returns null for a missing key; the unchecked cast behaves as in the two-argument
        // overload.
        return (T) arguments.getSerializable(key);
    }

    @Override
    public final <T extends Serializable> T removeArgument(String key) {
        return mArgDelegate.removeArgument(key);
    }

    public final void putArguments(@NonNull Map<String, Serializable> args) {
        mArgDelegate.putAllArguments(args);
    }

    public final void putArguments(@NonNull Bundle bundle) {
        mArgDelegate.mergeBundle(bundle);
    }

    @Override
    public final Serializable putArgument(String key, Serializable arg) {
        return mArgDelegate.putArgument(key, arg);
    }

    /**
     * Replaces the store rather than merging: it is cleared first, and a null map just leaves it
     * empty.
     */
    public final void setArguments(@Nullable Map<String, Serializable> args) {
        mArgDelegate.bundle.clear();
        if (null != args) {
            putArguments(args);
        }
    }

    /**
     * Same replace semantics as the Map overload; a null or empty bundle leaves the store empty.
     */
    public final void setArguments(@Nullable Bundle bundle) {
        mArgDelegate.bundle.clear();
        if (bundle != null && !bundle.isEmpty()) {
            mArgDelegate.bundle.putAll(bundle);
        }
    }

    @NonNull
    @Override
    public final Bundle getBundle() {
        // Returns the live bundle, so mutating it changes the dialog's arguments directly and
        // bypasses any argument listeners.
        return mArgDelegate.bundle;
    }

    public final void unregisterArgsListener(@Nullable String key, @Nullable Arguments.ArgumentListener listener) {
        mArgDelegate.removeArgsListener(key, listener);
    }

    public final void registerArgsListener(@NonNull String key, @NonNull Arguments.ArgumentListener listener) {
        mArgDelegate.addArgsListener(key, listener);
    }

    public final void close() {
        this.close(null);
    }

    /**
     * Dismisses first, then completes the open() future with result only if it is still pending;
     * without a prior open() only the dismiss happens, and a repeated close cannot complete the
     * future twice.
     */
    public final void close(@Nullable final Serializable result) {
        this.dismiss();
        if (null != mComplete && !mComplete.future().isCompleted()) {
            mComplete.onComplete(result);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @AnyThread
    @CallSuper
    public <Ret extends Serializable> Future<Ret> open() {
        // Each call creates a new Complete and replaces the stored one. A still-pending earlier
        // future is only logged, and close or cancel will no longer reach it afterwards.
        Future.Complete<Ret> complete = new Future.Complete<>();

        if (null != mComplete && !mComplete.future().isCompleted()) {
            logcat.log(LoggerLevel.ERROR, "注意！可能覆盖其他逻辑的结果回传");
        }
        // The raw cast lets close(Serializable) complete a future declared for any Ret; the result
        // type is not checked against Ret.
        mComplete = (Future.Complete) complete;

        // show() only posts SHOW_ACTION, so the future is returned before the dialog is visible.
        this.show();
        return complete.future();
    }

    /**
     * 对话框参数
     */
    public static class DialogParams {

        /**
         * -1 means unset; createViewIfNeeded then tries the class-level layout resource and
         * finally bindLayout().
         */
        public @LayoutRes
        int layoutId = -1;                 //布局资源

        public @StyleRes
        int windowAnimations = R.style.PopAnim;    //动画

        /**
         * 0 means unset; createViewIfNeeded fills it from the view's layout_gravity or else
         * BOTTOM, and CreatePost may switch it to TOP.
         */
        public int gravity = 0;                 //对话框Gravity

        /**
         * Width and height of 0 mean unset and are copied from the inflated view's LayoutParams
         * during view creation.
         */
        public int width = 0;                 //对话框宽度

        public int height = 0;                 //对话框高度

        public int x;                     //x轴偏移量

        public int y;                     //y轴偏移量

        /**
         * Applied by invalidateDialog only when fullscreen is false.
         */
        public boolean translucent;                 //是否透明状态栏

        public boolean softKeyboardVisible;                 //是否显示输入法

        /**
         * When the host activity is fullscreen, this keeps the dialog window non-fullscreen even
         * if fullscreen is requested.
         */
        public boolean hasEditFields;                 //使用输入框

        /**
         * Overwritten in onCreate from the host window's FLAG_FULLSCREEN, so values set before
         * creation do not survive it.
         */
        public boolean fullscreen;                 //是否全屏对话框

        public boolean hideNavigationBar;                 //隐藏导航栏

        public boolean cancelable = true;          //能否取消

        public boolean canceledOnTouchOutside = true;          //点击隐藏

        /**
         * Chooses SlidableDialog in onCreateDialog and is mirrored into
         * SlidableDialog.slideToCancel.
         */
        public boolean bottomSlidable = false;         //是否底部滑动

        public boolean transNavigationBar = true;          //沉浸导航栏

        public float dimAmount = 0.4f;            //背景变暗程度
    }

    /**
     * Single source of truth for window settings; the setters write here and invalidateDialog
     * copies it to mParams.
     */
    private final DialogParams mParamsWrapper = new DialogParams();

    /**
     * Posted onto mView after each invalidate, so the visible window frame is measured after
     * layout; it clamps the dialog height to that frame.
     */
    private class CreatePost implements Runnable {
        @Override
        public void run() {
            Window window = mDialog.getWindow();
            if (null != window) {
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                //限制最大高度为窗口可见区域高度
                int height = ViewUtils2.getWindowVisibleFrame(getView()).height();
                // A bottom-anchored dialog as tall as or taller than the visible area is
                // re-anchored to TOP. With a visible height of 1800 and a height of 2000, gravity
                // becomes TOP. MATCH_PARENT (-1) is never >= 1800, so such a dialog keeps BOTTOM.
                if (DataKits.containBit(mParamsWrapper.gravity, Gravity.BOTTOM)
                        && mParamsWrapper.height >= height) {
                    mParamsWrapper.gravity = Gravity.TOP;
                    mDialog.getWindow().setGravity(mParamsWrapper.gravity);
                }
                // MATCH_PARENT or an oversize height is replaced by the measured visible height,
                // both in the wrapper and in mParams. For example, MATCH_PARENT with 1800 visible
                // becomes 1800. Smaller explicit heights are left untouched.
                if (mParamsWrapper.height == WindowManager.LayoutParams.MATCH_PARENT
                        || mParamsWrapper.height > height) {
                    mParamsWrapper.height = height;
                    window.setLayout(mParamsWrapper.width, height);
                    mParams.width = mParamsWrapper.width;
                    mParams.height = mParamsWrapper.height;

                    Logger logger = AppConfig.logger;

                    // The transparent status bar is reapplied only on this clamping path.
                    if (mParamsWrapper.transNavigationBar) {
                        ViewUtils2.setTransparentStatusBar(window);
                    }
                }
            }
        }
    }

    /**
     * Kept as one instance so invalidateDialog can remove a pending run before reposting, which
     * leaves at most one queued.
     */
    private final Runnable CREATE_POST = new CreatePost();


    public BaseDialog(@NonNull ViewComponent component) {
        this(component, "");
    }

    public BaseDialog(@NonNull ViewComponent component, @NonNull String tag) {

        this.mComponent = component;
        com.prilanor.android.componentization.Componentization.inject(this);

        // An empty tag falls back to the identity hash code as a string, so each instance gets its
        // own key by default.
        this.mTag = TextUtils.isEmpty(tag) ? String.valueOf(hashCode()) : tag;

        // Registration happens at construction, before anything is shown; setTag moves it to a new
        // key.
        component.addDialog(this, mTag);

        logcat.log(LoggerLevel.DEBUG, "init<>");

        // Tasks posted before the view exists wait here and run on the component's handler when
        // onCreate calls dispatch().
        this.mAfterCreated = new DispatchQueue(component.getHandler(), false);
    }

    @UiThread
    public BaseDialog setHasEditFields(boolean isEdits) {
        // XOR is true only when the value changes, so repeated calls with the same value skip
        // invalidateDialog; the other boolean setters use the same pattern.
        if (mParamsWrapper.hasEditFields ^ isEdits) {
            mParamsWrapper.hasEditFields = isEdits;
            invalidateDialog();
        }
        return this;
    }

    /**
     * Filled by post() while mView is null. dismiss() checks it so a close requested before
     * creation runs after the queued tasks, and show() removes a queued DISMISS_ACTION from it.
     */
    private final DispatchQueue mAfterCreated;

    /**
     * 是否可点击外围区域隐藏
     */
    @UiThread
    public BaseDialog setClickOutsideHide(boolean clickHide) {
        if (mParamsWrapper.canceledOnTouchOutside ^ clickHide) {
            mParamsWrapper.canceledOnTouchOutside = clickHide;
            invalidateDialog();
        }
        return this;
    }


    @UiThread
    public BaseDialog setCancelable(boolean cancelable) {
        if (mParamsWrapper.cancelable ^ cancelable) {
            mParamsWrapper.cancelable = cancelable;
            invalidateDialog();
        }
        return this;
    }

    public final void setTag(Object tag) {
        // Compares by reference, so an equal but distinct tag object still triggers
        // re-registration. The old tag is passed to the component's dismissDialog before this
        // dialog is added under the new one.
        if (mTag != tag) {
            mComponent.dismissDialog(mTag);
            mComponent.addDialog(this, tag);
            mTag = tag;
        }
    }


    /**
     * 设置背景变暗程度
     */
    @UiThread
    public BaseDialog setDim(@FloatRange(from = 0f, to = 1f) float dimAmount) {
        // Unlike the boolean setters, this always invalidates, even when the value is unchanged.
        mParamsWrapper.dimAmount = dimAmount;
        invalidateDialog();
        return this;
    }

    /**
     * 设置对话框回调
     */
    public BaseDialog setCommonListener(DialogCallback<BaseDialog> listener) {
        // The listener receives onClosed from onDismiss.
        mListener = listener;
        return this;
    }

    public final void setContentView(@LayoutRes int layoutId) {
        // Overrides both the class-level layout and bindLayout, but only if set before the view is
        // built, because createViewIfNeeded returns the cached view afterwards.
        mParamsWrapper.layoutId = layoutId;
    }


    public void setViewProvider(@NonNull ViewFactory viewProvider) {
        if (null != mViewProvider) {
            // Only one provider may be pending at a time; once createViewIfNeeded consumes it the
            // field is null again.
            throw new IllegalStateException("已设置ViewProvider");
        }

        mViewProvider = viewProvider;
    }

    /**
     * Returning false vetoes hide(), both cancel paths and the back key; performCancel,
     * performDismiss and dismiss() do not consult it.
     */
    public boolean onRequestClose(int action) {
        return true;
    }

    public void onHide() {
        logcat.log(LoggerLevel.DEBUG, "onHide");
    }

    /**
     * 对话框已关闭
     */
    @CallSuper
    public void onDismiss() {
        if (null != mListener) {
            mListener.onClosed(this);
        }
        logcat.log(LoggerLevel.DEBUG, "onDismiss");
    }

    /**
     * 创建对话框，可重写以自定义
     */
    @NonNull
    public AppDialog onCreateDialog(@NonNull ViewComponent component) {
        // Both classes get R.style.CommonDialog, so the zero-theme fallback in getThemeResId is
        // not reached from here.
        if (mParamsWrapper.bottomSlidable) {
            return new SlidableDialog(component.getTheActivity(), R.style.CommonDialog);
        } else {
            return new AppDialog(component.getTheActivity(), R.style.CommonDialog);
        }
    }

    private AppDialog createDialogIfNeeded() {
        if (null != mDialog) return mDialog;
        mDialog = onCreateDialog(mComponent);
        mDialog.setCancelable(mParamsWrapper.cancelable);
        // The AppDialog is its own cancel and dismiss listener, which routes those platform events
        // back to onCancel and onDismiss here.
        mDialog.setOnCancelListener(mDialog);
        mDialog.setCanceledOnTouchOutside(mParamsWrapper.canceledOnTouchOutside);
        mDialog.setOnDismissListener(mDialog);
        Window window = mDialog.getWindow();
        if (null != window) {
            // Keeps the window's own attributes object so later writes to mParams and
            // setAttributes act on the same instance; a fresh one is created only when the window
            // returns none.
            mParams = window.getAttributes();
        }
        if (null == mParams) {
            mParams = new WindowManager.LayoutParams();
            if (null != window) {
                window.setAttributes(mParams);
            }
        }
        return mDialog;
    }

    private View createViewIfNeeded() {

        // Layout priority is the DialogParams layoutId, then AppUtils.getLayoutRes for the class,
        // then bindLayout(). A provider overrides all of them. With layoutId -1, a class resource
        // of 0 and bindLayout() returning -1, this throws "Null content view" unless a provider
        // was set.
        if (null != mView) return mView;

        int layoutId = AppUtils.getLayoutRes(this.getClass());
        int annotatedLayoutId = mParamsWrapper.layoutId;
        if (-1 != annotatedLayoutId) {
            layoutId = annotatedLayoutId;
        } else if (0 == layoutId) {
            layoutId = bindLayout();
        }

        FrameLayout decorView = new FrameLayout(getContext());
        LayoutInflater inflater = BlockInflater.getInflater(getContext());

        View view = null;
        if (null != mViewProvider) {
            view = mViewProvider.createView(inflater, decorView, false);
            // Cleared so the provider is used at most once.
            mViewProvider = null;
        } else if (-1 != layoutId && 0 != layoutId) {
            view = inflater.inflate(layoutId, decorView, false);
        } else {
            throw new IllegalArgumentException("Null content view");
        }

        if (null == view) {
            throw new IllegalStateException("View must be non-null");
        }

        // Inflating against the FrameLayout without attaching gives the view
        // FrameLayout.LayoutParams built from its layout_* attributes, which this cast and the
        // defaults below read.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Zero means unset, so the view's own size is used. UNSPECIFIED_GRAVITY is FrameLayout's "no
        // layout_gravity" value. If nothing sets gravity, it falls back to BOTTOM.
        if (0 == mParamsWrapper.width) mParamsWrapper.width = layoutParams.width;
        if (0 == mParamsWrapper.height) mParamsWrapper.height = layoutParams.height;
        if (0 == mParamsWrapper.gravity && FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY != layoutParams.gravity) {
            mParamsWrapper.gravity = layoutParams.gravity;
        }
        // Example: XML width wrap_content (-2) and no layout_gravity, with nothing set through the
        // API, gives width -2 and gravity BOTTOM.
        if (0 == mParamsWrapper.gravity) mParamsWrapper.gravity = Gravity.BOTTOM;
        return view;
    }

    public final <T extends View> T findViewById(@IdRes int id) {
        // createViewIfNeeded does not store its result, so before onCreate has set mView this
        // returns null.
        createViewIfNeeded();
        return null != mView ? mView.findViewById(id) : null;
    }

    public final ViewComponent getComponent() {
        return mComponent;
    }

    public Context getContext() {
        return mComponent.getTheActivity();
    }

    @NonNull
    public View getView() {
        Dialog dialog = mDialog;
        // Returns the window's decor view once a dialog with a window exists, otherwise the bare
        // content view.
        return null != dialog && null != dialog.getWindow() ? mDialog.getWindow().getDecorView() : mView;
    }

    @Nullable
    public Window getWindow() {
        Dialog dialog = mDialog;
        return null != dialog ? dialog.getWindow() : null;
    }

    /**
     * Does nothing before the dialog exists; settings recorded earlier are applied by SHOW_ACTION
     * right after the first show. Window flags are set first, then the wrapper values are copied
     * into mParams and pushed to the window, and CreatePost is reposted.
     */
    @UiThread
    private void invalidateDialog() {
        Dialog dialog = mDialog;
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // The dim flag is always set so that the dimAmount copied below takes effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                Logger logger = AppConfig.logger;
                if (!mParamsWrapper.fullscreen) {
                    if (mParamsWrapper.translucent) {
                        ViewUtils2.setTransparentStatusBar(window);
                        if (mParamsWrapper.hideNavigationBar) {
                            getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                }

                // Both branches use ADJUST_NOTHING; only the requested keyboard state differs.
                if (mParamsWrapper.softKeyboardVisible) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                } else {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
                dialog.setCancelable(mParamsWrapper.cancelable);
                dialog.setCanceledOnTouchOutside(mParamsWrapper.canceledOnTouchOutside);
                // Keeps the sheet's slide-before-cancel behaviour in step with the bottomSlidable
                // setting.
                if (dialog instanceof SlidableDialog) {
                    ((SlidableDialog) dialog).slideToCancel = mParamsWrapper.bottomSlidable;
                }

                //对于沉浸Activity内Dialog的处理原则：
                //    Activity是非满屏状态，Dialog采取非满屏；
                //    Activity是满屏状态，Dialog采取满屏；
                if (DataKits.containBit(mComponent.getTheActivity().getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
                    // Example: activity fullscreen, fullscreen true and hasEditFields false gives
                    // FLAG_FULLSCREEN; the same with hasEditFields true gives FORCE_NOT_FULLSCREEN
                    // instead.
                    if (!mParamsWrapper.fullscreen || mParamsWrapper.hasEditFields) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }

                // mParams is the window's own attributes object, so the values take effect through
                // setAttributes below.
                mParams.x = mParamsWrapper.x;
                mParams.y = mParamsWrapper.y;
                mParams.dimAmount = mParamsWrapper.dimAmount;
                mParams.windowAnimations = mParamsWrapper.windowAnimations;
                mParams.gravity = mParamsWrapper.gravity;
                mParams.width = mParamsWrapper.width;
                mParams.height = mParamsWrapper.height;
                window.setAttributes(mParams);
                //保证视图更新
                if (null != mView) {
                    // Removing before posting collapses several invalidations in one frame into a
                    // single CreatePost run.
                    mView.removeCallbacks(CREATE_POST);
                    mView.post(CREATE_POST);
                }
            }
        }
    }

    /**
     * Hook for wrapping or replacing the inflated view; the returned view becomes mView and the
     * dialog's content.
     */
    public View onCreateView(@NonNull View view, @Nullable Bundle bundle) {
        return view;
    }


    /**
     * 挂起对话框，页面不可见且关闭对话框
     */
    @AnyThread
    public final void sleep() {
        logcat.log(LoggerLevel.DEBUG, "sleep");

        // Only a showing dialog is put to sleep, so awake() re-shows only dialogs that were
        // visible when sleep() was called.
        if (isShowing()) {
            dismissInternal(true);
        }
    }

    /**
     * 唤醒对话框，恢复显示
     */
    @AnyThread
    public final boolean awake() {
        logcat.log(LoggerLevel.DEBUG, "awake");

        // Returns whether a re-show was triggered. The flag is cleared by show() itself, so a
        // second awake() returns false.
        final boolean sleeping = mSleeping;
        if (sleeping) {
            show();
        }
        return sleeping;
    }

    /**
     * 显示Dialog
     */
    @CallSuper
    @AnyThread
    public void show() {

        logcat.log(LoggerLevel.ERROR, "show");

        // Removing a queued DISMISS_ACTION means a dismiss requested before creation cannot close
        // a dialog shown again afterwards.
        mSleeping = false;

        if (mAfterCreated != null) {
            mAfterCreated.queue.remove(DISMISS_ACTION);
        }

        // Remove-then-post collapses rapid repeated show() calls into one SHOW_ACTION.
        mComponent.getHandler().removeCallbacks(SHOW_ACTION);
        mComponent.postUI(SHOW_ACTION);
    }

    /**
     * 隐藏对话框
     */
    @Deprecated
    @CallSuper
    @AnyThread
    public void hide() {
        logcat.log(LoggerLevel.DEBUG, "hide");

        mSleeping = false;

        // Despite the name, an allowed hide ends in performDismiss, which fully dismisses the
        // dialog.
        boolean should = onRequestClose(ACTION_HIDE);
        if (should) {
            performDismiss();
        }
    }

    /**
     * 关闭对话框
     */
    @AnyThread
    public final void dismiss() {
        logcat.log(LoggerLevel.ERROR, "dismiss");

        // While tasks still wait in mAfterCreated, the dismiss is routed through post so it runs
        // after them; otherwise it runs immediately on the calling thread.
        if (!mAfterCreated.queue.isEmpty()) {
            post(DISMISS_ACTION);
        } else {
            DISMISS_ACTION.run();
        }
    }

    @AnyThread
    public final void cancel() {
        logcat.log(LoggerLevel.ERROR, "cancel");

        mSleeping = false;

        // After the veto check, performCancel cancels the dialog and the pending future.
        boolean should = onRequestClose(ACTION_CANCEL);
        if (should) {
            performCancel();
        }
    }

    /**
     * 取消回调
     */
    @CallSuper
    public void onCancel() {
        if (null != mListener) {
            mListener.onOpened(this);
        }
        logcat.log(LoggerLevel.DEBUG, "onCancel");
    }

    /**
     * 视图创建完毕回调，可以通过{@link #findViewById(int)}查找子视图
     */
    @CallSuper
    public void onViewCreated(@NonNull View view) {
        logcat.log(LoggerLevel.ERROR, "onViewCreated: " + view);
    }

    /**
     * Derived classes view bind, and other injections can be performed in this method
     */
    @CallSuper
    public void onSetupView(@NonNull View view, @Nullable Bundle state) {
        logcat.log(LoggerLevel.ERROR, "onSetupView: " + view + ", " + state);
    }

    /**
     * 重写这个方法以实现自己的布局
     */
    @LayoutRes
    public int bindLayout() {
        // -1 means no layout; createViewIfNeeded consults this only when neither DialogParams nor
        // the class supplies one.
        return -1;
    }

    /**
     * 当对话框创建时回调
     */
    @CallSuper
    public void onCreate(@Nullable Bundle state) {
        // Runs from AppDialog.onCreate on the first show of each dialog instance. The order
        // matters: the view is built and set as content before setupWindow, the callbacks and the
        // deferred tasks, so all of those can rely on mView.
        logcat.log(LoggerLevel.ERROR, "onCreate: " + state);

        AppUtils.injectArguments(this);

        // Recomputed from the host window on every creation, so an earlier setFullscreen value is
        // replaced here.
        mParamsWrapper.fullscreen = DataKits.containBits(getComponent().getWindow().getAttributes().flags,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//恢复默认值

        View view = onCreateView(createViewIfNeeded(), state);
        mView = view;

        mDialog.setContentView(view);
        // No-op for a plain AppDialog; SlidableDialog expands its sheet.
        mDialog.setupWindow();
        onViewCreated(mView);
        onSetupView(mView, state);
        // 执行创建前暂存的任务
        mAfterCreated.dispatch();
    }

    /**
     * 底部滑动对话框
     */
    public class SlidableDialog extends AppDialog {

        public static final int DEFAULT_STATE = 0;

        public BottomSheetBehavior<FrameLayout> behavior;

        public FrameLayout container;

        // 取消时是否先滑出隐藏
        public boolean slideToCancel;

        public boolean cancelable = true;

        public boolean canceledOnTouchOutside = true;

        public boolean canceledOnTouchOutsideSet;

        public SlidableDialog(@NonNull Context context, @StyleRes int themeResId) {
            // getThemeResId passes the non-zero CommonDialog style through; the title feature is
            // removed before any content is set.
            super(context, getThemeResId(context, themeResId));
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        public void setupWindow() {
            if (null != behavior) behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        @Override
        public void setCancelable(boolean cancelable) {
            // The platform flag is always updated, but the behaviour is touched only on a real
            // change; hideable follows cancelable, so a non-cancelable sheet cannot be dragged
            // away.
            super.setCancelable(cancelable);
            if (this.cancelable == cancelable) return;
            this.cancelable = cancelable;
            if (null != this.behavior) {
                this.behavior.setHideable(cancelable);
            }
        }

        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
            super.setCanceledOnTouchOutside(cancel);
            // Enabling outside-touch cancel also sets the local cancelable field to true; marking
            // it set stops shouldCancelOnTouchOutside from consulting the theme.
            if (cancel && !this.cancelable) {
                this.cancelable = true;
            }
            this.canceledOnTouchOutside = cancel;
            this.canceledOnTouchOutsideSet = true;
        }


        /**
         * 将布局设置到底部
         *
         * @param layoutResId 布局id
         */
        @Override
        public void setContentView(@LayoutRes int layoutResId) {
            super.setContentView(wrapInBottomSheet(layoutResId, null, null));
        }

        public final boolean shouldCancelOnTouchOutside() {
            // The theme's windowCloseOnTouchOutside (default true) is read lazily once, and only
            // if no explicit value was set.
            if (!canceledOnTouchOutsideSet) {
                android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                canceledOnTouchOutside = a.getBoolean(0, true);
                a.recycle();
                canceledOnTouchOutsideSet = true;
            }
            return canceledOnTouchOutside;
        }

        public final void ensureBottomSheet() {
            // The container and behaviour are built once; the behaviour starts hideable according
            // to cancelable and gets the callback that cancels when hidden.
            if (this.container == null) {
                this.container = (FrameLayout) View.inflate(this.getContext(), R.layout.design_bottom_sheet_dialog, null);
                this.behavior = BottomSheetBehavior.from((FrameLayout) this.container.findViewById(R.id.design_bottom_sheet));
                this.behavior.addBottomSheetCallback(this.bottomSheetCallback);
                this.behavior.setHideable(this.cancelable);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        public final View wrapInBottomSheet(int layoutResId, @Nullable View view,
                                            @Nullable ViewGroup.LayoutParams params) {
            this.ensureBottomSheet();
            CoordinatorLayout coordinator = this.container.findViewById(R.id.coordinator);
            // A layout id is inflated only when no view was passed, as in setContentView(int); the
            // View overloads pass 0.
            if (layoutResId != 0 && view == null) {
                view = this.getLayoutInflater().inflate(layoutResId, coordinator, false);
            }

            FrameLayout bottomSheet = this.container.findViewById(R.id.design_bottom_sheet);
            // Rewrapping replaces any earlier content rather than stacking views.
            bottomSheet.removeAllViews();
            if (params == null) {
                bottomSheet.addView(view);
            } else {
                bottomSheet.addView(view, params);
            }

            // An outside touch cancels a cancelable, showing sheet when the flag (or, until set,
            // the theme's windowCloseOnTouchOutside) allows it.
            coordinator.findViewById(R.id.touch_outside).setOnClickListener(v -> {
                if (cancelable && isShowing() && shouldCancelOnTouchOutside()) {
                    cancel();
                }
            });
            // Exposes the same accessibility action id in both methods: it is advertised and
            // handled only while the sheet is cancelable, and handling it calls cancel().
            ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (SlidableDialog.this.cancelable) {
                        info.addAction(1048576);
                        info.setDismissable(true);
                    } else {
                        info.setDismissable(false);
                    }

                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    if (action == 1048576 && SlidableDialog.this.cancelable) {
                        SlidableDialog.this.cancel();
                        return true;
                    } else {
                        return super.performAccessibilityAction(host, action, args);
                    }
                }
            });
            bottomSheet.setOnTouchListener(ConsumeTouchListener.instance);
            return this.container;
        }

        @Override
        public void cancel() {
            // Ensures the behaviour exists before its state is read. With slideToCancel, the first
            // cancel only slides the sheet to HIDDEN; the callback then calls cancel() again,
            // which sees HIDDEN and performs the real cancel through AppDialog.cancel.
            if (this.behavior == null) {
                this.ensureBottomSheet();
            }

            if (slideToCancel && this.behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                this.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                super.cancel();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = this.getWindow();
            if (window != null) {
                // The translucent status flag is replaced by drawing the system bar backgrounds,
                // and the window is stretched to MATCH_PARENT (-1) in both directions.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setLayout(-1, -1);
            }
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(this.wrapInBottomSheet(0, view, null));
        }

        @Override
        public void setContentView(View view, ViewGroup.LayoutParams params) {
            super.setContentView(this.wrapInBottomSheet(0, view, params));
        }

        @Override
        public void onStart() {
            super.onStart();
            // A sheet left hidden by an earlier slide-to-cancel is brought back collapsed when the
            // dialog starts again.
            if (this.behavior != null && this.behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

        }

        @NonNull
        public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Reaching HIDDEN by a drag or by cancel() leads to cancel(), which now takes the
                // real cancel path.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    SlidableDialog.this.cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
    }

    /**
     * 对话框类
     * 接管创建入口
     */
    public class AppDialog extends AppCompatDialog implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

        public AppDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void setupWindow() {

        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            BaseDialog.this.onDismiss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // super.onCreate runs first so the window is ready before BaseDialog builds and sets
            // the content view.
            BaseDialog.this.onCreate(savedInstanceState);
        }

        @Override
        public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Arguments saved by onSaveInstanceState are handed back to the argument store through
            // fillIntent.
            mArgDelegate.fillIntent(null, savedInstanceState, null);
        }

        @Override
        @NonNull
        public Bundle onSaveInstanceState() {
            Bundle state = super.onSaveInstanceState();
            mArgDelegate.copyArgumentsTo(state);
            return state;
        }

        @Override
        public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
            // A vetoed back key is consumed here, so the platform's default back handling never
            // runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && !onRequestClose(ACTION_BACK)) {
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            BaseDialog.this.onCancel();
        }

        @Override
        public void dismiss() {
            try {
                // Exceptions from the platform dismiss are logged at DEBUG and not rethrown.
                super.dismiss();
            } catch (Exception e) {
                logcat.log(LoggerLevel.DEBUG, e);
            }
        }

        @Override
        public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
            return BaseDialog.this.dispatchEvent(event) || super.dispatchTouchEvent(event);
        }

        /**
         * Calls AppCompatDialog.cancel directly, which skips the onRequestClose check, the future
         * handling in cancel() below and any SlidableDialog slide animation; performCancel relies
         * on this.
         */
        private void superCancel() {
            super.cancel();
        }

        @Override
        public void cancel() {
            // Platform cancels such as back and outside touch reach this override. A vetoed cancel
            // leaves both the dialog and the future untouched; an allowed one also cancels a
            // still-pending open() future.
            if (onRequestClose(ACTION_CANCEL)) {
                super.cancel();
                if (null != mComplete && !mComplete.future().isCompleted()) {
                    mComplete.cancel();
                }
            }
        }
    }

    /**
     * A single shared instance so show() can remove it from the deferred queue by identity.
     */
    private final Runnable DISMISS_ACTION = new DismissRunnable(this);

    /**
     * Runs on the UI thread. The first show triggers onCreate, and only then does invalidateDialog
     * apply the recorded settings to the new window; onShow runs on every SHOW_ACTION, even when
     * the dialog was already showing.
     */
    private final Runnable SHOW_ACTION = () -> {
        mDialog = createDialogIfNeeded();//创建
        if (!isShowing()) {
            mDialog.show();//显示
            invalidateDialog();//更新
        }
        mDialog.show();//显示
        onShow();
    };

    @CallSuper
    public void onShow() {
        // Searches the content for an EditText and posts the keyboard request to it; nothing
        // happens if the content has none.
        if (mParamsWrapper.softKeyboardVisible) {
            EditText editText = ViewUtils2.findChildView((ViewGroup) mView, EditText.class);
            if (null != editText) {
                editText.post(new ShowKeyboardRunnable(editText));
            }
        }
        logcat.log(LoggerLevel.DEBUG, "onShow");
    }

    /**
     * 执行关闭
     */
    @AnyThread
    private void dismissInternal(final boolean sleeping) {

        // The flag is recorded before dismissing so awake() can tell a sleep() apart from a normal
        // close; dismiss exceptions are swallowed.
        mSleeping = sleeping;

        if (null != mDialog) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                // 忽略关闭异常
            }
        }
    }


    /**
     * 执行取消
     */
    @SuppressWarnings("rawtypes")
    @AnyThread
    public final void performCancel() {

        // Skips onRequestClose entirely; use cancel() when an override should be able to veto.
        logcat.log(LoggerLevel.ERROR, "performCancel");

        mSleeping = false;

        //直接关闭对话框
        if (null != mDialog) {
            mDialog.superCancel();
        }
        if (null != mComplete) {
            final Future future = mComplete.future();

            if (!future.isCancelled()) {
                // Cancels the future even if it already completed, unless it is already cancelled.
                mComplete.cancel();
            }
        }
    }


    /**
     * 执行关闭
     */
    @AnyThread
    public final void performDismiss() {

        logcat.log(LoggerLevel.ERROR, "performDismiss");

        dismissInternal(false);
    }

    /**
     * 执行隐藏，隐藏界面后关闭对话框
     */
    @Deprecated
    @AnyThread
    public final void performHide() {
        logcat.log(LoggerLevel.DEBUG, "performHide");

        mSleeping = false;

        // Deferred through post, so before creation it waits for onCreate; onHide runs between
        // hiding the window and the final dismiss.
        post(() -> {
            final Dialog dialog = mDialog;
            if (null != dialog) {
                dialog.hide();
                onHide();
                performDismiss();
            }
        });
    }

    /**
     * 创建后执行，执行任务会添加到主线程任务队列
     */
    public BaseDialog post(Runnable runnable) {
        // A null runnable is ignored. Once the view exists, tasks go straight to the UI handler;
        // before that they wait in mAfterCreated until onCreate dispatches them.
        if (null == runnable) return this;

        if (null != mView) {
            postUI(runnable);
        } else {
            mAfterCreated.queue.add(runnable);
        }

        return this;
    }

    public void showToast(String message) {
        mComponent.showToast(message);
    }


    /**
     * Does nothing while mView is null; unlike post(), nothing is queued for later.
     */
    public final void postDelay(@NonNull Runnable runnable, int delayMills) {
        if (null != mView) {
            mComponent.postDelay(runnable, delayMills);
        }
    }

    public final void postUI(@NonNull Runnable action) {
        if (null != mView) {
            mComponent.postUI(action);
        }
    }

    public final <T extends Serializable> T getArgument(String key, Class<T> type, T defValue) {
        Bundle arguments = mArgDelegate.bundle;
        Serializable target = arguments.getSerializable(key);
        // A type check replaces the unchecked cast: a stored Integer 5 requested as String.class
        // returns defValue instead of throwing.
        return type.isInstance(target) ? type.cast(target) : defValue;
    }

    private static int getThemeResId(@NonNull Context context, int themeId) {
        // Only a zero theme is resolved, from bottomSheetDialogTheme or the design fallback style;
        // any non-zero id is returned unchanged.
        if (themeId == 0) {
            final TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return themeId;
    }

    @UiThread
    public BaseDialog setGravity(int gravity) {
        // Replaces the whole gravity value; CreatePost may still switch a BOTTOM gravity to TOP
        // for tall dialogs.
        if (mParamsWrapper.gravity != gravity) {
            mParamsWrapper.gravity = gravity;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public BaseDialog setTranslucent(boolean translucent) {
        if (mParamsWrapper.translucent ^ translucent) {
            mParamsWrapper.translucent = translucent;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public BaseDialog setHideNavigationBar(boolean hide) {
        if (mParamsWrapper.hideNavigationBar ^ hide) {
            mParamsWrapper.hideNavigationBar = hide;
            invalidateDialog();
        }
        return this;
    }

    @UiThread
    public BaseDialog setTransNavigationBar(boolean trans) {
        if (mParamsWrapper.transNavigationBar ^ trans) {
            mParamsWrapper.transNavigationBar = trans;
            invalidateDialog();
        }
        return this;
    }


    @UiThread
    public BaseDialog setFullscreen(boolean full) {
        // Once the dialog exists, onCreate overwrites this from the host window, so it only sticks
        // when called after creation.
        if (mParamsWrapper.fullscreen ^ full) {
            mParamsWrapper.fullscreen = full;
            invalidateDialog();
        }
        return this;
    }

    @Deprecated
    @UiThread
    public BaseDialog requestFeatures(boolean fullscreen, boolean cancelable,
                                      boolean canceledOnTouchOutside, float dimAmount, @StyleRes int windowAnimations) {
        mParamsWrapper.fullscreen = fullscreen;
        mParamsWrapper.cancelable = cancelable;
        mParamsWrapper.canceledOnTouchOutside = canceledOnTouchOutside;
        // -1 is a sentinel that keeps the current value: dimAmount -1f leaves 0.4 in place, while
        // 0.6f replaces it.
        mParamsWrapper.dimAmount = -1f == dimAmount ? mParamsWrapper.dimAmount : dimAmount;
        mParamsWrapper.windowAnimations = -1 == windowAnimations ? mParamsWrapper.windowAnimations : windowAnimations;

        invalidateDialog();
        return this;
    }


    @UiThread
    public BaseDialog setSize(int width, int height) {
        // Passing 0 leaves a dimension to be taken from the view's LayoutParams, but only if the
        // view has not been built yet.
        mParamsWrapper.width = width;
        mParamsWrapper.height = height;
        invalidateDialog();
        return this;
    }

    public BaseDialog setPosition(int x, int y) {
        // Offsets written to mParams.x and mParams.y, which the window applies relative to the
        // current gravity.
        mParamsWrapper.x = x;
        mParamsWrapper.y = y;
        invalidateDialog();
        return this;
    }

    @UiThread
    public BaseDialog setBottomSlidable(boolean bSlidable) {
        if (mParamsWrapper.bottomSlidable ^ bSlidable) {
            mParamsWrapper.bottomSlidable = bSlidable;
            // An existing dialog of the wrong class is replaced before invalidateDialog runs on
            // the new one.
            if (null != mDialog) {
                recreateDialogIfNeeded();
            }
            invalidateDialog();
        }

        return this;
    }


    @UiThread
    public BaseDialog setSoftKeyboardVisible(boolean visible) {
        if (mParamsWrapper.softKeyboardVisible ^ visible) {
            mParamsWrapper.softKeyboardVisible = visible;

            // Turning the keyboard on also marks edit fields; turning it off leaves hasEditFields
            // as it was.
            if (visible) {
                setHasEditFields(true);
            }
            invalidateDialog();
        }
        return this;
    }


    /**
     * 对话框动画
     */
    @UiThread
    public BaseDialog setWindowAnimator(@StyleRes int resId) {
        mParamsWrapper.windowAnimations = resId;
        invalidateDialog();
        return this;
    }

    private void recreateDialogIfNeeded() {

        if (null == mDialog) {
            createDialogIfNeeded();
        }

        // Replaces the dialog only when its class disagrees with bottomSlidable; a SlidableDialog
        // with bottomSlidable false is dismissed, dropped and rebuilt as an AppDialog, while a
        // matching dialog is kept.
        if ((mParamsWrapper.bottomSlidable && !(mDialog instanceof SlidableDialog)) ||
                (!mParamsWrapper.bottomSlidable && mDialog instanceof SlidableDialog)) {
            mDialog.dismiss();
            mDialog = null;
        }

        createDialogIfNeeded();
    }
}
