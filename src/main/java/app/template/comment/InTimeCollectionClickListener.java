/*
 * Opens the in-time collection screen for a collection id fixed at construction, so every tap
 * launches that same id. Nothing is checked about the id; only the dialog's component must be
 * non-null, or requireNonNull throws.
 */
package app.template.comment;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.module.template.ui.InTimeCollectionActivity;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;

import java.util.Objects;

public final class InTimeCollectionClickListener implements View.OnClickListener {
    public final TemplateCommentDialog dialog;
    public final String collectionId;

    @Override
    public final void onClick(View view) {
        TemplateCommentDialog dialog = this.dialog;
        String collectionId = this.collectionId;
        int requestCode = TemplateCommentDialog.requestCode;
        ViewComponent component = dialog.component;
        Objects.requireNonNull(component);
        InTimeCollectionActivity.launch(component, collectionId);
    }

    public InTimeCollectionClickListener(TemplateCommentDialog dialog, String collectionId) {
        this.dialog = dialog;
        this.collectionId = collectionId;
    }
}
