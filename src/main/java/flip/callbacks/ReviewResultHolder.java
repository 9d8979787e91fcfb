/*
 * Turns merge state reports into UI changes. It drives the flipper's progress dialog and, on
 * completion, records the merged file and opens the editor. The output path is read from
 * flipper.title, so that field must be set before the merge runs.
 */
package flip.callbacks;

import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.selvinor.SelneLio.track.CreateReferrerType;

import app.media.forward.MediaNavigator;
import app.media.maker.base.MakerListener;
import app.media.ui.overlay.LoadingDialog2;
import app.track.AbstractTracker;
import app.track2.TemplateMakeTrack;

import selnelio.medialib.R;
import selnelio.medialib.module.flip.FragFlipper;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public class ReviewResultHolder implements MakerListener {

    public final FragFlipper flipper;

    public ReviewResultHolder(FragFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void reportState(int state, float progress, String message) {
        LoadingDialog2 dialog = flipper.getProgressDialog();
        switch (state) {
            // State 1 resets the dialog to 0 and shows the merging message; state 2 only updates
            // the progress.
            case 1:
                dialog.setProgress(0F).setMessage(flipper.getString(R.string.clip_merging) + "...").show();
                break;
            case 2:
                dialog.setProgress(progress);
                break;
            // State 4 is the finished case: the path is added to the publish list, a ShootVideo
            // event with the clip referrer is posted, and the editor opens on that same path.
            case 4:
                dialog.dismiss();
                flipper.getOutput().mPublishVideoPath.add(flipper.title);
                AbstractTracker tracker = TemplateMakeTrack.INSTANCE;
                Map<String , String> sensor = MapsKt.mapOf(
                        TuplesKt.to("create_referrer", CreateReferrerType.CLIP.getValue()),
                        TuplesKt.to("shoot_source_type", "视频")
                );
                EventCollector.enable(true, SensorEntity.ShootVideo.class);
                tracker.getStatisticsAPI().postSensorData(EventCollector.attachProperties(SensorEntity.ShootVideo.class, sensor));
                MediaNavigator.forwardEditor(flipper, flipper.title, null);
                break;
            // States -1 and 8 only close the dialog; any other state is ignored.
            case -1:
            case 8:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

}
