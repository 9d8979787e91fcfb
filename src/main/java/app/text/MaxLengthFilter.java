/*
 * InputFilter that caps the total length at maxLength and trims an insertion to the room left
 * without splitting a surrogate pair. It notifies the listener only when there is no room at all.
 */
package app.text;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxLengthFilter implements InputFilter {
    public final int maxLength;
    public final TextChangeHelper.LimitListener listener;

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int maxLength = this.maxLength;
        TextChangeHelper.LimitListener limitListener = this.listener;
        // Room left once the replaced range is discounted. For example, maxLength 10, dest length
        // 8 and 2 chars selected gives 10 - 6 = 4.
        int remaining = maxLength - (dest.length() - (dend - dstart));
        if (remaining <= 0) {
            if (limitListener != null) {
                limitListener.onOverLimit();
            }
            return "";
        }
        if (remaining >= end - start) {
            // Returning null keeps the whole insertion as typed.
            return null;
        }
        int cut = remaining + start;
        // do not split a surrogate pair
        int keepEnd = Character.isHighSurrogate(source.charAt(cut - 1)) ? cut - 1 : cut;
        // When the only char that fits is a high surrogate, nothing is inserted and the listener
        // is not called.
        if (keepEnd == start) return "";
        return source.subSequence(start, keepEnd);
    }

    public MaxLengthFilter(int maxLength, TextChangeHelper.LimitListener limitListener) {
        this.maxLength = maxLength;
        this.listener = limitListener;
    }
}
