package com.prilanor.android.logcat.convert;

import androidx.annotation.NonNull;

/** Turns logged objects into JSON text. */
public interface JsonConverter {
    @NonNull
    String toJson(@NonNull Object data);
}
