/*
 * Repeats one request until the listener or a limit ends it. PollTask runs each round
 * synchronously through HttpDispatch.send. Between rounds it waits out the rest of the interval
 * and swaps in a copy of the request made by the copy constructor. cancel and that swap lock the
 * same task, so a cancel is never lost between the old and the new request. The listener can stop
 * polling at several points and can change the limits before each new round.
 */
package app.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.log2.Logger;
import com.prilanor.android.data.CancelableRunnable;

public class Poller {
    public final static Logger logger = new Logger(Poller.class.getSimpleName(), null);

    public final IntPair config;

    public Poller(IntPair config) {
        this.config = config;
    }

    public static Poller create(@Nullable IntPair config) {
        // With no config, the defaults are Integer.MAX_VALUE rounds and 2000 ms between rounds:
        // run reads first as the round limit and second as the interval.
        return config != null ? new Poller(config) : Poller.create(new IntPair(Integer.MAX_VALUE, 2000));
    }

    public interface PollListener extends HttpListener {
        @Nullable
        IntPair getConfig();

        @WorkerThread
        boolean onNextPoll(int pollCount, @NonNull HttpRequest request);

        @WorkerThread
        boolean onPolling(@NonNull HttpResponse response);

        @WorkerThread
        void onPollTimesUp(int pollCount);

        @WorkerThread
        void onPollFinish(@Nullable HttpResponse response);
    }

    public static class PollTask implements CancelableRunnable {
        public int maxPolls;
        public int intervalMs;
        public HttpRequest request;
        public PollListener listener;

        public PollTask(int maxPolls, int intervalMs, HttpRequest request, PollListener listener) {
            this.maxPolls = maxPolls;
            this.intervalMs = intervalMs;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public synchronized void cancel() {
            this.request.cancel();
        }

        @Override
        public void run() {
            HttpResponse response = null;
            long start = System.currentTimeMillis();
            for (int i = 0; ; i++) {
                int nextIndex = i + 1;
                // i is zero-based; returning true stops before this round's request is sent.
                if (listener.onNextPoll(i, request)) break;
                // the polling request can only be executed at here.
                response = HttpDispatch.send(request, true, listener);
                // Polling stops when there is no response, when it is marked finished, when it
                // carries an exception, or when the request was canceled.
                boolean success = response != null && !response.finished && response.exception == null && !request.canceled;
                if (!success) break;

                logger.debug("onPolling--->" + nextIndex);
                if (listener.onPolling(response)) break;

                // Example: with maxPolls 3, the third round that passes the checks above calls
                // onPollTimesUp(3) and stops.
                if (nextIndex >= this.maxPolls) {
                    logger.error("onPollTimesUp--->" + nextIndex);
                    listener.onPollTimesUp(nextIndex);
                    break;
                }

                // interval control
                long costTime = System.currentTimeMillis() - start;
                // Sleeps only for what is left of intervalMs since the round started. A 300 ms
                // request with a 2000 ms interval waits 1700 ms. An interrupt ends the
                // polling and keeps the interrupt flag set.
                if (costTime < this.intervalMs) {
                    try {
                        Thread.sleep(Math.max(0, this.intervalMs - costTime));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }

                // check the request status
                if (this.request.canceled) {
                    break;
                } else {
                    // The next round's interval is measured from here, so the sleep is not counted
                    // twice.
                    start = System.currentTimeMillis();
                }

                // 重新构建一个request，等待下一次polling
                synchronized (this) {
                    HttpRequest temp = this.request;
                    this.request = new HttpRequest(temp);
                    // Checked after copying, so a cancel that hit the old request just before the
                    // swap is passed on to the new one.
                    if (temp.canceled) {
                        this.request.cancel();
                        break;
                    }
                }

                // A null config keeps the current limits; a new limit is compared against the
                // rounds already done.
                IntPair pollConfig = listener.getConfig();
                if (pollConfig != null) {
                    this.maxPolls = pollConfig.first;
                    this.intervalMs = pollConfig.second;
                }
            }

            logger.error("onPollFinished.");
            // Reached once for every exit path, with the last response, which may be null or may
            // carry an exception.
            listener.onPollFinish(response);
        }
    }
}
