/*
 * A small centred result dialog for music import that shows a success or failure message with a
 * matching icon. The outcome is fixed when create builds it, and onViewCreated reads it to choose
 * the string and the image; the window is a 110 dp square with a fade animation style and
 * translucency.
 */
package com.prilanor.android.module.music.muxer.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.music.R;

import app.ui.effect.ViewUtils2;

public class ImportStateDialog extends LocalDialogBase
{
    public TextView hintText;
    public ImageView stateImage;
    /**
     * Read in onViewCreated; changing it afterwards does not update the text or icon already
     * shown.
     */
    public boolean success;
    
    private ImportStateDialog(@NonNull final ViewComponent viewComponent, final boolean success) {
        super(viewComponent);
        this.setSize(ViewUtils2.dpToPx(this.getContext(), 110.0f), ViewUtils2.dpToPx(this.getContext(), 110.0f));
        this.setGravity(Gravity.CENTER);
        this.requestFeatures(true, false, false, 0.5f, R.style.FadeAnim);
        this.setTranslucent(true);
        this.setContentView(R.layout.dialog_music_import_state);
        this.success = success;
    }
    
    public static ImportStateDialog create(@NonNull final ViewComponent viewComponent, final boolean success) {
        return new ImportStateDialog(viewComponent, success);
    }
    
    @Override
    public void onDismiss() {
        super.onDismiss();
    }
    
    @Override
    public void onHide() {
    }
    
    @Override
    public void onViewCreated(@NonNull final View view) {
        super.onViewCreated(view);
        this.hintText = (TextView)this.findViewById(R.id.tvHint);
        // The result icon goes into the ivLoad image view of the state layout.
        this.stateImage = (ImageView)this.findViewById(R.id.ivLoad);
        if (this.success) {
            this.hintText.setText(R.string.tpl_common_import_success);
            this.stateImage.setImageResource(R.drawable.ic_import_success);
        }
        else {
            this.hintText.setText(R.string.tpl_common_import_failure);
            this.stateImage.setImageResource(R.drawable.ic_import_failed);
        }
    }
}
