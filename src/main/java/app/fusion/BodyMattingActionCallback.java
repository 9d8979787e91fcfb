/*
 * Forwards a completed value to the body matting dialog, casting it to an ArrayList and passing it
 * to requestSegmentTop with the stored action.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.BodyMatting;

import selnelio.medialib.common.matting.MattingDialog;

import java.util.ArrayList;

public final class BodyMattingActionCallback implements ValueCallback {

    public final BodyMatting bodyMatting;

    public final MattingDialog.Action action;

    public BodyMattingActionCallback(BodyMatting bodyMatting2, MattingDialog.Action action2) {
        this.bodyMatting = bodyMatting2;
        this.action = action2;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object value) {
        BodyMatting bodyMatting2 = this.bodyMatting;
        MattingDialog.Action action2 = this.action;

        // The dialog is fetched at run time, not at construction. A value that is not an ArrayList
        // fails the cast, while null passes through it.
        bodyMatting2.getMattingDialog().requestSegmentTop((ArrayList) value, action2);
    }
}
