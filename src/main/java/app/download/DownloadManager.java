/*
 * Keeps a registry of download tasks keyed by URL and runs them on a shared thread pool. The
 * static tasks map is shared by every manager instance. Each instance also records what it
 * submitted in activeTasks, and submit, removeTask and removeFinished keep both maps in step. The
 * enqueue calls first prune entries whose state no longer reports downloading and create the
 * target directory. They then reject or replace a duplicate URL before building a DownloadTask and
 * submitting it. The state queries return the registered task's CacheState, or the state of a new
 * DownloadTask that is never submitted when no registered task matches the directory and name.
 */
package app.download;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.downloader.download.CacheState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.player.task.ThreadPools;
import app.util.strings.MessageFormatter;
import download.listener.ForwardingListener;
import download.listener.TaskListener;

public final class DownloadManager {
    public final static Logger logger = new Logger(DownloadManager.class.getSimpleName(), null);
    /**
     * Set from the application context by the first manager constructed; later constructors leave
     * it as it is.
     */
    public static Application application;
    /**
     * Shared pool named "downloader" on which submit runs the DownloadTasks of every manager
     * instance.
     */
    public final static ExecutorService executor = ThreadPools.createPool("downloader",3,0,10,60*1000);
    /**
     * Registry of submitted tasks across all managers, keyed by task.state.url. Code that checks
     * and then changes it holds its monitor, and methods that also lock this take this first and
     * tasks second.
     */
    public final static Map<String, DownloadTask> tasks = Collections.synchronizedMap(new ArrayMap<>());
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    /**
     * Handler given to each enqueued DownloadTask for its callbacks; it uses the main looper
     * unless the constructor receives a handler.
     */
    public Handler callbackHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the tasks submitted through this instance, keyed by URL; cancelLocal reads it and
     * removeTask removes entries from it.
     */
    public final Map<String,DownloadTask> activeTasks = Collections.synchronizedMap(new ArrayMap<>());

    public DownloadManager(@NonNull Context context,@Nullable Handler handler) {
        this.context = context.getApplicationContext();
        if(application==null) {
            application = (Application) this.context;
        }
        if(handler!=null){
            callbackHandler = handler;
        }
    }

    /**
     * Cancels this instance's tasks: every entry of activeTasks when no URL is given, otherwise
     * only the listed URLs that this instance submitted. A URL it does not know is only logged.
     */
    public synchronized void cancelLocal(String... urls) {
        if (DataKits.isEmpty(urls)) {
            synchronized (tasks) {
                for (DownloadTask task : activeTasks.values()) {
                    task.cancel();
                }
            }
        } else {
            DownloadTask task;
            for (String url : urls) {
                task = activeTasks.get(url);
                if (task != null) {
                    task.cancel();
                } else {
                    logger.debug("Task not exit.");
                }
            }
        }
    }

    /**
     * Returns the registered state when its dir matches. Otherwise it builds an unsubmitted
     * DownloadTask for dir, with the file name from CacheState.uri2file(url), and returns that
     * task's state, so a URL with no task still gets a state for that location.
     */
    public CacheState getStateByDir(@NonNull String dir, @NonNull String url) {
        CacheState state = getState(url);
        if(state!=null&& TextUtils.equals(state.dir,dir)){
            return state;
        }
        return new DownloadTask(context,mainHandler,url,dir,CacheState.uri2file(url)).state;
    }

    /**
     * Works like getStateByDir, but reuses the registered state only when both dir and file name
     * match; a mismatch or a missing task yields the state of a new, unsubmitted DownloadTask.
     */
    public CacheState getStateByName(@NonNull String dir,@NonNull String fileName, @Nullable String url) {
        CacheState state = getState(url);
        if(state==null
                || !TextUtils.equals(state.dir,dir)
                || !TextUtils.equals(state.name,fileName)){
            state = new DownloadTask(context,mainHandler,url,dir,fileName).state;
        }
        return state;
    }

    /**
     * Judges completion on the state chosen by getStateByName, so a matching registered task's
     * state wins over a newly built one.
     */
    public boolean isComplete2(@NonNull String dir,@NonNull String fileName, @Nullable String url){
        CacheState state = getStateByName(dir,fileName,url);
        return state.isComplete();
    }

    public static CacheState getState(@NonNull String url) {
        DownloadTask task = getTask(url);
        return task == null ? null : task.state;
    }

    /**
     * Looks up the shared registry under its lock; when the URL has no task it logs and returns
     * null.
     */
    public static DownloadTask getTask(@NonNull String url) {
        synchronized (tasks) {
            DownloadTask task = tasks.get(url);
            if (task != null) {
                return task;
            }
            logger.debug("Task not exit.");
        }
        return null;
    }

    /**
     * Registers the task in both maps under its URL, replacing any earlier entry, and hands it to
     * the executor; the caller gets a TaskCancelable that wraps the same task.
     */
    public final synchronized TaskCancelable submit(DownloadTask task){
        synchronized (tasks){
            tasks.put(task.state.url, task);
            activeTasks.put(task.state.url,task);
            executor.submit(task);
            return new TaskCancelable(task);
        }
    }

