/*
 * Runnable that, only while the owner's type panel reports itself shown, readies that panel's
 * input field for typing and opens the soft keyboard for it.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.MediaTypePanel;

import app.handler.KeyboardUtils;

final class FocusInputRunnable implements Runnable {
    private final MediaTypePanel.RadioListener owner;

    FocusInputRunnable(MediaTypePanel.RadioListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.panel.isTypePanelShown()) {
            // Caret goes after the last character, so a five-character entry gets selection index
            // 5 and typing appends.
            owner.panel.mInputFiled.setSelection(owner.panel.mInputFiled.getText().length());
            owner.panel.mInputFiled.setFocusable(true);
            owner.panel.mInputFiled.setFocusableInTouchMode(true);
            owner.panel.mInputFiled.requestFocus();
            owner.panel.mInputFiled.requestFocusFromTouch();
            KeyboardUtils.showKeyboard(owner.panel.getContext(), owner.panel.mInputFiled);
        }
    }
}
