/*
 * Forwards the end of a file operation to VideoMergeMaker by posting makeCompleted with the stored
 * path to the main looper. The filePath and isSuccess it receives are not consulted.
 */
package app.media.merge;

import app.file.util.FileUtils;

public final class MergeCallback implements FileUtils.FileCallback {
    
    public final VideoMergeMaker target;
    
    public final String path;
    
    public MergeCallback(VideoMergeMaker target, String path) {
        this.target = target;
        this.path = path;
    }
    
    @Override
    public final void onResult(String filePath, boolean isSuccess) {
        VideoMergeMaker maker = target;
        String s = path;
        VideoMergeMaker.mainHandler.post(() -> maker.makeCompleted(s));
    }
}
