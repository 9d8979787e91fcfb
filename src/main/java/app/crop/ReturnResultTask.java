/*
 * Finishes the crop screen with RESULT_OK and the saved file path as the result data. It runs on
 * the crop view's queue after a successful save.
 */
package app.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prilanor.android.view.common.crop.CropImageActivity;

import app.util.strings.MessageFormatter;

public final class ReturnResultTask implements Runnable {
    public final CropImageActivity activity;

    public ReturnResultTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The log line is written even when the activity is already finishing. Only setting the
        // result and finishing are skipped in that case.
        activity.helper.error(MessageFormatter.newBuilderWith("图片裁剪成功 path = ").append(activity.savePath).toString());
        if (!activity.isFinishing()) {
            Intent intent = new Intent();
            // The result data is the save path parsed as a URI string.
            intent.setData(Uri.parse(activity.savePath));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
