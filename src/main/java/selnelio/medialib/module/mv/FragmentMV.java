/*
 * The MV editing page works on the shared MvEditModel. Its constructor obtains or creates that
 * model. onPreload sets the style and default template, adds the photos passed as "entity", and
 * opens the music picker, whose result goes to MusicSelectCallback. onSetupView styles the submit
 * button and embeds a FragmentPhoto that edits the same model object. onNextPressed requires 3 to
 * 20 photos before rendering a video; MakerListener updates the progress dialog and forwards the
 * finished file to the editor. onPerformExit empties the photos and clears the shared instance.
 */
package selnelio.medialib.module.mv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.module.api.MusicType;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.selvinor.SelneLio.track.CreateReferrerType;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.controller.MediaConfig;
import selnelio.venus.encoder.IMakerClient;

import app.dialog.ViewComponentKt;
import app.ui.effect.ViewUtils2;
import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import app.media.forward.MediaNavigator;
import app.mv.edit.MusicSelectCallback;
import app.mv.edit.StartEncoderTask;
import app.mv.edit.MvEditModel;
import app.mv.edit.MvVideoRenderer;
import app.mv.edit.MvStyle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * MV模板编辑区
 *
 */

public class FragmentMV extends MediaPagerBase {
    /**
     * This is null until onSetupView runs, which is why onPerformExit checks it.
     */
    public FragmentPhoto photoFragment;
    public MvEditModel mvData;

    public FragmentMV() {
        // The model is shared through the static instance, so FragmentGallery opened from here
        // sees the same photos.
        if (MvEditModel.instance == null) {
            MvEditModel.instance = new MvEditModel();
        }
        mvData = MvEditModel.instance;
    }

    @Override
    public String getTitle(@androidx.annotation.NonNull Context appContext) {
        return "";
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_mv;
    }

    @Override
    public boolean onRequestFinish(boolean passively) {
        super.onRequestFinish(passively);

        // Once music has been chosen, finishing is blocked (false) and a close request is raised
        // instead; with no music, the page finishes at once.
        if (mvData.music != null) {
            requestClose(null);
            return false;
        }

        return true;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        requestFeatures(512);

        getTheActivity();
        MediaConfig config = getConfig();
        // The style takes the MV name and user name from MediaConfig, plus the default MV color.
        mvData.style = new MvStyle(config.getMvName(), config.getUsername(), MVColor.defaultColor());
        mvData.tpl = MVTplInfo.DEFAULT_TPL;

        // The "entity" argument is the ArrayList of MediaFile that FragmentMVAlbum passes under
        // the same key.
        List selectedPics = (List) getArgument("entity");
        mvData.addMedia(selectedPics);

        MediaNavigator.openMusic(this, MusicType.MUSIC_TYPE_COMMON).then(new MusicSelectCallback(this));
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // The action bar takes the first entry of the activity's colors array.
        findViewById(R.id.mediaActionBar).setBackgroundColor(getTheActivity().colors[0]);

        TextView submitView = findViewById(R.id.media_action_bar_next);
        submitView.setText(getAppString(R.string.media_mv_submit_make));
        submitView.setTextColor(getAppColor(R.color.red));
        // This gives 9dp horizontal and 2dp vertical padding, a 30dp height and a 7dp right
        // margin, centered vertically. The casts require the button's parent to use
        // RelativeLayout.LayoutParams.
        submitView.setPadding(ViewUtils2.dpToPx(getAppContext(), 9), ViewUtils2.dpToPx(getAppContext(), 2), ViewUtils2.dpToPx(getAppContext(), 9), ViewUtils2.dpToPx(getAppContext(), 2));
        submitView.getLayoutParams().height = ViewUtils2.dpToPx(getAppContext(), 30);
        ((RelativeLayout.LayoutParams) submitView.getLayoutParams()).setMargins(0, 0, ViewUtils2.dpToPx(getAppContext(), 7), 0);
        ((RelativeLayout.LayoutParams) submitView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

        photoFragment = new FragmentPhoto();
        // The child gets the same model object, so photo edits made there apply to mvData here.
        photoFragment.editModel = mvData;

        // commitAllowingStateLoss does not throw when called after state has been saved, but the
        // add can be lost if the activity is restored.
        getTheFragmentManager().beginTransaction()
                .add(R.id.fl_content, photoFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onPerformExit(boolean passively) {
        super.onPerformExit(passively);
        if (photoFragment != null) {
            // The child adapter is emptied before the photo list is cleared.
            photoFragment.adapter.replaceAll(Collections.emptyList());
        }
        mvData.photos.clear();
        // Clearing the static instance makes the next FragmentMV or FragmentGallery start with a
        // fresh model.
        MvEditModel.instance = null;
    }

    @Override
    public void onNextPressed() {
        // With 2 photos the minimum toast appears, with 21 the maximum toast appears, and 3 to 20
        // start rendering.
        if (mvData.photos.size() < 3) {
            showToast(getString(R.string.media_mv_limit_count_min) + "3" + getString(R.string.media_mv_photo_num_suffix));
        } else if (mvData.photos.size() > 20) {
            showToast(getString(R.string.media_mv_limit_count_max) + "20" + getString(R.string.media_mv_photo_num_suffix));
        } else {
            getProgressDialog()
                    .setMessage(getAppString(R.string.tpl_common_video_composing))
                    .setCancelable2(true)
                    .show();
            // The output records the chosen template id before encoding starts.
            getOutput().setMvId(mvData.tpl.id);
            MvVideoRenderer videoMaker = new MvVideoRenderer(getAppContext(), mvData, new MakerListener());
            // Encoding starts on the renderer's own handler, and progress comes back through
            // MakerListener.
            videoMaker.handler.post(new StartEncoderTask(videoMaker));
        }
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKt.$default$getAppContext(this);
    }

    /**
     * The renderer's callbacks drive the shared progress dialog and, on success, the move to the
     * editor.
     */
    public class MakerListener implements IMakerClient {

        @Override
        public void makeStarted() {
            getProgressDialog().setMessage(getAppString(R.string.tpl_common_video_composing)).setCancelable2(true).show();
        }

        @Override
        public void makeProgress(double progress) {
            // Progress arrives as a double and is narrowed to float for the dialog.
            getProgressDialog().setProgress((float) progress);
        }

        @Override
        public void makeCanceled() {
            getProgressDialog().dismiss();
        }

        @Override
        public void makeCompleted(@androidx.annotation.NonNull String newVideo) {
            getProgressDialog().dismiss();

            for (PhotoInfo info : mvData.photos) {
                // The uri of each photo is appended to the output's publish paths before leaving
                // the page.
                getOutput().mPublishImagePath.add(info.uri);
            }

            // A ShootVideo sensor event is posted with the MV referrer type and a picture source.
            Map map = MapsKt.mapOf(TuplesKt.to("create_referrer", CreateReferrerType.MV.getValue()),
                    TuplesKt.to("shoot_source_type", "图片"));
            EventCollector collector = EventCollector.INSTANCE;
            collector.enable(true, SensorEntity.ShootVideo.class);
            statistics.postSensorData(collector.attachProperties(SensorEntity.ShootVideo.class, map));
            // The rendered file and the chosen music are forwarded to the editor.
            MediaNavigator.forwardEditor(FragmentMV.this, newVideo, mvData.music);
        }

        @Override
        public void makeException(@androidx.annotation.NonNull Exception e) {
            getProgressDialog().dismiss();
            showToast(getAppString(R.string.camera_video_composition_failed));
        }
    }
}
