/*
 * Confirm action for the save-draft dialog. It dismisses the dialog, posts a statistics event,
 * shows loading when an activity is attached, then saves the session's draft data through the
 * fragment's draft with a SaveSuccessCallback.
 */
package tpl.edit.ui;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;

public class SaveDraftAction extends DialogDismissPolicy {
    public final FragmentTplV1 fragment;

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        this.fragment.statistics.postEvent("videoThemeEdit_saveDraftBox", (String) null);
        if (this.fragment.getTheActivity() != null) {
            this.fragment.getTheActivity().showLoading("");
        }
        // The callback holds this action so it can reach the fragment after saving.
        this.fragment.getDraft().saveTpl(this.fragment.tplSession.saveDraft(), new SaveSuccessCallback(this));
    }

    public SaveDraftAction(FragmentTplV1 fragment) {
        this.fragment = fragment;
    }

}
