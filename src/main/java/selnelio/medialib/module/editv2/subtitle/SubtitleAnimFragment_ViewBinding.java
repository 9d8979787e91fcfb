/*
 * Binds the subtitle animation panel's confirm view, found by id in the source view, to a click
 * listener for the target fragment.
 */
package selnelio.medialib.module.editv2.subtitle;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class SubtitleAnimFragment_ViewBinding implements Unbinder {

    // region [Constructors]
    @UiThread
    public SubtitleAnimFragment_ViewBinding(SubtitleAnimFragment target, View source) {

        View confirmView = Utils.findRequiredView(source, R.id.ivConfirm,
                "method 'confirm'"
        );

        // The listener keeps only the target and ignores the binding it is given.
        SubtitleAnimConfirmClickListener confirmListener = new SubtitleAnimConfirmClickListener(this, target);
        confirmView.setOnClickListener(confirmListener);

    }
    // endregion
}
