/*
 * Fragment that shows its content inside a dialog with a bottom sheet behavior. onPerformCreate
 * builds the BottomSheetDialog once and shares the WindowParams object with it; onSetupView fills
 * unset sizes and gravity from the root view and sets it as the dialog content; onPerformStart
 * shows the dialog, and handleShow then writes params into the window attributes and posts
 * AdjustGravityTask. Dismissal runs through performDismiss, which removes the fragment and
 * completes the pending completion once. The dialog reports cancel and dismiss back to its owner
 * fragment, and allowDismiss gates cancel, Back and the public dismiss calls.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.handler.SystemInfo;
import app.log2.Logger;
import app.util.AppUtils;

import java.io.Serializable;

/**
 * 以底部弹出窗口承载内容的片段
 */
public abstract class BottomSheetFragment extends BaseFragment {
    
    /**
     * Logger tagged with the runtime class of this fragment.
     */
    public final Logger logger = Logger.ofClass(this);
    
    /**
     * When set, getViewComponent returns this instead of looking up the parent component.
     */
    public ViewComponent viewComponent;
    
    /**
     * Returns null until onPerformCreate has built the dialog.
     */
    @Override
    @Nullable
    public Window getWindow() {
        if (dialog != null) {
            return dialog.getWindow();
        }
        return null;
    }
    
    @Override
    public void onBinding(boolean bound) {
        super.onBinding(bound);
    }
    
    /**
     * Empty holder, kept in WindowParams.extras.
     */
    public static class DialogExtras {
    
    }
    
    /**
     * Window settings shared by reference with the dialog; onPerformCreate, onSetupView and
     * applyWindowParams read and rewrite the same instance.
     */
    public static class WindowParams {
        
        /**
         * Overwritten in onPerformCreate from the host window flags, so a value set before
         * creation does not survive.
         */
        public boolean fullScreen;
        
        /**
         * 动画类型
         */
        @StyleRes
        public int windowAnimation = R.style.PopAnim;
        
        /**
         * 窗口大小和位置
         */
        public int gravity = 0;
        
        /**
         * Zero means unset: onSetupView then copies the root view's layout width, which may be
         * MATCH_PARENT or WRAP_CONTENT.
         */
        public int width = 0;
        
        /**
         * Zero means unset, as for width; applyWindowParams still replaces the window height with
         * the screen height while the soft keyboard is hidden.
         */
        public int height = 0;
        
        /**
         * 是否可以进行物理取消
         */
        public boolean cancelable = true;
        
        /**
         * Passed to both Dialog.setCanceledOnTouchOutside and the sheet's hideable flag in
         * BottomSheetDialog.
         */
        public boolean canceledOnTouchOutside = true;
        
        /**
         * 背景灰度
         */
        public float dimAmount = 0.4F;
        
        /**
         * 行为
         */
        public DialogExtras extras = new DialogExtras();
    }
    
    /**
     * Single instance for the fragment's life; the dialog holds the same reference, so edits here
     * reach the dialog without copying.
     */
    public final WindowParams params = new WindowParams();
    
    /**
     * Tag used by AddFragmentTask when adding this fragment.
     */
    public String tag;
    
    /**
     * Built once in onPerformCreate; every later step casts it to BottomSheetDialog.
     */
    public FragmentDialog dialog;
    
    public static final int defaultValue = 0;
    
    /**
     * Window attributes object that applyWindowParams edits and writes back with setAttributes.
     */
    public WindowManager.LayoutParams layoutParams;
    
    /**
     * Completed at most once by performDismiss, with the dismiss result or null.
     */
    public Future.Complete<Serializable> completion;
    
    @Override
    public final void onSetup(@Nullable Bundle savedInstanceState) {
        super.onSetup(savedInstanceState);
    }
    
    @Override
    public final boolean onRequestFinish(boolean force) {
        return super.onRequestFinish(force);
    }
    
    /**
     * Hook checked by dismiss, dismissWithResult, dialog cancel and Back key; returning false
     * keeps the dialog open for those paths, while performDismiss and performFinish bypass it.
     */
    public boolean allowDismiss() {
        return true;
    }
    
