/*
 * Typed counterpart of the maker-side matting callback: it hands the completed list of strings and
 * the stored action to the body-matting flow's dialog.
 */
package tpl.rect.ui;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.v2.rect.BodyMatting;

import selnelio.medialib.common.matting.MattingDialog;

import java.util.ArrayList;

public final class MattingDialogCallback implements ValueCallback<ArrayList<String>> {

    public final MattingDialog.Action action;
    public final BodyMatting matting;

    public MattingDialogCallback(BodyMatting matting, MattingDialog.Action action) {
        this.matting = matting;
        this.action = action;
    }

    @Override
    public final void onComplete(ArrayList<String> value) {
        ArrayList list = (ArrayList) value;
        // The dialog is fetched when the result arrives; with no dialog, the result is ignored.
        MattingDialog mattingDialog = matting.getMattingDialog();
        if (mattingDialog != null) {
            mattingDialog.requestSegmentTop(list, action);
        }
    }
}
