package lib.shot.tasks;

import com.faceunity.utils.TemplateHelper;
import com.faceunity.utils.TemplateUnzipCallback;

/**
 * Queued by TemplateHelper.setTemplate: copies the template zip into the fuRes directory,
 * unzips it and then sets it on the engine under its key (TemplateHelper.realSetTemplate).
 */
public final class SetTemplateTask implements Runnable {
    public final TemplateHelper helper;
    public final String sourcePath;
    public final String name;
    public final String key;
    public final TemplateHelper.OnSetTemplateCallback callback;

    public SetTemplateTask(TemplateHelper helper, String sourcePath, String name, String key,
                           TemplateHelper.OnSetTemplateCallback callback) {
        this.helper = helper;
        this.sourcePath = sourcePath;
        this.name = name;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        helper.getTemplatePath(sourcePath, name, new TemplateUnzipCallback(helper, key, callback));
    }
}
