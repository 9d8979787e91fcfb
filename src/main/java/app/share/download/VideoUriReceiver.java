/*
 * Value callback that receives a path and, if FileUtils reports it valid, records it as the video
 * URI of the dialog's share entity before running the supplied action.
 */
package app.share.download;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.common.social.DialogShare;

import app.file.util.FileUtils;

import java.io.Serializable;

public final class VideoUriReceiver implements ValueCallback, Serializable {
    public final DialogShare dialog;

    public final Runnable onSuccessAction;

    @Override
    public final void onComplete(Object arg) {
        String path = (String) arg;
        // When the path fails validation, the share entity is left unchanged and the action is not
        // run. Setting the URI first makes it visible to the action.
        if (FileUtils.isValidPath(path)) {
            this.dialog.shareEntity.videoUri = path;
            this.onSuccessAction.run();
        }
    }

    public VideoUriReceiver(DialogShare dialog, Runnable onSuccessAction) {
        this.dialog = dialog;
        this.onSuccessAction = onSuccessAction;
    }
}
