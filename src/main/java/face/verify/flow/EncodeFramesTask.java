/*
 * Encodes the captured frames in page.frameData into video through the page's VideoEncoder, one
 * frame at a time, on whatever thread runs this task. run walks every NV21 frame and first hands
 * it to queueFrame, which puts it on the encoder's frame queue and releases any waiting latch. It
 * then calls encodeFrame, which takes one image, feeds it to MediaCodec and drains at most one
 * output buffer into the MediaMuxer. When the loop ends, CheckEncodeFinishTask(page, false) is
 * posted to the main thread and the elapsed encode time is reported.
 */
package face.verify.flow;

import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.media.MediaFormat;

import app.util.strings.MessageFormatter;

import com.webank.record.VideoEncoder;

import face.common.config.RotateConfig;
import face.track.FrameData;

import analytics.report.Analytics;
import app.handler.MainHandler;
import app.log2.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class EncodeFramesTask implements Runnable {

    public final FaceFragment page;

    public EncodeFramesTask(FaceFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        Logger.info(FaceFragment.TAG, MessageFormatter.newBuilder("start encode:")
                .append(Thread.currentThread().getName()).toString());
        FrameData frameData = page.frameData;
        // Without captured frames nothing is encoded and no finish check is posted.
        if (frameData == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        MessageFormatter.appendAndLog(new StringBuilder().append(Thread.currentThread().getName())
                        .append(",收到视频上传通知，帧数：")
                        .append(frameData.frames.length).append(" 每帧width：").append(frameData.frameWidth)
                        .append(" 每帧height: "),
                frameData.frameHeight, "FaceDetect");
        int width = frameData.frameWidth;
        int height = frameData.frameHeight;
        MessageFormatter.appendAndLog(MessageFormatter.newBuilder("action framesize:"), frameData.frames.length, "FaceDetect");
        // encodedFrameCount restarts at 0 and rises by one for each frame handed to the encoder,
        // whether or not encodeFrame actually wrote it.
        frameData.encodedFrameCount = 0;
        for (int index = 0; index < frameData.frames.length; index++) {
            Logger.info("FaceDetect", MessageFormatter.newBuilder("Rotate yuv size").append(frameData.frameWidth)
                    .append("x").append(frameData.frameHeight).append(" rotate:").append(RotateConfig.rotate).toString());
            // 17 is the NV21 image format
            YuvImage image = new YuvImage(frameData.frames[index], 17, width, height, null);
            queueFrame(frameData.videoEncoder, image);
            encodeFrame(frameData.videoEncoder);
            frameData.encodedFrameCount++;
        }
        Logger.info("FaceDetect", "encode finish");
        Logger.info(FaceFragment.TAG, "onEncodeFinish");
        Logger.info(FaceFragment.TAG, "checkEncodeFinished");
        MainHandler.post(new CheckEncodeFinishTask(page, false));
        Analytics.trackEvent(null, "facepage_ytvideo_encoder_finish",
                System.currentTimeMillis() - startTime + "ms", null);
    }

    private void queueFrame(VideoEncoder encoder, YuvImage image) {
        // A frame is queued only while recording with both codec and muxer present; otherwise it
        // is dropped without any log.
        if (encoder.isRecording && encoder.mediaCodec != null && encoder.mediaMuxer != null) {
            Logger.info(VideoEncoder.TAG, "Queueing frame");
            encoder.frameQueue.add(image);
            // wake up an encoder waiting for the next frame
            synchronized (encoder.latchLock) {
                CountDownLatch latch = encoder.frameLatch;
                if (latch != null && latch.getCount() > 0L) {
                    encoder.frameLatch.countDown();
                }
            }
        }
    }

    private void encodeFrame(VideoEncoder encoder) {
        // Frames are ignored until the encoder is both recording and started.
        if (!encoder.isRecording || !encoder.started) {
            return;
        }
        Logger.info(VideoEncoder.TAG, "Encoder started");
        // Once end of stream is flagged, only frames already in the queue are still encoded.
        if (encoder.endOfStream && encoder.frameQueue.size() == 0) {
            return;
        }
        YuvImage image = encoder.frameQueue.poll();
        // With an empty queue, a fresh one-count latch is installed and awaited, which blocks this
        // thread until queueFrame adds an image. An interrupt just ends the wait, so the second
        // poll may still return null.
        if (image == null) {
            CountDownLatch latch;
            synchronized (encoder.latchLock) {
                latch = encoder.frameLatch = new CountDownLatch(1);
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            image = encoder.frameQueue.poll();
        }
        if (image == null) {
            return;
        }
        try {
            byte[] frameBytes = encoder.convertFrame(VideoEncoder.videoWidth, VideoEncoder.videoHeight, image);
            // Waits up to 200000 µs (200 ms) for a free input buffer. If none comes back, the
            // converted frame is discarded and frameIndex does not advance.
            int inputIndex = encoder.mediaCodec.dequeueInputBuffer(200000L);
            // Timestamps are spaced for 30 frames per second using integer division: frameIndex 0
            // gives 132 µs, 1 gives 33333 + 132 = 33465 µs, and 30 gives 1000132 µs.
            long presentationTimeUs = encoder.frameIndex * 1000000L / 30 + 132L;
            if (inputIndex >= 0) {
                VideoEncoder.MediaType mediaType = VideoEncoder.MediaType.VideoType;
                if (mediaType != mediaType) {
                    throw null;
                }
                ByteBuffer inputBuffer = encoder.mediaCodec.getInputBuffer(inputIndex);
                inputBuffer.clear();
                inputBuffer.put(frameBytes);
                encoder.mediaCodec.queueInputBuffer(inputIndex, 0, frameBytes.length, presentationTimeUs, 0);
                encoder.frameIndex++;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Only one output buffer is dequeued per input frame, so encoded output can trail the
            // frames fed in.
            int outputIndex = encoder.mediaCodec.dequeueOutputBuffer(info, 200000L);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                Logger.warn(VideoEncoder.TAG, "No output from encoder available");
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outputFormat = encoder.mediaCodec.getOutputFormat();
                // A format change registers the video track with the muxer through addTrack, and
                // no sample is written on this call.
                encoder.addTrack(VideoEncoder.MediaType.VideoType, outputFormat);
            } else if (outputIndex < 0) {
                Logger.warn(VideoEncoder.TAG, "unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
            } else if (info.size != 0) {
                VideoEncoder.MediaType mediaType = VideoEncoder.MediaType.VideoType;
                if (mediaType != mediaType) {
                    throw null;
                }
                ByteBuffer outputBuffer = encoder.mediaCodec.getOutputBuffer(outputIndex);
                if (outputBuffer != null) {
                    outputBuffer.position(info.offset);
                    outputBuffer.limit(info.offset + info.size);
                    Logger.info(VideoEncoder.TAG, "media muxer write video data outputindex " + encoder.frameIndex);
                    // Writes synchronize on the muxer object, so other code locking it cannot
                    // interleave with this sample.
                    synchronized (encoder.mediaMuxer) {
                        encoder.mediaMuxer.writeSampleData(encoder.videoTrackIndex, outputBuffer, info);
                    }
                    encoder.mediaCodec.releaseOutputBuffer(outputIndex, false);
                    Logger.info(VideoEncoder.TAG, "videoEncoder releaseOutputBuffer");
                } else {
                    Logger.warn(VideoEncoder.TAG, "encoderOutputBuffer " + outputIndex + " was null");
                }
            } else {
                // Output buffers with zero size are still released so the codec can reuse them.
                encoder.mediaCodec.releaseOutputBuffer(outputIndex, false);
            }
        } catch (Exception e) {
            // Any failure in conversion, codec or muxer calls is logged with its full stack trace
            // and swallowed, so run moves on to the next frame.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String stackTrace = stringWriter.toString();
            try {
                stringWriter.close();
                printWriter.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            Logger.warn(VideoEncoder.TAG, stackTrace);
            e.printStackTrace();
        }
    }
}
