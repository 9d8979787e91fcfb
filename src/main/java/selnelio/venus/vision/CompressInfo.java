/*
 * Picks an output resolution, video and audio bitrates and an encoder preset for a compressed copy
 * of a video. makeInstance downsizes the shown size with makeResolution and lets makeBitrate fit
 * audio and video into the target megabytes. It then fills a video bitrate when only the
 * resolution changed and defaults the preset to slow. The public constructor instead takes
 * bitrates directly and chooses the preset from duration alone.
 */
package selnelio.venus.vision;

import android.util.Log;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;

/**
 * 输出视频的合适参数选择
 */
public final class CompressInfo {

  public final Size2i videoSize;

  public final MediaInfo mediaInfo;

  public int videoBitrate = 0, audioBitrate = 0;

  public boolean fastEnc = false;

  public String preset;

  private CompressInfo(MediaInfo mediaInfo, Size2i videoSize) {
    this.videoSize = videoSize;
    this.mediaInfo = mediaInfo;
  }

  public CompressInfo(MediaInfo mediaInfo, Size2i videoSize, int videoBitrate, int audioBitrate) {
    this.videoSize = makeResolution(videoSize);
    this.mediaInfo = mediaInfo;
    this.videoBitrate = videoBitrate;
    this.audioBitrate = audioBitrate;
    if (mediaInfo.durationMs < 60000) {
      fastEnc = true;
      preset = "medium";
    } else {
      fastEnc = false;
      preset = "slow";
    }
  }

  private static CompressInfo makeBitrate(MediaInfo mediaInfo, Size2i videoSize, double expectMB, boolean fastAudio) {
    final CompressInfo compressInfo
      = new CompressInfo(mediaInfo, videoSize);
    // 预测文件大小
    final double durationSec = mediaInfo.durationMs / 1000.0;
    long oldVideoSize = Hand.fileSizeOf(mediaInfo.videoBitrate, durationSec);
    long oldAudioSize = Hand.fileSizeOf(mediaInfo.audioBitrate, durationSec);
    // Target in bytes: 10 MB becomes 10 * 1024 * 1024 = 10485760.
    final long expectSize = (long) Math.round(expectMB * 1024 * 1024);
    // 尝试使用 32 kb/s 的音频码率编码
    final int minAudioBr = 32 * 1024;
    if (fastAudio && mediaInfo.hasAudio() && mediaInfo.audioBitrate > minAudioBr) {
      // Checks whether 32 * 1024 = 32768 fits in what remains after the unchanged video plus a
      // 4096-byte margin. If so, audio takes that whole remainder and the method returns with
      // videoBitrate 0 and no preset, and makeInstance fills both.
      if (Hand.fileSizeOf(minAudioBr, durationSec) < expectSize - oldVideoSize - (1024 * 4)) {
        compressInfo.audioBitrate = Hand.toBitrate(
          expectSize - oldVideoSize - (1024 * 4), durationSec
        );
        return compressInfo;
      }
    }
    final int slowAudioBr = 48 * 1024;
    // Otherwise audio above 49152 is set to 48000, and its size is estimated at 49152 when the
    // video budget is worked out.
    if (fastAudio && mediaInfo.hasAudio() && mediaInfo.audioBitrate > slowAudioBr) {
      compressInfo.audioBitrate = 48 * 1000;
      oldAudioSize = Hand.fileSizeOf(slowAudioBr, durationSec);
    }
    oldVideoSize = expectSize - oldAudioSize;
    final long directSize = oldVideoSize - (512 * 1024);
    final int firstBitrate = videoSize.bitrate();
    if (Hand.fileSizeOf(firstBitrate, durationSec) < oldVideoSize) {
      compressInfo.fastEnc = true;
      compressInfo.preset = "medium";
      compressInfo.videoBitrate = firstBitrate;
    } else {
      // Rounded down to whole thousands with a floor of 200. A toBitrate of 1536000 gives 1500 and
      // so 1500000, and anything under 204800 gives 200000.
      compressInfo.videoBitrate = (int) Math.max(
        Hand.toBitrate(directSize, durationSec) / 1024, 200
      ) * 1000;
      if (mediaInfo.durationMs < 60000) {
        compressInfo.fastEnc = true;
        compressInfo.preset = "medium";
      } else if (mediaInfo.durationMs < 90000) {
        compressInfo.fastEnc = false;
        compressInfo.preset = "slow";
      } else {
        compressInfo.fastEnc = false;
        compressInfo.preset = "slower";
      }
    }
    Log.e("CompressInfo", "firstBitrate: " + firstBitrate);
    return compressInfo;
  }

  public static CompressInfo makeInstance(MediaInfo mediaInfo, float targetMB, boolean fastAudio) {
    final CompressInfo compressInfo = makeBitrate(
      mediaInfo, makeResolution(mediaInfo.showSize()), targetMB, fastAudio
    );
    final Size2i showSize = mediaInfo.showSize();
    if ((compressInfo.videoSize.width != showSize.width
      || compressInfo.videoSize.height != showSize.height)
      && compressInfo.videoBitrate == 0) {
      // Applies when the resolution changed but no video bitrate was set, as after the audio-only
      // early return. For example, 2048000 gives 2000 * 1000 = 2000000.
      compressInfo.videoBitrate = (mediaInfo.videoBitrate / 1024) * 1000;
    }
    if (compressInfo.preset == null) {
      compressInfo.preset = "slow";
    }
    Log.e("CompressInfo", String.format(
      "videoBitrate: %d, audioBitrate: %d, preset: %s",
      compressInfo.videoBitrate, compressInfo.audioBitrate, compressInfo.preset
    ));
    return compressInfo;
  }

  private static Size2i makeResolution(Size2i showSize) {
    // A size whose width plus height is at most 2000 is returned as the same object. Larger ones
    // map to fixed sizes for the common ratios.
    if (showSize.width + showSize.height > 2000) {
      if (showSize.isRatio16x9()) {
        return new Size2i(960, 540);
      }

      if (showSize.isRatio9x16()) {
        return new Size2i(540, 960);
      }

      if (showSize.isRatio4x3()) {
        return new Size2i(640, 480);
      }

      if (showSize.isRatio3x4()) {
        return new Size2i(480, 640);
      }

      if (showSize.isRatio1x1()) {
        return new Size2i(480, 480);
      }

      int width = showSize.width;
      int height = showSize.height;

      // For a ratio that none of the checks match, both sides are halved until their sum is at
      // most 2000. For example, 2400 by 1200 becomes 1200 by 600.
      while (width + height > 2000) {
        width /= 2;
        height /= 2;
      }

      width = Hand.evenOf(width);
      height = Hand.evenOf(height);

      return new Size2i(width, height);
    }
    return showSize;
  }
}
