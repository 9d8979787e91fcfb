/*
 * Holds the panels that take the keyboard's place under the chat input bar, acting as one of
 * InputAwareLayout's input views. show sets the frame's height to the one it is given, touching
 * the layout params only when the height differs, then makes the frame visible; hide takes it out
 * of layout with GONE. showContent and hideContent switch the visibility of every child at once
 * and record which was done last, so isShowingContent answers without looking at the children.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The container under the chat input bar that holds the emotion / extension panels: shown at the
 * keyboard's height in place of the keyboard, its child panels shown or hidden as its content.
 */
public class KeyboardHeightLayout extends FrameLayout implements InputAwareLayout.InputView {

    private boolean showingContent;

    public KeyboardHeightLayout(Context context) {
        this(context, null);
    }

    public KeyboardHeightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show(int height, boolean immediately) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // With no layout params, as before the view is added to a parent, the height stays as it
        // is and only the visibility changes; the immediately flag is not used by show or hide.
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(boolean immediately) {
        setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShowingContent() {
        return showingContent;
    }

    @Override
    public void showContent() {
        showingContent = true;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideContent() {
        showingContent = false;
        for (int i = 0; i < getChildCount(); i++) {
            // INVISIBLE rather than GONE, so the children still take part in layout while hidden
            // and reappear in place on showContent.
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }
}
