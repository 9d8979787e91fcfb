/*
 * Serializable model of one template layer. It holds the layer's identity and parent link, source
 * and usage references, time ranges and size. It also holds transforms, mask and corner-pin data,
 * blend and matte settings, flags and effect lists, and nested value types for those parts. Most
 * String setters ignore null, so those fields keep their empty-string default. Object, array and
 * list setters store whatever they receive, including null. The two range getters create and store
 * a zero range on first read, and the flag methods treat the flags int as a bit set.
 */
package com.selvinor.module.editing.template.data.v1.layer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模板库层属性
 */
public class EditTplLayer implements Serializable {
    /**
     * Four corner entries held as untyped Serializable lists, which start null, plus a file name
     * that starts empty.
     */
    public static class CornerPin implements Serializable {
        public ArrayList<Serializable> cornerRB;
        public ArrayList<Serializable> cornerLB;
        public ArrayList<Serializable> cornerRT;
        public ArrayList<Serializable> cornerLT;
        public String fileName = "";
    }

    /**
     * Each vector is pre-sized to three floats, so an untouched transform reads as zeros rather
     * than null arrays; rotation is a separate scalar that starts at zero.
     */
    public static class Transform implements Serializable {
        public float[] anchor = new float[3];
        public float[] position = new float[3];
        public float[] scalar = new float[3];
        public float[] orientation = new float[3];
        public float rotation;
    }


    /**
     * Integer rectangle given by origin x, y and size w, h; the no-arg constructor leaves all four
     * at zero.
     */
    public static class ViewPort implements Serializable {
        public int x, y;
        public int w, h;

        public ViewPort() {
        }

        public ViewPort(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }

    /**
     * Mask settings whose numeric fields start at zero and whose flag starts false, so a new
     * instance is not inverted; fileName starts empty rather than null.
     */
    public static class VectorMask implements Serializable {
        public boolean inverted;
        public float alpha;
        public float offset;
        public float feather;
        public String fileName = "";
    }


    /**
     * 关键帧数据
     */
    private String keyFrames = "";

    /**
     * 组件包，textEffect  的值为id
     */
    private String textEffect = "";

    public String getKeyFrames() {
        return keyFrames;
    }

    /**
     * A null argument leaves the current value in place, so getKeyFrames never returns null. The
     * same guard is repeated in setTextEffect, setAnimation, setUsageName, setSourceId,
     * setObjectId and setParentId.
     */
    public void setKeyFrames(String keyFrames) {
        if (keyFrames != null) {
            this.keyFrames = keyFrames;
        }

    }

    public String getTextEffect() {
        return textEffect;
    }

    public void setTextEffect(String textEffect) {
        if (textEffect != null) {
            this.textEffect = textEffect;
        }

    }

    /**
     * 动画包
     */
    private String animation = "";


    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        if (animation != null) {
            this.animation = animation;
        }

    }

    /**
     * 对象ID，唯一ID标识 即可编辑对象id
     */
    private String objectId = "";


    /**
     * 父级layer  id，parentId（父）--> objectId（子）
     */
    private String parentId = "";

    /**
     * 生产用途对应的素材名称
     */
    private String usageName = "";


    /**
     * 材质类型(类型对应的id）
     */
    private int usage;


    /**
     * ref 对应的素材id
     */
    private String sourceId = "";

    public String getUsageName() {
        return usageName;
    }

