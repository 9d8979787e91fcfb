/*
 * Helpers that start a HandlerThread and return its looper or a handler bound to it, quit such a
 * looper, or start a plain thread.
 */
package app.player.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.log2.Logger;

/** Named handler threads. */
public final class HandlerThreads {

    public static final Logger logger = Logger.ofTag("HandlerThreads");

    private HandlerThreads() {
    }

    public static Looper newLooper(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // start must come first: getLooper waits until the started thread has prepared its looper.
        return thread.getLooper();
    }

    public static Handler newHandler(String name) {
        return new Handler(newLooper(name));
    }

    public static void quit(Looper looper) {
        // The main looper is never quit; quitSafely still delivers messages already due and drops
        // later ones.
        if (looper != null && looper != Looper.getMainLooper()) looper.quitSafely();
    }

    /** Runs runnable once on a new thread named name. */
    public static Thread runInThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.start();
        return thread;
    }
}
