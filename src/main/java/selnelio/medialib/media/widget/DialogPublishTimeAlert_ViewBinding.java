/*
 * Butterknife-style binder for the alert dialog: it looks up the alert text view and assigns it to
 * the dialog. It then attaches a CloseClickListener to the close button.
 */
package selnelio.medialib.media.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import selnelio.medialib.R;

public class DialogPublishTimeAlert_ViewBinding implements Unbinder {
    @UiThread
    public DialogPublishTimeAlert_ViewBinding(final DialogPublishTimeAlert target, View contentView) {
        int id;
        View view;

        id = R.id.media_tv_import_time_alert;
        // findRequiredView fails with a message naming the field when the id is missing from the
        // content view.
        view = Utils.findRequiredView(contentView, id, "field 'tvTimeAlert'");
        target.tvTimeAlert = Utils.castView(view, id, "field 'tvTimeAlert'", TextView.class);

        Utils.findRequiredView(contentView, R.id.media_btn_close, "method 'clickClose'").setOnClickListener(new CloseClickListener(this, target));
    }

    /**
     * Nothing is released here, so the dialog keeps its view reference after unbind.
     */
    @Override
    public void unbind() {
    }
}
