/*
 * On click, closes the preview activity by calling performFinish through its ActivityBase type.
 */
package app.publish.ui;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;

import selnelio.medialib.module.publish.PreviewVideoActivity;

public final class PreviewBackClickListener implements View.OnClickListener {
    public final PreviewVideoActivity activity;

    public PreviewBackClickListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityBase activity = this.activity;
        activity.performFinish();
    }
}
