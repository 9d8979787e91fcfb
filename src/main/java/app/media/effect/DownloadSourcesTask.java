/*
 * Downloads each handle's URL in turn over the downloader's OkHttp client, blocking inside this
 * Runnable. Each body is written to disk through downloadTo, and each task is sorted into a
 * success list or a failure list. Cancelled handles are skipped. After every handle has been
 * tried, both lists are posted through the downloader's view as a DownloadResultTask, which
 * handles the outcome.
 */
package app.media.effect;

import android.text.TextUtils;

import app.log2.Logger;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.util.LinkedList;
import java.util.List;

public final class DownloadSourcesTask implements Runnable {
    public final EffectDownloader downloader;
    public final List items;
    public final EffectDownloader.TaskListener downloadCallback;

    public DownloadSourcesTask(EffectDownloader downloader, List items, EffectDownloader.TaskListener downloadCallback) {
        this.downloader = downloader;
        this.items = items;
        this.downloadCallback = downloadCallback;
    }

    @Override
    public final void run() {
        EffectDownloader downloader = this.downloader;
        List items = this.items;
        EffectDownloader.TaskListener downloadCallback = this.downloadCallback;

        List<EffectDownloader.DownloadTask> successList = new LinkedList<>();
        List<EffectDownloader.DownloadTask> failList = new LinkedList<>();

        for (EffectDownloader.DownloadHandle item : (List<EffectDownloader.DownloadHandle>) items) {
            // Cancellation is checked only before a handle starts; a handle cancelled mid-download
            // still runs to the end.
            if (item.cancelled) {
                continue;
            }
            InputStream is = null;
            try {
                String url = item.task.url;
                Request.Builder request = new Request.Builder();
                request.url(url);
                request.get();
                Request request2 = request.build();

                // execute() blocks, and the requests run one after another, so the total time is
                // the sum of all downloads.
                Response response = downloader.client.newCall(request2).execute();

                ResponseBody body = response.body();

                // A response without a body gets an errorMsg but is added to neither list.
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
                } else if (!response.isSuccessful()) {
                    item.task.errorMsg = "connect failure";
                    failList.add(item.task);
                    response.close();
                } else {
                    // 将响应内容写入本地，返回错误信息，成功时为空
                    is = body.byteStream();
                    // contentLength() is -1 when the server sends no length, and that value is
                    // passed on unchanged.
                    String msg = downloader.downloadTo(item, is, body.contentLength());
                    if (TextUtils.isEmpty(msg)) {
                        // On success the task takes the handle's destination path, which
                        // DownloadResultTask later copies into the matching EffectResult.
                        item.task.path = item.path;
                        successList.add(item.task);
                    } else {
                        item.task.errorMsg = msg;
                        failList.add(item.task);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                item.task.errorMsg = "connect failure";
                failList.add(item.task);
            } finally {
                // This runs for every handle; is is still null when no body stream was opened.
                downloader.closeQuietly(is);
            }
        }

        downloader.view.post(new DownloadResultTask(downloadCallback, successList, failList));
    }
}
