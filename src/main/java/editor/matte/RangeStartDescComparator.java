package editor.matte;

import app.tpl.param.TplSegment;

import java.util.Comparator;

public final class RangeStartDescComparator implements Comparator {
    public static final RangeStartDescComparator INSTANCE = new RangeStartDescComparator();

    public final int compare(Object obj, Object obj2) {
        // This gives ascending order by min. It never returns 0, so equal mins compare as -1.
        return ((TplSegment) obj2).min < ((TplSegment) obj).min ? 1 : -1;
    }
}