    public void setUsageName(String usageName) {
        if (usageName != null) {
            this.usageName = usageName;
        }

    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        if (sourceId != null) {
            this.sourceId = sourceId;
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        if (objectId != null) {
            this.objectId = objectId;
        }

    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        if (parentId != null) {
            this.parentId = parentId;
        }

    }

    /**
     * lyr  根据type 分类
     */
    private int type;

    /**文字 int[] 代表宽和高，Video/Image   int[] 也代表宽和高   Audio 则null*/
    private int[] clipSize;
    private Transform clipTransform;

    /**
     * Starts as an empty list, but the setter accepts null. The getter returns the stored list
     * itself, so adding to or removing from it changes this layer.
     */
    private ArrayList<PresetAnimation> presetAnimations = new ArrayList<>();

    private boolean videoMute = false;

    /**Video/Audio，音视频总的时长 source*/
    private long[] clipRange;

    private int maskType; // 3:shape
    private CornerPin cornerPin;

    private int blendMode;

    /**Video/Audio 音视频时长  在目标场景中的长度*/
    private long[] showRange;
    private int width, height;
    private float volume;

    /**Sequence速度*/
    private float velocity;

    private int scaleMode;

    /**
     * Returns the stored list itself, which starts empty; setAdobeEffects may replace it with
     * null.
     */
    public ArrayList<Serializable> getAdobeEffects() {
        return adobeEffects;
    }

    public void setAdobeEffects(ArrayList<Serializable> adobeEffects) {
        this.adobeEffects = adobeEffects;
    }

    private ArrayList<Serializable> adobeEffects = new ArrayList<>();

    /**
     * Bit set read by hasFlags and edited by setFlags and removeFlags.
     */
    private int flags;
    /**
     * Starts empty, but setMimeType stores null as given, unlike the guarded String setters.
     */
    private String mimeType = "";
    private Transform transform;
    private int matteMode;
    private String maskName = "";
    private String maskShape = "";
    private Transform maskTransform;
    private float opacity;

    public void setType(int type) {
        this.type = type;
    }

    public void setClipSize(int[] clipSize) {
        this.clipSize = clipSize;
    }

    public void setClipTransform(Transform clipTransform) {
        this.clipTransform = clipTransform;
    }

    public void setPresetAnimations(ArrayList<PresetAnimation> presetAnimations) {
        this.presetAnimations = presetAnimations;
    }
    public ArrayList<PresetAnimation> getPresetAnimations() {
        return presetAnimations;
    }

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }

    /**
     * maskType defaults to 0, so a layer whose mask type was never set reports 8.
     */
    public int getMaskFootageType() {
        // shape masks map to footage type 7, all others to 8
        return maskType == 3 ? 7 : 8;
    }

    public void setCornerPin(CornerPin cornerPin) {
        this.cornerPin = cornerPin;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void setClipRange(long[] clipRange) {
        this.clipRange = clipRange;
    }

    public void setShowRange(long[] showRange) {
        this.showRange = showRange;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    public int getType() {
        return type;
    }

    /**
     * If the range was never set or was set to null, a {0, 0} array is created, stored and
     * returned. Later calls return that same instance, and writes to its elements persist.
     */
    @NonNull
    public long[] getClipRange() {
        if (clipRange == null) {
            clipRange = new long[]{0, 0};
        }
        return clipRange;
    }


    /**
     * Uses the same lazy zero default as getClipRange. The two ranges are separate arrays, so
     * filling one never affects the other.
     */
    @NonNull
    public long[] getShowRange() {
        if (showRange == null) {
            showRange = new long[]{0, 0};
        }
        return showRange;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Can return null, because clipSize has no initialiser and its setter stores any value.
     */
    public int[] getClipSize() {
        return clipSize;
    }

    /**
     * Can return null for the same reason, although it is not annotated as such.
     */
    public Transform getClipTransform() {
        return clipTransform;
    }

    @Nullable
    public CornerPin getCornerPin() {
        return cornerPin;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    /**
     * Replaces the whole bit set rather than adding bits to it.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * True when any requested bit is set, not all of them. With flags 0b0101, hasFlags(0b0110) is
     * true because bit 0b0100 is shared, and hasFlags(0) is always false.
     */
    public boolean hasFlags(int flags) {
        return (this.flags & flags) != 0;
    }

    /**
     * Clears only the given bits and leaves the rest. For example, 0b0101 after
     * removeFlags(0b0100) becomes 0b0001.
     */
    public void removeFlags(int flags) {
        this.flags &= ~flags;
    }

    public int getFlags() {
        return flags;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Nullable
    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }

    public void setMatteMode(int matteMode) {
        this.matteMode = matteMode;
    }

    public int getMatteMode() {
        return matteMode;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getMaskShape() {
        return maskShape;
    }

    /**
     * Neither mask-name nor mask-shape setter checks for null, so either field can become null
     * despite its empty default.
     */
    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setMaskShape(String maskShape) {
        this.maskShape = maskShape;
    }

    public void setMaskTransform(Transform maskTransform) {
        this.maskTransform = maskTransform;
    }

    public Transform getMaskTransform() {
        return maskTransform;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }


    /**
     * One entry of presetAnimations. objectId starts empty and the numeric fields start at zero.
     */
    public static class PresetAnimation implements Serializable {
        public String objectId = "";
        public int animType;
        public long durationUs;
        public float velocity;
    }

}
