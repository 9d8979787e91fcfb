/*
 * Stores an editor project as a draft. It keeps copies of the video and a cover image in a draft
 * directory, together with the edit model and the time the draft was created. saveFiles must run
 * with editModel set. It copies the files and points the model at the copies. delete marks the
 * draft's parent directory with a ".deprecated" file and clears both paths.
 */
package selnelio.medialib.module.editOld;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.media2.MediaUtils;
import app.util.strings.MessageFormatter;

import com.prilanor.android.data.DataKits;

import selnelio.medialib.module.edit.EditModel;

import java.io.File;
import java.io.Serializable;

public final class EditorWorkDraft implements Serializable {

    private static final long serialVersionUID = -7436036196502389108L;

    public long modifiedAt;

    public String savePath;
    public String thumbUri;

    public EditModel editModel;

    public EditorWorkDraft() {
        // modifiedAt is set only here, when the draft is created.
        modifiedAt = System.currentTimeMillis();
    }

    public void delete() {
        // When FileUtils does not report savePath as empty, the parent directory is marked rather
        // than removed.
        if (!FileUtils.isEmptyDirectories(this.savePath)) {

            String[] rmDirs = new String[1];

            rmDirs[0] = FileUtils.getParentPath(this.savePath);

            if (!DataKits.isEmpty(rmDirs)) {
                for (String rmDir : rmDirs) {
                    if (!FileUtils.createDirectories(rmDir)) {
                        break;
                    }
                    // marks the directory with a ".deprecated" file
                    String tmpFile = FileUtils.createFileOverwrite(rmDir, ".deprecated", true);
                    if (!FileUtils.pathExists(tmpFile)) {
                        break;
                    }
                }
            }
        }

        // The paths are cleared even when marking fails, so this draft no longer points at its
        // files.
        this.savePath = null;
        this.thumbUri = null;
    }

    public boolean saveFiles(@NonNull String draftDir) {
        // Example: with draftDir "/d" and video "/x/clip.mp4", savePath becomes "/d/clip.mp4" and
        // the thumbnail goes to "/d/clip.mp4.jpg".
        this.savePath = MessageFormatter.newBuilderWith(draftDir)
                .append(File.separator)
                .append(new File(editModel.getVideoSource()).getName())
                .toString();

        if (!FileUtils.pathExists(editModel.getDraftCoverPath())) {
            this.thumbUri = MessageFormatter.appendTwoStrings(new StringBuilder(), savePath, ".jpg");

            // The thumbnail is read from the original video source, before that source is replaced
            // below.
            Bitmap thumb = MediaUtils.loadThumb(editModel.getVideoSource(), 1000);
            BitmapUtils.saveBitmap(thumbUri, thumb, Bitmap.CompressFormat.JPEG);
        }
        else if (!editModel.getDraftCoverPath().startsWith(draftDir)) {
            this.thumbUri = MessageFormatter.appendTwoStrings(new StringBuilder(), savePath, ".jpg");
            FileUtils.copyFile(editModel.getDraftCoverPath(), thumbUri);
            this.editModel.setDraftCoverPath(thumbUri);
        }
        else {
            this.thumbUri = editModel.getDraftCoverPath();
        }

        // The video is copied last, and after this the model's source points to the draft copy.
        // The method returns true whatever the copy results.
        FileUtils.copyFile(this.editModel.getVideoSource(), this.savePath);
        this.editModel.setVideoSource(savePath);

        return true;
    }
}
