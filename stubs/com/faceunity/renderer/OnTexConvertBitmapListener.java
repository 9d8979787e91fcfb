// Stand-in for FaceUnity's photo callback: the drawn frame as a bitmap.
package com.faceunity.renderer;

import android.graphics.Bitmap;

public interface OnTexConvertBitmapListener {
    void onConvertBitmap(Bitmap bitmap);
}
