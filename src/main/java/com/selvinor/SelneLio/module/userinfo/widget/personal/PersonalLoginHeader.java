/*
 * Builds a login header view that inflates its own layout into itself, gives itself a fixed id,
 * and sets up the login button. The button gets a click listener built from the context and a
 * background that shows one drawable while pressed and a gradient otherwise.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvinor.SelneLio.R;
import com.noober.background.drawable.DrawableCreator;

import com.prilanor.android.utils.ViewUtils;

import personal.login.HeaderLoginClickListener;

public final class PersonalLoginHeader extends FrameLayout {
    public PersonalLoginHeader(Context context) {
        // Mask 6 sets bits 2 and 4, so the four-argument constructor passes a null AttributeSet
        // and a zero style attribute to FrameLayout.
        this(context, null, 0, 6);
    }

    public PersonalLoginHeader(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // bit 4 of defaultsMask selects the default style attribute
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        int attrsFlag = defaultsMask & 2;
        setId(R.id.main_mine_header_login);
        LayoutInflater.from(context).inflate(R.layout.layout_personal_header_content_login, this);
        View findViewById = findViewById(R.id.tvHeaderLogin);
        findViewById.setOnClickListener(new HeaderLoginClickListener(context));
        // Both drawables use a 21dp corner radius converted to pixels, so the pressed and
        // unpressed shapes match.
        findViewById.setBackground(new DrawableCreator.Builder().setPressedDrawable(new DrawableCreator.Builder().setSolidColor((int) 4294588495L).setCornersRadius(ViewUtils.dpToPx(21)).build()).setUnPressedDrawable(new DrawableCreator.Builder().setGradientColor((int) 4294530371L, (int) 4294588495L).setGradientAngle(270).setCornersRadius(ViewUtils.dpToPx(21)).build()).build());
    }
}
