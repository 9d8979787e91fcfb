/*
 * Centred dialog that shows a text alert from its layout, replacing the layout's text with
 * alertText when one is given; DialogPublishTimeAlert_ViewBinding wires its text view and close
 * button.
 */
package selnelio.medialib.media.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;

import selnelio.medialib.R;

import org.jetbrains.annotations.NotNull;

public class DialogPublishTimeAlert extends LocalDialogBase {

    /**
     * Assigned by DialogPublishTimeAlert_ViewBinding, and must be bound before onViewCreated reads
     * it.
     */
    @BindView(R.id.media_tv_import_time_alert)
    public TextView tvTimeAlert;

    public String alertText;

    public DialogPublishTimeAlert(@NonNull ViewComponent viewComponent, String alertText) {
        super(viewComponent);
        this.alertText = alertText;
        setGravity(Gravity.CENTER);
        setWindowAnimator(R.style.ExplodeAnim);
    }

    @Override
    public int bindLayout() {
        return R.layout.media_dialog_publish_time_alert;
    }

    @Override
    public void onViewCreated(@NotNull View contentView) {
        super.onViewCreated(contentView);
        // A null alertText leaves the text defined by the layout.
        if (alertText != null) {
            tvTimeAlert.setText(alertText);
        }
    }
}
