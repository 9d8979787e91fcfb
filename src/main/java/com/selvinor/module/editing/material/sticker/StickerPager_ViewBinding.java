/*
 * Binds the sticker pager's back button to a BackClickListener during construction. A missing
 * btnBack makes findRequiredView throw instead of leaving the button unwired.
 */
package com.selvinor.module.editing.material.sticker;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

public final class StickerPager_ViewBinding implements Unbinder {

    @UiThread
    public StickerPager_ViewBinding(StickerPager target, View view) {
        View btnBack;
        btnBack = Utils.findRequiredView(view, R.id.btnBack, "method 'onBackClicked'");
        btnBack.setOnClickListener(new BackClickListener(this, target));

    }
}
