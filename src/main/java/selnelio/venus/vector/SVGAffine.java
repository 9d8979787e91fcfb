/*
 * Parses one SVG transform function (matrix, translate, scale or rotate) in make and replays it on
 * a Canvas in transform. make records a type code that selects which stored fields transform
 * reads. Arguments are split on whitespace and commas by the small tokenizer below.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Matrix;

public final class SVGAffine {
    private int type;
    private Matrix mat;
    private float dx, dy;
    private float sx, sy;
    private float angle;
    private float px, py;

    /**
     * Returns the index just past the token at offset; it always advances at least once, then
     * stops at the end, at a comma or at any character up to 0x20.
     */
    private static int nextToken(String data, int offset) {
        char c;

        do {
            offset++;
            if (offset >= data.length())
                return offset;
            c = data.charAt(offset);
        } while (c > 0x20 && c != ',');

        return offset;
    }

    /**
     * Skips separators and returns where the next token starts, or data.length() if only
     * separators remain.
     */
    private static int skipToken(String data, int offset) {
        char c;

        while (offset < data.length()) {
            c = data.charAt(offset);
            if (c > 0x20 && c != ',')
                break;
            offset++;
        }

        return offset;
    }

    /**
     * E.g. "1, 2  3" gives ["1", "2", "3"]; the capacity equals the text length, which is enough
     * because every token has at least one character.
     */
    private static SVGDataArray split(String data) {
        int offset0 = 0;
        int offset1;
        SVGDataArray array = new SVGDataArray(data);

        while (offset0 < data.length()) {
            offset0 = skipToken(data, offset0);
            offset1 = nextToken(data, offset0);
            // A trailing separator leaves offset0 at the end, so no empty token is added.
            if (offset0 < data.length())
                array.add(data.substring(offset0, offset1));
            offset0 = offset1;
        }

        return array;
    }

    private static String substring(String data, String head) {
        // Takes the text after the prefix up to the first ')'; without one, indexOf gives -1 and
        // substring throws.
        return data.substring(head.length(), data.indexOf(")"));
    }

    public void make(String data) {
        if (data.startsWith("matrix(")) {
            type = 1;
            float[] val = new float[9];
            SVGDataArray array = split(substring(data, "matrix("));
            // SVG lists matrix(a b c d e f) column by column, but Matrix.setValues is row-major,
            // so the values land as [a c e; b d f; 0 0 1].
            val[0] = Float.parseFloat(array.ss[0]);
            val[1] = Float.parseFloat(array.ss[2]);
            val[2] = Float.parseFloat(array.ss[4]);
            val[3] = Float.parseFloat(array.ss[1]);
            val[4] = Float.parseFloat(array.ss[3]);
            val[5] = Float.parseFloat(array.ss[5]);
            val[6] = 0f;
            val[7] = 0f;
            val[8] = 1f;
            mat = new Matrix();
            mat.setValues(val);

        } else if (data.startsWith("translate(")) {
            type = 2;
            // A missing y defaults to 0.
            SVGDataArray array = split(substring(data, "translate("));
            dx = Float.parseFloat(array.ss[0]);
            dy = array.size > 1 ? Float.parseFloat(array.ss[1]) : 0f;

        } else if (data.startsWith("scale(")) {
            type = 3;
            SVGDataArray array = split(substring(data, "scale("));
            sx = Float.parseFloat(array.ss[0]);
            // A single value scales both axes, e.g. scale(2) gives sx = sy = 2.
            sy = array.size > 1 ? Float.parseFloat(array.ss[1]) : sx;

        } else if (data.startsWith("rotate(")) {
            type = 4;
            // An optional centre follows the angle; without it the rotation is about the origin.
            SVGDataArray array = split(substring(data, "rotate("));
            // SVG and Canvas.rotate both use degrees
            angle = Float.parseFloat(array.ss[0]);
            // The centre is read only when all three numbers are present, so rotate(30 5) turns
            // about the origin.
            px = array.size > 2 ? Float.parseFloat(array.ss[1]) : 0f;
            py = array.size > 2 ? Float.parseFloat(array.ss[2]) : 0f;
        }
    }

    public void transform(Canvas canvas) {
        // Type 0, left by an unset transform or an unrecognised prefix, changes nothing.
        switch (type) {
            case 1:
                canvas.concat(mat);
                break;
            case 2:
                canvas.translate(dx, dy);
                break;
            case 3:
                canvas.scale(sx, sy);
                break;
            case 4:
                canvas.rotate(angle, px, py);
                break;
        }
    }
}
