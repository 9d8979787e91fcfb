/*
 * Copies the video track of a file into a new MP4 without decoding, stopping a given number of
 * milliseconds after the first sample. The stream, extractor and muxer are opened in nested order.
 * Each is released in a finally block, innermost first, even when copying throws.
 */
package selnelio.venus.vision;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import selnelio.venus.helper.MediaTrack;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

public final class VideoTransfer {

    public static void export(
            String inputPath,
            String outputPath,
            long durationMs
    ) throws Exception {
        final FileInputStream source = new FileInputStream(inputPath);
        try {
            final MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(source.getFD());
                final MediaTrack videoTrack = MediaTrack.selectVideoTrack(extractor);

                final MediaMuxer muxer = new MediaMuxer(outputPath,
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                try {
                    // The output track reuses the source track's format, so samples pass through
                    // unchanged.
                    final int trackIndex = muxer.addTrack(videoTrack.format);
                    muxer.start();

                    writeSamples(muxer, extractor, trackIndex, durationMs);

                    muxer.stop();
                } finally {
                    muxer.release();
                }
            } finally {
                extractor.release();
            }
        } finally {
            source.close();
        }
    }

    private static void writeSamples(
            final MediaMuxer muxer,
            final MediaExtractor extractor,
            final int trackIndex,
            long durationMs
    ) {

        // Every sample is read whole into this one reused direct buffer of 1 << 20 = 1,048,576
        // bytes.
        final int kMaxBufferSize = (1 << 20);
        final ByteBuffer buffer = ByteBuffer.allocateDirect(kMaxBufferSize);
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        final long durationUs = durationMs * 1000;
        // Cut-off in microseconds from the first sample: durationMs 5000 with a first sample at
        // 200,000 gives end = 5,200,000.
        final long end = durationUs + extractor.getSampleTime();
        int bytesRead;

        // A negative count marks end of stream and ends the loop; sample flags are copied so
        // sync-frame markers carry over.
        while ((bytesRead = extractor.readSampleData(buffer, 0)) >= 0) {
            bufferInfo.offset = 0;
            bufferInfo.size = bytesRead;
            bufferInfo.flags = extractor.getSampleFlags();
            bufferInfo.presentationTimeUs = extractor.getSampleTime();

            // The first sample at or past the cut-off is not written.
            if (bufferInfo.presentationTimeUs - end >= 0) {
                break;
            }

            muxer.writeSampleData(trackIndex, buffer, bufferInfo);
            extractor.advance();
        }
    }
}
