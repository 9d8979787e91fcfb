/*
 * Fixed-capacity token list; adding past source.length() throws ArrayIndexOutOfBoundsException.
 */
package bhb.media.chaos.caption.svg;

public class ChaosSVGDataArray {
    public String[] ss;
    public int size = 0;

    public ChaosSVGDataArray(String source) {
        ss = new String[source.length()];
    }

    public void add(String token) {
        ss[size++] = token;
    }
}
