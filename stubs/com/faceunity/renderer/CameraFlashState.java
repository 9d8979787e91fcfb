// Stand-in for FaceUnity's camera flash states.
package com.faceunity.renderer;

public enum CameraFlashState {
    DISABLE, ON, OFF
}
