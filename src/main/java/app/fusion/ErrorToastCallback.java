/*
 * Shows the message of the Throwable passed to onComplete as a toast on the export client's fusion
 * fragment; any other value type fails the cast.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.FragmentFusion;

import java.io.Serializable;

public final class ErrorToastCallback implements ValueCallback, Serializable {
    public final FragmentFusion.ExportMakerClient holder;

    public ErrorToastCallback(FragmentFusion.ExportMakerClient holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete(Object value) {
        FragmentFusion.ExportMakerClient holder = this.holder;

        Throwable e = (Throwable) value;
        holder.fusion.showToast(e.getMessage());
    }
}
