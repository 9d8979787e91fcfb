/*
 * Keeps the signed-in user and config as a process-wide singleton, and saves the whole object to a
 * private file with SerializeKits. read must run first: it records the Application that every
 * later store uses and, when the file loads, replaces the singleton with the stored copy. clear,
 * setConfig and update change a field and write the file at once. getUser and getConfig fill in
 * missing objects in memory only.
 */
package com.selvinor.SelneLio.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.model.config.MConfig;

import app.log2.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

@Deprecated
public final class NativeUser implements Serializable {

    private static final long serialVersionUID = 7758838226089084327L;

    private static final transient Logger LOGCAT = new Logger(NativeUser.class.getSimpleName(), null);

    private static final String SAVE_NAME = "security.dat";
    /**
     * Shared by read and store and only ever incremented, so the two together retry at most three
     * times for the life of the process.
     */
    private static int RETRY_TIMES = 0;

    /* 都必须手动持久化 */
    private Muser muser;
    private MConfig config;

    private static volatile NativeUser instance = null;
    private static transient Application sApplication;
    private NativeUser() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see the fully built object.
     */
    public static NativeUser getInstance() {
        if (instance == null) {
            synchronized (NativeUser.class) {
                if (instance == null) {
                    instance = new NativeUser();
                }
            }
        }
        return instance;
    }

    /**
     * Writes this whole object, muser and config included; on failure it logs and calls itself
     * again while the shared counter allows.
     */
    private synchronized void store() {
        try {
            OutputStream ouputStream = sApplication.openFileOutput(SAVE_NAME, Context.MODE_PRIVATE);
            SerializeKits.storeObject(ouputStream, this);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
            if (RETRY_TIMES++ < 3) {
                store();
            }
        }
    }

    /** 清除Token, 但不清除环境配置信息 */
    @Deprecated
    public void clear() {
        muser = new Muser();
        store();
    }

    @Deprecated
    public MConfig getConfig() {
        // Fills in a missing ad section of an existing config; neither this fix nor a new config
        // is written to the file until a setter stores it.
        if(config != null && config.ad == null){
            config.ad = new MConfig.ADConfig();
        }
        if (config == null) {
            config = new MConfig();
        }
        return config;
    }

    @Deprecated
    public Muser getUser() {
        if (muser == null) {
            muser = new Muser();
        }
        return muser;
    }

    @Deprecated
    public boolean isLogin() {
        // Logged in only when both id and sessionToken are non-empty; getUser first makes sure a
        // user object exists.
        return !(TextUtils.isEmpty(getUser().id) || TextUtils.isEmpty(getUser().sessionToken));
    }

    @Deprecated
    public boolean isVip() {
        return isLogin() && getUser().isUserVip();
    }

    /**
     * Sets sApplication before anything else, so store works afterwards even if loading fails. On
     * success, instance becomes the loaded object, and code holding the previous instance keeps
     * the earlier object. On failure after the retries, it returns null and instance stays as it
     * was.
     */
    public synchronized NativeUser read(@NonNull Context context) {
        LOGCAT.log(LoggerLevel.ERROR, "读取本地用户信息");
        NativeUser nativeUser = null;
        sApplication = (Application)context.getApplicationContext();
        try {
            InputStream inputStream = context.openFileInput(SAVE_NAME);
            nativeUser = SerializeKits.readObject(inputStream, NativeUser.class);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR,e);
            if (RETRY_TIMES++ < 3) {
                // The retry's result is returned as it is, including null.
                return read(context);
            }
        }

        if (nativeUser != null) {
            instance = nativeUser;
        }

        LOGCAT.log(LoggerLevel.ERROR,"读取本地用户信息: "+(nativeUser!=null));
        return nativeUser;
    }

    @Deprecated
    public void setConfig(MConfig config) {
        // A null argument is replaced by a fresh MConfig, so the stored config is never null.
        if (config == null) {
            config = new MConfig();
        }
        this.config = config;
        store();

    }

    @Deprecated
    public void update(Muser newUser) {
        // A null user is stored as an empty Muser, which isLogin then reports as logged out.
        if (newUser == null) {
            newUser = new Muser();
        }
        this.muser = newUser;
        store();
    }
}
