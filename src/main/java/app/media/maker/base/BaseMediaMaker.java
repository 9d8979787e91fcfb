/*
 * Turns encoder callbacks and pre-execution callbacks into numeric state reports for one
 * MakerListener, and uses the busy flag to track whether a job is running. setListener marks the
 * maker busy. Cancel, exception and a completion that is not redirected clear busy and report
 * codes 8, -1 and 4. Progress and start report codes 2 and 1, and the pre-execute hooks report 16
 * and then 64 or 32. A video result with a non-empty outputDir first goes through a metadata fetch
 * and a remux to a timestamped .mp4, and MakerCompleteCallback then finishes the job.
 */
package app.media.maker.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.IPreExecutingCallback;

import app.log2.Logger;
import app.media.remux.MetaRemuxCallback;
import app.media.MediaUtils;
import app.util.strings.MessageFormatter;
import app.util.AppUtils;

import java.io.File;

public class BaseMediaMaker implements IMakerClient, IPreExecutingCallback {
    
    public final Logger logger = Logger.ofTag("BaseMediaMaker");
    
    public final Context context;
    
    public String outputDir;
    
    public MakerListener listener;
    
    /**
     * Set true by setListener or by a subclass starting a job, and cleared by the cancel,
     * exception and completion paths.
     */
    public boolean busy;
    
    public BaseMediaMaker(Context context, String outputDir) {
        this.context = context;
        this.outputDir = outputDir;
    }
    
    @CallSuper
    public void setListener(@NonNull MakerListener listener) {
        this.busy = true;
        this.listener = listener;
    }
    
    @CallSuper
    @Override
    public void makeCanceled() {
        busy = false;
        // The field is read once, so the null check and the call use the same listener.
        MakerListener listener = this.listener;
        if (listener != null) {
            listener.reportState(8, 1.0F, null);
        }
    }
    
    @CallSuper
    @Override
    public void makeCompleted(@NonNull String resultPath) {
        // only video should be redirect to ordered directory
        if (!TextUtils.isEmpty(outputDir) && MediaUtils.isVideo(resultPath)) {
            String srcFile = resultPath;
            // resultPath must have a parent directory here, because getParentFile gives null for a
            // bare file name.
            String dir = new File(srcFile).getParentFile().getAbsolutePath();
            // The new name is the current epoch milliseconds plus ".mp4", placed beside the source
            // file.
            String filename = System.currentTimeMillis() + ".mp4";
            String dstFile = dir + "/" + filename;
            String toDir = outputDir;
            
            // busy stays true on this branch; MakerCompleteCallback clears it and reports code 4
            // with the path that the remux chain passes to it.
            MetaRemuxCallback remuxCallback = new MetaRemuxCallback(srcFile, dstFile, toDir,
                    new MakerCompleteCallback(BaseMediaMaker.this)
            );
            AppUtils.fetchMetaData(srcFile, remuxCallback);
        }
        else {
            busy = false;
            
            MakerListener l = listener;
            if (l != null) {
                l.reportState(4, 1.0F, resultPath);
            }
        }
    }
    
    @CallSuper
    @Override
    public void makeException(@NonNull final Exception e) {
        String message = MessageFormatter.newBuilderWith("makeException: ").append(e.getLocalizedMessage()).toString();
        LoggerLevel level = LoggerLevel.ERROR;
        logger.log(level, message);
        logger.log(level, e);
        
        busy = false;
        
        MakerListener l = listener;
        if (l != null) {
            l.reportState(-1, 1.0F, null);
        }
    }
    
    @CallSuper
    @Override
    public void makeProgress(double progress) {
        MakerListener l = listener;
        if (l != null) {
            l.reportState(2, (float) progress, null);
        }
    }
    
    @CallSuper
    @Override
    public void makeStarted() {
        MakerListener l = listener;
        if (l != null) {
            l.reportState(1, 0.0F, null);
        }
    }
    
    @Override
    public void onPreExecuteEnd(boolean isSuccess) {
        MakerListener l = listener;
        if (l != null) {
            // 64 reports a successful pre-execution and 32 a failed one, each with progress 1.0.
            l.reportState(isSuccess ? 64 : 32, 1.0F, null);
        }
    }
    
    @Override
    public void onPreExecuteStart() {
        MakerListener l = listener;
        if (l != null) {
            l.reportState(16, 0.0F, null);
        }
    }
}
