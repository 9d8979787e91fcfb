/*
 * Adds a newly picked head image to the shared head cache away from the UI thread, then hands the
 * result back to the fragment. The head list in TplHeadCache.heads is trimmed, appended to,
 * written out as a JPEG under the "tplHead" media folder and saved, all while holding the
 * TplHeadCache class lock. HeadListAdapter takes the same lock when it removes heads.
 * HeadAddedUpdater is posted to the UI only after the lock is released.
 */
package media.tpl.head;

import android.graphics.Bitmap;

import app.file.util.FileUtils;
import app.hash.HashUtils;
import app.image.BitmapUtils;
import app.cache.MediaFileManager;
import app.forward.TplHeadCache;
import app.editor.layer.LayerPreview;

import com.selvinor.module.tpl.TplHead;
import com.selvinor.module.tpl.classic.FragmentTplClassic;

import java.util.ArrayList;

public final class CacheHeadTask implements Runnable {
    public final FragmentTplClassic fragment;
    public final String path;
    public final LayerPreview item;

    public CacheHeadTask(FragmentTplClassic fragment,
                         String path,
                         LayerPreview item) {
        this.fragment = fragment;
        this.path = path;
        this.item = item;
    }

    @Override
    public void run() {
        FragmentTplClassic help = fragment;
        String savePath = path;
        LayerPreview layer = item;
        TplHead newHead = new TplHead(savePath);
        synchronized (TplHeadCache.class) {
            ArrayList<TplHead> heads = TplHeadCache.heads;
            // 最多缓存 6 个头像，超出时移除最早的一个
            if (heads.size() >= 6) {
                // The evicted head's file is deleted as well, so an entry that leaves the list
                // leaves no file behind on disk.
                FileUtils.deleteQuietly(heads.get(0).getUri());
                heads.remove(0);
            }
            heads.add(newHead);
            // The cache file name comes from a hash of the head's original path. The path is read
            // here, before setUri below replaces it with the cache path.
            String cachePath = MediaFileManager.get("tplHead", HashUtils.hash(newHead.getUri(), Boolean.FALSE));
            BitmapUtils.saveBitmap(cachePath, TplHeadCache.getHeadBitmap(newHead, false), Bitmap.CompressFormat.JPEG);
            newHead.setUri(cachePath);
            TplHeadCache.saveHeads();
        }
        help.postUI(new HeadAddedUpdater(help, layer, newHead));
    }
}
