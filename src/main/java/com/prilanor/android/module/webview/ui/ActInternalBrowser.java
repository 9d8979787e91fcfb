/*
 * Activity that shows one CommonWebViewFragment and forwards the URL, title, serialized WebSession
 * and back-able flag from its own arguments under the same keys. When the page may not be left
 * with back, it sets a window flag before the view is built. On exit it can also remove its class
 * from the shared ActivityClassList.
 */
package com.prilanor.android.module.webview.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.helper.WebSession;

import app.dialog.BaseFragment;
import app.ui.helper.ActivityClassList;

public class ActInternalBrowser extends LocalActivityBase {
    public boolean clearTaskOnFinish = false;

    @Override
    public void performExit(boolean isNavExit) {
        super.performExit(isNavExit);
        // clearTaskOnFinish stays false unless a caller sets it, so by default nothing is removed.
        if (this.clearTaskOnFinish) {
            ActivityClassList.SingletonHolder.instance.activityClasses.remove(getClass());
        }
    }

    @Override
    public void performPreLoad(Bundle savedInstanceState) {
        super.performPreLoad(savedInstanceState);
        if (!getArgument("key_back_able", true)) {
            setWindowFlags(65536);
        }
    }

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(contentView, savedInstanceState);

        String url = getArgument("key_url", "");
        String title = getArgument("key_title", "");
        WebSession config = (WebSession) arguments.bundle.getSerializable("key_config");
        boolean backable = getArgument("key_back_able", true);
        BaseFragment fragment = new CommonWebViewFragment();

        fragment.putArgument("key_url", url);
        fragment.putArgument("key_title", title);
        fragment.putArgument("key_config", config);
        fragment.putArgument("key_back_able", backable);

        FragmentManager fm = getSupportFragmentManager();
        // On recreation the FragmentManager restores the fragment added earlier, so the fragment
        // is added only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.frag_content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_internal_broswer;
    }
}
