/*
 * Saves the face-swap result to a new JPEG, stamping the watermark in the top-right corner when
 * one is set, and logs a save event. Templates with an H5 share run QrShareTask on the pool, and
 * its SaveResultCallback later posts SaveSuccessTask. Otherwise the file is copied into the DCIM
 * album, the temp file is deleted, and SaveSuccessTask is posted directly with the album path.
 */
package app.face.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;

import app.face.share.QrShareTask;
import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.media.MediaUtils;
import app.player.task.ThreadPools;
import app.track.AbstractTracker;
import app.track.skin.SkinChangeTracker;
import app.ui.effect.ViewUtils2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SaveFaceTask implements Runnable {

    public final DpFaceActivity activity;

    public SaveFaceTask(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final DpFaceActivity activity = this.activity;
        final String facePath = AppFileProvider.generate("faceTpl", "jpg");

        // savedBitmap must be non-null, because its size is read here and it is drawn or saved as
        // it is.
        Bitmap resultBitmap = activity.savedBitmap;
        if (activity.watermarkBitmap != null) {
            final int bw = resultBitmap.getWidth();
            final Bitmap newBitmap = Bitmap.createBitmap(bw, resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(resultBitmap, 0, 0, null);

            Paint paint = new Paint();
            paint.setAlpha(255);

            final float marginRight = 12;
            // Places the watermark 12 dp from the right edge and 10 dp from the top: with a 1080
            // px result, a 200 px watermark and 3 px per dp, left is 1080 - 200 - 36 = 844 and top
            // is 30.
            final int left = bw - activity.watermarkBitmap.getWidth() - ViewUtils2.dpToPx(activity, marginRight);
            final int top = ViewUtils2.dpToPx(activity, 10);
            canvas.drawBitmap(activity.watermarkBitmap, left, top, paint);

            resultBitmap = newBitmap;
        }
        BitmapUtils.saveBitmap(facePath, resultBitmap, Bitmap.CompressFormat.JPEG);

        // Records the unwatermarked result as current, not the stamped copy that was written to
        // disk.
        activity.currentBitmap = activity.savedBitmap;

        // 埋点：保存换脸结果相关
        final AbstractTracker tracker = SkinChangeTracker.INSTANCE;
        // An empty pair array gives the event an empty property map.
        final Pair[] pairs = new Pair[0];
        final StatisticsAPI statisticsAPI = tracker.getStatisticsAPI();
        final Map map = MapsKt.toMap(pairs);
        statisticsAPI.postSensorData(EventCollector.buildSensorData(SensorEntity.SaveChangeSkin.class, map));

        if ((activity.currentTpl != null) && (activity.currentTpl.h5Share != null)) {
            // On this path facePath is handed to QrShareTask and is not deleted; only the DCIM
            // branch deletes it.
            ThreadPools.execute2(new QrShareTask(activity.faceVerifier, activity.currentTpl.h5Share, facePath, new SaveResultCallback(activity)));
        } else {
            final String photoPath = MediaUtils.doInsertPhoto2DCIM(
                    activity.getAppContext(),
                    "selnelio/face",
                    facePath,
                    "",
                    true
            );
            // 系统相册中已有图片备份，需要删除原文件
            FileUtils.deleteQuietly(facePath);

            activity.postUI(new SaveSuccessTask(activity, photoPath));
        }
    }
}
