package com.zego.chatroom.manager.log;

import android.app.Application;

/**
 * Log levels of the chatroom: what is kept in the log file and the in-memory list, and the trace level set
 * when tracing starts. ZLog writes through android.util.Log; these levels are kept for the callers.
 */
public final class ZegoLogManager {
    private static final ZegoLogManager INSTANCE = new ZegoLogManager();

    private int mLogLevelSaveFile = 2;
    private int mLogLevelSaveList = 2;
    private int mTraceLevel = 2;
    private Application mApplication;

    private ZegoLogManager() {
    }

    public static ZegoLogManager getInstance() {
        return INSTANCE;
    }

    public void setLogLevelSaveFile(int level) {
        mLogLevelSaveFile = level;
    }

    public void setLogLevelSaveList(int level) {
        mLogLevelSaveList = level;
    }

    public void startTrace(Application application, int level) {
        mApplication = application;
        mTraceLevel = level;
    }

    public int getLogLevelSaveFile() {
        return mLogLevelSaveFile;
    }

    public int getLogLevelSaveList() {
        return mLogLevelSaveList;
    }

    public int getTraceLevel() {
        return mTraceLevel;
    }
}
