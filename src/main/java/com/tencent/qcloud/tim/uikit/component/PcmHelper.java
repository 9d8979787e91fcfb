/*
 * Writes raw PCM bytes to a file opened for random access, and starts an asynchronous PCM-to-M4A
 * conversion. An instance is created with the target path, fed through write, then closed; delete
 * removes the file from disk. The static converter hands its arguments to a task on the shared
 * executor and returns at once, before any conversion has happened.
 */
package com.tencent.qcloud.tim.uikit.component;

import com.prilanor.android.data.ValueCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.prilanor.android.utils.TaskExecutor;

public class PcmHelper {

    private File pcmFile;

    private RandomAccessFile randomAccessFile;

    public PcmHelper(String filePath) {
        try {
            pcmFile = new File(filePath);
            // Any existing file at the path is removed first, so each helper starts from an empty
            // file instead of overwriting an old one in place.
            pcmFile.delete();
            randomAccessFile = new RandomAccessFile(filePath, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void pcm2M4a(final String inPath,
                               final String outPath,
                               final int sampleRate,
                               final int channels,
                               final int bitRate,
                               final int bitsPerSample,
                               final boolean isDelSrc,
                               final ValueCallback<String> listener) {
        // The conversion runs on the executor thread; the caller gets control back before the
        // output file exists.
        TaskExecutor.execute(new PcmToM4aTask(inPath, sampleRate, channels, bitsPerSample, outPath, listener, isDelSrc));
    }

    public void close() {
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void delete() {
        pcmFile.delete();
    }

    public void write(byte[] buffer, int offset, int length) {
        try {
            if (randomAccessFile != null) {
                randomAccessFile.write(buffer, offset, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
