/*
 * Names the app's storage folders under the app-specific external files directory and tells the
 * FileWorkspace base class which are cache, persistent and temporary. The static helpers resolve
 * folder and file paths through the one AppFileProvider held by WorkspaceManager. limit trims a
 * folder back under a byte budget by deleting entries, and UidFileFilter can be passed to it to
 * keep files ending in .uid.
 */
package com.prilanor.android.module.file;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.file.WorkspaceManager;

import app.base.core.file.FileKits;
import app.file.util.FileWorkspace;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@DoNotStrip
public class AppFileProvider extends FileWorkspace {
    /**
     * The DIR_ constants and FONT name sub-folders passed to getDir, getFile and generate;
     * DIR_COMMUNITY_CIRCLE appears in none of the three lists below.
     */
    public static final String DIR_CAMERA_TPL = "cameraTpl";
    public static final String DIR_GIFT_EFFECT = "giftEffect";
    public static final String DIR_FU_RES = "fuRes";
    public static final String DIR_WEB = "web";
    public static final String DIR_MIC_LIVE_COVER = "micLiveCover";
    public static final String DIR_MIC_LIVE_BG = "micLiveBg";
    public static final String DIR_LOG = "log";
    public static final String DIR_FONT_CACHE = "fontCache";
    public static final String DIR_HTTP = "http";
    public static final String DIR_FACE = "faceTpl";
    public static final String FONT = "font";
    public static final String DIR_VIDEO_CACHE = "videoCache";
    public static final String DIR_EDIT_THUMB = "editThumb";
    public static final String LIVE_MUSIC = "liveMusic";
    public static final String DIR_VIDEO_INTIME = "inTimeVideo";
    public static final String DIR_VIDEO_MUSIC = "videoMusic";
    public static final String DIR_MAKE = "make";
    public static final String DIR_TPL = "elriNor";
    public static final String DIR_MUSIC = "music";
    public static final String DIR_VIDEO = "video";
    public static final String DIR_IM_VIDEO = "imVideo";
    public static final String DIR_IM_IMG = "imImg";
    public static final String DIR_IM_AUDIO = "imAudio";
    public static final String DIR_LIVE_PRODUCE_VIDEO = "liveProduceVideo";
    public static final String DIR_EDIT_RENDER = "editRender";
    public static final String DIR_COMMUNITY_CIRCLE = "communityCircle";
    public static final String DIR_TEMP = "temp";
    public AppFileProvider(@NonNull Context mContext) {
        super(mContext);
    }

    @Override
    public String[] getRelativeCacheDirs() {
        // Names returned to FileWorkspace through the cache hook; DIR_FU_RES, DIR_EDIT_THUMB and
        // DIR_CAMERA_TPL also appear in getRelativeDirs, and DIR_FU_RES and DIR_CAMERA_TPL in
        // getRelativeTempDirs too.
        return new String[] {
            DIR_HTTP,
            DIR_LOG,
            DIR_WEB,
            DIR_VIDEO_CACHE,
            DIR_FONT_CACHE,
            DIR_FU_RES,
            DIR_EDIT_THUMB,
            DIR_CAMERA_TPL,
            FONT
        };
    }

    @Override
    public String[] getRelativeDirs() {
        return new String[] {
            DIR_MUSIC,
            DIR_VIDEO,
            DIR_VIDEO_MUSIC,
            DIR_MAKE,
            DIR_TPL,
            DIR_FACE,
            DIR_VIDEO_INTIME,
            LIVE_MUSIC,
            DIR_MIC_LIVE_COVER,
            DIR_MIC_LIVE_BG,
            DIR_GIFT_EFFECT,
            DIR_IM_VIDEO,
            DIR_IM_IMG,
            DIR_IM_AUDIO,
            DIR_LIVE_PRODUCE_VIDEO,
            DIR_FU_RES,
            DIR_EDIT_THUMB,
            DIR_EDIT_RENDER,
            DIR_CAMERA_TPL
        };
    }

