/*
 * Writes MP4 files that combine a video track with audio, without re-encoding. fastMerge takes its
 * audio from an AudioSource that registers and writes its own track, while doMerge with two paths
 * copies samples from two files through MediaExtractor. Both add every track before starting the
 * muxer, write all audio before all video, and release the muxer and extractors in finally even on
 * failure. writeSample shifts each track so its first sample is at time zero.
 */
package selnelio.venus.vision;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.voice.AudioSource;

import java.nio.ByteBuffer;

/**
 * @description 此工具类专门处理音视频混合
 */
public final class VideoAudioMerger {

  public static void fastMerge(String videoPath,
      AudioSource audioSource, String outputPath) throws Exception {

    // The muxer creates outputPath, and it is released in finally whether or not stop is reached.
    MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    // One reusable 1 MiB direct buffer holds a single sample at a time for every read and write.
    ByteBuffer chunk = ByteBuffer.allocateDirect(1024 * 1024);
    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    MediaTrack videoTrack;
    MediaExtractor extractor = new MediaExtractor();

    try {
      extractor.setDataSource(videoPath);
      videoTrack = MediaTrack.selectVideoTrack(extractor);
      int videoTrackIndex = muxer.addTrack(videoTrack.format);
      // The audio track must be added before muxer.start, as MediaMuxer rejects addTrack after
      // start.
      audioSource.attach(muxer);

      muxer.start();
      // All audio samples are written first, then all video samples from the extractor.
      audioSource.writeSample(muxer);
      writeSample(muxer, extractor, chunk, bufferInfo, videoTrackIndex);

      muxer.stop();
    } finally {
      muxer.release();
      extractor.release();
    }
  }

  public static void doMerge(String videoPath,
      AudioSource audioSource, String outputPath) throws Exception {

    // With no audio source the video file is copied to outputPath as-is.
    if (null == audioSource) {
      Hand.copyFile(outputPath, videoPath);
      return;
    }

    if (audioSource.hasAudio()) {
      fastMerge(videoPath, audioSource, outputPath);
    } else {
      // A source without audio is detached so it releases its resources, then the video is copied
      // unchanged.
      audioSource.detach();
      Hand.copyFile(outputPath, videoPath);
    }
  }

  public static void doMerge(String videoPath,
      String audioPath, String outputPath) throws Exception {

    MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    ByteBuffer chunk = ByteBuffer.allocateDirect(1024 * 1024);
    MediaCodec.BufferInfo videoBuffer = new MediaCodec.BufferInfo();
    MediaCodec.BufferInfo audioBuffer = new MediaCodec.BufferInfo();
    MediaTrack videoTrack, audioTrack;

    MediaExtractor videoExtractor = new MediaExtractor();
    MediaExtractor audioExtractor = new MediaExtractor();

    try {
      videoExtractor.setDataSource(videoPath);
      audioExtractor.setDataSource(audioPath);

      videoTrack = MediaTrack.selectVideoTrack(videoExtractor);
      audioTrack = MediaTrack.selectAudioTrack(audioExtractor);

      int videoTrackIndex = muxer.addTrack(videoTrack.format);
      int audioTrackIndex = muxer.addTrack(audioTrack.format);

      // Both tracks are registered before start; each extractor's samples then go to its own track
      // index.
      muxer.start();
      writeSample(muxer, audioExtractor, chunk, audioBuffer, audioTrackIndex);
      writeSample(muxer, videoExtractor, chunk, videoBuffer, videoTrackIndex);

      muxer.stop();
    } finally {
      muxer.release();
      videoExtractor.release();
      audioExtractor.release();
    }
  }

  private static void writeSample(MediaMuxer muxer,
      MediaExtractor extractor,
      ByteBuffer buffer,
      MediaCodec.BufferInfo bufferInfo,
      int trackIndex) {

    int chunkSize;
    // The first sample's time is the base for the track, so samples are rewritten relative to it.
    long presentationTime = extractor.getSampleTime();

    // readSampleData returns a negative count once the extractor has no more samples, which ends
    // the loop.
    while ((chunkSize = extractor.readSampleData(buffer, 0)) >= 0) {
      {
        long currentTime = extractor.getSampleTime();
        bufferInfo.offset = 0;
        bufferInfo.size = chunkSize;
        bufferInfo.flags = extractor.getSampleFlags();
        // Rebasing example: if the first sample is at 40000 µs, that sample is written at 0 and
        // one at 73333 µs at 33333.
        bufferInfo.presentationTimeUs = currentTime - presentationTime;
      }
      muxer.writeSampleData(trackIndex, buffer, bufferInfo);
      // Moves the extractor to the next sample; without this the loop would read the same sample
      // forever.
      extractor.advance();
    }
  }
}
