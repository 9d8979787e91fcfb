/*
 * Reads a template object's pivot, translation, scale and rotation angle from the required JSON
 * keys ax, ay, dx, dy, sx, sy and angle. It prepares them both as an Android Matrix and as a
 * Transformer. A missing or non-numeric key is rethrown as TplException.
 */
package app.tpl.param;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.prilanor.android.motion.Transformer;
import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

/**
 * @Description 物体变换
 */
public final class TplTransform extends BaseElement {

    public final float pivotX;
    public final float pivotY;
    public final float translateX;
    public final float translateY;
    public final float scaleX;
    public final float scaleY;
    public final float angle;
    public final Matrix matrix;
    public final Transformer transformer;

    public TplTransform(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);

        try {
            JSONObject jsonObject = new JSONObject(json);

            this.pivotX = (float) jsonObject.getDouble("ax");
            this.pivotY = (float) jsonObject.getDouble("ay");

            this.translateX = (float) jsonObject.getDouble("dx");
            this.translateY = (float) jsonObject.getDouble("dy");

            this.scaleX = (float) jsonObject.getDouble("sx");
            this.scaleY = (float) jsonObject.getDouble("sy");

            this.angle = (float) jsonObject.getDouble("angle");

            // 变换
            matrix = new Matrix();
            // The steps apply in order: the pivot moves to the origin, then the rotation, then the
            // scale about the origin, then the translation. For example, pivot (50,50), angle 0,
            // scale 2 and translation (100,100) map (60,50) to (120,100). Because rotation comes
            // before scale, unequal sx and sy act on the rotated axes.
            matrix.postTranslate(-pivotX, -pivotY);
            matrix.postRotate(angle, 0, 0);
            matrix.postScale(scaleX, scaleY, 0, 0);
            matrix.postTranslate(translateX, translateY);

            // 叠加矩阵
            transformer = new Transformer(pivotX, pivotY);
            // The Transformer gets the translation as translate minus pivot. saveInternal is
            // called only after translate, rotate and scale.
            transformer.translate(translateX - pivotX, translateY - pivotY);
            transformer.rotate(angle);
            transformer.scale(scaleX, scaleY);
            transformer.saveInternal();
        }
        catch (Exception e) {
            throw new TplException(TplTransform.class.getName(), e);
        }
    }
}
