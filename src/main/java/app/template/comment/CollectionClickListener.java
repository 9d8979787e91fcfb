/*
 * Opens the topic collection screen for the dialog's current topic when its view is tapped. Both
 * the topic and its id are checked first, so a tap does nothing until a topic with an id is set.
 */
package app.template.comment;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.template.ui.TopicCollectionActivity;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;

import java.util.Objects;

public final class CollectionClickListener implements View.OnClickListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final void onClick(View view) {
        TemplateCommentDialog dialog = this.dialog;
        MTopic topic = dialog.topic;
        if (topic != null) {
            String topicId = topic.getTopicId();
            if (topicId != null) {
                // The component is read only after both checks pass, so requireNonNull throws only
                // when a launch would otherwise happen.
                ViewComponent component = dialog.component;
                Objects.requireNonNull(component);
                TopicCollectionActivity.launch(component, topicId);
            }
        }
    }

    public CollectionClickListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
