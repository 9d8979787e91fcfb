/*
 * Holds lists of pending callbacks for init, phone-info, login-token and auth results. Each notify
 * method queues a task that invokes every registered callback once, reports the outcome through
 * ReportManager, then clears that list. A later result therefore reaches only callbacks registered
 * after the previous notification. clearScripCache resets the stored pre-init flag, the end time
 * and the shared init state.
 */
package task;

import android.content.Context;

import app.util.AppUtils;
import app.fenronia.sdk.SdkConfig;
import h.f.a.callback.AuthCallback;
import h.f.a.callback.ErrorCallback;
import h.f.a.callback.PhoneInfoCallback;
import h.f.a.callback.TaskCallback;
import app.auth.prefetch.ReportManager;
import app.fenronia.util.AsyncExecutor;
import app.fenronia.util.ExecutorHolder;
import app.fenronia.util.SpStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {
    public static volatile TaskManager instance;
    public volatile ArrayList<TaskCallback> initCallbacks = new ArrayList<>();

    public volatile ArrayList<PhoneInfoCallback> phoneInfoCallbacks = new ArrayList<>();
    public volatile ArrayList<ErrorCallback> loginTokenCallbacks = new ArrayList<>();
    public volatile ArrayList<AuthCallback> authCallbacks =  new ArrayList<>();

    public Context context;
    public ExecutorService executor;

    /**
     * Double-checked locking. The volatile field ensures a thread that sees a non-null instance
     * also sees it fully constructed.
     */
    public static TaskManager getInstance() {
        if (instance == null) {

            synchronized(TaskManager.class) {
                if (instance == null) {

                    instance = new TaskManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each callback receives onFailure(code, result) regardless of the code, and one report is
     * sent per callback.
     */
    public void notifyInitCallbacks(int code, int postErrorCodeNum, String result, String fun, String operatorType, int isfinish, int loginType, int mobileAuthPageStatus, long loginTime, long sessionId, long timeStart) {
        ((AsyncExecutor) null).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isAdd = false;
                    Iterator iterator = TaskManager.this.initCallbacks.iterator();


                    while(iterator.hasNext()) {
                        TaskCallback callback = (TaskCallback)iterator.next();
                        AppUtils.logDebug("ProcessFenroNiaLogger", "initCallBack code", code, "processName", isfinish, "result", result, "operator", operatorType);
                        callback.onFailure(code, result);

                        // The check runs after the first callback, so with two or more callbacks
                        // every report, the first included, carries isAdd true. A single callback
                        // reports false.
                        if (TaskManager.this.initCallbacks.size() > 1) {
                            isAdd = true;
                        }

                        ReportManager.getInstance().report(code, postErrorCodeNum, result, fun, operatorType, isfinish, loginType, mobileAuthPageStatus, loginTime, sessionId, timeStart, isAdd, 1);
                    }

                    // Clearing after iteration means a callback added during delivery is dropped
                    // without being called.
                    TaskManager.this.initCallbacks.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logTagged("ExceptionFenroNiaTask", "initCallBack Exception", e);
                }

            }
        });
    }

    public void notifyPhoneInfoCallbacks(int code, int postErrorCodeNum, String result, String fun, String operatorType, int isfinish, int loginType, int mobileAuthPageStatus, long loginTime, long sessionId, long timeStart) {
        ((AsyncExecutor) null).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean  isAdd = false;
                    Iterator iterator = TaskManager.this.phoneInfoCallbacks.iterator();

                    while(iterator.hasNext()) {
                        PhoneInfoCallback callback = (PhoneInfoCallback)iterator.next();
                        // isAdd is logged before it is updated, so the first entry always shows
                        // false.
                        AppUtils.logDebug("ProcessFenroNiaLogger", "getPhoneInfoCallBack code", code, "processName", isfinish, "result", result, "operator", operatorType, "isAdd", isAdd);
                        callback.onResult(code, result);

                        if (TaskManager.this.phoneInfoCallbacks.size() > 1) {
                            isAdd = true;
                        }

                        ReportManager.getInstance().report(code, postErrorCodeNum, result, fun, operatorType, isfinish, loginType, mobileAuthPageStatus, loginTime, sessionId, timeStart, isAdd, 1);
                    }

                    TaskManager.this.phoneInfoCallbacks.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logTagged("ExceptionFenroNiaTask", "getPhoneInfoCallBack Exception", e);
                }

            }
        });
    }

    /**
     * Zeroing initState and clearing "preInitStatus" and "timeend" make the next init start from a
     * blank state.
     */
    public void clearScripCache(Context context) {
        try {
            AppUtils.logDebug("ProcessFenroNiaLogger", "innerClearScripCache");
            SpStore.putBoolean(context, "preInitStatus", false);
            SpStore.putLong(context, "timeend", 0L);
            AtomicInteger initState = SdkConfig.initState;
            String configValue = SdkConfig.configValue;
            initState.set(0);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logTagged("ExceptionFenroNiaTask", "clearScripCache Exception=", e);
        }

    }


    public void notifyLoginTokenCallbacks(int code, int postErrorCodeNum, String result, String fun, String operatorType, int isfinish, int loginType, int mobileAuthPageStatus, long loginTime, long sessionId, long timeStart) {
        ((AsyncExecutor) null).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultValue = result;
                    ScheduledExecutorService currentExecutor = ((ExecutorHolder) null).executor;
                    // Any scheduled task on the shared executor is stopped under the class lock
                    // before callbacks run, so it cannot fire after the token result is delivered.
                    synchronized(ExecutorHolder.class) {
                        ScheduledExecutorService scheduledExecutor = ((ExecutorHolder) null).executor;
                        if (scheduledExecutor != null) {
                            scheduledExecutor.shutdownNow();
                        }
                    }
                    Iterator iterator = TaskManager.this.loginTokenCallbacks.iterator();
                    while(iterator.hasNext()) {
                        ErrorCallback callback = (ErrorCallback)iterator.next();

                        // Code 1000 replaces only the text used for logging and reporting with a
                        // fixed message. Callbacks still receive the original result.
                        if (1000 == code) {
                            resultValue = "获取token成功";
                        }
                        AppUtils.logDebug("ProcessFenroNiaLogger", "getLoginTokenCallBack code", code, "processName", isfinish, "result", resultValue, "operator", operatorType);
                        callback.onFailure(code, result);
                    }

                    // Unlike the other notify methods, this sends one report for the whole batch,
                    // with isAdd false and the callback count as the last argument.
                    ReportManager.getInstance().report(code, postErrorCodeNum, resultValue, fun, operatorType, isfinish, loginType, mobileAuthPageStatus, loginTime, sessionId, timeStart, false, TaskManager.this.loginTokenCallbacks.size());
                    TaskManager.this.loginTokenCallbacks.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logTagged("ExceptionFenroNiaTask", "getLoginTokenCallBack Exception", e);
                }

            }
        });
    }
}
