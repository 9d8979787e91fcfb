/*
 * Moves a TextView's pivot to its center. For a 200×80 view the pivot is (100, 40), and before
 * layout both values are 0.
 */
package app.publish.ui;

import android.widget.TextView;

public final class PivotCenterTask implements Runnable {
    public final TextView textView;

    public PivotCenterTask(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        textView.setPivotX(textView.getWidth() / 2.0F);
        textView.setPivotY(textView.getHeight() / 2.0F);
    }
}
