/*
 * Orders TplSegment objects by ascending min using subtraction; ClipData2 uses it to sort ranges
 * before merging them.
 */
package editor.matte;

import app.tpl.param.TplSegment;

import java.util.Comparator;

public final class RangeStartAscComparator implements Comparator {
    public static final RangeStartAscComparator INSTANCE = new RangeStartAscComparator();

    public final int compare(Object obj, Object obj2) {
        return ((TplSegment) obj).min - ((TplSegment) obj2).min;
    }
}
