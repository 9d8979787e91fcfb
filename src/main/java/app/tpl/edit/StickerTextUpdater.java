/*
 * Applies text, color and font edits to the current subtitle sticker and then updates it. It stops
 * early unless the subtitle manager has a current entity, a current sticker and a vector sticker.
 * Each non-null edit is then applied, and update runs last.
 */
package app.tpl.edit;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.selvinor.module.tpl.edit.EditController;

import selnelio.venus.sticker.VectorSticker;

public final class StickerTextUpdater implements Runnable {
    public final EditController controller;
    public final String text;
    public final Integer textColor;
    public final String fontName;

    public StickerTextUpdater(EditController controller, String text, Integer textColor, String fontName) {
        this.controller = controller;
        this.text = text;
        this.textColor = textColor;
        this.fontName = fontName;
    }

    @Override
    public final void run() {
        if (this.controller.getSubtitleMgr().getCurrentEntity() == null || this.controller.getSubtitleMgr().getCurrentSticker() == null || this.controller.getSubtitleMgr().getCurrentSticker().getVectorSticker() == null) {
            return;
        }

        VectorSticker vector = this.controller.getSubtitleMgr().getCurrentSticker().getVectorSticker();
        String newText = this.text;
        // Null text means no change; empty text restores the vector's JSON text rather than
        // clearing it.
        if (newText != null) {
            if (!TextUtils.isEmpty(newText)) {
                vector.setText(newText, 1);
            } else {
                vector.setText(vector.getJsonText(), 1);
            }
        }

        Integer num = this.textColor;
        if (num != null) {
            vector.setTextColor(num.intValue());
        }

        if (!TextUtils.isEmpty(this.fontName)) {
            Typeface typeface = this.controller.fontApi.getFontByName(this.fontName);
            // The font name is stored on the entity only when the typeface resolves, so this
            // method never records a font it did not apply.
            if (typeface != null) {
                this.controller.getSubtitleMgr().getCurrentEntity().fontName = this.fontName;
                vector.setTypeface(typeface, this.fontName);
            }
        }

        this.controller.getSubtitleMgr().getCurrentSticker().update();
    }
}
