/*
 * Maps integer keys to Handlers, each backed by its own HandlerThread that is created on first
 * request and reused afterwards. The post methods run a task inline when the caller is already on
 * that key's thread and otherwise queue it, and postSync also waits for it. Removing a key clears
 * its pending tasks and quits its looper, so the next request for that key starts a fresh thread.
 */
package com.faceunity;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FUHandler {

    private ConcurrentHashMap<Integer, Handler> threads = new ConcurrentHashMap<>();

    /**
     * Synchronized so two callers asking for a missing key cannot both start a thread. The
     * millisecond timestamp keeps thread names distinct when a key is recreated after removal.
     */
    public synchronized Handler getHandler(int i) {
        Handler handlerPool = this.threads.get(i);

        if (handlerPool == null) {
            HandlerThread handlerThread = new HandlerThread("ItemThread_" + i + "" + System.currentTimeMillis());
            handlerThread.start();
            handlerPool = new Handler(handlerThread.getLooper());
            this.threads.put(i, handlerPool);
        }
        return handlerPool;
    }

    public void post(final int i, Runnable runnable) {
        Handler handler = getHandler(i);
        if (handler.getLooper().getThread().getId() == Thread.currentThread().getId()){
            runnable.run();
        }else
            handler.post(runnable);
    }

    public void postDelay(int i, long l, Runnable runnable) {
        getHandler(i).postDelayed(runnable, l);
    }

    public void postMode(int i, Runnable runnable) { // 开辟一个模块线程
        // Offsets the key by 100000000 to keep module threads apart from item threads, e.g.
        // postMode(3) uses key 100000003 while post(3) uses 3.
        Handler handler = getHandler(i + 100000000);
        if (handler.getLooper().getThread().getId() == Thread.currentThread().getId()){
            runnable.run();
        }else
            handler.post(runnable);
    }

    public void postSync(int i, Runnable runnable) {
        final Handler handler = getHandler(i);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Running inline on the handler's own thread matters here, because posting and then
        // awaiting would block that looper until the timeout.
        if (handler.getLooper().getThread().getId() == Thread.currentThread().getId()){
            try {
                runnable.run();
            }finally {
                countDownLatch.countDown();
            }
        }else
            handler.post(() -> {
                try {
                    runnable.run();
                } finally {
                    countDownLatch.countDown();
                }
            });
        try {
            // Returns after one second even if the task has not finished, and the result of await
            // is ignored.
            countDownLatch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
    }

    public void removeAllHandler() {
        Enumeration<Integer> handlerPoolEnumeration = this.threads.keys();
        while (handlerPoolEnumeration.hasMoreElements()) {
            removeHandler(handlerPoolEnumeration.nextElement());
        }
    }

    public void removeHandler(int handlerType) {
        Handler handlerPool = this.threads.remove(handlerType);
        if (handlerPool != null) {
            handlerPool.removeCallbacksAndMessages(null);
            handlerPool.getLooper().quit();
        }
    }
}
