/*
 * Stores an already computed hash string under the "FILE_KEY" entry of BundleStore when the task
 * runs.
 */
package app.bridedex;

import app.dialog.BundleStore;

/**
 * 描述：保存hash码
 */
public final class ApkHashSaveTask implements Runnable {
    public final String hash;
    @Override
    public final void run() {
        BundleStore.putValue("FILE_KEY", this.hash);
    }

    public ApkHashSaveTask(String hash) {
        this.hash = hash;
    }
}
