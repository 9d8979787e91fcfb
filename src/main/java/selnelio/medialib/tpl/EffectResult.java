/*
 * Carries the outcome of one effect task: status, source and effect ids, where the produced file
 * is, face-detection data and error details. The type string decides which is* predicate holds;
 * for headSegment, getResultFileUrl reads the first head entry's imageUrl instead of fileUrl.
 * Per-template values live in customExtra under uid, singleHold and topicId, with the flag stored
 * as "1" or "0" just as EffectFile writes it, and the accessors here wrap those keys.
 */
package selnelio.medialib.tpl;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 合拍返回结果结构体
 */
@Keep
public class EffectResult implements Serializable {
    /**
     * 任务id
     */
    public String taskId;

    /**
     * 合拍结果状态
     */
    public String status = "";

    /**
     * 源文件id
     */
    public String srcId;

    /**
     * 合拍类型(face:换脸, faceAnimation:表情包, segment:遮罩)
     */
    public String type, effectId;

    /**
     * Returned by getResultFileUrl for every type except headSegment.
     */
    public String fileUrl;
    public boolean skipPureCheck;
    public boolean isGrayScale;

    public boolean isLRVideo;
    /**
     * 表情包和头像分割时的坐标信息
     */
    @Keep
    public static class EffectHeadInfo implements Serializable {
        public int x, y;
        public int width, height;
        public String imageUrl;
    }
    /**
     * For headSegment results getResultFileUrl reads entry 0, so the list must not be empty then.
     */
    public List<EffectHeadInfo> fileInfo = new LinkedList<>();

    /**
     * 模板样式自定义属性
     */
    public final Map<String/*key*/, String/*value*/> customExtra = new HashMap<>();

    /**
     * 错误信息
     */
    public EffectError errorInfo;

    public String path;

    public String appliedPath;

    /**
     * Starts true unless set otherwise.
     */
    public boolean isFollowGesture = true;

    /**
     * 人脸检测信息
     */
    public List<DetectFaceResult> detectFaceResult = new ArrayList<>();

    public String getTopicId() {
        // Returns null when no topicId entry was stored.
        return customExtra.get("topicId");
    }

    public void setUid(String value) {
        this.customExtra.put("uid", value);
    }

    public String getUid() {
        return this.customExtra.get("uid");
    }

    public boolean isSingleHold() {
        String singleHold = this.customExtra.get("singleHold");
        // A missing or empty entry counts as false, and any stored value other than "1", such as
        // "0", is false as well.
        if (TextUtils.isEmpty(singleHold)) {
            return false;
        }

        return TextUtils.equals("1", singleHold);
    }

    public void setSingleHold(boolean singleHold) {
        String value = singleHold ? "1" : "0";
        this.customExtra.put("singleHold", value);
    }

    public boolean isFace() {
        return "face".equals(type);
    }

    /**
     * 表情包
     */
    public boolean isFaceAnimation() {
        return "faceAnimation".equals(type);
    }

    public boolean isMatte() {
        return "segment".equals(type);
    }

    public boolean isHeadSegment() {
        return "headSegment".equals(type);
    }

    public boolean isVideoSwapFace() {
        return "videoSwapFace".equals(type);
    }

    /**
     * 媒体类型
     *
     * @return 0:NoSource 1:Photo 2:Video
     */
    public int getMediaType() {
        // An empty or null path gives 0 without touching the file; otherwise the metadata lookup
        // decides, available metadata giving 2 and anything else 1.
        if (TextUtils.isEmpty(this.path)) {
            return 0;
        } else {
            if (AppUtils.getMetaData(this.path).available()) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * 获取合拍后的图片地址
     */
    public String getResultFileUrl() {
        if (isHeadSegment()) {
            // Expects fileInfo to hold at least one entry; with an empty list get(0) throws
            // IndexOutOfBoundsException.
            return fileInfo.get(0).imageUrl;
        } else {
            return fileUrl;
        }
    }

    @Override
    public String toString() {
        // Leaves out skipPureCheck, fileInfo, customExtra, isFollowGesture and detectFaceResult.
        return "EffectResult{" +
                "taskId='" + taskId + '\'' +
                ", status='" + status + '\'' +
                ", srcId='" + srcId + '\'' +
                ", type='" + type + '\'' +
                ", effectId='" + effectId + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", isGrayScale=" + isGrayScale +
                ", isLRVideo=" + isLRVideo +
                ", path='" + path + '\'' +
                ", appliedPath='" + appliedPath + '\'' +
                ", errorInfo=" + errorInfo +
                '}';
    }

    @Keep
    public static class EffectError implements Serializable {
        /**
         * EffectError has no toString of its own, so EffectResult.toString prints errorInfo in the
         * default Object form.
         */
        public int code;
        public String message;
    }

    @Keep
    public static class DetectFaceResult implements Serializable {
        public List<String> FaceProbabilityList = new ArrayList<>();
        public List<Integer> FaceRectangles = new ArrayList<>();
        public List<String> Landmarks = new ArrayList<>();
        public int LandmarkCount;
        /**
         * Created up front, so it is non-null unless replaced.
         */
        public Qualities Qualities = new Qualities();
        public int FaceCount = 0;
        public List<String> Pupils = new ArrayList<>();
        public List<String> PoseList = new ArrayList<>();

        @Keep
        public static final class Qualities implements Serializable {
            public List<String> ScoreList = new ArrayList<>();
            public List<String> NoiseList = new ArrayList<>();
            public List<String> BlurList = new ArrayList<>();
            public List<String> FnfList = new ArrayList<>();
            public List<String> GlassList = new ArrayList<>();
            public List<String> MaskList = new ArrayList<>();
            public List<String> IlluList = new ArrayList<>();
            public List<String> PoseList = new ArrayList<>();
        }
    }
}
