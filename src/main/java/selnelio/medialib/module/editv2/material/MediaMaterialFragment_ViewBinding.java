/*
 * Binds the material panel's confirm view and root view to their click listeners, each built with
 * this binding and the target fragment. Utils.findRequiredView throws if either id is absent from
 * the source view.
 */
package selnelio.medialib.module.editv2.material;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class MediaMaterialFragment_ViewBinding implements Unbinder {

    // region [Constructors]
    @UiThread
    public MediaMaterialFragment_ViewBinding(MediaMaterialFragment target, View source) {

        View confirmView = Utils.findRequiredView(source, R.id.ivConfirm,
                "method 'clickConfirm'"
        );

        MaterialConfirmClickListener confirmListener = new MaterialConfirmClickListener(this, target);
        confirmView.setOnClickListener(confirmListener);
        // The root view is looked up only after the confirm listener is attached, so if the root
        // is missing, confirm is already wired.
        View rootView = Utils.findRequiredView(source, R.id.clRoot,
                "method 'clickRoot'"
        );

        MaterialRootClickListener rootListener = new MaterialRootClickListener(this, target);
        rootView.setOnClickListener(rootListener);

    }
    // endregion
}
