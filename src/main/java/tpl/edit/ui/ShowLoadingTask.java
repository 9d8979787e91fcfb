/*
 * Shows the activity's loading indicator when an activity is attached, then posts an
 * ApplyMediaRunnable with a delay of 400. That runnable loads the path into the layer and hides
 * the indicator again.
 */
package tpl.edit.ui;

import app.editor.layer.LayerPreview;

import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

public final class ShowLoadingTask implements Runnable {
    public final FragmentTplV1 fragment;

    public final LayerPreview item;

    public final String path;

    @Override
    public final void run() {
        FragmentTplV1 fragment = this.fragment;
        LayerPreview item = this.item;
        String path = this.path;
        if (fragment.getTheActivity() != null) {
            fragment.getTheActivity().showLoading("");
        }
        // The same fragment, layer and path pass unchanged to ApplyMediaRunnable.
        fragment.postDelay(new ApplyMediaRunnable(fragment, item, path), 400);
    }

    public ShowLoadingTask(FragmentTplV1 fragment, LayerPreview item, String path) {
        this.fragment = fragment;
        this.item = item;
        this.path = path;
    }
}
