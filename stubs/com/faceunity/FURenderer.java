// Stand-in for FaceUnity's FURenderer (beauty, makeup and props renderer; needs FaceUnity's native
// libraries and licence). It keeps the parameters it is given and renders nothing: frames pass
// through unchanged, and a prop load reports start and success to the item load callback.
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;

import java.util.HashMap;
import java.util.Map;

public class FURenderer {

    public interface OnItemLoadCallback {
        void onLoadPropStart();

        void onLoadPropSuccess();

        void onLoadError();
    }

    public interface OnFUDebugListener {
        void onFpsChange(double fps, double renderTime);
    }

    private static boolean libInit;

    public static boolean isLibInit() {
        return libInit;
    }

    public static void initFURenderer(Context context) {
        // Only sets the flag in this stub; FaceUnity's initialisation loads its native library and
        // authorises the licence.
        libInit = true;
    }

    private final Context context;
    private final int maxFaces;
    private final int inputImageOrientation;
    private OnItemLoadCallback itemLoadCallback;
    private boolean beautificationOn;
    private final Map<String, Float> beautifyParams = new HashMap<>();
    private final Map<String, Object> makeupParams = new HashMap<>();
    private Effect effect;

    private FURenderer(Builder builder) {
        this.context = builder.context;
        this.maxFaces = builder.maxFaces;
        this.inputImageOrientation = builder.inputImageOrientation;
    }

    public void setOnItemLoadCallback(OnItemLoadCallback callback) {
        this.itemLoadCallback = callback;
    }

    public void setBeautificationOn(boolean on) {
        this.beautificationOn = on;
    }

    public void setBeautifyParams(String key, float value) {
        beautifyParams.put(key, value);
    }

    /**
     * param is the beauty item's parameter string ("key:value" pairs joined by ',').
     */
    public void invalidateBeautify(String param) {
        if (param == null) return;
        for (String pair : param.split(",")) {
            String[] kv = pair.split(":");
            if (kv.length == 2) {
                try {
                    beautifyParams.put(kv[0].trim(), Float.parseFloat(kv[1].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public void invalidateCustomFilter() {
        beautifyParams.remove("filter_name");
    }

    public void onEffectSelected(Effect effect) {
        this.effect = effect;
        // Reports start then success at once, on the calling thread, and loads no bundle, unlike
        // FaceUnity's renderer.
        OnItemLoadCallback callback = itemLoadCallback;
        if (callback != null) {
            callback.onLoadPropStart();
            callback.onLoadPropSuccess();
        }
    }

    public void loadPropForRecognitionHand() {
    }

    public void setMakeupItemParam(Map<String, Object> params) {
        makeupParams.putAll(params);
    }

    public void setMakeupItemIntensity(String key, double intensity) {
        makeupParams.put(key, intensity);
    }

    public Effect getEffect() {
        return effect;
    }

    public static class Builder {
        private final Context context;
        private int maxFaces = 1;
        private int inputImageOrientation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder inputImageOrientation(int orientation) {
            this.inputImageOrientation = orientation;
            return this;
        }

        /**
         * These options are dropped here; FaceUnity's builder keeps them for the renderer.
         */
        public Builder inputTextureType(int type) {
            return this;
        }

        public Builder setLoadAiHumanPose(boolean load) {
            return this;
        }

        public Builder setLoadAiGesture(boolean load) {
            return this;
        }

        public Builder setNeedFaceBeauty(boolean need) {
            return this;
        }

        public Builder createEGLContext(boolean create) {
            return this;
        }

        public Builder setOnFUDebugListener(OnFUDebugListener listener) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
