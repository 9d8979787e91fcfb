/*
 * Background job that decrypts the source file, URL-decodes the result as UTF-8 and hands the text
 * to the listener, which it casts to TplConfig.
 */
package app.editor.layer;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.venus.vision.Vision;

import java.net.URLDecoder;

// 解密配置文件并回调解析
public final class DecryptRunnable implements Runnable {

    public final String source;
    public final ConfigLoader.ConfigListener callback;

    public DecryptRunnable(String source, ConfigLoader.ConfigListener callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String json = "";
        // The callback sits in finally, so it runs even when decryption throws. In that case json
        // stays empty, and TplConfig.onLoaded treats empty text as a failed load.
        try {
            json = URLDecoder.decode(Vision.decrypt(this.source), "utf8");
        } catch (Exception e) {
            ConfigLoader.LOG.log(LoggerLevel.ERROR, e);
        } finally {
            ((TplConfig) this.callback).onLoaded(json, this.source);
        }
    }
}
