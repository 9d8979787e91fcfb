/*
 * On long press, this expandable text view vibrates briefly and copies its inner text view's text
 * to the clipboard. It then tells an optional copy listener and lets the parent's long-click
 * handling run.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;

import com.prilanor.android.text.ExpandableTextView;

import com.prilanor.android.utils.KeyboardUtil;

public class CopyExpandTextView extends ExpandableTextView {

    public CopyExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null unless set; when it is null, a long press still copies but nobody is told.
     */
    public OnCopyExpandListener listener;
    @Override
    public boolean performLongClick() {
        Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // In the pattern, the first value is a 50 ms wait and the second is 160 ms of vibration;
        // -1 means no repeat.
        vib.vibrate(new long[]{50, 160}, -1);
        String text = getTextView().getText().toString();
        // copyToClipboard returns nothing (it skips silently when there is no clipboard service),
        // so the listener hears of every copy.
        KeyboardUtil.copyToClipboard(getContext(), text);
        if (listener != null) {
            listener.onCopy();
        }
        // The result comes from the parent, so copying does not by itself mark the long click as
        // handled.
        return super.performLongClick();
    }

    public void setOnCopyExpandListener(OnCopyExpandListener listener){
        this.listener = listener;
    }


    public static interface OnCopyExpandListener {
        void onCopy();
    }


}
