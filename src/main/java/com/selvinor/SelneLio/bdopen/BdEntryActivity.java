/*
 * Reopens the app from this entry screen: when the base class sets loading, it launches this
 * package's launcher activity and then finishes itself.
 */
package com.selvinor.SelneLio.bdopen;

import android.content.Intent;

import com.prilanor.android.social.tiktok.BaseBdEntryActivity;

public class BdEntryActivity extends BaseBdEntryActivity {

    @Override
    public void setLoading(boolean isLoading) {
        Intent openApp = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        // No launch intent means nothing is started, but the activity still finishes.
        if (openApp != null) {
            openApp.setPackage(null);
            startActivity(openApp);
        }
        this.finish();
    }
}
