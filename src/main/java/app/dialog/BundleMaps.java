/*
 * Copies each value of an Arguments' bundle into a new HashMap sized to the bundle.
 */
package app.dialog;

import android.os.Bundle;

import com.prilanor.android.data.DataKits;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BundleMaps {

	public static Map toMap(Arguments arguments) {
		Bundle bundle = arguments.getBundle();
		if (bundle == null || bundle.isEmpty()) {
			// A null or empty bundle gives the immutable Collections.emptyMap(), so callers must
			// not write to the result.
			return Collections.emptyMap();
		}

		Map<String, Serializable> map = new HashMap<>(bundle.size());
		Set<String> keySet = bundle.keySet();
		for (String key : keySet) {
			Object value = bundle.getSerializable(key);
			map.put(key, (Serializable)value);
		}
		// The map is a snapshot, so later changes to the bundle do not show in it.
		return map;
	}
}
