/*
 * Applies the outcome of one batch download to the state held by a ResultCollector. If any
 * download failed, each failure is logged and an uncancelled flow is cancelled and reported with
 * the retry-waiting message. Otherwise each downloaded file is matched by tag to its EffectResult
 * and paired with its EffectTask. Once the pairs cover every expected result, the list is queued
 * for effect processing with an EffectResultCallback.
 */
package app.media.effect;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.util.strings.MessageFormatter;
import selnelio.medialib.tpl.EffectResult;

import java.util.List;
import java.util.Map;

public final class DownloadResultTask implements Runnable {
    public final EffectDownloader.TaskListener resultHolder;
    public final List successes;
    public final List failures;

    public DownloadResultTask(EffectDownloader.TaskListener resultHolder, List successes, List failures) {
        this.resultHolder = resultHolder;
        this.successes = successes;
        this.failures = failures;
    }

    @Override
    public final void run() {
        EffectDownloader.TaskListener resultHolder = this.resultHolder;
        List successes = this.successes;
        List failures = this.failures;

        // The listener must be a ResultCollector; pairs is the collector's own list, so entries
        // added here remain in it after this run.
        ResultCollector collector = (ResultCollector) resultHolder;
        EffectHandler presenter = collector.controller;
        Cancelable.Flow flow = collector.flow;
        Map fileTasks = collector.firstMap;
        Map resultsByTag = collector.secondMap;
        List pairs = collector.firstList;
        List expectedResults = collector.secondList;

        if (!failures.isEmpty()) {
            for (EffectDownloader.DownloadTask task : (List<EffectDownloader.DownloadTask>) failures) {
                presenter.logger.log(LoggerLevel.ERROR, MessageFormatter.newBuilderWith("download failure: url ").append(task.toString()).toString());
            }
            // Only a flow that is not yet cancelled gets cancelled and reported; failures found
            // after cancellation are only logged.
            if (!flow.isCancelled()) {
                flow.cancel();
                Map<String, EffectHandler.EffectTask> results = presenter.mergeByPath(fileTasks);
                EffectHandler.TaskOption uploadResult = new EffectHandler.TaskOption(presenter.retryWaitingMsg, true);

                presenter.listener.onResult(results, uploadResult);
            }
        } else {
            for (EffectDownloader.DownloadTask task2 : (List<EffectDownloader.DownloadTask>) successes) {
                String key = task2.tag.toString();
                EffectResult result = (EffectResult) resultsByTag.get(key);
                if (result != null) {
                    result.path = task2.path;
                    // Tasks are keyed by srcId joined to the result uid, so srcId "a1" and uid "7"
                    // give key "a1_7".
                    String key2 = result.srcId + "_" + result.getUid();
                    EffectHandler.EffectTask effectRecord = (EffectHandler.EffectTask) fileTasks.get(key2);
                    KeyValuePair pair = new KeyValuePair(effectRecord, result);
                    pairs.add(pair);

                    // 全部结果下载完成后统一处理
                    if (pairs.size() >= expectedResults.size()) {
                        presenter.logger.log(LoggerLevel.ERROR, "handle result");

                        EffectHandler.PathCollector tpl = presenter.sourceConfig;

                        presenter.mediaCache.processEffectQueue(pairs, tpl, new EffectResultCallback(presenter, fileTasks));
                    }
                } else {
                    presenter.logger.log(LoggerLevel.ERROR,
                            "\u7279\u6548\u4efb\u52a1\u7ed3\u679c\u4e0b\u8f7d\u51fa\u73b0\u95ee\u9898\uff0c\u672a\u627e\u5230\u4efb\u52a1key\u7684\u7ed3\u679c");
                }
            }
        }
    }
}
