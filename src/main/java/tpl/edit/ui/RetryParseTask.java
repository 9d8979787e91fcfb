package tpl.edit.ui;

import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

/**
 * Posted once the template's layers are parsed and rendered: the pager and the thumbnail list
 * show the session's layers and the loading indicator goes away.
 */
public final class RetryParseTask implements Runnable {
    public final FragmentTplV1 fragment;

    public RetryParseTask(FragmentTplV1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pagerAdapter.notifyDataSetChanged();
        fragment.thumbAdapter.replaceItems(fragment.tplSession.layers);
        fragment.hideLoading();
    }
}
