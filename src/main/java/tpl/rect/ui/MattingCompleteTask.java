/*
 * Final UI step of a matting pass. It refreshes every page panel and closes the matting dialog
 * once it is idle, then shows a success toast. It also reports completion through onCompleted with
 * the silent flag.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.BodyMatting;
import com.selvinor.module.tpl.R;

import selnelio.medialib.common.matting.MattingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MattingCompleteTask implements Runnable {
    public final BodyMatting matting;

    public MattingCompleteTask(BodyMatting matting) {
        this.matting = matting;
    }


    @Override
    public final void run() {
        BodyMatting matting = this.matting;
        TplPagerController pagerController = matting.effectHandler;
        pagerController.refreshPanels();
        MattingDialog mattingDialog = matting.getMattingDialog();
        if (mattingDialog != null) {
            // The toast waits for the dialog to go idle, but onCompleted below is invoked right
            // away rather than after the toast.
            mattingDialog.dismissWhenIdle(() -> {
                matting.showToast(matting.getAppString(R.string.tpl_common_matte_success));
                return Unit.INSTANCE;
            });
        }
        Function1<Boolean, Unit> function1 = matting.getOnCompleted();
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(matting.getSilent()));
        }
    }
}
