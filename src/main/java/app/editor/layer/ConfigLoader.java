/*
 * Checks that an encrypted config file exists and, if it does, queues its decryption on a
 * background pool. The return value says only whether the job was queued; the parsed text reaches
 * the listener later.
 */
package app.editor.layer;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.player.task.ThreadPools;

public final class ConfigLoader {

    public interface ConfigListener {
    }

    public static final Logger LOG = new Logger(ConfigLoader.class.getSimpleName(), null);

    /**
     * synchronized covers only the existence check and the queuing, since decryption runs
     * afterwards on the pool thread.
     */
    public static synchronized boolean load(@NonNull String encryptPath, @NonNull ConfigListener listener) {
        if (!FileUtils.pathExists(encryptPath)) {
            LOG.log(LoggerLevel.ERROR, "输入配置文件不存在. path: " + encryptPath);
            return false;
        }

        ThreadPools.execute2(new DecryptRunnable(encryptPath, listener));
        return true;
    }
}
