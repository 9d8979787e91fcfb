/*
 * Builds an ActionPopup with one item inside a Robolectric activity, shows it centred on the decor
 * view, and clicks that item. The item's first lambda sets up its TextView and the second runs on
 * click. The looper is idled after showing and after the click so that posted work has finished,
 * and the test then sees both the recorded choice and the closed popup.
 */
package app.view.clickguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Choosing an action of the popup runs it and closes the popup. */
@RunWith(RobolectricTestRunner.class)
public class ActionPopupTest {
    @Test
    public void choosingAnItemClosesThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        ActionPopup popup = new ActionPopup(activity, new ActionPopup.Style())
            .addItem(t -> {
                t.setText("删除");
                return Unit.INSTANCE;
            }, v -> chosen.add("删除"));
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        // The item is reached as the first child of the content view's first child group, so a
        // change to the popup's view nesting breaks this cast chain.
        TextView item = (TextView) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds exactly one entry, so one click ran the action once.
        assertEquals("[删除]", chosen.toString());
        assertFalse("closed", popup.isShowing());
    }
}
