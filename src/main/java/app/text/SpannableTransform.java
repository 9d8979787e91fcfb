/*
 * Contract with one method that takes a SpannableString and returns a SpannableString.
 */
package app.text;

import android.text.SpannableString;

import androidx.annotation.NonNull;

public interface SpannableTransform {
    SpannableString transform(@NonNull SpannableString text);
}
