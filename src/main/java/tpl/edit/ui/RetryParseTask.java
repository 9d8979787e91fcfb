package tpl.edit.ui;

import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import app.editor.layer.RenderLayer;

/**
 * Posted once the template's layers are parsed and rendered: the pager and the thumbnail list
 * show the session's layers (the focused page checked, so its slots take taps) and the loading
 * indicator goes away.
 */
public final class RetryParseTask implements Runnable {
    public final FragmentTplV1 fragment;

    public RetryParseTask(FragmentTplV1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A reopened draft's slots take its files back first, as classic's onProgressChanged does.
        fragment.tplSession.restoreDraft(fragment.getDraft().getWorkDraft().getTplWorkDraft());
        // One preview page per layer: its surface container in the pager, its holder in the page controller.
        for (RenderLayer layer : fragment.tplSession.layers) {
            SurfaceContainer container = new SurfaceContainer(fragment.requireContext(), null);
            PreviewSurfaceHolder holder = new PreviewSurfaceHolder(fragment.requireContext(), fragment.getHandler(),
                    fragment.tplSession, layer, container, fragment);
            holder.inputPanel = fragment.inputPanel;
            fragment.pagerAdapter.containers.add(container);
            fragment.thumbManager.previews.add(holder);
        }
        fragment.viewPager.addOnPageChangeListener(fragment.thumbManager.new PageChangeListener(fragment.viewPager, fragment));
        fragment.pagerAdapter.notifyDataSetChanged();
        fragment.thumbAdapter.replaceItems(fragment.tplSession.layers);
        fragment.thumbAdapter.checkPosition(fragment.tplSession.focusIndex);
        fragment.hideLoading();
    }
}
