/*
 * Snapshots an android.graphics.Matrix into plain serializable floats: the nine raw values, plus
 * translation, scale, skew and a rotation angle in whole degrees. The Matrix field is transient,
 * so readObject rebuilds it from the restored values array after default deserialization.
 * Instances are made only through init, which returns null for a null matrix.
 */
package com.prilanor.android.mediakits.entity;

import android.graphics.Matrix;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * description: 前台显示预览的图层在View坐标系的内的变换值
 */
public class MatrixTransEntity implements Serializable {

    public float dx;

    public float dy;

    public float sx;

    public float sy;

    public float angle;

    public float mx;

    public float my;

    /**
     * Always nine entries, the layout Matrix.getValues and Matrix.setValues use.
     */
    public float[] values = new float[9];

    public transient Matrix matrix;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        matrix = new Matrix();
        matrix.setValues(values);
    }

    public static @Nullable
    MatrixTransEntity init(@Nullable Matrix matrix) {
        if (null == matrix) return null;
        return new MatrixTransEntity(matrix);
    }

    /**
     * Keeps the given matrix by reference, but the float fields are read only once here, so later
     * changes to that matrix are not reflected in them.
     */
    private MatrixTransEntity(Matrix matrix) {
        this.matrix = matrix;
        matrix.getValues(values);

        this.dx = values[Matrix.MTRANS_X];
        this.dy = values[Matrix.MTRANS_Y];
        this.sx = values[Matrix.MSCALE_X];
        this.sy = values[Matrix.MSCALE_Y];

        mx = values[Matrix.MSKEW_X];
        my = values[Matrix.MSKEW_Y];

        // atan2 of skew-x over scale-x gives an angle in (-180, 180], which is then rounded to a
        // whole degree.
        angle = (float) Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));

        //[0,360)
        if (angle < 0 && angle >= -180) {
            // Negative results only flip sign, e.g. -90 becomes 90.
            angle = Math.abs(angle);
        } else if (angle > 0 && angle < 180) {
            // Positive results map to 360 minus the angle, e.g. 90 becomes 180 - 90 + 180 = 270.
            angle = 180 - angle + 180;
        }

        // An atan2 result of exactly 180 passes both branches unchanged and is reported here as 0.
        if (angle == 180) angle = 0;
    }


    @Override
    public String toString() {
        return new StringBuilder("MatrixTransEntity{")
                .append(", dx=").append(dx)
                .append(", dy=").append(dy)
                .append(", sx=").append(sx)
                .append(", sy=").append(sy)
                .append(", angle=").append(angle)
                .append(", mx=").append(mx)
                .append(", my=").append(my)
                .append('}').toString();
    }
}
