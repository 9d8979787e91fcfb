/*
 * Abstract base for media-processing pagers hosted in a MediaModule. Config comes through
 * mediaApi; the draft, output metadata and publish gateway come from casting getModule() to
 * MediaModule. onSetupView binds the standard action-bar buttons and picks a themed back or close
 * icon. It routes back and next to a PagerBackNextListener, fills the title from getTitle, and
 * wires getClickableIds to onClick and then onClickId. It finishes by calling onPostSetupView.
 * Exit paths are a confirmed close (requestClose), a direct module finish (exit) and an error
 * report posted through postUI.
 */
package selnelio.medialib.common.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.MediaAPI;
import com.prilanor.android.module.base.LocalPagerBase;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.view.core.checked.CheckTextView;

import selnelio.medialib.MediaModule;
import selnelio.medialib.R;
import selnelio.medialib.controller.MediaConfig;
import selnelio.medialib.controller.MediaWorkMeta;
import selnelio.medialib.media.draft.MediaDraft;
import selnelio.medialib.media.widget.MediaProgressDialog;
import selnelio.medialib.service.MediaKitService;

import app.gesture.ClickThrottle;
import app.dialog.BaseDialog;
import app.dialog.ViewComponentKt;
import app.base.dialog.action.DialogDismissPolicy;
import app.ui.effect.ViewUtils2;
import app.media.forward.MediaPublishGateway;
import app.ui.pager.task.ModuleReportTask;
import app.ui.pager.task.PagerBackNextListener;
import app.media.ui.overlay.LoadingDialog2;
import app.util.AppUtils;

import java.io.Serializable;

/**
 * 媒体处理基础Pager
 */
