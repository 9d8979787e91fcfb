/*
 * Holds encoder settings (frame rate, bit rate, bitrate mode, output size and the H.265 flag) and
 * fits them to a platform encoder's capabilities. Callers look up capabilities with
 * createCodecCapability and adjust fields with makeBitRateMode, makeResolution and
 * makeVideoBitRate. The last two fall back to fixed values when capabilities is null, while
 * makeBitRateMode then leaves the mode unchanged. createMediaFormat then builds the encoder format
 * from the current fields.
 */
package selnelio.venus.helper;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Range;

public class VideoCodecSettings {

    public int frameRate;
    public int bitRate;
    public int bitRateMode;
    public Size2i videoSize;
    
    public boolean isH265Enabled;

    /**
     * Defaults are 30 fps, a bit rate taken from videoSize.bitrate() and CBR mode, until the make
     * methods change them. The H.265 flag is read from the first element of
     * Hand.kEnable_H265_Hard_Encode.
     */
    public VideoCodecSettings(Size2i videoSize) {
        this.frameRate = 30;
        this.bitRate = videoSize.bitrate();
        this.bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        this.videoSize = videoSize.clone();
        this.isH265Enabled = Hand.kEnable_H265_Hard_Encode[0];
    }
    
    /**
     * Encoder counterpart of the decoder lookup: it returns the first encoder not named
     * "OMX.google." that lists the MIME type, or null.
     */
    public static MediaCodecInfo.CodecCapabilities createCodecCapability(String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = null;
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
            if (codecInfo.isEncoder()) {
                if (!codecInfo.getName().startsWith("OMX.google.")) {
                    capabilities = findCodecCapability(codecInfo, mimeType);
                    if (capabilities != null) break;
                }
            }
        }
        return capabilities;
    }
    
    private static MediaCodecInfo.CodecCapabilities findCodecCapability(MediaCodecInfo codecInfo, String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = null;
        String types[] = codecInfo.getSupportedTypes();
        for (String type : types) {
            if (mimeType.equals(type)) {
                capabilities = codecInfo.getCapabilitiesForType(mimeType);
                break;
            }
        }
        return capabilities;
    }
    
    /**
     * Bounds are inclusive on both axes. For example, 1920×1080 passes when widths run 64–4096 and
     * heights run 64–2160.
     */
    public static boolean isResolutionSupported(Range<Integer> widthRange, Range<Integer> heightRange, Size2i resolution) {
        return resolution.width >= widthRange.getLower() && resolution.width <= widthRange.getUpper() &&
               resolution.height >= heightRange.getLower() && resolution.height <= heightRange.getUpper();
    }
    
    public MediaFormat createMediaFormat(String mimeType) {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, videoSize.width, videoSize.height);
        // The bit rate is capped at 10,000,000 here, whatever makeVideoBitRate set, so 20,000,000
        // becomes 10,000,000. An I-frame interval of 1 asks for a key frame every second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, Math.min(this.bitRate, 10000000));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        return format;
    }
    
    /**
     * Picks VBR first, then CBR, then CQ. If the encoder reports none of them, bitRateMode keeps
     * its earlier value, which is CBR from the constructor.
     */
    public void makeBitRateMode(MediaCodecInfo.CodecCapabilities capabilities) {
        if (capabilities != null) {
            MediaCodecInfo.EncoderCapabilities caps = capabilities.getEncoderCapabilities();
            if (caps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) {
                bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
            } else if (caps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
                bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
            } else if (caps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)) {
                bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
            }

            boolean isSupportedCBR = caps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            boolean isSupportedVBR = caps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            boolean isSupportedCQ = caps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
            String complexity = "complexity: " + caps.getComplexityRange();
    
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String quality = "quality: " + caps.getQualityRange();
            }
        }
    }
    
    // Aligns the resolution to the encoder's width and height alignment
    public void makeResolution(MediaCodecInfo.CodecCapabilities capabilities, Size2i settings) {
        if (capabilities != null) {
            MediaCodecInfo.VideoCapabilities caps = capabilities.getVideoCapabilities();
            int wAlign = caps.getWidthAlignment();
            int hAlign = caps.getHeightAlignment();

            videoSize = Hand.newResolution(settings.width, settings.height, wAlign, hAlign);
            String widths = "widths: " + caps.getSupportedWidths();
            String heights = "heights: " + caps.getSupportedHeights();
        } else {
            // Without capabilities, an alignment of 16 for width and 4 for height is passed to
            // Hand.newResolution.
            videoSize = Hand.newResolution(settings.width, settings.height, 16, 4);
        }
    }

    public void makeVideoBitRate(MediaCodecInfo.CodecCapabilities capabilities, int bit_rate) {
        if (capabilities != null) {
            MediaCodecInfo.VideoCapabilities caps = capabilities.getVideoCapabilities();
            Range<Integer> range = caps.getBitrateRange();
            // Passes the requested rate to Hand.clamp with the encoder's own bit-rate range as the
            // bounds.
            bitRate = Hand.clamp(bit_rate, range.getLower(), range.getUpper());
    
            String bitRates = "bitRates: " + range;
            String frameRates = "frameRates: " + caps.getSupportedFrameRates();
        } else {
            // Without capabilities, the bounds are 50,000 to 32,000,000.
            bitRate = Hand.clamp(bit_rate, 50000, 32000000);
        }
    }
}
