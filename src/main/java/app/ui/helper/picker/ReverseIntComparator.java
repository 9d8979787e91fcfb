/*
 * Orders integers in descending order, so 1536 sorts before 768. DialogQueue uses it to make its
 * TreeMap yield the largest key first.
 */
package app.ui.helper.picker;

import java.util.Comparator;

public final class ReverseIntComparator implements Comparator<Integer> {
    
    public static final ReverseIntComparator instance = new ReverseIntComparator();

    @Override
    public int compare(Integer o1, Integer o2) {
        return o2.compareTo(o1);
    }
}
