// Stand-in for FaceUnity's GlUtil (GL helpers of the FaceUnity demo).
package com.faceunity.gles.core;

import android.opengl.GLES20;
import android.util.Log;

public final class GlUtil {
    private GlUtil() {
    }

    /**
     * Ignores textureTarget; the real one binds and configures it.
     */
    public static int createTextureObject(int textureTarget) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        return textures[0];
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) Log.e("GlUtil", op + ": glError 0x" + Integer.toHexString(error));
    }
}