    @Override
    public String[] getRelativeTempDirs() {
        return new String[] { DIR_TEMP, DIR_FU_RES, DIR_CAMERA_TPL };
    }

    @Override
    public boolean isPrivate() {
        return true;
    }

    @Override
    public File getRoot() {
        // The root is the app-specific external files directory, which Android can return as null
        // when shared storage is unavailable.
        return mContext.getExternalFilesDir(null);
    }

    public File getDCIM(@NonNull String name) {
        // Only builds a File object under the shared DCIM folder; nothing is created or checked.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
    }

    /**
     * 限制空间
     *
     * @param dir             目标目录
     * @param exportSizeLimit 限制大小, 单位字节
     * @param releaseFactor   清理阀值，{@code 0,1}
     * @param filter          文件过滤器
     */
    public long limit(@NonNull String dir, long exportSizeLimit, float releaseFactor, @Nullable FileKits.Filter filter) {
        // Returns 0 without deleting when the folder is missing, is not a directory, is empty, or
        // already fits within exportSizeLimit.
        String path = getDir(dir).getAbsolutePath();
        if (!FileKits.exists(new String[] { path })) {
            return 0;
        }

        File dirFile = new File(path);
        if (!dirFile.isDirectory()) {
            return 0;
        }

        long result = 0;
        File[] fileArray = dirFile.listFiles();
        if (fileArray != null && fileArray.length > 0) {
            //文件夹大小没有超出限制
            if (FileKits.getSize(dirFile) <= exportSizeLimit) {
                return 0;
            }
            // Only entries the filter accepts can be deleted, so with UidFileFilter the .uid files
            // stay; if nothing is accepted, 0 is returned although the folder is still over the
            // limit.
            List<File> fileList = new LinkedList<>();
            if (filter != null) {
                for (File file : fileArray) {
                    if (filter.accept(file)) {
                        fileList.add(file);
                    }
                }
            } else {
                fileList.addAll(Arrays.asList(fileArray));
            }

            // The stop target is the limit scaled by releaseFactor, e.g. a 100 MB limit with
            // factor 0.8 deletes until the folder is at most 80 MB.
            exportSizeLimit = (long) (exportSizeLimit * releaseFactor);
            // Entries go in listFiles order, which is unspecified, and the folder size is
            // recomputed after each deletion; the values FileKits.delete returns are summed even
            // if the target is never reached.
            for (File file : fileList) {
                long fileSize = FileKits.delete(file);
                result += fileSize;
                if (FileKits.getSize(dirFile) <= exportSizeLimit) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取某个文件夹的绝对地址路径
     *
     * @param dir 文件夹
     */
    public static String get(@NonNull String dir) {
        return instance().getDir(dir).getAbsolutePath();
    }

    /**
     * 获取某个文件下的绝对地址路径
     *
     * @param dir 文件夹
     * @param name 文件名
     */
    public static String get(@NonNull String dir, @NonNull String name) {
        return instance().getFile(dir, name).getAbsolutePath();
    }

    /**
     * 根据时间戳生成一个文件
     *
     * @param dir 文件夹路径
     * @param ext 扩展名
     */
    public static String generate(@NonNull String dir, @NonNull String ext) {
        // The file name comes from generateFileByTimestamp in FileWorkspace; only its absolute
        // path is returned.
        return instance().generateFileByTimestamp(dir, ext).getAbsolutePath();
    }

    public static AppFileProvider instance() {
        // The cast expects WorkspaceManager to hold an AppFileProvider for this class key; get and
        // generate both resolve through here.
        return (AppFileProvider) WorkspaceManager.get(AppFileProvider.class);
    }
    /**
     * 文件过滤器（排除.uid文件）
     */
    public static final class UidFileFilter implements FileKits.Filter {
        @Override
        public boolean accept(File file) {
            // Case-sensitive suffix test: a.uid is rejected, while a.UID and a.uid.bak are
            // accepted.
            return !file.getName().endsWith(".uid");
        }
    }
}
