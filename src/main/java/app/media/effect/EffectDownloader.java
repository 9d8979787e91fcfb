/*
 * Copies a response stream into a local file while logging progress, and builds an OkHttp client
 * whose requests pass through this same object as a network interceptor that logs each URL with
 * its remote address. downloadTo takes a DownloadHandle that pairs a DownloadTask (a URL and a
 * tag) with a target path. The handle's cancelled flag, set through Cancelable.cancel, ends the
 * copy loop early. Errors come back as a message string rather than as exceptions.
 */
package app.media.effect;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class EffectDownloader implements Interceptor {

    public final Logger logger = Logger.ofTag("EffectLoader");

    public final ViewComponent view;

    public final OkHttpClient client;

    /**
     * Connect, read and write each get a 1.5 second timeout. Because this object is registered as
     * a network interceptor, intercept runs for requests made with client.
     */
    public EffectDownloader(@NonNull ViewComponent view) {
        this.view = view;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1500L, TimeUnit.MILLISECONDS);
        builder.readTimeout(1500L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1500L, TimeUnit.MILLISECONDS);
        builder.addNetworkInterceptor(this);
        this.client = builder.build();
    }

    /**
     * Null is ignored and a failing close is only printed, so this can run in a finally block
     * without replacing the method's own result.
     */
    public final void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null once the copy loop ends, including when it stops because the handle was
     * cancelled. Otherwise it returns a short failure text or the exception's localized message.
     * fileSize is used only for progress logging.
     */
    public final String downloadTo(DownloadHandle handle, InputStream source, long fileSize) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String filePath = handle.path;
        String fileUri = handle.task.url;

        FileOutputStream destination = null;

        try {
            File destFile = new File(filePath);

            if (destFile.exists() && !destFile.delete()) {
                return "file delete failure";
            }

            if (!destFile.createNewFile()) {
                return "file create failure";
            }

            destination = new FileOutputStream(destFile);

            // Each read fills at most 1024 * 2048 * 4 = 8,388,608 bytes (8 MiB).
            byte[] buffer = new byte[1024 * 2048 * 4];
            long downloadBytes = 0;
            int readBytes;
            long thresholdRate = 5;
            double newRate;
            // oldRate holds the byte count at the last logged progress point, not a rate, and is
            // divided by fileSize to get that point's fraction.
            long oldRate = 0;
            double diff;

            logger.log(LoggerLevel.ERROR, "url = " + fileUri + ", path = " + filePath);
            // The read happens before the cancelled check, so after cancel one more chunk is read
            // and then dropped without being written.
            while ((readBytes = source.read(buffer)) != -1 && !handle.cancelled) {
                // 写入数据到文件
                destination.write(buffer, 0, readBytes);
                downloadBytes += readBytes;

                newRate = 1.0 * downloadBytes / fileSize;

                // TODO 触发下载进度
                diff = newRate - 1.0 * oldRate / fileSize;

                // Logs only when progress has moved more than 5% since the last log. With fileSize
                // 100,000,000 and the last log at 20,000,000 bytes, the next log waits until more
                // than 25,000,000 bytes are written.
                if (diff > 1.0 * thresholdRate / 100.0) {
                    oldRate = downloadBytes;
                    logger.log(LoggerLevel.ERROR, "progress = " + decimalFormat.format(newRate * 100.0) + "%");
                }
            }
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            return e.getLocalizedMessage();
        } finally {
            // 关闭数据
            closeQuietly(destination);
        }
        return null;
    }

    /**
     * Proceeds first and then reads the socket's remote address, used for logging only, and
     * returns the response unchanged. The log line is written in finally, so it appears even if
     * reading the address throws, showing "unknown ip" in that case.
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response proceed = chain.proceed(request);
        String fileUri = request.url().toString();

        String address = "unknown ip";
        try {
            Connection connection = chain.connection();
            if (null != connection) {
                Socket socket = connection.socket();
                SocketAddress socketAddress = socket.getRemoteSocketAddress();
                if (null != socketAddress) {
                    address = socketAddress.toString();
                }
            }
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        } finally {
            logger.log(LoggerLevel.ERROR, "url = " + fileUri + ", ip = " + address);
        }

        return proceed;
    }

    /**
     * A cancel token for one download: cancel only sets cancelled, which downloadTo checks after
     * each read, and path is where the file is written.
     */
    public static final class DownloadHandle implements Cancelable {

        public final String path;

        public final DownloadTask task;

        public boolean cancelled = false;

        public DownloadHandle(@NonNull DownloadTask task, @NonNull String path) {
            this.task = task;
            this.path = path;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * url is the source and tag is caller data, while path and errorMsg start null and stay
     * mutable.
     */
    public static final class DownloadTask {

        public final String url;

        public final Object tag;

        public String path;

        public String errorMsg;

        public DownloadTask(String url, Object tag) {
            this.path = null;
            this.errorMsg = null;
            this.url = url;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "Task{" + "url='" + url + '\'' + ", tag=" + tag + ", path='" + path + '\'' + ", errorMsg='" + errorMsg + '\'' + '}';
        }
    }

    public interface TaskListener {

    }
}
