/*
 * Opens PreviewVideoActivity from the share fragment for the edited video. On click, it packs the
 * file path and the cover path into a ParamsHolder whose other two fields are null. It then sends
 * that holder as the single "entity" argument through dispatchActivityWithArgs. The paths are read
 * on each click, not when the listener is built.
 */
package app.publish.ui;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

import selnelio.medialib.controller.EditVideoInfo;
import selnelio.medialib.module.publish.PreviewVideoActivity;
import selnelio.medialib.module.publish.SharePublishFragment;

public final class PreviewClickListener implements View.OnClickListener {
    public final SharePublishFragment fragment;
    public final EditVideoInfo videoInfo;

    public PreviewClickListener(SharePublishFragment fragment, EditVideoInfo videoInfo) {
        this.fragment = fragment;
        this.videoInfo = videoInfo;
    }

    @Override
    public final void onClick(View view) {
        ViewComponent component = fragment;
        EditVideoInfo videoInfo = this.videoInfo;
        Class<PreviewVideoActivity> activityClass = PreviewVideoActivity.class;
        String filepath = videoInfo.filepath;
        String coverPath = videoInfo.coverPath;
        KeyValuePair[] pairs = new KeyValuePair[1];
        PreviewVideoActivity.ParamsHolder holder = new PreviewVideoActivity.ParamsHolder(filepath, coverPath, null,
                null);
        pairs[0] = new KeyValuePair<>("entity", holder);
        component.dispatchActivityWithArgs(activityClass, null, pairs);
    }
}
