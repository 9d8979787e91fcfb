/*
 * Bridges the effect dialog's payment result to the list adapter by posting a
 * PurchaseSuccessRunnable on the adapter's component with the stored effect, notifyOnly and the
 * confirm runnable.
 */
package app.fusion;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FusionEffectDialog;

public final class EffectDialogCallback implements FusionEffectDialog.PayListener {
    public final EffectListAdapter manager;
    public final EffectDetail detail;
    public final Runnable onConfirmed;

    public EffectDialogCallback(EffectListAdapter manager, EffectDetail detail, Runnable onConfirmed) {
        this.manager = manager;
        this.detail = detail;
        this.onConfirmed = onConfirmed;
    }

    @Override
    public final void onPaid(boolean notifyOnly, EffectDetail detail) {
        EffectListAdapter manager = this.manager;
        // The effect given at construction is the one that gets posted.
        EffectDetail effect = this.detail;
        Runnable onConfirmed = this.onConfirmed;

        manager.component.postVisible(new PurchaseSuccessRunnable(manager, effect, notifyOnly, onConfirmed));
    }
}
