package core.media.app.camera.fu;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.faceunity.FURenderer;
import com.faceunity.entity.CameraBgTypeBean;
import com.faceunity.entity.Effect;
import com.faceunity.entity.FaceunityCustomFilter;
import com.faceunity.entity.Hair;
import com.faceunity.entity.MakeupEntity;
import com.faceunity.renderer.BaseCameraDrawer;
import com.faceunity.renderer.Camera1Drawer;
import com.faceunity.renderer.OnRendererStatusListener;
import com.faceunity.renderer.OnTexConvertBitmapListener;
import com.prilanor.android.media.content.MediaFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.core.camera.face.OnTemplateSetListener;
import app.common.core.camera.face.RecordCallback;
import app.common.core.camera.log.EffectLogger;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The FaceUnity camera session, one per process (CameraProvider creates it once as instance): the
 * beauty/makeup/prop renderer (fuRenderer, set up by the first provider), the camera drawer
 * (conductor) that shows the preview and records, the accelerometer that tells the renderer how
 * the phone is held, and the listeners of prop loading, template and recording events.
 */
public class FUManager implements SensorEventListener, FURenderer.OnItemLoadCallback,
        OnRendererStatusListener, OnTexConvertBitmapListener {

    /** The shared session (created by CameraProvider under the class lock). */
    public static FUManager instance;

    public final String tag = "FUManager";
    public final Context context;
    public FURenderer fuRenderer;
    public final SensorManager sensorManager;
    public final Lazy<Sensor> sensorLazy;
    /** Whether the effects survive the provider that set them (a live room keeps them). */
    public boolean isKeepCache;
    /** True between startRecord and stopRecord. */
    public volatile boolean recording;
    /** The file of the piece being recorded. */
    public String recordPath;
    /**
     * The faces the renderer tracked in the last frame it drew. The FaceUnity stand-in draws no
     * effects and tracks nothing (no device camera), so it stays 0.
     */
    public volatile int trackedFaceCount;

    public final List<OnTemplateSetListener> templateSetCallbacks = new ArrayList<>();
    public final List<FURenderer.OnItemLoadCallback> itemLoadCallbacks = new ArrayList<>();
    public final List<RecordCallback> recordCallbacks = new ArrayList<>();
    public final List<TakePictureListener> takePictureCallbacks = new ArrayList<>();

    private final Map<String, Float> beautify = new HashMap<>();
    private FaceunityCustomFilter filter;
    private Hair hair;
    private MakeupEntity makeup;
    private Effect effect = new Effect("");
    private boolean largeFace;

    public FUManager(@NonNull Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorLazy = LazyKt.lazy(() -> sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        this.fuRenderer = new FURenderer.Builder(context).build();
    }

    /** The camera drawer: one per process, made again after destroyAllProcess released it. */
    @NonNull
    public BaseCameraDrawer getConductor() {
        return Camera1Drawer.getInstance(context);
    }

    // ---------------------------------------------------------------- effects

    public void updateBeautify(@Nullable String key, float value) {
        if (key == null) return;
        EffectLogger.log("updateBeautify", key + " = " + value, tag);
        beautify.put(key, value);
        fuRenderer.setBeautifyParams(key, value);
    }

    public void invalidateBeautify() {
        EffectLogger.log("invalidateBeautify", "", tag);
        for (String key : beautify.keySet()) fuRenderer.setBeautifyParams(key, 0f);
        beautify.clear();
    }

    /** A custom filter bundle, or null for the built-in filters (chosen by updateBeautify). */
    public void updateFilter(@Nullable FaceunityCustomFilter filter) {
        EffectLogger.log("updateFilter", String.valueOf(filter), tag);
        this.filter = filter;
        if (filter == null) {
            fuRenderer.invalidateCustomFilter();
        } else {
            fuRenderer.setBeautifyParams("filter_level", filter.getLevel());
        }
    }

    public void updateHair(@Nullable Hair hair) {
        EffectLogger.log("updateHair", String.valueOf(hair), tag);
        this.hair = hair;
        if (hair != null) fuRenderer.setMakeupItemIntensity("hair_strength", hair.getColorStrength());
    }

    public void invalidateHair() {
        EffectLogger.log("invalidateHair", "", tag);
        hair = null;
        fuRenderer.setMakeupItemIntensity("hair_strength", 0);
    }

    /** A whole makeup: its bundle, its parameters and the chosen intensity (0..1). */
    public void updateMakeup(@Nullable MakeupEntity makeup, @Nullable Map<String, Object> params, float intensity) {
        EffectLogger.log("updateMakeup", "params = " + params + " , intensity = " + intensity, tag);
        this.makeup = makeup;
        if (params != null) fuRenderer.setMakeupItemParam(params);
        fuRenderer.setMakeupItemIntensity("makeup_intensity", intensity);
    }

    /** A sub-makeup's colour (its colour parameter key and the colour as numbers). */
    public void setMakeupItemColor(@NonNull String key, @NonNull double[] color) {
        EffectLogger.log("setMakeupItemColor", key, tag);
        Map<String, Object> params = new HashMap<>();
        params.put(key, color);
        fuRenderer.setMakeupItemParam(params);
    }

    public void invalidateMakeup() {
        EffectLogger.log("invalidateMakeup", "", tag);
        makeup = null;
        fuRenderer.setMakeupItemIntensity("makeup_intensity", 0);
    }

    /** Makeup that a prop brought along and that was not applied yet. */
    public void invalidatePendingMakeup() {
        EffectLogger.log("invalidatePendingMakeup", "", tag);
        if (makeup != null && effect.path().isEmpty()) makeup = null;
    }

    public void invalidateAllSubMakeup() {
        EffectLogger.log("invalidateAllSubMakeup", "", tag);
        fuRenderer.setMakeupItemIntensity("makeup_intensity", makeup == null ? 0 : 1);
    }

    /** One sub makeup is taken off: its params on the makeup item go back to 0. */
    public void invalidateSubMakeup(@Nullable Map<String, Object> params) {
        EffectLogger.log("invalidateSubMakeup", "params = " + params, tag);
        if (params == null) return;
        for (String key : params.keySet()) fuRenderer.setMakeupItemIntensity(key, 0);
    }

    public void invalidateProp() {
        EffectLogger.log("invalidateProp", "", tag);
        effect = new Effect("");
        fuRenderer.onEffectSelected(effect);
        getConductor().setGestureType(false, 0);
    }

    /** The prop last applied through the renderer (an empty path when none). */
    @NonNull
    public Effect getCurrentEffect() {
        Effect selected = fuRenderer.getEffect();
        return selected == null ? effect : selected;
    }

    /** Large-face input suits beauty only; makeup needs the full face points. */
    public void setIsLargeFace(boolean largeFace) {
        EffectLogger.log("setIsLargeFace", "largeFace = " + largeFace, tag);
        this.largeFace = largeFace;
    }

    /** Clears what a pause must not keep: every effect on the renderer. */
    public void cleanEffects() {
        invalidateBeautify();
        invalidateProp();
        invalidateMakeup();
        invalidateHair();
        updateFilter(null);
    }

    /** A prop's template footage: set on the camera; props waiting for an empty hand load lazily. */
    public void loadPropTemplate(@NonNull String footagePath, @NonNull String encryptCipher, boolean needEmptyHand) {
        EffectLogger.log("loadPropTemplate", footagePath, tag);
        BaseCameraDrawer conductor = getConductor();
        conductor.setLazyLoadProp(needEmptyHand);
        conductor.setTemplate(footagePath, encryptCipher, true);
    }

    // ---------------------------------------------------------------- background

    /** A picture, gif or video chosen as the camera background behind the person. */
    public void setClipperBackGround(@NonNull MediaFile file, boolean hasMusic, boolean isClearCut) {
        EffectLogger.log("setClipperBackGround", file.getUri() + " , clearCut = " + isClearCut, tag);
        CameraBgTypeBean type = new CameraBgTypeBean();
        String path = file.getUri();
        if (file.isVideo()) {
            type.setType(CameraBgTypeBean.BG_VIDEO);
        } else if (path != null && path.toLowerCase().endsWith(".gif")) {
            type.setType(CameraBgTypeBean.BG_GIF);
        } else {
            type.setType(CameraBgTypeBean.BG_IMAGE);
        }
        type.setFilePath(path);
        type.setHasMusic(hasMusic);
        getConductor().setCameraBgType(type, false);
    }

    /** Back to no background (or to next when given); done runs afterwards. */
    public void clearBackGround(@Nullable CameraBgTypeBean next, @Nullable Runnable done) {
        EffectLogger.log("clearBackGround", "", tag);
        getConductor().setCameraBgType(next == null ? new CameraBgTypeBean() : next, false);
        if (done != null) done.run();
    }

    // ---------------------------------------------------------------- recording

    /** Starts recording a piece into path; listeners hear of it with the path as id. */
    public void startRecord(@NonNull String path) {
        if (recording) return;
        recording = true;
        recordPath = path;
        getConductor().setEngineRecord(true);
        for (RecordCallback callback : new ArrayList<>(recordCallbacks)) callback.onRecordStart(path);
    }

    public void stopRecord() {
        if (!recording) return;
        recording = false;
        getConductor().setEngineRecord(false);
        for (RecordCallback callback : new ArrayList<>(recordCallbacks)) callback.onRecordStop(recordPath);
    }

    /** Releases the camera drawer at the end of the camera pages. */
    public void destroyAllProcess() {
        EffectLogger.log("destroyAllProcess", "", tag);
        stopRecord();
        getConductor().release();
    }

    // ---------------------------------------------------------------- SensorEventListener

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // ---------------------------------------------------------------- FURenderer.OnItemLoadCallback

    @Override
    public void onLoadPropStart() {
        for (FURenderer.OnItemLoadCallback callback : new ArrayList<>(itemLoadCallbacks)) callback.onLoadPropStart();
    }

    @Override
    public void onLoadPropSuccess() {
        for (FURenderer.OnItemLoadCallback callback : new ArrayList<>(itemLoadCallbacks)) callback.onLoadPropSuccess();
    }

    @Override
    public void onLoadError() {
        for (FURenderer.OnItemLoadCallback callback : new ArrayList<>(itemLoadCallbacks)) callback.onLoadError();
    }

    // ---------------------------------------------------------------- OnRendererStatusListener

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    /** The renderer draws the effects over the camera texture; the stand-in leaves it as it is. */
    @Override
    public int onDrawFrame(byte[] nv21, int cameraTexId, int cameraWidth, int cameraHeight) {
        return cameraTexId;
    }

    @Override
    public int onDrawFrame(byte[] nv21, int cameraTexId, int cameraWidth, int cameraHeight, boolean background) {
        return cameraTexId;
    }

    @Override
    public void onSurfaceDestroy() {
    }

    @Override
    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
    }

    @Override
    public int onHandGestureType(int index) {
        return 0;
    }

    @Override
    public void onRecordFrame() {
    }

    @Override
    public void onTemplateSet() {
        for (OnTemplateSetListener listener : new ArrayList<>(templateSetCallbacks)) listener.onTemplateSet();
    }

    // ---------------------------------------------------------------- OnTexConvertBitmapListener

    /** A taken photo: handed to the photo listeners. */
    @Override
    public void onConvertBitmap(Bitmap bitmap) {
        for (TakePictureListener listener : new ArrayList<>(takePictureCallbacks)) listener.onPictureTaken(bitmap);
    }

    /** The last touch on the preview handed to a touch-screen prop (screen x, y). */
    @Nullable
    public double[] mouseDown;

    /**
     * A touch-screen prop is touched at point (raw screen x, y): kept for the prop. The FaceUnity
     * stand-in draws no props, so nothing else reads it here.
     */
    public void setMouseDown(@NonNull double[] point) {
        EffectLogger.log("setMouseDown", "x = " + point[0] + ", y = " + point[1], tag);
        mouseDown = point;
    }
}
