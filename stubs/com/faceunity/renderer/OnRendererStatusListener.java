// Stand-in for FaceUnity's renderer callbacks (the camera drawer calls these on its GL thread).
package com.faceunity.renderer;

public interface OnRendererStatusListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onDrawFrame(byte[] nv21, int cameraTexId, int cameraWidth, int cameraHeight);

    int onDrawFrame(byte[] nv21, int cameraTexId, int cameraWidth, int cameraHeight, boolean background);

    void onSurfaceDestroy();

    void onCameraChanged(int cameraFacing, int cameraOrientation);

    int onHandGestureType(int index);

    void onRecordFrame();

    void onTemplateSet();
}
