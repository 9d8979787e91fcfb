/*
 * Handles the outcome of an effect request, given as a pair of a result list and an error text. On
 * any failure it reports the pending tasks, merged by path, through the presenter's listener. On
 * success it attaches each result to its pending task, drops tasks left without results, and
 * submits a DownloadSourcesTask for the result files to a thread pool. The download handles are
 * then composed into the given flow, and a ResultCollector built from the same maps and lists is
 * handed to the download runnable.
 */
package app.media.effect;

import android.text.TextUtils;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.medialib.R;
import selnelio.medialib.tpl.EffectResult;

import app.cache.MediaFileManager;
import app.player.task.ThreadPools;
import app.hash.HashUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EffectResultHandler implements Function1<Pair<List<EffectResult>, String>, Unit> {

    public final Cancelable.Flow flow;

    public final Map pendingTasks;

    public final EffectHandler presenter;

    public EffectResultHandler(EffectHandler presenter, Map pendingTasks, Cancelable.Flow flow) {
        this.presenter = presenter;
        this.pendingTasks = pendingTasks;
        this.flow = flow;
    }

    @Override
    public final Unit invoke(Pair<List<EffectResult>, String> result) {
        EffectHandler presenter = this.presenter;
        Map pendingTasks = this.pendingTasks;
        Cancelable.Flow flow = this.flow;
        // Stays true unless the list is non-empty, the error text is empty and no result carries
        // errorInfo; only then does the download branch run.
        boolean isStopFailure = true;

        List<EffectResult> results = result.getFirst();
        String errorMsg = result.getSecond();

        boolean isEmpty = results == null || results.isEmpty();
        boolean isError = !TextUtils.isEmpty(errorMsg);

        // A single result with errorInfo fails the whole batch, using its message, or
        // retryWaitingMsg when that message is empty.
        if (!isEmpty && !isError) {
            // 任一结果带有错误信息则直接回调失败
            for (EffectResult record : results) {
                if (record.errorInfo != null) {
                    String message = record.errorInfo.message;
                    String failureMsg = TextUtils.isEmpty(message) ? presenter.retryWaitingMsg : message;
                    presenter.listener.onResult(presenter.mergeByPath(pendingTasks), new EffectHandler.TaskOption(failureMsg, true));
                    return Unit.INSTANCE;
                }
            }
            isStopFailure = false;
        }

        if (isStopFailure) {
            errorMsg = TextUtils.isEmpty(errorMsg) ? presenter.retryWaitingMsg : errorMsg;

            EffectHandler.TaskOption uploadResult;

            // A logged-in user gets the error text with the flag true; otherwise the re-login
            // string is sent with false and code 102.
            if (presenter.accountApi.isLogin()) {
                uploadResult = new EffectHandler.TaskOption(errorMsg, true);
            } else {
                uploadResult = new EffectHandler.TaskOption(
                        presenter.component.getAppString(R.string.tpl_edit_net_error_re_login),
                        false,
                        102
                );
            }

            Map currSuccessJobs = presenter.mergeByPath(pendingTasks);
            presenter.listener.onResult(currSuccessJobs, uploadResult);
        } else {
            // 过滤出失败的任务
            Map<String, EffectResult> refreshedMap = new HashMap<>();
            // 将返回的结果加在对应的record上
            for (EffectResult record : results) {
                // errorInfo is always null here, because the earlier loop returns on any result
                // that has it. Results with an empty file URL, or whose srcId_uid key matches no
                // pending task, are skipped.
                if (record.errorInfo == null && !TextUtils.isEmpty(record.getResultFileUrl())) {
                    String sign = record.srcId + "_" + record.getUid();
                    EffectHandler.EffectTask effectRecord = (EffectHandler.EffectTask) pendingTasks.get(sign);
                    if (effectRecord != null) {
                        effectRecord.results.add(record);
                        // Keyed by taskId, so duplicate taskIds download only the last result,
                        // though each one was added to results.
                        refreshedMap.put(record.taskId, record);
                    }
                }
            }
            // 删除空的效果任务
            List<String> cleanList = new LinkedList<>();
            // Keys are gathered first and removed afterwards, because removing from the map while
            // iterating its entry set would break the iterator.
            Iterator<Map.Entry<String, EffectHandler.EffectTask>> iterator = pendingTasks.entrySet().iterator();
            Map.Entry<String, EffectHandler.EffectTask> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                EffectHandler.EffectTask record = entry.getValue();
                if (record.results.isEmpty()) {
                    cleanList.add(entry.getKey());
                }
            }
            for (String key : cleanList) {
                pendingTasks.remove(key);
            }
            // 加入待下载
            List<KeyValuePair<String, String>> table = new LinkedList<>();
            Iterator<Map.Entry<String, EffectResult>> iter = refreshedMap.entrySet().iterator();
            Map.Entry<String, EffectResult> item;
            EffectResult effectResult;
            while (iter.hasNext()) {
                item = iter.next();
                effectResult = item.getValue();
                table.add(new KeyValuePair<>(effectResult.getResultFileUrl(), effectResult.taskId));
            }
            // 已经下载的，最终的目标
            final List<KeyValuePair<String, String>> matchedFiles = new LinkedList<>();
            presenter.logger.log(LoggerLevel.ERROR, "apply effect result size = " + table.size());

            // With no downloadable URL there is nothing to apply, so the remaining tasks are
            // reported with retryWaitingMsg.
            if (table.isEmpty()) {
                Map currSuccessJobs = presenter.mergeByPath(pendingTasks);
                presenter.listener.onResult(currSuccessJobs, new EffectHandler.TaskOption(presenter.retryWaitingMsg, true));
                return Unit.INSTANCE;
            }

            String tempFolder = MediaFileManager.get("temp");
            List<EffectDownloader.DownloadTask> tasks = new LinkedList<>();
            // Each DownloadTask carries the result's taskId as its tag.
            for (KeyValuePair<String, String> source : table) {
                // 此处已获取url与物料id
                tasks.add(new EffectDownloader.DownloadTask(source.key, source.value));
            }

            // 下载
            EffectDownloader loader = presenter.frameHelper;
            ResultCollector reporter = new ResultCollector(presenter, flow, pendingTasks, refreshedMap, matchedFiles, table);

            // queue process
            List<EffectDownloader.DownloadHandle> currTask = new LinkedList<>();
            EffectDownloader.DownloadHandle handle;
            String filePath;
            for (EffectDownloader.DownloadTask downloadTask : tasks) {
                // The file name is a hash of the URL bytes, so two tasks with the same URL point
                // at the same file in the temp folder.
                filePath = new File(tempFolder, HashUtils.hash(downloadTask.url.getBytes(), false)).getAbsolutePath();
                handle = new EffectDownloader.DownloadHandle(downloadTask, filePath);
                currTask.add(handle);
            }

            // start down load
            List<EffectDownloader.DownloadHandle> targets = new LinkedList<>(currTask);
            Runnable runnable = new DownloadSourcesTask(loader, targets, reporter);
            ThreadPools.execute2(runnable);

            // attach all cancelable
            for (EffectDownloader.DownloadHandle cancelable : currTask) {
                flow.compose(cancelable);
            }
        }
        return Unit.INSTANCE;
    }
}
