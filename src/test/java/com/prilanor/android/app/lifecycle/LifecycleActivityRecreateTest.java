package com.prilanor.android.app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import h.d.a.d.lifecycle.LifecycleDelegate;

/** A share's result still reaches its delegate when the screen turns while the share app is open. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleActivityRecreateTest {

    @Test
    public void resultArrivesAfterRotation() {
        int[] result = {0}, started = {0};
        LifecycleDelegate share = new LifecycleDelegate() {
            @Override
            public void attachActivity(LifecycleActivity activity) {
                super.attachActivity(activity);
                // as the share SDKs do: open the share app for a result
                started[0]++;
                activity.startActivityForResult(new Intent(Intent.ACTION_SEND), 10103);
            }

            @Override
            public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
                result[0] = resultCode;
                unbind();
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LifecycleActivity.launch(app, share));
        ActivityController<LifecycleActivity> controller =
                Robolectric.buildActivity(LifecycleActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        controller.recreate(); // the phone turned while the share app was in front
        controller.get().onActivityResult(10103, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, result[0]);
        assertEquals("the share app is opened once", 1, started[0]);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
