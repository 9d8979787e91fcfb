/*
 * Focus listener that shows the view at a fixed index only while the matching edit field has focus
 * and holds text, and hides it otherwise.
 */
package app.ui.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class EditFocusListener implements View.OnFocusChangeListener {
    
    public final EditText[] editTexts;
    public final View[]  views;
    public final int    index;
    
    public EditFocusListener(EditText[] editTexts, int index, View[] views) {
        this.editTexts = editTexts;
        this.index = index;
        this.views = views;
    }
    
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus hides the view even when the field has text. For example, a focused field
        // containing "a" shows it, and a focused empty field hides it. INVISIBLE keeps the view's
        // layout space.
        if (!hasFocus || TextUtils.isEmpty(editTexts[index].getText())) {
            views[index].setVisibility(View.INVISIBLE);
            views[index].setClickable(false);
        } else {
            views[index].setVisibility(View.VISIBLE);
            views[index].setClickable(true);
        }
    }
}
