/*
 * Connects a dialog's layout to its fields and close controls. The constructor looks up each
 * required view in the inflated layout, casts it to the expected widget type and assigns it to the
 * dialog. It then gives the root container and the cancel icon identical click listeners. Each
 * listener wraps a dismiss action in a ClickGuard and lets the dialog's onPreClick see the guard
 * first. It forwards the guard to onPostClick only when check(true) passes, and it never calls
 * dismiss directly.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;

import widget.click.ButterKnifeFinder;
import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public final class PersonalWonLikeDialog_ViewBinding implements Unbinder {

    @UiThread
    public PersonalWonLikeDialog_ViewBinding(PersonalWonLikeDialog PersonalWonLikeDialog, View view) {
        // Each field pairs a required lookup with a cast to its declared widget type, and the
        // description string names the field being filled.
        PersonalWonLikeDialog.sclContent = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.scl_content, "field 'sclContent'"), R.id.scl_content, "field 'sclContent'", SuperConstraintLayout.class);
        PersonalWonLikeDialog.tvName = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
        PersonalWonLikeDialog.tvCount = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'", TextView.class);
        PersonalWonLikeDialog.tvLikeNum = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tv_like_num, "field 'tvLikeNum'"), R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        PersonalWonLikeDialog.tvInTimeNum = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tv_intime_num, "field 'tvInTimeNum'"), R.id.tv_intime_num, "field 'tvInTimeNum'", TextView.class);
        ButterKnifeFinder.findRequiredView(view, R.id.ll_root, "method 'onCancelDialog'").setOnClickListener(new ClickListenerBase() {
            @Override
            public void doClick(View v) {
                // Empty condition and parameter arrays mean this click carries no extra conditions
                // or arguments into the guard.
                ClickCondition[] conditions = new ClickCondition[0];
                // Assigning the dialog to a LocalMVPDialogBase variable hands it to the guard and
                // the pre-click hook through that base type.
                LocalMVPDialogBase localMVPDialogBase = PersonalWonLikeDialog;
                // Calling execute() dismisses the dialog and returns null; the action is handed to
                // the guard rather than run here.
                ClickAction action = new ClickAction("onCancelDialog") {
                    @Override
                    public Object execute() {
                        PersonalWonLikeDialog.dismiss();
                        return null;
                    }
                };
                String[] params = new String[0];
                ClickGuard clickGuard = new ClickGuard(localMVPDialogBase, v, "", params, conditions, action, false);
                // onPreClick must run before check(true) so the dialog can act on the guard first,
                // and the guard reaches onPostClick only if the check returns true.
                localMVPDialogBase.onPreClick(clickGuard);
                if (clickGuard.check(true)) {
                    PersonalWonLikeDialog.onPostClick(clickGuard);
                }
            }
        });
        // Same guarded dismiss flow as the root container, attached to the cancel icon.
        ButterKnifeFinder.findRequiredView(view, R.id.iv_cancel, "method 'onCancelDialog'").setOnClickListener(new ClickListenerBase() {
            @Override
            public void doClick(View v) {
                ClickCondition[] conditions = new ClickCondition[0];
                LocalMVPDialogBase localMVPDialogBase = PersonalWonLikeDialog;
                ClickAction action = new ClickAction("onCancelDialog") {
                    @Override
                    public Object execute() {
                        PersonalWonLikeDialog.dismiss();
                        return null;
                    }
                };
                String[] params = new String[0];
                ClickGuard clickGuard = new ClickGuard(localMVPDialogBase, v, "", params, conditions, action, false);
                localMVPDialogBase.onPreClick(clickGuard);
                if (clickGuard.check(true)) {
                    PersonalWonLikeDialog.onPostClick(clickGuard);
                }
            }
        });
    }
}
