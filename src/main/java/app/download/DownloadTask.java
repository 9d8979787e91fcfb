/*
 * Downloads one URL into a local file, resuming from the byte count kept in its CacheState and
 * reporting to registered TaskListeners. run() calls prepare, sendRequest, checkResponse and
 * transfer in that order and stops early when a step returns false. release always runs last: it
 * closes the streams, stores the state, removes the task from its DownloadManager and dispatches
 * the end event. The worker thread writes length, size, bandwidth and the numeric state, while
 * listener notifications are queued on a HandlerTaskQueue over the given Handler.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.MutablePair;
import com.prilanor.android.downloader.R;
import com.prilanor.android.downloader.download.CacheException;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.ErrorType;
import com.prilanor.android.httpcore.internal.HttpException;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.file.util.FileUtils;
import app.http.core.HttpDispatch;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.log2.Logger;
import app.player.task.HandlerTaskQueue;
import app.util.strings.MessageFormatter;

import download.listener.BandwidthTracker;
import download.listener.TaskListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class DownloadTask implements Runnable {
    public static final Logger logger = new Logger(DownloadTask.class.getSimpleName(), null);
    /**
     * Shared by every task, so dispatch formats under its lock, since NumberFormat instances are
     * not thread-safe.
     */
    public static final NumberFormat numberFormat = DataKits.getNumberFormat(2, true);
    /**
     * Queue over the constructor's Handler that carries listener notifications and the bandwidth
     * refresh; cancel() clears its pending tasks.
     */
    public final HandlerTaskQueue taskHandler;
    /**
     * Adds a zero-byte write sample, drops samples older than one second, stores the sum as
     * state.bandwidth, notifies listeners and reschedules itself. The reported bandwidth therefore
     * falls to zero after a second with no writes.
     */
    public final Runnable bandwidthUpdater = new Runnable() {
        @Override
        public void run() {
            CacheState localState = state;
            BandwidthTracker tracker = bandwidthTracker;
            MutablePair<Long, Integer> pair = BandwidthTracker.obtainPair(0);
            float bandwidth;
            synchronized (tracker.writeSamples) {
                tracker.writeSamples.add(pair);
                // 只保留最近一秒内的采样
                Iterator<MutablePair<Long, Integer>> iterator = tracker.writeSamples.iterator();
                while (iterator.hasNext()) {
                    MutablePair<Long, Integer> sample = iterator.next();
                    // Samples are appended in time order, so the first one within 1000 ms of the
                    // new sample ends the scan. Example: a new key of 5000 with samples at 3900
                    // and 4200 drops 3900 (1100 > 1000) and stops at 4200.
                    if (sample != null && !(pair.key - sample.key > 1000F)) {
                        break;
                    }
                    iterator.remove();
                    if (sample != null) {
                        BandwidthTracker.recyclePair(sample);
                    }
                }
                bandwidth = tracker.calculateBandwidth(tracker.writeSamples);
            }
            localState.bandwidth = bandwidth;
            for (TaskListener listener : listeners) {
                listener.onTransfer(state);
            }
            taskHandler.schedule(this, 1000);
        }
    };
    public final Context context;
    public String filePath;
    public BandwidthTracker bandwidthTracker = new BandwidthTracker();
    public HttpRequest request;
    public DownloadManager downloader;
    public BufferedInputStream inputStream;
    public RandomAccessFile outputFile;
    /**
     * Checked before the request, during the redirect loop, after the request and after each
     * written buffer, so a cancel ends the transfer loop only after the current buffer is written.
     */
    public boolean canceled;
    /**
     * State codes used here: 1 after construction, 2 once prepared, 4 while writing, 32 canceled,
     * 64 failed, 256 finished. The same object goes to listeners and is stored by release.
     */
    public CacheState state;
    public List<TaskListener> listeners = new ArrayList<>();

    public DownloadTask(@NonNull DownloadManager downloader, @NonNull Context context, @NonNull Handler handler, @NonNull String url, @NonNull String dir, @NonNull TaskListener listener, Object tag) {
        this(downloader, context, handler, url, dir, null, listener, tag);
    }

    /**
     * Builds a task from stored state only, with no manager, listener or request. An empty dir or
     * name skips the read, leaves filePath null and records error code 8000.
     */
    public DownloadTask(@NonNull Context context, @NonNull Handler handler, @Nullable String url, @NonNull String dir, @NonNull String name) {
        this.context = context;
        taskHandler = new HandlerTaskQueue(handler);
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            state = new CacheState(name, url);
            state.error = "Url or dst dir must be not null";
            state.code = 8000;
            return;
        }
        state = CacheState.read(url, dir, name);
        filePath = state.dir + File.separator + state.name;
    }

    /**
     * An exception while validating, reading state, building the request or creating the directory
     * is caught and marks the state 64 with code -2. run() then stops in prepare instead of the
     * constructor throwing.
     */
    public DownloadTask(@NonNull DownloadManager downloader, @NonNull Context context, @NonNull Handler handler, @NonNull String url, @NonNull String dir, @Nullable String name, @NonNull TaskListener listener, Object tag) {
        this.downloader = downloader;
        this.context = context;
        taskHandler = new HandlerTaskQueue(handler);
        if (!listeners.contains(listener)) listeners.add(listener);
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
                state = new CacheState("", url);
                throw new IllegalArgumentException("Url or dst dir is null");
            }
            state = CacheState.read(url, dir, TextUtils.isEmpty(name) || null == name ? CacheState.uri2file(url) : name);
            state.tag = tag;
            request = HttpRequest.createDefault(HttpMethod.GET, url);
            LinkedList<Interceptor> interceptors = new LinkedList<>();
            interceptors.add(new RemoteIpInterceptor());
            request.requestConfig.interceptors = interceptors;
            this.filePath = state.dir + File.separator + state.name;
            FileUtils.createDirectories(state.dir);
            // A stored state already at 64 keeps its failed status; any other state restarts at 1
            // for this run.
            if (64 != state.state) state.state = 1;
        } catch (Exception e) {
            state.tag = tag;
            state.state = 64;
            state.error = e.getLocalizedMessage();
            state.code = -2;
            logger.error(state.error);
        }
    }

    public void cancel() {
        logger.error("取消任务");
        // Only states below 32 become 32 and set canceled, so a failed (64) or finished (256)
        // state is kept. The queue is cleared in every case.
        if (32 > state.state) {
            logger.debug(MessageFormatter.newBuilder("Task -> ").append(state.getUrl()).append(" canceled.").toString());
            canceled = true;
            state.state = 32;
        }
        this.taskHandler.handler.removeCallbacksAndMessages(this.taskHandler);
        this.taskHandler.tasks.clear();
    }

    public void destroy() {
        logger.debug(MessageFormatter.newBuilder("Task -> ").append(state.getUrl()).append(" destroyed.").toString());
        if (null != request) {
            request.close();
            request = null;
        }
    }

    /**
     * Turns a failure into state 64 plus a CacheException for listeners. state.code is -3 when the
     * exception's class name contains "File" and -2 otherwise. An HttpException picks its message
     * by connect, timeout or other type, and only a timeout raises the code from 3000 to 4000.
     */
    public final void handleError(Exception e) {
        state.error = e.getLocalizedMessage();
        state.state = 64;
        int code;
        if (e.getClass().getSimpleName().contains("File")) {
            code = -3;
        } else {
            code = -2;
        }
        state.code = code;

        int errorCode = 3000;
        String error = context.getString(R.string.prompt_normal);
        if (e instanceof HttpException) {
            ErrorType errorType = ((HttpException) e).getType();
            if (errorType == ErrorType.Connect) {
                error = context.getString(R.string.error_net_unavailable);
            } else if (errorType == ErrorType.Timeout) {
                error = context.getString(R.string.erro_timeout);
                errorCode = 4000;
            } else {
                error = context.getString(R.string.erro_connect_failed);
            }
        }
        state.exception = new CacheException(errorCode, error + "C-" + errorCode + ")");
        logger.log(LoggerLevel.ERROR, e);
    }

    public final boolean sendRequest() {
        // Seeded with a redirect code so the loop body runs at least once.
        int statusCode = 301;
        while ((statusCode == 302 || statusCode == 301 || 416 == statusCode) && !canceled) {
            request.requestConfig.followRedirect = false;
            // no retries: RequestTask retries only while retryCount is below 3
            request.retryCount = 3;
            // An unencoded body keeps Content-Length and byte offsets equal to the file bytes,
            // which the Range offset relies on.
            request.headers.map.put("Accept-Encoding", "identity");
            // Resumes after the stored bytes: a length of 5000 sends bytes=5000-.
            request.headers.map.put("Range", MessageFormatter.appendToString(MessageFormatter.newBuilder("bytes="), state.length, "-"));
            request.contentType = ContentType.Octet;
            request.cacheable = false;
            HttpResponse response = HttpDispatch.send(request, false, HttpDispatch.emptyListener);
            if (null != response) {
                statusCode = response.statusCode;
                // A 416, or a 200 when bytes were already stored, means the range was not
                // honoured. Length and size reset to zero and the status is forced to 416, so the
                // loop asks again from byte 0. Example: length 5000 gets a 200; the next pass
                // sends bytes=0-, and a 200 there ends the loop. A 416 at length 0 breaks out at
                // once.
                if (416 == statusCode || (state.length > 0L && statusCode == HttpURLConnection.HTTP_OK)) {
                    if (416 == statusCode && 0L == state.length) break;
                    state.size = state.length = 0L;
                    request.close();
                    statusCode = 416;
                } else if (null != response.exception) {
                    throw new RuntimeException(response.exception);
                } else {
                    if (statusCode == 302 || statusCode == 301) {
                        // A relative Location is resolved against the previous URL. The rebuilt
                        // request gets its options set on the next pass.
                        String realUrl;
                        HttpResponse response2 = request.response;
                        int redirectCode = response2.statusCode;
                        if (redirectCode == 301 || redirectCode == 302) {
                            if (response2.headers.containsKey("location")) {
                                realUrl = response2.headers.get("location").get(0);
                            } else if (response2.headers.containsKey("Location")) {
                                realUrl = response2.headers.get("Location").get(0);
                            } else {
                                realUrl = "";
                            }
                        } else {
                            realUrl = "";
                        }
                        if (!realUrl.startsWith("http")) {
                            realUrl = String.valueOf(HttpUrl.get(request.body.url).resolve(realUrl));
                        }
                        request.close();
                        request = HttpRequest.createDefault(HttpMethod.GET, realUrl);
                    }
                }
            } else {
                if (null == response) {
                    throw new RuntimeException("请求失败");
                } else if (null == request) {
                    throw new RuntimeException(MessageFormatter.newBuilder("请求创建失败：").append(state).toString());
                }
            }
        }
        // The last status, such as 206, 200 or 416, is kept in state.code; failures throw instead
        // of returning false.
        state.code = statusCode;
        return true;
    }

    /**
     * Copies the response body into the file at the resume offset in reads of up to 8192 bytes,
     * throttled to speedLimit bytes per second, and updates length, bandwidth and progress after
     * each write.
     */
    public final void transfer() throws Exception {
        HttpResponse response = request.response;
        inputStream = new BufferedInputStream(response.stream);
        long downloadSize = state.length;
        RandomAccessFile raf = outputFile = new RandomAccessFile(filePath, "rw");
        // A 200 carries the whole body, so writing restarts at the file start even when bytes were
        // stored.
        if (0 != state.length && response.statusCode == HttpURLConnection.HTTP_OK) {
            state.length = 0;
            raf.seek(0);
        }
        raf.seek(state.length);
        final byte[] buffer = new byte[8192];
        int length;
        do {
            BandwidthTracker tracker = bandwidthTracker;
            InputStream in = inputStream;
            // A speedLimit under 8192 also shrinks every read to that many bytes.
            length = in.read(buffer, 0, Math.min(8192, tracker.speedLimit));
            if (length >= 0) {
                MutablePair<Long, Integer> pair = BandwidthTracker.obtainPair(length);
                float speed;
                synchronized (tracker.readSamples) {
                    tracker.readSamples.add(pair);
                    Iterator<MutablePair<Long, Integer>> iterator = tracker.readSamples.iterator();
                    while (iterator.hasNext()) {
                        MutablePair<Long, Integer> sample = iterator.next();
                        if (!(pair.key - sample.key > 1000F)) {
                            break;
                        }
                        iterator.remove();
                        BandwidthTracker.recyclePair(sample);
                    }
                    // calculateBandwidth divides the one-second byte sum by 1000, so multiplying
                    // by 1000 gives bytes per second: 300000 bytes read in the last second gives
                    // 300000.
                    speed = tracker.calculateBandwidth(tracker.readSamples) * 1000F;
                }
                // 超过限速时按超出比例休眠
                float limit = tracker.speedLimit;
                if (speed > limit) {
                    try {
                        // Example: a speed of 300000 with a limit of 200000 sleeps round(100000 *
                        // 1000 / 300000) = 333 ms.
                        Thread.sleep(Math.round((speed - limit) * 1000F / speed));
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            if (length < 0) break;
            raf.write(buffer, 0, length);

            state.lastModified = System.currentTimeMillis();
            // Whole percents are compared, so listeners get one event per percent step. Example:
            // size 1000000 and length 12000 give 1; after an 8192-byte write the length is 20192,
            // giving 2, so dispatch(2, 0.02) runs.
            int lastProgress = (int) (state.length * 1f / state.size * 100);
            downloadSize += length;
            state.length = downloadSize;
            int progress = (int) (downloadSize * 1f / state.size * 100);
            state.state = 4;

            MutablePair<Long, Integer> pair = BandwidthTracker.obtainPair(length);
            float bandwidth;
            synchronized (tracker.writeSamples) {
                tracker.writeSamples.add(pair);
                Iterator<MutablePair<Long, Integer>> iterator = tracker.writeSamples.iterator();
                while (iterator.hasNext()) {
                    MutablePair<Long, Integer> sample = iterator.next();
                    if (!(pair.key - sample.key > 1000F)) {
                        break;
                    }
                    iterator.remove();
                    BandwidthTracker.recyclePair(sample);
                }
                bandwidth = tracker.calculateBandwidth(tracker.writeSamples);
            }
            // Kept as the write sum divided by 1000, not scaled back like the read speed, so
            // 500000 bytes in the last second reads as 500.
            state.bandwidth = bandwidth;
            if (progress != lastProgress) {
                dispatch(2, progress / 100f);
            }
            if (canceled) {
                dispatch(4, null);
            }
        } while (!canceled);
        // Completed is set only when the written length equals the expected size. State 256
        // follows unless the task was canceled.
        if (state.length == state.size) {
            state.completed = true;
        }
        if (!canceled) state.state = 256;
    }

    // flag: 1 开始, 2 传输, 3 结束, 4 取消
    public final void dispatch(int flag, Object value) {
        CacheState localState = state;
        switch (flag) {
            case 1:
                if (value instanceof Float) {
                    localState.progress = (float) value;
                }
                logger.debug("onStart.");
                taskHandler.enqueue(new StartNotifier(this));
                // Cancelling and then scheduling restarts the refresh, so it fires one second
                // after the latest start or progress event.
                taskHandler.cancel(bandwidthUpdater);
                taskHandler.schedule(bandwidthUpdater, 1000);
                break;
            case 2:
                synchronized (numberFormat) {
                    if (value instanceof Float) {
                        float progress = (float) value;
                        // The fraction passes through numberFormat's text and back, so
                        // state.progress keeps only the formatter's precision.
                        localState.progress = Float.parseFloat(numberFormat.format(progress));
                    }
                    logger.debug(MessageFormatter.newBuilder("onTransfer-->").append(localState.getProgress() * 100F).append("%, ").append("speed: ").append(numberFormat.format(FileUtils.bytesToKb((long) localState.getBandwidth()))).append(" KBPS").toString());
                }
                // A notifier is queued only when the queue is empty, so a slow listener reads the
                // latest state instead of a backlog.
                if (taskHandler.tasks.size() < 1) {
                    taskHandler.enqueue(new ProgressNotifier(this));
                }
                taskHandler.cancel(bandwidthUpdater);
                taskHandler.schedule(bandwidthUpdater, 1000);
                break;
            case 4:
                // Sends no listener event; the end event comes later from release's dispatch(3).
                localState.state = 32;
                break;
            case 3:
                logger.debug("onEnd.");
                taskHandler.cancel(bandwidthUpdater);
                taskHandler.enqueue(new FinishNotifier(this));
                if (64 == localState.getState()) {
                    logger.error(localState.toString());
                }
                break;
        }
    }

    /**
     * 释放资源
     */
    public final void release() {
        // A failing close is only logged; storing the state, removing the task and the end event
        // still run.
        try {
            if (null != request) {
                request.close();
            }
            if (null != outputFile) {
                outputFile.close();
            }
            if (null != inputStream) {
                inputStream.close();
            }
        } catch (Exception e) {
            logger.error(e.getLocalizedMessage());
        }

        CacheState.store(state);
        downloader.removeTask(state.url);
        dispatch(3, null);
    }

    /**
     * Returns false, ending run() early, when the task was canceled, has failed (64) or
     * isComplete() is true. Otherwise it sets state 2 and dispatches the start event with the
     * cached percent.
     */
    public final boolean prepare() {
        if (canceled) {
            logger.error("任务被取消");
            dispatch(4, null);
            return false;
        }

        if (64 == state.state) {
            logger.error(MessageFormatter.newBuilder("资源错误-> 链接: ").append(state.getUrl()).append("; 状态: ").append(state.state).toString());
            return false;
        }

        if (state.isComplete()) {
            logger.error("资源已经缓存");
            return false;
        }

        state.state = 2;
        dispatch(1, state.getCachePercent());
        return true;
    }

    public final boolean checkResponse() {
        HttpResponse response = request.response;
        int statusCode = response.statusCode;

        state.contentType = response.getContentType();
        long contentLength = response.contentLength;

        // An empty body or a 416 means nothing remains to fetch. The state becomes 256 and
        // completed, with size equal to the stored length, and transfer is skipped.
        if (0 == contentLength || 416 == statusCode) {
            state.state = 256;
            state.size = state.length;
            state.completed = true;
            return false;
        }

        // Total size is the stored bytes plus this response's length: 5000 stored and a
        // Content-Length of 15000 give 20000.
        if (state.size != state.length + contentLength) {
            state.size = state.length + contentLength;
            if (0 == state.size) {
                state.state = 64;
                return false;
            }
        }
        // Only 200 and 206 proceed; other codes fail with state 64 and a message ending in S- plus
        // status + 8000, so a 404 shows S-8404.
        if (HttpURLConnection.HTTP_OK == statusCode || HttpURLConnection.HTTP_PARTIAL == statusCode) {
            return true;
        } else {
            state.state = 64;
            state.exception = new CacheException(8000, context.getString(R.string.erro_connect_failed) + "(S-" + (statusCode + 8000));
        }
        return false;
    }

    @Override
    public void run() {
        try {
            if (!prepare()) return;
            sendRequest();
            if (!checkResponse()) return;
            if (canceled) {
                dispatch(4, null);
            } else {
                transfer();
            }
        } catch (Exception e) {
            handleError(e);
        } finally {
            release();
        }
    }
}
