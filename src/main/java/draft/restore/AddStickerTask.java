/*
 * Reads the sticker file's media info through Vision, then asks the coordinator's thumbnail reader
 * to build thumbnails for the child track. The thumbnails are stored under the track's thumbnail
 * directory name. The media info is read first because its duration sets how far the thumbnails
 * reach.
 */
package draft.restore;

import app.util.AppUtils;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import selnelio.medialib.module.edit.sticker.StickerInfo;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.vision.Vision;

public final class AddStickerTask implements Runnable {
    public final EditCoordinator coordinator;
    public final StickerInfo sticker;
    public final ChildTrackEntity track;

    public AddStickerTask(StickerInfo stickerInfo, EditCoordinator editCoordinator, ChildTrackEntity childTrackEntity) {
        this.sticker = stickerInfo;
        this.coordinator = editCoordinator;
        this.track = childTrackEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StickerInfo stickerInfo = this.sticker;
        EditCoordinator editCoordinator = this.coordinator;
        ChildTrackEntity childTrackEntity = this.track;
        int i = EditCoordinator.ZERO;
        MediaInfo mediaInfo = Vision.getMediaInfo(stickerInfo.mediaFile.getUri());
        // The same URI that supplied the media info is passed again, so the duration and the
        // thumbnails describe one file; the size argument is AppUtils.dpToPx(60).
        editCoordinator.getThumbReaderMgr().generateThumbs(editCoordinator, childTrackEntity.getThumbDirName(),
                stickerInfo.mediaFile.getUri(), mediaInfo.durationMs, AppUtils.dpToPx(60), true, 1000);
    }
}
