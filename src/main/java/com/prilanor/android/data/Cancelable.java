/*
 * Defines a cancel contract, with EMPTY as a value that does nothing and Flow as a group that
 * cancels its parts together. Flow holds the lock on parts only to read or change the list, and
 * calls each part's cancel outside it.
 */
package com.prilanor.android.data;

import java.util.ArrayList;
import java.util.List;

/** Work that can be cancelled. */
public interface Cancelable {

    void cancel();

    Cancelable EMPTY = () -> { };

    /**
     * Cancels together everything composed into it; what is composed after the cancel is cancelled
     * at once.
     */
    class Flow implements Cancelable {
        private final List<Cancelable> parts = new ArrayList<>();
        private volatile boolean cancelled;

        public Cancelable compose(Cancelable part) {
            // Null and the flow itself are ignored; compose returns this in every case, so calls
            // can chain.
            if (part == null || part == this) {
                return this;
            }
            boolean cancelNow;
            synchronized (parts) {
                cancelNow = cancelled;
                if (!cancelNow) {
                    parts.add(part);
                }
            }
            if (cancelNow) {
                part.cancel();
            }
            return this;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            List<Cancelable> toCancel;
            synchronized (parts) {
                if (cancelled) {
                    return;
                }
                cancelled = true;
                // The list is copied and cleared under the lock, so a part composed at the same
                // time is either in this copy or sees cancelled and is cancelled by compose, never
                // both.
                toCancel = new ArrayList<>(parts);
                parts.clear();
            }
            for (Cancelable part : toCancel) {
                part.cancel();
            }
        }
    }
}
