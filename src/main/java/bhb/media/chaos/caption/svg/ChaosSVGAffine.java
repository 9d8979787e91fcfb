/*
 * Parses one SVG transform function (matrix, translate, scale or rotate) into fields, and later
 * applies it to an Android Canvas. make must run before transform; the type it records decides
 * which fields transform reads. Arguments are split on whitespace and commas. Only the first
 * function is read, because parsing stops at the first ')': "translate(400 310) rotate(-12.6579)"
 * yields only the translate. An unrecognized prefix such as "skew(" leaves type at 0, and
 * transform then does nothing.
 */
package bhb.media.chaos.caption.svg;

import android.graphics.Canvas;
import android.graphics.Matrix;

//
// transform="translate(400 310) rotate(-12.6579)"
// transform="translate(109.7 680.2) scale(5)"
// transform="matrix(0.004 -1.7637e-18 -1.7637e-18 -0.004 112.79 552.77)"

//
// 2. translate
// translate(<tx> [,<ty>]) ，参数表示X轴方向上的最新坐标和Y轴方向上的新坐标。如果ty是缺省的，那么默认ty=0。
//
// 3. scale
// scale(<sx> [,<sy>]) ，参数表示在X轴方向和Y轴方向上的放大系数。如果sy是缺省的，那么默认sy=sx。
//
// 4. skew
// skew(<angle>) ，skew(<angle-x>[,<angle-y>]) 表示图像不同方向的偏移转换
//
// 5. rotate
// rotate([<cx> <cy>])， <angle> 参数表示顺时针旋转的角度，顺时针rotate(angle)默认rotate(angle 0 0)，如果cx,cy参数缺省，就无偏移，是基于初始坐标系原点来旋转的。默认的旋转中心点为坐标原点。
//

public class ChaosSVGAffine {
    /**
     * Type codes start at 1, so the default 0 means nothing was parsed.
     */
    private static final int TYPE_MATRIX = 1;
    private static final int TYPE_TRANSLATE = 2;
    private static final int TYPE_SCALE = 3;
    private static final int TYPE_ROTATE = 4;

    private Matrix matrix;
    private float translateX;
    private float translateY;
    private float scaleX;
    private float scaleY;
    private float angle;
    private float rotateX;
    private float rotateY;

    private int type;

    /**
     * Returns the index just past a run of characters above space that are not commas; for "400
     * 310" starting at 0, it returns 3.
     */
    private static int nextToken(String data, int start) {
        int index = start;
        while (index < data.length() && (data.charAt(index) > ' ' && data.charAt(index) != ',')) {
            index++;
        }
        return index;
    }

    /**
     * Skips spaces, control characters and commas; for "400 310" starting at 3, it returns 4.
     */
    private static int skipToken(String data, int start) {
        int index = start;
        while (index < data.length() && (data.charAt(index) <= ' ' || data.charAt(index) == ',')) {
            index++;
        }
        return index;
    }

    /**
     * For "1,  2 3" this yields ["1","2","3"]. Capacity equal to the string length is always
     * enough, since every token takes at least one character.
     */
    private static ChaosSVGDataArray split(String data) {
        ChaosSVGDataArray array = new ChaosSVGDataArray(data);
        int start;
        int end = 0;
        while (end < data.length()) {
            start = skipToken(data, end);
            end = nextToken(data, start);
            if (start < end) {
                array.add(data.substring(start, end));
            }
        }
        return array;
    }

    private static String substring(String data, final String token) {
        // Takes the text between the function name and the first ')'. Content without ')' makes
        // indexOf return -1, and substring then throws.
        return data.substring(token.length(), data.indexOf(")"));
    }


    public void make(String content) {
        ChaosSVGDataArray array;
        if (content.startsWith("matrix(")) {
            type = TYPE_MATRIX;
            float[] floats = new float[9];
            array = split(substring(content, "matrix("));

            // SVG matrix(a b c d e f) maps to rows [a c e; b d f; 0 0 1], so argument 2 is skew X
            // and argument 4 is translate X. For example, matrix(0.004 … 112.79 552.77) gives
            // scale X 0.004 and translation (112.79, 552.77).
            floats[Matrix.MSCALE_X] = Float.parseFloat(array.ss[0]);
            floats[Matrix.MSKEW_X] = Float.parseFloat(array.ss[2]);
            floats[Matrix.MTRANS_X] = Float.parseFloat(array.ss[4]);
            floats[Matrix.MSKEW_Y] = Float.parseFloat(array.ss[1]);
            floats[Matrix.MSCALE_Y] = Float.parseFloat(array.ss[3]);
            floats[Matrix.MTRANS_Y] = Float.parseFloat(array.ss[5]);
            floats[Matrix.MPERSP_0] = 0F;
            floats[Matrix.MPERSP_1] = 0F;
            floats[Matrix.MPERSP_2] = 1F;

            matrix = new Matrix();
            matrix.setValues(floats);
        } else if (content.startsWith("translate(")) {
            type = TYPE_TRANSLATE;
            array = split(substring(content, "translate("));
            translateX = Float.parseFloat(array.ss[0]);
            // A missing ty defaults to 0, as SVG specifies.
            translateY = array.size > 1 ? Float.parseFloat(array.ss[1]) : 0F;
        } else if (content.startsWith("scale(")) {
            type = TYPE_SCALE;
            array = split(substring(content, "scale("));
            scaleX = Float.parseFloat(array.ss[0]);
            // A missing sy copies sx, so "scale(5)" scales both axes by 5.
            scaleY = array.size > 1 ? Float.parseFloat(array.ss[1]) : scaleX;
        } else if (content.startsWith("rotate(")) {
            type = TYPE_ROTATE;
            array = split(substring(content, "rotate("));
            // Canvas.rotate expects degrees, as given by SVG
            angle = Float.parseFloat(array.ss[0]);
            // The center is used only when all three numbers are present; "rotate(30 10)" ignores
            // the 10 and rotates about the origin.
            rotateX = array.size > 2 ? Float.parseFloat(array.ss[1]) : 0F;
            rotateY = array.size > 2 ? Float.parseFloat(array.ss[2]) : 0F;
        }
    }


    /**
     * Each case preconcatenates onto the canvas's current matrix, so it acts on drawing
     * coordinates before the transforms already set. The change persists until the caller restores
     * the canvas.
     */
    public void transform(Canvas canvas) {
        switch (type) {
            case TYPE_MATRIX:
                canvas.concat(matrix);
                break;
            case TYPE_TRANSLATE:
                canvas.translate(translateX, translateY);
                break;
            case TYPE_SCALE:
                canvas.scale(scaleX, scaleY);
                break;
            case TYPE_ROTATE:
                canvas.rotate(angle, rotateX, rotateY);
                break;
        }
    }
}
