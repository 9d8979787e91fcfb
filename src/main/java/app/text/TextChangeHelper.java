package app.text;

import android.text.Editable;
import android.text.TextWatcher;

/** Text watcher bases of the input fields. */
public final class TextChangeHelper {

    private TextChangeHelper() {
    }

    /**
     * A TextWatcher with empty before/on callbacks; afterTextChanged hands the text to
     * onAfterTextChanged and onQueryChanged.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onAfterTextChanged(s);
            onQueryChanged(s);
        }

        public void onAfterTextChanged(Editable s) {
        }

        public void onQueryChanged(Editable s) {
        }
    }

    /** Told the new length of a limited field, and when input beyond the limit was cut. */
    public interface LimitListener {
        void onLengthChanged(int length);

        default void onOverLimit() {
        }
    }
}
