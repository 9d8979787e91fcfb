/*
 * A dialog showing the enter layout with an explode animation and the soft keyboard visible. open
 * is final and returns BaseDialog's Future<String> unchanged, so subclasses cannot change how it
 * is opened.
 */
package com.prilanor.android.app.common.dialog;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Future;

import app.dialog.BaseDialog;

public class SimpleEnterDialog extends BaseDialog {

    private SimpleEnterDialog(@NonNull ViewComponent host) {
        super(host);
        setWindowAnimator(R.style.ExplodeAnim);
        setSoftKeyboardVisible(true);
        setContentView(R.layout.app_dialog_enter);
    }

    @Override
    public final Future<String> open() {
        return super.open();
    }
}