    /**
     * Arguments are injected before the dialog exists, and the dialog is created only when absent,
     * so a second call reuses the existing dialog and its window attributes.
     */
    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
        ViewComponent host = getViewComponent();
        AppUtils.injectArguments(this);
        // Mirrors the host window: params.fullScreen becomes true only when the host has
        // FLAG_FULLSCREEN set.
        params.fullScreen = DataKits.containBits(host.getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Owner and params must be set right after construction because the dialog's cancel, key
        // and touch handlers call back into owner.
        if (null == dialog) {
            this.dialog = new BottomSheetDialog(getViewComponent().getTheActivity(), R.style.CommonDialog);
            this.dialog.owner = this;
            this.dialog.params = params;
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.dialog;
            // Has an effect only once ensureSheet has built the behavior; applyWindowParams runs
            // it again after the content has been set.
            bottomSheetDialog.configureSheet();
            this.dialog.setCancelable(params.cancelable);
            this.dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            Window win = dialog.getWindow();
            if (win != null) {
                this.layoutParams = win.getAttributes();
            }
            // Falls back to fresh attributes so applyWindowParams always has an object to write
            // into.
            if (null == this.layoutParams) {
                this.layoutParams = new WindowManager.LayoutParams();
                if (win != null) {
                    win.setAttributes(layoutParams);
                }
            }
        }
        this.getHandler().tryStart();
    }
    
    @Override
    @Nullable
    public View onPerformCreateView(@NonNull View mainView, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(mainView, savedInstanceState);
    }
    
    /**
     * Requires the root view to carry FrameLayout.LayoutParams, otherwise the cast throws
     * ClassCastException. Each of width, height and gravity is taken from the root view only while
     * still zero, so values set in code win; for example params.height 0 and a root height of 800
     * gives 800, while a preset 600 stays 600.
     */
    @Override
    @CallSuper
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        if (params.width == 0) {
            params.width = layoutParams.width;
        }
        if (params.height == 0) {
            params.height = layoutParams.height;
        }
        if (params.gravity == 0 && layoutParams.gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = layoutParams.gravity;
        }
        
