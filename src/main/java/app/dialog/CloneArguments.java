/*
 * Serves arguments from a cloned Bundle behind the Arguments interface, reading through an inner
 * BundleArguments. Reads see the values present when the object was built, while putArgument and
 * removeArgument leave them unchanged and return null.
 */
package app.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prilanor.android.data.DeepCloneBundle;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class CloneArguments implements Arguments {
	public final BundleArguments arguments;

	public CloneArguments(Bundle bundle) {
		// A null source gives an empty store instead of failing. Otherwise the bundle returned by
		// DeepCloneBundle.deepClone is used, not the caller's bundle.
		if (null != bundle) {
			DeepCloneBundle deepClone = new DeepCloneBundle(bundle);
			Bundle dest = deepClone.deepClone();
			arguments = new BundleArguments(dest);
		}
		else {
			arguments = new BundleArguments(null);
		}
	}

	@Override
	public <T extends Serializable> T getArgument(String key, T def) {
		Serializable value = arguments.getBundle().getSerializable(key);
		// A missing or null value gives the default, and a value of the wrong type fails at the
		// caller's assignment.
		return null != value ? (T) value : def;
	}

	@Override
	public Bundle getBundle() {
		return arguments.getBundle();
	}

	@Override
	public Set<String> keySet() {
		return arguments.keySet();
	}

	@Nullable
	@Override
	public Serializable putArgument(String key, Serializable value) {
		// Nothing is stored and no listener runs. Null is returned rather than the previous value,
		// so callers cannot tell an old null from a refused write.
		return null;
	}

	@Nullable
	@Override
	public <T extends Serializable> T removeArgument(String key) {
		return null;
	}

	@Nullable
	@Override
	public <T extends Serializable> T getArgument(String key) {
		return (T) arguments.getBundle().getSerializable(key);
	}

	@Override
	public Map getMap() {
		return BundleMaps.toMap(this);
	}
}
