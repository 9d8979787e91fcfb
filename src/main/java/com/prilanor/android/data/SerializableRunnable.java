package com.prilanor.android.data;

import java.io.Serializable;

/** A task that can be kept in a bundle. */
public interface SerializableRunnable extends Runnable, Serializable {
}