    /**
     * Removes the URL from both maps and destroys the task removed from the registry; an
     * unregistered URL only affects activeTasks.
     */
    public void removeTask(@NonNull String url) {
        synchronized (tasks) {
            DownloadTask task = tasks.remove(url);
            activeTasks.remove(url);
            if (task != null) {
                task.destroy();
            }
        }
    }

    public TaskCancelable enqueueSimple(@NonNull String dir, @NonNull String fileName, @NonNull TaskListener listener, @NonNull String url){
        return enqueueWithOverwrite(dir,fileName,listener,url,false);
    }

    public TaskCancelable enqueueWithOverwrite(@NonNull String dir, @NonNull String fileName, @NonNull TaskListener listener, @NonNull String url, boolean overwrite){
        return enqueueTask(dir, fileName, listener, url, overwrite,null);
    }

    /**
     * Returns null when the URL is already registered and overwrite is false. With overwrite, the
     * existing task is cancelled, dir/fileName is deleted, and the new task replaces it in the
     * registry. Example: a finished download of the same url is pruned by removeFinished first, so
     * enqueueing it again without overwrite still succeeds.
     */
    public TaskCancelable enqueueTask(@NonNull String dir, @NonNull String fileName, @NonNull TaskListener listener, @NonNull String url, boolean overwrite,Object tag){
        logger.debug(MessageFormatter.concatStrings("提交下载任务--->",url));
        // Pruning first means that only tasks still downloading count as duplicates below.
        removeFinished();
        FileUtils.createDirectories(dir);
        // Takes the same lock order as submit, this then tasks, so the duplicate check and the
        // registration happen as one step.
        synchronized (this) {
            synchronized (tasks) {
                if(tasks.containsKey(url)){
                    if(!overwrite){
                        logger.debug("发现重复任务，url-->"+url);
                        return null;
                    }else {
                        cancelTasks(url);
                    }
                }

                if(overwrite){
                    FileUtils.deleteRecursively(new File(dir,fileName));
                }

                DownloadTask task = new DownloadTask(this,context,callbackHandler,url,dir,fileName,new ForwardingListener(listener),tag);
                return submit(task);
            }
        }
    }

    /**
     * Enqueues each URL into dir, with DownloadTask choosing the file name, and skips URLs that
     * are already registered. The returned array holds one TaskCancelable per submitted URL, so it
     * can be shorter than urls.
     */
    public TaskCancelable[] enqueueAll(@NonNull String dir, @NonNull TaskListener listener,@Nullable final Object tag, @NonNull String... urls) {
        removeFinished();
        FileUtils.createDirectories(dir);
        List<TaskCancelable> cancelables = new ArrayList<>(urls.length);
        DownloadTask task;
        for (String url : urls) {
            // The locks are taken for each URL rather than around the whole loop, so other threads
            // can register tasks between iterations.
            synchronized (this) {
                synchronized (tasks) {
                    if(tasks.containsKey(url)){
                        logger.debug("发现重复任务，url-->"+url);
                        continue;
                    }
                    task = new DownloadTask(this,context,callbackHandler,url,dir,new ForwardingListener(listener),tag);
                    logger.debug(MessageFormatter.concatStrings("提交下载任务--->",url));
                    cancelables.add(submit(task));
                }
            }
        }
        return cancelables.toArray(new TaskCancelable[0]);
    }

    public TaskCancelable[] enqueueAllDefault(@NonNull String dir,@NonNull TaskListener listener,@NonNull  String... urls) {
        return enqueueAll(dir,listener,null,urls);
    }

    /**
     * Collects the URLs whose state is not downloading first and removes them afterwards, because
     * removeTask changes the map being iterated. The nested lock on tasks is reentrant.
     */
    public final void removeFinished() {
        synchronized (tasks) {
            ArrayList<String> finished = new ArrayList<>();
            for (DownloadTask task : tasks.values()) {
                if (!DownloadManager.isDownloading(task.state.getUrl())) {
                    finished.add(task.state.getUrl());
                }
            }
            for (String url : finished) {
                removeTask(url);
            }
        }
    }

    /**
     * Being static, it cancels from the shared registry no matter which manager submitted the
     * task. With no URL it cancels all tasks, otherwise each listed URL that has a task.
     */
    public static void cancelTasks(String... urls) {
        synchronized (tasks) {
            if (DataKits.isEmpty(urls)) {
                for (DownloadTask task : tasks.values()) {
                    task.cancel();
                }
            } else {
                DownloadTask task;
                for (String url : urls) {
                    task = getTask(url);
                    if (task != null) {
                        task.cancel();
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as any URL has a registered task whose state reports downloading; no
     * URLs, or none registered, gives false.
     */
    public static boolean isDownloading(@NonNull String... urls) {
        for (String url : urls) {
            CacheState state = getState(url);
            if (state != null && state.isDownloading()) {
                return true;
            }
        }
        return false;
    }

    public static DownloadManager create(@NonNull Context context) {
        return new DownloadManager(context,null);
    }
}
