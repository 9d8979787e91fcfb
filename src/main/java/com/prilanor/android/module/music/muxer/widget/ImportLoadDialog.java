/*
 * A small centred loading dialog for music import: the constructor sizes it to a 110 dp square,
 * applies a fade animation style and a translucent window and sets its layout, and once the view
 * exists it shows the load image and starts the frame animation set as its background. The
 * constructor is private, so create is the way to build one.
 */
package com.prilanor.android.module.music.muxer.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.music.R;

import app.ui.effect.ViewUtils2;

public class ImportLoadDialog extends LocalDialogBase
{
    public ImageView loadImage;
    
    private ImportLoadDialog(@NonNull final ViewComponent viewComponent) {
        super(viewComponent);
        this.setSize(ViewUtils2.dpToPx(this.getContext(), 110.0f), ViewUtils2.dpToPx(this.getContext(), 110.0f));
        this.setGravity(Gravity.CENTER);
        this.requestFeatures(true, true, false, 0.5f, R.style.FadeAnim);
        this.setTranslucent(true);
        this.setContentView(R.layout.dialog_music_import_loading);
    }
    
    public static ImportLoadDialog create(@NonNull final ViewComponent viewComponent) {
        return new ImportLoadDialog(viewComponent);
    }
    
    @Override
    public void onDismiss() {
        super.onDismiss();
    }
    
    @Override
    public void onHide() {
    }
    
    @Override
    public void onViewCreated(final View view) {
        super.onViewCreated(view);
        final TextView hintText = (TextView)this.findViewById(R.id.tvHint);
        (this.loadImage = (ImageView)this.findViewById(R.id.ivLoad)).setVisibility(View.VISIBLE);
        this.loadImage.setBackgroundResource(R.drawable.anim_music_load_dialog);
        // The animation starts only when the background really is an AnimationDrawable; any other
        // drawable stays still.
        if (this.loadImage.getBackground() != null && this.loadImage.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable)this.loadImage.getBackground()).start();
        }
    }
}
