/*
 * Declares a store of Serializable arguments kept in a Bundle. Lookups can fall back to a default
 * value, and puts return the value they replaced. The nested listener type is told about a change
 * as a field name plus a value.
 */
package app.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public interface Arguments {

	interface ArgumentListener {
		void onArgumentChanged(@Nullable String field, @Nullable Serializable value);
	}

	<T extends Serializable> T getArgument(String key, T defaultValue);

	Bundle getBundle();

	/**
	 * Get all attached keys.
	 *
	 * @return keySet
	 */
	Set<String> keySet();

	@Nullable // maybe, key == null
	Serializable putArgument(String key, Serializable value);

	@Nullable
	<T extends Serializable> T getArgument(String key);

	@Nullable
	<T extends Serializable> T removeArgument(String key);

	Map<String, Serializable> getMap();
}
