/*
 * Drives a ShotTemplateEngine for template recording: unpacks template zips into the fuRes
 * directory, sets them on the engine and remembers frame positions per template. setTemplate and
 * setClockTemplate queue tasks onto the render thread, and TemplateUnzipCallback routes a finished
 * unzip back into realSetTemplate. templateKey marks the active template; the default key is
 * excluded from frame recording. Frames saved at each pause form a per-key stack that
 * seekTemplateDecode resumes from.
 */
package com.faceunity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.faceunity.FULog;
import com.faceunity.OnTplCompressCallback;

import selnelio.venus.venus.ShotTemplateEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import h.d.a.zip.UnzipCallback;
import h.d.a.zip.ZipUtils;
import com.prilanor.android.utils.StringUtils;
import app.base.core.storage.path.PathUtils;
import lib.shot.tasks.SetClockTemplateTask;
import lib.shot.tasks.SetTemplateTask;

/**
 * DESC：模板录制
 */
public class TemplateHelper {
    static final String TAG = TemplateHelper.class.getSimpleName();
    /**
     * 默认的模板素材
     */
    public static final String TEMPLATE_DEF_FILE_NAME = "base_shot_tpl.zip";
    public static final String TEMPLATE_DEF_FILE_NAME_DEC = "base_tpl_make";
    /**
     * Key given to the default template in realSetTemplate; the reset, save and seek methods
     * compare against it.
     */
    public static final String TEMPLATE_DEF_KEY = "ee12421e172aFC162C212021";
    /**
     * For each template key, the frame indices saved at each pause, oldest first; the last entry
     * is where seeking resumes.
     */
    private ConcurrentHashMap<String, List<Integer>> tplFrames = new ConcurrentHashMap<>(0);
    public String templateKey;
    public String templateDecPath;
    private ShotTemplateEngine mEngine;

    public interface OnSetTemplateCallback {
        void onTemplateSet();

        void onTemplateFps(int fps);
    }

    public TemplateHelper(@NonNull ShotTemplateEngine shotTemplateEngine) {
        mEngine = shotTemplateEngine;
    }

    public void addTextImageSource(@NonNull String file, @NonNull Bitmap textBitmap) {
        FULog.d(TAG, "addTextImageSource srcId=" + file + "textBitmap=" + textBitmap + ";" + Thread.currentThread().getName());
        mEngine.addImageSource(file, textBitmap);
    }

    public int getCurTplFrameIndex() {
        return mEngine.getCurrentFrameIndex();
    }

