/*
 * Pairs a Service class with a map of serializable extras keyed by name. The map starts empty and
 * callers fill it through the public field.
 */
package app.dialog;

import android.app.Service;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class ServiceBinding {
    public final Class<? extends Service> serviceClass;
    public final Map<String, Serializable> extras = new HashMap<>();

    public ServiceBinding(@NonNull Class<? extends Service> serviceClass) {
        this.serviceClass = serviceClass;
    }
}
