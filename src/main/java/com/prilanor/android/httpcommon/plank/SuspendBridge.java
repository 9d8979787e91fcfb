/*
 * Gives Java code a way to call Call#await with a Kotlin Continuation, passing its result object
 * through and throwing IllegalArgumentException when that result is null.
 */
package com.prilanor.android.httpcommon.plank;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public class SuspendBridge {
    public static <T extends Serializable> Object await(Call<T> call, Continuation<T> continuation) throws IllegalArgumentException {
        Object object = call.await(continuation);
        if (object == null) {
            throw new IllegalArgumentException("Call#await返回值为null");
        }
        return object;
    }
}
