/*
 * Export client built on BaseMediaMaker whose makeException adds error logging and a failure
 * report on top of the base handling.
 */
package app.tpl.maker;

import android.content.Context;
import android.util.Log;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.medialib.R;
import selnelio.venus.encoder.IMakerClient;

import app.log2.Logger;
import app.media.maker.base.BaseMediaMaker;

public class ExportClient extends BaseMediaMaker implements IMakerClient {
    public final Logger logger3 = Logger.ofClass(this);

    public ExportClient(Context context, String mLogTag) {
        super(context, mLogTag);
    }

    @Override
    public void makeException(Exception exception) {
        super.makeException(exception);
        // The logged stack trace is that of the exception's cause, not the exception itself; the
        // listener then gets state -1, progress 0 and the localized not-supported message.
        String error= this.getClass().getCanonicalName() + ": runtime exception [" + Log.getStackTraceString(exception.getCause()) + "]";
        logger3.log(LoggerLevel.ERROR, "makeException：" + error);
        this.listener.reportState(-1, 0.0f, this.context.getString(R.string.media_fatal_error_not_support));
    }
}
