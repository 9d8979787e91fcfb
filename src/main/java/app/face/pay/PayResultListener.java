/*
 * Tracks whether the dialog's selection is enabled. When a checked event arrives while ready and
 * the template's coin pay type is 3, it dismisses the dialog and posts a FaceTplPayEvent on the
 * default EventBus.
 */
package app.face.pay;

import com.prilanor.android.module.face.dialog.FaceTplPayDialog;

import org.greenrobot.eventbus.EventBus;

import app.face.activity.FaceTemplateUtils;
import app.face.tpl.FaceTplPayEvent;
import app.media.api.SelectionCallback;

public class PayResultListener implements SelectionCallback {
    /**
     * Stays false until onEnabled runs, so checks that arrive before that do nothing.
     */
    public boolean ready;
    public final FaceTplPayDialog dialog;

    public PayResultListener(FaceTplPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChecked(boolean isChecked) {
        if (!isChecked) return;
        /*
            补充判断，还要判断是否是需要该授权的模板
         */
        if (ready && FaceTemplateUtils.getCoinPayType(dialog.faceTpl) == 3) {
            dialog.dismiss();
            EventBus.getDefault().post(new FaceTplPayEvent(dialog.faceTpl));
        }
    }

    @Override
    public void onEnabled(boolean isOK) {
        // Every enable change also refreshes the dialog's price text, whether it turned on or off.
        ready = isOK;
        this.dialog.refreshPriceText();
    }
}
