/*
 * Receives the camera picker result for a face-swap template. The picked photo's path is stored on
 * the theme, and a LaunchEditorTask is posted to the controller's component to open the editor.
 * Cancel and error do nothing.
 */
package designer.topic.open;

import androidx.annotation.NonNull;

import com.selvinor.SelneLio.common.picker.CameraPicker;

import selnelio.medialib.media.meta.ThemeInfo;

import java.io.File;

public class CameraPickListener implements CameraPicker.OnCameraListener {
    public final TplOpenController controller;
    public final ThemeInfo theme;

    public CameraPickListener(TplOpenController controller, ThemeInfo theme) {
        this.controller = controller;
        this.theme = theme;
    }

    @Override
    public void onFileReady(@NonNull File pickedFile) {
        theme.picPath = pickedFile.getAbsolutePath();
        controller.component.post(new LaunchEditorTask(this, theme));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(@NonNull String errTip) {

    }
}
