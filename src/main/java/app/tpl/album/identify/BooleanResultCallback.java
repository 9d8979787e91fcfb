/*
 * Stores the completed Boolean result in the owning controller's pendingPick field, replacing any
 * earlier value.
 */
package app.tpl.album.identify;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class BooleanResultCallback implements ValueCallback<Boolean>, Serializable {
    public final SwapFaceController owner;

    public BooleanResultCallback(SwapFaceController owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Boolean it) {
        owner.pendingPick = it;
    }
}
