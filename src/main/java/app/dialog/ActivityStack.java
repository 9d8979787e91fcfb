/*
 * Keeps a record of live activities for the app. They are stored in a HashMap by integer key, and
 * a Stack of the same keys records their order, from bottom (index 0) to top. Most methods
 * synchronize on this instance, and ActivityKit's readers lock the same object, so lookups and
 * pruning do not interleave. removeDestroyed is called before counts and lookups, so finishing or
 * destroyed entries are dropped first. Launches are serialized on the launcher and passed through
 * ActivityLauncher together with launchCallback.
 */
package app.dialog;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.Logger;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

public final class ActivityStack {

	public final Logger logger;
	public final Application application;
	public final ActivityLauncher launcher;
	public final Map<Integer, ActivityBase> activities;
	public final Stack<Integer> activityKeys;
	public ActivityLauncher.LaunchCallback launchCallback;

	public ActivityStack(Application application) {
		logger = Logger.ofClass(this);
		launcher = new ActivityLauncher();
		activities = new HashMap<>();
		activityKeys = new Stack<>();
		this.application = application;
	}

	@SafeVarargs
	public final synchronized boolean finishByClass(@NonNull Class<? extends ActivityBase>... owners) {
		Iterator<Integer> iterator = activities.keySet().iterator();
		HashSet<Integer> keys = new HashSet<>();
		boolean found = false;
		while (iterator.hasNext()) {
			Integer key = iterator.next();
			ActivityBase activity = activities.get(key);
			for (Class<? extends ActivityBase> clazz : owners) {
				if (activity != null && clazz.equals(activity.getClass())) {
					found = true;
					keys.add(key);
				}
			}
		}

		for (int key : keys) {
			finishByKey(key);
			removeActivity(key);
		}

		return found || keys.size() > 0;
	}

	public final synchronized Class<? extends ActivityBase> finishByKey(int key) {
		// For an unknown key, only the stray stack entry is dropped, and ActivityBase.class is
		// returned. For a known key, performFinish runs only if the activity is not already
		// finishing or destroyed, and the entry is left for the caller to remove.
		ActivityBase activity = activities.get(key);
		if (null == activity) {
			logger.log(LoggerLevel.ERROR, "finish---> " + "unknown;"
				+ " key: " + key);
			activityKeys.remove(Integer.valueOf(key));
			return ActivityBase.class;
		}

		Class<? extends ActivityBase> result = activity.getClass();
		logger.log(LoggerLevel.ERROR, "finish---> " + activity.getClass().getSimpleName()
			+ "; key: " + key);
		if(!activity.isDestroyed() && !activity.isFinishing()) {
			activity.performFinish();
		}
		return result;
	}

	public final synchronized boolean finishUntil(@NonNull Class<? extends ActivityBase> clazz, boolean reverse, boolean include, boolean launchIfNeed) {
		Vector<Class<? extends ActivityBase>> vector = new Vector<>();
		boolean found = false;
		// Example: the stack [Home, A, B] with reverse true is walked as B, A, Home. For clazz
		// Home with include false, this collects {B, A} and stops. Because finishByClass matches
		// by class, every instance of B and A is finished, not just the ones above Home.
		List<Class<? extends ActivityBase>> all = getActivityClasses();
		if(reverse) Collections.reverse(all);
		for (Class<? extends ActivityBase> target : all) {
			if (!target.equals(clazz)) {
				vector.add(target);
			} else {
				found = true;
				if(include) {
					vector.add(target);
				}
				break;
			}
		}

		// The missing class is started with CLEAR_TOP and SINGLE_TOP from the top activity, or
		// from the application if the stack is empty. The classes collected above are still
		// finished afterwards.
		if(!found && launchIfNeed) {
			ActivityBase at = this.getTopActivity();
			if(null != at) {
				Intent intent = new Intent(at, clazz);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(at, intent, 0, null);
			} else {
				Intent intent = new Intent(application, clazz);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(application, intent, null);
			}
		}

		return finishByClass(vector.toArray(new Class[0]));
	}

	public final synchronized void removeDestroyed() {
		// Entries are collected in a first pass and removed in a second, so that the key set is
		// not changed while it is iterated.
		List<Integer> keys = new ArrayList<>(2);
		for(int key : activities.keySet()) {
			ActivityBase activity = activities.get(key);
			if(null == activity || activity.isFinishing() || activity.isDestroyed()) {
				keys.add(key);
			}
		}

		for(int key : keys) {
			removeActivity(key);
		}
	}

	public final int getActiveCount() {
		removeDestroyed();
		// Takes the smaller of the two sizes in case the map and the key stack have drifted apart.
		return Math.min(activityKeys.size(), activities.size());
	}

	public final synchronized List<Class<? extends ActivityBase>> getActivityClasses() {
		removeDestroyed();
		List<Class<? extends ActivityBase>> list = new ArrayList<>();
		ListIterator<Integer> iterator = activityKeys.listIterator();
		while(iterator.hasNext()) {
			ActivityBase activity = activities.get(iterator.next());
			if(null != activity && !activity.isFinishing()) {
				list.add(activity.getClass());
			}
		}

		return list;
	}

	public final synchronized ActivityBase getTopActivity() {
		if (getActiveCount() > 0) {
			int topKey = activityKeys.peek();
			return activities.get(topKey);
		}

		return null;
	}

	public final synchronized void addActivity(int key, @NonNull ActivityBase activity) {
		logger.log(LoggerLevel.ERROR, "create---> " + activity.getClass().getSimpleName()
			+ "; key: " + key);
		// Key 0 is reserved. getPreviousActivity and classKey use 0 for "none", so registering it
		// is refused.
		if (key == 0) {
			throw new IllegalArgumentException("Key not exits.");
		}

		// If the key already belongs to a different live activity, that older activity is finished
		// through its instanceHash. A null or identical entry is simply dropped.
		if(activities.containsKey(key)) {
			ActivityBase last = activities.get(key);
			if(null == last || last == activity) {
				activities.remove(key);
			} else {
				synchronized (this) {
					finishByKey(last.instanceHash);
				}
			}
		}

		// Removing the key before pushing it keeps each key in the stack once, and moves a
		// re-added key to the top.
		activityKeys.remove(Integer.valueOf(key));
		activityKeys.push(key);
		activities.put(key, activity);
	}

	public final synchronized void removeActivity(int key) {
		activities.remove(key);
		activityKeys.remove(Integer.valueOf(key));
	}

	public final boolean startActivity(@NonNull Context context, @NonNull Intent intent, @Nullable Bundle options) {
		synchronized (launcher) {
			// Starting from a context alone passes no caller and request key -1, so no result is
			// routed back.
			return launcher.launchActivity(context, null, -1, intent, options, launchCallback);
		}
	}

	public final boolean startActivityForResult(@NonNull ViewComponent caller, @NonNull Intent intent,
										   int requestKey,
										   @Nullable Bundle options) {
		synchronized (launcher) {
			return launcher.launchActivity(caller.getTheActivity(), caller, requestKey, intent, options, launchCallback);
		}
	}
}
