/*
 * InputFilter that accepts an insertion only when the pattern matches it in full.
 */
package app.text;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public final class RegexInputFilter implements InputFilter {
    public final Pattern pattern;

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Tests the whole source rather than only start..end, and drops the entire insertion on a
        // mismatch instead of trimming it.
        if (this.pattern.matcher(source).matches()) return source;
        return "";
    }

    public RegexInputFilter(Pattern pattern) {
        this.pattern = pattern;
    }
}
