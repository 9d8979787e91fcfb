/*
 * Stand-in for the Aliyun SLS Android producer SDK (native library, Aliyun servers): logs are
 * collected in packets of config.packetLogCount (or sent at once with flush 1); a sent packet is
 * kept in memory (last 500 logs, see sent()) and reported to the callback as delivered. Nothing
 * leaves the device.
 */
package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class LogProducerClient {
    private static final int KEEP = 500;
    private static final LinkedList<Log> sent = new LinkedList<>();

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Log> pending = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) throw new LogProducerException("config is null");
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (log == null) return LogProducerResult.LOG_PRODUCER_INVALID;
        pending.add(log);
        if (flush != 0 || pending.size() >= config.packetLogCount) {
            send();
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    private void send() {
        int bytes = 0;
        synchronized (sent) {
            for (Log log : pending) {
                bytes += log.toString().getBytes(StandardCharsets.UTF_8).length;
                sent.add(log);
                if (sent.size() > KEEP) sent.removeFirst();
            }
        }
        pending.clear();
        if (callback != null) {
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), UUID.randomUUID().toString(), "", bytes, bytes);
        }
    }

    public void destroyLogProducer() {
        synchronized (this) {
            if (!pending.isEmpty()) send();
        }
    }

    /**
     * The logs delivered so far (oldest first).
     */
    public static List<Log> sent() {
        synchronized (sent) {
            return Collections.unmodifiableList(new ArrayList<>(sent));
        }
    }
}
