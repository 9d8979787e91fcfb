/*
 * Task for the loading activity. It installs MultiDex and creates the dex cache marker file. Then,
 * whether or not creating the file threw, it finishes the activity.
 */
package app.dialog;

import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDex;

import com.prilanor.android.app.core.ActAppLoading;

import java.io.IOException;

/**
 * Loading结束任务
 */
public final class LoadingFinisher implements Runnable {

    public final ActAppLoading activity;

    public LoadingFinisher(ActAppLoading activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MultiDex.install(activity.getApplicationContext());
        Log.e("ActAppLoading", "MultiDex.install complete");
        try {
            ActAppLoading.getDexCacheFile(activity).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            View decorView = activity.getWindow().getDecorView();
            // The finish is posted on the decor view with a 500 ms delay, so it runs on the thread
            // that owns the window's views.
            decorView.postDelayed(activity::finish, 500L);
        }
    }
}
