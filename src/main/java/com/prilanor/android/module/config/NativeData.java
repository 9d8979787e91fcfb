/*
 * Keeps one process-wide object holding a DebugConfig and persists it by Java serialization to a
 * private app file. init must run at startup: it stores the Application, loads the saved object if
 * the file exists, and otherwise falls back to a fresh instance. getInstance creates the instance
 * on first use, and save writes it back to the same file, replacing the old contents.
 */
package com.prilanor.android.module.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.httpcommon.DebugConfig;

import java.io.FileNotFoundException;
import java.io.Serializable;

public final class NativeData implements Serializable {
    private static final long serialVersionUID = -8072106289848288131L;
    private static final String STORE_NAME = "native.dat";
    private static NativeData instance;
    private static Application sApplication;

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public void setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }

    private DebugConfig debugConfig = new DebugConfig();

    private NativeData() {
    }


    public static synchronized NativeData getInstance() {
        if (instance == null) {
            instance = new NativeData();
        }
        // A deserialized object can carry a null debugConfig, so getInstance refills it on each
        // call.
        if (instance.debugConfig == null) {
            instance.debugConfig = new DebugConfig();
        }
        return instance;
    }

    /**
     * 应用启动读入数据
     */
    public static NativeData init(@NonNull Application application) {
        try {
            sApplication = application;
            NativeData nativeData = SerializeKits.<NativeData>readObject(sApplication.openFileInput(STORE_NAME), NativeData.class);
            if (nativeData != null) {
                instance = nativeData;
            } else {
                getInstance();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getInstance();
    }

    public static void save() {
        try {
            // Requires init to have run, since sApplication is only set there and is null before.
            SerializeKits.storeObject(sApplication.openFileOutput(STORE_NAME, Context.MODE_PRIVATE), getInstance());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
