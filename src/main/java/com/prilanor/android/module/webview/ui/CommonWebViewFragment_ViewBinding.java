/*
 * Binds the views of a CommonWebViewFragment from its layout and wires its action button to reload
 * the page. The constructor looks up each view by id, casts it to the field's type and assigns it
 * on the fragment, so these fields are filled once construction returns. A click on the button
 * goes through a debounced listener that wraps the reload in a ClickAction guarded by one
 * condition. The listener runs the fragment's pre-click hook, executes the action, and calls the
 * post-click hook only when execute reports true.
 */
package com.prilanor.android.module.webview.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.progressive.loading.LoadingView;
import com.prilanor.android.webview.DragRefreshWebView;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public class CommonWebViewFragment_ViewBinding implements Unbinder {

    @UiThread
    public CommonWebViewFragment_ViewBinding(CommonWebViewFragment target, View source) {

        int id = R.id.title_bar;
        target.titleBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'titleBar'"), id, "field 'titleBar'", ActionTitleBar.class);

        id = R.id.web_view;
        target.webView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'webView'"), id, "field 'webView'", DragRefreshWebView.class);

        id = R.id.load_progress_bar;
        target.progressBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'progressBar'"), id, "field 'progressBar'", ProgressBar.class);

        id = R.id.tv_meta;
        target.tvMeta = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'tvMeta'"), id, "field 'tvMeta'", TextView.class);

        id = R.id.vg_states;
        // The states container is stored as a plain View, so this lookup has no cast step.
        target.states = ViewBinder2.findRequiredView(source, id, "field 'states'");

        id = R.id.reloading;
        target.loadingView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'loadingView'"), id, "field 'loadingView'", LoadingView.class);

        id = R.id.video_fullView;
        target.mFullScreenView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, id, "field 'mFullScreenView'"), id, "field 'mFullScreenView'", ViewGroup.class);

        id = R.id.btn_action;
        // One view serves both the btnAction field and the reload click, so the description string
        // names both.
        View view = ViewBinder2.findRequiredView(source, id, "field 'btnAction' and method 'reload'");
        target.btnAction = ViewBinder2.castView(view, id, "field 'btnAction'", Button.class);
        // The listener goes on the looked-up view, which is the same object just stored in
        // btnAction.
        view.setOnClickListener(new ReloadClickListener(target));
    }

    /**
     * Each instance is tied to one fragment, and every action and condition it builds refers back
     * to that fragment.
     */
    class ReloadClickListener extends DebouncedClickListener {

        private final CommonWebViewFragment fragment;

        ReloadClickListener(CommonWebViewFragment target) {
            this.fragment = target;
        }

        @Override
        public void onSingleClick(final View v) {
            // The array is handed to ClickAction while its only slot is still null, so ClickAction
            // holds the same array that is filled in below.
            ActionCondition[] conditions = new ActionCondition[1];
            MethodExecutor executor = new ReloadAction("reload", v);
            ClickAction action = new ClickAction(fragment, v, "", new String[0], conditions, executor, false);
            // the condition needs the action it guards, so it is filled in afterwards
            conditions[0] = new LightClickAction("checkLightClick", action);

            fragment.onPreClick(action);
            // If execute returns false, for example because the condition check failed,
            // onPostClick is skipped.
            if (action.execute(true))
                fragment.onPostClick(action);
        }

        private class ReloadAction extends MethodExecutor {

            private final View targetView;

            public ReloadAction(String what, View targetView) {
                super(what);

                this.targetView = targetView;
            }

            @Override
            public Object invoke2() {
                CommonWebViewFragment target = fragment;
                View source = targetView;
                // Order matters: the page reload is requested first, then the clicked button is
                // hidden, then the loading view is shown in its place.
                target.optionsListener.reloadPage();
                source.setVisibility(View.GONE);
                target.loadingView.show();
                return null;
            }
        }

        private class LightClickAction extends ActionCondition {

            private final ClickAction action;

            public LightClickAction(String what, ClickAction action) {
                super(what);

                this.action = action;
            }

            @Override
            public boolean check() {
                // The decision is delegated to the fragment, which receives the whole action, not
                // just the view.
                return fragment.checkLightClick(action);
            }
        }
    }
}
