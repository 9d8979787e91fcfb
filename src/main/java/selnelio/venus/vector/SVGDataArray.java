/*
 * Fixed-capacity string list whose capacity is the source text length; add throws once it is full.
 */
package selnelio.venus.vector;

public final class SVGDataArray {
    public String[] ss;
    public int size = 0;

    public SVGDataArray(String text) {
        ss = new String[text.length()];
    }

    public void add(String element) {
        ss[size++] = element;
    }
}
