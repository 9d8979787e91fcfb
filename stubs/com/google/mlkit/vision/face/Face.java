// Stand-in for Google ML Kit's Face (a detected face); the detector stand-in never returns one.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox = new Rect();

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
