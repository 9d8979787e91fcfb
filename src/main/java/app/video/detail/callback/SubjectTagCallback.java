/*
 * Value callback that receives a SubjectTag and opens the subject collection screen for that tag's
 * id, launched from the holder's view component.
 */
package app.video.detail.callback;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.SubjectTag;
import com.selvinor.SelneLio.module.template.ui.SubjectCollectionActivity;
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder;

public final class SubjectTagCallback implements ValueCallback {
    public final TemplateDetailViewHolder holder;

    public SubjectTagCallback(TemplateDetailViewHolder templateDetailViewHolder) {
        this.holder = templateDetailViewHolder;
    }

    @Override
    public final void onComplete(Object value) {
        TemplateDetailViewHolder templateDetailViewHolder = this.holder;
        // The value is cast without a check, so any value other than a SubjectTag throws
        // ClassCastException.
        SubjectTag subjectTag = (SubjectTag) value;
        ViewComponent viewComponent = templateDetailViewHolder.component;
        String tagId = subjectTag.id;
        // A null id is passed on as an empty string, never as null.
        if (tagId == null) {
            tagId = "";
        }
        SubjectCollectionActivity.launch(viewComponent, tagId);
    }
}
