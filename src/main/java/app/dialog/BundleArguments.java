/*
 * Wraps a Bundle as a mutable argument store that notifies listeners registered per key. Only
 * putArgument and removeArgument fire listeners, and putAllArguments fires them by calling
 * putArgument. mergeBundle, fillIntent and direct edits to the bundle change values without
 * telling anyone. fillIntent gathers saved state, explicit values and intent extras into the
 * bundle, and copyArgumentsTo writes the bundle's values out when state is saved. The methods
 * after the alias comment only forward to these.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.Transient;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleArguments implements Arguments {
	public static final Logger logger;
	public final Map<String, List<ArgumentListener>> listeners = new HashMap<>();
	public final Bundle bundle;
	static {
		logger = new Logger(BundleArguments.class.getSimpleName(), null);
	}

	public BundleArguments(@Nullable Bundle bundle) {
		// A null bundle is replaced by an empty one, so the field is never null. A non-null bundle
		// is stored as given, so callers holding it see every change.
		this.bundle = bundle == null ? new Bundle() : bundle;
	}


	public Arguments copy() {
		// The result is a CloneArguments built from the current bundle, so later writes to this
		// store do not reach it, and its own puts and removes are refused.
		return new CloneArguments(bundle);
	}

	public void mergeBundle(@NonNull Bundle extra) {
		// putAll overwrites existing keys in place and calls no listener.
		if (extra == null || extra.isEmpty()) return;
		bundle.putAll(extra);
	}

	public void putAllArguments(@NonNull Map<String, Serializable> kvs) {
		if (DataKits.isEmpty(kvs)) return;
		// Each entry goes through putArgument, so each key's listeners fire and entries with an
		// empty key are skipped.
		for (String key : kvs.keySet()) {
			putArgument(key, kvs.get(key));
		}
	}

	public void addListener(@NonNull String key, @NonNull ArgumentListener argument) {
		// The list for a key is created on first use. Adding the same listener twice stores it
		// twice, so it is called twice per change.
		List<ArgumentListener> list = listeners.get(key);
		if (null == list) {
			list = new ArrayList<>();
			listeners.put(key, list);
		}
		list.add(argument);
	}

	public void fillIntent(@Nullable Intent intent, @Nullable Bundle savedInstanceState, @Nullable Map<String, Serializable> kvs) {
		// A null intent becomes a local Intent the caller never sees, but its extras are still
		// merged into the bundle at the end.
		if (null == intent) {
			intent = new Intent();
		}

		// merge params
		if (null != savedInstanceState) {
			Map<String, Serializable> savedParams = DataKits.getParams(savedInstanceState);
			for (Map.Entry<String, Serializable> entry : savedParams.entrySet()) {
				// Keys starting with "android:" are left out, and null saved values are dropped.
				if (!entry.getKey().startsWith("android:")) {
					if (null != entry.getValue()) {
						intent.putExtra(entry.getKey(), entry.getValue());
					}
				}
			}
		}

		// Explicit values are applied after the saved ones, so they win on a shared key. Null
		// values are not filtered here.
		if (null != kvs) {
			for (String key : kvs.keySet()) {
				intent.putExtra(key, kvs.get(key));
			}
		}

		// merge extras
		if (null != intent.getExtras()) {
			mergeBundle(intent.getExtras());
		}
	}

	public void copyArgumentsTo(Bundle outBundle) {

		logger.startTimer();

		for (String key : bundle.keySet()) {
			Serializable value = bundle.getSerializable(key);
			// A value is skipped when it is null, when its class carries Transient, or when
			// SerializeKits.isTooLarger flags it. Any other value is re-serialized through
			// DataKits before it is stored.
			if (null != value && null == value.getClass().getAnnotation(Transient.class)) {
				try {
					if (SerializeKits.isTooLarger(value)) {
						continue;
					}
					outBundle.putSerializable(key, DataKits.reSerializable(value));
				} catch (Exception e) {
					// A failure is logged and only that key is lost, and the loop goes on with the
					// next key.
					logger.log(LoggerLevel.ERROR, e);
				}
			}
		}

		logger.logElapsed("saveArguments");
	}

	public void removeListener(@Nullable String key, @Nullable ArgumentListener listener) {
		// If both are given, the listener is removed from that key only. With just a listener, it
		// is removed from every key. With just a key, all listeners for that key are dropped. If
		// both are null, all listeners are cleared.
		if (null != listener) {
			if (null != key) {
				List<ArgumentListener> list = listeners.get(key);
				if (null != list) {
					list.remove(listener);
				}
			}
			else {
				Collection<List<ArgumentListener>> listenerList = listeners.values();
				for (List<ArgumentListener> callbacks : listenerList) {
					callbacks.remove(listener);
				}
			}
		}
		else {
			if (null != key) {
				listeners.remove(key);
			}
			else {
				listeners.clear();
			}
		}
	}

	@Override
	public <T extends Serializable> T getArgument(String key, T dv) {
		// The cast is unchecked, so a stored value of another type fails at the caller's
		// assignment. For example, with "n" mapped to 5, getArgument("n", 0) gives 5, while a
		// missing key gives 0.
		T value = (T) bundle.getSerializable(key);
		return null != value ? value : dv;
	}

	@Override
	public Bundle getBundle() {
		return bundle;
	}

	@Override
	public Set<String> keySet() {
		return bundle.keySet();
	}

	@Nullable
	@Override
	public Serializable putArgument(String key, Serializable value) {
		// A null or empty key stores nothing and calls no listener. The value is stored before
		// listeners run, so a listener reading the bundle sees the new value.
		if (TextUtils.isEmpty(key)) return null;
		Serializable lastValue = bundle.getSerializable(key);
		bundle.putSerializable(key, value);

		List<ArgumentListener> list = listeners.get(key);
		if (null != list) {
			for (ArgumentListener listener : list) {
				listener.onArgumentChanged(key, value);
			}
		}
		return lastValue;
	}

	@Nullable
	@Override
	public <T extends Serializable> T removeArgument(String key) {
		Serializable obj = bundle.getSerializable(key);
		// A key that is missing or maps to null is neither removed nor reported.
		if (null == obj) {
			return null;
		}
		bundle.remove(key);
		List<ArgumentListener> listenerList = listeners.get(key);
		if (null != listenerList) {
			for (ArgumentListener listener : listenerList) {
				// A null field tells listeners this is a removal, and the value passed is the one
				// removed.
				listener.onArgumentChanged(null, obj);
			}
		}
		return (T) obj;
	}

	@Nullable
	@Override
	public <T extends Serializable> T getArgument(String key) {
		return (T) bundle.getSerializable(key);
	}

	@Override
	public Map getMap() {
		return BundleMaps.toMap(this);
	}

	/* The names the dialog and fragment bases use for the methods above. */

	public void addArgsListener(@NonNull String key, @NonNull ArgumentListener listener) {
		addListener(key, listener);
	}

	public void registerListener(@NonNull String key, @NonNull ArgumentListener listener) {
		addListener(key, listener);
	}

	public void removeArgsListener(@Nullable String key, @Nullable ArgumentListener listener) {
		removeListener(key, listener);
	}

	public void unregisterListener(@Nullable String key, @Nullable ArgumentListener listener) {
		removeListener(key, listener);
	}

	public void restoreState(@Nullable Intent intent, @Nullable Bundle savedInstanceState, @Nullable Map<String, Serializable> kvs) {
		fillIntent(intent, savedInstanceState, kvs);
	}

	public void saveState(Bundle outBundle) {
		copyArgumentsTo(outBundle);
	}
}
