package app.text;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Phone numbers, URLs and text lengths: the checks and text helpers of input fields.
 */
public final class PhoneValidator {

    private PhoneValidator() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private static String digits(CharSequence text) {
        return text == null ? "" : text.toString().replace(" ", "").replace("-", "").trim();
    }

    public static boolean isPhoneNumber(CharSequence text) {
        return MOBILE.matcher(digits(text)).matches();
    }

    public static boolean isValidPhone(CharSequence text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidPhoneNumber(CharSequence text) {
        return isPhoneNumber(text);
    }

    public static boolean isMobileNumber(CharSequence text) {
        return isPhoneNumber(text);
    }

    /** An http(s) URL. */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
                && url.indexOf('.') > 0;
    }

    public static boolean isValid(String url) {
        return isValidUrl(url);
    }

    public static boolean isHighSurrogate(char c) {
        return Character.isHighSurrogate(c);
    }

    /** True for a char that is half of a pair (emoji and other characters beyond the BMP). */
    public static boolean isEmoji(char c) {
        return Character.isSurrogate(c);
    }

    /** Length counting each non-ASCII character as 2 and each ASCII character as 1. */
    public static int byteLength(CharSequence text) {
        if (text == null) return 0;
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** Line breaks of any platform become "\n"; null becomes "". */
    public static String normalize(String text) {
        if (text == null) return "";
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    public static String normalizeText(String text) {
        return normalize(text);
    }

    public static String normalizeContent(String text) {
        return normalize(text);
    }

    /** text cut to max characters, with suffix appended when it was cut. */
    public static String ellipsize(String text, int max, String suffix) {
        if (text == null) return "";
        if (text.length() <= max) return text;
        int end = max;
        if (end > 0 && Character.isHighSurrogate(text.charAt(end - 1))) end--;
        return text.substring(0, end) + (suffix == null ? "" : suffix);
    }

    public static String truncate(String text, int max) {
        return ellipsize(text, max, "...");
    }

    public static void setText(TextView view, int max, String text, String suffix) {
        if (view != null) view.setText(ellipsize(text, max, suffix));
    }

    public static void applyText(TextView view, int max, String text, String suffix) {
        setText(view, max, text, suffix);
    }

    /**
     * Limits editText to max characters, shows "length/max" in limitView (when given) and tells
     * listener each new length, and when input beyond max was cut.
     */
    public static void setupLengthLimit(EditText editText, TextView limitView, int max,
                                        TextChangeHelper.LimitListener listener) {
        if (editText == null) return;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest,
                                       int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null && listener != null) listener.onOverLimit();
                return result;
            }
        }});
        if (limitView != null) limitView.setText(editText.length() + "/" + max);
        editText.addTextChangedListener(new TextChangeHelper.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s == null ? 0 : s.length();
                if (limitView != null) limitView.setText(length + "/" + max);
                if (listener != null) listener.onLengthChanged(length);
            }
        });
    }

    /**
     * Adds watcher to editText; afterTextChanged reaches it once the text has not changed for
     * delayMillis (and differs from the text it last got), the other calls at once.
     */
    public static TextWatcher addTextWatcher(EditText editText, long delayMillis, TextWatcher watcher) {
        if (editText == null || watcher == null) return null;
        TextWatcher delayed = new TextWatcher() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private final Runnable notify = new Runnable() {
                // the text last handed on: a text set again unchanged (a searched keyword put back) is no new query
                private String last;

                @Override
                public void run() {
                    String text = String.valueOf(editText.getText());
                    if (text.equals(last)) return;
                    last = text;
                    // a keyword the page put in and left (its field no longer focused) is no query being typed
                    if (!editText.hasFocus()) return;
                    watcher.afterTextChanged(editText.getText());
                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(notify);
                if (delayMillis <= 0) notify.run();
                else handler.postDelayed(notify, delayMillis);
            }
        };
        editText.addTextChangedListener(delayed);
        return delayed;
    }

    public static TextWatcher addDelayedTextWatcher(EditText editText, long delayMillis, TextWatcher watcher) {
        return addTextWatcher(editText, delayMillis, watcher);
    }

    public static TextWatcher addWatcher(EditText editText, long delayMillis, TextWatcher watcher) {
        return addTextWatcher(editText, delayMillis, watcher);
    }
}
