/*
 * Applies one canvas background, chosen by priority: blur first, then a solid color, then a media
 * file at the given path. A file is set as a video or as an image depending on isVideo. Only the
 * first matching choice runs.
 */
package editing.design.host;

import app.file.util.FileUtils;

/**
 * 内部任务类，用于应用画布背景。
 * <p>
 * An internal task class for applying a canvas background.
 * </p>
 */
public final class ApplyBackgroundTask implements Runnable {
    public final boolean useBlur;
    public final DesignFacade host;
    public final Integer color;
    public final String path;
    public final boolean isVideo;

    public ApplyBackgroundTask(boolean useBlur, DesignFacade host, Integer color, String path, boolean isVideo) {
        this.useBlur = useBlur;
        this.host = host;
        this.color = color;
        this.path = path;
        this.isVideo = isVideo;
    }

    @Override
    public final void run() {
        if (useBlur) {
            host.getDesigner().setBackgroundBlur();
        } else if (color != null) {
            host.getDesigner().setBackgroundColor(color);
        } else if (FileUtils.pathExists(path)) {
            if (isVideo) {
                host.getDesigner().setBackgroundVideo(path);
            } else {
                host.getDesigner().setBackgroundImage(path);
            }
        }
    }
}
