/*
 * Describes the media workspace layout for FileWorkspace: a media root on primary external app
 * storage, with temp directories, a video cache directory and a set of persistent category
 * directories. The static helpers each fetch the instance held by WorkspaceManager and return
 * absolute paths built from a category name, and for generate a timestamped file with the given
 * suffix. isPrivate reports true for this workspace.
 */
package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.file.WorkspaceManager;

import app.file.util.FileWorkspace;

import java.io.File;

/**
 * 媒体文件工程管理
 */
public class MediaFileManager extends FileWorkspace {

    public MediaFileManager(@NonNull Context context) {
        super(context);
    }

    /**
     * 媒体文件工作区实例
     */
    public static MediaFileManager getInstance() {
        // Returns whatever WorkspaceManager holds for this class; the static generate and get
        // helpers all go through it.
        return WorkspaceManager.get(MediaFileManager.class);
    }

    @Override
    public String[] getRelativeTempDirs() {
        return new String[]{
                "face",
                "temp"
        };
    }

    @Override
    public String[] getRelativeCacheDirs() {
        return new String[]{"videoCache"};
    }

    @Override
    public String[] getRelativeDirs() {
        // Both music and its nested music/internal are listed, with the parent before the child.
        return new String[]{
                "cover",
                "fusionEffect",
                "music",
                "music/internal",
                "watermark",
                "draft",
                "mv",
                "tplHead",
                "editEffect",
                "sticker",
                "video_lib",
                "material_effect",
                "background",
                "subtitle",
                "publishSource",
                "editTransition",
                "editTrackThumb",
                "editSubtitleAnim",
                "editPcm",
                "editMajor",
                "editTpl"
        };
    }

    @Override
    public File getRoot() {
        // Index 0 of getExternalFilesDirs is the primary volume. That entry can be null when
        // storage is unavailable, and File with a null parent then gives the relative path media.
        return new File(mContext.getExternalFilesDirs(null)[0], "media");
    }

    @Override
    public boolean isPrivate() {
        // 私有模式
        return true;
    }

    /**
     * 在对应分类目录下按时间戳生成文件
     *
     * @param className 分类名
     * @param suffix    文件后缀名
     * @return 文件绝对路径
     */
    public static String generate(@NonNull String className, @NonNull String suffix) {
        return getInstance().generateFileByTimestamp(className, suffix).getAbsolutePath();
    }

    /**
     * 获取对应分类目录
     *
     * @param className 分类名
     * @return 目录绝对路径
     */
    public static String get(@NonNull String className) {
        return getInstance().getDir(className).getAbsolutePath();
    }

    /**
     * 获取指定分类下的文件
     *
     * @param className 分类名
     * @param fileName  文件名
     * @return 返回指定分类、指定名称的文件
     */
    public static String get(@NonNull String className, @NonNull String fileName) {
        return getInstance().getFile(className, fileName).getAbsolutePath();
    }
}
