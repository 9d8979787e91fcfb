/*
 * STAND-IN (test host only) for what the camera or album picture shows to the face detector stand-in
 * (com.google.mlkit.vision.face.FaceDetector, which without the Play services face model finds no face): here it finds
 * as many faces as a test says the pictures show (setFaces; none until a test sets it; a test sets 0 back when it
 * ends). Registered in robolectric.properties.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    private static int faces;

    /** Every picture the detector is given shows this many faces. */
    public static void setFaces(int count) {
        faces = count;
    }

    @Implementation
    protected Task<List<Face>> process(InputImage image) {
        List<Face> found = new ArrayList<>();
        for (int i = 0; i < faces; i++) found.add(new Face());
        return Tasks.forResult(found);
    }
}