public abstract class MediaPagerBase extends LocalPagerBase
        implements View.OnClickListener {

    public static final int defaultIndex = 0;
    public ClickThrottle clickThrottle = new ClickThrottle(1000L);

    /*action bar buttons*/
    public CheckTextView btnActionBarBack;
    public CheckTextView btnActionBarTitle;
    public CheckTextView btnActionBar3;
    public CheckTextView btnActionBarNext;

    /*Loading Dialogs*/
    public LoadingDialog2 progressDialog;

    /**
     * The initializer already supplies MediaKitService.INSTANCE, so getConfig has an API before
     * any injection. transient keeps the field out of Java serialization.
     */
    @AutoWired
    public transient MediaAPI mediaApi = MediaKitService.INSTANCE;

    public final MediaConfig getConfig() {
        return mediaApi.getConfig();
    }

    public final void errorExit(String title, @NonNull String message) {
        postUI(new ModuleReportTask(this, title, message));
    }

    /**
     * These three getters cast getModule() to MediaModule. A pager hosted by any other module type
     * fails with ClassCastException.
     */
    public final MediaPublishGateway getCallback() {
        return ((MediaModule) getModule()).draftManager;
    }

    public final MediaDraft getDraft() {
        return ((MediaModule) getModule()).mediaDraft;
    }

    public final MediaWorkMeta getOutput() {
        return ((MediaModule) getModule()).workMeta;
    }

    /**
     * A null or empty title falls back to the quit message, and the buttons read abort and cancel.
     * Only onConfirm is overridden: it dismisses the dialog and finishes this pager with a null
     * result.
     */
    public final void requestClose(@Nullable String title) {
        CommonAlertDialog dialog = CommonAlertDialog.createTitled(this,
                TextUtils.isEmpty(title) ? getAppString(R.string.tpl_common_msg_quit) : title,
                getAppString(R.string.abort),
                getAppString(R.string.cancel));

        dialog.listener = new DialogDismissPolicy() {
            @Override
            public void onConfirm(@NonNull BaseDialog dialog) {
                dialog.dismiss();
                MediaPagerBase.this.performFinish(null);
            }
        };
        dialog.show();
    }

    /**
     * Unlike requestClose, there is no dialog here, and it finishes the whole module with result
     * rather than just this pager.
     */
    public final void exit(Serializable result) {
        getModule().performFinish(result);
    }

    /**
     * Created on first call and then reused, so every caller, including MediaPagerStaticBase
     * views, shares one dialog instance.
     */
    public final LoadingDialog2 getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MediaProgressDialog(this);
        }
        return progressDialog;
    }

    /**
     * 显示view
     */
    public final void showView(@IdRes int... ids) {
        // The findViewById result is used unchecked, so every id must exist in the current layout
        // or a NullPointerException follows.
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

    @Override @CallSuper
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);

        btnActionBarBack = (CheckTextView) findViewById(R.id.media_action_bar_up);
        btnActionBarTitle = (CheckTextView) findViewById(R.id.media_action_bar_title);
        btnActionBarNext = (CheckTextView) findViewById(R.id.media_action_bar_next);
        CheckTextView btnActionBar1 = (CheckTextView) findViewById(R.id.media_action_bar_btn_1);
        CheckTextView btnActionBar2 = (CheckTextView) findViewById(R.id.media_action_bar_btn_2);
        btnActionBar3 = (CheckTextView) findViewById(R.id.media_action_bar_btn_3);

        // Compares AppUtils.getColorValue of the first theme color against 0.7. A value below 0.7
        // counts as a light theme and selects the light icon variants.
        boolean lightTheme = AppUtils.getColorValue(getColors()[0]) < 0.7;

        if (null != btnActionBarBack) {
            // Inside a module the back button shows a close icon, otherwise a back arrow. Each has
            // light and dark variants, giving four possible drawables placed in the left slot
            // only.
            ViewUtils2.setCompoundDrawableResources(
                    btnActionBarBack,
                    AppUtils.isPagerInModule(this) ? lightTheme ? R.mipmap.view_close_light : R.mipmap.view_close_dark
                            : lightTheme ? R.mipmap.view_back_light : R.mipmap.view_back_dark, 0, 0, 0);
        }

        View.OnClickListener v = new PagerBackNextListener(this);
        if (null != btnActionBarBack) btnActionBarBack.setOnClickListener(v);
        if (null != btnActionBarNext) btnActionBarNext.setOnClickListener(v);

        if (null != btnActionBarTitle) {
            btnActionBarTitle.setText(getTitle(getAppContext()));
        }

        logViewCreated(view);

        // The back and next ids are skipped so they keep the PagerBackNextListener instead of
        // being rebound to onClick. Any other listed id missing from the layout throws a
        // NullPointerException here.
        for (int id : getClickableIds(view)) {
            if (R.id.media_action_bar_next != id
                    && R.id.media_action_bar_up != id) {
                findViewById(id).setOnClickListener(this);
            }
        }

        // The subclass hook runs last, after every button and listener above is bound.
        onPostSetupView(view);
    }

    @Deprecated
    @CallSuper
    public void onPostSetupView(@NonNull View view) {

    }

    public void onNextPressed() {
        logcat.log(LoggerLevel.DEBUG, "onNextPressed");
    }

    /**
     * The default is an empty title; subclasses override it to label the action bar.
     */
    public String getTitle(@NonNull Context context) {
        return "";
    }

    @Deprecated
    @CallSuper
    public void logViewCreated(@NonNull View contentView) {
        logcat.log(LoggerLevel.INFO, "onCreateView");
    }

    @Override public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
    }

    @IdRes @Deprecated
    public int[] getClickableIds(@NonNull View contentView) {
        // Returns an empty array by default, so nothing is wired to onClickId unless a subclass
        // overrides this.
        return new int[0];
    }

    /**
     * Forwards the clicked view's id to onClickId, which does nothing by default.
     */
    @Override @Deprecated public void onClick(View v) {
        onClickId(v.getId());
    }

    @Deprecated
    public void onClickId(@IdRes int id) { }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKt.$default$getAppContext(this);
    }

    /**
     * Resolves the string through the app context's resources and passes it to the String
     * overload.
     */
    public void showToast(@StringRes int id) {
        showToast(getAppContext().getResources().getString(id));
    }

}
