package app.media.effect;

import android.text.TextUtils;

import app.log2.Logger;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Downloads each handle's url on the current thread and sorts the tasks into successes and
 * failures. Both lists are then posted to the view via DownloadResultTask, even when empty.
 */
public final class DownloadSourcesTask implements Runnable {
    public final CorePlayer downloader;
    public final List items;
    public final CorePlayer.UploadListener downloadCallback;

    public DownloadSourcesTask(CorePlayer downloader, List items, CorePlayer.UploadListener downloadCallback) {
        this.downloader = downloader;
        this.items = items;
        this.downloadCallback = downloadCallback;
    }

    @Override
    public final void run() {
        CorePlayer downloader = this.downloader;
        List items = this.items;
        CorePlayer.UploadListener downloadCallback = this.downloadCallback;

        List<CorePlayer.DownloadTask> successList = new LinkedList<>();
        List<CorePlayer.DownloadTask> failList = new LinkedList<>();

        for (CorePlayer.DownloadHandle item : (List<CorePlayer.DownloadHandle>) items) {
            // Cancelled handles land in neither list.
            if (item.cancelled) {
                continue;
            }
            InputStream is = null;
            try {
                String url = item.task.url;
                o.y.a request = new o.y.a();
                request.f(url);
                request.c();
                o.y request2 = request.b();

                o.a0 response = ((o.x) downloader.client.a(request2)).c();

                o.b0 body = response.g;

                // A response without a body gets an errorMsg but is added to neither list. The
                // same holds for a task whose request throws.
                if (body == null) {
                    Logger logwriter = downloader.logger;
                    StringBuilder message = new StringBuilder();
                    message.append("connect failure ");
                    message.append("url = ");
                    message.append(url);
                    String string = message.toString();

                    logwriter.log(LoggerLevel.ERROR, string);

                    item.task.errorMsg = "connect failure";
                    response.close();
                } else {
                    // 将响应内容写入本地，返回错误信息，成功时为空
                    is = body.byteStream();
                    // downloadTo returns an empty or null message on success, and only then is the
                    // handle's path copied to the task.
                    String msg = downloader.downloadTo(item, is, body.contentLength());
                    if (TextUtils.isEmpty(msg)) {
                        item.task.path = item.path;
                        successList.add(item.task);
                    } else {
                        item.task.errorMsg = msg;
                        failList.add(item.task);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the exception path. is stays null when there was
                // no body.
                downloader.closeQuietly(is);
            }
        }

        downloader.view.post(new DownloadResultTask(downloadCallback, successList, failList));
    }
}
