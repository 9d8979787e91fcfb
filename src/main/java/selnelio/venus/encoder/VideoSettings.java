/*
 * Holds the settings for a video encoder and fits them to a chosen MediaCodec encoder before they
 * become a MediaFormat. createCodecCapability returns the first hardware encoder that lists the
 * mime type. Below API 29 a hardware encoder is recognised by its name prefix, and from API 29 by
 * isHardwareAccelerated. If no encoder matches, it returns null. The make methods then rewrite the
 * public fields from those capabilities; makeResolution sets isHardwareCodec, which
 * makeColorFormat reads, so makeResolution must run first. createMediaFormat copies the resulting
 * fields into the format.
 */
package selnelio.venus.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.util.Range;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

@SuppressWarnings("unused")
public final class VideoSettings {
    /**
     * Vendor color format value, matched in makeColorFormat alongside the standard MediaCodecInfo
     * constants.
     */
    private static final int OMX_QCOM_COLOR_FormatYVU420SemiPlanar = 0x7FA30C00;

    /**
     * 强制使用surface进行渲染
     */
    private static final boolean sForceApplySurface = true;

    /**
     * 是否旋转视频
     */
    public int rotation = 0;

    /**
     * 帧率
     */
    public int frameRate = 30;

    /**
     * 视频宽高
     */
    public Size2i videoSize;

    /**
     * 码率
     */
    public int bitRate;

    /**
     * 视频编码格式
     */
    public int colorFormat = 0;

    /**
     * 码率模式
     */
    public int bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;


    /**
     * 是否使用硬件编码
     */
    public boolean isHardwareCodec = !Hand.kEnable_X264_Soft_Encode[0];

    /**
     * yuv数据片段大小
     */
    public int chunkSize;

    /**
     * 编码文件格式
     */
    public String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;


    /**
     * The starting bit rate comes from inputSize.bitrate(), and videoSize holds the result of
     * clone() rather than the caller's reference.
     */
    public VideoSettings(Size2i inputSize) {
        this.bitRate = inputSize.bitrate();
        this.videoSize = inputSize.clone();
    }

