/*
 * Checks that a child added to DpDragRefreshNestedScrollView ends up inside its scroll view, and
 * that getOriginView returns that scroll view.
 */
package com.prilanor.android.module.widget.refresh;

import static org.junit.Assert.assertSame;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DpDragRefreshNestedScrollViewTest {

    @Test
    public void childDeclaredInsideGoesIntoTheScrollView() {
        // As frag_search_combine declares its LinearLayout inside the refresh view.
        DpDragRefreshNestedScrollView view = new DpDragRefreshNestedScrollView(RuntimeEnvironment.getApplication());
        LinearLayout content = new LinearLayout(RuntimeEnvironment.getApplication());
        // addView is expected to hand the child on, so the scroll view's content field holds this
        // exact instance.
        view.addView(content);
        assertSame(view.getScrollView(), view.getOriginView());
        assertSame(content, view.getScrollView().content);
    }
}
