package lib.shot.tasks;

import com.faceunity.OnTplCompressCallback;
import com.faceunity.utils.ClockTemplateUnzipCallback;
import com.faceunity.utils.TemplateHelper;

/**
 * Queued by TemplateHelper.setClockTemplate: copies the clock template zip into the fuRes
 * directory and unzips it; the unzipped directory goes to the callback.
 */
public final class SetClockTemplateTask implements Runnable {
    public final TemplateHelper helper;
    public final String sourcePath;
    public final String name;
    public final OnTplCompressCallback callback;

    public SetClockTemplateTask(TemplateHelper helper, String sourcePath, String name, OnTplCompressCallback callback) {
        this.helper = helper;
        this.sourcePath = sourcePath;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void run() {
        helper.getTemplatePath(sourcePath, name, new ClockTemplateUnzipCallback(helper, callback));
    }
}