        // Gravity stays zero when neither code nor the root view gave one, and then defaults to
        // BOTTOM.
        if (params.gravity == 0) {
            // 默认底部对齐
            params.gravity = Gravity.BOTTOM;
        }
        // The dialog override wraps the root view in the bottom sheet container rather than using
        // it directly.
        dialog.setContentView(rootView);
    }
    
    /**
     * show triggers the dialog's onCreate, which sets a MATCH_PARENT layout, so handleShow must
     * run after it for params to override that size.
     */
    @Override
    @CallSuper
    public void onPerformStart() {
        super.onPerformStart();
        BottomSheetDialog mBottomSheetDialog = (BottomSheetDialog) dialog;
        // The sheet exists only after setContentView has called ensureSheet; state 3 is set before
        // show so the sheet opens in that state.
        if (mBottomSheetDialog.sheet != null) {
            mBottomSheetDialog.sheet.setState(3);
        }
        dialog.show();
        handleShow();
    }
    
    /**
     * Dismiss errors are swallowed because the dialog's window may already be gone while the
     * fragment is being destroyed.
     */
    @Override
    public void onPerformDestroy() {
        super.onPerformDestroy();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
    
    /**
     * Does nothing until both the dialog and the fragment view exist, since the gravity task is
     * posted on that view.
     */
    public final void applyWindowParams() {
        if (dialog == null) {
            return;
        }
        if (getView() == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            
            if (!params.fullScreen) {
                // 沉浸式
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            dialog.setCancelable(params.cancelable);
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            
            // If the host is fullscreen the dialog copies the params.fullScreen choice; otherwise
            // it is forced non-fullscreen, so params.fullScreen only matters when the host hides
            // the status bar.
            if (DataKits.containBit(getViewComponent().getWindow()
                    .getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
                // 主窗口是全屏
                if (params.fullScreen) {
                    // 同样隐藏模式
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            
            // Position is reset to zero so only gravity places the window.
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.dimAmount = params.dimAmount;
            layoutParams.windowAnimations = params.windowAnimation;
            layoutParams.gravity = params.gravity;
            layoutParams.width = params.width;
            layoutParams.height = params.height;
            
            // While the keyboard is hidden the window takes the full screen height: for example
            // params.height 600 on a 2000 pixel screen yields a 2000 pixel window; with the
            // keyboard shown it stays 600.
            boolean isSoftShown = SystemInfo.isSoftKeyboardShown(requireContext(), requireActivity().getWindow());
            if (!isSoftShown) {
                layoutParams.height = SystemInfo.getScreenHeight(requireContext());
            }
            
            window.setAttributes(layoutParams);
            
            // Reapplies the sheet settings now that the content, and so the behavior, exist.
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.dialog;
            bottomSheetDialog.params = params;
            bottomSheetDialog.configureSheet();
            
            // Removing first keeps at most one pending gravity adjustment even if
            // applyWindowParams runs several times.
            getView().removeCallbacks(adjustGravityTask);
            getView().post(adjustGravityTask);
        }
    }
    
    /**
     * Reusable task that adds this fragment under its tag when run.
     */
    public final Runnable addFragmentTask = new AddFragmentTask(this);
    
    /**
     * Subclasses overriding this must call super, otherwise the window parameters are never
     * applied.
     */
    @CallSuper
    public void handleShow() {
        logger.log(LoggerLevel.DEBUG, "onShow");
        applyWindowParams();
    }
    
    public final Runnable adjustGravityTask = new AdjustGravityTask(this);
    
    @CallSuper
    public void handleCancel() {
        logger.log(LoggerLevel.DEBUG, "onCancel");
    }
    
    /**
     * Called from the dialog's dismiss listener; commitNow removes the fragment synchronously, and
     * the isAdded check avoids removing it twice after performDismiss already did.
     */
    @CallSuper
    public void handleDismiss() {
        logger.log(LoggerLevel.DEBUG, "onDismiss");
        if (isAdded()) {
            FragmentTransaction transaction = getViewComponent().getTheFragmentManager()
                    .beginTransaction();
            transaction.remove(this);
            transaction.commitNowAllowingStateLoss();
        }
    }
    
    /**
     * Gated by allowDismiss and finishes with a null result.
     */
    @AnyThread
    public final void dismiss() {
        logger.log(LoggerLevel.ERROR, "dismiss");
        if (allowDismiss()) {
            performDismiss(null);
        }
    }
    
    public final void dismissWithResult(@Nullable Serializable serializable) {
        logger.log(LoggerLevel.ERROR, "dismiss");
        if (allowDismiss()) {
            performDismiss(serializable);
        }
    }
    
    /**
     * Removal is committed asynchronously; the fragment state change later dismisses the dialog
     * through the lifecycle. The completion is cleared after use, so a second call removes nothing
     * further and completes nothing.
     */
    @AnyThread
    public final void performDismiss(Serializable serializable) {
        this.logger.log(LoggerLevel.ERROR, "performDismiss");
        FragmentTransaction transaction = getViewComponent().getTheFragmentManager()
                .beginTransaction();
        if (isAdded()) {
            transaction.remove(this);
        }
        transaction.commitAllowingStateLoss();
        if (completion != null && !completion.future().isCompleted()) {
            completion.onComplete(serializable);
            completion = null;
        }
    }
    
    /**
     * Throws IllegalStateException when neither the field nor the parent component is available,
     * so any call before attachment fails.
     */
    public final ViewComponent getViewComponent() {
        ViewComponent component = viewComponent;
        if (component == null) {
            component = getParentComponent();
        }
        
        if (component == null) {
            throw new IllegalStateException("上下文缺失");
        }
        
        return component;
    }
    
    /**
     * Dialog that forwards its cancel and dismiss events, key and touch handling, and saved state
     * to the owning fragment; owner must be set before any of these run.
     */
    public static class FragmentDialog extends AppCompatDialog implements
            DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
        
        public BottomSheetFragment owner;
        
        public WindowParams params;
        
        /**
         * Registers itself as both listeners, so replacing them with other listeners would cut off
         * the owner's handleCancel and handleDismiss.
         */
        public FragmentDialog(@NonNull Context context, int theme) {
            super(context, theme);
            setOnCancelListener(this);
            setOnDismissListener(this);
        }
        
        /**
         * Cancel goes ahead only when the owner allows dismissal.
         */
        @CallSuper
        @Override
        public void cancel() {
            if (owner.allowDismiss()) {
                super.cancel();
            }
        }
        
        @Override
        public final void onDismiss(DialogInterface dialog) {
            owner.handleDismiss();
        }
        
        @Override
        public final void onCancel(DialogInterface dialog) {
            owner.handleCancel();
        }
        
        @Override
        public void dismiss() {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Returning true consumes Back key-up when dismissal is disallowed; otherwise normal
         * handling runs.
         */
        @Override
        public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
            return (keyCode == KeyEvent.KEYCODE_BACK && !owner.allowDismiss()) ||
                    super.onKeyUp(keyCode, event);
        }
        
        @Override
        public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
            return super.dispatchKeyEvent(event);
        }
        
        /**
         * The owner gets the touch event first; the dialog handles it only when the owner returns
         * false.
         */
        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
            return owner.dispatchEvent(event) || super.dispatchTouchEvent(event);
        }
        
        /**
         * Arguments saved with the dialog state are restored into the owner's argument delegate.
         */
        @Override
        public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            owner.getArgDelegate().restoreState(null, savedInstanceState, null);
        }
        
        /**
         * Adds the owner's arguments to the dialog's saved state.
         */
        @NonNull
        @Override
        public Bundle onSaveInstanceState() {
            Bundle outState = super.onSaveInstanceState();
            owner.getArgDelegate().saveState(outState);
            return outState;
        }
    }
    
    /**
     * Dialog whose content sits inside a bottom sheet layout driven by a BottomSheetBehavior that
     * is created lazily by ensureSheet.
     */
    public static class BottomSheetDialog extends FragmentDialog {
        public static final int defaultValue = 0;
        
        public BottomSheetBehavior<?> sheet;
        
        public FrameLayout sheetContainer;
        
        /**
         * Mirrors the cancelable flag; read by the sheet and by the accessibility dismiss action.
         */
        public boolean hideable = true;
        
        /**
         * When true, cancel first slides the sheet to state 5 instead of closing; configureSheet
         * resets it to false.
         */
        public boolean collapseOnCancel;
        
        /**
         * Records the last value given to setCanceledOnTouchOutside.
         */
        public boolean cancelOnTouchOutside = true;
        public boolean touchOutsideSet;
        
        /**
         * When the sheet reaches state 5 the dialog cancels, so sliding the sheet away closes it.
         */
        @NonNull
        public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == 5) {
                    cancel();
                }
            }
            
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            
            }
        };
        
        /**
         * A theme of zero falls back to the theme attribute or the default bottom sheet style; the
         * title feature is removed before any content is set.
         */
        public BottomSheetDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId == 0 ? resolveTheme(context) : themeResId);
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        
        /**
         * Uses the bottomSheetDialogTheme attribute when the context theme defines it, else the
         * library's light bottom sheet style.
         */
        private static int resolveTheme(Context context) {
            TypedValue outValue = new TypedValue();
            return context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)
                    ? outValue.resourceId
                    : R.style.Theme_Design_Light_BottomSheetDialog;
        }
        
        /**
         * Builds the container and behavior at most once; later calls do nothing.
         */
        public final void ensureSheet() {
            if (sheetContainer == null) {
                // 必须添加一个可以撑满的父容器，达到撑满的效果
                FrameLayout parent = new FrameLayout(getContext());
                // inflate with a non-null root attaches the layout to that root and returns the
                // root, so sheetContainer is the new FrameLayout holding the inflated layout.
                sheetContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.design_bottom_sheet_dialog, parent);
                FrameLayout bottomSheet = sheetContainer.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // Needs the design_bottom_sheet view to be a CoordinatorLayout child with a
                // BottomSheetBehavior, otherwise from throws.
                sheet = BottomSheetBehavior.from(bottomSheet);
                
                sheet.addBottomSheetCallback(bottomSheetCallback);
                sheet.setHideable(hideable);
            }
        }
        
        /**
         * Returns early while the sheet does not exist yet.
         */
        public final void configureSheet() {
            if (sheet == null) {
                return;
            }
            
            // With this false, cancel always closes the dialog at once instead of animating the
            // sheet away.
            collapseOnCancel = false;
            
            // Dragging is turned off, so the sheet moves only through code.
            sheet.setDraggable(false);
            sheet.setSkipCollapsed(false);
            sheet.setHalfExpandedRatio(0.5f);
            sheet.setFitToContents(true);
        }
        
        /**
         * With collapseOnCancel true and the sheet not yet in state 5, the first call only sets
         * state 5; the state callback then calls cancel again, which now finds state 5 and closes
         * through FragmentDialog, still subject to allowDismiss.
         */
        @Override
        public void cancel() {
            if (sheet == null) {
                ensureSheet();
            }
            BottomSheetBehavior<?> behavior = BottomSheetDialog.this.sheet;
            if (!collapseOnCancel || behavior.getState() == 5) {
                super.cancel();
            } else {
                behavior.setState(5);
            }
        }
        
        /**
         * Makes the dialog window fill the screen and draw the system bar backgrounds;
         * applyWindowParams later replaces this size with params.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                );
                window.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT
                );
            }
        }
        
        /**
         * A sheet left in state 5 from a previous showing is moved to state 4 so it is visible
         * again when the dialog restarts.
         */
        @Override
        public void onStart() {
            super.onStart();
            configureSheet();
            BottomSheetBehavior<?> behavior = sheet;
            if (behavior != null && behavior.getState() == 5) {
                behavior.setState(4);
            }
        }
        
        /**
         * Keeps hideable and the behavior in step with cancelable, so a non-cancelable dialog also
         * has a sheet that cannot be hidden.
         */
        @Override
        public void setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            if (hideable != cancelable) {
                hideable = cancelable;
                if (sheet != null) {
                    sheet.setHideable(cancelable);
                }
            }
        }
        
        /**
         * Turning outside-touch cancel on also makes the sheet hideable, which enables the
         * accessibility dismiss action.
         */
        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
            super.setCanceledOnTouchOutside(cancel);
            if (cancel && !hideable) {
                hideable = true;
            }
            
            cancelOnTouchOutside = cancel;
            touchOutsideSet = true;
        }
        
        /**
         * Every setContentView overload routes through wrapInBottomSheet, so content always ends
         * up inside the sheet.
         */
        @Override
        public void setContentView(@LayoutRes int layoutResId) {
            super.setContentView(wrapInBottomSheet(layoutResId, null, null));
        }
        
        @Override
        public void setContentView(View view) {
            super.setContentView(wrapInBottomSheet(0, view, null));
        }
        
        @Override
        public void setContentView(View view, ViewGroup.LayoutParams params) {
            super.setContentView(wrapInBottomSheet(0, view, params));
        }
        
        /**
         * A layout id is inflated only when no view is passed; zero together with a view means use
         * the view as given.
         */
        @SuppressLint("ClickableViewAccessibility")
        public final View wrapInBottomSheet(
                int layoutResId,
                @Nullable View view,
                @Nullable ViewGroup.LayoutParams params) {
            ensureSheet();
            CoordinatorLayout coordinator = sheetContainer.findViewById(R.id.coordinator);
            
            // Inflated against the coordinator without attaching so its layout params fit that
            // parent.
            if (layoutResId != 0 && view == null) {
                view = getLayoutInflater().inflate(layoutResId, coordinator, false);
            }
            
            // container
            FrameLayout _container = sheetContainer.findViewById(R.id.design_bottom_sheet);
            // Clearing first means each setContentView call replaces the previous content instead
            // of stacking.
            _container.removeAllViews();
            if (params == null) {
                _container.addView(view);
            } else {
                _container.addView(view, params);
            }
            
            // Clicks on the outside area go to a listener built with this dialog.
            coordinator.findViewById(R.id.touch_outside).setOnClickListener(new CancelOnOutsideTouchClickListener(this));
            
            // hideable is read when the event happens, so later setCancelable calls change whether
            // dismiss is offered and handled.
            ViewCompat.setAccessibilityDelegate(_container,
                    new AccessibilityDelegateCompat() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host,
                                @NonNull AccessibilityNodeInfoCompat info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            if (hideable) {
                                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                                info.setDismissable(true);
                            } else {
                                info.setDismissable(false);
                            }
                        }
                        
                        @Override
                        public boolean performAccessibilityAction(
                                View host, int action, Bundle args) {
                            if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS
                                    && hideable) {
                                cancel();
                                return true;
                            }
                            return super.performAccessibilityAction(host, action, args);
                        }
                    }
            );
            
            // Touches on the sheet container are handled by a shared listener instance.
            _container.setOnTouchListener(IgnoreTouchListener.instance);
            return sheetContainer;
        }
    }
    
    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKt.$default$getAppContext(this);
    }
    
    /**
     * Returns the host activity, so this throws the same way as getViewComponent when no component
     * is found.
     */
    @Override
    public Context getContext() {
        return getViewComponent().getTheActivity();
    }
    
    @Override
    public void finish() {
        dismissWithResult(null);
    }
    
    @Override
    public void finish(@Nullable Serializable serializable) {
        dismissWithResult(serializable);
    }
    
    /**
     * Finishes without the allowDismiss check and always reports success.
     */
    @Override
    public boolean performFinish(@Nullable Serializable serializable) {
        performDismiss(serializable);
        return true;
    }
    
    @Override
    public boolean finishSelf(@Nullable Serializable serializable) {
        dismissWithResult(serializable);
        return true;
    }
    
    /**
     * Same as performFinish with a null result.
     */
    @Override
    public boolean performFinish() {
        logger.log(LoggerLevel.ERROR, "performDismiss");
        performDismiss(null);
        return true;
    }
}
