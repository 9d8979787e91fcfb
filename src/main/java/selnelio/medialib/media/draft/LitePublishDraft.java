/*
 * Snapshot of a work ready to publish: video info, music info, and lists of verify video and image
 * paths taken from a MediaWorkMeta. saveFiles copies each referenced file that is not yet under
 * the destination directory into it, under "pl_" marker names, and rewrites the paths, so the
 * serialized draft points at its own copies. delete later sweeps those copies from the video's
 * directory. updateMediaData writes the snapshot back into a MediaWorkMeta, reversing the
 * constructor. MediaPublishDraft.saveLite calls saveFiles first and serializes the object only if
 * it succeeds.
 */
package selnelio.medialib.media.draft;

import androidx.annotation.NonNull;

import selnelio.medialib.controller.EditVideoInfo;
import selnelio.medialib.controller.MediaWorkMeta;
import selnelio.medialib.media.meta.MusicInfo;

import app.util.strings.MessageFormatter;
import app.file.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class LitePublishDraft implements Serializable {

    /**
     * 工具
     */
    public final static int PUBLISH_SCENE_TOOL = 1;

    /**
     * 社务
     */
    public final static int PUBLISH_SCENE_SOCIAL = 2;

    private static final long serialVersionUID = 2283311252827438264L;

    private MusicInfo mAudioInfo;

    private EditVideoInfo mVideoInfo;

    private ArrayList<String> mVerifyImagePath;

    private ArrayList<String> mVerifyVideoPath;

    private String savePath;

    /**
     * Set to wall-clock time only at the end of a saveFiles call that succeeds.
     */
    private long modifiedAt;

    /**
     * 使用场景 社务or工具
     */
    private int mScene = 1;

    /**
     * List contents are copied, so later changes to the meta's lists do not reach this draft. The
     * video and music objects are shared references, however, so the filepath and coverPath that
     * saveFiles rewrites are also seen through the meta.
     */
    public LitePublishDraft(int scene, MediaWorkMeta mediaWorkMeta) {

        mVerifyVideoPath = new ArrayList<>();
        mVerifyImagePath = new ArrayList<>();

        mScene = scene;
        mVideoInfo = mediaWorkMeta.editVideoInfo;
        mAudioInfo = mediaWorkMeta.musicInfo;
        mVerifyVideoPath.addAll(mediaWorkMeta.mPublishVideoPath);
        mVerifyImagePath.addAll(mediaWorkMeta.mPublishImagePath);
        // Other images are merged into the verify image list. updateMediaData returns them all as
        // publish images, so the split between the two kinds is not kept.
        mVerifyImagePath.addAll(mediaWorkMeta.mOtherImagePath);
    }

    //删除文件
    public void delete() {
        // Sweeps the directory holding the video, which after saveFiles is the draft directory.
        // Names ending in "pl" or "plite", and the copies made by saveFiles, are removed.
        if (!FileUtils.isEmptyDirectories(FileUtils.getParentPath(mVideoInfo.filepath))) {

            File file = new File(FileUtils.getParentPath(mVideoInfo.filepath));
            for (File f : file.listFiles()) {

                if (f.getName().endsWith("pl") || f.getName().endsWith("plite") || isDraftCopy(f.getName())) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Matching by substring rather than by prefix finds the marker wherever the generated name
     * places it.
     */
    private static boolean isDraftCopy(String name) {
        return name.contains("pl_origin_video") || name.contains("pl_video_cover")
                || name.contains("pl_verify_video") || name.contains("pl_verify_image");
    }

    public MusicInfo getAudioInfo() {
        return mAudioInfo;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getScene() {
        return mScene;
    }

    public ArrayList<String> getVerifyImagePath() {
        return mVerifyImagePath;
    }

    public ArrayList<String> getVerifyVideoPath() {
        return mVerifyVideoPath;
    }

    public EditVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public String getVideoPath() {
        return mVideoInfo.filepath;
    }

    //存储所需要的文件
    public boolean saveFiles(@NonNull String destDir) {

        // Only names ending in "pl" are removed here. Earlier ".plite" files end in "plite", so
        // they stay in the directory.
        if (!FileUtils.isEmptyDirectories(destDir)) {

            File file = new File(destDir);

            for (File f : file.listFiles()) {

                if (f.getName().endsWith("pl")) {
                    f.delete();
                }
            }
        }

        //拷贝视频
        if (!mVideoInfo.filepath.contains(destDir)) {

            // The test uses contains: a path that has destDir anywhere in it counts as already
            // saved. Saving again into the same directory therefore copies nothing and keeps the
            // existing names.
            String fileName = MessageFormatter.appendTimeAndString(
                    MessageFormatter.newBuilderConcatPair(destDir, "/"),
                    "pl_origin_video"
            );

            // On a failed copy the method returns false at once. Copies made earlier in this call
            // stay on disk, and paths already rewritten stay rewritten.
            if (FileUtils.copyFile(mVideoInfo.filepath, fileName)) {
                mVideoInfo.filepath = fileName;
            } else {
                return false;
            }
        }

        //拷贝封面
        if (!mVideoInfo.coverPath.contains(destDir)) {

            String fileName = MessageFormatter.appendTimeAndString(
                    MessageFormatter.newBuilderConcatPair(destDir, "/"),
                    "pl_video_cover"
            );

            if (FileUtils.copyFile(mVideoInfo.coverPath, fileName)) {
                mVideoInfo.coverPath = fileName;
            } else {
                return false;
            }
        }

        //拷贝校验视频
        for (int i = 0, size = mVerifyVideoPath.size(); i < size; i++) {

            // Entries are replaced in place, so order is kept. Reading size once is correct here
            // because set never changes the list's length.
            if (!mVerifyVideoPath.get(i).contains(destDir)) {

                String fileName = MessageFormatter.appendTimeAndString(
                        MessageFormatter.newBuilderConcatPair(destDir, "/"),
                        "pl_verify_video"
                );

                if (FileUtils.copyFile(mVerifyVideoPath.get(i), fileName)) {
                    mVerifyVideoPath.set(i, fileName);
                } else {
                    return false;
                }
            }
        }

        //拷贝校验图片
        for (int i = 0, size = mVerifyImagePath.size(); i < size; i++) {

            if (!mVerifyImagePath.get(i).contains(destDir)) {

                // Each copy gets its own generated name from appendTimeAndString, built from the
                // same destDir prefix and marker.
                String fileName = MessageFormatter.appendTimeAndString(
                        MessageFormatter.newBuilderConcatPair(destDir, "/"),
                        "pl_verify_image"
                );

                if (FileUtils.copyFile(mVerifyImagePath.get(i), fileName)) {
                    mVerifyImagePath.set(i, fileName);
                } else {
                    return false;
                }
            }
        }

        // Reached only when every copy succeeded or was not needed.
        this.modifiedAt = System.currentTimeMillis();
        return true;
    }

    public void setAudioInfo(MusicInfo audioInfo) {
        mAudioInfo = audioInfo;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setScene(int scene) {
        mScene = scene;
    }

    public void setVerifyImagePath(ArrayList<String> verifyImagePath) {
        mVerifyImagePath = verifyImagePath;
    }

    public void setVerifyVideoPath(ArrayList<String> verifyVideoPath) {
        mVerifyVideoPath = verifyVideoPath;
    }

    public void setVideoInfo(EditVideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    /**
     * Gives the meta this draft's video and music objects and replaces its path lists.
     * mOtherImagePath is left empty because its entries were merged into the verify images at
     * construction.
     */
    public void updateMediaData(MediaWorkMeta mediaWorkMeta) {
        mediaWorkMeta.editVideoInfo = mVideoInfo;
        mediaWorkMeta.musicInfo = mAudioInfo;
        mediaWorkMeta.mPublishVideoPath.clear();
        mediaWorkMeta.mPublishVideoPath.addAll(mVerifyVideoPath);
        mediaWorkMeta.mPublishImagePath.clear();
        mediaWorkMeta.mOtherImagePath.clear();
        mediaWorkMeta.mPublishImagePath.addAll(mVerifyImagePath);
    }
}
