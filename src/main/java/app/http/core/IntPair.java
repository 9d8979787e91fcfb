/*
 * Holds two final ints, taken from a position and a total that are annotated as non-negative.
 */
package app.http.core;

import androidx.annotation.IntRange;

/**
 * 整数对
 */
public class IntPair {

    public final int first;
    public final int second;

    public IntPair(@IntRange(from = 0) int position, @IntRange(from = 0) int total) {
        first = position;
        second = total;
    }
}
