/*
 * Wires three taps on the mic-live creation screen: start live, pick a cover image, and open the
 * live strategy. Each tap runs through the same guarded flow: a ClickGuard is built with a
 * light-click condition and an action, onPreClick runs, the guard executes, and onPostClick
 * follows only on true. The start and cover actions post a named event and then check one runtime
 * permission, record audio or storage write. When it is missing they show a new or reused
 * MediaPermissionDialog; otherwise they go on at once. The strategy action forwards to a help URL
 * from the fragment's verifyStatus, and only when that URL is non-empty.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.module.entity.LiveVerifyStatusBean;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.permission.MediaPermissionDialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class CreateMicLiveFragment_ViewBinding implements Unbinder {
    @UiThread
    public CreateMicLiveFragment_ViewBinding(CreateMicLiveFragment target, View source) {
        View view;

        // No fields are bound here; the three views only get listeners, and any missing id fails
        // at construction.
        view = Utils.findRequiredView(source, R.id.tv_create_mic_live, "method 'startLive'");
        view.setOnClickListener(new StartLiveClickListener(target));

        view = Utils.findRequiredView(source, R.id.cv_mic_cover, "method 'addOrChangeCover'");
        view.setOnClickListener(new CoverClickListener(target));

        view = Utils.findRequiredView(source, R.id.tv_mic_live_strategy, "method 'openLiveStrategy'");
        view.setOnClickListener(new LiveStrategyClickListener(target));
    }

    class StartLiveClickListener extends ClickListenerBase {

        private final CreateMicLiveFragment fragment;

        StartLiveClickListener(CreateMicLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new StartLiveAction("startLive"), false);
            // As in every listener here, the condition is added after the guard exists because it
            // calls back with that guard; onPreClick then sees the complete guard.
            conditions[0] = new StartLiveLightClickCheck("checkLightClick", guard); fragment.onPreClick(guard);

            if (guard.execute(true)) {
                fragment.onPostClick(guard);
            }
        }

        class StartLiveLightClickCheck extends ClickCondition {

            private final ClickGuard guard;

            StartLiveLightClickCheck(String name, ClickGuard guard) {
                super(name);
                this.guard = guard;
            }

            @Override
            public boolean require() {
                return fragment.checkLightClick(guard);
            }
        }

        class StartLiveAction extends ClickAction {

            StartLiveAction(String name) {
                super(name);
            }

            @Override
            public Object execute() {
                fragment.postEvent("Live_open_start");
                // granted starts true and is cleared on both paths that defer or drop the start.
                // Thus onGranted runs here only when the fragment is available and audio
                // permission is already held.
                boolean granted = true;
                LocalPermissionManager.Permission[] permissions = {LocalPermissionManager.Permission.RecordAudio};
                // The start step is wrapped in a Function0 so that one object serves both the
                // immediate call below and the dialog's callback.
                Function0 onGranted = new MicStartLiveAction(fragment);
                CheckPermissionsCallback callback = new CheckPermissionsCallback(onGranted);
                // Without the permission the dialog asks for it and the callback continues later
                if (fragment.isAvailable()) {
                    if (!LocalPermissionManager.hasAllPermissions(fragment.getAppContext(), Arrays.copyOf(permissions, 1))) {
                        // A dialog the fragment already has under the tag "MediaPermissionDialog"
                        // is reused with its permissions replaced, instead of a new one being
                        // built.
                        MediaPermissionDialog dialog = (MediaPermissionDialog) fragment.getDialog("MediaPermissionDialog");
                        if (dialog == null) {
                            dialog = new MediaPermissionDialog(fragment, callback, Arrays.copyOf(permissions, 1));
                        } else {
                            dialog.setPermissions(permissions);
                        }
                        // setCallback runs on both branches, so a reused dialog ends up holding
                        // this tap's callback rather than an earlier one.
                        dialog.setCallback(callback);
                        dialog.show();
                        granted = false;
                    }
                } else {
                    // When the fragment is not available, no dialog is shown and the start does
                    // not run; the tap has no further effect.
                    granted = false;
                }
                // Example: available with RecordAudio held leaves granted true and starts the live
                // now; available without it shows the dialog, sets granted to false and invokes
                // nothing here.
                if (granted) {
                    onGranted.invoke();
                }

                return null;
            }
        }
    }

    class CoverClickListener extends ClickListenerBase {

        private final CreateMicLiveFragment fragment;

        CoverClickListener(CreateMicLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new CoverAction("addOrChangeCover"), false);
            conditions[0] = new CoverLightClickCheck("checkLightClick", guard); fragment.onPreClick(guard);

            if (guard.execute(true)) {
                fragment.onPostClick(guard);
            }
        }

        class CoverLightClickCheck extends ClickCondition {

            private final ClickGuard guard;

            CoverLightClickCheck(String name, ClickGuard guard) {
                super(name);
                this.guard = guard;
            }

            @Override
            public boolean require() {
                return fragment.checkLightClick(guard);
            }
        }

        class CoverAction extends ClickAction {

            CoverAction(String name) {
                super(name);
            }

            @Override
            public Object execute() {
                fragment.postEvent("Live_open_cover_add");
                // The callback is built before the check so that it can be handed to the dialog;
                // on the granted path the picker is opened directly instead.
                AddOrChangeCoverCallback callback = new AddOrChangeCoverCallback(fragment);
                boolean granted = true;
                // Storage write is the only permission checked before the cover picker opens.
                LocalPermissionManager.Permission[] permissions = {LocalPermissionManager.Permission.StorageWrite};
                // Without the permission the dialog asks for it and the callback continues later
                if (fragment.isAvailable()) {
                    if (!LocalPermissionManager.hasAllPermissions(fragment.getAppContext(), Arrays.copyOf(permissions, 1))) {
                        MediaPermissionDialog dialog = (MediaPermissionDialog) fragment.getDialog("MediaPermissionDialog");
                        if (dialog == null) {
                            dialog = new MediaPermissionDialog(fragment, callback, Arrays.copyOf(permissions, 1));
                        } else {
                            dialog.setPermissions(permissions);
                        }
                        dialog.setCallback(callback);
                        dialog.show();
                        granted = false;
                    }
                } else {
                    granted = false;
                }
                // showCoverPicker runs only when the fragment is available and storage write is
                // already held; otherwise the dialog callback continues the flow.
                if (granted) {
                    fragment.showCoverPicker();
                }

                return null;
            }
        }
    }

    class LiveStrategyClickListener extends ClickListenerBase {

        private final CreateMicLiveFragment fragment;

        LiveStrategyClickListener(CreateMicLiveFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new LiveStrategyAction("openLiveStrategy"), false);
            conditions[0] = new LiveStrategyLightClickCheck("checkLightClick", guard); fragment.onPreClick(guard);

            if (guard.execute(true)) {
                fragment.onPostClick(guard);
            }
        }

        class LiveStrategyLightClickCheck extends ClickCondition {

            private final ClickGuard guard;

            LiveStrategyLightClickCheck(String name, ClickGuard guard) {
                super(name);
                this.guard = guard;
            }

            @Override
            public boolean require() {
                return fragment.checkLightClick(guard);
            }
        }

        class LiveStrategyAction extends ClickAction
            {

            LiveStrategyAction(String name) {
                super(name);
            }

            @Override
            public Object execute() {
                // verifyStatus is read once for the check and again for the call, and both reads
                // guard against null. A null status, a null URL or an empty URL therefore does
                // nothing.
                LiveVerifyStatusBean verifyStatus = fragment.verifyStatus;
                String liveHelpUrl = verifyStatus != null ? verifyStatus.getLiveHelpUrl() : null;
                // Example: a help URL of length 0 is skipped; any non-empty value is passed to
                // commonApi.forwardUri with the fragment as the first argument.
                if (liveHelpUrl != null && liveHelpUrl.length() != 0) {
                    LiveVerifyStatusBean currentStatus = fragment.verifyStatus;
                    fragment.commonApi.forwardUri(fragment, currentStatus != null ? currentStatus.getLiveHelpUrl() : null);
                }

                return null;
            }
        }
    }

    @Override
    public void unbind() {

    }
}
