package app.navigation.fragment.callbacks;

import android.view.View;

import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final TplVideoNavigationFragment fragment;

    @Override
    public final void onClick(View view) {
        TplVideoNavigationFragment fragment = this.fragment;
        // The error view hides before loading shows, and categories load with
        // false, as when nothing has loaded.
        fragment.stateView.setVisibility(View.GONE);
        fragment.loadingView.show();
        fragment.setupTabs();
        fragment.getPresenter().loadCategories(false);
    }

    public RetryClickListener(TplVideoNavigationFragment fragment) {
        this.fragment = fragment;
    }
}
