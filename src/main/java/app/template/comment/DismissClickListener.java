/*
 * Closes the comment bottom sheet when its view is tapped; the dialog is held here as a
 * BottomSheetDialogFragment because dismiss is inherited through that type.
 */
package app.template.comment;

import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class DismissClickListener implements View.OnClickListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final void onClick(View view) {
        BottomSheetDialogFragment dialog = this.dialog;
        int requestCode = TemplateCommentDialog.requestCode;
        dialog.dismiss();
    }

    public DismissClickListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
