/*
 * On run, decrypts each encrypted string with the key and passes the results to the listener's
 * load, so the listener must be a TemplateLoader. If a decryption throws, the error is logged and
 * load still runs in finally. The failed entry and every entry after it stay null.
 */
package app.tpl.param;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.venus.venus.Venus;

public final class DecryptTask implements Runnable {
    public final String[] encryptedValues;
    public final TplLog.LoadListener listener;
    public final String key;

    public DecryptTask(String[] encryptedValues, String key, TplLog.LoadListener listener) {
        this.encryptedValues = encryptedValues;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String[] encryptedValues = this.encryptedValues;
        String key = this.key;
        TplLog.LoadListener listener = this.listener;
        String[] decrypted = new String[encryptedValues.length];
        try {
            for (int i = 0; i < encryptedValues.length; i++) {
                decrypted[i] = Venus.decrypt(encryptedValues[i], key);
            }
        } catch (Exception e) {
            TplLog.log.log(LoggerLevel.ERROR, e);
        } finally {
            ((TemplateLoader) listener).load(decrypted);
        }
    }
}
