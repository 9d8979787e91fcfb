/*
 * Toggles between the front and back camera. It disables the switch button, clears pending
 * actions, moves the state machine to state 2, flips the controller's facing and applies it to the
 * page, then reopens the preview.
 */
package face.verify.flow;

import android.view.View;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import camera.control.CameraController;
import camera.control.CameraOpenTask;
import camera.control.CameraPreview;
import camera.control.CameraStopTask;

public class SwitchCameraListener implements View.OnClickListener {

    public final FaceFragment page;

    public SwitchCameraListener(FaceFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled here and is not re-enabled in this listener, which blocks
        // repeated taps during the switch.
        page.switchCameraButton.setEnabled(false);
        FaceFragment.clearActions(page);
        page.stateMachine.switchState(2);
        CameraController controller = page.cameraController;
        CameraFacing facing = controller.cameraFacing.isFront() ? CameraFacing.BACK : CameraFacing.FRONT;
        controller.cameraFacing = facing;
        page.applyCameraFacing(facing);

        CameraController cameraController = page.cameraController;
        CameraPreview camera = page.cameraPreview;
        CameraController.CameraCallback callback = new CameraController.CameraCallback() {
        };
        // When page.cameraPreview is null, only the facing changes and no camera is reopened.
        if (camera != null) {
            // open the new camera and close the one currently in use
            CameraPreview previousCamera = cameraController.currentCamera;
            // The open task is attached to the page's preview, and a stop task is attached to the
            // previous camera before close() is called on it.
            camera.addCallback(new CameraOpenTask(cameraController, camera, callback));
            if (previousCamera != null) {
                previousCamera.addCallback(new CameraStopTask(cameraController, camera));
                previousCamera.close();
            }
        }
    }
}
