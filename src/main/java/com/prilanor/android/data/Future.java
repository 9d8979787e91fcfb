/*
 * Provides a small callback-based future for Serializable values. A Future holds its state, its
 * result or throwable, and one callback per outcome. A VComplete owns a Future and is the producer
 * side that completes, fails or cancels it. Registering a callback on a Future that already holds
 * that outcome invokes it at once. VComplete builds its Future reflectively from its second type
 * argument, and watch and mirror chain one producer to another future's outcomes.
 */
package com.prilanor.android.data;

import androidx.annotation.CallSuper;

import java.io.Serializable;
import java.lang.reflect.Constructor;

public class Future<T extends Serializable> {
    /**
     * Starts at BORN; within this file only VComplete.tryNotifyComplete changes it.
     */
    public State state;
    public T value;
    public Throwable throwable;
    /**
     * Each callback slot holds a single listener, and a later registration overwrites the earlier
     * one.
     */
    public ValueCallback<State> completeCallback;
    public ValueCallback<T> valueCallback;
    public ValueCallback<Throwable> exceptionCallback;
    public Runnable cancelCallback;

    public enum State {
        BORN, NOTIFIED, CANCELLED, EXCEPTION
    }

    public Future() {
        super();
        this.state = State.BORN;
    }

    public Future<T> then(ValueCallback<T> callback) {
        this.valueCallback = callback;
        if (isNotified()) {
            callback.onComplete(value);
        }
        return this;
    }

    /**
     * Fires for any state other than BORN, which covers NOTIFIED, EXCEPTION and CANCELLED.
     */
    public Future<T> complete(ValueCallback<State> callback) {
        this.completeCallback = callback;
        if (isCompleted()) {
            callback.onComplete(state);
        }
        return this;
    }

    public Future<T> exception(ValueCallback<Throwable> callback) {
        this.exceptionCallback = callback;
        if (isThrew()) {
            callback.onComplete(throwable);
        }
        return this;
    }

    public Future<T> cancel(Runnable callback) {
        this.cancelCallback = callback;
        if (isCancelled()) {
            callback.run();
        }
        return this;
    }

    public boolean isNotified() {
        return state == State.NOTIFIED;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    public boolean isThrew() {
        return state == State.EXCEPTION;
    }

    public boolean isCompleted() {
        return state != State.BORN;
    }

    /**
     * Creates its future from the subclass's second generic type argument.
     */
    @SuppressWarnings("unchecked")
    public abstract static class VComplete<T extends Serializable, F extends Future<T>> extends ParamTyped<T, F, Void> {
        /**
         * Stays null when reflective creation in the constructor fails, because that exception is
         * only printed.
         */
        private F future;

        public VComplete() {
            super();
            try {
                // Index 1 selects F among ParamTyped's type arguments <T, F, Void>, and a void
                // result is rejected.
                Class clazz = getParamTypeAt(1);
                if (void.class == clazz) {
                    throw new RuntimeException("Illegal Future Type");
                }
                Constructor constructor = clazz.getDeclaredConstructor();
                // Allows a non-public no-arg constructor of the Future subclass to be used.
                constructor.setAccessible(true);
                future = (F) constructor.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public F future() {
            return future;
        }

        /**
         * The value callback runs before value and state are stored, and the complete callback
         * runs afterwards. A second value throws, but a value after an exception or a cancel is
         * accepted.
         */
        public void onComplete(T value) {
            if (future.isNotified()) {
                throw new IllegalStateException("Future already consumed");
            }

            if (future.valueCallback != null) {
                future.valueCallback.onComplete(value);
            }

            future.value = value;
            tryNotifyComplete(State.NOTIFIED);
        }

        /**
         * Guards only against a repeated exception, so an exception after a value moves the state
         * from NOTIFIED to EXCEPTION.
         */
        public void onException(Throwable throwable) {
            if (future.isThrew()) {
                throw new IllegalStateException("Future already consumed");
            }

            if (future.exceptionCallback != null) {
                future.exceptionCallback.onComplete(throwable);
            }

            future.throwable = throwable;
            tryNotifyComplete(State.EXCEPTION);
        }

        /**
         * Sets state before notifying, so the complete callback already sees isCompleted() as
         * true.
         */
        private void tryNotifyComplete(State state) {
            future.state = state;
            if (future.completeCallback != null) {
                future.completeCallback.onComplete(state);
            }
        }

        /**
         * Stores no value or throwable; it runs the cancel callback and then moves the state to
         * CANCELLED.
         */
        public void cancel() {
            if (future.isCancelled()) {
                throw new IllegalStateException("Future already consumed");
            }

            if (future.cancelCallback != null) {
                future.cancelCallback.run();
            }
            tryNotifyComplete(State.CANCELLED);
        }

        /**
         * Makes the given producer follow this one's future, so a value, exception or cancel here
         * is repeated there.
         */
        @CallSuper
        public void mirror(VComplete<T, ?> complete) {
            complete.watch(future);
        }

        /**
         * Overwrites the given future's value, exception and cancel callbacks and forwards each
         * outcome to this producer. An outcome the watched future already holds is forwarded
         * immediately. Returns the watched future, not this producer's.
         */
        @CallSuper
        public Future<T> watch(Future<T> future) {
            future.then(new ValueCallback<T>() {
                @Override
                public void onComplete(T value) {
                    // Skips forwarding when this future already holds a value, avoiding the
                    // IllegalStateException onComplete would throw.
                    if (!VComplete.this.future.isNotified()) {
                        VComplete.this.onComplete(value);
                    }
                }
            }).exception(new ValueCallback<Throwable>() {
                @Override
                public void onComplete(Throwable data) {
                    if (!VComplete.this.future.isThrew()) {
                        VComplete.this.onException(data);
                    }
                }
            }).cancel(new Runnable() {
                @Override
                public void run() {
                    if (!VComplete.this.future.isCancelled()) {
                        VComplete.this.cancel();
                    }
                }
            });
            return future;
        }
    }

    /**
     * F is Future<T> here, so the constructor creates a plain Future.
     */
    public static class Complete<T extends Serializable> extends VComplete<T, Future<T>> {

    }
}