    /**
     * create codec format
     */
    public MediaFormat createMediaFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType,
                videoSize.width, videoSize.height);
        // colorFormat stays 0 until makeColorFormat runs, so call that first to put a real input
        // format here.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);

        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // The bit rate is capped at 10,000,000 here: a bitRate of 12,000,000 is written as
        // 10,000,000, while 4,000,000 passes unchanged. The field itself keeps its uncapped value.
        format.setInteger(MediaFormat.KEY_BIT_RATE, Math.min(bitRate, 10 * 1000 * 1000));
        // KEY_I_FRAME_INTERVAL is in seconds, so at the default frameRate of 30 a key frame is
        // requested about every 30 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        return format;
    }


    /**
     * 仅小米 MI 5C 推荐使用 surface
     */
    private static boolean surfaceRecommended() {
        // This is true only when the Hand Xiaomi flag is set and Build.MODEL equals exactly "MI
        // 5C"; the comparison is case-sensitive.
        return Hand.isXiaoMi[0] && "MI 5C".equals(android.os.Build.MODEL);
    }


    /**
     * 设置合适的码率生成模式
     *
     * @param codecCapability 编码器能力
     */
    public void makeBitRateMode(@NonNull MediaCodecInfo.CodecCapabilities codecCapability) {
        // The modes are tried in the order VBR, CBR, CQ, and the first one the encoder reports is
        // kept. If none is supported, bitRateMode keeps its previous value, which is CBR by
        // default.
        MediaCodecInfo.EncoderCapabilities encoderCapabilities =
                codecCapability.getEncoderCapabilities();

        if (encoderCapabilities.isBitrateModeSupported(
                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) {
            bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
        } else if (encoderCapabilities.isBitrateModeSupported(
                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
            bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        } else if (encoderCapabilities.isBitrateModeSupported(
                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)) {
            bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
        }

        encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);

        String msg = "complexity: " + encoderCapabilities.getComplexityRange();
        // getQualityRange exists only from API 28 (P), hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            msg = new StringBuilder("quality: ").append(
                    encoderCapabilities.getQualityRange()).toString();
        }
    }

    /**
     * check if it is a native encode format
     */
    private static boolean isRecognizedFormat(int colorFormat) {
        // Only planar and semi-planar YUV 4:2:0 return true; any other value, including
        // COLOR_FormatSurface, gives false.
        switch (colorFormat) {
            // these are the formats we know how to handle
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                return true;
            default:
                return false;
        }
    }

    /**
     * choice the most support color format
     */
    private int choiceColorFormat(@NonNull MediaCodecInfo.CodecCapabilities codecCapability) {
        // selectColorFormat returns COLOR_FormatSurface, which is nonzero, so the log branch runs
        // and that surface format is returned. The else branch is taken only when the selected
        // value is 0.
        int colorFormat = selectColorFormat(codecCapability);
        if (colorFormat != 0) {
            Log.e("VideoSettings", "selectColorFormat:color = " + colorFormat);
        } else {
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        }

        return colorFormat;
    }


    /**
     * 固定返回 surface 输入格式
     */
    private static int selectColorFormat(@NonNull MediaCodecInfo.CodecCapabilities codecCapability) {
        // The capabilities argument is not consulted, so every encoder gets the surface input
        // format.
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    }

    /**
     * 检查编码器是否支持指定的颜色格式
     */
    private static boolean findColorFormat(MediaCodecInfo.CodecCapabilities codecCapability, int colorFormat) {
        // Scans the advertised formats in order, logging each, and returns on the first exact
        // match; an empty array yields false.
        for (int color : codecCapability.colorFormats) {
            Log.e("VideoSettings", "lee_capability.colorFormat=: " + color);
            if (color == colorFormat) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选取视频编码器
     *
     * @param mimeType 编码格式
     * @return {@link MediaCodecInfo.CodecCapabilities}
     */
    public static MediaCodecInfo.CodecCapabilities createCodecCapability(String mimeType) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();

        // isHardwareAccelerated is available only from API 29 (Q), so older releases use the
        // name-prefix test instead. Both paths can return null, which callers must handle before
        // reading capabilities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return findHardwareCodecV29(codecInfos, mimeType);
        }
        return findHardwareCodecV28(codecInfos, mimeType);
    }

    /**
     * sdk level < 29
     *
     * @return MediaCodecInfo.CodecCapabilities
     */
    private static MediaCodecInfo.CodecCapabilities findHardwareCodecV28(MediaCodecInfo[] codecInfos, String mimeType) {
        for (MediaCodecInfo codecInfo : codecInfos) {
            // Below API 29 any encoder whose name starts with "OMX." counts as hardware unless it
            // starts with "OMX.google.". For example, "OMX.vendor.video.encoder.avc" passes, while
            // "OMX.google.h264.encoder" and "c2.android.avc.encoder" do not.
            if (codecInfo.isEncoder()
                    && codecInfo.getName().startsWith("OMX.")
                    && !codecInfo.getName().startsWith("OMX.google.")) {
                // The first qualifying encoder in list order wins; later candidates are never
                // examined.
                MediaCodecInfo.CodecCapabilities codecCapability = findCodecCapability(codecInfo, mimeType);
                if (codecCapability != null) {
                    return codecCapability;
                }
            }
        }
        return null;
    }


    /**
     * sdk level >= 29
     *
     * @return MediaCodecInfo.CodecCapabilities
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static MediaCodecInfo.CodecCapabilities findHardwareCodecV29(MediaCodecInfo[] codecInfos, String mimeType) {
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (!codecInfo.isEncoder()) {
                continue;
            }
            // Software encoders are skipped even when they list the requested mime type.
            if (!codecInfo.isHardwareAccelerated()) {
                codecInfo.getName();
                continue;
            }
            codecInfo.getName();
            MediaCodecInfo.CodecCapabilities codecCapability = findCodecCapability(codecInfo, mimeType);
            if (codecCapability != null) {
                return codecCapability;
            }
        }

        return null;
    }

    /**
     * mimeType is compared exactly and case-sensitively with each supported type, and the first
     * match returns its capabilities. mimeType must be non-null because equals is called on it.
     */
    private static MediaCodecInfo.CodecCapabilities findCodecCapability(MediaCodecInfo codecInfo, String mimeType) {
        String[] types = codecInfo.getSupportedTypes();
        for (String type : types) {
            if (!mimeType.equals(type)) {
                continue;
            }

            Log.e("VideoSettings", new StringBuilder("hardware encoder name: ").append(codecInfo.getName()).toString());
            return codecInfo.getCapabilitiesForType(mimeType);
        }

        return null;
    }

    /**
     * 华为麒麟机型只检查原方向，其他机型也接受宽高互换
     */
    private static boolean isResolutionSupported(Range<Integer> widthRange,
                                                 Range<Integer> heightRange, Size2i videoSize) {
        // On devices flagged as both Huawei and Kirin, only the given orientation counts. For
        // example, 1080x1920 against widths up to 1920 and heights up to 1088 is rejected, because
        // 1920 exceeds the height limit.
        if (Hand.isHuawei[0] && Hand.isKirin[0]) {
            return videoSize.width >= widthRange.getLower()
                    && videoSize.width <= widthRange.getUpper()
                    && videoSize.height >= heightRange.getLower()
                    && videoSize.height <= heightRange.getUpper();
        }

        // This checks whether the size fits the ranges as given: width within the width range and
        // height within the height range.
        boolean portraitSupport = videoSize.width >= widthRange.getLower()
                && videoSize.width <= widthRange.getUpper()
                && videoSize.height >= heightRange.getLower()
                && videoSize.height <= heightRange.getUpper();

        // This checks the swapped orientation. The same 1080x1920 passes here, since 1080 is at
        // most 1088 and 1920 is at most 1920.
        boolean direction = videoSize.width >= heightRange.getLower()
                && videoSize.width <= heightRange.getUpper()
                && videoSize.height >= widthRange.getLower()
                && videoSize.height <= widthRange.getUpper();
        // Fitting in either orientation is enough on devices outside the Huawei-Kirin case.
        return portraitSupport || direction;
    }

    /**
     * 动态调整最终编码分辨率
     *
     * @param codecCapability 编码器能力
     */
    public void makeResolution(@NonNull MediaCodecInfo.CodecCapabilities codecCapability) {
        // The size is realigned to the encoder's width and height alignment first. chunkSize and
        // the hardware decision are then derived from that new size, so all three stay consistent.
        MediaCodecInfo.VideoCapabilities videoCapability = codecCapability.getVideoCapabilities();
        int alignWidth = videoCapability.getWidthAlignment();
        int alignHeight = videoCapability.getHeightAlignment();
        Range<Integer> widths = videoCapability.getSupportedWidths();
        Range<Integer> heights = videoCapability.getSupportedHeights();

        //动态调整分辨率
        this.videoSize = Hand.newResolution(this.videoSize, alignWidth, alignHeight);
        // chunkSize depends on the aligned size, so it has to follow the reassignment above.
        this.chunkSize = Hand.yuvBytes(videoSize);
        // This overwrites the default taken from Hand.kEnable_X264_Soft_Encode. It is false when
        // the aligned size fits neither orientation, which sends makeColorFormat down the software
        // branch.
        this.isHardwareCodec = isResolutionSupported(widths, heights, videoSize);

        String msg = "widths: " + widths;
        msg = "heights: " + heights;
    }

    /**
     * 动态调整视频码率
     *
     * @param codecCapability 编码器能力
     */
    public void makeVideoBitRate(@NonNull MediaCodecInfo.CodecCapabilities codecCapability) {
        MediaCodecInfo.VideoCapabilities videoCapability = codecCapability.getVideoCapabilities();
        // The encoder's supported range bounds bitRate through Hand.clamp. createMediaFormat still
        // applies its own 10,000,000 cap on top of the result.
        Range<Integer> bitRates = videoCapability.getBitrateRange();

        //动态计算码率，取最接近值
        this.bitRate = Hand.clamp(this.bitRate, bitRates.getLower(), bitRates.getUpper());

        String msg = "bitRates: " + bitRates;
        msg = "frameRates: " + videoCapability.getSupportedFrameRates();
    }

    /**
     * 根据硬件环境创建确定输出的yuv格式
     *
     * @param codecCapability 编码器能力
     */
    public void makeColorFormat(@NonNull MediaCodecInfo.CodecCapabilities codecCapability) {
        // The hardware path gets COLOR_FormatSurface through choiceColorFormat, while the software
        // path stores 0.
        if (isHardwareCodec) {
            this.colorFormat = choiceColorFormat(codecCapability);
        } else {
            //软编格式固定
            this.colorFormat = 0;
        }

        // This loop only logs: each advertised format outside the listed cases is reported as
        // unknown, and colorFormat is not changed here.
        for (int color : codecCapability.colorFormats) {
            switch (color) {
                case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitBGRA8888:
                case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                case OMX_QCOM_COLOR_FormatYVU420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCbYCr:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCrYCb:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatCbYCrY:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatCrYCbY:
                    break;
                default:
                    Log.e("VideoSettings", "unknown color format: " + color);
                    break;
            }
        }
    }
}
