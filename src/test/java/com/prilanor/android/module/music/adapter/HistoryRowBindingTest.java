/*
 * Inflates the item_keyword_history layout in a plain Robolectric activity and binds a new
 * LvHistoryLocalAdapter$ViewLocalHolder to it with ButterKnife, passing if the bind returns a
 * non-null result without throwing.
 */
package com.prilanor.android.module.music.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.prilanor.android.module.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import butterknife.ButterKnife;

/** Binding a keyword history row with its holder completes. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRowBindingTest {
    @Test
    public void aHistoryRowBinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The row is inflated with a null root because only its views are needed for binding, not
        // layout parameters from a parent.
        View row = LayoutInflater.from(activity).inflate(R.layout.item_keyword_history, null);
        assertNotNull(ButterKnife.bind(new LvHistoryLocalAdapter$ViewLocalHolder(), row));
    }
}
