/*
 * Opens the clip screen for the publish fragment's edited video. It reads the video's width and
 * height through Vision.getMediaInfo. It then converts the account's import limit to milliseconds
 * and passes these values in a ClipConfig to MediaNavigator.openClip, together with a callback
 * bound to the fragment.
 */
package app.publish.ui;

import com.prilanor.android.module.api.AccountAPI;

import app.media.forward.MediaNavigator;
import app.pager.PageHost;
import app.util.AppUtils;

import selnelio.medialib.module.clip.ClipConfig;
import selnelio.medialib.module.publish.MediaPublishFragment;
import selnelio.medialib.module.publish.MediaPublishFragment$forwardClip$1$clipConfig$1;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.Vision;

public final class ClipLaunchTask implements Runnable {
    public final MediaPublishFragment fragment;
    public final PageHost host;

    public ClipLaunchTask(MediaPublishFragment fragment, PageHost host) {
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public final void run() {
        MediaPublishFragment fragment = this.fragment;
        PageHost host = this.host;
        MediaInfo mediaInfo = Vision.getMediaInfo(fragment.getOutput().editVideoInfo.filepath);
        AccountAPI accountAPI = fragment.accountAPI;
        // The limit is multiplied by 1000L, so a value of 60 becomes 60000. The long literal keeps
        // the product in long arithmetic.
        long maxDuration = accountAPI.getService().videoImportMaxTime * 1000L;
        ClipConfig config = new ClipConfig(false, new Size2i(mediaInfo.width, mediaInfo.height), true, 1, 3000L, maxDuration, 1,
                new MediaPublishFragment$forwardClip$1$clipConfig$1(fragment));
        MediaNavigator.openClip(AppUtils.asComponent(host), false, fragment.getOutput().editVideoInfo.filepath, config, true);
    }
}
