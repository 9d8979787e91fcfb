package app.music.rename;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the music rename field: drops the characters a file name cannot hold and line breaks.
 */
public final class RenameInputFilter implements InputFilter {

    public static final RenameInputFilter INSTANCE = new RenameInputFilter();

    private static final String ILLEGAL = "\\/:*?\"<>|\r\n";

    private RenameInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (ILLEGAL.indexOf(c) >= 0) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the source as typed.
        return kept == null ? null : kept;
    }
}
