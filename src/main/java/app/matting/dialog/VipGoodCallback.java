/*
 * Value callback that stores the delivered object as the dialog's VIP good and then runs the next
 * step; a non-MVipGood result throws ClassCastException before next runs.
 */
package app.matting.dialog;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MVipGood;

import selnelio.medialib.common.matting.MattingDialog;

public final class VipGoodCallback implements ValueCallback {
    public final MattingDialog dialog;
    public final Runnable next;

    public VipGoodCallback(MattingDialog mattingDialog, Runnable runnable) {
        this.dialog = mattingDialog;
        this.next = runnable;
    }

    @Override
    public final void onComplete(Object obj) {
        this.dialog.setVipGood((MVipGood) obj);
        this.next.run();
    }
}
