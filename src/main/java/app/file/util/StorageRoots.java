/*
 * Finds the mounted storage volumes once per process and exposes them under the keys "internal",
 * "external" and "temp". getInstance lazily builds one instance from the application context. The
 * constructor queries StorageManager through reflection, keeps existing mounted directories, and
 * files each as internal or external by its removable flag. The static getters and has-checks all
 * read that instance's volumes map.
 */
package app.file.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import androidx.annotation.NonNull;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StorageRoots {
	public static StorageRoots instance;
	public static final class VolumeInfo {
		public String state;
		public String path;
		public boolean removable;

		public VolumeInfo(String path) {
			this.path = path;
		}
	}

	public final Map<String, File> volumes = new HashMap<>(2);

	public StorageRoots(Application app) {
		volumes.clear();

		Map<String, File> map = new HashMap<>(2);
		ArrayList<VolumeInfo> list = new ArrayList<>();

		StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumeList, getPath, isRemovable and getVolumeState are reached by reflection;
			// any exception ends the scan but keeps the volumes already collected.
			Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
			getVolumeList.setAccessible(true);
			Object[] results = (Object[]) getVolumeList.invoke(sm);
			if (results != null) {
				for (int i = 0; i < results.length; i++) {
					Object storageVolumeElement = results[i];
					final String path = (String) storageVolumeElement.getClass().getMethod("getPath").invoke(storageVolumeElement);
					final VolumeInfo info = new VolumeInfo(path);
					final File dir = new File(info.path);
					// Only volumes whose path exists as a directory and whose state is
					// MEDIA_MOUNTED are kept.
					if (dir.exists() && dir.isDirectory()) {
						Method isRemovable = storageVolumeElement.getClass().getMethod("isRemovable");
						info.state = (String) StorageManager.class.getMethod("getVolumeState", String.class).invoke(sm, info.path);
						if (Environment.MEDIA_MOUNTED.equals(info.state)) {
							info.removable = (Boolean) isRemovable.invoke(storageVolumeElement);
							list.add(info);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.trimToSize();

		// Later volumes overwrite earlier ones of the same kind, so with two removable volumes the
		// last one listed becomes "external"; with none, "external" stays absent and
		// hasExternalRoot returns false.
		for (VolumeInfo info : list) {
			if (!info.removable) {
				map.put("internal", new File(info.path));
			} else {
				map.put("external", new File(info.path));
			}
		}
		// Falls back to the primary external storage directory, so "internal" is always present.
		if (!map.containsKey("internal")) {
			map.put("internal", Environment.getExternalStorageDirectory());
		}
		volumes.putAll(map);
		volumes.put("temp", app.getExternalCacheDir());
	}

	public static File getExternalRoot(@NonNull Context context) {
		return getInstance(context).volumes.get("external");
	}

	public static File getInternalRoot(@NonNull Context context) {
		return getInstance(context).volumes.get("internal");
	}

	public static boolean hasExternalRoot(@NonNull Context context) {
		return getExternalRoot(context) != null;
	}

	public static boolean hasInternalRoot(@NonNull Context context) {
		return getInternalRoot(context) != null;
	}

	public synchronized static StorageRoots getInstance(@NonNull Context context) {
		if (instance == null) {
			instance = new StorageRoots((Application) context.getApplicationContext());
		}
		return instance;
	}
}