    /**
     * Copies the bundled asset zip into fuRes and unzips it into base_tpl_make. If the copy
     * throws, the stack trace is printed and unzip is never started, so tplCallback is not called.
     */
    public void getDefTemplatePath(@NonNull Context context, @NonNull UnzipCallback tplCallback) {
        try {
            String defZipPath = PathUtils.getFilePath("fuRes", TemplateHelper.TEMPLATE_DEF_FILE_NAME);
            String tplDir = PathUtils.getDirPath("fuRes") + File.separator + TemplateHelper.TEMPLATE_DEF_FILE_NAME_DEC;
            StringUtils.writeStream(context.getAssets().open(TemplateHelper.TEMPLATE_DEF_FILE_NAME), defZipPath, true);
            FULog.d(TAG, "defZipPath==>" + defZipPath);
            ZipUtils.unzip(defZipPath, tplDir, null, tplCallback);
            FULog.d(TAG, "tplDir==>" + tplDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTemplateDecPath() {
        return templateDecPath;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void getTemplatePath(@NonNull String sourcePath, @NonNull String zipName, @NonNull UnzipCallback callback) {
        // For "a.zip" the directory name becomes "atemp".
        String dirName = zipName.replace(".zip","temp");
        String zipFilePath = PathUtils.getFilePath("fuRes", zipName);
        String zipDec =  PathUtils.getDirPath("fuRes") + File.separator + dirName;
        // The source is copied only when checkFile(sourcePath) is true; unzip runs either way on
        // whatever sits at zipFilePath.
        if (StringUtils.checkFile(sourcePath)) {
            StringUtils.checkFile(zipFilePath);
            StringUtils.copyFile(sourcePath, zipFilePath);
        }
        FULog.d(TAG, "zipFilePath==>" + zipFilePath);
        ZipUtils.unzip(zipFilePath, zipDec, null, callback);
        FULog.d(TAG, "tplDir==>" + zipDec);
    }

    public boolean hasNotSetTemplate() {
        return TextUtils.isEmpty(templateKey);
    }

    public boolean isDefTemplate() {
        return Objects.equals(templateKey, TEMPLATE_DEF_KEY);
    }

    public void queueEvent(Runnable runnable) {
        mEngine.runInRender(runnable);
    }

    /**
     * The engine is cleaned before the new template is set, and the fields are updated before
     * templateCallback runs, so the callback already sees the new key and path.
     */
    public void realSetTemplate(@NonNull String zipDec,@NonNull  String zipName, @NonNull OnSetTemplateCallback templateCallback) {
        mEngine.clean();
        templateDecPath = zipDec;
        templateKey = zipName;
        mEngine.setTemplate(templateDecPath, templateKey);
        templateCallback.onTemplateSet();
    }

    /**
     * Records are cleared at once, while the engine reset is queued onto the render thread.
     */
    public void removeAllTplFrameRecord() {
        if (tplFrames.size() > 0) {
            tplFrames.clear();
        }
        queueEvent(() -> mEngine.reset());
    }

    /**
     * Pops the newest pause record and drops the key once its list is empty, then seeks to the new
     * last frame. That seek calls the engine directly on the calling thread.
     */
    public void removeLastTplFrameRecord() {
        String key = getTemplateKey();
        if (key != null && tplFrames.containsKey(key)) {
            List<Integer> frames = tplFrames.get(key);
            if (frames != null && !frames.isEmpty()) {
                frames.remove(frames.size() - 1);
                if (frames.isEmpty()) {
                    tplFrames.remove(key);
                }
            }
        }
        seekTemplateDecode();
    }

    /**
     * Returns -1 for an empty key or a key with no records; seekTemplateDecode treats -1 as "don't
     * seek".
     */
    private int getLastTplFrameOnPause(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        int frameIndex = -1;
        if (tplFrames.containsKey(key)) {
            List<Integer> frames = tplFrames.get(key);
            if (null != frames && !frames.isEmpty()) {
                frameIndex = frames.get(frames.size() - 1);
            }
        }
        return frameIndex;
    }


    public void resetCurrentTpl() {
        queueEvent(() -> mEngine.reset());
    }

    /**
     * If the default template is already active, nothing is queued; otherwise the unzip and set
     * run on the render thread.
     */
    public void resetDefTemplate(@NonNull Context context, @NonNull TemplateHelper.OnSetTemplateCallback templateCallback) {
        if (Objects.equals(templateKey, TEMPLATE_DEF_KEY)) {
            return;
        }
        queueEvent(() -> syncResetDefTemplate(context, templateCallback));
    }

    /**
     * Appends the engine's current frame to this key's list, creating the list on first use.
     * Pausing at frames 30 and 75 gives [30, 75].
     */
    public void saveCurrentTplFrameOnPause() {
        String key = templateKey;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (Objects.equals(key, TEMPLATE_DEF_KEY)) {
            return;
        }
        if (tplFrames.containsKey(key)) {
            List<Integer> frames = tplFrames.get(key);
            if (frames != null) {
                frames.add(getCurTplFrameIndex());
                return;
            }
        }
        List<Integer> frames = new ArrayList<>(1);
        frames.add(getCurTplFrameIndex());
        tplFrames.put(key, frames);
    }

    /**
     * 跳转到暂停时记录的最后一帧
     */
    public void seekTemplateDecode() {
        String key = templateKey;
        if (Objects.equals(key, TEMPLATE_DEF_KEY)) {
            return;
        }
        int lastTplFrame = getLastTplFrameOnPause(key);
        if (lastTplFrame == -1) {
            return;
        }
        mEngine.reset(lastTplFrame);
    }

    /**
     * A missing source file returns silently with no callback. The task gets the file's own name,
     * and zipName is not passed on.
     */
    public void setClockTemplate(@NonNull String sourcePath,@NonNull  String zipName, @NonNull OnTplCompressCallback compressCallback) {
        File file = new File(sourcePath);
        if (!file.exists()) {
            return;
        }
        String name = file.getName();
        queueEvent(new SetClockTemplateTask(this,sourcePath, name, compressCallback));
    }

    /**
     * Unlike setClockTemplate, both the file name and zipName are handed to the task.
     */
    public void setTemplate(@NonNull String sourcePath, @NonNull String zipName, @NonNull OnSetTemplateCallback templateCallback) {
        File file = new File(sourcePath);
        if (!file.exists()) {
            return;
        }
        String name = file.getName();
        queueEvent(new SetTemplateTask(this, sourcePath,name, zipName, templateCallback));
    }

    public void syncResetCurrentTpl() {
        mEngine.reset();
    }

    /**
     * Runs on the calling thread; resetDefTemplate queues it onto the render thread. On success
     * the template is set under TEMPLATE_DEF_KEY.
     */
    public void syncResetDefTemplate(@NonNull Context context, @NonNull OnSetTemplateCallback templateCallback) {
        getDefTemplatePath(context, new UnzipCallback() {
            @Override
            public void onFinished(String zipDec, boolean isSuccess, String errorInfo) {
                if (isSuccess) {
                    realSetTemplate(zipDec, TEMPLATE_DEF_KEY,templateCallback);
                } else {
                    FULog.e(TAG, "本地模板素材解压失败");
                }
            }
        });
    }
}
