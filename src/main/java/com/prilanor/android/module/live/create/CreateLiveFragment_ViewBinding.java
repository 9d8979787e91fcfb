/*
 * Wires the close icon of the create-live screen to a guarded tap that posts a close event and
 * finishes the fragment. The constructor finds the icon by id and attaches a listener. Each tap
 * builds a ClickGuard with a light-click condition and the close action, then calls onPreClick,
 * runs the guard, and calls onPostClick only if the guard returns true.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public final class CreateLiveFragment_ViewBinding implements Unbinder {
    @UiThread
    public CreateLiveFragment_ViewBinding(CreateLiveFragment target, View source) {
        View view;

        // Only a listener is attached; no field on the target is set, and a layout without
        // iv_close fails here at construction.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        view.setOnClickListener(new CreateLiveCloseClickListener(target));
    }

    class CreateLiveCloseClickListener extends ClickListenerBase {

        private final CreateLiveFragment fragment;

        CreateLiveCloseClickListener(CreateLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            // The condition slot is filled after the guard is built, because the check must be
            // handed the guard itself.
            ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new CreateLiveCloseAction("onClickClose"), false);
            conditions[0] = new CreateLiveCloseLightClickCheck("checkLightClick", guard); fragment.onPreClick(guard);

            if (guard.execute(true)) {
                fragment.onPostClick(guard);
            }
        }

        class CreateLiveCloseLightClickCheck extends ClickCondition {

            private final ClickGuard guard;

            CreateLiveCloseLightClickCheck(String name, ClickGuard guard) {
                super(name);
                this.guard = guard;
            }

            @Override
            public boolean require() {
                return fragment.checkLightClick(guard);
            }
        }

        class CreateLiveCloseAction extends ClickAction {

            CreateLiveCloseAction(String name) {
                super(name);
            }

            @Override
            public Object execute() {
                // The close event is posted first, then the fragment finishes, so the event is
                // sent before performFinish runs.
                fragment.postEvent("Live_open_close");
                fragment.performFinish();

                return null;
            }
        }
    }

    @Override
    public void unbind() {

    }
}
