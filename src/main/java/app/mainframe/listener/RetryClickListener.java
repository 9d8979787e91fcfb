/*
 * Retry click handler for the template list: resets the drag container to Mode.Start, hides the
 * state view, shows the list content and reloads it.
 */
package app.mainframe.listener;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;

public final class RetryClickListener implements View.OnClickListener {

    public final MainTplListFragment fragment;

    public RetryClickListener(MainTplListFragment mainTplListFragment) {
        this.fragment = mainTplListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final MainTplListFragment mainTplListFragment = this.fragment;
        mainTplListFragment.getBinding().dragContainer.setMode(Mode.Start);
        mainTplListFragment.getBinding().stateView.setVisibility(View.GONE);
        mainTplListFragment.getBinding().flTplListContent.setVisibility(View.VISIBLE);
        // The view switch comes first, so the content area is already visible when loading begins.
        mainTplListFragment.loadContent();
    }
}
