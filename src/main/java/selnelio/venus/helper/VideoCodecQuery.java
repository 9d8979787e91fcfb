/*
 * Finds the capabilities of a platform video decoder for a MIME type, scanning the regular codec
 * list in order and skipping codecs whose names start with "OMX.google.". The first decoder that
 * lists the type wins, and null is returned when none does.
 */
package selnelio.venus.helper;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class VideoCodecQuery {

    public static MediaCodecInfo.CodecCapabilities createCodecCapability(String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = null;
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
            if (!codecInfo.isEncoder()) {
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
            // The MIME type must match a supported type exactly; String.equals is case-sensitive.
            if (mimeType.equals(type)) {
                capabilities = codecInfo.getCapabilitiesForType(mimeType);
                break;
            }
        }
        return capabilities;
    }
}
