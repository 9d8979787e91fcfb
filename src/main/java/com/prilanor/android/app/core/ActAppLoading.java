/*
 * A full-screen loading activity with no title bar and no transition animation, whose onCreate
 * runs a LoadingFinisher on a new thread. getDexCacheFile gives the marker file that
 * ApplicationBase polls for before it installs MultiDex. The file is named ".dexcached" followed
 * by the version code and sits in the app cache directory.
 */
package com.prilanor.android.app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.LoadingFinisher;

import java.io.File;

public class ActAppLoading extends AppCompatActivity {
    /**
     * With version code 42 this yields <cacheDir>/.dexcached42; if the package lookup fails, the
     * code stays empty and the name is just ".dexcached".
     */
    public static File getDexCacheFile(Context context) {
        File cacheDir = context.getApplicationContext().getCacheDir();
        StringBuilder builder = new StringBuilder(".dexcached");
        String packageName = context.getPackageName();
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // From API 28 the long version code is read; older releases have only the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        versionCode = builder.append(versionCode).toString();
        return new File(cacheDir, versionCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Zero for both animations means the screen appears with no transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.app_act_app_loading);
        LoadingFinisher runnable = new LoadingFinisher(this);
        // Runs on its own thread so the work does not block the main thread that draws this
        // screen.
        new Thread(runnable).start();
    }
}
