/*
 * Test-host stand-in (Robolectric shadow), not app code: Robolectric's ShadowActivity keeps a screen's result in
 * fields of its own, so the framework's Activity.mResultCode / mResultData stay unset. ActivityBase.getResultPair
 * reads those two fields (as on a device) when a finishing screen builds on the result it has already set
 * (canFinish's setFinishResult, then performFinish's). This shadow keeps both copies.
 */
package com.prilanor.android.app.core;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowActivityResult extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void setResult(int resultCode) {
        super.setResult(resultCode);
        keep(resultCode, null);
    }

    @Implementation
    @Override
    protected void setResult(int resultCode, Intent data) {
        super.setResult(resultCode, data);
        keep(resultCode, data);
    }

    private void keep(int resultCode, Intent data) {
        try {
            Field code = Activity.class.getDeclaredField("mResultCode");
            Field intent = Activity.class.getDeclaredField("mResultData");
            code.setAccessible(true);
            intent.setAccessible(true);
            code.setInt(activity, resultCode);
            intent.set(activity, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
