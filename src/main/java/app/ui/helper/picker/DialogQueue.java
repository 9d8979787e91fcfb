/*
 * Process-wide queue that shows dialogs one at a time in descending key order. It uses a TreeMap
 * sorted by ReverseIntComparator, so the largest key is shown first. Each enqueued dialog gets a
 * close listener that removes its entry and advances to the next one. paused starts false, so
 * dialogs enqueued early wait for resume. After the queue drains, reset sets paused to true, so
 * later enqueues are shown immediately.
 */
package app.ui.helper.picker;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.dialog.DialogCallback;

import java.util.TreeMap;

public class DialogQueue {

    public TreeMap<Integer, BaseDialog> queue = new TreeMap<>(ReverseIntComparator.instance);
    public int currentKey;
    public boolean paused;

    public static DialogQueue instance;

    /**
     * Lazily creates the single instance, using double-checked locking on the class.
     */
    public static DialogQueue getInstance() {
        if (instance == null) {
            synchronized (DialogQueue.class) {
                if (instance == null) {
                    instance = new DialogQueue();
                }
            }
        }
        return instance;
    }

    public final synchronized void showNext() {
        // Nothing queued and nothing current means the queue is idle. reset marks it as paused, so
        // the next enqueue shows at once.
        if (queue.isEmpty() && currentKey == 0) {
            reset();
            return;
        }

        BaseDialog baseDialog = null;

        // The first key in reverse order is the largest. With 1536 and 768 queued, 1536 is shown
        // first.
        for (Integer key : queue.keySet()) {
            if (queue.containsKey(key)) {
                currentKey = key;
                baseDialog = queue.get(key);
                break;
            }
        }

        // A dialog stored under key 0 is never shown from here.
        if ((baseDialog != null) && (currentKey != 0)) {
            baseDialog.show();
        }
    }

    public synchronized void enqueue(int key, BaseDialog baseDialog) {
        if (paused && baseDialog != null) baseDialog.show();
        queue.put(key, baseDialog);

        // The listener captures this call's key, so closing a dialog removes only its own entry,
        // then shows whatever key is now largest.
        baseDialog.setCommonListener(new DialogCallback() {

            @Override
            public void onClosed(@NonNull Object result) {
                synchronized (DialogQueue.this) {
                    if (!queue.isEmpty()) {
                        // Closing removes this dialog's own entry.
                        queue.remove(key);
                    }

                    if (queue.isEmpty()) {
                        reset();
                    }

                    if (queue.isEmpty()) reset();
                }

                showNext();
            }
        });
    }

    /**
     * With nothing pending, resume only arms immediate showing for future enqueues. Otherwise it
     * shows the top dialog.
     */
    public synchronized void resume() {
        if (currentKey == 0 && queue.isEmpty()) {
            paused = true;
        } else {
            showNext();
        }
    }

    /**
     * Besides clearing the queue, reset leaves paused true, which is the state where enqueue shows
     * dialogs immediately.
     */
    public synchronized void reset() {
        paused = true;
        currentKey = 0;
        queue.clear();
    }
}
