/*
 * Limits what can be typed into the send dialog's comment field: edits that fit pass through
 * unchanged, longer ones are cut or dropped, and each cut shows the hint text as a toast.
 */
package app.template.comment;

import android.text.InputFilter;
import android.text.Spanned;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentSendDialog;

import app.dialog.BaseDialog;
import app.text.PhoneValidator;

// Caps the comment at 100 characters and shows a hint when input is cut.
public final class CommentLengthFilter implements InputFilter {
    public final TemplateCommentSendDialog dialog;

    @Override
    public final CharSequence filter(CharSequence sequence, int start, int end, Spanned spanned, int dstart, int dend) {
        BaseDialog dialog = this.dialog;
        String appString = dialog.getComponent().getAppString(R.string.tpl_comment_text_too_much_hint);
        // Room left once the replaced range is removed; for example, 95 chars with chars 3 to 5
        // selected gives 100 - 93 = 7.
        int remain = 100 - (spanned.length() - (dend - dstart));
        if (remain > 0) {
            // Returning null keeps the input exactly as typed.
            if (remain >= end - start) {
                return null;
            }
            int index = remain - 1;
            // If the last char that would fit is flagged as emoji, the cut moves back by one; e.g.
            // remain 4 from start 0 keeps 3 chars.
            if (PhoneValidator.isEmoji(sequence.charAt(index))) {
                // When that flagged char is the first inserted one, nothing can be kept, so the
                // whole insert is rejected.
                if (index == start) {
                    dialog.showToast(appString);
                    return "";
                }
                remain = index;
            }
            dialog.showToast(appString);
            return sequence.subSequence(start, remain + start);
        }
        // No room at all, so the insert is dropped and only the hint is shown.
        dialog.showToast(appString);
        return "";
    }

    public CommentLengthFilter(TemplateCommentSendDialog dialog) {
        this.dialog = dialog;
    }
}
