/*
 * Sets the designer's cover photo to the stored path when run, but only after checking that the
 * path exists; a missing file is logged through the facade's logger and the cover stays unchanged.
 */
package editing.design.host;

import app.file.util.FileUtils;

public final class CoverPhotoSetter implements Runnable {
    public final String path;
    public final DesignFacade presenter;

    @Override
    public final void run() {
        String path = this.path;
        DesignFacade presenter = this.presenter;
        if (FileUtils.pathExists(path)) {
            presenter.getDesigner().setCoverPhotoPath(path);
            return;
        }
        presenter.logger.error("设置视频封面: 文件路径不存在");
    }

    public CoverPhotoSetter(String path, DesignFacade designFacade) {
        this.path = path;
        this.presenter = designFacade;
    }
}
