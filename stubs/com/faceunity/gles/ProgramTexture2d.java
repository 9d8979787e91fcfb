// Stand-in for FaceUnity's ProgramTexture2d (a GL program drawing a 2D texture); draws nothing.
package com.faceunity.gles;

public class ProgramTexture2d {
    public ProgramTexture2d() {
    }

    public void drawFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
    }

    public void release() {
    }
}
