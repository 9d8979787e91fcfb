/*
 * Abstract base for views hosted by a MediaPagerBase. Most data and exit accessors cast getPager()
 * to MediaPagerBase and delegate, so config, draft, output, gateway and progress dialog all belong
 * to the host pager. onSetupView binds the same action-bar buttons as the pager, keeps buttons 1
 * and 2 as fields, and routes back and next to a StaticPagerClickListener. The animated show and
 * hide helpers first filter the requested views by visibility. They then run a 200 ms
 * ValueAnimator, from 0 to 1 for show and from 1 to 0 for hide, feeding each update to a listener
 * that holds the filtered list.
 */
package selnelio.medialib.common.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.base.LocalPagerStaticBase;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.view.core.checked.CheckTextView;

import selnelio.medialib.R;
import selnelio.medialib.controller.MediaConfig;
import selnelio.medialib.controller.MediaWorkMeta;
import selnelio.medialib.media.draft.MediaDraft;

import app.dialog.ActivityKit;
import app.dialog.ViewComponentKt;
import app.ui.effect.ViewUtils2;
import app.media.forward.MediaPublishGateway;
import app.ui.pager.task.ErrorReportTask;
import app.ui.pager.task.ModuleReportTask;
import app.ui.pager.task.PagerExitConfirmTask;
import app.ui.pager.task.StaticPagerClickListener;
import app.ui.pager.task.ViewHideAnimListenerStatic;
import app.ui.pager.task.ViewHideAnimListenerStaticAlt;
import app.ui.pager.task.ViewShowAnimListener;
import app.ui.pager.task.ViewShowAnimListenerAlt;
import app.media.ui.overlay.LoadingDialog2;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 媒体处理基础Pager
 */
public abstract class MediaPagerStaticBase extends LocalPagerStaticBase {

    public static final int defaultIndex = 0;

    /*action bar buttons*/
    public CheckTextView btnActionBarBack;
    public CheckTextView btnActionBarTitle;
    public CheckTextView btnActionBar3;
    public CheckTextView btnActionBarNext;

    public CheckTextView btnActionBar1;
    public CheckTextView btnActionBar2;

    /**
     * Each delegating accessor needs getPager() to be a MediaPagerBase; any other host fails with
     * ClassCastException.
     */
    public final MediaConfig getConfig() {
        return ((MediaPagerBase) getPager()).getConfig();
    }

    /**
     * The report task is posted on the host pager and built with the pager, not this view.
     */
    public final void errorExit(String title, @NonNull String message) {
        MediaPagerBase pager = (MediaPagerBase) getPager();
        pager.postUI(new ModuleReportTask(pager, title, message));
    }

    public final MediaPublishGateway getCallback() {
        return ((MediaPagerBase) getPager()).getCallback();
    }

    public final MediaDraft getDraft() {
        return ((MediaPagerBase) getPager()).getDraft();
    }

    public final MediaWorkMeta getOutput() {
        return ((MediaPagerBase) getPager()).getOutput();
    }

    public final void requestClose(@Nullable String title) {
        ((MediaPagerBase) getPager()).requestClose(title);
    }

    /**
     * Finishes the host's module directly with result and shows no dialog; compare requestExit.
     */
    public final void exit(Serializable result) {
        ((MediaPagerBase) getPager()).getModule().performFinish(result);
    }

    /**
     * Leaves the module entirely: back to the main frame (ActivityKit.getSplashClass, as MediaNavigator.backToHome).
     */
    public final void exit2Home() {
        ActivityKit.backTo(ActivityKit.getSplashClass());
    }

    /**
     * Returns the host's lazily created dialog, so this view and its pager share one instance.
     */
    public final LoadingDialog2 getProgressDialog() {
        return ((MediaPagerBase) getPager()).getProgressDialog();
    }

    /**
     * Unlike MediaPagerBase.requestClose, the title is always the quit message and the confirm
     * button reads ok. Confirming runs a PagerExitConfirmTask that carries result, which may be
     * null.
     */
    public final void requestExit(@Nullable Serializable result) {
        MediaPagerBase pager = (MediaPagerBase) getPager();
        CommonAlertDialog dialog = CommonAlertDialog.createTitled(pager,
                pager.getAppString(R.string.tpl_common_msg_quit),
                pager.getAppString(R.string.ok),
                pager.getAppString(R.string.cancel));
        dialog.listener = new PagerExitConfirmTask(pager, result);
        dialog.show();
    }

