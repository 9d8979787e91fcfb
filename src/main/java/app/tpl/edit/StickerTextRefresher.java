/*
 * Applies text, color and font edits to the selected sticker's vector sticker and then redraws it.
 * It returns early unless there is a selected sticker, a selected video sticker and a vector
 * sticker behind it. Each edit is optional, and the update call runs last, after all the changes
 * are made.
 */
package app.tpl.edit;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.selvinor.module.tpl.edit.EditController;

import selnelio.venus.sticker.VectorSticker;

public final class StickerTextRefresher implements Runnable {
    public final EditController controller;
    public final String text;
    public final Integer textColor;
    public final String fontName;

    public StickerTextRefresher(EditController controller, String text, Integer textColor, String fontName) {
        this.controller = controller;
        this.text = text;
        this.textColor = textColor;
        this.fontName = fontName;
    }

    @Override
    public final void run() {
        if (this.controller.getStickerMgr().getSelectedSticker() == null || this.controller.getStickerMgr().getSelectedVideoSticker() == null || this.controller.getStickerMgr().getSelectedVideoSticker().getVectorSticker() == null) {
            return;
        }

        VectorSticker vector = this.controller.getStickerMgr().getSelectedVideoSticker().getVectorSticker();
        String newText = this.text;
        // Null text leaves the text unchanged, while empty text resets it to the vector's JSON
        // text instead of clearing it.
        if (newText != null) {
            if (!TextUtils.isEmpty(newText)) {
                vector.setText(newText, 1);
            } else {
                vector.setText(vector.getJsonText(), 1);
            }
        }

        Integer num = this.textColor;
        if (num != null) {
            vector.setTextColor(num);
        }

        if (!TextUtils.isEmpty(this.fontName)) {
            Typeface typeface = this.controller.fontApi.getFontByName(this.fontName);
            // An unknown font name leaves both the stored font name and the typeface unchanged, so
            // the sticker's record stays in step with what is drawn.
            if (typeface != null) {
                this.controller.getStickerMgr().getSelectedSticker().fontName = this.fontName;
                vector.setTypeface(typeface, this.fontName);
            }
        }

        this.controller.getStickerMgr().getSelectedVideoSticker().update();
    }
}
