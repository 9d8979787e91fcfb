/*
 * Encodes frames drawn into a MediaCodec input surface as H.264 and records microphone audio,
 * writing both into an MP4 through MediaMuxer. Codec work runs as messages on a handler thread.
 * start builds the encoder, muxer and audio encoder and hands the input surface to the renderer,
 * each frameAvailable drains ready output, and frameCompleted schedules a final flush. The audio
 * thread starts once the video output format is known and the muxer has started, and it loops
 * while isVideoEncoding is true; before stopping the muxer, the flush waits on this object's
 * monitor for it. setResolution must come before start.
 */
package selnelio.venus.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoRenderer;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.voice.AudioEncoder;
import selnelio.venus.voice.SampleMetric;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ObsoleteVideoEncoder implements Handler.Callback {

    private static final String TAG = "ObsoleteVideoEncoder";

    /**
     * Message codes read by handleMessage; the values only need to differ.
     */
    private static final int
            what_msg_encode = 0x64,
            what_msg_start = what_msg_encode + 0x02,
            what_msg_flush = what_msg_start + 0x01;

    /**
     * isVideoEncoding ends both the drain loop and the audio loop, isAudioEncoding is what
     * checkAudioRecord waits on, and isMuxerStart guards muxer.stop.
     */
    private boolean isVideoEncoding = false, isAudioEncoding = false, isMuxerStart = false;
    private String filepath;

    private MediaCodec videoEncoder;
    private AudioEncoder audioEncoder;
    private MediaMuxer muxer;
    private final BufferInfo videoInfo = new BufferInfo();
    /**
     * Video track index from muxer.addTrack; it stays -1 until the output format arrives.
     */
    private int trackIndex = -1;

    private VideoRenderer renderer;
    private IMakerClient client;
    private Size2i videoSize;
    private Handler handler;

    public ObsoleteVideoEncoder(IMakerClient client, VideoRenderer renderer, String filepath) {
        this.client = client;
        this.renderer = renderer;
        this.filepath = Hand.newFile(filepath);
        this.handler = Hand.newHandler("ObsoleteVideoEncoder", this);
    }

    // <editor-fold defaultstate="collapsed" desc="private methods">

    private synchronized void audioCompleted() {
        // Called by the audio thread on each of its exits, so a waiting flush is woken.
        isAudioEncoding = false;
        notify();
    }

    private synchronized void checkAudioRecord() {
        // Waits only while the audio thread is still running; the notify in audioCompleted ends
        // the wait.
        if (isAudioEncoding) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void create_encoder_internal(Size2i videoSize) throws Exception {
        Log.e(TAG, "start create_encoder_internal()");
        muxer = new MediaMuxer(filepath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        videoEncoder = MediaCodec.createEncoderByType("video/avc");

        MediaFormat format = MediaFormat.createVideoFormat("video/avc"
            , videoSize.width, videoSize.height);

        // color format
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT
            , MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // bit rate
        format.setInteger(MediaFormat.KEY_BIT_RATE, 8_000_000);
        // frame rate
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // I frames interval in seconds
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        Log.e(TAG, "output format: " + format.toString());
        // createInputSurface has to come between configure and start, as MediaCodec requires for
        // surface input.
        videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface encodeSurface = videoEncoder.createInputSurface();
        // Set before start so the first encode message enters its drain loop.
        isVideoEncoding = true;
        videoEncoder.start();
        // audioEncoder must already exist, which is why create_internal builds it before calling
        // here.
        audioEncoder.attach(muxer);
        Log.e(TAG, "create_encoder_internal() success");
        // Frames the renderer draws into this surface become encoder input.
        renderer.createGLRenderer(encodeSurface);
    }

    private void create_internal() {
        try {
            audioEncoder = new AudioEncoder(new SampleMetric());
            create_encoder_internal(videoSize);
            client.makeStarted();
        } catch (Exception ex) {
            ex.printStackTrace();
            isVideoEncoding = false;
            Log.e(TAG, "create_encoder_internal() fail");
            // After a failed create, the partly built codec and muxer are released and the handler
            // thread stopped before the client is told of the error.
            if (videoEncoder != null) videoEncoder.release();
            if (muxer != null) muxer.release();
            handler.getLooper().quit();
            client.makeException(ex);
        }
    }

    private void drain_next_frame() {
        int encoderStatus;
        ByteBuffer[] encoderOutputBuffers = videoEncoder.getOutputBuffers();
        while (isVideoEncoding) {
            // Each dequeue waits up to 8000 microseconds, or 8 ms.
            encoderStatus = videoEncoder.dequeueOutputBuffer(videoInfo, 8_000);
            if (encoderStatus >= 0) {
                // Codec config data is not written as a sample; zeroing its size skips the write
                // below.
                if ((videoInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.e(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG ");
                    videoInfo.size = 0;
                }

                if (videoInfo.size != 0) {
                    write_frame(encoderOutputBuffers[encoderStatus], videoInfo);
                }
                videoEncoder.releaseOutputBuffer(encoderStatus, false);
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = videoEncoder.getOutputFormat();
                Log.e(TAG, "encoder output format changed: " + newFormat);
                // Set before the audio thread starts, so a flush that follows at once still waits
                // for it.
                isAudioEncoding = true;

                // 启动线程录制音频
                trackIndex = muxer.addTrack(newFormat);
                // The muxer starts on the first format change, right after the video track is
                // added, and audio recording begins only then.
                muxer.start();
                new Thread(this::start_audio_record).start();

                isMuxerStart = true;
            } else {
                // Any other status, such as no output ready yet, ends this drain until the next
                // encode message.
                break;
            }
        }
    }

    private void encode_frame() {
        try {
            drain_next_frame();
        } catch (Exception ex) {
            // Clearing the flag stops the audio loop, and checkAudioRecord waits for that thread
            // before the codec and muxer are released.
            isVideoEncoding = false;
            ex.printStackTrace();
            checkAudioRecord();
            try {
                videoEncoder.release();
                muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.getLooper().quit();
            client.makeException(ex);
        }
    }

    private void flush_encoder_buffer() {
        Log.e(TAG, "flush encoder and sending EOS to encoder");
        // End of stream is signalled on the input surface, then output is drained until a buffer
        // carries the end-of-stream flag.
        videoEncoder.signalEndOfInputStream();
        int encoderStatus;
        ByteBuffer[] encoderOutputBuffers = videoEncoder.getOutputBuffers();

        do {
            // The loop exits only on that flag; other statuses, such as no output ready, just
            // repeat the timed dequeue.
            encoderStatus = videoEncoder.dequeueOutputBuffer(videoInfo, 8_000);
            if (encoderStatus >= 0) {
                if ((videoInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    videoInfo.size = 0;
                }

                if (videoInfo.size != 0) {
                    write_frame(encoderOutputBuffers[encoderStatus], videoInfo);
                }

                videoEncoder.releaseOutputBuffer(encoderStatus, false);
                if ((videoInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.e(TAG, "end of stream reached");
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && !isMuxerStart) {
                // Handles a format change that first shows up during the flush; no audio thread is
                // started here.
                trackIndex = muxer.addTrack(videoEncoder.getOutputFormat());
                muxer.start();
                isMuxerStart = true;
            }

        } while (true);
    }

    private void flush_internal() {
        // The order matters: drain to end of stream, stop the codec, wait for the audio thread,
        // and only then stop and release the muxer.
        flush_encoder_buffer();
        videoEncoder.stop();
        checkAudioRecord();
        // muxer.stop is only valid after start, so it is skipped when no format change ever
        // arrived.
        if (isMuxerStart) muxer.stop();
        muxer.release();
        videoEncoder.release();
        client.makeCompleted(filepath);
        handler.getLooper().quit();
        Log.e(TAG, "encode finish");
    }

    /**
     * Synchronized so the audio thread sees the flag cleared by frameCompleted.
     */
    private synchronized boolean isVideoRecording() {
        return isVideoEncoding;
    }

    /** 音频录制 */
    private void start_audio_record() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

        SampleMetric metric = audioEncoder.getSampleMetric();
        int audioSource = MediaRecorder.AudioSource.MIC;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

        // Twice the minimum buffer for 16-bit stereo at the metric's sample rate.
        int buffer_size = AudioRecord.getMinBufferSize(metric.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) * 2;

        AudioRecord ar = null;
        ByteBuffer buffer;
        try {
            ar = new AudioRecord(audioSource, metric.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, buffer_size);
            buffer = ByteBuffer.allocateDirect(buffer_size);

            ar.startRecording();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On setup failure the audio encoder is detached and completion is signalled, so the
            // flush does not wait forever.
            if (ar != null) ar.release();
            audioEncoder.detach(muxer);
            audioCompleted();
            return;
        }
        // Ends once frameCompleted clears isVideoEncoding; reads returning zero or an error code
        // are skipped.
        while (isVideoRecording()) {
            int read_size = ar.read(buffer, buffer_size);

            if (read_size > 0) {
                audioEncoder.encode(muxer, buffer, read_size);

                ((Buffer) buffer).clear();
            }
        }

        // Completion is signalled before the AudioRecord is stopped and released, so the waiting
        // flush can go on meanwhile.
        audioEncoder.detach(muxer);
        audioCompleted();
        ar.stop();
        ar.release();
    }

    /**
     * Limits the buffer to the valid bytes given by offset and size before the muxer reads it; the
     * casts call the Buffer methods directly.
     */
    private void write_frame(@NonNull ByteBuffer encodeData, @NonNull BufferInfo videoInfo) {
        ((Buffer) encodeData).position(videoInfo.offset);
        ((Buffer) encodeData).limit(videoInfo.offset + videoInfo.size);
        muxer.writeSampleData(trackIndex, encodeData, videoInfo);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="public methods">

    /** 通知 Handler 进行编码 */
    public void frameAvailable() {
        // Each message drains whatever output is ready; it does not map to exactly one frame.
        handler.sendEmptyMessage(what_msg_encode);
    }

    /** 请求停止录制视频 */
    public synchronized void frameCompleted() {
        Log.e(TAG, "frameCompleted()");
        if (isVideoEncoding) {
            // Clearing the flag ends the drain and audio loops, and pending encode messages are
            // dropped so none drains after the flush begins.
            isVideoEncoding = false;
            handler.removeMessages(what_msg_encode);
            handler.sendEmptyMessage(what_msg_flush);
        } else {
            Log.e(TAG, "avc encoder not configure");
        }
    }

    public void frameError(Exception ex) {
        // Forwards the error without touching codec or muxer state.
        client.makeException(ex);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case what_msg_encode:
                encode_frame();
                break;
            case what_msg_start:
                create_internal();
                break;
            case what_msg_flush:
                flush_internal();
                break;
        }
        // Every message counts as handled; unknown codes are ignored.
        return true;
    }

    public void setResolution(Size2i videoSize) {
        this.videoSize = videoSize;
    }

    public void start() {
        // Creation runs on the handler thread; success is reported through client.makeStarted and
        // failure through makeException.
        handler.sendEmptyMessage(what_msg_start);
    }
    // </editor-fold>
}
