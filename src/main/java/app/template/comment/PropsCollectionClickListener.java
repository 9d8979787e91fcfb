/*
 * Opens the props collection screen for the current topic's props id when its view is tapped. A
 * missing topic or a missing props id makes the tap do nothing, so the launch needs both to be
 * set.
 */
package app.template.comment;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.template.ui.PropsCollectionActivity;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;

import java.util.Objects;

public final class PropsCollectionClickListener implements View.OnClickListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final void onClick(View view) {
        TemplateCommentDialog dialog = this.dialog;
        MTopic topic = dialog.topic;
        if (topic != null) {
            String propsId = topic.propsId;
            if (propsId != null) {
                // The component is read only after both checks pass, so requireNonNull throws only
                // when a launch would otherwise happen.
                ViewComponent component = dialog.component;
                Objects.requireNonNull(component);
                PropsCollectionActivity.launch(component, propsId);
            }
        }
    }

    public PropsCollectionClickListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
