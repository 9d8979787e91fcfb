/*
 * Registers a ComponentCallback2 under the key state on a minimal ActivityBase subclass that
 * Robolectric can build. It then drives save and restore through the ActivityController using one
 * shared Bundle. The callback only records which hook ran, so the list shows that each hook ran
 * once and that save came before restore.
 */
package com.prilanor.android.app.core;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.ComponentCallback2;

/** A screen's callbacks save their state when the screen saves it and restore it when it is restored. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBaseStateTest {
    /**
     * The loading methods are left empty because the test only needs a concrete ActivityBase and
     * no loading UI.
     */
    public static class Page extends ActivityBase {
        @Override
        public void showLoading(String text) {
        }

        @Override
        public void showForceLoading(String text) {
        }

        @Override
        public void hideLoading() {
        }
    }

    @Test
    public void callbacksSaveOnSaveAndRestoreOnRestore() {
        List<String> calls = new ArrayList<>();
        ActivityController<Page> c = Robolectric.buildActivity(Page.class).setup();
        c.get().addCallback("state", new ComponentCallback2() {
            @Override
            public void onSaveState(@NonNull Bundle saveState) {
                calls.add("save");
            }

            @Override
            public void onRestoreState(@NonNull Bundle savedState) {
                calls.add("restore");
            }
        });
        Bundle state = new Bundle();
        // The same Bundle filled by the save is handed to the restore, which is what lets both
        // hooks be checked in order.
        c.saveInstanceState(state);
        c.restoreInstanceState(state);
        assertEquals(Arrays.asList("save", "restore"), calls);
    }
}
