/*
 * Review manager that filters the requested paths and then posts an UploadMediaTask to the review
 * thread. It reports success at once when every path has already passed, and failure when any path
 * has a stored false result. Otherwise it drops paths that passed and matte paths whose origin
 * passed, keeps one path per hash, and hands the rest on. The returned Flow is the one the upload
 * task later composes into, so cancelling it reaches the upload.
 */
package app.review;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;

import app.hash.HashUtils;
import app.media.api.MatteStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LocalReviewManager extends ReviewManager {

    @AutoWired public transient AlbumAPI albumApi = AlbumService.INSTANCE;

    /**
     * Weak reference to the ReviewClient that UploadMediaTask last used; that task replaces it
     * when the client is gone or belongs to another view component.
     */
    public WeakReference<ReviewClient> pageRef;

    @Override
    public Cancelable startReview(@NonNull ViewComponent component,
                                  @NonNull List<String> paths,
                                  @Nullable String remark,
                                  String source,
                                  @NonNull ValueCallback<ReviewResult2> callback) {
        Cancelable.Flow flow = new Cancelable.Flow();
        // 全部已通过检测时直接返回成功
        boolean containsKey = !paths.isEmpty() && isReviewed(paths.toArray(new String[0]));
        // The emptiness check matters because isReviewed with no paths returns true (0 >= 0); an
        // empty list skips this shortcut and goes on to the upload step.
        if (containsKey) {
            callback.onComplete(ReviewResult2.successResult());
            return flow;
        }
        // 已检测图片，检测结果是失败
        for (String path : paths) {
            final String pathKey = HashUtils.hash(path, false);
            // A path with a stored entry that isReviewed rejects has a stored false result, so the
            // whole request fails on the first such path.
            boolean exists = reviewed.containsKey(pathKey);
            // do check
            if (exists && !isReviewed(path)) {
                // fail
                String content;
                // The "intime" source gets its own failure message and every other source gets the
                // default one; a null source throws NullPointerException here.
                switch (source) {
                    case "intime":
                        content = "涉嫌违规，删除后点击添加素材";
                        break;
                    default:
                        content = "涉嫌违规，点击更换";
                }
                callback.onComplete(ReviewResult2.failure(content));
                return flow;
            }
        }
        // 已通过检测的路径，或原图已通过检测的抠图路径，不再检测
        final MatteStore db = albumApi.getMatteDB();
        LinkedList<String> tempList = new LinkedList<>(paths);
        {
            LinkedList<String> tempRemoves = new LinkedList<>();
            for (String path : paths) {
                if (isReviewed(path)) {
                    tempRemoves.add(path);
                } else {
                    MatteFile matteFile = db.getMatte(path);
                    // A path counts as a matte when the matte record's path or head equals it.
                    boolean isMatte = (matteFile != null && (TextUtils.equals(path, matteFile.path) || TextUtils.equals(path, matteFile.head)));
                    if (isMatte) {
                        MatteFile matte = db.getMatte(path);
                        // The matte inherits its origin's pass: it is marked reviewed, which also
                        // writes a record unless its key was loaded by the startup scan.
                        if (matte != null && isReviewed(matte.origin)) {
                            tempRemoves.add(path);
                            List<String> stack = new LinkedList<>();
                            stack.add(path);
                            markReviewed(stack, true);
                        }
                    }
                }
            }
            // 移除不需检测路径
            tempList.removeAll(tempRemoves);
        }
        {
            // Keying by hash keeps one path per hash, the later put winning; the refilled list
            // follows HashMap iteration order rather than input order.
            Map<String, String> imageMap = new HashMap<>();
            for (String path : tempList) {
                imageMap.put(HashUtils.hash(path, false), path);
            }
            tempList.clear();
            tempList.addAll(imageMap.values());
        }
        // The media work and upload run on the review thread, so startReview returns without
        // waiting for them.
        post(new UploadMediaTask(this, source, tempList, flow, component, remark, callback));
        return flow;
    }
}
