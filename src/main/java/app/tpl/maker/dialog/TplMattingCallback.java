/*
 * Forwards a completed callback value, cast to a list, to the template maker's matting dialog
 * together with the action stored at construction.
 */
package app.tpl.maker.dialog;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.v2.maker.TplMaker;

import selnelio.medialib.common.matting.MattingDialog;

import java.util.ArrayList;

public final class TplMattingCallback implements ValueCallback {

    public final MattingDialog.Action action;
    public final TplMaker maker;

    public TplMattingCallback(TplMaker maker, MattingDialog.Action action) {
        this.maker = maker;
        this.action = action;
    }

    @Override
    public final void onComplete(Object value) {
        // The raw callback value must be an ArrayList, or this cast throws ClassCastException.
        ArrayList list = (ArrayList) value;
        MattingDialog mattingDialog = maker.mattingDialog;
        // The dialog is read when the result arrives; if none is open, the result is dropped.
        if (mattingDialog != null) {
            mattingDialog.requestSegmentTop(list, action);
        }
    }
}
