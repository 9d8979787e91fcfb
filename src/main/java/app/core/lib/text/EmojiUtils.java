package app.core.lib.text;

import android.text.TextUtils;

import app.text.PhoneValidator;

/**
 * Emoji checks of text fields (an emoji is a character beyond the BMP, stored as a surrogate pair).
 */
public final class EmojiUtils {

    private EmojiUtils() {
    }

    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (PhoneValidator.isEmoji(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
