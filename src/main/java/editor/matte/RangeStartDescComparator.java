package editor.matte;

import app.tpl.param.TplSegment;

import java.util.Comparator;

public final class RangeStartDescComparator implements Comparator {
    public static final RangeStartDescComparator INSTANCE = new RangeStartDescComparator();

    public final int compare(Object obj, Object obj2) {
        // This gives ascending order by min. Equal mins compare as 0.
        return ((TplSegment) obj2).min < ((TplSegment) obj).min ? 1 : (((TplSegment) obj2).min == ((TplSegment) obj).min ? 0 : -1);
    }
}
