package com.prilanor.android.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A view made in code folds to its line count; a text that fits stays as it is. */
@RunWith(RobolectricTestRunner.class)
public class BehindExpandTextViewTest {
    @Test
    public void aShortTextStaysWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BehindExpandTextView view = new BehindExpandTextView(activity);
        view.setText("一行字");
        activity.setContentView(view);
        view.setCloseMaxLines(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一行字", view.getText().toString());
    }
}
