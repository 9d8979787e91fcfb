/*
 * Logs which video decoders the device has and what they support, writing to the error log and
 * returning nothing. createCodecCapability first asks the codec list for one decoder that can do
 * tunneled playback of 3840x2160 HEVC. It then walks the supported types of every decoder, logging
 * tunneled-playback support. For AVC, HEVC, VP8 and VP9 it hands each type's capabilities to a
 * per-format helper that logs every profile it recognises.
 */
package selnelio.venus.decoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

public final class VideoSelector {

  public static void createCodecCapability() {
    String codecName;
    // ALL_CODECS lists every codec, not only those meant for regular playback, so special-purpose
    // decoders are inspected too.
    MediaCodecList list = new MediaCodecList(MediaCodecList.ALL_CODECS);
    MediaCodecInfo[] codecs = list.getCodecInfos();
    MediaFormat format;
    format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 3840, 2160);
    format.setFeatureEnabled(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback, true);
    // Matching needs a decoder that meets the whole format, feature included; a null result means
    // none did, and then nothing is logged.
    codecName = list.findDecoderForFormat(format);

    if (codecName != null) Log.e("VideoSelector", "TunneledPlayback codec: " + codecName);

    for (MediaCodecInfo info : codecs) {
      // Encoders are skipped, so only decoders are reported.
      if (!info.isEncoder()) showVideoSelectorLevel(info);
    }
  }

  /**
   * Each profile-level entry is logged on its own, so a profile listed at several levels is logged
   * once per entry; profiles not named in a case are ignored, and the same holds for the helpers
   * below.
   */
  private static void showProfileLevel_AVC(MediaCodecInfo.CodecCapabilities cap) {
    for (MediaCodecInfo.CodecProfileLevel result : cap.profileLevels) {
      switch (result.profile) {
        case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
          Log.e("VideoSelector", "Support AVCProfileBaseline");
          break;

        case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
          Log.e("VideoSelector", "Support AVCProfileMain");
          break;

        case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
          Log.e("VideoSelector", "Support AVCProfileHigh");
          break;

        case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10:
          Log.e("VideoSelector", "Support AVCProfileHigh10");
          break;

        case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422:
          Log.e("VideoSelector", "Support AVCProfileHigh422");
          break;

        case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444:
          Log.e("VideoSelector", "Support AVCProfileHigh444");
          break;
      }
    }
  }

  private static void showProfileLevel_HEVC(MediaCodecInfo.CodecCapabilities cap) {
    for (MediaCodecInfo.CodecProfileLevel result : cap.profileLevels) {
      switch (result.profile) {
        case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain:
          Log.e("VideoSelector", "Support HEVCProfileMain");
          break;

        case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10:
          Log.e("VideoSelector", "Support HEVCProfileMain10");
          break;

        case MediaCodecInfo.CodecProfileLevel.HEVCProfileMainStill:
          Log.e("VideoSelector", "Support HEVCProfileMainStill");
          break;

        case MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10:
          Log.e("VideoSelector", "Support HEVCProfileMain10HDR10");
          break;
      }
    }
  }

  private static void showProfileLevel_VP8(MediaCodecInfo.CodecCapabilities cap) {
    for (MediaCodecInfo.CodecProfileLevel result : cap.profileLevels) {
      // VP8 has only its main profile checked here.
      if (result.profile == MediaCodecInfo.CodecProfileLevel.VP8ProfileMain) {
        Log.e("VideoSelector", "Support VP8ProfileMain");
      }
    }
  }

  private static void showProfileLevel_VP9(MediaCodecInfo.CodecCapabilities cap) {
    for (MediaCodecInfo.CodecProfileLevel result : cap.profileLevels) {
      switch (result.profile) {
        case MediaCodecInfo.CodecProfileLevel.VP9Profile0:
          Log.e("VideoSelector", "Support VP9Profile0");
          break;

        case MediaCodecInfo.CodecProfileLevel.VP9Profile1:
          Log.e("VideoSelector", "Support VP9Profile1");
          break;

        case MediaCodecInfo.CodecProfileLevel.VP9Profile2:
          Log.e("VideoSelector", "Support VP9Profile2");
          break;

        case MediaCodecInfo.CodecProfileLevel.VP9Profile3:
          Log.e("VideoSelector", "Support VP9Profile3");
          break;

        case MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR:
          Log.e("VideoSelector", "Support VP9Profile2HDR");
          break;

        case MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR:
          Log.e("VideoSelector", "Support VP9Profile3HDR");
          break;
      }
    }
  }

  private static void showVideoSelectorLevel(MediaCodecInfo info) {
    String[] types = info.getSupportedTypes();

    for (String type : types) {
      MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);

      // Logged per supported type and without the codec's name, so one codec can produce this line
      // several times.
      if (caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)) {
        Log.e("VideoSelector", "Support TunneledPlayback");
      }

      // A type string matches at most one of these checks, so at most one profile helper runs for
      // it.
      if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(type)) {
        String name = info.getName();
        showProfileLevel_AVC(caps);
      }

      if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(type)) {
        String name = info.getName();
        showProfileLevel_HEVC(caps);
      }

      if (MediaFormat.MIMETYPE_VIDEO_VP8.equals(type)) {
        String name = info.getName();
        showProfileLevel_VP8(caps);
      }

      if (MediaFormat.MIMETYPE_VIDEO_VP9.equals(type)) {
        String name = info.getName();
        showProfileLevel_VP9(caps);
      }
    }
  }
}
