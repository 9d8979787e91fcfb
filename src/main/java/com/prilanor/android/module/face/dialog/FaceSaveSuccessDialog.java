/*
 * Bottom-gravity share dialog inflated from dialog_face_save_success.
 * FaceSaveSuccessDialog_ViewBinding wires its views to listeners whose tasks call listener and
 * then dismiss the dialog.
 */
package com.prilanor.android.module.face.dialog;

import android.view.Gravity;

import androidx.annotation.NonNull;

import com.prilanor.android.system.Platform;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.face.R;

/**
 * <p> 功能描述：分享弹窗<br/>
 */
public class FaceSaveSuccessDialog extends LocalDialogBase {
    /**
     * May be null; each task then skips its share or navigation call but still dismisses the
     * dialog.
     */
    public ActionListener listener;

    public interface ActionListener {
        /** Shares the saved image to the given platform. */
        void share(@NonNull Platform platform);
    }

    public FaceSaveSuccessDialog(@NonNull ViewComponent parent) {
        super(parent);
        setGravity(Gravity.BOTTOM);
        requestFeatures(false, true, true, 0.4f, R.style.PopAnim);
        setContentView(R.layout.dialog_face_save_success);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Cancelling posts afterMix_save_close after the base handling, matching what the back
        // button's task posts.
        postEvent("afterMix_save_close", null);
    }
}
