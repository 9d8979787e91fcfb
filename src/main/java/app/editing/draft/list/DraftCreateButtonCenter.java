/*
 * Centers the create button's label horizontally by measuring its text and giving it matching
 * start padding. It reads the label's laid-out width, so it has to run after layout.
 */
package app.editing.draft.list;

import android.text.TextPaint;
import android.widget.TextView;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.draft.EditDraftFragment;

import app.util.AppUtils;

public final class DraftCreateButtonCenter implements Runnable {
    public final EditDraftFragment fragment;

    public DraftCreateButtonCenter(EditDraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Shift the label so that its text sits centered inside the create button.
        TextPaint paint = ((TextView) this.fragment.getView().findViewById(R.id.tvCreate)).getPaint();
        String text = ((TextView) this.fragment.getView().findViewById(R.id.tvCreate)).getText().toString();
        float textWidth = paint.measureText(text);
        // The free width is split in half after taking 5dp off. For example, a 200px label, 80px
        // of text and 5dp equal to 15px give (200 - 80 - 15) / 2 = 52.5, and the int cast
        // truncates this to 52px.
        int drawPadding = (int) ((((TextView) this.fragment.getView().findViewById(R.id.tvCreate)).getWidth() - textWidth - AppUtils.dpToPx(5)) / 2);
        ((TextView) this.fragment.getView().findViewById(R.id.tvCreate)).setPadding(drawPadding, 0, 0, 0);
    }
}
