/*
 * Reports the path of a loaded MatteFile as the result on the outer BodyMatter's data source;
 * MatteResultCallback posts it after loadMatte returns a non-null file.
 */
package app.album.matte.segment;

import com.prilanor.android.entity.album.MatteFile;

public final class MattePathPostTask implements Runnable {

    public final BodyMatter.CacheListener owner;

    public final MatteFile file;

    public MattePathPostTask(BodyMatter.CacheListener owner, MatteFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void run() {
        BodyMatter.CacheListener cacheListener = this.owner;
        MatteFile matteFile = this.file;
        cacheListener.outer.dataSource.notifyResult(matteFile.path);
    }
}
