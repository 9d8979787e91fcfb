/*
 * Caps a comment field at maxLength characters. The filter works out how much room an edit leaves,
 * lets input through when it fits, and trims it when it does not. Whenever it drops or cuts input,
 * it asks the send dialog to show the limit toast.
 */
package app.comment.filter;

import android.text.InputFilter;
import android.text.Spanned;

import app.text.PhoneValidator;

import com.selvinor.SelneLio.module.discover.widget.VideoCommentSendDialog;

public final class CommentLengthFilter implements InputFilter {
    public final int maxLength;
    public final VideoCommentSendDialog dialog;

    public CommentLengthFilter(int maxLength, VideoCommentSendDialog dialog) {
        this.maxLength = maxLength;
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int maxLength = this.maxLength;
        VideoCommentSendDialog dialog = this.dialog;
        // Room left once the replaced range is removed; e.g. max 10, dest length 8, replacing 2
        // chars gives keep = 10 - (8 - 2) = 4.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            dialog.showToast("评论最多只能输入" + maxLength + "个字");
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            // Index of the last character that would be kept. If it is a high surrogate it is
            // dropped as well, and if it was the only one kept the whole input is rejected.
            int last = keep - 1;
            // do not cut a character pair in half
            if (PhoneValidator.isHighSurrogate(source.charAt(start + last))) {
                if (last == 0) {
                    dialog.showToast("评论最多只能输入" + maxLength + "个字");
                    return "";
                }
                keep = last;
            }
            // Input was cut, so the toast shows here too, not only when nothing fits.
            dialog.showToast("评论最多只能输入" + maxLength + "个字");
            return source.subSequence(start, keep + start);
        }
    }
}
