/*
 * A Runnable bound to one SearchActivity; when run, it makes the adDivider view and then the sflAd
 * container visible, and changes nothing else.
 */
package app.search.listener;

import android.view.View;

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;

// 显示广告容器及分割线
public final class AdRevealRunnable implements Runnable {
    public final SearchActivity activity;

    public AdRevealRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.adDivider).setVisibility(View.VISIBLE);
        ((SuperFrameLayout) this.activity.findViewById(R.id.sflAd))
                .setVisibility(View.VISIBLE);
    }
}
