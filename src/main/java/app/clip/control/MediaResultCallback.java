/*
 * Completion callback that appends the produced media file to the shared result list and then
 * routes the results by the clip config's resultMode. In mode 3 the results go back to the page
 * class that AppUtils.getPageClass resolves with index 2, and pages above it are closed. Every
 * other mode hands the list to the fragment module's performFinish.
 */
package app.clip.control;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;

import selnelio.medialib.module.clip.album.FragmentVideoClip;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class MediaResultCallback implements ValueCallback<MediaFile>, Serializable {
    public final FragmentVideoClip clipFragment;
    public final ArrayList<Serializable> results;

    public MediaResultCallback(FragmentVideoClip clipFragment, ArrayList<Serializable> results) {
        this.clipFragment = clipFragment;
        this.results = results;
    }

    @Override
    public void onComplete(MediaFile mediaFile) {
        results.add(mediaFile);
        // Only the exact value 3 takes this route; any other value, including unknown ones,
        // finishes through the module below.
        if (clipFragment.clipConfig.resultMode == 3) {
            final Class dest = AppUtils.getPageClass(clipFragment, 2);

            if (dest != null) {
                AppUtils.finishPagersAbove(clipFragment, dest, results);
            } else {
                // When no target page class is found, only an error is logged, and this callback
                // then delivers the results nowhere.
                clipFragment.logcat.log(
                        LoggerLevel.ERROR,
                        "返回结果模式 mClipConfig.resultMode 使用错误");
            }
        } else {
            clipFragment.getModule().performFinish(results);
        }
    }
}
