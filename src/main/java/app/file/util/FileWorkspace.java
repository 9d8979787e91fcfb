/*
 * Manages an app storage area under a root chosen by the subclass, split into regular, cache and
 * temporary subdirectories named relative to that root. The constructor reads getRoot, isPrivate
 * and the three directory lists, creates every directory and records whether that worked, so
 * subclasses must be able to answer those calls during construction. getDir joins a name onto the
 * root and creates it, so clean, getSize, getFile and generateFileByTimestamp create missing
 * directories as they go. openInputFile and openWriteFile resolve names against the root without
 * creating anything.
 */
package app.file.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.DataKits;

import app.log2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileWorkspace {
	public final Context mContext;
	private final String mRoot;
	public final Logger logcat = Logger.ofClass(this);
	private final boolean mPrivate;
	/**
	 * False only when a subdirectory could not be created; a failed root is logged but does not by
	 * itself make this false.
	 */
	private final boolean mPrepared;

	public FileWorkspace(@NonNull Context context) {
		mContext = context;
		mRoot = getRoot().getAbsolutePath();
		mPrivate = isPrivate();
		mPrepared = init(mContext);
		logcat.error("初始化结果: " + this);
	}
	
	public abstract boolean isPrivate();

	@WorkerThread
	private boolean init(@NonNull Context context) {
		boolean ret;
		ret = FileUtils.createDirectories(mRoot);
		if (!ret) {
			logcat.error(String.format("主目录(%s)创建失败!!!", mRoot));
		}
		if (isPrivate()) {
			FileUtils.createNoMediaFiles(mRoot);
		}
		// Regular, cache, then temp dirs; the first failure stops the loop, so the later
		// directories stay uncreated.
		for (String dir : DataKits.concatArray(getRelativeDirs(), getRelativeCacheDirs(), getRelativeTempDirs())) {
			ret = FileUtils.createDirectories(getDir(dir).getAbsolutePath());
			if (!ret) {
				logcat.error(String.format("目录(%s)创建失败!!!", mRoot));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * When dir names are given, only those are wiped and cacheClean is ignored; otherwise temp
	 * dirs are always wiped, and cache and regular dirs only if cacheClean is set.
	 */
	public long clean(boolean cacheClean, @Nullable String ...dirs) {
		long total = 0L;
		if (!DataKits.isEmpty(dirs)) {
			for(String dir : dirs) {
				total += FileUtils.deleteFiles(true, getDir(dir).getAbsolutePath());
			}
			logcat.error(FileUtils.bytesToMb(total) + "MB files cleaned.");
			return total;
		}
		
		for(String dir : getRelativeTempDirs()) {
			total += FileUtils.deleteFiles(true, getDir(dir).getAbsolutePath());
		}
		if (cacheClean) {
			for(String dir : getRelativeCacheDirs()) {
				total += FileUtils.deleteFiles(true, getDir(dir).getAbsolutePath());
			}
			for(String dir : getRelativeDirs()) {
				total += FileUtils.deleteFiles(true, getDir(dir).getAbsolutePath());
			}
		}
		logcat.error(FileUtils.bytesToMb(total) + "MB files cleaned.");
		
		return total;
	}
	
	public File generateFileByTimestamp(@Nullable String relativeDir, @Nullable String sufix) {
		File dir;
		if (TextUtils.isEmpty(relativeDir)) {
			dir = getRoot();
		} else {
			dir = getDir(relativeDir);
		}
		// For suffix "jpg" the name is "<millis>.jpg"; calls in the same millisecond return the
		// same path, and the file itself is not created.
		return new File(dir, System.currentTimeMillis() + (TextUtils.isEmpty(sufix) ? "" : "." + sufix));
	}
	
	public File getDir(@NonNull String dir) {
		File f = new File(mRoot + File.separator + dir);
		// The creation result is ignored, so the returned directory can still be missing.
		FileUtils.createDirectories(f.getAbsolutePath());
		return f;
	}
	
	public abstract File getRoot();

	public abstract String[] getRelativeDirs();
	
	public abstract String[] getRelativeCacheDirs();
	
	public abstract String[] getRelativeTempDirs();
	
	public File getFile(@NonNull String dir, @NonNull String name) {
		return new File(getDir(dir), name);
	}
	
	public long getCacheMaxSize() {
		// 100 << 20 = 104,857,600 bytes, shown as 100 MB.
		return 100 << 20;
	}
	
	public final long getSize(@Nullable String ...dirs) {
		long val = 0L;
		
		if (!DataKits.isEmpty(dirs)) {
			for(String dir : dirs) {
				val += FileUtils.getSizeRecursive(getDir(dir));
			}
			return val;
		}
		
		// With no names given, every configured directory is measured, and getDir creates any that
		// are missing.
		for (String dir : DataKits.concatArray(getRelativeDirs(), getRelativeCacheDirs(), getRelativeTempDirs())) {
			val += FileUtils.getSizeRecursive(getDir(dir));
		}
		
		return val;
	}

	public final InputStream openAsset(@NonNull String fileName) throws IOException {
		return mContext.getAssets().open(fileName, 0);
	}

	public InputStream openInputFile(@NonNull String fileName) throws IOException {
		return (new FileInputStream(mRoot + File.separator + fileName));
	}

	public final OutputStream openWriteFile(@NonNull String fileName) throws IOException {
		return (new FileOutputStream(mRoot + File.separator + fileName));
	}
	
	@NonNull
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("FileWorkspace{root='");
		sb.append(mRoot).append('\'').append(", private=");
		// getSize walks every directory, so each toString call, including the constructor's log
		// line, reads the disk.
		sb.append(mPrivate)
			.append(", size=").append(FileUtils.bytesToMb(getSize()))
			.append(", maxSize=").append(FileUtils.bytesToMb(getCacheMaxSize()))
			.append(", prepared=").append(mPrepared).append('}');
		return sb.toString();
	}

}