    /**
     * 显示view
     */
    public final void showView(@IdRes int... ids) {
        // Ids are not null-checked here, so each must resolve to a view in this layout.
        for (int id : ids) {
            View view = findViewById(id);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏view
     */
    public final void hideView(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 显示view
     */
    public final void showViewSmooth(@IdRes int... ids) {
        // Only views that exist and are not yet VISIBLE are collected. Missing ids are skipped,
        // unlike showView, and repeated calls on already shown views start no animator.
        int anim_duration = 200;

        ArrayList<View> views = new ArrayList<>(ids.length);
        for (int id: ids) {
            View view = findViewById(id);
            if (view != null && view.getVisibility() != View.VISIBLE) {
                views.add(view);
            }
        }

        if (views.isEmpty()) return;
        // The update listener receives every animated value from 0 to 1 over the 200 ms duration,
        // together with the collected list.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ViewShowAnimListener(views));
        animator.setDuration(anim_duration);
        animator.start();
    }


    /**
     * 隐藏view
     */
    public final void hideViewSmooth(@IdRes int... ids) {
        int anim_duration = 200;

        ArrayList<View> views = new ArrayList<>(ids.length);
        for (int id: ids) {
            View view = findViewById(id);
            // This mirrors showViewSmooth: only currently VISIBLE views qualify, and the value
            // runs from 1 down to 0.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                views.add(view);
            }
        }

        if (views.isEmpty()) return;
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        // The id-based hide uses ViewHideAnimListenerStaticAlt. The View-based hide overload uses
        // ViewHideAnimListenerStatic instead.
        animator.addUpdateListener(new ViewHideAnimListenerStaticAlt(views));
        animator.setDuration(anim_duration);
        animator.start();
    }

    public final void showViewSmooth(View... views) {
        int anim_duration = 200;

        ArrayList<View> list = new ArrayList<>(views.length);
        for (View view: views) {
           if (view.getVisibility() != View.VISIBLE) {
               list.add(view);
           }
        }

        if (list.isEmpty()) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // The View-based show uses ViewShowAnimListenerAlt, while the id-based show uses
        // ViewShowAnimListener.
        animator.addUpdateListener(new ViewShowAnimListenerAlt(list));
        animator.setDuration(anim_duration);
        animator.start();
    }

    public final void hideViewSmooth(View... views) {
        int anim_duration = 200;

        ArrayList<View> list = new ArrayList<>(views.length);
        for (View view: views) {
            // Null entries and views that are not VISIBLE are skipped. If none remain, no animator
            // is created.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                list.add(view);
            }
        }

        if (list.isEmpty()) return;
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ViewHideAnimListenerStatic(list));
        animator.setDuration(anim_duration);
        animator.start();
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);
        btnActionBarBack = (CheckTextView) findViewById(R.id.media_action_bar_up);
        btnActionBarTitle = (CheckTextView) findViewById(R.id.media_action_bar_title);
        btnActionBarNext = (CheckTextView) findViewById(R.id.media_action_bar_next);
        // Unlike MediaPagerBase, buttons 1 and 2 are kept as fields for subclasses.
        btnActionBar1 = (CheckTextView) findViewById(R.id.media_action_bar_btn_1);
        btnActionBar2 = (CheckTextView) findViewById(R.id.media_action_bar_btn_2);
        btnActionBar3 = (CheckTextView) findViewById(R.id.media_action_bar_btn_3);

        // This uses the same 0.7 light-theme threshold on the first theme color as MediaPagerBase.
        boolean lightTheme = AppUtils.getColorValue(getColors()[0]) < .7;

        if (null != btnActionBarBack) {
            // The close-versus-back icon depends on whether the host pager, not this view, sits
            // inside a module.
            ViewUtils2.setCompoundDrawableResources(
                    btnActionBarBack,
                    AppUtils.isPagerInModule(getPager()) ? lightTheme ? R.mipmap.view_close_light : R.mipmap.view_close_dark
                            : lightTheme ? R.mipmap.view_back_light : R.mipmap.view_back_dark, 0, 0, 0);
        }

        // One StaticPagerClickListener bound to this view serves both back and next. Unlike the
        // pager base, no getClickableIds wiring happens here.
        View.OnClickListener v = new StaticPagerClickListener(this);
        if (null != btnActionBarBack) btnActionBarBack.setOnClickListener(v);
        if (null != btnActionBarNext) btnActionBarNext.setOnClickListener(v);
        if (null != btnActionBarTitle) {
            btnActionBarTitle.setText(getTitle(getAppContext()));
        }
    }

    /**
     * The default only logs; subclasses override it to act on next.
     */
    public void onNextPressed() {
        logcat.log(LoggerLevel.DEBUG, "onNextPressed");
    }

    public String getTitle(@NonNull Context context) {
        return "";
    }

    /**
     * This and the following lifecycle overrides only chain to super. CallSuper obliges subclass
     * overrides to do the same.
     */
    @Override
    @CallSuper
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onVisibilityChanged(boolean isVisible, boolean changed) {
        super.onVisibilityChanged(isVisible, changed);
    }

    @Override
    @CallSuper
    public void onPerformAttach(@NonNull Context context) {
        super.onPerformAttach(context);
    }

    @Override
    @CallSuper
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onPerformResume() {
        super.onPerformResume();
    }

    @Override
    @CallSuper
    public void onPerformStart() {
        super.onPerformStart();
    }

    @Override
    @CallSuper
    public void onPerformPause() {
        super.onPerformPause();
    }

    @Override
    @CallSuper
    public void onPerformStop() {
        super.onPerformStop();
    }

    @Override
    @CallSuper
    public void onPerformDestroy() {
        super.onPerformDestroy();
    }

    @Override
    @CallSuper
    public void onPerformDetach() {
        super.onPerformDetach();
    }

    @Override
    @CallSuper
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKt.$default$getAppContext(this);
    }

    public void showToast(@StringRes int id) {
        // Resolves the text with getAppString rather than the app context's resources, then uses
        // the String overload.
        showToast(getAppString(id));
    }

    /**
     * An overload that reports an exception rather than a title, posting an ErrorReportTask on the
     * host pager.
     */
    public final void errorExit(Exception exception, @NonNull String message) {
        MediaPagerBase pager = (MediaPagerBase) getPager();
        pager.postUI(new ErrorReportTask(pager, exception, message));
    }

}
