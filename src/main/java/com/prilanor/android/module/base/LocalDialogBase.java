/*
 * Dialog base that fixes the MVP presenter to EmptyPresenter. It passes its constructor arguments
 * to LocalMVPDialogBase unchanged.
 */
package com.prilanor.android.module.base;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

public abstract class LocalDialogBase extends LocalMVPDialogBase<EmptyPresenter> {

    public LocalDialogBase(@NonNull ViewComponent component) {
        super(component);
    }

    /**
     * This overload also forwards a tag to the superclass.
     */
    public LocalDialogBase(@NonNull ViewComponent component, @NonNull String tag) {
        super(component, tag);
    }
}
