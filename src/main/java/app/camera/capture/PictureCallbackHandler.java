/*
 * Receives the JPEG bytes of a taken picture and queues a SaveFaceTask on ThreadPools, flagged as
 * mirrored when the manager's current facing is front.
 */
package app.camera.capture;

import android.hardware.Camera;

import app.player.task.ThreadPools;

import selnelio.medialib.common.camera.TakePictureFragment;

public final class PictureCallbackHandler implements Camera.PictureCallback {
    public final CameraManager2 manager;
    public final CameraManager2.CameraListener callback;

    public PictureCallbackHandler(CameraManager2 manager, CameraManager2.CameraListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // With a null callback the picture is dropped; any other callback must be a
        // CameraListenerImpl, because its fragment is read through a cast.
        if (callback != null) {
            boolean mirrored = manager.isFrontFacing(manager.facing);
            TakePictureFragment fragment = ((CameraListenerImpl) callback).fragment;
            ThreadPools.execute(new SaveFaceTask(fragment, data, mirrored));
        }
    }
}
